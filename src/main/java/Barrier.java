/*
 * Places a sprite at x 70 with its y taken from the last constructor argument; its fall, rise and
 * chakra-hit hooks do nothing.
 */
import javax.microedition.lcdui.Image;

public final class Barrier extends GameSprite {
    Barrier(Image img, Player2 player, int startY, int duration) {
        super(img, player, 70, duration);
        this.player = player;
        this.posX = 70;
        this.setPosition(70, duration);
    }

    final void updateFall() {
    }

    final void updateRise(boolean active) {
    }

    final void checkChakraHit(ScrollingLayer chakra) {
    }
}
