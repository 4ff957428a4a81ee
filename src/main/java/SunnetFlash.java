import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Start screen. It builds the menu canvas and, after a short while on screen, makes it current.
 * The statics are the screens that the other canvases reach through this class.
 */
public class SunnetFlash extends Canvas {

    public static SunnetMIDlet midlet;
    public static SunnetCanvas menuCanvas;
    public static Maze maze;
    public static HelpScreen helpScreen;
    /**
     * Read when the timer fires, so clearing it within the 2 s keeps the menu from being shown.
     */
    public boolean isDisplay = true;
    private Timer timer;

    public SunnetFlash(SunnetMIDlet ml) {
        setFullScreenMode(true);
        // These fields are static, so each new start screen replaces the midlet and menu canvas
        // that the other screens reach.
        midlet = ml;
        menuCanvas = new SunnetCanvas(ml);
        timer = new Timer();
        // A one-shot task that runs once, 2000 ms later, on the Timer's own thread.
        timer.schedule(new TimerTask() {

            public void run() {
                if (isDisplay) {
                    midlet.getDisplay().setCurrent(menuCanvas);
                }
            }
        }, 2000);
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffff00);
        g.drawString("Loading...", getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
    }

    /**
     * Stops the start screen's timer and the menu canvas's timer.
     */
    public void destroy() {
        // Cancelling before the 2 s are up also drops the pending switch to the menu.
        timer.cancel();
        menuCanvas.destroy();
    }
}
