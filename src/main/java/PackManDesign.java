/*
 * Holds frame sequences and lazily built Sprites for Pacman, four ghosts and the extra food, cut
 * from the unscaled sheet as 16 by 16 frames. Each getter loads its image or creates its Sprite on
 * the first call and returns the same object afterwards. Every sequence has a matching Delay field
 * set to 200, but nothing in this class reads them. Only the seq001 ghost sequences, Pacmanseq010
 * and extraFoodseq001 are applied here.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PackManDesign {
	private Image packman;
	private Sprite ghost4;
	public int ghost4seq001Delay=200;
	public int[] ghost4seq001 = { 82,83 };
	public int ghost4seq002Delay=200;
	/**
	 * Every ghost's seq002 holds the same two frames, so all ghosts share that alternate look.
	 */
	public int[] ghost4seq002 = { 28,29 };
	private Image sp;
	private Sprite Pacman;
	public int Pacmanseq010Delay=200;
	public int[] Pacmanseq010 = { 92,94,48 };
	public int Pacmanseq011Delay=200;
	public int[] Pacmanseq011 = { 44,46,48 };
	public int Pacmanseq013Delay=200;
	public int[] Pacmanseq013 = { 45,47,48 };
	public int Pacmanseq012Delay=200;
	public int[] Pacmanseq012 = { 93,95,48 };
	public int Pacmanseq019Delay=200;
	public int[] Pacmanseq019 = { 52,53,54,55,56,57,58,59,60,61,49 };
	private Sprite ghost1;
	public int ghost1seq002Delay=200;
	public int[] ghost1seq002 = { 28,29 };
	public int ghost1seq001Delay=200;
	public int[] ghost1seq001 = { 34,35 };
	private Sprite ghost2;
	public int ghost2seq002Delay=200;
	public int[] ghost2seq002 = { 28,29 };
	public int ghost2seq001Delay=200;
	public int[] ghost2seq001 = { 66,67 };
	private Sprite ghost3;
	public int ghost3seq002Delay=200;
	public int[] ghost3seq002 = { 28,29 };
	public int ghost3seq001Delay=200;
	public int[] ghost3seq001 = { 74,75 };
	private Sprite extraFood;
	public int extraFoodseq001Delay=200;
	public int[] extraFoodseq001 = { 0,1,2,3,4 };

	public Image getPackman() throws IOException {
		if (packman == null) {
			// packman.png is reached only through getPackman; all the sprites use sp.png.
			packman = Image.createImage("/packman.png");
		}
		return packman;
	}
	public Image getSp() throws IOException {
		if (sp == null) {
			sp = Image.createImage("/sp.png");
		}
		return sp;
	}
	public Sprite getPacman() throws IOException {
		if (Pacman == null) {
			// Sprite rejects a sheet whose width or height is not a multiple of 16, and frame
			// indexes count across rows, so every sequence value must be below the sheet's frame
			// count.
			Pacman = new Sprite(getSp(), 16, 16);
			Pacman.setFrameSequence(Pacmanseq010);
		}
		return Pacman;
	}
	public Sprite getGhost1() throws IOException {
		if (ghost1 == null) {
			ghost1 = new Sprite(getSp(), 16, 16);
			ghost1.setFrameSequence(ghost1seq001);
		}
		return ghost1;
	}
	public Sprite getGhost2() throws IOException {
		if (ghost2 == null) {
			ghost2 = new Sprite(getSp(), 16, 16);
			ghost2.setFrameSequence(ghost2seq001);
		}
		return ghost2;
	}
	public Sprite getGhost3() throws IOException {
		if (ghost3 == null) {
			ghost3 = new Sprite(getSp(), 16, 16);
			ghost3.setFrameSequence(ghost3seq001);
		}
		return ghost3;
	}
	public Sprite getGhost4() throws IOException {
		if (ghost4 == null) {
			ghost4 = new Sprite(getSp(), 16, 16);
			ghost4.setFrameSequence(ghost4seq001);
		}
		return ghost4;
	}

	public Sprite getExtraFood() throws IOException
    {        
        if(extraFood == null)
        {
            extraFood = new Sprite(getSp(), 16, 16);
            extraFood.setFrameSequence(extraFoodseq001);
        }
        return extraFood;
    }
}
