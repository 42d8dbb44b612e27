/*
 * An item at (x, y) that is collected on a pixel-level touch during a scroll or a vertical move.
 * Collecting it removes it from the player's children and the game's layers, adds its points to
 * the score and plays a sound on a new thread.
 */
import javax.microedition.lcdui.Image;

public final class Pickup extends GameSprite {
    Pickup(Image img, Player2 player, int x, int y) {
        super(img, player, x, y);
        this.player = player;
        this.posX = x;
        this.setPosition(x, y);
    }

    final void updateFall() {
        if (this.player.collidesWith(this, true)) {
            // Player2 walks a copy of children, so this removal does not disturb the pass that
            // found the touch.
            this.player.children.removeElement(this);
            this.player.game.layers.remove(this);
            this.player.addPoints(this.points);
            this.playEatSound();
        }
    }

    final void updateRise(boolean active) {
        if (this.player.collidesWith(this, true)) {
            this.player.children.removeElement(this);
            this.player.game.layers.remove(this);
            this.player.addPoints(this.points);
            this.playEatSound();
        }
    }

    private void playEatSound() {
        new Thread(new MidiPlayer2(this)).start();
    }
}
