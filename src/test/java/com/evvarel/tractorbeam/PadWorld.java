package com.evvarel.tractorbeam;

import static com.evvarel.tractorbeam.example.HostExample.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeEach;

/** A server level, the mod loaded, with a floor pad at 0, 64, 0 and a ceiling pad at 0, 70, 0. */
abstract class PadWorld {
    protected ServerLevel level;
    protected BlockPos bottom;
    protected BlockPos top;

    @BeforeEach
    void buildWorld() {
        // The mod is loaded before any pad is placed, because placement needs its registered
        // blocks.
        load();
        level = new ServerLevel(Level.OVERWORLD);
        bottom = floorPad(level, 0, 64, 0);
        top = ceilingPad(level, 0, 70, 0);
    }
}
