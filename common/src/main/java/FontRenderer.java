/*
 * Draws strings from a bitmap font strip. Each character gets a clip window one glyph wide, and
 * the image is shifted so only that glyph shows in it before the pen moves on. glyphX and
 * glyphWidth are parallel tables indexed by character class: capitals 0–25, lowercase 26–51,
 * digits 52–61 and punctuation 62–93. loadImages sets the one-pixel spacing and fills fontImage,
 * the image callers pass to drawText.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FontRenderer
{
    /**
     * Pixels added after each glyph or space; it stays 0 until loadImages sets it to 1.
     */
    private static int spacing = 0;
    public static Image fontImage = null;

    /**
     * Left edge of each glyph in its strip row; it restarts at 0 where a new row begins, at
     * indices 26, 52 and 62.
     */
    private static int[] glyphX = new int[] 
    {
        0, 8, 15, 23, 31, 38, 44, 52, 60, 62, 
        68, 76, 83, 91, 99, 107, 114, 122, 130, 137, 
        145, 153, 161, 173, 181, 189, 0, 6, 12, 17, 
        23, 29, 34, 40, 46, 48, 51, 57, 59, 69, 
        75, 81, 87, 93, 97, 103, 107, 113, 119, 129, 
        135, 141, 0, 6, 10, 16, 22, 28, 34, 40, 
        46, 52, 0, 2, 8, 16, 21, 31, 39, 41, 
        45, 49, 55, 61, 63, 67, 69, 73, 75, 77, 
        83, 89, 95, 101, 113, 116, 120, 123, 129, 115, 
        141, 145, 147, 137, 151, 158
    };

    private static int[] glyphWidth = new int[] 
    {
        8, 7, 8, 8, 7, 6, 8, 8, 2, 6, 
        8, 7, 8, 8, 8, 7, 8, 8, 7, 8, 
        8, 8, 12, 8, 8, 8, 6, 6, 5, 6,
        6, 5, 6, 6, 2, 3, 6, 2, 10, 6, 
        6, 6, 6, 4, 6, 4, 6, 6, 10, 6,
        6, 6, 6, 4, 6, 6, 6, 6, 6, 6, 
        6, 6, 2, 6, 8, 5, 10, 8, 2, 4,
        4, 6, 6, 2, 4, 2, 4, 2, 2, 6, 
        6, 6, 6, 12, 3, 4, 3, 6, 8, 3, 
        4, 2, 4, 4, 7, 10
    };

    static void loadImages() 
    {
        spacing = 1;

        try
        {
            Image.createImage("/text/txt_sprite_b.png");
            fontImage = Image.createImage("/text/txt_sprite_r.png");
            System.out.println("loading font images...");
        }
        catch (Exception e)
        {
            // Failures are only logged, so fontImage keeps its earlier value.
            System.out.println("Exception while loading font images...");
        }
    }

    // Each character class sits on its own row of the font strip; the clip keeps one glyph visible.
    static void drawText(Graphics g, String inputString, int posX, int posY, Image image)
    {
        for (int i = 0; i < inputString.length(); i++) 
        {
            char c;
            
            if ((c = inputString.charAt(i)) > '@' && c < '[')
            {
                    // The window is fixed at screen y 154, and capitals are the strip's top row.
                    // For 'B', index 1, the image is drawn at posX-8, so strip x 8..14 fills the
                    // 7-pixel window.
                    g.setClip(posX, 154, glyphWidth[(c - 65)], 11);
                    g.drawImage(image, posX - glyphX[(c - 65)], 154, Graphics.TOP | Graphics.LEFT);
                    posX += glyphWidth[(c - 65)] + spacing;
            }
            else if (c > '`' && c < '{')
            {
                g.setClip(posX, 154, glyphWidth[(c + 26 - 97)], 11);
                // Drawing at y 143 lifts the image 11 pixels, so the lowercase row lands in the
                // window.
                g.drawImage(image, posX - glyphX[(c + 26 - 97)], 143, Graphics.TOP | Graphics.LEFT);
                posX += glyphWidth[(c + 26 - 97)] + spacing;
            }
            else if (c > '/' && c < ':')
            {
                g.setClip(posX, 154, glyphWidth[(c + 52 - 48)], 10);
                // Digits lie 22 pixels down the strip and use a 10-pixel-high window.
                g.drawImage(image, posX - glyphX[(c + 52 - 48)], 132, Graphics.TOP | Graphics.LEFT);
                posX += glyphWidth[(c + 52 - 48)] + spacing;
            }
            else if (c > ' ' && c < '0')
            {
                g.setClip(posX, 154, glyphWidth[(c + 62 - 33)], 11);
                // Punctuation from here on shares the row 33 pixels down, with '!' to '/' at
                // indices 62–76.
                g.drawImage(image, posX - glyphX[(c + 62 - 33)], 121, Graphics.TOP | Graphics.LEFT);
                posX += glyphWidth[(c + 62 - 33)] + spacing;
            }
            else if (c > '9' && c < 'A')
            {
                g.setClip(posX, 154, glyphWidth[(c + 77 - 58)], 11);
                g.drawImage(image, posX - glyphX[(c + 77 - 58)], 121, Graphics.TOP | Graphics.LEFT);
                posX += glyphWidth[(c + 77 - 58)] + spacing;
            }
            else if (c > 'Z' && c < 'a')
            {
                g.setClip(posX, 153, glyphWidth[(c + 84 - 91)], 11);
                // This class and the next open the window one pixel higher, at y 153.
                g.drawImage(image, posX - glyphX[(c + 84 - 91)], 121, Graphics.TOP | Graphics.LEFT);
                posX += glyphWidth[(c + 84 - 91)] + spacing;
            }
            else if (c > 'z' && c < '\u007f')
            {
                g.setClip(posX, 153, glyphWidth[(c + 90 - 123)], 11);
                g.drawImage(image, posX - glyphX[(c + 90 - 123)], 121, Graphics.TOP | Graphics.LEFT);
                posX += glyphWidth[(c + 90 - 123)] + spacing;
            }
            else if (c == ' ')
            {
                // A space advances 4 pixels without drawing. Other characters, such as a newline,
                // are skipped with no advance.
                posX += 4 + spacing;
            }
        }
        // Restores the full 176×208 clip so later drawing is not confined to the last glyph's
        // window.
        g.setClip(0, 0, 176, 208);
    }
}
