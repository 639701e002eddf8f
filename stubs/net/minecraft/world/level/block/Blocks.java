// Stands in for the host's Blocks: the few vanilla blocks a test world is built from.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(new BlockBehaviour.Properties());
    public static final Block STONE = new Block(new BlockBehaviour.Properties());
    public static final Block REDSTONE_BLOCK = new Block(new BlockBehaviour.Properties());
}
