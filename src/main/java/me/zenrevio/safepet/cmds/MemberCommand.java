/*
 * Handles "members <add|remove> <id> <playerName>". Both actions find the pet by id, require the
 * caller to own it or hold manageothers, and resolve the player name to a UUID. They then copy the
 * stored members list, change the copy and write it back before saving the pet store. Members are
 * kept as UUID strings under the pet's members entry.
 */
package me.zenrevio.safepet.cmds;

import java.util.ArrayList;
import java.util.List;

import me.zenrevio.safepet.CommandInfo;
import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.PetCommand;
import me.zenrevio.safepet.SettingsManager;
import me.zenrevio.safepet.UUIDFetcher;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

@CommandInfo(description = "Manage the members of your pet", usage = "<add:remove> <id> <playerName>", aliases = {"members", "m"})
public class MemberCommand extends PetCommand {

	@Override
	public void onCommand(Player p, String[] args) {
		if(!p.hasPermission("safepet.members")){
			p.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission to do this.");
			return;
		}
		// Both actions need all three arguments. An action word other than add or remove passes
		// both branches and gets no reply.
		if(args.length < 3){
			p.sendMessage(Main.prefix + ChatColor.RED + "Not enough arguments.");
			return;
		}
		
		if(args[0].equalsIgnoreCase("add")){
			// Add a member to the pet.
			
			String selPet = "";
			
			for(String pet : SettingsManager.getPets().getKeys()){
				// The id is matched case-insensitively; with no break, the last matching key wins.
				if(((String) SettingsManager.getPets().get(pet + ".id")).equalsIgnoreCase(args[1])){
					selPet = pet;
				}
			}
			if(selPet == ""){
				p.sendMessage(Main.prefix + ChatColor.RED + "A pet with that ID doesn't exist.");
				return;
			}
			// The stored owner is a UUID string; safepet.manageothers lets a caller manage members
			// of any pet.
			if(!SettingsManager.getPets().get(selPet + ".owner").equals(p.getUniqueId().toString()) && !p.hasPermission("safepet.manageothers")){
				p.sendMessage(Main.prefix + ChatColor.RED + "You do not own that pet.");
				return;
			}
			String newMember = "";
			try {
				newMember = UUIDFetcher.getUUIDOf(args[2]).toString();
			} catch (Exception e) {
				p.sendMessage(Main.prefix + ChatColor.RED + "A player with that name doesn't exist.");
				return;
			}
			
			// The stored list is copied into a new ArrayList so the change is made on the copy
			// before it is written back.
			ArrayList<String> members = new ArrayList<String>();
			if(SettingsManager.getPets().contains(selPet + ".members")){
				for(String member : (List<String>) SettingsManager.getPets().get(selPet + ".members")){
					members.add(member);
				}
			} else {
				// This empty section is replaced at once by the list set below; it only makes sure
				// the path exists.
				SettingsManager.getPets().createSection(selPet + ".members");
			}
			// No duplicate check is made, so adding an existing member appends a second copy of
			// the same UUID.
			members.add(newMember);
			SettingsManager.getPets().set(selPet + ".members", members);
			SettingsManager.getPets().save();
			p.sendMessage(Main.prefix + ChatColor.GREEN + "Added Member.");
			return;	
		}
		
		if(args[0].equalsIgnoreCase("remove")){
			// Remove a member from the pet.
			
			String selPet = "";
			
			for(String pet : SettingsManager.getPets().getKeys()){
				if(((String) SettingsManager.getPets().get(pet + ".id")).equalsIgnoreCase(args[1])){
					selPet = pet;
				}
			}
			if(selPet == ""){
				p.sendMessage(Main.prefix + ChatColor.RED + "A pet with that ID doesn't exist.");
				return;
			}
			if(!SettingsManager.getPets().get(selPet + ".owner").equals(p.getUniqueId().toString()) && !p.hasPermission("safepet.manageothers")){
				p.sendMessage(Main.prefix + ChatColor.RED + "You do not own that pet.");
				return;
			}
			ArrayList<String> members = new ArrayList<String>();
			// A pet without a members list has none to remove.
			if(SettingsManager.getPets().contains(selPet + ".members")){
				// The stored entries are copied so the removal changes this list before it is
				// written back.
				for(String member : (List<String>) SettingsManager.getPets().get(selPet + ".members")){
					members.add(member);
				}
			}
			// Members are stored by UUID, so resolve the given name first.
			String oldMember = args[2];
			// If the lookup fails, the raw name is kept, so only an entry equal to that text would
			// be removed; with no such entry the name is refused.
			try {
				oldMember = UUIDFetcher.getUUIDOf(args[2]).toString();
			} catch (Exception e) {
				if(!members.contains(oldMember)){
					p.sendMessage(Main.prefix + ChatColor.RED + "A player with that name doesn't exist.");
					return;
				}
			}
			if(members.contains(oldMember)){
				// ArrayList.remove(Object) deletes only the first equal entry, so a UUID that was
				// added twice leaves one copy behind.
				members.remove(oldMember);
			}
			// The list is written back and success is reported even when the player was not a
			// member.
			SettingsManager.getPets().set(selPet + ".members", members);
			SettingsManager.getPets().save();
			p.sendMessage(Main.prefix + ChatColor.GREEN + "Removed member.");
			return;
		}
	}

}
