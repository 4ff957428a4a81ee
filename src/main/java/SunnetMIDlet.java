/*
 * A MIDlet entry point shows the SunnetFlash screen on start and tears it down on exit, closing
 * the record store in exitMidlet. It also offers a score-comparison form. When the user submits
 * it, the form sends a text message carrying the player name and score, and every path returns to
 * the shared menu canvas.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class SunnetMIDlet extends MIDlet implements CommandListener {

    SunnetFlash sunnetFlash;
    public Recorded rc = new Recorded();
    public Display display;
    private Form ssForm;
    private Command submit;
    private Command cancel;
    private TextField textfield;
    private String yourname;
    private int hiscore;

    public void startApp() {
        display = Display.getDisplay(this);
        sunnetFlash = new SunnetFlash(this);
        display.setCurrent(sunnetFlash);
    }

    public void pauseApp() {
        Runtime.getRuntime().gc();

    }

    /**
     * It clears the display flag before destroy and drops the reference, so a second call skips
     * the cleanup.
     */
    public void destroyApp(boolean unconditional) {

        if (sunnetFlash != null) {
            sunnetFlash.isDisplay = false;
            sunnetFlash.destroy();

            sunnetFlash = null;
        }
        Runtime.getRuntime().gc();
        notifyDestroyed();
    }

    public void exitMidlet() {
        rc.closeRecord();
        destroyApp(true);
        notifyDestroyed();
    }

    public Display getDisplay() {
        return display;
    }

    public void commandAction(Command c, Displayable d) {
        try {
            // Back or alert dismissal puts the menu canvas on screen and points its midlet field
            // at this instance.
            if (c == closedCmd || c == Alert.DISMISS_COMMAND) {
                SunnetFlash.menuCanvas.midlet = this;
                Display.getDisplay(this).setCurrent(SunnetFlash.menuCanvas);

            }
            if (c == submit) {
                yourname = textfield.getString();
                if (yourname.length() > 0) {
                    // '+' separates the message fields, so spaces and plus signs in the name
                    // become underscores to keep the fields apart.
                    yourname = yourname.replace('+', '_');
                    yourname = yourname.replace(' ', '_');
                }
                SendMessage sendSMS = new SendMessage();
                sendSMS.sendSms("9999", "HCJ " + yourname + "+22+" + hiscore + "+");
                display.setCurrent(SunnetFlash.menuCanvas);
            } else {
                display.setCurrent(SunnetFlash.menuCanvas);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The form states the price and asks for consent. The name field allows up to 30 characters
     * and is prefilled with the given name, and the score is stored for the send in commandAction.
     */
    public void upScore(String name, int score) {
        yourname = name;
        hiscore = score;
        ssForm = new Form("So sánh kỷ lục");
        submit = new Command("Lưu", Command.OK, 0);
        cancel = new Command("Hủy", Command.CANCEL, 0);
        this.textfield = new TextField("Tên:", "", 30, TextField.ANY);
        ssForm.append("Điểm của bạn là " + score + ". Bạn có muốn so sánh kỷ lục của bạn với cộng đồng game "
                + "Pacman không? Nếu đồng ý chúng tôi sẽ gửi tin nhắn thông báo "
                + "vị trí của bạn. Giá: 5.000VNĐ");
        this.textfield.setString(yourname);
        ssForm.append(this.textfield);
        ssForm.addCommand(submit);
        ssForm.addCommand(cancel);
        ssForm.setCommandListener(this);
        Display.getDisplay(this).setCurrent(ssForm);
    }
    Command closedCmd = new Command("Back", Command.BACK, 1);
}
