/*
 * Checks the jobs that clicks drive: placement picks facing and half, the wrench links two pads or
 * refuses the link, dye recolours a pair, and the speed upgrade steps a linked pair. Each test
 * works on PadWorld's floor pad at 0, 64, 0 and ceiling pad at 0, 70, 0 with a fresh server
 * player. Click replies are compared with texts looked up from the lang keys, so a changed message
 * needs the lang file and this test to agree.
 */
package com.evvarel.tractorbeam;

import static com.evvarel.tractorbeam.example.HostExample.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PadJobsTest extends PadWorld {
    private ServerPlayer player;

    @BeforeEach
    void addPlayer() {
        player = new ServerPlayer(level);
    }

    /** The message's text, which must come from the lang file. */
    static String text(String key, Object... args) {
        // An untranslated key comes back as the key itself, so a text starting with message. means
        // the lang file has no entry.
        String text = Component.translatable("message.tractor_beam_elevators." + key, args).getString();
        assertFalse(text.startsWith("message."), key + " has no text");
        return text;
    }

    private BlockState state(BlockPos pos) {
        return level.getBlockState(pos);
    }

    @Test
    void placementFacesAwayFromTheLookAndTakesItsHalfFromTheClick() {
        assertEquals(Direction.UP, state(bottom).getValue(EmitterBlock.FACING));
        assertEquals(Half.BOTTOM, state(bottom).getValue(EmitterBlock.HALF));
        assertEquals(Direction.DOWN, state(top).getValue(EmitterBlock.FACING));
        assertEquals(Half.TOP, state(top).getValue(EmitterBlock.HALF));
        // The ceiling pad occupies the upper half of its block, so its underside sits at 70.5.
        assertEquals(0.5, state(top).getShape(level, top).box().minY());
        // On a side face the half follows the click height: 64.7 is above the block's middle,
        // while 64.3 is below it.
        assertEquals(Half.TOP, state(place(level, new BlockPos(3, 64, 0), Direction.EAST, 64.7, false)).getValue(EmitterBlock.HALF));
        assertEquals(Half.BOTTOM, state(place(level, new BlockPos(3, 64, 2), Direction.EAST, 64.3, false)).getValue(EmitterBlock.HALF));
        // Placing the pad schedules a tick for the emitter block.
        assertEquals(true, level.hasScheduledTick(bottom, TractorBeamElevators.EMITTER.get()));
    }

    @Test
    void wrenchLinksTwoPadsThatKeepTheirPartnerAcrossASave() {
        // Only the bottom pad is dyed before linking; the RED checks below show the link passing
        // its colour to the top pad.
        click(player, dye(DyeColor.RED, 1), bottom);
        ItemStack wrench = stack(TractorBeamElevators.CONFIGURATOR_WRENCH.get());
        // The first wrench click selects the pad and reports its coordinates.
        assertEquals(text("selected", 0, 64, 0), click(player, wrench, bottom));
        assertEquals(text("connected"), click(player, wrench, top));
        // A successful link clears the wrench's stored target.
        assertNull(wrench.get(TractorBeamElevators.LINK_TARGET.get()));
        for (BlockPos pos : new BlockPos[] {bottom, top}) {
            assertEquals(true, state(pos).getValue(EmitterBlock.CONNECTED));
            assertEquals(0, state(pos).getValue(EmitterBlock.SPEED));
            assertEquals(DyeColor.RED, state(pos).getValue(EmitterBlock.COLOR));
        }
        PadBlockEntity loaded = new PadBlockEntity(top, state(top));
        // A fresh block entity loaded from the saved tag must find the same partner.
        loaded.loadWithComponents(level.getBlockEntity(top).saveWithoutMetadata(null));
        assertEquals(bottom, loaded.partner());
        assertEquals(top, ((PadBlockEntity) level.getBlockEntity(bottom)).partner());
    }

    @Test
    void sneakClickInTheAirClearsTheSelection() {
        ItemStack wrench = stack(TractorBeamElevators.CONFIGURATOR_WRENCH.get());
        click(player, wrench, bottom);
        player.shiftKeyDown = true;
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, wrench));
        // Message 1 is read because message 0 is the selection reply from the first click.
        assertEquals(text("selection_cleared"), player.overlayMessages.get(1).getString());
        assertNull(wrench.get(TractorBeamElevators.LINK_TARGET.get()));
    }

    @Test
    void dyeRecoloursBothPadsAndUsesOneDyeUnlessBuildingInstantly() {
        link(player, bottom, top);
        ItemStack blue = dye(DyeColor.BLUE, 2);
        click(player, blue, top);
        click(player, blue, bottom);
        // Two clicks on the linked pair take only one of the two dyes.
        assertEquals(1, blue.getCount());
        player.getAbilities().instabuild = true;
        ItemStack green = dye(DyeColor.GREEN, 1);
        click(player, green, top);
        // When building instantly no dye is used, yet both pads still turn green.
        assertEquals(1, green.getCount());
        assertEquals(DyeColor.GREEN, state(bottom).getValue(EmitterBlock.COLOR));
        assertEquals(DyeColor.GREEN, state(top).getValue(EmitterBlock.COLOR));
    }

    @Test
    void speedUpgradeRaisesOrLowersBothLinkedPadsWithinItsLevels() {
        ItemStack upgrade = stack(TractorBeamElevators.SPEED_CONTROLLER.get());
        // The upgrade refuses an unlinked pad.
        assertEquals(text("controller_requires_link"), click(player, upgrade, bottom));
        link(player, bottom, top);
        // Messages show the stored level plus one: level 1 is reported as 2, and both pads change.
        assertEquals(text("speed_set", 2), click(player, upgrade, top));
        assertEquals(1, state(bottom).getValue(EmitterBlock.SPEED));
        player.shiftKeyDown = true;
        click(player, upgrade, bottom);
        // While sneaking, the first click drops level 1 to 0, and the second stays at 0, still
        // reported as 1.
        assertEquals(text("speed_set", 1), click(player, upgrade, bottom));
        assertEquals(0, state(top).getValue(EmitterBlock.SPEED));
        player.shiftKeyDown = false;
        for (int i = 0; i < 9; i++) click(player, upgrade, bottom);
        // Nine clicks raise level 0 to 9; the tenth stays at the top level 9, reported as 10.
        assertEquals(text("speed_set", 10), click(player, upgrade, bottom));
        assertEquals(9, state(top).getValue(EmitterBlock.SPEED));
    }

    /** The second click's message; the wrench keeps its target after a refusal. */
    private void refused(String key, ResourceKey<Level> dimension, BlockPos first, BlockPos second) {
        // Setting the target component directly puts the wrench in the state that a first click on
        // first would leave.
        ItemStack wrench = stack(TractorBeamElevators.CONFIGURATOR_WRENCH.get());
        GlobalPos target = GlobalPos.of(dimension, first);
        wrench.set(TractorBeamElevators.LINK_TARGET.get(), target);
        assertEquals(text(key), click(player, wrench, second));
        assertEquals(target, wrench.get(TractorBeamElevators.LINK_TARGET.get()));
    }

    @Test
    void wrenchRefusesEveryInvalidLink() {
        refused("same_pad", Level.OVERWORLD, bottom, bottom);
        // Pads in different columns, at x 0 and x 2, cannot link.
        refused("not_vertical", Level.OVERWORLD, bottom, ceilingPad(level, 2, 70, 0));
        refused("too_close", Level.OVERWORLD, floorPad(level, 4, 64, 0), ceilingPad(level, 4, 65, 0));
        // Two blocks apart still counts as too close when the first pad was clicked into the upper
        // half of its block.
        refused("too_close", Level.OVERWORLD, place(level, new BlockPos(5, 64, 0), Direction.EAST, 64.7, true), ceilingPad(level, 6, 66, 0));
        // Two floor pads both face up, so neither faces the other.
        refused("wrong_facing", Level.OVERWORLD, floorPad(level, 8, 64, 0), floorPad(level, 8, 70, 0));
        refused("different_dimension", Level.NETHER, bottom, top);
        // A target at x 1000 is expected to count as unloaded, and one at y 100 as missing, since
        // no pad was placed there.
        refused("source_unloaded", Level.OVERWORLD, new BlockPos(1000, 64, 0), top);
        refused("source_missing", Level.OVERWORLD, new BlockPos(0, 100, 0), top);
        // The stone at y 67 sits in the column between the pads.
        level.setBlock(new BlockPos(0, 67, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        refused("obstructed", Level.OVERWORLD, bottom, top);
        BlockPos linked = floorPad(level, 10, 64, 0);
        link(player, linked, ceilingPad(level, 10, 70, 0));
        // A link is refused whether the pad clicked second or the stored target already has a
        // partner.
        refused("already_connected", Level.OVERWORLD, bottom, linked);
        refused("already_connected", Level.OVERWORLD, linked, top);
    }
}
