/*
 * An enemy sprite, cut into 55 by 59 or 60 by 60 frames depending on the constructor, that the
 * player defeats by touching it while falling and that otherwise costs a life on contact. Either
 * outcome starts a sound on a new thread. bounce walks it back and forth in a repeating cycle and
 * checks for player contact only on the first half of that cycle.
 */
import javax.microedition.lcdui.Image;

public final class Demon
  extends GameSprite
{
  private int patrolStep = 0;
  
  Demon(Image img, Player2 l, int x, int y, byte type)
  {
    super(img, l, x, y);
    super.setImage(img, 55, 59);

    this.active = true;
  }
  
  Demon(Image img, Player2 l, int x, int y)
  {
    super(img, l, x, y);
    super.setImage(img, 60, 60);

    this.active = true;
  }
  
  final void updateRise(boolean stopped)
  {
    if (this.player.collidesWith(this, true)) {
      if (this.player.falling)
      {
        // Defeat path: unlock(1) runs first, then the demon leaves the player's children and the
        // game layers, and its points are added.
        this.player.unlock(1);
        this.player.children.removeElement(this);
        this.player.game.layers.remove(this);
        this.player.addPoints(this.points);
        playBiteSound();
      }
      else
      {
        // Contact while not falling costs a life, and the demon stays in place and can hit again.
        this.player.loseLife();
        playBiteSound();
      }
      
      System.out.println("playsoundy");
    }
  }
  
  final void updateFall()
  {
    if (this.player.collidesWith(this, true)) {
      if (this.player.falling)
      {
        this.player.unlock(1);
        this.player.children.removeElement(this);
        this.player.game.layers.remove(this);
        this.player.addPoints(this.points);
      }
      else
      {
        this.player.loseLife();
      }
      System.out.println("playsoundx");
      playBiteSound();
    }
  }
  
  private void playBiteSound()
  {
    new Thread(new MidiPlayer(this)).start();
  }
  
  final void bounce(int direction)
  {
    // Steps 1 to 10 move the sprite 4 pixels left while posX grows by 4. Steps 11 to 20 reverse
    // both. Step 21 only resets, so one cycle takes 21 calls and ends where it began.
    this.patrolStep += 1;
    if (this.patrolStep <= 10)
    {
      this.posX += 4;
      super.nextFrame();
      move(-4, 0);
      updateFall();
    }
    else if (this.patrolStep == 21)
    {
      this.patrolStep = 0;
    }
    else
    {
      this.posX -= 4;
      super.nextFrame();
      move(4, 0);
    }
  }
}
