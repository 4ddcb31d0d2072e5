// Stand-in for the Bukkit API: a chunk, loaded or not, and the entities in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {

	private boolean loaded;

	public boolean isLoaded() {
		return loaded;
	}

	public void load() {
		loaded = true;
	}

	public Entity[] getEntities() {
		List<Entity> in = new ArrayList<Entity>();
		for (Entity entity : Bukkit.getServer().entities) {
			if (entity.getLocation().getChunk() == this) {
				in.add(entity);
			}
		}
		return in.toArray(new Entity[in.size()]);
	}

}
