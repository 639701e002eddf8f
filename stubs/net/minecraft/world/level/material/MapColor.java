// Stands in for the host's MapColor.
package net.minecraft.world.level.material;

public enum MapColor {
    METAL
}
