/*
 * A pickup sprite cut into 40 by 40 frames that, when the player overlaps it during a fall or a
 * rise, removes itself from the player's children and the game's layers, with no points or lives
 * changed here.
 */
import javax.microedition.lcdui.Image;

public final class Collectible
  extends GameSprite
{
  Collectible(Image img, Player2 l, int x, int y)
  {
    super(img, l, x, y);
    super.setImage(img, 40, 40);

    this.active = true;
  }
  
  final void updateFall()
  {
    if (this.player.collidesWith(this, true)) {
      this.player.children.removeElement(this);
      this.player.game.layers.remove(this);
    }
  }
  
  final void updateRise(boolean stopped)
  {
    if (this.player.collidesWith(this, true)) {
      this.player.children.removeElement(this);
      this.player.game.layers.remove(this);
    }
  }
}
