// Stands in for NeoForge's DeferredBlock.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/**
 * Not an ItemLike here, unlike the host's DeferredBlock.
 */
public class DeferredBlock<B extends Block> extends DeferredHolder<Block, B> {
    DeferredBlock(Identifier id, Supplier<? extends B> factory) {
        super(id, factory);
    }
}
