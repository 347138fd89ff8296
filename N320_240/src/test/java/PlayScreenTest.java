/*
 * Tests the game screen of the 320x240 build and its round trips through the menu pages:
 * answering, clearing five levels, running out of time, pausing, and ending a run. play() brings
 * each test to the first level being played. Most checks run on the event thread and call
 * keyPressed() and paint() directly, because paint() is where the clock, the fish and the
 * questions move. Setting frames, gauge or score by hand jumps to an edge case; the time
 * arithmetic follows secondsLeft() = levelTime - frames / 20.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The game, from the MIDlet's start, then the rules it rests on. */
public class PlayScreenTest extends Handset {

	@Test
	public void startGameLeadsThroughTheStoryAndLevelPagesToTheCountryThenPlay() throws Throwable {
		start(JAD);
		// '5' acts as FIRE on Start Game, and the game counts as started even before a country is
		// picked.
		press(c, FIRE, '5');
		assertEquals("into_page", c.screenState);
		assertEquals(1, m.gameCanvas.gameStarted);
		press(c, FIRE);
		assertEquals("level_page", c.screenState);
		press(c, '5');
		Emulator.waitFor(() -> c.screenState.equals("setcountry") && m.display.getCurrent() == c);
		press(c, FIRE);
		shows(m.playScreen);
		assertSame(m.playScreen, m.gameCanvas);
		assertEquals("Algeria", m.country);
		assertEquals(1, m.gameCanvas.gameStarted);
		// A growing frame count shows that the frame thread is painting.
		Emulator.waitFor(() -> m.playScreen.frames > 5);
	}

