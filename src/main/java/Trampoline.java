import javax.microedition.lcdui.Image;

public final class Trampoline extends GameSprite {
    Trampoline(Image img, Player2 player, int x, int y) {
        super(img, player, x, 140);
        this.setImage(img, 70, 20);
    }

    final void updateRise(boolean active) {
        if (this.level.collidesWith(this, true)) {
            this.level.moveUp(4);
            this.level.airborne = true;
        }
    }

    final void updateFall() {
    }
}
