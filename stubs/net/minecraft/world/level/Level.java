// Stands in for the host's Level: blocks, block entities and entities of one dimension, ticked by the host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    /** Chunks are loaded up to this many chunks from the origin on x and z. */
    public int loadedChunkRadius = 8;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    /**
     * Fixed here; the host reads it from the dimension type.
     */
    public int getMinY() {
        return -64;
    }

    public boolean isInWorldBounds(BlockPos pos) {
        // This stub checks only y against a fixed top; the host uses the dimension's height and
        // also bounds x and z.
        return pos.getY() >= getMinY() && pos.getY() < 320;
    }

    public boolean hasChunkAt(BlockPos pos) {
        return Math.max(Math.abs(pos.getX() >> 4), Math.abs(pos.getZ() >> 4)) < loadedChunkRadius;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Keeps the block entity while the block stays the same, makes a new one for a new entity block, and calls onPlace. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Ignores the flags, which the host uses to pick neighbour updates and client syncing.
        BlockState old = getBlockState(pos);
        if (!isInWorldBounds(pos) || old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!state.is(old.block())) {
            blockEntities.remove(pos);
            if (state.block() instanceof EntityBlock block) blockEntities.put(pos, block.newBlockEntity(pos, state));
        }
        state.onPlace(this, pos, old, false);
        return true;
    }

    /** A redstone block on any side powers the position. */
    public boolean hasNeighborSignal(BlockPos pos) {
        // Only redstone blocks power here; the host reads any neighbour's signal.
        for (Direction direction : Direction.values()) {
            if (getBlockState(pos.relative(direction)).is(Blocks.REDSTONE_BLOCK)) return true;
        }
        return false;
    }

    /**
     * Checks blocks only; the host also counts entity boxes and the world border.
     */
    public boolean noCollision(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX()); x <= Math.floor(box.maxX()); x++) {
            for (int y = (int) Math.floor(box.minY()); y <= Math.floor(box.maxY()); y++) {
                for (int z = (int) Math.floor(box.minZ()); z <= Math.floor(box.maxZ()); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = getBlockState(pos);
                    if (!state.isAir() && state.getShape(this, pos).box().move(x, y, z).intersects(box)) return false;
                }
            }
        }
        return true;
    }

    /** Client levels run no block ticks. */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    /** The nearest player within the distance, spectators left out, creative players too if survivalOnly. */
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean survivalOnly) {
        Player nearest = null;
        for (Entity entity : entities) {
            if (!(entity instanceof Player player) || player.isSpectator() || survivalOnly && player.getAbilities().instabuild) continue;
            double dx = player.getX() - x, dy = player.getY() - y, dz = player.getZ() - z, squared = dx * dx + dy * dy + dz * dz;
            // A negative distance acts like its size here; the host treats it as no limit.
            if (squared <= distance * distance) {
                distance = Math.sqrt(squared);
                nearest = player;
            }
        }
        return nearest;
    }

    /** Advances game time and ticks every entity, posting EntityTickEvent.Pre and .Post around each. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }
}
