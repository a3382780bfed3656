// Stand-in for Minecraft 1.20.1.
package net.minecraft.util;

import java.util.Random;

/**
 * Extends java.util.Random here, while in Minecraft RandomSource is an interface.
 */
public class RandomSource extends Random {
	public double m_188500_() { return nextDouble(); }
	public int m_188503_(int bound) { return nextInt(bound); }
}
