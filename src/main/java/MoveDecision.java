/**
 * Scores one candidate cell for a ghost turn. A cell scores -1 when blocked or outside 1..28 on
 * either axis, and 1 when open with level off. With level on it scores 500 plus or minus its grid
 * distance to Maze.grid_current_x and Maze.grid_current_y.
 */
public class MoveDecision {
    public int x, y, score;
    public boolean isSetLevel = false;

    public MoveDecision(int x, int y, boolean isSetLevel) {
        this.x = x;
        this.y = y;
        this.isSetLevel = isSetLevel;
    }

    public boolean isHollow() {
        for (int i = 0; i < 4; i++) {
            if (Maze.isHollow[i]) {
                return true;
            }
        }
        return false;
    }

    public void evaluate() {
        if (x >= 1 && y >= 1 && y < MazeData.GRID_SIZE && x < MazeData.GRID_SIZE) {
            int status = MazeData.getData(x, y);
            if (status == MazeData.BLOCK) {
                score = -1; // blocked
                return;
            }
            if (isSetLevel) {
                int distance = Math.abs(x - Maze.grid_current_x)
                        + Math.abs(y - Maze.grid_current_y);
                // GhostMoving prefers the higher score, so while any Maze.isHollow flag is set
                // farther cells win; otherwise nearer cells win.
                if (isHollow()) {
                    score = 500 + distance;
                } else {
                    score = 500 - distance;
                }
            } else {
                score = 1;
            }
        } else {
            score = -1; // blocked
        }
    }

}
