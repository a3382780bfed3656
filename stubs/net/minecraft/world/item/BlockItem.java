// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
	public final Block block;

	// Constructed when its registry fires, so the last one registered for a block is its asItem().
	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		block.item = this;
	}

	public Component m_7626_(ItemStack stack) { return Component.m_237115_("block." + ForgeRegistries.NAMES.get(block)); }
	protected BlockState m_5965_(BlockPlaceContext context) { return block.defaultState; }
	protected boolean m_7274_(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) { return false; }

	/**
	 * Sets the block without checking the spot and always succeeds, while Minecraft first tests
	 * placement and also calls the block's setPlacedBy.
	 */
	public InteractionResult place(BlockPlaceContext context) {
		BlockState state = m_5965_(context);
		Level level = context.player().level;
		level.m_7731_(context.pos(), state, 11);
		m_7274_(context.pos(), level, context.player(), context.stack(), state);
		if (!context.player().m_7500_()) context.stack().m_41774_(1);
		return InteractionResult.SUCCESS;
	}
}
