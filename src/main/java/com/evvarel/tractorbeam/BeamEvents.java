/*
 * Drives elevator travel between linked pads and the right-click tools that set the pads up. For
 * players, travel runs after each tick. It finds an active pair below them and keeps a per-entity
 * Trip holding the chosen direction and last keys. It then sets vertical velocity from the pad's
 * speed and pulls idle players toward the column center; on the next tick, centeringInputPre
 * removes that sideways push once they steer or leave the beam. Other living entities on the
 * server are slowed in creaturePre, which saves a CreatureFrame that creaturePost of the same tick
 * consumes to move them by hand. Right clicks with the wrench link two pads, a dye recolors a
 * pair, and the speed controller changes its speed.
 */
package com.evvarel.tractorbeam;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class BeamEvents {
    private BeamEvents() {}

    /**
     * One beam ride: the bottom pad with its dimension, the top pad position, the current
     * direction code, and last tick's keys, so controlDirection can compare them with this tick's.
     */
    private record Trip(GlobalPos bottom, BlockPos top, int direction, BeamControls.Keys previousKeys) {}

    /**
     * Weak keys let removed entities drop out without explicit cleanup. The map is synchronized
     * because the player handlers run on both logical sides, which can share this static map in
     * one process.
     */
    private static final Map<LivingEntity, Trip> TRIPS = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Marks players whose sideways velocity travel overwrote for centering; the value is always
     * true and only presence matters.
     */
    private static final Map<Player, Boolean> CENTERED = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Runs before the player's own tick. If travel centered the player last tick and they now
     * press a direction key or stand outside the beam, horizontal velocity is zeroed once, so the
     * centering push doesn't carry into walking or a fall, and the mark is cleared.
     */
    public static void centeringInputPre(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        // Client copies of other players are skipped, since only the local player's keys are known
        // on a client.
        if (player.level().isClientSide() && !player.isLocalPlayer()) return;
        if (CENTERED.containsKey(player)
                && (BeamControls.keys(player).moving() || !hasBeamSupport(player)))
        {
            Vec3 old = player.getDeltaMovement();
            player.setDeltaMovement(0.0, old.y, 0.0);
            CENTERED.remove(player);
        }
    }

    /**
     * Runs after each player tick. Removes all beam state when no active pair is below the player,
     * and drops the trip while the feet are outside the span from the bottom surface to the top
     * surface minus body height. Otherwise it rewrites this tick's velocity.
     */
    public static void travel(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide() && !player.isLocalPlayer()) return;
        PadLinks.Pair pair = findBeam(player);
        if (pair == null) {
            TRIPS.remove(player);
            CENTERED.remove(player);
            return;
        }
        Level level = player.level();
        double bottom = PadLinks.bottomSurface(level, pair);
        double ceiling = PadLinks.topSurface(level, pair);
        // Highest feet height: a ceiling at 20.5 with a body height of 1.8 lets the player rise to
        // 18.7.
        double top = ceiling - player.getBbHeight();
        // The 0.01 slack keeps a player resting exactly on a boundary inside the span. Leaving it
        // drops only the trip; the CENTERED mark is cleared by centeringInputPre, because
        // hasBeamSupport fails for the same bounds.
        if (player.getY() < bottom - 0.01 || player.getY() > top + 0.01) {
            TRIPS.remove(player);
            return;
        }
        GlobalPos id = GlobalPos.of(level.dimension(), pair.bottom());
        Trip trip = TRIPS.get(player);
        // A trip starts fresh when none exists or the player is over a different pair. Its first
        // direction comes from where the body's midpoint sits between the two surfaces, and its
        // previous keys start as NONE.
        if (trip == null || !trip.bottom().equals(id) || !trip.top().equals(pair.top())) {
            trip = new Trip(id, pair.top(), PairingRules.entryDirection(player.getY() + player.getBbHeight() * 0.5, bottom, ceiling), BeamControls.Keys.NONE);
            TRIPS.put(player, trip);
        }
        BeamControls.Keys keys = BeamControls.keys(player);
        BeamControls.Keys previous = trip.previousKeys();
        // Records are immutable, so each tick rebuilds the trip with the direction from
        // controlDirection and stores this tick's keys for the next comparison.
        trip = new Trip(
                trip.bottom(), trip.top(),
                PairingRules.controlDirection(
                        trip.direction(),
                        keys.down(), keys.crouch(), keys.up(),
                        previous.down(), previous.crouch(), previous.up()
                ),
                keys
        );
        TRIPS.put(player, trip);
        // Speed is always read from the bottom pad, whichever pad was last adjusted.
        double speed = PairingRules.travelSpeed(level.getBlockState(pair.bottom()).getValue(EmitterBlock.SPEED));
        double move = PairingRules.movement(trip.direction(), false, speed, player.getY(), bottom, top);
        // A step that would put the player's box into a block is dropped entirely, not shortened.
        if (!level.noCollision(player, player.getBoundingBox().move(0.0, move, 0.0))) move = 0.0;
        Vec3 old = player.getDeltaMovement();
        double x = old.x;
        double z = old.z;
        // Idle players are pulled toward the column center, the middle of the bottom pad's block;
        // if that sideways push would collide, both axes are zeroed. Holding a direction key
        // leaves the player's own horizontal velocity untouched.
        if (!keys.moving()) {
            x = PairingRules.idleCenteringVelocity(player.getX(), pair.bottom().getX() + 0.5, false);
            z = PairingRules.idleCenteringVelocity(player.getZ(), pair.bottom().getZ() + 0.5, false);
            if (!level.noCollision(player, player.getBoundingBox().move(x, 0.0, z))) {
                x = 0.0;
                z = 0.0;
            }
            CENTERED.put(player, true);
        } else {
            CENTERED.remove(player);
        }
        player.setDeltaMovement(x, move, z);
        // Reset every beam tick so height descended in the beam isn't counted toward fall damage.
        player.resetFallDistance();
    }

    /**
     * A mob's pair and its position at the start of its tick, read back in creaturePost to place
     * it.
     */
    private record CreatureFrame(GlobalPos bottom, BlockPos top, Vec3 position) {}
    /**
     * Only used by the creature handlers, which both return early on the client.
     */
    private static final Map<LivingEntity, CreatureFrame> CREATURE_FRAMES = new WeakHashMap<>();

    /**
     * Runs before a non-player entity's own tick on the server. If it stands in a beam, its frame
     * is saved and its velocity cut to 2% sideways and zero vertically, so its own movement this
     * tick barely shifts it. Otherwise both maps forget it.
     */
    public static void creaturePre(EntityTickEvent.Pre event) {
        if (!(event.getEntity() instanceof LivingEntity living) || living instanceof Player || living.level().isClientSide()) return;
        CreatureFrame frame = captureCreature(living);
        if (frame == null) {
            CREATURE_FRAMES.remove(living);
            TRIPS.remove(living);
            return;
        }
        CREATURE_FRAMES.put(living, frame);
        Vec3 old = living.getDeltaMovement();
        living.setDeltaMovement(old.x * 0.02, 0.0, old.z * 0.02);
        living.resetFallDistance();
    }

    /**
     * Returns a frame only when the entity stands in an active beam and its body lies within the
     * two surfaces, each with 0.01 slack. Starts or restarts the trip the way travel does; an
     * entity's direction is never updated afterwards, since its keys are never read.
     */
    private static CreatureFrame captureCreature(LivingEntity living) {
        PadLinks.Pair pair = findBeam(living);
        if (pair == null) return null;
        double bottom = PadLinks.bottomSurface(living.level(), pair);
        double ceiling = PadLinks.topSurface(living.level(), pair);
        if (!PairingRules.fits(bottom, ceiling, living.getBbHeight())
                || living.getY() < bottom - 0.01
                || living.getY() + living.getBbHeight() > ceiling + 0.01)
            return null;
        GlobalPos id = GlobalPos.of(living.level().dimension(), pair.bottom());
        Trip trip = TRIPS.get(living);
        if (trip == null || !trip.bottom().equals(id) || !trip.top().equals(pair.top())) {
            TRIPS.put(living, new Trip(id, pair.top(), PairingRules.entryDirection(living.getY() + living.getBbHeight() * 0.5, bottom, ceiling), BeamControls.Keys.NONE));
        }
        return new CreatureFrame(id, pair.top(), living.position());
    }

    /**
     * Runs after the entity's tick, using the saved frame or one captured now. It clears the trip
     * if the entity died, is riding, changed dimension, or no longer fits, or if its pair changed
     * or went inactive. The new position is computed from the start-of-tick position, not from
     * where the entity's own tick moved it.
     */
    public static void creaturePost(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof LivingEntity living) || living instanceof Player || living.level().isClientSide()) return;
        CreatureFrame frame = CREATURE_FRAMES.remove(living);
        if (frame == null) frame = captureCreature(living);
        if (frame == null || !living.isAlive() || living.isPassenger()
                || !living.level().dimension().equals(frame.bottom().dimension())) {
            TRIPS.remove(living);
            return;
        }
        Level level = living.level();
        PadLinks.Pair pair = PadLinks.pair(level, frame.bottom().pos());
        if (pair == null || !pair.top().equals(frame.top()) || !PadLinks.active(level, pair)) {
            TRIPS.remove(living);
            return;
        }
        double bottom = PadLinks.bottomSurface(level, pair);
        double ceiling = PadLinks.topSurface(level, pair);
        if (!PairingRules.fits(bottom, ceiling, living.getBbHeight())) {
            TRIPS.remove(living);
            return;
        }
        Trip trip = TRIPS.get(living);
        // Without a trip there is no direction, so the entity stays where its own tick put it.
        if (trip == null) return;
        double speed = PairingRules.travelSpeed(level.getBlockState(pair.bottom()).getValue(EmitterBlock.SPEED));
        // Start-of-tick height plus one step, bounded by the bottom surface and the ceiling minus
        // the entity's height, so its head stays below the top pad.
        double y = frame.position().y + PairingRules.movement(trip.direction(), false, speed, frame.position().y, bottom, ceiling - living.getBbHeight());
        // Mob AI may steer laterally while the beam owns vertical motion.
        double x = PairingRules.restrainedCoordinate(frame.position().x, living.getX(), pair.bottom().getX() + 0.5);
        double z = PairingRules.restrainedCoordinate(frame.position().z, living.getZ(), pair.bottom().getZ() + 0.5);
        // The whole offset from the current position is applied through normal collision, so a
        // block in the way stops the entity.
        living.move(MoverType.SELF, new Vec3(x - living.getX(), y - living.getY(), z - living.getZ()));
        Vec3 velocity = living.getDeltaMovement();
        // Velocity is cut again after moving so nothing from this tick carries into the next while
        // the beam holds the entity.
        living.setDeltaMovement(velocity.x * 0.02, 0.0, velocity.z * 0.02);
        living.resetFallDistance();
    }

    /**
     * Uses the same feet-height window as travel, for callers that only need to know whether the
     * player is inside a beam.
     */
    public static boolean hasBeamSupport(Player player) {
        PadLinks.Pair pair = findBeam(player);
        if (pair == null) return false;
        double bottom = PadLinks.bottomSurface(player.level(), pair);
        double top = PadLinks.topSurface(player.level(), pair) - player.getBbHeight();
        return player.getY() >= bottom - 0.01 && player.getY() <= top + 0.01;
    }

    /**
     * Scans straight down from the feet block, which is included, to the first emitter. A non-air
     * block above that emitter, an unloaded chunk, or the world floor means no beam. Dead or
     * riding entities get none, and so do spectators and players gliding or flying. The emitter
     * counts only if it belongs to an active pair.
     */
    static PadLinks.Pair findBeam(LivingEntity entity) {
        if (!entity.isAlive() || entity.isPassenger()) return null;
        if (entity instanceof Player player
                && (player.isSpectator() || player.isFallFlying() || player.getAbilities().flying)) return null;
        Level level = entity.level();
        BlockPos feet = entity.blockPosition();
        for (int y = feet.getY(); y >= level.getMinY(); y--) {
            BlockPos pos = new BlockPos(feet.getX(), y, feet.getZ());
            // Stops at chunks that aren't loaded instead of reading blocks from them.
            if (!level.isInWorldBounds(pos) || !level.hasChunkAt(pos)) return null;
            BlockState state = level.getBlockState(pos);
            if (state.is(TractorBeamElevators.EMITTER.get())) {
                PadLinks.Pair pair = PadLinks.pair(level, pos);
                return pair != null && PadLinks.active(level, pair) ? pair : null;
            }
            // Any non-air block between the entity and the pad breaks the beam.
            if (!state.isAir()) return null;
        }
        return null;
    }

    /**
     * Handles right clicks on an emitter with a wrench, any dye, or the speed controller. The
     * event is cancelled on both sides so the normal block and item use doesn't run, and changes
     * are made only on the server.
     */
    public static void interact(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockState state = level.getBlockState(event.getPos());
        if (!state.is(TractorBeamElevators.EMITTER.get())) return;
        ItemStack stack = event.getItemStack();
        boolean wrench = stack.is(TractorBeamElevators.CONFIGURATOR_WRENCH.get());
        boolean dye = stack.getItem() instanceof DyeItem;
        boolean controller = stack.is(TractorBeamElevators.SPEED_CONTROLLER.get());
        if (!wrench && !dye && !controller) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (level.isClientSide()) return;
        if (wrench) {
            link(event, state, stack);
            return;
        }
        if (dye) {
            DyeColor color = stack.get(DataComponents.DYE);
            if (color == null) return;
            // Same color already: nothing changes and no dye is used.
            if (state.getValue(EmitterBlock.COLOR) == color) return;
            level.setBlock(event.getPos(), state.setValue(EmitterBlock.COLOR, color), Block.UPDATE_ALL);
            PadLinks.Pair pair = PadLinks.pair(level, event.getPos());
            if (pair != null) {
                // The other pad of the pair is recolored too, so both ends match whichever end was
                // dyed.
                BlockPos other = pair.bottom().equals(event.getPos()) ? pair.top() : pair.bottom();
                level.setBlock(other, level.getBlockState(other).setValue(EmitterBlock.COLOR, color), Block.UPDATE_ALL);
            }
            // Creative players keep their dye.
            if (!event.getEntity().getAbilities().instabuild) stack.shrink(1);
            return;
        }
        // Sneaking lowers the speed and otherwise raises it; bounds are left to
        // adjustedSpeedLevel.
        boolean decrease = event.getEntity().isShiftKeyDown();
        PadLinks.Pair pair = PadLinks.pair(level, event.getPos());
        if (pair == null) {
            message(event, "controller_requires_link");
            return;
        }
        int current = level.getBlockState(pair.bottom()).getValue(EmitterBlock.SPEED);
        int next = PairingRules.adjustedSpeedLevel(current, decrease);
        PadLinks.setSpeed(level, pair, next);
        // SPEED is stored from 0 to 9 and shown to the player as 1 to 10.
        event.getEntity().sendOverlayMessage(Component.translatable(
                "message.tractor_beam_elevators.speed_set", next + 1));
    }

    /**
     * Two-click linking. The first click stores the clicked pad's position and dimension in the
     * wrench's LINK_TARGET. The second click, on another unlinked pad, validates and links the
     * two, then clears the target. Any failure after the first click sends a message and keeps the
     * stored target.
     */
    private static void link(PlayerInteractEvent.RightClickBlock event, BlockState secondState, ItemStack wrench) {
        Level level = event.getLevel();
        BlockPos second = event.getPos();
        if (secondState.getValue(EmitterBlock.CONNECTED)) {
            message(event, "already_connected");
            return;
        }
        PadBlockEntity secondPad = PadLinks.entity(level, second);
        if (secondPad == null) return;
        GlobalPos target = wrench.get(TractorBeamElevators.LINK_TARGET.get());
        if (target == null) {
            wrench.set(TractorBeamElevators.LINK_TARGET.get(),
                    GlobalPos.of(level.dimension(), second.immutable()));
            event.getEntity().sendOverlayMessage(Component.translatable(
                    "message.tractor_beam_elevators.selected",
                    second.getX(), second.getY(), second.getZ()));
            return;
        }
        if (!target.dimension().equals(level.dimension())) {
            message(event, "different_dimension");
            return;
        }
        BlockPos first = target.pos();
        if (!level.hasChunkAt(first)) {
            message(event, "source_unloaded");
            return;
        }
        BlockState firstState = level.getBlockState(first);
        PadBlockEntity firstPad = PadLinks.entity(level, first);
        if (!firstState.is(TractorBeamElevators.EMITTER.get()) || firstPad == null) {
            message(event, "source_missing");
            return;
        }
        if (firstState.getValue(EmitterBlock.CONNECTED)) {
            message(event, "already_connected");
            return;
        }
        // On failure, the lowercased Problem name is used as the message key suffix.
        PairingRules.Problem problem = PairingRules.validate(
                first.getX(), first.getY(), first.getZ(),
                firstState.getValue(EmitterBlock.FACING) == Direction.UP,
                second.getX(), second.getY(), second.getZ(),
                secondState.getValue(EmitterBlock.FACING) == Direction.UP
        );
        if (problem != PairingRules.Problem.NONE) {
            message(event, problem.name().toLowerCase(Locale.ROOT));
            return;
        }
        // The lower pad becomes the bottom, whichever was clicked first.
        PadLinks.Pair pair = first.getY() < second.getY()
                ? new PadLinks.Pair(first, second)
                : new PadLinks.Pair(second, first);
        // The gap must fit a height of 1.8 blocks, a standing player's.
        if (!PairingRules.fits(PadLinks.bottomSurface(level, pair), PadLinks.topSurface(level, pair), 1.8)) {
            message(event, "too_close");
            return;
        }
        if (!PadLinks.clear(level, pair)) {
            message(event, "obstructed");
            return;
        }
        PadLinks.connect(level, first, second);
        // Once linked, the top pad takes the bottom pad's color.
        DyeColor color = level.getBlockState(pair.bottom()).getValue(EmitterBlock.COLOR);
        level.setBlock(pair.top(), level.getBlockState(pair.top()).setValue(EmitterBlock.COLOR, color), Block.UPDATE_ALL);
        wrench.remove(TractorBeamElevators.LINK_TARGET.get());
        message(event, "connected");
    }

    /**
     * Sneak-using the wrench as an item clears a stored first pad.
     */
    public static void cancelLink(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        if (!stack.is(TractorBeamElevators.CONFIGURATOR_WRENCH.get())
                || !event.getEntity().isShiftKeyDown()) return;
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (!event.getLevel().isClientSide()) {
            stack.remove(TractorBeamElevators.LINK_TARGET.get());
            event.getEntity().sendOverlayMessage(Component.translatable(
                    "message.tractor_beam_elevators.selection_cleared"));
        }
    }

    private static void message(PlayerInteractEvent.RightClickBlock event, String key) {
        event.getEntity().sendOverlayMessage(Component.translatable("message.tractor_beam_elevators." + key));
    }
}
