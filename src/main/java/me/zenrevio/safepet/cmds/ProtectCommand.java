/*
 * Gives the player a stick named "Pet Wand" once three checks pass: the player has the protect
 * permission, owns fewer pets than the "max-pets" setting, and is in an allowed world. Ownership
 * is counted by comparing each stored pet's ".owner" value with the player's UUID string. The
 * world check runs only when "use-enabled-worlds" is on.
 */
package me.zenrevio.safepet.cmds;

import me.zenrevio.safepet.CommandInfo;
import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.PetCommand;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@CommandInfo(description = "Obtain the pet protection wand", usage = "", aliases = { "wand", "w" })
public class ProtectCommand extends PetCommand {

	@Override
	public void onCommand(Player player, String[] args) {

		if (!player.hasPermission("safepet.protect")) {
			player.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission to do this.");
			return;
		}

		// The count is rebuilt on every call by scanning all stored pet keys, so removing an entry
		// lowers it at once.
		int petsOwned = 0;

		for (String pet : SettingsManager.getPets().getKeys()) {
			if (SettingsManager.getPets().get(pet + ".owner").equals(player.getUniqueId().toString())) {
				petsOwned++;
			}
		}

		// With max-pets at 3 and three or more owned entries, no wand is given.
		if (petsOwned >= Main.getPlugin().getConfig().getInt("max-pets")) {
			player.sendMessage(Main.prefix + ChatColor.RED + "You have reached the maximum amount of protections, "
					+ Main.getPlugin().getConfig().getInt("max-pets") + ".");
			return;
		}

		// With the flag off, every world passes; with it on, the player's world name must appear
		// exactly in "enabled-worlds".
		if (Main.getPlugin().getConfig().getBoolean("use-enabled-worlds")) {
			if (!Main.getPlugin().getConfig().getStringList("enabled-worlds").contains(player.getWorld().getName())) {
				player.sendMessage(Main.prefix + ChatColor.RED + "You can't protect pets in this world.");
				return;
			}
		}

		// Only the material and the colored display name are set on the item.
		ItemStack wand = new ItemStack(Material.STICK);
		ItemMeta meta = wand.getItemMeta();

		meta.setDisplayName(ChatColor.AQUA + "Pet Wand");

		wand.setItemMeta(meta);

		// addItem hands back what did not fit.
		if (!player.getInventory().addItem(wand).isEmpty()) {
			// The wand is not dropped or retried, so a full inventory just ends the command with
			// this message.
			player.sendMessage(Main.prefix + ChatColor.RED + "Your inventory is full.");
		}

	}

}
