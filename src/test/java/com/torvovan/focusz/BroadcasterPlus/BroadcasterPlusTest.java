/*
 * Runs the BroadcasterPlus plug-in on the stub server in a temporary plugins folder and checks the
 * messages each sender recorded. Each test calls start first: it builds the server, puts alice (no
 * permissions) and bob (bcp.get) online, loads the named plug-ins and returns the console.
 */
package com.torvovan.focusz.BroadcasterPlus;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class BroadcasterPlusTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	Player alice = new Player("alice");
	Player bob = new Player("bob", "bcp.get");
	String prefix = "\u00a76[Broadcast] ";

	CommandSender start(String... plugins) throws Exception {
		server = new Server(folder.getRoot());
		server.getOnlinePlayers().addAll(asList(alice, bob));
		server.loadPlugins(plugins);
		return server.getConsoleSender();
	}

	@Test
	public void refusesOrSendsWithoutTta() throws Exception {
		// Only BroadcasterPlus is loaded, so TTA is absent and the console warning sits at index
		// 1. The op is not among the online players, so it receives only its own error.
		CommandSender console = start("BroadcasterPlus");
		server.dispatchCommand(alice, "bcp hi");
		Player op = new Player("op", "op");
		server.dispatchCommand(op, "bcp");
		server.dispatchCommand(op, "bcp hi");
		assertTrue(console.messages.get(1).contains("TTA is not installed"));
		assertEquals(asList("\u00a7cYou do not have permission to use that command!", prefix + "hi "), alice.messages);
		assertEquals(asList(prefix + "You must enter a message!"), op.messages);
	}

	@Test
	public void broadcastsToReceiversWithActionBar() throws Exception {
		// The config is written before start, so it is on disk when the plug-in enables. Because
		// perm-receive is set, alice, who lacks bcp.get, must get nothing.
		Files.write(folder.newFolder("BroadcasterPlus").toPath().resolve("config.yml"), asList("prefix: '&6>'", "broadcast-console: true",
				"perm-receive: bcp.get", "auto-broadcasts: {fast: {msg: tick, interval: 1}, stopped: {msg: tock, interval: 0}}"));
		CommandSender console = start();
		server.dispatchCommand(console, "bcp hi &cthere");
		String msg = "\u00a76>hi \u00a7cthere ";
		assertEquals(msg, console.messages.get(1));
		Thread.sleep(11500);
		// The extra second after disabling checks that no further broadcast arrives. The
		// interval-0 "stopped" entry must never appear.
		server.getPlugin("BroadcasterPlus").onDisable();
		Thread.sleep(1000);
		assertEquals(asList(msg, "[ActionBar 5s] hi \u00a7cthere ", "\u00a76>tick", "[ActionBar 5s] tick", "\u00a76>tick", "[ActionBar 5s] tick"),
				bob.messages);
		assertEquals(asList(), alice.messages);
	}
}
