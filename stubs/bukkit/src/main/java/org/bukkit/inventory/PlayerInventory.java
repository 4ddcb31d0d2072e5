// Stand-in for the Bukkit API: a player's 36 slots and the one held.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];
	private int held;

	/** Puts each stack into the first empty slot; returns those that did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < stacks.length; i++) {
			int slot = 0;
			while (slot < slots.length && slots[slot] != null) {
				slot++;
			}
			if (slot == slots.length) {
				left.put(i, stacks[i]);
			} else {
				slots[slot] = stacks[i];
			}
		}
		return left;
	}

	/** Removes every stack equal to this one. */
	public void remove(ItemStack stack) {
		for (int i = 0; i < slots.length; i++) {
			if (stack.equals(slots[i])) {
				slots[i] = null;
			}
		}
	}

	public ItemStack getItemInHand() {
		return slots[held] == null ? new ItemStack(Material.AIR) : slots[held];
	}

	public void setHeldItemSlot(int slot) {
		held = slot;
	}

}
