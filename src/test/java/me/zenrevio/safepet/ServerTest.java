package me.zenrevio.safepet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads and enables SafePet from target/classes in the stand-in server, in a fresh folder, and runs
 * console lines in it.
 */
abstract class ServerTest {
	
	@TempDir
	File dir;
	Server server;
	
	@BeforeEach
	void pointAtThisMachine(){
		// Nothing listens on port 1, so the update check and metrics fail at once unless a test points them elsewhere.
		System.setProperty("safepet.update-url", "http://127.0.0.1:1/");
		System.setProperty("safepet.metrics-url", "http://127.0.0.1:1/");
	}
	
	/**
	 * No handler or command may have thrown.
	 */
	@AfterEach
	void stop(){
		if(server != null){
			server.stop();
			for(String line : server.output){
				assertEquals(false, line.startsWith("Could not") || line.startsWith("Unhandled"), line);
			}
		}
	}
	
	void start(String... players) throws IOException {
		server = new Server(dir, 0);
		System.setProperty("safepet.profiles-url", "http://127.0.0.1:" + server.getProfilePort() + "/profiles");
		System.setProperty("safepet.session-url", "http://127.0.0.1:" + server.getProfilePort() + "/session/");
		server.getPluginManager().loadPlugin(new File("target/classes"));
		for(String player : players){
			run("join " + player);
		}
	}
	
	/**
	 * Returns what the lines printed.
	 */
	List<String> run(String... lines){
		int from = server.output.size();
		for(String line : lines){
			server.run(line);
		}
		return new ArrayList<String>(server.output.subList(from, server.output.size()));
	}
	
	void assertPrints(String expected, String... lines){
		assertEquals(Collections.singletonList(expected), run(lines));
	}
	
	/**
	 * Spawns an entity at the player and returns its UUID.
	 */
	String spawn(String player, String type){
		String line = run("spawn " + player + " " + type).get(0);
		return line.substring(line.lastIndexOf(' ') + 1);
	}
	
	/**
	 * The player protects a new pet of that type with the wand; returns its UUID.
	 */
	String protect(String player, String type){
		String pet = spawn(player, type);
		run(player + " /safepet wand", player + " rightclick " + pet);
		return pet;
	}
	
	Entity entity(String name){
		for(Entity entity : server.entities){
			if(entity.getUniqueId().toString().equals(name) || entity instanceof Player && ((Player) entity).getName().equals(name)){
				return entity;
			}
		}
		return null;
	}
	
	YamlConfiguration yaml(String path){
		return YamlConfiguration.loadConfiguration(new File(dir, path));
	}
	
	void write(String path, String... lines) throws IOException {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}
	
}
