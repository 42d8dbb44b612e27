/*
 * Sets up a level with two Shooter bosses. Each is passed to boss along with its own projectile
 * vector, and one shot image is loaded when the object is created. build places both bosses, calls
 * chakra and registers four tasks, each given this level. The static getters take a level as their
 * argument and hand its private enemies, vectors and image to code outside the class.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

// Level 3: the donkey demon Dhenukasura and the bat demon Vyomasura
public final class EnemyManager extends HudScreen {
    LayerManager layerManager;
    private Shooter donkey;
    private Shooter bat;
    private Vector donkeyShots = new Vector();
    private Vector batShots = new Vector();
    private Image shotImage = GameMIDlet.loadImage("bullet");

    public EnemyManager(GameScreen game) {
        super(game);
        this.layerManager = game.layers;
    }

    static Shooter getFirstEnemy(EnemyManager level) {
        return level.donkey;
    }

    static Shooter getSecondEnemy(EnemyManager level) {
        return level.bat;
    }

    static Vector getFirstProjectiles(EnemyManager level) {
        return level.donkeyShots;
    }

    static Vector getSecondProjectiles(EnemyManager level) {
        return level.batShots;
    }

    static Image getProjectileImage(EnemyManager level) {
        return level.shotImage;
    }

    protected int build() {
        this.chakra(760);
        // The cast requires boss to return a Shooter, and that result is what is kept as the
        // donkey.
        this.donkey = (Shooter)this.boss(this.stand(new Shooter(GameMIDlet.loadImage("donkey"), this.player, 1400, 0, false)), this.donkeyShots);
        this.bat = (Shooter)this.boss(this.add(new Shooter(GameMIDlet.loadImage("bat"), this.player, 1700, 60, true)), this.batShots);
        this.schedule(new AnimationTickTask3(this), 250);
        this.schedule(new AnimationTickTask2(this), 250);
        this.schedule(new CollisionTask(this), 250);
        this.schedule(new SpawnTask(this), 1500);
        return 2100;
    }
}
