/*
 * Registers the single rift stone block entity type under the "riftstones" namespace, bound to the
 * RIFT_STONE block and built with null as the builder argument; register must be given the mod
 * event bus, or the deferred entry is never created.
 */
package com.bellarel.cinematicwaystones;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "riftstones");

    public static final RegistryObject<BlockEntityType<RiftStoneBlockEntity>> RIFT_STONE_BE =
            BLOCK_ENTITIES.register("rift_stone_be", () -> BlockEntityType.Builder.m_155273_(
                    RiftStoneBlockEntity::new, ModBlocks.RIFT_STONE.get()).m_58966_(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
