/*
 * Checks the rules of PlayCanvas by calling its key and pointer handlers and paint directly on the
 * event thread, after setting fields such as a, b, frames, gauge and score to chosen values. The
 * MIDlet starts once. Before each test a country is picked, which puts a new PlayCanvas in
 * gameCanvas, and the wait for its first frame makes sure the first question exists before p is
 * taken. setScores fills the score table so that finish either opens the name form, when the run
 * beats the fifth score, or goes straight to the compete question.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** A run of the game, by keys and by touch, and the rules it rests on. */
public class PlayTest extends Driver {
	static PlayCanvas p;

	@BeforeClass
	public static void startUp() throws Throwable {
		start(JAD, "--resizableDevice", "360", "640");
	}

	/** Each test plays on the new PlayCanvas a picked country brings. */
	@Before
	public void pickCountry() throws Throwable {
		show("setcountry", 0);
		key(FIRE);
		waitFor(() -> m.gameCanvas.isShown() && m.gameCanvas.frames > 0);
		p = m.gameCanvas;
	}

	/** Answers n questions right (by keys, or by pads), each read and typed in one step. */
	static void answer(final int n, final boolean pads) throws Throwable {
		run(() -> {
			for (int i = 0; i < n; i++) {
				// The sum is read afresh for each question, since each judged answer brings a new
				// one; reading and typing in one event thread step keeps a repaint from swapping
				// the question between them.
				for (char c : ("" + (p.a + p.b)).toCharArray()) {
					typeDigit(c - '0', pads);
				}
			}
		});
	}

	static void typeDigit(int d, boolean pads) {
		if (pads) {
			// The pad for d spans x from d*36 to d*36+36, in the row from y 570 to 620, so d*36+18
			// at y 600 hits its middle; for 9 that is 342.
			p.pointerPressed(d * 36 + 18, 600);
		} else {
			p.keyPressed(Canvas.KEY_NUM0 + d);
		}
	}

	static void setScores(int... scores) {
		System.arraycopy(scores, 0, ScoreTable.scores, 0, 6);
	}

	@Test
	public void startGameLeadsThroughTheStoryOrLevelPageToTheCountryChoice() throws Throwable {
		run(() -> {
			m.country = null;
			p.stage = 0;
		});
		show("menu", 0);
		key(FIRE, FIRE);
		assertEquals("level_page", state());
		key(FIRE);
		// With no country set, PlayCanvas.showNotify sends the display on to the setcountry page.
		waitFor(() -> state().equals("setcountry") && m.canvas.isShown());
		run(() -> p.stage = 0);
		show("menu", 0);
		key(Canvas.KEY_NUM5);
		assertEquals("level_page", state());
		key(Canvas.KEY_NUM5);
		waitFor(() -> state().equals("setcountry") && m.canvas.isShown());
		key(FIRE);
		waitFor(() -> m.gameCanvas.isShown());
		assertNotSame(p, m.gameCanvas);
		assertSame(m.countryCanvas, m.gameCanvas);
		assertEquals(1, m.gameCanvas.stage);
	}

	@Test
	public void rightAnswersScoreAndFillTheGaugeWrongOnesClearTheDigits() throws Throwable {
		answer(1, false);
		answer(1, true);
		assertEquals(20, p.score);
		assertEquals(2, p.gauge);
		run(() -> {
			p.a = 12;
			p.b = 30;
			typeDigit(4, true);
			assertEquals("4", p.typed);
			// 12+30 is 42, so the second digit makes "43" as long as the answer; it is judged
			// wrong, the digits clear and the score stays 20.
			typeDigit(3, false);
		});
		assertEquals("", p.typed);
		assertEquals(20, p.score);
		final Image img = Image.createImage(360, 640);
		run(() -> p.paint(img.getGraphics()));
		// Gauge boxes start at x 80 and step by 20: x 105 lies in the second box, which gauge 2
		// fills, and x 125 lies in the third, left open; (5, 600) lies inside the first digit pad.
		assertEquals(0xffffff, Emulator.pixel(img, 105, 56));
		assertEquals(0x0064a0, Emulator.pixel(img, 125, 56));
		assertEquals(0x000080, Emulator.pixel(img, 5, 600));
	}

