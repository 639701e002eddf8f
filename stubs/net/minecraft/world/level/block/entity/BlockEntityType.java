// Stands in for the host's BlockEntityType: which blocks a kind of block entity may sit on.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockEntityType<T extends BlockEntity> {
    private final Set<Block> validBlocks;

    public BlockEntityType(BiFunction<BlockPos, BlockState, ? extends T> factory, Set<Block> validBlocks) {
        // The factory is dropped, unlike the host, whose create builds block entities with it.
        this.validBlocks = validBlocks;
    }

    public boolean isValid(BlockState state) {
        return validBlocks.contains(state.block());
    }
}
