/*
 * Teleports a protected pet to the player. The pet is found by its ID, and ownership is checked
 * unless the player has "manageothers". The chunk at the pet's stored last-known location is
 * loaded so the entity can be found. The player's world is then searched for a living entity whose
 * UUID string equals the pet's key. On success the pet's new location is written back into the
 * same stored section and saved.
 */
package me.zenrevio.safepet.cmds;

import me.zenrevio.safepet.CommandInfo;
import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.PetCommand;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

@CommandInfo(description = "Teleports a pet to you", usage = "<id>", aliases = { "teleport", "tp" })
public class TeleportCommand extends PetCommand {

	@Override
	public void onCommand(Player player, String[] args) {
		if (!player.hasPermission("safepet.teleport")) {
			player.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission to do this.");
			return;
		}

		if (args.length == 0) {
			player.sendMessage(ChatColor.RED + "Provide a pet ID.");
			return;
		}

		String selPet = "";

		for (String pet : SettingsManager.getPets().getKeys()) {

			if (((String) SettingsManager.getPets().get(pet + ".id")).equalsIgnoreCase(args[0])) {
				selPet = pet;
			}

		}

		if (selPet == "") {
			player.sendMessage(Main.prefix + ChatColor.RED + "A pet with that ID doesn't exist.");
			return;
		}

		if (!SettingsManager.getPets().get(selPet + ".owner").equals(player.getUniqueId().toString())
				&& !player.hasPermission("safepet.manageothers")) {
			player.sendMessage(Main.prefix + ChatColor.RED + "You don't own that pet.");
			return;
		}

		// This check comes before the cast and before loadLocation, so those never see a missing
		// section.
		if (SettingsManager.getPets().get(selPet + ".last-known-location") == null) {
			player.sendMessage(Main.prefix + ChatColor.RED + "Your pet's location is not known");
			return;
		}

		Location lastLoc = Main.loadLocation(
				(ConfigurationSection) SettingsManager.getPets().get(selPet + ".last-known-location"));

		// Loading the chunk lets a pet in an unloaded area appear in the entity list below.
		if (!lastLoc.getChunk().isLoaded()) {
			lastLoc.getChunk().load();
		}

		// Only the player's current world is searched, so a pet in another world falls through to
		// the failure message.
		for (LivingEntity e : player.getWorld().getLivingEntities()) {
			if (e.getUniqueId().toString().equals(selPet)) {
				e.teleport(player);
				player.sendMessage(Main.prefix + ChatColor.GREEN + "Teleported pet to you.");
				
				// The location is read after the teleport, so the stored location becomes the
				// player's position.
				Main.saveLocation(e.getLocation(), (ConfigurationSection) SettingsManager.getPets().get(selPet + ".last-known-location"));
				SettingsManager.getPets().save();
				
				return;
			}
		}
		
		// This is reached when no living entity in this world has the pet's UUID.
		player.sendMessage(Main.prefix + ChatColor.RED + "Failed to teleport your pet.");

	}

}
