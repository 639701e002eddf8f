// Stands in for the host's DataComponents: the built-in item data kinds.
package net.minecraft.core.component;

import net.minecraft.world.item.DyeColor;

public final class DataComponents {
    public static final DataComponentType<DyeColor> DYE = DataComponentType.<DyeColor>builder().build();
}
