// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

public class Player {
	private final String name;
	private final UUID uuid = UUID.randomUUID();
	private final Location loc;
	private final List<String> permissions;
	private Inventory open;

	public Player(String name, Location loc, String... permissions) {
		this.name = name;
		this.loc = loc;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() { return name; }
	public UUID getUniqueId() { return uuid; }
	public Location getLocation() { return loc.clone(); }
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	public void openInventory(Inventory inv) { open = inv; }
	/**
	 * Gives null before any openInventory; Bukkit returns an InventoryView, never null.
	 */
	public Inventory getOpenInventory() { return open; }
}
