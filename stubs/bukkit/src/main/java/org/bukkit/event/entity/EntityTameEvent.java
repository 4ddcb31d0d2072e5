// Stand-in for the Bukkit API: a player tamed an entity.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityTameEvent extends Event {

	public EntityTameEvent(Entity entity, Player owner) {
		super(owner, entity);
	}

	public Player getOwner() {
		return getPlayer();
	}

}
