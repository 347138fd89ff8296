/*
 * Drives the menu canvas of the 360x640 build through Driver's key, touch and paint helpers. The
 * MIDlet starts once before the class, and most tests set their page with show first. Three tests
 * start it again: the loading test launches without waiting so the loading page can be seen, the
 * top score test restarts so the table is read back from storage, and the exit test restarts after
 * each quit so later tests still have a running MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menus of the 360x640 build, by keys and by touch. */
public class MenuTest extends Driver {

	@BeforeClass
	public static void startUp() throws Throwable {
		start(JAD, "--resizableDevice", "360", "640", "--rms", "file");
	}

	@Test
	public void loadingBarFillsThenTheIntroPlaysUntilFireFiveOrATouch() throws Throwable {
		launch(JAD, "--resizableDevice", "360", "640", "--rms", "file");
		assertEquals("loading", state());
		assertEquals(0x0000ff, Emulator.pixel(paint(2), 130, 616));
		waitFor(() -> state().equals("intro"));
		assertEquals(0x003c78, Emulator.pixel(paint(1), 5, 5));
		assertEquals(Player.STARTED, m.music.getState());
		key(FIRE);
		assertEquals("menu", state());
		assertTrue(m.music.getState() != Player.STARTED);
		show("intro", 0);
		key(Canvas.KEY_NUM5);
		assertEquals("menu", state());
		show("intro", 0);
		touch(180, 320);
		assertEquals("menu", state());
		// A second GameCanvas is painted through Emulator.paintWhileImagesWait, with the splash
		// image set inside each paint; it must still report loading, so painting alone does not
		// move the page on.
		final Image splash = Image.createImage("/splash.png");
		final GameCanvas slowLoading = new GameCanvas(m);
		Emulator.paintWhileImagesWait(360, 640, g -> {
			m.splashImage = splash;
			slowLoading.paint(g);
		});
		assertEquals("loading", slowLoading.screenState);
	}

	@Test
	public void menuWrapsByKeysOpensByTouchAndTogglesSound() throws Throwable {
		show("menu", 0);
		// The seven items run from 0 to 6: UP from 0 wraps to 6, DOWN from 6 wraps to 0, key 2
		// moves up to 6 again and key 8 moves down to 0.
		key(UP);
		assertEquals(6, m.canvas.selectedIndex);
		key(DOWN, Canvas.KEY_NUM2);
		assertEquals(6, m.canvas.selectedIndex);
		key(Canvas.KEY_NUM8);
		assertEquals(0, m.canvas.selectedIndex);
		touch(180, 240);
		assertEquals("instruction", state());
		show("menu", 0);
		touch(180, 290);
		assertFalse(PlayCanvas.soundOn);
		assertEquals(0xffaaaa, Emulator.pixel(paint(1), 180, 280));
		key(FIRE);
		assertTrue(PlayCanvas.soundOn);
		assertEquals(0xaaffaa, Emulator.pixel(paint(1), 180, 280));
	}

	@Test
	public void textPagesScrollToTheirEndsAndGoBack() throws Throwable {
		show("menu", 1);
		key(FIRE);
		// The key is pressed but not released, so the page keeps scrolling each frame; 50 frames
		// stop it at -180, its end, and a press near the top brings it back to 0.
		run(() -> m.canvas.keyPressed(DOWN));
		paint(50);
		assertEquals(-180, m.canvas.scrollOffset);
		run(() -> m.canvas.pointerPressed(150, 200));
		paint(50);
		assertEquals(0, m.canvas.scrollOffset);
		touch(300, 625);
		assertEquals("menu", state());
		show("menu", 5);
		key(FIRE);
		assertEquals("about", state());
		run(() -> m.canvas.pointerPressed(150, 600));
		paint(100);
		assertEquals(-450, m.canvas.scrollOffset);
		run(() -> m.canvas.pointerReleased(150, 600));
		key(Canvas.KEY_POUND);
		assertEquals("menu", state());
	}

	@Test
	public void topScoreShowsTheSavedTableBestFirstAfterAStartAgain() throws Throwable {
		run(() -> {
			String[] names = { "Ann", "Bob", "Cy", "Di", "Ed", "Flo" };
			int[] scores = { 30, 70, 10, 50, 20, 0 };
			System.arraycopy(names, 0, ScoreTable.names, 0, 6);
			System.arraycopy(scores, 0, ScoreTable.scores, 0, 6);
			ScoreTable.saveScores(ScoreTable.names, ScoreTable.scores);
			// With the best score zeroed in memory, only the reload after the restart can bring 70
			// back.
			ScoreTable.scores[0] = 0;
		});
		start(JAD, "--resizableDevice", "360", "640", "--rms", "file");
		show("menu", 3);
		key(FIRE);
		assertEquals("topscore", state());
		paint(1);
		// Best first, the named rows read Bob 70, Di 50, Ann 30, Ed 20, Cy 10; the first 16
		// characters cover those five names and stop before the sixth.
		assertEquals("Bob Di Ann Ed Cy", String.join(" ", ScoreTable.names).substring(0, 16));
		assertEquals(70, ScoreTable.scores[0]);
	}

	@Test
	public void exitAsksThenNoGoesBackAndYesQuits() throws Throwable {
		show("menu", 6);
		key(FIRE);
		assertEquals("exit", state());
		key(-7);
		assertEquals("menu", state());
		show("exit", 0);
		touch(300, 625);
		assertEquals("menu", state());
		for (int yes = 0; yes < 2; yes++) {
			final TangoNumber_N360_640_TS quitting = m;
			show("exit", 0);
			if (yes == 0) {
				key(-6);
			} else {
				touch(50, 625);
			}
			// Quitting by the left soft key or by the touch at (50, 625) must replace the current
			// MIDlet and close its music.
			assertNotSame(quitting, MIDletBridge.getCurrentMIDlet());
			assertEquals(Player.CLOSED, quitting.music.getState());
			start(JAD, "--resizableDevice", "360", "640", "--rms", "file");
		}
	}

	@Test
	public void touchesTakeContinueOnTheHallOfFameYesOnCompeteAndTheCountry() throws Throwable {
		show("HOF", 0);
		touch(50, 625);
		waitFor(() -> m.globalScoreCanvas.isShown());
		show("wannacompete", 0);
		touch(50, 625);
		waitFor(() -> m.competeCanvas.isShown());
		final PlayCanvas before = m.gameCanvas;
		show("setcountry", 0);
		// A touch at (150, 600) leaves the country page open; the one at (180, 400) picks a
		// country and brings a new PlayCanvas.
		touch(150, 600);
		assertEquals("setcountry", state());
		touch(180, 400);
		waitFor(() -> m.gameCanvas != before && m.gameCanvas.isShown());
	}

	@Test
	public void countryLettersAndListWrapAndTheChoiceStartsTheGame() throws Throwable {
		show("setcountry", 0);
		key(LEFT, UP, UP, FIRE);
		waitFor(() -> m.gameCanvas.isShown());
		assertEquals("Zimbabwe", m.country);
		assertSame(m.countryCanvas, m.gameCanvas);
		assertEquals(1, m.gameCanvas.stage);
		show("setcountry", 0);
		key(RIGHT, UP, DOWN, DOWN, Canvas.KEY_NUM5);
		waitFor(() -> m.gameCanvas.isShown());
		assertEquals("Argentina", m.country);
	}
}
