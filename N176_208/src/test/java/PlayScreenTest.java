/*
 * Plays the game through MidletSteps. Most tests reach the first question of level 1 with play(),
 * then press keys or set PlayScreen fields on the event thread and check score, gauge, phase, time
 * and menu state. Setting a, b or frames directly makes the arithmetic exact instead of depending
 * on random operands or the 50 ms paint thread. A helper presses form commands by label.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** The game on PlayScreen, from the MIDlet's start, and the rules it rests on. */
public class PlayScreenTest extends MidletSteps {

	@Test
	public void startGameByFiveShowsTheStoryThenAsksTheCountryOnce() throws Throwable {
		toMenu();
		// Key 5 steps through the story pages. The third press opens the play canvas, which sends
		// the player to setcountry because no country is set yet.
		menuKeys(Canvas.KEY_NUM5);
		assertEquals("into_page", m.menu.state);
		menuKeys(Canvas.KEY_NUM5);
		assertEquals("level_page", m.menu.state);
		menuKeys(Canvas.KEY_NUM5);
		Emulator.waitFor(() -> m.menu.state.equals("setcountry") && m.menu.isShown());
		menuKeys(FIRE);
		p = m.playScreen;
		question();
		assertEquals("Algeria", m.country);
		assertEquals(1, p.started);
		// Pausing and resuming must not ask for the country again: the next question comes
		// straight back.
		playKeys(SOFT_RIGHT);
		menuKeys(FIRE);
		question();
	}

	@Test
	public void aLevelAsksOnAFishAndScoresRightAnswers() throws Throwable {
		play();
		// The fish is drawn at y 100, so row 101 is scanned across the width for its orange.
		boolean fish = paintPlay(0, 101) == 0xff8c00;
		for (int x = 1; x < 176; x++) {
			fish |= Emulator.pixel(screen, x, 101) == 0xff8c00;
		}
		assertTrue("a fish carries the question", fish);
		answer(true);
		assertEquals(10, p.score);
		assertEquals(1, p.gauge);
		// The gauge fills 8 px per right answer from x 48, so with gauge 1, x 50 is lit and x 58
		// still shows the background.
		assertEquals("gauge step", 0xffffff, paintPlay(50, 23));
		assertEquals("gauge empty", 0x0064a0, Emulator.pixel(screen, 58, 23));
		question();
		// A wrong answer of the right length is judged and cleared with no points and no gauge
		// step.
		answer(false);
		assertEquals(10, p.score);
		assertEquals(1, p.gauge);
		assertEquals("", p.typed);
	}

	@Test
	public void tenRightAnswersEndTheLevelAndLevelFiveEndsTheRun() throws Throwable {
		play();
		// Only levels 1 and 5 are played. After level 1 the menu moves to level 2 with 120
		// seconds; clearing level 5 ends the run, which resets level and time.
		for (int level = 1; level <= 5; level += 4) {
			p.level = level;
			for (int i = 0; i < 10; i++) {
				question();
				answer(true);
			}
			assertEquals("levelendtext", m.menu.state);
			assertTrue(p.levelCleared && p.timeBonus > 0);
			assertEquals("banner", 0xe6be00, paintMenu(1, 10, 12));
			menuKeys(FIRE);
			assertEquals("scores art", 0x0078c8, paintMenu(1, 88, 35));
			menuKeys(FIRE);
			assertFalse(p.levelCleared);
			if (level == 1) {
				assertEquals("level_page", m.menu.state);
				assertEquals(2, p.level);
				assertEquals(120, p.levelTime);
				menuKeys(FIRE);
			}
		}
		assertEquals(1, p.ended);
		assertEquals(1, p.level);
		assertEquals(90, p.levelTime);
	}

