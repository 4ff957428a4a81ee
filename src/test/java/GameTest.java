/*
 * Each test opens a new game in the shared running MIDlet, moves the player by keys or by setting
 * its cell, and waits on the maze's fields; @After leaves any game still on screen so the next
 * test starts from the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** A game's rules as the running game applies them, each test in a new game from the menu. */
public class GameTest {

    Maze maze;

    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @After
    public void leave() {
        if (Phone.current() == maze) {
            Phone.leaveGame();
        }
    }

    /** Buffers a direction and waits until the player has turned that way. */
    private void turn(int key, int xDirection, int yDirection) {
        Phone.press(key);
        Phone.waitFor(() -> maze.x_direction == xDirection && maze.y_direction == yDirection);
    }

    private void waitAt(int x, int y) {
        // Requiring STOP as well as the cell means the player has come to rest there, not just
        // passed through.
        Phone.waitFor(() -> Maze.grid_current_x == x && Maze.grid_current_y == y && maze.state == Maze.STOP);
    }

    @Test
    public void dotScoresTenOnceAndWallsStopThePlayer() {
        maze = Phone.newGame();
        turn(Phone.LEFT, -1, 0);
        turn(Phone.DOWN, 0, 1);
        // Left then down from the start ends stopped at (13,21) with one dot eaten.
        waitAt(13, 21);
        assertEquals(10, maze.score);
        turn(Phone.UP, 0, -1);
        waitAt(13, 18);
        turn(Phone.DOWN, 0, 1);
        waitAt(13, 21);
        // Going back up to (13,18) and down again adds nothing: an eaten dot stays gone.
        assertEquals(10, maze.score);
        assertEquals(1, maze.dotEatenCount);
    }

    @Test
    public void theRow14TunnelWrapsToTheOtherSide() {
        maze = Phone.newGame();
        Phone.put(3, 14);
        turn(Phone.LEFT, -1, 0);
        // Heading left from column 3 wraps to column 29, then goes on until it stops at column 20.
        Phone.waitFor(() -> Maze.grid_current_x == 29);
        waitAt(20, 14);
        assertEquals("the dot at (23,14)", 10, maze.score);
    }

    @Test
    public void powerDotMakesTheGhostsEdibleForDoublingScores() {
        maze = Phone.newGame();
        Phone.put(1, 3);
        // The power dot at (1,3) scores 10 and makes ghosts 0 and 3 hollow.
        Phone.waitFor(() -> Maze.isHollow[0] && Maze.isHollow[3] && maze.score == 10);
        for (int i = 0; i < 2; i++) {
            int ghost = i;
            int before = maze.score;
            Phone.putOnGhost(maze, ghost);
            Phone.waitFor(() -> maze.score > before);
            Phone.put(15, 18);
            // Moving to (15,18) ends the meeting; the first ghost eaten gives 200, the second 400.
            assertEquals(200 << i, maze.score - before);
            Phone.waitFor(() -> !Maze.isHollow[ghost]);
        }
        // Meeting hollow ghosts costs no life.
        assertEquals(3, maze.lives);
    }

    @Test
    public void levelFiveGhostsGetTheirSpeedBackWhenEatenAndWhenThePowerDotWearsOff() {
        SunnetFlash.menuCanvas.level = 4;
        maze = Phone.newGame();
        // An eaten count at the total moves the game up to level 5 and restarts the count.
        maze.dotEatenCount = MazeData.DOT_TOTAL;
        Phone.waitFor(() -> maze.level == 5 && maze.dotEatenCount == 0);
        Phone.put(1, 3);
        Phone.waitFor(() -> Maze.isHollow[0] && Maze.isHollow[1]);
        Phone.putOnGhost(maze, 0);
        Phone.waitFor(() -> !Maze.isHollow[0]);
        Phone.put(15, 18);
        // Both the eaten ghost and the one whose hollow time ran out end at step 3, while ghost 2
        // is at 4.
        assertEquals(3, maze.ghost_moving[0].ANIMATION_STEP);
        Phone.waitFor(() -> !Maze.isHollow[1]);
        assertEquals(3, maze.ghost_moving[1].ANIMATION_STEP);
        assertEquals(4, maze.ghost_moving[2].ANIMATION_STEP);
    }

    @Test
    public void fireKeyPausesAndResumesAndBackWhilePausedEndsTheGameLoop() {
        maze = Phone.newGame();
        // Each fire press, 800 ms after the last, toggles pauseEnable; leaving while paused must
        // still end the game thread.
        Phone.sleep(800);
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> maze.pauseEnable);
        Phone.sleep(800);
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> !maze.pauseEnable);
        Phone.sleep(800);
        Phone.press(Phone.FIRE);
        Phone.waitFor(() -> maze.pauseEnable);
        Phone.leaveGame();
        Phone.waitFor(() -> !maze.gameThread.isAlive());
    }

    @Test
    public void rightSoftKeyGoesBackToTheMenuWithTheLevelThenTheScoreForm() {
        SunnetFlash.menuCanvas.level = 3;
        maze = Phone.newGame();
        // The right soft key shows the score form with an empty name, with the menu's level label
        // still at 3.
        Phone.press(Phone.SOFT_RIGHT);
        Phone.waitFor(() -> Phone.current() instanceof Form);
        assertEquals("Cấp độ: 3", SunnetFlash.menuCanvas.menuViet[3]);
        assertEquals("", ((TextField) ((Form) Phone.current()).get(1)).getString());
        Phone.command("Hủy");
        assertSame(SunnetFlash.menuCanvas, Phone.current());
        assertTrue(maze.quitGame);
    }
}
