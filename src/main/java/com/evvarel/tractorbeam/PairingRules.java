/*
 * Pure arithmetic rules for beams, taking coordinates and flags and not touching the world. They
 * cover whether two pads can pair, the entry direction and surface heights, speed levels and
 * travel steps, and turning pressed keys into a direction change. Every clamp constant is in
 * blocks or blocks per tick.
 */
package com.evvarel.tractorbeam;

public final class PairingRules {
    private PairingRules() {
    }

    public enum Problem {
        NONE,
        SAME_PAD,
        NOT_VERTICAL,
        TOO_CLOSE,
        WRONG_FACING
    }

    public static Problem validate(
        int firstX,
        int firstY,
        int firstZ,
        boolean firstUpward,
        int secondX,
        int secondY,
        int secondZ,
        boolean secondUpward
    ) {
        if (firstX == secondX && firstY == secondY && firstZ == secondZ) {
            return Problem.SAME_PAD;
        }
        if (firstX != secondX || firstZ != secondZ) {
            return Problem.NOT_VERTICAL;
        }
        // Casting to long keeps the subtraction from overflowing at extreme Y values. Equal Y was
        // caught as SAME_PAD, so this rejects only pads one block apart.
        if (Math.abs((long) firstY - secondY) < 2) {
            return Problem.TOO_CLOSE;
        }
        // Sorting by Y makes the facing check independent of argument order: the lower pad must
        // face up and the upper one down.
        boolean bottomUpward = firstY < secondY ? firstUpward : secondUpward;
        boolean topUpward = firstY < secondY ? secondUpward : firstUpward;
        return bottomUpward && !topUpward ? Problem.NONE : Problem.WRONG_FACING;
    }

    public static int entryDirection(double bodyMidpoint, double lowerSurface, double upperSurface) {
        // 1 means upward: an entity whose body midpoint is at or below the beam's midpoint starts
        // rising, otherwise it descends.
        return bodyMidpoint <= (lowerSurface + upperSurface) / 2.0 ? 1 : -1;
    }

    public static double padSurface(int y, boolean topHalf, boolean facesUp) {
        // For example, y=64 with topHalf and facesUp gives 65.0, and neither flag gives 64.0.
        return y + (topHalf ? 0.5 : 0.0) + (facesUp ? 0.5 : 0.0);
    }

    public static boolean fits(double lowerSurface, double upperSurface, double clearance) {
        return upperSurface - lowerSurface >= clearance;
    }

    public static int controlDirection(
        int currentDirection,
        boolean downNow,
        boolean crouchNow,
        boolean upNow,
        boolean downBefore,
        boolean crouchBefore,
        boolean upBefore
    ) {
        // Counts a key only on the tick it becomes pressed, so holding it doesn't flip the
        // direction again; crouch acts as a second down key.
        boolean down = downNow && !downBefore || crouchNow && !crouchBefore;
        boolean up = upNow && !upBefore;
        return reverseDirection(currentDirection, down, up);
    }

    /**
     * Only reverses: down does nothing while descending, up does nothing while rising, and a
     * direction of 0 is always returned unchanged.
     */
    public static int reverseDirection(int currentDirection, boolean down, boolean up) {
        if (currentDirection > 0 && down) {
            return -1;
        }
        if (currentDirection < 0 && up) {
            return 1;
        }
        return currentDirection;
    }

    public static double idleCenteringVelocity(double current, double centre, boolean hasInput) {
        if (hasInput) {
            return 0.0;
        }
        // Moves 20% of the offset per call, capped at 0.05: an offset of 0.1 gives 0.02, and an
        // offset of 0.5 gives 0.05.
        return Math.max(-0.05, Math.min(0.05, (centre - current) * 0.2));
    }

    // Slows the attempted move, nudges it toward the centre and keeps it within a quarter block of it.
    public static double restrainedCoordinate(double previous, double requested, double centre) {
        // Example: previous 10.0, requested 11.0 and centre 10.5 give 10.02, then the nudge 0.048
        // capped to 0.04 gives 10.06, and the clamp raises this to 10.25.
        double movement = previous + (requested - previous) * 0.02;
        movement += Math.max(-0.04, Math.min(0.04, (centre - movement) * 0.1));
        return Math.max(centre - 0.25, Math.min(centre + 0.25, movement));
    }

    public static int adjustedSpeedLevel(int current, boolean decrease) {
        // Steps by one and stays within 0 to 9, so pressing at 9 or at 0 changes nothing.
        return Math.max(0, Math.min(9, current + (decrease ? -1 : 1)));
    }

    public static double travelSpeed(int level) {
        // Level 0 gives 0.12 and level 9 gives 1.2; out-of-range levels are clamped first.
        return 0.12 * (Math.max(0, Math.min(9, level)) + 1);
    }

    public static double movement(int direction, boolean crouching, double speed, double feetY, double bottomY, double topY) {
        double requestedSpeed = (crouching ? -1 : direction) * speed;
        // Crouching forces a descent. The step is clamped so the feet never pass bottomY or topY:
        // feet at 65.9, top at 66.0 and an upward speed of 0.24 give 0.1.
        return Math.max(bottomY - feetY, Math.min(topY - feetY, requestedSpeed));
    }
}
