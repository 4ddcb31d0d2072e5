/*
 * Handles "changeowner <id> <playerName>". It finds the stored pet whose id matches, checks that
 * the caller owns it or holds manageothers, resolves the new owner's name to a UUID, and rewrites
 * the owner fields before saving the pet store.
 */
package me.zenrevio.safepet.cmds;

import me.zenrevio.safepet.CommandInfo;
import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.PetCommand;
import me.zenrevio.safepet.SettingsManager;
import me.zenrevio.safepet.UUIDFetcher;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

@CommandInfo(description = "Change the owner of your pet", usage = "<id> <playerName>", aliases = {"changeowner", "owner"})
public class ChangeOwnerCommand extends PetCommand {

	@Override
	public void onCommand(Player p, String[] args) {
		if(!p.hasPermission("safepet.changeowner")){
			p.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission to do this.");
			return;
		}
		if(args.length < 2){
			p.sendMessage(ChatColor.RED + "Not enough arguments.");
			return;
		}
		String selPet = "";
		
		for(String pet : SettingsManager.getPets().getKeys()){
			// The id is matched case-insensitively and the loop does not stop, so if several pets
			// matched, the last key visited would be chosen.
			if(((String) SettingsManager.getPets().get(pet + ".id")).equalsIgnoreCase(args[0])){
				selPet = pet;
			}
		}
		if(selPet == ""){
			p.sendMessage(ChatColor.RED + "A pet with that ID doesn't exist.");
			return;
		}
		// The stored owner is a UUID string; callers with safepet.manageothers may transfer pets
		// they do not own.
		if(!SettingsManager.getPets().get(selPet + ".owner").equals(p.getUniqueId().toString()) && !p.hasPermission("safepet.manageothers")){
			p.sendMessage(ChatColor.RED + "You do not own that pet.");
			return;
		}
		String newOwner = "";
		try {
			// Any exception from the lookup, including a failed network call, is reported as an
			// unknown player and nothing is changed.
			newOwner = UUIDFetcher.getUUIDOf(args[1]).toString();
		} catch (Exception e) {
			p.sendMessage(ChatColor.RED + "A player with that name doesn't exist.");
			return;
		}
		
		SettingsManager.getPets().set(selPet + ".owner", newOwner);
		// The name is stored exactly as typed, and the list command matches against this text.
		SettingsManager.getPets().set(selPet + ".owner-name", args[1]);
		SettingsManager.getPets().save();
		p.sendMessage(ChatColor.GREEN + "Transfered ownership.");
		
	}

}
