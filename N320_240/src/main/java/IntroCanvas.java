/*
 * Runs the game's front-end on one 320×240 Canvas. While run() loads the menu art on a worker
 * thread, it shows a loading bar. It then shows the intro, main menu, pause submenu, text pages,
 * level pages, result popup, exit prompt and country picker. The string screenState picks both
 * what paint() draws and what keyPressed() does. keyPressed() moves between states and either
 * writes game fields on midlet.gameCanvas (gameStarted, gameFinished, level, score, levelTime,
 * soundOn) or switches the display to another screen. Scrolling is split across three methods: key
 * presses set scrollDirection, paint() moves scrollOffset 5 px per painted frame, and
 * keyReleased() clears the direction.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runnable only so that paint() can hand this object to a new Thread that does the image loading.
 */
public final class IntroCanvas extends Canvas implements Runnable {
	/**
	 * Owning MIDlet. It gives access to the splash and intro images, the music player, the Display
	 * and the shared gameCanvas whose fields the menus read and write.
	 */
	private TangoNumber_N320_240 midlet;
	/**
	 * Fixed to 320×240 in the constructor rather than read from the canvas; every hard-coded
	 * offset in paint() assumes that size.
	 */
	private int screenWidth, screenHeight;
	/**
	 * Current screen, always compared with equals(). This class never assigns submenu,
	 * levelendtext, setcountry or wannacompete itself, so those states can only be entered through
	 * this package-visible field.
	 */
	String screenState = "loading";
	/**
	 * Highlighted row, shared by the main menu (0 to 6, wrapping) and the submenu (0 to 3,
	 * wrapping). The submenu's Menu entry resets it to 0 before returning to the main menu.
	 */
	int selectedItem = 0;
	/**
	 * Width in pixels of the filled part of the loading bar, from 0 to 100 in steps of 5. A value
	 * of 0 also marks the very first loading frame.
	 */
	private int loadProgress = 0;
	/** Set by run() once it is done; the loading bar waits at 95 until then. */
	private volatile boolean imagesLoaded;
	/**
	 * Vertical shift added to each text line on the scrolling pages. It moves in steps of 5
	 * between 0 and a negative limit set by the page length, and is reset to 0 when the menu opens
	 * instructions, global score or about.
	 */
	int scrollOffset;
	/**
	 * 0 means not scrolling, 1 means scroll up (offset grows toward 0), 2 means scroll down
	 * (offset shrinks). Only paint() reads it.
	 */
	private int scrollDirection = 0;
	/**
	 * Incremented once per paint() call. The blinking prompt hides on every tenth frame and the
	 * scroll arrows on every eighth.
	 */
	private int frameCounter = 0;

	/**
	 * Scroll hint arrows, drawn only while the page can still move in their direction.
	 */
	private Image arrowUpImage;
	private Image arrowDownImage;
	/**
	 * Shared backdrop of the menu, submenu, exit prompt and text pages.
	 */
	private Image menuBackground;
	/**
	 * Title art for level_page, one image per level 1 to 5.
	 */
	private Image level1Image;
	private Image level2Image;
	private Image level3Image;
	private Image level4Image;
	private Image level5Image;
	private Image pressJoystickImage;
	/**
	 * Soft-key label backgrounds, drawn at the bottom-left and bottom-right corners.
	 */
	private Image btnRightImage;
	private Image btnLeftImage;
	private Image scoresImage;

	/**
	 * Main-menu button art per row; the selected image is drawn over the unselected one at the
	 * same position. Menu painting overwrites slots 0 and 2 according to game and sound state.
	 */
	private Image[] selectedButtonImages = new Image[7];
	private Image[] unselectedButtonImages = new Image[7];
	/**
	 * Submenu button art for its four rows. Slot 0 also replaces main-menu slot 0 while a game is
	 * in progress.
	 */
	private Image[] selectedSmallButtonImages = new Image[4];
	private Image[] unselectedSmallButtonImages = new Image[4];

	/**
	 * Alternate art: 31 is used for the sound row when sound is off, 32 when it is on, and 33 for
	 * the first row once a game has finished.
	 */
	private Image selectedBtn31Image, selectedBtn32Image, selectedBtn33Image;
	private Image unselectedBtn31Image, unselectedBtn32Image,
			unselectedBtn33Image;

	/**
	 * paint() never draws these labels. The array's length is the wrap limit for menu navigation,
	 * and the sound toggle tests and flips the text of entry 2.
	 */
	private String[] menuItems = { "Start Game", "Instructions", "Sound(on)",
			"Top Score", "Global Score", "About", "Exit" };
	/**
	 * Only the length is used, as the wrap limit for submenu navigation.
	 */
	private String[] submenuItems = { "Continue", "New Game", "Menu", "Exit" };
	/**
	 * Index matches countryGroup, so letter i heads countryNames[i].
	 */
	private String[] alphabetLabels = { "a", "b", "c", "d", "e", "f", "g", "h",
			"i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u",
			"v", "w", "x", "y", "z" };

	/**
	 * 26 groups, one per letter a to z in order, each ending in "other"; the groups for w and x
	 * hold only "other". countryGroup picks the group and countryItem picks the entry.
	 */
	private String[][] countryNames = {
			{ "Algeria", "Argentina", "Armenia", "Australia", "Austria",
					"Azerbaijan", "other" },
			{ "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia",
					"Botswana", "Brazil", "Brunei", "Bulgaria", "other" },
			{ "Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia",
					"Cuba", "Cyprus", "Czech Republic", "other" },
			{ "Denmark", "other" },
			{ "Ecuador", "Egypt", "Estonia", "Ethiopia", "other" },
			{ "Finland", "France", "other" }, { "Germany", "Ghana", "Greece", "other" },
			{ "Hong Kong", "Hungary", "other" },
			{ "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy",
					"other" }, { "Jamaica", "Japan", "Jordan", "other" },
			{ "Kazakhstan", "Kenya", "Kuwait", "other" },
			{ "Latvia", "Lebanon", "Libya", "Lithuania", "other" },
			{ "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico",
					"Morocco", "other" },
			{ "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria",
					"Norway", "other" }, { "Oman", "other" },
			{ "Pakistan", "Paraguay", "Peru", "Philippines", "Poland",
					"Portugal", "other" }, { "Qatar", "other" },
			{ "Romania", "Russia", "other" },
			{ "Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia",
					"South Africa", "Spain", "Sri Lanka", "Sweden",
					"Switzerland", "Syria", "other" },
			{ "Taiwan", "Tanzania", "Thailand", "Turkey", "other" },
			{ "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom",
					"United States", "Uruguay", "other" },
			{ "Venezuela", "Vietnam", "other" }, { "other" }, { "other" },
			{ "Yemen", "other" }, { "Zambia", "Zimbabwe", "other" } };
	/**
	 * Letter group index, 0 to 25, wrapping at both ends.
	 */
	private int countryGroup;
	/**
	 * Entry within the current group. LEFT and RIGHT reset it to 0, so it stays in range when the
	 * group changes.
	 */
	private int countryItem;

