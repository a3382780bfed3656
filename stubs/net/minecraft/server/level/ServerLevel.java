// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage = new DimensionDataStorage();
	private final ResourceKey<Level> dimension;

	public ServerLevel(MinecraftServer server, String dimension) {
		super(false);
		this.server = server;
		this.dimension = new ResourceKey<>(dimension);
		// Adds itself to the server here, while in Minecraft the server adds each level it
		// creates.
		server.levels.add(this);
	}

	public MinecraftServer m_7654_() { return server; }
	public DimensionDataStorage m_8895_() { return dataStorage; }
	public ResourceKey<Level> m_46472_() { return dimension; }
}
