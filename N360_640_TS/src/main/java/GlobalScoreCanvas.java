import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The global score list: the rows "country,score" the score server answers, best first. The
 * right soft key, # or a touch goes back to the menu.
 */
public final class GlobalScoreCanvas extends Canvas implements Runnable {

	private TangoNumber_N360_640_TS midlet;
	/** The server's answer, or null while it is awaited. */
	String rows;
	boolean failed;

	GlobalScoreCanvas(TangoNumber_N360_640_TS midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		new Thread(this).start();
	}

	public void run() {
		try {
			rows = GlobalScores.fetch(midlet.getAppProperty("Score-Server"));
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
			failed = true;
		}
		repaint();
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 64);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255, 0, 0);
		g.drawString("Global Score", 180, 100, Graphics.TOP | Graphics.HCENTER);
		g.setColor(255, 255, 255);
		if (failed) {
			g.drawString("Could not reach the score server", 180, 200, Graphics.TOP | Graphics.HCENTER);
		} else if (rows != null) {
			int y = 160;
			for (int start = 0, end; (end = rows.indexOf('\n', start)) > 0; start = end + 1, y += 30) {
				String row = rows.substring(start, end);
				int comma = row.lastIndexOf(',');
				g.drawString(row.substring(0, comma), 60, y, Graphics.TOP | Graphics.LEFT);
				g.drawString(row.substring(comma + 1), 300, y, Graphics.TOP | Graphics.RIGHT);
			}
		}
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
