/*
 * Registers the mod's items under "riftstones": a plain shard and three ActivePortalItem entries
 * that all place the RIFT_STONE block; register must receive the mod event bus.
 */
package com.bellarel.cinematicwaystones;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "riftstones");

    public static final RegistryObject<Item> RIFT_SHARD = ITEMS.register("rift_shard", () -> new Item(new Item.Properties()));

    /**
     * The three portal items differ only in registry name, since nothing here sets a pair id, and
     * createItemStack builds only ACTIVE_PORTAL stacks.
     */
    public static final RegistryObject<Item> ACTIVE_PORTAL = ITEMS.register("active_portal", () -> new ActivePortalItem(ModBlocks.RIFT_STONE.get(), new Item.Properties()));
    public static final RegistryObject<Item> ACTIVE_PORTAL_1 = ITEMS.register("active_portal_1", () -> new ActivePortalItem(ModBlocks.RIFT_STONE.get(), new Item.Properties()));
    public static final RegistryObject<Item> ACTIVE_PORTAL_2 = ITEMS.register("active_portal_2", () -> new ActivePortalItem(ModBlocks.RIFT_STONE.get(), new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
