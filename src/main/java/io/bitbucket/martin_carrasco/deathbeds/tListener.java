/*
 * Reacts to deaths and block clicks. On a death with deathbeds.spawn it enforces a cooldown stored
 * in config as "deaths.<uuid>" in milliseconds. It moves up to deathBedSize drops into a new bed
 * and scatters the rest. Then it records the time and saves the config. Right-clicking a
 * registered carpet fires PlayerOpenDeathbedEvent.
 */
package io.bitbucket.martin_carrasco.deathbeds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("deprecation")
class tListener implements Listener {

	private final int timeUntilPublic = 10;
	public static HashMap<UUID, DeathBed> deathb = new HashMap<>();
	private DeathBeds plugin;

	public tListener(DeathBeds plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = e.getEntity();
			if (p.hasPermission("deathbeds.spawn")) {
				if (DeathBeds.getInstance().getConfig().getConfigurationSection("deaths") != null
						&& DeathBeds.getInstance().getConfig().getConfigurationSection("deaths").getKeys(false).contains(p.getUniqueId().toString())){
					// With a cooldown of 600 and a death 400 s ago, this returns; the drops are
					// left untouched and fall as usual.
					if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - DeathBeds.getInstance().getConfig().getLong("deaths." + p.getUniqueId().toString())) < DeathBeds.deathBedCooldown) {
						return;
					}
				}

				List<ItemStack> dr = new ArrayList<>();
				// When the drops fit, all of them go to the bed. Otherwise the first deathBedSize
				// drops go to the bed and the rest are dropped at the player's location. Clearing
				// stops the normal drop.
				if (e.getDrops().size() <= DeathBeds.deathBedSize) {
					for (ItemStack i : e.getDrops()) {
						dr.add(i);
					}
					e.getDrops().clear();
				} else {
					int x;
					for (x = 0; x < DeathBeds.deathBedSize; x++) {
						dr.add(e.getDrops().get(x));
					}
					for (ItemStack item : e.getDrops().subList(x, e.getDrops().size())) {
						p.getLocation().getWorld().dropItemNaturally(p.getLocation(), item);
					}
					e.getDrops().clear();
				}

				// The block location is snapped to whole coordinates and raised by one, so it
				// matches a clicked block's location in getDeathbed.
				DeathBed db = new DeathBed(p, p.getLocation().getBlock().getLocation().add(0, 1, 0), dr);
				db.spawn();

				DeathBeds.getInstance().getConfig().set("deaths." + p.getUniqueId(), System.currentTimeMillis());
				DeathBeds.getInstance().saveConfig();
			}
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		// The carpet check is a cheap filter before the map scan.
		if (e.getClickedBlock() != null && e.getClickedBlock().getType() == Material.CARPET) {
			if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				if (DeathBeds.isDeathbed(e.getClickedBlock().getLocation())) {
					DeathBeds.getInstance().getServer().getPluginManager().callEvent(new PlayerOpenDeathbedEvent(DeathBeds.getDeathbed(e.getClickedBlock().getLocation()), e.getPlayer()));
				}
			}
		}
	}
}
