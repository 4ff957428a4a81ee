/**
 * Turns the phone's raw key codes into the codes the screens switch on: 221 to 225 for up, down,
 * left, right and fire, -201 and -202 for the left and right soft keys, and 200 plus the digit for
 * the number keys. Any other code is returned as it is.
 */
public class KeyCodeAdapter {

    /**
     * Created on first call; every caller then shares this one adapter.
     */
    private static KeyCodeAdapter instance;

    public static KeyCodeAdapter getInstance() {
        if (instance == null) {
            instance = new KeyCodeAdapter();
        }
        return instance;
    }

    public int adaptKeyCode(int keyCode) {
        switch (keyCode) {
            case -1:
                return 221;
            case -2:
                return 222;
            case -3:
                return 223;
            case -4:
                return 224;
            case -5:
                return 225;
            case -6:
                return -201;
            case -7:
                return -202;
            default:
                // Digit keys arrive as their character codes, so '7' (55) becomes 200 + 55 - 48 =
                // 207.
                if (keyCode >= '0' && keyCode <= '9') {
                    return 200 + keyCode - '0';
                }
                // Adapted codes also land here unchanged, so adapting a code twice gives the same
                // result.
                return keyCode;
        }
    }
}
