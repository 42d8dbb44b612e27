import javax.microedition.lcdui.Image;

public final class Projectile
  extends GameSprite
{
  Projectile(Image image, Player2 l, int x, int y)
  {
    super(image, l, x, 100);
    super.setImage(image, 15, 15);

    this.active = true;
  }

  final void updateFall()
  {
    if (this.level.collidesWith(this, true)) {
      this.level.children.removeElement(this);
      this.level.game.layers.remove(this);
      this.level.loseLife();
    }
  }
  
  final void updateRise(boolean stopped)
  {
    if (this.level.collidesWith(this, true)) {
      this.level.children.removeElement(this);
      this.level.game.layers.remove(this);
      this.level.loseLife();
    }
  }
}
