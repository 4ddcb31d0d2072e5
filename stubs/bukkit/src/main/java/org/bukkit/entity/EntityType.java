// Stand-in for the Bukkit API: kinds of entity, the tameable ones SafePet protects and some others.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, WOLF, OCELOT, HORSE, RABBIT, CAT, PARROT, PIG, COW, SHEEP, CHICKEN, ZOMBIE
}
