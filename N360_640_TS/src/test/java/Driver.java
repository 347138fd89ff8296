import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;

/** Starts the 360x640 build in-process and drives its canvases on the event thread. */
public abstract class Driver {
	static TangoNumber_N360_640_TS m;
	static int FIRE, UP, DOWN, LEFT, RIGHT;

	static final String JAD = "TangoNumber_N360_640_TS.jad";

	/** Starts the MIDlet with the options given and waits until the menu images are loaded. */
	static void start(String jad, String... options) throws Throwable {
		launch(jad, options);
		waitFor(() -> !state().equals("loading"));
	}

	static void launch(String jad, String... options) {
		m = (TangoNumber_N360_640_TS) Emulator.start(jad, "TangoNumber_N360_640_TS", options);
		FIRE = m.canvas.getKeyCode(Canvas.FIRE);
		UP = m.canvas.getKeyCode(Canvas.UP);
		DOWN = m.canvas.getKeyCode(Canvas.DOWN);
		LEFT = m.canvas.getKeyCode(Canvas.LEFT);
		RIGHT = m.canvas.getKeyCode(Canvas.RIGHT);
	}

	@AfterClass
	public static void stop() {
		m.destroyApp(true);
	}

	static void run(Runnable step) throws Throwable {
		Emulator.onEventThread(step);
	}

	static void waitFor(BooleanSupplier condition) throws Throwable {
		Emulator.waitFor(condition);
	}

	/** Shows the menu canvas in the given state. */
	static void show(final String state, final int selected) throws Throwable {
		run(() -> {
			m.canvas.screenState = state;
			m.canvas.selectedIndex = selected;
			m.display.setCurrent(m.canvas);
		});
	}

	/** Presses (and releases) keys on the menu canvas. */
	static void key(final int... codes) throws Throwable {
		run(() -> {
			for (int code : codes) {
				m.canvas.keyPressed(code);
				m.canvas.keyReleased(code);
			}
		});
	}

	static void touch(final int x, final int y) throws Throwable {
		run(() -> {
			m.canvas.pointerPressed(x, y);
			m.canvas.pointerReleased(x, y);
		});
	}

	/** Paints the menu canvas n times; returns the last frame. */
	static Image paint(final int n) throws Throwable {
		final Image img = Image.createImage(360, 640);
		run(() -> {
			for (int i = 0; i < n; i++) {
				m.canvas.paint(img.getGraphics());
			}
		});
		return img;
	}

	static String state() {
		return m.canvas.screenState;
	}
}
