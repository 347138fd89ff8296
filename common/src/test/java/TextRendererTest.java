/*
 * Draws text onto a black 176x208 image through TextRenderer and checks pixels to confirm that the
 * given y is the top row of the glyphs.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextRendererTest {

	@BeforeClass
	public static void startEmulator() {
		Emulator.start(null, "Emulator$Host");
	}

	/** The placeholder sheets are flat, so a drawn glyph is a white box 11 rows high. */
	@Test
	public void aLineLandsOnTheRowItIsDrawnAt() {
		// This loop runs for y = 40 and y = 100, so both the upper and lower screen are checked.
		for (int y = 40; y <= 100; y += 60) {
			Image screen = Image.createImage(176, 208);
			Graphics g = screen.getGraphics();
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 208);
			TextRenderer.drawText(g, "Ab3", 88, y, 20, 0, TextRenderer.plainStyle);
			for (int x = 80; x <= 96; x += 8) {
				// For y = 40, rows 40 to 50 must be white and rows 39 and 51 black. Sampling x =
				// 80, 88 and 96 checks columns on both sides of x = 88 as well as x = 88 itself.
				assertEquals("above " + x + "," + y, 0, Emulator.pixel(screen, x, y - 1));
				assertEquals("top " + x + "," + y, 0xffffff, Emulator.pixel(screen, x, y));
				assertEquals("row 9 " + x + "," + y, 0xffffff, Emulator.pixel(screen, x, y + 9));
				assertEquals("below " + x + "," + y, 0, Emulator.pixel(screen, x, y + 11));
			}
		}
	}
}
