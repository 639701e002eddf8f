/*
 * Finds pad block entities, recognises a working two-pad beam and changes link state in the world.
 * pair confirms a link only when each pad names the other, both blocks are connected emitters,
 * PairingRules.validate passes and the beam surfaces are at least 1.8 apart; it then returns the
 * positions ordered bottom first. clear and active take that ordered Pair and scan the column
 * between the pads. connect and disconnect keep both pads' partner fields and CONNECTED flags in
 * step, and both reset SPEED to 0.
 */
package com.evvarel.tractorbeam;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class PadLinks {
    private PadLinks() {
    }

    public record Pair(BlockPos bottom, BlockPos top) {
    }

    /**
     * Returns null when the chunk at the position isn't loaded or its block entity is not a
     * PadBlockEntity, so callers can look up positions without loading chunks.
     */
    public static PadBlockEntity entity(Level level, BlockPos position) {
        if (!level.hasChunkAt(position)) {
            return null;
        }
        return level.getBlockEntity(position) instanceof PadBlockEntity pad ? pad : null;
    }

    // Returns the linked pair only when both pads point at each other and form a valid vertical beam.
    public static Pair pair(Level level, BlockPos position) {
        PadBlockEntity pad = entity(level, position);
        if (pad == null || pad.partner() == null) {
            return null;
        }
        BlockPos partner = pad.partner();
        PadBlockEntity other = entity(level, partner);
        if (other == null || !position.equals(other.partner())) {
            return null;
        }
        BlockState firstState = level.getBlockState(position);
        BlockState secondState = level.getBlockState(partner);
        if (!firstState.is(TractorBeamElevators.EMITTER.get()) || !secondState.is(TractorBeamElevators.EMITTER.get())) {
            return null;
        }
        if (!firstState.getValue(EmitterBlock.CONNECTED) || !secondState.getValue(EmitterBlock.CONNECTED)) {
            return null;
        }
        // Requires the same X and Z, a Y gap of at least 2, the lower pad facing up and the upper
        // pad facing down; for example, y=64 facing up with y=67 facing down passes.
        if (PairingRules.validate(position.getX(), position.getY(), position.getZ(), firstState.getValue(EmitterBlock.FACING) == Direction.UP, partner.getX(), partner.getY(), partner.getZ(), secondState.getValue(EmitterBlock.FACING) == Direction.UP) != PairingRules.Problem.NONE) {
            return null;
        }
        // validate has ruled out equal Y, so this strict comparison always puts the lower pad in
        // bottom.
        Pair result = position.getY() < partner.getY() ? new Pair(position, partner) : new Pair(partner, position);
        // The 1.8 block minimum is measured between the two beam surfaces, not between the pads'
        // block Y values.
        return PairingRules.fits(bottomSurface(level, result), topSurface(level, result), 1.8) ? result : null;
    }

    public static double bottomSurface(Level level, Pair pair) {
        return EmitterBlock.beamSurface(level.getBlockState(pair.bottom()), pair.bottom());
    }

    public static double topSurface(Level level, Pair pair) {
        return EmitterBlock.beamSurface(level.getBlockState(pair.top()), pair.top());
    }

    public static boolean clear(Level level, Pair pair) {
        // Checks only the blocks strictly between the pads: with bottom at y=64 and top at y=67,
        // it checks 65 and 66. A section in an unloaded chunk counts as blocked.
        for (int y = pair.bottom().getY() + 1; y < pair.top().getY(); y++) {
            BlockPos section = new BlockPos(pair.bottom().getX(), y, pair.bottom().getZ());
            if (!level.hasChunkAt(section) || !level.getBlockState(section).isAir()) {
                return false;
            }
        }
        return true;
    }

    public static boolean active(Level level, Pair pair) {
        // A beam is active only if neither pad receives a redstone signal and the column between
        // them is all air.
        return !level.hasNeighborSignal(pair.bottom()) && !level.hasNeighborSignal(pair.top()) && clear(level, pair);
    }

    public static void connect(Level level, BlockPos first, BlockPos second) {
        // Precondition: both positions must hold loaded PadBlockEntity instances, because the
        // results of entity are used without a null check.
        entity(level, first).setPartner(second);
        entity(level, second).setPartner(first);
        // A new link always starts at speed 0 on both pads.
        level.setBlock(first, level.getBlockState(first).setValue(EmitterBlock.CONNECTED, true).setValue(EmitterBlock.SPEED, 0), Block.UPDATE_ALL);
        level.setBlock(second, level.getBlockState(second).setValue(EmitterBlock.CONNECTED, true).setValue(EmitterBlock.SPEED, 0), Block.UPDATE_ALL);
    }

    public static void setSpeed(Level level, Pair pair, int speed) {
        level.setBlock(pair.bottom(), level.getBlockState(pair.bottom()).setValue(EmitterBlock.SPEED, speed), Block.UPDATE_ALL);
        level.setBlock(pair.top(), level.getBlockState(pair.top()).setValue(EmitterBlock.SPEED, speed), Block.UPDATE_ALL);
    }

    public static void disconnect(Level level, BlockPos position) {
        PadBlockEntity pad = entity(level, position);
        if (pad == null) {
            return;
        }
        // Reads the partner before clearing it, so the other side can still be found.
        BlockPos partner = pad.partner();
        pad.setPartner(null);
        setDisconnected(level, position);
        if (partner == null) {
            return;
        }
        PadBlockEntity other = entity(level, partner);
        // The partner is unlinked only if it still points back here, so a one-way link leaves the
        // partner's own link to another pad intact.
        if (other == null || !position.equals(other.partner())) {
            return;
        }
        other.setPartner(null);
        setDisconnected(level, partner);
    }

    private static void setDisconnected(Level level, BlockPos position) {
        BlockState state = level.getBlockState(position);
        // If the block is no longer an emitter, no block state is written and only the entity's
        // partner was cleared.
        if (state.is(TractorBeamElevators.EMITTER.get())) {
            level.setBlock(position, state.setValue(EmitterBlock.CONNECTED, false).setValue(EmitterBlock.SPEED, 0), Block.UPDATE_ALL);
        }
    }
}
