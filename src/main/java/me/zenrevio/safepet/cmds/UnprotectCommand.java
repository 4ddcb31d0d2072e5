/*
 * Removes a pet's whole stored entry after the protect permission, ID lookup and ownership checks
 * pass, then saves the store. Once removed, the pet no longer counts toward the player's
 * "max-pets" limit.
 */
package me.zenrevio.safepet.cmds;

import me.zenrevio.safepet.CommandInfo;
import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.PetCommand;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

@CommandInfo(description = "Unprotects a pet", usage = "<id>", aliases = { "unprotect", "up" })
public class UnprotectCommand extends PetCommand {

	@Override
	public void onCommand(Player player, String[] args) {
		// The same permission that grants the wand also allows unprotecting.
		if (!player.hasPermission("safepet.protect")) {
			player.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission to do this.");
			return;
		}

		if (args.length == 0) {
			player.sendMessage(Main.prefix + ChatColor.RED + "Provide a pet ID.");
			return;
		}

		String selPet = "";

		for (String pet : SettingsManager.getPets().getKeys()) {

			// The ID is matched without regard to case, and the last match is kept.
			if (((String) SettingsManager.getPets().get(pet + ".id")).equalsIgnoreCase(args[0])) {
				selPet = pet;
			}

		}

		if (selPet == "") {
			player.sendMessage(Main.prefix + ChatColor.RED + "A pet with that ID doesn't exist.");
			return;
		}

		// Here "safepet.bypass", not "manageothers", lets a player remove a pet they don't own.
		if (!SettingsManager.getPets().get(selPet + ".owner").equals(player.getUniqueId().toString())
				&& !player.hasPermission("safepet.bypass")) {
			player.sendMessage(Main.prefix + ChatColor.RED + "You don't own that pet.");
			return;
		}

		// Setting the key to null drops the ID, owner and location together.
		SettingsManager.getPets().set(selPet, null);
		SettingsManager.getPets().save();

		player.sendMessage(Main.prefix + ChatColor.GREEN + "You unprotected a pet.");

	}

}
