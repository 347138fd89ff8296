import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * BitmapFont under the name the 320x240 menu uses: headings come from the red sheet, plain text and
 * soft key labels from the white one.
 */
public final class TextRenderer {
    static Image plainStyle;
    static Image headingStyle;
    static Image softkeyStyle;

    static {
        BitmapFont.loadImages();
        plainStyle = BitmapFont.whiteFont;
        headingStyle = BitmapFont.redFont;
        softkeyStyle = BitmapFont.whiteFont;
    }

    static void drawText(Graphics g, String s, int x, int y, int anchor, int unused, Image style) {
        BitmapFont.drawText(g, s, x, y, anchor, style);
    }
}
