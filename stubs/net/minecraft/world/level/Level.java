// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level implements BlockGetter {
	// A sound played or a particle added, where it happened.
	public record Event(Object what, double x, double y, double z) {
	}

	private final boolean clientSide;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private long gameTime;
	public final List<Player> players = new ArrayList<>();
	public final List<Event> sounds = new ArrayList<>(), particles = new ArrayList<>();
	public final List<ItemStack> popped = new ArrayList<>();

	public Level(boolean clientSide) { this.clientSide = clientSide; }

	public boolean m_5776_() { return clientSide; }
	/**
	 * An empty position gives null here, where Minecraft gives an air state.
	 */
	public BlockState m_8055_(BlockPos pos) { return blocks.get(pos); }
	public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
	public long m_46467_() { return gameTime; }

	/**
	 * Flags are ignored, no neighbours are updated and true always comes back; Minecraft returns
	 * false when nothing changes.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		BlockState old = blocks.put(pos, state);
		if (old != null && old.block() != state.block()) blockEntities.remove(pos);
		if (state.block() instanceof BaseEntityBlock block) blockEntities.computeIfAbsent(pos, at -> block.m_142194_(at, state));
		return true;
	}

	public void removeBlock(BlockPos pos) {
		blocks.remove(pos);
		blockEntities.remove(pos);
	}

	/**
	 * Volume and pitch are ignored here, while Minecraft plays the sound with them.
	 */
	public void m_5594_(Player player, BlockPos pos, Object sound, SoundSource source, float volume, float pitch) {
		sounds.add(new Event(sound, pos.x(), pos.y(), pos.z()));
	}

	public void m_7106_(Object particle, double x, double y, double z, double speedX, double speedY, double speedZ) {
		particles.add(new Event(particle, x, y, z));
	}

	public <T> List<T> m_45976_(Class<T> type, AABB area) {
		return players.stream().filter(p -> type.isInstance(p) && area.contains(p.x, p.y, p.z)).map(type::cast).toList();
	}

	@SuppressWarnings("unchecked")
	public void tick() {
		gameTime++;
		blockEntities.forEach((pos, blockEntity) -> {
			BlockState state = blocks.get(pos);
			BlockEntityTicker<BlockEntity> ticker = ((BaseEntityBlock) state.block()).m_142354_(this, state, (BlockEntityType<BlockEntity>) blockEntity.type);
			if (ticker != null) ticker.tick(this, pos, state, blockEntity);
		});
	}
}
