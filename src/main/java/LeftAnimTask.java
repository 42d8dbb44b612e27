/*
 * Timer task that steps the Level5 left cannon to its next frame while that cannon exists and is
 * not dead.
 */
import java.util.TimerTask;

final class LeftAnimTask
extends TimerTask {
    private final Level5 owner;

    LeftAnimTask(Level5 l5) {
        this.owner = l5;
    }

    public final void run() {
        if (this.owner.leftCannon != null && !this.owner.leftCannon.dead) {
            this.owner.leftCannon.nextFrame();
        }
    }
}
