// Stand-in for Minecraft 1.20.1.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
	public final List<ServerLevel> levels = new ArrayList<>();

	/**
	 * Gives the first level created, whatever its dimension, while Minecraft returns the
	 * overworld.
	 */
	public ServerLevel m_129783_() { return levels.get(0); }
}
