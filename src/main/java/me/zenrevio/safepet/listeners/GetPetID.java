/*
 * Reports a protected pet's id when a player right-clicks it with the stick named "Pet ID Wand",
 * then refreshes the pet's stored last-known location, saves the pet records and takes the wand
 * away. An entity with no record only gets a red notice, and the player keeps the wand.
 */
package me.zenrevio.safepet.listeners;

import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GetPetID implements Listener {
	
	@EventHandler
	public void onPlayerInteract(final PlayerInteractEntityEvent e) {
		final Player p = e.getPlayer();
		// Template wand, used both to compare the held item's display name and as the stack to
		// remove once the id has been shown.
		final ItemStack wand = new ItemStack(Material.STICK);
		final ItemMeta meta = wand.getItemMeta();
		meta.setDisplayName(ChatColor.AQUA + "Pet ID Wand");
		wand.setItemMeta(meta);
		if(p.getItemInHand().getType() != Material.STICK || !p.getItemInHand().hasItemMeta()) return;
		if(!p.getItemInHand().getItemMeta().hasDisplayName()) return;
		if(!p.getItemInHand().getItemMeta().getDisplayName().equals(meta.getDisplayName())) return;
		if(!SettingsManager.getPets().contains(e.getRightClicked().getUniqueId().toString())) {
			p.sendMessage(Main.prefix + ChatColor.RED + "This pet is not protected.");
			return;
		}
		p.sendMessage(Main.prefix + "This pet's id is " + SettingsManager.getPets().get(e.getRightClicked().getUniqueId().toString() + ".id"));
		Main.saveLocation(e.getRightClicked().getLocation(), (ConfigurationSection) SettingsManager.getPets().get(e.getRightClicked().getUniqueId().toString() + ".last-known-location"));
		SettingsManager.getPets().save();
		p.getInventory().remove(wand);
		p.updateInventory();
		// Cancelling stops the click from also acting on the entity.
		e.setCancelled(true);
	}

}
