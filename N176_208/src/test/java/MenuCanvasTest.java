/*
 * Drives the 176x208 MIDlet's menus through MidletSteps. Keys and paints run on the emulator's
 * event thread, and assertions check the menu's state and selection or the colour of a pixel after
 * painting. The score test restarts the MIDlet with a file-backed record store so the saved table
 * survives the restart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The menus of the 176x208 build, from the MIDlet's start. */
public class MenuCanvasTest extends MidletSteps {

	@Test
	public void loadingBarFillsThenTheIntroPlaysUntilFireOrFive() throws Throwable {
		m = (TangoNumber_N176_208) Emulator.start(JAD, "TangoNumber_N176_208");
		// Painting twice lets the loading bar advance before its colour is read; the splash pixel
		// is read from the same painted image.
		assertEquals("bar", 0x0000ff, paintMenu(2, 39, 185));
		assertEquals("splash", 0x005a00, Emulator.pixel(screen, 88, 104));
		// The intro follows loading on its own, so the test waits for it.
		Emulator.waitFor(() -> m.menu.state.equals("intro"));
		assertEquals("intro image", 0x003c78, paintMenu(1, 88, 60));
		assertEquals(Player.STARTED, m.introPlayer.getState());
		// FIRE leaves the intro and stops its music, which leaves the player prefetched rather
		// than closed.
		menuKeys(FIRE);
		assertEquals("menu", m.menu.state);
		assertEquals(Player.PREFETCHED, m.introPlayer.getState());
		// With sound off, painting the intro must not start the player, and key 5 also leaves it;
		// the finally block restores the flag for later tests.
		PlayScreen.soundOn = false;
		try {
			m.menu.state = "intro";
			paintMenu(1, 0, 0);
			assertEquals(Player.PREFETCHED, m.introPlayer.getState());
			menuKeys(Canvas.KEY_NUM5);
			assertEquals("menu", m.menu.state);
		} finally {
			PlayScreen.soundOn = true;
		}
		final Image splash = Image.createImage("/splash.png");
		// A second menu is painted while image loading is held back, to show it stays in its
		// loading state.
		final MenuCanvas slowLoading = new MenuCanvas(m);
		Emulator.paintWhileImagesWait(176, 208, g -> {
			m.loadingImage = splash;
			slowLoading.paint(g);
		});
		assertEquals("loading", slowLoading.state);
	}

	@Test
	public void menuMovesAndWrapsAndSoundTogglesItsArt() throws Throwable {
		toMenu();
		// From the first entry, UP wraps to the last, index 6; keys 8 and 2 step down and up with
		// the same wrap.
		menuKeys(UP);
		assertEquals(6, m.menu.selectedIndex);
		assertEquals("Exit lit", 0xe6e6e6, paintMenu(1, 88, 168));
		menuKeys(Canvas.KEY_NUM8);
		assertEquals(0, m.menu.selectedIndex);
		menuKeys(Canvas.KEY_NUM2);
		assertEquals(6, m.menu.selectedIndex);
		// Three DOWNs from 6 wrap through 0 to the sound entry at index 2, whose art colour shows
		// the setting; FIRE and key 5 both toggle PlayScreen.soundOn.
		menuKeys(DOWN, DOWN, DOWN);
		assertEquals(2, m.menu.selectedIndex);
		assertEquals("sound on", 0xaaffaa, paintMenu(1, 88, 93));
		menuKeys(FIRE);
		assertEquals("sound off", 0xffaaaa, paintMenu(1, 88, 93));
		assertEquals(false, PlayScreen.soundOn);
		menuKeys(Canvas.KEY_NUM5);
		assertEquals("sound on again", 0xaaffaa, paintMenu(1, 88, 93));
		assertEquals(true, PlayScreen.soundOn);
	}

