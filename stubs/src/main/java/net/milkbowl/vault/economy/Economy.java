// Stand-in for Vault (see README).
package net.milkbowl.vault.economy;

public interface Economy {
	EconomyResponse depositPlayer(String playerName, double amount);

	EconomyResponse withdrawPlayer(String playerName, double amount);
}
