/*
 * Drives every screen outside actual play on one fixed 176×208 canvas: the loading bar, intro,
 * main menu and pause submenu, scrolling text pages, score tables, country picker, level briefings
 * and level-end popups. One string field, state, picks which branch paint() draws and how
 * keyPressed() reacts. Key handlers change state, the selection and the scroll fields, and the
 * next paint shows the result. Images load on a worker thread that the first loading-state paint
 * starts, and paint holds the progress bar below 100 until that thread sets imagesLoaded. Game
 * progress lives on game.gameCanvas (started, ended, level, score, soundOn); this canvas reads and
 * writes those fields and hands the display to that object when play starts or resumes.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Runnable only so run() can load the images on a separate thread; all input and drawing stay in
 * the canvas callbacks.
 */
public final class MenuCanvas extends Canvas implements Runnable 
{

	/**
	 * Owning midlet object; its fields supply the display, the intro sound player, the loading and
	 * intro images, and the play screen whose flags this canvas reads and changes.
	 */
	private TangoNumber_N176_208 game;
/**
 * Layout size, fixed in the constructor rather than read from the device; every coordinate below
 * assumes these two values.
 */
private int width,height;
	 /**
	  * Scroll hint arrows, drawn only on the scrollable text screens and only while more text lies
	  * in that direction.
	  */
	 private Image arrowUpImage;

	private Image arrowDownImage;

	

	/**
	 * Backdrop for the menu, the submenu, the exit prompt and every text page.
	 */
	private Image menuBackgroundImage;

	/**
	 * Header images for the level briefing screen, one per level 1 to 5, chosen by the play
	 * screen's level.
	 */
	private Image level1Image;

	private Image level2Image;

	private Image level3Image;

	private Image level4Image;

	private Image level5Image;

	/**
	 * Prompt image that blinks at the bottom of the intro, story, briefing and popup screens.
	 */
	private Image pressJoystickImage;

	/**
	 * Backgrounds behind the right and left soft-key labels (Back/No on the right, Yes/Continue on
	 * the left).
	 */
	private Image btnRightImage;

	private Image btnLeftImage;
	/**
	 * Header image for the score breakdown shown after a cleared level.
	 */
	private Image scoresImage;
	
	
	 /**
	  * Current screen name, compared with equals in every paint and key branch; a value outside
	  * the names tested in paint matches no branch and leaves only the base fill. It is not
	  * private, so other classes in the package can reach it.
	  */
	 String state = "loading";
	 
	 /**
	  * Highlighted row, shared by the main menu (0 to 6) and the submenu (0 to 3); the key
	  * handlers wrap it at both ends.
	  */
	 int selectedIndex = 0;
	/**
	 * Width in pixels of the filled part of the loading bar, stepped by 5 on each loading-state
	 * paint up to 100.
	 */
	private int loadProgress = 0;
	/** Set when run() is done; the loading bar waits at 95 until then. */
	private volatile boolean imagesLoaded;
	/**
	 * Vertical offset added to each text line's y on the scrolling pages; it is zero or negative,
	 * moves in steps of 5, and is set to 0 when the menu opens the instruction, global score or
	 * about page.
	 */
	int scrollOffset;
	
	/** Scrolling direction. */
	private int scrollDirection = 0;
	/**
	 * Count of paint calls; paint uses it modulo 10 to blink the prompt image and modulo 8 to
	 * blink the scroll arrows.
	 */
	private int frameCount = 0;
	/**
	 * Shared bold small system font, set before drawString on the briefing, level-end and score
	 * screens; the other text goes through TextPainter.
	 */
	private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	
	/** Main menu button images. */
	private Image[] selectedButtonImages = new Image[7];
	/**
	 * Slot 2 of both arrays is overwritten on every main-menu paint with the sound-on or sound-off
	 * pair. Slot 0 is overwritten with the submenu's first pair or the 33 pair once a game has
	 * started.
	 */
	private Image[] unselectedButtonImages = new Image[7];

	/** Submenu button images. */
	private Image[] selectedSmallButtonImages = new Image[4];
	/**
	 * Four pairs for the pause submenu; slot 0 is also copied into the main menu's slot 0 while a
	 * game is in progress.
	 */
	private Image[] unselectedSmallButtonImages = new Image[4];
	
	/** Alternate main menu button images. */
	private Image selectedButton31Image;
	private Image selectedButton32Image;
	private Image selectedButton33Image;
	private Image unselectedButton31Image;
	private Image unselectedButton32Image;
	private Image unselectedButton33Image;
	
	/** Main menu items. */
	private String[] menuItems = {
	    "Start Game", "Instructions", "Sound(on)", "Top Score", "Global Score",
	    "About", "Exit" };
	
	/** Submenu items. */
	private String[] submenuItems = { "Continue", "New Game", "Menu", "Exit" };
	
	/** Letters indexing the country lists. */
	private String[] countryLetters = { 
				"a", "b", "c", "d", "e", "f", "g", "h",
		"i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s",
		"t", "u", "v", "w", "x", "y", "z" };

	/** Countries grouped by their first letter. */
	private String[][] countries;
	
	/** Selected letter row and country within it. */
	private int countryRow;
	/**
	 * Index inside countries[countryRow]; every left or right key resets it to 0, and up and down
	 * wrap it within the current row.
	 */
	private int countryColumn;
	
	/**
	 * Twenty-five lines, so the about page scrolls: 85 + 25 × 15 = 460, which is past the
	 * 173-pixel cutoff (height − 35).
	 */
	private String[] aboutLines = { "TANGO NUMBER", "MOBILE", "", "WWW.GAMESTUDIO.EXAMPLE",
		    "(C) 2010 GAMESTUDIO", "ALL RIGHTS RESERVED.", "", "GAMESTUDIO PRESENTS",
		    "TANGO NUMBER", "", "IN CASE OF TECHNICAL", "PROBLEMS, PLEASE",
		    "CONTACT GAMESTUDIO AT", "SUPPORT@", "GAMESTUDIO.EXAMPLE", "VERSION 1.0", "",
		    "PROGRAMMER:", "JOHN DOE", "", "GRAPHICS:",
		    "JANE ROE", "", "QUALITY ASSURANCE", "ALEX SMITH" };

	/** Text in instruction screen. */
	private String[] instructionLines = { "Answer the questions", "displayed on the",
		    "fishes to hook them. ", "Answer correctly to ",
		    "fill the target gauge.", "Fill the target gauge", "completely in given ",
		    "time to advance", "to the next level.", "Use the keypad",
		    "to input your answers.", "Use 2 or 3 numbers", "for a 2 or 3 digit",
		    "answer. Say if your", "answer is 26, then", "press 2 followed",
		    "by 6 and if your", "answer is 134,press", "1 then 3", "followed by 4." };
	
	/** Text information in global score screen. */
	private String[] globalScoreLines = { 
			"Retrieval of",
		    "Global Scorecard",
		    "will depend on ", 
		    "carrier networks",
		    "and handset", 
		    "compatibility ." }; 
	
	/** Text information in compete for popup screen. */
	private String[] competeLines = {
			"Submit your", 
			"score to compete",
		    "with gamers all",
		    "round the globe.",
		    "( This feature",
		    "will depend on",
		    "carrier networks",
		    "and handset","compatibility . )" }; 

		  

	/**
	 * Called by the platform each time the canvas becomes visible; it only logs.
	 */
	public final void showNotify() {
		try {
			System.out.println("images loaded(Intro)");
			
			
		}catch (Exception e){
			System.out.println("Exception caught "+e);
		}
	 }

	public final void hideNotify() {
	 }
	
	
	

