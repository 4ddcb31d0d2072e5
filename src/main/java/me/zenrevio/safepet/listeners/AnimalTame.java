/*
 * Tells a player who has just tamed an animal how to protect it with the wand, unless the config
 * limits this to a list of worlds that excludes the player's world.
 */
package me.zenrevio.safepet.listeners;

import me.zenrevio.safepet.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTameEvent;

public class AnimalTame implements Listener {
	
	@EventHandler
	public void onEntityTame(final EntityTameEvent e) {
		final Player p = (Player) e.getOwner();
		if(Main.getPlugin().getConfig().getBoolean("use-enabled-worlds")) {
			if(!Main.getPlugin().getConfig().getStringList("enabled-worlds").contains(p.getWorld().getName())) return;
		}
		p.sendMessage(Main.prefix + "You have tamed a pet! Protect by typing '/safepet wand' and right clicking your pet!");
	}

}
