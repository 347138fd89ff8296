import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game itself, 320x240. A fish carrying "a+b" swims across; the player types the sum on the
 * number keys. Ten right answers fill the gauge and clear the level; running out of time fails
 * it. Frames run on a thread of its own while shown, 20 a second, and all state moves in paint().
 */
public class PlayScreen extends Canvas implements Runnable {
	/** Static, so it carries over to the PlayScreen built when a country is picked. */
	static boolean soundOn = true;
	int level = 1;
	int score;
	int timeBonus;
	/** Seconds allowed for the level; IntroCanvas sets it per level. */
	int levelTime = 90;
	/** 0/1 flags the menu reads for its Continue and Play Again items. */
	int gameStarted, gameFinished;
	boolean levelFailed, levelCleared;
	Image backgroundImage, levelClearedImage, gameOverImage;
	private Image fishImage;

	private TangoNumber_N320_240 midlet;
	private Thread frameThread;
	private Random random = new Random();
	/** Frames painted in this level, gauge steps filled (0..10), the question, the fish's place. */
	int frames, gauge, a, b, fishX, fishY;
	/** Digits typed so far for the current question. */
	String typed = "";

	PlayScreen(TangoNumber_N320_240 midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		try {
			backgroundImage = Image.createImage("/game/bg.png");
			levelClearedImage = Image.createImage("/game/levelend.png");
			gameOverImage = Image.createImage("/game/gameover.png");
			fishImage = Image.createImage("/game/fish.png");
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
		}
	}

	/** Called once a country is picked: the game has started and its first level begins. */
	void init() {
		gameStarted = 1;
		resetLevel();
	}

	/**
	 * Begins a level afresh with level 1's time; the menu sets other levels' time after calling
	 * this. The first question comes on the first frame, from the level set by then.
	 */
	void resetLevel() {
		levelCleared = false;
		levelFailed = false;
		gauge = 0;
		frames = 0;
		levelTime = 90;
	}

	/** End of the run: a score that enters the table goes in under the player's country. */
	void endGame() {
		gameFinished = 1;
		level = 1;
		levelTime = 90;
		if (score > ScoreTable.scores[4]) {
			ScoreTable.names[5] = midlet.country;
			ScoreTable.scores[5] = score;
			ScoreTable.saveScores(ScoreTable.names, ScoreTable.scores);
		}
		// the compete page draws its lines shifted by what a text page left in scrollOffset
		midlet.introCanvas.scrollOffset = 0;
		showMenu("wannacompete");
	}

	/** a and b come from 0..range-1; the range grows with the level (21, 31, 41, 31, 51). */
	private void newQuestion() {
		int range = level == 1 ? 21 : level == 2 ? 31 : level == 3 ? 41 : level == 4 ? 31 : 51;
		a = random.nextInt(range);
		b = random.nextInt(range);
		typed = "";
		fishX = -64;
		fishY = 40 + random.nextInt(130);
	}

	int secondsLeft() {
		return levelTime - frames / 20;
	}

	private void showMenu(String state) {
		midlet.introCanvas.screenState = state;
		midlet.introCanvas.selectedItem = 0;
		midlet.display.setCurrent(midlet.introCanvas);
	}

	protected void showNotify() {
		if (midlet.country == null) {
			showMenu("setcountry");
			return;
		}
		frameThread = new Thread(this);
		frameThread.start();
	}

	protected void hideNotify() {
		frameThread = null;
	}

	public void run() {
		while (frameThread == Thread.currentThread()) {
			repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	/** One frame: the clock and the fish move on, then everything is drawn. */
	protected void paint(Graphics g) {
		fishX += 3;
		if (frames++ == 0 || fishX > 320) {
			newQuestion();
		}
		if (secondsLeft() <= 0) {
			levelFailed = true;
			showMenu("gamepopup");
		}
		g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(fishImage, fishX, fishY, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);
		g.drawString(a + "+" + b, fishX + 32, fishY + 8, Graphics.TOP | Graphics.HCENTER);
		g.setColor(255, 255, 255);
		g.drawString("Time " + secondsLeft(), 5, 5, Graphics.TOP | Graphics.LEFT);
		g.drawString("Score " + score, 315, 5, Graphics.TOP | Graphics.RIGHT);
		g.drawString("Answer: " + typed, 160, 215, Graphics.TOP | Graphics.HCENTER);
		g.drawRect(109, 7, 101, 11);
		g.setColor(255, 200, 0);
		g.fillRect(110, 8, gauge * 10, 10);
	}

	/** Number keys type the answer; either soft key pauses. */
	protected void keyPressed(int keyCode) {
		if (keyCode == -6 || keyCode == -7) {
			showMenu("submenu");
		} else if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			typed += (char) keyCode;
			String answer = String.valueOf(a + b);
			if (typed.length() == answer.length()) {
				if (typed.equals(answer)) {
					score += 10;
					gauge++;
				}
				newQuestion();
				if (gauge == 10) {
					levelCleared = true;
					timeBonus = secondsLeft();
					score += timeBonus;
					showMenu("levelendtext");
				}
			}
		}
	}
}
