/*
 * Exercises the DeathBeds plugin end to end on the in-memory Server and World. Before each test
 * the server loads the plugin named in plugin.yml into a temporary data folder. Each test then
 * fires PlayerDeathEvent and PlayerInteractEvent by hand and checks blocks, the ground list, bed
 * inventories, the plugin's static settings and bed map, and the saved config.yml. The helpers fix
 * the layout: player() stands everyone on one spot, die() builds numbered stone stacks, and
 * click() reads back the inventory a player last opened. Several tests change DeathBeds statics
 * partway through to switch a rule off, so the order of steps inside a test matters.
 */
package io.bitbucket.martin_carrasco.deathbeds;

import static org.bukkit.event.block.Action.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class DeathBedsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Server server = new Server();
	private final World world = new World("world");
	/**
	 * Players from player() stand at (10.3, 64, -5.7), which floors to block (10, 64, -6); the
	 * tests expect a death there to place the bed one block up, on this block.
	 */
	private final Block carpet = world.getBlockAt(10, 65, -6);
	private List<ItemStack> drops;

	@Before
	public void enable() throws Exception {
		// Enabling copies config.yml into the temporary folder and, as the first test checks, sets
		// the four static settings from it, so values a test changes are set again before the next
		// test.
		server.load(folder.getRoot());
	}

	private Player player(String name, String... permissions) {
		return new Player(name, new Location(world, 10.3, 64, -5.7), permissions);
	}

	// returns all stacks; drops keeps what is left to the server
	private List<ItemStack> die(Player p, int stacks) {
		// Amounts 1 to n give each stack its own amount; ItemStack defines no equals, so the later
		// list asserts compare these exact objects in this order.
		drops = new ArrayList<>();
		for (int i = 1; i <= stacks; i++) {
			drops.add(new ItemStack(Material.STONE, i));
		}
		List<ItemStack> all = new ArrayList<>(drops);
		server.callEvent(new PlayerDeathEvent(p, drops));
		return all;
	}

	private Inventory click(Player p, Action action, Block block) {
		server.callEvent(new PlayerInteractEvent(p, action, block));
		// Null means nothing has opened. Player never clears its open inventory, so an assertNull
		// only proves something while that player has opened nothing earlier in the test.
		return p.getOpenInventory();
	}

	@Test
	public void enableCopiesConfigAndReadsEverySetting() {
		assertTrue(new File(folder.getRoot(), "config.yml").exists());
		assertEquals(Arrays.asList(27L, 30L, 7200L, 600L), Arrays.asList(DeathBeds.deathBedSize, DeathBeds.safePeriod, DeathBeds.deathBedTime, DeathBeds.deathBedCooldown));
		assertEquals(86400, DeathBeds.getInstance().convertToSeconds("1:d"));
		// An unknown unit such as w is expected to give 0 rather than an error.
		assertEquals(0, DeathBeds.getInstance().convertToSeconds("3:w"));
	}

	@Test
	public void deathKeepsDeathBedSizeStacksInACarpetBedAndDropsTheRest() throws Exception {
		Player steve = player("Steve", "deathbeds.spawn");
		List<ItemStack> all = die(steve, 40);
		assertEquals(Material.CARPET, carpet.getType());
		Inventory bed = DeathBeds.getDeathbed(carpet.getLocation()).getInventory();
		assertEquals("Steve Deathbed", bed.getTitle());
		// With 40 stacks and a size of 27, the slots must hold stacks 1 to 27 (indices 0 to 26),
		// and the other 13 must lie on the ground, leaving drops empty.
		assertEquals(all.subList(0, 27), Arrays.asList(bed.getContents()));
		assertEquals(all.subList(27, 40), world.getGround());
		assertTrue(drops.isEmpty());
		// Saving must write the owner's UUID as a key into config.yml.
		assertTrue(new String(Files.readAllBytes(new File(folder.getRoot(), "config.yml").toPath())).contains(steve.getUniqueId() + ": "));
	}

	@Test
	public void deathRulesForFewStacksCooldownAndPermission() {
		Player steve = player("Steve", "deathbeds.spawn");
		die(steve, 3);
		DeathBed bed = DeathBeds.getDeathbed(carpet.getLocation());
		assertTrue(drops.isEmpty() && world.getGround().isEmpty());
		// A second death inside the 600 second cooldown must keep no items and make no new bed.
		die(steve, 2);
		assertEquals(2, drops.size());
		assertEquals(Arrays.asList(bed), new ArrayList<>(DeathBeds.deathBeds.values()));
		// Cleared so the next assert shows whether a carpet gets placed; Guest lacks
		// deathbeds.spawn, so its one stack must stay in drops.
		carpet.setType(Material.AIR);
		die(player("Guest", "deathbeds.open"), 1);
		assertEquals(1, drops.size());
		assertEquals(Material.AIR, carpet.getType());
	}

	@Test
	public void rightClickOpensTheClickedBedForOwnerOthersAfterSafePeriodAndOverride() {
		Player steve = player("Steve", "deathbeds.spawn", "deathbeds.open");
		Player alex = new Player("Alex", new Location(world, 0, 64, 0), "deathbeds.spawn", "deathbeds.open");
		Player op = player("Op", "deathbeds.override");
		die(steve, 1);
		die(alex, 1);
		Inventory bed = DeathBeds.getDeathbed(carpet.getLocation()).getInventory();
		assertNull(click(steve, LEFT_CLICK_BLOCK, carpet));
		assertSame(bed, click(steve, RIGHT_CLICK_BLOCK, carpet));
		// Alex is not the owner, and the 30 second safe period has not run out.
		assertNull(click(alex, RIGHT_CLICK_BLOCK, carpet));
		world.getBlockAt(3, 65, 3).setType(Material.CARPET);
		// A carpet with no bed behind it opens nothing, even with override; this is checked before
		// Op opens anything, since the open inventory sticks.
		assertNull(click(op, RIGHT_CLICK_BLOCK, world.getBlockAt(3, 65, 3)));
		assertSame(bed, click(op, RIGHT_CLICK_BLOCK, carpet));
		// With no safe period left, other players who hold deathbeds.open may open the bed.
		DeathBeds.safePeriod = 0;
		assertSame(bed, click(alex, RIGHT_CLICK_BLOCK, carpet));
	}

	@Test
	public void expiredBedsGiveBackTheBlockAndNoLongerOpen() {
		Location at = new Location(world, 10.3, 64, -5.7);
		Player steve = new Player("Steve", at, "deathbeds.spawn", "deathbeds.open");
		die(steve, 1);
		// A zero cooldown lets the second death make a second bed.
		DeathBeds.deathBedCooldown = 0;
		// Player keeps this same Location and getLocation clones it, so moving it moves Steve to
		// (0.3, 64, -0.7), away from the first bed.
		at.add(-10, 0, 5);
		die(steve, 1);
		DeathBeds.deathBedTime = 0;
		// With a zero bed time, one tick runs any timer due at tick 0, and that must remove both
		// beds and turn the carpet back to air.
		server.tick();
		assertEquals(Material.AIR, carpet.getType());
		assertTrue(DeathBeds.deathBeds.isEmpty());
		assertNull(click(steve, RIGHT_CLICK_BLOCK, carpet));
	}
}
