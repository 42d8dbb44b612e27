import java.util.TimerTask;

final class CollisionTask extends TimerTask {
	
	/** el miembro dueño de esta clase */
	private final EnemyManager owner;

    /**
     * Constructor por defecto. Toma como argumento al dueño del objeto para permitir
     * que tenga acceso a métodos y miembros de otras clases.
     * @param caller referencia del padre de la clase
     */
	CollisionTask(EnemyManager caller) {
		owner = caller;
	}

    /*
     * Revisa si ha habido colision entre el jugador y los enemigos
     */
	public final void run() {
		if (EnemyManager.getFirstEnemy(owner) != null) {
            if (!EnemyManager.getFirstEnemy(owner).dead)
            	owner.player.collidesWith(EnemyManager.getFirstEnemy(owner), true);
		}
        if (EnemyManager.getSecondEnemy(owner) != null) {
            if (!EnemyManager.getSecondEnemy(owner).dead)
            	owner.player.collidesWith(EnemyManager.getSecondEnemy(owner), true);
        }
	}
}
