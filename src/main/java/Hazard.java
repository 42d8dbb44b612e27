/*
 * Builds a 35 by 50 framed, inactive sprite that takes a player life on any pixel-level touch,
 * whether the world scrolls or the player moves up or down.
 */
import javax.microedition.lcdui.Image;

public final class Hazard extends GameSprite {
    Hazard(Image img, Player2 player, int startY, int duration) {
        super(img, player, startY, duration);
        this.setImage(img, 35, 50);
        this.active = false;
    }

    final void updateFall() {
        if (this.player.collidesWith(this, true)) {
            this.player.loseLife();
        }
    }

    final void updateRise(boolean direction) {
        if (this.player.collidesWith(this, true)) {
            this.player.loseLife();
        }
    }
}