	@Test
	public void aRightAnswerScoresAndFillsTheGaugeAWrongOneClearsTheDigits() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		Emulator.onEventThread(() -> {
			// The first question is answered right, which gives a score of 10 and a gauge of 1.
			answer(p);
			p.a = 12;
			p.b = 30;
			// The sum 42 has two digits, so a single '9' is only held.
			p.keyPressed('9');
			assertEquals("9", p.typed);
			// "99" has as many digits as "42" and is judged wrong, so score and gauge stay and a
			// new question clears the digits.
			p.keyPressed('9');
			assertEquals(10, p.score);
			assertEquals(1, p.gauge);
			assertEquals("", p.typed);
			Image img = Image.createImage(320, 240);
			p.fishX = 100;
			p.paint(img.getGraphics());
			// paint() moves the fish 3 pixels first, so it is drawn from x 103.
			assertEquals("fish", 0xff8c00, Emulator.pixel(img, 105, p.fishY + 2));
			// A gauge of 1 fills 10 pixels from x 110, so x 115 is filled and x 125 is still
			// empty.
			assertEquals("gauge step", 0xffc800, Emulator.pixel(img, 115, 12));
			assertEquals("empty gauge", 0x0064a0, Emulator.pixel(img, 125, 12));
		});
	}

	@Test
	public void fiveLevelsOfTenRightAnswersEachEndTheRun() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		// The time the menu sets for each level.
		int[] times = { 90, 120, 200, 90, 90 };
		for (int level = 1; level <= 5; level++) {
			assertEquals(level, p.level);
			assertEquals(times[level - 1], p.levelTime);
			Emulator.onEventThread(() -> {
				for (int i = 0; i < 10; i++) {
					answer(p);
				}
			});
			assertTrue(p.levelCleared);
			assertEquals("levelendtext", c.screenState);
			shows(c);
			// The level-end page takes either '5' or FIRE.
			press(c, level == 1 ? '5' : FIRE);
			assertEquals("gamepopup", c.screenState);
			assertEquals(0x0078c8, Emulator.pixel(paint(c), 160, 35));
			press(c, FIRE);
			// Levels 1 to 4 go on to the next level's page; after level 5 the run ends.
			if (level < 5) {
				assertEquals("level_page", c.screenState);
				assertFalse(p.levelCleared);
				press(c, FIRE);
				shows(p);
			}
		}
		assertEquals("wannacompete", c.screenState);
		assertEquals(1, p.gameFinished);
		assertEquals(1, p.level);
	}

	@Test
	public void keyFiveOnThePopupAfterLevelFiveEndsTheRun() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		Emulator.onEventThread(() -> {
			// Jumps straight to the popup after a cleared level 5.
			p.level = 5;
			p.levelCleared = true;
			c.screenState = "gamepopup";
		});
		press(c, '5');
		assertEquals("wannacompete", c.screenState);
		assertEquals(1, p.gameFinished);
		assertEquals(1, p.level);
	}

	@Test
	public void runningOutOfTimeShowsGameOverThenEndsTheRun() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		// At 1800 frames the next frame leaves 90 - 1801/20 = 0 seconds, so the level fails.
		Emulator.onEventThread(() -> p.frames = 90 * 20);
		Emulator.waitFor(() -> p.levelFailed && m.display.getCurrent() == c);
		assertEquals("gamepopup", c.screenState);
		assertEquals(0xa00000, Emulator.pixel(paint(c), 160, 35));
		press(c, FIRE);
		assertEquals("wannacompete", c.screenState);
		assertEquals(1, p.gameFinished);
	}

	@Test
	public void aSoftKeyPausesAndTheSubmenuContinuesRestartsOrLeaves() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		// Either soft key pauses, and the pause menu opens on its first item.
		press(p, SOFT_LEFT);
		assertEquals("submenu", c.screenState);
		shows(c);
		press(c, FIRE);
		shows(p);
		Emulator.onEventThread(() -> {
			p.level = 3;
			p.score = 50;
		});
		press(p, SOFT_RIGHT);
		shows(c);
		// The second pause item starts a new game from level 1 with a score of 0.
		press(c, DOWN, FIRE);
		assertEquals("into_page", c.screenState);
		assertEquals(1, p.level);
		assertEquals(0, p.score);
		press(c, FIRE, FIRE);
		shows(p);
		press(p, SOFT_LEFT);
		shows(c);
		// The third pause item leads to the main menu, whose first item then resumes play.
		press(c, DOWN, DOWN, FIRE);
		assertEquals("menu", c.screenState);
		press(c, FIRE);
		shows(p);
		press(p, SOFT_LEFT);
		shows(c);
		// UP from the first pause item wraps to the exit item.
		press(c, UP, FIRE);
		assertEquals("exit", c.screenState);
	}

	@Test
	public void newGameFromThePauseMenuGivesLevelOneItsTimeAndItsRangeFromTheFirstQuestion() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		Emulator.onEventThread(() -> {
			// The new game is repeated 100 times so that a question drawn from a wider range would
			// show up.
			int max = 0;
			for (int i = 0; i < 100; i++) {
				p.level = 3;
				p.levelTime = 200;
				c.screenState = "submenu";
				c.selectedItem = 1;
				// The time must be back to 90 right after the key, before any frame.
				c.keyPressed(FIRE);
				assertEquals(90, p.levelTime);
				// The first frame draws the question, so level 1's range 0..20 must already be in
				// force.
				p.paint(Image.createImage(320, 240).getGraphics());
				max = Math.max(max, Math.max(p.a, p.b));
			}
			assertEquals(1, p.level);
			assertTrue("largest operand " + max, max <= 20);
		});
	}

	@Test
	public void theEndOfARunSavesAScoreThatEntersTheTableAndPlayAgainStartsOver() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		// The table becomes 50, 40, 30, 20, 10, 0.
		for (int i = 0; i < 6; i++) {
			ScoreTable.names[i] = "Chad";
			ScoreTable.scores[i] = 50 - i * 10;
		}
		// 5 does not beat the fifth score of 10 and is dropped; 15 does and replaces the 0 in the
		// last slot.
		for (int score : new int[] { 5, 15 }) {
			Emulator.onEventThread(() -> {
				p.score = score;
				// A scroll left over from a text page must be cleared by endGame.
				c.scrollOffset = -130;
				p.endGame();
			});
			assertEquals("wannacompete", c.screenState);
			assertEquals(0, c.selectedItem);
			assertEquals("its lines show", 0, c.scrollOffset);
		}
		// The saved table comes out sorted, with 15 in fifth place under the picked country.
		assertEquals("[50, 40, 30, 20, 15, 10]", java.util.Arrays.toString(ScoreTable.scores));
		assertEquals("Algeria", ScoreTable.names[4]);
		shows(c);
		press(c, SOFT_RIGHT);
		assertEquals("menu", c.screenState);
		assertEquals(0xaac8ff, Emulator.pixel(paint(c), 160, 22));
		press(c, FIRE);
		assertEquals("into_page", c.screenState);
		assertEquals(0, p.score);
		assertEquals(0, p.gameFinished);
		assertEquals(1, p.level);
	}

	@Test
	public void anAnswerIsJudgedOnceItHasAsManyDigitsAsTheSum() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		Emulator.onEventThread(() -> {
			// The sums 7, 42 and 100 have one, two and three digits.
			int[][] cases = { { 3, 4 }, { 12, 30 }, { 50, 50 } };
			for (int[] sum : cases) {
				p.a = sum[0];
				p.b = sum[1];
				String right = String.valueOf(sum[0] + sum[1]);
				// Every digit but the last is typed, so the typed text holds that prefix and
				// nothing is judged yet; for 7 it stays empty.
				for (int i = 0; i < right.length() - 1; i++) {
					p.keyPressed(right.charAt(i));
				}
				assertEquals(right.substring(0, right.length() - 1), p.typed);
				p.keyPressed(right.charAt(right.length() - 1));
				assertEquals("", p.typed);
			}
			assertEquals(30, p.score);
		});
	}

	@Test
	public void theTenthRightAnswerAddsTheSecondsLeftAsTimeBonus() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		Emulator.onEventThread(() -> {
			// At a gauge of 9 the next right answer clears the level.
			p.score = 90;
			p.gauge = 9;
			// 1060 frames is 53 seconds, which leaves 90 - 53 = 37 seconds as the bonus.
			p.frames = (90 - 37) * 20;
			answer(p);
			assertTrue(p.levelCleared);
			assertEquals(37, p.timeBonus);
			assertEquals(90 + 10 + 37, p.score);
		});
	}

	@Test
	public void theLevelIsLostOnTheFrameThatUsesTheLastSecond() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		Emulator.onEventThread(() -> {
			// paint() counts the frame before it checks the clock: 1799/20 = 89 leaves 1 second,
			// then 1800/20 = 90 leaves 0.
			p.frames = 90 * 20 - 2;
			p.paint(Image.createImage(320, 240).getGraphics());
			assertFalse(p.levelFailed);
			p.paint(Image.createImage(320, 240).getGraphics());
			assertTrue(p.levelFailed);
		});
	}

	@Test
	public void eachLevelDrawsItsOperandsFromItsRange() throws Throwable {
		start(JAD);
		final PlayScreen p = play();
		Emulator.onEventThread(() -> {
			Image img = Image.createImage(320, 240);
			int[] ranges = { 21, 31, 41, 31, 51 };
			for (int level = 1; level <= 5; level++) {
				p.level = level;
				int max = 0;
				// resetLevel() sets frames to 0, so every paint draws a fresh question for the
				// level; 2000 draws make it all but certain that range - 1 comes up.
				for (int i = 0; i < 2000; i++) {
					p.resetLevel();
					p.paint(img.getGraphics());
					max = Math.max(max, Math.max(p.a, p.b));
					assertTrue(Math.min(p.a, p.b) >= 0);
				}
				assertEquals(ranges[level - 1] - 1, max);
			}
		});
	}
}
