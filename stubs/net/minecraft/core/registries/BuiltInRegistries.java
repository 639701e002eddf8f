// Stands in for the host's BuiltInRegistries.
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /**
     * Empty here, unlike the game's registry, which holds block type codecs.
     */
    public static final Registry<MapCodec<? extends Block>> BLOCK_TYPE = new Registry<>() {
    };
}
