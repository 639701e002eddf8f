// Stands in for the host's CompoundTag: named values, serving as both value input and output.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class CompoundTag implements ValueInput, ValueOutput {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public void putLong(String key, long value) {
        values.put(key, value);
    }

    @Override
    public Optional<Long> getLong(String key) {
        return values.get(key) instanceof Long value ? Optional.of(value) : Optional.empty();
    }
}
