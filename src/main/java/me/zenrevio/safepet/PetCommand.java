/*
 * Base type for each /safepet subcommand, which receives the player and the arguments that follow
 * its alias.
 */
package me.zenrevio.safepet;

import org.bukkit.entity.Player;

public abstract class PetCommand {
	public abstract void onCommand(Player p, String[] args);
}
