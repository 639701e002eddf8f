/*
 * Defines the pad block: a half-block slab holding color, speed level, facing, which half it
 * fills, and whether it is linked, with a block entity alongside. Placement picks the half and
 * facing from the click. Each pad runs a tick that reschedules itself every 5 game ticks. That
 * tick resets unlinked pads still holding link state. When a player is near, it also has the
 * bottom pad of an active pair spawn two spiralling dust trails up the beam.
 */
package com.evvarel.tractorbeam;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class EmitterBlock extends Block implements EntityBlock {
    public static final EnumProperty<DyeColor> COLOR = EnumProperty.create("color", DyeColor.class);
    /**
     * Only the bottom pad's value is read for travel speed.
     */
    public static final IntegerProperty SPEED = IntegerProperty.create("speed", 0, 9);
    /**
     * Limited to UP and DOWN: the way the pad faces, opposite to the placer's vertical look
     * direction.
     */
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.class, Direction.UP, Direction.DOWN);
    public static final EnumProperty<Half> HALF = BlockStateProperties.HALF;
    public static final BooleanProperty CONNECTED = BooleanProperty.create("connected");
    /** Vertical thickness of each pad. */
    public static final double THICKNESS = 0.5;

    /**
     * Boxes in pixels: the lower one fills y 0 to 8 and the upper one 8 to 16, matching THICKNESS.
     */
    private static final VoxelShape LOWER_SHAPE = Block.box(0, 0, 0, 16, 8, 16);
    private static final VoxelShape UPPER_SHAPE = Block.box(0, 8, 0, 16, 16, 16);

    public EmitterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(COLOR, DyeColor.CYAN).setValue(SPEED, 0).setValue(FACING, Direction.UP)
                .setValue(HALF, Half.BOTTOM).setValue(CONNECTED, false));
    }

    @Override
    protected MapCodec<EmitterBlock> codec() {
        return TractorBeamElevators.EMITTER_CODEC.get();
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PadBlockEntity(pos, state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(COLOR, SPEED, FACING, HALF, CONNECTED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        // Clicking a block's underside, or the upper half of a side face, gives the top half; for
        // example, a side click at y 64.7 on the block at y 64 gives 0.7 > 0.5, so TOP.
        boolean upperHalf = face == Direction.DOWN || (face.getAxis() != Direction.Axis.Y
                && context.getClickLocation().y - context.getClickedPos().getY() > 0.5);
        // Looking down places a pad facing up.
        return defaultBlockState()
                .setValue(FACING, context.getNearestLookingVerticalDirection().getOpposite())
                .setValue(HALF, upperHalf ? Half.TOP : Half.BOTTOM);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.getValue(HALF) == Half.BOTTOM ? LOWER_SHAPE : UPPER_SHAPE;
    }

    /**
     * Height of the face the beam leaves from, derived from block y, half and facing.
     */
    public static double beamSurface(BlockState state, BlockPos pos) {
        return PairingRules.padSurface(
                pos.getY(), state.getValue(HALF) == Half.TOP, state.getValue(FACING) == Direction.UP
        );
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        // Only a newly placed emitter starts the tick chain; changes to an existing emitter's
        // state, such as dyeing, don't start another.
        if (!level.isClientSide() && !oldState.is(this)) level.scheduleTick(pos, this, 1);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Rescheduled first so every return below keeps the chain going.
        level.scheduleTick(pos, this, 5);
        PadBlockEntity pad = PadLinks.entity(level, pos);
        if (pad == null) return;
        PadLinks.Pair pair = PadLinks.pair(level, pos);
        if (pair == null) {
            // Leftover partner, CONNECTED flag or non-zero speed without a valid pair is reset by
            // PadLinks.disconnect.
            if (pad.partner() != null || state.getValue(CONNECTED) || state.getValue(SPEED) != 0) {
                PadLinks.disconnect(level, pos);
            }
            return;
        }
        // Only the bottom pad of an active pair draws, so each beam is drawn once.
        if (!pair.bottom().equals(pos) || !PadLinks.active(level, pair)) return;
        double startY = PadLinks.bottomSurface(level, pair);
        double endY = PadLinks.topSurface(level, pair);
        // Draws only when a player is within half the beam's length plus 64 blocks of its
        // midpoint; surfaces at 64.5 and 80 give a radius of 7.75 + 64 = 71.75.
        if (level.getNearestPlayer(
                pos.getX() + 0.5, (startY + endY) * 0.5, pos.getZ() + 0.5,
                (endY - startY) * 0.5 + 64.0, false) == null) return;
        DustParticleOptions dust = new DustParticleOptions(state.getValue(COLOR).getTextureDiffuseColor(), 1.2F);
        // The phase advances 0.12 radians per game tick, and the angle grows 1 radian per
        // 0.5-block step. The two opposite points at radius 0.3 therefore trace a double helix
        // that turns over time.
        double phase = level.getGameTime() * 0.12;
        for (double y = startY + 0.1; y < endY; y += 0.5) {
            double angle = phase + y * 2.0;
            double x = Math.cos(angle) * 0.3;
            double z = Math.sin(angle) * 0.3;
            level.sendParticles(dust, pos.getX() + 0.5 + x, y, pos.getZ() + 0.5 + z, 1, 0, 0, 0, 0);
            level.sendParticles(dust, pos.getX() + 0.5 - x, y, pos.getZ() + 0.5 - z, 1, 0, 0, 0, 0);
        }
    }
}
