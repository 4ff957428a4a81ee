/*
 * Stores a score, chooses menu entry 7 and, once the MIDlet has ended, expects its closed record
 * store to read null.
 */
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitClosesTheRecordStoreAndEnds() {
        SunnetMIDlet midlet = Phone.start();
        midlet.rc.write("30");
        Phone.choose(7);
        Phone.waitFor(() -> MIDletBridge.getMIDletAccess() == null);
        assertNull("read from a closed store", midlet.rc.read(1));
    }
}
