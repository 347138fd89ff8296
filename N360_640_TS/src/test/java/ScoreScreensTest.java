/*
 * Drives the 360x640 build's compete and global score screens end to end against a ScoreServer on
 * loopback. A free port is found before the emulator starts, so the JAD's Score-Server URL can
 * name it. Each test that wants a server binds one to that port, and the @After stops it. Each
 * test opens a screen, waits for its background request to answer, paints it, and leaves it by key
 * or pointer, expecting the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The compete and global score screens against the stand-in score server. */
public class ScoreScreensTest extends Driver {
	static int port;
	ScoreServer server;

	@BeforeClass
	public static void startUp() throws Throwable {
		// Port 0 lets the system pick a free port; the socket is closed at once so a ScoreServer
		// can bind that same port later.
		ServerSocket free = new ServerSocket(0);
		port = free.getLocalPort();
		free.close();
		// The URL path /score must match the path the tests give ScoreServer, or every request
		// would miss its context.
		start(Emulator.jad("TangoNumber_N360_640_TS", "http://localhost:" + port + "/score"),
				"--resizableDevice", "360", "640");
	}

	@After
	public void stopServer() {
		// The no-server test never assigns server, and JUnit makes a new instance for each test,
		// so it is null there.
		if (server != null) {
			server.stop();
		}
	}

	/** Opens the compete screen from "wannacompete" with the left soft key; waits for its answer. */
	static CompeteCanvas compete(final String country, final int score) throws Throwable {
		run(() -> {
			m.country = country;
			m.gameCanvas.score = score;
		});
		show("wannacompete", 0);
		key(-6);
		final CompeteCanvas c = m.competeCanvas;
		// "Sending score..." gives way to either the rank or the failure text, so the wait covers
		// both outcomes.
		waitFor(() -> c.isShown() && !c.message.equals("Sending score..."));
		return c;
	}

	/** Opens the global score screen from "HOF" with the left soft key; waits for its answer. */
	static GlobalScoreCanvas global() throws Throwable {
		show("HOF", 0);
		key(-6);
		final GlobalScoreCanvas c = m.globalScoreCanvas;
		// rows is set on success and failed on error, so either ends the wait.
		waitFor(() -> c.isShown() && (c.rows != null || c.failed));
		return c;
	}

	static void backToMenu() throws Throwable {
		waitFor(() -> m.canvas.isShown());
		assertEquals("menu", state());
	}

	static void paint(final Canvas c) throws Throwable {
		run(() -> {
			if (c instanceof CompeteCanvas) {
				((CompeteCanvas) c).paint(Image.createImage(360, 640).getGraphics());
			} else {
				((GlobalScoreCanvas) c).paint(Image.createImage(360, 640).getGraphics());
			}
		});
	}

	@Test
	public void yesSendsTheScoreWithTheCountryAndShowsTheRankNoGoesBack() throws Throwable {
		server = new ScoreServer(port, "/score");
		// The first score on an empty server ranks 1; Peru's 40 then falls below 70 and ranks 2.
		assertEquals("Your rank: 1", compete("New Zealand", 70).message);
		final CompeteCanvas second = compete("Peru", 40);
		assertEquals("Your rank: 2", second.message);
		paint(second);
		run(() -> second.keyPressed(Canvas.KEY_POUND));
		backToMenu();
		show("wannacompete", 0);
		// The right soft key leaves without sending, which the later rows confirm: they still hold
		// only the two earlier entries.
		key(-7);
		assertEquals("menu", state());
		assertEquals("New Zealand,70\nPeru,40\n", global().rows);
	}

	@Test
	public void continueShowsTheServersRowsBestFirst() throws Throwable {
		server = new ScoreServer(port, "/score");
		compete("Chile", 20);
		compete("Oman", 90);
		final GlobalScoreCanvas list = global();
		assertEquals("Oman,90\nChile,20\n", list.rows);
		paint(list);
		run(() -> list.keyPressed(-7));
		backToMenu();
	}

	@Test
	public void withNoServerBothScreensTellItFailedAndBackStillWorks() throws Throwable {
		// Nothing listens on the port here, so the request fails.
		final CompeteCanvas sending = compete("Peru", 10);
		assertEquals("Could not send the score", sending.message);
		paint(sending);
		// (180, 320) is the centre of the 360x640 screen.
		run(() -> sending.pointerPressed(180, 320));
		backToMenu();
		final GlobalScoreCanvas list = global();
		assertTrue(list.failed);
		paint(list);
		run(() -> list.pointerPressed(180, 320));
		backToMenu();
	}
}
