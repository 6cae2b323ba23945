// Stand-in for Bukkit (see README).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
	public final List<ItemStack> items = new ArrayList<>();

	/**
	 * No stack-size limit here, and no leftover map returned as in Bukkit.
	 */
	public void addItem(ItemStack stack) {
		for (ItemStack item : items) {
			if (item.isSimilar(stack)) {
				item.amount += stack.amount;
				return;
			}
		}
		items.add(new ItemStack(stack));
	}

	public void removeItem(ItemStack stack) {
		int left = stack.amount;
		for (ItemStack item : items) {
			if (item.isSimilar(stack)) {
				int taken = Math.min(left, item.amount);
				item.amount -= taken;
				left -= taken;
			}
		}
		items.removeIf(item -> item.amount == 0);
	}
}
