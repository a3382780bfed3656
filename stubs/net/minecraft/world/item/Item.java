// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
	public final int maxStackSize;

	public Item(Properties properties) { maxStackSize = properties.maxStackSize; }

	public Item m_5456_() { return this; }
	public Component m_7626_(ItemStack stack) { return Component.m_237115_("item." + ForgeRegistries.NAMES.get(this)); }
	/**
	 * Always false here; in Minecraft an enchanted stack glows.
	 */
	public boolean m_5812_(ItemStack stack) { return false; }

	public static class Properties {
		private int maxStackSize = 64;

		public Properties m_41487_(int size) {
			maxStackSize = size;
			return this;
		}
	}
}
