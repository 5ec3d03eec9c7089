// Stand-in for the Minecraft server and its plug-in manager.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final CommandSender console = new CommandSender("console", "op");
	private final List<Player> players = new ArrayList<>();
	private final Map<String, JavaPlugin> plugins = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	public static Map<String, Object> readYaml(URL url) throws Exception {
		try (InputStream in = url.openStream()) {
			return new Yaml().load(in);
		}
	}

	public void loadPlugins(String... names) throws Exception {
		for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
			Map<String, Object> yml = readYaml(url);
			String name = (String) yml.get("name");
			if (names.length == 0 || Arrays.asList(names).contains(name)) {
				JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
				plugin.init(this, new File(pluginsFolder, name));
				plugins.put(name, plugin);
				for (String command : ((Map<String, ?>) yml.getOrDefault("commands", Collections.emptyMap())).keySet()) {
					commands.put(command, new Command(command));
				}
			}
		}
		for (JavaPlugin plugin : plugins.values()) {
			plugin.onEnable();
		}
	}

	/**
	 * An unknown command only returns false here, whereas Bukkit's server also tells the sender.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	/**
	 * Returns the server itself rather than a separate PluginManager as in Bukkit.
	 */
	public Server getPluginManager() {
		return this;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		for (String arg : args) {
			String[] parts = arg.split("[:,]");
			server.players.add(new Player(parts[0], Arrays.copyOfRange(parts, 1, parts.length)));
		}
		server.loadPlugins();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.dispatchCommand(server.console, in.nextLine());
		}
		for (JavaPlugin plugin : server.plugins.values()) {
			plugin.onDisable();
		}
		System.exit(0);
	}
}
