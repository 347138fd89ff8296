/*
 * Runs the game's front end on a fixed 360×640 portrait canvas: a loading bar, then intro, menu,
 * pause submenu, text pages, top scores, a country picker, level briefings and result popups.
 * paint() draws whichever screen the string screenState names. keyPressed(), pointerPressed() and
 * the release handlers change screenState and the fields of midlet.gameCanvas, and the next paint
 * shows the result. Menu art is loaded by run() on a thread started from the first loading frame,
 * and the bar will not finish until that thread sets imagesLoaded. Scrolling pages move in paint()
 * for as long as a press has left scrollDirection non-zero, and a release sets it back to zero.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Doubles as the loader thread: paint() hands this object to a new Thread, whose run() fills the
 * image fields the menu screens draw.
 */
public final class GameCanvas extends Canvas implements Runnable {

	/**
	 * Owner of the shared display, music player, splash and intro images, and the play canvas
	 * whose stage, level, score and flags these screens read and change.
	 */
	private TangoNumber_N360_640_TS midlet;

	/**
	 * Drawing uses this fixed size, set in the constructor, and not getWidth()/getHeight(), so
	 * every position on these screens assumes a 360×640 layout.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Names the current screen; every paint and input branch compares against these exact strings,
	 * so a misspelt value matches no branch and leaves only the brown background fill.
	 */
	String screenState = "loading";
	/**
	 * Highlighted row, shared by the seven-row menu and the four-row submenu; submenu "Menu" sets
	 * it back to 0 before showing the menu.
	 */
	int selectedIndex = 0;
	/**
	 * Width in pixels of the blue bar, 0 to 100; the value 0 also means the loader thread has not
	 * yet been started.
	 */
	private int loadProgress = 0;
	/**
	 * Set by run() once it is done, so the bar waits at 95 until then.
	 */
	private volatile boolean imagesLoaded;
	/**
	 * Vertical shift added to each text line on the scrolling pages; 0 is the top, and it only
	 * goes negative, in steps of 5.
	 */
	int scrollOffset;
	/**
	 * 0 means no scrolling, 1 scrolls toward the top (offset rises to 0), 2 scrolls toward the
	 * bottom; paint() applies one 5-pixel step per frame while it is set.
	 */
	private int scrollDirection = 0;
	/**
	 * Counts painted portrait frames; the "press key" image is hidden on every tenth frame and the
	 * scroll arrows on every eighth, which makes them blink.
	 */
	private int frameCounter = 0;
	private Image arrowUpImage;
	private Image arrowDownImage;
	private Image menuBackground;
	private Image pressKeyImage;
	private Image level1Image;
	private Image level2Image;
	private Image level3Image;
	private Image level4Image;
	private Image level5Image;
	private Image buttonRightImage;
	private Image buttonLeftImage;
	private Image scoresImage;
	/**
	 * Index matches the menu row; slots 0 and 2 are replaced during each menu paint to show the
	 * resume or replay button and the sound state.
	 */
	private Image[] selectedButtons = new Image[7];
	private Image[] unselectedButtons = new Image[7];
	/**
	 * Drawn for the four submenu rows, and slot 0 also stands in as the first menu button while a
	 * game can be resumed.
	 */
	private Image[] selectedSmallButtons = new Image[4];
	private Image[] unselectedSmallButtons = new Image[4];
	/**
	 * Alternate button art loaded by run(): the 31 pair marks sound off, 32 sound on and 33 the
	 * replay button on the menu.
	 */
	private Image sel31Image;
	private Image sel32Image;
	private Image sel33Image;
	private Image unsel31Image;
	private Image unsel32Image;
	private Image unsel33Image;
	/**
	 * Only the length (7) drives selection wrap-around, and entry 2 doubles as the record of the
	 * sound setting, toggled by comparing its text.
	 */
	private String[] menuItems = { "Start Game", "Instructions", "Sound(on)",
	"Top Score", "Global Score", "About", "Exit" };
	/**
	 * Only its length, 4, is used, to wrap the submenu selection.
	 */
	private String[] submenuItems = { "Continue", "New Game", "Menu", "Exit" };
	/**
	 * One letter per row of countries, so the picker's highlighted letter is
	 * alphabet[countryGroup].
	 */
	private String[] alphabet = { "a", "b", "c", "d", "e", "f", "g", "h", "i",
	"j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v",
	"w", "x", "y", "z" };
	/**
	 * Twenty-six rows, one per initial letter, each ending in "other"; the picker stores
	 * countries[countryGroup][countryIndex] as the player's country.
	 */
	private String[][] countries = {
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
	{ "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other" },
	{ "Namibia", "Nepal", "Netherlands", "New Zealand",
	"Nigeria", "Norway", "other" }, { "Oman", "other" },
	{ "Pakistan", "Paraguay", "Peru", "Philippines", "Poland",
	"Portugal", "other" }, { "Qatar", "other" }, { "Romania", "Russia", "other" },
	{ "Saudi Arabia", "Serbia", "Singapore", "Slovakia",
	"Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden",
	"Switzerland", "Syria", "other" },
	{ "Taiwan", "Tanzania", "Thailand", "Turkey", "other" },
	{ "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom",
	"United States", "Uruguay", "other" },
	{ "Venezuela", "Vietnam", "other" },
	{ "other" },
	{ "other" },
	{ "Yemen", "other" },
	{ "Zambia", "Zimbabwe", "other" }
	};
	/**
	 * Row of countries being browsed, 0 to 25; left and right wrap it around at both ends.
	 */
	private int countryGroup;
	/**
	 * Entry highlighted within the current row; it goes back to 0 whenever the row changes, so it
	 * cannot point past a shorter row.
	 */
	private int countryIndex;
	private int canvasWidth;
	private int canvasHeight;
	/**
	 * Recomputed each paint; when width equals height neither branch runs, so the previous
	 * orientation is kept.
	 */
	private boolean landscapeMode;
	/**
	 * Twenty-five lines drawn 30 pixels apart on the scrolling About page.
	 */
	private String[] aboutText = { "TANGO NUMBER", "MOBILE", "", "WWW.GAMESTUDIO.EXAMPLE", 
	"(C) 2010 GAMESTUDIO", "ALL RIGHTS RESERVED.", "", "GAMESTUDIO PRESENTS", "TANGO NUMBER", "",
	"IN CASE OF TECHNICAL", "PROBLEMS, PLEASE", "CONTACT GAMESTUDIO AT","SUPPORT@",
	 "GAMESTUDIO.EXAMPLE", "VERSION 1.0","", "PROGRAMMER:", "JOHN DOE", "", 
	"GRAPHICS:", "JANE ROE", "", "QUALITY ASSURANCE", "ALEX SMITH"};
	/**
	 * Sixteen lines shown on the scrolling Instructions page.
	 */
	private String[] instructionText = { "Answer the questions",
	"displayed on the fishes ", "to hook them. Answer",
	"correctly to fill the", "target gauge. Fill the",
	"target gauge completely in", "given time to advance",
	"to the next level.", "Use the keypad to input",
	"your answers.Use 2 or 3", "numbers for a 2 or 3 digit ",
	"answer. Say if your answer", "is 26, then press", "2 followed by 6 and if your",
	"answer is 134, press 1","then 3 followed by 4.",
	};
	/**
	 * Drawn without a visible window or scroll limits on the Global Score page.
	 */
	private String[] globalScoreText = {"Retrieval of", "Global Scorecard", "will depend on ", "carrier networks", "and handset", "compatibility ." };
	/**
	 * Nine lines shown on the page that offers to submit a score, using a taller window than the
	 * other text pages.
	 */
	private String[] competeText = {"Submit your", "score to compete", "with gamers all", "round the globe.", "( This feature", "will depend on", "carrier networks", "and handset", "compatibility . )" };
	/**
	 * Only prints a message; every image is loaded by run(), not here.
	 */
	@Override
	public final void showNotify() {
		try {
			System.out.println("images loaded(Intro)");
		} catch (Exception e) {
			System.out.println("Exception caught " + e);
		}
	}

	@Override
	public final void hideNotify() {
	}

	/**
	 * Loads the bitmap font images first, because the country picker draws its text with them, and
	 * fixes the drawing size to 360×640.
	 */
	GameCanvas(TangoNumber_N360_640_TS midlet) {
		BitmapFont.loadImages();
		this.midlet = midlet;
		screenWidth = 360;
		screenHeight = 640;
	}

