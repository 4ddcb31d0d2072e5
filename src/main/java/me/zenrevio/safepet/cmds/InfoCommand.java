/*
 * Handles "info <id>". It finds the pet by id, allows the owner, listed members and holders of
 * manageothers, then shows the id, the owner's name and the members' names. Each name comes from a
 * separate NameFetcher lookup of one UUID, and a failed lookup falls back or is skipped instead of
 * aborting the command.
 */
package me.zenrevio.safepet.cmds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import me.zenrevio.safepet.CommandInfo;
import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.NameFetcher;
import me.zenrevio.safepet.PetCommand;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

@CommandInfo(description = "Obtain info on a pet", usage = "<id>", aliases = {"info"})
public class InfoCommand extends PetCommand {

	@Override
	public void onCommand(Player p, String[] args) {
		if(!p.hasPermission("safepet.info")){
			p.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission to do this.");
			return;
		}
		if(args.length == 0){
			p.sendMessage(ChatColor.RED + "Provide a pet ID.");
			return;
		}
		String selPet = "";
		
		for(String pet : SettingsManager.getPets().getKeys()){
			// The id is matched case-insensitively; with no break, the last matching key is the
			// one shown.
			if(((String) SettingsManager.getPets().get(pet + ".id")).equalsIgnoreCase(args[0])){
				selPet = pet;
			}
		}
		if(selPet == ""){
			p.sendMessage(Main.prefix + ChatColor.RED + "A pet with that ID doesn't exist.");
			return;
		}
		
		boolean isMember = false;
		// Membership is checked only when a members entry exists, and its value is used as a list
		// of UUID strings.
		if(SettingsManager.getPets().contains(selPet + ".members") && ((ArrayList<String>) SettingsManager.getPets().get(selPet + ".members")).contains(p.getUniqueId().toString())){
			isMember = true;
		}
		
		// Access requires being the owner, being a member, or holding safepet.manageothers.
		if(!SettingsManager.getPets().get(selPet + ".owner").equals(p.getUniqueId().toString()) && !isMember && !p.hasPermission("safepet.manageothers")){
			p.sendMessage(Main.prefix + ChatColor.RED + "You don't have access to that pet.");
			return;
		}
		UUID owner = UUID.fromString((String) SettingsManager.getPets().get(selPet + ".owner"));
		p.sendMessage(ChatColor.GOLD + "ID: " + ChatColor.AQUA + SettingsManager.getPets().get(selPet + ".id"));
		try {
			// If the owner lookup throws, "Unknown" is shown instead and the command goes on to
			// the members.
			p.sendMessage(ChatColor.GOLD + "Owner: " + ChatColor.AQUA + new NameFetcher(Arrays.asList(owner)).call().get(owner));
		} catch (Exception e1) {
			p.sendMessage(ChatColor.GOLD + "Owner: " + ChatColor.AQUA + "Unknown");
		}
		// "." means no member name has been added yet. The first resolved name starts the line and
		// each later one is appended after ", ".
		String members = ".";
		if(SettingsManager.getPets().contains(selPet + ".members")){
			for(String pid : (ArrayList<String>) SettingsManager.getPets().get(selPet + ".members")){
				UUID uuid = UUID.fromString(pid);
				if(members.equals(".")){
					try {
						members = ChatColor.GOLD + "Members: " + ChatColor.AQUA + new NameFetcher(Arrays.asList(uuid)).call().get(uuid);
					} catch (Exception e) {
					}
				} else {
					try {
						members = members + ", " + new NameFetcher(Arrays.asList(uuid)).call().get(uuid);
					} catch (Exception e){}
				}
			}
		}
		// This also covers a members list where every lookup failed, which prints "None".
		if(members.equals(".")){
			members = ChatColor.GOLD + "Members: " + ChatColor.AQUA + "None";
		}
		p.sendMessage(members);
		
	}

}
