// Stand-in for a Minecraft server with Vault and an economy plug-in (see README).
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements Economy {
	final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> players = new HashMap<>();
	final Map<String, Block> blocks = new HashMap<>();
	final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
	final JavaPlugin plugin;
	final Timer scheduler = new Timer(true);

	public Server(boolean vault) throws ReflectiveOperationException {
		if (vault) {
			pluginManager.enablePlugin("Vault", new JavaPlugin());
		}
		plugin = (JavaPlugin)Class.forName(description.getMain()).newInstance();
		plugin.init(this, description);
		pluginManager.enablePlugin(description.getName(), plugin);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(!Arrays.asList(args).contains("novault"));
		Scanner in = new Scanner(System.in, "UTF-8");
		for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop");) {
			server.act(line);
		}
		server.stop();
	}

	public void stop() {
		pluginManager.disablePlugin(plugin);
		scheduler.cancel();
	}

	public Player getPlayer(String name) {
		// Creates a player for any new name, where Bukkit's getPlayer gives null for a player who
		// is not online.
		return players.computeIfAbsent(name, n -> new Player(n, this));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Returns the server itself, which here also acts as services manager and scheduler; Bukkit
	 * returns separate objects.
	 */
	public Server getServicesManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	/**
	 * Runs the task on a daemon Timer thread after ticks × 50 ms, not on the main server thread as
	 * in Bukkit, and returns no task.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long ticks) {
		scheduler.schedule(new TimerTask() {
			public void run() {
				task.run();
			}
		}, ticks * 50);
	}

	/**
	 * Gives a provider only while a plug-in named Vault is enabled, and that provider is this
	 * server.
	 */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return pluginManager.getPlugin("Vault") == null ? null : new RegisteredServiceProvider<>(service.cast(this));
	}

	public void act(String line) {
		String[] word = line.split(" ", 4);
		Player p = getPlayer(word[0]);
		String action = word.length > 1 ? word[1] : "";
		String arg = word.length > 2 ? word[2] : null;
		if (action.startsWith("/")) {
			command(p, line.substring(line.indexOf('/') + 1));
			return;
		}
		switch (action) {
		case "perm":
			p.permissions.add(arg.toLowerCase());
			break;
		case "pay":
			depositPlayer(p.getName(), Double.parseDouble(arg));
			break;
		case "sneak":
			p.sneaking = !p.sneaking;
			break;
		case "sign":
			SignChangeEvent e = new SignChangeEvent(p, Arrays.copyOf(((word.length > 3 ? word[3] : "") + "|||").split("\\|", -1), 4));
			pluginManager.callEvent(e);
			Block sign = new Block(Material.SIGN_POST);
			sign.lines = e.lines;
			blocks.put(arg, sign);
			break;
		case "right":
		case "left":
			Action click = action.equals("right") ? Action.RIGHT_CLICK_BLOCK : arg == null ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK;
			pluginManager.callEvent(new PlayerInteractEvent(p, click, block(arg)));
			break;
		case "look":
			System.out.println(arg + ": " + ChatColor.stripColor(String.join(" | ", block(arg).lines)));
			break;
		case "inv":
			String has = p.getName() + " has:";
			for (ItemStack item : p.getInventory().items) {
				String name = item.getItemMeta().getDisplayName();
				has += " " + item.amount + " " + item.getType() + (name == null ? "" : " " + name) + ";";
			}
			System.out.println(ChatColor.stripColor(has));
		}
	}

	Block block(String name) {
		return name == null ? null : blocks.computeIfAbsent(name, n -> new Block(Material.STONE));
	}

	public void command(Player p, String line) {
		String[] word = line.split(" ");
		if (word[0].equalsIgnoreCase("money")) {
			p.sendMessage("Balance: " + p.balance);
		} else if (pluginManager.getPlugin(description.getName()) != null && description.getCommands().containsKey(word[0].toLowerCase())) {
			plugin.onCommand(p, new Command(), word[0], Arrays.copyOfRange(word, 1, word.length));
		} else {
			p.sendMessage("Unknown command. Type \"/help\" for help.");
		}
	}

	public EconomyResponse depositPlayer(String playerName, double amount) {
		return change(playerName, amount, amount);
	}

	public EconomyResponse withdrawPlayer(String playerName, double amount) {
		return change(playerName, amount, -amount);
	}

	EconomyResponse change(String playerName, double amount, double change) {
		Player p = getPlayer(playerName);
		boolean success = amount >= 0 && p.balance + change >= 0;
		if (success) {
			p.balance += change;
		}
		return new EconomyResponse(success);
	}
}
