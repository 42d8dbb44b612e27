/*
 * Builds a level of standing obstacles, diamond pickups worth 100 points each, a trampoline and
 * two Demon enemies kept in a private vector. move walks that vector and bounces only the demons
 * still present in the inherited sprites list.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

// Level 1: small demons to stamp on, diamonds, a trap, a hazard and a trampoline
public final class Level1 extends HudScreen {
    private Vector demons = new Vector();

    public Level1(GameScreen game) {
        super(game);
    }

    protected int build() {
        this.stand(new Barrier(GameMIDlet.loadImage("barrier"), this.player, 0, 0));
        final Image diamond = GameMIDlet.loadImage("diamond");
        // These are flat x,y pairs read two at a time, giving five diamonds from (320,180) to
        // (1800,180). An odd length would make diamonds[i + 1] overrun the array.
        final int[] diamonds = new int[] { 320, 180, 760, 110, 1150, 180, 1480, 120, 1800, 180 };
        for (int i = 0; i < diamonds.length; i += 2) {
            this.add(new Pickup(diamond, this.player, diamonds[i], diamonds[i + 1])).setPoints(100);
        }
        this.demons.addElement(this.stand(new Demon(GameMIDlet.loadImage("demon"), this.player, 560, 0)));
        this.demons.addElement(this.stand(new Demon(GameMIDlet.loadImage("demon2"), this.player, 1000, 0, (byte)1)));
        this.add(new Trampoline(GameMIDlet.loadImage("trampoline"), this.player, 880, 0));
        this.stand(new Trap(GameMIDlet.loadImage("trap"), this.player, 1300, 0));
        this.stand(new Hazard(GameMIDlet.loadImage("hazard"), this.player, 1650, 0));
        return 2000;
    }

    // the demons that live patrol
    protected void move() {
        for (Enumeration e = this.demons.elements(); e.hasMoreElements(); ) {
            final Demon demon = (Demon)e.nextElement();
            // A demon no longer in sprites is skipped, so it is not bounced again.
            if (this.sprites.contains(demon)) {
                demon.bounce(0);
            }
        }
    }
}
