// Stands in for the host's DyeItem: its stacks carry their colour as DataComponents.DYE.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;

public class DyeItem extends Item {
    public DyeItem(DyeColor color, Properties properties) {
        super(properties.component(DataComponents.DYE, color));
    }
}
