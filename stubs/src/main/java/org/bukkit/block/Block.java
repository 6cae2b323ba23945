// Stand-in for Bukkit (see README).
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	final Material type;
	public String[] lines = {"", "", "", ""};

	public Block(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Only SIGN_POST gives a Sign here; Bukkit also gives one for WALL_SIGN.
	 */
	public BlockState getState() {
		return type == Material.SIGN_POST ? new Sign(this) : new BlockState();
	}
}
