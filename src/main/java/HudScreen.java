import java.io.IOException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * One level of play; subclasses add their sprites in build and their per-frame moves in move.
 */
public abstract class HudScreen {
    protected GameScreen game;
    protected LayerManager layers;
    protected int floorY;
    protected boolean done;
    private Image peacockImage;

    // ----------------------------------------------------------------
    // What every level shares: the player, the ground, the scenery,
    // its sprites (the player's children), its bosses and their shots,
    // the sudarshan chakra and the level's timer
    // ----------------------------------------------------------------
    private static final int VIEW_X = 96;   // left of the view window
    private static final int FALL   = 4;    // the way down, per frame
    private static final int STEP   = 6;    // a step back after a lost life
    public  Player2     player;
    public  Vector      sprites = new Vector();
    private int         ground;             // y of the ground's top
    protected Collectible chakra;           // null where the level has none
    private Image       chakraImage;
    private Vector      bosses    = new Vector();
    private Vector      shotLists = new Vector();   // each boss's shots in flight
    private Timer       timer     = new Timer();

    public HudScreen(GameScreen game) {
        this.game = game;
        this.layers = game.layers;
        this.floorY = game.floorY;
        try {
            this.peacockImage = Image.createImage("/peacock.png");
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    // adds the level's own sprites and schedules its tasks; returns the x of the level's end
    protected abstract int build();

    // the level's own moves of a frame
    protected void move() {
    }

    // builds the level: player, ground, scenery, sprites, the level's end
    public void load() {
        // The player comes first, because build and every sprite take it as their owner.
        this.player = new Player2(GameMIDlet.loadImage("krishna"), VIEW_X + 40, this.game.floorY, this.game);
        this.player.groundY = this.game.floorY;
        this.game.player = this.player;
        // The ground's top is at the player's feet when the player stands at floorY.
        this.ground = this.game.floorY + this.player.getHeight();
        this.game.finished = false;
        this.game.endReached = false;
        final int end = this.build();
        // The level's end stands on the ground at the x that build returns; touching it finishes
        // the level.
        this.stand(new Collectible2(GameMIDlet.loadImage("end"), this.player, end, 0));

        final Image tile = GameMIDlet.loadImage("ground");
        // The ground runs two screens past the end. With end 3000, width 320 and tile width 40:
        // (3000 + 640) / 40 = 91 columns.
        final int columns = (end + 2 * this.game.getWidth()) / tile.getWidth();
        this.player.tileMap = new TiledLayer(columns, 1, tile, tile.getWidth(), tile.getHeight());
        this.player.tileMap.fillCells(0, 0, columns, 1, 1);
        this.player.tileMap.setPosition(0, this.ground);
        this.player.backLayer  = this.scenery("back");
        this.player.midLayer   = this.scenery("mid");
        this.player.frontLayer = this.scenery("front");
        this.player.setChildren(this.sprites);

        // LayerManager draws index 0 on top, so this order puts the player over the sprites, the
        // sprites over the scenery, and the ground tiles at the back.
        this.layers.append(this.player);
        for (Enumeration e = this.sprites.elements(); e.hasMoreElements(); ) {
            this.layers.append((Layer)e.nextElement());
        }
        this.layers.append(this.player.frontLayer);
        this.layers.append(this.player.midLayer);
        this.layers.append(this.player.backLayer);
        this.layers.append(this.player.tileMap);
        this.onShow();
    }

    // every frame of play: the HUD, the way down, the level's moves, shots and chakras in flight
    public void paint() {
        this.drawHud();
        // The HUD is drawn in every state; the world moves only while playing.
        if (this.game.m_state != GameScreen.STATE_PLAYING) {
            return;
        }
        if (this.player.offsetY < this.player.groundY) {
            this.player.falling = true;
            // Falls FALL px a frame but never past groundY: offsetY 98 with groundY 100 moves 2.
            this.player.moveDown(Math.min(FALL, this.player.groundY - this.player.offsetY));
        }
        this.player.falling = this.player.offsetY < this.player.groundY;
        this.move();
        for (int i = 0; i < this.bosses.size(); ++i) {
            this.moveShots((GameSprite)this.bosses.elementAt(i), (Vector)this.shotLists.elementAt(i));
        }
        final Vector flying = this.game.chakrasInFlight;
        // Walks backwards so removing a disc that left the view does not skip the next one.
        for (int i = flying.size() - 1; i >= 0; --i) {
            final ScrollingLayer disc = (ScrollingLayer)flying.elementAt(i);
            disc.animate();
            if (!this.onScreen(disc)) {
                this.layers.remove(disc);
                flying.removeElement(disc);
            }
        }
    }

    // each shot flies towards the player; one that is spent, off screen or whose boss is dead goes
    private void moveShots(final GameSprite boss, final Vector shots) {
        // Walks backwards so a removal does not skip the next shot.
        for (int i = shots.size() - 1; i >= 0; --i) {
            final GameSprite shot = (GameSprite)shots.elementAt(i);
            if (!boss.dead && this.sprites.contains(shot) && this.onScreen(shot)) {
                final int x = shot.getX() + shot.getWidth() / 2;
                final int y = shot.getY() + shot.getHeight() / 2;
                // Moves 5 px across and 2 px up or down each frame toward the player's reference
                // pixel, its centre.
                shot.move(x < this.player.getRefPixelX() ? 5 : -5, y < this.player.getRefPixelY() ? 2 : -2);
                shot.updateFall();
            } else {
                this.sprites.removeElement(shot);
                this.layers.remove(shot);
                shots.removeElement(shot);
            }
        }
    }

    // a frame of play without a key that moves the player: the player stands still
    public void standStill() {
        // Length 4 means the walk frames are showing; only then, and only on the ground, does the
        // player go back to the FALL_FRAMES frame.
        if (this.player.offsetY == this.player.groundY && this.player.getFrameSequenceLength() == 4) {
            this.player.setFrameSequence(Player2.FALL_FRAMES);
        }
    }

    // Fire: throws the chakra, once it is picked up, while none is in flight
    public void throwChakra() {
        // Needs a chakra that is no longer among the sprites and no disc in flight, so at most one
        // disc flies at a time.
        if (this.chakra != null && !this.sprites.contains(this.chakra) && this.game.chakrasInFlight.isEmpty()) {
            final ScrollingLayer disc = new ScrollingLayer(this.chakraImage,
                this.player.getX(), this.player.getY() + 12, this.game, this.player);
            disc.movingLeft = this.game.facingLeft;
            disc.setChildren(this.sprites);
            this.game.chakrasInFlight.addElement(disc);
            // Index 0 draws the disc above every other layer.
            this.layers.insert(disc, 0);
        }
    }

    // after a lost life: the world steps back ten steps, and on while something touches the player, not past the start
    public void stepBack() {
        // Stops at the start, using the same tileMap x <= 0 limit as scrollRight. Ten steps move
        // the ground and sprites 60 px; the scenery moves only 1 px a step.
        for (int step = 0; this.player.tileMap.getX() <= 0 && (step < 10 || this.touched()); ++step) {
            this.player.tileMap.move(STEP, 0);
            this.player.backLayer.move(1, 0);
            this.player.midLayer.move(1, 0);
            this.player.frontLayer.move(1, 0);
            this.player.offsetX += STEP;
            for (Enumeration e = this.sprites.elements(); e.hasMoreElements(); ) {
                ((GameSprite)e.nextElement()).move(STEP, 0);
            }
        }
    }

    // the level ends: its tasks stop and nothing of it is left on the layers
    public void end() {
        // A cancelled Timer takes no new tasks, so schedule throws IllegalStateException after
        // this.
        this.timer.cancel();
        while (this.layers.getSize() > 0) {
            // Removing index 0 each time empties the manager whatever its size.
            this.layers.remove(this.layers.getLayerAt(0));
        }
        this.game.chakrasInFlight.removeAllElements();
        this.done = true;
    }

    public final boolean isDone() {
        return this.done;
    }

    public void onShow() {
        this.layers.setViewWindow(VIEW_X, 0, this.game.getWidth(), this.game.getHeight());
    }

    public void onHide() {
        // A zero-size view window shows nothing.
        this.layers.setViewWindow(VIEW_X, 0, 0, 0);
    }

    protected final void schedule(final TimerTask task, final long period) {
        // The first run comes after one period, then one run every period.
        this.timer.schedule(task, period, period);
    }

    protected final GameSprite add(final GameSprite sprite) {
        this.sprites.addElement(sprite);
        return sprite;
    }

    // adds a sprite standing on the ground
    protected final GameSprite stand(final GameSprite sprite) {
        // Puts the sprite's bottom on the ground's top.
        sprite.setPosition(sprite.getX(), this.ground - sprite.getHeight());
        return this.add(sprite);
    }

    // a boss takes several hits and fires the shots of its list
    protected final GameSprite boss(final GameSprite boss, final Vector shots) {
        boss.hasLives = true;
        boss.setPoints(1000);
        // bosses and shotLists run in parallel: a boss and its shots share an index.
        this.bosses.addElement(boss);
        this.shotLists.addElement(shots);
        return boss;
    }

    // the sudarshan chakra, lying on the way at x
    protected final void chakra(final int x) {
        // The image is kept for the discs that throwChakra makes.
        this.chakraImage = GameMIDlet.loadImage("chakra");
        this.chakra = new Collectible(this.chakraImage, this.player, x, 0);
        this.stand(this.chakra);
    }

    private PlaceholderSprite scenery(final String name) {
        final PlaceholderSprite layer = new PlaceholderSprite(GameMIDlet.loadImage(name), this.player, 0, 0);
        layer.setPosition(0, this.ground - layer.getHeight());
        return layer;
    }

    private boolean onScreen(final Layer layer) {
        // Checks overlap with the view's x range: with width 320, a layer shows while its right
        // edge is past 96 and its left edge is before 416.
        return layer.getX() + layer.getWidth() > VIEW_X && layer.getX() < VIEW_X + this.game.getWidth();
    }

    private boolean touched() {
        for (Enumeration e = this.sprites.elements(); e.hasMoreElements(); ) {
            if (this.player.collidesWith((GameSprite)e.nextElement(), true)) {
                return true;
            }
        }
        return false;
    }

    public final void drawHud() {
        this.game.g.setColor(0x23A4FF);
        this.game.g.fillRect(0, 0, 320, 240);
        this.game.g.setColor(255, 255, 250);
        if (this.game.player.lives > 0) {
            for (int a = 1; a <= this.game.player.lives; ++a) {
                // One peacock per life, 13 px apart, starting at x 13.
                this.game.g.drawImage(this.peacockImage, a * 13, 5, 20);
            }
        }
        this.game.g.drawString("" + this.game.m_score, this.game.getWidth() - 50, 5, 20);
        // Checked every frame, even after play has stopped.
        if (this.game.player.isFinished()) {
            this.game.gameOver();
        }
        if (this.game.endReached) {
            this.game.endReached = false;
            if (this.game.finished) {
                this.game.m_state = GameScreen.STATE_LEVEL_CLEAR;
            }
        }
        if (this.game.finished) {
            this.game.m_state = GameScreen.STATE_LEVEL_CLEAR;
        }
    }
}
