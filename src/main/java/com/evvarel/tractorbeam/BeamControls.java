/*
 * Collects a player's held keys as a Keys record: sprint as down, shift as crouch, jump as up, and
 * any of the four direction keys as moving. A server player reads its last client input, and the
 * local player reads the supplier set at startup. Anyone else reads NONE.
 */
package com.evvarel.tractorbeam;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.entity.player.Player;

public final class BeamControls {
    public record Keys(boolean down, boolean crouch, boolean up, boolean moving) {
        public static final Keys NONE = new Keys(false, false, false, false);
    }
    private BeamControls(){}
    private static Supplier<Keys> localKeys = () -> Keys.NONE;

    public static void setLocalKeys(Supplier<Keys> supplier) {
        localKeys = supplier;
    }
    public static Keys keys(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            Input input = serverPlayer.getLastClientInput();
            return new Keys(input.sprint(), input.shift(), input.jump(), input.forward() || input.backward() || input.left() || input.right());
        }
        return player.isLocalPlayer() ? localKeys.get() : Keys.NONE;
    }
}
