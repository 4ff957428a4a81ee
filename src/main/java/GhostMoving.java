/*
 * Moves one ghost over the maze grid one frame at a time. It keeps a grid cell and a pixel
 * position: the pixel position is stepped between cells and snapped to the cell on arrival.
 * ghost_moveOneStep is the per-frame entry point. A trapped ghost circles a fixed rectangle of
 * cells until it is released at cell (14,13). A moving ghost looks at the next cell after each
 * arrival and may turn through changeDirectionXtoY or changeDirectionYtoX, which choose from
 * MoveDecision scores by random draws or, after setLevel(true), by comparing scores. resetStatus
 * restores the position, heading and trapped state from the constructor.
 */
import java.util.Random;

public class GhostMoving {

    private final int MOVING = 1, STOP = 0;
    public int ANIMATION_STEP;
    // This two direction values are used to indicate the ghost moving path.
    private int grid_current_ghostx, grid_current_ghosty, real_current_ghostx,
            real_current_ghosty, initialLocationX, initialLocationY,
            initialDirectionX, initialDirectionY, x_direction, y_direction,
            moveCounter = 0, trapCounter = 0, trapTime = 50;
    private final int TRAPPED = 10;
    /**
     * Every ghost starts in the cage, and resetStatus puts it back there.
     */
    private int state = TRAPPED;
    int possibility;
    private Random random;
    private boolean isSetLevel = false;

    public GhostMoving(int grid_current_ghostx, int grid_current_ghosty,
            int real_current_ghostx, int real_current_ghosty, int direction) {
        random = new Random();
        this.grid_current_ghostx = grid_current_ghostx;
        this.grid_current_ghosty = grid_current_ghosty;
        this.real_current_ghostx = real_current_ghostx;
        this.real_current_ghosty = real_current_ghosty;
        // to calculate which direction should be heading
        if (direction == 1) {
            // Direction 1 heads left, 2 right and 3 up; any other value heads right. possibility (5
            // to 8) rises with it, so later ghosts turn more often.
            x_direction = -1;
            y_direction = 0;
            possibility = 5;
        } else if (direction == 2) {
            x_direction = 1;
            y_direction = 0;
            possibility = 6;
        } else if (direction == 3) {
            x_direction = 0;
            y_direction = -1;
            possibility = 7;
        } else {
            x_direction = 1;
            y_direction = 0;
            possibility = 8;
        }
        // to reset
        initialDirectionX = x_direction;
        initialDirectionY = y_direction;
        initialLocationX = grid_current_ghostx;
        initialLocationY = grid_current_ghosty;
        // Number of ghost_moveOneStep calls needed to cross one cell, copied once per ghost.
        ANIMATION_STEP = Maze.ANIMATION_STEP;

    }

    public void resetStatus() {
        x_direction = initialDirectionX;
        y_direction = initialDirectionY;
        grid_current_ghostx = initialLocationX;
        grid_current_ghosty = initialLocationY;
        // The pixel position is rebuilt from the restored cell so the two positions agree again;
        // isSetLevel is not reset.
        real_current_ghostx = MazeData.calcGridX(grid_current_ghostx);
        real_current_ghosty = MazeData.calcGridY(grid_current_ghosty);
        state = TRAPPED;
        trapCounter = 0;
        moveCounter = 0;
    }

