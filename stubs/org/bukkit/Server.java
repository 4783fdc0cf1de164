// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final Map<Runnable, long[]> timers = new LinkedHashMap<>();
	private long tick;

	public JavaPlugin load(File dataFolder) throws Exception {
		Map<String, Object> pluginYml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) pluginYml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, dataFolder);
		plugin.onEnable();
		return plugin;
	}

	public Server getPluginManager() { return this; }
	public Inventory createInventory(Object holder, int size, String title) { return new Inventory(size, title); }

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods()) {
			if (m.isAnnotationPresent(EventHandler.class)) {
				m.setAccessible(true);
				handlers.put(m, listener);
			}
		}
	}

	/**
	 * Runs handlers in registration order with no priorities, and rethrows a handler's exception,
	 * where Bukkit logs it and calls the rest.
	 */
	public void callEvent(Event event) {
		for (Map.Entry<Method, Listener> h : handlers.entrySet()) {
			if (h.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					h.getKey().invoke(h.getValue(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	public void schedule(Runnable task, long delay, long period) {
		timers.put(task, new long[] {tick + delay, period});
	}

	public void tick() {
		for (Map.Entry<Runnable, long[]> t : timers.entrySet()) {
			if (t.getValue()[0] <= tick) {
				t.getValue()[0] += t.getValue()[1];
				t.getKey().run();
			}
		}
		tick++;
	}
}
