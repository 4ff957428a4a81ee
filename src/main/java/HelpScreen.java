import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Animated help canvas. Pacman runs right toward a dot with four ghosts behind. Eating the dot
 * turns the ghosts hollow and reverses every sprite, and after four ghosts are eaten the scene
 * restarts.
 */
public class HelpScreen extends Canvas {
	private SunnetCanvas sunnetCanvas; // to store the instance of the sunnet
											// class

	private int width; // store the width of the midlet
	private int height; // store the height of the midlet
	private int spriteWidth;
	private int spriteHeight;
	private int radiusDot = 0; // the radius of the dots

	private HelpSprite sprite; // store the HelpSprite instance
	Sprite pacman;
	private Sprite [] GhostSprite = new Sprite[4]; // assume there are 4 ghosts in the help screen

	private int speedPacman = 4;
	private int speedGhost = 4;
	private int pacmanx = 0;
	private int[] ghostx = new int [4];
	private boolean dotVisible = true;

	private int direction = 1;
	int countStep = 0;
	boolean [] ghostVisible =new boolean[4];

	int countEatGhost = 0;

	private Font font;

	public boolean helpEnable = true;
	public boolean quit = false;

	Timer timer;
	TimerTask timerTask;

	public HelpScreen(SunnetCanvas sunnetCanvas) {
		try {
			setFullScreenMode(true);
			this.sunnetCanvas = sunnetCanvas; // store the instance of Sunnet

			width = getWidth(); //get the width
			height = getHeight(); //get the height
			System.out.println("width: "+width+" heigth: "+height);
			pacmanx = width/10; //initial pacman starting x-coord

			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE); //define font to use

			/****************************************************************************
			 * Get all the moving entities (pacman,redGhost, blueGhost, orangeGhost and
			 * pinkGhost) and their corresponding movement sequence.
			 ****************************************************************************/
			sprite = new HelpSprite();
			pacman = sprite.getPacmanSprite();
			pacman.setFrameSequence(sprite.PacmanSpriteseq001);
			pacman.setVisible(true);

			GhostSprite[0]= sprite.getRedGhostSprite();
			GhostSprite[0].setFrameSequence(sprite.RedGhostSpriteseq001);
			GhostSprite[0].setVisible(true);

			GhostSprite[1]= sprite.getOrangeGhostSprite();
			GhostSprite[1].setFrameSequence(sprite.OrangeGhostSpriteseq001);
			GhostSprite[1].setVisible(true);

			GhostSprite[2]= sprite.getBlueGhostSprite();
			GhostSprite[2].setFrameSequence(sprite.BlueGhostSpriteseq001);
			GhostSprite[2].setVisible(true);

			GhostSprite[3]= sprite.getPinkGhostSprite();
			GhostSprite[3].setFrameSequence(sprite.PinkGhostSpriteseq001);
			GhostSprite[3].setVisible(true);

			spriteWidth = pacman.getWidth();
			spriteHeight = pacman.getHeight();
			System.out.println("spriteWidth: "+spriteWidth+"spriteHeight: "+spriteHeight);

			for(int i=0;i<4;i++){
				ghostVisible[i]=false;
				// Ghosts start one sprite width apart, leftward from pacman's start. They stay
				// hidden until countStep reveals them.
				ghostx[i] = width/10 -i*spriteWidth;  // set initial starting Ghost x-coord
			}
			// This is passed as both width and height of the dot.
			radiusDot = width/24; // set hlep automove dot radius.

		    /****************************************************************************
		     * create a thread to update various movers, i.e. pacman and ghost.
		     ****************************************************************************/
		    timerTask = new TimerTask(){
		          // Scheduled once. This loop keeps the timer thread busy until quit is
		          // set, with a 100 ms sleep per tick of about ten frames a second.
		          public void run(){

		           while (!quit){
		                  if(helpEnable){
		                   Runtime.getRuntime().gc(); // try to clear memory
		                   System.out.println("Run++++++++");

		                   countStep ++;

		                   pacman.nextFrame();
		                   // Steps 7..10 reveal ghosts 0..3, one per tick. Restart sets countStep
		                   // back to 0.
		                   if(countStep>6 && countStep<11)
		                    ghostVisible[countStep-7] = true;

		                   setPosition();
		                   repaint(); // paint cycle

		                   // Let movement thread sleep for 100ms, movement speed controller
		                   try{
		                    Thread.sleep(100);
		                   }catch(InterruptedException ex){
		                    System.out.println("process is interrupt");
		                   }
		                   // After the fourth ghost, the scene pauses one more tick before
		                   // restarting. The count is cleared after Restart, so paint still shows
		                   // 1600 meanwhile.
		                   if(countEatGhost==4){
		                    try{
		                     Thread.sleep(100);
		                    }catch(InterruptedException ex){
		                     System.out.println("process is interrupt");
		                    }

		                    // restart!!
		                    Restart();
		                    countEatGhost = 0;
		                   }

		                  }
		          }
		          }
		         };
		         timer = new Timer();
		         timer.schedule(timerTask, 0);
		 } catch (IOException ex) {
		        	 // If the sprite sheet fails to load, no timer is started and the sprites stay
		        	 // null.
		        	 System.out.println("process is interrupt");
		 }

	}
	 public void Restart(){
	  GhostSprite[0].setFrameSequence(sprite.RedGhostSpriteseq001 );
	  GhostSprite[1].setFrameSequence(sprite.OrangeGhostSpriteseq001);
	  GhostSprite[2].setFrameSequence(sprite.BlueGhostSpriteseq001);
	  GhostSprite[3].setFrameSequence(sprite.PinkGhostSpriteseq001);
	  pacman.setFrameSequence(sprite.PacmanSpriteseq001);

	  for(int i = 0; i<4;i++){
	   ghostVisible[i]=false;
	   ghostx[i] = width/10 -i*spriteWidth;
	  }

	  pacmanx = width/10;
	  dotVisible = true;
	  countStep = 0;
	  direction =1;
	  speedGhost = 4;

	 }

    /****************************************************************************
     * draw the help screen
     ****************************************************************************/
	protected void paint(Graphics g) {

		g.setColor(0x000000); //update the screen with black color from x=0,y=0 and width=midlet.width, width = midlet.heigth
		g.fillRect(0, 0, width, height);

		drawRect(width/20, height/20, 9*width/10, 3*height/5,g); //drawRect

		// The fill inherits yellow from drawRect.
		if(dotVisible)
			g.fillRoundRect(4*width/5, height/4-radiusDot/2 + spriteWidth/2, radiusDot, radiusDot,
					90, 90);

	    /****************************************************************************
	     * draw ghost, pacman and points on screen
	     ****************************************************************************/

		for(int i=0;i<4;i++){
			 // Ghosts left of the frame edge at width/20 are not drawn.
			 if (ghostVisible[i] && ghostx[i]>width/20)
			  drawCurrent(GhostSprite[i], ghostx[i],height/4, g);
		}

		drawCurrent(pacman, pacmanx,height/4, g);

		if(countEatGhost>0){
		 g.setColor(0xffff00);
		 g.setFont(font);
		 // Points double per ghost: 1 gives 200, 2 gives 400, 3 gives 800, 4 gives 1600.
		 g.drawString(""+power(2,countEatGhost)*100,
		  width/2, height/8,Graphics.BASELINE|Graphics.HCENTER);
		}

		// write back
		g.setColor(0x0000ff);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		g.drawString("Back", width-2, height-3,
				Graphics.BASELINE | Graphics.RIGHT);

	}

	/**
	 * Repeated multiplication. A pow of zero or less returns 1.
	 */
	public int power(int base, int pow)
	  {
	   int temp = 1;

	   for(int i =0;i<pow;i++)
	    {
	     temp = temp*base;
	    }

	   return temp;
	 }



    /****************************************************************************
     * create a yellow rectangle by a given size and position
     ****************************************************************************/
	public void drawRect(int x, int y, int w, int h, Graphics g) {
		g.setColor(0xffff00);
		g.drawRect(x, y, w, h);
	}

    /****************************************************************************
     * draw the sprite by a given position
     ****************************************************************************/
	public void drawCurrent(Sprite sprite, int x, int y, Graphics g) {
		sprite.setPosition(x, y);
		sprite.paint(g);
	}

    /****************************************************************************
     * once pacman reaches the dot, eat it, turn the ghosts hollow and reverse
     ****************************************************************************/
	 private boolean Movable(){
		// True while the next step stays left of the dot at 4*width/5. For width 240 the dot is at
		// 192, and pacman stops at 188. On the false tick the power-up is applied and nothing
		// moves.
		if(pacmanx+direction*speedPacman < 4*width/5)
			return true;
		else{
			dotVisible = false;
			for(int i=0;i<4;i++)	GhostSprite[i].setFrameSequence(sprite.GhostHollow);
			// Ghosts drop to 1 px per tick while pacman keeps 4, so pacman closes 3 px a tick on
			// each ghost.
			speedGhost = 1;
			direction = -1;
			pacman.setFrameSequence(sprite.PacmanSpriteseq002);
		}
		return false;
	}

	final void setPosition()
	{
	if(Movable()){
	pacmanx += speedPacman * direction;
	for(int i=0;i<4;i++){
	if(ghostVisible[i]){
	ghostx[i] += speedGhost * direction;
	// A window under 3 px on either side with a closing speed of 3 means no ghost is passed over.
	if (Math.abs(pacmanx-ghostx[i])<3 && ghostVisible[i]){
		ghostVisible[i] = false;
		countEatGhost++;
		}
	  }
	 }
	}
	}

	 public void keyPressed(int keyCode) {
	  //get the adapted key code
	  int adaptedKeyCode = KeyCodeAdapter.getInstance().adaptKeyCode(keyCode);

	  //if Back clicked
	  if (adaptedKeyCode == -202) {
	   System.out.println("Press Back");
	   // Both flags are cleared before destroy so the worker loop ends. Timer.cancel alone does
	   // not stop a run already in progress.
	   helpEnable = false;
	   quit = true;

	   destroy(); //call destroy function

	   // The static reference is dropped so this canvas can be collected after the display
	   // switches back.
	   SunnetFlash.helpScreen = null;  // release the help screen
	   SunnetFlash.midlet.getDisplay().setCurrent(sunnetCanvas); //back to the Sunnet main canvas.
	  }
	 }

    /****************************************************************************
     * stop the animation timer.
     ****************************************************************************/
	public void destroy() {

		// stop process.
		timer.cancel();
		timerTask.cancel();

		helpEnable = false;
		Runtime.getRuntime().gc(); // try to clear memory
	}

}
