import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Play itself: the question a+b rides on a fish that swims from right to left. The answer is typed
 * with the number keys or the ten digit pads at the bottom; the pad in the top right corner pauses.
 * State moves inside paint, one frame each 50 ms while the canvas is shown.
 */
public final class PlayCanvas extends Canvas implements Runnable {

	/** Value ranges of a and b for levels 1 to 5. */
	private static final int[] RANGES = { 21, 31, 41, 31, 51 };
	private static final int PAD_TOP = 570;
	private static final int PAD_WIDTH = 36;

	static boolean soundOn = true;
	int level = 1;
	int score;
	int timeBonus;
	/** Seconds allowed for the level; the menu code sets it per level. */
	int timeLimit = 90;
	/** 1 once a game has started. */
	int stage;
	/** 1 once a run has ended. */
	int subStage;
	boolean lost;
	boolean won;
	Image background;
	Image headerImage;
	Image popupImage;
	Image rotateImage;

	private TangoNumber_N360_640_TS midlet;
	private Image fishImage;
	private Random random = new Random();
	private Thread thread;
	/** Frames painted this level, 20 a second. */
	int frames;
	/** Right answers this level, 0 to 10. */
	int gauge;
	/** The question is a+b; typed holds the digits typed for it so far. */
	int a;
	int b;
	String typed = "";
	private int fishX;
	private int fishY;

	PlayCanvas(TangoNumber_N360_640_TS midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		try {
			background = Image.createImage("/game/bg.png");
			headerImage = Image.createImage("/game/levelend.png");
			popupImage = Image.createImage("/game/gameover.png");
			rotateImage = Image.createImage("/game/rotate.png");
			fishImage = Image.createImage("/game/fish.png");
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
		}
	}

	/**
	 * Starts a level: also called when a country is picked, so it marks the game started. It gives
	 * level 1's time; the menu code sets other levels' time after it. The first question comes on
	 * the first frame, from the level set by then.
	 */
	void reset() {
		stage = 1;
		won = false;
		lost = false;
		gauge = 0;
		frames = 0;
		timeLimit = 90;
	}

	/**
	 * Ends the run: the name form if the score enters the table, else the compete question.
	 */
	void finish() {
		subStage = 1;
		level = 1;
		timeLimit = 90;
		// the compete page draws its lines shifted by what a text page left in scrollOffset
		midlet.canvas.scrollOffset = 0;
		if (score > ScoreTable.scores[4]) {
			midlet.display.setCurrent(new HighScoreForm(midlet));
		} else {
			midlet.canvas.screenState = "wannacompete";
			midlet.canvas.selectedIndex = 0;
			midlet.display.setCurrent(midlet.canvas);
		}
	}

	private void newQuestion() {
		int range = RANGES[level - 1];
		a = random.nextInt(range);
		b = random.nextInt(range);
		typed = "";
		fishX = 360;
		fishY = 150 + random.nextInt(250);
	}

	private int secondsLeft() {
		return timeLimit - frames / 20;
	}

	protected void showNotify() {
		if (midlet.country == null) {
			midlet.canvas.screenState = "setcountry";
			midlet.canvas.selectedIndex = 0;
			midlet.display.setCurrent(midlet.canvas);
			return;
		}
		thread = new Thread(this);
		thread.start();
	}

	protected void hideNotify() {
		thread = null;
	}

	public void run() {
		while (thread == Thread.currentThread()) {
			repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void paint(Graphics g) {
		// in landscape play pauses: the menu canvas shows its notice, then, upright, the pause menu
		if (getWidth() > getHeight()) {
			pause();
			return;
		}
		if (frames++ == 0) {
			newQuestion();
		}
		fishX -= 3;
		if (fishX < -fishImage.getWidth()) {
			newQuestion();
		}
		if (secondsLeft() <= 0 && !lost) {
			lost = true;
			showMenu("gamepopup");
		}
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(fishImage, fishX, fishY, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);
		g.drawString(a + "+" + b, fishX + fishImage.getWidth() / 2, fishY + 8, Graphics.TOP | Graphics.HCENTER);
		g.setColor(255, 255, 255);
		g.drawString("Time " + Math.max(secondsLeft(), 0), 10, 10, Graphics.TOP | Graphics.LEFT);
		g.drawString("Score " + score, 150, 10, Graphics.TOP | Graphics.LEFT);
		g.drawString(typed, 180, 480, Graphics.TOP | Graphics.HCENTER);
		for (int i = 0; i < 10; i++) {
			g.drawRect(80 + i * 20, 50, 18, 12);
			if (i < gauge) {
				g.fillRect(80 + i * 20, 50, 18, 12);
			}
		}
		for (int i = 0; i < 10; i++) {
			g.setColor(0, 0, 128);
			g.fillRect(i * PAD_WIDTH + 2, PAD_TOP, PAD_WIDTH - 4, 50);
			g.setColor(255, 255, 255);
			g.drawString("" + i, i * PAD_WIDTH + PAD_WIDTH / 2, PAD_TOP + 15, Graphics.TOP | Graphics.HCENTER);
		}
		g.setColor(0, 0, 128);
		g.fillRect(310, 0, 50, 40);
		g.setColor(255, 255, 255);
		g.drawString("II", 335, 10, Graphics.TOP | Graphics.HCENTER);
	}

	protected void keyPressed(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			digit(keyCode - KEY_NUM0);
		} else if (keyCode == -6 || keyCode == -7) {
			pause();
		}
	}

	protected void pointerPressed(int x, int y) {
		if (y >= PAD_TOP && y < PAD_TOP + 50 && x >= 0 && x < 10 * PAD_WIDTH) {
			digit(x / PAD_WIDTH);
		} else if (x >= 310 && y < 40) {
			pause();
		}
	}

	/**
	 * Adds a digit; once as many are typed as the answer has, the answer is judged and a new
	 * question comes.
	 */
	private void digit(int d) {
		typed += d;
		String answer = "" + (a + b);
		if (typed.length() < answer.length()) {
			return;
		}
		if (typed.equals(answer)) {
			score += 10;
			gauge++;
		}
		newQuestion();
		if (gauge == 10) {
			won = true;
			timeBonus = secondsLeft();
			score += timeBonus;
			showMenu("levelendtext");
		}
	}

	private void pause() {
		midlet.canvas.selectedIndex = 0;
		showMenu("submenu");
	}

	private void showMenu(String state) {
		midlet.canvas.screenState = state;
		midlet.display.setCurrent(midlet.canvas);
	}
}
