import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The global score list, fetched from the server named by the JAD property Score-Server on a
 * thread of its own. The right soft key or # goes back to the menu.
 */
public class GlobalScoreScreen extends Canvas implements Runnable {
	private TangoNumber_N320_240 midlet;
	/** A status line: loading, none yet, or the failure; empty once rows came. */
	volatile String status = "Loading scores...";
	/** The server's answer: lines "country,score", best first. */
	volatile String rows = "";

	GlobalScoreScreen(TangoNumber_N320_240 midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		new Thread(this).start();
	}

	public void run() {
		try {
			rows = GlobalScores.fetch(midlet.getAppProperty("Score-Server"));
			status = rows.length() == 0 ? "No scores yet" : "";
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
			status = "Could not reach the score server";
		}
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 90);
		g.fillRect(0, 0, 320, 240);
		g.setColor(255, 255, 255);
		g.drawString("Global Score", 160, 10, Graphics.TOP | Graphics.HCENTER);
		g.drawString(status, 160, 35, Graphics.TOP | Graphics.HCENTER);
		int y = 40, rank = 1;
		for (int start = 0, end; (end = rows.indexOf('\n', start)) >= 0; start = end + 1) {
			g.drawString(rank++ + ". " + rows.substring(start, end).replace(',', ' '), 160, y += 17, Graphics.TOP | Graphics.HCENTER);
		}
		g.drawString("Back", 315, 238, Graphics.BOTTOM | Graphics.RIGHT);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == -7 || keyCode == KEY_POUND) {
			midlet.introCanvas.screenState = "menu";
			midlet.display.setCurrent(midlet.introCanvas);
		}
	}
}
