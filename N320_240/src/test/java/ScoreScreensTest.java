/*
 * Checks the compete and global score screens of the 320x240 build against a local score server,
 * which the tests seed with direct GET requests that carry a country and a score. startWithServer
 * opens the server on port 0, reads the real port back, builds the score URL and passes it to
 * Emulator.jad for the started MIDlet; with false it stops the server first, so nothing is
 * listening at that URL. The tests assert the rank and rows the screens show, the failure text
 * when there is no server, and the way back to the menu.
 */
import static org.junit.Assert.assertEquals;

import java.net.URL;

import org.junit.After;
import org.junit.Test;

/** The compete and global score screens against the stand-in score server. */
public class ScoreScreensTest extends Handset {
	private ScoreServer server;
	private String url;

	private void startWithServer(boolean listening) throws Throwable {
		server = new ScoreServer(0, "/score");
		url = "http://localhost:" + server.getPort() + "/score";
		if (!listening) {
			server.stop();
		}
		start(Emulator.jad("TangoNumber_N320_240", url));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Ends a run of the given score for country, then Yes (left soft key) opens the compete screen. */
	private CompeteScreen compete(final String country, final int score) throws Throwable {
		Emulator.onEventThread(() -> {
			m.country = country;
			m.gameCanvas.score = score;
			m.gameCanvas.endGame();
		});
		shows(c);
		press(c, SOFT_LEFT);
		shows(m.competeScreen);
		return m.competeScreen;
	}

	private GlobalScoreScreen globalScores() throws Throwable {
		press(c, FIRE, DOWN, DOWN, DOWN, DOWN, FIRE, SOFT_LEFT);
		shows(m.globalScoreScreen);
		return m.globalScoreScreen;
	}

	@Test
	public void competeSendsTheScoreWithTheCountryAndShowsTheRank() throws Throwable {
		startWithServer(true);
		new URL(url + "?country=Peru&score=90").openStream().close();
		final CompeteScreen screen = compete("New Zealand", 70);
		// The status changes only once the server has answered, so the test polls it; Peru's 90
		// beats 70, which gives rank 2.
		Emulator.waitFor(() -> screen.status.equals("Your rank: 2"));
		// The server's answer must now hold both rows, best first, so the screen sent the country
		// and score it was given.
		assertEquals("Peru,90\nNew Zealand,70\n", GlobalScores.fetch(url));
		press(screen, '#');
		shows(c);
		assertEquals("menu", c.screenState);
		// Ending a second run and pressing the right soft key at the question must leave the state
		// at menu.
		Emulator.onEventThread(() -> m.gameCanvas.endGame());
		press(c, SOFT_RIGHT);
		assertEquals("menu", c.screenState);
	}

	@Test
	public void globalScoreShowsTheServersRowsBestFirst() throws Throwable {
		startWithServer(true);
		new URL(url + "?country=Peru&score=10").openStream().close();
		new URL(url + "?country=Chile&score=30").openStream().close();
		final GlobalScoreScreen screen = globalScores();
		Emulator.waitFor(() -> screen.status.equals(""));
		assertEquals("Chile,30\nPeru,10\n", screen.rows);
		press(screen, SOFT_RIGHT);
		shows(c);
		assertEquals("menu", c.screenState);
	}

	@Test
	public void withNoServerBothScreensTellOfTheFailureAndGoBack() throws Throwable {
		startWithServer(false);
		final GlobalScoreScreen global = globalScores();
		Emulator.waitFor(() -> global.status.startsWith("Could not"));
		press(global, '#');
		shows(c);
		final CompeteScreen compete = compete("Peru", 10);
		Emulator.waitFor(() -> compete.status.startsWith("Could not"));
		press(compete, SOFT_RIGHT);
		shows(c);
		assertEquals("menu", c.screenState);
	}
}
