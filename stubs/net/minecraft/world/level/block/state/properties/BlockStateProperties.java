// Stands in for the host's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final EnumProperty<Half> HALF = EnumProperty.create("half", Half.class);
}
