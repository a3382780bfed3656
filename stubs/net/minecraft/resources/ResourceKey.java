// Stand-in for Minecraft 1.20.1.
package net.minecraft.resources;

public record ResourceKey<T>(String name) {
	/**
	 * The location is just the name here, while real keys also hold their registry name.
	 */
	public ResourceLocation m_135782_() { return new ResourceLocation(name); }
}
