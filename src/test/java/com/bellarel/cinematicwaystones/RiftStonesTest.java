/*
 * Checks the mod end to end by acting as a player in a server and level built right in the test.
 * The mod is loaded once for the class, while each test instance gets its own server, overworld
 * level and player, so pairing ids and saved data start over in each test. Tests act only through
 * right-clicks, breaks, removals and level ticks, then read back the block state, the stone's
 * block entity, the pairing data and the texts the player received. Texts are compared by key
 * suffix and arguments through said, not by rendered wording, except in job13.
 */
package com.bellarel.cinematicwaystones;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RiftStonesTest {
	static final BlockPos A = new BlockPos(0, 64, 0), B = new BlockPos(10, 64, -3), C = new BlockPos(20, 64, 5), D = new BlockPos(-8, 70, 2);
	/**
	 * A new server per test instance means the pair id counter restarts at 1 in every test.
	 */
	final ServerLevel level = new ServerLevel(new MinecraftServer(), "minecraft:overworld");
	final ServerPlayer player = new ServerPlayer(level);

	@BeforeAll
	static void loadMod() throws Exception {
		FMLJavaModLoadingContext.loadMod(RiftStones.class);
	}

	static Block stoneBlock() { return ModBlocks.RIFT_STONE.get(); }
	PortalSavedData data() { return PortalSavedData.get(level); }
	RiftStoneBlockEntity stone(BlockPos pos) { return (RiftStoneBlockEntity) level.m_7702_(pos); }
	/**
	 * Reads the block state's ACTIVE property; tests check it alongside the entity's isActive
	 * because the two must agree.
	 */
	boolean active(BlockPos pos) { return level.m_8055_(pos).m_61143_(RiftStoneBlock.ACTIVE); }

	/**
	 * The same stack is used for every position in order, so its count carries over from click to
	 * click.
	 */
	void use(ItemStack held, BlockPos... positions) {
		player.mainHand = held;
		for (BlockPos pos : positions) player.rightClick(pos);
	}

	/**
	 * The stack holds exactly one stone per position, so a survival player ends with an empty
	 * stack.
	 */
	void place(BlockPos... positions) { use(new ItemStack(stoneBlock(), positions.length), positions); }
	void activate(BlockPos... positions) { use(new ItemStack(ModItems.RIFT_SHARD.get(), positions.length), positions); }
	/**
	 * Builds a single active portal item numbered pairId, where 0 gives the unnumbered item.
	 */
	void placePortal(int pairId, BlockPos pos) { use(ActivePortalItem.createItemStack(pairId), pos); }

	// An unnumbered active portal placed at pos in the nether of the same server, left pending there.
	void pendingInTheNether(BlockPos pos) {
		// Shares this test's server and so its pairing data; the overworld placement that follows
		// must not link across to this nether stone.
		ServerPlayer away = new ServerPlayer(new ServerLevel(level.m_7654_(), "minecraft:the_nether"));
		away.mainHand = ActivePortalItem.createItemStack(0);
		away.rightClick(pos);
	}

	// Each message as its key's last part and its arguments, e.g. portal_waiting_pair[1].
	static List<String> said(List<Component> messages) {
		// An argument-free message such as teleporting becomes teleporting[].
		return messages.stream().map(c -> c.key().substring(c.key().lastIndexOf('.') + 1) + Arrays.toString(c.args())).toList();
	}

	@Test
	void job1_loadRegistersItemsBlocksEntityTypeAndTab() {
		assertEquals("riftstones", RiftStones.class.getAnnotation(Mod.class).value());
		Item stoneItem = stoneBlock().m_5456_(), oreItem = ModBlocks.RIFT_ORE.get().m_5456_();
		// Four items, the two blocks, then the two block items that registerBlock adds, the entity
		// type and the tab; the stone and ore names appear twice because block and item share a
		// name.
		assertEquals(List.of("rift_shard", "active_portal", "active_portal_1", "active_portal_2", "rift_ore", "rift_stone", "rift_ore", "rift_stone", "rift_stone_be", "riftstones_tab"),
				Stream.<Object>of(ModItems.RIFT_SHARD.get(), ModItems.ACTIVE_PORTAL.get(), ModItems.ACTIVE_PORTAL_1.get(), ModItems.ACTIVE_PORTAL_2.get(),
						ModBlocks.RIFT_ORE.get(), stoneBlock(), oreItem, stoneItem, ModBlockEntities.RIFT_STONE_BE.get(), ModCreativeModeTabs.RIFTSTONES_TAB.get())
						.map(o -> ForgeRegistries.NAMES.get(o).replace("riftstones.", "")).toList());
		assertInstanceOf(RiftStoneBlock.class, stoneBlock());
		assertSame(stoneBlock(), ((ActivePortalItem) ModItems.ACTIVE_PORTAL_2.get()).block);
		// The stone's own item must be the plain block item even though ACTIVE_PORTAL_2 also wraps
		// the stone block.
		assertFalse(stoneItem instanceof ActivePortalItem);
		assertSame(stoneBlock(), ((BlockItem) stoneItem).block);
		assertEquals(Set.of(stoneBlock()), ModBlockEntities.RIFT_STONE_BE.get().validBlocks());

		CreativeModeTab tab = ModCreativeModeTabs.RIFTSTONES_TAB.get();
		List<ItemLike> shown = new ArrayList<>();
		// Runs the tab's generator into a list so the order in which items are offered can be
		// compared.
		tab.displayItems().accept(null, shown::add);
		// Only four entries: the numbered portal items _1 and _2 are not offered in the tab.
		assertEquals(List.of(ModItems.RIFT_SHARD.get(), oreItem, stoneItem, ModItems.ACTIVE_PORTAL.get()), shown);
		assertEquals("RiftStones", tab.title().getString());
		assertSame(stoneItem, tab.icon().get().item);
	}

	@Test
	void job2_shardActivatesAndPairsStones() {
		place(A, B);
		// A takes pair id 1 and waits; B finds it pending and links, each using one of the two
		// shards.
		activate(A, B);
		assertEquals(List.of("portal_waiting_pair[1]", "portal_linked_pair[1]"), said(player.messages));
		assertEquals(0, player.mainHand.count);
		assertTrue(active(A) && active(B) && stone(A).isActive() && stone(B).isActive());
		assertEquals(List.of(B, A), List.of(stone(A).getLinkedPos(), stone(B).getLinkedPos()));
		assertEquals(1, stone(B).getPairId());
		// Completing the pair clears the pending slot for this level.
		assertNull(data().getPendingPos(level));
		// The sound plays at B, the stone that completed the link.
		assertTrue(level.sounds.contains(new Level.Event(SoundEvents.f_11736_, 10, 64, -3)));

		// With a stone pending in the nether at A's coordinates, activating C in the overworld
		// must leave C unlinked and A still paired with B.
		pendingInTheNether(A);
		place(C);
		activate(C);
		assertNull(stone(C).getLinkedPos());
		assertEquals(B, stone(A).getLinkedPos());
	}

	@Test
	void job3_linkedStoneTeleportsOntoItsPartner() {
		place(A, B);
		activate(A, B);
		// The click is consumed and the third message is teleporting with no arguments.
		assertEquals(InteractionResult.CONSUME, player.rightClick(A));
		assertEquals("teleporting[]", said(player.messages).get(2));
		// The player lands on the partner's block center one block up: B at 10, 64, -3 gives 10.5,
		// 65.0, -2.5.
		assertEquals(List.of(10.5, 65.0, -2.5), List.of(player.x, player.y, player.z));
		// The same sound plays at both ends of the trip.
		assertTrue(level.sounds.containsAll(List.of(new Level.Event(SoundEvents.f_11852_, 0, 64, 0), new Level.Event(SoundEvents.f_11852_, 10, 64, -3))));
	}

	@Test
	void job4_unlinkedStoneReportsItsIdAndInactiveStonePasses() {
		place(A, B);
		// One shard for one stone, so the stack is empty afterwards and B stays inactive.
		activate(A);
		// An active but unlinked stone still consumes the click and reports its id as
		// not_linked_pair[1].
		assertEquals(InteractionResult.CONSUME, player.rightClick(A));
		// The held shard stack is empty, so the inactive B has nothing to act on and passes.
		assertEquals(InteractionResult.PASS, player.rightClick(B));
		assertEquals(List.of("portal_waiting_pair[1]", "not_linked_pair[1]"), said(player.messages));
		assertFalse(active(B) || stone(B).isActive());
	}

	@Test
	void job5_activePortalItemPlacesActiveStonesThatPair() {
		// The two unnumbered items pair through the pending slot and get id 1; the two numbered 7
		// pair by that number.
		placePortal(0, A);
		placePortal(0, B);
		placePortal(7, C);
		placePortal(7, D);
		assertEquals(List.of("portal_waiting_pair[1]", "portal_linked_pair[1]", "portal_waiting_pair[7]", "portal_linked_pair[7]"), said(player.messages));
		assertTrue(active(A) && stone(A).isActive());
		assertEquals(List.of(B, A, D, C), Stream.of(A, B, C, D).map(pos -> stone(pos).getLinkedPos()).toList());
		assertEquals(7, stone(D).getPairId());
		assertNull(data().getWaitingPosition(7));
		// Placing an item numbered 7 moved the counter past it, so the next allocation gives 8.
		assertEquals(8, data().allocateNextPairId());

		BlockPos E = new BlockPos(0, 80, 0);
		// E sits at another height in the overworld, so a nether stone pending at A's coordinates
		// must not link to it.
		pendingInTheNether(A);
		placePortal(0, E);
		assertNull(stone(E).getLinkedPos());
		assertEquals(B, stone(A).getLinkedPos());
	}

	@Test
	void job6_breakingUnlinksThePartnerAndDropsWhatTheStoneWas() {
		// C is placed but never activated, so it breaks as a plain stone.
		place(A, B, C);
		activate(A, B);
		// Breaking A unlinks B, which goes back to waiting under pair 1, and A drops an active
		// portal item.
		player.breakBlock(A);
		player.breakBlock(C);
		assertNull(level.m_8055_(A));
		assertNull(stone(B).getLinkedPos());
		assertEquals(B, data().getWaitingPosition(1));
		// Drops come in break order: A's active portal item, then C's plain stone item.
		assertEquals(List.of(ModItems.ACTIVE_PORTAL.get(), stoneBlock().m_5456_()), level.popped.stream().map(s -> s.item).toList());
		// The block at C is gone, so A's dropped item is placed there and links with the waiting B
		// under the same id 1.
		use(level.popped.get(0), C);
		assertEquals("portal_linked_pair[1]", said(player.messages).get(2));

		// Creative breaks skip loot drops, yet breaking the now-active C still pops one item with
		// pair id 1 while the plain D pops nothing, giving three items in all.
		player.creative = true;
		place(D);
		player.breakBlock(D);
		player.breakBlock(C);
		assertEquals(3, level.popped.size());
		assertEquals(1, ActivePortalItem.getPairId(level.popped.get(2)));
	}

	@Test
	void job7_pickBlockGivesThePortalItemWithItsIdOrTheStone() {
		placePortal(4, A);
		place(B);
		// Pick-block on an active stone gives the portal item carrying its pair id 4; on a plain
		// stone it gives the stone's own item.
		assertEquals(4, ActivePortalItem.getPairId(stoneBlock().m_7397_(level, A, level.m_8055_(A))));
		assertSame(stoneBlock().m_5456_(), stoneBlock().m_7397_(level, B, level.m_8055_(B)).item);
	}

	@Test
	void job8_activePortalItemNameGlintAndStackSize() {
		Item portal = ModItems.ACTIVE_PORTAL.get();
		// The number shows in the name only when the id is not zero.
		assertEquals("Active Portal #3", portal.m_7626_(ActivePortalItem.createItemStack(3)).getString());
		assertEquals("Active Portal", portal.m_7626_(ActivePortalItem.createItemStack(0)).getString());
		// The glint shows even on a plain stack that has no id.
		assertTrue(portal.m_5812_(new ItemStack(portal)));
		assertEquals(2, portal.maxStackSize);
	}

	@Test
	void job9_actionBarEveryTwentyTicksForPlayersWithinSixBlocks() {
		placePortal(5, A);
		// This second stone is inactive, so only A's pair 5 is announced.
		place(new BlockPos(0, 64, 2));
		ServerPlayer near = new ServerPlayer(level), far = new ServerPlayer(level);
		// near at x 6.5 and far at x 7.5 fall on either side of the six-block reach around A.
		near.x = 6.5;
		near.y = far.y = 64;
		far.x = 7.5;
		// Ticks 1 to 19 send nothing; the 20th sends exactly one action bar line.
		for (int tick = 1; tick < 20; tick++) level.tick();
		assertEquals(List.of(), near.actionBar);
		level.tick();
		assertEquals(List.of("active_portal_actionbar[5]"), said(near.actionBar));
		assertEquals(List.of(), far.actionBar);
		// A client level gets no ticker, so only server levels tick stones.
		assertNull(((RiftStoneBlock) stoneBlock()).m_142354_(new Level(true), level.m_8055_(A), ModBlockEntities.RIFT_STONE_BE.get()));
	}

	@Test
	void job10_activeStoneShowsDustAndSometimesASecondParticle() {
		Level client = new Level(true);
		BlockState inactive = stoneBlock().defaultState, active = inactive.m_61124_(RiftStoneBlock.ACTIVE, true);
		// An inactive state shows no particles at all.
		stoneBlock().m_214162_(inactive, client, A, new RandomSource());
		assertEquals(List.of(), client.particles);
		// A random draw of 1 yields only the dust particle.
		stoneBlock().m_214162_(active, client, A, new RandomSource() {
			public int m_188503_(int bound) { return 1; }
		});
		assertEquals(1, client.particles.size());
		assertEquals(DustParticleOptions.f_123656_, client.particles.get(0).what());
		// The dust may appear anywhere from y 64.97 to 65.33, that is 65.15 give or take 0.18.
		assertEquals(65.15, client.particles.get(0).y(), 0.18);
		stoneBlock().m_214162_(active, client, A, new RandomSource() {
			public int m_188503_(int bound) { return 0; }
		});
		// A draw of 0 adds a second particle after the dust, at indexes 1 and 2.
		assertEquals(List.of(DustParticleOptions.f_123656_, ParticleTypes.f_123760_), client.particles.subList(1, 3).stream().map(Level.Event::what).toList());
	}

	@Test
	void job11_pairingStateAndStoneEntitiesSaveAndLoad() {
		// A and B pair as 1, C waits as pair 2, and D's item numbered 9 waits under 9 and moves
		// the counter to 10.
		place(A, B, C);
		activate(A, B, C);
		placePortal(9, D);
		// Round-trips the pairing data through a fresh tag and a fresh load.
		PortalSavedData loaded = PortalSavedData.load(data().m_7176_(new CompoundTag()));
		assertEquals(C, loaded.getPendingPos(level));
		ServerLevel nether = new ServerLevel(level.m_7654_(), "minecraft:the_nether");
		// The pending slot is kept per dimension, so the nether sees none.
		assertNull(loaded.getPendingPos(nether));
		assertEquals(2, loaded.getPendingPairId());
		assertEquals(D, loaded.getWaitingPosition(9));
		assertEquals(10, loaded.allocateNextPairId());

		// Both the save tag and the client update packet's tag must restore the active flag, pair
		// id and partner.
		for (CompoundTag tag : List.of(stone(A).m_187482_(), ((ClientboundBlockEntityDataPacket) stone(A).m_58483_()).tag())) {
			RiftStoneBlockEntity copy = new RiftStoneBlockEntity(A, stoneBlock().defaultState);
			copy.m_142466_(tag);
			assertTrue(copy.isActive());
			assertEquals(1, copy.getPairId());
			assertEquals(B, copy.getLinkedPos());
		}
		// A nether level of the same server gets the very same data object.
		assertSame(data(), PortalSavedData.get(nether));
	}

	@Test
	void job12_shapeIsTwelveBoxesTwoBlocksTallRenderedAsModel() {
		BlockState state = stoneBlock().defaultState;
		VoxelShape outline = stoneBlock().m_5940_(state, level, A, null);
		// Collision and outline shapes are the same.
		assertEquals(outline, stoneBlock().m_5939_(state, level, A, null));
		assertEquals(12, outline.boxes().size());
		// The bounds span 1/16 to 15/16 across and 0 to 2 in height, so the stone is two blocks
		// tall.
		assertEquals(new AABB(1 / 16d, 0, 1 / 16d, 15 / 16d, 2, 15 / 16d), outline.bounds());
		assertEquals(RenderShape.MODEL, ((RiftStoneBlock) stoneBlock()).m_7514_(state));
	}

	@Test
	void job13_textsNamesAndAssetsComeFromResources() throws Exception {
		// The steps yield four chat messages (waiting, not linked, linked, teleporting) and, after
		// 20 ticks, one action bar line; with five item names that makes ten texts.
		place(A, B);
		activate(A);
		player.rightClick(A);
		activate(B);
		player.rightClick(A);
		for (int tick = 0; tick < 20; tick++) level.tick();
		List<Component> texts = new ArrayList<>(player.messages);
		texts.addAll(player.actionBar);
		for (Item item : List.of(ModItems.RIFT_SHARD.get(), ModBlocks.RIFT_ORE.get().m_5456_(), stoneBlock().m_5456_())) texts.add(item.m_7626_(new ItemStack(item)));
		texts.add(ModItems.ACTIVE_PORTAL.get().m_7626_(ActivePortalItem.createItemStack(2)));
		texts.add(ModItems.ACTIVE_PORTAL.get().m_7626_(ActivePortalItem.createItemStack(0)));
		assertEquals(10, texts.size());
		for (Component text : texts) {
			// A text that renders as its own key has no entry in the language file.
			assertNotEquals(text.key(), text.getString());
			for (Object arg : text.args()) assertTrue(text.getString().contains(arg.toString()), text.getString());
		}

		// Captures a JSON key and a riftstones path, such as a parent entry naming another model.
		Pattern reference = Pattern.compile("\"(\\w+)\": \"riftstones:([\\w/]+)\"");
		for (String file : List.of("blockstates/rift_stone", "blockstates/rift_ore", "models/item/rift_shard", "models/item/rift_ore", "models/item/rift_stone",
				"models/item/active_portal", "models/item/active_portal_1", "models/item/active_portal_2", "models/block/rift_stone", "models/block/rift_ore")) {
			String json = new String(getClass().getResourceAsStream("/assets/riftstones/" + file + ".json").readAllBytes());
			// The stone's blockstate file must cover both values of the active property.
			assertTrue(!file.equals("blockstates/rift_stone") || json.contains("active=true") && json.contains("active=false"));
			for (Matcher m = reference.matcher(json); m.find(); ) {
				// model and parent values point at model JSON files; any other key points at a PNG
				// under textures.
				String target = m.group(1).matches("model|parent") ? "models/" + m.group(2) + ".json" : "textures/" + m.group(2) + ".png";
				assertNotNull(getClass().getResource("/assets/riftstones/" + target), target);
			}
		}
	}

	@Test
	void activationSkipsTheClientSideAndActiveStonesAndSparesACreativeShard() {
		Level client = new Level(true);
		// Sets the stone straight into a client level, bypassing the player helpers.
		client.m_7731_(A, stoneBlock().defaultState, 3);
		player.mainHand = new ItemStack(ModItems.RIFT_SHARD.get());
		// On the client the use reports SUCCESS but activates nothing and keeps the shard.
		assertEquals(InteractionResult.SUCCESS, stoneBlock().m_6227_(stoneBlock().defaultState, client, A, player, InteractionHand.MAIN_HAND, null));
		assertEquals(1, player.mainHand.count);
		assertFalse(client.m_8055_(A).m_61143_(RiftStoneBlock.ACTIVE) || ((RiftStoneBlockEntity) client.m_7702_(A)).isActive());

		place(B);
		// The first click spends a shard; the second lands on the now-active B, which only reports
		// not_linked and spends nothing, leaving 1 of 2.
		activate(B, B);
		assertEquals(1, player.mainHand.count);
		player.creative = true;
		place(C);
		// A creative activation keeps the shard and links C with the waiting B under id 1.
		activate(C);
		assertEquals(1, player.mainHand.count);
		assertEquals(List.of("portal_waiting_pair[1]", "not_linked_pair[1]", "portal_linked_pair[1]"), said(player.messages));
	}

	@Test
	void aStoneNeverLinksToItsOwnSpot() {
		placePortal(0, A);
		// removeBlock skips the break handling, so the pairing data still points at A; each new
		// stone at A must take a fresh id, 2 and then 3, instead of linking to itself.
		level.removeBlock(A);
		placePortal(0, A);
		level.removeBlock(A);
		place(A);
		activate(A);
		placePortal(5, B);
		// The same holds for a numbered item: 5 still points at B itself, so the new B waits again
		// under 5.
		level.removeBlock(B);
		placePortal(5, B);
		assertEquals(List.of("portal_waiting_pair[1]", "portal_waiting_pair[2]", "portal_waiting_pair[3]", "portal_waiting_pair[5]", "portal_waiting_pair[5]"), said(player.messages));
		assertNull(stone(A).getLinkedPos());
		assertNull(stone(B).getLinkedPos());
	}

	@Test
	void numberedItemWaitsWhenItsPartnerIsGoneOrCarriesAnotherId() {
		placePortal(5, A);
		// The entry for 5 points at the removed A, so the item numbered 5 at B waits instead of
		// linking.
		level.removeBlock(A);
		placePortal(5, B);
		level.removeBlock(B);
		// B now carries id 6, so the later item numbered 5 at C does not link to B and becomes the
		// one waiting under 5.
		placePortal(6, B);
		placePortal(5, C);
		assertEquals(List.of("portal_waiting_pair[5]", "portal_waiting_pair[5]", "portal_waiting_pair[6]", "portal_waiting_pair[5]"), said(player.messages));
		assertEquals(C, data().getWaitingPosition(5));
		assertNull(stone(B).getLinkedPos());
	}

	@Test
	void idCounterMovesPastNumberedIdsAndNeverBack() {
		placePortal(5, A);
		placePortal(2, B);
		place(C);
		// After numbered items 5 and then 2 the counter stays past 5, so the shard stone gets 6,
		// not 3.
		activate(C);
		assertEquals("portal_waiting_pair[6]", said(player.messages).get(2));
	}

	@Test
	void breakingThePendingStoneEmptiesThePendingSlot() {
		place(A, B);
		activate(A);
		// Breaking the pending A clears the slot, so B starts pair 2 rather than reusing 1.
		player.breakBlock(A);
		assertNull(data().getPendingPos(level));
		activate(B);
		assertEquals("portal_waiting_pair[2]", said(player.messages).get(1));
	}

	@Test
	void activeStoneWithPairIdZeroCountsAsOne() {
		place(A, B);
		// Forced active without a pair id, so the id stays 0; everything derived from the stone
		// must still report 1.
		stone(A).setActive(true);
		assertEquals(1, ActivePortalItem.getPairId(stoneBlock().m_7397_(level, A, level.m_8055_(A))));
		player.breakBlock(A);
		player.creative = true;
		stone(B).setActive(true);
		player.breakBlock(B);
		BlockState activeState = stoneBlock().defaultState.m_61124_(RiftStoneBlock.ACTIVE, true);
		// Loot for an active state with no block entity in its parameters still yields an item
		// with id 1.
		level.popped.addAll(stoneBlock().m_49635_(activeState, new LootParams.Builder()));
		assertEquals(List.of(1, 1, 1), level.popped.stream().map(ActivePortalItem::getPairId).toList());
	}

	@Test
	void breakingRemovesOnlyTheWaitingEntryOfItsOwnPosition() {
		placePortal(1, A);
		place(B);
		stone(B).setActive(true);
		// B also counts as pair 1, yet breaking it must leave A's waiting entry under 1 in place.
		player.breakBlock(B);
		assertEquals(A, data().getWaitingPosition(1));
		player.breakBlock(A);
		assertNull(data().getWaitingPosition(1));
	}

	@Test
	void oddOrOldSavesReadSafely() {
		CompoundTag saved = new CompoundTag();
		// A negative saved counter loads as if fresh, so the first allocation gives 1.
		saved.m_128405_("next_pair_id", -4);
		assertEquals(1, PortalSavedData.load(saved).allocateNextPairId());

		RiftStoneBlockEntity old = new RiftStoneBlockEntity(A, stoneBlock().defaultState);
		// The older key portal_id is read when pair_id is absent; once pair_id is present it wins,
		// 6 over 4.
		saved.m_128405_("portal_id", 4);
		old.m_142466_(saved);
		assertEquals(4, old.getPairId());
		saved.m_128405_("pair_id", 6);
		old.m_142466_(saved);
		assertEquals(6, old.getPairId());
	}
}
