import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public abstract class HudScreen {
    protected GameScreen game;
    protected LayerManager layers;
    protected int screenHeight;
    protected boolean done;
    private Image peacockImage;

    public HudScreen(GameScreen game) {
        this.game = game;
        this.layers = game.layers;
        this.screenHeight = game.floorY;
        try {
            this.peacockImage = Image.createImage("/peacock.png");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public abstract void update();

    public abstract void paint();

    public abstract void keyPressed();

    public abstract void keyReleased();

    public abstract void onEnter();

    public abstract void onExit();

    public final boolean isDone() {
        return this.done;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public final void drawHud() {
        this.game.screenGraphics.setColor(0x23A4FF);
        this.game.screenGraphics.fillRect(0, 0, 320, 240);
        this.game.screenGraphics.setColor(255, 255, 250);
        if (this.game.player.lives > 0) {
            for (int a = 1; a <= this.game.player.lives; ++a) {
                this.game.screenGraphics.drawImage(this.peacockImage, a * 13, 5, 20);
            }
        }
        this.game.screenGraphics.drawString(new StringBuffer().append("").append(this.game.score).toString(), ((Displayable)this.game).getWidth() - 50, 5, 20);
        if (this.game.player.isFinished()) {
            this.game.finishStage();
        }
        if (this.game.idleFlag) {
            this.game.idleFlag = false;
            if (this.game.finished) {
                this.game.state = 13;
            }
        }
        if (this.game.finished) {
            this.game.state = 13;
        }
    }
}
