// Stand-in for the Bukkit API: loads and enables plug-ins, and passes events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Consumer<Event>> handlers = new ArrayList<Consumer<Event>>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Loads the plug-in in a jar or a classes folder by its plugin.yml, registers its commands and
	 * permissions, and enables it. Its classes come from its own file first, so that each server
	 * has its own copy of them.
	 */
	public Plugin loadPlugin(File file) {
		Server server = Bukkit.getServer();
		try {
			URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					synchronized (getClassLoadingLock(name)) {
						Class<?> loaded = findLoadedClass(name);
						if (loaded != null) {
							return loaded;
						}
						try {
							return findClass(name);
						} catch (ClassNotFoundException e) {
							return super.loadClass(name, resolve);
						}
					}
				}
			};
			Map<?, ?> yml;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				yml = new Yaml().load(in);
			}
			PluginDescriptionFile description = new PluginDescriptionFile(yml);
			for (Object command : ((Map<?, ?>) orEmpty(yml.get("commands"))).keySet()) {
				server.commands.put(command.toString().toLowerCase(), new Command(command.toString()));
			}
			for (Map.Entry<?, ?> permission : ((Map<?, ?>) orEmpty(yml.get("permissions"))).entrySet()) {
				server.permissions.put(permission.getKey().toString(), String.valueOf(((Map<?, ?>) permission.getValue()).get("default")));
			}
			JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(yml.get("main")), true, loader).newInstance();
			plugin.init(file, description, loader);
			plugins.put(description.getName(), plugin);
			server.print("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
			plugin.onEnable();
			return plugin;
		} catch (Exception e) {
			server.print("Could not load or enable " + file);
			e.printStackTrace(System.out);
			return null;
		}
	}

	private static Object orEmpty(Object map) {
		return map == null ? Collections.emptyMap() : map;
	}

	/** Registers each @EventHandler method of the listener for the events its parameter takes. */
	public void registerEvents(final Listener listener, final Plugin plugin) {
		for (final Method method : listener.getClass().getMethods()) {
			if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterTypes().length != 1) {
				continue;
			}
			handlers.add(event -> {
				if (!method.getParameterTypes()[0].isInstance(event)) {
					return;
				}
				try {
					method.invoke(listener, event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Bukkit.getServer().print("Could not pass event " + event.getEventName() + " to " + plugin.getDescription().getName());
					(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(System.out);
				}
			});
		}
	}

	/** Runs every handler that takes this event, in the order they were registered. */
	public void callEvent(Event event) {
		for (Consumer<Event> handler : handlers) {
			handler.accept(event);
		}
	}

}
