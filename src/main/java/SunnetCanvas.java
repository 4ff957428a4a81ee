import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SunnetCanvas extends Canvas implements CommandListener {

    /**
     * paint draws the menu while this is true, and fireKey ignores every key when it is false.
     */
    public boolean isMenu = true;
    public boolean SoundOptionsEnable = false;
    public boolean SoundEnable = true;
    public int level = 1;
    /**
     * Index of the highlighted item in menu, kept between minMenu and minMenu + 4 by upKey and
     * downKey.
     */
    int curMenu = 0;
    int langId = 1;
    /**
     * Index of the first of the five visible rows, so it ranges from 0 to menu.length - 5, which
     * is 3 for eight items.
     */
    int minMenu = 0;
    /**
     * xL and yL are animation steps that the timer cycles through 0..10; drawMenu turns them into
     * highlight offsets.
     */
    int xL = 0;
    int yL = 0;
    /**
     * Set to one of the two language arrays on every drawMenu call, so it stays null until the
     * first paint.
     */
    public String menu[];
    /**
     * Item order must match the cases in fireKey; entries 1 and 3 are rewritten by SoundProcess,
     * LevelProcess and Update, and the level label here is built once from the starting level of
     * 1.
     */
    public String menuViet[] = {
        "Ván mới",
        "Âm thanh: Bật",
        "English",
        "Cấp đô: " + level,
        "Game miễn phí",
        "Hướng dẫn",
        "Điểm cao",
        "Thoát",};
    public String menuEnglish[] = {
        "New Game",
        "Sound: On",
        "Tiếng Việt",
        "Level: " + level,
        "Free games",
        "Help",
        "High Score",
        "Exit",};
    Font fontMenu = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    Font fontTextMenu = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private Timer timer;
    private TimerTask timerTask;
    public Command cmBack;
    public String listGameViet[] = {
        "1. Audition",
        "2. Pikachu",
        "3. Kim Cương",
        "4. Contra",
        "5. Fifa",
        "6. Mario",
        "7. Pacman",
        "8. Dò mìn",
        "9. Cờ vua",
        "10. Cờ tướng",
        "12. Harry",
        "13. Xếp hình",
        "14. Xếp bài",
        "15. Sudoku",
        "16. Đào vàng",
        "17. Line 98",
        "18. Không chiến",
        "19. Gấu trúc",
        "20. Nông trại",
        "21. Trồng hoa",
        "22. Nuôi thú",
        "23. Giải cứu",
        "24. Ninja",
        "25. Tầu thoát",
        "26. Doremon",
        "27. Gunbound",
        "28. Hugo",
        "29. Boom",
        "30. RobinHood",
        "31. Khi con",
        "32. Alibaba",
        "33. Cướp biển",
        "34. Xây thành",
        "35. Tank",
        "36. Bắn trái cây",
        "37. Titanic",
        "38. Cờ vây",
        "39. Cá ngựa",
        "40. Phòng thủ",
        "41. Cưa bom",
        "42. Xếp thuốc",
        "43. Boxing",
        "44. Bi sắt",
        "45. UFO",
        "46. Hứng trứng",
        "47. Seven Seas",
        "48. Tom And Jerry",
        "49. Sắc màu",
        "50. Pacman"
    };
    public String listGameEnglish[] = {
        "Audition",
        "Pikachu",
        "KimCuong",
        "Contra",
        "Fifa",
        "Mario",
        "Pacman",
        "Domin",
        "Covua",
        "Cotuong",
        "Harry",
        "Xephinh",
        "Xepbai",
        "Sudoku",
        "Daovang",
        "Line9",
        "Khongchien",
        "Gautruc",
        "Nongtrai",
        "Tronghoa",
        "Nuoithu",
        "Giaicuu",
        "Ninja",
        "Tauthoat",
        "Doremon",
        "Gunbound",
        "Hugo",
        "Boom",
        "Robinhood",
        "Khicon",
        "Alibaba",
        "Cuopbien",
        "Xaythanh",
        "Tank",
        "bantraicay",
        "Titanic",
        "Covay",
        "Cangua",
        "phongthu",
        "cuabom",
        "Xepthuoc",
        "Boxing",
        "Bisat",
        "UFO",
        "SaveEgg",
        "7Seas",
        "TomJerry",
        "Sacmau",
        "Pacman",};
    public String listThemeViet[] = {
        "1. Cute",
        "2. Love",
        "e. Sexy",
        "4. Sport",
        "5. Film",
        "6. Thiên Nhiên",
        "7. Tết Ngày lễ",
        "8. Người đẹp",
        "9. Phim hoạt hình",
        "10. Vũ khí",
        "11. Bigbang",
        "12. YouAreHandSome",
        "13. BOF",
        "14. Logo",
        "15. Kinh dị",
        "16. Game",
        "17. Cỏ 4 lá",
        "18. MU",
        "19. Chelsea",
        "20. Barca",
        "21. Baby",
        "22. Bikini",
        "23. Super Junior",
        "24. Doremon",
        "25. Pink",};
    public String listThemeEnglish[] = {
        "Cute",
        "Love",
        "Sexy",
        "Sport",
        "Film",
        "Nature",
        "TET",
        "Woman",
        "Cartoon",
        "Weapon",
        "Bigbang",
        "YouAreHandSome",
        "BOF",
        "Logo",
        "Kinhdi",
        "Game",
        "Co4la",
        "MU",
        "Chelsea",
        "Barca",
        "Baby",
        "Bikini",
        "suju",
        "Doremon",
        "Pink",};
    public String listRingViet[] = {
        "1. Nhạc chế 5",
        "2. Nhạc chế 1",
        "3. Nhạc chế 2 ",
        "4. Nhạc chế 3",
        "5. Nhạc chế 4",
        "6. Top 1",
        "7. Top 2",
        "8. Top 3",
        "9. Top 4",
        "10. Top 5",
        "11. Quảng cáo 1",
        "12. Quảng cáo 2",
        "13. Quảng cáo 3",
        "14. Quảng cáo 4",
        "15. Quảng cáo 5"
    };
    public String listRingEnglish[] = {
        "nhacdoc5",
        "nhacdoc1",
        "nhacdoc2",
        "nhacdoc3",
        "Nhacdoc4",
        "top1",
        "top2",
        "top3",
        "top4",
        "top5",
        "quangcao1",
        "quangcao2",
        "quangcao3",
        "quangcao4",
        "quangcao5"
    };
    /**
     * Used only for the free-games request; the other actions reach the MIDlet through
     * SunnetFlash.midlet.
     */
    SunnetMIDlet midlet;

    public SunnetCanvas(SunnetMIDlet ml) {
        super();
        // Full-screen mode makes getWidth and getHeight report the whole screen, and every layout
        // formula in drawMenu depends on them.
        setFullScreenMode(true);
        midlet = ml;
        timer = new Timer();
        cmBack = new Command("Back", Command.BACK, 1);
        timerTask = new TimerTask() {

            public void run() {
                // Ticks while another screen is shown skip both the counters and the repaint, so
                // the animation pauses there.
                if (isShown()) {
                    // advance the running border highlights
                    if (xL < 10) {
                        xL++;
                    } else {
                        xL = 0;
                    }
                    if (yL < 10) {
                        yL++;
                    } else {
                        yL = 0;
                    }
                    repaint(0, 0, getWidth(), getHeight());
                }
            }
        };
        // The first tick runs at once and then repeats every 100 ms, so one pass of the 11
        // highlight positions takes about 1.1 s.
        timer.schedule(timerTask, 0, 100);
    }

    protected void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (isMenu) {
            try {
                // The image is loaded again on every paint, and the first 32x32 frame is centred
                // by offsetting its position by half the frame size.
                Sprite spr = new Sprite(Image.createImage("/pakman.png"), 32, 32);
                spr.setPosition(getWidth() / 2 - 16, getHeight() / 2 - 16);
                spr.paint(g);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // The y value is the top of a five-row text block centred vertically, measured in
            // fontMenu line heights.
            drawMenu(g, getWidth() / 2, (getHeight() - fontMenu.getHeight() * 5) / 2);
        } else {
            g.setColor(255, 255, 255);
            g.drawString("Game here", getWidth() / 29, getHeight() / 2, 0);
        }
    }

    /**
     * These two mutable statics are swapped inside drawMenu, and gradientBox compares its
     * orientation argument against the current VERTICAL value.
     */
    public static int VERTICAL = 1;
    public static int HORIZONTAL = 0;

    /**
     * The frame runs from width/8 to 7*width/8 and is seven fontMenu lines tall around the screen
     * centre. Each side is drawn as two gradients that are bright cyan-white at its middle and
     * blue toward its corners. The highlight on each side is placed from xL or yL, and then the
     * visible rows are drawn.
     */
    public void drawMenu(Graphics g, int x, int y) {
        VERTICAL = 1;
        HORIZONTAL = 0;
        // Colours are packed as 0xAARRGGBB; midColor drops the alpha byte, so color1 is pure blue,
        // color2 is white and colorL is yellow.
        int color1 = makeColorAsInt(0, 0, 0, 255);
        int color2 = makeColorAsInt(0, 255, 255, 255);
        int colorL = makeColorAsInt(0, 255, 255, 0);
        // color1, color2, left, top, width, height
        // horizontal borders
        gradientBox(g, color1, color2, getWidth() / 8, (getHeight() - 7 * fontMenu.getHeight()) / 2, getWidth() * 3 / 8 + 1, 2, HORIZONTAL);//top
        gradientBox(g, color2, color1, getWidth() * 4 / 8, (getHeight() - 7 * fontMenu.getHeight()) / 2, getWidth() * 3 / 8 + 1, 2, HORIZONTAL);//top
        gradientBox(g, color1, color2, getWidth() / 8, (getHeight() + 7 * fontMenu.getHeight()) / 2, getWidth() * 3 / 8 + 1, 2, HORIZONTAL);//bottom
        gradientBox(g, color2, color1, getWidth() * 4 / 8, (getHeight() + 7 * fontMenu.getHeight()) / 2, getWidth() * 3 / 8 + 2, 2, HORIZONTAL);//bottom
        // running highlights on the horizontal borders
        gradientBox(g, colorL, color2, getWidth() / 8 + xL * getWidth() / 16, (getHeight() - 7 * fontMenu.getHeight()) / 2, 8, 2, HORIZONTAL);//top
        gradientBox(g, colorL, color2, getWidth() * 7 / 8 - xL * getWidth() / 16 - 8, (getHeight() + 7 * fontMenu.getHeight()) / 2, 8, 2, HORIZONTAL);//bottom

        // After the swap, VERTICAL is 0, so passing VERTICAL (or the literal 0) now makes
        // gradientBox step down the height of each 2-pixel-wide bar.
        VERTICAL = 0;
        HORIZONTAL = 1;
        // vertical borders
        gradientBox(g, color1, color2, getWidth() / 8, (getHeight() - 7 * fontMenu.getHeight()) / 2, 2, 7 * fontMenu.getHeight() / 2 + 1, VERTICAL);//left
        gradientBox(g, color2, color1, getWidth() / 8, getHeight() / 2, 2, 7 * fontMenu.getHeight() / 2 + 1, VERTICAL);//left
        gradientBox(g, color1, color2, getWidth() * 7 / 8, (getHeight() - 7 * fontMenu.getHeight()) / 2, 2, 7 * fontMenu.getHeight() / 2 + 1, VERTICAL);//right
        gradientBox(g, color2, color1, getWidth() * 7 / 8, getHeight() / 2, 2, 7 * fontMenu.getHeight() / 2 + 1, VERTICAL);//right
        gradientBox(g, color2, color1, getWidth() * 7 / 8, getHeight() / 2, 2, 7 * fontMenu.getHeight() / 2 + 1, VERTICAL);//right
        // running highlights on the vertical borders
        gradientBox(g, colorL, color2, getWidth() / 8, (getHeight() - 12 + (7 - yL) * fontMenu.getHeight()) / 2, 2, 6, VERTICAL);//left
        gradientBox(g, colorL, color2, getWidth() * 7 / 8, (getHeight() + (yL - 7) * fontMenu.getHeight()) / 2, 2, 6, 0);//right

        // langId 0 selects English, and any other value selects Vietnamese, which is the starting
        // value of 1.
        if (langId == 0) {
            menu = menuEnglish;
        } else {
            menu = menuViet;
        }
        g.setFont(fontTextMenu);
        // Only the five rows from minMenu to minMenu + 4 are drawn, and the current one is red.
        for (int i = minMenu; i < minMenu + 5; i++) {
            if (curMenu == i) {
                g.setColor(0xff, 0, 0);
            } else {
                g.setColor(0xff, 0xff, 0xff);
            }
            // Each label is centred on x by subtracting half its width in the small font. Rows are
            // spaced by fontMenu height * 57/56, which is slightly more than one medium line.
            g.drawString(menu[i], x - fontTextMenu.stringWidth(menu[i]) / 2, y + (i - minMenu) * (fontMenu.getHeight() * 57 / 56), 0);
        }
    }

    /**
     * Draws one line per pixel along the gradient axis, height lines for VERTICAL or width lines
     * otherwise. The first line gets color1 and the last gets color2.
     */
    public static void gradientBox(Graphics g, int color1, int color2, int left, int top, int width, int height, int orientation) {
        int max = (orientation == VERTICAL) ? height : width;
        for (int i = 0; i < max; i++) {
            // prop falls from max to 0. For max = 8 and i = 4, prop = 8*3/7 = 3, so color1 gets
            // weight 3/8 and color2 gets 5/8.
            int color = SunnetCanvas.midColor(color1, color2, max * (max - 1 - i) / (max - 1), max);
            g.setColor(color);
            if (orientation == VERTICAL) {
                g.drawLine(left, top + i, left + width - 1, top + i);
            } else {
                g.drawLine(left + i, top, left + i, top + height - 1);
            }
        }
    }

    /**
     * Blends each 8-bit channel as (c1*prop + c2*(max-prop))/max using integer division. For blue
     * and white with prop 3 of 8, red = (0*3 + 255*5)/8 = 159.
     */
    static int midColor(int color1, int color2, int prop, int max) {
        int red = (((color1 >> 16) & 0xff) * prop + ((color2 >> 16) & 0xff) * (max - prop)) / max;
        int green = (((color1 >> 8) & 0xff) * prop + ((color2 >> 8) & 0xff) * (max - prop)) / max;
        int blue = (((color1) & 0xff) * prop + ((color2) & 0xff) * (max - prop)) / max;
        return (red << 16) | (green << 8) | blue;
    }

    /**
     * a fills the top byte; Graphics.setColor(int) and midColor both use only the low 24 bits.
     */
    private int makeColorAsInt(int a, int r, int g, int b) {
        return ((a << 24) | (r << 16) | (g << 8) | (b));
    }

    /**
     * Raw codes differ between handsets, so they are first normalised by KeyCodeAdapter. Codes
     * -203 and 225 fire, 221 moves up and 222 moves down, and the other listed codes only repaint.
     * Every handled key requests a repaint and a garbage collection.
     */
    protected void keyPressed(int keyCode) {
        System.out.println(keyCode);
        int adaptedKeyCode = KeyCodeAdapter.getInstance().adaptKeyCode(keyCode);
        switch (adaptedKeyCode) {
            case -203:
                fireKey();
                repaint();
                Runtime.getRuntime().gc();

                break;
            case -202:

                repaint();
                Runtime.getRuntime().gc();

                break;
            case -201:

                repaint();
                Runtime.getRuntime().gc();

                break;
            case 221:
                upKey();
                repaint();
                Runtime.getRuntime().gc();

                break;
            case 222:

                downKey();
                repaint();
                Runtime.getRuntime().gc();

                break;
            case 223:

                repaint();
                Runtime.getRuntime().gc();

                break;
            case 224:

                repaint();
                Runtime.getRuntime().gc();

                break;
            case 225:
                fireKey();
                repaint();
                Runtime.getRuntime().gc();

                break;
        }
    }

    /**
     * Relies on menu having been set by a paint. Moving above the first row shifts the window up,
     * and pressing up on item 0 wraps to the last item with the window showing the final five.
     */
    public void upKey() {
        if (curMenu > 0) {
            if (minMenu == curMenu) {
                minMenu--;
            }
            curMenu--;
        } else {
            curMenu = menu.length - 1;
            minMenu = menu.length - 5;
        }
    }

    /**
     * Moving past the fifth visible row scrolls the window down one row, and pressing down on the
     * last item wraps both indexes back to 0.
     */
    public void downKey() {
        if (curMenu < menu.length - 1) {
            if (curMenu == minMenu + 4) {
                minMenu++;
            }
            curMenu++;
        } else {
            curMenu = 0;
            minMenu = 0;
        }
    }

    public void fireKey() {
        if (isMenu) {
            switch (curMenu) {
                case 0:
                    //Tao ban moi
                    NewGameProcess();
                    break;
                case 1:
                    //Am thanh
                    SoundProcess();
                    break;
                case 2:
                    //English
                    if (langId == 1) {
                        langId = 0;
                        menu = menuEnglish;
                    } else {
                        langId = 1;
                        menu = menuViet;
                    }
                    break;
                case 3:
                    //Level Process
                    LevelProcess();
                    break;
                case 4:
                    //Free game
                    try {
                        // Any exception from the request or from exiting is swallowed, so the menu
                        // simply stays on screen.
                        midlet.platformRequest("http://m.games.example");
                        midlet.exitMidlet();
                    } catch (Exception e) {
                    }
                    break;
                case 5:
                    //Help Process
                    HelpProcess();
                    break;
                case 6:
                    //HighScore
                    HighscoreProcess();
                    break;
                case 7:
                    //Exit
                    SunnetFlash.midlet.exitMidlet();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The new maze takes the level and sound setting current at this moment, and later menu
     * changes do not reach it.
     */
    public void NewGameProcess() {
        SunnetFlash.maze = new Maze(level, SoundEnable);
        SunnetFlash.midlet.getDisplay().setCurrent(SunnetFlash.maze);
    }

    /**
     * Both language arrays are rewritten so the label stays right after a language switch.
     */
    public void SoundProcess() {
        if (SoundEnable) {
            menuViet[1] = "Âm thanh: Tắt";
            menuEnglish[1] = "Sound: Off";
            SoundEnable = false;
        } else {
            menuViet[1] = "Âm thanh: Bật";
            menuEnglish[1] = "Sound: On";
            SoundEnable = true;
        }
    }

    /**
     * The level cycles 1, 2, 3, 4 and then back to 1.
     */
    public void LevelProcess() {
        if (level < 4) {
            level++;
        } else {
            level = 1;
        }
        menuViet[3] = "Cấp độ: " + level;
        menuEnglish[3] = "Level: " + level;
    }

    public void HelpProcess() {
        SunnetFlash.helpScreen = new HelpScreen(this);
        SunnetFlash.midlet.getDisplay().setCurrent(SunnetFlash.helpScreen);

    }

    /**
     * Record 2 is shown as the first score and record 1 as the second. "Empty" depends only on
     * record 2 being absent, so it can appear below a listed first score.
     */
    public void HighscoreProcess() {
        String score1 = null;
        String score2 = null;
        Form main = new Form("www.studio.example");

        score1 = SunnetFlash.midlet.rc.read(2);
        score2 = SunnetFlash.midlet.rc.read(1);
        if (score1 != null) {
            main.append("High Score1: " + score1 + "\n");
        }
        if (score2 != null) {
            main.append("High Score2: " + score2);
        } else {
            main.append("Empty");
        }
        main.setCommandListener(this);
        main.addCommand(cmBack);
        SunnetFlash.midlet.getDisplay().setCurrent(main);
    }

    /**
     * Builds a static info form in the current language; its Back command returns here through
     * commandAction.
     */
    public void CopyrightProcess() {
        Form main = new Form("www.studio.example");
        if (langId == 0) {
            main.append("Copyright NORTHWIND http://www.studio.example" + "\n");
            main.append("Team Leader: MinhQD" + " \n");
            main.append("Team Developer: Team mobile");

        } else {
            main.append("Game thuộc bản quyền công ty NORTHWIND" + "\n");
            main.append("Quản lí: MinhQD" + " \n");
            main.append("Nhóm phát triển: Team mobile");
        }
        main.setCommandListener(this);
        main.addCommand(cmBack);
        SunnetFlash.midlet.getDisplay().setCurrent(main);
    }

    /**
     * Rebuilds the level labels from the current level, for use after level has been changed from
     * outside the menu, and repaints.
     */
    public void Update() {
        System.out.println("level: " + level);
        menuViet[3] = "Cấp độ: " + level;
        menuEnglish[3] = "Level: " + level;
        repaint();
    }

    public void commandAction(Command c, Displayable d) {
        if (c == cmBack) {
            SunnetFlash.midlet.getDisplay().setCurrent(this);
        }
    }

    /**
     * Stops the animation timer, so no further repaints are scheduled.
     */
    public void destroy() {
        timer.cancel();
        timerTask.cancel();
    }
}
