// Stand-in for Vault (see README).
package net.milkbowl.vault.economy;

public class EconomyResponse {
	final boolean success;

	public EconomyResponse(boolean success) {
		this.success = success;
	}

	public boolean transactionSuccess() {
		return success;
	}
}
