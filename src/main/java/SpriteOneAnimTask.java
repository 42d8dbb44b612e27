/*
 * Each run advances the first GameScreen2 sprite one animation frame, unless that sprite is null
 * or dead.
 */
import java.util.TimerTask;

final class SpriteOneAnimTask extends TimerTask {
	private final GameScreen2 screen;

	SpriteOneAnimTask(GameScreen2 g2) {
		screen = g2;
	}

	public final void run() {
		if (GameScreen2.firstSprite(screen) != null &&
				!GameScreen2.firstSprite(screen).dead) {
			GameScreen2.firstSprite(screen).nextFrame();
		}
	}
}