	/**
	 * One line per entry, 15 px apart; empty entries act as spacer lines.
	 */
	private String[] aboutLines = { "TANGO NUMBER", "MOBILE", "",
			"WWW.ACMEGAMES.EXAMPLE", "(C) 2010 ACMEGAMES", "ALL RIGHTS RESERVED.",
			"", "ACMEGAMES PRESENTS", "TANGO NUMBER", "", "IN CASE OF TECHNICAL",
			"PROBLEMS, PLEASE", "CONTACT ACMEGAMES AT", "SUPPORT@",
			"ACMEGAMES.EXAMPLE", "VERSION 1.0", "", "PROGRAMMER:", "JOHN DOE",
			"", "GRAPHICS:", "JANE ROE", "", "QUALITY ASSURANCE",
			"ALEX SMITH" };
	/**
	 * 16 lines; at 15 px each they run past the visible window, so this page scrolls.
	 */
	private String[] instructionLines = { "Answer the questions",
			"displayed on the fishes", "to hook them. Answer",
			"correctly to fill the", "target gauge. Fill the",
			"target gauge completely in", "given time to advance",
			"to the next level.", "Use the keypad to input",
			"your answers.Use 2 or 3 ", "numbers for a 2 or 3 digit ",
			"answer. Say if your answer", "is 26, then press",
			"2 followed by 6 and if your", "answer is 134, press 1",
			"then 3 followed by 4." };
	/**
	 * Drawn without a visibility window and never scrolled.
	 */
	private String[] globalScoreLines = { "Retrieval of",
			"Global Scorecard", "will depend on ", "carrier networks",
			"and handset", "compatibility ." };
	/**
	 * Drawn inside the wannacompete window; with nine lines the page does not reach its scroll
	 * threshold.
	 */
	private String[] wannaCompeteLines = { "Submit your",
			"score to compete", "with gamers all", "round the globe.",
			"( This feature", "will depend on", "carrier networks",
			"and handset", "compatibility . )" };

	/**
	 * Only stores the MIDlet and the fixed size; the images are loaded later by run().
	 */
	IntroCanvas(TangoNumber_N320_240 midlet) {
		this.midlet = midlet;
		this.screenWidth = 320;
		this.screenHeight = 240;
	}

	/**
	 * Loads all menu art on a separate thread, which paint() starts on the first loading frame.
	 * Any failed load is only printed, and the images from it on stay null.
	 */
	public final void run() {
		try {
			this.arrowUpImage = Image.createImage("/arrup.png");
			this.arrowDownImage = Image.createImage("/arrdown.png");
			this.menuBackground = Image.createImage("/intro/menubg.png");
			this.level1Image = Image.createImage("/Intro_1/level1.png");
			this.level2Image = Image.createImage("/Intro_1/level2.png");
			this.level3Image = Image.createImage("/Intro_1/level3.png");
			this.level4Image = Image.createImage("/Intro_1/level4.png");
			this.level5Image = Image.createImage("/Intro_1/level5.png");
			this.pressJoystickImage = Image
					.createImage("/pressjoystick_60.png");
			this.btnRightImage = Image.createImage("/btn_right.png");
			this.btnLeftImage = Image.createImage("/btn_left.png");
			this.scoresImage = Image.createImage("/Intro_1/scores.png");

			// Slot 2 is the sound row and starts with the sound-on pair sel32/unsel32. The other
			// slots load sel<i>/unsel<i> by index.
			for (int index = 0; index < 7; ++index) {
				if (index == 2) {
					this.selectedButtonImages[index] = Image
							.createImage("/intro/btn/sel32.png");
					this.unselectedButtonImages[index] = Image
							.createImage("/intro/btn/unsel32.png");
				} else {
					this.selectedButtonImages[index] = Image
							.createImage("/intro/btn/sel" + index + ".png");
					this.unselectedButtonImages[index] = Image
							.createImage("/intro/btn/unsel" + index + ".png");
				}
			}

			// Four submenu buttons, named bsel<i> and bunsel<i>.
			for (int index = 0; index < 4; ++index) {
				this.selectedSmallButtonImages[index] = Image
						.createImage("/intro/btn/bsel" + index + ".png");
				this.unselectedSmallButtonImages[index] = Image
						.createImage("/intro/btn/bunsel" + index + ".png");
			}

			this.selectedBtn31Image = Image
					.createImage("/intro/btn/sel31.png");
			this.selectedBtn32Image = Image
					.createImage("/intro/btn/sel32.png");
			this.selectedBtn33Image = Image
					.createImage("/intro/btn/sel33.png");
			this.unselectedBtn31Image = Image
					.createImage("/intro/btn/unsel31.png");
			this.unselectedBtn32Image = Image
					.createImage("/intro/btn/unsel32.png");
			this.unselectedBtn33Image = Image
					.createImage("/intro/btn/unsel33.png");
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
		}
		// Also reached after a caught exception, so the loading bar always completes even if some
		// images stayed null.
		this.imagesLoaded = true;
	}

