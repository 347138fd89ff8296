import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The play canvas: sums ride on a fish, number keys type the answer, ten right answers clear the
 * level before the time runs out. The ScrollingSprite fish swim behind and pass bubbles around.
 */
final class PlayScreen extends Canvas implements Runnable {
	static boolean soundOn = true;

	static {
		FontRenderer.loadImages();
	}

	int level = 1;
	int score;
	int timeBonus;
	int levelTime = 90;
	int started;
	int ended;
	boolean gameOver;
	boolean levelCleared;
	Image backgroundImage;
	Image levelEndImage;
	Image gameOverImage;

	/** 1 while the sprites draw operands for a new question, 2 while it shows. */
	int phase;
	Image[] leftSprites = new Image[7];
	Image[] rightSprites = new Image[4];
	boolean ballLaunch, ballActive, bubbleLaunch, bubbleActive, arrowLaunch, arrowActive;
	boolean fishLaunch, fishActive, hookLaunch, hookActive;
	int handoffTicks;
	boolean ballHandedOff;

	/** The question a + b; a is -1 until taken. */
	int a, b;
	String typed = "";
	int gauge;
	int frames;

	private TangoNumber_N176_208 game;
	private ScrollingSprite[] sprites = new ScrollingSprite[9];
	private Image fishImage;
	private int fishX;
	private Thread thread;

	PlayScreen(TangoNumber_N176_208 game) {
		this.game = game;
		setFullScreenMode(true);
		try {
			backgroundImage = Image.createImage("/game/bg.png");
			levelEndImage = Image.createImage("/game/levelend.png");
			gameOverImage = Image.createImage("/game/gameover.png");
			fishImage = Image.createImage("/game/fish.png");
			for (int i = 0; i < 4; i++) {
				leftSprites[i] = Image.createImage("/game/left" + i + ".png");
				rightSprites[i] = Image.createImage("/game/right" + i + ".png");
			}
			leftSprites[6] = Image.createImage("/game/left6.png");
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
		}
		int[] kinds = { 1, 2, 4, 7, 8, 10, 11, 12, 13 };
		int[] xs = { 40, 120, 60, 150, 170, 0, 90, 30, 130 };
		int[] ys = { 40, 70, 100, 120, 40, 50, 80, 120, 110 };
		for (int i = 0; i < sprites.length; i++) {
			sprites[i] = new ScrollingSprite(game, xs[i], ys[i], kinds[i]);
		}
	}

	protected void showNotify() {
		if (game.country == null) {
			game.menu.state = "setcountry";
			game.menu.selectedIndex = 0;
			game.display.setCurrent(game.menu);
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

	/**
	 * A new level: clears the flags, gauge and frame count, gives level 1's time (the menu sets
	 * other levels' time after it) and asks anew.
	 */
	void reset() {
		gameOver = levelCleared = false;
		gauge = frames = 0;
		levelTime = 90;
		newQuestion();
	}

	/** Called once a country is picked. */
	void start() {
		started = 1;
		reset();
	}

	/** The end of a run: the name form if the score enters the table, else the compete prompt. */
	void finish() {
		ended = 1;
		level = 1;
		levelTime = 90;
		// the compete page draws its lines shifted by what a text page left in scrollOffset
		game.menu.scrollOffset = 0;
		if (score > ScoreTable.scores[4]) {
			game.display.setCurrent(new TopScoreForm(game));
		} else {
			game.menu.state = "wannacompete";
			game.menu.selectedIndex = 0;
			game.display.setCurrent(game.menu);
		}
	}

	private void newQuestion() {
		phase = 1;
		a = -1;
		typed = "";
	}

	void drawBall(Graphics g, int y, int x) {
		g.setColor(200, 230, 255);
		g.drawArc(x, y, 6, 6, 0, 360);
	}

	protected void paint(Graphics g) {
		frames++;
		int left = levelTime - frames / 20;
		if (phase == 2 && --fishX < -64) {
			newQuestion();
		}
		g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		for (int i = 0; i < sprites.length; i++) {
			sprites[i].paint(g);
		}
		// The sprites drew operands while phase is 1: a from this frame, b from the next.
		if (phase == 1) {
			if (a < 0) {
				a = ScrollingSprite.randomValue;
			} else {
				b = ScrollingSprite.randomValue;
				phase = 2;
				fishX = 112;
			}
		}
		// The arrow bubble is never cleared by its sprite, so it is not waited for.
		if (++handoffTicks > 100 && !ballActive && !bubbleActive && !fishActive && !hookActive) {
			ballLaunch = ballActive = true;
			handoffTicks = 0;
		}
		if (phase == 2) {
			g.drawImage(fishImage, fishX, 100, Graphics.TOP | Graphics.LEFT);
			g.setColor(0, 0, 0);
			g.drawString(a + "+" + b, fishX + 32, 108, Graphics.TOP | Graphics.HCENTER);
		}
		g.setColor(255, 255, 255);
		g.drawRect(60, 150, 56, 17);
		FontRenderer.drawText(g, typed, 70, 154, FontRenderer.fontImage);
		g.drawString("Time " + left, 2, 2, Graphics.TOP | Graphics.LEFT);
		g.drawString("Score " + score, 174, 2, Graphics.TOP | Graphics.RIGHT);
		g.drawRect(47, 20, 81, 7);
		g.fillRect(48, 21, gauge * 8, 6);
		if (left <= 0) {
			gameOver = true;
			game.menu.state = "gamepopup";
			game.display.setCurrent(game.menu);
		}
	}

	protected void keyPressed(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 && phase == 2) {
			typed += (char) keyCode;
			String answer = "" + (a + b);
			if (typed.length() == answer.length()) {
				if (typed.equals(answer)) {
					score += 10;
					gauge++;
				}
				newQuestion();
				if (gauge == 10) {
					levelCleared = true;
					timeBonus = levelTime - frames / 20;
					score += timeBonus;
					game.menu.state = "levelendtext";
					game.display.setCurrent(game.menu);
				}
			}
		} else if (keyCode == -6 || keyCode == -7) {
			game.menu.state = "submenu";
			game.menu.selectedIndex = 0;
			game.display.setCurrent(game.menu);
		}
	}
}
