/*
 * Choosing menu entry 4 ends the MIDlet, and the URL it asked the phone to open shows in the
 * printed output.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class FreeGamesTest {

    @Test
    public void freeGamesAsksThePhoneForTheUrlThenEnds() {
        Phone.start();
        Phone.choose(4);
        Phone.waitFor(() -> MIDletBridge.getMIDletAccess() == null);
        Phone.waitFor(() -> Phone.printed().contains("handle the following URL: http://m.games.example"));
    }
}
