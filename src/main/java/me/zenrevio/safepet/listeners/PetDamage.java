/*
 * Makes recorded pets take no damage from any cause: each damage event on an entity with a record
 * first stores its current location as the last-known location and saves, then is cancelled.
 */
package me.zenrevio.safepet.listeners;

import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class PetDamage implements Listener {
	
	@EventHandler
	public void onEntityDamage(final EntityDamageEvent e) {
		final String pet = e.getEntity().getUniqueId().toString();
		if(!SettingsManager.getPets().contains(pet)) return;
		Main.saveLocation(e.getEntity().getLocation(), (ConfigurationSection) SettingsManager.getPets().get(pet + ".last-known-location"));
		SettingsManager.getPets().save();
		e.setCancelled(true);
	}

}