	/**
	 * Stores the midlet and sets the layout size. No images load here, so paint must run the
	 * loading state before any other state draws them.
	 */
	MenuCanvas(TangoNumber_N176_208 m) 
	{
		    this.game = m;
		    width = 176;
		    height = 208;
		    
		    // Twenty-six rows in the same order as countryLetters, one per letter. Each row ends
		    // with "other", so every row, even one for a letter with no countries, has at least
		    // one entry and countryColumn 0 is always valid.
		    countries = new String[][] {
		        { "Algeria", "Argentina", "Armenia", "Australia", "Austria",
		            "Azerbaijan", "other" },
		        { "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia",
		            "Botswana", "Brazil", "Brunei", "Bulgaria", "other" },
		        { "Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia",
		            "Cuba", "Cyprus", "Czech Republic", "other" }, { "Denmark", "other" },
		        { "Ecuador", "Egypt", "Estonia", "Ethiopia", "other" },
		        { "Finland", "France", "other" }, { "Germany", "Ghana", "Greece", "other" },
		        { "Hong Kong", "Hungary", "other" },
		        { "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other" },
		        { "Jamaica", "Japan", "Jordan", "other" }, { "Kazakhstan", "Kenya", "Kuwait", "other" },
		        { "Latvia", "Lebanon", "Libya", "Lithuania", "other" },
		        { "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other" },
		        { "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other" },
		        { "Oman", "other" }, { "Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other" },
		        { "Qatar", "other" }, { "Romania", "Russia", "other" },
		        { "Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other" },
		        { "Taiwan", "Tanzania", "Thailand", "Turkey", "other" },
		        { "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other" },
		        { "Venezuela", "Vietnam", "other" },
		        { "other" }, { "other" },
		        { "Yemen", "other" }, { "Zambia", "Zimbabwe", "other" } };

		    
		  }
	
