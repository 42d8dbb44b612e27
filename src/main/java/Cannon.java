/*
 * Builds a 100 by 130 framed sprite at x 2500 that takes a player life on a pixel-level touch
 * during a scroll, and creates the cannon's projectiles.
 */
import javax.microedition.lcdui.Image;

public final class Cannon extends GameSprite {
    Cannon(Image img, Player2 player, int startY, int duration) {
        super(img, player, 2500, startY);
        this.setImage(img, 100, 130);
        this.active = true;
    }

    final void updateFall() {
        if (this.player.collidesWith(this, true)) {
            this.player.loseLife();
        }
    }

    public final Projectile spawnBullet(Image img) {
        // The shot is placed 20 right of and 30 below the cannon's current top-left corner,
        // wherever scrolling has moved the cannon.
        Projectile bullet = new Projectile(img, this.player, 2400, 100);
        bullet.delay = 100;
        bullet.setFrame(0);
        bullet.setPosition(this.getX() + 20, this.getY() + 30);
        return bullet;
    }
}
