/*
 * Timer task that steps the Level5 right cannon to its next frame while that cannon exists and is
 * not dead.
 */
import java.util.TimerTask;

final class RightAnimTask
extends TimerTask {
    private final Level5 owner;

    RightAnimTask(Level5 l5) {
        this.owner = l5;
    }

    public final void run() {
        if (this.owner.rightCannon != null && !this.owner.rightCannon.dead) {
            this.owner.rightCannon.nextFrame();
        }
    }
}
