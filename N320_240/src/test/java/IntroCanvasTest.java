/*
 * Tests the intro and menu pages of the 320x240 build through keys and painted pixels, each from a
 * fresh start of the MIDlet. Movement in the menus wraps at both ends, and number keys act as
 * arrows or FIRE ('2' up, '8' down, '5' select). Scrolling pages move only when a frame is
 * painted. The score table test uses a file record store, so it can check what survives a restart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menus, from the MIDlet's start. */
public class IntroCanvasTest extends Handset {

	static boolean white(Image img, int x, int y) {
		return Emulator.pixel(img, x, y) == 0xffffff;
	}

	@Test
	public void loadingLeadsToTheIntroWithMusicAndFireOr5OpensTheMenu() throws Throwable {
		start(JAD);
		// A pixel in the middle of the intro art shows that the intro is painted.
		assertEquals(0x003c78, Emulator.pixel(paint(c), 160, 120));
		assertEquals(Player.STARTED, m.musicPlayer.getState());
		press(c, FIRE);
		assertEquals("menu", c.screenState);
		// Leaving the intro for the menu stops the music.
		assertTrue(m.musicPlayer.getState() != Player.STARTED);
		c.screenState = "intro";
		press(c, '5');
		assertEquals("menu", c.screenState);
		final Image splash = Image.createImage("/splash.png");
		final IntroCanvas slowLoading = new IntroCanvas(m);
		// A fresh canvas painted while its images are still loading must stay on the loading page.
		Emulator.paintWhileImagesWait(320, 240, g -> {
			m.splashImage = splash;
			slowLoading.paint(g);
		});
		assertEquals("loading", slowLoading.screenState);
	}

	@Test
	public void menuMovesWithWrapAndSoundTogglesItsArt() throws Throwable {
		start(JAD);
		// UP from the first item wraps to item 6, and DOWN wraps back to 0.
		press(c, FIRE, UP);
		assertEquals(6, c.selectedItem);
		press(c, DOWN);
		assertEquals(0, c.selectedItem);
		press(c, '2');
		assertEquals(6, c.selectedItem);
		// From item 6, three '8's go 6, 0, 1, 2, and FIRE on item 2 turns the sound off; '5' turns
		// it on again, and each state has its own art colour.
		press(c, '8', '8', '8', FIRE);
		assertFalse(PlayScreen.soundOn);
		assertEquals(0xffaaaa, Emulator.pixel(paint(c), 160, 70));
		press(c, '5');
		assertTrue(PlayScreen.soundOn);
		assertEquals(0xaaffaa, Emulator.pixel(paint(c), 160, 70));
	}

	@Test
	public void instructionsAndAboutScrollToTheirEndsAndGoBack() throws Throwable {
		start(JAD);
		press(c, FIRE, DOWN, FIRE);
		assertEquals("instruction", c.screenState);
		// The instruction page scrolls down to -130 and the about page to -265.
		scrollsBetween(-130);
		press(c, '#');
		assertEquals("menu", c.screenState);
		press(c, DOWN, DOWN, DOWN, DOWN, FIRE);
		assertEquals("about", c.screenState);
		scrollsBetween(-265);
		press(c, SOFT_RIGHT);
		assertEquals("menu", c.screenState);
	}

	/** Holding down scrolls to bottom and stops there; holding up comes back to 0 and stops. */
	private void scrollsBetween(int bottom) throws Throwable {
		// Each key is pressed and held without a release while frames are painted.
		for (int key : new int[] { DOWN, UP }) {
			Emulator.onEventThread(() -> c.keyPressed(key));
			// 80 frames are more than either page needs to reach its end, so the offset must rest
			// at the limit.
			for (int i = 0; i < 80; i++) {
				paint(c);
			}
			assertEquals(key == DOWN ? bottom : 0, c.scrollOffset);
			Emulator.onEventThread(() -> c.keyReleased(key));
		}
	}

	@Test
	public void topScoreShowsTheSavedTableBestFirstAfterARestart() throws Throwable {
		// The "file" store keeps records after the MIDlet is destroyed.
		start(JAD, "file");
		try {
			// Deleting a store that does not exist yet throws, and that is ignored.
			RecordStore.deleteRecordStore("scores");
		} catch (Exception none) {
		}
		String[] names = { "Peru", "Chile", "Oman", "Cuba", "Iran", "Mali" };
		int[] scores = { 20, 60, 10, 50, 40, 30 };
		System.arraycopy(names, 0, ScoreTable.names, 0, 6);
		System.arraycopy(scores, 0, ScoreTable.scores, 0, 6);
		ScoreTable.saveScores(ScoreTable.names, ScoreTable.scores);
		m.destroyApp(true);
		// Blanking the static arrays means only loading from the store can bring the rows back.
		java.util.Arrays.fill(ScoreTable.names, "---");
		java.util.Arrays.fill(ScoreTable.scores, 0);
		start(JAD, "file");
		press(c, FIRE, DOWN, DOWN, DOWN, FIRE);
		assertEquals("topscore", c.screenState);
		assertTrue(white(paint(c), 100, 100));
		// The rows were saved unsorted and come back sorted by score, best first, with each name
		// kept beside its score.
		assertEquals("[Chile, Cuba, Iran, Mali, Peru, Oman]", java.util.Arrays.toString(ScoreTable.names));
		assertEquals("[60, 50, 40, 30, 20, 10]", java.util.Arrays.toString(ScoreTable.scores));
		press(c, SOFT_RIGHT);
		assertEquals("menu", c.screenState);
	}

	@Test
	public void exitAsksThenTheRightKeyGoesBackAndTheLeftQuits() throws Throwable {
		start(JAD);
		press(c, FIRE, UP, FIRE);
		assertEquals("exit", c.screenState);
		press(c, SOFT_RIGHT);
		assertEquals("menu", c.screenState);
		// The exit item is still selected, so FIRE reopens the question and the left soft key
		// quits.
		press(c, FIRE, SOFT_LEFT);
		Emulator.waitFor(() -> MIDletBridge.getCurrentMIDlet() != m);
	}

	@Test
	public void countryLettersAndNamesWrapAndFirePicks() throws Throwable {
		start(JAD);
		PlayScreen first = m.playScreen;
		press(c, FIRE, FIRE, FIRE, FIRE);
		Emulator.waitFor(() -> c.screenState.equals("setcountry") && m.display.getCurrent() == c);
		// LEFT from the first letter wraps to 'z', whose cell is 14 places of 15 pixels to the
		// right, at x 228.
		press(c, LEFT);
		Image img = paint(c);
		assertTrue("z lit", white(img, 18 + 14 * 15, 55) && !white(img, 18, 55));
		press(c, RIGHT, UP);
		img = paint(c);
		assertTrue("a lit", white(img, 18, 55) && !white(img, 18 + 14 * 15, 55));
		// UP from the letter row wraps to the last line of the list, at y 171.
		assertTrue("other lit", white(img, 160, 70 + 6 * 16 + 5) && !white(img, 160, 75));
		press(c, DOWN, DOWN, FIRE);
		assertEquals("Argentina", m.country);
		// Picking a country builds a new PlayScreen and stores it under both names.
		assertNotSame(first, m.playScreen);
		assertSame(m.playScreen, m.gameCanvas);
		assertEquals(1, m.gameCanvas.gameStarted);
		shows(m.playScreen);
	}
}
