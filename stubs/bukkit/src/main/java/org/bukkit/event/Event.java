// Stand-in for the Bukkit API: an event, with the player and entity it concerns, that handlers may cancel.
package org.bukkit.event;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public abstract class Event {

	private final Player player;
	private final Entity entity;
	private boolean cancelled;

	protected Event(Player player, Entity entity) {
		this.player = player;
		this.entity = entity;
	}

	public Player getPlayer() {
		return player;
	}

	public Entity getEntity() {
		return entity;
	}

	public String getEventName() {
		return getClass().getSimpleName();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

}
