/*
 * Limits right-click interaction with protected pets to their owner, players listed as members and
 * holders of the safepet.manageothers permission, refreshing and saving the pet's last-known
 * location on every such click.
 */
package me.zenrevio.safepet.listeners;

import java.util.ArrayList;

import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class PetInteract implements Listener {
	
	@EventHandler
	public void onPlayerEntityInteract(final PlayerInteractEntityEvent e) {
		final String pet = e.getRightClicked().getUniqueId().toString();
		final Player p = e.getPlayer();
		if(!SettingsManager.getPets().contains(pet)) return;
		Main.saveLocation(e.getRightClicked().getLocation(), (ConfigurationSection) SettingsManager.getPets().get(pet + ".last-known-location"));
		SettingsManager.getPets().save();
		// A click made while holding the stick named "Pet Wand" is never cancelled here, whoever
		// makes it.
		if(p.getItemInHand().getType() == Material.STICK && p.getItemInHand().hasItemMeta()) {
			if(p.getItemInHand().getItemMeta().hasDisplayName()) {
				if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Pet Wand")) {
					return;
				}
			}
		}
		if(!SettingsManager.getPets().get(pet + ".owner").equals(p.getUniqueId().toString()) && !p.hasPermission("safepet.manageothers")) {
			// For other players, a record without a members key cancels the click, and with one
			// the click goes through only if their UUID string is in the list.
			if(SettingsManager.getPets().contains(pet + ".members")) {
				if(SettingsManager.getPets().get(pet + ".members").equals(null)) return;
				if(!((ArrayList<String>) SettingsManager.getPets().get(pet + ".members")).contains(p.getUniqueId().toString())) e.setCancelled(true);
			} else {
				e.setCancelled(true);
			}
		}
	}
}
