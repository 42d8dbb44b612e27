/*
 * The MIDlet entry point, which builds a single GameScreen bound to the display. startApp shows it
 * full screen and starts the game, destroy stops it, and PNG resources are loaded by base name.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
    private GameScreen gameCanvas;
    public boolean running = false;
    public boolean destroyed = false;
    public boolean wasHidden = false;

    public GameMIDlet() {
       gameCanvas = new GameScreen(this, Display.getDisplay(this));
    }

    protected void startApp() {
        // Once destroyed is true, later startApp calls do nothing. Otherwise each call resets
        // running, shows the canvas again and calls startGame.
        if (!this.destroyed) {
            this.running = false;
            this.gameCanvas.setFullScreenMode(true);
            Display.getDisplay(this).setCurrent(this.gameCanvas);
            this.gameCanvas.startGame();
        }

    }

    public void pauseApp() {
        // On pause the game is stopped only if the canvas already reports itself paused.
        if (this.gameCanvas.isPaused) {
            this.gameCanvas.stopGame();
        }

    }

    public void destroyApp(boolean unconditional) {
        if (this.gameCanvas != null) {
            this.gameCanvas.stopGame();
        }

    }

    /**
     * Adds a leading slash and a .png suffix, so loadImage("hero") reads /hero.png. A failed read
     * is logged and null is returned, which callers must handle.
     */
    protected static Image loadImage(final String fileName) {
       Image image = null;
       try {
           image = Image.createImage("/" + fileName + ".png");
       } catch (final IOException ioe) {
           System.out.println("Image "+ fileName + " could not be loaded.");
       }
       return image;
    }
}