	@Test
	public void timeOutShowsGameOverThenEndsTheRun() throws Throwable {
		play();
		// With no time left, the next paint opens the game-over popup; FIRE then ends the run, and
		// this score leads to the compete prompt.
		Emulator.onEventThread(() -> p.levelTime = 0);
		Emulator.waitFor(() -> m.menu.state.equals("gamepopup") && m.menu.isShown());
		assertTrue(p.gameOver);
		assertEquals("game over art", 0xa00000, paintMenu(1, 50, 25));
		menuKeys(FIRE);
		assertEquals(1, p.ended);
		assertEquals("wannacompete", m.menu.state);
	}

	@Test
	public void aSoftKeyPausesAndTheSubmenuLeads() throws Throwable {
		play();
		// Either soft key opens the submenu, and FIRE on its first entry resumes the game.
		playKeys(SOFT_RIGHT);
		assertEquals("submenu", m.menu.state);
		menuKeys(FIRE);
		question();
		// Values set before New Game show that it resets level, score and time.
		p.score = 30;
		p.level = 3;
		p.levelTime = 200;
		playKeys(SOFT_LEFT);
		menuKeys(DOWN, FIRE);
		assertEquals("level_page", m.menu.state);
		assertEquals(1, p.level);
		assertEquals(0, p.score);
		assertEquals("New Game's time", 90, p.levelTime);
		menuKeys(FIRE);
		question();
		playKeys(SOFT_LEFT);
		menuKeys(DOWN, DOWN, FIRE);
		assertEquals("menu", m.menu.state);
		m.menu.state = "submenu";
		menuKeys(UP, FIRE);
		assertEquals("exit", m.menu.state);
	}

	@Test
	public void aRunThatEntersTheTableAsksANameThenPlayAgainStartsOver() throws Throwable {
		// An empty table lets a 10-point run enter it; the first pass saves ANN and the second
		// cancels the form.
		Arrays.fill(ScoreTable.names, "---");
		Arrays.fill(ScoreTable.scores, 0);
		play();
		for (String name : new String[] { "ANN", null }) {
			answer(true);
			Emulator.onEventThread(() -> p.levelTime = 0);
			Emulator.waitFor(() -> m.menu.state.equals("gamepopup") && m.menu.isShown());
			menuKeys(FIRE);
			Emulator.waitFor(() -> m.display.getCurrent() instanceof TopScoreForm);
			TopScoreForm form = (TopScoreForm) m.display.getCurrent();
			if (name != null) {
				// OK before a name is typed shows an Alert; the name is then set and OK saves it.
				command(form, "OK");
				Emulator.waitFor(() -> m.display.getCurrent() instanceof Alert);
				((TextField) form.get(0)).setString(name);
			}
			command(form, name != null ? "OK" : "Cancel");
			Emulator.waitFor(() -> m.menu.isShown());
			assertEquals("wannacompete", m.menu.state);
			// SOFT_RIGHT declines to compete and shows Play Again. FIRE resets score and level,
			// and the next FIRE starts the level.
			menuKeys(SOFT_RIGHT);
			assertEquals("Play Again art", 0xaac8ff, paintMenu(1, 88, 64));
			menuKeys(FIRE);
			assertEquals(0, p.score);
			assertEquals(1, p.level);
			menuKeys(FIRE);
			question();
		}
		// Only the named first run was saved, so the cancelled second 10-point run is missing from
		// the table.
		assertEquals("ANN", ScoreTable.names[0]);
		assertEquals(10, ScoreTable.scores[0]);
		assertEquals(0, ScoreTable.scores[1]);
	}

	/** Presses the form's command with that label, as the soft key under it would. */
	void command(Displayable form, String label) throws Throwable {
		// Command lists are not public in MIDP, so they are read from Displayable by reflection;
		// the matching command goes to the form's commandAction on the event thread.
		java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		for (Object c : (java.util.Vector<?>) commands.invoke(form)) {
			if (((Command) c).getLabel().equals(label)) {
				Emulator.onEventThread(() -> ((TopScoreForm) form).commandAction((Command) c, form));
			}
		}
	}

