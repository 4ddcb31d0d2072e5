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
			p.sendMessage(new StringBuilder().append(Main.prefix).append(ChatColor.RED).append("You don't have permission to do this.").toString());
			return;
		}
		// Every action needs three arguments. An action other than add or remove gets no reply.
		if(args.length < 3){
			p.sendMessage(new StringBuilder().append(Main.prefix).append(ChatColor.RED).append("Not enough arguments.").toString());
			return;
		}
		
		if(args[0].equalsIgnoreCase("add")){
			// Add a member to the pet.
			
			String selPet = "";
			
			for(String pet : SettingsManager.getPets().getKeys()){
				if(((String) SettingsManager.getPets().get(new StringBuilder().append(pet).append(".id").toString())).equalsIgnoreCase(args[1])){
					selPet = pet;
				}
			}
			if(selPet == ""){
				p.sendMessage(new StringBuilder().append(Main.prefix).append(ChatColor.RED).append("A pet with that ID doesn't exist.").toString());
				return;
			}
			if(!((String) SettingsManager.getPets().get(new StringBuilder().append(selPet).append(".owner").toString())).equals(p.getUniqueId().toString()) && !p.hasPermission("safepet.manageothers")){
				p.sendMessage(new StringBuilder().append(Main.prefix).append(ChatColor.RED).append("You do not own that pet.").toString());
				return;
			}
			String newMember = "";
			try {
				// Members are stored as UUID strings.
				newMember = UUIDFetcher.getUUIDOf(args[2]).toString();
			} catch (Exception e) {
				p.sendMessage(new StringBuilder().append(Main.prefix).append(ChatColor.RED).append("A player with that name doesn't exist.").toString());
				return;
			}
			
			// The list is not checked for duplicates, so adding a player already listed stores the
			// UUID again.
			ArrayList<String> members = new ArrayList<String>();
			if(SettingsManager.getPets().contains(new StringBuilder().append(selPet).append(".members").toString())){
				for(String member : (List<String>) SettingsManager.getPets().get(new StringBuilder().append(selPet).append(".members").toString())){
					members.add(member);
				}
			} else {
				SettingsManager.getPets().createSection(new StringBuilder().append(selPet).append(".members").toString());
			}
			members.add(newMember);
			SettingsManager.getPets().set(new StringBuilder().append(selPet).append(".members").toString(), members);
			SettingsManager.getPets().save();
			p.sendMessage(new StringBuilder().append(Main.prefix).append(ChatColor.GREEN).append("Added Member.").toString());
			return;	
		}
		
		if(args[0].equalsIgnoreCase("remove")){
			// Remove a member from the pet.
			
			String selPet = "";
			
			for(String pet : SettingsManager.getPets().getKeys()){
				if(((String) SettingsManager.getPets().get(new StringBuilder().append(pet).append(".id").toString())).equalsIgnoreCase(args[1])){
					selPet = pet;
				}
			}
			if(selPet == ""){
				p.sendMessage(new StringBuilder().append(Main.prefix).append(ChatColor.RED).append("A pet with that ID doesn't exist.").toString());
				return;
			}
			if(!((String) SettingsManager.getPets().get(new StringBuilder().append(selPet).append(".owner").toString())).equals(p.getUniqueId().toString()) && !p.hasPermission("safepet.manageothers")){
				p.sendMessage(new StringBuilder().append(Main.prefix).append(ChatColor.RED).append("You do not own that pet.").toString());
				return;
			}
			ArrayList<String> members = new ArrayList<String>();
			// A pet without a members list has none to remove.
			if(SettingsManager.getPets().contains(new StringBuilder().append(selPet).append(".members").toString())){
				for(String member : (List<String>) SettingsManager.getPets().get(new StringBuilder().append(selPet).append(".members").toString())){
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
					p.sendMessage(new StringBuilder().append(Main.prefix).append(ChatColor.RED).append("A player with that name doesn't exist.").toString());
					return;
				}
			}
			if(members.contains(oldMember)){
				// Removes only the first occurrence, so with duplicates one copy remains.
				members.remove(oldMember);
			}
			// The list is saved and success is reported even when nothing was removed.
			SettingsManager.getPets().set(new StringBuilder().append(selPet).append(".members").toString(), members);
			SettingsManager.getPets().save();
			p.sendMessage(new StringBuilder().append(Main.prefix).append(ChatColor.GREEN).append("Removed member.").toString());
			return;
		}
	}

}
