/*
 * Runs a maze-chase game on a MIDP GameCanvas with its own thread. run() shows a loading form and
 * calls create() to build the sprites and the four GhostMoving objects, then loops, sleeping 50 ms
 * after each frame, until quitGame is set. Each frame polls the keys and handles pause, the bonus
 * item and the edible-ghost timer. It then tests the player against every ghost with Met(), erases
 * the old sprite boxes, advances the player one sub-step and each ghost through its mover, and
 * flushes the off-screen buffer. The grid lives in static MazeData: setData() marks walls and
 * visible dot cells, draw_Maze() assigns dot types while painting, and movement, scoring and
 * clearCurrent() read them back, so resetState() rebuilds them in that order at each level. Game
 * over and the back key hand control to the shared menu canvas.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Game canvas and loop. The constructor starts the loop thread at once, and the loop builds every
 * sprite and the maze itself through create(). Nothing graphical exists until that thread has run.
 */
public class Maze extends GameCanvas implements Runnable {

    Recorded recorded;
    private int width;
    private int height, sprite_w = 0, sprite_h = 0;
    private Font font;
    private final int BACKGROUND = 0x000000; //black
    private MazeData maze_Data;
    /**
     * magic_dot_radius is set to one horizontal grid gap in create() and passed as both width and
     * height to fillArc, so a magic dot fills a box one gap wide centred on its cell. level
     * decides which ghosts move from the start, what the bonus item scores and the ghost step
     * values from levelStep().
     */
    public int magic_dot_radius,
            level = 1;  //Should be 1
    /**
     * notStopRun gates the whole frame body and quitGame ends the outer loop. keyPressed() runs on
     * the thread that delivers key events, not the game thread, and sets both, so the loop stops
     * at its next check rather than at once. pauseEnable holds the game thread in the inner pause
     * loop.
     */
    public boolean soundEnable = false,
            isgameOver = false,
            pauseEnable = false,
            notStopRun = true, //Chay vong lap game ma ko dung tro choi
            quitGame = false;
    /**
     * These are static, so the player's cell and pixel position are shared by every Maze instance.
     * They are reset in create() and resetPacmanStatus() rather than relying on these initialisers.
     */
    public static int grid_current_x = 15,
            grid_current_y = 18,
            real_current_x,
            real_current_y;
    /**
     * currentImage and moveCounter both count sub-steps within one cell move and wrap after
     * ANIMATION_STEP frames; both start at 0 and are reset together in resetPacmanStatus().
     * x_direction and y_direction hold -1, 0 or 1, and every move method leaves one of them 0.
     */
    public int currentImage = 0,
            moveCounter = 0,
            x_direction = 0,
            y_direction = 0;
    /**
     * Set to STOP when the next cell in the current direction is BLOCK. That happens on the frame
     * that snaps to a cell, when currentImage has just wrapped to 0, so while stopped
     * handleKeyboardInput() runs on every frame.
     */
    public int state = MOVING;
    /**
     * MOVE_SPEED_X and MOVE_SPEED_Y are derived in create() as the cell gap divided by
     * ANIMATION_STEP. A gap of 8 gives 2 pixels per frame; a gap of 10 gives 2, and the leftover
     * pixels are absorbed when the position snaps to the cell centre.
     */
    public static int ANIMATION_STEP = 4, MOVE_SPEED_X, MOVE_SPEED_Y;
    public static final int MOVING = 1,
            STOP = 0;
    public final int MOVE_LEFT = 0,
            MOVE_UP = 1,
            MOVE_RIGHT = 2,
            MOVE_DOWN = 3;
    /**
     * currentDirection starts at 4, which matches none of MOVE_LEFT to MOVE_DOWN (0 to 3), so the
     * first key in any direction passes the same-direction check in the move methods.
     * keyboardBuffer holds the last arrow key as a MOVE_ value, or -1 for none. It is cleared only
     * when a turn is accepted, so a key pressed before a junction is retried at each cell until
     * the turn fits.
     */
    public int currentDirection = 4,
            keyboardBuffer = -1,
            dotEatenCount = 0,
            extraFoodCount = 0,
            score = 0;
    /**
     * Ghost cell and pixel positions. The cells start at columns 13 to 16 of row 14 and are handed
     * to the GhostMoving objects in create(); from then on they are only copied back from the
     * movers by setGhostMoving(). Met(), clearCurrent() and drawCurrent() read these copies, so
     * the copies lag the movers until that copy runs.
     */
    public int grid_current_ghostx[] = new int[]{13, 14, 15, 16},
            grid_current_ghosty[] = new int[]{14, 14, 14, 14},
            real_current_ghostx[] = new int[4],
            real_current_ghosty[] = new int[4];
    /**
     * True for a ghost while it can be eaten. setHollow() sets all four, eating a ghost clears its
     * own entry, and the timer in run() clears the rest.
     */
    public static boolean[] isHollow = {false, false, false, false};
    /**
     * One flag per corner magic dot, in the order isEatMagicDot() checks them: (1,3), (1,26),
     * (28,3), (28,26). resetState() clears them, so each corner triggers once per level.
     */
    public boolean[] eatMagic = {false, false, false, false};
    /**
     * distanceThreshold is the smaller grid gap and serves as the catch radius in pixels for
     * Met(). lives includes the life in play, so the status line shows lives - 1 and the game ends
     * when lives reaches 0.
     */
    public int distanceThreshold,
            ghostEatenCount = 0,
            lives = 3;
    Graphics graphics;
    Sprite pacman,
            extraFood;
    PacManDesign pacmanDesign;
    Sprite[] ghost = new Sprite[4];
    GhostMoving[] ghost_moving = new GhostMoving[4];
    /**
     * A single MIDI player reused for the whole game. It is null until play() succeeds, and again
     * after destroy() or the cleanup at the end of run().
     */
    Player player = null;
    Thread gameThread;

    /**
     * width and height are read here, before the loop thread calls create(), because create() and
     * the drawing code size everything from them.
     */
    public Maze(int level, boolean Sound) {
        // Passing true suppresses keyPressed() for the game-action keys. Arrows, fire and GAME_A
        // to GAME_D therefore reach the loop only through getKeyStates() polling, while other keys
        // such as back still arrive in keyPressed().
        super(true);
        // Full-screen mode is set before the size is read, so width and height describe the whole
        // display that MazeData is sized from.
        setFullScreenMode(true);
        height = getHeight();
        width = getWidth();
        score = 0;
        lives = 3;
        notStopRun = true;
        this.level = level;
        soundEnable = Sound;
        isgameOver = false;

        // Create main thread for this canvas
        gameThread = new Thread(this);
        // The thread starts before the constructor returns, so run() may already be loading while
        // the caller continues; every field run() reads at its start is assigned above.
        gameThread.start();
    }

    public void suspend() {
    }

    public void resume() {
    }
    // pacmanDesign inits all graphics for game play.

