// Stands in for the host's Registry: names a registry that deferred registers fill.
package net.minecraft.core;

public interface Registry<T> {
}