    public void changeDirectionXtoY(boolean mustChange) {
        if (!mustChange) {
            // nextInt(11) gives 0..10. With possibility 5, results 6..10 skip the turn, so a turn
            // is considered 6 times in 11.
            if (random.nextInt(11) > possibility) {
                return;
            }
        }
        // check whether it is possible to move up or down
        MoveDecision goUp = new MoveDecision(grid_current_ghostx,
                grid_current_ghosty - 1, isSetLevel);
        MoveDecision goDown = new MoveDecision(grid_current_ghostx,
                grid_current_ghosty + 1, isSetLevel);
        goUp.evaluate();
        goDown.evaluate();
        // With both sides blocked the heading is kept, even when mustChange is set.
        if (goUp.score < 0 && goDown.score < 0) {
            return;
        }
        // check whether it is possible to keep current direction
        MoveDecision goContinue = new MoveDecision(grid_current_ghostx
                + x_direction, grid_current_ghosty, isSetLevel);
        goContinue.evaluate();
        // Open cells score 1 while level is off, so going straight never strictly beats an open
        // turn and the ghost always turns once it gets here. With level on it goes straight only
        // on a strictly higher score.
        if (goContinue.score > 0 && goContinue.score > goUp.score
                && goContinue.score > goDown.score) {
            return;
        }
        // current direction is blocked. choose a direction with high score.
        int decision = -1;
        if (goUp.score < 0) {
            decision = 1;
        } else if (goDown.score > 0) {
            if (!isSetLevel) {
                // With level off, down wins when the draw exceeds 10 - possibility. For example,
                // possibility 8 gives down 8 times in 11.
                if (random.nextInt(11) > (10 - possibility)) {
                    decision = 1;
                }
            } else {
                if (goDown.score > goUp.score) {
                    decision = 1;
                }
            }
        }
        y_direction = decision;
        x_direction = 0;

    }

    public void changeDirectionYtoX(boolean mustChange) {
        if (!mustChange) {
            if (random.nextInt(11) > possibility) {
                return;
            }
        }
        MoveDecision goLeft = new MoveDecision(grid_current_ghostx - 1,
                grid_current_ghosty, isSetLevel);
        MoveDecision goRight = new MoveDecision(grid_current_ghostx + 1,
                grid_current_ghosty, isSetLevel);
        goLeft.evaluate();
        goRight.evaluate();
        if (goLeft.score < 0 && goRight.score < 0) {
            return;
        }
        MoveDecision goContinue = new MoveDecision(grid_current_ghostx,
                grid_current_ghosty + y_direction, isSetLevel);
        goContinue.evaluate();
        if (goContinue.score > 0 && goContinue.score > goLeft.score
                && goContinue.score > goRight.score) {
            return;
        }
        // Mirrors the vertical choice: -1 is left, 1 is right, and left is kept unless right is
        // chosen.
        int toss = -1;
        if (goLeft.score < 0) {
            toss = 1;
        } else if (goRight.score > 0) {
            if (!isSetLevel) {
                if (random.nextInt(11) > (10 - possibility)) {
                    toss = 1;
                }
            } else {
                if (goRight.score > goLeft.score) {
                    toss = 1;
                }
            }
        }
        x_direction = toss;
        y_direction = 0;

    }

    public void ghostMoveHorizontally() {
        moveCounter++;
        // Only every ANIMATION_STEP-th call moves the cell and snaps pixel x to it. With
        // ANIMATION_STEP 4, calls 1 to 3 each add MOVE_SPEED_X and call 4 moves one cell and
        // resets the counter.
        if (moveCounter > (ANIMATION_STEP - 1)) {
            moveCounter = 0;
            grid_current_ghostx += x_direction;
            real_current_ghostx = MazeData
                    .calcGridX(grid_current_ghostx);
            // Looks one cell ahead from the cell just reached, in the current heading.
            int ghost_nextX = x_direction + grid_current_ghostx;
            // On row 14 near either edge, no turn is taken and getData is not called, so x may
            // leave 0..29 before it wraps.
            if (grid_current_ghosty == 14
                    && (ghost_nextX <= 1 || ghost_nextX >= 28)) {
                // Heading left, a next x below -1 means x has reached -1, and it wraps to
                // GRID_SIZE (29). Heading right, x reaching 30 gives a next x of 31 and wraps to
                // 0.
                if (ghost_nextX < -1 && x_direction < 0) {
                    grid_current_ghostx = MazeData.GRID_SIZE;
                    real_current_ghostx = MazeData
                            .calcGridX(grid_current_ghostx);
                } else if (ghost_nextX > 30 && x_direction > 0) {
                    grid_current_ghostx = 0;
                    real_current_ghostx = MazeData
                            .calcGridX(grid_current_ghostx);
                }
            } else if (ghost_nextX >= 0 && ghost_nextX <= MazeData.GRID_SIZE) {
                if (MazeData.getData(ghost_nextX, grid_current_ghosty) == MazeData.BLOCK) {
                    changeDirectionXtoY(true);
                } else {
                    changeDirectionXtoY(false);
                }
            } else {
                changeDirectionXtoY(true);
            }
        } else {
            real_current_ghostx += x_direction * Maze.MOVE_SPEED_X;
        }
    }

