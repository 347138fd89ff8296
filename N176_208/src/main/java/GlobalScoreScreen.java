/*
 * Fetches the global score list on a background thread started by the constructor and paints it as
 * two columns on a navy screen. A successful fetch fills rows and clears the message; a failure
 * leaves rows empty and shows an error. Back returns to the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The global score list as the score server answers it: rows "country,score", best first.
 */
final class GlobalScoreScreen extends Canvas implements Runnable {
	private TangoNumber_N176_208 game;
	String message = "Loading...";
	String rows = "";

	GlobalScoreScreen(TangoNumber_N176_208 game) {
		this.game = game;
		setFullScreenMode(true);
		new Thread(this).start();
	}

	public void run() {
		try {
			rows = GlobalScores.fetch(game.getAppProperty("Score-Server"));
			message = "";
		} catch (Exception e) {
			message = "Could not get the scores";
		}
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 64);
		g.fillRect(0, 0, 176, 208);
		g.setColor(255, 255, 255);
		g.drawString("Global Score", 88, 5, Graphics.TOP | Graphics.HCENTER);
		g.drawString(message, 88, 90, Graphics.TOP | Graphics.HCENTER);
		int y = 30;
		// Each pass draws one newline-ended row split at its last comma. The loop stops at the
		// first empty row or when no newline remains, so a final row without a newline is not
		// drawn. For example "FR,120\nDE,90\n" draws FR and 120 at y 30, then DE and 90 at y 45.
		for (int start = 0, end; (end = rows.indexOf('\n', start)) > start; start = end + 1) {
			int comma = rows.lastIndexOf(',', end);
			g.drawString(rows.substring(start, comma), 10, y, Graphics.TOP | Graphics.LEFT);
			g.drawString(rows.substring(comma + 1, end), 166, y, Graphics.TOP | Graphics.RIGHT);
			y += 15;
		}
		g.drawString("Back", 172, 204, Graphics.BOTTOM | Graphics.RIGHT);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode == -7 || keyCode == KEY_POUND) {
			game.menu.state = "menu";
			game.display.setCurrent(game.menu);
		}
	}
}
