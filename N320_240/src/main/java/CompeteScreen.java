import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Sends the run's score with the player's country to the score server, on a thread of its own,
 * and shows the rank it answers. The right soft key or # goes back to the menu.
 */
public class CompeteScreen extends Canvas implements Runnable {
	private TangoNumber_N320_240 midlet;
	volatile String status = "Sending score...";

	CompeteScreen(TangoNumber_N320_240 midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		new Thread(this).start();
	}

	public void run() {
		try {
			status = "Your rank: "
					+ GlobalScores.rank(midlet.getAppProperty("Score-Server"), midlet.country, midlet.gameCanvas.score);
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
			status = "Could not send the score";
		}
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 90);
		g.fillRect(0, 0, 320, 240);
		g.setColor(255, 255, 255);
		g.drawString("Compete", 160, 10, Graphics.TOP | Graphics.HCENTER);
		g.drawString(midlet.country + "  " + midlet.gameCanvas.score, 160, 60, Graphics.TOP | Graphics.HCENTER);
		g.drawString(status, 160, 100, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Back", 315, 238, Graphics.BOTTOM | Graphics.RIGHT);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == -7 || keyCode == KEY_POUND) {
			midlet.introCanvas.screenState = "menu";
			midlet.display.setCurrent(midlet.introCanvas);
		}
	}
}
