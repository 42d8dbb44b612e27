/*
 * An enemy that costs the player a life on any contact and creates Projectile instances from its
 * current position. The constructors choose frame sizes of 100x135, 100x125 or 135x135, and the
 * four-argument one forces x to 4500. Spawned shots are only returned, so callers must add them to
 * their lists and layers.
 */
import javax.microedition.lcdui.Image;

public final class Shooter
  extends GameSprite
{
  private int spawnX;
  private int spawnY;
  
  Shooter(Image img, Player2 l, int x, int y, byte type)
  {
    super(img, l, x, y);
    super.setImage(img, 100, 135);

    this.active = true;
  }
  
  Shooter(Image img, Player2 l, int x, int y, boolean isBat)
  {
    super(img, l, x, y);
    if (isBat) {
      super.setImage(img, 100, 125);
    } else {
      super.setImage(img, 135, 135);
    }
    this.active = true;
  }
  
  Shooter(Image img, Player2 l, int x, int y)
  {
    super(img, l, 4500, y);
    super.setImage(img, 100, 125);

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
    // The 400, 100 start position is overwritten below. delay 100 and frame 0 set up a fresh shot.
    Projectile projectile = new Projectile(img, this.player, 400, 100);
    projectile.delay = 100;
    projectile.setFrame(0);
    recordPosition();
    // Centres the shot horizontally. A 100-wide shooter at x 300 with a 15-wide shot gives 300 - 7
    // + 50 = 343 by integer division, and y matches the shooter's top.
    projectile.setPosition(this.spawnX - projectile.getWidth() /2 + 
      getWidth() /2, this.spawnY);
    
    return projectile;
  }
  
  public final Projectile spawnAt(Image img)
  {
    Projectile projectile = new Projectile(img, this.player, 400, 100);
    projectile.delay = 100;
    projectile.setFrame(0);
    recordPosition();
    projectile.setPosition(this.spawnX, this.spawnY);
    
    return projectile;
  }
  
  public final Projectile spawnNear(Image img)
  {
    Projectile projectile = new Projectile(img, this.player, 400, 100);
    projectile.delay = 100;
    projectile.setFrame(0);
    recordPosition();
    // Places the shot 20 pixels right of and below the current corner. The spawn fields are
    // recorded but not used here.
    projectile.setPosition(getX() +  20, getY() +  20);
    
    return projectile;
  }
  
  private void recordPosition()
  {
    this.spawnX = getX(); this.spawnY = getY();
  }
}