	/**
	 * Draws the current screenState on each call and also advances state. It starts the loader
	 * thread, moves loadProgress and switches loading to intro, starts music on intro, rewrites
	 * menu button art and steps scrollOffset on the scrolling pages.
	 */
	public final void paint(Graphics graphics) {
		// Every frame starts from this fill; the loading and popup branches paint over it.
		graphics.setColor(150, 100, 0);
		graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
		++this.frameCounter;
		if (this.screenState.equals("loading")) {
			graphics.setColor(0, 0, 0);
			graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
			// The splash comes from the MIDlet and is centred on a black screen.
			graphics.drawImage(midlet.splashImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			// loadProgress is 0 only on the first loading frame, because the same call raises it
			// to 5 below, so the loader thread is started once.
			if (this.loadProgress == 0) {
				new Thread(this).start();
			}
			graphics.setColor(255, 255, 255);
			// The outline is 102×6, starting one pixel left of and above the fill, so it frames a
			// 100×4 bar. At 320×240 the outline starts at (109, 214) and the fill at (110, 216).
			graphics.drawRect(this.screenWidth / 2 - 50 - 1,
					this.screenHeight - 25 - 1, 102, 6);
			graphics.setColor(0, 0, 255);
			// The bar grows 5 px per painted frame up to 95, and reaches 100 only once run() has
			// finished. Then the state moves to intro.
			graphics.fillRect(this.screenWidth / 2 - 50,
					this.screenHeight - 25 + 1, this.loadProgress, 4);
			// Example: after 19 frames loadProgress is 95 and stops. Once imagesLoaded is true,
			// the next frame makes it 100, and that same call switches to intro.
			if (this.loadProgress < 95 || this.imagesLoaded) {
				this.loadProgress += 5;
			}
			if (this.loadProgress >= 100) {
				this.screenState = "intro";
			}
		} else {
			if (this.screenState.equals("intro")) {
				// Drops the splash reference once the intro is showing; the splash is not drawn
				// again.
				midlet.splashImage = null;
				graphics.drawImage(midlet.introImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				// The prompt is hidden on frames divisible by 10, which makes it blink.
				if (this.frameCounter % 10 != 0) {
					graphics.drawImage(this.pressJoystickImage, this.screenWidth / 2, this.screenHeight - 26, Graphics.TOP | Graphics.HCENTER);
				}
				try {
					// start() is called on every intro frame while sound is on. Any exception is
					// printed and the frame still returns.
					if (midlet.gameCanvas.soundOn) {
						midlet.musicPlayer.start();
					}
				} catch (Exception e) {
					System.out.println("exception caught(sound)");
				}
				return;
			}

			// Story page shown before the first level; keypad 5 or FIRE moves on to level_page.
			if (this.screenState.equals("into_page")) {
				graphics.drawImage(midlet.gameCanvas.backgroundImage, this.screenWidth / 2,
						this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				graphics.setColor(255, 255, 255);
				graphics.drawString("Get ready for this", this.screenWidth / 2, 25,
						Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("amazing game ", this.screenWidth / 2, 55, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("wherein you just ", this.screenWidth / 2, 85,
						Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("need to  use your ", this.screenWidth / 2,
						115, Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("mathematic skills ", this.screenWidth / 2, 145,
						Graphics.TOP | Graphics.HCENTER);
				graphics.drawString("for fishing.", this.screenWidth / 2, 175, Graphics.TOP | Graphics.HCENTER);
				// When the prompt is hidden this frame, control falls through to the end of
				// paint() with nothing else drawn.
				if (this.frameCounter % 10 != 0) {
					graphics.drawImage(this.pressJoystickImage, this.screenWidth / 2,
							this.screenHeight - 26, Graphics.TOP | Graphics.HCENTER);
					return;
				}
			} else if (this.screenState.equals("exit")) {
				// Confirm-exit prompt: the left soft key ends the app and the right soft key
				// returns to menu.
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				graphics.drawImage(this.menuBackground, this.screenWidth / 2,
						this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				graphics.setColor(255, 255, 255);
				TextRenderer.drawText(graphics, "Do You Want To Exit", this.screenWidth / 2, this.screenHeight / 2 - 20, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				graphics.drawImage(this.btnLeftImage, 0, this.screenHeight - 17,
						Graphics.TOP | Graphics.LEFT);
				graphics.drawImage(this.btnRightImage, this.screenWidth - 92,
						this.screenHeight - 17, Graphics.TOP | Graphics.LEFT);
				// Yes sits over the left soft-key background and No over the right, matching the
				// soft-key handling in keyPressed().
				TextRenderer.drawText(graphics, "  Yes", 15, this.screenHeight - 12, 0, 0, TextRenderer.softkeyStyle);
				TextRenderer.drawText(graphics, "No  ", this.screenWidth - 30,
						this.screenHeight - 12, 0, 0, TextRenderer.softkeyStyle);
				graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
				return;
			}

			// Message after a level, chosen by gameCanvas.level. A level outside 1 to 5 shows only
			// the background and banner. Confirm moves to gamepopup.
			if (this.screenState.equals("levelendtext")) {
				graphics.drawImage(midlet.gameCanvas.backgroundImage, this.screenWidth / 2,
						this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				graphics.drawImage(midlet.gameCanvas.levelClearedImage, this.screenWidth / 2, 5, Graphics.TOP | Graphics.HCENTER);
				switch (midlet.gameCanvas.level) {
				case 1:
					graphics.setColor(255, 255, 255);
					graphics.drawString("That was nice!Seeing", this.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("your mathematical skills  ", this.screenWidth / 2, 115, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("I have increased the difficulty ", this.screenWidth / 2, 140, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("for the next level.Let's", this.screenWidth / 2, 165, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("see if you can beat it! ", this.screenWidth / 2, 190, Graphics.TOP | Graphics.HCENTER);
					break;
				case 2:
					graphics.setColor(255, 255, 255);
					graphics.drawString("Awesome!You are better", this.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("than I thought!I will", this.screenWidth / 2, 125, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("have to increase the  the", this.screenWidth / 2, 150, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("difficulty a little more!", this.screenWidth / 2, 175, Graphics.TOP | Graphics.HCENTER);
					break;
				case 3:
					graphics.setColor(255, 255, 255);
					graphics.drawString("Amazing!", this.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("I will have to", this.screenWidth / 2, 125, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("set the difficulty", this.screenWidth / 2, 150, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("way tougher for you!", this.screenWidth / 2, 175, Graphics.TOP | Graphics.HCENTER);
					break;
				case 4:
					graphics.setColor(255, 255, 255);
					graphics.drawString("Gosh!", this.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("You are a true bunch of", this.screenWidth / 2, 125, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("genius!Let me take you", this.screenWidth / 2, 150, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("to the final level!", this.screenWidth / 2, 175, Graphics.TOP | Graphics.HCENTER);
					break;
				case 5:
					graphics.setColor(255, 255, 255);
					graphics.drawString("You truely deserve to be", this.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("crowned as a mathematical", this.screenWidth / 2, 125, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("wizard! difficulty for", this.screenWidth / 2, 150, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("the next.Keep it up!", this.screenWidth / 2, 175, Graphics.TOP | Graphics.HCENTER);
				}

				if (this.frameCounter % 10 != 0) {
					graphics.drawImage(this.pressJoystickImage, this.screenWidth / 2, this.screenHeight - 26, Graphics.TOP | Graphics.HCENTER);
					return;
				}
			} else if (this.screenState.equals("level_page")) {
				graphics.drawImage(midlet.gameCanvas.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				switch (midlet.gameCanvas.level) {
				case 1:
					graphics.drawImage(this.level1Image, this.screenWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
					graphics.setColor(255, 255, 255);
					graphics.drawString("In this level you will", this.screenWidth / 2, 60, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("have to answer the", this.screenWidth / 2, 85, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("mathematicalquestions  ", this.screenWidth / 2, 110, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("displayed on the screen. ", this.screenWidth / 2, 135, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("Are you ready?", this.screenWidth / 2, 160, Graphics.TOP | Graphics.HCENTER);
					break;
				case 2:
					graphics.drawImage(this.level2Image, this.screenWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
					graphics.setColor(255, 255, 255);
					graphics.drawString("This time the questions", this.screenWidth / 2, 70, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("are going to be tougher", this.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("my friend!What say?", this.screenWidth / 2, 130, Graphics.TOP | Graphics.HCENTER);
					break;
				case 3:
					graphics.drawImage(this.level3Image, this.screenWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
					graphics.setColor(255, 255, 255);
					graphics.drawString("I really want to see ", this.screenWidth / 2, 70, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("if you can beat this ", this.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("level.It's not going", this.screenWidth / 2, 130, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("to be easy!", this.screenWidth / 2, 160, Graphics.TOP | Graphics.HCENTER);
					break;
				case 4:
					graphics.drawImage(this.level4Image, this.screenWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
					graphics.setColor(255, 255, 255);
					graphics.drawString("Come on!", this.screenWidth / 2, 70, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("Stun me with", this.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("your brilliance!", this.screenWidth / 2, 130, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("Can you?", this.screenWidth / 2, 160, Graphics.TOP | Graphics.HCENTER);
					break;
				case 5:
					graphics.drawImage(this.level5Image, this.screenWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
					graphics.setColor(255, 255, 255);
					graphics.drawString("This is the final", this.screenWidth / 2, 60, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("level and also the", this.screenWidth / 2, 90, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("toughest! Let's", this.screenWidth / 2, 120, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("see if you", this.screenWidth / 2, 150, Graphics.TOP | Graphics.HCENTER);
					graphics.drawString("can crack this final wave.", this.screenWidth / 2, 180, Graphics.TOP | Graphics.HCENTER);
				}

				if (this.frameCounter % 10 != 0) {
					graphics.drawImage(this.pressJoystickImage, this.screenWidth / 2, this.screenHeight - 26, Graphics.TOP | Graphics.HCENTER);
					return;
				}
			} else {
				// Pause submenu: all four rows are drawn unselected, then the highlighted row is
				// redrawn with its selected image at the same y.
				if (this.screenState.equals("submenu")) {
					graphics.drawImage(this.menuBackground, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					graphics.drawImage(this.unselectedSmallButtonImages[0], this.screenWidth / 2, 87, Graphics.TOP | Graphics.HCENTER);
					graphics.drawImage(this.unselectedSmallButtonImages[1], this.screenWidth / 2, 116, Graphics.TOP | Graphics.HCENTER);
					graphics.drawImage(this.unselectedSmallButtonImages[2], this.screenWidth / 2, 143, Graphics.TOP | Graphics.HCENTER);
					graphics.drawImage(this.unselectedSmallButtonImages[3], this.screenWidth / 2, 166, Graphics.TOP | Graphics.HCENTER);
					if (this.selectedItem == 0) {
						graphics.drawImage(this.selectedSmallButtonImages[0], this.screenWidth / 2, 87, Graphics.TOP | Graphics.HCENTER);
					}

					if (this.selectedItem == 1) {
						graphics.drawImage(this.selectedSmallButtonImages[1], this.screenWidth / 2, 116, Graphics.TOP | Graphics.HCENTER);
					}

					if (this.selectedItem == 2) {
						graphics.drawImage(this.selectedSmallButtonImages[2], this.screenWidth / 2, 143, Graphics.TOP | Graphics.HCENTER);
					}

					if (this.selectedItem == 3) {
						graphics.drawImage(this.selectedSmallButtonImages[3], this.screenWidth / 2, 166, Graphics.TOP | Graphics.HCENTER);
					}

					return;
				}

				if (this.screenState.equals("menu")) {
					graphics.drawImage(this.menuBackground, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					// The swap writes into the arrays, so slot 0 keeps the last art assigned. When
					// gameStarted is not 1, neither branch runs and the slot is left as it is.
					if (midlet.gameCanvas.gameStarted == 1 && midlet.gameCanvas.gameFinished == 0) {
						this.menuItems[0] = "Continue";
						this.selectedButtonImages[0] = this.selectedSmallButtonImages[0];
						this.unselectedButtonImages[0] = this.unselectedSmallButtonImages[0];
					} else if (midlet.gameCanvas.gameStarted == 1 && midlet.gameCanvas.gameFinished == 1) {
						this.menuItems[0] = "Play Again";
						this.selectedButtonImages[0] = this.selectedBtn33Image;
						this.unselectedButtonImages[0] = this.unselectedBtn33Image;
					}

					// Sound row art follows soundOn, not the "Sound(on)"/"Sound(off)" label; the
					// toggle in keyPressed() flips both together.
					if (!midlet.gameCanvas.soundOn) {
						this.selectedButtonImages[2] = this.selectedBtn31Image;
						this.unselectedButtonImages[2] = this.unselectedBtn31Image;
					}

					if (midlet.gameCanvas.soundOn) {
						this.selectedButtonImages[2] = this.selectedBtn32Image;
						this.unselectedButtonImages[2] = this.unselectedBtn32Image;
					}

					// Row y positions are fixed and uneven (19 to 183) and must match the selected
					// overlays below.
					graphics.drawImage(this.unselectedButtonImages[0], this.screenWidth / 2, 19, Graphics.TOP | Graphics.HCENTER);
					graphics.drawImage(this.unselectedButtonImages[1], this.screenWidth / 2, 42, Graphics.TOP | Graphics.HCENTER);
					graphics.drawImage(this.unselectedButtonImages[2], this.screenWidth / 2, 67, Graphics.TOP | Graphics.HCENTER);
					graphics.drawImage(this.unselectedButtonImages[3], this.screenWidth / 2, 98, Graphics.TOP | Graphics.HCENTER);
					graphics.drawImage(this.unselectedButtonImages[4], this.screenWidth / 2, 127, Graphics.TOP | Graphics.HCENTER);
					graphics.drawImage(this.unselectedButtonImages[5], this.screenWidth / 2, 155, Graphics.TOP | Graphics.HCENTER);
					graphics.drawImage(this.unselectedButtonImages[6], this.screenWidth / 2, 183, Graphics.TOP | Graphics.HCENTER);
					if (this.selectedItem == 0) {
						graphics.drawImage(this.selectedButtonImages[0], this.screenWidth / 2, 19, Graphics.TOP | Graphics.HCENTER);
					}

					if (this.selectedItem == 1) {
						graphics.drawImage(this.selectedButtonImages[1], this.screenWidth / 2, 42, Graphics.TOP | Graphics.HCENTER);
					}

					if (this.selectedItem == 2) {
						graphics.drawImage(this.selectedButtonImages[2], this.screenWidth / 2, 67, Graphics.TOP | Graphics.HCENTER);
					}

					if (this.selectedItem == 3) {
						graphics.drawImage(this.selectedButtonImages[3], this.screenWidth / 2, 98, Graphics.TOP | Graphics.HCENTER);
					}

					if (this.selectedItem == 4) {
						graphics.drawImage(this.selectedButtonImages[4], this.screenWidth / 2, 127, Graphics.TOP | Graphics.HCENTER);
					}

					if (this.selectedItem == 5) {
						graphics.drawImage(this.selectedButtonImages[5], this.screenWidth / 2, 155, Graphics.TOP | Graphics.HCENTER);
					}

					if (this.selectedItem == 6) {
						graphics.drawImage(this.selectedButtonImages[6], this.screenWidth / 2, 183, Graphics.TOP | Graphics.HCENTER);
					}

					return;
				}

				if (this.screenState.equals("instruction")) {
					int centerX = this.screenWidth / 2;
					graphics.drawImage(this.menuBackground, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					TextRenderer.drawText(graphics, "Instructions", this.screenWidth / 2, 50, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.headingStyle);

					for (int line = 0; line < this.instructionLines.length; ++line) {
						if (80 + line * 15 + this.scrollOffset < this.screenHeight - 50 && 80 + line * 15 + this.scrollOffset > 70) {
							TextRenderer.drawText(graphics, this.instructionLines[line], centerX, 80 + line * 15 + this.scrollOffset + 5, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
						}
					}

					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					// Scrolls only if the full text (80 + 16×15 = 320) passes 190. Down stops once
					// 320 + offset is no longer above 190, which is offset -130. Up stops at 0,
					// reached exactly because the offset changes in steps of 5.
					if (80 + this.instructionLines.length * 15 > this.screenHeight - 50) {
						if (this.scrollDirection == 1) {
							if (this.scrollOffset < 0) {
								this.scrollOffset += 5;
							}
						} else if (this.scrollDirection == 2 && 80 + this.instructionLines.length * 15 + this.scrollOffset > this.screenHeight - 50) {
							this.scrollOffset -= 5;
						}
					}

					// The arrows use the same limits as the scroll step and blink off on every
					// eighth frame.
					if (80 + this.instructionLines.length * 15 > this.screenHeight - 50) {
						if (this.scrollOffset < 0 && this.frameCounter % 8 != 0) {
							graphics.drawImage(this.arrowUpImage, this.screenWidth / 2, 65, Graphics.TOP | Graphics.HCENTER);
						}

						if (80 + this.instructionLines.length * 15 + this.scrollOffset > this.screenHeight - 50 && this.frameCounter % 8 != 0) {
							graphics.drawImage(this.arrowDownImage, this.screenWidth / 2, this.screenHeight - 15, Graphics.HCENTER | Graphics.BOTTOM);
						}
					}

					graphics.drawImage(this.btnRightImage, this.screenWidth - 92, this.screenHeight - 17, Graphics.TOP | Graphics.LEFT);
					TextRenderer.drawText(graphics, "Back  ", this.screenWidth - 30, this.screenHeight - 12, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.softkeyStyle);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					return;
				}

				if (this.screenState.equals("topscore")) {
					graphics.drawImage(this.menuBackground, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					TextRenderer.drawText(graphics, "Top Score", this.screenWidth / 2, 50, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.headingStyle);
					// ScoreTable.sort is applied to the name and score arrays on every frame
					// before they are read.
					ScoreTable.sort(ScoreTable.names, ScoreTable.scores);

					// The loop stops at length - 1, so rows 0 to length-2 are drawn. Rows are 15
					// px apart from y 100, with names at x 105 and scores at x 220.
					for (int row = 0; row < ScoreTable.scores.length - 1; ++row) {
						TextRenderer.drawText(graphics, "" + ScoreTable.names[row], 105, row * 15 + 100, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
						TextRenderer.drawText(graphics, "" + ScoreTable.scores[row], 220, row * 15 + 100, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
						graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					}

					graphics.drawImage(this.btnRightImage, this.screenWidth - 92, this.screenHeight - 17, Graphics.TOP | Graphics.LEFT);
					TextRenderer.drawText(graphics, "Back  ", this.screenWidth - 30, this.screenHeight - 12, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.softkeyStyle);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					return;
				}

				if (this.screenState.equals("wannacompete")) {
					int centerX = this.screenWidth / 2;
					graphics.drawImage(this.menuBackground, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					graphics.drawImage(this.btnLeftImage, 0, this.screenHeight - 17, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(this.btnRightImage, this.screenWidth - 92, this.screenHeight - 17, Graphics.TOP | Graphics.LEFT);

					for (int line = 0; line < this.wannaCompeteLines.length; ++line) {
						// The window here is 40 < y < 195 (screenHeight - 45), with text starting
						// at y 50.
						if (50 + line * 15 + this.scrollOffset < this.screenHeight - 45 && 50 + line * 15 + this.scrollOffset > 40) {
							TextRenderer.drawText(graphics, this.wannaCompeteLines[line], centerX, 50 + line * 15 + this.scrollOffset + 5, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
						}
					}

					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					// The threshold is 240 - 50 + 80 = 270. With nine lines the text ends at 50 +
					// 135 = 185, so there is neither scrolling nor arrows unless more lines are
					// added.
					if (50 + this.wannaCompeteLines.length * 15 > this.screenHeight - 50 + 80) {
						if (this.scrollDirection == 1) {
							if (this.scrollOffset < 0) {
								this.scrollOffset += 5;
							}
						} else if (this.scrollDirection == 2 && 50 + this.wannaCompeteLines.length * 15 + this.scrollOffset > this.screenHeight - 50 + 80) {
							this.scrollOffset -= 5;
						}
					}

					if (50 + this.wannaCompeteLines.length * 15 > this.screenHeight - 50 + 80) {
						if (this.scrollOffset < 0 && this.frameCounter % 8 != 0) {
							graphics.drawImage(this.arrowUpImage, this.screenWidth / 2, 35, Graphics.TOP | Graphics.HCENTER);
						}

						if (50 + this.wannaCompeteLines.length * 15 + this.scrollOffset > this.screenHeight - 50 + 80 && this.frameCounter % 8 != 0) {
							graphics.drawImage(this.arrowDownImage, this.screenWidth / 2, this.screenHeight - 25, Graphics.HCENTER | Graphics.BOTTOM);
						}
					}

					// The left soft key (Yes) opens the compete screen; the right soft key (No)
					// returns to menu.
					TextRenderer.drawText(graphics, "  Yes", 15, this.screenHeight - 12, 0, 0, TextRenderer.softkeyStyle);
					TextRenderer.drawText(graphics, "No  ", this.screenWidth - 30, this.screenHeight - 12, 0, 0, TextRenderer.softkeyStyle);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					return;
				}

				// Global score notice: all lines are drawn every frame with no window. The left
				// soft key opens GlobalScoreScreen and the right one returns to menu.
				if (this.screenState.equals("HOF")) {
					int centerX = this.screenWidth / 2;
					graphics.drawImage(this.menuBackground, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					graphics.drawImage(this.btnLeftImage, 0, this.screenHeight - 17, Graphics.TOP | Graphics.LEFT);
					graphics.drawImage(this.btnRightImage, this.screenWidth - 92, this.screenHeight - 17, Graphics.TOP | Graphics.LEFT);
					TextRenderer.drawText(graphics, "GlobalScore", this.screenWidth / 2, 50, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.headingStyle);

					for (int line = 0; line < this.globalScoreLines.length; ++line) {
						TextRenderer.drawText(graphics, this.globalScoreLines[line], centerX, 80 + line * 15 + this.scrollOffset + 5, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
					}

					TextRenderer.drawText(graphics, "Continue", 15, this.screenHeight - 12, 0, 0, TextRenderer.softkeyStyle);
					TextRenderer.drawText(graphics, "Back  ", this.screenWidth - 25, this.screenHeight - 12, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.softkeyStyle);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					return;
				}

				if (this.screenState.equals("about")) {
					int centerX = this.screenWidth / 2;
					graphics.drawImage(this.menuBackground, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					TextRenderer.drawText(graphics, "About", this.screenWidth / 2, 50, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.headingStyle);

					for (int line = 0; line < this.aboutLines.length; ++line) {
						if (80 + line * 15 + this.scrollOffset < this.screenHeight - 50 && 80 + line * 15 + this.scrollOffset > 70) {
							TextRenderer.drawText(graphics, this.aboutLines[line], centerX, 80 + line * 15 + this.scrollOffset + 5, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
						}
					}

					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					// The text height is 80 + 25×15 = 455, so the page scrolls. Down stops at
					// offset -265 (455 - 265 = 190) and up stops at 0.
					if (80 + this.aboutLines.length * 15 > this.screenHeight - 50) {
						if (this.scrollDirection == 1) {
							if (this.scrollOffset < 0) {
								this.scrollOffset += 5;
							}
						} else if (this.scrollDirection == 2 && 80 + this.aboutLines.length * 15 + this.scrollOffset > this.screenHeight - 50) {
							this.scrollOffset -= 5;
						}
					}

					if (80 + this.aboutLines.length * 15 > this.screenHeight - 50) {
						if (this.scrollOffset < 0 && this.frameCounter % 8 != 0) {
							graphics.drawImage(this.arrowUpImage, this.screenWidth / 2, 65, Graphics.TOP | Graphics.HCENTER);
						}

						if (80 + this.aboutLines.length * 15 + this.scrollOffset > this.screenHeight - 50 && this.frameCounter % 8 != 0) {
							graphics.drawImage(this.arrowDownImage, this.screenWidth / 2, this.screenHeight - 15, Graphics.HCENTER | Graphics.BOTTOM);
						}
					}

					graphics.drawImage(this.btnRightImage, this.screenWidth - 92, this.screenHeight - 17, Graphics.TOP | Graphics.LEFT);
					TextRenderer.drawText(graphics, "Back  ", this.screenWidth - 30, this.screenHeight - 12, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.softkeyStyle);
					graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
					return;
				}

				// No backdrop image is drawn here, only the base fill from the top of paint().
				if (this.screenState.equals("setcountry")) {
					TextRenderer.drawText(graphics, "select your country", this.screenWidth / 2, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
					TextRenderer.drawText(graphics, "{", 10, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.headingStyle);
					TextRenderer.drawText(graphics, "}", this.screenWidth - 9, 30, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.headingStyle);

					// at most 15 letters fit; the strip scrolls once the group passes 'o'
					for (int letter = 0; letter < 15; ++letter) {
						// With the group at 0 to 14 the strip shows a to o. The chosen letter uses
						// plainStyle and the rest use headingStyle, the same pairing as the
						// country list below.
						if (this.countryGroup < 15) {
							if (letter == this.countryGroup) {
								TextRenderer.drawText(graphics, this.alphabetLabels[letter], 18 + letter * 15, 50, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
							} else {
								TextRenderer.drawText(graphics, this.alphabetLabels[letter], 18 + letter * 15, 50, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.headingStyle);
							}
						} else if (letter == 14) {
							TextRenderer.drawText(graphics, this.alphabetLabels[letter + (this.countryGroup - 14)], 18 + letter * 15, 50, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
						} else {
							TextRenderer.drawText(graphics, this.alphabetLabels[letter + (this.countryGroup - 14)], 18 + letter * 15, 50, Graphics.TOP | Graphics.LEFT, 0, TextRenderer.headingStyle);
						}
					}

					// Entries go down from y 70 in 16 px steps (item << 4); for example, item 3 is
					// at y 118.
					for (int item = 0; item < this.countryNames[this.countryGroup].length; ++item) {
						if (item == this.countryItem) {
							TextRenderer.drawText(graphics, this.countryNames[this.countryGroup][item], this.screenWidth / 2, 70 + (item << 4), Graphics.TOP | Graphics.LEFT, 0, TextRenderer.plainStyle);
						} else {
							TextRenderer.drawText(graphics, this.countryNames[this.countryGroup][item], this.screenWidth / 2, 70 + (item << 4), Graphics.TOP | Graphics.LEFT, 0, TextRenderer.headingStyle);
						}
					}

					return;
				}

				if (this.screenState.equals("gamepopup")) {
					// levelFailed is tested first, so if both flags are set the failure text is
					// shown.
					if (midlet.gameCanvas.levelFailed) {
						graphics.setColor(0, 0, 0);
						graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
						graphics.setColor(255, 255, 255);
						graphics.drawImage(midlet.gameCanvas.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(midlet.gameCanvas.gameOverImage, this.screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
						graphics.drawString("You played well!", this.screenWidth / 2, 70, Graphics.TOP | Graphics.HCENTER);
						graphics.drawString("But not well enough!", this.screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
						graphics.drawString("May be practice can", this.screenWidth / 2, 130, Graphics.TOP | Graphics.HCENTER);
						graphics.drawString("make a difference!", this.screenWidth / 2, 160, Graphics.TOP | Graphics.HCENTER);
						if (this.frameCounter % 10 != 0) {
							graphics.drawImage(this.pressJoystickImage, this.screenWidth / 2, this.screenHeight - 26, Graphics.TOP | Graphics.HCENTER);
							return;
						}
					} else if (midlet.gameCanvas.levelCleared) {
						// Level-cleared popup: the scores title, then score, bonus and total rows.
						graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
						graphics.setColor(255, 255, 255);
						graphics.drawImage(midlet.gameCanvas.backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
						graphics.drawImage(this.scoresImage, this.screenWidth / 2, 30, Graphics.TOP | Graphics.HCENTER);
						graphics.drawString("SCORE", 25, 95, Graphics.TOP | Graphics.LEFT);
						// The first line shows the score without the time bonus; for example,
						// score 1500 and timeBonus 300 give 1200, 300 and a total of 1500. The
						// leading spaces push the centred numbers to the right of the labels.
						graphics.drawString("                           " + (midlet.gameCanvas.score - midlet.gameCanvas.timeBonus), this.screenWidth / 2, 95, Graphics.TOP | Graphics.HCENTER);
						graphics.drawString("TIME BONUS", 25, 135, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("                           " + midlet.gameCanvas.timeBonus, this.screenWidth / 2, 135, Graphics.TOP | Graphics.HCENTER);
						graphics.drawLine(10, 170, this.screenWidth - 10, 170);
						graphics.drawLine(10, 171, this.screenWidth - 10, 171);
						graphics.drawString("TOTAL", 25, 180, Graphics.TOP | Graphics.LEFT);
						graphics.drawString("                           " + midlet.gameCanvas.score, this.screenWidth / 2, 180, Graphics.TOP | Graphics.HCENTER);
						if (this.frameCounter % 10 != 0) {
							graphics.drawImage(this.pressJoystickImage, this.screenWidth / 2, this.screenHeight - 26, Graphics.TOP | Graphics.HCENTER);
							return;
						}
					}
				}
			}
		}

	}

	/**
	 * Only prints a line; the images are loaded by run(), which paint() starts.
	 */
	public final void showNotify() {
		try {
			System.out.println("images loaded(Intro)");
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
		}
	}

	public final void hideNotify() {
	}

	/**
	 * Maps the key through getGameAction() first, and UP, DOWN, LEFT, RIGHT and FIRE are handled
	 * by their cases. Any other action falls to the default branch, which tests raw key codes:
	 * soft keys, and keypad 2, 4, 5, 6 and 8 acting as the joystick where getGameAction() does not
	 * map them.
	 */
	public final void keyPressed(int keyCode) {
		switch (this.getGameAction(keyCode)) {
		// UP moves the selection up with wrap-around in lists and starts
		// upward scrolling on the text pages.
		case UP:
			if (this.screenState.equals("menu")) {
				--this.selectedItem;
				if (this.selectedItem < 0) {
					this.selectedItem = this.menuItems.length - 1;
				}
			} else if (this.screenState.equals("submenu")) {
				--this.selectedItem;
				if (this.selectedItem < 0) {
					this.selectedItem = this.submenuItems.length - 1;
				}
			} else if (this.screenState.equals("setcountry")) {
				// Example: group d holds 2 entries, so UP from entry 0 goes to entry 1.
				this.countryItem = this.countryItem <= 0 ? this.countryNames[this.countryGroup].length - 1 : this.countryItem - 1;
			}

			// setcountry also gets a direction, though its painting never reads scrollDirection.
			if (this.screenState.equals("instruction") || this.screenState.equals("about") || this.screenState.equals("setcountry") || this.screenState.equals("wannacompete")) {
				this.scrollDirection = 1;
			}
			break;
		// LEFT moves to the previous letter, wrapping from a to z.
		// countryItem is reset in every state, not only in setcountry.
		case LEFT:
			if (this.screenState.equals("setcountry")) {
				this.countryGroup = this.countryGroup <= 0 ? this.countryGroup + 25 : this.countryGroup - 1;
			}

			this.countryItem = 0;
			break;
		// RIGHT moves to the next letter, wrapping from z to a.
		case RIGHT:
			if (this.screenState.equals("setcountry")) {
				this.countryGroup = this.countryGroup >= 25 ? 0 : this.countryGroup + 1;
			}

			this.countryItem = 0;
			break;
		// DOWN is the mirror of UP.
		case DOWN:
			if (this.screenState.equals("menu")) {
				++this.selectedItem;
				if (this.selectedItem > this.menuItems.length - 1) {
					this.selectedItem = 0;
				}
			} else if (this.screenState.equals("submenu")) {
				++this.selectedItem;
				if (this.selectedItem > this.submenuItems.length - 1) {
					this.selectedItem = 0;
				}
			} else if (this.screenState.equals("setcountry")) {
				// Wraps to entry 0 after the group's last entry, "other".
				this.countryItem = this.countryItem >= this.countryNames[this.countryGroup].length - 1 ? 0 : this.countryItem + 1;
			}

			if (this.screenState.equals("instruction") || this.screenState.equals("about") || this.screenState.equals("setcountry") || this.screenState.equals("wannacompete")) {
				this.scrollDirection = 2;
			}
			break;
		default:
			// left soft key
			if (keyCode == -6 || keyCode == KEY_STAR || keyCode == -21 || keyCode == 21) {
				// In the exit state this calls destroyApp and then notifyDestroyed. The checks
				// below still run but match nothing in this state.
				if (this.screenState.equals("exit")) {
					this.midlet.destroyApp(false);
					this.midlet.notifyDestroyed();
				}

				if (this.screenState.equals("HOF")) {
					// Each press builds a new screen object and replaces the one stored on the
					// MIDlet.
					this.midlet.globalScoreScreen = new GlobalScoreScreen(midlet);
					midlet.display.setCurrent(this.midlet.globalScoreScreen);
				} else if (this.screenState.equals("wannacompete")) {
					this.midlet.competeScreen = new CompeteScreen(midlet);
					midlet.display.setCurrent(midlet.competeScreen);
				}
			}

			// right soft key goes back; keypad 2/4/5/6/8 act like the joystick
			if (keyCode != -7 && keyCode != KEY_POUND && keyCode != -22 && keyCode != 22) {
				// The keypad codes 2, 4, 5, 6 and 8 are tested in turn, and each != test passes
				// control to the next. Reading the else branches from the bottom up, 2 maps to UP,
				// 4 to LEFT, 5 to confirm and 6 to RIGHT, while 8 is handled innermost as DOWN. A
				// left-soft-key press also reaches this chain and matches none of them.
				if (keyCode != KEY_NUM2) {
					if (keyCode != KEY_NUM4) {
						if (keyCode != KEY_NUM5) {
							if (keyCode != KEY_NUM6) {
								// Same steps as the DOWN case.
								if (keyCode == KEY_NUM8) {
									if (this.screenState.equals("menu")) {
										++this.selectedItem;
										if (this.selectedItem > this.menuItems.length - 1) {
											this.selectedItem = 0;
										}
									} else if (this.screenState.equals("submenu")) {
										++this.selectedItem;
										if (this.selectedItem > this.submenuItems.length - 1) {
											this.selectedItem = 0;
										}
									} else if (this.screenState.equals("setcountry")) {
										this.countryItem = this.countryItem >= this.countryNames[this.countryGroup].length - 1 ? 0 : this.countryItem + 1;
									}

									if (this.screenState.equals("instruction") || this.screenState.equals("about") || this.screenState.equals("setcountry") || this.screenState.equals("wannacompete")) {
										this.scrollDirection = 2;
									}
								}
							} else {
								// Same steps as the RIGHT case.
								if (this.screenState.equals("setcountry")) {
									this.countryGroup = this.countryGroup >= 25 ? 0 : this.countryGroup + 1;
								}

								this.countryItem = 0;
							}
						} else if (this.screenState.equals("intro")) {
							try {
								this.midlet.musicPlayer.stop();
							} catch (Exception e) {
							}
							this.screenState = "menu";
						} else if (this.screenState.equals("into_page")) {
							this.screenState = "level_page";
							midlet.gameCanvas.gameStarted = 1;
						} else if (this.screenState.equals("menu")) {
							if (this.selectedItem == 0) {
								// Here, starting a new game sets gameStarted to 1 immediately; the
								// FIRE case leaves that to the into_page step.
								if (midlet.gameCanvas.gameStarted == 0) {
									this.screenState = "into_page";
									midlet.gameCanvas.gameStarted = 1;
								} else if (midlet.gameCanvas.gameStarted == 1) {
									if (midlet.gameCanvas.gameFinished == 0) {
										midlet.display.setCurrent(midlet.gameCanvas);
									} else if (midlet.gameCanvas.gameFinished == 1) {
										// After a finished game this resets the level state and
										// score and returns to the story page. level itself is not
										// assigned here; only the submenu's New Game sets it to 1.
										this.screenState = "into_page";
										midlet.gameCanvas.resetLevel();
										midlet.gameCanvas.score = 0;
										midlet.gameCanvas.gameFinished = 0;
									}
								}
							} else if (this.selectedItem == 1) {
								this.scrollOffset = 0;
								this.screenState = "instruction";
							} else if (this.selectedItem == 2) {
								// The label text holds the toggle state: its current value decides
								// which way soundOn flips.
								if (this.menuItems[this.selectedItem].equals("Sound(on)")) {
									this.menuItems[this.selectedItem] = "Sound(off)";
									midlet.gameCanvas.soundOn = false;
								} else if (this.menuItems[this.selectedItem].equals("Sound(off)")) {
									this.menuItems[this.selectedItem] = "Sound(on)";
									midlet.gameCanvas.soundOn = true;
								}
							} else if (this.selectedItem == 3) {
								this.screenState = "topscore";
							} else if (this.selectedItem == 4) {
								this.scrollOffset = 0;
								this.screenState = "HOF";
							} else if (this.selectedItem == 5) {
								this.scrollOffset = 0;
								this.screenState = "about";
							} else if (this.selectedItem == 6) {
								this.screenState = "exit";
							}
						} else if (this.screenState.equals("submenu")) {
							if (this.selectedItem == 0) {
								// Continue shows the game canvas as it stands.
								midlet.display.setCurrent(midlet.gameCanvas);
							} else if (this.selectedItem == 1) {
								// level is set to 1 only after resetLevel() returns, so
								// resetLevel() runs with the previous level value.
								this.screenState = "into_page";
								midlet.gameCanvas.resetLevel();
								midlet.gameCanvas.level = 1;
								midlet.gameCanvas.score = 0;
								midlet.gameCanvas.gameFinished = 0;
							} else if (this.selectedItem == 2) {
								this.screenState = "menu";
								this.selectedItem = 0;
							} else if (this.selectedItem == 3) {
								this.screenState = "exit";
							}
						} else if (this.screenState.equals("level_page")) {
							// The game canvas is shown while screenState stays level_page.
							midlet.display.setCurrent(midlet.gameCanvas);
						} else if (this.screenState.equals("levelendtext")) {
							this.screenState = "gamepopup";
						} else if (this.screenState.equals("gamepopup")) {
							// A failure ends the game through gameCanvas; this class changes no
							// state of its own here.
							if (midlet.gameCanvas.levelFailed) {
								midlet.gameCanvas.endGame();
							} else if (midlet.gameCanvas.levelCleared) {
								this.screenState = "level_page";
								// Advances to the next level page. At level 6, endGame() is
								// called, and resetLevel() and the change to level_page still
								// follow. No levelTime case matches 6, so levelTime keeps its
								// previous value.
								++midlet.gameCanvas.level;
								if (midlet.gameCanvas.level == 6) {
									midlet.gameCanvas.endGame();
								}
								midlet.gameCanvas.resetLevel();
								// Time allowed per level. Levels 4 and 5 reuse 90.
								switch (midlet.gameCanvas.level) {
								case 1:
									midlet.gameCanvas.levelTime = 90;
									break;
								case 2:
									midlet.gameCanvas.levelTime = 120;
									break;
								case 3:
									midlet.gameCanvas.levelTime = 200;
									break;
								case 4:
									midlet.gameCanvas.levelTime = 90;
									break;
								case 5:
									midlet.gameCanvas.levelTime = 90;
								}
							}
						} else if (this.screenState.equals("setcountry")) {
							// The chosen name is stored on the MIDlet. A new PlayScreen then
							// replaces both gameCanvas and playScreen, and it is initialized
							// before being shown.
							midlet.country = this.countryNames[this.countryGroup][this.countryItem];
							midlet.gameCanvas = midlet.playScreen = new PlayScreen(midlet);
							midlet.playScreen.init();
							midlet.display.setCurrent(midlet.playScreen);
						}
					} else {
						// Same steps as the LEFT case.
						if (this.screenState.equals("setcountry")) {
							this.countryGroup = this.countryGroup <= 0 ? this.countryGroup + 25 : this.countryGroup - 1;
						}

						this.countryItem = 0;
					}
				} else {
					// Same steps as the UP case.
					if (this.screenState.equals("menu")) {
						--this.selectedItem;
						if (this.selectedItem < 0) {
							this.selectedItem = this.menuItems.length - 1;
						}
					} else if (this.screenState.equals("submenu")) {
						--this.selectedItem;
						if (this.selectedItem < 0) {
							this.selectedItem = this.submenuItems.length - 1;
						}
					} else if (this.screenState.equals("setcountry")) {
						this.countryItem = this.countryItem <= 0 ? this.countryNames[this.countryGroup].length - 1 : this.countryItem - 1;
					}

					if (this.screenState.equals("instruction") || this.screenState.equals("about") || this.screenState.equals("setcountry") || this.screenState.equals("wannacompete")) {
						this.scrollDirection = 1;
					}
				}
			} else if (this.screenState.equals("instruction") || this.screenState.equals("exit") || this.screenState.equals("topscore") || this.screenState.equals("wannacompete") || this.screenState.equals("HOF") || this.screenState.equals("about") || this.screenState.equals("setcountry")) {
				this.screenState = "menu";
			}
			break;
		// FIRE is the main confirm action and mostly matches keypad 5, with
		// the differences noted above.
		case FIRE:
			if (this.screenState.equals("intro")) {
				try {
					this.midlet.musicPlayer.stop();
				} catch (Exception e) {
				}

				this.screenState = "menu";
			} else if (this.screenState.equals("into_page")) {
				this.screenState = "level_page";
				midlet.gameCanvas.gameStarted = 1;
			} else if (this.screenState.equals("menu")) {
				if (this.selectedItem == 0) {
					// FIRE on Start Game does not set gameStarted; it becomes 1 when FIRE or
					// keypad 5 is pressed on into_page.
					if (midlet.gameCanvas.gameStarted == 0) {
						this.screenState = "into_page";
					} else if (midlet.gameCanvas.gameStarted == 1) {
						if (midlet.gameCanvas.gameFinished == 0) {
							midlet.display.setCurrent(midlet.gameCanvas);
						} else if (midlet.gameCanvas.gameFinished == 1) {
							this.screenState = "into_page";
							midlet.gameCanvas.resetLevel();
							midlet.gameCanvas.score = 0;
							midlet.gameCanvas.gameFinished = 0;
						}
					}
				} else if (this.selectedItem == 1) {
					this.scrollOffset = 0;
					this.screenState = "instruction";
				} else if (this.selectedItem == 2) {
					if (this.menuItems[this.selectedItem].equals("Sound(on)")) {
						this.menuItems[this.selectedItem] = "Sound(off)";
						midlet.gameCanvas.soundOn = false;
					} else if (this.menuItems[this.selectedItem].equals("Sound(off)")) {
						this.menuItems[this.selectedItem] = "Sound(on)";
						midlet.gameCanvas.soundOn = true;
					}
				} else if (this.selectedItem == 3) {
					this.screenState = "topscore";
				} else if (this.selectedItem == 4) {
					this.scrollOffset = 0;
					this.screenState = "HOF";
				} else if (this.selectedItem == 5) {
					this.scrollOffset = 0;
					this.screenState = "about";
				} else if (this.selectedItem == 6) {
					this.screenState = "exit";
				}
			} else if (this.screenState.equals("submenu")) {
				if (this.selectedItem == 0) {
					midlet.display.setCurrent(midlet.gameCanvas);
				} else if (this.selectedItem == 1) {
					this.screenState = "into_page";
					midlet.gameCanvas.resetLevel();
					midlet.gameCanvas.level = 1;
					midlet.gameCanvas.score = 0;
					midlet.gameCanvas.gameFinished = 0;
				} else if (this.selectedItem == 2) {
					this.screenState = "menu";
					this.selectedItem = 0;
				} else if (this.selectedItem == 3) {
					this.screenState = "exit";
				}
			} else if (this.screenState.equals("level_page")) {
				midlet.display.setCurrent(midlet.gameCanvas);
			} else if (this.screenState.equals("levelendtext")) {
				this.screenState = "gamepopup";
			} else if (this.screenState.equals("gamepopup")) {
				if (midlet.gameCanvas.levelFailed) {
					midlet.gameCanvas.endGame();
				} else if (midlet.gameCanvas.levelCleared) {
					this.screenState = "level_page";
					++midlet.gameCanvas.level;
					if (midlet.gameCanvas.level == 6) {
						midlet.gameCanvas.endGame();
					}
					midlet.gameCanvas.resetLevel();
					// Same per-level time table as in the keypad 5 branch.
					switch (midlet.gameCanvas.level) {
					case 1:
						midlet.gameCanvas.levelTime = 90;
						break;
					case 2:
						midlet.gameCanvas.levelTime = 120;
						break;
					case 3:
						midlet.gameCanvas.levelTime = 200;
						break;
					case 4:
						midlet.gameCanvas.levelTime = 90;
						break;
					case 5:
						midlet.gameCanvas.levelTime = 90;
					}
				}
			} else if (this.screenState.equals("setcountry")) {
				midlet.country = this.countryNames[this.countryGroup][this.countryItem];
				midlet.gameCanvas = midlet.playScreen = new PlayScreen(midlet);
				midlet.playScreen.init();
				midlet.display.setCurrent(midlet.playScreen);
			}
		}

	}

	/**
	 * Ends scrolling: releasing UP, DOWN, keypad 2 or keypad 8 on a scrolling page sets
	 * scrollDirection to 0. A page therefore moves only on frames painted while the key is held.
	 * Other releases change nothing.
	 */
	public final void keyReleased(int keyCode) {
		switch (this.getGameAction(keyCode)) {
		// LEFT and FIRE need no release handling. -3 and KEY_NUM4 are not MIDP game-action
		// values, so those labels never match.
		case -3:
		case KEY_NUM4:
		case LEFT:
		case FIRE:
			return;
		default:
			// In the default branch only keypad 2 and 8 matter; 4, 5, 6 and all other codes are
			// ignored.
			if (keyCode != KEY_NUM2) {
				if (keyCode != KEY_NUM4 && keyCode != KEY_NUM5 && keyCode != KEY_NUM6) {
					if (keyCode == KEY_NUM8 && (this.screenState.equals("instruction") || this.screenState.equals("about") || this.screenState.equals("setcountry") || this.screenState.equals("wannacompete"))) {
						this.scrollDirection = 0;
					}
				}
			} else if (this.screenState.equals("instruction") || this.screenState.equals("about") || this.screenState.equals("setcountry") || this.screenState.equals("wannacompete")) {
				this.scrollDirection = 0;
			}
			break;
		// Releasing the UP or DOWN game action stops scrolling on the same pages where a press
		// sets a direction.
		case UP:
		case DOWN:
			if (this.screenState.equals("instruction") || this.screenState.equals("about") || this.screenState.equals("setcountry") || this.screenState.equals("wannacompete")) {
				this.scrollDirection = 0;
			}
		}

	}
}
