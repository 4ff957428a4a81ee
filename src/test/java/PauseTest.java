/*
 * Pausing and restarting the MIDlet shows a new start screen that hands over to a new menu canvas,
 * which then answers the down key.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {

    @Test
    public void startAfterPauseBuildsANewStartScreenAndMenu() throws Exception {
        Phone.start();
        SunnetCanvas before = SunnetFlash.menuCanvas;
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        Phone.waitFor(() -> Phone.current() instanceof SunnetFlash);
        Phone.waitFor(() -> Phone.current() == SunnetFlash.menuCanvas);
        assertNotSame(before, SunnetFlash.menuCanvas);
        Phone.press(Phone.DOWN);
        Phone.waitFor(() -> SunnetFlash.menuCanvas.curMenu == 1);
    }
}
