/*
 * Checks what enabling writes and logs on a first start, and what it changes when it finds an
 * older config and pet records.
 */
package me.zenrevio.safepet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {
	
	@Test
	void firstStartWritesConfigAndAnswers() throws Exception {
		start("Steve");
		// The update and metrics URLs point at port 1, so enabling logs only its own line.
		assertEquals(Arrays.asList("[SafePet] Enabling SafePet v1.2.2", "Steve joined the game"), server.output);
		// A first start writes the default config with max-pets 3.
		assertEquals(3, yaml("plugins/SafePet/config.yml").getInt("max-pets"));
		assertEquals(Arrays.asList("Steve: SafePet v1.2.2", "Steve: By ExampleDev", "Steve: Type '/safepet help' for a list of commands."), run("Steve /safepet"));
		// A line starting with a slash runs as the console, which is refused.
		assertPrints("CONSOLE: [SafePet] Only players can use SafePet.", "/safepet");
	}
	
	@Test
	void upgradeTurnsOffAutoUpdateAndAddsLocations() throws Exception {
		// A 1.2.1 config with auto-update on is raised to 1.2.2, and auto-update is turned off.
		write("plugins/SafePet/config.yml", "version: 1.2.1", "auto-update: true", "max-pets: 3");
		// The record pet has no location and must gain one. The record kept already has one with x
		// 12, which must be left as it is.
		write("plugins/SafePet/pets.yml", "pet:", "  id: '0'", "  owner: x", "  owner-name: Steve", "kept:", "  id: '1'", "  owner: x", "  owner-name: Steve", "  last-known-location:", "    world: world", "    x: 12.0");
		start();
		YamlConfiguration config = yaml("plugins/SafePet/config.yml");
		assertEquals("1.2.2", config.getString("version"));
		assertEquals(false, config.getBoolean("auto-update"));
		assertNotNull(yaml("plugins/SafePet/pets.yml").get("pet.last-known-location"));
		assertEquals(12, yaml("plugins/SafePet/pets.yml").getDouble("kept.last-known-location.x"));
	}
	
}
