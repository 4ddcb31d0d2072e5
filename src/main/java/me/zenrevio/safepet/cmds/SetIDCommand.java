/*
 * Renames a protected pet's ID from args[0] to args[1] after checks on length, existence,
 * ownership and uniqueness, then saves the pet store. Lookups compare stored ".id" values without
 * regard to case.
 */
package me.zenrevio.safepet.cmds;

import me.zenrevio.safepet.CommandInfo;
import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.PetCommand;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

@CommandInfo(description = "Sets your pet's id", usage = "<oldId> <newId>", aliases = { "id", "setid" })
public class SetIDCommand extends PetCommand {

	@Override
	public void onCommand(Player player, String[] args) {
		if (!player.hasPermission("safepet.setid")) {
			player.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission to do this.");
			return;
		}

		// Both the old and the new ID are needed, so one argument is refused before any lookup.
		if (args.length < 2) {
			player.sendMessage(ChatColor.RED + "You need more arguments.");
			return;
		}

		// With "max-id-length" at 8, "fluffydog" (9 characters) is refused.
		if (args[1].length() > Main.getPlugin().getConfig().getInt("max-id-length")) {
			player.sendMessage(ChatColor.RED + "Your new ID is too long.");
			return;
		}

		String selPet = "";

		// If several entries share the ID, the loop keeps the last match.
		for (String pet : SettingsManager.getPets().getKeys()) {

			if (((String) SettingsManager.getPets().get(pet + ".id")).equalsIgnoreCase(args[0])) {
				selPet = pet;
			}

		}

		// The identity test holds because selPet still refers to the same literal when no key
		// matched.
		if (selPet == "") {
			player.sendMessage(ChatColor.RED + "A pet with that ID doesn't exist.");
			return;
		}

		// Players holding "safepet.manageothers" may rename pets they don't own.
		if (!SettingsManager.getPets().get(selPet + ".owner").equals(player.getUniqueId().toString())
				&& !player.hasPermission("safepet.manageothers")) {
			player.sendMessage(ChatColor.RED + "You don't own that pet.");
			return;
		}

		// This scan covers the selected pet too, so changing only the case, such as "Rex" to
		// "rex", counts as taken.
		for (String pet : SettingsManager.getPets().getKeys()) {

			if (((String) SettingsManager.getPets().get(pet + ".id")).equalsIgnoreCase(args[1])) {
				player.sendMessage(ChatColor.RED + "There already is a pet with that id.");
				return;
			}

		}

		// The new ID is stored as typed; save writes the change to disk.
		SettingsManager.getPets().set(selPet + ".id", args[1]);
		SettingsManager.getPets().save();

		player.sendMessage(ChatColor.GREEN + "Set your pet's ID.");

	}

}