	/**
	 * Loads every image the menu screens use, in one try block, so a failing resource skips all
	 * the images after it.
	 */
	public final void run() {
		try {
			arrowUpImage = Image.createImage("/arrup.png");
			arrowDownImage = Image.createImage("/arrdown.png");
			menuBackground = Image.createImage("/intro/menubg.png");
			level1Image = Image.createImage("/Intro_1/level1.png");
			level2Image = Image.createImage("/Intro_1/level2.png");
			level3Image = Image.createImage("/Intro_1/level3.png");
			level4Image = Image.createImage("/Intro_1/level4.png");
			level5Image = Image.createImage("/Intro_1/level5.png");
			scoresImage = Image.createImage("/Intro_1/scores.png");
			pressKeyImage = Image.createImage("/pressjoystick_60.png");
			buttonRightImage = Image.createImage("/btn_right.png");
			buttonLeftImage = Image.createImage("/btn_left.png");
			// Slot 2 is the sound button, so it gets the sound-on art instead of sel2/unsel2; the
			// menu paint swaps it again each frame to match soundOn.
			for (int i = 0; i < 7; i++) {
				if(i==2)
				{
					selectedButtons[i] = Image.createImage("/intro/btn/sel32.png");
					unselectedButtons[i] = Image.createImage("/intro/btn/unsel32.png");
				}else{

					selectedButtons[i] = Image.createImage("/intro/btn/sel"
							+ i + ".png");
					unselectedButtons[i] = Image.createImage("/intro/btn/unsel"
							+ i + ".png");
				}
			}
			// Loads the four smaller buttons, bsel0 to bsel3 and bunsel0 to bunsel3, drawn on the
			// submenu.
			for (int i = 0; i < 4; i++) {
				selectedSmallButtons[i] = Image.createImage("/intro/btn/bsel"
						+ i + ".png");
				unselectedSmallButtons[i] = Image.createImage("/intro/btn/bunsel"
						+ i + ".png");
			}
			sel31Image = Image.createImage("/intro/btn/sel31.png");
			sel32Image = Image.createImage("/intro/btn/sel32.png");
			sel33Image = Image.createImage("/intro/btn/sel33.png");
			unsel31Image = Image.createImage("/intro/btn/unsel31.png");
			unsel32Image = Image.createImage("/intro/btn/unsel32.png");
			unsel33Image = Image.createImage("/intro/btn/unsel33.png");
		} catch (Exception e) {
			// A load failure is only printed; the screens that use the missing image will draw
			// with a null reference.
			System.out.println("Exception caught " + e);
		}
		// Set even when loading failed, so the loading bar can still reach 100 and move on to the
		// intro.
		imagesLoaded = true;
	}

