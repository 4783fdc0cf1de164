// Stand-in for the Minecraft server's Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private Server server;
	private File configFile;
	private ConfigurationSection config;

	public void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public Server getServer() { return server; }
	public void onEnable() {}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath()));
		}
	}

	/**
	 * Attaches no jar defaults, and a missing file throws, where Bukkit gives an empty config
	 * backed by those defaults.
	 */
	public ConfigurationSection getConfig() {
		if (config == null) {
			config = new ConfigurationSection(new Yaml().load(io(() -> new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8))));
		}
		return config;
	}

	public void saveConfig() {
		io(() -> Files.write(configFile.toPath(), new Yaml().dump(getConfig().getValues()).getBytes(StandardCharsets.UTF_8)));
	}

	private static <T> T io(Callable<T> call) {
		try {
			return call.call();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
