// Stand-in for Minecraft 1.20.1.
package net.minecraft.sounds;

/**
 * These are plain strings here, not Minecraft's sound event objects.
 */
public class SoundEvents {
	public static final String f_11736_ = "f_11736_";
	public static final String f_11852_ = "f_11852_";
}
