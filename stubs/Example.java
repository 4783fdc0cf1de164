// Stand-in for the Minecraft server: runs the plugin once, as a server would.
import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;

public class Example {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("target/server/plugins/DeathBeds"));
		World world = new World("world");
		Player steve = new Player("Steve", new Location(world, 10.3, 64, -5.7), "deathbeds.spawn", "deathbeds.open");
		List<ItemStack> drops = new ArrayList<>();
		for (int i = 1; i <= 40; i++) {
			drops.add(new ItemStack(Material.STONE, i));
		}
		server.callEvent(new PlayerDeathEvent(steve, drops));
		System.out.println("Steve dies at (10.3, 64, -5.7) with 40 stacks: (10, 65, -6) is "
				+ world.getBlockAt(10, 65, -6).getType() + ", " + world.getGround().size() + " stacks fall");
		for (Player p : new Player[] {steve, new Player("Alex", null, "deathbeds.open")}) {
			server.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(10, 65, -6)));
			Inventory inv = p.getOpenInventory();
			System.out.println(p.getName() + " right-clicks it: " + (inv == null ? "nothing opens"
					: inv.getTitle() + " opens, " + Arrays.stream(inv.getContents()).filter(i -> i != null).count() + " stacks"));
		}
	}
}
