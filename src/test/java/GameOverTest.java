/*
 * Plays two games to the last life in one running MIDlet and checks the stored score, the level
 * label on the menu, the SMS sent by the score form's save and the high score form. The methods
 * run in name order because the second needs the 10 stored by the first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Two games lost to the ghosts, their scores sent and kept, then the high score form. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameOverTest {

    @BeforeClass
    public static void start() {
        Phone.start();
    }

    /** Puts the player on a ghost until the last life is gone and the score form is shown. */
    private static void loseEveryLife(Maze maze) {
        // Each pass costs one life; waiting for the respawn cell (15,18) keeps the next putOnGhost
        // from landing while the player is still being sent back.
        while (maze.lives > 0) {
            int lives = maze.lives;
            Phone.putOnGhost(maze, 0);
            Phone.waitFor(() -> maze.lives < lives);
            Phone.waitFor(() -> maze.lives == 0 || Maze.real_current_x == MazeData.calcGridX(15)
                    && Maze.real_current_y == MazeData.calcGridY(18));
        }
        Phone.waitFor(() -> Phone.current() instanceof Form);
    }

    @Test
    public void a_lastLifeKeepsTheScoreCarriesTheLevelAndSaveSendsItBySms() {
        SunnetFlash.menuCanvas.level = 3;
        Maze maze = Phone.newGame();
        Phone.press(Phone.LEFT);
        Phone.waitFor(() -> maze.x_direction == -1);
        Phone.press(Phone.DOWN);
        Phone.waitFor(() -> maze.score == 10);
        loseEveryLife(maze);

        // The score is already stored when the game ends, before the form is saved.
        assertEquals("10", SunnetFlash.midlet.rc.read(1));
        assertEquals("Cấp độ: 3", SunnetFlash.menuCanvas.menuViet[3]);
        TextField name = (TextField) ((Form) Phone.current()).get(1);
        assertEquals("", name.getString());
        name.setString("An Le+1");
        Phone.command("Lưu");
        assertSame(SunnetFlash.menuCanvas, Phone.current());
        // The space and the plus in the typed name both arrive as underscores, and the score 10
        // follows.
        Phone.waitFor(() -> Phone.printed().contains("SMS to sms://9999: HCJ An_Le_1+22+10+\n"));
    }

    @Test
    public void b_highScoreShowsTheTwoBestAndGoesBack() {
        loseEveryLife(Phone.newGame());
        Phone.command("Hủy");
        assertSame(SunnetFlash.menuCanvas, Phone.current());

        Phone.choose(6);
        Phone.waitFor(() -> Phone.current() instanceof Form);
        Form form = (Form) Phone.current();
        // This game ended at 0 and its form was cancelled, yet 0 is still listed second under the
        // 10.
        assertEquals("High Score1: 10\n", ((StringItem) form.get(0)).getText());
        assertEquals("High Score2: 0", ((StringItem) form.get(1)).getText());
        Phone.command("Back");
        assertSame(SunnetFlash.menuCanvas, Phone.current());
    }
}
