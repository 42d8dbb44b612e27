import java.util.TimerTask;

final class AnimationTickTask3 extends TimerTask {
	
	/** referencia al padre de la clase */
	private final EnemyManager owner;

    /**
     * Constructor por defecto. Toma como argumento al padre de este objeto
     * @param caller referencia del padre de la clase
     */
	AnimationTickTask3(EnemyManager caller) {
		owner = caller;
	}

    /*
     * Pasa al siguiente frame de la animación del primer enemigo si existe y no está muerto
     */
	public final void run() {
		if (EnemyManager.getFirstEnemy(owner) != null) {
            if (!EnemyManager.getFirstEnemy(owner).dead)
            	EnemyManager.getFirstEnemy(owner).nextFrame();
		}
	}
}
