/*
 * Turns Vault economy money into custom emerald "Coin" items and back. A sign whose top line is
 * [cashy] is turned into an exchange sign. Right-clicking it without sneaking withdraws the
 * configured rate "wisselkoers" and gives one coin. Left-clicking with a coin in hand deposits the
 * configured "waarde" and takes the coin away. Sneak-right-clicking an exchange sign starts a
 * two-stage refresh: onClick1 writes placeholder text, and onClick2, running later for the same
 * event, schedules a rewrite with the current rate. The economy found at enable time sits in a
 * static field shared by every handler.
 */
package me.tck13.cashy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class main extends JavaPlugin implements Listener{

	/**
	 * Stays null until setupEconomy finds a provider; the handlers that move money use it without
	 * a null check.
	 */
	public static Economy economy = null;

	public Map<String, Long> cooldown = new HashMap<String, Long>();
	@Override
	public void onEnable()
	{
		// Merges keys from the plugin's bundled config.yml into the loaded config, so saveConfig
		// writes any missing defaults to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		getServer().getPluginManager().registerEvents(this, this);
		getLogger().info(ChatColor.BLUE + "[" + ChatColor.GOLD + "Money" + ChatColor.BLUE + "] " + ChatColor.GRAY + "Money plugin van bram is Enabled");
		getLogger().info(ChatColor.BLUE + "[" + ChatColor.GOLD + "Money" + ChatColor.BLUE + "] " + ChatColor.GRAY + "Copyricht by Bram");
		// Listeners are already registered at this point, so the Vault check only decides whether
		// the plugin stays enabled.
		if (!setupEconomy() ) {
			getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
	}

	/**
	 * Fails when the Vault plugin is absent or when no plugin has registered an Economy service;
	 * otherwise it stores the provider in the static field.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		economy = rsp.getProvider();
		return economy != null;
	}
	@Override
	public void onDisable()
	{
		getLogger().info(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.GRAY + "Money plugin van bram is Disabled");
		saveConfig();
	}
	/**
	 * Redeems a coin on a left click, whether on air or on a block, when the held item matches the
	 * coin template and the player has Cashy.use.
	 */
	@EventHandler
	public boolean onPlayerInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();

		// The coin is identified only by emerald type plus this display name and lore; onClick and
		// onCommand build the same item, so any change here must be made in all three places.
		ItemStack Emerald = new ItemStack(Material.EMERALD, 1, (short)0);
		ItemMeta EmeraldMeta = Emerald.getItemMeta();
		EmeraldMeta.setDisplayName(ChatColor.GOLD + "Coin");
		ArrayList<String> Lore = new ArrayList<String>();
		Lore.add(ChatColor.BLUE + "Klik met je linkermuisknop om");
		Lore.add(ChatColor.BLUE + "hem te verzilveren!");
		EmeraldMeta.setLore(Lore);
		Emerald.setItemMeta(EmeraldMeta);

		// isSimilar ignores stack size, so a whole stack of coins in hand still matches.
		if(p.getItemInHand().getType().equals(Material.EMERALD) && p.getItemInHand().isSimilar(Emerald)
				&& (e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) && p.hasPermission("Cashy.use")){
			// With waarde set to 10, each click deposits 10. getInt gives 0 when the key is
			// absent.
			EconomyResponse r = economy.depositPlayer(p.getName(), getConfig().getInt("waarde"));
			if (r.transactionSuccess()) {
				// Runs only after a successful deposit, and the template's amount of 1 means a
				// single coin is removed from the inventory.
				p.getInventory().removeItem(Emerald);				
				p.updateInventory();
				p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.GRAY + "1 Coin is verzilverd");
				p.performCommand("money");
				// Cancelling stops the left click from also hitting or breaking the targeted
				// block.
				e.setCancelled(true);
				return true;
			}
			else {
				p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.BLUE + "[" + ChatColor.RED + "ERROR" + ChatColor.BLUE + "] " + ChatColor.GRAY + "Je kan op dit moment je coins niet verzilveren!");
				e.setCancelled(true);
				return true;
			}
		}
		return false;
	}
	@EventHandler(priority= EventPriority.HIGHEST)
	public void Signit(SignChangeEvent sign){
		Player p = sign.getPlayer();
		if (sign.getLine(0).equalsIgnoreCase("[cashy]") && sign.getLine(1).equalsIgnoreCase("") && sign.getLine(2).equalsIgnoreCase("") && sign.getLine(3).equalsIgnoreCase("")){
			if (p.hasPermission("Cashy.create")){
				sign.setLine(0, ChatColor.GOLD + "[Cashy]");
				// With wisselkoers 5, this line reads €5,-.
				sign.setLine(1, ChatColor.BLUE + "€" + getConfig().getInt("wisselkoers") + ",-");
				sign.setLine(2, ChatColor.BLUE + "  =  ");
				sign.setLine(3, ChatColor.BLUE + "1 Coin!");
				p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.GRAY + "Sign created!");
			}else{
				// Without permission the sign keeps the text the player typed.
				p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.BLUE + "[" + ChatColor.RED + "ERROR" + ChatColor.BLUE + "] " + ChatColor.GRAY + "You dont have permission!");
			}
		}
	}


	/**
	 * Stage one of the refresh. A sneaking right click with Cashy.reload on a sign whose top line
	 * is the gold [Cashy] replaces its text with placeholders.
	 */
	@EventHandler
	public void onClick1(PlayerInteractEvent e) {
		Block b = e.getClickedBlock();
		if (b == null || !(b.getState() instanceof Sign)) {
			return;
		}
		Material clicked = b.getType();
		Player p = e.getPlayer();
		Sign sign = (Sign)b.getState();
		if ((e.getAction()== Action.RIGHT_CLICK_BLOCK) && p.isSneaking() && ((clicked==Material.WALL_SIGN) || (clicked==Material.SIGN_POST)) && (sign.getLine(0).equalsIgnoreCase(ChatColor.GOLD + "[Cashy]"))){
			if (p.hasPermission("Cashy.reload")){
				// Placeholder text that onClick2 recognises and replaces with the current rate
				sign.setLine(0, "" + ChatColor.GOLD);
				sign.setLine(1, ChatColor.GOLD + "Cashy");
				sign.setLine(2, ChatColor.BLUE + "Updating!");
				sign.setLine(3, "" + ChatColor.BLUE);	
				// update(true) forces the new text onto the block, so a later getState call on
				// this block sees the placeholders.
				sign.update(true);
				sign.update();
				p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" +ChatColor.BLUE + "] " + ChatColor.GRAY   + "Sign is updating!");	
			}else{
				p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.BLUE + "[" + ChatColor.RED + "ERROR" + ChatColor.BLUE + "] " + ChatColor.GRAY + "You dont have permission!");
			}
		}
	}

	/**
	 * Stage two of the refresh. HIGHEST priority makes Bukkit call it after onClick1 for the same
	 * click, so the placeholders written there are already on the block and match here.
	 */
	@EventHandler(priority= EventPriority.HIGHEST)
	public void onClick2(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Block b = e.getClickedBlock();
		if (b == null || !(b.getState() instanceof Sign)) {
			return;
		}
		Material clicked = b.getType();
		Sign sign = (Sign)b.getState();
		// All four lines must match the placeholders exactly, so an ordinary exchange sign is
		// never rewritten by this handler alone.
		if ((e.getAction()== Action.RIGHT_CLICK_BLOCK) && p.isSneaking() && ((clicked==Material.WALL_SIGN) || (clicked==Material.SIGN_POST)) && (sign.getLine(0).equalsIgnoreCase("" + ChatColor.GOLD)) && sign.getLine(1).equalsIgnoreCase(ChatColor.GOLD + "Cashy") && sign.getLine(2).equalsIgnoreCase(ChatColor.BLUE + "Updating!") && sign.getLine(3).equalsIgnoreCase("" + ChatColor.BLUE)){
			// The delay is 50 server ticks, about two and a half seconds at the normal 20 ticks
			// per second, and the sign shows "Updating!" in the meantime.
			getServer().getScheduler().runTaskLater(this, () -> {
			// The permission is checked again when the task runs, not when it was scheduled.
			if (p.hasPermission("Cashy.reload")){
				sign.setLine(0, ChatColor.GOLD + "[Cashy]");
				// The rate is read when the task runs, so a config reload made before then is
				// picked up.
				sign.setLine(1, ChatColor.BLUE + "€" + getConfig().getInt("wisselkoers") + ",-");
				sign.setLine(2, ChatColor.BLUE + "  =  ");
				sign.setLine(3, ChatColor.BLUE + "1 Coin!");	
				sign.update(true);
				sign.update();
				p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" +ChatColor.BLUE + "] " + ChatColor.GRAY   + "Sign has been updated!");
			}else{
				p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.BLUE + "[" + ChatColor.RED + "ERROR" + ChatColor.BLUE + "] " + ChatColor.GRAY + "You dont have permission!");
			}
			}, 50L);
		}
	}

	/**
	 * Sells a coin when a player right-clicks an exchange sign while not sneaking. The sneaking
	 * check keeps this apart from the refresh handlers.
	 */
	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block b = e.getClickedBlock();
			Material clicked = b.getType();
			Player p = e.getPlayer();
			if (((clicked==Material.WALL_SIGN) || (clicked==Material.SIGN_POST)) && (!p.isSneaking())) {
				Sign sign = (Sign)b.getState();
				sign.update(true);
				// Matches the exact gold [Cashy] text written by Signit or onClick2, so a sign
				// showing placeholders is ignored.
				if (sign.getLine(0).equalsIgnoreCase(ChatColor.GOLD + "[Cashy]")) {
					if(p.hasPermission("Cashy.use")) {
						// With wisselkoers 5, the player pays 5 and the coin is given only when
						// the withdrawal succeeds.
						EconomyResponse r = economy.withdrawPlayer(p.getName(), getConfig().getInt("wisselkoers"));
						if (r.transactionSuccess()) {

							ItemStack Emerald = new ItemStack(Material.EMERALD, 1, (short)0);
							ItemMeta EmeraldMeta = Emerald.getItemMeta();
							EmeraldMeta.setDisplayName(ChatColor.GOLD + "Coin");
							ArrayList<String> Lore = new ArrayList<String>();
							Lore.add(ChatColor.BLUE + "Klik met je linkermuisknop om");
							Lore.add(ChatColor.BLUE + "hem te verzilveren!");
							EmeraldMeta.setLore(Lore);
							Emerald.setItemMeta(EmeraldMeta);

							p.getInventory().addItem(new ItemStack(Emerald));
							p.updateInventory();
							p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "cashy" + ChatColor.BLUE + "] " + ChatColor.GRAY + "Je hebt nu 1 coin!");
							p.performCommand("money");
						}
						else {
							p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.BLUE + "[" + ChatColor.RED + "ERROR" + ChatColor.BLUE + "] " + ChatColor.GRAY + "Je hebt niet genoeg geld!");
						}
					}else {
						p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.BLUE + "[" + ChatColor.RED + "ERROR" + ChatColor.BLUE + "] " + ChatColor.GRAY+ "You dont have permission!");	
					}
				}
			}
		}
	}

	/**
	 * Handles /cashy coin, which gives the sender one coin, and /cashy reload, which rereads the
	 * config. Any other argument, or none, gets a usage message.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(label.equalsIgnoreCase("cashy")){
			// Console senders get null here, so the coin branch sends them the no-permission
			// message.
			Player p = sender instanceof Player ? (Player)sender : null;

			if (args.length > 0 && args[0].equalsIgnoreCase("coin")) {
				if(p != null && sender.hasPermission("cashy.coin")) {

					ItemStack Emerald = new ItemStack(Material.EMERALD, 1, (short)0);
					ItemMeta EmeraldMeta = Emerald.getItemMeta();
					EmeraldMeta.setDisplayName(ChatColor.GOLD + "Coin");
					ArrayList<String> Lore = new ArrayList<String>();
					Lore.add(ChatColor.BLUE + "Klik met je linkermuisknop om");
					Lore.add(ChatColor.BLUE + "hem te verzilveren!");
					EmeraldMeta.setLore(Lore);
					Emerald.setItemMeta(EmeraldMeta);

					p.getInventory().addItem(new ItemStack(Emerald));
					p.updateInventory();
					p.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "cashy" + ChatColor.BLUE + "] " + ChatColor.GRAY + "Hier heb je 1 coin!");
				}else {
					sender.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.BLUE + "[" + ChatColor.RED + "ERROR" + ChatColor.BLUE + "] " + ChatColor.GRAY + "You dont have permission!");
				}
			}else

				if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
					if(sender.hasPermission("cashy.reload")) {
						reloadConfig();
						// reloadConfig replaces the config object and its options, so copyDefaults
						// is set again before saving.
						getConfig().options().copyDefaults(true);
						saveConfig();
						sender.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "cashy" + ChatColor.BLUE + "] " + ChatColor.GRAY + "Cashy read config!");
					}else {
						sender.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "Cashy" + ChatColor.BLUE + "] " + ChatColor.BLUE + "[" + ChatColor.RED + "ERROR" + ChatColor.BLUE + "] " + ChatColor.GRAY + "You dont have permission!");
					}
				} 
				else
				{
					sender.sendMessage(ChatColor.BLUE + "[" + ChatColor.GOLD + "cashy" + ChatColor.BLUE + "] " + ChatColor.GRAY + "Gebruik /cashy reload of /cashy coin. Heb je geen permission, PECH!");
				}
		}

		// Returning true keeps Bukkit from also sending the command's usage text.
		return true;
	}
}
