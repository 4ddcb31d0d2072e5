// Stand-in for the Bukkit API: a stack of items, with its meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
		this.amount = 1;
	}

	public Material getType() {
		return type;
	}

	/**
	 * Only a display name counts as meta here, since that is all this stub's meta holds, whereas
	 * Bukkit counts any non-empty meta.
	 */
	public boolean hasItemMeta() {
		return meta != null && meta.hasDisplayName();
	}

	/** A copy of the meta; air has none. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta == null ? new ItemMeta() : meta.copy();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.copy();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack stack = (ItemStack) other;
		return type == stack.type && amount == stack.amount && Objects.equals(getItemMeta(), stack.getItemMeta());
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, getItemMeta());
	}

}
