// Stand-in for Bukkit's ConfigurationSection, read by SnakeYAML.
package org.bukkit.configuration;

import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) {
		this.map = map;
	}

	/**
	 * The deep flag is ignored and only top-level keys are returned, while Bukkit with true adds
	 * nested paths.
	 */
	public Set<String> getKeys(boolean deep) {
		return map.keySet();
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return new ConfigurationSection((Map<String, Object>) map.get(path));
	}

	public Object get(String path) {
		return map.get(path);
	}

	public String getString(String path) {
		return get(path) == null ? null : get(path).toString();
	}

	public long getLong(String path) {
		return get(path) instanceof Number ? ((Number) get(path)).longValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}
}
