import javax.microedition.lcdui.Image;

public final class Pickup extends GameSprite {
    Pickup(Image img, Player2 player, int x, int y) {
        super(img, player, x, y);
        this.level = player;
        this.posX = x;
        this.setPosition(x, y);
    }

    final void updateFall() {
        if (this.level.collidesWith(this, true)) {
            this.level.children.removeElement(this);
            this.level.game.layers.remove(this);
            this.level.addPoints(this.points);
            this.playEatSound();
        }
    }

    final void updateRise(boolean active) {
        if (this.level.collidesWith(this, true)) {
            this.level.children.removeElement(this);
            this.level.game.layers.remove(this);
            this.level.addPoints(this.points);
            this.playEatSound();
        }
    }

    private void playEatSound() {
        new Thread(new MidiPlayer2(this)).start();
    }
}
