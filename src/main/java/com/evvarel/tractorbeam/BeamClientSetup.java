package com.evvarel.tractorbeam;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

/** Client-only bootstrapping. The dist must stay {@link Dist#CLIENT}: the
 *  lambda below references {@link Minecraft} and it runs only client-side. */
@Mod(value = "tractor_beam_elevators", dist = Dist.CLIENT)
public final class BeamClientSetup {
    /**
     * The supplier is read every tick for the local player, so key state is live, never cached;
     * sprint maps to descending, shift to crouch and jump to ascending.
     */
    public BeamClientSetup() {
        // Installing the supplier here keeps BeamControls free of client classes, which is what
        // lets the dedicated server load it.
        BeamControls.setLocalKeys(() -> {
            Options options = Minecraft.getInstance().options;
            return new BeamControls.Keys(
                    options.keySprint.isDown(),
                    options.keyShift.isDown(),
                    options.keyJump.isDown(),
                    options.keyUp.isDown()
                            || options.keyDown.isDown()
                            || options.keyLeft.isDown()
                            || options.keyRight.isDown()
            );
        });
    }
}
