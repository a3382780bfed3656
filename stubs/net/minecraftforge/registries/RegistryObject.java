// Stand-in for Forge 47.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
	private final String name;
	T value;

	RegistryObject(String name) { this.name = name; }

	public T get() {
		// Forge throws NullPointerException here, not IllegalStateException.
		if (value == null) throw new IllegalStateException("Registry Object not present: " + name);
		return value;
	}
}
