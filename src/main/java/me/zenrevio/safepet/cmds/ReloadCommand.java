/*
 * Rereads the plugin config from disk for players holding "safepet.reload", so later reads see
 * edited values.
 */
package me.zenrevio.safepet.cmds;

import me.zenrevio.safepet.CommandInfo;
import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.PetCommand;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

@CommandInfo(description = "Reloads the config file", usage = "", aliases = { "reload" })
public class ReloadCommand extends PetCommand {

	@Override
	public void onCommand(Player player, String[] args) {
		if (!player.hasPermission("safepet.reload")) {
			player.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission to do this.");
			return;
		}

		// Only the config is reloaded; stored pet data is left as it is.
		Main.getPlugin().reloadConfig();

		player.sendMessage(Main.prefix + ChatColor.GREEN + "Reloaded Config.");
	}

}
