// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> map;

	public ConfigurationSection(Map<String, Object> map) { this.map = map; }
	public Map<String, Object> getValues() { return map; }
	/**
	 * deep is ignored; Bukkit also lists nested paths when it is true.
	 */
	public Set<String> getKeys(boolean deep) { return map.keySet(); }
	/**
	 * A number here throws ClassCastException; Bukkit returns its text.
	 */
	public String getString(String path) { return (String) get(path); }

	public long getLong(String path) {
		return get(path) instanceof Number ? ((Number) get(path)).longValue() : 0;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map ? new ConfigurationSection((Map<String, Object>) get(path)) : null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> m = map;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			m = (Map<String, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		m.put(keys[keys.length - 1], value);
	}

	private Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
}
