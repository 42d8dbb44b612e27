/*
 * An enemy shot cut into 15 by 15 frames. Touching the player during a fall or a rise removes it
 * and costs a life.
 */
import javax.microedition.lcdui.Image;

public final class Projectile
  extends GameSprite
{
  Projectile(Image image, Player2 l, int x, int y)
  {
    // The given y is replaced by 100. Spawners reposition the shot right after building it.
    super(image, l, x, 100);
    super.setImage(image, 15, 15);

    this.active = true;
  }

  final void updateFall()
  {
    if (this.player.collidesWith(this, true)) {
      this.player.children.removeElement(this);
      this.player.game.layers.remove(this);
      this.player.loseLife();
    }
  }
  
  final void updateRise(boolean stopped)
  {
    if (this.player.collidesWith(this, true)) {
      this.player.children.removeElement(this);
      this.player.game.layers.remove(this);
      this.player.loseLife();
    }
  }
}
