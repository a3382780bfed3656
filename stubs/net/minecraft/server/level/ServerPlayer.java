// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class ServerPlayer extends Player {
	public ServerPlayer(ServerLevel level) { super(level); }

	public void m_6021_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public ServerLevel m_284548_() { return (ServerLevel) level; }

	// The host's right-click on pos, hand by hand: use the block there, else place a held block item there.
	public InteractionResult rightClick(BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack stack = m_21120_(hand);
			// Where a block stands, only its m_6227_ runs; Minecraft tries the held item when that
			// passes, and places beside the clicked face rather than at pos.
			InteractionResult result = state != null ? state.block().m_6227_(state, level, pos, this, hand, null)
					: stack.count > 0 && stack.item instanceof BlockItem item ? item.place(new BlockPlaceContext(this, pos, stack))
					: InteractionResult.PASS;
			if (result != InteractionResult.PASS) return result;
		}
		return InteractionResult.PASS;
	}

	// The host's breaking of the block at pos; a survival player gets its drops.
	public void breakBlock(BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		LootParams.Builder loot = new LootParams.Builder().withParameter(LootContextParams.f_81462_, level.m_7702_(pos));
		state.block().m_5707_(level, pos, state, this);
		level.removeBlock(pos);
		if (!creative) state.block().m_49635_(state, loot).forEach(drop -> Block.m_49840_(level, pos, drop));
	}
}
