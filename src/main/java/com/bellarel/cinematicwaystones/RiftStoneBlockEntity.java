/*
 * Stores each stone's active flag, pair id and partner position, which RiftStoneBlock reads and
 * changes during activation, teleport and removal; every setter calls m_6596_ after the change.
 * While the stone is active with a positive pair id, serverTick shows nearby players the pair id
 * on the action bar every 20 game ticks. The three fields are written to and read from the saved
 * tag. m_5995_ builds the client update tag from m_187482_, and m_58483_ wraps this entity in a
 * data packet.
 */
package com.bellarel.cinematicwaystones;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public class RiftStoneBlockEntity extends BlockEntity {
	private boolean isActive = false;
	/**
	 * Null while the stone is unlinked, both while it waits for a partner and after its partner is
	 * destroyed.
	 */
	private BlockPos linkedPos = null;
	/**
	 * 0 means no id has been assigned yet. RiftStoneBlock turns ids of 0 or below into 1 when
	 * building items.
	 */
	private int pairId = 0;

	public RiftStoneBlockEntity(BlockPos pos, BlockState blockState) {
		super(ModBlockEntities.RIFT_STONE_BE.get(), pos, blockState);
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean active) {
		this.isActive = active;
		this.m_6596_();
	}

	public BlockPos getLinkedPos() {
		return linkedPos;
	}

	public void setLinkedPos(BlockPos pos) {
		this.linkedPos = pos;
		this.m_6596_();
	}

	public int getPairId() {
		return pairId;
	}

	public void setPairId(int pairId) {
		this.pairId = pairId;
		this.m_6596_();
	}

	public static void serverTick(
			Level level,
			BlockPos pos,
			BlockState state,
			RiftStoneBlockEntity be
	) {
		// Inactive stones and stones without an assigned id show nothing.
		if (!be.isActive || be.pairId <= 0) {
			return;
		}

		// Show the action bar message once per second
		if (level.m_46467_() % 20L != 0L) {
			return;
		}

		// The block's box is grown by 6 in every direction, so players within about 6 blocks on
		// each axis get the message.
		AABB area = new AABB(pos).m_82400_(6.0);

		List<Player> players = level.m_45976_(Player.class, area);

		for (Player player : players) {
			if (player instanceof ServerPlayer serverPlayer) {
				serverPlayer.m_5661_(
						Component.m_237110_(
								"message.riftstones.active_portal_actionbar",
								be.pairId
						),
						true
				);
			}
		}
	}

	@Override
	protected void m_183515_(CompoundTag tag) {
		super.m_183515_(tag);
		tag.m_128379_("is_active", this.isActive);
		tag.m_128405_("pair_id", this.pairId);
		// linked_pos is written only when set, stored as a packed long via m_121878_ and restored
		// with m_122022_ on load.
		if (this.linkedPos != null) {
			tag.m_128356_("linked_pos", this.linkedPos.m_121878_());
		}
	}

	@Override
	public void m_142466_(CompoundTag tag) {
		super.m_142466_(tag);
		this.isActive = tag.m_128471_("is_active");
		
		// Older saves stored the id under "portal_id"
		if (tag.m_128441_("pair_id")) {
			this.pairId = tag.m_128451_("pair_id");
		} else if (tag.m_128441_("portal_id")) {
			this.pairId = tag.m_128451_("portal_id");
		}

		if (tag.m_128441_("linked_pos")) {
			this.linkedPos = BlockPos.m_122022_(tag.m_128454_("linked_pos"));
		}
	}

	@Nullable
	@Override
	public Packet<ClientGamePacketListener> m_58483_() {
		return ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	@Override
	public CompoundTag m_5995_() {
		return this.m_187482_();
	}
}
