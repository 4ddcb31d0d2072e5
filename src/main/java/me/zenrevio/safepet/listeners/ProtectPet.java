/*
 * Registers a pet when a player right-clicks it with the stick named "Pet Wand". The entity must
 * have no record and be an ocelot, wolf, horse or rabbit, and the player must own fewer records
 * than the max-pets setting. A new record then gets a free id, the owner's UUID and name, an empty
 * members list and the current location; it is saved, and the wand is removed.
 */
package me.zenrevio.safepet.listeners;

import java.util.ArrayList;
import java.util.List;

import me.zenrevio.safepet.Main;
import me.zenrevio.safepet.SettingsManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ProtectPet implements Listener {
	
	@EventHandler
	public void onPlayerInteract(final PlayerInteractEntityEvent e) {
		final Player p = e.getPlayer();
		final ItemStack wand = new ItemStack(Material.STICK);
		final ItemMeta meta = wand.getItemMeta();
		meta.setDisplayName(ChatColor.AQUA + "Pet Wand");
		wand.setItemMeta(meta);
		if(p.getItemInHand().getType() != Material.STICK || !p.getItemInHand().hasItemMeta()) return;
		if(!p.getItemInHand().getItemMeta().hasDisplayName()) return;
		if(!p.getItemInHand().getItemMeta().getDisplayName().equals(meta.getDisplayName())) return;
		if(SettingsManager.getPets().contains(e.getRightClicked().getUniqueId().toString())) {
			p.sendMessage(Main.prefix + ChatColor.RED + "This pet is already protected.");
			return;
		}
		if(e.getRightClicked().getType() != EntityType.OCELOT && e.getRightClicked().getType() != EntityType.WOLF && e.getRightClicked().getType() != EntityType.HORSE && e.getRightClicked().getType() != EntityType.RABBIT) {
			p.sendMessage(Main.prefix + ChatColor.RED + "You may not protect this type of animal.");
			return;
		}
		
		int numPets = 0;
		// Counts the records whose owner is this player's UUID, scanning every record.
		for(String key : SettingsManager.getPets().getKeys()) if(SettingsManager.getPets().get(key + ".owner").equals(p.getUniqueId().toString())) numPets++;
		// With max-pets 3 and three owned records, 3 >= 3 refuses the protection and takes the
		// wand away.
		if(numPets >= Main.getPlugin().getConfig().getInt("max-pets")) {
			p.sendMessage(Main.prefix + ChatColor.RED + 
					"You have reached the maximum amount of protections, " + Main.getPlugin().getConfig().getInt("max-pets") + ".");
			p.getInventory().remove(wand);
			p.updateInventory();
			return;
		}
		
		final String pet = e.getRightClicked().getUniqueId().toString();
		// The default id is the number of records, or the next number that no pet has as its id.
		int freeId = SettingsManager.getPets().getKeys().size();
		final List<String> ids = new ArrayList<String>();
		// Ids are compared as strings, so String.valueOf puts the stored values and the counter in
		// one form.
		for(String key : SettingsManager.getPets().getKeys()) ids.add(String.valueOf(SettingsManager.getPets().get(key + ".id")));
		while(ids.contains(String.valueOf(freeId))) freeId++;
		// Example: three records holding ids 0, 1 and 3 start the search at 3, which is taken, so
		// the new id is 4.
		final String defaultId = String.valueOf(freeId);
		SettingsManager.getPets().createSection(pet);
		SettingsManager.getPets().createSection(pet + ".id");
		SettingsManager.getPets().set(pet + ".id", defaultId);
		SettingsManager.getPets().createSection(pet + ".owner");
		SettingsManager.getPets().set(pet + ".owner", p.getUniqueId().toString());
		SettingsManager.getPets().createSection(pet + ".owner-name");
		SettingsManager.getPets().set(pet + ".owner-name", p.getName());
		// The members key is stored as an empty list so that later member checks find a list to
		// search.
		SettingsManager.getPets().set(pet + ".members", new ArrayList<String>());
		SettingsManager.getPets().createSection(pet + ".last-known-location");
		// The location section is created just above so that it exists when it is fetched and
		// handed to Main.saveLocation.
		Main.saveLocation(e.getRightClicked().getLocation(),(ConfigurationSection) SettingsManager.getPets().get(pet + ".last-known-location"));
		SettingsManager.getPets().save();
		p.getInventory().remove(wand);
		p.updateInventory();
		// Cancelling keeps the click from also acting on the entity.
		e.setCancelled(true);
		p.sendMessage(Main.prefix + ChatColor.GREEN + "You have protected this pet!");
		p.sendMessage(Main.prefix + "Type '/safepet id " + defaultId + " <newId>' to change your pet's id.");
	}

}
