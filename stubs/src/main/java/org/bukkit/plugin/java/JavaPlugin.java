// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

public class JavaPlugin {
	private Server server;
	private File dataFolder;
	private ConfigurationSection config;

	public void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return server.getCommand(name);
	}

	/**
	 * This throws if config.yml already exists or the data folder is missing, whereas Bukkit skips
	 * an existing file and creates the folder.
	 */
	public void saveDefaultConfig() throws Exception {
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, new File(dataFolder, "config.yml").toPath());
		}
	}

	public ConfigurationSection getConfig() {
		if (config == null) {
			try {
				config = new ConfigurationSection(Server.readYaml(new File(dataFolder, "config.yml").toURI().toURL()));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return config;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
