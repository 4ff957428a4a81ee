/*
 * Launches the MIDlet and waits for the start screen, then the menu canvas, checking its first
 * five labels in Vietnamese and that selection and window begin at entry 0.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StartTest {

    @Test
    public void startScreenHandsOverToTheMenuInVietnamese() {
        Phone.launch();
        Phone.waitFor(() -> Phone.current() instanceof SunnetFlash);
        Phone.waitFor(() -> Phone.current() == SunnetFlash.menuCanvas);
        Phone.waitFor(() -> SunnetFlash.menuCanvas.menu != null);
        assertArrayEquals(new String[]{"Ván mới", "Âm thanh: Bật", "English", "Cấp đô: 1", "Game miễn phí"},
                Arrays.copyOf(SunnetFlash.menuCanvas.menu, 5));
        assertTrue(SunnetFlash.menuCanvas.minMenu == 0 && SunnetFlash.menuCanvas.curMenu == 0);
    }
}
