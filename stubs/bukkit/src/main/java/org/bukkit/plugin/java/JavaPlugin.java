// Stand-in for the Bukkit API: the base of a plug-in written in Java, with its files, config and log.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private File file;
	private File dataFolder;
	private PluginDescriptionFile description;
	private URLClassLoader loader;
	private Logger logger;
	private YamlConfiguration config;

	/** Called by the plug-in manager before onEnable. */
	public final void init(File file, PluginDescriptionFile description, URLClassLoader loader) {
		this.file = file;
		this.description = description;
		this.loader = loader;
		dataFolder = new File(Bukkit.getServer().getPluginsFolder(), description.getName());
		logger = new Logger(description.getName(), null) {
			@Override
			public void log(LogRecord record) {
				Bukkit.getServer().print("[" + getName() + "] " + record.getMessage());
			}
		};
	}

	public void onEnable() {
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	/** The plug-in's jar, or its classes folder. */
	public File getFile() {
		return file;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	public Command getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}

	@Override
	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	@Override
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}

	/** Copies config.yml out of the plug-in's jar, unless it is already in the data folder. */
	public void saveDefaultConfig() {
		File target = new File(dataFolder, "config.yml");
		if (target.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = loader.findResource("config.yml").openStream()) {
			Files.copy(in, target.toPath());
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}

}
