/*
 * Draws text from sprite sheets of glyphs, one sheet per colour. loadImages must run first: it
 * sets the spacing values and loads the white and red sheets into the public fields that callers
 * pass to drawText. charX and charW are parallel 96-entry tables giving each glyph's left edge and
 * width within its row of the sheet. drawText maps a character to an index, clips to that glyph's
 * cell and draws the whole sheet shifted so only that glyph shows.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    public static Image whiteFont ;
    public static Image redFont ; 
    /**
     * These are set only by loadImages, so until it runs both are 0 and text is measured with no
     * gaps between letters.
     */
    private static int spaceWidth, letterGap;
    
    //X OFFSET OF EACH CHARACTER INSIDE SPRITE SHEET
    
    private static int [] charX = {0
                        , 8
                        , 15
                        , 23
                        , 31
                        , 38
                        , 44
                        , 52
                        , 60
                        , 62
            
                        , 68
                        , 76
                        , 83
                        , 91
                        , 99
                        , 107
                        , 114
                        , 122
                        , 130
                        , 137
            
                        , 145
                        , 153
                        , 161
                        , 173
                        , 181
                        , 189
                        
                        , 0
                        , 6
                        , 12
                        , 17
            
                        , 23
                        , 29
                        , 34
                        , 40
                        , 46
                        , 48
                        , 51
                        , 57
                        , 59
                        , 69
            
                        , 75
                        , 81
                        , 87
                        , 93
                        , 97
                        , 103
                        , 107
                        , 113
                        , 119
                        , 129
            
                        , 135
                        , 141
                        
                        , 0
                        , 6
                        , 10
                        , 16
                        , 22
                        , 28
            
                        , 34
                        , 40
                        , 46
                        , 52
                        
                         , 0
                        , 2
                        , 8
                        , 16
                        , 21
                        , 31
            
                        , 39
                        , 41
                        , 45
                        , 49
                        , 55
                        , 61
            
                        , 63
                        , 67
                        , 69
                        , 73
                        , 75
                        , 77
            
                        , 83
                        , 89
                        , 95
                        , 101
                        , 113
                        , 116
            
                        , 120
                        , 123
                        , 129
                        , 115
                        , 141
                        , 145
                        
                        , 147
                        , 137
                        , 151
                        , 158
                        
                        
                };
    
   //WIDTH OF EACH CHARACTER INSIDE SPRITE SHEET
   private static int [] charW = {8
            ,7,8,8,7,6
            ,8,8,2,6
            ,8,7,8,8,8
            ,7,8,8,7
            ,8,8,8,12
            ,8,8,8
            
            ,6,6,5,6
            ,6,5,6,6
            ,2,3,6,2
            ,10,6,6,6
            ,6,4,6,4
            ,6,6,10,6
            ,6,6
            
            ,6,4,6,6
            ,6,6,6,6
            ,6,6
            
            ,2,6,8,5
            ,10,8,2,4
            ,4,6,6,2
            ,4,2,4,2
            ,2,6,6,6
            ,6,12,3,4
            ,3,6,8,3
            ,4,2,4,4
            ,7,10
            
            };  
    
    /**
     * Sets the spacing used by drawText and loads the sheets. On any exception the failure is only
     * printed, and the image fields keep whatever they held, which is null if they were never
     * loaded.
     */
    static void loadImages() {
        spaceWidth = 6;
        letterGap = 1;
            
        try {
               Image.createImage( "/text/txt_sprite_b.png");      
               whiteFont = Image.createImage( "/text/txt_sprite_w.png");
               redFont = Image.createImage( "/text/txt_sprite_r.png");  
               System.out.println( "loading font images...");      
           } catch( Exception e ) {
               
               System.out.println( "Exception while loading font images..." );             
           }
    } 
    
       /**
        * Centres s horizontally on x, taking glyphs from img. Glyphs land on screen row y: the clip
        * starts there, and the sheet is moved up so the wanted row falls inside it.
        */
       static void drawText(Graphics g,String s,int x,int y,int anchor,Image img){
        int width = 0;
        
        // measure the text so it can be centred on x
        for(int i = 0; i < s.length(); i++){
            char c;
            // Only A–Z are measured by their own width; every other character, lowercase and
            // digits included, counts as spaceWidth here.
            if((c = s.charAt(i)) >= 'A' && c <= 'Z'){
                int index = s.charAt(i) - 65;
                width += charW[index];
            } else
                width += spaceWidth;
        }
        
        // Gaps fall only between letters, hence length − 1. For example, "AB" gives 8 + 7 + 1 =
        // 16, so x moves left by 8. An empty string gives −1, and −1 / 2 is 0 in Java, so x is
        // unchanged.
        width += (s.length() - 1) * letterGap;
        x -= width / 2;
       
        // Indices follow the table layout: A–Z at 0–25, a–z at 26–51 and 0–9 at 52–61. Punctuation
        // starts at 62: ! to / at 62–76, : to @ at 77–83, [ to ` at 84–89 and { to ~ at 90–93.
        for(int i = 0; i < s.length(); i++){
            char c;
            if((c = s.charAt(i)) > 64 && c < 91) {
                int index = c - 65;
                g.setClip(x,y,charW[index],11);
                // Drawing the sheet at y puts its uppercase row (offset 0) in the clip.
                // Lowercase is drawn at y-11 (row offset 11), digits at y-22 (22) and punctuation
                // at y-33 (33).
                g.drawImage(img,x-charX[index],y,Graphics.TOP | Graphics.LEFT);
                x += charW[index] + letterGap;
            } else if (c > 96 && c < 123) {
                // For example, 'a' (97) gives index 26, so the clip is 6 wide (charW[26]) and the
                // sheet is drawn at x − 0 (charX[26]).
                int index = c + 26 - 97;                    
                g.setClip(x,y,charW[index],11);
                g.drawImage(img,x-charX[index],y-11,Graphics.TOP | Graphics.LEFT);
                x += charW[index] + letterGap;
            } else if (c > 47 && c < 58) {
                int index = (c + 52) - 48;
                // Digit cells are clipped 10 high rather than 11.
                g.setClip(x,y,charW[index],10);
                g.drawImage(img,x-charX[index],y-22,Graphics.TOP | Graphics.LEFT);
                x += charW[index] + letterGap;
            } else if (c > 32 && c < 48) {
                // '!' (33) maps to 62 and '/' (47) to 76, so ':' in the next range continues at
                // 77.
                int index = (c + 62) - 33 ;
                g.setClip(x,y,charW[index],11);
                g.drawImage(img,x-charX[index],y-33,Graphics.TOP | Graphics.LEFT);
                x += charW[index] + letterGap;
            } else if (c > 57 && c < 65) {
                int index = (c + 77) - 58;
                g.setClip(x,y,charW[index],11);
                g.drawImage(img,x-charX[index],y-33,Graphics.TOP | Graphics.LEFT);
                x += charW[index] + letterGap;
            } else if (c > 90 && c < 97) {
                int index = (c + 84) - 91;
                // These last two ranges clip from y − 1, one pixel higher than the other ranges,
                // while still drawing the punctuation row at y − 33.
                g.setClip(x,y-1,charW[index],11);
                g.drawImage(img,x-charX[index],y-33,Graphics.TOP | Graphics.LEFT);
                x += charW[index] + letterGap;
            } else if (c > 122 && c < 127) {
                int index = (c + 90) - 123;
                g.setClip(x,y-1,charW[index],11);
                g.drawImage(img,x-charX[index],y-33,Graphics.TOP | Graphics.LEFT);
                x += charW[index] + letterGap;
            } else if (c == 32) {
                // A space draws nothing and advances a fixed 4 pixels plus the gap; characters
                // outside every range neither draw nor advance.
                x += 4 + letterGap;
            }
        }
        
        // Restores a 176 × 208 clip from the origin, because each glyph left the clip set to its
        // own cell.
        g.setClip(0,0,176,208);        
    }


    
    
}
