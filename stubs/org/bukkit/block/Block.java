// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location loc;
	private Material type = Material.AIR;
	private byte data;

	public Block(Location loc) { this.loc = loc; }
	public Location getLocation() { return loc.clone(); }
	public Material getType() { return type; }
	/**
	 * Only stores the type, unlike Bukkit's setType, which also applies block physics.
	 */
	public void setType(Material type) { this.type = type; }
	public byte getData() { return data; }
	public void setData(byte data) { this.data = data; }
}
