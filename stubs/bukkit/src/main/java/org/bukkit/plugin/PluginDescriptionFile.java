// Stand-in for the Bukkit API: a plug-in's name and version, from its plugin.yml.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile {

	private final String name;
	private final String version;

	public PluginDescriptionFile(Map<?, ?> yml) {
		name = String.valueOf(yml.get("name"));
		version = String.valueOf(yml.get("version"));
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

}
