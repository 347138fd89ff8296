import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;

/**
 * Base of this build's tests: starts the MIDlet on a 320x240 canvas, waits for the intro, and
 * presses keys on or paints a screen on the emulator's event thread.
 */
public abstract class Handset {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static final String JAD = "TangoNumber_N320_240.jad";
	TangoNumber_N320_240 m;
	IntroCanvas c;

	void start(String jad, String... rms) throws Throwable {
		String[] options = { "--resizableDevice", "320", "240", "--rms", rms.length > 0 ? rms[0] : "memory" };
		m = (TangoNumber_N320_240) Emulator.start(jad, "TangoNumber_N320_240", options);
		c = m.introCanvas;
		Emulator.waitFor(() -> c.screenState.equals("intro"));
	}

	@After
	public void stop() {
		m.destroyApp(true);
	}

	/** Presses (and releases) each key on screen d, in one step. */
	static void press(final Displayable d, final int... keys) throws Throwable {
		Emulator.onEventThread(() -> {
			for (int k : keys) {
				if (d instanceof IntroCanvas) {
					((IntroCanvas) d).keyPressed(k);
					((IntroCanvas) d).keyReleased(k);
				} else if (d instanceof PlayScreen) {
					((PlayScreen) d).keyPressed(k);
				} else if (d instanceof CompeteScreen) {
					((CompeteScreen) d).keyPressed(k);
				} else {
					((GlobalScoreScreen) d).keyPressed(k);
				}
			}
		});
	}

	/** Types the answer to p's current question; call inside a step. */
	static void answer(PlayScreen p) {
		for (char digit : String.valueOf(p.a + p.b).toCharArray()) {
			p.keyPressed(digit);
		}
	}

	/** Paints one frame of screen d into a 320x240 image. */
	static Image paint(final Displayable d) throws Throwable {
		final Image img = Image.createImage(320, 240);
		Emulator.onEventThread(() -> {
			Graphics g = img.getGraphics();
			if (d instanceof IntroCanvas) {
				((IntroCanvas) d).paint(g);
			} else {
				((PlayScreen) d).paint(g);
			}
		});
		return img;
	}

	void shows(final Displayable d) throws Throwable {
		Emulator.waitFor(() -> m.display.getCurrent() == d);
	}

	/** From the intro through Start Game and the country pick to a level being played. */
	PlayScreen play() throws Throwable {
		press(c, FIRE, FIRE, FIRE, FIRE);
		Emulator.waitFor(() -> c.screenState.equals("setcountry") && m.display.getCurrent() == c);
		press(c, FIRE);
		shows(m.playScreen);
		Emulator.waitFor(() -> m.playScreen.frames > 0);
		return m.playScreen;
	}
}
