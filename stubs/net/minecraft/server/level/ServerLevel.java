// Stands in for the host's ServerLevel: runs scheduled block ticks and records the particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }

    public record SentParticle(DustParticleOptions options, double x, double y, double z) {
    }

    private final List<ScheduledTick> scheduled = new ArrayList<>();
    public final List<SentParticle> particles = new ArrayList<>();
    private final RandomSource random = new RandomSource();

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduled.add(new ScheduledTick(pos.immutable(), block, getGameTime() + delay));
    }

    public boolean hasScheduledTick(BlockPos pos, Block block) {
        return scheduled.stream().anyMatch(tick -> tick.pos().equals(pos) && tick.block() == block);
    }

    /** After the entities, runs each due block tick whose block is still in place. */
    @Override
    public void tick() {
        // Entities tick first here; the host runs due block ticks before them.
        super.tick();
        for (ScheduledTick tick : List.copyOf(scheduled)) {
            if (tick.due() > getGameTime()) continue;
            scheduled.remove(tick);
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) state.tick(this, tick.pos(), random);
        }
    }

    /**
     * Records one entry and ignores the count, spread and speed; the host sends the particles to
     * players instead.
     */
    public void sendParticles(DustParticleOptions options, double x, double y, double z, int count,
                              double dx, double dy, double dz, double speed) {
        particles.add(new SentParticle(options, x, y, z));
    }
}
