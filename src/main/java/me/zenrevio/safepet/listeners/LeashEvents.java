/*
 * Guards leashing and unleashing of protected pets with the same rule in both handlers. Every such
 * event on a recorded entity refreshes its last-known location and saves, then the owner is always
 * allowed, and other players are blocked unless they appear in the pet's members list.
 */
package me.zenrevio.safepet.listeners;

import java.util.List;

import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.player.PlayerUnleashEntityEvent;

public class LeashEvents implements Listener {
	
	@EventHandler
	public void onPlayerLeashEntity(final PlayerLeashEntityEvent e) {
		final Player p = e.getPlayer();
		final String pet = e.getEntity().getUniqueId().toString();
		// Entities with no record are left alone and nothing is saved.
		if(!SettingsManager.getPets().contains(pet)) return;
		Main.saveLocation(e.getEntity().getLocation(), (ConfigurationSection) SettingsManager.getPets().get(pet + ".last-known-location"));
		SettingsManager.getPets().save();
		// The owner check comes after the save, so the location is stored even when the event is
		// then cancelled.
		if(SettingsManager.getPets().get(pet + ".owner").equals(p.getUniqueId().toString())) return;
		// With a members list, a non-owner passes only if their UUID string is in it, while a
		// record without the members key blocks every non-owner.
		if(SettingsManager.getPets().contains(pet + ".members")) {
			if(!SettingsManager.getPets().get(pet + ".members").equals(null)) {
				if(!((List<?>) SettingsManager.getPets().get(pet + ".members")).contains(p.getUniqueId().toString())) {
					e.setCancelled(true);
					return;
				}
			} else return;
		} else e.setCancelled(true);
	}
	
	@EventHandler
	public void onPlayerUnleashEntity(final PlayerUnleashEntityEvent e) {
		final Player p = e.getPlayer();
		final String pet = e.getEntity().getUniqueId().toString();
		if(!SettingsManager.getPets().contains(pet)) return;
		Main.saveLocation(e.getEntity().getLocation(), (ConfigurationSection) SettingsManager.getPets().get(pet + ".last-known-location"));
		SettingsManager.getPets().save();
		if(SettingsManager.getPets().get(pet + ".owner").equals(p.getUniqueId().toString())) return;
		if(SettingsManager.getPets().contains(pet + ".members")) {
			if(!SettingsManager.getPets().get(pet + ".members").equals(null)) {
				if(!((List<?>) SettingsManager.getPets().get(pet + ".members")).contains(p.getUniqueId().toString())) {
					e.setCancelled(true);
					return;
				}
			} else return;
		} else e.setCancelled(true);
	}

}
