// Stands in for the host's ValueOutput: values written when saving.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putLong(String key, long value);
}
