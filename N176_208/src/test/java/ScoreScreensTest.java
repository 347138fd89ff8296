/*
 * Tests the compete prompt and the global score list of the 176x208 build against a score server
 * that is started before each test and stopped after it. Rows are added with a request carrying
 * country and score, and a plain request reads the list back. Each test starts the MIDlet with a
 * JAD that points at that server, drives keys on the event thread, and waits for the screens'
 * background threads to report.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The compete and global score screens against the stand-in score server. */
public class ScoreScreensTest extends MidletSteps {
	ScoreServer server;
	String url;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take any free port; the URL is then built from the port it
		// actually took.
		server = new ScoreServer(0, "/score");
		url = "http://localhost:" + server.getPort() + "/score";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	static String get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// The delimiter \A matches only at the start of input, so next() returns the whole body;
		// an empty body has no token and gives "".
		Scanner s = new Scanner(in).useDelimiter("\\A");
		String answer = s.hasNext() ? s.next() : "";
		in.close();
		return answer;
	}

	/** Shows the compete prompt after a run that scored score in country. */
	void afterARun(String country, int score) throws Throwable {
		// Starts the MIDlet first; country, score and menu state are set afterwards on the live
		// instance.
		start(Emulator.jad("TangoNumber_N176_208", url));
		m.country = country;
		m.gameCanvas.score = score;
		Emulator.onEventThread(() -> m.menu.state = "wannacompete");
	}

	@Test
	public void yesSendsTheScoreAndShowsTheRankNoGoesBack() throws Throwable {
		get(url + "?country=Peru&score=90");
		// Peru's 90 is already on the server, so New Zealand's 42 must come back as rank 2.
		afterARun("New Zealand", 42);
		menuKeys(SOFT_LEFT);
		Emulator.waitFor(() -> m.competeScreen.isShown() && m.competeScreen.message.equals("Your rank: 2"));
		assertEquals("Peru,90\nNew Zealand,42\n", get(url));
		Emulator.onEventThread(() -> m.competeScreen.keyPressed(Canvas.KEY_POUND));
		Emulator.waitFor(() -> m.menu.isShown() && m.menu.state.equals("menu"));
		// Going back to the prompt a second time checks that the right soft key declines and
		// leaves the state at "menu".
		m.menu.state = "wannacompete";
		menuKeys(SOFT_RIGHT);
		assertEquals("menu", m.menu.state);
	}

	@Test
	public void continueShowsTheServersRowsBestFirst() throws Throwable {
		get(url + "?country=Chile&score=20");
		get(url + "?country=Japan&score=50");
		start(Emulator.jad("TangoNumber_N176_208", url));
		// From the first menu item, FIRE and three UPs reach the HOF page.
		menuKeys(FIRE, UP, UP, UP, FIRE);
		assertEquals("HOF", m.menu.state);
		menuKeys(SOFT_LEFT);
		Emulator.waitFor(() -> m.globalScoreScreen.isShown() && m.globalScoreScreen.rows.equals("Japan,50\nChile,20\n"));
		Emulator.onEventThread(() -> {
			Image screen = Image.createImage(176, 208);
			m.globalScoreScreen.paint(screen.getGraphics());
			int[] lit = new int[3];
			// The rows start at y 30 and are split into three 15-pixel bands, so y 47 counts in
			// band (47-30)/15 = 1; any pixel that is not the background colour counts as lit.
			for (int y = 30; y < 75; y++) {
				for (int x = 10; x < 40; x++) {
					lit[(y - 30) / 15] += Emulator.pixel(screen, x, y) == 0x000040 ? 0 : 1;
				}
			}
			// Two rows must light the first two bands and leave the third dark.
			assertTrue("two rows painted", lit[0] > 0 && lit[1] > 0 && lit[2] == 0);
		});
		Emulator.onEventThread(() -> m.globalScoreScreen.keyPressed(SOFT_RIGHT));
		Emulator.waitFor(() -> m.menu.isShown() && m.menu.state.equals("menu"));
	}

	@Test
	public void withNoServerBothScreensSayItFailedAndGoBack() throws Throwable {
		// With the server stopped first, the compete request and the score fetch both fail.
		server.stop();
		afterARun("Peru", 10);
		menuKeys(SOFT_LEFT);
		Emulator.waitFor(() -> m.competeScreen.message.equals("Could not send the score"));
		Emulator.onEventThread(() -> m.competeScreen.keyPressed(SOFT_RIGHT));
		Emulator.waitFor(() -> m.menu.isShown());
		// The state is set directly so that the left soft key opens the global list.
		m.menu.state = "HOF";
		menuKeys(SOFT_LEFT);
		Emulator.waitFor(() -> m.globalScoreScreen.message.equals("Could not get the scores"));
		Emulator.onEventThread(() -> m.globalScoreScreen.keyPressed(Canvas.KEY_POUND));
		Emulator.waitFor(() -> m.menu.isShown() && m.menu.state.equals("menu"));
	}
}
