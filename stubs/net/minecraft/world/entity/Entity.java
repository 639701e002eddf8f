// Stands in for the host's Entity: a box in a level that moves by its velocity and falls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final float width;
    private final float height;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    public double fallDistance;
    /** Looking down is positive, as in the host. */
    public float xRot;
    public boolean removed;
    public boolean passenger;
    public boolean shiftKeyDown;

    public Entity(Level level, float width, float height) {
        this.level = level;
        this.width = width;
        this.height = height;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public float getBbHeight() {
        return height;
    }

    public AABB getBoundingBox() {
        return new AABB(getX() - width / 2, getY(), getZ() - width / 2, getX() + width / 2, getY() + height, getZ() + width / 2);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isPassenger() {
        return passenger;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    /** Moves without colliding; a downward move adds to the fall distance. */
    public void move(MoverType type, Vec3 movement) {
        if (movement.y < 0) fallDistance -= movement.y;
        position = position.add(movement.x, movement.y, movement.z);
    }

    /** The entity's own tick: it moves by its velocity, then gravity lowers the velocity by 0.08. */
    public void tick() {
        // Every entity moves and falls here with no air drag, while in the host a living entity's
        // fall speed is also scaled by 0.98 each tick.
        move(MoverType.SELF, deltaMovement);
        deltaMovement = deltaMovement.add(0, -0.08, 0);
    }
}
