import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * BitmapFont under the name the 360x640 menu uses: a selected item is drawn from the red sheet,
 * the others from the white one.
 */
public final class SelectableText {
    static Image selectedFont;
    static Image unselectedFont;

    static {
        BitmapFont.loadImages();
        selectedFont = BitmapFont.redFont;
        unselectedFont = BitmapFont.whiteFont;
    }

    static void drawSelectable(Graphics g, String s, int x, int y, int anchor, int unused, Image font) {
        BitmapFont.drawText(g, s, x, y, anchor, font);
    }
}
