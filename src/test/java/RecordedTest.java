/*
 * Writes scores in turn and reads both records after each, the store keeping the two highest with
 * the lower in record 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class RecordedTest {

    private static void write(Recorded rc, String score, String lower, String higher) {
        rc.write(score);
        assertEquals("lower after " + score, lower, rc.read(1));
        assertEquals("higher after " + score, higher, rc.read(2));
    }

    @Test
    public void keepsTheTwoBestWithTheLowerInRecordOne() {
        Recorded rc = Phone.start().rc;
        write(rc, "50", "50", null);
        write(rc, "30", "30", "50");
        write(rc, "70", "50", "70");
        write(rc, "60", "60", "70");
        write(rc, "60", "60", "70");
        write(rc, "20", "60", "70");
        // A 70 equal to the higher one replaces the lower 60, while a repeated 60 and a lower 20
        // change nothing.
        write(rc, "70", "70", "70");
        try {
            rc.write("ten");
            fail("a score that is not a number");
        } catch (NumberFormatException expected) {
            assertEquals("70", rc.read(1));
        }
    }
}
