// Stands in for NeoForge's PlayerInteractEvent: a player's right click with the stack in hand.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event implements ICancellableEvent {
    private final Player player;
    private final ItemStack stack;

    protected PlayerInteractEvent(Player player, ItemStack stack) {
        this.player = player;
        this.stack = stack;
    }

    public Player getEntity() {
        return player;
    }

    public Level getLevel() {
        return player.level();
    }

    /**
     * Returns the stack given at construction, while the host reads the player's hand on each
     * call.
     */
    public ItemStack getItemStack() {
        return stack;
    }

    /** The stand-in has no item use of its own for the result to replace. */
    public void setCancellationResult(InteractionResult result) {
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockPos pos;

        /**
         * Takes no hand, face or hit location, which the host's event carries.
         */
        public RightClickBlock(Player player, ItemStack stack, BlockPos pos) {
            super(player, stack);
            this.pos = pos;
        }

        public BlockPos getPos() {
            return pos;
        }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, ItemStack stack) {
            super(player, stack);
        }
    }
}
