/*
 * Each run advances the second GameScreen2 sprite one animation frame, unless that sprite is null
 * or dead.
 */
import java.util.TimerTask;

final class SpriteTwoAnimTask extends TimerTask {
	private final GameScreen2 screen;

	SpriteTwoAnimTask(GameScreen2 g2) {
		screen = g2;
	}

	public final void run() {
		if (GameScreen2.secondSprite(screen) != null &&
				!GameScreen2.secondSprite(screen).dead) {
			GameScreen2.secondSprite(screen).nextFrame();
		}
	}
}
