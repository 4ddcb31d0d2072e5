// Stand-in for the Bukkit API: a world, its chunks, and the entities in its loaded chunks.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class World {

	private final String name;
	private final Map<String, Chunk> chunks = new HashMap<String, Chunk>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Chunk getChunkAt(int x, int z) {
		Chunk chunk = chunks.get(x + "," + z);
		if (chunk == null) {
			chunk = new Chunk();
			chunks.put(x + "," + z, chunk);
		}
		return chunk;
	}

	/** Living entities of this world in loaded chunks, players among them. */
	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> living = new ArrayList<LivingEntity>();
		for (Entity entity : Bukkit.getServer().entities) {
			if (entity instanceof LivingEntity && entity.getLocation().getWorld() == this && entity.getLocation().getChunk().isLoaded()) {
				living.add((LivingEntity) entity);
			}
		}
		return living;
	}

}
