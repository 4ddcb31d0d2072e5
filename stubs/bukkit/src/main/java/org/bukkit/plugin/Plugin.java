// Stand-in for the Bukkit API: a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;

public interface Plugin {

	PluginDescriptionFile getDescription();

	File getDataFolder();

	YamlConfiguration getConfig();

	void reloadConfig();

	Logger getLogger();

}
