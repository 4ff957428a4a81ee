/*
 * Drives the menu canvas of one running MIDlet through its keys, its settings entries and the
 * screens it opens; each test ends on the menu so the next can start there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

/** The menu canvas and the screens it opens and gets back, each test ending on the menu. */
public class MenuTest {

    static SunnetMIDlet midlet;
    static SunnetCanvas menu;

    @BeforeClass
    public static void start() {
        midlet = Phone.start();
        menu = SunnetFlash.menuCanvas;
    }

    private static void assertSelection(int curMenu, int minMenu) {
        assertEquals("selected", curMenu, menu.curMenu);
        assertEquals("first row", minMenu, menu.minMenu);
    }

    @Test
    public void upAndDownScrollTheFiveRowWindowAndWrap() {
        Phone.select(0);
        Phone.press(Phone.UP);
        // Up from entry 0 wraps to entry 7, moving the five-row window to rows 3 to 7.
        assertSelection(7, 3);
        Phone.press(Phone.DOWN);
        assertSelection(0, 0);
        for (int i = 0; i < 5; i++) {
            Phone.press(Phone.DOWN);
        }
        // Five downs reach 5 with the window at 1 to 5; four ups back to 1 leave it there, and one
        // more brings it to 0.
        assertSelection(5, 1);
        for (int i = 0; i < 4; i++) {
            Phone.press(Phone.UP);
        }
        assertSelection(1, 1);
        Phone.press(Phone.UP);
        assertSelection(0, 0);
    }

    @Test
    public void soundLanguageAndLevelChangeTheirLabelsAndTheNextGame() {
        Phone.choose(1);
        assertEquals("Âm thanh: Tắt", menu.menuViet[1]);
        Phone.choose(2);
        // English swaps the whole label array, and its sound label shows the off state already
        // set.
        assertSame(menu.menuEnglish, menu.menu);
        assertEquals("Sound: Off", menu.menu[1]);
        Phone.choose(3);
        assertEquals("Level: 2", menu.menu[3]);

        Maze maze = Phone.newGame();
        assertEquals(2, maze.level);
        assertFalse(maze.soundEnable);
        Phone.leaveGame();

        Phone.choose(2);
        assertSame(menu.menuViet, menu.menu);
        Phone.choose(1);
        assertEquals("Âm thanh: Bật", menu.menu[1]);
        // After 2 the level runs 3, 4, then wraps to 1.
        for (int level : new int[]{3, 4, 1}) {
            Phone.choose(3);
            assertEquals("Cấp độ: " + level, menu.menu[3]);
        }
    }

    @Test
    public void helpAnimatesUntilTheRightSoftKey() {
        Phone.choose(5);
        HelpScreen help = SunnetFlash.helpScreen;
        assertSame(help, Phone.current());
        Phone.waitFor(() -> help.countStep > 5);
        Phone.press(Phone.SOFT_RIGHT);
        assertSame(menu, Phone.current());
        // Leaving help clears the static reference and sets the screen's quit flag.
        assertNull(SunnetFlash.helpScreen);
        assertTrue(help.quit);
    }

    @Test
    public void otherGamesScreenOrdersTheEnglishEntryBySms() {
        OtherGame other = new OtherGame("GAME", "8100", menu.listGameViet, menu.listGameEnglish, menu, midlet);
        midlet.getDisplay().setCurrent(other);
        Phone.waitFor(() -> Phone.current() == other && other.menu != null);
        // Digit keys 8, 2 and 5 act as down, up and fire here: down, 8, 8, up ends on entry 2.
        Phone.press(Phone.DOWN);
        Phone.press('8');
        Phone.press('8');
        Phone.press(Phone.UP);
        assertEquals(2, other.curMenu);
        Phone.press(Phone.UP);
        Phone.press('2');
        Phone.press('2');
        // Up then 2 from entry 1 reach 0 and then wrap to the last entry, the window showing the
        // last five.
        assertEquals(other.menu.length - 1, other.curMenu);
        assertEquals(other.menu.length - 5, other.minMenu);
        Phone.press('5');
        // The order is an SMS whose text starts with the constructor's first argument.
        Phone.waitFor(() -> Phone.printed().contains(": GAME Pacman"));
        Phone.press(Phone.SOFT_LEFT);
        assertSame(menu, Phone.current());
    }

    @Test
    public void copyrightFormGoesBackToTheMenu() {
        menu.CopyrightProcess();
        Phone.waitFor(() -> Phone.current() instanceof Form);
        assertTrue(((Form) Phone.current()).get(0).toString().length() > 0);
        Phone.command("Back");
        assertSame(menu, Phone.current());
    }
}
