/*
 * Places a rift stone that is already switched on, and links it with a partner stone through the
 * shared PortalSavedData. A stack's pair id is stored in its tag under "pair_id", and a value of 0
 * or below, or no value, means unnumbered. On the server, an unnumbered stone either joins the
 * pending stone in the same dimension and takes its id, or takes a fresh id and becomes the
 * pending stone itself. A numbered stone first lifts the id counter past its own id. It then links
 * with the stone waiting under that id, if that stone is still active and carries the same id, and
 * otherwise records itself as waiting.
 */
package com.bellarel.cinematicwaystones;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ActivePortalItem extends BlockItem {

    public ActivePortalItem(Block block, Item.Properties properties) {
        // The incoming properties go through m_41487_(2) before BlockItem sees them, so every
        // instance of this item shares that setting, numbered or not.
        super(block, properties.m_41487_(2));
    }

    /**
     * Only ACTIVE_PORTAL stacks are built here; for example, createItemStack(3) gives a stack that
     * shows the numbered name and joins pair 3 when placed.
     */
    public static ItemStack createItemStack(int pairId) {
        ItemStack stack = new ItemStack(ModItems.ACTIVE_PORTAL.get());
        setPairId(stack, pairId);
        return stack;
    }

    /**
     * Returns 0 when the stack has no tag or no "pair_id" key, and callers read 0 as unnumbered.
     */
    public static int getPairId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("pair_id")) return tag.m_128451_("pair_id");
        return 0;
    }

    public static void setPairId(ItemStack stack, int pairId) {
        stack.m_41784_().m_128405_("pair_id", pairId);
    }

    @Override
    public Component m_7626_(ItemStack pStack) {
        // A positive id such as 5 fills the format key with 5; 0 or below falls back to the
        // default key.
        int id = getPairId(pStack);
        if (id > 0) {
            return Component.m_237110_("item.riftstones.active_portal_format", id);
        }
        return Component.m_237115_("item.riftstones.active_portal_default");
    }

    @Override
    public boolean m_5812_(ItemStack pStack) {
        // Returns true for every stack, whatever its pair id.
        return true;
    }

    @Override
    @Nullable
    protected BlockState m_5965_(BlockPlaceContext context) {
        // A null state from super, meaning placement is refused, passes through unchanged;
        // otherwise ACTIVE is forced on wherever the block has that property.
        BlockState state = super.m_5965_(context);
        if (state != null && state.m_61138_(RiftStoneBlock.ACTIVE)) {
            return state.m_61124_(RiftStoneBlock.ACTIVE, true);
        }
        return state;
    }

    @Override
    protected boolean m_7274_(BlockPos pPos, Level pLevel, @Nullable Player pPlayer, ItemStack pStack, BlockState pState) {
        // The result of super is kept and returned on every path, so the linking below never
        // changes what this method reports.
        boolean res = super.m_7274_(pPos, pLevel, pPlayer, pStack, pState);
        int pairId = getPairId(pStack);

        // Reads the state now in the world rather than trusting pState, and sets ACTIVE on it
        // again with flag 3.
        BlockState activeState = pLevel.m_8055_(pPos);
        if (activeState.m_61138_(RiftStoneBlock.ACTIVE)) {
            pLevel.m_7731_(pPos, activeState.m_61124_(RiftStoneBlock.ACTIVE, true), 3);
        }

        BlockEntity be = pLevel.m_7702_(pPos);
        if (be instanceof RiftStoneBlockEntity riftBe) {
            riftBe.setActive(true);

            // Linking only runs on a server level; on the client, only the block entity's active
            // flag is set.
            if (pLevel instanceof ServerLevel serverLevel) {
                PortalSavedData data = PortalSavedData.get(serverLevel);

                // Unnumbered portal: link with the pending one, or become the pending one
                if (pairId <= 0) {
                    BlockPos pendingPos = data.getPendingPos(serverLevel);
                    // getPendingPos gives null for a pending stone in another dimension, and the
                    // equality check keeps a stone from linking with itself.
                    if (pendingPos != null && !pendingPos.equals(pPos)) {
                        pairId = data.getPendingPairId();

                        riftBe.setPairId(pairId);
                        riftBe.setLinkedPos(pendingPos);

                        // If the first stone's block entity is gone, only the new stone records
                        // the link, but the pending slot is still cleared.
                        BlockEntity firstBe = serverLevel.m_7702_(pendingPos);
                        if (firstBe instanceof RiftStoneBlockEntity firstRiftBe) {
                            firstRiftBe.setLinkedPos(pPos);
                        }

                        // Clearing pending starts a new pair next time; for example, A takes id 4
                        // and waits, B links to A as 4, and C allocates 5.
                        data.clearPending();
                        if (pPlayer != null) {
                            pPlayer.m_213846_(Component.m_237110_("message.riftstones.portal_linked_pair", pairId));
                        }
                        return res;
                    }

                    // No usable pending stone, so this one takes a fresh id and becomes the
                    // pending stone.
                    pairId = data.allocateNextPairId();
                    data.setPending(serverLevel, pPos, pairId);
                    riftBe.setPairId(pairId);

                    if (pPlayer != null) {
                        pPlayer.m_213846_(Component.m_237110_("message.riftstones.portal_waiting_pair", pairId));
                    }
                    return res;
                }

                // Numbered portal: link with the waiting portal of the same pair, or wait for it
                riftBe.setPairId(pairId);
                // Placing pair 7 while the counter is 3 moves the counter to 8, so unnumbered
                // stones never reuse 7.
                data.ensurePairIdAtLeast(pairId);

                BlockPos waitingPos = data.getWaitingPosition(pairId);
                if (waitingPos != null && !waitingPos.equals(pPos)) {
                    BlockEntity partnerBe = serverLevel.m_7702_(waitingPos);

                    // A stale entry, where the stone was broken, switched off or given another id,
                    // fails here and is replaced by this position in the else branch.
                    if (partnerBe instanceof RiftStoneBlockEntity partnerRiftBe && partnerRiftBe.isActive() && partnerRiftBe.getPairId() == pairId) {
                        riftBe.setLinkedPos(waitingPos);
                        partnerRiftBe.setLinkedPos(pPos);

                        // removeWaiting deletes the entry only if it still points at waitingPos.
                        data.removeWaiting(pairId, waitingPos);

                        if (pPlayer != null) {
                            pPlayer.m_213846_(Component.m_237110_("message.riftstones.portal_linked_pair", pairId));
                        }
                    } else {
                        data.setWaiting(pairId, pPos);
                        if (pPlayer != null) {
                            pPlayer.m_213846_(Component.m_237110_("message.riftstones.portal_waiting_pair", pairId));
                        }
                    }
                } else {
                    // There is no waiting entry, or it is this very position, so this stone
                    // becomes the one waiting for pair pairId.
                    data.setWaiting(pairId, pPos);
                    if (pPlayer != null) {
                        pPlayer.m_213846_(Component.m_237110_("message.riftstones.portal_waiting_pair", pairId));
                    }
                }
            }
        }
        return res;
    }
}
