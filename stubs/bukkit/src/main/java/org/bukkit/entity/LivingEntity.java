// Stand-in for the Bukkit API: an entity that lives, such as an animal or a player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class LivingEntity extends Entity {

	public LivingEntity(UUID uuid, EntityType type, Location location) {
		super(uuid, type, location);
	}

}
