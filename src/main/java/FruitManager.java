/*
 * Sets up a level with fruit pickups and one Spawner boss. Its venom vector and image are private
 * and returned by static getters that take the level as argument. build adds the pickups, calls
 * chakra, places the boss and schedules three tasks, each given this level.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

// Level 2: the snake demon Kaliya, who spits venom, and fruits on the way
public final class FruitManager extends HudScreen {
    LayerManager layerManager;
    private Spawner kaliya;
    private Vector venom = new Vector();
    private Image venomImage = GameMIDlet.loadImage("venom");

    public FruitManager(GameScreen game) {
        super(game);
        this.layerManager = game.layers;
    }

    static Spawner getEnemy(FruitManager level) {
        return level.kaliya;
    }

    static Vector getProjectiles(FruitManager level) {
        return level.venom;
    }

    static Image getProjectileImage(FruitManager level) {
        return level.venomImage;
    }

    protected int build() {
        final Image fruit = GameMIDlet.loadImage("fruit");
        // These are flat x,y pairs read two at a time, giving three pickups at (320,180),
        // (560,110) and (1000,180), all sharing one loaded image. The length must stay even or
        // fruits[i + 1] overruns.
        final int[] fruits = new int[] { 320, 180, 560, 110, 1000, 180 };
        for (int i = 0; i < fruits.length; i += 2) {
            this.add(new Pickup(fruit, this.player, fruits[i], fruits[i + 1]));
        }
        this.chakra(760);
        this.kaliya = (Spawner)this.boss(this.stand(new Spawner(GameMIDlet.loadImage("kaliya"), this.player, 1400, 0)), this.venom);
        this.schedule(new AnimationTickTask4(this), 250);
        this.schedule(new SpawnTask2(this), 1500);
        this.schedule(new IdleTask(this), 1000);
        return 1800;
    }
}
