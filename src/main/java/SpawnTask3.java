/*
 * Each run treats the first and second Level6 cannons independently: a cannon fires only if it
 * exists, is alive and its collidesWith test against the player is false. A new bullet goes into
 * that cannon's own vector, the shared projectiles vector and layers at index 1.
 */
import java.util.TimerTask;

// Spawns a bullet for each live cannon that has no bullet in flight.
final class SpawnTask3 extends TimerTask {
	private final Level6 group;

	SpawnTask3(Level6 g) {
		group = g;
	}

	public final void run() {
		if (Level6.firstCannon(group) != null &&
				!Level6.firstCannon(group).dead &&
				!group.player.collidesWith(Level6.firstCannon(group), true) &&
				Level6.firstBullets(group).size() == 0) {
			Projectile newBullet = Level6.firstCannon(group).spawnBullet(Level6.bulletImage(group));

			if (Level6.firstBullets(group) != null) {
				// Adding to this per-cannon vector makes its size nonzero, which blocks further
				// spawns from this cannon until the vector is emptied again.
				Level6.firstBullets(group).addElement(newBullet);
				group.projectiles.addElement(newBullet);
				group.layers.insert(newBullet, 1);
			}
		}

		if (Level6.secondCannon(group) != null &&
				!Level6.secondCannon(group).dead &&
				!group.player.collidesWith(Level6.secondCannon(group), true) &&
				Level6.secondBullets(group).size() == 0) {
			Projectile newBullet = Level6.secondCannon(group).spawnNear(Level6.bulletImage(group));

			if (Level6.secondBullets(group) != null) {
				Level6.secondBullets(group).addElement(newBullet);
				group.projectiles.addElement(newBullet);
				group.layers.insert(newBullet, 1);
			}
		}
	}
}
