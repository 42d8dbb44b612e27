import java.util.TimerTask;

final class IdleTask extends TimerTask {

	IdleTask(FruitManager owner) {}
	
	/**
     * Tarea programada sin efecto.
	 */
	public final void run() {

	}
}
