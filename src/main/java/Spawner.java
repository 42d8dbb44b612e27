/*
 * An enemy cut into 100 by 135 frames that costs a life on contact. Each spawn call produces one
 * horizontally centred Projectile that starts 30 pixels below the spawner's top.
 */
import javax.microedition.lcdui.Image;

public final class Spawner
  extends GameSprite
{
  private int spawnX;
  private int spawnY;
  
  Spawner(Image img, Player2 l, int x, int y)
  {
    super(img, l, x, y);
    super.setImage(img, 100, 135);
    this.active = true;
  }
  
  final void updateFall()
  {
    if (this.player.collidesWith(this, true)) {
      this.player.loseLife();
    }
  }
  
  final void updateRise(boolean stopped)
  {
    if (this.player.collidesWith(this, true)) {
      this.player.loseLife();
    }
  }
  
  public final Projectile spawnCentered(Image img)
  {
    Projectile projectile = new Projectile(img, this.player, 400, 100);
    projectile.delay = 100;
    projectile.setFrame(0);
    recordPosition();
    // A spawner at x 200, y 50 with 100-wide frames and a 15-wide shot gives x 200 - 7 + 50 = 243
    // and y 80.
    projectile.setPosition(this.spawnX - projectile.getWidth() /2 + 
      getWidth() /2, this.spawnY);
    
    return projectile;
  }

  private void recordPosition()
  {
    this.spawnX = getX(); this.spawnY = (getY() +  30);
  }
}
