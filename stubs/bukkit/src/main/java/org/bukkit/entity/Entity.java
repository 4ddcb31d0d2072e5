// Stand-in for the Bukkit API: an entity in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Entity {

	private final UUID uuid;
	private final EntityType type;
	private Location location;

	public Entity(UUID uuid, EntityType type, Location location) {
		this.uuid = uuid;
		this.type = type;
		this.location = location;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	/** Entities here never die or despawn. */
	public boolean isDead() {
		return false;
	}

	/** Moves there and loads the chunk it arrives in. */
	public boolean teleport(Location location) {
		this.location = location;
		location.getChunk().load();
		return true;
	}

	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

}
