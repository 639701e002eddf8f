// Stands in for the host's Half.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP, BOTTOM
}
