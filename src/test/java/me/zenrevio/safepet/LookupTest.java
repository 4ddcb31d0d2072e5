/*
 * Checks the commands that look up players through the profile service: adding and removing
 * members, handing a pet to a new owner, and showing a pet's info.
 */
package me.zenrevio.safepet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LookupTest extends ServerTest {
	
	@Test
	void membersMayUseThePetUntilRemoved() throws Exception {
		start("Steve", "Alex");
		String wolf = protect("Steve", "WOLF");
		// Alex is found through the profile service and added as a member.
		assertPrints("Steve: [SafePet] Added Member.", "Steve /safepet members add 0 Alex");
		// A member may right click and leash the pet.
		assertPrints("PlayerInteractEntityEvent not cancelled", "Alex rightclick " + wolf);
		assertPrints("PlayerLeashEntityEvent not cancelled", "Alex leash " + wolf);
		// m is an alias of members, and removal matches the name in any case, so alex removes
		// Alex.
		assertPrints("Steve: [SafePet] Removed member.", "Steve /safepet m remove 0 alex");
		// Once removed, Alex's right click is cancelled again.
		assertPrints("PlayerInteractEntityEvent cancelled", "Alex rightclick " + wolf);
	}
	
	@Test
	void removingFromAPetWithoutMembersAnswers() throws Exception {
		write("plugins/SafePet/config.yml", "version: 1.2.2");
		// This record has no members key at all.
		write("plugins/SafePet/pets.yml", "pet:", "  id: rex", "  owner: x", "  owner-name: Steve");
		start("Carl");
		// Removing from such a record still answers as removed. The base class's stop fails the
		// test if the command threw.
		assertPrints("Carl: [SafePet] Removed member.", "op Carl", "Carl /safepet members remove rex Carl");
	}
	
	@Test
	void unknownNamesAreRefused() throws Exception {
		start("Steve");
		protect("Steve", "WOLF");
		// Nobody has not joined, so the profile service returns an empty array and both commands
		// refuse.
		assertPrints("Steve: [SafePet] A player with that name doesn't exist.", "Steve /safepet members add 0 Nobody");
		assertPrints("Steve: A player with that name doesn't exist.", "Steve /safepet owner 0 Nobody");
	}
	
	@Test
	void changeOwnerHandsThePetOver() throws Exception {
		start("Steve", "Alex");
		protect("Steve", "WOLF");
		// After the transfer, Alex lists the pet and Steve no longer owns it.
		assertPrints("Steve: Transfered ownership.", "Steve /safepet owner 0 Alex");
		assertEquals(Arrays.asList("Alex: Alex's Pets:", "Alex: - 0"), run("Alex /safepet list"));
		assertPrints("Steve: You do not own that pet.", "Steve /safepet owner 0 Steve");
	}
	
	@Test
	void infoNamesOwnerAndMembers() throws Exception {
		start("Steve", "Alex", "Carl");
		protect("Steve", "WOLF");
		// With no members, info prints None.
		assertEquals(Arrays.asList("Steve: ID: 0", "Steve: Owner: Steve", "Steve: Members: None"), run("Steve /safepet info 0"));
		run("Steve /safepet members add 0 Alex", "Steve /safepet members add 0 Carl");
		// A member may view the info. Members are listed in the order they were added, separated
		// by commas.
		assertEquals(Arrays.asList("Alex: ID: 0", "Alex: Owner: Steve", "Alex: Members: Alex, Carl"), run("Alex /safepet info 0"));
	}
	
}
