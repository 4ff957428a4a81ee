import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts SunnetMIDlet in MicroEmulator (headless, the MIDlet's classes being the test's own) and
 * drives it with the raw key codes and the commands of the emulator's default device.
 */
class Phone {

    /**
     * The raw codes that KeyCodeAdapter maps, so UP becomes 221 and SOFT_RIGHT becomes -202.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    /**
     * Holds everything printed since launch and is never cleared, so tests look for text with
     * contains.
     */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Starts the MIDlet and waits until the start screen has handed over to the menu canvas. */
    static SunnetMIDlet start() {
        launch();
        // The start screen is current first, and menuCanvas is null until the start screen has
        // built it.
        waitFor(() -> SunnetFlash.menuCanvas != null && current() == SunnetFlash.menuCanvas);
        return SunnetFlash.midlet;
    }

    /** Starts the MIDlet as the phone does, with the printed output kept for the test. */
    static void launch() {
        final PrintStream console = System.out;
        // Still echoes to the console, and locks on out because the MIDlet's threads print while
        // tests read.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                console.write(b);
                synchronized (out) {
                    out.write(b);
                }
            }
        }, true));
        // With the system class loader, the statics the tests read, such as SunnetFlash.maze, are
        // the running MIDlet's own.
        Headless.main(new String[]{"--usesystemclassloader", "SunnetMIDlet"});
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Presses and releases a key, then lets the event thread handle it. */
    static void press(int key) {
        display().keyPressed(key);
        display().keyReleased(key);
        // Returns after 150 ms without waiting for the key to take effect, so callers waitFor its
        // result.
        sleep(150);
    }

    /** Chooses the command with this label on the current screen, as its soft key would. */
    static void command(String label) {
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            // Labels are matched exactly, and no match fails the test.
            if (c.getLabel().equals(label)) {
                display().commandAction(c, current());
                sleep(150);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + current());
    }

    /** Moves the menu's selection down to an entry. */
    static void select(int entry) {
        // Moves only down, relying on the wrap, and has no time limit, so entry must be one the
        // menu reaches.
        while (SunnetFlash.menuCanvas.curMenu != entry) {
            press(DOWN);
        }
    }

    static void choose(int entry) {
        select(entry);
        press(FIRE);
    }

    /** Chooses New game and waits for the maze to take the screen from the loading form. */
    static Maze newGame() {
        choose(0);
        // A loading form is current before the maze.
        waitFor(() -> SunnetFlash.maze != null && current() == SunnetFlash.maze);
        return SunnetFlash.maze;
    }

    /** Leaves the game with the right soft key and cancels the score form that follows. */
    static void leaveGame() {
        press(SOFT_RIGHT);
        waitFor(() -> current() instanceof Form);
        command("Hủy");
        waitFor(() -> current() == SunnetFlash.menuCanvas);
    }

    /** Puts the player's sprite on a cell, as the game loop would after moving it there. */
    static void put(int x, int y) {
        // Sets the cell and its pixel position together, so the game loop finds them in agreement.
        Maze.grid_current_x = x;
        Maze.grid_current_y = y;
        Maze.real_current_x = MazeData.calcGridX(x);
        Maze.real_current_y = MazeData.calcGridY(y);
    }

    /** Puts the player's sprite where a ghost was drawn last, so the next frame finds them met. */
    static void putOnGhost(Maze maze, int ghost) {
        // Only the pixel position moves, and the cell fields keep their old values.
        Maze.real_current_x = maze.real_current_ghostx[ghost];
        Maze.real_current_y = maze.real_current_ghosty[ghost];
    }

    static String printed() {
        synchronized (out) {
            return new String(out.toByteArray());
        }
    }

    static void waitFor(Callable<Boolean> condition) {
        // Allows 10 s, checking every 50 ms.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // This is an Error, not an Exception, so the catch below does not wrap it
                    // again.
                    throw new AssertionError("timed out on " + current());
                }
                sleep(50);
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition fail the test as well.
            throw new AssertionError(e);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
