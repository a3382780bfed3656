// Stand-in for Forge 47.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
	private final List<Consumer<Object>> listeners = new ArrayList<>();

	public void addListener(Consumer<Object> listener) { listeners.add(listener); }
	/**
	 * Every listener gets every event; Forge filters by event type.
	 */
	public void post(Object event) { listeners.forEach(listener -> listener.accept(event)); }
}
