/*
 * Each run checks the player against the first and then the second GameScreen2 sprite, passing
 * true to collidesWith and skipping any sprite that is null or dead.
 */
import java.util.TimerTask;

final class CollisionTask2 extends TimerTask {
	private final GameScreen2 screen;

	CollisionTask2(GameScreen2 g2) {
		screen = g2;
	}

	public final void run() {
		if (GameScreen2.firstSprite(screen) != null &&
				!GameScreen2.firstSprite(screen).dead) {
			screen.player.collidesWith(GameScreen2.firstSprite(screen), true);
		}

		if (GameScreen2.secondSprite(screen) != null &&
				!GameScreen2.secondSprite(screen).dead) {
			screen.player.collidesWith(GameScreen2.secondSprite(screen), true);
		}
	}
}
