/*
 * Calls the static pairing rules directly with edge inputs: int extremes, an exact fit, the entry
 * midpoint, fresh key presses, and the clamps on speed and centring.
 */
package com.evvarel.tractorbeam;

import static com.evvarel.tractorbeam.PairingRules.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules the link and riding jobs rest on, where the jobs' own tests do not reach them. */
class PairingRulesTest {
    @Test
    void linkAndEntryRules() {
        // Heights at the int extremes must still validate as NONE.
        assertEquals(Problem.NONE, validate(0, Integer.MIN_VALUE, 0, true, 0, Integer.MAX_VALUE, 0, false));
        assertTrue(fits(64.5, 66.5, 2.0));
        // 66.5 - 64.5 equals the 2.0 height and fits; 66.25 leaves 1.75 and does not.
        assertFalse(fits(64.5, 66.25, 2.0));
        assertEquals(1, entryDirection(67.5, 64.5, 70.5));
        // 67.5 is the midpoint of 64.5 and 70.5 and enters upward; 67.6, just above it, enters
        // downward.
        assertEquals(-1, entryDirection(67.6, 64.5, 70.5));
    }

    @Test
    void onlyAFreshPressTurnsTheDirection() {
        assertEquals(-1, controlDirection(1, false, true, false, false, false, false));
        assertEquals(1, controlDirection(1, true, true, false, true, true, false));
        assertEquals(1, controlDirection(-1, false, false, true, false, false, false));
        assertEquals(-1, controlDirection(-1, false, false, true, false, false, true));
    }

    @Test
    void speedAndCentringLimits() {
        // Speed clamps to 1.2 above the range and to 0.12 below it.
        assertEquals(1.2, travelSpeed(12), 1e-9);
        assertEquals(0.12, travelSpeed(-3), 1e-9);
        assertEquals(0.05, idleCenteringVelocity(0, 0.5, false), 1e-9);
        assertEquals(0.0, idleCenteringVelocity(0, 0.5, true));
        assertEquals(0.018, restrainedCoordinate(0, 1, 0), 1e-9);
    }
}
