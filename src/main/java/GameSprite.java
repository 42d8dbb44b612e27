import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameSprite
  extends Sprite
{
  boolean active = false;
  boolean dead = false;
  public boolean visible;
  public boolean hasLives = false;
  public int lives = 5;
  protected int delay = 3;
  public int prevX;
  public int prevY;
  Player2 level;
  int posX;
  int points = 50;
  
  GameSprite(Image img, Player2 l, int x, int y)
  {
    super(img);
    this.visible = true;
    this.level = l;
    this.posX = x;
    setPosition(x, y);
  }
  
  final void setDelay(int ticks)
  {
    this.delay = 10;
  }
  
  public final void setPoints(int points)
  {
    this.points = points;
  }
  
  void updateFall()
  {
    if (this.level.collidesWith(this, true)) {
      if (this.level.getY() >= this.prevY)
      {
        this.level.setScreenY(this.prevY);
        this.level.offsetX = this.level.lastX;
        this.level.lastX = this.level.oldX;
        this.visible = false;
        return;
      }
    }
    this.visible = true;
  }
  
  void updateRise(boolean stopped)
  {
    if (this.level.collidesWith(this, true))
      if (this.level.getY() == this.prevY)
      {
        this.level.airborne = stopped;
        this.level.stopped = (!stopped);
        this.level.offsetY = this.level.lastY;
        this.level.lastY = this.level.oldY;
        this.level.setScreenY(this.level.offsetY);
      }
  }
  
  void checkPlayerHit(ScrollingLayer player)
  {
    if (player.collidesWith(this, true)) {
      if (this.active)
        if (this.hasLives)
        {
          if (this.lives == 0)
          {
            this.level.children.removeElement(this);
            this.level.game.layers.remove(this);
            this.dead = true;
            this.level.addPoints(this.points);
          }
          else
          {
            this.lives -= 1;
          }
        }
        else
        {
          this.level.children.removeElement(this);
          this.level.game.layers.remove(this);
          this.dead = true;
          this.level.addPoints(this.points);
        }
      player.hitByPlayer = false;

      player.game.layers.remove(player);

      this.level.game.pendingEffects.removeElement(player);
    }
  }
}