	/**
	 * Loads all images in sequence on the worker thread that paint starts. A failure jumps to the
	 * catch, so images after the failing one stay null, but imagesLoaded is still set and the
	 * loading screen still completes.
	 */
	public final void run() 
	{
		
		try {
			arrowUpImage = Image.createImage("/arrup.png");
			arrowDownImage = Image.createImage("/arrdown.png");
			menuBackgroundImage = Image.createImage("/intro/menubg.png");
			level1Image = Image.createImage("/Intro_1/level1.png");
			level2Image = Image.createImage("/Intro_1/level2.png");
			level3Image = Image.createImage("/Intro_1/level3.png");
			level4Image = Image.createImage("/Intro_1/level4.png");
			level5Image = Image.createImage("/Intro_1/level5.png");
			pressJoystickImage = Image.createImage("/pressjoystick_60.png");
			btnRightImage = Image.createImage("/btn_right.png");
			btnLeftImage = Image.createImage("/btn_left.png");
			scoresImage = Image.createImage("/Intro_1/scores.png");
			
			  // Slot 2 takes the sel32 and unsel32 files instead of sel2. For the other six slots
			  // the file name ends with the slot index, e.g. sel4.png for slot 4.
			  for (int i = 0; i < 7; i++) {
			        if (i == 2) {
			          selectedButtonImages[i] = Image.createImage("/intro/btn/sel32.png");
			          unselectedButtonImages[i] = Image.createImage("/intro/btn/unsel32.png");
			        } else {
			          selectedButtonImages[i] = Image.createImage("/intro/btn/sel" + i + ".png");
			          unselectedButtonImages[i] = Image.createImage("/intro/btn/unsel" + i + ".png");
			        }
			      }
			      // Submenu buttons follow the same pattern with a b prefix, bsel0 to bsel3.
			      for (int i = 0; i < 4; i++) {
			        selectedSmallButtonImages[i] = Image.createImage("/intro/btn/bsel" + i + ".png");
			        unselectedSmallButtonImages[i] = Image.createImage("/intro/btn/bunsel" + i + ".png");
			      }
			      // Alternate images that paint swaps into the main menu: 31 and 32 go into slot 2
			      // depending on soundOn, and 33 goes into slot 0 once a finished game can be
			      // replayed.
			      selectedButton31Image = Image.createImage("/intro/btn/sel31.png");
			      selectedButton32Image = Image.createImage("/intro/btn/sel32.png");
			      selectedButton33Image = Image.createImage("/intro/btn/sel33.png");
			      unselectedButton31Image = Image.createImage("/intro/btn/unsel31.png");
			      unselectedButton32Image = Image.createImage("/intro/btn/unsel32.png");
			      unselectedButton33Image = Image.createImage("/intro/btn/unsel33.png");
			} catch (Exception e) {
			System.out.println("Exception caught "+e);
		}
		// Written last, and volatile, so once paint reads it as true, the image assignments made
		// above on this thread are visible to the painting thread as well.
		imagesLoaded=true;

		
	}
	

	
	/**
	 * Draws the screen named by state over a base fill; the branches are tried in a fixed order
	 * and at most one runs. Some branches also advance state (loading), move the scroll offset, or
	 * overwrite menu labels and images, so each call both draws and updates.
	 */
	public final void paint(Graphics g) 
	{
		
		// Base fill for every state; branches that draw a full-screen image cover it, while the
		// country picker draws straight on top of it.
		g.setColor(150,100,0); 
		g.fillRect(0, 0, width, height);
		frameCount++;
		
		if (state.equals("loading")) 
		{
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, width, height);
			
			
			
			// Image supplied by the midlet; the intro branch later sets it to null, so this branch
			// must not run again once loading is over.
			g.drawImage(game.loadingImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER);
			// loadProgress is 0 only on the first loading paint, because the increment below lifts
			// it to 5 at once, so the loader thread starts on that paint only.
			if(loadProgress==0)
			{
				// Images are loaded in the background on the first frame.
				Thread t=new Thread(this);
				
				t.start();
			}
			
			g.setColor(255, 255, 255);
			// Outline drawn one pixel outside the 100-pixel bar on each side, starting at (37,
			// 182) in this layout.
			g.drawRect(width / 2 - 50-1, height - 25-1, 100+2, 6);

			g.setColor(0, 0, 255);
			// Fill width equals loadProgress, so the bar grows 5 pixels per loading paint.
			g.fillRect(width / 2 - 50, height - 25+1, loadProgress, 4);
			// Progress climbs by 5 per paint up to 95 on its own and then waits there; once
			// imagesLoaded is true it passes 95, so it reaches 100 after 20 increments in all.
			// Even when loading finishes early, the bar still takes 20 paints.
			if(loadProgress<95 || imagesLoaded)
				loadProgress+=5;
			
			// The switch happens after the bar is drawn, so the last loading frame shows 95 pixels
			// and the next paint draws the intro.
			if (loadProgress >= 100) 
			{
				state = "intro";
			}
		} 
		else if (state.equals("intro")) 
		{
			// Drops the midlet's reference to the loading image, which only the loading branch
			// draws.
			game.loadingImage=null;
			g.drawImage(game.introImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER);
			// Skips the prompt on every tenth frame, giving a short blink.
			if (frameCount % 10 != 0) 
			{
				g.drawImage(pressJoystickImage, width/2, height-15, Graphics.TOP | Graphics.HCENTER);
			}	
			try
			{
				// start() is called on every intro paint while sound is on; exceptions from the
				// player are logged and the screen still draws.
				if(game.gameCanvas.soundOn)
					game.introPlayer.start();
			
			}catch(Exception e)
			{
				System.out.println("exception caught(sound)");
			}
			
			
		} 
		else if (state.equals("into_page")) 
		{
			
			// Story page shown before the first briefing when a game is started with the 5 key; it
			// reuses the play screen's background.
			g.drawImage(game.gameCanvas.backgroundImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER);
			g.setColor(255, 255, 255);
			g.drawString("Get ready for this", width / 2, 40, Graphics.TOP | Graphics.HCENTER);
			g.drawString("amazing game ", width / 2, 60, Graphics.TOP | Graphics.HCENTER);
			g.drawString("wherein you just ", width / 2, 80, Graphics.TOP | Graphics.HCENTER);
			g.drawString("need to  use your ", width / 2, 100, Graphics.TOP | Graphics.HCENTER);
			g.drawString("mathematic skills ", width / 2, 120, Graphics.TOP | Graphics.HCENTER);
			g.drawString("for fishing.", width / 2, 140, Graphics.TOP | Graphics.HCENTER);
			

			if(frameCount%10!=0)
			{
				g.drawImage(pressJoystickImage, width/2, height-15, Graphics.TOP | Graphics.HCENTER);
			}
		}
		else if (state.equals("exit")) 
		   {                                                                                      		
		      // Confirmation prompt: the left soft key (Yes) quits through the default key branch,
		      // and the right one (No) returns to the menu.
		      g.setClip(0, 0, width, height);
		      g.drawImage(menuBackgroundImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER);
		 
		      g.setColor(255, 255, 255);
		      TextPainter.drawText( g, "Do You Want To Exit", width / 2, height / 2, Graphics.TOP | Graphics.LEFT, 0,
		          TextPainter.normalStyle);
		      g.setClip(0, 0, width, height);
		      // Button backgrounds fill the bottom 17 pixels, the left one at x 0 and the right
		      // one at x = width − 70 = 106; the labels are drawn over them at x 15 and x 146.
		      g.drawImage(btnLeftImage, 0, height-17 , Graphics.TOP |Graphics.LEFT);
		      g.drawImage(btnRightImage, width-70,height-17 , Graphics.TOP |Graphics.LEFT);
		      TextPainter.drawText( g, "Yes  ", 15, height-13, 0, 0,
				          TextPainter.buttonStyle);
		      TextPainter.drawText( g, "No  ", width-30, height-13, 0, 0,
			          TextPainter.buttonStyle);
		      g.setClip(0, 0, width, height);
		    }
		else if(state.equals("levelendtext"))
		{
			// Text shown after a level is cleared, chosen by the play screen's current level; a
			// level outside 1 to 5 draws only the background, the header image and the prompt.
			g.drawImage(game.gameCanvas.backgroundImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER);
			g.drawImage(game.gameCanvas.levelEndImage, 7, 10, Graphics.TOP|Graphics.LEFT);
			switch(game.gameCanvas.level)
			{
			case 1:
			{
				g.setFont(font);
				g.setColor(255, 255, 255);
				g.drawString("That was nice!", width / 2, 65, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Seeing your  ", width / 2, 80, Graphics.TOP | Graphics.HCENTER);
				g.drawString("mathematical skills I  ", width / 2, 95, Graphics.TOP | Graphics.HCENTER);
				g.drawString("have increased the ", width / 2, 110, Graphics.TOP | Graphics.HCENTER);
				g.drawString("difficulty for the next", width / 2, 125, Graphics.TOP | Graphics.HCENTER);
				g.drawString("level. Let's see if ", width / 2, 140, Graphics.TOP | Graphics.HCENTER);
				g.drawString("you can beat it!", width / 2, 155, Graphics.TOP | Graphics.HCENTER);	
				break;
			}
			case 2:
			{
				g.setFont(font);
				g.setColor(255, 255, 255);
				g.drawString("Awesome!", width / 2, 65, Graphics.TOP | Graphics.HCENTER);
				g.drawString("You are better than", width / 2, 85, Graphics.TOP | Graphics.HCENTER);
				g.drawString("I thought! I will", width / 2, 105, Graphics.TOP | Graphics.HCENTER);
				g.drawString("have to increase", width / 2, 125, Graphics.TOP | Graphics.HCENTER);
				g.drawString("the  the difficulty", width / 2, 145, Graphics.TOP | Graphics.HCENTER);
				g.drawString("a little more!", width / 2, 165, Graphics.TOP | Graphics.HCENTER);	
				break;
			}
			case 3:
			{
				g.setFont(font);
				g.setColor(255, 255, 255);
				g.drawString("Amazing!", width / 2, 80, Graphics.TOP | Graphics.HCENTER);
				g.drawString("I will have to", width / 2, 100, Graphics.TOP | Graphics.HCENTER);
				g.drawString("set the difficulty", width / 2, 120, Graphics.TOP | Graphics.HCENTER);
				g.drawString("way tougher", width / 2, 140, Graphics.TOP | Graphics.HCENTER);
				g.drawString("for you!", width / 2, 160, Graphics.TOP | Graphics.HCENTER);	
				break;
			}
			
			case 4:
			{
				g.setFont(font);
				g.setColor(255, 255, 255);
				g.drawString("Gosh!", width / 2, 80, Graphics.TOP | Graphics.HCENTER);
				g.drawString("You are a true", width / 2, 100, Graphics.TOP | Graphics.HCENTER);
				g.drawString("bunch of genius!", width / 2, 120, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Let me take you", width / 2, 140, Graphics.TOP | Graphics.HCENTER);
				g.drawString("to the final level!", width / 2, 160, Graphics.TOP | Graphics.HCENTER);	
				break;
			}
			case 5:
			{
				g.setFont(font);
				g.setColor(255, 255, 255);
				g.drawString("You truely deserve", width / 2, 80, Graphics.TOP | Graphics.HCENTER);
				g.drawString("to be crowned as a", width / 2, 100, Graphics.TOP | Graphics.HCENTER);
				g.drawString("mathematical wizard!", width / 2, 120, Graphics.TOP | Graphics.HCENTER);
				g.drawString("difficulty for the next", width / 2, 140, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Keep it up!", width / 2, 160, Graphics.TOP | Graphics.HCENTER);	
				break;
			}
			}
			
			if(frameCount%10!=0)
			{
				g.drawImage(pressJoystickImage, width/2, height-15, Graphics.TOP | Graphics.HCENTER);
			}
			
			
		}
		else if(state.equals("level_page"))
		{
			
			// Briefing before each level, picked by level 1 to 5, with the header image at y 20
			// and text from y 60 in 20-pixel steps; FIRE or 5 here hands the display to the play
			// screen.
			g.drawImage(game.gameCanvas.backgroundImage, 0, 0, Graphics.TOP|Graphics.LEFT);
			switch(game.gameCanvas.level)
			{
			case 1:
			{
				g.setFont(font);
				g.drawImage(level1Image, width / 2, 20, Graphics.TOP|Graphics.HCENTER);
				g.setColor(255, 255, 255);
				g.drawString("In this level you", width / 2, 60, Graphics.TOP | Graphics.HCENTER);
				g.drawString("will have to answer", width / 2, 80, Graphics.TOP | Graphics.HCENTER);
				g.drawString("the mathematical ", width / 2, 100, Graphics.TOP | Graphics.HCENTER);
				g.drawString("questions displayed ", width / 2, 120, Graphics.TOP | Graphics.HCENTER);
				g.drawString("on the screen.", width / 2, 140, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Are you ready?", width / 2, 160, Graphics.TOP | Graphics.HCENTER);	
				break;
			}
			case 2:
			{
				g.setFont(font);
				g.drawImage(level2Image, width / 2, 20, Graphics.TOP|Graphics.HCENTER);
				g.setColor(255, 255, 255);
				g.drawString("This time the", width / 2, 60, Graphics.TOP | Graphics.HCENTER);
				g.drawString("questions are going", width / 2, 80, Graphics.TOP | Graphics.HCENTER);
				g.drawString("to be tougher", width / 2, 100, Graphics.TOP | Graphics.HCENTER);
				g.drawString("my friend!", width / 2, 120, Graphics.TOP | Graphics.HCENTER);
				g.drawString(" What say?", width / 2, 140, Graphics.TOP | Graphics.HCENTER);
				break;
			}
			case 3:
			{
				g.setFont(font);
				g.drawImage(level3Image, width / 2, 20, Graphics.TOP|Graphics.HCENTER);
				g.setColor(255, 255, 255);
				g.drawString("I really want to", width / 2, 60, Graphics.TOP | Graphics.HCENTER);
				g.drawString("see if you can", width / 2, 80, Graphics.TOP | Graphics.HCENTER);
				g.drawString("beat this level.", width / 2, 100, Graphics.TOP | Graphics.HCENTER);
				g.drawString("It's not going", width / 2, 120, Graphics.TOP | Graphics.HCENTER);
				g.drawString("to be easy!", width / 2, 140, Graphics.TOP | Graphics.HCENTER);
				
				
				break;
			}
			
			case 4:
			{
				g.setFont(font);
				g.drawImage(level4Image, width / 2, 20, Graphics.TOP|Graphics.HCENTER);
				g.setColor(255, 255, 255);
				g.drawString("Come on!", width / 2, 60, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Stun me with", width / 2, 80, Graphics.TOP | Graphics.HCENTER);
				g.drawString("your brilliance!", width / 2, 100, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Can you?", width / 2, 120, Graphics.TOP | Graphics.HCENTER);
				
				break;
			}
			case 5:
			{
				g.setFont(font);
				g.drawImage(level5Image, width / 2, 20, Graphics.TOP|Graphics.HCENTER);
				g.setColor(255, 255, 255);
				g.drawString("This is the final", width / 2, 60, Graphics.TOP | Graphics.HCENTER);
				g.drawString("level and also", width / 2, 80, Graphics.TOP | Graphics.HCENTER);
				g.drawString("the toughest!", width / 2, 100, Graphics.TOP | Graphics.HCENTER);
				g.drawString("Let's see if you", width / 2, 120, Graphics.TOP | Graphics.HCENTER);
				g.drawString("can crack this", width / 2, 140, Graphics.TOP | Graphics.HCENTER);
				g.drawString("final wave.", width / 2, 160, Graphics.TOP | Graphics.HCENTER);
				
				
				break;
			}
			}
			
			
			if(frameCount%10!=0)
			{
				g.drawImage(pressJoystickImage, width/2, height-15, Graphics.TOP | Graphics.HCENTER);
			}
			
		}
		else if (state.equals("submenu")) 
		    {
		      // Pause menu: all four unselected buttons are drawn first at y 59, 77, 95 and 113,
		      // then the highlighted one is drawn over its slot.
		      g.drawImage(menuBackgroundImage, width / 2, height / 2,
		          Graphics.VCENTER|Graphics.HCENTER);

		      g.drawImage(unselectedSmallButtonImages[0], width / 2, 59, Graphics.TOP|Graphics.HCENTER);
		      g.drawImage(unselectedSmallButtonImages[1], width / 2, 77, Graphics.TOP|Graphics.HCENTER);
		      g.drawImage(unselectedSmallButtonImages[2], width / 2, 95, Graphics.TOP|Graphics.HCENTER);
		      g.drawImage(unselectedSmallButtonImages[3], width / 2, 113, Graphics.TOP|Graphics.HCENTER);

		      if (selectedIndex == 0) {
		        g.drawImage(selectedSmallButtonImages[0], width / 2, 59, Graphics.TOP|Graphics.HCENTER);
		      }
		      if (selectedIndex == 1) {
		        g.drawImage(selectedSmallButtonImages[1], width / 2, 77, Graphics.TOP|Graphics.HCENTER);
		      }                                                
		      if (selectedIndex == 2) {
		        g.drawImage(selectedSmallButtonImages[2], width / 2, 95, Graphics.TOP|Graphics.HCENTER);
		      }
		      if (selectedIndex == 3) {
			        g.drawImage(selectedSmallButtonImages[3], width / 2, 113, Graphics.TOP|Graphics.HCENTER);
			      }
		    }
		    else if(state.equals("menu"))
		    {
		    	{
		  	      g.drawImage(menuBackgroundImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER);
		  	      // While a game is running (started 1, ended 0), slot 0 shows the submenu's first
		  	      // button labelled Continue; once it has ended (ended 1), slot 0 shows the 33
		  	      // pair labelled Play Again. With started 0 neither branch runs and slot 0 keeps
		  	      // whatever it last held.
		  	      if(game.gameCanvas.started==1 && game.gameCanvas.ended==0)
		  	      {
		  	        menuItems[0] = "Continue";
		  	        selectedButtonImages[0] = selectedSmallButtonImages[0];
		  	        unselectedButtonImages[0] = unselectedSmallButtonImages[0];
		  	      }
		  	      else if(game.gameCanvas.started==1 && game.gameCanvas.ended==1)
		  	      {
		  	        menuItems[0] = "Play Again";
		  	        selectedButtonImages[0] = selectedButton33Image;
		  	        unselectedButtonImages[0] = unselectedButton33Image;
		  	      }
		  	      // Slot 2 always follows soundOn: the 31 pair when sound is off and the 32 pair
		  	      // when it is on.
		  	      if(!game.gameCanvas.soundOn)
		  	      {
		  	    	selectedButtonImages[2] = selectedButton31Image;
		  	        unselectedButtonImages[2] = unselectedButton31Image;
			      }
		  	      if(game.gameCanvas.soundOn)
		  	      {
		  	    	selectedButtonImages[2] = selectedButton32Image;
		  	        unselectedButtonImages[2] = unselectedButton32Image;
			      }
		  	      // The rows are not evenly spaced (y 59, 73, 89, 110, 128, 146, 164), and the
		  	      // highlight drawn below must use the same y for each index.
		  	      g.drawImage(unselectedButtonImages[0], width / 2, 59, Graphics.TOP|Graphics.HCENTER);
		  	      g.drawImage(unselectedButtonImages[1], width / 2, 73, Graphics.TOP|Graphics.HCENTER);
		  	      g.drawImage(unselectedButtonImages[2], width / 2, 89, Graphics.TOP|Graphics.HCENTER);
		  	      g.drawImage(unselectedButtonImages[3], width / 2, 110, Graphics.TOP|Graphics.HCENTER);
		  	      g.drawImage(unselectedButtonImages[4], width / 2, 128, Graphics.TOP|Graphics.HCENTER);
		  	      g.drawImage(unselectedButtonImages[5], width / 2, 146, Graphics.TOP|Graphics.HCENTER);
		  	      g.drawImage(unselectedButtonImages[6], width / 2, 164, Graphics.TOP|Graphics.HCENTER);

		  	      if (selectedIndex == 0) {
		  	        g.drawImage(selectedButtonImages[0], width / 2, 59, Graphics.TOP|Graphics.HCENTER);
		  	      }
		  	      if (selectedIndex == 1) {
		  	        g.drawImage(selectedButtonImages[1], width / 2, 73, Graphics.TOP|Graphics.HCENTER);
		  	      }                                                
		  	      if (selectedIndex == 2) {
		  	        g.drawImage(selectedButtonImages[2], width / 2, 89, Graphics.TOP|Graphics.HCENTER);
		  	      }               								  	                 
		  	      if (selectedIndex == 3) {
		  	        g.drawImage(selectedButtonImages[3], width / 2, 110, Graphics.TOP|Graphics.HCENTER);
		  	      }	  	                 
		  	      if (selectedIndex == 4) {
		  	        g.drawImage(selectedButtonImages[4], width / 2, 128, Graphics.TOP|Graphics.HCENTER);
		  	      }
		  	      if (selectedIndex == 5) {
		  	        g.drawImage(selectedButtonImages[5], width / 2, 146, Graphics.TOP|Graphics.HCENTER);
		  	      }
		  	      
		  	      if (selectedIndex == 6) {
		  	        g.drawImage(selectedButtonImages[6], width / 2, 164, Graphics.TOP|Graphics.HCENTER);
		  	      }
		  	    }
		    }

		    else if(state.equals("instruction"))
		    {
		    	// Twenty lines at 15-pixel spacing from y 85; a line is drawn only while 75 < y <
		    	// 173 (height − 35), so the text scrolls within that band.
		    	int y;
		    	int x;
		      x = width / 2;
		      g.drawImage(menuBackgroundImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER); 
		      TextPainter.drawText( g, "Instructions", width / 2, 65, Graphics.TOP | Graphics.LEFT, 0,
		          TextPainter.titleStyle);
		      for (int i = 0; i < instructionLines.length; i++) 
		      {
		            y = 85 + i * 15 + scrollOffset;
		            if (y < height - 35 && y > 75) 
		            {
		              TextPainter.drawText( g, instructionLines[i], x, y + 5, Graphics.TOP | Graphics.LEFT, 0,
		                  TextPainter.normalStyle);
		            }
		      }
		      g.setClip(0, 0, width, height);

		      // Scrolling applies only when the text is taller than the band: 85 + 20 × 15 = 385 >
		      // 173. Up (direction 1) raises the offset toward 0; down (direction 2) lowers it
		      // while the bottom edge is still below 173, so it stops at −215, where 385 − 215 =
		      // 170.
		      if (85 + instructionLines.length * 15 > height - 35) {
		        if (scrollDirection == 1) {
		          if (scrollOffset < 0) scrollOffset += 5;
		        } else if (scrollDirection == 2
		            && 85 + instructionLines.length * 15 + scrollOffset > height - 35) {
		          scrollOffset -= 5;
		        }
		      }

		      // Arrows blink every eighth frame and show only where more text remains: up when the
		      // offset is below 0, and down when the last line's bottom is still past 173.
		      if (85 + instructionLines.length * 15 > height - 35) 
		      {
		        if (scrollOffset < 0) 
		        {
		          if (frameCount % 8 != 0)
		            g.drawImage(arrowUpImage, width / 2, 73, Graphics.TOP|Graphics.HCENTER);
		        }

		        if (85 + instructionLines.length * 15 + scrollOffset > height - 35) 
		        {
		          if (frameCount % 8 != 0)
		            g.drawImage(arrowDownImage, width / 2, height - 15, Graphics.BOTTOM |
		                Graphics.HCENTER);
		        }
		      }
		      
		      // Right soft-key Back label; the back branch in keyPressed returns to the menu.
		      g.drawImage(btnRightImage, width-70,height-17 , Graphics.TOP |Graphics.LEFT);
		      TextPainter.drawText( g, "Back  ", width-30, height-12, Graphics.TOP | Graphics.LEFT, 0, TextPainter.buttonStyle);

		     
		      g.setClip(0, 0, width, height);
		    }

		    else if(state.equals("topscore"))
		    {
		    	// Two-column table, with names at x 50 and scores at x 120, one row every 15
		    	// pixels from y 85.
		    	int scoreY;
			      int scoreX;
			      g.drawImage(menuBackgroundImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER); 
			      TextPainter.drawText( g, "Top Score", width / 2, 65, Graphics.TOP | Graphics.LEFT, 0,
				          TextPainter.titleStyle);
			      // Reloads both ScoreTable arrays on every paint of this screen, so the table
			      // reflects the stored scores each time it is drawn.
			      ScoreTable.load(ScoreTable.names, ScoreTable.scores);
			      // Draws one row fewer than the length of the scores array, so the last entry is
			      // not shown.
			      for (int i = 0; i < ScoreTable.scores.length - 1; i++) 
			      {
			        scoreX = 50;
			        scoreY = 20 + i * 15 + 65;
			        TextPainter.drawText( g, ""+ScoreTable.names[i], scoreX, scoreY, Graphics.TOP | Graphics.LEFT, 0,
					          TextPainter.normalStyle);
			        scoreX = 120;
			        scoreY = 20 + i * 15 + 65;
			        TextPainter.drawText( g, "" + ScoreTable.scores[i], scoreX, scoreY, Graphics.TOP | Graphics.LEFT, 0,
				          TextPainter.normalStyle);
			        
			        g.setClip(0, 0, width, height);
			      }
			      g.drawImage(btnRightImage, width-70,height-17 , Graphics.TOP |Graphics.LEFT);
			      TextPainter.drawText( g, "Back  ", width-30, height-12, Graphics.TOP | Graphics.LEFT, 0, TextPainter.buttonStyle);
			      g.setClip(0, 0, width, height);
		    }

		    else if(state.equals("wannacompete"))
		    {
		    	// Submit-score prompt: Yes opens a new CompeteScreen and No returns to the menu,
		    	// both through the default key branch. Its nine lines scroll inside 55 < y < 163
		    	// (height − 45).
		    	int y;
			      int x;
			      x = width / 2;
			      g.drawImage(menuBackgroundImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER); 
			      g.drawImage(btnLeftImage, 0, height-17 , Graphics.TOP |Graphics.LEFT);
			      g.drawImage(btnRightImage, width-70,height-17 , Graphics.TOP |Graphics.LEFT);
			      
			      
			      for (int i = 0; i < competeLines.length; i++) 
			      {
			        y = 65 + i * 15 + scrollOffset;
			        if (y < height - 45 && y > 55) 
			        {
			          TextPainter.drawText( g, competeLines[i], x, y + 5, Graphics.TOP | Graphics.LEFT, 0,
				              TextPainter.normalStyle);
			          
			        }
			      }
			      g.setClip(0, 0, width, height);

			      // 65 + 9 × 15 = 200 > 163, so this page scrolls; moving down stops at offset
			      // −40, where 200 − 40 = 160.
			      if (65 + competeLines.length * 15 > height - 45) 
			      {
			        if (scrollDirection == 1) 
			        {
			          if (scrollOffset < 0) 
			          {
			            scrollOffset += 5;
			          }
			        } 
			        else if (scrollDirection == 2 &&
			            65 + competeLines.length * 15 + scrollOffset > height - 45) 
			        {
			          scrollOffset -= 5;
			        }
			      }

			      if (65 + competeLines.length * 15 > height - 45) 
			      {
			        if (scrollOffset < 0) 
			        {
			          if (frameCount % 8 != 0) 
			          {
			          g.drawImage(arrowUpImage, width / 2, 55, Graphics.TOP|Graphics.HCENTER);
			          }
			        }

			        if (65 + competeLines.length * 15 + scrollOffset > height - 45) 
			        {
			          if (frameCount % 8 != 0) 
			          {
			            g.drawImage(arrowDownImage, width / 2, height - 25, Graphics.BOTTOM |
				                  Graphics.HCENTER);
			          }
			        }
			      }
			      // These labels sit over the soft-key images drawn at the top of this branch.
			      TextPainter.drawText( g, "Yes  ", 15, height-13, 0, 0,
				          TextPainter.buttonStyle);
			      TextPainter.drawText( g, "No  ", width-30, height-13	, 0, 0,
				          TextPainter.buttonStyle);
			      g.setClip(0, 0, width, height);
		    }
		    
		    else if( state.equals("HOF"))
		    {
		    	// Six lines at 14-pixel spacing from y 90, with no visibility band and no scroll
		    	// handling; the menu sets scrollOffset to 0 when it opens this page, so the text
		    	// stays put.
		    	int y;
		    	int x;
		      x = width / 2;
		      g.drawImage(menuBackgroundImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER); 
		      g.drawImage(btnLeftImage, 0, height-17 , Graphics.TOP |Graphics.LEFT);
		      g.drawImage(btnRightImage, width-70,height-17 , Graphics.TOP |Graphics.LEFT);
		      
		      TextPainter.drawText( g, "GlobalScore", width / 2, 65, Graphics.TOP | Graphics.LEFT, 0,
			          TextPainter.titleStyle);

		      for (int i = 0; i < globalScoreLines.length; i++) 
		      {
		        y = 85 + i * 14 + scrollOffset + 5;
		        TextPainter.drawText( g, globalScoreLines[i], x, y, Graphics.TOP | Graphics.LEFT, 0,
			          TextPainter.normalStyle);
		      }
		      
		      // The left label reads Continue, and the confirm key opens a new GlobalScoreScreen;
		      // the right Back label returns to the menu.
		      TextPainter.drawText( g, "Continue", 15, height-12, 0, 0,
				          TextPainter.buttonStyle);
		      TextPainter.drawText( g, "Back  ", width-25, height-12	, Graphics.TOP | Graphics.LEFT, 0,
				          TextPainter.buttonStyle);
		      g.setClip(0, 0, width, height);

		    }
		    else if (state.equals("about")) 
		    {
		      // Same layout and scroll rules as the instruction page, but with 25 lines; moving
		      // down stops at offset −290, where 460 − 290 = 170.
		      int lineY,lineX;
		      lineX = width / 2;
		      g.drawImage(menuBackgroundImage, width / 2, height / 2, Graphics.VCENTER|Graphics.HCENTER); 
		      TextPainter.drawText( g, "About", width / 2, 65, Graphics.TOP | Graphics.LEFT, 0,
			          TextPainter.titleStyle);

		      for (int i = 0; i < aboutLines.length; i++) 
		      {
		            lineY = 85 + i * 15 + scrollOffset;
		            if (lineY < height - 35 && lineY > 75) 
		            {
		              TextPainter.drawText( g, aboutLines[i], lineX, lineY + 5, Graphics.TOP | Graphics.LEFT, 0,
					          TextPainter.normalStyle);
		            }
		      }
		      g.setClip(0, 0, width, height);

		      if (85 + aboutLines.length * 15 > height - 35) 
		      {
		        if (scrollDirection == 1) 
		        {
		          if (scrollOffset < 0) scrollOffset += 5;
		        } 
		        else if (scrollDirection == 2 &&
		            85 + aboutLines.length * 15 + scrollOffset > height - 35) 
		        {
		          scrollOffset -= 5;
		        }
		      }

		      if (85 + aboutLines.length * 15 > height - 35) 
		      {
		        if (scrollOffset < 0) 
		        {
		          if (frameCount % 8 != 0)
		            g.drawImage(arrowUpImage, width / 2, 73, Graphics.TOP|Graphics.HCENTER);
		        }

		        if (85 + aboutLines.length * 15 + scrollOffset > height - 35) 
		        {
		          if (frameCount % 8 != 0)
		            g.drawImage(arrowDownImage, width / 2, height - 15, Graphics.BOTTOM |
		                Graphics.HCENTER);
		        }
		      }
		      g.drawImage(btnRightImage, width-70,height-17 , Graphics.TOP |Graphics.LEFT);
		      TextPainter.drawText( g, "Back  ", width-30, height-12, Graphics.TOP | Graphics.LEFT, 0, TextPainter.buttonStyle);
		      g.setClip(0, 0, width, height);
		    }
		    else if(state.equals("setcountry"))
		    {
		    	// Letter strip across the top and the countries for the selected letter below; the
		    	// selected letter and country use normalStyle and the rest use titleStyle.
		    	TextPainter.drawText( g, "select your country", width / 2, 55, Graphics.TOP | Graphics.LEFT, 0,
					          TextPainter.normalStyle);
		      TextPainter.drawText( g, "{", 10, 30, Graphics.TOP | Graphics.LEFT, 0,
			          TextPainter.titleStyle);
		      TextPainter.drawText( g, "}", width-9, 30, Graphics.TOP | Graphics.LEFT, 0,
			          TextPainter.titleStyle);

		      int startY;
		      int startX ;
		      
		      // Shows 15 of the 26 letters, 15 pixels apart from x 18.
		      for (int i = 0; i < 15; i++) 
		      {
		        startY = 50;
		        startX = 18 + i * 15;
		        // For letters a to o the strip stays fixed at a to o and the highlight moves; from
		        // p onward the strip slides instead.
		        if (countryRow < 15) {
		          if (i == countryRow) {
		        	  TextPainter.drawText( g, countryLetters[i], startX, startY, Graphics.TOP | Graphics.LEFT, 0,
					          TextPainter.normalStyle);
		          } else {
		        	  TextPainter.drawText( g, countryLetters[i], startX, startY, Graphics.TOP | Graphics.LEFT, 0,
					          TextPainter.titleStyle);
		          }
		        } 
		        else {
		          // Shift the letter strip so the selected letter stays in the last slot.
		          if (i == 14) {
		        	  // With countryRow 25, slot 0 shows index 11 and slot 14 shows index 25, the
		        	  // last letter.
		        	  TextPainter.drawText( g, countryLetters[i + (countryRow -14)], startX, startY, Graphics.TOP | Graphics.LEFT, 0,
					          TextPainter.normalStyle);
		          } else {
		        	  TextPainter.drawText( g, countryLetters[i + (countryRow - 14)], startX, startY, Graphics.TOP | Graphics.LEFT, 0,
					          TextPainter.titleStyle);
		          }
		        }
		      }
		     
		      // Rows are 16 pixels apart from y 70 (i << 4 is i × 16), so the third entry, i = 2,
		      // sits at y 102.
		      for (int i = 0; i < countries[countryRow].length; i++) 
		      {
		        startY = 70 + (i << 4);
		        startX = width / 2;
		        if (i == countryColumn) 
		        {
		        	TextPainter.drawText( g, countries[countryRow][i], startX, startY, Graphics.TOP | Graphics.LEFT, 0,
					          TextPainter.normalStyle);
		        } 
		        else 
		        {
		        	TextPainter.drawText( g, countries[countryRow][i], startX, startY, Graphics.TOP | Graphics.LEFT, 0,
					          TextPainter.titleStyle);
		        }
		      }
		    }
		    else if(state.equals("gamepopup")) 
			{
			      // Game over takes priority over a cleared level; if neither flag is set, the
			      // branch draws nothing over the base fill.
			      if (game.gameCanvas.gameOver) 
			      {
			    	g.setColor(0, 0, 0);
				    g.fillRect(0,0, width,height);
			    	  
			        g.setColor(255, 255, 255);
			        g.drawImage(game.gameCanvas.backgroundImage, 0, 0, Graphics.TOP|Graphics.LEFT);
			        g.drawImage(game.gameCanvas.gameOverImage,45,20, Graphics.TOP|Graphics.LEFT);
			        
			        g.drawString("You played well!", width/2,100, Graphics.TOP | Graphics.HCENTER);
			        g.drawString("But not well enough!", width/2,120, Graphics.TOP | Graphics.HCENTER);
			        g.drawString("May be practice can", width/2,140, Graphics.TOP | Graphics.HCENTER);
			        g.drawString("make a difference!", width/2,160, Graphics.TOP | Graphics.HCENTER);
			        if(frameCount%10!=0)
					{
						g.drawImage(pressJoystickImage, width/2, height-15, Graphics.TOP | Graphics.HCENTER);
					}
			      } 
			      else if (game.gameCanvas.levelCleared) 
			      {
			      		// Filled with the colour set at the top of paint, then covered by the
			      		// background image.
			      		g.fillRect(0,0, width,height);
			    	  
			      		g.setColor(255, 255, 255);
				        g.drawImage(game.gameCanvas.backgroundImage, 0, 0, Graphics.TOP|Graphics.LEFT);
			          
			    	  g.drawImage(scoresImage,width/2,30, Graphics.TOP|Graphics.HCENTER);
			    	  g.setFont(font);
			        g.drawString("SCORE",25,75, Graphics.TOP | Graphics.LEFT);
			        // The leading spaces push the centred number to the right of the label. Points
			        // without the bonus are score − timeBonus: score 450 with bonus 50 shows 400,
			        // then 50, then a total of 450.
			        g.drawString("                        "+(game.gameCanvas.score-game.gameCanvas.timeBonus),width/2,75, Graphics.TOP | Graphics.HCENTER);
			        
			        g.drawString("TIME BONUS",25,110, Graphics.TOP | Graphics.LEFT);
			        g.drawString("                        "+(game.gameCanvas.timeBonus),width/2,110, Graphics.TOP | Graphics.HCENTER);
			        
			        // Two adjacent lines form a 2-pixel rule above the total.
			        g.drawLine(10,145,width-10,145);
			        g.drawLine(10,144,width-10,144);
			        
			        g.drawString("TOTAL",25,159, Graphics.TOP | Graphics.LEFT);
			        g.drawString("                        "+(game.gameCanvas.score),width/2,159, Graphics.TOP | Graphics.HCENTER);
			        		
			        if(frameCount%10!=0)
					{
						g.drawImage(pressJoystickImage, width/2, height-15, Graphics.TOP | Graphics.HCENTER);
					}
			      }

			      

			    }
		
		
	}

	/**
	 * Maps each key to its game action first. UP, DOWN, LEFT, RIGHT and FIRE are handled per
	 * state, and every other key falls to default, which checks raw key codes for the soft keys,
	 * star, pound and the number pad.
	 */
	public final void keyPressed(int keyCode) 
	{
		switch(getGameAction(keyCode))
		{
		// In the two lists the highlight moves up with wrap (0 goes to the last index); in the
		// country picker the column moves up within the row.
		case UP:
		{
			if (state.equals("menu")) 
		      {
		        selectedIndex--;
		        if (selectedIndex < 0) selectedIndex = menuItems.length - 1;
		      } 
		      else if (state.equals("submenu")) 
		      {
		        selectedIndex--;
		        if (selectedIndex < 0) selectedIndex = submenuItems.length - 1;
		      } 
		      else if (state.equals("setcountry")) 
		      {
		        // Example: in a row of 7 entries, countryColumn 0 wraps to 6.
		        countryColumn = countryColumn <= 0 ? countries[countryRow].length - 1 : countryColumn - 1;
		      }
		      // On the scrollable pages, up sets scrollDirection to 1, and paint keeps scrolling
		      // on each frame until keyReleased clears it.
		      if (state.equals("instruction") || state.equals("about")
		          || state.equals("setcountry") || state.equals("wannacompete")) 
		      {
		        scrollDirection = 1;
		      }
			
			break;
		}
		case RIGHT:
		{
			// The column resets in every state, before the state check, so a later return to the
			// picker starts at the first country of its row.
			countryColumn = 0;
		      if (state.equals("setcountry")) 
		      {
		        // Rows wrap from 25 (z) back to 0 (a).
		        countryRow = countryRow >= 25 ? 0 : countryRow + 1;
		      }
			
			break;
		}
		case LEFT:
		{
			countryColumn = 0;
		      if (state.equals("setcountry")) 
		      {
		        // From row 0, 0 + 25 gives 25, wrapping to the last letter.
		        countryRow = countryRow <= 0 ? countryRow + 25 : countryRow - 1;
		      }
		      
			break;
		}
		case DOWN:
		{
			 // Mirror of UP: the highlight wraps from the last index to 0, and scrollDirection 2
			 // scrolls the page down.
			 if (state.equals("menu")) 
		      {
		        selectedIndex++;
		        if (selectedIndex > menuItems.length - 1)selectedIndex = 0;
		      } 
		      else if (state.equals("submenu"))
		      {
		        selectedIndex++;
		        
		        if (selectedIndex > submenuItems.length - 1)
		        
		        
		        		selectedIndex = 0;
		      } 
		      else if (state.equals("setcountry")) 
		      {
		        countryColumn = countryColumn >= countries[countryRow].length - 1 ? 0 : countryColumn + 1;
		      }
		      if (state.equals("instruction") || state.equals("about")
		          || state.equals("setcountry") || state.equals("wannacompete")) 
		      {
		        scrollDirection = 2;
		      }
			
			break;
		}
		case FIRE:
		{
			// Leaves the intro for the menu, stopping the intro sound first when sound is on.
			if (state.equals("intro")) 
		      {
			try {

				if(game.gameCanvas.soundOn)
					game.introPlayer.stop();

			}catch(Exception e)
			{
				System.out.println("exception caught(sound)");
			}
		        state = "menu";
		        
		      }
		      else if(state.equals("into_page")) 
		      {
		        // Marks the game as started so that the menu's first item later resumes instead of
		        // starting over.
		        state = "level_page";
		        game.gameCanvas.started =1;
		      }
		      else if (state.equals("menu")) 
		      {
		        // First item with FIRE: a new game goes straight to the briefing, a running game
		        // resumes by showing the play screen, and a finished game is reset to score 0 and
		        // ended 0 and then briefed.
		        if (selectedIndex == 0)
		        {
		          if(game.gameCanvas.started==0)
		          {
		            state = "level_page";
		            game.gameCanvas.started =1;
		          }
		          else if(game.gameCanvas.started==1)
		          {
		            if(game.gameCanvas.ended==0)
		            {
		              game.display.setCurrent(game.gameCanvas);
		            }
		            else if(game.gameCanvas.ended==1)
		            {
		              state = "level_page";
		              game.gameCanvas.reset();
		              game.gameCanvas.score=0;
		              game.gameCanvas.ended = 0;
		            }
		          }
		        }
		        else if (selectedIndex == 1) 
		        {
		          scrollOffset = 0;
		          state = "instruction";
		        } 
		        else if (selectedIndex == 2) 
		        {
		          // The label decides the toggle: Sound(on) becomes Sound(off) with soundOn false,
		          // and the reverse; the next paint swaps the button images to match soundOn.
		          if (menuItems[selectedIndex].equals("Sound(on)")) 
		          {
		            menuItems[selectedIndex] = "Sound(off)";
		            game.gameCanvas.soundOn= false;
		          } 
		          else if (menuItems[selectedIndex].equals("Sound(off)")) 
		          {
		            menuItems[selectedIndex] = "Sound(on)";
		            game.gameCanvas.soundOn = true;
		          }
		        } 
		        else if (selectedIndex == 3) 
		        {
		          state = "topscore";
				
		        } 
		        else if (selectedIndex == 4) 
		        {
		          scrollOffset = 0;
		          state = "HOF";
		        } 
		        else if (selectedIndex == 5) 
		        {
					scrollOffset = 0;
					state = "about";
		        } 
		        else if (selectedIndex == 6) 
		        {
					state = "exit";
		       } 

		        
				
		      } 
		      else if (state.equals("submenu")) 
		      {
		        // Submenu choices: 0 resumes play, 1 restarts from level 1 with score 0, 2 returns
		        // to the main menu with the highlight on the first item, and 3 opens the exit
		        // prompt.
		        if (selectedIndex == 0) 
		        {
		          game.display.setCurrent(game.gameCanvas);
		        } 
		        else if (selectedIndex == 1) 
		        {
		          state = "level_page";
		          game.gameCanvas.level = 1;
		          game.gameCanvas.reset();
		          game.gameCanvas.score=0;
		          game.gameCanvas.ended=0;
		        } 
		        else if (selectedIndex == 2) 
		        {
		          state = "menu";
		          selectedIndex = 0;
		        } 
		        else if (selectedIndex == 3) 
		        {
		          state = "exit";
		        }
		      }
		      else if(state.equals("level_page")) 
		      {
		        game.display.setCurrent(game.gameCanvas);
		      }
		      else if (state.equals("setcountry")) 
		      {
		        // countryColumn always indexes inside the current row, because left and right
		        // reset it to 0 and up and down wrap it within the row.
		        game.country = countries[countryRow][countryColumn];
		       // The new PlayScreen replaces both references on the midlet and is then started and
		       // shown; from here on, keys and paint that use game.gameCanvas reach this new
		       // object.
		       game.gameCanvas = game.playScreen = new PlayScreen(game);
		       game.playScreen.start();
		       game.display.setCurrent(game.playScreen);
		      }
		      else if(state.equals("levelendtext"))
		      {
		    	  // With FIRE, the level-end text leads on to the score popup.
		    	  state="gamepopup";
		      }
		      else if(state.equals("gamepopup"))
		      {
		        // On game over, finish() on the play screen ends the run; on a cleared level, the
		        // next level is prepared and briefed.
		        if(game.gameCanvas.gameOver)
		        {
			          game.gameCanvas.finish();
		        }
		        else if (game.gameCanvas.levelCleared) 
				{
				   state="level_page";
				   
				   // Order matters: the level is raised before reset() and before the time table,
				   // so both see the new level; reaching 6 calls finish(), and no level time is
				   // set.
				   game.gameCanvas.level++;
				   game.gameCanvas.reset();
				   if(game.gameCanvas.level==6)
				   {
					   game.gameCanvas.finish();
				   }
				   // Time per level: 90 for levels 1, 4 and 5, 120 for level 2 and 200 for level
				   // 3, assigned after reset() returns.
				   switch(game.gameCanvas.level)
			      {
			      case 2:
			      {
			    	  game.gameCanvas.levelTime = 120;
			    	break;  
				  }
			      case 1:
			      {
			    	  game.gameCanvas.levelTime = 90;
			    	break;  
				  }
			      case 3:
			      {
			    	  game.gameCanvas.levelTime = 200;
			    	break;  
				  }
			      case 4:
			      {
			    	  game.gameCanvas.levelTime = 90;
			    	break;  
				  }
			      case 5:
			      {
			    	  game.gameCanvas.levelTime = 90;
			    	break;  
				  }
			      }
				  
		        }
		      }
			
			break;
		}
		// Reached for keys with no handled game action. Confirm and back use separate lists of
		// codes checked one after the other, and the number keys are tried only when the back
		// check fails.
		default:
		{
		    // Soft key or '*': confirm the current prompt.
		    if(keyCode == -6 || keyCode == KEY_STAR || keyCode == 
			      -21 || keyCode == 21) 
			    {
			      // Confirm on the exit prompt calls destroyApp(false) and then notifyDestroyed(),
			      // which ends the application.
			      if (state.equals("exit")) 
			      {
			        game.destroyApp(false);
			        game.notifyDestroyed();
			      }
			      // Confirm on the global score page or the compete prompt builds a fresh screen
			      // each time and shows it.
			      if( state.equals("HOF"))
				   {
					   game.globalScoreScreen = new GlobalScoreScreen(game);
					   game.display.setCurrent(game.globalScoreScreen);
				   }
			      else if(state.equals("wannacompete"))
				   {
					   game.competeScreen = new CompeteScreen(game);
					   game.display.setCurrent(game.competeScreen);
				   }
			    }
			    
						
			    // Soft key or '#': back to the menu.
			    if(keyCode == -7 || keyCode == KEY_POUND || keyCode == -22 || keyCode == 22) 
			    {
			      // Back returns these seven pages to the main menu without touching
			      // selectedIndex, so the highlight keeps its last value; on the exit prompt this
			      // acts as No.
			      if (state.equals("instruction") ||state.equals("exit")  || state.equals("topscore")
			          || state.equals("wannacompete")||state.equals("HOF")||state.equals("about")||
			          state.equals("setcountry")) 
			      {
			            state = "menu";
			            
			      }
			    }
			    // Up key.
			    else if (keyCode == KEY_NUM2) 
			    {
			      // Number-pad copy of the UP handling, for keys that do not map to that game
			      // action.
			      if (state.equals("menu")) 
			      {
			        selectedIndex--;
			        if (selectedIndex < 0) selectedIndex = menuItems.length - 1;
			      } 
			      else if (state.equals("submenu")) 
			      {
			        selectedIndex--;
			        if (selectedIndex < 0) selectedIndex = submenuItems.length - 1;
			      } 
			      else if (state.equals("setcountry")) 
			      {
			        countryColumn = countryColumn <= 0 ? countries[countryRow].length - 1 : countryColumn - 1;
			      }
			      if (state.equals("instruction") || state.equals("about")
			          || state.equals("setcountry") || state.equals("wannacompete")) 
			      {
			        scrollDirection = 1;
			      }
			    } 
			    // Left key.
			    else if (keyCode == KEY_NUM4) 
			    {
			      // Same as LEFT: resets the column and steps the row back with wrap.
			      countryColumn = 0;
			      if (state.equals("setcountry")) 
			      {
			        countryRow = countryRow <= 0 ? countryRow + 25 : countryRow - 1;
			      }
			    } 
			    // Right key.
			    else if (keyCode == KEY_NUM6) 
			    {
			      countryColumn = 0;
			      if (state.equals("setcountry")) 
			      {
			        countryRow = countryRow >= 25 ? 0 : countryRow + 1;
			      }
			    }
			    // Down key.
			    else if (keyCode == KEY_NUM8) 
			    {
			      // Number-pad copy of the DOWN handling.
			      if (state.equals("menu")) 
			      {
			        selectedIndex++;
			        if (selectedIndex > menuItems.length - 1)selectedIndex = 0;
			      } 
			      else if (state.equals("submenu")) 
			      {
			        selectedIndex++;
			        if (selectedIndex > submenuItems.length - 1)
			        
			        
			        		selectedIndex = 0;
			      } 
			      else if (state.equals("setcountry")) 
			      {
			        countryColumn = countryColumn >= countries[countryRow].length - 1 ? 0 : countryColumn + 1;
			      }
			      if (state.equals("instruction") || state.equals("about")
			          || state.equals("setcountry") || state.equals("wannacompete")) 
			      {
			        scrollDirection = 2;
			      }
			    }	
		
			    // Select key.
			    else if(keyCode == KEY_NUM5)
			    {
			      // The 5 key repeats most of the FIRE behaviour but differs in three states: from
			      // the menu's first item it goes to the story page (into_page) instead of the
			      // briefing, on levelendtext it advances the level directly, and on a
			      // cleared-level popup it moves to levelendtext.
			      if (state.equals("intro"))
			      {
			    	  
			    	  try {
			    		  if(game.gameCanvas.soundOn)
			    			  game.introPlayer.stop();
			    	  }catch(Exception e)
			    	  {
			    		  System.out.println("exception caught(sound)");
			    	  }
			        state = "menu";
			      } 
			      else if(state.equals("into_page")) 
			      {
			        state = "level_page";
			        game.gameCanvas.started =1;
			      }
			      else if (state.equals("menu")) 
			      {
			        if (selectedIndex == 0)
			        {
			          // Starting and replaying lead to into_page here, and FIRE on that page then
			          // moves on to the briefing.
			          if(game.gameCanvas.started==0)
			          {
			            state = "into_page";
			            game.gameCanvas.started =1;
			          }
			          else if(game.gameCanvas.started==1)
			          {
			            if(game.gameCanvas.ended==0)
			            {
			              game.display.setCurrent(game.gameCanvas);
			            }
			            else if(game.gameCanvas.ended==1)
			            {
			              state = "into_page";
			              game.gameCanvas.reset();
			              game.gameCanvas.score=0;
			              game.gameCanvas.ended = 0;
			            }
			          }
			        } 
			        else if (selectedIndex == 1) 
			        {
			          scrollOffset = 0;
			          state = "instruction";
			        } 
			        else if (selectedIndex == 2) 
			        {
			          if (menuItems[selectedIndex].equals("Sound(on)")) 
			          {
			            menuItems[selectedIndex] = "Sound(off)";
			            game.gameCanvas.soundOn=false;
			          } 
			          else if (menuItems[selectedIndex].equals("Sound(off)")) 
			          {
			            menuItems[selectedIndex] = "Sound(on)";
			            game.gameCanvas.soundOn=true;
			          }
			        } 
			        else if (selectedIndex == 3) 
			        {
			          state = "topscore";
			        } 
			        else if (selectedIndex == 4) 
			        {
			          scrollOffset = 0;
			          state = "HOF";
			        } 
			        else if (selectedIndex == 5) 
			        {
			              scrollOffset = 0;
			              state = "about";
			        } 
			        else if (selectedIndex == 6) 
			        {
			              state = "exit";
			        }
			      } 
			      
			      
			      
			      else if (state.equals("submenu")) 
			      {
			        if (selectedIndex == 0) 
			        {
			          game.display.setCurrent(game.gameCanvas);
			        } 
			        else if (selectedIndex == 1) 
			        {
			          // New Game from the submenu also goes through into_page.
			          state = "into_page";
			          game.gameCanvas.level = 1;
			          game.gameCanvas.reset();
			          game.gameCanvas.score=0;
			          game.gameCanvas.ended=0;
			        } 
			        else if (selectedIndex == 2) 
			        {
			          state = "menu";
			          selectedIndex = 0;
			        } 
			        else if (selectedIndex == 3) 
			        {
			          state = "exit";
			        }
			      }
			      else if(state.equals("level_page")) 
			      {
			        game.display.setCurrent(game.gameCanvas);
			      }
			      else if (state.equals("setcountry")) 
			      {
			        game.country = countries[countryRow][countryColumn];
			       game.gameCanvas = game.playScreen = new PlayScreen(game);
			       game.playScreen.start();
			       game.display.setCurrent(game.playScreen);
			      }
			      else if(state.equals("levelendtext"))
			      {
			    	  // Advances to the next level and its briefing: finish() runs first if the
			    	  // level became 6, then reset() and the time table, which has no entry for 6.
			    	  state="level_page";
			    	  game.gameCanvas.level++;
			    	  if(game.gameCanvas.level==6)
					   {
						   game.gameCanvas.finish();
					   }
					   game.gameCanvas.reset();
					   switch(game.gameCanvas.level)
				      {
				      case 2:
				      {
				    	  game.gameCanvas.levelTime = 120;
				    	break;  
					  }
				      case 1:
				      {
				    	  game.gameCanvas.levelTime = 90;
				    	break;  
					  }
				      case 3:
				      {
				    	  game.gameCanvas.levelTime = 200;
				    	break;  
					  }
				      case 4:
				      {
				    	  game.gameCanvas.levelTime = 90;
				    	break;  
					  }
				      case 5:
				      {
				    	  game.gameCanvas.levelTime = 90;
				    	break;  
					  }
				      }
			      }
			      else if(state.equals("gamepopup")) 
			      {
				        // Game over ends the run; a cleared level shows the level-end text, from
				        // which 5 then advances the level.
				        if(game.gameCanvas.gameOver)
				        {
					          game.gameCanvas.finish();
				        }
				        else if (game.gameCanvas.levelCleared) 
				        {
						   state="levelendtext";
				        }
			      }
			    }
			break;
		}
		}
			
	}

	/**
	 * Stops scrolling when an up or down key is released; other releases change nothing.
	 */
	public final void keyReleased(int keyCode) {
		switch(getGameAction(keyCode)) {

		  case -3:
		  case KEY_NUM4:
		    return;
		  // Clears scrollDirection so paint stops moving the offset; without this the page would
		  // keep moving on each paint until it reached its limit.
		  case UP:
		  case DOWN: {
		    if (state.equals("instruction") || state.equals("about")
		        || state.equals("setcountry") || state.equals("wannacompete")) {
		      scrollDirection = 0;
		    }
		    break;
		  }
		  case LEFT:
		  case FIRE:
		    return;
		  default: {
		    // Number keys 2 and 8 stop scrolling as well.
		    if (keyCode == KEY_NUM2 || keyCode == KEY_NUM8) 
		    {
		      // Same reset, for keys that reach here by their raw code.
		      if (state.equals("instruction") || state.equals("about")
				          || state.equals("setcountry") || state.equals("wannacompete")) {
				      scrollDirection = 0;
				    }
		    }
		    break;
		  }
		} 

	}
	
	
	
	
	
	
}
