/*
 * Keeps a dead player's items in an inventory tied to one block. The constructor records the
 * block's current type and data and fills an inventory sized by DeathBeds.deathBedSize. spawn()
 * then turns that block into carpet and adds the bed to the shared map under a random id.
 * despawn() puts the recorded block back and removes that entry. canOpen decides access from the
 * owner's UUID, a permission and the bed's age.
 */
package io.bitbucket.martin_carrasco.deathbeds;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Holds a dead player's kept items in an inventory tied to a carpet block. It is registered in
 * DeathBeds.deathBeds under its own UUID, so a player may have several beds.
 */
public class DeathBed {
	
	private final Location loc;
	private Player p;
	private final Inventory inv;
	private final UUID uuid;
	/**
	 * Random key for DeathBeds.deathBeds, separate from the owner's UUID, so one player can own
	 * several beds at once.
	 */
	private final UUID id = UUID.randomUUID();
	private final long startTime;
	private final Block replacedBlock;
	private final Material replacedType;
	private final byte replacedData;

	public DeathBed(final Player p, final Location loc, final List<ItemStack> items) {
		this.p = p;
		this.loc = loc;
		// The config value is cast from long to int; Bukkit expects a multiple of 9 for this size.
		this.inv = DeathBeds.getInstance().getServer().createInventory(null, (int) DeathBeds.deathBedSize, p.getName() + " Deathbed");
		this.uuid = p.getUniqueId();
		this.startTime = System.currentTimeMillis();
		// The block is recorded here, before spawn() turns it into carpet, so the constructor must
		// run before spawn().
		this.replacedBlock = loc.getBlock();
		this.replacedType = replacedBlock.getType();
		this.replacedData = replacedBlock.getData();
		fillInv(items);
	}

	public Player getPlayer() {
		return p;
	}

	public Inventory getInventory() {
		return inv;
	}

	public Location getLocation() {
		return loc;
	}

	public long getTime() {
		return startTime;
	}
	
	public Block getReplacedBlock() {
		return replacedBlock;
	}

	/**
	 * The owner with deathbeds.open may always open it. Others with the same permission may open
	 * it once the age reaches safePeriod seconds; with safePeriod 300, age 299 s gives false.
	 */
	public boolean canOpen(Player p) {

		if (p.getUniqueId().equals(uuid) && p.hasPermission("deathbeds.open")) {
			return true;
		} else {
			// toSeconds truncates, so an age of 299.9 s counts as 299.
			if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime) >= DeathBeds.safePeriod){
				if (p.hasPermission("deathbeds.open")) {
					return true;
				}
			}
		}
		return false;
	}

	public void spawn() {
		loc.getBlock().setType(Material.CARPET);
		DeathBeds.deathBeds.put(id, this);
	}

	public void despawn() {
		loc.getBlock().setType(replacedType);
		loc.getBlock().setData(replacedData);
		if (DeathBeds.deathBeds.containsKey(id)) {
			DeathBeds.deathBeds.remove(id);
		}
	}

	public final void fillInv(List<ItemStack> items) {
		for (ItemStack item : items) {
			inv.addItem(item);
		}
	}
}
