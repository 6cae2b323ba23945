// Stand-in for Bukkit (see README).
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	final Material type;
	public int amount;
	ItemMeta meta = new ItemMeta();

	/**
	 * damage is ignored here, unlike Bukkit.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, (short)0);
		// Shares the meta object, where Bukkit copies it.
		meta = stack.meta;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	public boolean isSimilar(ItemStack stack) {
		return type == stack.type && Objects.equals(meta.getDisplayName(), stack.meta.getDisplayName())
				&& Objects.equals(meta.getLore(), stack.meta.getLore());
	}
}
