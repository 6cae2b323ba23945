// Stand-in for Bukkit (see README).
package org.bukkit;

public enum Material {
	AIR, STONE, EMERALD, SIGN_POST, WALL_SIGN
}
