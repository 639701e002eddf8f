package com.evvarel.tractorbeam;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The emitter's block entity: remembers the partner pad, keeps it across a save and sends it to
 * clients, which read it when the local player travels.
 */
public final class PadBlockEntity extends BlockEntity {
    /**
     * Null while unlinked, and also after loading a save that has no "partner" key.
     */
    private BlockPos partner;

    public PadBlockEntity(BlockPos pos, BlockState state) {
        super(TractorBeamElevators.PAD_ENTITY.get(), pos, state);
    }

    /** Null while the pad is unlinked. */
    public BlockPos partner() {
        return partner;
    }

    public void setPartner(BlockPos partner) {
        this.partner = partner;
        // Marks the block entity dirty so the new partner is written on the next save.
        setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // The key is left out when unlinked; loadAdditional turns its absence back into null.
        if (partner != null) output.putLong("partner", partner.asLong());
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        partner = input.getLong("partner").map(BlockPos::of).orElse(null);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Clients receive the same fields a save holds, partner included, without the id and
        // position metadata.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
