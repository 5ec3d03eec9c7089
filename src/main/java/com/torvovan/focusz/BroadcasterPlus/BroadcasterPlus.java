/*
 * A Bukkit plugin that sends chat broadcasts, both on demand through the bcp command and on
 * repeating timers built from the auto-broadcasts section of config.yml. onEnable registers the
 * command, writes the default config if it is absent, checks for TTA and then starts the timers;
 * onDisable cancels them. Both paths deliver the same way: prefix and '&' colour codes, an
 * optional console echo, a perm-receive filter unless it is "none", and an action-bar copy when
 * TTA is present.
 */
package com.torvovan.focusz.BroadcasterPlus;

import de.Herbystar.TTA.TTA_Methods;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class BroadcasterPlus extends JavaPlugin { 

	/**
	 * Starts true and is cleared only in onEnable, before any timer is created; both broadcast
	 * paths read it before each TTA call.
	 */
	boolean ttaInstalled = true;
	private List<String> savedNames;
	/**
	 * Holds one Timer per scheduled broadcast so onDisable can cancel each of them.
	 */
	private List<Timer> timers = new ArrayList<Timer>();
	public void onEnable() {
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[BroadcasterPlus] enabled!");

		getCommand("bcp").setExecutor(this);
		createConfig();
		
		if(!ttaInstalled()) {
			ttaInstalled = false;
			getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "[BroadcasterPlus] TTA is not installed on this server! All ActionBar features have been disabled.");
		}
		
		startAutoBroadcasts();
		
	}
	
	public boolean ttaInstalled() {
		if(getServer().getPluginManager().getPlugin("TTA") == null) {
			return false;
		}else {
			return true;
		}
	}
	
	public void onDisable() {
		getServer().getConsoleSender().sendMessage(ChatColor.RED + "[BroadcasterPlus] disabled!");
		for(Timer timer : timers) {
			timer.cancel();
		}
	}
	
	public void createConfig () {
		try {
			if(!getDataFolder().exists()) {
				getDataFolder().mkdirs();
			}
			File file = new File(getDataFolder(), "config.yml");
			if(!file.exists()) {
				saveDefaultConfig();
			}
			
		} catch (Exception e) {
			
		}
	}
	
	public void startAutoBroadcasts() {
		Timer timer;
		// Only top-level keys are taken, so each name maps to one child section holding msg and
		// interval.
		savedNames = new ArrayList<String>((getConfig().getConfigurationSection("auto-broadcasts").getKeys(false)));
		
		if(savedNames.isEmpty()) {
			return;
		}else {
			for (int i = 0; i < savedNames.size(); i++) {
				// The loop index is copied into a final local so the anonymous task can capture
				// it; on every run the task looks its section up again by name.
				final int index = i;
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						ConfigurationSection cs = getConfig().getConfigurationSection("auto-broadcasts").getConfigurationSection(savedNames.get(index));
						if(cs.getString("msg") != null && cs.get("interval") != null) {
							if(cs.getLong("interval") <= 0) {
								return;
							}
							String msg = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix") + cs.getString("msg"));
							if(getConfig().getBoolean("broadcast-console")) {
								getServer().getConsoleSender().sendMessage(msg);
							}
							for(Player p : getServer().getOnlinePlayers()) {
								if(!getConfig().getString("perm-receive").equalsIgnoreCase("none")) {
									if(p.hasPermission(getConfig().getString("perm-receive"))) {
										p.sendMessage(msg);
										if(ttaInstalled) {
											// The action bar gets the raw msg without the prefix.
											TTA_Methods.sendActionBar(p, ChatColor.translateAlternateColorCodes('&', cs.getString("msg")), 5);
										}
									}
								}else {
									p.sendMessage(msg);
									if(ttaInstalled) {
										TTA_Methods.sendActionBar(p, ChatColor.translateAlternateColorCodes('&', cs.getString("msg")), 5);
									}
								}
							}
						}
					}
				};
				long interval = getConfig().getConfigurationSection("auto-broadcasts").getConfigurationSection(savedNames.get(i)).getLong("interval");
				// a missing or non-positive interval disables this broadcast
				if(interval <= 0) {
					continue;
				}
				timers.add(timer = new Timer());
				// The first run comes after 10000 ms and then repeats every interval seconds; for
				// example, an interval of 60 gives a 60000 ms period.
				timer.schedule(task, 10000, (interval * 1000));
			}
			
		}
		
		

	}
	
	
	public boolean onCommand (CommandSender sender, Command command, String label, String[] args) {
		if(command.getName().equalsIgnoreCase("bcp")) {
			String prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("prefix"));
			// Operators may broadcast even without the perm-send permission.
			if(sender.hasPermission(getConfig().getString("perm-send")) || sender.isOp()) {
				if(args.length == 0) {
					sender.sendMessage(prefix + "You must enter a message!");
					return true;
				}else {
					String inputMsg = "";
					// Joins the arguments with a trailing space, so ["hi", "all"] becomes "hi all
					// ".
					for(int i = 0; i < args.length; i++) {
						inputMsg += args[i] + " ";
					}
					
					// The prefix was already translated; translating again applies any '&' codes
					// the sender typed.
					String msg = ChatColor.translateAlternateColorCodes('&', prefix + inputMsg);
					if(getConfig().getBoolean("broadcast-console")) {
						getServer().getConsoleSender().sendMessage(msg);
					}
					for(Player p : getServer().getOnlinePlayers()) {
						if(!getConfig().getString("perm-receive").equalsIgnoreCase("none")) {
							if(p.hasPermission(getConfig().getString("perm-receive"))) {
								p.sendMessage(msg);
								if(ttaInstalled) {
									TTA_Methods.sendActionBar(p, ChatColor.translateAlternateColorCodes('&', inputMsg), 5);
								}
							}
						}else {
							p.sendMessage(msg);
							if(ttaInstalled) {
								TTA_Methods.sendActionBar(p, ChatColor.translateAlternateColorCodes('&', inputMsg), 5);
							}
						}
						
					}
					
					
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You do not have permission to use that command!");
			}
			// Returns true for every bcp outcome, including a permission refusal, and false only
			// for other commands.
			return true;
		}
		return false;
	}
	
	
	
}
