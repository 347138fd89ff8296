import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * BitmapFont under the name the 176x208 menu uses: titles come from the red sheet, normal text and
 * button labels from the white one.
 */
public final class TextPainter {
    static Image normalStyle;
    static Image buttonStyle;
    static Image titleStyle;

    static {
        BitmapFont.loadImages();
        normalStyle = BitmapFont.whiteFont;
        buttonStyle = BitmapFont.whiteFont;
        titleStyle = BitmapFont.redFont;
    }

    static void drawText(Graphics g, String s, int x, int y, int anchor, int unused, Image style) {
        BitmapFont.drawText(g, s, x, y, anchor, style);
    }
}
