// Stand-in for Minecraft 1.20.1.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public record Component(String key, Object... args) {
	private static final Map<String, Map<?, ?>> LANG = new HashMap<>();

	public static Component m_237113_(String text) { return new Component(text, (Object[]) null); }
	public static Component m_237115_(String key) { return new Component(key); }
	public static Component m_237110_(String key, Object... args) { return new Component(key, args); }

	public String getString() {
		if (args == null) return key;
		// The namespace is the key's second dotted part, so a key without a dot throws here, while
		// Minecraft returns the key.
		Map<?, ?> lang = LANG.computeIfAbsent(key.split("\\.")[1], namespace -> {
			InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
			return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
		});
		return lang.get(key) instanceof String pattern ? String.format(pattern, args) : key;
	}
}
