// Stand-in for the TTA plug-in: the action bar is a chat line.
package de.Herbystar.TTA;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TTA_Methods extends JavaPlugin {

	public static void sendActionBar(Player player, String text, int seconds) {
		player.sendMessage("[ActionBar " + seconds + "s] " + text);
	}
}
