// Stand-in for a Bukkit server: worlds, players and entities, the plug-ins in plugins/, a console
// read from standard input and a profile service that answers name and UUID look-ups.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerUnleashEntityEvent;
import org.bukkit.plugin.PluginManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * In Bukkit, Server is an interface that a server implementation provides; here it is a class with
 * public fields and console-line handling that Bukkit doesn't have.
 */
public class Server {

	/** Every line printed: the log, and each message a player or the console receives. */
	public final List<String> output = Collections.synchronizedList(new ArrayList<String>());
	public final Map<String, Command> commands = new HashMap<String, Command>();
	/** Permission name to its default from plugin.yml: "true" holds for everyone, any other for operators. */
	public final Map<String, String> permissions = new HashMap<String, String>();
	public final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, World> worlds = new HashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = message -> print("CONSOLE: " + message);
	private final File root;
	private final HttpServer profiles;

	public Server(File root, int profilePort) throws IOException {
		this.root = root;
		Bukkit.setServer(this);
		world("world");
		profiles = HttpServer.create(new InetSocketAddress("127.0.0.1", profilePort), 0);
		profiles.createContext("/profiles", this::profiles);
		profiles.createContext("/session/", this::session);
		profiles.start();
	}

	public static void main(String[] args) throws IOException {
		Server server = new Server(new File("."), args.length > 0 ? Integer.parseInt(args[0]) : 0);
		server.print("Profile service on 127.0.0.1:" + server.getProfilePort());
		File[] jars = server.getPluginsFolder().listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			for (File jar : jars) {
				server.getPluginManager().loadPlugin(jar);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.run(line)) {
		}
		server.stop();
	}

	public int getProfilePort() {
		return profiles.getAddress().getPort();
	}

	public File getPluginsFolder() {
		return new File(root, "plugins");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Prints a line without its colour codes. */
	public void print(String line) {
		line = line.replaceAll("\u00a7.", "");
		output.add(line);
		System.out.println(line);
	}

	/**
	 * Only the profile service is stopped and no plugin is disabled, unlike a Bukkit server's
	 * shutdown, which disables its plugins.
	 */
	public void stop() {
		profiles.stop(0);
	}

	/** Runs one console line; false once the server should stop. */
	public boolean run(String line) {
		line = line.trim();
		String[] w = line.split("\\s+");
		try {
			if (w[0].isEmpty()) {
				return true;
			} else if (w[0].equals("stop")) {
				return false;
			} else if (w[0].equals("join")) {
				join(w[1]);
			} else if (w[0].equals("op")) {
				player(w[1]).setOp(true);
			} else if (w[0].equals("move")) {
				player(w[1]).teleport(new Location(world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
			} else if (w[0].equals("spawn")) {
				LivingEntity entity = new LivingEntity(UUID.randomUUID(), EntityType.valueOf(w[2].toUpperCase()), player(w[1]).getLocation());
				entities.add(entity);
				print("Spawned " + entity.getType() + " " + entity.getUniqueId());
			} else if (w[0].equals("hold")) {
				player(w[1]).getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
			} else if (w[0].equals("damage")) {
				report(new EntityDamageEvent(entity(w[1])));
			} else if (w[0].startsWith("/")) {
				dispatch(console, line.substring(1));
			} else if (w[1].startsWith("/")) {
				dispatch(player(w[0]), line.substring(line.indexOf('/') + 1));
			} else if (w[1].equals("rightclick")) {
				report(new PlayerInteractEntityEvent(player(w[0]), entity(w[2])));
			} else if (w[1].equals("tame")) {
				report(new EntityTameEvent(entity(w[2]), player(w[0])));
			} else if (w[1].equals("leash")) {
				report(new PlayerLeashEntityEvent(entity(w[2]), player(w[0])));
			} else if (w[1].equals("unleash")) {
				report(new PlayerUnleashEntityEvent(entity(w[2]), player(w[0])));
			} else {
				print("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			print("Could not run the line '" + line + "': " + e);
		}
		return true;
	}

	/** Runs "NAME ARGS…" as the sender's command. */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ");
		Command command = getPluginCommand(parts[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (RuntimeException e) {
			print("Unhandled exception executing command '" + commandLine + "'");
			e.printStackTrace(System.out);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	private void join(String name) {
		Player player = players.get(name);
		if (player == null) {
			player = new Player(name, new Location(world("world"), 0, 64, 0));
			players.put(name, player);
			entities.add(player);
		}
		player.getLocation().getChunk().load();
		print(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	private void report(Event event) {
		pluginManager.callEvent(event);
		// Every event here answers isCancelled, unlike Bukkit, where only events that implement
		// Cancellable have it, so an event such as a join reports not cancelled.
		print(event.getEventName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
	}

	private World world(String name) {
		World world = worlds.get(name);
		if (world == null) {
			world = new World(name);
			worlds.put(name, world);
		}
		return world;
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " has joined");
		}
		return player;
	}

	private Entity entity(String uuid) {
		for (Entity entity : entities) {
			if (entity.getUniqueId().toString().equals(uuid)) {
				return entity;
			}
		}
		throw new IllegalArgumentException("no entity " + uuid);
	}

	/** Profile look-up by names: a JSON array of names in, an array of {id, name} out. */
	private void profiles(HttpExchange exchange) throws IOException {
		JsonArray found = new JsonArray();
		for (JsonElement name : JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonArray()) {
			for (Player player : players.values()) {
				if (player.getName().equalsIgnoreCase(name.getAsString())) {
					found.add(profile(player));
				}
			}
		}
		reply(exchange, 200, found.toString());
	}

	/** Profile look-up by a UUID without dashes: {id, name}, or 204 for an unknown UUID. */
	private void session(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring("/session/".length());
		for (Player player : players.values()) {
			if (player.getUniqueId().toString().replace("-", "").equals(id)) {
				reply(exchange, 200, profile(player).toString());
				return;
			}
		}
		reply(exchange, 204, null);
	}

	private static JsonObject profile(Player player) {
		JsonObject profile = new JsonObject();
		profile.addProperty("id", player.getUniqueId().toString().replace("-", ""));
		profile.addProperty("name", player.getName());
		return profile;
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

}
