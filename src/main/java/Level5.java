// Level 5: the calf demon Vatsasura and the horse demon Keshi, two cannons side by side as in level 4
public final class Level5 extends GameScreen2 {

    public Level5(GameScreen game) {
        super(game, "calf", "horse");
    }

    protected void schedule() {
        this.schedule(new LeftAnimTask(this), 250);
        this.schedule(new RightAnimTask(this), 250);
        this.schedule(new LeftSpawnTask(this), 1500);
    }
}
