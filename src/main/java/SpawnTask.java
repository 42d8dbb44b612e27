import java.util.TimerTask;

final class SpawnTask extends TimerTask {
	
	/** Referencia a la clase padre de esta clase */
	private final EnemyManager owner;

    /**
     * Constructor por defecto. Toma como argumento a la referencia del padre de este objeto
     * @param caller referencia del padre de la clase
     */
	SpawnTask(EnemyManager caller) {
		owner = caller;
	}

    /*
     * Genera los proyectiles en el lugar donde se encuentre cada enemigo
     */
	public final void run() {
		if (EnemyManager.getFirstEnemy(owner) != null) {
            if (!EnemyManager.getFirstEnemy(owner).dead)
                if (!owner.player.collidesWith(EnemyManager.getFirstEnemy(owner), true))
                    if (EnemyManager.getFirstProjectiles(owner).size() == 0)
                    {
                        Projectile projectile = EnemyManager.getFirstEnemy(owner).spawnAt(EnemyManager.getProjectileImage(owner));
                        if (EnemyManager.getFirstProjectiles(owner) != null)
                        {
                            EnemyManager.getFirstProjectiles(owner).addElement(projectile);
                            owner.sprites.addElement(projectile);
                            owner.layerManager.insert(projectile, 1);
                        }
                    }
		}
        if (EnemyManager.getSecondEnemy(owner) != null) {
            if (!EnemyManager.getSecondEnemy(owner).dead)
                if (!owner.player.collidesWith(EnemyManager.getSecondEnemy(owner), true))
                    if (EnemyManager.getSecondProjectiles(owner).size() == 0)
                    {
                        Projectile projectile = EnemyManager.getSecondEnemy(owner).spawnCentered(EnemyManager.getProjectileImage(owner));
                        if (EnemyManager.getSecondProjectiles(owner) != null)
                        {
                            EnemyManager.getSecondProjectiles(owner).addElement(projectile);
                            owner.sprites.addElement(projectile);
                            owner.layerManager.insert(projectile, 1);
                        }
                    }
        }
	}
}
