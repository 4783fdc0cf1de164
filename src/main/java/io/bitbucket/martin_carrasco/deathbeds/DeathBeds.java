/*
 * Plugin entry point that holds the state and settings shared through static fields. onEnable sets
 * up the map and instance and registers the listener before it reads the timings and starts the
 * expiry task. The listener and DeathBed both reach the plugin through getInstance(). Config
 * timings are strings like "5:m" that are turned into seconds.
 */
package io.bitbucket.martin_carrasco.deathbeds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class DeathBeds extends JavaPlugin {

	public static HashMap<UUID, DeathBed> deathBeds;
	private static DeathBeds instance;
	public static long deathBedSize;
	public static long deathBedTime;
	public static long deathBedCooldown;
	public static long safePeriod;

	public void onEnable() {

		saveDefaultConfig();

		// Beds are keyed by DeathBed's random id, not by player.
		deathBeds = new HashMap<>();

		instance = this;

		getServer().getPluginManager().registerEvents(new tListener(this), this);

		initConfig();
		initTask();
	}

	public void initTask() {

		// Runs every 20 ticks, starting at once. Each bed whose age in whole seconds reaches
		// deathBedTime is despawned, which restores its block.
		new BukkitRunnable() {

			@Override
			public void run() {
				// iterate over a copy, despawn() removes entries from the map
				for (UUID uuid : new ArrayList<>(deathBeds.keySet())) {
					if (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - deathBeds.get(uuid).getTime()) >= deathBedTime) {
						deathBeds.get(uuid).despawn();
					}
				}
			}
		}.runTaskTimer(this, 0, 20);
	}

	/**
	 * Scans every bed in a straight line and returns the first whose exact x, y and z and
	 * case-insensitive world name match, or null. Bed locations are whole block coordinates, so a
	 * clicked block's location matches.
	 */
	public static DeathBed getDeathbed(final Location loc) {

		for (UUID uuid : deathBeds.keySet()) {
			if (deathBeds.get(uuid).getLocation().getX() == loc.getX()
					&& deathBeds.get(uuid).getLocation().getY() == loc.getY()
					&& deathBeds.get(uuid).getLocation().getZ() == loc.getZ()
					&& deathBeds.get(uuid).getLocation().getWorld().getName().equalsIgnoreCase(loc.getWorld().getName())) {
				return deathBeds.get(uuid);
			}
		}
		return null;
	}

	public static boolean isDeathbed(final Location loc) {
		return getDeathbed(loc) != null;
	}

	/**
	 * Parses "count:unit" with h, m, d or s; "5:m" gives 300 and "2:d" gives 172800. An unknown
	 * unit gives 0. A missing colon throws ArrayIndexOutOfBoundsException, and a non-integer count
	 * throws NumberFormatException.
	 */
	public long convertToSeconds(String s) {
		
		final int base = Integer.parseInt(s.split(":")[0]);
		long real = 0;
		
		switch (s.split(":")[1]) {
			case "h":
				real = TimeUnit.HOURS.toSeconds(base);
				break;
			case "m":
				real = TimeUnit.MINUTES.toSeconds(base);
				break;
			case "d":
				real = TimeUnit.DAYS.toSeconds(base);
				break;
			case "s":
				real = base;
				break;
		}
		
		return real;
	}
	
	public void initConfig() {
		
		safePeriod = convertToSeconds(getConfig().getString("safePeriod"));
		deathBedTime = convertToSeconds(getConfig().getString("deathBedTime"));
		deathBedCooldown = convertToSeconds(getConfig().getString("deathBedCooldown"));
		deathBedSize = getConfig().getLong("deathBedSize");
		
	}

	public static DeathBeds getInstance() {
		return instance;
	}
}
