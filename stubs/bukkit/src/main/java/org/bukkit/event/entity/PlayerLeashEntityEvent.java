// Stand-in for the Bukkit API: a player put a lead on an entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerLeashEntityEvent extends Event {

	public PlayerLeashEntityEvent(Entity entity, Player player) {
		super(player, entity);
	}

}
