// Stands in for the host's packet that sends a block entity's update tag to clients.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) {
    public static ClientboundBlockEntityDataPacket create(BlockEntity entity) {
        // No registry lookup is passed, unlike the host, which passes the level's.
        return new ClientboundBlockEntityDataPacket(entity.getBlockPos(), entity.getUpdateTag(null));
    }
}
