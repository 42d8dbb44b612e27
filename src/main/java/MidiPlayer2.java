/*
 * Loads a bundled MIDI resource into a media player at construction and plays it when run
 * executes, typically on its own thread. Run starts playback, waits 50 ms, then closes the stream
 * and player.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

final class MidiPlayer2
implements Runnable {
    private Player player = null;
    private InputStream in = null;

    public MidiPlayer2(Pickup pickup) {
        try {
            this.in = this.getClass().getResourceAsStream("/eat.mid");
            this.player = Manager.createPlayer(this.in, "audio/midi");
            // Realizing and prefetching up front leaves run with only the start call.
            this.player.realize();
            this.player.prefetch();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        catch (MediaException me) {
            me.printStackTrace();
        }
    }

    public final void run() {
        try {
            this.player.start();
            Thread.sleep(50);
        }
        catch (InterruptedException ie) {
            ie.printStackTrace();
        }
        catch (MediaException me) {
        }
        finally {
            // Cleanup runs whether start succeeded or not; a closed player cannot be restarted.
            if (this.in != null) {
                try {
                    this.in.close();
                }
                catch (Exception exception) {}
            }
            if (this.player != null) {
                this.player.close();
            }
        }
    }
}
