/*
 * Runs the mod once outside a game: a survival player in an overworld level places two stones,
 * activates each with a rift shard, then uses the first stone, and every chat line plus the
 * player's final position is printed.
 */
import com.bellarel.cinematicwaystones.ModBlocks;
import com.bellarel.cinematicwaystones.ModItems;
import com.bellarel.cinematicwaystones.RiftStones;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// Plays the host's part through the stand-in: loads the mod, places two rift stones, activates both, travels.
public class RiftStonesExample {
	public static void main(String[] args) throws Exception {
		// Comes first because every RegistryObject read below belongs to the registers this call
		// sets up.
		FMLJavaModLoadingContext.loadMod(RiftStones.class);
		ServerPlayer player = new ServerPlayer(new ServerLevel(new MinecraftServer(), "minecraft:overworld"));
		BlockPos first = new BlockPos(0, 64, 0), second = new BlockPos(10, 64, -3);

		// Two stones in one stack, one used per placement, so both clicks place a stone.
		player.mainHand = new ItemStack(ModBlocks.RIFT_STONE.get(), 2);
		player.rightClick(first);
		player.rightClick(second);
		player.mainHand = new ItemStack(ModItems.RIFT_SHARD.get(), 2);
		// The first stone waits for a partner and the second links to it, each using one shard.
		player.rightClick(first);
		player.rightClick(second);
		// Both stones are linked by now, so this click moves the player onto the second stone.
		player.rightClick(first);

		player.messages.stream().map(Component::getString).forEach(System.out::println);
		System.out.println("Player at " + player.x + ", " + player.y + ", " + player.z);
	}
}