	@Test
	public void tenRightAnswersEndTheLevelAndTheNextStartsWithItsTime() throws Throwable {
		// A fifth score of 9999 keeps these runs out of the table, so each run ends at the compete
		// question.
		setScores(9999, 9999, 9999, 9999, 9999, 0);
		// The time limits expected for levels 2 to 5; entry 0 is not read. Odd levels answer by
		// keys, even levels by pads.
		int[] times = { 0, 120, 200, 90, 90 };
		for (int level = 1; level <= 5; level++) {
			int before = p.score;
			answer(10, level % 2 == 0);
			assertTrue(p.won);
			assertEquals(before + 100 + p.timeBonus, p.score);
			assertEquals("levelendtext", state());
			key(FIRE);
			assertEquals("gamepopup", state());
			paint(1);
			key(FIRE);
			if (level < 5) {
				assertEquals("level_page", state());
				assertEquals(level + 1, p.level);
				assertEquals(times[level], p.timeLimit);
				assertFalse(p.won);
				key(FIRE);
				waitFor(() -> p.isShown());
			}
		}
		assertEquals(1, p.subStage);
		assertEquals(1, p.level);
		assertEquals("wannacompete", state());
	}

	@Test
	public void timeRunsOutOnTheLastFrameThenTheRunEnds() throws Throwable {
		setScores(9999, 9999, 9999, 9999, 9999, 0);
		final Image img = Image.createImage(360, 640);
		run(() -> {
			// 90*20-2 is 1798 frames, and paint counts a frame before it checks. The first call
			// reaches 1799, and 90 - 1799/20 leaves 1 second; the second reaches 1800 and leaves
			// 0, which loses.
			p.frames = 90 * 20 - 2;
			p.paint(img.getGraphics());
			assertFalse(p.lost);
			p.paint(img.getGraphics());
		});
		assertTrue(p.lost);
		waitFor(() -> state().equals("gamepopup") && m.canvas.isShown());
		key(FIRE);
		assertEquals(1, p.subStage);
		assertEquals("wannacompete", state());
	}

	@Test
	public void softKeysAndThePausePadPauseAndTheSubmenuActs() throws Throwable {
		run(() -> p.keyPressed(-7));
		waitFor(() -> m.canvas.isShown() && state().equals("submenu"));
		key(FIRE);
		waitFor(() -> p.isShown());
		run(() -> p.pointerPressed(335, 20));
		waitFor(() -> m.canvas.isShown() && state().equals("submenu"));
		touch(180, 180);
		waitFor(() -> p.isShown());
		run(() -> {
			p.score = 30;
			p.level = 3;
			p.keyPressed(-6);
		});
		key(DOWN, FIRE);
		assertEquals("into_page", state());
		assertEquals(0, p.score);
		assertEquals(1, p.level);
		show("submenu", 0);
		touch(180, 300);
		assertEquals("menu", state());
		show("submenu", 0);
		touch(180, 350);
		assertEquals("exit", state());
	}

	@Test
	public void newGameFromThePauseMenuGivesLevelOneItsTimeAndItsRangeFromTheFirstQuestion() throws Throwable {
		int max = 0;
		// If level 3's range of 41 were used, all 200 operands would have to land at or below 20
		// to pass, a chance of about (21/41)^200.
		for (int i = 0; i < 100; i++) {
			run(() -> {
				p.level = 3;
				p.timeLimit = 200;
			});
			show("submenu", 1);
			key(FIRE);
			assertEquals(90, p.timeLimit);
			run(() -> p.paint(Image.createImage(360, 640).getGraphics()));
			max = Math.max(max, Math.max(p.a, p.b));
		}
		assertEquals(1, p.level);
		assertTrue("largest operand " + max, max <= 20);
	}

	@Test
	public void keyFiveOnThePopupAfterLevelFiveEndsTheRun() throws Throwable {
		setScores(9999, 9999, 9999, 9999, 9999, 0);
		run(() -> {
			p.level = 5;
			p.won = true;
		});
		show("gamepopup", 0);
		key(Canvas.KEY_NUM5);
		assertEquals("wannacompete", state());
		assertEquals(1, p.subStage);
		assertEquals(1, p.level);
	}

