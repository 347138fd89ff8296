import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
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
			rows = fetch(game.getAppProperty("Score-Server"));
			message = "";
		} catch (Exception e) {
			message = "Could not get the scores";
		}
		repaint();
	}

	/** Reads the whole answer to a GET of url. */
	static String fetch(String url) throws IOException {
		HttpConnection c = (HttpConnection) Connector.open(url);
		try {
			if (c.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + c.getResponseCode());
			}
			InputStream in = c.openInputStream();
			StringBuffer answer = new StringBuffer();
			int ch;
			while ((ch = in.read()) != -1) {
				answer.append((char) ch);
			}
			in.close();
			return answer.toString();
		} finally {
			c.close();
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 64);
		g.fillRect(0, 0, 176, 208);
		g.setColor(255, 255, 255);
		g.drawString("Global Score", 88, 5, Graphics.TOP | Graphics.HCENTER);
		g.drawString(message, 88, 90, Graphics.TOP | Graphics.HCENTER);
		int y = 30;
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
