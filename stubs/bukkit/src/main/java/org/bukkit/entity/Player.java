// Stand-in for the Bukkit API: a player on the server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;

	/** The UUID follows from the name, as on a server without sign-in, so it stays across restarts. */
	public Player(String name, Location location) {
		super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(name + ": " + message);
	}

	/** A permission with default true holds for everyone; any other only for operators. */
	public boolean hasPermission(String permission) {
		return "true".equals(Bukkit.getServer().permissions.get(permission)) || op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public World getWorld() {
		return getLocation().getWorld();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/** Sends the inventory to the client; there is no client here. */
	public void updateInventory() {
	}

}
