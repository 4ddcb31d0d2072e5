/*
 * Gives the player a stick named "Pet ID Wand" in aqua, after a permission check, and explains how
 * to use it. If the inventory has no room, nothing is added and the player is told so.
 */
package me.zenrevio.safepet.cmds;

import me.zenrevio.safepet.CommandInfo;
import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.PetCommand;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

@CommandInfo(description = "Get an ID of a pet", usage = "", aliases = {"getid"})
public class GetIDCommand extends PetCommand{

	@Override
	public void onCommand(Player p, String[] args) {
		if(!p.hasPermission("safepet.getid")){
			p.sendMessage(Main.prefix + ChatColor.RED + "You don't have permission to do this.");
			return;
		}
		// The wand is an ordinary stick that stands apart only through its display name.
		ItemStack wand = new ItemStack(Material.STICK);
		ItemMeta meta = wand.getItemMeta();
		meta.setDisplayName(ChatColor.AQUA + "Pet ID Wand");
		wand.setItemMeta(meta);
		try{
			// addItem returns the items that did not fit
			if(!p.getInventory().addItem(wand).isEmpty()){
				p.sendMessage(Main.prefix + ChatColor.RED + "Your inventory is full.");
				return;
			}
		} catch(Exception e){
			// Any exception thrown while adding the item is also reported as a full inventory.
			p.sendMessage(Main.prefix + ChatColor.RED + "Your inventory is full.");
			return;
		}
		p.sendMessage(Main.prefix + "Right click a pet with the wand to get its ID.");
	}

}
