import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class RightAnimTask
extends TimerTask {
    private final Level5 owner;

    RightAnimTask(Level5 l5) {
        this.owner = l5;
    }

    public final void run() {
        if (this.owner.rightCannon != null && !((GameSprite)this.owner.rightCannon).dead) {
            ((Sprite)this.owner.rightCannon).nextFrame();
        }
    }
}
