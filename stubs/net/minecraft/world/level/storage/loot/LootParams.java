// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

public class LootParams {
	public static class Builder {
		private final Map<Object, Object> parameters = new HashMap<>();

		public Builder withParameter(Object parameter, Object value) {
			parameters.put(parameter, value);
			return this;
		}

		/**
		 * An absent parameter gives null here, while Minecraft throws NoSuchElementException.
		 */
		@SuppressWarnings("unchecked")
		public <T> T m_287159_(Object parameter) { return (T) parameters.get(parameter); }
	}
}
