import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class LeftAnimTask
extends TimerTask {
    private final Level5 owner;

    LeftAnimTask(Level5 l5) {
        this.owner = l5;
    }

    public final void run() {
        if (this.owner.leftCannon != null && !((GameSprite)this.owner.leftCannon).dead) {
            ((Sprite)this.owner.leftCannon).nextFrame();
        }
    }
}
