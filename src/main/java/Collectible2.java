/*
 * Marks the level's end: the first pixel-level touch, on a scroll or a vertical move, sets the
 * game's endReached and finished flags, which drawHud turns into the level-clear state.
 */
import javax.microedition.lcdui.Image;

public final class Collectible2 extends GameSprite {
    /**
     * Set on the first touch, so later touches leave the flags alone.
     */
    private boolean collected;

    Collectible2(Image img, Player2 player, int startY, int duration) {
        super(img, player, startY, duration);
        this.collected = false;
    }

    final void updateFall() {
        if (!this.collected && this.player.collidesWith(this, true)) {
            this.player.game.endReached = true;
            this.player.game.finished = true;
            this.collected = true;
        }
    }

    final void updateRise(boolean direction) {
        if (!this.collected && this.player.collidesWith(this, true)) {
            this.player.game.endReached = true;
            this.player.game.finished = true;
            this.collected = true;
        }
    }
}
