/*
 * Scores single cells with MoveDecision against static maze state, which is reset after each test.
 */
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class MoveDecisionTest {

    private static int score(int x, int y, boolean level) {
        MoveDecision decision = new MoveDecision(x, y, level);
        decision.evaluate();
        return decision.score;
    }

    @After
    public void clear() {
        MazeData.resetData();
        Maze.isHollow[2] = false;
    }

    @Test
    public void blockedAndOuterCellsScoreMinusOne() {
        MazeData.setBlockMazeData(5, 5, 5, 5);
        assertEquals(-1, score(5, 5, true));
        assertEquals(-1, score(0, 5, false));
        assertEquals(-1, score(29, 5, false));
        assertEquals(-1, score(5, 0, true));
        // Blocked cells and cells at column 0, column 29 or row 0 score -1; an open cell outside
        // level mode scores 1.
        assertEquals(1, score(6, 5, false));
    }

    @Test
    public void levelModeGoesNearThePlayerUnlessAGhostIsHollow() {
        Maze.grid_current_x = 10;
        Maze.grid_current_y = 10;
        // Level mode gives 500 minus the 9 steps (4 columns plus 5 rows) to the player at (10,10),
        // and plus them while a ghost is hollow.
        assertEquals(500 - 9, score(6, 5, true));
        assertEquals(500, score(10, 10, true));
        Maze.isHollow[2] = true;
        assertEquals(500 + 9, score(6, 5, true));
    }
}
