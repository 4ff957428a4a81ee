/*
 * Full-screen canvas that shows a scrolling five-row menu inside an animated gradient frame. When
 * an entry is chosen, it texts shortCode plus that entry's English label to shortNumber. The
 * constructor starts a Timer whose MenuAnimationTask advances xL and yL and repaints every 100 ms.
 * paint then calls drawMenu, which uses those counters to place the moving highlight segments. Key
 * presses move curMenu and the window start minMenu, fire the SMS, or cancel the timer and hand
 * the display back to gameCanvas.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class OtherGame extends Canvas{
	private Timer timer;
	private TimerTask timerTask;
	
	public boolean isMenu=true;
	/**
	 * curMenu is the highlighted entry and minMenu the first of the five visible rows; upKey and
	 * downKey keep minMenu <= curMenu <= minMenu + 4.
	 */
	int curMenu = 0;
	int langId=1;// 1: VIETNAMESE, 0: ENGLISH
	int minMenu=0;
	/**
	 * Written by MenuAnimationTask on the timer thread, each cycling 0 to 10; drawMenu turns them
	 * into positions of the yellow highlight segments.
	 */
	int xL = 0,yL = 0;
	
	public String[] menu;
	public String[] menuViet;
	public String[] menuEnglish;
	
	Font fontMenu = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);
	Font fontTextMenu = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_SMALL);

	String shortCode;
	String shortNumber;
	SunnetCanvas gameCanvas;
	SunnetMIDlet midlet;
	
	public OtherGame(String shortCode, String shortNumber, String[] menuViet,
			String[] menuEnglish, SunnetCanvas gameCanvas, SunnetMIDlet midlet) {
		this.shortCode = shortCode;
		this.shortNumber = shortNumber;
		this.menuViet = menuViet;
		this.menuEnglish = menuEnglish;
		
		this.gameCanvas = gameCanvas;
		this.midlet = midlet;
		this.setFullScreenMode(true);
		
		timer = new Timer();
		timerTask = new MenuAnimationTask(this);
		timer.schedule(timerTask, 0L, 100L);
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		if (isMenu) {
			drawMenu(g, getWidth() / 2, (getHeight() - fontMenu.getHeight()
					* 5) / 2);

			g.setColor(255, 0, 0);
			g.drawString("back", 10, getHeight() - 20, 0);
		}else{
			g.setColor(255, 255, 255);
			g.drawString("Game here", getWidth()/29, getHeight()/2, 0);
		}
	}

	/**
	 * drawMenu reassigns these and always passes orientation 0, so VERTICAL = 1 makes gradientBox
	 * shade across the width for the horizontal bars, and VERTICAL = 0 makes it shade down the
	 * height for the side bars.
	 */
	public static int VERTICAL = 1;
	public static int HORIZONTAL = 0;
	public void drawMenu(Graphics g, int x, int y) {
		VERTICAL = 1;
		HORIZONTAL = 0;
		int color1 = makeColorAsInt(0,255,0,0);
		int color2 = makeColorAsInt(0,255,255,255);
		int colorL = makeColorAsInt(0,255,255,0);
		
		System.out.println(shortCode);
		// The frame and its highlights are drawn only when shortCode does not start with "MM"; the
		// menu text is drawn either way.
		if(!shortCode.startsWith("MM")){
			gradientBox(g, color1, color2, getWidth()/8,(getHeight()-7*fontMenu.getHeight())/2,getWidth()*3/8+1,2, 0);
			gradientBox(g, color2, color1, getWidth()*4/8,(getHeight()-7*fontMenu.getHeight())/2,getWidth()*3/8+1,2, 0);
			
			gradientBox(g, color1, color2, getWidth()/8,(getHeight()+7*fontMenu.getHeight())/2,getWidth()*3/8+1,2, 0);
			gradientBox(g, color2, color1, getWidth()*4/8,(getHeight()+7*fontMenu.getHeight())/2,getWidth()*3/8+2,2, 0);
		
			// The top segment slides right and the bottom one slides left as xL grows; e.g. width
			// 240 puts the top one at x = 30 + xL * 15, so 30 at xL 0 and 180 at xL 10.
			gradientBox(g, colorL, color2, getWidth()/8+xL*getWidth()/16,(getHeight()-7*fontMenu.getHeight())/2,8,2, 0);
			gradientBox(g, colorL, color2, getWidth()*7/8-xL*getWidth()/16-8,(getHeight()+7*fontMenu.getHeight())/2,8,2, 0);
			
			
			VERTICAL = 0;
			HORIZONTAL = 1;
			gradientBox(g, color1, color2, getWidth()/8,(getHeight()-7*fontMenu.getHeight())/2,2,7*fontMenu.getHeight()/2+1, 0);
			gradientBox(g, color2, color1, getWidth()/8,getHeight()/2,2,7*fontMenu.getHeight()/2+1, 0);
			
			gradientBox(g, color1, color2, getWidth()*7/8,(getHeight()-7*fontMenu.getHeight())/2,2,7*fontMenu.getHeight()/2+1, 0);
			gradientBox(g, color2, color1, getWidth()*7/8,getHeight()/2,2,7*fontMenu.getHeight()/2+1, 0);
		
			gradientBox(g, color2, color1, getWidth()*7/8,getHeight()/2,2,7*fontMenu.getHeight()/2+1, 0);
			
			// As yL grows the left highlight rises and the right one descends.
			gradientBox(g, colorL, color2, getWidth()/8,(getHeight()-12+(7-yL)*fontMenu.getHeight())/2,2,6, 0);
			gradientBox(g, colorL, color2, getWidth()*7/8,(getHeight()+(yL-7)*fontMenu.getHeight())/2,2,6, 0);
		}
	
		// menu is assigned only here, so upKey and downKey rely on a menu paint having run first;
		// langId 0 picks English, any other value Vietnamese.
		if(langId==0)
			menu = menuEnglish;
		else
			menu = menuViet;
		
		g.setFont(fontTextMenu);
		// draw five entries starting at minMenu
		for (int i = minMenu; i < minMenu + 5; i++) {
			// The loop reads menu[minMenu] through menu[minMenu + 4], so each menu array needs at
			// least five entries.
			if (curMenu == i)
				g.setColor(255, 0, 0);
			else
				g.setColor(255, 255, 255);

			g.drawString(menu[i], x - fontTextMenu.stringWidth(menu[i]) / 2, y
					+ (i - minMenu) * (fontMenu.getHeight() * 57 / 56), 0);
		}
	}
	
	public static void gradientBox(Graphics g, int color1, int color2, int left, int top, int width, int height, int orientation) {
		int end = orientation == VERTICAL ? height : width;
		for (int i = 0; i < end; i++) {
			// prop falls from end to 0, giving pure color1 at i = 0 and pure color2 at i = end -
			// 1; e.g. end 8, i 3 gives 8 * 4 / 7 = 4, an even mix. end must be at least 2, since
			// end - 1 is a divisor.
			int color = midColor(color1, color2, end * (end - 1 - i) / (end - 1), end);
			g.setColor(color);
			if (orientation == VERTICAL) {
				g.drawLine(left, top + i, left + width - 1, top + i);
			} else {
				g.drawLine(left + i, top, left + i, top + height - 1);
			}
		}
	}

	/**
	 * Mixes each 8-bit channel by weight prop for color1 and max - prop for color2; the alpha byte
	 * is dropped, so the result is plain 0xRRGGBB.
	 */
	static int midColor(int color1, int color2, int prop, int max) {
		int red = (((color1 >> 16) & 0xFF) * prop + ((color2 >> 16) & 0xFF) * (max - prop)) / max;
		int green = (((color1 >> 8) & 0xFF) * prop + ((color2 >> 8) & 0xFF) * (max - prop)) / max;
		int blue = (((color1 >> 0) & 0xFF) * prop + ((color2 >> 0) & 0xFF) * (max - prop)) / max;
		return (red << 16) | (green << 8) | blue;
	}
	
	private int makeColorAsInt(int a, int r, int g, int b) {
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
	
	protected void keyPressed(int keyCode) {
		System.out.println(keyCode);
		int adaptedKeyCode = KeyCodeAdapter.getInstance().adaptKeyCode(keyCode);
		System.out.println(adaptedKeyCode);
		System.out.println(-201);
		
		switch (adaptedKeyCode) {
		case -203:
			fireKey();
			break;
		case -202:
			menuRightKey();
			break;
		case -201:
			menuLeftKey();
			break;
		case 202:
			upKey();
			break;
		case 205:
			fireKey();
			break;
		case 208:
			downKey();
			break;
		case 221:
			upKey();
			break;
		case 222:
			downKey();
			break;
		case 225:
			fireKey();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Moving above entry 0 wraps to the last entry and shows the last five; e.g. with 8 entries,
	 * curMenu becomes 7 and minMenu 3. Otherwise the window scrolls only when the cursor was on
	 * its first row.
	 */
	public void upKey() {
		if (curMenu > 0) {
			if (minMenu == curMenu)
				minMenu--;
			curMenu--;
		} else {
			curMenu = menu.length - 1;
			minMenu = menu.length - 5;
		}
	}

	/**
	 * The window scrolls down only when the cursor leaves its fifth row, and stepping past the
	 * last entry resets both indices to 0.
	 */
	public void downKey() {
		if (curMenu < menu.length - 1) {
			if (curMenu == minMenu + 4)
				minMenu++;
			curMenu++;
		} else {
			curMenu = 0;
			minMenu = 0;
		}
	}
	public void fireKey(){
		if(isMenu){
			// Always sends the English label, whatever langId shows; SendMessage sends on a new
			// thread, so this returns at once.
			sendSMS(shortNumber, shortCode+" "+menuEnglish[curMenu]);
		}
	}

	public void menuLeftKey() {
		backKey();
	}
	
	public void menuRightKey() {
		backKey();
	}
	
	public void backKey() {
		// A cancelled Timer cannot be rescheduled, so this canvas's animation stops for good.
		timer.cancel();
		Display.getDisplay(midlet).setCurrent(gameCanvas);
	}
	
	private SendMessage sendMessage = new SendMessage();

	/**
	 * The first parameter is the destination number; fireKey passes shortNumber here.
	 */
	public void sendSMS(String shortCode, String fullContent) {
		sendMessage.sendSms(shortCode, fullContent);
	}
}
