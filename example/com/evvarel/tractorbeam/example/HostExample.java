// Plays the host around the mod: loads it as the loader would, builds a server level, then clicks and ticks.
package com.evvarel.tractorbeam.example;

import com.evvarel.tractorbeam.BeamClientSetup;
import com.evvarel.tractorbeam.EmitterBlock;
import com.evvarel.tractorbeam.PadBlockEntity;
import com.evvarel.tractorbeam.TractorBeamElevators;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Any failure while constructing the mod classes is rethrown unchecked, so tests and main need no
 * throws clause.
 */
public final class HostExample {
    private HostExample() {
    }

    /** Constructs both @Mod classes, as a client's loader does. */
    public static void load() {
        try {
            ModLoader.load(Dist.CLIENT, TractorBeamElevators.class, BeamClientSetup.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Places an emitter against a face of the block at hit, clicked at height clickY, by a player looking down or up. */
    public static BlockPos place(Level level, BlockPos hit, Direction face, double clickY, boolean lookingDown) {
        Player placer = new Player(level);
        // Pitch 90 looks straight down and -90 straight up. The emitter faces away from the look,
        // so lookingDown gives an upward-facing pad.
        placer.xRot = lookingDown ? 90 : -90;
        // The click lands at the block's horizontal centre and only clickY varies. Its place
        // within the block decides the half: 64.7 on a side face gives the top half and 64.3 the
        // bottom.
        BlockPlaceContext context = new BlockPlaceContext(placer, hit, face, new Vec3(hit.getX() + 0.5, clickY, hit.getZ() + 0.5));
        level.setBlock(context.getClickedPos(), TractorBeamElevators.EMITTER.get().getStateForPlacement(context), Block.UPDATE_ALL);
        return context.getClickedPos();
    }

    /** A pad at x, y, z facing up in the lower half, placed on the block below. */
    public static BlockPos floorPad(Level level, int x, int y, int z) {
        // Clicking the top face of the block below at height y puts the hit on the pad's floor, so
        // the pad takes the lower half.
        return place(level, new BlockPos(x, y - 1, z), Direction.UP, y, true);
    }

    /** A pad at x, y, z facing down in the upper half, placed under the block above. */
    public static BlockPos ceilingPad(Level level, int x, int y, int z) {
        // Clicking the underside of the block above at y + 1 puts the hit on the pad's ceiling, so
        // the pad takes the upper half.
        return place(level, new BlockPos(x, y + 1, z), Direction.DOWN, y + 1, false);
    }

    /** Posts a right click on the block and returns the overlay message it gave, or null. */
    public static String click(Player player, ItemStack stack, BlockPos pos) {
        // Counting first means only a message added by this click is returned, not one the player
        // already had.
        int before = player.overlayMessages.size();
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, stack, pos));
        return player.overlayMessages.size() > before ? player.overlayMessages.get(before).getString() : null;
    }

    /** Clicks both pads with a fresh wrench and returns the second click's message. */
    public static String link(Player player, BlockPos first, BlockPos second) {
        // One stack serves both clicks, so the target stored by the first click is still on it for
        // the second.
        ItemStack wrench = stack(TractorBeamElevators.CONFIGURATOR_WRENCH.get());
        click(player, wrench, first);
        return click(player, wrench, second);
    }

    public static ItemStack dye(DyeColor color, int count) {
        return new ItemStack(new DyeItem(color, new Item.Properties()), count);
    }

    public static ItemStack stack(Item item) {
        return item.getDefaultInstance();
    }

    public static <E extends LivingEntity> E spawn(Level level, E entity, BlockPos pad) {
        // Feet rest on the pad's top face, centred on the block.
        entity.setPos(pad.getX() + 0.5, pad.getY() + EmitterBlock.THICKNESS, pad.getZ() + 0.5);
        level.addFreshEntity(entity);
        return entity;
    }

    public static void main(String[] args) {
        load();
        ServerLevel level = new ServerLevel(Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(level);
        BlockPos bottom = floorPad(level, 0, 64, 0);
        BlockPos top = ceilingPad(level, 0, 70, 0);
        ItemStack wrench = stack(TractorBeamElevators.CONFIGURATOR_WRENCH.get());
        System.out.println("wrench on bottom pad: " + click(player, wrench, bottom));
        System.out.println("wrench on top pad:    " + click(player, wrench, top));
        // Only the top pad is dyed; the printout should still show red on both, because linked
        // pads share a colour.
        click(player, dye(DyeColor.RED, 1), top);
        System.out.println("speed upgrade:        " + click(player, stack(TractorBeamElevators.SPEED_CONTROLLER.get()), bottom));
        for (BlockPos pad : new BlockPos[] {bottom, top}) {
            var state = level.getBlockState(pad);
            System.out.printf("pad %s: colour %s, speed level %d, linked to %s%n", pad, state.getValue(EmitterBlock.COLOR),
                    state.getValue(EmitterBlock.SPEED), ((PadBlockEntity) level.getBlockEntity(pad)).partner());
        }
        spawn(level, player, bottom);
        LivingEntity creature = spawn(level, new LivingEntity(level, 0.9F, 1.4F), bottom);
        // Ticks 0 to 40 inclusive, 41 in all. Sneak is pressed at tick 20, and heights print every
        // fourth tick.
        for (int tick = 0; tick <= 40; tick++) {
            if (tick == 20) {
                player.setLastClientInput(new Input(false, false, false, false, false, true, false));
                System.out.println("player presses sneak");
            }
            if (tick % 4 == 0) System.out.printf("tick %2d: player feet at %.2f, creature feet at %.2f%n", tick, player.getY(), creature.getY());
            level.tick();
        }
    }
}
