/*
 * Sets up a level with two Cannon bosses whose image names come from the constructor, so a
 * subclass such as Level5 can reuse the layout. build places both cannons, shifts the right one
 * and then calls the overridable schedule hook, which Level5 replaces with its own tasks.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

// Level 4: the tornado demon Trinavarta and the crane demon Bakasura, two cannons side by side
public class GameScreen2 extends HudScreen {
    Cannon leftCannon;
    Cannon rightCannon;
    Vector leftBullets = new Vector();
    Vector rightBullets = new Vector();
    /**
     * Holds the inherited sprites vector itself, so both names refer to one object.
     */
    Vector bullets = this.sprites;
    Image bulletImage = GameMIDlet.loadImage("bullet");
    private final String leftName;
    private final String rightName;

    public GameScreen2(GameScreen game) {
        this(game, "tornado", "crane");
    }

    GameScreen2(GameScreen game, String leftName, String rightName) {
        super(game);
        this.leftName = leftName;
        this.rightName = rightName;
    }

    static Cannon firstSprite(GameScreen2 level) {
        return level.leftCannon;
    }

    static Cannon secondSprite(GameScreen2 level) {
        return level.rightCannon;
    }

    protected int build() {
        this.chakra(1200);
        this.leftCannon = (Cannon)this.boss(this.stand(new Cannon(GameMIDlet.loadImage(this.leftName), this.player, 0, 0)), this.leftBullets);
        this.rightCannon = (Cannon)this.boss(this.stand(new Cannon(GameMIDlet.loadImage(this.rightName), this.player, 0, 0)), this.rightBullets);
        // Both cannons start at 0,0. This moves the right one by the left one's width plus 50, so
        // a 40-wide left cannon gives an offset of 90.
        this.rightCannon.move(this.leftCannon.getWidth() + 50, 0);
        this.schedule();
        return 3000;
    }

    // the level's tasks
    protected void schedule() {
        this.schedule(new SpriteOneAnimTask(this), 250);
        this.schedule(new SpriteTwoAnimTask(this), 250);
        this.schedule(new CollisionTask2(this), 250);
        this.schedule(new RightSpawnTask(this), 1500);
    }
}
