/*
 * Every tick while the menu canvas is visible, steps both highlight counters through 0 to 10,
 * wrapping, then repaints.
 */
import java.util.TimerTask;

class MenuAnimationTask extends TimerTask {
	private final OtherGame game;

	MenuAnimationTask(OtherGame g) {
		game = g;
	}

	public void run() {
		if (game.isShown()) {
			if(game.xL<10)
				game.xL++;
			else
				game.xL=0;
			
			if(game.yL<10)
				game.yL++;
			else
				game.yL=0;
			game.repaint(0, 0, game.getWidth(), game.getHeight());
		}
	}
}
