// Stand-in for Bukkit (see README).
package org.bukkit.block;

public class Sign extends BlockState {
	final Block block;
	final String[] lines;

	Sign(Block block) {
		this.block = block;
		lines = block.lines.clone();
	}

	public String getLine(int i) {
		return lines[i];
	}

	public void setLine(int i, String line) {
		lines[i] = line;
	}

	public void update() {
		block.lines = lines.clone();
	}

	/**
	 * force is ignored here, unlike Bukkit.
	 */
	public void update(boolean force) {
		update();
	}
}
