/*
 * Lists the ids of the pets whose stored owner name matches, by default the caller's own name.
 * Holders of safepet.manageothers may give another player's name.
 */
package me.zenrevio.safepet.cmds;

import me.zenrevio.safepet.CommandInfo;
import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.PetCommand;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

@CommandInfo(description = "Lists your protected pets", usage = "[playerName]", aliases = {"list", "l"})
public class ListCommand extends PetCommand {

	@Override
	public void onCommand(Player p, String[] args) {
		String owner = p.getName();
		if(args.length >= 1){
			// Without the permission the refusal is sent, but the caller's own pets are still
			// listed.
			if(!p.hasPermission("safepet.manageothers")){
				p.sendMessage(Main.prefix + ChatColor.RED + "You may not view others' pets.");
			} else {
				owner = args[0];
			}
		}
		p.sendMessage(ChatColor.GOLD + owner + "'s Pets:");
		for(String pet : SettingsManager.getPets().getKeys()){
			// The match is made against the owner-name text, case-insensitively, not against the
			// owner's UUID.
			if(((String) SettingsManager.getPets().get(pet + ".owner-name")).equalsIgnoreCase(owner)){
				p.sendMessage("- " + SettingsManager.getPets().get(pet + ".id"));
			}
		}
	}

}
