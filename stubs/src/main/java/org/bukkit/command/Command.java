// Stand-in for Bukkit (see README).
package org.bukkit.command;

public class Command {
}
