/*
 * Animates the background creatures of the play canvas and supplies the random operands for its
 * sums. Each instance has a kind that picks its image, speed, direction and clip size; paint moves
 * it, wraps it around the screen and draws one frame of an image strip through a clip. Kinds 2,
 * 13, 8, 7 and 11 also carry a rising bubble. Their launch and active flags live on the shared
 * PlayScreen, so the bubble is passed from one carrier to the next in that order and back to kind
 * 2.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class ScrollingSprite
{
  private TangoNumber_N176_208 game;
  private Random random;
  /**
   * Rows a sprite re-enters at after wrapping; both wrap methods pick one with an index below 34,
   * the table's length.
   */
  private int[] spawnYs = new int[] { 78, 75, 85, 90, 95, 105, 110, 45, 68, 75, 50, 94, 75, 79, 60, 63, 76, 88, 117, 93, 97, 100, 102, 92, 86, 57, 107, 106, 99, 72, 100, 81, 53, 80 };
  private int screenWidth;
  private int screenHeight;
  /**
   * Shared by all instances. While the play canvas is in phase 1, every sprite's paint overwrites
   * it, so the value PlayScreen reads after a frame comes from the last sprite painted.
   */
  static int randomValue;
  /**
   * Counts 0 to 9, one step per paint; 0 to 4 show the first frame of a two-frame strip, 5 to 9
   * the second.
   */
  private int frame;
  /**
   * Counts 0 to 49; only kind 8 reads it, to step through a three-frame strip.
   */
  private int tick;
  private int posX;
  private int posY;
  private int arrowX;
  private int fishX;
  private int bubbleX;
  private int spawnIndex;
  private int kind;
  private int fishY;
  private int bubbleY;
  private int arrowY;
  private int hookY;
  private int hookX;
  private int ballY;
  private int ballX;
  /**
   * Width used by the wrap methods to tell when the sprite is fully off screen; wrapToRight stores
   * it negated.
   */
  private int spriteWidth;
  /**
   * Operand bound for the current level; randomValue lies in 0 to range - 1.
   */
  private int range;

  public ScrollingSprite(TangoNumber_N176_208 game, int x, int y, int kind)
  {
    this.random = new Random();
    this.game = game;
    this.screenWidth = 176;
    this.screenHeight = 208;
    this.posX = x;
    this.posY = y;
    this.kind = kind;
  }

  /**
   * Leaves game and random null, so paint works only on instances built with the other
   * constructor.
   */
  public ScrollingSprite()
  {
  }

  public final void paint(Graphics graphics)
  {
    this.frame += 1;
    if (this.frame >= 10) {
      this.frame = 0;
    }
    this.tick += 1;
    if (this.tick >= 50) {
      this.tick = 0;
    }
    // Level 1 gives operands 0 to 20 and level 5 gives 0 to 50; any other level keeps the range
    // set earlier.
    if (this.game.playScreen.phase == 1) {
      switch (this.game.playScreen.level) {
      case 1:
        this.range = 21;
        break;
      case 2:
        this.range = 31;
        break;
      case 3:
        this.range = 41;
        break;
      case 4:
        this.range = 31;
        break;
      case 5:
        this.range = 51;
      }

      // The remainder of nextInt lies strictly between -range and range, so abs maps it into 0 to
      // range - 1. For example, -47 % 21 is -5, which gives 5.
      randomValue = Math.abs(this.random.nextInt() % this.range);
    }

    if (this.kind == 1) {
      this.posX -= 2;
      wrapToRight();
      // The clip is one frame wide. Drawing the strip at posX shows its first frame; drawing it at
      // posX minus the frame width shows the second.
      graphics.setClip(this.posX, this.posY + 20, 35, 18);
      if (this.frame < 5)
        graphics.drawImage(this.game.playScreen.leftSprites[0], this.posX, this.posY + 20, Graphics.TOP | Graphics.LEFT);
      else {
        graphics.drawImage(this.game.playScreen.leftSprites[0], this.posX - 35, this.posY + 20, Graphics.TOP | Graphics.LEFT);
      }
      graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    }

    if (this.kind == 2) {
      this.posX -= 1;
      wrapToRight();
      graphics.setClip(this.posX, this.posY, 34, 24);
      if (this.frame < 5)
        graphics.drawImage(this.game.playScreen.leftSprites[3], this.posX, this.posY, Graphics.TOP | Graphics.LEFT);
      else {
        graphics.drawImage(this.game.playScreen.leftSprites[3], this.posX - 34, this.posY, Graphics.TOP | Graphics.LEFT);
      }
      graphics.setClip(0, 0, this.screenWidth, this.screenHeight);

      // A launch is taken up once. The bubble starts 15 px below the sprite at its x and passes
      // straight to kind 13 when the sprite is left of x 80 or right of x 126 (screenWidth - 50).
      // Otherwise it rises from here.
      if ((this.game.playScreen.ballLaunch) && (this.game.playScreen.ballActive)) {
        this.ballY = (this.posY + 15);
        this.ballX = this.posX;

        if ((this.ballX < 80) || (this.ballX > this.screenWidth - 50)) {
          // Resetting handoffTicks holds back PlayScreen's own ball launch, which waits for more
          // than 100 quiet frames.
          this.game.playScreen.handoffTicks = 0;
          this.game.playScreen.bubbleLaunch = true;
          this.game.playScreen.bubbleActive = true;
          this.game.playScreen.ballActive = false;
          this.game.playScreen.ballHandedOff = true;
        }
        this.game.playScreen.ballLaunch = false;
      }

      // The limit is checked before moving, so the bubble is drawn once more past it: at ballY 4
      // it is cleared, moved to 3 and still drawn.
      if (this.game.playScreen.ballActive) {
        if (this.ballY < 5) {
          this.game.playScreen.ballActive = false;
        }
        this.ballY -= 1;
        this.game.playScreen.drawBall(graphics, this.ballY, this.ballX);
      }
    }

    if (this.kind == 4) {
      this.posX -= 2;
      wrapToRight();
      graphics.setClip(this.posX, this.posY, 22, 19);
      if (this.frame < 5)
        graphics.drawImage(this.game.playScreen.leftSprites[2], this.posX, this.posY, Graphics.TOP | Graphics.LEFT);
      else {
        graphics.drawImage(this.game.playScreen.leftSprites[2], this.posX - 22, this.posY, Graphics.TOP | Graphics.LEFT);
      }
      graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    }

    if (this.kind == 7) {
      this.posX -= 3;
      wrapToRight();
      graphics.setClip(this.posX, this.posY, 23, 28);
      if (this.frame < 5)
        graphics.drawImage(this.game.playScreen.leftSprites[1], this.posX, this.posY, Graphics.TOP | Graphics.LEFT);
      else {
        graphics.drawImage(this.game.playScreen.leftSprites[1], this.posX - 23, this.posY, Graphics.TOP | Graphics.LEFT);
      }
      graphics.setClip(0, 0, this.screenWidth, this.screenHeight);

      // Same rules as kind 2's ball, but a bubble taken up near an edge passes on to kind 11's
      // hook.
      if ((this.game.playScreen.fishLaunch) && (this.game.playScreen.fishActive)) {
        this.fishY = (this.posY + 15);
        this.fishX = this.posX;
        if ((this.fishX < 80) || (this.fishX > this.screenWidth - 50)) {
          this.game.playScreen.handoffTicks = 0;
          this.game.playScreen.hookLaunch = true;
          this.game.playScreen.hookActive = true;
          this.game.playScreen.fishActive = false;
        }

        this.game.playScreen.fishLaunch = false;
      }

      if (this.game.playScreen.fishActive) {
        // Cleared only once it is 15 px above the top edge, already out of view.
        if (this.fishY < -15) {
          this.game.playScreen.fishActive = false;
        }
        this.fishY -= 1;
        this.game.playScreen.drawBall(graphics, this.fishY, this.fishX);
      }
    }

    // Kind 8 wraps itself instead of using wrapToRight: below x -110 it returns at x 240, off the
    // right edge.
    if (this.kind == 8) {
      this.posX -= 1;

      // The arrow is taken up only while this sprite is at or left of x 126, so a launch raised
      // earlier waits until then. Taken up left of x 80, it passes to the fish at once. Otherwise
      // it keeps rising, since nothing here clears arrowActive.
      if (this.posX <= this.screenWidth - 50) {
        if (this.game.playScreen.arrowLaunch) {
          this.game.playScreen.handoffTicks = 0;
          this.arrowY = (this.posY + 5);
          this.arrowX = this.posX;
          if (this.arrowX < 80) {
            this.game.playScreen.fishActive = true;
            this.game.playScreen.arrowActive = false;
            this.game.playScreen.handoffTicks = 0;
            this.game.playScreen.fishLaunch = true;
          }
          this.game.playScreen.arrowLaunch = false;
        }
        if (this.game.playScreen.arrowActive) {
          this.arrowY -= 1;
          this.game.playScreen.drawBall(graphics, this.arrowY, this.arrowX);
        }

      }

      if (this.posX <= -110)
        this.posX = 240;
      graphics.setClip(this.posX, this.posY, 101, 30);
      // A 50-paint cycle: 30 paints of the first 101 px frame, 5 of the second and 15 of the
      // third.
      if (this.tick < 30)
        graphics.drawImage(this.game.playScreen.leftSprites[6], this.posX, this.posY, Graphics.TOP | Graphics.LEFT);
      else if (this.tick < 35) {
        graphics.drawImage(this.game.playScreen.leftSprites[6], this.posX - 101, this.posY, Graphics.TOP | Graphics.LEFT);
      }
      else
        graphics.drawImage(this.game.playScreen.leftSprites[6], this.posX - 202, this.posY, Graphics.TOP | Graphics.LEFT);
      graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    }

    if (this.kind == 10) {
      this.posX += 1;
      wrapToLeft();
      graphics.setClip(this.posX, this.posY, 48, 23);
      if (this.frame < 5)
        graphics.drawImage(this.game.playScreen.rightSprites[0], this.posX, this.posY, Graphics.TOP | Graphics.LEFT);
      else {
        graphics.drawImage(this.game.playScreen.rightSprites[0], this.posX - 48, this.posY, Graphics.TOP | Graphics.LEFT);
      }
      graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    }

    if (this.kind == 11) {
      this.posX += 2;
      wrapToLeft();
      graphics.setClip(this.posX, this.posY, 22, 19);
      if (this.frame < 5)
        graphics.drawImage(this.game.playScreen.rightSprites[1], this.posX, this.posY, Graphics.TOP | Graphics.LEFT);
      else {
        graphics.drawImage(this.game.playScreen.rightSprites[1], this.posX - 22, this.posY, Graphics.TOP | Graphics.LEFT);
      }
      graphics.setClip(0, 0, this.screenWidth, this.screenHeight);

      // The hook starts 25 px right of and 20 px below the sprite; near an edge it passes a new
      // ball back to kind 2.
      if ((this.game.playScreen.hookLaunch) && (this.game.playScreen.hookActive)) {
        this.hookY = (this.posY + 20);
        this.hookX = (this.posX + 25);
        if ((this.hookX < 80) || (this.hookX > this.screenWidth - 50)) {
          this.game.playScreen.ballLaunch = true;
          this.game.playScreen.ballActive = true;
          this.game.playScreen.handoffTicks = 0;
          this.game.playScreen.hookActive = false;
        }

        this.game.playScreen.hookLaunch = false;
      }

      if (this.game.playScreen.hookActive) {
        if (this.hookY < -5) {
          this.game.playScreen.hookActive = false;
        }
        this.hookY -= 1;
        this.game.playScreen.drawBall(graphics, this.hookY, this.hookX);
      }
    }

    if (this.kind == 12) {
      this.posX += 2;
      wrapToLeft();
      graphics.setClip(this.posX, this.posY, 34, 24);
      if (this.frame < 5)
        graphics.drawImage(this.game.playScreen.rightSprites[2], this.posX, this.posY, Graphics.TOP | Graphics.LEFT);
      else {
        graphics.drawImage(this.game.playScreen.rightSprites[2], this.posX - 34, this.posY, Graphics.TOP | Graphics.LEFT);
      }
      graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    }

    if (this.kind == 13) {
      this.posX += 2;
      wrapToLeft();
      graphics.setClip(this.posX, this.posY - 20, 37, 18);
      if (this.frame < 5)
        graphics.drawImage(this.game.playScreen.rightSprites[3], this.posX, this.posY - 20, Graphics.TOP | Graphics.LEFT);
      else {
        graphics.drawImage(this.game.playScreen.rightSprites[3], this.posX - 37, this.posY - 20, Graphics.TOP | Graphics.LEFT);
      }
      graphics.setClip(0, 0, this.screenWidth, this.screenHeight);

      // The bubble starts 35 px right of and 10 px below the sprite; near an edge it launches kind
      // 8's arrow.
      if ((this.game.playScreen.bubbleLaunch) && (this.game.playScreen.bubbleActive)) {
        this.bubbleY = (this.posY + 10);
        this.bubbleX = (this.posX + 35);
        if ((this.bubbleX < 80) || (this.bubbleX > this.screenWidth - 50)) {
          this.game.playScreen.arrowActive = true;
          this.game.playScreen.arrowLaunch = true;
          this.game.playScreen.bubbleActive = false;
          this.game.playScreen.handoffTicks = 0;
        }
        this.game.playScreen.bubbleLaunch = false;
      }
      if (this.game.playScreen.bubbleActive) {
        if (this.bubbleY < 10) {
          this.game.playScreen.bubbleActive = false;
          System.out.println("fish3= " + this.game.playScreen.bubbleActive);
        }
        this.bubbleY -= 1;
        this.game.playScreen.drawBall(graphics, this.bubbleY, this.bubbleX);
      }
    }
  }

  /**
   * Used by the left-moving kinds; only kinds 1 to 7 set a width here.
   */
  private void wrapToRight()
  {
    switch (this.kind) {
    case 1:
      this.spriteWidth = 35;
      break;
    case 2:
      this.spriteWidth = 34;
      break;
    case 3:
      this.spriteWidth = 52;
      break;
    case 4:
      this.spriteWidth = 22;
      break;
    case 5:
      this.spriteWidth = 52;
      break;
    case 6:
      this.spriteWidth = 48;
      break;
    case 7:
      this.spriteWidth = 23;
    }

    // For kind 4, width 22 becomes -22, so once posX reaches -22 the sprite re-enters at x 186,
    // ten pixels past the right edge, on a random row.
    this.spriteWidth = (-this.spriteWidth);
    if (this.posX <= this.spriteWidth) {
      this.posX = (this.screenWidth + 10);
      this.spawnIndex = Math.abs(this.random.nextInt() % 34);
      this.posY = this.spawnYs[this.spawnIndex];
      // Keeps the new row away from the top and bottom bands of the screen.
      if (this.posY >= 140) {
        this.posY -= 40;
      }
      if (this.posY <= 30)
        this.posY += 20;
    }
  }

  /**
   * For the right-moving kinds: once posX reaches 176 plus the width, the sprite restarts at x
   * -176. Kind 11, for example, moves 2 px a paint and stays out of view for about 77 paints
   * before coming in from the left.
   */
  private void wrapToLeft()
  {
    switch (this.kind) {
    case 10:
      this.spriteWidth = 63;
      break;
    case 11:
      this.spriteWidth = 22;
      break;
    case 12:
      this.spriteWidth = 34;
      break;
    case 13:
      this.spriteWidth = 37;
      break;
    case 14:
      this.spriteWidth = 52;
      break;
    case 15:
      this.spriteWidth = 23;
    }

    if (this.posX >= this.screenWidth + this.spriteWidth) {
      this.posX = (-this.screenWidth);
      this.spawnIndex = Math.abs(this.random.nextInt() % 34);
      this.posY = this.spawnYs[this.spawnIndex];
      if (this.posY >= 140) {
        this.posY -= 40;
      }
      if (this.posY <= 30)
        this.posY += 20;
    }
  }
}
