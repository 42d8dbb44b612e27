/*
 * A sprite pinned to y 0 whose fall, rise and projectile hooks do nothing, so it never blocks,
 * hurts or gets hit.
 */
import javax.microedition.lcdui.Image;

public final class PlaceholderSprite
  extends GameSprite
{
  PlaceholderSprite(Image img, Player2 l, int x, int y)
  {
    super(img, l, x, 0);
    this.player = l;
    this.posX = x;
    setPosition(x, 0);
  }
  
  final void updateFall() {}
  
  final void updateRise(boolean stopped) {}
  
  final void checkChakraHit(ScrollingLayer chakra) {}
}
