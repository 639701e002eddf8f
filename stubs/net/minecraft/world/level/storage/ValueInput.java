// Stands in for the host's ValueInput: saved values read back.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
    Optional<Long> getLong(String key);
}
