// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		if (size % 9 != 0) {
			throw new IllegalArgumentException("size " + size);
		}
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() { return title; }
	public ItemStack[] getContents() { return slots; }

	/**
	 * No stack merging; items that don't fit are silently lost.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] == null) {
					slots[i] = item;
					break;
				}
			}
		}
	}
}
