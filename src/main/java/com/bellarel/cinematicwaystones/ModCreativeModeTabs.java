/*
 * Registers one creative tab, "riftstones_tab", with the rift stone as its icon and a literal
 * "RiftStones" title, filled with the mod's entries in a fixed order; register must be handed the
 * mod event bus for it to exist.
 */
package com.bellarel.cinematicwaystones;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeModeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "riftstones");

    public static final RegistryObject<CreativeModeTab> RIFTSTONES_TAB = CREATIVE_MODE_TABS.register("riftstones_tab", () -> CreativeModeTab.builder()
            .m_257737_(() -> new ItemStack(ModBlocks.RIFT_STONE.get()))
            .m_257941_(Component.m_237113_("RiftStones"))
            .m_257501_((parameters, output) -> {
                // Entries appear in this order. The ore and the stone are added through their
                // blocks' items, and only the unnumbered ACTIVE_PORTAL is listed, so
                // ACTIVE_PORTAL_1 and ACTIVE_PORTAL_2 do not show in this tab.
                output.m_246326_(ModItems.RIFT_SHARD.get());
                output.m_246326_(ModBlocks.RIFT_ORE.get().m_5456_());
                output.m_246326_(ModBlocks.RIFT_STONE.get().m_5456_());
                output.m_246326_(ModItems.ACTIVE_PORTAL.get());
            }).m_257652_());

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
