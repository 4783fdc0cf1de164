/*
 * Cancellable event for a player opening a deathbed. The constructor opens the bed's inventory
 * when canOpen allows it or the player has deathbeds.override. This happens before the event
 * reaches callEvent.
 */
package io.bitbucket.martin_carrasco.deathbeds;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerOpenDeathbedEvent extends Event implements Cancellable {

	/**
	 * One static HandlerList shared by every instance, as Bukkit's event system requires, and
	 * returned by getHandlers.
	 */
	private static final HandlerList handlers = new HandlerList();
	private final Player p;
	private final DeathBed db;
	
	private boolean cancelled = false;
	
	public PlayerOpenDeathbedEvent(final DeathBed db, final Player p) {
		this.p = p;
		this.db = db;
		if (db.canOpen(p)) {
			if (!cancelled) {
				p.openInventory(db.getInventory());
			}
		} else if (p.hasPermission("deathbeds.override")) {
			if (!cancelled) {
				p.openInventory(db.getInventory());
			}
		}
	}

	public Player getPlayer() {
		return p;
	}

	public DeathBed getDeathBed() {
		return db;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean bool) {
		this.cancelled = bool;
	}
}
