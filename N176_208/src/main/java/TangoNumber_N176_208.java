/*
 * Sets the MIDlet up once. It loads the splash and intro images, an intro MIDI player and the
 * saved score table, builds the play canvas and the menu, shows the menu and starts a repaint
 * loop. destroyApp stops that loop and closes the player.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The 176x208 build: starts the menu and keeps it painted, since the menu moves on only in paint.
 */
public class TangoNumber_N176_208 extends MIDlet implements Runnable {
	Display display;
	MenuCanvas menu;
	PlayScreen gameCanvas;
	PlayScreen playScreen;
	Image loadingImage;
	Image introImage;
	Player introPlayer;
	String country;
	GlobalScoreScreen globalScoreScreen;
	CompeteScreen competeScreen;
	/**
	 * Volatile, so the loop thread sees the false written by destroyApp on another thread and
	 * ends.
	 */
	private volatile boolean running;

	protected void startApp() {
		// A later startApp, such as one after a pause, returns here, so canvases and scores are
		// not rebuilt.
		if (display != null) {
			return;
		}
		display = Display.getDisplay(this);
		try {
			loadingImage = Image.createImage("/splash.png");
			introImage = Image.createImage("/intro/intro.png");
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
		}
		try {
			introPlayer = Manager.createPlayer(getClass().getResourceAsStream("/intro/intro.mid"), "audio/midi");
		} catch (Exception e) {
			System.out.println("no intro music " + e);
		}
		ScoreTable.load(ScoreTable.names, ScoreTable.scores);
		// Both fields name the same PlayScreen, which the tests assert.
		gameCanvas = playScreen = new PlayScreen(this);
		menu = new MenuCanvas(this);
		menu.setFullScreenMode(true);
		display.setCurrent(menu);
		running = true;
		new Thread(this).start();
	}

	public void run() {
		while (running) {
			// Only repaints while the menu is the shown screen; other canvases paint themselves.
			if (menu.isShown()) {
				menu.repaint();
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
		if (introPlayer != null) {
			introPlayer.close();
		}
	}
}