    public void ghostMoveVertically() {
        moveCounter++;
        if (moveCounter > (ANIMATION_STEP - 1)) {
            moveCounter = 0;
            grid_current_ghosty += y_direction;
            real_current_ghosty = MazeData.calcGridY(grid_current_ghosty);
            int nextY = y_direction + grid_current_ghosty;
            // Same look-ahead as the horizontal case: a wall or out-of-range row forces a turn,
            // otherwise the turn is left to chance.
            if (nextY >= 0 && nextY <= MazeData.GRID_SIZE) {
                if (MazeData.getData(grid_current_ghostx, nextY) == MazeData.BLOCK) {
                    changeDirectionYtoX(true);
                } else {
                    changeDirectionYtoX(false);
                }
            } else {
                changeDirectionYtoX(true);
            }
        } else {
            real_current_ghosty += y_direction * Maze.MOVE_SPEED_Y;
        }
    }

    public void moveHorizontallyInCage() {
        moveCounter++;
        if (moveCounter > (ANIMATION_STEP - 1)) {
            moveCounter = 0;
            grid_current_ghostx += x_direction;
            real_current_ghostx = MazeData
                    .calcGridX(grid_current_ghostx);
            int nextX = x_direction + grid_current_ghostx;
            // The cage loop works with moveVerticallyInCage: going left past column 12 turns down,
            // down past row 15 turns right, right past column 17 turns up, and up past row 13
            // turns left again.
            if (nextX < 12) {
                x_direction = 0;
                y_direction = 1;
            } else if (nextX > 17) {
                x_direction = 0;
                y_direction = -1;
            }
        } else {
            real_current_ghostx += x_direction * Maze.MOVE_SPEED_X;
        }
    }

    public void moveVerticallyInCage() {
        moveCounter++;
        if (moveCounter > (ANIMATION_STEP - 1)) {
            moveCounter = 0;
            grid_current_ghosty += y_direction;
            real_current_ghosty = MazeData.calcGridY(grid_current_ghosty);
            int nextY = y_direction + grid_current_ghosty;
            if (nextY < 13) {
                y_direction = 0;
                x_direction = -1;
            } else if (nextY > 15) {
                y_direction = 0;
                x_direction = 1;
            }
        } else {
            real_current_ghosty += y_direction * Maze.MOVE_SPEED_Y;
        }
    }

    public void ghost_moveOneStep() {
        // only a moving or trapped ghost advances; a trapped one circles the cage
        if (state == MOVING || state == TRAPPED) {
            if (x_direction != 0) { // moving horizontally
                if (state == MOVING) {
                    ghostMoveHorizontally();
                } else {
                    moveHorizontallyInCage();
                }
            } else if (y_direction != 0) { // moving vertically
                if (state == MOVING) {
                    ghostMoveVertically();
                } else {
                    moveVerticallyInCage();
                }
            }
            // trapCounter counts calls, not cells. Release needs more than trapTime (50) calls and
            // the ghost on cell (14,13). The ghost is then placed on row 12 heading up and takes
            // the MOVING path from the next call.
            if (state == TRAPPED) {
                trapCounter++;
                if (trapCounter > trapTime && grid_current_ghostx == 14
                        && grid_current_ghosty == 13) {
                    grid_current_ghosty = 12;
                    x_direction = 0;
                    y_direction = -1;
                    state = MOVING;
                }
            }
        }
    }

    // getters
    public int getReal_current_ghostx() {
        return real_current_ghostx;
    }

    public int getReal_current_ghosty() {
        return real_current_ghosty;
    }

    public int getGrid_current_ghostx() {
        return grid_current_ghostx;
    }

    public int getGrid_current_ghosty() {
        return grid_current_ghosty;
    }

    /**
     * Switches this ghost's later MoveDecision scoring between random choice (false) and
     * distance-based scores (true).
     */
    public void setLevel(boolean b) {
        isSetLevel = b;
    }

}
