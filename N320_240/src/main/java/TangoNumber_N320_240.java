import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The 320x240 build. It holds what the screens share and, since IntroCanvas moves on only inside
 * paint(), repaints it every 50 ms while it is shown.
 */
public class TangoNumber_N320_240 extends MIDlet implements Runnable {
	Display display;
	IntroCanvas introCanvas;
	/** One PlayScreen under both names. */
	PlayScreen gameCanvas, playScreen;
	Image splashImage, introImage;
	Player musicPlayer;
	/** Picked on the setcountry screen; null until then. */
	String country;
	GlobalScoreScreen globalScoreScreen;
	CompeteScreen competeScreen;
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
			musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/intro/intro.mid"), "audio/midi");
		} catch (Exception e) {
			System.out.println("exception caught(sound) " + e);
		}
		ScoreTable.load(ScoreTable.names, ScoreTable.scores);
		gameCanvas = playScreen = new PlayScreen(this);
		introCanvas = new IntroCanvas(this);
		introCanvas.setFullScreenMode(true);
		display.setCurrent(introCanvas);
		running = true;
		new Thread(this).start();
	}

	public void run() {
		while (running) {
			if (introCanvas.isShown()) {
				introCanvas.repaint();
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
		if (musicPlayer != null) {
			musicPlayer.close();
		}
	}
}
