/*
 * Drives the plug-in through the stub Server with text actions and checks what it prints and what
 * it writes to config.yml. start writes the config before building the Server, so the plug-in
 * reads it when enabled, and run feeds lines to Server.act and returns only that batch's output.
 * The asserted balances show wisselkoers withdrawn per coin bought and waarde deposited per coin
 * redeemed.
 */
package me.tck13.cashy;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class CashyTest {
	static final String RATES = "waarde: 20\nwisselkoers: 30\n";
	static final String SIGN = "s1: [Cashy] | €30,- |   =   | 1 Coin!\n";
	static final String DENIED = ": [Cashy] [ERROR] You dont have permission!\n";
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Same relative path that the stub JavaPlugin builds for a plug-in named Cashy, so the tests
	 * read and write the plug-in's own file.
	 */
	final File config = new File("plugins/Cashy/config.yml");
	Server server;

	void start(boolean vault, String yml) throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		write(yml);
		server = new Server(vault);
	}

	void shop() throws Exception {
		start(true, RATES);
		// Leaves sign s1 created by player s, who holds Cashy.create but not Cashy.use.
		run("s perm Cashy.create", "s sign s1 [cashy]");
	}

	void write(String yml) throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), yml.getBytes());
	}

	String read() throws Exception {
		return new String(Files.readAllBytes(config.toPath()));
	}

	String run(String... lines) throws Exception {
		// Clears earlier output so the result holds only what these lines printed.
		out.reset();
		for (String line : lines) {
			server.act(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void startFillsConfigFromDefaults() throws Exception {
		start(true, "wisselkoers: 7\n");
		// The missing waarde is filled in with its default 50, ahead of the existing key.
		assertEquals("waarde: 50\nwisselkoers: 7\n", read());
	}

	@Test
	public void startWithoutVaultAnswersNothing() throws Exception {
		start(false, RATES);
		// Without Vault the sign keeps its typed text, and /cashy gets the server's
		// unknown-command reply, which Server.command gives when the plug-in is no longer listed.
		assertEquals("s1: [cashy] |  |  | \na: Unknown command. Type \"/help\" for help.\n",
				run("a perm Cashy.create", "a sign s1 [cashy]", "a look s1", "a /cashy coin"));
	}

	@Test
	public void signNeedsPermissionAndEmptyLines() throws Exception {
		start(true, RATES);
		assertEquals("a: [Cashy] Sign created!\n" + SIGN, run("a perm Cashy.create", "a sign s1 [CASHY]", "a look s1"));
		assertEquals("b" + DENIED + "s2: [cashy] |  |  | \n", run("b sign s2 [cashy]", "b look s2"));
		// A non-empty second or fourth line also leaves the sign as typed.
		assertEquals("s3: [cashy] | x |  | \ns4: [cashy] |  |  | x\n", run("a sign s3 [cashy]|x", "a look s3", "a sign s4 [cashy]|||x", "a look s4"));
	}

	@Test
	public void buyWithdrawsTheRate() throws Exception {
		shop();
		assertEquals("a" + DENIED, run("a pay 40", "a right s1"));
		// 40 paid minus the rate 30 leaves 10.0.
		assertEquals("a: [cashy] Je hebt nu 1 coin!\na: Balance: 10.0\n", run("a perm Cashy.use", "a right s1"));
		// A second coin needs 30 but only 10 remains, so the balance and the single coin stay as
		// they were.
		assertEquals("a: [Cashy] [ERROR] Je hebt niet genoeg geld!\na: Balance: 10.0\na has: 1 EMERALD Coin;\n", run("a right s1", "a /money", "a inv"));
	}

	@Test
	public void redeemDepositsTheValue() throws Exception {
		shop();
		run("a perm Cashy.use", "a pay 60", "a right s1", "a right s1");
		String redeemed = "a: [Cashy] 1 Coin is verzilverd\na: Balance: ";
		// 60 bought two coins at 30, leaving 0; each left click, on air or on the sign, redeems
		// one for 20, so the balance goes 20 then 40 and the inventory ends empty.
		assertEquals(redeemed + "20.0\n" + redeemed + "40.0\na has:\n", run("a left", "a left s1", "a inv"));
	}

	@Test
	public void redeemIgnoresOtherItemsClicksAndPlayers() throws Exception {
		start(true, RATES);
		server.getPlayer("a").getInventory().addItem(new ItemStack(Material.EMERALD, 1, (short)0));
		run("b perm cashy.coin", "b /cashy coin");
		// Nothing prints: a's emerald has no coin name, c has no items, b has a coin but no
		// Cashy.use, and s9 is an unknown name that block() turns into stone.
		assertEquals("", run("a perm Cashy.use", "a left", "c perm Cashy.use", "c left", "b left", "b perm Cashy.use", "b right s9"));
	}

	@Test
	public void refusedDepositKeepsTheCoin() throws Exception {
		// A negative waarde makes the stub's depositPlayer fail, since change rejects any amount
		// below 0.
		start(true, "waarde: -5\nwisselkoers: 30\n");
		run("a perm cashy.coin", "a perm Cashy.use", "a /cashy coin");
		assertEquals("a: [Cashy] [ERROR] Je kan op dit moment je coins niet verzilveren!\na has: 1 EMERALD Coin;\n", run("a left", "a inv"));
	}

	@Test
	public void refreshShowsTheCurrentRate() throws Exception {
		shop();
		write("waarde: 20\nwisselkoers: 40\n");
		run("s perm cashy.reload", "s /cashy reload", "s sneak", "b sneak");
		assertEquals("b" + DENIED + SIGN, run("b right s1", "b look s1"));
		run("s right s1", "s look s1");
		// Waits for the delayed second step of the refresh; act is called directly so out still
		// holds the output of the run above.
		Thread.sleep(2600);
		server.act("s look s1");
		assertEquals("s: [Cashy] Sign is updating!\ns1:  | Cashy | Updating! | \ns: [Cashy] Sign has been updated!\n" + SIGN.replace("30", "40"), out.toString("UTF-8"));
	}

	@Test
	public void coinCommandGivesARedeemableCoin() throws Exception {
		start(true, RATES);
		assertEquals("a" + DENIED, run("a /cashy coin"));
		assertEquals("a: [cashy] Hier heb je 1 coin!\na: [Cashy] 1 Coin is verzilverd\na: Balance: 20.0\n",
				run("a perm cashy.coin", "a perm Cashy.use", "a /cashy coin", "a left"));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		shop();
		// The edited file drops waarde, so after reload it falls back to the default 50.
		write("wisselkoers: 11\n");
		assertEquals("a" + DENIED, run("a /cashy reload"));
		// 100 - 11 = 89 after buying, then 89 + 50 = 139 after redeeming.
		assertEquals("a: [cashy] Cashy read config!\na: [cashy] Je hebt nu 1 coin!\na: Balance: 89.0\na: [Cashy] 1 Coin is verzilverd\na: Balance: 139.0\n",
				run("a perm cashy.reload", "a /cashy reload", "a perm Cashy.use", "a pay 100", "a right s1", "a left"));
		assertEquals("waarde: 50\nwisselkoers: 11\n", read());
	}

	@Test
	public void cashyWithoutKnownArgumentShowsUsage() throws Exception {
		start(true, RATES);
		String usage = "a: [cashy] Gebruik /cashy reload of /cashy coin. Heb je geen permission, PECH!\n";
		assertEquals(usage + usage, run("a /cashy", "a /cashy foo"));
	}

	@Test
	public void stopSavesTheConfig() throws Exception {
		start(true, RATES);
		// Deleting the file first shows that stop writes the loaded values back.
		config.delete();
		server.stop();
		assertEquals(RATES, read());
	}
}
