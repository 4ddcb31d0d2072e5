/*
 * Drives /safepet subcommands through console lines on a fresh server for each test, then checks
 * the messages and the pets.yml records they leave. Players are joined by start and pets are made
 * by spawn or protect. run returns only the lines printed by its own arguments, so each assertion
 * sees just the output of its own commands.
 */
package me.zenrevio.safepet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {
	
	@Test
	void helpListsEveryCommandAndUnknownIsRefused() throws Exception {
		start("Steve");
		List<String> help = run("Steve /safepet help");
		// Help prints twelve lines. Index 2 is the members entry, whose usage shows the aliases in
		// parentheses and the choices joined by a colon.
		assertEquals(12, help.size());
		assertEquals("Steve: /safepet (members m) <add:remove> <id> <playerName> - Manage the members of your pet", help.get(2));
		// An unknown subcommand gets a single refusal line and nothing else.
		assertPrints("Steve: [SafePet] Could not find command.", "Steve /safepet fly");
	}
	
	@Test
	void wandProtectsOnlyTameableUnprotectedPets() throws Exception {
		start("Steve");
		String pig = spawn("Steve", "PIG");
		String wolf = spawn("Steve", "WOLF");
		// The wand command itself prints nothing. A pig can't be protected, so the right click is
		// refused and the event is left uncancelled.
		assertEquals(Arrays.asList("Steve: [SafePet] You may not protect this type of animal.", "PlayerInteractEntityEvent not cancelled"), run("Steve /safepet wand", "Steve rightclick " + pig));
		// The wand is still held after the refusal and now protects the wolf. The first protected
		// pet gets id 0, and the click is cancelled.
		assertEquals(Arrays.asList("Steve: [SafePet] You have protected this pet!", "Steve: [SafePet] Type '/safepet id 0 <newId>' to change your pet's id.", "PlayerInteractEntityEvent cancelled"), run("Steve rightclick " + wolf));
		YamlConfiguration pets = yaml("plugins/SafePet/pets.yml");
		assertEquals("0", pets.getString(wolf + ".id"));
		assertEquals("Steve", pets.getString(wolf + ".owner-name"));
		// A new record has an empty member list, and its saved location is where the pet spawned,
		// at the player's join height of 64.
		assertEquals(Arrays.asList(), pets.get(wolf + ".members"));
		assertEquals(64, pets.getDouble(wolf + ".last-known-location.y"));
		// Clicking an already protected pet is refused on the first line.
		assertEquals("Steve: [SafePet] This pet is already protected.", run("Steve /safepet wand", "Steve rightclick " + wolf).get(0));
	}
	
	@Test
	void wandKeepsMaxPetsAndEnabledWorlds() throws Exception {
		start("Steve", "Carl");
		protect("Steve", "WOLF");
		protect("Steve", "HORSE");
		String rabbit = spawn("Steve", "RABBIT");
		run("Steve /safepet wand");
		// Lowering max-pets to 1 and enabling only the world named world take effect after the
		// operator's reload. Moving Carl to nether puts him in a world that is not listed.
		write("plugins/SafePet/config.yml", "version: 1.2.2", "max-pets: 1", "use-enabled-worlds: true", "enabled-worlds: [world]");
		run("op Carl", "Carl /safepet reload", "move Carl nether 0 64 0");
		// Two pets already pass the lowered limit.
		assertEquals("Steve: [SafePet] You have reached the maximum amount of protections, 1.", run("Steve rightclick " + rabbit).get(0));
		// With two pets against a limit of 1, the wand command itself is refused as well as the
		// click.
		assertPrints("Steve: [SafePet] You have reached the maximum amount of protections, 1.", "Steve /safepet wand");
		// Carl has no pets, so only the world check can refuse him.
		assertPrints("Carl: [SafePet] You can't protect pets in this world.", "Carl /safepet wand");
	}
	
	@Test
	void listShowsOwnPetsAndOthersOnlyToOperators() throws Exception {
		start("Steve", "Alex", "Carl");
		protect("Steve", "WOLF");
		// Each pet is listed by its id under the owner's name.
		assertEquals(Arrays.asList("Steve: Steve's Pets:", "Steve: - 0"), run("Steve /safepet list"));
		// A non-operator who names another player is refused and then shown their own list, which
		// is empty.
		assertEquals(Arrays.asList("Alex: [SafePet] You may not view others' pets.", "Alex: Alex's Pets:"), run("Alex /safepet list Steve"));
		// An operator may view other players' pets. The heading repeats the name as typed, in
		// lower case, and Steve's pet is still found.
		assertEquals(Arrays.asList("Carl: steve's Pets:", "Carl: - 0"), run("op Carl", "Carl /safepet list steve"));
	}
	
	@Test
	void setIdChecksLengthAndTakenIds() throws Exception {
		start("Steve");
		protect("Steve", "WOLF");
		protect("Steve", "HORSE");
		// An id that no pet has is refused before any other check.
		assertPrints("Steve: A pet with that ID doesn't exist.", "Steve /safepet id 7 rex");
		assertPrints("Steve: You need more arguments.", "Steve /safepet id 0");
		// "ninechars" has nine characters, which the default length limit refuses.
		assertPrints("Steve: Your new ID is too long.", "Steve /safepet id 0 ninechars");
		// Id 1 belongs to the horse, so it can't be taken by the wolf.
		assertPrints("Steve: There already is a pet with that id.", "Steve /safepet id 0 1");
		assertPrints("Steve: Set your pet's ID.", "Steve /safepet id 0 Rex");
		// The renamed wolf shows as Rex, still ahead of the horse.
		assertEquals(Arrays.asList("Steve: Steve's Pets:", "Steve: - Rex", "Steve: - 1"), run("Steve /safepet list"));
	}
	
	@Test
	void othersPetsNeedManageothers() throws Exception {
		start("Steve", "Alex", "Carl");
		protect("Steve", "WOLF");
		// Each command words its refusal in its own way, some with the prefix and some without.
		assertPrints("Alex: You don't own that pet.", "Alex /safepet id 0 rex");
		assertPrints("Alex: [SafePet] You don't own that pet.", "Alex /safepet tp 0");
		assertPrints("Alex: [SafePet] You don't have access to that pet.", "Alex /safepet info 0");
		assertPrints("Alex: [SafePet] You do not own that pet.", "Alex /safepet members add 0 Alex");
		// An operator passes the ownership check and renames Steve's pet.
		assertPrints("Carl: Set your pet's ID.", "op Carl", "Carl /safepet id 0 rex");
	}
	
	@Test
	void teleportsMoveThePetOrThePlayerAndSaveTheLocation() throws Exception {
		start("Steve");
		String wolf = protect("Steve", "WOLF");
		// tp moves the pet to the player at x 100, z 40 and writes the new x to pets.yml.
		assertPrints("Steve: [SafePet] Teleported pet to you.", "move Steve world 100 64 40", "Steve /safepet tp 0");
		assertEquals(100, entity(wolf).getLocation().getX());
		assertEquals(100, yaml("plugins/SafePet/pets.yml").getDouble(wolf + ".last-known-location.x"));
		assertPrints("Steve: [SafePet] Teleported to your pet.", "move Steve world -300 70 5", "Steve /safepet tpto 0");
		// tpto moves the player back to the pet, which is still at z 40 from the earlier tp.
		assertEquals(40, entity("Steve").getLocation().getZ());
		// The player is now in a different world from the pet, and the teleport is reported as
		// failed.
		assertPrints("Steve: [SafePet] Failed to teleport your pet.", "move Steve other 0 64 0", "Steve /safepet tp 0");
	}
	
	@Test
	void unprotectNeedsOwnerOrBypass() throws Exception {
		start("Steve", "Alex", "Carl");
		String wolf = protect("Steve", "WOLF");
		protect("Steve", "HORSE");
		assertPrints("Alex: [SafePet] You don't own that pet.", "Alex /safepet unprotect 0");
		// up is an alias of unprotect, and an operator may unprotect a pet it doesn't own.
		assertPrints("Carl: [SafePet] You unprotected a pet.", "op Carl", "Carl /safepet up 0");
		assertFalse(yaml("plugins/SafePet/pets.yml").contains(wolf));
		// Once its record is removed, the wolf takes damage again.
		assertPrints("EntityDamageEvent not cancelled", "damage " + wolf);
		// One record is left, and id 1 is taken.
		assertEquals("Steve: [SafePet] Type '/safepet id 2 <newId>' to change your pet's id.", run("Steve /safepet wand", "Steve rightclick " + spawn("Steve", "RABBIT")).get(1));
	}
	
	@Test
	void reloadRereadsConfigForOperators() throws Exception {
		start("Steve", "Carl");
		protect("Steve", "WOLF");
		// max-id-length 2 makes a three-letter id too long, but only after the operator's reload.
		write("plugins/SafePet/config.yml", "version: 1.2.2", "max-id-length: 2");
		// Reload is refused for a non-operator.
		assertPrints("Steve: [SafePet] You don't have permission to do this.", "Steve /safepet reload");
		assertPrints("Carl: [SafePet] Reloaded Config.", "op Carl", "Carl /safepet reload");
		assertPrints("Steve: Your new ID is too long.", "Steve /safepet id 0 abc");
	}
	
	@Test
	void idWandTellsThePetsId() throws Exception {
		start("Steve");
		String wolf = protect("Steve", "WOLF");
		String pig = spawn("Steve", "PIG");
		// getid hands out an id wand with one line. On a pet without a record, the wand says so
		// and leaves the event uncancelled.
		assertEquals(Arrays.asList("Steve: [SafePet] Right click a pet with the wand to get its ID.", "Steve: [SafePet] This pet is not protected.", "PlayerInteractEntityEvent not cancelled"), run("Steve /safepet getid", "Steve rightclick " + pig));
		// On a protected pet, the wand shows the id and cancels the click.
		assertEquals(Arrays.asList("Steve: [SafePet] This pet's id is 0", "PlayerInteractEntityEvent cancelled"), run("Steve rightclick " + wolf));
		// The wand is used up.
		assertPrints("PlayerInteractEntityEvent not cancelled", "Steve rightclick " + wolf);
	}
	
}
