import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Builds each character sprite lazily from one shared sheet of 16x16 frames. Every getter returns
 * the same Sprite on later calls, so all users share its frame and position.
 */
public class HelpSprite {

    /****************************************************************************
     * Instance variables
     ****************************************************************************/
	private Image sp;
	private Sprite PacmanSprite;//Sprite image based on id:Pacman
	public  int PacmanSpriteseq001Delay=200;
	/**
	 * Frame indices run row by row through 16x16 cells of the sheet. An index beyond the sheet
	 * makes setFrameSequence throw.
	 */
	public  int[] PacmanSpriteseq001={46,44,48};//The frame sequence for the Sprite image : Sprite0
	public  int PacmanSpriteseq002Delay=200;
	/**
	 * This sequence is shown once pacman has eaten the dot and turned back.
	 */
	public  int[] PacmanSpriteseq002={92,94,48};//The frame sequence for the Sprite image : Sprite0

	private Sprite RedGhostSprite;//Sprite image based on id:RedGhost
	public  int RedGhostSpriteseq001Delay=200;
	public  int[] RedGhostSpriteseq001={37,36};//The frame sequence for the Sprite image : Sprite0

	private Sprite BlueGhostSprite;//Sprite image based on id:BlueGhost
	public  int BlueGhostSpriteseq001Delay=200;
	public  int[] BlueGhostSpriteseq001={72,73};//The frame sequence for the Sprite image : Sprite0
	public  int GhostHollowDelay=200;
	/**
	 * One hollow sequence is shared by all four ghosts.
	 */
	public  int [] GhostHollow={28,29};

	private Sprite OrangeGhostSprite;//Sprite image based on id:OrangeGhost
	public  int OrangeGhostSpriteseq001Delay=200;
	public  int[] OrangeGhostSpriteseq001={80,81};//The frame sequence for the Sprite image : Sprite0

	private Sprite PinkGhostSprite;//Sprite image based on id:PinkGhost
	public  int PinkGhostSpriteseq001Delay=200;
	public  int[] PinkGhostSpriteseq001={64,65};//The frame sequence for the Sprite image : Sprite0

	/****************************************************************************
     * Get Sp imag
     ****************************************************************************/
	public Image getSp() throws IOException {
		// Loaded once and cached. Image.createImage throws IOException if the resource is missing.
		if (sp == null) {
			sp = Image.createImage("/sp.png");
		}
		return sp;
	}

	/****************************************************************************
     * Get Pacman Sprite
     ****************************************************************************/
	public Sprite getPacmanSprite() throws IOException  {
		// The sheet's width and height must be multiples of 16, or the Sprite constructor throws.
		if (PacmanSprite == null) {
			//Sprite image based on id:pacman
			//Here is the width and height for a single frame
			PacmanSprite = new Sprite(getSp(),16, 16);
			//set the default animation sequence
			PacmanSprite.setFrameSequence(PacmanSpriteseq001);

		}
		return PacmanSprite;
	}

	/****************************************************************************
     * Get Red Ghost Sprite
     ****************************************************************************/
	public Sprite getRedGhostSprite() throws IOException {
		if (RedGhostSprite == null) {
			//Sprite image based on id:Red Ghost
			//Here is the width and height for a single frame
			RedGhostSprite = new Sprite(getSp(), 16, 16);
			//set the default animation sequence
			RedGhostSprite.setFrameSequence(RedGhostSpriteseq001);

		}
		return RedGhostSprite;
	}

	/****************************************************************************
     * Get Blue Ghost Sprite
     ****************************************************************************/
	public Sprite getBlueGhostSprite() throws IOException {
		if (BlueGhostSprite == null) {
			//Sprite image based on id:Blue Ghost
			//Here is the width and height for a single frame
			BlueGhostSprite = new Sprite(getSp(),16, 16);
			//set the default animation sequence
			BlueGhostSprite.setFrameSequence(BlueGhostSpriteseq001);

		}
		return BlueGhostSprite;
	}

	/****************************************************************************
     * Get Orange Ghost Sprite
     ****************************************************************************/
	public Sprite getOrangeGhostSprite() throws IOException {
		if (OrangeGhostSprite == null) {
			//Sprite image based on id:Orange Ghost
			//Here is the width and height for a single frame
			OrangeGhostSprite = new Sprite(getSp(), 16, 16);
			//set the default animation sequence
			OrangeGhostSprite.setFrameSequence(OrangeGhostSpriteseq001);

		}
		return OrangeGhostSprite;
	}

	/****************************************************************************
     * Get Pink Ghost Sprite
     ****************************************************************************/
	public Sprite getPinkGhostSprite() throws IOException {
		if (PinkGhostSprite == null) {
			//Sprite image based on id:Pink Ghost
			//Here is the width and height for a single frame
			PinkGhostSprite = new Sprite(getSp(), 16, 16);
			//set the default animation sequence
			PinkGhostSprite.setFrameSequence(PinkGhostSpriteseq001);

		}
		return PinkGhostSprite;
	}

}
