/*
 * A thrown projectile built on Player2 that moves sideways in 5-pixel steps and asks each child
 * sprite, after every step, whether it was hit. animate moves it once per call and once more on
 * even calls up to the tenth. Vertical moves update the offsets and reposition it for each child
 * checked.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ScrollingLayer
  extends Player2
{
  public boolean hitByPlayer = false;
  public boolean movingLeft = false;
  private int animationTickCount = 0;
  
  final void animate()
  {
    this.animationTickCount += 1;
    
    if (this.movingLeft) {
      moveLeft(5);
    } else {
      moveRight(5);
    }
    // Calls 2, 4, 6, 8 and 10 move 10 pixels and the other calls move 5, so the first ten calls
    // cover 75 pixels. From call 11 on, every call moves 5.
    if (this.animationTickCount % 2 != 0) { return;
    }
    if (this.animationTickCount <= 10)
    {
      if (this.movingLeft) {
        moveLeft(5);
      } else {
        moveRight(5);
      }
    }
  }
  
  /**
   * The player argument is not kept. Children arrive later through setChildren.
   */
  ScrollingLayer(Image img, int x, int y, GameScreen g, Player2 player) {
    super(img, x, g);
    setPosition(x, y);
  }
  
  final void setScreenY(int y)
  {
    setPosition(this.offsetX, y);
  }
  
  /**
   * Always moves 5 pixels. The history shifts so that oldX holds the offset from two steps back.
   */
  private void moveRight(int delta)
  {
    this.oldX = this.lastX;
    this.lastX = this.offsetX;
    this.offsetX += 5;
    move(5, 0);
    if (this.children != null)
    {
      Enumeration e = this.children.elements();
      while (e.hasMoreElements())
      {
        GameSprite child = (GameSprite)e.nextElement();
        child.checkChakraHit(this);
      }
    }
  }
  
  final void moveDown(int delta)
  {
    this.oldY = this.lastY;
    this.lastY = this.offsetY;
    this.offsetY += delta;
    this.onPlatform = false;

    if (this.children != null)
    {
      Enumeration e = this.children.elements();
      while (e.hasMoreElements())
      {
        GameSprite child = (GameSprite)e.nextElement();
        // The new position is applied only inside the loop, so with no children the vertical
        // offset changes but the sprite does not move.
        setPosition(this.offsetX, this.offsetY);
        child.checkChakraHit(this);
      }
    }
  }
  
  final void moveUp(int delta)
  {
    this.oldY = this.lastY;
    this.lastY = this.offsetY;
    this.offsetY -= delta;
    this.onPlatform = false;

    if (this.children != null)
    {
      Enumeration e = this.children.elements();
      while (e.hasMoreElements())
      {
        GameSprite child = (GameSprite)e.nextElement();
        setPosition(this.offsetX, this.offsetY);
        child.checkChakraHit(this);
      }
    }
  }
  
  private void moveLeft(int delta)
  {
    this.oldX = this.lastX;
    this.lastX = this.offsetX;
    this.offsetX -= 5;
    move(-5, 0);
    if (this.children != null)
    {
      Enumeration e = this.children.elements();
      while (e.hasMoreElements())
      {
        GameSprite child = (GameSprite)e.nextElement();
        child.checkChakraHit(this);
      }
    }
  }
  
  final void setChildren(Vector children)
  {
    this.children = children;
  }
}
