// Stand-in for the Bukkit API: a player took a lead off an entity.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerUnleashEntityEvent extends Event {

	public PlayerUnleashEntityEvent(Entity entity, Player player) {
		super(player, entity);
	}

}
