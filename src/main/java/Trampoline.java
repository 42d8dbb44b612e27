/*
 * A 70 by 20 springboard at y 140; a touch during a vertical move lifts the player 4 pixels and
 * marks the player as on a platform.
 */
import javax.microedition.lcdui.Image;

public final class Trampoline extends GameSprite {
    Trampoline(Image img, Player2 player, int x, int y) {
        super(img, player, x, 140);
        this.setImage(img, 70, 20);
    }

    final void updateRise(boolean active) {
        if (this.player.collidesWith(this, true)) {
            // moveUp re-checks every child, this one included, so the lift repeats while the touch
            // lasts.
            this.player.moveUp(4);
            this.player.onPlatform = true;
        }
    }

    final void updateFall() {
    }
}
