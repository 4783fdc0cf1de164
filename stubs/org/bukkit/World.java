// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<ItemStack> ground = new ArrayList<>();

	public World(String name) { this.name = name; }
	public String getName() { return name; }
	public List<ItemStack> getGround() { return ground; }

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(new Location(this, x, y, z)));
	}

	/**
	 * Ignores loc and just lists the stack; Bukkit spawns an item entity.
	 */
	public void dropItemNaturally(Location loc, ItemStack item) {
		ground.add(item);
	}
}
