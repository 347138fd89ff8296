import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

/** What the N176_208 tests share: the MIDlet started in-process, keys and paints on its event thread. */
abstract class MidletSteps {
	static final String JAD = "TangoNumber_N176_208.jad";
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	TangoNumber_N176_208 m;
	PlayScreen p;
	Image screen;

	/** Starts the MIDlet and waits for its intro. */
	void start(String jad, String... options) throws Throwable {
		m = (TangoNumber_N176_208) Emulator.start(jad, "TangoNumber_N176_208", options);
		Emulator.waitFor(() -> m.menu.state.equals("intro"));
	}

	/** Starts the MIDlet and opens its menu. */
	void toMenu() throws Throwable {
		start(JAD);
		menuKeys(FIRE);
	}

	/** From the start to the first question of level 1, picking the first country. */
	void play() throws Throwable {
		toMenu();
		menuKeys(FIRE, FIRE);
		Emulator.waitFor(() -> m.menu.state.equals("setcountry") && m.menu.isShown());
		menuKeys(FIRE);
		p = m.playScreen;
		question();
	}

	void question() throws Throwable {
		Emulator.waitFor(() -> p.isShown() && p.phase == 2);
	}

	/** Types the answer to the question showing, or a wrong one of as many digits. */
	void answer(final boolean right) throws Throwable {
		Emulator.onEventThread(() -> {
			assertEquals(2, p.phase);
			int sum = p.a + p.b;
			String typed = "" + (right ? sum : sum % 10 == 9 ? sum - 1 : sum + 1);
			for (int i = 0; i < typed.length(); i++) {
				p.keyPressed(typed.charAt(i));
			}
		});
	}

	void menuKeys(final int... keys) throws Throwable {
		Emulator.onEventThread(() -> {
			for (int k : keys) {
				m.menu.keyPressed(k);
			}
		});
	}

	void playKeys(final int... keys) throws Throwable {
		Emulator.onEventThread(() -> {
			for (int k : keys) {
				p.keyPressed(k);
			}
		});
	}

	/** Paints the menu times times into screen and answers the colour at x, y. */
	int paintMenu(final int times, final int x, final int y) throws Throwable {
		final int[] rgb = new int[1];
		Emulator.onEventThread(() -> {
			screen = Image.createImage(176, 208);
			for (int i = 0; i < times; i++) {
				m.menu.paint(screen.getGraphics());
			}
			rgb[0] = Emulator.pixel(screen, x, y);
		});
		return rgb[0];
	}

	/** Paints the play canvas once into screen and answers the colour at x, y. */
	int paintPlay(final int x, final int y) throws Throwable {
		final int[] rgb = new int[1];
		Emulator.onEventThread(() -> {
			screen = Image.createImage(176, 208);
			p.paint(screen.getGraphics());
			rgb[0] = Emulator.pixel(screen, x, y);
		});
		return rgb[0];
	}
}
