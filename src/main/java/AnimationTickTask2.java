import java.util.TimerTask;

final class AnimationTickTask2 extends TimerTask {
	
	/** el miembro dueño de esta clase */
	private final EnemyManager owner;

    /**
     * Constructor por defecto. Toma como parametro la referencia del padre
     * @param caller referencia del padre de la clase
     */
	AnimationTickTask2(EnemyManager caller) {
		owner = caller;
	}

    /*
     * Pasa al siguiente frame de la animación del segundo enemigo si no está muerto
     */
    public final void run() {
		if (!EnemyManager.getSecondEnemy(owner).dead)
			EnemyManager.getSecondEnemy(owner).nextFrame();
	}
}
