/*
 * Timer task that gives each Level5 cannon a new projectile when the cannon exists, is alive, is
 * not touching the player and has no bullet of its own in flight. Each new bullet joins its
 * cannon's list and the shared bullets list. It is inserted at layer index 1, so only the layer at
 * index 0 draws over it.
 */
import java.util.TimerTask;

final class LeftSpawnTask extends TimerTask {
    private final Level5 owner;

    LeftSpawnTask(Level5 l5) {
        this.owner = l5;
    }

    public final void run() {
        if (!(this.owner.leftCannon == null || this.owner.leftCannon.dead || this.owner.player.collidesWith(this.owner.leftCannon, true) || this.owner.leftBullets.size() != 0)) {
            Projectile bullet = this.owner.leftCannon.spawnBullet(this.owner.bulletImage);
            if (this.owner.leftBullets != null) {
                this.owner.leftBullets.addElement(bullet);
                this.owner.bullets.addElement(bullet);
                this.owner.layers.insert(bullet, 1);
            }
        }
        if (!(this.owner.rightCannon == null || this.owner.rightCannon.dead || this.owner.player.collidesWith(this.owner.rightCannon, true) || this.owner.rightBullets.size() != 0)) {
            Projectile bullet = this.owner.rightCannon.spawnBullet(this.owner.bulletImage);
            if (this.owner.rightBullets != null) {
                this.owner.rightBullets.addElement(bullet);
                this.owner.bullets.addElement(bullet);
                this.owner.layers.insert(bullet, 1);
            }
        }
    }
}
