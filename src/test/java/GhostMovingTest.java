/*
 * Steps a ghost placed in the cage one tick at a time: it stays within columns 12 to 17 and rows
 * up to 15 for more than 50 ticks, leaves at (14,12) and goes on upwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GhostMovingTest {

    @Test
    public void leavesTheCageUpwardsFromCell14_13AfterTheTrapTime() {
        MazeData.resetData();
        GhostMoving ghost = new GhostMoving(13, 14, 0, 0, 1);
        int ticks = 0;
        while (ghost.getGrid_current_ghosty() >= 13) {
            int x = ghost.getGrid_current_ghostx();
            assertTrue("in the cage: " + x, x >= 12 && x <= 17 && ghost.getGrid_current_ghosty() <= 15);
            ghost.ghost_moveOneStep();
            ticks++;
        }
        assertTrue("trapped for " + ticks + " ticks", ticks > 50);
        assertEquals(14, ghost.getGrid_current_ghostx());
        assertEquals(12, ghost.getGrid_current_ghosty());
        for (int i = 0; i < 4; i++) {
            ghost.ghost_moveOneStep();
        }
        // Four more steps take it one row up.
        assertEquals("moving up", 11, ghost.getGrid_current_ghosty());
    }
}
