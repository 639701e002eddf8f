// Stands in for the host's LivingEntity: a creature of the given size.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public boolean fallFlying;

    public LivingEntity(Level level, float width, float height) {
        super(level, width, height);
    }

    public boolean isFallFlying() {
        return fallFlying;
    }
}
