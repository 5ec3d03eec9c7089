// Stand-in for Bukkit's CommandSender; "op" makes an operator.
package org.bukkit.command;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class CommandSender {
	private final String name;
	private final List<String> permissions;
	public final List<String> messages = new Vector<>();

	public CommandSender(String name, String... permissions) {
		this.name = name;
		this.permissions = Arrays.asList(permissions);
	}

	/**
	 * Each message is kept in messages for the tests, which Bukkit senders do not do.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission) || isOp();
	}

	public boolean isOp() {
		return permissions.contains("op");
	}
}
