/*
 * Sends the player's score for a rank on a background thread started by the constructor. run asks
 * GlobalScores using the Score-Server application property, the chosen country and the play
 * canvas's score, then replaces the message and repaints. Back (key code -7 or #) returns to the
 * menu in its "menu" state.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Sends the run's score with the player's country to the score server and shows the rank it gives.
 */
final class CompeteScreen extends Canvas implements Runnable {
	private TangoNumber_N176_208 game;
	String message = "Sending score...";

	CompeteScreen(TangoNumber_N176_208 game) {
		this.game = game;
		setFullScreenMode(true);
		new Thread(this).start();
	}

	public void run() {
		try {
			message = "Your rank: "
					+ GlobalScores.rank(game.getAppProperty("Score-Server"), game.country, game.gameCanvas.score);
		} catch (Exception e) {
			// Any exception from the request shows this text instead of a rank.
			message = "Could not send the score";
		}
		// The message changes off the event thread, so this repaint is what makes the new text
		// appear.
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 64);
		g.fillRect(0, 0, 176, 208);
		g.setColor(255, 255, 255);
		g.drawString("Compete", 88, 5, Graphics.TOP | Graphics.HCENTER);
		g.drawString(message, 88, 90, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Back", 172, 204, Graphics.BOTTOM | Graphics.RIGHT);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == -7 || keyCode == KEY_POUND) {
			game.menu.state = "menu";
			game.display.setCurrent(game.menu);
		}
	}
}
