// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft's class, which extends UseOnContext, this record holds only three values.
 */
public record BlockPlaceContext(Player player, BlockPos pos, ItemStack stack) {
}
