/*
 * Fires the events the plugin listens to and checks which of them are cancelled and what pets.yml
 * holds afterwards.
 */
package me.zenrevio.safepet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

class ListenersTest extends ServerTest {
	
	@Test
	void protectedPetsTakeNoDamageAndOnlyTheOwnerUsesThem() throws Exception {
		start("Steve", "Alex");
		String wolf = protect("Steve", "WOLF");
		// Damage to a protected wolf is cancelled, while damage to an unprotected pig is not.
		assertPrints("EntityDamageEvent cancelled", "damage " + wolf);
		assertPrints("EntityDamageEvent not cancelled", "damage " + spawn("Steve", "PIG"));
		// A right click is cancelled for anyone but the owner and goes through for the owner.
		assertPrints("PlayerInteractEntityEvent cancelled", "Alex rightclick " + wolf);
		assertPrints("PlayerInteractEntityEvent not cancelled", "Steve rightclick " + wolf);
	}
	
	@Test
	void onlyOwnerAndMembersLeashAndLeashingSavesTheLocation() throws Exception {
		start("Steve", "Alex");
		String wolf = protect("Steve", "WOLF");
		// Teleporting the entity directly leaves pets.yml unchanged, so the saved x shows whether
		// a leash handler wrote it.
		entity(wolf).teleport(new Location(server.getWorld("world"), 30, 64, 0));
		assertPrints("PlayerLeashEntityEvent cancelled", "Alex leash " + wolf);
		// Even a refused leash saves the pet's position, x 30.
		assertEquals(30, yaml("plugins/SafePet/pets.yml").getDouble(wolf + ".last-known-location.x"));
		entity(wolf).teleport(new Location(server.getWorld("world"), 50, 64, 0));
		assertPrints("PlayerUnleashEntityEvent not cancelled", "Steve unleash " + wolf);
		assertPrints("PlayerUnleashEntityEvent cancelled", "Alex unleash " + wolf);
		// After both unleashes, the file holds x 50, the later position.
		assertEquals(50, yaml("plugins/SafePet/pets.yml").getDouble(wolf + ".last-known-location.x"));
	}
	
	@Test
	void tamingTellsHowToProtect() throws Exception {
		start("Steve");
		assertEquals("Steve: [SafePet] You have tamed a pet! Protect by typing '/safepet wand' and right clicking your pet!", run("Steve tame " + spawn("Steve", "WOLF")).get(0));
	}
	
	@Test
	void joiningOwnerUpdatesOwnerName() throws Exception {
		// Built the way an offline-mode server derives a UUID from a name, so it matches the
		// joining Steve. The record still holds the old name Stevie.
		String steve = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();
		write("plugins/SafePet/config.yml", "version: 1.2.2");
		write("plugins/SafePet/pets.yml", "pet:", "  id: rex", "  owner: " + steve, "  owner-name: Stevie");
		start("Steve");
		// Joining replaced the stored owner-name Stevie with Steve.
		assertEquals("Steve", yaml("plugins/SafePet/pets.yml").getString("pet.owner-name"));
	}
	
}
