// Stand-in for the Bukkit API: the item types that SafePet handles.
package org.bukkit;

public enum Material {
	AIR, STICK
}
