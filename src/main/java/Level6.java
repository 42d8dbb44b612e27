/*
 * Sets up a level with a Cannon boss and a Shooter boss. Each is given to boss with its own shot
 * vector. build calls chakra, places both bosses and schedules three tasks that receive this
 * level. Static getters hand the private bosses, vectors and shared shot image to code outside the
 * class, and secondCannon and getSprite both return the same Shooter.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

// Level 6: the bull demon Aristasura and, at the far end, the evil king Kamsa
public final class Level6 extends HudScreen {
    /**
     * Refers to the inherited sprites vector itself, not a copy.
     */
    Vector projectiles = this.sprites;
    private Cannon bull;
    private Shooter kamsa;
    private Vector bullShots = new Vector();
    private Vector kamsaShots = new Vector();
    private Image shotImage = GameMIDlet.loadImage("bullet");

    public Level6(GameScreen game) {
        super(game);
    }

    static Cannon firstCannon(Level6 level) {
        return level.bull;
    }

    static Shooter secondCannon(Level6 level) {
        return level.kamsa;
    }

    static Shooter getSprite(Level6 level) {
        return level.kamsa;
    }

    static Vector firstBullets(Level6 level) {
        return level.bullShots;
    }

    static Vector secondBullets(Level6 level) {
        return level.kamsaShots;
    }

    static Image bulletImage(Level6 level) {
        return level.shotImage;
    }

    protected int build() {
        this.chakra(1200);
        this.bull = (Cannon)this.boss(this.stand(new Cannon(GameMIDlet.loadImage("bull"), this.player, 0, 0)), this.bullShots);
        this.kamsa = (Shooter)this.boss(this.stand(new Shooter(GameMIDlet.loadImage("kamsa"), this.player, 0, 0)), this.kamsaShots);
        this.schedule(new AnimTask(this), 250);
        this.schedule(new AnimationTickTask(this), 250);
        this.schedule(new SpawnTask3(this), 1500);
        return 4900;
    }
}
