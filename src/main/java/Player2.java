/*
 * Player sprite that keeps a fixed screen x (baseX) while horizontal moves shift the world. The
 * ground tile map and every child sprite move by the speed, and the three scenery layers move by
 * 1. Vertical moves change only the player's own y. Each scroll or vertical move runs a collision
 * hook on every child over a snapshot of the children: updateFall on scrolls, updateRise on
 * vertical moves. A non-passable child undoes a scroll step. Lives and the finished flag feed the
 * game's died and game-over states.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class Player2
extends Sprite {
    public int offsetX;
    public int offsetY;
    /**
     * lastX and oldX hold the two previous offsetX values, shifted on each scroll; lastY and oldY
     * do the same for offsetY on vertical moves.
     */
    public int lastX;
    public int lastY;
    public int oldX;
    public int oldY;
    /**
     * The level's live sprites, shared with the level, so removing one here takes it out of play.
     * The list is null until setChildren, and while it is null every child pass is skipped.
     */
    public Vector children;
    private int baseX;
    /**
     * Set by a trampoline touch and cleared by every vertical move; while the player is above
     * ground, it lets scrolling play the walk animation.
     */
    public boolean onPlatform = false;
    public boolean stopped = false;
    public GameScreen game;
    /**
     * The tile map and the three scenery layers must be set before any scroll, since both scroll
     * methods move them without a null check.
     */
    public TiledLayer tileMap;
    PlaceholderSprite backLayer;
    PlaceholderSprite midLayer;
    PlaceholderSprite frontLayer;
    public int groundY;
    private boolean finished;
    private int lockCount = 0;
    /**
     * The scroll methods take a sequence length of 4 to mean the walk is already playing, so
     * another four-frame sequence would be mistaken for walking.
     */
    public static int[] WALK_FRAMES = new int[]{0, 1, 2, 3};
    public static int[] HOLD_FRAMES = new int[]{4};
    public static int[] FALL_FRAMES = new int[]{6};
    public int lives = 5;
    public boolean falling = false;

    public void setFrameSequence(int[] sequence) {
        super.setFrameSequence(sequence);
    }

    public final void lock(int delta) {
        ++this.lockCount;
    }

    public final void unlock(int delta) {
        --this.lockCount;
    }

    public final void addPoints(int points) {
        this.game.m_score += points;
    }

    void setScreenY(int y) {
        this.setPosition(this.baseX, y);
    }

    /**
     * Moves the world right by speed and sets facingLeft. With go set, the walk sequence starts,
     * or advances a frame if it is already running, when the player is on the ground or on a
     * platform; in the air, only the facing changes.
     */
    final void scrollRight(int speed, boolean go) {
        Enumeration e;
        if (go) {
            if (this.offsetY < this.groundY) {
                if (this.onPlatform) {
                    this.setTransform(TRANS_NONE);
                    if (this.getFrameSequenceLength() != 4) {
                        this.setFrameSequence(null);
                        this.setFrameSequence(WALK_FRAMES);
                    } else {
                        this.nextFrame();
                    }
                } else {
                    this.setTransform(TRANS_NONE);
                }
            } else {
                this.setTransform(TRANS_NONE);
                if (this.getFrameSequenceLength() != 4) {
                    this.setFrameSequence(null);
                    this.setFrameSequence(WALK_FRAMES);
                } else {
                    this.nextFrame();
                }
            }
        } else {
            this.setTransform(TRANS_NONE);
        }
        // The world moves only while the tile map's left edge is at or left of 0, so it stops at
        // the start: at x -4 with speed 6 it goes to 2, and the next call moves nothing.
        if (this.tileMap.getX() <= 0) {
            this.tileMap.move(speed, 0);
            this.backLayer.move(1, 0);
            this.midLayer.move(1, 0);
            this.frontLayer.move(1, 0);
            this.game.facingLeft = true;
            this.oldX = this.lastX;
            this.lastX = this.offsetX;
            this.offsetX += speed;
            if (this.children != null) {
                // Each child is moved and recorded before its check, so an undo knows which
                // children to move back; children after a blocker are not moved this step.
                Vector moved = new Vector();
                e = this.childrenNow();
                while (e.hasMoreElements()) {
                    GameSprite child = (GameSprite)e.nextElement();
                    child.move(speed, 0);
                    moved.addElement(child);
                    // An earlier child's check killed the player, so the step ends with the world
                    // and the moved children left where they are.
                    if (this.game.m_state == GameScreen.STATE_PLAYER_DIED) {
                        return;
                    }
                    child.updateFall();
                    if (child.passable) continue;
                    // a blocking sprite undoes this scroll step
                    e = moved.elements();
                    while (e.hasMoreElements()) {
                        GameSprite m = (GameSprite)e.nextElement();
                        m.move(- speed, 0);
                    }
                    // Only the layers and the moved children go back; offsetX, lastX and
                    // facingLeft keep their new values.
                    this.tileMap.move(- speed, 0);
                    this.backLayer.move(-1, 0);
                    this.midLayer.move(-1, 0);
                    this.frontLayer.move(-1, 0);
                    return;
                }
            }
        }
    }

    /**
     * Raises the player by speed, but undoes a move that would go above 0: offsetY 3 with speed 4
     * gives -1, so it returns to 3. Every child then gets updateRise(false), and the pass stops
     * once a check kills the player.
     */
    void moveUp(int speed) {
        this.oldY = this.lastY;
        this.lastY = this.offsetY;
        this.offsetY -= speed;
        if (this.offsetY < 0) {
            this.offsetY += speed;
        }
        this.onPlatform = false;
        this.setPosition(this.baseX, this.offsetY);
        if (this.children != null) {
            Enumeration e = this.childrenNow();
            while (e.hasMoreElements()) {
                GameSprite child = (GameSprite)e.nextElement();
                if (this.game.m_state == GameScreen.STATE_PLAYER_DIED) break;
                child.updateRise(false);
            }
        }
        System.gc();
    }

    /**
     * Lowers the player with no bound of its own and passes updateRise(true) to each child;
     * HudScreen.paint caps each fall at the distance left to groundY.
     */
    void moveDown(int speed) {
        this.oldY = this.lastY;
        this.lastY = this.offsetY;
        this.offsetY += speed;
        this.onPlatform = false;
        this.setPosition(this.baseX, this.offsetY);
        if (this.children != null) {
            Enumeration e = this.childrenNow();
            while (e.hasMoreElements()) {
                GameSprite child = (GameSprite)e.nextElement();
                if (this.game.m_state == GameScreen.STATE_PLAYER_DIED) break;
                child.updateRise(true);
            }
        }
        System.gc();
    }

    /**
     * The leftward counterpart of scrollRight: the world moves left and facingLeft is cleared,
     * with no limit at either edge.
     */
    final void scrollLeft(int speed, boolean go) {
        if (go) {
            if (this.offsetY < this.groundY) {
                if (this.onPlatform) {
                    this.setTransform(TRANS_MIRROR);
                    if (this.getFrameSequenceLength() != 4) {
                        this.setFrameSequence(null);
                        this.setFrameSequence(WALK_FRAMES);
                    } else {
                        this.nextFrame();
                    }
                } else {
                    this.setTransform(TRANS_MIRROR);
                }
            } else {
                this.setTransform(TRANS_MIRROR);
                if (this.getFrameSequenceLength() != 4) {
                    this.setFrameSequence(null);
                    this.setFrameSequence(WALK_FRAMES);
                } else {
                    this.nextFrame();
                }
            }
        } else {
            this.setTransform(TRANS_MIRROR);
        }
        this.tileMap.move(- speed, 0);
        this.backLayer.move(-1, 0);
        this.midLayer.move(-1, 0);
        this.frontLayer.move(-1, 0);
        this.game.facingLeft = false;
        this.oldX = this.lastX;
        this.lastX = this.offsetX;
        this.offsetX -= speed;
        if (this.children != null) {
            Vector moved = new Vector();
            Enumeration e = this.childrenNow();
            GameSprite child;
            // Runs until the children are used up or a non-passable child has been moved and
            // checked. That child is recorded before the undo, so it moves back as well.
            do {
                if (!e.hasMoreElements()) {
                    System.gc();
                    return;
                }
                child = (GameSprite)e.nextElement();
                child.move(- speed, 0);
                if (this.game.m_state == GameScreen.STATE_PLAYER_DIED) {
                    System.gc();
                    return;
                }
                child.updateFall();
                moved.addElement(child);
            } while (child.passable);
            // a blocking sprite undoes this scroll step
            Enumeration e2 = moved.elements();
            while (e2.hasMoreElements()) {
                GameSprite m = (GameSprite)e2.nextElement();
                m.move(speed, 0);
            }
            this.tileMap.move(speed, 0);
            this.backLayer.move(1, 0);
            this.midLayer.move(1, 0);
            this.frontLayer.move(1, 0);
        }
        System.gc();
    }

    void setChildren(Vector children) {
        this.children = children;
    }

    // the children as they are now: one that leaves during a step does not make the next one missed
    private Enumeration childrenNow() {
        Vector now = new Vector();
        for (Enumeration e = this.children.elements(); e.hasMoreElements(); ) {
            now.addElement(e.nextElement());
        }
        return now.elements();
    }

    /**
     * During the lost-life pause no life is taken, but the died state is still set. Otherwise,
     * from 1 life the count drops to 0 and finished is set, which drawHud turns into game over;
     * from more lives, the static pausedFlag and the died state are set.
     */
    public final void loseLife() {
        if (!this.game.m_lostLifePause) {
            --this.lives;
        }
        if (this.lives > 0) {
            GameScreen.pausedFlag = true;
            this.game.m_state = GameScreen.STATE_PLAYER_DIED;
        } else {
            this.finished = true;
        }
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Frames are 37 by 64. The collision box covers the whole frame, and the reference pixel is
     * its centre, which HudScreen's shots steer towards.
     */
    Player2(Image img, int baseX, int screenY, GameScreen game) {
        super(img, 37, 64);
        this.offsetX = 0;
        this.offsetY = screenY;
        this.baseX = baseX;
        this.setPosition(this.baseX, this.offsetY);
        this.game = game;
        this.defineCollisionRectangle(0, 0, this.getWidth(), this.getHeight());
        this.defineReferencePixel(this.getWidth() / 2, this.getHeight() / 2);
        this.setFrameSequence(FALL_FRAMES);
    }

    /**
     * Copies its position from game.player, which must already be set. The single frame is the
     * whole image, and no reference pixel is defined.
     */
    Player2(Image img, int baseX, GameScreen game) {
        super(img);
        this.offsetX = game.player.getX();
        this.offsetY = game.player.getY();
        this.baseX = baseX;
        this.setPosition(game.player.getX(), this.offsetY);
        this.game = game;
        this.defineCollisionRectangle(0, 0, this.getWidth(), this.getHeight());
    }
}
