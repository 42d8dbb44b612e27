/*
 * Each run advances the first Level6 cannon one animation frame, unless that cannon is null or
 * dead.
 */
import java.util.TimerTask;

final class AnimTask extends TimerTask {
	private final Level6 group;

	AnimTask(Level6 g) {
		group = g;
	}

	public final void run() {
		if (Level6.firstCannon(group) != null &&
				!Level6.firstCannon(group).dead) {
			Level6.firstCannon(group).nextFrame();
		}
	}
}
