import java.util.TimerTask;

final class AnimationTickTask extends TimerTask {
	
	/** el miembro dueño de esta clase */
	private final Level6 owner;

    /**
     * Constructor por defecto.
     * @param caller la referencia del dueño de esta clase.
     */
	AnimationTickTask(Level6 caller) {
		owner = caller;
	}

    /**
     * Avanza un frame de la animación del sprite si existe y no está muerto.
     */
	public final void run() {
		if (Level6.getSprite(owner) != null) {
            if (!Level6.getSprite(owner).dead)
            	Level6.getSprite(owner).nextFrame();
		}
	}
}
