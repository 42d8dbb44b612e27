import javax.microedition.lcdui.Image;

public final class Demon
  extends GameSprite
{
  private int biteCount = 0;
  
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
    if (this.level.collidesWith(this, true)) {
      if (this.level.hidden)
      {
        this.level.unlock(1);
        this.level.children.removeElement(this);
        this.level.game.layers.remove(this);
        this.level.addPoints(this.points);
        playBiteSound();
      }
      else
      {
        this.level.loseLife();
        playBiteSound();
      }
      
      System.out.println("playsoundy");
    }
  }
  
  final void updateFall()
  {
    if (this.level.collidesWith(this, true)) {
      if (this.level.hidden)
      {
        this.level.unlock(1);
        this.level.children.removeElement(this);
        this.level.game.layers.remove(this);
        this.level.addPoints(this.points);
      }
      else
      {
        this.level.loseLife();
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
    this.biteCount += 1;
    if (this.biteCount <= 10)
    {
      this.posX += 4;
      super.nextFrame();
      move(-4, 0);
      updateFall();
    }
    else if (this.biteCount == 21)
    {
      this.biteCount = 0;
    }
    else
    {
      this.posX -= 4;
      super.nextFrame();
      move(4, 0);
    }
  }
}
