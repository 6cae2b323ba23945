// Stand-in for Bukkit (see README).
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	final String name;
	final Server server;
	final PlayerInventory inventory = new PlayerInventory();
	public final Set<String> permissions = new HashSet<>();
	public boolean sneaking;
	public double balance;

	public Player(String name, Server server) {
		this.name = name;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission.toLowerCase());
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + ChatColor.stripColor(message));
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * First stack in the list, or zero AIR, not Bukkit's selected-slot stack.
	 */
	public ItemStack getItemInHand() {
		return inventory.items.isEmpty() ? new ItemStack(Material.AIR, 0, (short)0) : inventory.items.get(0);
	}

	public void updateInventory() {
	}

	/**
	 * Always true here, even for an unknown command, unlike Bukkit.
	 */
	public boolean performCommand(String command) {
		server.command(this, command);
		return true;
	}
}
