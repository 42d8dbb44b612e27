import java.util.TimerTask;

final class SpawnTask2 extends TimerTask {
	
	/** Referencia al objeto dueño de esta clase */
	private final FruitManager owner;

    /**
     * Constructor por defecto. Toma como argumento a la referencia de quien la llamó.
     * @param caller referencia del padre de la clase
     */
	SpawnTask2(FruitManager caller) {
		owner = caller;
	}

    /*
     * Genera un proyectil del enemigo si no hay ninguno activo.
     */
	public final void run() {
		if (FruitManager.getEnemy(owner) != null) {
            if (!FruitManager.getEnemy(owner).dead)
                if (!owner.player.collidesWith(FruitManager.getEnemy(owner), true))
                    if (FruitManager.getProjectiles(owner).size() == 0)
                    {
                        Projectile projectile = FruitManager.getEnemy(owner).spawnCentered(FruitManager.getProjectileImage(owner));
                        if (FruitManager.getProjectiles(owner) != null)
                        {
                            FruitManager.getProjectiles(owner).addElement(projectile);
                            owner.sprites.addElement(projectile);
                            owner.layerManager.insert(projectile, 1);
                        }
                    }
		}
	}
}
