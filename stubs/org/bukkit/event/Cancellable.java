// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();
	void setCancelled(boolean cancel);
}
