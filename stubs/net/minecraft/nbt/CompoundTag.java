// Stand-in for Minecraft 1.20.1.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
	private final Map<String, Object> tags = new HashMap<>();

	public boolean m_128441_(String key) { return tags.containsKey(key); }
	/**
	 * Only list and compound types are checked here, and any other type gives false, unlike
	 * Minecraft, which matches each tag type by its id.
	 */
	public boolean m_128425_(String key, int type) { return type == 9 ? tags.get(key) instanceof ListTag : type == 10 && tags.get(key) instanceof CompoundTag; }
	public int m_128451_(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
	public long m_128454_(String key) { return tags.get(key) instanceof Number n ? n.longValue() : 0; }
	public String m_128461_(String key) { return tags.get(key) instanceof String text ? text : ""; }
	public boolean m_128471_(String key) { return Boolean.TRUE.equals(tags.get(key)); }
	public ListTag m_128437_(String key, int type) { return tags.get(key) instanceof ListTag list ? list : new ListTag(); }
	public void m_128405_(String key, int value) { tags.put(key, value); }
	public void m_128356_(String key, long value) { tags.put(key, value); }
	public void m_128359_(String key, String value) { tags.put(key, value); }
	public void m_128379_(String key, boolean value) { tags.put(key, value); }
	public void m_128365_(String key, Object tag) { tags.put(key, tag); }
}
