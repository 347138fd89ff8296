import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The 360x640 touch screen build. GameCanvas draws every screen but play itself, which is
 * PlayCanvas; gameCanvas and countryCanvas always hold the same PlayCanvas.
 */
public class TangoNumber_N360_640_TS extends MIDlet implements Runnable {

	Display display;
	GameCanvas canvas;
	PlayCanvas gameCanvas;
	PlayCanvas countryCanvas;
	Image splashImage;
	Image introImage;
	Player music;
	String country;
	GlobalScoreCanvas globalScoreCanvas;
	CompeteCanvas competeCanvas;
	private volatile boolean running;

	protected void startApp() {
		if (display != null) {
			return;
		}
		display = Display.getDisplay(this);
		try {
			splashImage = Image.createImage("/splash.png");
			introImage = Image.createImage("/intro/intro.png");
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
		}
		try {
			music = Manager.createPlayer(getClass().getResourceAsStream("/intro/intro.mid"), "audio/midi");
		} catch (Exception e) {
			System.out.println("no intro music " + e);
		}
		ScoreTable.load(ScoreTable.names, ScoreTable.scores);
		gameCanvas = countryCanvas = new PlayCanvas(this);
		canvas = new GameCanvas(this);
		canvas.setFullScreenMode(true);
		display.setCurrent(canvas);
		running = true;
		new Thread(this).start();
	}

	/**
	 * The menus move on only inside paint, so they are repainted every 50 ms while shown.
	 */
	public void run() {
		while (running) {
			if (canvas.isShown()) {
				canvas.repaint();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		running = false;
		if (music != null) {
			music.close();
		}
	}
}
