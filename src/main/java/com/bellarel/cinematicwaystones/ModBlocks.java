package com.bellarel.cinematicwaystones;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "riftstones");

    public static final RegistryObject<Block> RIFT_ORE = registerBlock("rift_ore", () -> new Block(BlockBehaviour.Properties.m_284310_()));
    /**
     * Its shape is no full cube, so it occludes nothing.
     */
    public static final RegistryObject<Block> RIFT_STONE = registerBlock("rift_stone", () -> new RiftStoneBlock(BlockBehaviour.Properties.m_284310_().m_60955_()));

    /**
     * Registers the block and a plain block item of the same name. ModItems' entries come first, so
     * this item, not an active portal item, is what the block's m_5456_ gives.
     */
    private static RegistryObject<Block> registerBlock(String name, Supplier<Block> block) {
        RegistryObject<Block> registered = BLOCKS.register(name, block);
        ModItems.ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties()));
        return registered;
    }

    /**
     * Without this call none of the blocks above are registered.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
