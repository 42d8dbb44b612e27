import java.util.TimerTask;

final class AnimationTickTask4 extends TimerTask  {
	
	/** el miembro dueño de esta clase */
	private final FruitManager owner;

    /**
     * Constructor por defecto. Toma como argumento al dueño del objeto.
     * @param caller referencia al objeto que llamó a este constructor
     */
	AnimationTickTask4(FruitManager caller) {
		owner = caller;
	}

    /*
     * Pasa al siguiente frame de la animación del enemigo si existe y no está muerto
     */
	public final void run() {
		if (FruitManager.getEnemy(owner) != null) {
            if (!FruitManager.getEnemy(owner).dead)
            	FruitManager.getEnemy(owner).nextFrame();
		}
	}
}