	public final void paint(Graphics g) {
		// only portrait orientation is drawn; landscape shows a notice
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		// Portrait means strictly taller than wide; any other shape goes to the rotate notice at
		// the end of paint().
		if (canvasWidth < canvasHeight) {
			landscapeMode = false;
		} else if (canvasWidth > canvasHeight) {
			landscapeMode = true;
		}

		if (!landscapeMode) {
			g.setColor(150, 100, 0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			// Counted only while in portrait, so the blinking stops while the rotate notice is
			// shown.
			frameCounter++;
			if (screenState.equals("loading")) {

				g.setColor(0, 0, 0);
				g.fillRect(0, 0, screenWidth, screenHeight);
				g.drawImage(midlet.splashImage, screenWidth/2, screenHeight/2-30,
						Graphics.HCENTER | Graphics.VCENTER);
				// The bar is still 0 only on the first loading frame, because each frame adds 5
				// below, so this starts the loader thread once.
				if (loadProgress == 0) {
					Thread thread = new Thread(this);
					thread.start();
				}
				g.setColor(255, 255, 255);
				// A 102×9 white outline one pixel outside the blue bar: 130 to 231 across and 614
				// to 622 down, around a fill of at most 100×8.
				g.drawRect((screenWidth / 2 - 50) - 1, (screenHeight - 25) - 1, 102, 9);
				g.setColor(0, 0, 255);
				g.fillRect(screenWidth / 2 - 50, screenHeight - 25, loadProgress, 8);
				// The bar advances 5 px per repaint up to 95, and to 100 only once run() has
				// finished, so the intro screen never draws images still loading.
				if (loadProgress < 95 || imagesLoaded)
					loadProgress += 5;
				// Example: 19 frames bring the bar to 95, it waits there until imagesLoaded, then
				// one more frame makes 100 and switches to the intro.
				if (loadProgress >= 100)
				{
					screenState = "intro";
				}
			}
			else if (screenState.equals("intro")) {
				 // Drops the splash reference once the intro is showing, since the loading screen
				 // is the only screen here that draws it.
				 midlet.splashImage = null;
				g.drawImage(midlet.introImage, screenWidth / 2, screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				// Draws the prompt on nine frames out of ten, so it vanishes briefly every tenth
				// frame.
				if (frameCounter % 10 != 0) {
					g.drawImage(pressKeyImage, screenWidth / 2, screenHeight - 50,
							Graphics.TOP | Graphics.HCENTER);
				}
				// Called on every intro frame while sound is on; any exception from the player is
				// printed and ignored, and FIRE, NUM5 or a tap stops the music.
				try {
					if(midlet.gameCanvas.soundOn)
						midlet.music.start();
				} catch (Exception ex) {
					System.out.println("exception caught(sound)");
				}
			} else if (screenState.equals("into_page")) {
				g.drawImage(midlet.gameCanvas.background, screenWidth / 2,screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(255, 255, 255);
				g.drawString("Get ready for this", screenWidth/2, 110, Graphics.TOP | Graphics.HCENTER);
				g.drawString("amazing game ", screenWidth/2, 150, Graphics.TOP | Graphics.HCENTER);
				g.drawString("wherein you just ", screenWidth/2, 190, Graphics.TOP |  Graphics.HCENTER);
				g.drawString("need to  use your ", screenWidth/2, 230, Graphics.TOP |  Graphics.HCENTER);
				g.drawString("mathematic skills ", screenWidth/2, 270, Graphics.TOP |  Graphics.HCENTER);
				g.drawString("for fishing.", screenWidth/2, 310, Graphics.TOP |  Graphics.HCENTER);
				if (frameCounter % 10 != 0) {
					g.drawImage(pressKeyImage, screenWidth / 2, screenHeight - 50,
							Graphics.TOP | Graphics.HCENTER);
				}

			} else if (screenState.equals("exit")) {

				// Exit confirmation: "Yes" sits on the left button and "No" on the right, matching
				// the left and right soft-key handling and the touch areas in pointerPressed().
				g.setClip(0, 0, screenWidth, screenHeight);
				g.drawImage(menuBackground, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(255, 255, 255);
				g.drawString("Do You Want To Exit", (screenWidth/2), (screenHeight/2), 
				Graphics.TOP | Graphics.HCENTER);
				g.drawImage(buttonRightImage,screenWidth  - 119,
						screenHeight - 32, Graphics.TOP | Graphics.LEFT);
				g.drawImage(buttonLeftImage,0,
						screenHeight - 32, Graphics.TOP | Graphics.LEFT);
				g.drawString("No ", screenWidth - 70, screenHeight - 27,
						Graphics.TOP | Graphics.LEFT);
				g.drawString("Yes ", 25, screenHeight - 27,
						Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, screenWidth, screenHeight);
			}else if (screenState.equals("levelendtext")) {
				g.drawImage(midlet.gameCanvas.background, screenWidth / 2,
						screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(midlet.gameCanvas.headerImage, screenWidth / 2, 20,
						Graphics.TOP | Graphics.HCENTER);
				// Congratulation text for the level just finished; a level outside 1 to 5 draws
				// only the background, header and prompt.
				switch (midlet.gameCanvas.level) {
				case 1:
					g.setColor(255, 255, 255);
					g.drawString("That was nice! Seeing your", (screenWidth/2), 200, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("mathematical skills I have", (screenWidth/2), 240, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("increased the difficulty for ", (screenWidth/2), 280, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("the next level. Let's see if", (screenWidth/2), 320, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("you can beat it!", (screenWidth/2), 360, 
					Graphics.TOP | Graphics.HCENTER);
					
					break;
				case 2:
					g.setColor(255, 255, 255);
					g.drawString("Awesome! You are better than", (screenWidth/2), 200, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("I thought! I will have to", (screenWidth/2), 240, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("increase the  the difficulty", (screenWidth/2), 280, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("a little more!", (screenWidth/2), 320, 
					Graphics.TOP | Graphics.HCENTER);

					break;
				case 3:
					g.setColor(255, 255, 255);
					g.drawString("Amazing!", (screenWidth/2), 200, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("I will have to", (screenWidth/2), 240, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("set the difficulty", (screenWidth/2), 280, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("way tougher", (screenWidth/2), 320, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("for you!", (screenWidth/2), 360, 
					Graphics.TOP | Graphics.HCENTER);

					break;
				case 4:
					g.setColor(255, 255, 255);
					g.drawString("Gosh!", (screenWidth/2), 200, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("You are a true bunch of ", (screenWidth/2), 240, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("genius!Let me take you", (screenWidth/2), 280, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("to the final level!", (screenWidth/2), 320, 
					Graphics.TOP | Graphics.HCENTER);

					break;
				case 5:
					g.setColor(255, 255, 255);
					g.drawString("You truely deserve to be", (screenWidth/2), 200, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("crowned as a mathematical", (screenWidth/2), 240, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("wizard! difficulty forthe next", (screenWidth/2), 280, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("Keep it up!", (screenWidth/2), 320, 
					Graphics.TOP | Graphics.HCENTER);

					break;
				}
				if (frameCounter % 10 != 0) {
					g.drawImage(pressKeyImage, screenWidth / 2, screenHeight - 50,
							Graphics.TOP | Graphics.HCENTER);
				}
			} else if (screenState.equals("level_page")) {
				g.drawImage(midlet.gameCanvas.background, screenWidth / 2,screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				// Briefing before each level, with the level's title image at y=100; FIRE or a tap
				// switches the display to the play canvas.
				switch (midlet.gameCanvas.level) {
				case 1:
					g .drawImage(level1Image, screenWidth / 2, 100,
							Graphics.TOP | Graphics.HCENTER);
					g.setColor(255, 255, 255);
					g.drawString("In this level you will have", (screenWidth/2), 200, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("to answer the mathematical", (screenWidth/2), 240, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("questions displayed on ", (screenWidth/2), 280, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("the screen. Are you ready?", (screenWidth/2), 320, 
					Graphics.TOP | Graphics.HCENTER);

					break;
				case 2:
					g .drawImage(level2Image, screenWidth / 2, 100,
							Graphics.TOP | Graphics.HCENTER);
					g.setColor(255, 255, 255);
					g.drawString("This time the questions ", (screenWidth/2), 200, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("are going to be tougher", (screenWidth/2), 240, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("my friend !What say?", (screenWidth/2), 280, 
					Graphics.TOP | Graphics.HCENTER);

					break;
				case 3:
					g .drawImage(level3Image, screenWidth / 2, 100,
							Graphics.TOP | Graphics.HCENTER);
					g.setColor(255, 255, 255);
					g.drawString("I really want to see if", (screenWidth/2), 200, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("you can beat this level.", (screenWidth/2), 240, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("It's not going to be easy!", (screenWidth/2), 280, 
					Graphics.TOP | Graphics.HCENTER);

					break;
				case 4:
					g .drawImage(level4Image, screenWidth / 2, 100,
							Graphics.TOP | Graphics.HCENTER);
					g.setColor(255, 255, 255);
					g.drawString("Come on! Stun me with", (screenWidth/2), 200, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("your brilliance!Can you?", (screenWidth/2), 240, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("", (screenWidth/2), 180, 
					Graphics.TOP | Graphics.HCENTER);

					break;
				case 5:
					g .drawImage(level5Image, screenWidth / 2, 100,
							Graphics.TOP | Graphics.HCENTER);
					g.setColor(255, 255, 255);
					g.drawString("This is the final level and ", (screenWidth/2), 200, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("also the toughest!Let's see", (screenWidth/2), 240, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("if you can crack this", (screenWidth/2), 280, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("final wave.", (screenWidth/2), 320, 
					Graphics.TOP | Graphics.HCENTER);

					break;

				}
				if (frameCounter % 10 != 0) {
					g.drawImage(pressKeyImage, screenWidth / 2, screenHeight - 50,
							Graphics.TOP | Graphics.HCENTER);
				}
			} else if (screenState.equals("submenu")) {
				// Pause menu: all four buttons are drawn unselected, then the selected one is
				// drawn again on top at the same position.
				g .drawImage(menuBackground, screenWidth / 2,screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(unselectedSmallButtons[0], screenWidth / 2, 171,
						Graphics.TOP | Graphics.HCENTER);
				g.drawImage(unselectedSmallButtons[1], screenWidth / 2, 227,
						Graphics.TOP | Graphics.HCENTER);
				g.drawImage(unselectedSmallButtons[2], screenWidth / 2, 282,
						Graphics.TOP | Graphics.HCENTER);
				g.drawImage(unselectedSmallButtons[3], screenWidth / 2, 329,
						Graphics.TOP | Graphics.HCENTER);
				if (selectedIndex == 0) {
					g.drawImage(selectedSmallButtons[0], screenWidth / 2, 171,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (selectedIndex == 1) {
					g.drawImage(selectedSmallButtons[1], screenWidth / 2, 227,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (selectedIndex == 2) {
					g.drawImage(selectedSmallButtons[2], screenWidth / 2, 282,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (selectedIndex == 3) {
					g.drawImage(selectedSmallButtons[3], screenWidth / 2, 329,
							Graphics.TOP | Graphics.HCENTER);
				}
			} else if (screenState.equals("menu")) {
				g .drawImage(menuBackground, screenWidth / 2,screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				// Stage 1 with subStage 0 means a game can be resumed, so the first button takes
				// the small button art; subStage 1 means a game ended, so it takes the replay art.
				if(midlet.gameCanvas.stage==1 && midlet.gameCanvas.subStage==0){
					menuItems[0]="Continue";
					selectedButtons[0] = selectedSmallButtons[0];
				unselectedButtons[0] =unselectedSmallButtons[0];}
				else if(midlet.gameCanvas.stage==1 && midlet.gameCanvas.subStage==1)
				{
					menuItems[0]="Play Again";
					selectedButtons[0] = sel33Image;
					unselectedButtons[0] = unsel33Image;
				}
				// Chooses the sound button art from soundOn each frame, so it follows the flag
				// even when it was changed elsewhere.
				if(midlet.gameCanvas.soundOn==false)
				{
					selectedButtons[2] = sel31Image;
					unselectedButtons[2] = unsel31Image;
				}
				if(midlet.gameCanvas.soundOn==true)
				{
					selectedButtons[2] = sel32Image;
					unselectedButtons[2] = unsel32Image;
				}
				g.drawImage(unselectedButtons[0], screenWidth / 2, 175,
						Graphics.TOP | Graphics.HCENTER);
				g.drawImage(unselectedButtons[1], screenWidth / 2, 221,
						Graphics.TOP | Graphics.HCENTER);
				g.drawImage(unselectedButtons[2], screenWidth / 2, 272,
						Graphics.TOP | Graphics.HCENTER);
				g.drawImage(unselectedButtons[3], screenWidth / 2, 333,
						Graphics.TOP | Graphics.HCENTER);
				g.drawImage(unselectedButtons[4], screenWidth / 2, 387,
						Graphics.TOP | Graphics.HCENTER);
				g.drawImage(unselectedButtons[5], screenWidth / 2, 440,
						Graphics.TOP | Graphics.HCENTER);
				g.drawImage(unselectedButtons[6], screenWidth / 2, 495,
						Graphics.TOP | Graphics.HCENTER);
				// The selected button is drawn over its unselected one at the same top-centre
				// point, so the two pairs must share a size to cover each other.
				if (selectedIndex == 0) {
					g.drawImage(selectedButtons[0], screenWidth / 2, 175,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (selectedIndex == 1) {
					g.drawImage(selectedButtons[1], screenWidth / 2, 221,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (selectedIndex == 2) {
					g.drawImage(selectedButtons[2], screenWidth / 2, 272,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (selectedIndex == 3) {
					g.drawImage(selectedButtons[3], screenWidth / 2, 333,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (selectedIndex == 4) {
					g.drawImage(selectedButtons[4], screenWidth / 2, 387,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (selectedIndex == 5) {
					g.drawImage(selectedButtons[5], screenWidth / 2, 440,
							Graphics.TOP | Graphics.HCENTER);
				}
				if (selectedIndex == 6) {
					g.drawImage(selectedButtons[6], screenWidth / 2, 495,
							Graphics.TOP | Graphics.HCENTER);
				}

			} else if (screenState.equals("instruction")) {
				int x = screenWidth / 2;
				g .drawImage(menuBackground, screenWidth / 2,screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(255, 0, 0);
				g.drawString("Instructions", x, 180,
						Graphics.TOP | Graphics.HCENTER);
				// A line at y=220+30i+scrollOffset is drawn only while strictly between 210 and
				// 520 (screenHeight-120); lines outside that band are skipped.
				for (int i = 0; i < instructionText.length; i++) {
					if ((220 + i * 30) + scrollOffset < screenHeight - 120	&& (220 + i * 30) + scrollOffset > 210) {
						g.setColor(255, 255, 255);
						g.drawString(instructionText[i], x,
								(220 + i * 30) + scrollOffset + 5,
								Graphics.TOP | Graphics.HCENTER);
					}
				}
				g.setClip(0, 0, screenWidth, screenHeight);
				// 16 lines reach 220+480=700, beyond 520, so the page scrolls; moving down stops
				// once 700+offset reaches 520, at offset -180, and moving up stops at 0.
				if ((220 + instructionText.length * 30) > screenHeight - 120) {
					if (scrollDirection == 1) {
						if (scrollOffset < 0) {
							scrollOffset += 5;
						}
					} else {
						if (scrollDirection == 2) {
							if ((220 + instructionText.length * 30)
									+ scrollOffset > screenHeight - 120) {
								scrollOffset -= 5;
							}
						}
					}
				}
				// The up arrow shows while the page is scrolled down, and the down arrow while
				// lines remain below the window; both blink by frameCounter.
				if ((220 + instructionText.length * 30) > screenHeight - 120) {
					if (scrollOffset < 0 && frameCounter % 8 != 0) {
						g.drawImage(arrowUpImage, screenWidth / 2, 160,
								Graphics.TOP | Graphics.HCENTER);
					}
					if ((220 + instructionText.length * 30) + scrollOffset > screenHeight
							- 120	&& frameCounter % 8 != 0) {
						g.drawImage(arrowDownImage, screenWidth / 2,
								screenHeight - 30, Graphics.HCENTER
								| Graphics.BOTTOM);
					}
				}
				// The right button is the Back target; the right soft key, pound or a tap in its
				// area returns to the menu.
				g.drawImage(buttonRightImage, screenWidth  - 119,
						screenHeight - 32, Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				g.drawString("Back ", screenWidth - 70, screenHeight - 27,
						Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, screenWidth, screenHeight);
			} else if (screenState.equals("topscore")) {
				int x = screenWidth / 2;
				g .drawImage(menuBackground, screenWidth / 2,screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(255, 0, 0);
				g.drawString("Top Score", x, 180, Graphics.TOP | Graphics.HCENTER);
				// Sorts the shared name and score arrays together on every paint before drawing
				// them.
				ScoreTable.sort(ScoreTable.names, ScoreTable.scores);

				// Stops one short of the array length, so every entry but the last is shown, 30
				// pixels apart from y=240, names at x=100 and scores at x=245.
				for (int i = 0; i < ScoreTable.scores.length-1; i++) {
					g.setColor(255, 255, 255);
					g.drawString(""+ScoreTable.names[i], 100, (i * 30) + 240,
							Graphics.TOP | Graphics.HCENTER);
					g.drawString(""+ScoreTable.scores[i], 245, (i * 30) + 240,
							Graphics.TOP | Graphics.HCENTER);
					g.setClip(0, 0, screenWidth, screenHeight);
				}
				g.drawImage(buttonRightImage, screenWidth  - 119,
						screenHeight - 32, Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				g.drawString("Back ", screenWidth - 70, screenHeight - 27,
						Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, screenWidth, screenHeight);
			} else if (screenState.equals("wannacompete")) {
				int x = screenWidth / 2;
				g.drawImage(menuBackground, screenWidth / 2,screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				for (int i = 0; i < competeText.length; i++) {
					// The window here runs from 210 to 500 (screenHeight-220+80).
					if ((220 + i * 30) + scrollOffset < screenHeight - 220 + 80	&& (220 + i * 30) + scrollOffset > 210) {
						g.setColor(255, 255, 255);
						g.drawString(competeText[i], x,
								(220 + i * 30) + scrollOffset + 5,
								Graphics.TOP | Graphics.HCENTER);
					}
				}
				g.setClip(0, 0, screenWidth, screenHeight);
				// With the nine lines shown, 220+270=490 is not above 500, so this scroll step and
				// the arrows below do not run for this text.
				if ((220 + competeText.length * 30) > screenHeight - 220 + 80) {
					if (scrollDirection == 1) {
						if (scrollOffset < 0) {
							scrollOffset += 5;
						}
					} else {
						if (scrollDirection == 2) {
							if ((220 + competeText.length * 30)
									+ scrollOffset > screenHeight - 220 + 80) {
								scrollOffset -= 5;
							}
						}
					}
				}
				if ((220 + competeText.length * 30) > screenHeight - 220 + 80) {
					if (scrollOffset < 0 && frameCounter % 8 != 0) {
						g.drawImage(arrowUpImage, screenWidth / 2, 160,
								Graphics.TOP | Graphics.HCENTER);
					}
					if ((220 + competeText.length * 30) + scrollOffset > screenHeight
							- 220 + 80	&& frameCounter % 8 != 0) {
						g.drawImage(arrowDownImage, screenWidth / 2,
								screenHeight - 30, Graphics.HCENTER
								| Graphics.BOTTOM);
					}
				}
				// Left button means "Yes" (submit, opening the compete canvas) and right means
				// "No", going back to the menu.
				g.drawImage(buttonLeftImage,0,
						screenHeight - 32, Graphics.TOP | Graphics.LEFT);
				g.drawImage(buttonRightImage, screenWidth  - 119,
						screenHeight - 30, Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				g.drawString("No ", screenWidth - 70, screenHeight - 27,
						Graphics.TOP | Graphics.LEFT);
				g.drawString("Yes ", 25, screenHeight - 27,
						Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, screenWidth, screenHeight);
			} else if (screenState.equals("HOF")) {
				int x = screenWidth / 2;
				g .drawImage(menuBackground, screenWidth / 2,screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(255, 0, 0);
				g.drawString("GlobalScore", x, 180,
						Graphics.TOP | Graphics.HCENTER);
				// Each line is drawn at its scrolled position with no clipping window;
				// scrollOffset is set to 0 when this page is opened from the menu.
				for (int i = 0; i < globalScoreText.length; i++) {
					g.setColor(255, 255, 255);
					g.drawString(globalScoreText[i], x,
							(220 + i * 30) + scrollOffset + 5,
							Graphics.TOP | Graphics.HCENTER);
				}
				g.setClip(0, 0, screenWidth, screenHeight);
				// "Continue" on the left opens the global score canvas, "Back" on the right
				// returns to the menu.
				g.drawImage(buttonLeftImage,0,
						screenHeight - 30, Graphics.TOP | Graphics.LEFT);
				g.drawImage(buttonRightImage, screenWidth  - 119,
						screenHeight - 32, Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				g.drawString("Back ", screenWidth - 70, screenHeight - 27,
						Graphics.TOP | Graphics.LEFT);
				g.drawString("Continue ", 13, screenHeight - 27,
						Graphics.TOP | Graphics.LEFT);
			} else if (screenState.equals("about")) {
				int x = screenWidth / 2;
				g .drawImage(menuBackground, screenWidth / 2,screenHeight / 2,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(255, 0, 0);
				g.drawString("About", x, 180, Graphics.TOP | Graphics.HCENTER);
				// Same window as the Instructions page, 210 to 520 exclusive.
				for (int i = 0; i < aboutText.length; i++) {
					if ((220 + i * 30) + scrollOffset < screenHeight - 120	&& (220 + i * 30) + scrollOffset > 210) {
						g.setColor(255, 255, 255);
						g.drawString(aboutText[i], x,
								(220 + i * 30) + scrollOffset + 5,
								Graphics.TOP | Graphics.HCENTER);
					}
				}
				g.setClip(0, 0, screenWidth, screenHeight);
				// 25 lines reach 220+750=970, so scrolling down stops at offset -450, where
				// 970-450 equals 520.
				if ((220 + aboutText.length * 30) > screenHeight - 120) {
					if (scrollDirection == 1) {
						if (scrollOffset < 0) {
							scrollOffset += 5;
						}
					} else {
						if (scrollDirection == 2) {
							if ((220 + aboutText.length * 30)
									+ scrollOffset > screenHeight - 120) {
								scrollOffset -= 5;
							}
						}
					}
				}
				if ((220 + aboutText.length * 30) > screenHeight - 120) {
					if (scrollOffset < 0 && frameCounter % 8 != 0) {
						g.drawImage(arrowUpImage, screenWidth / 2, 160,
								Graphics.TOP | Graphics.HCENTER);
					}
					if ((220 + aboutText.length * 30) + scrollOffset > screenHeight
							- 120	&& frameCounter % 8 != 0) {
						g.drawImage(arrowDownImage, screenWidth / 2,
								screenHeight - 30, Graphics.HCENTER
								| Graphics.BOTTOM);
					}
				}
				g.drawImage(buttonRightImage, screenWidth  - 119,
						screenHeight - 32, Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				g.drawString("Back ", screenWidth - 70, screenHeight - 27,
						Graphics.TOP | Graphics.LEFT);
				g.setClip(0, 0, screenWidth, screenHeight);
			} else if (screenState.equals("setcountry")) {
				// Country picker: a letter row at y=230 selects the row of countries, and the list
				// below selects the entry.
				BitmapFont.drawText(g, "select your country", screenWidth / 2,
						190, Graphics.TOP | Graphics.LEFT,
						BitmapFont.redFont);
				BitmapFont.drawText(g, "{", 10, 190, Graphics.TOP
						| Graphics.LEFT, BitmapFont.whiteFont);
				BitmapFont.drawText(g, "}", screenWidth - 9, 190,
						Graphics.TOP | Graphics.LEFT, BitmapFont.whiteFont);

				// the letter row shows 15 letters and scrolls once the group passes the 15th
				for (int i = 0; i < 15; i++) {
					// Example: row 20 ('u') is 15 or more, so slots 0 to 14 show alphabet[6] to
					// alphabet[20], with 'u' highlighted in the last slot at x=228.
					if (countryGroup < 15) {
						if (i != countryGroup)
							SelectableText.drawSelectable(g, alphabet[i], 18
									+ i * 15, 230, Graphics.TOP
									| Graphics.LEFT, 0,
									SelectableText.unselectedFont);
						else
							SelectableText.drawSelectable(g, alphabet[i], 18
									+ i * 15, 230, Graphics.TOP
									| Graphics.LEFT, 0,
									SelectableText.selectedFont);
					} else {
						if (i != 14)
							SelectableText.drawSelectable(g, alphabet[i
							                                          + (countryGroup - 14)], 18 + i * 15, 230,
							                                          Graphics.TOP | Graphics.LEFT, 0,
							                                          SelectableText.unselectedFont);
						else
							SelectableText.drawSelectable(g, alphabet[i
							                                          + (countryGroup - 14)], 18 + i * 15, 230,
							                                          Graphics.TOP | Graphics.LEFT, 0,
							                                          SelectableText.selectedFont);
					}
				}
				// Entries are 16 pixels apart from y=250, so the longest row, 12 entries, ends at
				// y=426.
				for (int j = 0; j < countries[countryGroup].length; j++) {
					if (j != countryIndex)
						SelectableText.drawSelectable(g,
								(countries[countryGroup][j]),
								screenWidth / 2, 250 + (j << 4),
								Graphics.TOP | Graphics.LEFT, 0,
								SelectableText.unselectedFont);
					else
						SelectableText.drawSelectable(g,
								(countries[countryGroup][j]),
								screenWidth / 2, 250 + (j << 4),
								Graphics.TOP | Graphics.LEFT, 0,
								SelectableText.selectedFont);
				}

			} else if (screenState.equals("gamepopup")) {
				
				// Checked before won, so if both flags are set the losing popup is shown.
				if(midlet.gameCanvas.lost)
				{
					g.setColor(0,0,0);
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.setColor(255, 255, 255);
					g.drawImage(midlet.gameCanvas.background,0,0,
							Graphics.LEFT | Graphics.TOP);
					g.drawImage(midlet.gameCanvas.popupImage, screenWidth/2, 100,
							Graphics.TOP | Graphics.HCENTER);

					g.drawString("You played well!", (screenWidth/2), 250, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("But not well enough!", (screenWidth/2), 290, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("May be practice can", (screenWidth/2), 330, 
					Graphics.TOP | Graphics.HCENTER);
					g.drawString("make a difference!", (screenWidth/2), 370, 
					Graphics.TOP | Graphics.HCENTER);

					if (frameCounter % 10 != 0) {
						g.drawImage(pressKeyImage, screenWidth / 2, screenHeight - 50,
								Graphics.TOP | Graphics.HCENTER);
					}
				}
				else if(midlet.gameCanvas.won){

					// Fills with the brown colour set at the top of paint(), since no colour was
					// set in this branch before the fill.
					g.fillRect(0, 0, screenWidth, screenHeight);
					g.setColor(255, 255, 255);
					g.drawImage(midlet.gameCanvas.background,0,0,
							Graphics.LEFT | Graphics.TOP);
					g.drawImage(scoresImage, screenWidth / 2, 80,
							Graphics.TOP | Graphics.HCENTER);
					
					g.drawString("SCORE", 50, 200, Graphics.TOP | Graphics.LEFT);					
					// The breakdown shows score minus timeBonus as the base: score 450 with
					// timeBonus 50 shows 400, then 50, then a total of 450; the leading spaces
					// push the numbers right of centre.
					g.drawString("                            " + (midlet.gameCanvas.score-midlet.gameCanvas.timeBonus), screenWidth/2, 200, Graphics.TOP | Graphics.HCENTER);
					g.drawString("TIME BONUS", 50, 275, Graphics.TOP | Graphics.LEFT);
					g.drawString("                            " + midlet.gameCanvas.timeBonus, screenWidth/2, 275, Graphics.TOP | Graphics.HCENTER);
					g.drawLine(10,350,screenWidth-40,350);
					g.drawLine(10,351,screenWidth-40,351);
					g.drawString("TOTAL", 50, 371, Graphics.TOP | Graphics.LEFT);
					g.drawString("                            " + midlet.gameCanvas.score, screenWidth/2, 371, Graphics.TOP | Graphics.HCENTER);
					if (frameCounter % 10 != 0) {
					g.drawImage(pressKeyImage, screenWidth / 2, screenHeight - 50,
							Graphics.TOP | Graphics.HCENTER);
					}
				}
			}
		} 
		else {
			// Drawn for a landscape canvas with fixed coordinates centred on x=320, assuming a
			// 640-wide screen.
			g.drawRect(0, 0, 640, 320);
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 640, 360);
			g.setColor(255, 255, 255);
			g.drawImage(midlet.gameCanvas.rotateImage,
					320, 60, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Landscape view is not supported.",
					320,140, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Please switch back to Portrait view",
					320,180, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Game actions are handled first; number keys and soft keys reach the default branch only when
	 * getGameAction returns none of the actions handled below.
	 */
	public final void keyPressed(int keyCode) {

		// Maps the device key to a game action, so the same physical key can arrive here as UP or
		// in the default branch depending on the handset.
		switch (getGameAction(keyCode)) {
		case UP:
			if (screenState.equals("menu")) {
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = menuItems.length - 1;
				}
			} else if (screenState.equals("submenu")) {
				selectedIndex--;
				if (selectedIndex < 0) {
					selectedIndex = submenuItems.length - 1;
				}
			} else if (screenState.equals("setcountry")) {
				// Wraps at both ends: UP from the first country jumps to the row's last entry,
				// "other".
				countryIndex = countryIndex <= 0 ? countries[countryGroup].length - 1 : countryIndex - 1;
			}

			// On scrolling pages a held key keeps scrolling until keyReleased() sets the direction
			// back to 0; it returns so nothing else reacts.
			if (screenState.equals("instruction")
					|| screenState.equals("about")
					|| screenState.equals("setcountry")
					|| screenState.equals("wannacompete")) {
				scrollDirection = 1;
				return;
			}
			break;
		case DOWN:
			if (screenState.equals("menu")) {
				selectedIndex++;
				if (selectedIndex > menuItems.length - 1) {
					selectedIndex = 0;
				}
			} else if (screenState.equals("submenu")) {
				selectedIndex++;
				if (selectedIndex > submenuItems.length - 1) {
					selectedIndex = 0;
				}
			} else if (screenState.equals("setcountry")) {
				countryIndex = countryIndex >= countries[countryGroup].length - 1 ? 0 : countryIndex + 1;
			}
			if (screenState.equals("instruction")
					|| screenState.equals("about")
					|| screenState.equals("setcountry")
					|| screenState.equals("wannacompete")) {
				scrollDirection = 2;
				return;
			}

			break;
		case RIGHT:
			if (screenState.equals("setcountry")) {
				// Wraps from the last row (25, 'z') back to 0 ('a').
				countryGroup = countryGroup >= 25 ? 0 : countryGroup + 1;
			}
			// Runs on every screen, not only the picker, so the highlight always restarts at the
			// first entry of the row.
			countryIndex = 0;
			break;
		case LEFT:
			if (screenState.equals("setcountry")) {
				// From row 0 this gives 0+25, the last row, so both directions wrap.
				countryGroup = countryGroup <= 0 ? countryGroup + 25 : countryGroup - 1;
			}
			countryIndex = 0;
			break;
		case FIRE:
			// Leaving the intro stops the music; any exception from the player is ignored.
			if (screenState.equals("intro")) {
				midlet.display.vibrate(100);
				screenState = "menu";
				try {
					midlet.music.stop();
				} catch (Exception ex) {
				}
			} else if (screenState.equals("into_page")) {
				screenState = "level_page";
				midlet.gameCanvas.stage = 1;
			} else if (screenState.equals("menu")) {
				// First row: stage 0 starts a new game through the story page; stage 1 with
				// subStage 0 resumes by showing the play canvas; subStage 1 clears the play canvas
				// and score and goes to the story page.
				if (selectedIndex == 0) {
					midlet.display.vibrate(100);
					if (midlet.gameCanvas.stage == 0) {
						screenState = "into_page";
						midlet.gameCanvas.stage = 1;
						return;
					}
					if (midlet.gameCanvas.stage == 1) {
						if (midlet.gameCanvas.subStage == 0) {
							midlet.display.setCurrent(midlet.gameCanvas);
							return;
						}
						if (midlet.gameCanvas.subStage == 1) {
							screenState = "into_page";

							midlet.gameCanvas.reset();
							midlet.gameCanvas.score=0;
							midlet.gameCanvas.subStage = 0;
							return;
						}
					}
				} else if (selectedIndex == 1) {
					midlet.display.vibrate(100);
					scrollOffset = 0;
					screenState = "instruction";
				} else if (selectedIndex == 2) {
					midlet.display.vibrate(100);
					// The label text is the sound state record: "Sound(on)" becomes "Sound(off)"
					// and clears soundOn, and the reverse sets it.
					if (menuItems[selectedIndex]
					                    .equals("Sound(on)")) {
						menuItems[selectedIndex] = "Sound(off)";
						midlet.gameCanvas.soundOn = false;
					} else if (menuItems[selectedIndex]
					                     .equals("Sound(off)")) {
						menuItems[selectedIndex] = "Sound(on)";
						midlet.gameCanvas.soundOn = true;
					}
				} else if (selectedIndex == 3) {
					midlet.display.vibrate(100);
					screenState = "topscore";
				} else if (selectedIndex == 4) {
					midlet.display.vibrate(100);
					scrollOffset = 0;
					screenState = "HOF";
				} else if (selectedIndex == 5) {
					midlet.display.vibrate(100);
					scrollOffset = 0;
					screenState = "about";
				} else if (selectedIndex == 6) {
					midlet.display.vibrate(100);
					screenState = "exit";
				}
			} else if (screenState.equals("submenu")) {
				// Submenu rows: resume, new game from level 1 via the story page, back to the menu
				// with the first row selected, or the exit confirmation.
				if (selectedIndex == 0) {
					midlet.display.vibrate(100);
					midlet.display.setCurrent(midlet.gameCanvas);
				} else if (selectedIndex == 1) {
					screenState = "into_page";
					midlet.display.vibrate(100);
					midlet.gameCanvas.reset();
					midlet.gameCanvas.level = 1;
					midlet.gameCanvas.score=0;
					midlet.gameCanvas.subStage = 0;
				} else if (selectedIndex == 2) {
					midlet.display.vibrate(100);
					screenState = "menu";
					selectedIndex = 0;
				} else if (selectedIndex == 3) {
					midlet.display.vibrate(100);
					screenState = "exit";
				}
			} else if (screenState.equals("level_page")) {
				// Confirming the briefing switches the display to the play canvas for that level.
				midlet.display.vibrate(100);
				midlet.display.setCurrent(midlet.gameCanvas  );
			}else if(screenState.equals("levelendtext")){
				// Confirming the level-end text leads to the result popup for the same game.
				screenState="gamepopup";
			} else if (screenState.equals("setcountry")) {
				// Stores the chosen country, builds a new play canvas, puts it in both gameCanvas
				// and countryCanvas, resets it and shows it.
				midlet.display.vibrate(100);
				midlet.country = countries[countryGroup][countryIndex];
				midlet.gameCanvas = midlet.countryCanvas = new PlayCanvas(midlet);
				midlet.countryCanvas.reset();
				midlet.display.setCurrent(midlet.countryCanvas  );
			} else if (screenState.equals("gamepopup")) {
				midlet.display.vibrate(100);
				// A lost game ends the run. A won game moves to the next level, resets the game and
				// sets its time limit in seconds of play. After level 5, finish() has set level 1.
				if(midlet.gameCanvas.lost)
				{
					midlet.gameCanvas.finish();
					return;
				}
				else if(midlet.gameCanvas.won)
				{
					screenState="level_page";
					// Advancing past level 5 reaches 6, which calls finish() before reset(); the
					// switch below then sets the time limit for the level now current, and a level
					// outside 1 to 5 keeps its previous limit.
					midlet.gameCanvas.level++;
					if(midlet.gameCanvas.level==6)
					{
						midlet.gameCanvas.finish();
					}
					midlet.gameCanvas.reset();
					switch(midlet.gameCanvas.level)
					{
					case 1:
						
						midlet.gameCanvas.timeLimit=90;
						break;
					case 2:
						midlet.gameCanvas.timeLimit=120;
						break;
					case 3:
						midlet.gameCanvas.timeLimit=200;
						break;
					case 4:
						midlet.gameCanvas.timeLimit=90;
						break;
					case 5:
						midlet.gameCanvas.timeLimit=90;
						break;
					}
					
					// Leaves the outer switch directly once the next level is prepared.
					break;
					
				}
			}
			break;
		// Collects soft keys, star, pound and the number keys; several blocks below may run for
		// one press unless an earlier one returns.
		default:
			// left soft key / star
			if (keyCode == -6 || keyCode == KEY_STAR
					|| keyCode == -21 || keyCode == 21) {
					// On the exit confirmation the left soft key or star means "Yes" and ends the
					// application.
					if(screenState.equals("exit")){
						exitApp();
					}
				
			// On the Global Score and compete pages the left soft key opens a new canvas, built
			// fresh on every press.
			if(screenState.equals("HOF"))
			{
				midlet.globalScoreCanvas=new GlobalScoreCanvas(midlet);
				midlet.display.setCurrent(midlet.globalScoreCanvas);
				

			}else if(screenState.equals("wannacompete"))
			{
				midlet.competeCanvas=new CompeteCanvas(midlet);
				midlet.display.setCurrent(midlet.competeCanvas);

			}
			}
			// right soft key / pound
			if (keyCode == -7 || keyCode == KEY_POUND
					|| keyCode == -22
					|| keyCode == 22) {
				// The right soft key or pound means "Back" on every page listed here, including
				// "No" on the exit confirmation.
				if (screenState.equals("instruction")
						|| screenState.equals("exit")
						|| screenState.equals("topscore")
						|| screenState.equals("wannacompete")
						|| screenState.equals("HOF")
						|| screenState.equals("about")
						|| screenState.equals("setcountry")) {
					screenState = "menu";
					return;
				}
			}

			// NUM2 repeats the UP handling for handsets that deliver it here instead of as a game
			// action.
			if (keyCode == KEY_NUM2) {
				if (screenState.equals("menu")) {
					selectedIndex--;
					if (selectedIndex < 0) {
						selectedIndex = menuItems.length - 1;
					}
				} else if (screenState.equals("submenu")) {
					selectedIndex--;
					if (selectedIndex < 0) {
						selectedIndex = submenuItems.length - 1;
					}
				} else if (screenState.equals("setcountry")) {
					countryIndex = countryIndex <= 0 ? countries[countryGroup].length - 1 : countryIndex - 1;
				}
				if (screenState.equals("instruction")
						|| screenState.equals("about")
						|| screenState.equals("setcountry")
						|| screenState.equals("wannacompete")) {
					scrollDirection = 1;
					return;
				}
			}

			// NUM4 mirrors LEFT; it resets countryIndex on every screen and returns, so no later
			// number-key check runs.
			if (keyCode == KEY_NUM4) {
				if (screenState.equals("setcountry")) {
					countryGroup = countryGroup <= 0 ? countryGroup + 25 : countryGroup - 1;
				}
				countryIndex = 0;
				return;
			}
			
			// NUM5 on the intro goes straight to the menu and, as FIRE does, stops the music.
			if (keyCode == KEY_NUM5) {
				if (screenState.equals("intro")) {
					screenState = "menu";
					try {
						midlet.music.stop();
					} catch (Exception ex) {
					}
					return;
				}
			}
			// Menu rows work as with FIRE, except that here the first row goes straight to the
			// level briefing without the story page, and the last row exits immediately without
			// the confirmation.
			if (keyCode == KEY_NUM5) {
				if (screenState.equals("menu")) {
					if (selectedIndex == 0) {
						if (midlet.gameCanvas.stage == 0) {
							screenState = "level_page";
							midlet.gameCanvas.stage = 1;
							return;
						}
						if (midlet.gameCanvas.stage == 1) {
							if (midlet.gameCanvas.subStage == 0) {
								midlet.display.setCurrent(midlet.gameCanvas  );
								return;
							}
							if (midlet.gameCanvas.subStage == 1) {
								screenState = "level_page";

								midlet.gameCanvas.reset();
								midlet.gameCanvas.score = 0;
								midlet.gameCanvas.subStage = 0;
								return;
							}
						}
					} else if (selectedIndex == 1) {
						scrollOffset = 0;
						screenState = "instruction";
					} else if (selectedIndex == 2) {
						if (menuItems[selectedIndex]
						                    .equals("Sound(on)")) {
							menuItems[selectedIndex] = "Sound(off)";
							midlet.gameCanvas.soundOn = false;
						} else if (menuItems[selectedIndex]
						                     .equals("Sound(off)")) {
							menuItems[selectedIndex] = "Sound(on)";
							midlet.gameCanvas.soundOn = true;
						}
					} else if (selectedIndex == 3) {
						screenState = "topscore";
					} else if (selectedIndex == 4) {
						scrollOffset = 0;
						screenState = "HOF";
					} else if (selectedIndex == 5) {
						scrollOffset = 0;
						screenState = "about";
					} else if (selectedIndex == 6) {
						exitApp();
					}
				} else if (screenState.equals("submenu")) {
					if (selectedIndex == 0) {
						midlet.display.setCurrent(midlet.gameCanvas);
					} else if (selectedIndex == 1) {
						// A new game from the submenu here resets level, score and subStage and
						// shows the play canvas at once, without going through the story page.
						midlet.gameCanvas.reset();
						midlet.gameCanvas.level = 1;
						midlet.gameCanvas.score=0;
						midlet.gameCanvas.subStage = 0;

						midlet.display.setCurrent(midlet.gameCanvas  );
					} else if (selectedIndex == 2) {
						screenState = "menu";
						selectedIndex = 0;
					} else if (selectedIndex == 3) {
						exitApp();
					}
				} else if (screenState.equals("level_page")) {
					// After switching to the play canvas, a level of 6 is finished and set back to
					// 1.
					midlet.display.setCurrent(midlet.gameCanvas  );
					
					if(midlet.gameCanvas.level==6)
					{
                    	midlet.gameCanvas.finish();
                    	midlet.gameCanvas.level=1;

					}
				} else if (screenState.equals("gamepopup")) {
					
					    // Same outcome as FIRE on the popup: a loss calls finish(), a win advances
					    // and sets the next time limit.
					    if(midlet.gameCanvas.lost)
				 {
					midlet.gameCanvas.finish();
					return;
				}
				else if(midlet.gameCanvas.won)
				{
					screenState="level_page";
					midlet.gameCanvas.level++;
					if(midlet.gameCanvas.level==6)
					{
						midlet.gameCanvas.finish();
					}
					midlet.gameCanvas.reset();
					
					switch(midlet.gameCanvas.level)
					{
					case 1:
						midlet.gameCanvas.timeLimit=90;
						break;
					case 2:
						midlet.gameCanvas.timeLimit=120;
						break;
					case 3:
						midlet.gameCanvas.timeLimit=200;
						break;
					case 4:
						midlet.gameCanvas.timeLimit=90;
						break;
					case 5:
						midlet.gameCanvas.timeLimit=90;
						break;
					}
					
					break;
					
				}
				} else if (screenState.equals("setcountry")) {
					// Same country choice as FIRE, without the vibration.
					midlet.country = countries[countryGroup][countryIndex];
					midlet.gameCanvas = midlet.countryCanvas = new PlayCanvas(midlet);
					midlet.countryCanvas.reset();
					midlet.display.setCurrent(midlet.countryCanvas  );
				}

			}

			// NUM6 mirrors RIGHT and returns, also resetting countryIndex on any screen.
			if (keyCode == KEY_NUM6) {
				if (screenState.equals("setcountry")) {
					countryGroup = countryGroup >= 25 ? 0 : countryGroup + 1;
				}
				countryIndex = 0;
				return;
			}

			// NUM8 mirrors DOWN; it does not return, so it falls through to the final break.
			if (keyCode == KEY_NUM8) {
				if (screenState.equals("menu")) {
					selectedIndex++;
					if (selectedIndex > menuItems.length - 1) {
						selectedIndex = 0;
					}
				} else if (screenState.equals("submenu")) {
					selectedIndex++;
					if (selectedIndex > submenuItems.length - 1) {
						selectedIndex = 0;
					}
				} else if (screenState.equals("setcountry")) {
					countryIndex = countryIndex >= countries[countryGroup].length - 1 ? 0 : countryIndex + 1;
				}
				if (screenState.equals("instruction")
						|| screenState.equals("about")
						|| screenState.equals("setcountry")
						|| screenState.equals("wannacompete")) {
					scrollDirection = 2;
				}
			}
			break;
		}
	}

	/**
	 * Touch areas are fixed pixel ranges for the 360×640 layout; most handled taps vibrate and act
	 * the same way as the matching key.
	 */
	public final void pointerPressed(int x, int y) {

		// Taps on the outer edge (x or y equal to 0, or at the full width or height) and outside
		// the canvas are ignored.
		if(x>0 && x<screenWidth && y>0 && y<screenHeight){

			if (screenState.equals("intro")) {
				if(x>0 && x<screenWidth && y>0 && y<screenHeight){
					midlet.display.vibrate(100);
					screenState = "menu";
					try {
						midlet.music.stop();
					} catch (Exception ex) {
					}

				}	
			} else if (screenState.equals("into_page")) {
				if(x>0 && x<screenWidth && y>0 && y<screenHeight){
					midlet.display.vibrate(100);
					screenState = "level_page";
					midlet.gameCanvas.stage = 1;
					return;
				}
			} else if (screenState.equals("menu")) {
				// Menu rows are bands of y: 150–212, 214–264, 266–319, 322–377, 380–433, 436–489
				// and 492–554, all bounds exclusive; a tap at y=230 opens Instructions, and y=213
				// hits no row.
				if(x>0 && x<screenWidth && y>149 && y<213){
					selectedIndex=0;
					midlet.display.vibrate(100);
					if (midlet.gameCanvas.stage == 0) {
						screenState = "into_page";
						midlet.gameCanvas.stage = 1;
						return;
					}
					if (midlet.gameCanvas.stage == 1) {
						if (midlet.gameCanvas.subStage == 0) {
							midlet.display.setCurrent(midlet.gameCanvas);
							return;
						}
						if (midlet.gameCanvas.subStage == 1) {
							screenState = "into_page";

							midlet.gameCanvas.reset();
							midlet.gameCanvas.score = 0;
							midlet.gameCanvas.subStage = 0;
							return;
						}
					}
				}
				else if(x>0 && x<screenWidth && y>213 && y<265){
					selectedIndex=1;
					midlet.display.vibrate(100);
					scrollOffset = 0;
					screenState = "instruction";
					return;
				}
				else if(x>0 && x<screenWidth && y>265 && y<320){
					selectedIndex=2;
					midlet.display.vibrate(100);
					if (menuItems[selectedIndex]
					                    .equals("Sound(on)")) {
						menuItems[selectedIndex] = "Sound(off)";
						midlet.gameCanvas.soundOn = false;
					} else if (menuItems[selectedIndex]
					                     .equals("Sound(off)")) {
						menuItems[selectedIndex] = "Sound(on)";
						midlet.gameCanvas.soundOn = true;
					}
					return;
				}
				else if(x>0 && x<screenWidth && y>321 && y<378){
					selectedIndex=3;
					midlet.display.vibrate(100);
					screenState = "topscore";
					return;
				}
				else if(x>0 && x<screenWidth && y>379 && y<434){
					selectedIndex=4;
					midlet.display.vibrate(100);
					scrollOffset = 0;
					screenState = "HOF";
					return;
				}
				else if(x>0 && x<screenWidth && y>435 && y<490){
					selectedIndex=5;
					midlet.display.vibrate(100);
					scrollOffset = 0;
					screenState = "about";
					return;
				}
				else if(x>0 && x<screenWidth && y>491 && y<555){
					selectedIndex=6;
					midlet.display.vibrate(100);
					scrollOffset = 0;
					screenState = "exit";
					return;
				}
			} else if (screenState.equals("submenu")) {
				// Independent ifs rather than else-ifs; the bands 148–209, 211–267, 270–322 and
				// 324–383 do not overlap, and y=210 or y=323 hits none.
				if(x>0 && x<screenWidth && y>147 && y<210){
					selectedIndex=0;
					midlet.display.vibrate(100);
					midlet.display.setCurrent(midlet.gameCanvas);
				}
				if(x>0 && x<screenWidth && y>210 && y<268){
					selectedIndex=1;
					screenState = "into_page";
					midlet.display.vibrate(100);
					midlet.gameCanvas.reset();
					midlet.gameCanvas.level = 1;
					midlet.gameCanvas.score=0;
					midlet.gameCanvas.subStage = 0;
				}
				// Marks row 2 only briefly: going back to the menu then selects row 0.
				if(x>0 && x<screenWidth && y>269 && y<323){
					selectedIndex=2;
					midlet.display.vibrate(100);
					screenState = "menu";
					selectedIndex = 0;
				}
				if(x>0 && x<screenWidth && y>323 && y<384){
					selectedIndex=3;
					midlet.display.vibrate(100);
					screenState = "exit";
					return;
				}
			} else if (screenState.equals("level_page")) {
				// Any tap in bounds starts the level by showing the play canvas.
				midlet.display.vibrate(100);
				midlet.display.setCurrent(midlet.gameCanvas  );
				return;
			}else if(screenState.equals("levelendtext")){
				if(x>0 && x<screenWidth && y>0 && y<screenHeight){
					midlet.display.vibrate(100);
					screenState="gamepopup";
					return;
				}
			} else if (screenState.equals("instruction")
					|| screenState.equals("topscore")
					|| screenState.equals("wannacompete")
					|| screenState.equals("HOF")
					|| screenState.equals("about")
					|| screenState.equals("setcountry")) {
				
				// Back button area: x from 242 to 359 and y from 611 to 639; it returns to the
				// menu and then falls through to the checks below.
				if(x>screenWidth-119 && x<screenWidth && y>screenHeight-30 && y<screenHeight){
				midlet.display.vibrate(100);
				screenState = "menu";}
				
				// touching the lower area scrolls down, the upper area scrolls up
				if(x>100 && x<235 && y>screenHeight-80 && y<screenHeight-18){
					// With the 640 height the down zone is x 101–234 by y 561–621, and the up zone
					// below is y 101–299; pointerReleased() stops the scrolling.
					scrollDirection=2;
					midlet.display.vibrate(50);
					return ;
				}
				if(x>100 && x<235 && y>100 && y<300){
					scrollDirection=1;
					midlet.display.vibrate(50);
					return ;
				}
			} else if (screenState.equals("exit")) {
				// The right button means "No" and returns to the menu; the left area, x 1 to 118,
				// means "Yes" and ends the application.
				if(x>screenWidth-119 && x<screenWidth && y>screenHeight-32 && y<screenHeight){
				midlet.display.vibrate(100);
				screenState = "menu";}
				if(x>0 && x<119 && y>screenHeight-30 && y<screenHeight){
					midlet.display.vibrate(100);
					exitApp();
					return;
				}
			}
			// Checked after the chain above, against the state as it is now, so a tap that has
			// just returned to the menu is not treated as Continue.
			if (screenState.equals("HOF")) {
				if(x>0 && x<92 && y>screenHeight-30 && y<screenHeight){
					midlet.display.vibrate(100);
					midlet.globalScoreCanvas=new GlobalScoreCanvas(midlet);
					midlet.display.setCurrent(midlet.globalScoreCanvas);
					return;
				}
			} else if (screenState.equals("wannacompete")) {
				if(x>0 && x<92 && y>screenHeight-30 && y<screenHeight){
					midlet.display.vibrate(100);
					midlet.competeCanvas=new CompeteCanvas(midlet);
					midlet.display.setCurrent(midlet.competeCanvas);
					return;
				}
			} else if (screenState.equals("setcountry")) {
				midlet.display.vibrate(100);
				midlet.country = countries[countryGroup][countryIndex];
				midlet.gameCanvas = midlet.countryCanvas = new PlayCanvas(midlet);
				midlet.countryCanvas.reset();
				midlet.display.setCurrent(midlet.countryCanvas  );
			} else if (screenState.equals("gamepopup")) {
				midlet.display.vibrate(100);
				if(midlet.gameCanvas.lost)
				{
					midlet.display.vibrate(100);
					midlet.gameCanvas.finish();
					return;
				}
				else if(midlet.gameCanvas.won)
				{
					midlet.display.vibrate(100);
					screenState="level_page";
					midlet.gameCanvas.level++;
					if(midlet.gameCanvas.level==6)
					{
						midlet.gameCanvas.finish();
					}
				    midlet.gameCanvas.reset();
					switch(midlet.gameCanvas.level)
					{
					case 1:
						
						midlet.gameCanvas.timeLimit=90;
						break;
					case 2:
						midlet.gameCanvas.timeLimit=120;
						break;
					case 3:
						midlet.gameCanvas.timeLimit=200;
						break;
					case 4:
						midlet.gameCanvas.timeLimit=90;
						break;
					case 5:
						midlet.gameCanvas.timeLimit=90;
						break;
					}
				}}
		}



	}

	/**
	 * Releasing the touch stops any scrolling started by a tap in a scroll zone.
	 */
	public final void pointerReleased(int x, int y) {
		scrollDirection = 0;

	}

	/**
	 * Stops scrolling when UP, DOWN, NUM2 or NUM8 is released on a scrolling page; releases on
	 * other screens change nothing.
	 */
	public final void keyReleased(int keyCode) {
		switch (getGameAction(keyCode)) {
		case -3:
		case KEY_NUM4:
			return;
		// Clears the direction set by the UP press so the page stops moving on the next paint.
		case UP:
			if (screenState.equals("instruction")
					|| screenState.equals("about")
					|| screenState.equals("setcountry")
					|| screenState.equals("wannacompete")) {
				scrollDirection = 0;
				return;
			}
			break;
		case FIRE:
			break;
		case DOWN:
			if (screenState.equals("instruction")
					|| screenState.equals("about")
					|| screenState.equals("setcountry")
					|| screenState.equals("wannacompete")) {
				scrollDirection = 0;
				return;
			}
			break;
		case LEFT:
			return;
		default:
			// Number keys arrive here when the handset does not map them to game actions, so 2 and
			// 8 stop scrolling the same way as UP and DOWN.
			if (keyCode == KEY_NUM8) {
				if (screenState.equals("instruction") || screenState.equals("about")
						|| screenState.equals("setcountry")
						|| screenState.equals("wannacompete")) {
					scrollDirection = 0;
					return;
				}
			} else if (keyCode == KEY_NUM2) {
				if (screenState.equals("instruction") || screenState.equals("about")
						|| screenState.equals("setcountry")
						|| screenState.equals("wannacompete")) {
					scrollDirection = 0;
					return;
				}
			} else if (keyCode == KEY_NUM4
					|| keyCode == KEY_NUM5
					|| keyCode == KEY_NUM6) {
				return;
			}
			break;
		}
	}

	/**
	 * MIDP's notifyDestroyed() does not call destroyApp(), so destroyApp(false) runs first for the
	 * midlet's own cleanup, and then the MIDlet is reported destroyed.
	 */
	private void exitApp() {
		midlet.destroyApp(false);
		midlet.notifyDestroyed();
	}

}