    public void create() {
        // The build order matters. MazeData must exist before its static gaps are read; the
        // sprites and ghost movers must exist before resetState() resets and draws them; and
        // graphics must be fetched before resetState() paints the maze. An IOException stops the
        // build where it is raised and is only printed, so later fields stay null.
        try {
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

            // MazeData is built from the screen size first because the static GRID_GAP_X and
            // GRID_GAP_Y read on the next lines come from it.
            maze_Data = new MazeData(width, height);
            // The catch radius used by Met(): with gaps of 8 and 10 it is 8 pixels.
            distanceThreshold = Math.min(MazeData.GRID_GAP_X, MazeData.GRID_GAP_Y);
            magic_dot_radius = MazeData.GRID_GAP_X;
            MOVE_SPEED_X = MazeData.GRID_GAP_X / ANIMATION_STEP;
            MOVE_SPEED_Y = MazeData.GRID_GAP_Y / ANIMATION_STEP;
            pacmanDesign = new PacManDesign();
            pacman = pacmanDesign.getPacman();
            pacman.setFrameSequence(pacmanDesign.pacmanLeftSeq);
            pacman.setVisible(true);
            // The player's frame size is also used for every ghost and for all the erase boxes in
            // clearCurrent() and run(), so a ghost frame larger than this would leave pixels
            // behind when erased.
            sprite_w = pacman.getWidth();
            sprite_h = pacman.getHeight();

            // bonus thuc an
            extraFood = pacmanDesign.getExtraFood();
            extraFood.setFrameSequence(pacmanDesign.extraFoodSeq);
            extraFood.setVisible(true);

            ghost[0] = pacmanDesign.getGhost1();
            ghost[1] = pacmanDesign.getGhost2();
            ghost[2] = pacmanDesign.getGhost3();
            ghost[3] = pacmanDesign.getGhost4();
            for (int i = 0; i < 4; i++) {
                ghost[i].setFrameSequence(pacmanDesign.ghostSeq[i]);
                ghost[i].setVisible(true);
            }

            //Ghost moving inits
            for (int i = 0; i < 4; i++) {
                // Each ghost's cell is converted to its pixel position, and both are passed to a
                // new GhostMoving. A ghost is enabled when its index is below level: at level 1
                // only ghost 0, at level 3 ghosts 0 to 2. Later levels enable the next ghost in
                // run().
                real_current_ghostx[i] = MazeData.calcGridX(grid_current_ghostx[i]);
                real_current_ghosty[i] = MazeData.calcGridY(grid_current_ghosty[i]);
                ghost_moving[i] = new GhostMoving(grid_current_ghostx[i], grid_current_ghosty[i],
                        real_current_ghostx[i], real_current_ghosty[i], i + 1);
                if (level > i) {
                    ghost_moving[i].setLevel(true);
                }
            }
            // The player always starts on cell (15,18); resetPacmanStatus() repeats this for
            // respawns.
            grid_current_x = 15;
            grid_current_y = 18;
            real_current_x = MazeData.calcGridX(grid_current_x);
            real_current_y = MazeData.calcGridY(grid_current_y);
            // getGraphics() on a GameCanvas returns its off-screen buffer, so nothing drawn
            // through this object shows until flushGraphics() is called in run().
            graphics = this.getGraphics();

            //State inits
            resetState();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Puts the player back on its start cell facing left, with no direction and no pending key,
     * and zeroes both sub-step counters so they restart in step. Score, lives and eaten dots are
     * left alone, so this serves both a respawn after a death and the start of each level through
     * resetState().
     */
    public void resetPacmanStatus() {

        grid_current_x = 15;
        grid_current_y = 18;
        real_current_x = MazeData.calcGridX(grid_current_x);
        real_current_y = MazeData.calcGridY(grid_current_y);

        keyboardBuffer = -1;

        currentDirection = 4;

        currentImage = 0;
        moveCounter = 0;
        x_direction = 0;
        y_direction = 0;
        state = MOVING;

        pacman.setFrameSequence(pacmanDesign.pacmanLeftSeq);
    }

    public void play(String src, int countTime) {
        // The resource is looked up relative to this class and the player is created from the
        // stream as MIDI.
        InputStream stream = getClass().getResourceAsStream(src);
        try {
            player = Manager.createPlayer(stream, "audio/midi");
        } catch (IOException ex) {
            ex.printStackTrace();
            // If creation fails the error is printed and nothing starts; player keeps whatever it
            // held before, because the assignment never happened.
            return;
        } catch (MediaException ex) {
            ex.printStackTrace();
            return;
        }
        try {
            // countTime goes straight to setLoopCount(): run() passes 100, so the clip plays 100
            // times, and continuePlay() passes 1000.
            player.setLoopCount(countTime);
            player.start();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resumes the background music after stopPlay() and does nothing while sound is off. If no
     * player exists yet it builds one through play(); otherwise start() continues the existing
     * player from where it stopped.
     */
    public void continuePlay() {
        if (soundEnable == false) {
            return;
        }
        if (player == null) {
            play("PacManEat.mid", 1000);
            return;
        }
        System.out.println("playing");
        try {
            player.start();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Stops the player but keeps it, so continuePlay() or the pause code can restart it; does
     * nothing while sound is off.
     */
    public void stopPlay() {
        if (soundEnable == false) {
            return;
        }
        if (player != null) {
            try {
                player.stop();
            } catch (MediaException ex) {

                ex.printStackTrace();
            }
        }
    }

    /**
     * Paints the full maze into the buffer and also assigns dot types in MazeData through
     * putDotHorizontally() and putDotVertically(), so it must run after setData() has marked
     * visibility. Walls are drawn as rounded outlines by WallRectangle(). Where shapes join,
     * WallRoundRect() fills the inside with background to erase the crossing outline, and
     * draw_line() then cuts the remaining seam in the colour the previous call left, which is
     * background.
     */
    public void draw_Maze(Graphics graphics) {

        graphics.setColor(BACKGROUND);
        graphics.fillRect(0, 0, width, height);

        graphics.setColor(0x000099);

        //Paint wall rectangle
        WallRectangle(0, 0, 29, 29, graphics);
        // The outer frame spans cells 0 to 29; this stub hangs from its top edge at columns 14 and
        // 15.
        WallRectangle(14, 0, 15, 4, graphics);
        WallRectangle(2, 2, 5, 4, graphics);
        WallRectangle(7, 2, 12, 4, graphics);
        WallRectangle(17, 2, 22, 4, graphics);
        WallRectangle(24, 2, 27, 4, graphics);
        WallRectangle(2, 6, 5, 7, graphics);
        WallRectangle(14, 6, 15, 10, graphics);
        WallRectangle(10, 6, 19, 7, graphics);

        //set room
        WallRoundRect(10, 6, 19, 7, graphics);
        // Drawn in background, the colour WallRoundRect() just set, this line removes the bar's
        // lower edge where the stem at columns 14 and 15 meets it, merging the two outlines into
        // one shape.
        draw_line(14, 7, 15, 7, graphics);

        WallRectangle(7, 9, 12, 10, graphics);

        WallRectangle(7, 6, 8, 13, graphics);

        WallRoundRect(7, 6, 8, 13, graphics);

        draw_line(8, 9, 8, 10, graphics);

        WallRectangle(17, 9, 22, 10, graphics);

        //Right side
        WallRectangle(21, 6, 22, 13, graphics);

        WallRoundRect(21, 6, 22, 13, graphics);

        draw_line(21, 9, 21, 10, graphics);
        WallRectangle(24, 6, 27, 7, graphics);
        //To right local
        WallRectangle(-1, 9, 5, 13, graphics);
        WallRectangle(24, 9, 30, 13, graphics);

        //Middle rectangle
        WallRectangle(10, 12, 19, 17, graphics);
        // The ghost house gets a second outline, inset by 2 pixels on each side, in the wall
        // colour WallRectangle() left set.
        graphics.drawRoundRect(MazeData.calcGridX(10) + 2, MazeData.calcGridY(12) + 2,
                MazeData.calcGridX(19) - MazeData.calcGridX(10) - 4, MazeData.calcGridY(17) - MazeData.calcGridY(12) - 4, 8, 8);
        graphics.setColor(0xffff00);
        // The yellow bar across columns 13 to 16 on the house's top edge is the gate;
        // drawCurrent() repaints it every frame because ghost sprites pass over it.
        graphics.fillRect(MazeData.calcGridX(13), MazeData.calcGridY(12), MazeData.calcGridX(16) - MazeData.calcGridX(13), 2);
        graphics.setColor(BACKGROUND);

        //Mid-low rectangle
        WallRectangle(7, 19, 12, 20, graphics);
        WallRectangle(7, 15, 8, 23, graphics);

        WallRoundRect(7, 15, 8, 23, graphics);

        draw_line(8, 19, 8, 20, graphics);

        WallRectangle(17, 19, 22, 20, graphics);
        WallRectangle(21, 15, 22, 23, graphics);

        WallRoundRect(21, 15, 22, 23, graphics);
        draw_line(21, 19, 21, 20, graphics);

        WallRectangle(14, 19, 15, 27, graphics);

        //Mid-low rectangle, mid area
        WallRectangle(10, 22, 19, 23, graphics);
        WallRoundRect(10, 22, 19, 23, graphics);
        draw_line(14, 22, 15, 22, graphics);
        draw_line(14, 23, 15, 23, graphics);

        WallRectangle(2, 25, 5, 27, graphics);
        WallRectangle(17, 25, 22, 27, graphics);
        WallRectangle(7, 25, 12, 27, graphics);
        WallRectangle(24, 25, 27, 27, graphics);

        //Local
        WallRectangle(-1, 15, 5, 17, graphics);
        WallRectangle(4, 19, 5, 23, graphics);

        WallRectangle(2, 19, 5, 20, graphics);
        // Background is set by hand here because this draw_line() comes before the WallRoundRect()
        // call and would otherwise draw in the wall colour.
        graphics.setColor(BACKGROUND);
        draw_line(4, 20, 5, 20, graphics);
        WallRoundRect(2, 19, 5, 20, graphics);
        WallRectangle(-1, 22, 2, 23, graphics);
        WallRectangle(24, 15, 30, 17, graphics);
        WallRectangle(24, 19, 25, 23, graphics);
        WallRectangle(24, 19, 27, 20, graphics);

        WallRoundRect(24, 19, 27, 20, graphics);
        draw_line(24, 20, 25, 20, graphics);

        WallRectangle(27, 22, 30, 23, graphics);
        graphics.setColor(BACKGROUND);

        // Walls drawn at columns -1 and 30 leave outline pieces outside the play area; these two
        // fills blank everything left of column 0 and right of column 29.
        graphics.fillRect(0, 0, MazeData.calcGridX(0) - 1, height);
        graphics.fillRect(MazeData.calcGridX(29) + 1, 0, width - MazeData.calcGridX(29), height);

        // These fills open the tunnel mouths on both sides. Each is two gaps wide, from column 0
        // and from column 28, and runs from just below row 13 to just above row 15, erasing the
        // wall outlines across row 14.
        graphics.fillRect(MazeData.calcGridX(0), MazeData.calcGridY(13) + 1, 2 * MazeData.GRID_GAP_X, 2 * MazeData.GRID_GAP_Y - 2);
        graphics.fillRect(MazeData.calcGridX(28), MazeData.calcGridY(13) + 1, 2 * MazeData.GRID_GAP_X, 2 * MazeData.GRID_GAP_Y - 2);

        //Food area
        graphics.setColor(0xffff00);

        // Each span is scanned cell by cell, and only EMPTY cells become dots, so wall cells and
        // cells already set by a crossing span are skipped. The cells (1,3), (1,26), (28,3) and
        // (28,26) become magic dots and all others normal dots. A dot is painted only if setData()
        // marked its cell visible.
        putDotHorizontally(2, 13, 1, graphics);
        putDotHorizontally(16, 27, 1, graphics);
        putDotHorizontally(2, 27, 5, graphics);
        putDotHorizontally(2, 27, 28, graphics);
        putDotHorizontally(2, 13, 24, graphics);
        putDotHorizontally(16, 27, 24, graphics);
        putDotHorizontally(2, 5, 8, graphics);
        putDotHorizontally(9, 13, 8, graphics);
        putDotHorizontally(16, 20, 8, graphics);
        putDotHorizontally(24, 27, 8, graphics);
        putDotHorizontally(2, 5, 18, graphics);
        putDotHorizontally(9, 13, 21, graphics);
        putDotHorizontally(16, 20, 21, graphics);
        putDotHorizontally(24, 27, 18, graphics);
        putDotHorizontally(2, 3, 21, graphics);
        putDotHorizontally(26, 27, 21, graphics);

        putDotVertically(1, 1, 8, graphics);
        putDotVertically(1, 18, 21, graphics);
        putDotVertically(1, 24, 28, graphics);
        putDotVertically(28, 1, 8, graphics);
        putDotVertically(28, 18, 21, graphics);
        putDotVertically(28, 24, 28, graphics);
        putDotVertically(6, 2, 27, graphics);
        putDotVertically(23, 2, 27, graphics);
        putDotVertically(3, 22, 23, graphics);
        putDotVertically(9, 22, 23, graphics);
        putDotVertically(20, 22, 23, graphics);
        putDotVertically(26, 22, 23, graphics);
        putDotVertically(13, 25, 27, graphics);
        putDotVertically(16, 25, 27, graphics);
        putDotVertically(9, 6, 7, graphics);
        putDotVertically(20, 6, 7, graphics);
        putDotVertically(13, 2, 4, graphics);
        putDotVertically(16, 2, 4, graphics);

    }

    /**
     * Erases the player and each ghost by filling a sprite-sized box with background at their
     * current pixel positions. This must happen before any position changes in the frame, or the
     * old images stay on screen. A ghost may stand over an uneaten dot, so the dot on its cell is
     * repainted after its box is cleared; the colour is switched back to background before the
     * next ghost's fill.
     */
    public void clearCurrent(Graphics graphics) {
        graphics.setColor(BACKGROUND);
        graphics.fillRect((real_current_x - (sprite_w / 2)), (real_current_y - (sprite_h / 2)), sprite_w, sprite_h);
        for (int i = 0; i < 4; i++) {
            graphics.fillRect((real_current_ghostx[i] - (sprite_w / 2)), (real_current_ghosty[i] - (sprite_h / 2)), sprite_w, sprite_h);
            graphics.setColor(0xffff00);
            if (MazeData.isVisible(grid_current_ghostx[i], grid_current_ghosty[i])) {
                if (MazeData.getData(grid_current_ghostx[i], grid_current_ghosty[i]) == MazeData.NORMAL_DOT) {
                    graphics.fillRect(MazeData.calcGridX(grid_current_ghostx[i]) - 1, MazeData.calcGridY(grid_current_ghosty[i]) - 1, 2, 2);
                } else if (MazeData.getData(grid_current_ghostx[i], grid_current_ghosty[i]) == MazeData.MAGIC_DOT) {
                    graphics.fillArc(MazeData.calcGridX(grid_current_ghostx[i]) - magic_dot_radius / 2,
                            MazeData.calcGridY(grid_current_ghosty[i]) - magic_dot_radius / 2, magic_dot_radius, magic_dot_radius, 0, 360);
                }
            }
            graphics.setColor(BACKGROUND);
        }
    }

    /**
     * Places every sprite so its frame is centred on its pixel position and paints it. The player
     * is drawn first, so a ghost drawn later covers it where they overlap.
     */
    public void drawCurrent(Graphics graphics) {
        graphics.setColor(0xffff00);
        pacman.setPosition((real_current_x - (sprite_w / 2)), (real_current_y - (sprite_h / 2)));
        pacman.paint(graphics);
        for (int i = 0; i < 4; i++) {
            ghost[i].setPosition((real_current_ghostx[i] - (sprite_w / 2)), (real_current_ghosty[i] - (sprite_h / 2)));
            ghost[i].paint(graphics);
            graphics.setColor(0xffff00);
            // Repainted once per ghost, so the gate bar is never left covered by a ghost sprite.
            graphics.fillRect(MazeData.calcGridX(13), MazeData.calcGridY(12), MazeData.calcGridX(16) - MazeData.calcGridX(13), 2);
            graphics.setColor(BACKGROUND);
        }
    }

    /**
     * Runs the game on the thread started by the constructor. Local counters drive the timed
     * events: count_enter spaces out pause toggles, time_visible and extraFood_sleep time the
     * bonus item, score_sleep sets how long bonus digits stay in the right margin, and timehollow
     * sets how long ghosts stay edible. The loop ends through quitGame, the game-over return or
     * the break after the last level.
     */
    public void run() {
        // A plain form is shown while create() builds the sprites and draws the maze, because the
        // canvas has nothing to show yet.
        Form main = new Form("www.mazegame.example");
        main.append("Loading program. \n");
        main.append("Please wait.........." );
        SunnetFlash.midlet.getDisplay().setCurrent(main);
        create(); //Create basic parameters for the game;

        int timehollow = 0,
                score_sleep = 1;

        boolean score_visible = false;
        //bonus thuc an
        int extraFood_sleep = 1;
        boolean extraFood_visible = false;
        int time_visible = 1;

        // count Enter key (Fire)
        int count_enter = 1;

        // Switching to the canvas only now keeps a half-built maze off the screen.
        SunnetFlash.midlet.getDisplay().setCurrent(this);

        //获得硬币的音乐播放
        if (soundEnable == true) {
            // stopPlay() and continuePlay() later pause and resume this same player.
            play("PacManEat.mid", 100);
        }

        graphics.setColor(BACKGROUND);
        while (quitGame == false) {
            if (notStopRun == true) {
                // The collector runs on every frame, and again on every pause tick.
                Runtime.getRuntime().gc();

                //for counting time pressing
                if (++count_enter > 30) {
                    count_enter = 1;
                }

                // Pause for game -----------------------------------------------------
                while (pauseEnable == true && quitGame == false) {
                    if (++count_enter > 30) {
                        count_enter = 1;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    graphics.setColor(BACKGROUND);
                    graphics.fillRect(MazeData.GRID_GAP_X, 30 * MazeData.GRID_GAP_Y + 3, width, height - 30 * MazeData.GRID_GAP_Y - 3);
                    graphics.setColor(0xffff00);
                    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
                    graphics.drawString("Pause",
                            width / 2, (height + 30 * MazeData.GRID_GAP_Y + 3) / 2,
                            Graphics.TOP | Graphics.HCENTER);
                    flushGraphics();

                    int keyState = getKeyStates();
                    // Only fire resumes; if sound is on, the music restarts on the same player.
                    if (((keyState & FIRE_PRESSED) != 0) && count_enter > 5) { // FIRE resumes
                        pauseEnable = false;
                        if (soundEnable && player != null) {
                            try {
                                player.start();
                            } catch (MediaException ex) {
                                ex.printStackTrace();
                            }
                        }
                        count_enter = 1;
                    }
                    Runtime.getRuntime().gc();
                }

                if (isgameOver == false) {
                    //extra food
                    time_visible++;
                    if (extraFood_visible == true) {
                        // The bonus item is repainted every frame because a sprite's erase box can
                        // wipe it; extraFood_sleep counts the frames it has been shown.
                        extraFood.setPosition(MazeData.calcGridX(14) + 3, MazeData.calcGridY(18) - sprite_h / 2);
                        extraFood.paint(graphics);
                        extraFood_sleep++;
                        // Taking the item scores 100 per level, for example 300 at level 3, and
                        // the sixth one taken in the game gives an extra life.
                        if ((grid_current_x == 14) && (grid_current_y == 18)) {
                            score = score + level * 100;
                            extraFoodCount++;
                            if (extraFoodCount == 6) {
                                lives++;
                            }
                            // The points are written as a column of digits in the right margin,
                            // with level on top and two zeros below, so level 3 reads 3, 0, 0 from
                            // top to bottom; score_sleep later wipes them.
                            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                            graphics.drawString("0", MazeData.calcGridX(29) + 4, MazeData.calcGridY(15) + 2 + 3 * font.getHeight(),
                                    Graphics.BASELINE | Graphics.LEFT);
                            graphics.drawString("0", MazeData.calcGridX(29) + 4, MazeData.calcGridY(15) + 2 + 2 * font.getHeight(),
                                    Graphics.BASELINE | Graphics.LEFT);
                            graphics.drawString("" + level, MazeData.calcGridX(29) + 4, MazeData.calcGridY(15) + 2 + font.getHeight(),
                                    Graphics.BASELINE | Graphics.LEFT);
                            graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

                            extraFood_visible = false;
                            graphics.setColor(BACKGROUND);
                            graphics.fillRect(MazeData.calcGridX(14) + 3, MazeData.calcGridY(18) - sprite_h / 2, sprite_w, sprite_h);
                            extraFood_sleep = 1;
                            time_visible = 1;
                            score_visible = true;
                        }
                    }
                    // extraFood_sleep starts at 1 and grows only while the item is shown, so an
                    // item not taken is removed after 99 frames on screen.
                    if ((extraFood_sleep % 100) == 0) {
                        extraFood_sleep = 1;
                        time_visible = 1;
                        extraFood_visible = false;
                        graphics.setColor(BACKGROUND);
                        graphics.fillRect(MazeData.calcGridX(14) + 3, MazeData.calcGridY(18) - sprite_h / 2, sprite_w, sprite_h);
                    }
                    // score_sleep grows only while bonus digits are shown; when it reaches 100 the
                    // whole right margin is cleared.
                    if (score_visible == true) {
                        score_sleep++;
                    }
                    if ((score_sleep % 100) == 0) {
                        graphics.setColor(BACKGROUND);
                        graphics.fillRect(MazeData.calcGridX(29) + 1, 0, width - MazeData.calcGridX(29), height);
                        score_sleep = 1;
                        score_visible = false;
                    }

                    // Advancing the frames here, before the sprites are painted at the end of the
                    // frame, animates them once per frame even while the player is stopped.
                    pacman.nextFrame();

                    for (int i = 0; i < 4; i++) {
                        ghost[i].nextFrame();
                    }


                    graphics.setColor(BACKGROUND);

                    //Paint text infor

                    graphics.fillRect(MazeData.GRID_GAP_X, 30 * MazeData.GRID_GAP_Y + 3, width, height - 30 * MazeData.GRID_GAP_Y - 3);

                    graphics.setColor(0x0000ff);

                    graphics.setFont(font);
                    // lives - 1 is the number of lives left after the one in play; with lives at 3
                    // the line shows 2.
                    graphics.drawString("Scores: " + score + " Lives: " + (lives - 1), MazeData.GRID_GAP_X,
                            30 * MazeData.GRID_GAP_Y + font.getHeight() + 3, Graphics.BASELINE | Graphics.LEFT);
                    graphics.drawString("Level: " + level, MazeData.GRID_GAP_X,
                            30 * MazeData.GRID_GAP_Y + 2 * font.getHeight() + 3, Graphics.BASELINE | Graphics.LEFT);

                    graphics.drawString("Exit", width - 3, height - 10, Graphics.BASELINE | Graphics.RIGHT);
                    graphics.drawString("Pause", width / 2, height - 2, Graphics.BASELINE | Graphics.HCENTER);

                    // Arrow keys are read by polling, and at most one is buffered per frame,
                    // checked in the order left, right, up, down. moveOneStep() acts on the buffer
                    // later, when currentImage is 0.
                    int keyState = getKeyStates();
                    if ((keyState & LEFT_PRESSED) != 0) { // Move left: LEFT arrow
                        this.setKeyboardBuffer(MOVE_LEFT);
                    } else if ((keyState & RIGHT_PRESSED) != 0) { // Move right: RIGHT arrow
                        this.setKeyboardBuffer(MOVE_RIGHT);
                    } else if ((keyState & UP_PRESSED) != 0) { // Move up: UP arrow
                        this.setKeyboardBuffer(MOVE_UP);
                    } else if ((keyState & DOWN_PRESSED) != 0) { // Move down: DOWN arrow
                        this.setKeyboardBuffer(MOVE_DOWN);
                    } else if (((keyState & (FIRE_PRESSED | GAME_A_PRESSED | GAME_B_PRESSED
                            | GAME_C_PRESSED | GAME_D_PRESSED)) != 0) & count_enter > 5) { // any other game key pauses
                        // Fire or GAME_A to GAME_D pause the game once count_enter is above 5, and
                        // the music stops if sound is on; fire then resumes from inside the pause
                        // loop.
                        pauseEnable = true;
                        if (soundEnable && player != null) {
                            try {
                                player.stop();
                            } catch (MediaException ex) {
                                ex.printStackTrace();
                            }

                        }
                        count_enter = 1;
                    }

                    //Sprite moving

                    if (isEatMagicDot()) {

                        // Eating a corner dot makes every ghost edible and restarts the edible
                        // timer, even when ghosts are already edible from an earlier dot.
                        setHollow();
                        timehollow = 0;
                    }
                    // timehollow grows by one per frame while at least one ghost is still edible,
                    // however many are.
                    for (int i = 0; i < 4; i++) {
                        if (isHollow[i] == true) {
                            timehollow++;
                            break;
                        }
                    }
                    // After 100 such frames every ghost becomes dangerous again and gets back its
                    // normal frames and its level step. The eat-chain count also restarts, so the
                    // next ghost eaten is worth 200 again.
                    if (timehollow == 100) {
                        for (int i = 0; i < 4; i++) {
                            isHollow[i] = false;
                        }
                        setGhost();
                        for (int i = 0; i < 4; i++) {
                            // This undoes the increment made in setHollow(). A ghost eaten earlier
                            // was already set back to its level's step when it was eaten.
                            ghost_moving[i].ANIMATION_STEP = levelStep(i);
                        }
                        timehollow = 0;
                        ghostEatenCount = 0;

                    }


                    // Collisions are tested against the ghost positions from the previous frame,
                    // before anything moves. Each ghost is handled in turn, so several can be
                    // resolved in one frame.
                    for (int i = 0; i < 4; i++) {
                        if (Met(i) == true) {
                            if (isHollow[i] == true) { // ghost da eaten va o tren duong me

                                // The right margin is cleared first, so the new points replace any
                                // digits already shown there.
                                graphics.setColor(BACKGROUND);
                                graphics.fillRect(MazeData.calcGridX(29) + 1, 0, width - MazeData.calcGridX(29), height);
                                pacmanEatGhost(graphics);
                                score_visible = true;

                                // Delete the ghost trace
                                graphics.setColor(BACKGROUND);
                                graphics.fillRect(real_current_ghostx[i] - sprite_w / 2,
                                        real_current_ghosty[i] - sprite_h / 2, sprite_w, sprite_h);
                                graphics.setColor(0xffff00);
                                int k;
                                // Offsets for the four neighbours and, last, the cell itself; dots
                                // on these five cells are repainted because the ghost's erase box
                                // can overlap them.
                                int[] x = {1, 0, -1, 0, 0};
                                int[] y = {0, 1, 0, -1, 0};
                                for (k = 0; k < 5; k++) {
                                    if ((grid_current_ghostx[i] > 0) && (grid_current_ghostx[i] < MazeData.GRID_SIZE)
                                            && (MazeData.getData(grid_current_ghostx[i] + x[k],
                                            grid_current_ghosty[i] + y[k]) == MazeData.NORMAL_DOT)
                                            && (MazeData.isVisible(grid_current_ghostx[i] + x[k],
                                            grid_current_ghosty[i] + y[k]))) {

                                        graphics.fillRect(MazeData.calcGridX(grid_current_ghostx[i] + x[k]) - 1,
                                                MazeData.calcGridY(grid_current_ghosty[i] + y[k]) - 1, 2, 2);
                                    }
                                }

                                // The eaten ghost's mover is reset and all positions are copied
                                // back from the movers, so the ghost is drawn at its reset
                                // position on the next frame.
                                ghost_moving[i].resetStatus();
                                setGhostMoving();

                                // Pause for pacman trace
                                try {
                                    // The whole game freezes for one second, showing the points
                                    // and the gap where the ghost was.
                                    Thread.sleep(1000);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }

                                // The ghost gets its normal frames and its level step back at
                                // once, so it is dangerous again even while the other ghosts stay
                                // edible.
                                ghost[i].setFrameSequence(pacmanDesign.ghostSeq[i]);
                                ghost_moving[i].ANIMATION_STEP = levelStep(i);
                                isHollow[i] = false;

                            } else { // other not hollow

                                // Touching a dangerous ghost costs a life and stops the music
                                // until the dying animation ends.
                                lives = lives - 1;

                                // Dung play nhac trong game ?
                                stopPlay();
                                if (lives == 0) { //game end, out of live
                                    // The score is recorded before the menu is updated and the
                                    // loop is left with return, so destroy() releases the player
                                    // here instead of the cleanup at the end of run().
                                    SunnetFlash.midlet.rc.write("" + score); //ghi diem
                                    // The whole screen is filled with green, and Game Over is
                                    // written in red and shown for half a second.
                                    graphics.setColor(0x00ff00);
                                    graphics.fillRect(0, 0, width, this.getHeight());

                                    // Write game over
                                    graphics.setColor(0xff0033);
                                    graphics.drawString("Game Over", width / 2, height / 2,
                                            Graphics.BASELINE | Graphics.HCENTER);
                                    flushGraphics(0, 0, width, height);
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException ex) {
                                        ex.printStackTrace();
                                    }

                                    stopPlay();
                                    isgameOver = true;
                                    // The menu is told the level reached, capped at 4, so level 5
                                    // or 6 is reported as 4.
                                    if (level < 5) {
                                        SunnetFlash.menuCanvas.level = level;
                                    } else {
                                        SunnetFlash.menuCanvas.level = 4;
                                    }
                                    SunnetFlash.menuCanvas.SoundEnable = soundEnable;
                                    System.out.println("Before____________________________");
                                    SunnetFlash.menuCanvas.Update();
                                    System.out.println("After______________________________");
                                    // Both flags are set, so the loop would also stop without the
                                    // return that follows.
                                    notStopRun = false;
                                    quitGame = true;
                                    SunnetFlash.midlet.upScore("", score);
                                    Runtime.getRuntime().gc();
                                    destroy();
                                    return;

                                }
                                // Reached only while lives remain. The player shows its dying
                                // frames where it was caught, then the ghost movers and the player
                                // are reset, and the dots stay as they were.
                                if (isgameOver == false) {
                                    //out of item, the not out of live game;

                                    pacman.setFrameSequence(pacmanDesign.pacmanDyingSeq);
                                    // clearCurrent() erases everything at the positions where the
                                    // catch happened, before the ghosts are reset away from them.
                                    clearCurrent(graphics);
                                    int k, j;
                                    int[] x = {1, 0, -1, 0, 0};
                                    int[] y = {0, 1, 0, -1, 0};
                                    graphics.setColor(0xffff00);
                                    // The dots on the four neighbours of each ghost are repainted,
                                    // but not the dot on the ghost's own cell, which
                                    // clearCurrent() has just restored.
                                    for (j = 0; j < 4; j++) {
                                        for (k = 0; k < 4; k++) {
                                            if ((grid_current_ghostx[j] > 0) && (grid_current_ghostx[j] < MazeData.GRID_SIZE)
                                                    && (MazeData.getData(grid_current_ghostx[j] + x[k],
                                                    grid_current_ghosty[j] + y[k]) == MazeData.NORMAL_DOT)
                                                    && (MazeData.isVisible(grid_current_ghostx[j] + x[k],
                                                    grid_current_ghosty[j] + y[k]))) {

                                                graphics.fillRect(MazeData.calcGridX(grid_current_ghostx[j] + x[k]) - 1,
                                                        MazeData.calcGridY(grid_current_ghosty[j] + y[k]) - 1, 2, 2);
                                            }
                                        }
                                    }
                                    // Each ghost mover is reset and the positions are copied after
                                    // each reset, so after the loop all four copies are current.
                                    for (k = 0; k < 4; k++) {
                                        ghost_moving[k].resetStatus();
                                        setGhostMoving();
                                    }
                                    // Ten frames of the dying sequence at 100 ms each, about one
                                    // second, are flushed directly because the main loop is held
                                    // here.
                                    for (j = 0; j < 10; j++) {
                                        graphics.setColor(BACKGROUND);
                                        graphics.fillRect(real_current_x - sprite_w / 2, real_current_y - sprite_h / 2,
                                                sprite_w, sprite_h);
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException ex) {
                                            ex.printStackTrace();
                                        }
                                        pacman.nextFrame();
                                        graphics.setColor(0xffff00);
                                        pacman.setPosition((real_current_x - sprite_w / 2),
                                                (real_current_y - sprite_h / 2));
                                        pacman.paint(graphics);
                                        flushGraphics(0, 0, getWidth(), getHeight());
                                    }
                                    // continuePlay() resumes the music and also builds a player if
                                    // none exists.
                                    continuePlay();

                                    // The dying animation erased a sprite box at the player's
                                    // cell, so the dots on that cell and its four neighbours are
                                    // repainted before the player moves to its start cell.
                                    for (k = 0; k < 5; k++) {
                                        if ((grid_current_x > 0) && (grid_current_x < MazeData.GRID_SIZE)
                                                && (MazeData.getData(grid_current_x + x[k],
                                                grid_current_y + y[k]) == MazeData.NORMAL_DOT)
                                                && (MazeData.isVisible(grid_current_x + x[k],
                                                grid_current_y + y[k]))) {
                                            graphics.fillRect(MazeData.calcGridX(grid_current_x + x[k]) - 1,
                                                    MazeData.calcGridY(grid_current_y + y[k]) - 1, 2, 2);
                                        }
                                    }
                                    resetPacmanStatus();
                                }
                            }

                        }
                    }

                    // Frame order: erase at the old positions, move the player, repaint the corner
                    // dots, move each ghost, copy the ghost positions back, then draw everything
                    // at the new positions. Changing this order leaves trails or draws sprites at
                    // stale positions.
                    clearCurrent(graphics);
                    moveOneStep();
                    // The four magic dots are repainted every frame while uneaten, because an
                    // erase box from the player or a ghost can cover them.
                    draw_magicdot(1, 3);
                    draw_magicdot(1, 26);
                    draw_magicdot(28, 3);
                    draw_magicdot(28, 26);
                    for (int i = 0; i < 4; i++) {
                        ghost_moving[i].ghost_moveOneStep();
                    }

                    setGhostMoving();
                    drawCurrent(graphics);

                    graphics.setColor(0xffff00);

                    //extra food
                    if (time_visible == 500) {
                        // Because time_visible restarts at 1, the bonus appears about 500 frames
                        // after it was last hidden or taken, or after the game started.
                        extraFood_visible = true;
                        time_visible = 1;
                    }

                    // dotEatenCount reaches DOT_TOTAL when every dot has been eaten. The level
                    // then advances, the screen is cleared, and the new level number is shown for
                    // two seconds before the maze is rebuilt.
                    if (dotEatenCount > MazeData.DOT_TOTAL - 1) {
                        level = level + 1;
                        extraFood.nextFrame();
                        graphics.setColor(BACKGROUND);
                        graphics.fillRect(0, 0, width, height);
                        graphics.setColor(0xffff00);

                        // Clearing level 6 ends the program: the message is shown for two seconds
                        // and the midlet exits, then break leaves the loop so the player cleanup
                        // below runs.
                        if (level == 7) {
                            graphics.drawString("Congratulation", width / 2, height / 2 - font.getHeight(),
                                    Graphics.BASELINE | Graphics.HCENTER);
                            graphics.drawString("You are the best one!", width / 2, height / 2 + 3,
                                    Graphics.BASELINE | Graphics.HCENTER);
                            flushGraphics(0, 0, width, height);
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            SunnetFlash.midlet.exitMidlet();
                            break;
                        } else {
                            graphics.drawString("Level: " + level, width / 2, height / 2,
                                    Graphics.BASELINE | Graphics.HCENTER);
                        }

                        flushGraphics(0, 0, width, height);

                        stopPlay();
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        // Ghost speed per level: reaching level 5 sets ghosts 0 and 1 to step 3,
                        // and reaching level 6 sets all four to step 2, both through levelStep().
                        // Reaching levels 2 to 4 enables ghost level - 1, so by level 4 all four
                        // ghosts are enabled.
                        if (level == 5) {
                            for (int i = 0; i < 2; i++) {
                                ghost_moving[i].ANIMATION_STEP = levelStep(i);
                            }
                        } else if (level == 6) {
                            for (int i = 0; i < 4; i++) {
                                ghost_moving[i].ANIMATION_STEP = levelStep(i);
                            }
                        } else {
                            //Just working with level from 2-->4
                            ghost_moving[level - 1].setLevel(true);
                        }
                        // resetState() refills the dots and resets all positions; score, lives and
                        // the bonus counters in run() carry over.
                        resetState();

                    }

                    // The buffer is flushed to the screen once per frame, after all drawing.
                    flushGraphics(0, 0, getWidth(), getHeight());
                    try {
                        // The 50 ms sleep sets the frame rate; an interrupt from destroy() only
                        // cuts it short.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        System.out.println("process is interrupted");
                    }
                }
            }

        }

        // Reached only when the loop ends through quitGame without the game-over return,
        // for example after the back key, or through the break after level 6.
        if (player != null) {
            // The player is stopped, its resources are released, it is closed and the reference is
            // dropped.
            try {
                player.stop();
                player.deallocate();
                player.close();
                player = null;
                System.out.println("adf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advances the player by one sub-step. New keys are taken only when currentImage is 0, which
     * once moving is the frame right after the position snapped to a cell, so turns happen on
     * cells. The score is updated when currentImage wraps back to 0, on the frame that ends a cell
     * move. While stopped nothing advances, and the key buffer is checked every frame.
     */
    public void moveOneStep() {
        if (currentImage == 0) {
            handleKeyboardInput();
        }

        if (state == MOVING) {
            if (x_direction != 0) {
                moveHorizontally();
            }
            if (y_direction != 0) {
                moveVertically();
            }

            // With ANIMATION_STEP at 4, currentImage runs 0, 1, 2, 3 and wraps, in step with
            // moveCounter inside the move methods.
            if (currentImage < (ANIMATION_STEP - 1)) {
                currentImage++;
            } else {
                currentImage = 0;
                updateScore();
            }
        }
    }

    /**
     * For the first ANIMATION_STEP - 1 calls of each cell move (three of four at the current
     * value) this adds MOVE_SPEED_X pixels. The last call advances the grid column and snaps the
     * pixel position to that cell, absorbing any rounding in the speed. On the snap it looks one
     * cell ahead and stops the player if that cell is a wall.
     */
    public void moveHorizontally() {
        moveCounter++;

        if (moveCounter < ANIMATION_STEP) {
            real_current_x += x_direction * MOVE_SPEED_X;
        } else {
            moveCounter = 0;
            grid_current_x += x_direction;

            real_current_x = MazeData.calcGridX(grid_current_x);

            int nextX = x_direction + grid_current_x;
            // Row 14 is the tunnel row: near either side the wall test is skipped, and the player
            // wraps once it is two cells past the edge. Moving left, the column becomes -1, the
            // next column is -2, and the player jumps to GRID_SIZE. Moving right, the column
            // becomes 30, the next is 31, and it jumps to 0.
            if ((grid_current_y == 14) && ((nextX <= 1) || (nextX >= 28))) { //To gate;
                if ((nextX < -1) && (x_direction < 0)) {
                    grid_current_x = MazeData.GRID_SIZE;
                    real_current_x = MazeData.calcGridX(grid_current_x);
                } else if ((nextX > 30) && (x_direction > 0)) {
                    grid_current_x = 0;
                    real_current_x = MazeData.calcGridX(grid_current_x);
                }
            } else if (MazeData.getData(nextX, grid_current_y) == MazeData.BLOCK) {
                state = STOP;
            }
        }
    }

    /**
     * Uses the same sub-step scheme as moveHorizontally() on the vertical axis, without wrapping;
     * the player stops when the next cell up or down is a wall.
     */
    public void moveVertically() {
        moveCounter++;

        if (moveCounter < ANIMATION_STEP) {
            real_current_y += y_direction * MOVE_SPEED_Y;
        } else {
            moveCounter = 0;
            grid_current_y += y_direction;
            real_current_y = MazeData.calcGridY(grid_current_y);

            int nextY = y_direction + grid_current_y;
            if (MazeData.getData(grid_current_x, nextY) == MazeData.BLOCK) {
                state = STOP;
            }
        }
    }

    /**
     * Starts moving right if the next column is inside the grid and not a wall, switching to the
     * right-facing frames. It does nothing when already heading right, so a held key cannot
     * restart a move in progress. On refusal the key stays buffered for the next cell.
     */
    public void moveRight() {
        if (currentDirection == MOVE_RIGHT) {
            return;
        }

        int nextX = grid_current_x + 1; //Cho ngan thuoc pham vi tu[2,28]
        if (nextX >= MazeData.GRID_SIZE) {
            return;
        }

        if (MazeData.getData(nextX, grid_current_y) == MazeData.BLOCK) {
            return;
        }

        pacman.setFrameSequence(pacmanDesign.pacmanRightSeq);
        x_direction = 1;
        y_direction = 0;
        keyboardBuffer = -1;
        currentDirection = MOVE_RIGHT;
        state = MOVING;
    }

    public void moveLeft() {
        if (currentDirection == MOVE_LEFT) {
            return;
        }
        //cho ngan thuoc pham vi tu[2,28]
        int nextX = grid_current_x - 1;
        // A left turn is refused when the target column would be 1 or lower, and upward turns into
        // rows 1 or lower are refused too. Motion already under way is limited only by walls and
        // the tunnel.
        if (nextX <= 1) {
            return;
        }

        if (MazeData.getData(nextX, grid_current_y) == MazeData.BLOCK) {
            return;
        }

        pacman.setFrameSequence(pacmanDesign.pacmanLeftSeq);
        x_direction = -1;
        y_direction = 0;
        keyboardBuffer = -1;
        currentDirection = MOVE_LEFT;
        state = MOVING;
    }

    /**
     * Vertical counterpart of moveLeft(): it checks the row above, refusing rows 1 or lower and
     * walls.
     */
    public void moveUp() {
        if (currentDirection == MOVE_UP) {
            return;
        }

        int nextY = grid_current_y - 1;
        if (nextY <= 1) {
            return;
        }

        if (MazeData.getData(grid_current_x, nextY) == MazeData.BLOCK) {
            return;
        }

        pacman.setFrameSequence(pacmanDesign.pacmanUpSeq);
        x_direction = 0;
        y_direction = -1;
        keyboardBuffer = -1;
        currentDirection = MOVE_UP;
        state = MOVING;
    }

    /**
     * Vertical counterpart of moveRight(): the row below must be less than GRID_SIZE and not a
     * wall.
     */
    public void moveDown() {
        if (currentDirection == MOVE_DOWN) {
            return;
        }

        int nextY = grid_current_y + 1;
        if (nextY >= MazeData.GRID_SIZE) {
            return;
        }

        if (MazeData.getData(grid_current_x, nextY) == MazeData.BLOCK) {
            return;
        }

        pacman.setFrameSequence(pacmanDesign.pacmanDownSeq);
        x_direction = 0;
        y_direction = 1;
        keyboardBuffer = -1;
        currentDirection = MOVE_DOWN;
        state = MOVING;
    }

    public void handleKeyboardInput() {
        if (keyboardBuffer < 0) {
            return;
        }

        if (keyboardBuffer == MOVE_LEFT) {
            moveLeft();
        } else if (keyboardBuffer == MOVE_RIGHT) {
            moveRight();
        } else if (keyboardBuffer == MOVE_UP) {
            moveUp();
        } else if (keyboardBuffer == MOVE_DOWN) {
            moveDown();
        }
    }

    /**
     * Called once per frame from run() with the polled direction. It only records the key, so a
     * later press overwrites an earlier one that has not been used yet.
     */
    public void setKeyboardBuffer(int k) {
        keyboardBuffer = k;
    }

    /**
     * Called at the end of each cell move. Whatever visible non-empty item is on the player's cell
     * is eaten for 10 points, hidden and counted toward DOT_TOTAL. A magic dot is also worth 10
     * here; its effect on the ghosts comes separately from isEatMagicDot().
     */
    public void updateScore() {
        // On the tunnel row the column can leave the grid, so the lookup runs only when the column
        // lies strictly between 0 and GRID_SIZE.
        if (grid_current_y == 14) {
            if (grid_current_x > 0 && grid_current_x < MazeData.GRID_SIZE) {
                //Ko va qua rao
                if (MazeData.getData(grid_current_x, grid_current_y) != MazeData.EMPTY
                        && MazeData.isVisible(grid_current_x, grid_current_y)) {
                    score += 10;
                    MazeData.setVisible(grid_current_x, grid_current_y, false);
                    dotEatenCount++;
                }
            }
        } else if (MazeData.getData(grid_current_x, grid_current_y) != MazeData.EMPTY
                && MazeData.isVisible(grid_current_x, grid_current_y)) {
            score += 10;
            MazeData.setVisible(grid_current_x, grid_current_y, false);
            dotEatenCount++;
        }
    }

    /**
     * Repaints one magic dot through the field graphics, and skips it once it has been eaten.
     */
    public void draw_magicdot(int x, int y) {

        if (MazeData.isVisible(x, y) == false) {
            return;
        }

        graphics.setColor(0xffff00);
        graphics.fillArc(MazeData.calcGridX(x) - magic_dot_radius / 2, MazeData.calcGridY(y) - magic_dot_radius / 2,
                magic_dot_radius, magic_dot_radius, 0, 360);
    }

    //Chu nhat hinh tron goc
    public void WallRectangle(int x1, int y1, int x2, int y2, Graphics graphics) {
        // Converts the corner cells to the pixel positions calcGridX() and calcGridY() give, then
        // draws a rounded outline between them in the wall colour and leaves that colour set.
        int x, y, width, height;
        x = MazeData.calcGridX(x1);
        y = MazeData.calcGridY(y1);
        width = MazeData.calcGridX(x2) - MazeData.calcGridX(x1);
        height = MazeData.calcGridY(y2) - MazeData.calcGridY(y1);

        graphics.setColor(0x000099);
        graphics.drawRoundRect(x, y, width, height, 8, 8);
    }

    /**
     * Fills the inside of the same rectangle with background, inset by one pixel, to erase
     * outlines of other shapes that cross it while its own edges stay. It leaves background as the
     * current colour, which the following draw_line() calls depend on.
     */
    public void WallRoundRect(int x1, int y1, int x2, int y2, Graphics graphics) {
        int x, y, width, height;
        x = MazeData.calcGridX(x1);
        y = MazeData.calcGridY(y1);
        width = MazeData.calcGridX(x2) - MazeData.calcGridX(x1);
        height = MazeData.calcGridY(y2) - MazeData.calcGridY(y1);
        graphics.setColor(BACKGROUND);

        graphics.fillRoundRect(x + 1, y + 1, width - 1, height - 1, 8, 8);
    }

    /**
     * Draws between two grid points in the current colour; draw_Maze() calls it only after the
     * colour has been set to background, to cut seams between shapes.
     */
    public void draw_line(int x1, int y1, int x2, int y2, Graphics graphics) {
        int x_1, y_1, x_2, y_2;
        x_1 = MazeData.calcGridX(x1);
        y_1 = MazeData.calcGridY(y1);
        x_2 = MazeData.calcGridX(x2);
        y_2 = MazeData.calcGridY(y2);
        graphics.drawLine(x_1, y_1, x_2, y_2);
    }

    /**
     * Paints a normal dot as a 2 by 2 square centred on the pixel, and any other type as a filled
     * circle magic_dot_radius across.
     */
    public void drawDot(int x, int y, int dotType, Graphics graphics) {
        graphics.setColor(0xffff00);

        if (dotType == MazeData.NORMAL_DOT) {
            graphics.fillRect(x - 1, y - 1, 2, 2);
        } else {
            graphics.fillArc(x - magic_dot_radius / 2, y - magic_dot_radius / 2,
                    magic_dot_radius, magic_dot_radius, 0, 360);

        }
    }

    public void putDotHorizontally(int x1, int x2, int y, Graphics graphics) {
        for (int x = x1; x <= x2; x++) {
            if (MazeData.getData(x, y) == MazeData.EMPTY) {
                int dotType;
                if (((x == 28) || (x == 1)) && ((y == 3) || (y == 26))) {
                    dotType = MazeData.MAGIC_DOT;
                } else {
                    dotType = MazeData.NORMAL_DOT;
                }
                MazeData.setData(x, y, dotType);

                if (MazeData.isVisible(x, y)) {
                    drawDot(MazeData.calcGridX(x), MazeData.calcGridY(y), dotType, graphics);
                }
            }
        }
    }

    /**
     * Vertical counterpart of putDotHorizontally(), with the same type rule and the same
     * EMPTY-only update.
     */
    public void putDotVertically(int x, int y1, int y2, Graphics graphics) {
        for (int y = y1; y <= y2; y++) {
            if (MazeData.getData(x, y) == MazeData.EMPTY) {
                int dotType;
                if (((x == 28) || (x == 1)) && ((y == 3) || (y == 26))) {
                    dotType = MazeData.MAGIC_DOT;
                } else {
                    dotType = MazeData.NORMAL_DOT;
                }
                MazeData.setData(x, y, dotType);

                if (MazeData.isVisible(x, y)) {
                    drawDot(MazeData.calcGridX(x), MazeData.calcGridY(y), dotType, graphics);
                }
            }
        }
    }

    /**
     * The adapter maps the raw key code, and -202 is handled as the back key. The game stops, the
     * maze reference held by the midlet class is dropped, and the menu is shown with the level
     * reached, capped at 4. This runs on the key-event thread, so the game loop only notices
     * quitGame at its next check; the score is passed on after a half-second sleep on this thread.
     */
    public void keyPressed(int keyCode) {

        //When press back button on the phone
        System.out.println(keyCode);
        int adaptedKeyCode = KeyCodeAdapter.getInstance().adaptKeyCode(keyCode);
        if (adaptedKeyCode == -202) {
            stopPlay();
            isgameOver = true;
            notStopRun = false;
            quitGame = true;
            SunnetFlash.maze = null;
            if (level < 5) {
                SunnetFlash.menuCanvas.level = level;
            } else {
                SunnetFlash.menuCanvas.level = 4;
            }
            SunnetFlash.menuCanvas.Update();
            System.out.println("Back press");
            SunnetFlash.midlet.getDisplay().setCurrent(SunnetFlash.menuCanvas);
            Runtime.getRuntime().gc();
            //wait 500 milis.

            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
            }

            SunnetFlash.midlet.upScore("", score);
        }
    }

    /**
     * Marks wall cells as BLOCK and dot cells as visible in MazeData. The side walls at columns 0
     * and 29 skip row 14, so the tunnel row stays open. The dot spans repeat those in draw_Maze()
     * exactly, so every cell given a dot type there is also visible.
     */
    public void setData() {
        MazeData.setBlockMazeData(29, 0, 29, 13);
        MazeData.setBlockMazeData(29, 15, 29, 29);
        MazeData.setBlockMazeData(0, 15, 0, 29);
        MazeData.setBlockMazeData(0, 0, 0, 13);
        MazeData.setBlockMazeData(0, 29, 29, 29);
        MazeData.setBlockMazeData(0, 0, 29, 0);
        MazeData.setBlockMazeData(2, 2, 5, 4);
        MazeData.setBlockMazeData(7, 2, 12, 4);
        MazeData.setBlockMazeData(14, 0, 15, 4);
        MazeData.setBlockMazeData(17, 2, 22, 4);
        MazeData.setBlockMazeData(24, 2, 27, 4);
        MazeData.setBlockMazeData(2, 6, 5, 7);
        MazeData.setBlockMazeData(7, 6, 8, 13);
        MazeData.setBlockMazeData(8, 9, 12, 10);
        MazeData.setBlockMazeData(10, 6, 19, 7);
        MazeData.setBlockMazeData(14, 7, 15, 10);
        MazeData.setBlockMazeData(17, 9, 21, 10);
        MazeData.setBlockMazeData(21, 6, 22, 13);
        MazeData.setBlockMazeData(24, 6, 27, 7);
        MazeData.setBlockMazeData(0, 9, 5, 13);
        MazeData.setBlockMazeData(24, 9, 29, 13);
        MazeData.setBlockMazeData(0, 15, 5, 17);
        MazeData.setBlockMazeData(10, 12, 19, 17);
        MazeData.setBlockMazeData(24, 15, 29, 17);
        MazeData.setBlockMazeData(2, 19, 5, 20);
        MazeData.setBlockMazeData(4, 19, 5, 23);
        MazeData.setBlockMazeData(7, 15, 8, 23);
        MazeData.setBlockMazeData(8, 19, 12, 20);
        MazeData.setBlockMazeData(17, 19, 21, 20);
        MazeData.setBlockMazeData(21, 15, 22, 23);
        MazeData.setBlockMazeData(24, 19, 25, 23);
        MazeData.setBlockMazeData(24, 19, 27, 20);
        MazeData.setBlockMazeData(0, 22, 2, 23);
        MazeData.setBlockMazeData(10, 22, 19, 23);
        MazeData.setBlockMazeData(14, 19, 15, 27);
        MazeData.setBlockMazeData(27, 22, 29, 23);
        MazeData.setBlockMazeData(2, 25, 5, 27);
        MazeData.setBlockMazeData(7, 25, 12, 27);
        MazeData.setBlockMazeData(17, 25, 22, 27);
        MazeData.setBlockMazeData(24, 25, 27, 27);

        //Food area
        SetDotHorizontally(2, 13, 1);
        SetDotHorizontally(16, 27, 1);
        SetDotHorizontally(2, 27, 5);
        SetDotHorizontally(2, 27, 28);
        SetDotHorizontally(2, 13, 24);
        SetDotHorizontally(16, 27, 24);
        SetDotHorizontally(2, 5, 8);
        SetDotHorizontally(9, 13, 8);
        SetDotHorizontally(16, 20, 8);
        SetDotHorizontally(24, 27, 8);
        SetDotHorizontally(2, 5, 18);
        SetDotHorizontally(9, 13, 21);
        SetDotHorizontally(16, 20, 21);
        SetDotHorizontally(24, 27, 18);
        SetDotHorizontally(2, 3, 21);
        SetDotHorizontally(26, 27, 21);
        SetDotVertically(1, 1, 8);
        SetDotVertically(1, 18, 21);
        SetDotVertically(1, 24, 28);
        SetDotVertically(28, 1, 8);
        SetDotVertically(28, 18, 21);
        SetDotVertically(28, 24, 28);
        SetDotVertically(6, 2, 27);
        SetDotVertically(23, 2, 27);
        SetDotVertically(3, 22, 23);
        SetDotVertically(9, 22, 23);
        SetDotVertically(20, 22, 23);
        SetDotVertically(26, 22, 23);
        SetDotVertically(13, 25, 27);
        SetDotVertically(16, 25, 27);
        SetDotVertically(9, 6, 7);
        SetDotVertically(20, 6, 7);
        SetDotVertically(13, 2, 4);
        SetDotVertically(16, 2, 4);
    }

    /**
     * Only visibility is set here; the dot type comes later from putDotVertically() during
     * draw_Maze().
     */
    public void SetDotVertically(int x, int y1, int y2) {
        for (int y = y1; y <= y2; y++) {
            MazeData.setVisible(x, y, true);
        }
    }

    public void SetDotHorizontally(int x1, int x2, int y) {
        for (int x = x1; x <= x2; x++) {
            MazeData.setVisible(x, y, true);
        }
    }

    /**
     * Copies each mover's cell and pixel position into the arrays that Met(), clearCurrent() and
     * drawCurrent() read; this is needed after every move or reset of a mover.
     */
    public void setGhostMoving() {
        for (int i = 0; i < 4; i++) {
            grid_current_ghostx[i] = ghost_moving[i].getGrid_current_ghostx();
            grid_current_ghosty[i] = ghost_moving[i].getGrid_current_ghosty();
            real_current_ghostx[i] = ghost_moving[i].getReal_current_ghostx();
            real_current_ghosty[i] = ghost_moving[i].getReal_current_ghosty();
        }
    }

    /**
     * Restores each ghost's own frame sequence when it stops being edible.
     */
    public void setGhost() {
        for (int i = 0; i < 4; i++) {
            ghost[i].setFrameSequence(pacmanDesign.ghostSeq[i]);

        }
    }

    /**
     * Makes all four ghosts edible and gives them the shared edible frames.
     */
    public void setHollow() {
        for (int i = 0; i < 4; i++) {
            isHollow[i] = true;
            ghost[i].setFrameSequence(pacmanDesign.ghostHollowSeq);
            // Each call adds one to the mover's step, so eating two magic dots before the timer
            // ends adds two. levelStep() sets the value outright when the edible time ends or the
            // ghost is eaten.
            ghost_moving[i].ANIMATION_STEP++;
        }
    }

    /**
     * A ghost's animation step at this level while it is not edible: 3 for ghosts 0 and 1 at
     * level 5, 2 for all at level 6, else 4. Set when those levels begin and when a ghost stops
     * being edible.
     */
    public int levelStep(int i) {
        if (level == 6) {
            return 2;
        } else if (level == 5 && i < 2) {
            return 3;
        }
        return 4;
    }

    //Eat magic dot;
    public boolean isEatMagicDot() {
        // Pixel positions are compared with exact corner positions. This works because the
        // player's position is snapped exactly onto a cell at the end of each cell move. Each
        // corner returns true only on the first arrival in a level.
        if ((real_current_x == MazeData.calcGridX(1)) && (real_current_y == MazeData.calcGridY(3))) {
            if (eatMagic[0] == true) {
                return false;
            } else {
                eatMagic[0] = true;
                return true;
            }
        } else if ((real_current_x == MazeData.calcGridX(1)) && (real_current_y == MazeData.calcGridY(26))) {
            if (eatMagic[1] == true) {
                return false;
            } else {
                eatMagic[1] = true;
                return true;
            }
        } else if ((real_current_x == MazeData.calcGridX(28)) && (real_current_y == MazeData.calcGridY(3))) {
            if (eatMagic[2] == true) {
                return false;
            } else {
                eatMagic[2] = true;
                return true;
            }
        } else if ((real_current_x == MazeData.calcGridX(28)) && (real_current_y == MazeData.calcGridY(26))) {
            if (eatMagic[3] == true) {
                return false;
            } else {
                eatMagic[3] = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Tests whether ghost i is within distanceThreshold pixels of the player, rejecting first on
     * either axis alone and then on the squared distance. With a threshold of 8, offsets of 5 and
     * 6 give 61, a catch, while offsets of 6 and 6 give 72, a miss.
     */
    public boolean Met(int i) {
        // Use the pythogras for calculating if met

        int distanceX = Math.abs(real_current_ghostx[i] - real_current_x);
        int distanceY = Math.abs(real_current_ghosty[i] - real_current_y);

        //short circuit logic gates b reduce the overheard calc.
        if (distanceX > distanceThreshold) {
            return false;
        } // return false if dist X is greater than threshold
        if (distanceY > distanceThreshold) {
            return false;
        } // return false if dist Y is greater than threshold

        if (((distanceX * distanceX) + (distanceY * distanceY)) > (distanceThreshold * distanceThreshold)) {
            return false;
        }

        return true;
    }

    /**
     * Scores an eaten ghost at 200, doubled for each ghost already eaten in this edible period:
     * 200, 400, 800, then 1600. The value is written as a column of digits in the right margin,
     * with the two trailing zeros at the bottom. 1600 needs two leading digits, so it is written
     * as 1 and 6, placed higher.
     */
    public void pacmanEatGhost(Graphics graphics) {
        int n = 200, i;
        ghostEatenCount = ghostEatenCount + 1;
        for (i = 1; i < ghostEatenCount; i++) {
            n = n * 2;
        }
        score = score + n;
        graphics.setColor(0xffff00);
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        if (n == 1600) {
            graphics.drawString("1", MazeData.calcGridX(29) + 4, MazeData.calcGridY(13) - 8 - 3 * font.getHeight(),
                    Graphics.BASELINE | Graphics.LEFT);
            graphics.drawString("6", MazeData.calcGridX(29) + 4, MazeData.calcGridY(13) - 6 - 2 * font.getHeight(),
                    Graphics.BASELINE | Graphics.LEFT);
        } else {
            graphics.drawString("" + n / 100, MazeData.calcGridX(29) + 4, MazeData.calcGridY(13) - 4 - 2 * font.getHeight(),
                    Graphics.BASELINE | Graphics.LEFT);
        }
        graphics.drawString("0", MazeData.calcGridX(29) + 4, MazeData.calcGridY(13) - 4 - font.getHeight(),
                Graphics.BASELINE | Graphics.LEFT);
        graphics.drawString("0", MazeData.calcGridX(29) + 4, MazeData.calcGridY(13) - 2,
                Graphics.BASELINE | Graphics.LEFT);

        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
    }

    //Reset state for pacman and ghost;
    public void resetState() {
        // Rebuilds a level in a fixed order. The grid is cleared, the ghost movers and corner
        // flags are reset, the player is put back and the ghost frames are restored. setData()
        // then marks walls and visible dots, and draw_Maze() paints the maze and assigns dot
        // types. The eaten-dot count starts again from 0.
        MazeData.resetData();
        for (int i = 0; i < 4; i++) {
            ghost_moving[i].resetStatus();
            eatMagic[i] = false;
        }
        setGhostMoving();
        resetPacmanStatus();
        setGhost();

        setData();
        draw_Maze(graphics);
        dotEatenCount = 0;
    }

    /**
     * Stops the loop through notStopRun. The thread itself exits only once quitGame is
     * set.
     */
    public void destroy() {
        // The interrupt cuts short any sleep the game thread is in or enters next; the loop
        // catches it and prints it.
        gameThread.interrupt();
        notStopRun = false;
        if (player != null) {
            try {
                player.stop();
            } catch (MediaException ex) {
                ex.printStackTrace();
            }
            player.close();
            player = null;
        }
    }
}