	@Test
	public void aTableScoreAsksForANameThenCompeteIsOfferedAndPlayAgainStartsOver() throws Throwable {
		setScores(50, 40, 30, 20, 10, 0);
		run(() -> {
			p.score = 60;
			// 60 beats the fifth score, 10, so finish opens the name form.
			p.finish();
		});
		waitFor(() -> m.display.getCurrent() instanceof HighScoreForm);
		final HighScoreForm form = (HighScoreForm) m.display.getCurrent();
		final Command ok = command(form, "okCommand");
		run(() -> form.commandAction(ok, form));
		// The first OK, with no name set by the test, shows an Alert, and then the form comes
		// back.
		waitFor(() -> m.display.getCurrent() instanceof Alert);
		waitFor(() -> m.display.getCurrent() == form);
		run(() -> {
			((TextField) form.get(0)).setString("Ann");
			form.commandAction(ok, form);
		});
		assertEquals("Ann", ScoreTable.names[0]);
		assertEquals(60, ScoreTable.scores[0]);
		assertEquals("wannacompete", state());
		run(() -> {
			p.score = 70;
			p.finish();
		});
		waitFor(() -> m.display.getCurrent() instanceof HighScoreForm && m.display.getCurrent() != form);
		final HighScoreForm second = (HighScoreForm) m.display.getCurrent();
		final Command cancel = command(second, "cancelCommand");
		run(() -> second.commandAction(cancel, second));
		assertEquals(60, ScoreTable.scores[0]);
		assertEquals("wannacompete", state());
		run(() -> {
			p.score = 5;
			// After 60 is stored the table reads 60, 50, 40, 30, 20, so 5 does not beat 20 and the
			// compete question comes without a form.
			p.finish();
		});
		waitFor(() -> m.canvas.isShown());
		assertEquals("wannacompete", state());
		show("menu", 0);
		assertEquals(0xaac8ff, Emulator.pixel(paint(1), 180, 180));
		key(FIRE);
		assertEquals("into_page", state());
		assertEquals(0, p.score);
		assertEquals(0, p.subStage);
	}

	static Command command(HighScoreForm form, String name) throws Exception {
		Field f = HighScoreForm.class.getDeclaredField(name);
		f.setAccessible(true);
		return (Command) f.get(form);
	}

	@Test
	public void anAnswerIsJudgedWhenItHasAsManyDigitsAsTheSumEvenOnThePads() throws Throwable {
		run(() -> {
			// Sums 7, 70 and 100 need one, two and three digits; before each digit, typed must
			// hold only the digits before it, and keys and pads alternate.
			int[][] sums = { { 3, 4 }, { 30, 40 }, { 50, 50 } };
			for (int[] sum : sums) {
				p.a = sum[0];
				p.b = sum[1];
				String s = "" + (sum[0] + sum[1]);
				for (int i = 0; i < s.length(); i++) {
					assertEquals(s.substring(0, i), p.typed);
					typeDigit(s.charAt(i) - '0', i % 2 == 1);
				}
			}
			p.a = 50;
			// x 359 falls on pad 359/36 = 9; with a = 50 the sum has at least two digits, so one
			// digit is not judged and stays typed.
			p.pointerPressed(359, 600);
			assertEquals("9", p.typed);
		});
		assertEquals(30, p.score);
	}

	@Test
	public void theTimeBonusIsTheSecondsLeftWhenTheTenthAnswerFillsTheGauge() throws Throwable {
		run(() -> {
			// 40*20+19 is 819 frames; 819/20 drops the 19 to give 40, so 90 - 40 leaves 50
			// seconds. The right answer 2 fills the gauge, and the score becomes 90 + 10 + 50 =
			// 150.
			p.frames = 40 * 20 + 19;
			p.gauge = 9;
			p.score = 90;
			p.a = 1;
			p.b = 1;
			p.keyPressed(Canvas.KEY_NUM2);
		});
		assertTrue(p.won);
		assertEquals(50, p.timeBonus);
		assertEquals(150, p.score);
	}
}
