// Stand-in for Bukkit (see README).
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST
}
