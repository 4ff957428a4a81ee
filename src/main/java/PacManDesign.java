/*
 * Loads the sprite sheet, scales it to a grid whose cells are sized from the maze gaps, and builds
 * lazily cached Sprites for Pacman, four ghosts and the extra food from it. Each getter creates
 * its Sprite once, sets a starting frame sequence and returns the same object afterwards, so all
 * callers share its position and frame state. The int arrays are frame-index sequences into that
 * grid. Only the left Pacman, ghost and extra-food sequences are applied here.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PacManDesign
{

    private Image packman;
    private Image sp;
    private Sprite pacman,//Pacman's frame
			      ghost1,//ghost 1 frame
			      ghost2,//ghost 2 frame
			      ghost3,//ghost 3 frame
			      ghost4;//ghost 4 frame
    
    //Pacman's frame sequence
    public int[] pacmanLeftSeq = {92,94,48};    
    public int[] pacmanRightSeq = {44,46,48};
    public int[] pacmanUpSeq = {93,95,48};
    public int[] pacmanDownSeq = {45,47,48};

    public int[][] ghostSeq = {
    		{34,35},
    		{66,67},
    		{74,75},
    		{82,83}
    		};
    
    public int[] ghostHollowSeq = {28,29};
    public int[] pacmanDyingSeq = {52,53,54,55,56,57,58,59,60,61,49};

    public int[] extraFoodSeq = {0,1,2,3,4};
    
    /**
     * The loaded image is cached in sp, and sp is then replaced by resize's output on every call,
     * so the returned sheet always has the grid size resize produces.
     */
    public Image getSp() throws IOException{
        if(sp == null)
        {
            sp = Image.createImage("/sp.png");
        }        
        sp = resize(sp);
        return sp;
    }
    
    public Sprite getPacman() throws IOException
    {        
        if(pacman == null)
        {
            // A frame size of GRID_GAP + 3 matches one resized cell, so the sheet splits into 16 *
            // 6 = 96 frames, indexes 0 to 95, which covers every sequence above.
            pacman = new Sprite(getSp(), MazeData.GRID_GAP_X + 3, MazeData.GRID_GAP_Y + 3);
            pacman.setFrameSequence(pacmanLeftSeq);
        }
        
        return pacman;
    }
    
    private Sprite extraFood;
    public Sprite getExtraFood() throws IOException
    {        
        if(extraFood == null)
        {
            extraFood = new Sprite(getSp(), MazeData.GRID_GAP_X + 3, MazeData.GRID_GAP_Y + 3);
            extraFood.setFrameSequence(extraFoodSeq);
        }
        
        return extraFood;
    }
    
    public Sprite getGhost1() throws IOException
    {
        if(ghost1 == null)
        {
            ghost1 = new Sprite(getSp(), MazeData.GRID_GAP_X + 3, MazeData.GRID_GAP_Y + 3);
            ghost1.setFrameSequence(ghostSeq[0]);
        }
        
        return ghost1;
    }
    
    public Sprite getGhost2() throws IOException
    {
        if(ghost2 == null)
        {
            ghost2 = new Sprite(getSp(), MazeData.GRID_GAP_X + 3, MazeData.GRID_GAP_Y + 3);
            ghost2.setFrameSequence(ghostSeq[1]);
        }
        
        return ghost2;
    }
    
    public Sprite getGhost3() throws IOException
    {
        if(ghost3 == null)
        {
            ghost3 = new Sprite(getSp(), MazeData.GRID_GAP_X + 3, MazeData.GRID_GAP_Y + 3);
            ghost3.setFrameSequence(ghostSeq[2]);
        }
        
        return ghost3;
    }
    
    public Sprite getGhost4() throws IOException
    {
        if(ghost4 == null)
        {
            ghost4 = new Sprite(getSp(), MazeData.GRID_GAP_X + 3, MazeData.GRID_GAP_Y + 3);
            ghost4.setFrameSequence(ghostSeq[3]);
        }
        
        return ghost4;
    }
    
    // Scales the sprite sheet to a 16x6 grid of cells sized to the maze
    public Image resize(Image im){
    	// Sixteen cells across and six down, each one frame of the size the getters pass to
    	// Sprite.
    	int thumbWidth = (MazeData.GRID_GAP_X + 3) * 16;
    	int thumbHeight = (MazeData.GRID_GAP_Y + 3) * 6;

        int sourceWidth = im.getWidth();
        int sourceHeight = im.getHeight();
        
        Image thumb = Image.createImage(thumbWidth, thumbHeight);
        Graphics gr = thumb.getGraphics();
        // This black fill shows through wherever source pixels are transparent.
        gr.setColor(0x000000);
        gr.fillRect(0, 0,thumbWidth , thumbHeight);
        
        for (int i=0; i < thumbWidth;i++) {
                for (int j=0; j<thumbHeight; j++) {
                        gr.setClip(i,j,1,1);
                        int dx = i * sourceWidth / thumbWidth;
                        int dy = j * sourceHeight / thumbHeight;
                        // The clip is one pixel, so drawing the source shifted by (i - dx, j - dy)
                        // copies only source pixel (dx, dy) to (i, j), which is nearest-neighbour
                        // scaling; e.g. source width 256 onto 192 maps i = 3 to dx = 4.
                        gr.drawImage(im, i-dx, j-dy, Graphics.TOP | Graphics.LEFT);
                }
        }
        return thumb;
	}
}
