/*
 * A 96 by 19 hazard that costs a life on any player overlap. Because it is inactive, a projectile
 * hit only consumes the projectile.
 */
import javax.microedition.lcdui.Image;

public final class Trap
  extends GameSprite
{
  Trap(Image img, Player2 l, int x, int y)
  {
    super(img, l, x, y);
    super.setImage(img, 96, 19);

    this.active = false;
  }
  
  final void updateFall()
  {
    if(this.player.collidesWith(this, true)) {
      this.player.loseLife();
    }
  }
  
  final void updateRise(boolean stopped)
  {
    if(this.player.collidesWith(this, true)) {
      this.player.loseLife();
    }
  }
}
