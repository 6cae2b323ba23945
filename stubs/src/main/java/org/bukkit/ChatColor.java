// Stand-in for Bukkit (see README).
package org.bukkit;

public enum ChatColor {
	GOLD('6'), BLUE('9'), GRAY('7'), RED('c');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/**
	 * Removes § and whatever character follows; Bukkit removes only valid color and format codes.
	 */
	public static String stripColor(String text) {
		return text.replaceAll("§.", "");
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
