// Stand-in for Bukkit (see README).
package org.bukkit.block;

public class BlockState {
}
