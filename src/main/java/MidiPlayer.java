/*
 * Loads the "/bite.mid" resource into a MIDI player and readies it when constructed, so that
 * running the object on a thread can play it right away. run() starts playback, waits 100 ms, then
 * closes both the stream and the player, so each instance plays once.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

final class MidiPlayer
  implements Runnable
{
  private Player player;
  private InputStream inputStream;
  
  public MidiPlayer(Demon owner)
  {
    this.inputStream = null;
    try
    {
      // The player is realized and prefetched here, so that starting it in run() has less setup
      // left to do.
      this.inputStream = this
        .getClass().getResourceAsStream("/bite.mid");
      this.player = Manager.createPlayer(this.inputStream, 
        "audio/midi");
      this.player.realize();
      this.player.prefetch();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    catch (MediaException ex)
    {
      ex.printStackTrace();
    }
  }
  
  public final void run()
  {
    try
    {
      this.player.start();
      // Closing follows right after this 100 ms pause, so playback is cut off quickly.
      Thread.sleep(100L);
    }
    catch (InterruptedException ex)
    {
      ex.printStackTrace();
    }
    catch (MediaException ex) {}finally
    {
      // The stream is closed before the player.
      if (this.inputStream != null) {
        try
        {
          this.inputStream.close();
        }
        catch (Exception e) {}
      }
      
      if (this.player != null) {
        this.player.close();
      }
    }
  }
}
