/*
 * Teleports the player to a protected pet, using the same ID lookup and ownership rules as the
 * pet-to-player command. The chunk at the pet's stored last-known location is loaded first so the
 * entity can be found. The pet is matched by comparing its UUID string with the pet key among the
 * living entities of the player's world. After the player moves, the pet's current location is
 * stored in the existing section and the store is saved.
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

@CommandInfo(description = "Teleports you to a pet", usage = "<id>", aliases = { "teleportto", "tpto" })
public class TeleportToCommand extends PetCommand {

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

		// The identity test holds because selPet still refers to the same literal when no key
		// matched.
		if (selPet == "") {
			player.sendMessage(Main.prefix + ChatColor.RED + "A pet with that ID doesn't exist.");
			return;
		}

		if (!SettingsManager.getPets().get(selPet + ".owner").equals(player.getUniqueId().toString())
				&& !player.hasPermission("safepet.manageothers")) {
			player.sendMessage(Main.prefix + ChatColor.RED + "You don't own that pet.");
			return;
		}

		// Without a stored location there is no chunk to load, so the command stops here.
		if (SettingsManager.getPets().get(selPet + ".last-known-location") == null) {
			player.sendMessage(Main.prefix + ChatColor.RED + "Your pet's location is not known");
			return;
		}

		Location lastLoc = Main.loadLocation(
				(ConfigurationSection) SettingsManager.getPets().get(selPet + ".last-known-location"));

		// Loading this chunk lets a pet that sits there appear in the entity list below.
		if (!lastLoc.getChunk().isLoaded()) {
			lastLoc.getChunk().load();
		}

		// Only the player's current world is searched; a pet in another world ends in the failure
		// message.
		for (LivingEntity e : player.getWorld().getLivingEntities()) {
			if (e.getUniqueId().toString().equals(selPet)) {

				// The pet may have moved since its location was saved, so its current chunk is
				// loaded as well before the player arrives.
				if (!e.getLocation().getChunk().isLoaded()) {
					e.getLocation().getChunk().load();
				}

				player.teleport(e);
				player.sendMessage(Main.prefix + ChatColor.GREEN + "Teleported to your pet.");
				
				// This refreshes the saved location with the pet's position, which the player's
				// teleport doesn't change.
				Main.saveLocation(e.getLocation(), (ConfigurationSection) SettingsManager.getPets().get(selPet + ".last-known-location"));
				SettingsManager.getPets().save();
				
				return;
			}
		}
		
		// This is reached when no living entity in this world has the pet's UUID.
		player.sendMessage(Main.prefix + ChatColor.RED + "Failed to teleport to your pet.");

	}

}
