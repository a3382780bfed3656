/*
 * Implements a placeable stone that, once used with a rift shard, becomes active and pairs with a
 * second activated stone, so that using either one moves the player to the other. Pairing runs
 * through PortalSavedData: the first stone allocates a fresh pair id and is stored as pending, and
 * the next activated stone at another position takes that id, links both block entities to each
 * other and clears the pending entry. When a stone is destroyed, it is removed from the saved
 * pending and waiting records, and its partner is put back to waiting. The ACTIVE block-state flag
 * mirrors the block entity's flag and drives drops, the picked item and the ambient particles.
 */
package com.bellarel.cinematicwaystones;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class RiftStoneBlock extends BaseEntityBlock {
	/**
	 * Block-state copy of the block entity's active flag, used as the fallback where the block
	 * entity is missing or inactive (drops, picked item) and alone for particles.
	 */
	public static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

	/**
	 * Selection and collision both use this one shape, built from twelve boxes: a wide base, a
	 * column, four corner pillars and a stepped cap. The top box ends at 32, above the 0–16 range
	 * of a single block cell.
	 */
	private static final VoxelShape SHAPE = Shapes.m_83124_(
			Block.m_49796_(1.0d, 0.0d, 1.0d, 15.0d, 6.0d, 15.0d),
			Block.m_49796_(3.0d, 6.0d, 3.0d, 13.0d, 14.0d, 13.0d),
			Block.m_49796_(2.0d, 13.0d, 2.0d, 14.0d, 14.0d, 14.0d),
			Block.m_49796_(3.0d, 14.0d, 3.0d, 6.0d, 22.0d, 6.0d),
			Block.m_49796_(10.0d, 14.0d, 3.0d, 13.0d, 22.0d, 6.0d),
			Block.m_49796_(3.0d, 14.0d, 10.0d, 6.0d, 22.0d, 13.0d),
			Block.m_49796_(10.0d, 14.0d, 10.0d, 13.0d, 22.0d, 13.0d),
			Block.m_49796_(2.0d, 22.0d, 2.0d, 14.0d, 24.0d, 14.0d),
			Block.m_49796_(3.0d, 24.0d, 3.0d, 13.0d, 27.0d, 13.0d),
			Block.m_49796_(4.0d, 27.0d, 4.0d, 12.0d, 29.0d, 12.0d),
			Block.m_49796_(5.0d, 29.0d, 5.0d, 11.0d, 31.0d, 11.0d),
			Block.m_49796_(6.0d, 31.0d, 6.0d, 10.0d, 32.0d, 10.0d)
	);

	public RiftStoneBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// The default state sets ACTIVE to false, which only works because m_7926_ adds ACTIVE to
		// the state definition.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(ACTIVE, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(ACTIVE);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Nullable
	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new RiftStoneBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
			Level level,
			BlockState state,
			BlockEntityType<T> blockEntityType
	) {
		// No ticker is returned when m_5776_ is true, so serverTick only runs where it is false.
		if (level.m_5776_()) {
			return null;
		}

		// The helper yields a ticker only when the requested type matches RIFT_STONE_BE.
		return m_152132_(
				blockEntityType,
				ModBlockEntities.RIFT_STONE_BE.get(),
				(tickLevel, tickPos, tickState, tickEntity) ->
						RiftStoneBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity)
		);
	}

	@Override
	public InteractionResult m_6227_(
			BlockState state,
			Level level,
			BlockPos pos,
			Player player,
			InteractionHand hand,
			BlockHitResult hit
	) {
		// Here the use is reported as successful without touching any state; all activation,
		// pairing and teleport logic below runs only when m_5776_ is false.
		if (level.m_5776_()) {
			return InteractionResult.SUCCESS;
		}

		BlockEntity be = level.m_7702_(pos);

		if (be instanceof RiftStoneBlockEntity riftBe) {
			ItemStack stack = player.m_21120_(hand);

			// Activation path, taken only for an inactive stone while the player holds a rift
			// shard. Players for whom m_7500_ is true keep their shard.
			if (!riftBe.isActive() && stack.m_150930_(ModItems.RIFT_SHARD.get())) {
				if (!player.m_7500_()) {
					stack.m_41774_(1);
				}

				// The block entity flag and the block state are both set, so drops, the picked
				// item and particles agree. Flag 3 on m_7731_ updates neighbours and sends the
				// change to clients.
				riftBe.setActive(true);

				level.m_7731_(
						pos,
						state.m_61124_(ACTIVE, true),
						3
				);

				if (level instanceof ServerLevel serverLevel) {
					PortalSavedData data = PortalSavedData.get(serverLevel);

					BlockPos pendingPos = data.getPendingPos(serverLevel);

					// A stone activated earlier is waiting for a partner: link the two
					if (pendingPos != null && !pendingPos.equals(pos)) {
						// Example: stone A, activated first, got id 7 and is pending. Activating B
						// elsewhere gives B id 7 and links B to A and A to B, then clears pending
						// so that a third stone starts a new pair. If no rift block entity is
						// found at A's position, only B is linked.
						int pairId = data.getPendingPairId();

						riftBe.setPairId(pairId);
						riftBe.setLinkedPos(pendingPos);

						BlockEntity firstBe = serverLevel.m_7702_(pendingPos);

						if (firstBe instanceof RiftStoneBlockEntity firstRiftBe) {
							firstRiftBe.setLinkedPos(pos);
						}

						data.clearPending();

						player.m_213846_(
								Component.m_237110_(
										"message.riftstones.portal_linked_pair",
										pairId
								)
						);
					} else {
						// No stone is pending in this dimension, or the pending one is this very
						// stone, so a new id is allocated and this stone waits.
						int pairId = data.allocateNextPairId();

						riftBe.setPairId(pairId);
						data.setPending(serverLevel, pos, pairId);

						player.m_213846_(
								Component.m_237110_(
										"message.riftstones.portal_waiting_pair",
										pairId
								)
						);
					}
				}

				// This sound plays on every activation, then the interaction is consumed.
				level.m_5594_(
						null,
						pos,
						SoundEvents.f_11736_,
						SoundSource.BLOCKS,
						1.0f,
						1.2f
				);

				return InteractionResult.CONSUME;
			}

			// Teleport path, taken only for an active stone with a partner. The player lands
			// centred on the partner's x and z, one block above its y. The departure sound plays
			// at this stone, and the arrival sound plays at the partner in the player's level
			// after the move.
			if (riftBe.isActive() && riftBe.getLinkedPos() != null) {
				BlockPos target = riftBe.getLinkedPos();

				if (player instanceof ServerPlayer serverPlayer) {
					serverPlayer.m_213846_(
							Component.m_237115_("message.riftstones.teleporting")
					);

					serverPlayer.m_6021_(
							target.m_123341_() + 0.5,
							target.m_123342_() + 1.0,
							target.m_123343_() + 0.5
					);

					level.m_5594_(
							null,
							pos,
							SoundEvents.f_11852_,
							SoundSource.PLAYERS,
							1.0f,
							1.0f
					);

					serverPlayer.m_284548_().m_5594_(
							null,
							target,
							SoundEvents.f_11852_,
							SoundSource.PLAYERS,
							1.0f,
							1.0f
					);
				}

				return InteractionResult.CONSUME;
			}

			// The stone is active but still waiting, so the player is only told its pair id.
			if (riftBe.isActive() && riftBe.getLinkedPos() == null) {
				player.m_213846_(
						Component.m_237110_(
								"message.riftstones.not_linked_pair",
								riftBe.getPairId()
						)
				);

				return InteractionResult.CONSUME;
			}
		}

		// Reached for an inactive stone used without a shard, or when no rift block entity exists
		// here.
		return super.m_6227_(state, level, pos, player, hand, hit);
	}

	@Override
	public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
		// An active block entity from the loot parameters drops an active-portal item carrying its
		// pair id. Ids of 0 or below become 1.
		BlockEntity be = params.m_287159_(LootContextParams.f_81462_);

		if (be instanceof RiftStoneBlockEntity riftBe && riftBe.isActive()) {
			int pairId = riftBe.getPairId() > 0 ? riftBe.getPairId() : 1;
			return List.of(ActivePortalItem.createItemStack(pairId));
		}

		// The state says active but no usable block entity is available, so id 1 is used because
		// no real id is known.
		if (state.m_61138_(ACTIVE) && state.m_61143_(ACTIVE)) {
			return List.of(ActivePortalItem.createItemStack(1));
		}

		return List.of(new ItemStack(ModBlocks.RIFT_STONE.get().m_5456_()));
	}

	@Override
	public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
		// Example: A and B are linked as pair 4. Destroying B clears pending if B was the pending
		// stone and removes B from pair 4's waiting record. It then unlinks A and records A as
		// waiting for pair 4, so the next activation can re-pair A.
		super.m_5707_(level, pos, state, player);

		BlockEntity be = level.m_7702_(pos);

		if (be instanceof RiftStoneBlockEntity riftBe) {
			int pairId = riftBe.getPairId() > 0 ? riftBe.getPairId() : 1;
			// The stone counts as active if either the block entity or the block state says so,
			// and it uses the same id-of-1 fallback as the drop code.
			boolean active = riftBe.isActive() || (state.m_61138_(ACTIVE) && state.m_61143_(ACTIVE));

			if (level instanceof ServerLevel serverLevel) {
				PortalSavedData data = PortalSavedData.get(serverLevel);

				if (pos.equals(data.getPendingPos(serverLevel))) {
					data.clearPending();
				}

				data.removeWaiting(pairId, pos);

				// The surviving partner loses its link and waits for a new stone
				if (riftBe.getLinkedPos() != null) {
					BlockPos partnerPos = riftBe.getLinkedPos();

					BlockEntity partnerBe = serverLevel.m_7702_(partnerPos);

					if (partnerBe instanceof RiftStoneBlockEntity partnerRiftBe) {
						partnerRiftBe.setLinkedPos(null);

						data.setWaiting(pairId, partnerPos);
					}
				}
			}

			// When m_5776_ is false and m_7500_ is true, an active stone spawns its active-portal
			// item here, so the item and pair id are not lost.
			if (!level.m_5776_() && player.m_7500_() && active) {
				m_49840_(level, pos, ActivePortalItem.createItemStack(pairId));
			}
		}
	}

	@Override
	public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
		// The picked item follows the drop rules: an active entity gives its id (1 if not
		// positive), an active state alone gives id 1, and anything else gives the plain stone.
		BlockEntity be = level.m_7702_(pos);

		if (be instanceof RiftStoneBlockEntity riftBe && riftBe.isActive()) {
			return ActivePortalItem.createItemStack(riftBe.getPairId() > 0 ? riftBe.getPairId() : 1);
		}

		if (state.m_61138_(ACTIVE) && state.m_61143_(ACTIVE)) {
			return ActivePortalItem.createItemStack(1);
		}

		return new ItemStack(ModBlocks.RIFT_STONE.get().m_5456_());
	}

	@Override
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
		// m_61138_ guards against states without ACTIVE; only active states emit particles.
		if (!state.m_61138_(ACTIVE) || !state.m_61143_(ACTIVE)) {
			return;
		}

		// The emission centre is the block's x/z middle, 1.15 above its base. Each dust particle
		// is offset by a value in [-0.5, 0.5) times 0.35, so at most ±0.175 per axis, with zero
		// velocity.
		double cx = pos.m_123341_() + 0.5;
		double cy = pos.m_123342_() + 1.15;
		double cz = pos.m_123343_() + 0.5;

		level.m_7106_(
				DustParticleOptions.f_123656_,
				cx + (random.m_188500_() - 0.5) * 0.35,
				cy + (random.m_188500_() - 0.5) * 0.35,
				cz + (random.m_188500_() - 0.5) * 0.35,
				0.0,
				0.0,
				0.0
		);

		// When m_188503_(3) returns 0, a second particle is added within ±0.2 of the centre,
		// moving at up to ±0.1 per axis.
		if (random.m_188503_(3) == 0) {
			level.m_7106_(
					ParticleTypes.f_123760_,
					cx + (random.m_188500_() - 0.5) * 0.4,
					cy + (random.m_188500_() - 0.5) * 0.4,
					cz + (random.m_188500_() - 0.5) * 0.4,
					(random.m_188500_() - 0.5) * 0.2,
					(random.m_188500_() - 0.5) * 0.2,
					(random.m_188500_() - 0.5) * 0.2
			);
		}
	}
}
