// Stands in for the host's BlockPlaceContext: a player's click on a block face to place beside it.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext {
    private final Player player;
    private final BlockPos hitPos;
    private final Direction face;
    private final Vec3 clickLocation;

    public BlockPlaceContext(Player player, BlockPos hitPos, Direction face, Vec3 clickLocation) {
        this.player = player;
        this.hitPos = hitPos;
        this.face = face;
        this.clickLocation = clickLocation;
    }

    public Direction getClickedFace() {
        return face;
    }

    public Vec3 getClickLocation() {
        return clickLocation;
    }

    /** The block is placed against the clicked face. */
    public BlockPos getClickedPos() {
        // This is always the neighbouring position, unlike the host, which places into the clicked
        // block itself when that block can be replaced.
        return hitPos.relative(face);
    }

    public Direction getNearestLookingVerticalDirection() {
        return player.xRot > 0 ? Direction.DOWN : Direction.UP;
    }
}
