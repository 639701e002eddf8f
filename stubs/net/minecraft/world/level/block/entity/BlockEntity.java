// Stands in for the host's BlockEntity: data kept at one block, saved to a tag and sent to clients.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BlockEntity {
    private final BlockPos worldPosition;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        if (!type.isValid(state)) throw new IllegalStateException("Invalid block entity for " + state.block());
        worldPosition = pos.immutable();
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    protected void saveAdditional(ValueOutput output) {
    }

    protected void loadAdditional(ValueInput input) {
    }

    /** The stand-in keeps no chunk to mark for saving. */
    public void setChanged() {
    }

    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag);
        return tag;
    }

    public void loadWithComponents(ValueInput input) {
        loadAdditional(input);
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    /** No packet unless the block entity sends one. */
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return null;
    }
}
