// Stands in for the host's MoverType.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
