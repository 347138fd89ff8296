import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Sends the run's score with the player's country to the score server and shows the rank it
 * answers. The right soft key, # or a touch goes back to the menu.
 */
public final class CompeteCanvas extends Canvas implements Runnable {

	private TangoNumber_N360_640_TS midlet;
	String message = "Sending score...";

	CompeteCanvas(TangoNumber_N360_640_TS midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		new Thread(this).start();
	}

	public void run() {
		try {
			message = "Your rank: "
					+ GlobalScores.rank(midlet.getAppProperty("Score-Server"), midlet.country, midlet.gameCanvas.score);
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
			message = "Could not send the score";
		}
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 64);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255, 255, 255);
		g.drawString(message, 180, 250, Graphics.TOP | Graphics.HCENTER);
		g.drawString("Back", 350, 610, Graphics.TOP | Graphics.RIGHT);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == -7 || keyCode == KEY_POUND) {
			back();
		}
	}

	protected void pointerPressed(int x, int y) {
		back();
	}

	private void back() {
		midlet.canvas.screenState = "menu";
		midlet.display.setCurrent(midlet.canvas);
	}
}