	@Test
	public void instructionsAndAboutScrollToTheirEndsAndGoBack() throws Throwable {
		toMenu();
		menuKeys(DOWN, FIRE, DOWN);
		assertEquals("instruction", m.menu.state);
		// A hundred paints let the scroll finish: the instructions stop at -215 and About at -290,
		// and the opposite key scrolls back to 0.
		paintMenu(100, 0, 0);
		assertEquals("last line up", -215, m.menu.scrollOffset);
		menuKeys(UP);
		paintMenu(100, 0, 0);
		assertEquals(0, m.menu.scrollOffset);
		// # leaves the instructions, four DOWNs reach About, and key 8 scrolls it as DOWN does.
		menuKeys(Canvas.KEY_POUND, DOWN, DOWN, DOWN, DOWN, FIRE, Canvas.KEY_NUM8);
		assertEquals("about", m.menu.state);
		paintMenu(100, 0, 0);
		assertEquals(-290, m.menu.scrollOffset);
		menuKeys(Canvas.KEY_NUM2);
		paintMenu(100, 0, 0);
		assertEquals(0, m.menu.scrollOffset);
		menuKeys(SOFT_RIGHT);
		assertEquals("menu", m.menu.state);
	}

	@Test
	public void topScoreShowsTheSavedTableBestFirstAfterARestart() throws Throwable {
		// The record store is kept in files so the second start reads back what the first saved.
		start(JAD, "--rms", "file");
		for (int i = 0; i < 6; i++) {
			ScoreTable.names[i] = "P" + i;
			ScoreTable.scores[i] = i * 10;
		}
		Emulator.onEventThread(() -> ScoreTable.saveScores(ScoreTable.names, ScoreTable.scores));
		// Clearing the arrays before the restart makes the assertions rest on what was loaded from
		// the store.
		Arrays.fill(ScoreTable.names, "---");
		Arrays.fill(ScoreTable.scores, 0);
		Emulator.onEventThread(() -> m.destroyApp(true));
		start(JAD, "--rms", "file");
		menuKeys(FIRE, DOWN, DOWN, DOWN, FIRE);
		assertEquals("topscore", m.menu.state);
		assertEquals("first name drawn", 0xffffff, paintMenu(1, 45, 90));
		// The table returns best first; scores[4] is the fifth best, the entry PlayScreen.finish
		// compares a run against.
		assertEquals(Arrays.asList("P5", "P4", "P3", "P2", "P1", "P0"), Arrays.asList(ScoreTable.names));
		assertEquals(50, ScoreTable.scores[0]);
		assertEquals(10, ScoreTable.scores[4]);
		menuKeys(Canvas.KEY_POUND);
		assertEquals("menu", m.menu.state);
	}

	@Test
	public void exitAsksThenTheLeftSoftKeyQuitsAndTheRightGoesBack() throws Throwable {
		toMenu();
		// UP from the first entry selects Exit; after SOFT_RIGHT cancels, the selection stays on
		// Exit for the next FIRE.
		menuKeys(UP, FIRE);
		assertEquals("exit", m.menu.state);
		menuKeys(SOFT_RIGHT);
		assertEquals("menu", m.menu.state);
		menuKeys(FIRE);
		assertSame(m, MIDletBridge.getCurrentMIDlet());
		// The left soft key quits: this MIDlet is no longer current, and destroyApp has closed the
		// intro player.
		menuKeys(SOFT_LEFT);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
		assertEquals(Player.CLOSED, m.introPlayer.getState());
	}

	@Test
	public void aCountryIsPickedByLetterAndPlaceInItsList() throws Throwable {
		toMenu();
		menuKeys(FIRE, FIRE);
		// The play canvas's showNotify redirects to setcountry when no country is set, which
		// happens only after the display switches, hence the wait.
		Emulator.waitFor(() -> m.menu.state.equals("setcountry") && m.menu.isShown());
		// a wraps back to z and on to a; b's list wraps at both ends
		menuKeys(LEFT, RIGHT, RIGHT, UP, DOWN, DOWN, FIRE);
		// Once the country is picked, the play canvas is shown and started is 1.
		Emulator.waitFor(() -> m.playScreen.isShown());
		assertEquals("Bangladesh", m.country);
		assertSame(m.playScreen, m.gameCanvas);
		assertEquals(1, m.playScreen.started);
	}
}