	@Test
	public void anAnswerIsJudgedWhenItHasAsManyDigitsAsTheSum() throws Throwable {
		play();
		Emulator.onEventThread(() -> {
			// 20 + 5 is 25, two digits, so the first digit is only stored and drawn red inside the
			// answer box.
			p.a = 20;
			p.b = 5;
			p.keyPressed('2');
			assertEquals("2", p.typed);
		});
		assertEquals("typed digit on its row", 0xff0000, paintPlay(72, 158));
		Emulator.onEventThread(() -> {
			p.keyPressed('5');
			assertEquals(10, p.score);
			assertEquals(1, p.phase);
			p.phase = 2;
			// 60 + 45 is 105, so two digits are not yet judged; the third judges 104 as wrong and
			// clears it. 3 + 4 is judged on its single digit.
			p.a = 60;
			p.b = 45;
			p.keyPressed('1');
			p.keyPressed('0');
			assertEquals(10, p.score);
			p.keyPressed('4');
			assertEquals("", p.typed);
			assertEquals(10, p.score);
			p.phase = 2;
			p.a = 3;
			p.b = 4;
			p.keyPressed('7');
			assertEquals(20, p.score);
		});
	}

	@Test
	public void digitsTypedForAFishThatLeavesAreCleared() throws Throwable {
		play();
		Emulator.onEventThread(() -> {
			// 5 + 14 needs two digits. The one typed is dropped when the fish, moving one pixel
			// per paint from x 112, passes x -64 and a new question starts.
			p.a = 5;
			p.b = 14;
			p.keyPressed('1');
			Graphics g = Image.createImage(176, 208).getGraphics();
			while (p.phase == 2) {
				p.paint(g);
			}
			assertEquals("", p.typed);
		});
	}

	@Test
	public void theTenthRightAnswerFillsTheGaugeAndAddsTheSecondsLeft() throws Throwable {
		play();
		Emulator.onEventThread(() -> {
			// 600 frames are 30 of the 90 seconds, so two right answers fill the gauge from 8 to
			// 10 and add a bonus of 60: 20 + 60 = 80 points.
			p.gauge = 8;
			p.frames = 600;
			for (int i = 0; i < 2; i++) {
				assertFalse(p.levelCleared);
				p.phase = 2;
				p.a = 1;
				p.b = 2;
				p.keyPressed('3');
			}
			assertTrue(p.levelCleared);
			assertEquals(60, p.timeBonus);
			assertEquals(80, p.score);
			assertEquals("levelendtext", m.menu.state);
		});
	}

	@Test
	public void timeRunsOutAfterLevelTimeSecondsOfTwentyFrames() throws Throwable {
		play();
		Emulator.onEventThread(() -> {
			// The first paint raises frames to 1799, leaving 90 - 89 = 1 second; the second makes
			// 1800 and 0 seconds, which ends the game.
			p.frames = 20 * 90 - 2;
			p.paint(Image.createImage(176, 208).getGraphics());
			assertFalse(p.gameOver);
			p.paint(Image.createImage(176, 208).getGraphics());
			assertTrue(p.gameOver);
		});
		assertEquals("gamepopup", m.menu.state);
	}

	@Test
	public void operandsComeFromTheSpritesInTheLevelsRange() throws Throwable {
		play();
		Emulator.onEventThread(() -> {
			Graphics g = Image.createImage(176, 208).getGraphics();
			// Each question takes two paints, a then b. Over 100 questions, level 1 reaches
			// exactly 20 and level 5 a maximum from 41 to 50.
			for (int level = 1; level <= 5; level += 4) {
				p.level = level;
				int max = 0;
				for (int i = 0; i < 100; i++) {
					p.phase = 1;
					p.a = -1;
					p.paint(g);
					assertEquals(ScrollingSprite.randomValue, p.a);
					p.paint(g);
					assertEquals(ScrollingSprite.randomValue, p.b);
					assertEquals(2, p.phase);
					max = Math.max(max, Math.max(p.a, p.b));
				}
				assertTrue("level " + level + " max " + max, level == 1 ? max == 20 : max > 40 && max <= 50);
			}
		});
	}
}
