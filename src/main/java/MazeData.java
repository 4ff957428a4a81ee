/**
 * Holds the shared maze as static 30 by 30 tables indexed [x][y] from 0 to GRID_SIZE: one for cell
 * contents and one for dot visibility. It also maps grid cells to pixels. The constructor sets the
 * static gaps and offsets from a screen size, so calcGridX and calcGridY depend on it having run.
 * resetData clears every cell to EMPTY and shows its dot, and setBlockMazeData then marks walls.
 */
public class MazeData {
	private int h; //height
	private int w; //width

	public static final int GRID_SIZE = 29;
	public static final int EMPTY = 0, BLOCK = 1, NORMAL_DOT = 2, MAGIC_DOT = 3;
	public static int DOT_TOTAL = 246;

	public static int[][] mazeData = new int[GRID_SIZE + 1][GRID_SIZE + 1];
	public static boolean[][] dotVisible = new boolean[GRID_SIZE+1][GRID_SIZE+1];

	public static int GRID_GAP_X;
	public static int GRID_GAP_Y;
	public static final int GRID_STROKE = 2;

	public static int xoffset;
	public static int yoffset;

	// constructor
	public MazeData(int w, int h) {
		this.w = w;
		this.h = h;
		// Width is split into 31 gaps and height into 36, with one gap as the offset. For example,
		// w 240 gives a gap of 7, so calcGridX(14) = 7*14 + 7 = 105.
		GRID_GAP_X = w / (GRID_SIZE+2);
		GRID_GAP_Y = h / (GRID_SIZE+7);
		xoffset = GRID_GAP_X;
		yoffset = GRID_GAP_Y;
	}

	// If value is out of range [0...29], return 0 or 29 instead.
	public static int makeInRange(int value) {
		if (value < 0) {
			value = 0;
		} else if (value > GRID_SIZE) {
			value = GRID_SIZE;
		}
		return value;
	}

	 public static void setBlockMazeData(int x1, int y1, int x2, int y2) {
	  x1 = makeInRange(x1);
	  x2 = makeInRange(x2);
	  y1 = makeInRange(y1);
	  y2 = makeInRange(y2);
	   // Only the outline of the clamped rectangle is set to BLOCK; cells inside keep their value.
	   for (int i = x1; i <= x2; i++) {
	    mazeData[i][y1] = BLOCK;
	     mazeData[i][y2] = BLOCK;
	   }
	   for (int i = y1; i <= y2; i++) {
	    mazeData[x1][i] = BLOCK;
	     mazeData[x2][i] = BLOCK;
	   }
	 }

	public static int calcGridX(int x) {
		return  (GRID_GAP_X * x) + xoffset;
	}

	public static int calcGridY(int y) {
		return  (GRID_GAP_Y * y) + yoffset;
	}

	public static int getData(int x, int y) {
		return mazeData[x][y];
	}

	public static void setData(int x, int y, int value) {
		mazeData[x][y] = value;
	}

	public static boolean isVisible(int x, int y){
		return dotVisible[x][y];
	}

	public static void setVisible(int x, int y, boolean visible){
		dotVisible[x][y] = visible;
	}

	public static void resetData() {
		for (int i = 0; i < GRID_SIZE + 1; i++) {
			for (int j = 0; j < GRID_SIZE + 1; j++) {
				mazeData[i][j] = EMPTY;
				dotVisible[i][j] = true;
			}
		}
	}
}
