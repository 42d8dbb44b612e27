/*
 * The base sprite for level objects, linked to a Player2 whose overlap with it drives platform
 * behaviour. updateFall stops a descending player on top of it, and updateRise halts a rising one.
 * checkChakraHit lets a thrown ScrollingLayer damage or remove it and then discards that
 * projectile. Every removal updates the player's children list, the game's layers and the score
 * together.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameSprite
  extends Sprite
{
  boolean active = false;
  boolean dead = false;
  public boolean passable;
  public boolean hasLives = false;
  public int lives = 5;
  protected int delay = 3;
  public int prevX;
  public int prevY;
  Player2 player;
  int posX;
  int points = 50;
  
  GameSprite(Image img, Player2 l, int x, int y)
  {
    super(img);
    this.passable = true;
    this.player = l;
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
    if (this.player.collidesWith(this, true)) {
      // Only when the player is at or below prevY is it snapped to prevY. Its horizontal offset
      // then rolls back one step and this sprite is marked solid. Any other case leaves it
      // passable.
      if (this.player.getY() >= this.prevY)
      {
        this.player.setScreenY(this.prevY);
        this.player.offsetX = this.player.lastX;
        this.player.lastX = this.player.oldX;
        this.passable = false;
        return;
      }
    }
    this.passable = true;
  }
  
  void updateRise(boolean down)
  {
    if (this.player.collidesWith(this, true))
      if (this.player.getY() == this.prevY)
      {
        this.player.onPlatform = down;
        this.player.stopped = (!down);
        this.player.offsetY = this.player.lastY;
        this.player.lastY = this.player.oldY;
        this.player.setScreenY(this.player.offsetY);
      }
  }
  
  void checkChakraHit(ScrollingLayer chakra)
  {
    if (chakra.collidesWith(this, true)) {
      if (this.active)
        if (this.hasLives)
        {
          if (this.lives == 0)
          {
            this.player.children.removeElement(this);
            this.player.game.layers.remove(this);
            this.dead = true;
            this.player.addPoints(this.points);
          }
          else
          {
            this.lives -= 1;
          }
        }
        else
        {
          this.player.children.removeElement(this);
          this.player.game.layers.remove(this);
          this.dead = true;
          this.player.addPoints(this.points);
        }
      // The projectile is spent on any overlap, even with an inactive sprite, so it always leaves
      // the layers and the in-flight list here.
      chakra.hitByPlayer = false;

      chakra.game.layers.remove(chakra);

      this.player.game.chakrasInFlight.removeElement(chakra);
    }
  }
}
