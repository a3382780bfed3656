// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
	/**
	 * Minecraft's Property has no such field.
	 */
	public final T initial;

	protected Property(T initial) { this.initial = initial; }
}
