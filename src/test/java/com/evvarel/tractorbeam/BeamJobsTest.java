/*
 * Drives the linked pads through ticks of the stub world and checks how riders move. The
 * BeforeEach link joins PadWorld's floor pad at 0, 64, 0 to its ceiling pad at 0, 70, 0. Each test
 * then spawns riders on the floor pad, sets keys, power or blocks, and asserts feet heights after
 * a counted number of ticks. Riders start with feet at 64.5 and stop with the head under the
 * ceiling pad's underside at 70.5, so arrival and return heights can be compared exactly.
 */
package com.evvarel.tractorbeam;

import static com.evvarel.tractorbeam.example.HostExample.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BeamJobsTest extends PadWorld {
    private static final Input SNEAK = new Input(false, false, false, false, false, true, false);
    private static final Input FORWARD = new Input(true, false, false, false, false, false, false);
    /**
     * The ceiling pad's underside at 70.5 less the player's height; 1.8F stays a float so the
     * result matches the entity's float height exactly.
     */
    private static final double TOP_FEET = 70.5 - 1.8F;

    @BeforeEach
    void linkPads() {
        link(new ServerPlayer(level), bottom, top);
    }

    private static void ticks(Level level, int count) {
        for (int i = 0; i < count; i++) level.tick();
    }

    private void set(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), Block.UPDATE_ALL);
    }

    @Test
    void keysComeFromTheLocalClientOrNothingForARemotePlayer() {
        Level client = new Level(Level.OVERWORLD, true);
        // Minecraft's instance is a shared singleton, so held keys would leak into other tests
        // unless the finally block releases them.
        Minecraft.getInstance().options.keyJump.setDown(true);
        Minecraft.getInstance().options.keyLeft.setDown(true);
        try {
            assertEquals(new BeamControls.Keys(false, false, true, true), BeamControls.keys(new LocalPlayer(client)));
            // A plain Player on a client level is not the local player, so no keys are read for
            // it.
            assertEquals(BeamControls.Keys.NONE, BeamControls.keys(new Player(client)));
        } finally {
            Minecraft.getInstance().options.keyJump.setDown(false);
            Minecraft.getInstance().options.keyLeft.setDown(false);
        }
    }

    @Test
    void serverPlayerRidesAtTheBottomPadsSpeedAndSneakTurnsItDown() {
        // One speed upgrade click raises the linked pair to stored speed level 1.
        click(new ServerPlayer(level), stack(TractorBeamElevators.SPEED_CONTROLLER.get()), bottom);
        ServerPlayer rider = spawn(level, new ServerPlayer(level), bottom);
        ticks(level, 6);
        // Six ticks move the rider five steps of 0.24, twice the 0.12 lowest speed pinned in
        // PairingRulesTest.
        assertEquals(64.5 + 5 * 0.24, rider.getY(), 1e-9);
        ticks(level, 20);
        // From 65.7 the ceiling stop at 68.7 is 3.0 blocks, about 12.5 ticks at 0.24, so the 20
        // ticks also check that the rider is held there rather than carried past.
        assertEquals(TOP_FEET, rider.getY(), 1e-9);
        rider.setLastClientInput(SNEAK);
        ticks(level, 25);
        // Sneak turns the rider down; 25 ticks cover 6.0 blocks, more than the 4.2 back to the
        // floor pad.
        assertEquals(64.5, rider.getY(), 1e-9);
        // The descent in the beam must leave no fall distance.
        assertEquals(0, rider.fallDistance);
    }

    @Test
    void localPlayerRidesOnAClientThatLearnedTheLink() {
        Level client = new Level(Level.OVERWORLD, true);
        for (BlockPos pad : List.of(bottom, top)) {
            // Copying the states and the update packet's tag gives the client level the partner
            // link; without it the client pads would be unlinked.
            client.setBlock(pad, level.getBlockState(pad), Block.UPDATE_ALL);
            client.getBlockEntity(pad).loadWithComponents(level.getBlockEntity(pad).getUpdatePacket().tag());
        }
        LocalPlayer local = spawn(client, new LocalPlayer(client), bottom);
        // At the level-0 speed of 0.12, the 4.2 blocks up take 35 ticks, within the 40 run.
        ticks(client, 40);
        assertEquals(TOP_FEET, local.getY(), 1e-9);
        Minecraft.getInstance().options.keySprint.setDown(true);
        try {
            // Holding sprint is expected to bring the local rider back down to 64.5.
            ticks(client, 40);
        } finally {
            Minecraft.getInstance().options.keySprint.setDown(false);
        }
        assertEquals(64.5, local.getY(), 1e-9);
    }

    @Test
    void creatureRidesUpWithoutJumpingAndStaysNearTheCentre() {
        LivingEntity creature = spawn(level, new LivingEntity(level, 0.9F, 1.4F), bottom);
        creature.setPos(0.95, 64.5, 0.5);
        // The 1.0 upward push is not applied: one tick lifts the creature only the 0.12 beam step,
        // and x comes back from 0.95 to 0.75 despite the 0.4 sideways push.
        creature.setDeltaMovement(0.4, 1.0, 0);
        level.tick();
        assertEquals(64.62, creature.getY(), 1e-9);
        assertEquals(0.75, creature.getX(), 1e-9);
        // From 64.62 the creature needs 4.48 blocks to reach 70.5 - 1.4F, about 38 ticks at 0.12,
        // so 50 ticks suffice.
        ticks(level, 50);
        assertEquals(70.5 - 1.4F, creature.getY(), 1e-9);
    }

    @Test
    void redstoneOrABlockBetweenThePadsReleasesTheRider() {
        // A redstone block beside the ceiling pad, then stone between the pads, each break the
        // beam; the rider must be lower six ticks later, and the block is cleared so the next case
        // starts with a working beam.
        for (BlockPos off : List.of(new BlockPos(1, 70, 0), new BlockPos(0, 69, 0))) {
            ServerPlayer rider = spawn(level, new ServerPlayer(level), bottom);
            ticks(level, 10);
            set(off, off.getY() == 70 ? Blocks.REDSTONE_BLOCK : Blocks.STONE);
            double height = rider.getY();
            ticks(level, 6);
            assertTrue(rider.getY() < height);
            set(off, Blocks.AIR);
        }
    }

    @Test
    void tickLoopSendsDustNearAPlayerAndUnlinksAPadWhosePartnerIsBroken() {
        ticks(level, 10);
        // With no player near, ten ticks send no dust.
        assertTrue(level.particles.isEmpty());
        spawn(level, new ServerPlayer(level), bottom);
        ticks(level, 5);
        assertTrue(!level.particles.isEmpty() && level.particles.stream()
                .allMatch(dust -> dust.options().color() == DyeColor.CYAN.getTextureDiffuseColor()));
        // Raising the speed first makes the reset to level 0 on unlinking observable.
        click(new ServerPlayer(level), stack(TractorBeamElevators.SPEED_CONTROLLER.get()), bottom);
        set(top, Blocks.AIR);
        ticks(level, 5);
        assertEquals(false, level.getBlockState(bottom).getValue(EmitterBlock.CONNECTED));
        assertEquals(0, level.getBlockState(bottom).getValue(EmitterBlock.SPEED));
        assertNull(((PadBlockEntity) level.getBlockEntity(bottom)).partner());
    }

    @Test
    void centringDriftIsDroppedOnSteeringOrLeaving() {
        ServerPlayer steering = spawn(level, new ServerPlayer(level), bottom);
        steering.setPos(0.3, 64.5, 0.5);
        level.tick();
        // From x 0.3, which is 0.2 off the centre at 0.5, one tick adds 0.04 of drift towards it.
        assertEquals(0.04, steering.getDeltaMovement().x, 1e-9);
        steering.setLastClientInput(FORWARD);
        level.tick();
        // Pressing forward drops the drift, so the next tick leaves x at 0.3.
        assertEquals(0.3, steering.getX(), 1e-9);
        ServerPlayer leaving = spawn(level, new ServerPlayer(level), bottom);
        leaving.setPos(0.3, 64.5, 0.5);
        level.tick();
        set(new BlockPos(1, 64, 0), Blocks.REDSTONE_BLOCK);
        level.tick();
        assertEquals(0.3, leaving.getX(), 1e-9);
    }

    @Test
    void spectatorsGlidersFlyersAndTallCreaturesDoNotRide() {
        ServerPlayer spectator = spawn(level, new ServerPlayer(level), bottom);
        spectator.spectator = true;
        ServerPlayer glider = spawn(level, new ServerPlayer(level), bottom);
        glider.fallFlying = true;
        ServerPlayer flyer = spawn(level, new ServerPlayer(level), bottom);
        flyer.getAbilities().flying = true;
        // A 6.5-tall creature cannot fit the 6.0 gap between 64.5 and 70.5.
        LivingEntity tall = spawn(level, new LivingEntity(level, 0.9F, 6.5F), bottom);
        ticks(level, 3);
        // Three ticks of falling take every non-rider below the pad top at 64.5.
        for (LivingEntity entity : List.of(spectator, glider, flyer, tall)) assertTrue(entity.getY() < 64.5);
    }
}
