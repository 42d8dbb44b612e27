/*
 * Drives a side-scrolling platform game on a MIDP GameCanvas: one background thread runs a loop
 * that first reads input for the current value of m_state and then draws that state through
 * renderFrame, at a target of one frame per 66 ms. The UI thread delivers keys to keyPressed and
 * keyReleased, which only set slots in two boolean arrays; the loop consumes and clears those
 * slots, so every state change happens on the game thread except the star-key jump to the menu.
 * Screens chain through m_state: timed splash screens, a name prompt, the menu, a level
 * description, play, and then death, level-clear, game-over or win screens. The current level
 * object, the player sprite and the LayerManager are shared between the loop and drawing.
 * startGame must run before the loop starts, because it creates the layers, menu, high-score table
 * and thread that run() and renderFrame rely on.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Runs its own loop through Runnable, and uses GameCanvas getKeyStates for held keys during play.
 * Edge-triggered menu and soft keys are read from the flag arrays that the key callbacks fill.
 */
public final class GameScreen extends GameCanvas implements Runnable {

    // ----------------------------------------------------------------
    // State constants
    // ----------------------------------------------------------------
    private static final int STATE_SPLASH_LOGO   = 1;
    /**
     * The splash states step forward on timers in renderFrame: 1 lasts 3000 ms, 2 lasts 1000 ms,
     * and 3 waits 1000 ms with nothing new drawn before it moves to 4.
     */
    private static final int STATE_SPLASH_FADE   = 2;
    private static final int STATE_SPLASH_NEXT   = 3;
    private static final int STATE_INTRO         = 4;
    private static final int STATE_MENU          = 5;
    private static final int STATE_LEVEL_INFO    = 6;
    /**
     * Only these three states are package-visible, so code outside this class in the package can
     * put the screen into play, level-clear or lost-life mode by writing m_state.
     */
    static final int         STATE_PLAYING       = 11;
    private static final int STATE_GAME_OVER     = 12;
    static final int         STATE_LEVEL_CLEAR   = 13;
    private static final int STATE_HELP          = 14;
    private static final int STATE_SCORES        = 16;
    static final int         STATE_PLAYER_DIED   = 17;
    private static final int STATE_ABOUT         = 18;
    private static final int STATE_LEVEL_INTRO   = 19;
    private static final int STATE_PAUSED_PLAY   = 20;
    private static final int STATE_WIN_SCREEN    = 15;

    // ----------------------------------------------------------------
    // Menu command indices
    // ----------------------------------------------------------------
    private static final int MENU_RESUME    = 0;
    /**
     * handleCommand switches on these six values. Any other id falls through the switch and
     * changes nothing.
     */
    private static final int MENU_NEW_GAME  = 1;
    private static final int MENU_HIGH_SCORES = 2;
    private static final int MENU_HELP      = 3;
    private static final int MENU_ABOUT     = 4;
    private static final int MENU_EXIT      = 5;

    // ----------------------------------------------------------------
    // Core state fields
    // ----------------------------------------------------------------
    private int             m_prevState   = 0;
    /**
     * The key branch of run() and then renderFrame both read this field in the same frame, and
     * either may change it. A state set by input is therefore drawn in that same frame.
     */
    public  int             m_state       = 0;
    /**
     * Static, so it is shared by every instance. Each drawn frame in STATE_PLAYING that is not
     * paused sets it back to false.
     */
    public static boolean   pausedFlag    = false;
    private Menu            menu;
    private boolean         m_paused      = false;

    /**
     * Slot layout used by both callbacks: 0 star, 1 pound, 2 left, 3 right, 4 up, 5 down, 6 fire,
     * 7 key code -6, 8 key code -7. Slot 1 is only written on release.
     */
    public boolean[] keyPressedFlags  = new boolean[9];
    /**
     * A release stays latched as true until some state branch reads it and sets it back to false.
     * A release that happens in one screen can therefore act in a later screen, unless that later
     * screen clears it first.
     */
    public boolean[] keyReleasedFlags = new boolean[9];

    /**
     * Public field that no shown method reads or writes.
     */
    public boolean          doneCreateResources;
    /**
     * startGame creates this as an empty Vector before the thread starts. It is public, so level
     * code can add and remove entries through it.
     */
    public Vector           chakrasInFlight;
    /**
     * Holds the current level object. A new one replaces it each time a level starts, and several
     * screens call end() on it repeatedly. It is null until the first level starts, which is why
     * the calls to onHide and onShow are wrapped in try blocks.
     */
    private HudScreen       level;
    public  LayerManager    layers;
    public  Player2         player;
    private GameMIDlet      midlet;

    // ----------------------------------------------------------------
    // Physics / movement constants
    // ----------------------------------------------------------------
    private int         floorBase      = 220;
    /**
     * Works out to 220 - 71 = 149. A jump may begin only when the player's offsetY equals exactly
     * this value, or when the player is on a platform.
     */
    public  int         floorY         = floorBase - 71; // ground level Y for player
    /**
     * The number of pixels passed to the player's scroll calls on each frame that left or right is
     * held during play.
     */
    private int         scrollSpeedX   = 6;
    /**
     * The jump loop passes jumpStepY + 6 = 12 to moveUp on each ascent frame.
     */
    private int         jumpStepY      = 6;
    /**
     * The horizontal step passed to the scroll calls while left or right is held during a jump's
     * ascent or descent.
     */
    private int         jumpMicroStep  = 4;

    private int         screenWidth;
    private int         screenHeight;
    /**
     * Public field that none of the shown methods read.
     */
    public  boolean     playerInAir    = false;

    // ----------------------------------------------------------------
    // Rendering / layout fields
    // ----------------------------------------------------------------
    Graphics    g = super.getGraphics();
    public      boolean     isGameOver;

    /**
     * Starts true in the constructor and is set true again each frame of play. Nothing shown sets
     * it false, so this condition currently always passes.
     */
    private boolean     inputEnabled;

    private Image       imgSplash;
    private Image       imgCharacter;
    public  Image       imgBackground;
    private Image       imgLogo;

    /**
     * Five flags that startGame sets to false. No shown method reads them.
     */
    private boolean[]   menuOpen    = new boolean[5];
    private int         menuOriginX = 0;
    private int         menuOriginY = 0;
    /**
     * Both panel fields are fixed in the constructor from getWidth and getHeight, before
     * setFullScreenMode is called there. They then set the menu origin and the centring of the
     * level-clear summary and of the lost-life text.
     */
    private final int   panelWidth;
    private final int   panelHeight;

    /**
     * Six labels handed to Menu along with the count 6. They are built once, when the field is
     * initialised, from Strings.get.
     */
    private String[] menuItemLabels = new String[] {
        Strings.get(0),
        Strings.get(1),
        Strings.get(2),
        Strings.get(3),
        Strings.get(4),
        Strings.get(6)
    };

    private final Display   display;
    private Font            menuFont;
    private Font            titleFont;
    private Font            m_Font;
    private Image           offscreenBuffer = null;   // off-screen image buffer
    private HighScores      m_highscore;     // high-score table
    private NameEntryForm   m_textinput;     // player name entry screen
    /**
     * Time stamp of the last frame with a non-zero delta. startGame and gameOver reset it, so the
     * next delta is measured from that moment.
     */
    private long            lastFrameTimeMs;
    /**
     * Volatile because startGame and stopGame write it from outside the game thread. The loop must
     * see the change promptly and exit.
     */
    private volatile Thread gameThread;
    private long            m_lastFrameDelta;   // elapsed ms since previous frame
    /**
     * Shared by the intro screen, drawInfoScreen and drawWaitText. Each adds the frame delta and
     * flips m_blinkState once it passes 500 ms.
     */
    private long            m_blinkTimer;
    private boolean         m_blinkState;
    private boolean         m_pauseItemSelected;
    /**
     * Set by the star/menu path and cleared when the game resumes. While true, the play and end
     * screens stop drawing the level and drawWaitText blinks a caption instead.
     */
    public  boolean         isPaused;

    /**
     * The level number, 1 to 6. STATE_LEVEL_INTRO picks a level class from it, and the level-clear
     * screen treats 6 as the final level.
     */
    private int             currentLevel;
    /**
     * Copied from currentLevel in STATE_LEVEL_INFO, so the description screen always shows the
     * level that is about to start.
     */
    private int             infoLevel;
    private boolean         idleState;
    /**
     * Set by the lost-life screen. The end of renderFrame then sleeps 1000 ms once, so the
     * turns-left text stays visible, and clears the flag again.
     */
    boolean m_lostLifePause;
    public boolean          finished;        // the level's end was reached
    public boolean          endReached;      // set with finished by the level's end
    public boolean          facingLeft;      // the player faces left
    public int              m_score;         // current score
    private long            levelClearTimer; // splash and level-intro screen timer
    private long            m_startTimer;    // logo splash timer
    private long            m_transitionTimer; // game-over screen timer
    private long            m_idleTimer;       // pause before the intro screen

    // ================================================================
    // main loop
    // ================================================================
    public final void run() {
        this.setFullScreenMode(true);  // hide status bar

        // The loop keeps running only while gameThread still points to this thread. stopGame, or a
        // new startGame, therefore ends this loop on its next check.
        final Thread thread = Thread.currentThread();

        // Every run of the loop starts at the logo splash, whatever state was set before.
        this.m_state = STATE_SPLASH_LOGO;

        try {
            // - main game loop
            while (this.gameThread == thread && thread != null
                   && !this.midlet.destroyed) {

                // - measure frame delta time
                long now = System.currentTimeMillis();
                // Elapsed time since the last counted frame. For example, now = 1066 with a last
                // time of 1000 gives 66 ms, which is then added to the screen timers.
                this.m_lastFrameDelta = now - this.lastFrameTimeMs;
                // If no millisecond has passed, the loop returns to the top without updating the
                // time stamp, reading input or drawing. It spins until the clock moves forward.
                if (this.m_lastFrameDelta == 0L) continue;

                this.lastFrameTimeMs = now;

                // - handle keys per current state
                switch (this.m_state) {
                    case STATE_INTRO: {
                        // fire released: show the name entry screen
                        if (this.keyReleasedFlags[6]) {
                            this.keyReleasedFlags[6] = false;
                            // Showing the name form hides this canvas, which triggers hideNotify.
                            // The loop keeps running behind the form.
                            this.display.setCurrent(this.m_textinput);
                        }
                        // Cleared again when the flag was not set, so a fire release left over
                        // from earlier screens cannot open the form later.
                        this.keyReleasedFlags[6] = false;
                        break;
                    }
                    // renderFrame turns this state back into play after sleeping 3000 ms. Clearing
                    // isPaused here lets that play frame draw the level.
                    case STATE_PAUSED_PLAY: {
                        this.isPaused = false;
                        break;
                    }
                    case STATE_LEVEL_INTRO: {
                        // left soft key released: start the level
                        if (this.keyReleasedFlags[7]) {
                            this.keyReleasedFlags[7] = false;
                            // A level that is still running is ended before it is replaced. This
                            // lets a new level start cleanly over an unfinished one.
                            if (this.level != null && !this.level.isDone()) {
                                this.level.end();
                            }
                            // - create level based on currentLevel
                            HudScreen lvl = null;
                            // Only 1 to 6 have a case. currentLevel only ever becomes 1, through
                            // startGame or setLevel(1), or currentLevel + 1 on a path that the
                            // level-6 check rules out, so one of these cases always matches.
                            switch (this.currentLevel) {
                                case 1: lvl = new Level1(this); break;
                                case 2: lvl = new FruitManager(this); break;
                                case 3: lvl = new EnemyManager(this); break;
                                case 4: lvl = new GameScreen2(this);  break;
                                case 5: lvl = new Level5(this);       break;
                                case 6: lvl = new Level6(this);       break;
                            }
                            // The new level is stored before load() is called and before play
                            // begins, so the first play frame draws resources that have already
                            // loaded.
                            this.level = lvl;
                            // - init level resources
                            this.level.load();
                            this.m_state = STATE_PLAYING;
                        }
                        break;
                    }
                    // Slot 7 releases are thrown away here so they cannot act on a later screen.
                    // Only a slot 8 release leaves this screen.
                    case STATE_SCORES: {
                        if (this.keyReleasedFlags[7]) {
                            this.keyReleasedFlags[7] = false;
                        }
                        if (this.keyReleasedFlags[8]) {
                            this.keyReleasedFlags[8] = false;
                            // returnToMenu sets withResume back to false. The STATE_MENU branch
                            // then sets it again from isPaused on the next frame, so the menu
                            // still offers Resume when the game was paused.
                            if (this.isPaused) {
                                this.menu.withResume = true;
                                this.returnToMenu();
                            }
                            if (!this.isPaused) {
                                this.returnToMenu();
                            }
                        }
                        break;
                    }
                    case STATE_HELP: {
                        // help screen soft key release
                        if (this.keyReleasedFlags[7]) {
                            this.keyReleasedFlags[7] = false;
                        }
                        if (this.keyReleasedFlags[8]) {
                            this.keyReleasedFlags[8] = false;
                            if (this.isPaused) {
                                this.menu.withResume = true;
                                this.returnToMenu();
                            }
                            if (!this.isPaused) {
                                this.returnToMenu();
                            }
                        }
                        break;
                    }
                    case STATE_ABOUT: {
                        // about screen soft key release
                        if (this.keyReleasedFlags[7]) {
                            this.keyReleasedFlags[7] = false;
                        }
                        if (this.keyReleasedFlags[8]) {
                            this.keyReleasedFlags[8] = false;
                            if (this.isPaused) {
                                this.menu.withResume = true;
                                this.returnToMenu();
                            }
                            if (!this.isPaused) {
                                this.returnToMenu();
                            }
                        }
                        break;
                    }
                    // A slot 7 release leaves the win screen. returnToMenu clears only slots 4, 5
                    // and 6, so any slot 8 release left over from earlier stays latched when the
                    // menu opens.
                    case STATE_WIN_SCREEN: {
                        if (this.keyReleasedFlags[7]) {
                            this.keyReleasedFlags[7] = false;
                            this.returnToMenu();
                        }
                        break;
                    }
                    case STATE_MENU: {
                        this.keyReleasedFlags[8] = false; // a soft key release left from the name form
                        // star key pressed while in the menu: paused menu mode
                        if (this.keyPressedFlags[0]) {
                            // Having a star press latched while in the menu switches the menu into
                            // paused mode. In that mode it offers Resume and keeps m_prevState so
                            // the game can go back to it.
                            this.keyPressedFlags[0] = false;
                            this.menu.withResume = true;
                            this.isPaused = true;
                        }
                        if (this.isPaused) {
                            this.menu.withResume = true;
                            // The value from getKeyStates is discarded. The call only resets
                            // GameCanvas's latched key bits before menu.update, which takes this
                            // screen and can call back into handleCommand.
                            this.getKeyStates();
                            this.menu.update(this);
                        }
                        if (!this.isPaused) {
                            this.menu.withResume = false;
                            this.getKeyStates();
                            this.menu.update(this);
                        }
                        break;
                    }
                    // Slot 7 releases are dropped here, and a slot 8 release leaves the game-over
                    // screen. The level is ended only on the path where the game was not paused.
                    case STATE_GAME_OVER: {
                        if (this.keyReleasedFlags[7]) {
                            this.keyReleasedFlags[7] = false;
                        }
                        if (this.keyReleasedFlags[8]) {
                            this.keyReleasedFlags[8] = false;
                            if (this.isPaused) {
                                this.menu.withResume = true;
                                this.returnToMenu();
                            }
                            if (!this.isPaused) {
                                this.level.end();
                                this.returnToMenu();
                            }
                        }
                        break;
                    }
                    case STATE_PLAYING: {
                        // playing state: held keys move the player
                        boolean keyActive = false;

                        // Held keys are polled through getKeyStates each frame. Movement therefore
                        // repeats for as long as a key is held, at 6 pixels per frame.
                        if (!this.isPaused && this.inputEnabled) {
                            // LEFT_PRESSED
                            if ((this.getKeyStates() & LEFT_PRESSED) != 0) {
                                // Left calls scrollRight, and right (below) calls scrollLeft.
                                // Passing true here and false during jumps selects the two modes
                                // of the player's scroll methods.
                                this.player.scrollRight(this.scrollSpeedX, true);
                                keyActive = true;
                            }
                            // RIGHT_PRESSED
                            if ((this.getKeyStates() & RIGHT_PRESSED) != 0) {
                                this.player.scrollLeft(this.scrollSpeedX, true);
                                keyActive = true;
                            }
                            // FIRE_PRESSED
                            if ((this.getKeyStates() & FIRE_PRESSED) != 0) {
                                // Fire calls throwChakra on every frame the key is held. Any limit
                                // on how many can be thrown is up to the level.
                                this.level.throwChakra();
                            }
                            // UP_PRESSED -> jump sequence
                            if ((this.getKeyStates() & UP_PRESSED) != 0) {
                                // The offsetY check needs an exact match with 149. A player that
                                // is a pixel above or below the floor, and not on a platform,
                                // cannot start a jump.
                                if ((this.player.offsetY == this.floorY) || this.player.onPlatform) {
                                    int jumpFrames = 0;
                                    // The ascent runs up to 12 iterations, for jumpFrames 0 to 11.
                                    // Each one passes 12 to moveUp, draws a frame and sleeps 66
                                    // ms, so a full ascent blocks the loop for about 792 ms.
                                    while (jumpFrames <= 11) {
                                        this.player.falling = false;
                                        this.player.moveUp(this.jumpStepY + 6);
                                        // slight horizontal drift while jumping
                                        if ((this.getKeyStates() & LEFT_PRESSED) != 0) {
                                            this.player.setTransform(Sprite.TRANS_NONE);
                                            this.player.scrollRight(this.jumpMicroStep, false);
                                        }
                                        if ((this.getKeyStates() & RIGHT_PRESSED) != 0) {
                                            this.player.scrollLeft(this.jumpMicroStep, false);
                                        }
                                        this.renderFrame();
                                        // These sleeps run inside a single pass of the main loop.
                                        // Timers using m_lastFrameDelta see the whole jump as one
                                        // large delta on the next frame.
                                        try { Thread.sleep(66L); } catch (Exception ignored) {}
                                        // The player sets stopped to cut the ascent short, for
                                        // example on hitting something. It is cleared here so the
                                        // next jump starts fresh.
                                        if (this.player.stopped) {
                                            this.player.stopped = false;
                                            break;
                                        }
                                        ++jumpFrames;
                                    }
                                    // - descent
                                    int descentFrames = 0;
                                    // The descent loop allows up to 60 frames of 66 ms, about 3960
                                    // ms. On each frame held keys drift the player by 4 pixels.
                                    while (descentFrames < 60) {
                                        if ((this.getKeyStates() & LEFT_PRESSED) != 0) {
                                            this.player.scrollRight(this.jumpMicroStep, false);
                                        }
                                        if ((this.getKeyStates() & RIGHT_PRESSED) != 0) {
                                            this.player.scrollLeft(this.jumpMicroStep, false);
                                        }
                                        this.renderFrame();
                                        try { Thread.sleep(66L); } catch (Exception ignored) {}
                                        // The loop exits as soon as offsetY is less than floorY,
                                        // and otherwise counts up to 60.
                                        if (this.player.offsetY < this.floorY) {
                                            break;
                                        }
                                        ++descentFrames;
                                    }
                                    keyActive = true;
                                }
                            }

                            // With no movement or jump this frame, the level is told to show the
                            // player standing.
                            if (!keyActive) {
                                this.level.standStill();
                            }
                            this.inputEnabled = true;
                        }
                        // A paused flag that is still set when a play frame is reached is dropped,
                        // so play continues on the next frame.
                        if (this.isPaused) {
                            this.isPaused = false;
                        }
                        break;
                    }
                    // Covers splash, level-info, lost-life and other states. A latched star press
                    // here records the state to resume and opens the menu.
                    default: {
                        // any other state: star key -> go to menu
                        if (this.keyPressedFlags[0]) {
                            this.m_prevState = this.m_state;
                            this.returnToMenu();
                        }
                        break;
                    }
                }

                // - render frame
                this.renderFrame();

                // - target ~15 fps frame rate (66 ms per frame)
                if (this.m_lastFrameDelta < 66L) {
                    // The thread waits for the rest of the 66 ms slot. For example, a 20 ms delta
                    // waits 46 ms. Because wait is used rather than sleep, a notify on this object
                    // would cut the wait short.
                    synchronized (this) {
                        this.wait(66L - this.m_lastFrameDelta);
                    }
                } else if (thread != null) {
                    // A frame that took 66 ms or more only yields the CPU, so slow frames are not
                    // slowed down further.
                    Thread.yield();
                }
            }

            // - loop left: shut the MIDlet down
            if (this.midlet != null) {
                // This is reached once the loop condition fails, after stopGame, a thread change
                // or the exit command. The MIDlet is then destroyed and the platform is told.
                GameMIDlet midlet = this.midlet;
                midlet.destroyApp(true);
                midlet.notifyDestroyed();
            }

        } catch (Exception e) {
            // An exception anywhere in the loop ends it and skips the shutdown calls above.
            e.printStackTrace();
            System.out.println(e);
        }
    }

    // ================================================================
    // startGame() - initialize resources and start the game thread
    // ================================================================
    public final synchronized void startGame() {
        this.g = super.getGraphics(); // the full screen canvas has a new buffer
        // A fresh start always begins at level 1. Play itself does not start until the menu and
        // level-intro screens pass control to it.
        this.currentLevel = 1;

        // - create LayerManager for game sprites
        this.layers = new LayerManager();

        // - cache screen dimensions
        this.screenWidth  = this.getWidth();
        this.screenHeight = this.getHeight();

        // - fill background and set initial viewport
        this.g.setColor(0x34B1E5);
        // The clip and fill use a fixed 320 by 240 area, whatever the real screen size is.
        this.g.setClip(0, 0, 320, 240);
        this.g.fillRect(0, 0, 320, 240);
        // The layer view starts 96 pixels into layer space and is as large as the screen.
        this.layers.setViewWindow(96, 0, this.screenWidth, this.screenHeight);

        // - load image resources
        this.imgLogo        = GameMIDlet.loadImage("logo");
        // The splash image and the character image load the same resource, giving two separate
        // Image objects.
        this.imgSplash      = GameMIDlet.loadImage("krish");
        this.imgCharacter   = GameMIDlet.loadImage("krish");
        this.imgBackground  = GameMIDlet.loadImage("kr2");

        // - create off-screen image
        this.offscreenBuffer = Image.createImage(this.getWidth(), this.getHeight());
        // The buffer is filled using the Graphics object's starting colour. The game-over screen
        // draws it as a backdrop behind the high-score table.
        Graphics bufGr = this.offscreenBuffer.getGraphics();
        bufGr.fillRect(0, 0, 320, 240);
        // Both panel sizes were read from this same canvas in the constructor. The origin is half
        // the difference, for example (240 - 240) / 2 = 0 when the width has not changed.
        this.menuOriginX = (this.getWidth()  - this.panelWidth)  / 2;
        this.menuOriginY = (this.getHeight() - this.panelHeight) / 2;

        // - create menu
        this.menu = new Menu(
            this.menuItemLabels,
            6,
            new Bounds(0, 0, this.getWidth(), this.getHeight()),
            this.menuFont
        );

        // - create name entry screen
        this.m_textinput = new NameEntryForm(this.display, this);

        // - create high score table
        this.m_highscore = new HighScores(this.m_textinput, this.getWidth(), this.getHeight(), this.menuFont);

        // - initialize menu open flags
        for (int i = 0; i < 5; i++) {
            this.menuOpen[i] = false;
        }

        // Made empty here, before the thread starts, so level code always finds a Vector.
        this.chakrasInFlight = new Vector();

        // - start game thread
        this.gameThread = new Thread(this);
        // Setting the time stamp just before start() keeps the first frame's delta small, so the
        // logo timer does not jump ahead.
        this.lastFrameTimeMs   = System.currentTimeMillis();
        this.gameThread.start();
    }

    public final synchronized void stopGame() {
        // Only clears the reference. The loop notices at its next check, and if it is inside a
        // jump or a sleep it finishes that first.
        this.gameThread = null;
    } // thread stopper

    // ================================================================
    // Constructor
    // ================================================================
    public GameScreen(final GameMIDlet midlet, final Display display) {
        // Passing false keeps the keyPressed and keyReleased callbacks coming, which the flag
        // arrays depend on. getKeyStates still works for polled movement.
        super(false);
        this.isGameOver     = false;
        this.inputEnabled   = true;
        // These are read before setFullScreenMode below, so they hold the canvas size at that
        // moment.
        this.panelWidth     = this.getWidth();
        this.panelHeight    = this.getHeight();
        this.offscreenBuffer            = null;
        this.gameThread         = null;
        this.m_blinkTimer   = 0L;
        this.m_blinkState   = true;
        this.m_pauseItemSelected = false;
        this.isPaused      = false;
        this.infoLevel     = 0;
        this.idleState      = false;
        this.m_lostLifePause  = false;
        this.m_score      = 0;
        this.levelClearTimer     = 0L;
        this.m_startTimer         = 0L;
        this.m_transitionTimer    = 0L;
        this.m_idleTimer       = 0L;

        // - enable full screen mode
        this.setFullScreenMode(true);

        // - store references
        this.midlet = midlet;
        // The display is needed to swap to the name entry form, and the MIDlet is needed for
        // shutdown and the hidden flag.
        this.display    = display;

        // - set up fonts
        this.menuFont  = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // All three fonts are the same small proportional font. Changing one changes only the
        // screens that use it.
        this.titleFont  = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.m_Font    = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    }

    // ================================================================
    // renderFrame() - draws the current state
    // ================================================================
    private void renderFrame() {
        // Draws into the GameCanvas back buffer using g, and moves several timed states forward.
        // Every path ends by painting the layers and flushing. The run loop also calls this from
        // inside the jump loops.
        switch (this.m_state) {

            // State 0 comes before run() sets the logo state, and draws a white screen with a
            // caption.
            case 0: {
                this.g.setColor(0xFFFFFF);
                this.g.fillRect(0, 0, 320, 240);
                this.drawCaption(this.g, Strings.get(7), this.menuFont);
                break;
            }

            // m_startTimer counts up to 3000 ms, then hands over to the fade state.
            // levelClearTimer is cleared first because the fade and the level intro both use it.
            case STATE_SPLASH_LOGO: {
                // game logo splash centered
                this.g.setColor(0x34B1E5);
                this.g.fillRect(0, 0, 320, 240);
                this.drawCentered(this.g, this.imgLogo);
                this.m_startTimer += this.m_lastFrameDelta;
                if (this.m_startTimer > 3000L) {
                    this.m_state = STATE_SPLASH_FADE;
                    this.levelClearTimer = 0L;
                }
                break;
            }

            case STATE_SPLASH_FADE: {
                // second splash image centered
                this.g.setColor(0x34B1E5);
                // The flush here shows the previous frame's buffer before the new fill and image
                // are drawn.
                this.repaint();
                this.flushGraphics();
                this.g.fillRect(0, 0, 320, 240);
                this.drawCentered(this.g, this.imgSplash);
                this.levelClearTimer += this.m_lastFrameDelta;
                if (this.levelClearTimer > 1000L) {
                    this.m_state = STATE_SPLASH_NEXT;
                    this.levelClearTimer = 0L;
                }
                break;
            }

            // Draws nothing new, so the last splash frame stays visible. After 1000 ms it resets
            // the blink state and clears any fire release before the intro, so a press made during
            // the splash cannot skip the prompt.
            case STATE_SPLASH_NEXT: {
                this.m_idleTimer += this.m_lastFrameDelta;
                if (this.m_idleTimer > 1000L) {
                    // - switch to intro state
                    this.m_blinkTimer = 0L;
                    this.m_blinkState = true;
                    this.keyReleasedFlags[6] = false;
                    this.m_state = STATE_INTRO;
                    this.m_idleTimer = 0L;
                }
                break;
            }

            // drawOutlinedText below fills the whole screen, wiping this fill, so the text and
            // then the character image are what stay visible.
            case STATE_INTRO: {
                this.g.setColor(0x1399D1);
                this.g.fillRect(0, 0, 320, 240);

                // - center the character image
                final int cx = (this.getWidth()  - this.imgCharacter.getWidth())  / 2;
                final int cy = (this.getHeight() - this.imgCharacter.getHeight()) / 2;

                // - draw centered title text with shadow
                drawOutlinedText(this.g, Strings.get(13),
                    this.menuFont, this.getWidth() / 2, this.panelHeight - 11 + this.menuOriginY);

                // - draw character image centered
                this.g.drawImage(this.imgCharacter, cx, cy, 20);

                // - blink toggle every 500ms
                this.m_blinkTimer += this.m_lastFrameDelta;
                // The blink state toggles here, but this screen draws the prompt whatever its
                // value is.
                if (this.m_blinkTimer > 500L) {
                    this.m_blinkState = !this.m_blinkState;
                    this.m_blinkTimer = 0L;
                }

                // - same text again near the bottom
                final String prompt = Strings.get(13);
                // Centred with m_Font. For example, a 100-pixel-wide string on a 240-pixel screen
                // starts at x = 70, with a white copy offset by one pixel.
                final int promptX = (this.getWidth() - this.m_Font.stringWidth(prompt)) / 2;
                this.g.setFont(this.m_Font);
                this.g.setColor(64, 64, 64);
                this.g.drawString(prompt, promptX, 220, 20);
                this.g.setColor(255, 255, 255);
                this.g.drawString(prompt, promptX + 1, 221, 20);
                break;
            }

            // The menu is not painted while a slot 7 release is still latched.
            case STATE_MENU: {
                this.g.setColor(0x34B1E5);
                if (!this.keyReleasedFlags[7]) {
                    this.menu.paint(this.g);
                }
                break;
            }

            // Only sets up the level intro for the next frame. Nothing is drawn here apart from
            // the layers.
            case STATE_LEVEL_INFO: {
                // remember which level to describe, then show its intro
                this.g.setColor(0x34B1E5);
                this.infoLevel = this.currentLevel;
                this.m_state = STATE_LEVEL_INTRO;
                break;
            }

            // drawWaitText flushes first and blinks a caption while paused. The level paints only
            // when not paused, and each such frame clears a fire release so it cannot open the
            // name form later.
            case STATE_PLAYING: {
                // level HUD + sprites
                this.drawWaitText(this.g);
                if (!isPaused) {
                    this.level.paint();
                    this.keyReleasedFlags[6] = false;
                    pausedFlag = false;
                }
                break;
            }

            // This runs on every game-over frame. level.end() is called each time, and a caption
            // shows until the 3000 ms timer fires.
            case STATE_GAME_OVER: {
                this.drawWaitText(this.g);
                level.end();
                if (!isPaused) {
                    this.drawCaption(this.g, Strings.get(10), this.m_Font);
                    this.m_transitionTimer += this.m_lastFrameDelta;
                    if (this.m_transitionTimer > 3000L) {
                        this.m_transitionTimer = 0L;
                        // - check high score -> if index != -1, show the table
                        int hIdx = this.m_highscore.indexOfName();
                        if (hIdx != -1) {
                            if (this.offscreenBuffer == null) {
                                this.g.fillRect(0, 0, this.getWidth(), this.getHeight());
                            } else {
                                this.repaint();
                                this.g.drawImage(this.offscreenBuffer, 0, 0, 20);
                            }
                            this.keyReleasedFlags[6] = false;
                            this.m_highscore.paint(this.g);
                            this.g.setColor(0x34B1E5);
                            this.repaint();
                            // Holds the table on screen for 2 s. This blocks the game thread, so
                            // no input is handled during it.
                            try { Thread.sleep(2000L); } catch (Exception ex) {}
                        } else {
                            this.g.setColor(0x34B1E5);
                            this.repaint();
                            this.level.end();
                            this.returnToMenu();
                        }
                    }
                }
                break;
            }

            // While paused, only the blinking caption is drawn. Otherwise, a level below 6 shows a
            // caption for 1 s, and then both paths draw the summary.
            case STATE_LEVEL_CLEAR: {
                // level finished; after the last level show the completion screen
                this.drawWaitText(this.g);
                if (!isPaused) {
                    // After the final level, the pauses of 1000 ms each and returnToMenu run
                    // first. The summary below still draws and then sets the win state, which
                    // replaces the menu state.
                    if (this.currentLevel == 6) {
                        level.end();
                        try { Thread.sleep(1000); } catch (Exception ignored) {}
                        this.repaint();
                        this.g.setColor(0x34B1E5);
                        try { Thread.sleep(1000); } catch (Exception ignored) {}
                        this.g.setColor(0x34B1E5);
                        this.repaint();
                        level.end();
                        this.returnToMenu();
                        this.repaint();
                    } else {
                        // The flush puts the caption on screen before the 1000 ms sleep, which
                        // would otherwise block it from showing.
                        this.drawCaption(this.g, Strings.get(12), this.m_Font);
                        this.flushGraphics(); // the caption shows while the game waits
                        level.end();
                        try { Thread.sleep(1000); } catch (Exception ignored) {}
                    }

                    level.end();
                    // The fill is 320 by 320 and the outline is 239 by 239. The background image
                    // is then drawn over them from the top-left corner.
                    this.g.fillRect(0, 0, 320, 320);
                    this.g.drawRect(0, 0, 240 - 1, 240 - 1);
                    this.g.drawImage(imgBackground, 0, 0, 20);
                    // - draw level-complete summary
                    String summaryText;
                    if (this.currentLevel == 6) {
                        summaryText = Strings.get(11);
                    } else {
                        summaryText = Strings.get(12);
                    }
                    // Places a block of four font lines plus 9 pixels in the middle of the panel.
                    // For example, a height of 240 with a 14-pixel font gives (240 - 65) / 2 = 87,
                    // and the lines are drawn at 87 + 45 and below.
                    int summaryY = (this.panelHeight - (this.titleFont.getHeight() * 4 + 9)) / 2;

                    this.g.setFont(this.titleFont);
                    final int summaryX = (this.panelWidth - this.titleFont.stringWidth(summaryText)) / 2;
                    this.g.setColor(64, 64, 64);
                    this.g.drawString(summaryText, summaryX, summaryY + 45, 20);
                    this.g.setColor(128, 128, 128);
                    this.g.drawString(summaryText, summaryX + 1, summaryY + 46, 20);
                    this.g.setColor(64, 64, 64);
                    this.g.drawString("You completed ", summaryX + 15, summaryY + 60, 20);
                    this.g.setColor(128, 128, 128);
                    this.g.drawString("You completed", summaryX + 16, summaryY + 61, 20);
                    this.g.setColor(64, 64, 64);
                    this.g.drawString("Adventurous Krishna", summaryX, summaryY + 81, 20);
                    this.g.setColor(128, 128, 128);
                    this.g.drawString("Adventurous Krishna", summaryX + 1, summaryY + 81, 20);
                    this.g.setColor(0, 0, 0);
                    this.g.drawString("Menu", 0, this.getHeight() - 10, 36);
                    // This is two font lines plus 3 pixels, for example 14 * 2 + 3 = 31, which
                    // puts the name and score row at summaryY + 111.
                    final int lineHeight  = this.titleFont.getHeight() * 2 + 3;
                    // The width of a sample string sets a fixed bar width. The name is drawn at
                    // the bar's left edge and the score ends at its right edge.
                    final int barWidth = this.titleFont.stringWidth("Sample Name   00:00:00");
                    final int barLeft  = (this.panelWidth - barWidth) / 2;
                    final int barRight = barLeft + barWidth;
                    String playerName = this.m_textinput.getName();
                    this.g.setColor(64, 64, 64);
                    this.g.drawString(playerName, barLeft, summaryY + lineHeight + 80, 20);
                    this.g.setColor(128, 128, 128);
                    this.g.drawString(playerName, barLeft + 1, summaryY + lineHeight + 81, 20);
                    // - score drawn right-aligned
                    String scoreStr = this.m_score + "";
                    this.g.setColor(64, 64, 64);
                    // Right-aligned by subtracting the score's width from barRight. For example, a
                    // barRight of 180 and a 24-pixel score start it at x = 156.
                    this.g.drawString(scoreStr, barRight - this.titleFont.stringWidth(scoreStr), summaryY + lineHeight + 80, 20);
                    this.g.setColor(128, 128, 128);
                    this.g.drawString(scoreStr, barRight - this.titleFont.stringWidth(scoreStr) + 1, summaryY + lineHeight + 80 + 1, 20);
                    // The final level saves the score the same way gameOver does, and then resets
                    // it, so a new game starts from 0.
                    if (this.currentLevel == 6) {
                        // - all levels done: save the score
                        this.m_paused = false;
                        this.m_highscore.addScore(this.m_score);
                        this.m_highscore.saveRecords();
                        this.m_state = STATE_WIN_SCREEN;
                        this.m_score = 0;
                    } else {
                        // - advance to next level, once the summary has shown
                        this.flushGraphics();
                        // Holds the flushed summary for 2 s before setLevel sends the game through
                        // the info and intro screens for the next level.
                        try { Thread.sleep(2000L); } catch (Exception ignored) {}
                        this.setLevel(this.currentLevel + 1);
                    }
                }
                break;
            }

            case STATE_HELP: {
                // help screen / game instructions
                this.g.setColor(0x34B1E5);
                // The help image is loaded again on every frame. If loading fails, the screen
                // stays filled with the background colour.
                this.g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                try {
                    final Image helpImg = Image.createImage("/help.png");
                    this.g.drawImage(helpImg, this.getWidth() / 2, this.getHeight() / 2, 3);
                } catch (Exception e) { /* image not found */ }
                break;
            }

            case STATE_ABOUT: {
                // about screen
                this.g.setColor(0x34B1E5);
                this.g.fillRect(0, 0, this.screenWidth, this.screenHeight);
                try {
                    final Image aboutImg = Image.createImage("/about.png");
                    this.g.drawImage(aboutImg, this.getWidth() / 2, this.getHeight() / 2, 3);
                } catch (Exception e) { /* image not found */ }
                break;
            }

            // Draws straight over the previous frame without clearing, so the table must paint its
            // own background.
            case STATE_SCORES: {
                // show high scores
                this.m_highscore.paint(this.g);
                break;
            }

            // drawOutlinedText clears the screen and centres the remaining lives in the panel. For
            // example, a 240 by 240 panel at origin 0 centres the text at (120, 80).
            case STATE_PLAYER_DIED: {
                // show remaining turns, then continue playing
                this.drawWaitText(this.g);
                this.g.setColor(0x34B1E5);
                this.drawOutlinedText(this.g, "Turns Left: " + this.player.lives,
                    this.m_Font,
                    this.menuOriginX + this.panelWidth / 2,
                    this.menuOriginY + this.panelHeight / 3);
                // - switch to PLAYING
                this.m_state = STATE_PLAYING;
                // The level steps back before play resumes. m_lostLifePause then holds this frame
                // for one extra second at the end of renderFrame.
                this.level.stepBack();
                this.m_lostLifePause = true;
                break;
            }

            // Shows the description for infoLevel. The run loop builds and loads the level only
            // when the slot 7 key is released on this screen.
            case STATE_LEVEL_INTRO: {
                // level description screens
                this.g.setColor(0x34B1E5);
                this.g.fillRect(0, 0, 320, 320);

                if (this.infoLevel == 1) {
                    // Level 1: small demons
                    this.drawInfoScreen(this.g, new String[] {
                        "LEVEL1", "",
                        "-Destroy small Demons by stamping ",
                        "  on their head",
                        "-Collect Diamonds to make best Score",
                        "   " , "Have fun playing Adventurous  ", " game with Krishna ",
                        "", "  Good Luck!      ", "", "  ",
                        "  Play ", " ", " ", "", "           ", " "
                    });
                } else if (this.infoLevel == 2) {
                    // Level 2: snake demon
                    this.drawInfoScreen(this.g, new String[] {
                        "LEVEL2", "",
                        "-Here you will come across Snake Demon",
                        "  KALIYA",
                        "-Collect sudarshan chakra to use against",
                        "  Kaliya .",
                        "-Fire at it more than once   ",
                        "-And watch out for Venom",
                        "", "Enjoy!", "", "  ", "Play",
                        " ", "", "", "", "", " "
                    });
                } else if (this.infoLevel == 3) {
                    // Level 3: donkey + bat demon
                    this.drawInfoScreen(this.g, new String[] {
                        "LEVEL3", "",
                        "-Here you will come across Donkey ",
                        "  Demon Dhenukasura & Bat Demon",
                        "  Vyomasura",
                        "-Collect Sudarshan chakra to use againist",
                        "  these two Big Demons",
                        "-Fire at them more than once",
                        "     ", "Enjoy ...! ", "",
                        "  ", "Play    ", " ", "", "", "", "", "", " "
                    });
                } else if (this.infoLevel == 4) {
                    // Level 4: tornado + crane demon
                    this.drawInfoScreen(this.g, new String[] {
                        "LEVEL4", "",
                        "-Here you will come across Tornado ",
                        "  Demon Trinavarta & Crane Demon",
                        "  Bakasura ",
                        "-Collect sudarshan chakra to use againist",
                        "  these two Big Demons",
                        "-Fire at them more than once ",
                        "     ", "Enjoy ...!", "",
                        "  ", "Play ", "", "", "", "", "    ", " ", ""
                    });
                } else if (this.infoLevel == 5) {
                    // Level 5: calf + horse demon
                    this.drawInfoScreen(this.g, new String[] {
                        "LEVEL5", "",
                        "-Here you will come across Calf Demon",
                        "  Vatsasura & Horse Demon-Keshi  ",
                        "-Collect Sudharshan Chakra to use againist",
                        "  these two Big Demons ",
                        "-Fire at them more than once",
                        "    ", "Enjoy ...! ", " ",
                        "  ", "Play", "", "   ", " ", "", "", "", " "
                    });
                } else {
                    // Level 6: bull demon + Kamsa
                    this.drawInfoScreen(this.g, new String[] {
                        "LEVEL6", "",
                        "-Here you will come across Bull Demon",
                        "  Aristasura & Evil King Kamsa",
                        "-Collect Sudarshan chakra to use againist",
                        "  these two Big Demons",
                        "-Fire at them more than once",
                        "    ", "Enjoy ...!", " ",
                        "   ", "Play ", "", " ", "", "", "", " "
                    });
                }

                // Every 2000 ms the timer resets and the state is set to the value it already
                // holds, so the screen stays until the slot 7 key is released.
                this.levelClearTimer += this.m_lastFrameDelta;
                if (this.levelClearTimer > 2000L) {
                    this.m_state = STATE_LEVEL_INTRO;
                    this.levelClearTimer = 0L;
                }
                break;
            }

            // Play is set first, then the thread sleeps 3 s and the level steps back. Input is not
            // read during the sleep.
            case STATE_PAUSED_PLAY: {
                // back to playing after a 3 second pause
                this.m_state = STATE_PLAYING;
                try { Thread.sleep(3000L); } catch (Exception e) {}
                this.level.stepBack();
                break;
            }

            default: {
                break;
            }
        }

        // - flush back buffer to screen
        this.layers.paint(this.g, 0, 0);
        // Every state ends with the layers painted and flushed. The screens above therefore always
        // have sprites drawn on top of them.
        this.flushGraphics();
        // This flag is set only by the lost-life screen. Clearing it before sleeping means the
        // one-second hold happens once.
        if (this.m_lostLifePause) {
            this.m_lostLifePause = false;
            try { Thread.sleep(1000L); } catch (InterruptedException e) { e.printStackTrace(); }
        }
    }

    // ================================================================
    // drawInfoScreen() - level description text lines
    // ================================================================
    private void drawInfoScreen(final Graphics g, final String[] lines) {
        // Clears a 320 by 240 area, then draws each line left-aligned at x = 5. The text starts at
        // 1/16 of the screen height and steps by the font height minus 2.
        g.setColor(0x34B1E5);
        g.fillRect(0, 0, 320, 240);
        int y = this.getHeight() / 16;
        g.setFont(this.titleFont);
        for (int i = 0; i < lines.length; i++) {
            g.setColor(0, 0, 0);
            g.drawString(lines[i], 5, y, 20);
            y += this.titleFont.getHeight() - 2;
        }
        // This moves the shared blink timer forward, although the text drawn above does not use
        // m_blinkState.
        this.m_blinkTimer += this.m_lastFrameDelta;
        if (this.m_blinkTimer > 500L) {
            this.m_blinkState = !this.m_blinkState;
            this.m_blinkTimer = 0L;
        }
    }

    // ================================================================
    // gameOver() - save the score and show the game-over screen
    // ================================================================
    public final void gameOver() {
        // Saves the score first, then resets it to 0. The timer and time stamp are reset so the
        // game-over caption is held for a full 3000 ms from this point.
        this.m_paused = false;
        this.m_highscore.addScore(this.m_score);
        this.m_highscore.saveRecords();
        this.m_transitionTimer = 0L;
        this.lastFrameTimeMs = System.currentTimeMillis();
        this.m_state = STATE_GAME_OVER;
        this.m_score = 0;
    }

    // ================================================================
    // returnToMenu()
    // ================================================================
    public final void returnToMenu() {
        // Clears the released flags for up, down and fire, so keys released during play do not act
        // on the new menu. withResume starts false, and the STATE_MENU branch sets it again if
        // isPaused.
        this.keyReleasedFlags[6] = false;
        this.keyReleasedFlags[4] = false; // Up and Down released in play
        this.keyReleasedFlags[5] = false; // would move the menu's selection
        this.menu.withResume    = false;
        // The menu's highlight is reset on every return, so each visit starts at its first item.
        this.menu.resetSelection();
        this.m_state            = STATE_MENU;
    }

    // ================================================================
    // setLevel() - select a level and show its intro
    // ================================================================
    private void setLevel(final int level) {
        // Only records the level and moves to the info state. The level object is built later,
        // when the slot 7 key is released on the intro screen.
        this.currentLevel = level;
        this.m_state   = STATE_LEVEL_INFO;
    }

    // ================================================================
    // handleCommand() - handle menu selection
    // ================================================================
    public final void handleCommand(final int commandId) {
        // Called with a menu index. Each case sets the next screen, and the next loop pass reads
        // and draws it.
        switch (commandId) {
            case MENU_RESUME: {
                // - resume game, return to previous state
                this.m_state = this.m_prevState;
                // Resuming puts back the state saved at the star press and tells the level it is
                // visible again. The exception is ignored when there is no level yet.
                try { this.level.onShow(); } catch (Exception e) {}
                this.isPaused = false;
                break;
            }
            case MENU_NEW_GAME: {
                // - start a new game from level 1
                this.keyReleasedFlags[6] = false;
                this.m_score = 0;
                this.setLevel(1);
                break;
            }
            case MENU_HIGH_SCORES: {
                this.m_state = STATE_SCORES;
                break;
            }
            case MENU_HELP: {
                this.m_state = STATE_HELP;
                break;
            }
            case MENU_ABOUT: {
                this.m_state = STATE_ABOUT;
                break;
            }
            case MENU_EXIT: {
                // - ends the main loop
                this.midlet.destroyed = true;
                break;
            }
        }
    }

    // ================================================================
    // draws centered caption text near bottom of screen
    // draws text twice (dark gray + white)
    // ================================================================
    private void drawCaption(final Graphics g, final String text, final Font font) {
        // Centres the text and puts it two font heights above the bottom edge. For example, a
        // 240-pixel height with a 14-pixel font gives y = 212. A white copy is drawn one pixel
        // down and right of the gray one.
        final int x = (this.getWidth()  - font.stringWidth(text)) / 2;
        final int y = this.getHeight() - 2 * font.getHeight();
        g.setFont(font);
        g.setColor(64, 64, 64);
        g.drawString(text, x, y, 20);
        g.setColor(255, 255, 255);
        g.drawString(text, x + 1, y + 1, 20);
    }

    // ================================================================
    // drawCentered() - center and draw an image
    // ================================================================
    private void drawCentered(final Graphics g, final Image img) {
        // Anchor 20 is TOP | LEFT, so these are the image's top-left corner. A 100-pixel image on
        // a 240-pixel screen lands at 70.
        final int x = (this.getWidth()  - img.getWidth())  / 2;
        final int y = (this.getHeight() - img.getHeight()) / 2;
        g.drawImage(img, x, y, 20);  // left|top
    }

    // ================================================================
    // drawWaitText() - blinking caption while paused
    // ================================================================
    private synchronized void drawWaitText(final Graphics g) {
        // Flushes what has been drawn so far before adding the caption. The blinking caption
        // therefore shows on the following flush.
        this.flushGraphics();
        if (this.isPaused) {
            if (this.m_blinkState) {
                this.drawCaption(g, Strings.get(24), this.titleFont);
            }

            this.m_blinkTimer += this.m_lastFrameDelta;
            if (this.m_blinkTimer > 500L) {
                this.m_blinkState = !this.m_blinkState;
                this.m_blinkTimer = 0L;
            }
        }
    }

    // ================================================================
    // drawOutlinedText() - clear screen, then text with dark shadow + white
    // ================================================================
    private static void drawOutlinedText(final Graphics g, final String text, final Font font,
                                         final int cx, final int cy) {
        // The text is centred on (cx, cy) using the font's width and height. The whole screen is
        // filled first, so any earlier drawing disappears.
        final int x = cx - font.stringWidth(text) / 2;
        final int y = cy - font.getHeight() / 2;
        g.setColor(0x34B1E5);
        g.fillRect(0, 0, 320, 240);
        g.setFont(font);
        g.setColor(64, 64, 64);
        g.drawString(text, x, y, 20);
        g.setColor(255, 255, 255);
        g.drawString(text, x + 1, y + 1, 20);
    }

    // ================================================================
    // key press handler
    // ================================================================

    public final void keyPressed(final int n) {
        // A key with a game action is handled by that action. Code 0 means no action, and then the
        // number keys are checked. The soft keys and star are checked after the switch in either
        // case.
        switch (this.getGameAction(n)) {
            case UP: {
                this.keyPressedFlags[4] = true;
                this.keyReleasedFlags[4] = false;
                if (this.keyPressedFlags[4]) {
                    try {
                        // setFrameSequence(null) resets the sprite to its default sequence before
                        // the hold sequence is set.
                        this.player.setFrameSequence(null);
                        this.player.setFrameSequence(Player2.HOLD_FRAMES);
                    } catch (Exception ex2) {}
                }
                break;
            }
            case LEFT: {
                this.keyPressedFlags[2] = true;
                this.keyReleasedFlags[2] = false;
                if (this.keyPressedFlags[2]) {
                    try {
                        // Only a sequence whose length is not 4 is replaced. A walk already
                        // running is not restarted on every press.
                        if (this.player.getFrameSequenceLength() != 4) {
                            this.player.setFrameSequence(null);
                            this.player.setFrameSequence(Player2.WALK_FRAMES);
                        }
                    } catch (Exception ex2) {}
                }
                break;
            }
            case RIGHT: {
                this.keyPressedFlags[3] = true;
                this.keyReleasedFlags[3] = false;
                if (this.keyPressedFlags[3]) {
                    try {
                        if (this.player.getFrameSequenceLength() != 4) {
                            this.player.setFrameSequence(null);
                            this.player.setFrameSequence(Player2.WALK_FRAMES);
                        }
                    } catch (Exception ex2) {}
                }
                break;
            }
            case DOWN: {
                this.keyPressedFlags[5] = true;
                this.keyReleasedFlags[5] = false;
                break;
            }
            case FIRE: {
                this.keyPressedFlags[6] = true;
                this.keyReleasedFlags[6] = false;
                break;
            }
            // Number keys repeat the mappings of the game actions: 4 is left, 2 is up, 6 is right,
            // 8 is down and 5 is fire.
            case 0: {
                switch (n) {
                    case KEY_NUM4: {
                        this.keyPressedFlags[2] = true;
                        this.keyReleasedFlags[2] = false;
                        if (this.keyPressedFlags[2] && this.player.getFrameSequenceLength() != 4) {
                            this.player.setFrameSequence(null);
                            this.player.setFrameSequence(Player2.WALK_FRAMES);
                        }
                        break;
                    }
                    case KEY_NUM2: {
                        this.keyPressedFlags[4] = true;
                        this.keyReleasedFlags[4] = false;
                        if (this.keyPressedFlags[4]) {
                            try {
                                this.player.setFrameSequence(null);
                                this.player.setFrameSequence(Player2.HOLD_FRAMES);
                            } catch (Exception ex) {}
                        }
                        break;
                    }
                    case KEY_NUM6: {
                        this.keyPressedFlags[3] = true;
                        this.keyReleasedFlags[3] = false;
                        if (this.keyPressedFlags[3] && this.player.getFrameSequenceLength() != 4) {
                            this.player.setFrameSequence(null);
                            this.player.setFrameSequence(Player2.WALK_FRAMES);
                        }
                        break;
                    }
                    case KEY_NUM8: {
                        this.keyPressedFlags[5] = true;
                        this.keyReleasedFlags[5] = false;
                        break;
                    }
                    case KEY_NUM5: {
                        this.keyPressedFlags[6] = true;
                        this.keyReleasedFlags[6] = false;
                        break;
                    }
                }
                break;
            }
        }
        // Raw key codes -6 and -7 go into slots 7 and 8, which the screens read as their two soft
        // keys.
        if (n == -6) {
            this.keyPressedFlags[7] = true;
            this.keyReleasedFlags[7] = false;
        }
        if (n == -7) {
            this.keyPressedFlags[8] = true;
            this.keyReleasedFlags[8] = false;
        }
        // The star key acts at once on the UI thread. It saves the state to resume, hides the
        // level, clears isPaused and opens the menu. The run loop then sees slot 0 set and
        // switches the menu into paused mode.
        if (n == KEY_STAR) {
            this.keyPressedFlags[0] = true;
            this.keyReleasedFlags[0] = false;
            if (this.keyPressedFlags[0]) {
                if (this.m_state != STATE_MENU || !this.isPaused) { // a star in the paused menu keeps what it paused
                    this.m_prevState = this.m_state;
                }
                // There is no level before the first game, and the ignored exception covers that
                // case.
                try { this.level.onHide(); } catch (Exception ex3) {}
                this.isPaused = false;
                this.returnToMenu();
            }
        }
    }

    // ================================================================
    // key release handler
    // ================================================================
    public final void keyReleased(final int n) {
        // Mirrors keyPressed, except that each movement release switches the player to the fall
        // sequence. Releasing left or right therefore also shows the falling frames.
        switch (this.getGameAction(n)) {
            case UP: {
                this.keyPressedFlags[4] = false;
                this.keyReleasedFlags[4] = true;
                if (this.keyReleasedFlags[4]) {
                    // Wrapped in try because player may not exist yet when keys are released on
                    // screens before play starts.
                    try {
                        this.player.setFrameSequence(null);
                        this.player.setFrameSequence(Player2.FALL_FRAMES);
                    } catch (Exception ex) {}
                }
                break;
            }
            case LEFT: {
                this.keyPressedFlags[2] = false;
                this.keyReleasedFlags[2] = true;
                if (this.keyReleasedFlags[2]) {
                    try {
                        this.player.setFrameSequence(null);
                        this.player.setFrameSequence(Player2.FALL_FRAMES);
                    } catch (Exception ex) {}
                }
                break;
            }
            case RIGHT: {
                this.keyPressedFlags[3] = false;
                this.keyReleasedFlags[3] = true;
                if (this.keyReleasedFlags[3]) {
                    try {
                        this.player.setFrameSequence(null);
                        this.player.setFrameSequence(Player2.FALL_FRAMES);
                    } catch (Exception ex) {}
                }
                break;
            }
            case DOWN: {
                this.keyPressedFlags[5] = false;
                this.keyReleasedFlags[5] = true;
                break;
            }
            case FIRE: {
                this.keyPressedFlags[6] = false;
                this.keyReleasedFlags[6] = true;
                break;
            }
            case 0: {
                switch (n) {
                    case KEY_NUM4: {
                        this.keyPressedFlags[2] = false;
                        this.keyReleasedFlags[2] = true;
                        if (this.keyReleasedFlags[2]) {
                            try {
                                this.player.setFrameSequence(null);
                                this.player.setFrameSequence(Player2.FALL_FRAMES);
                            } catch (Exception ex) {}
                        }
                        break;
                    }
                    case KEY_NUM2: {
                        this.keyPressedFlags[4] = false;
                        this.keyReleasedFlags[4] = true;
                        if (this.keyReleasedFlags[4]) {
                            try {
                                this.player.setFrameSequence(null);
                                this.player.setFrameSequence(Player2.FALL_FRAMES);
                            } catch (Exception ex) {}
                        }
                        break;
                    }
                    case KEY_NUM6: {
                        this.keyPressedFlags[3] = false;
                        this.keyReleasedFlags[3] = true;
                        if (this.keyReleasedFlags[3]) {
                            try {
                                this.player.setFrameSequence(null);
                                this.player.setFrameSequence(Player2.FALL_FRAMES);
                            } catch (Exception ex) {}
                        }
                        break;
                    }
                    case KEY_NUM8: {
                        this.keyPressedFlags[5] = false;
                        this.keyReleasedFlags[5] = true;
                        break;
                    }
                    case KEY_NUM5: {
                        this.keyPressedFlags[6] = false;
                        this.keyReleasedFlags[6] = true;
                        break;
                    }
                }
                break;
            }
        }
        if (n == -6) {
            this.keyPressedFlags[7] = false;
            this.keyReleasedFlags[7] = true;
        }
        if (n == -7) {
            this.keyPressedFlags[8] = false;
            this.keyReleasedFlags[8] = true;
        }
        if (n == KEY_STAR) {
            this.keyPressedFlags[0] = false;
            this.keyReleasedFlags[0] = true;
        }
        // Pound is recorded only on release. No shown state reads slot 1.
        if (n == KEY_POUND) {
            this.keyPressedFlags[1] = false;
            this.keyReleasedFlags[1] = true;
        }
    }

    // ================================================================
    // hideNotify - tell the MIDlet the canvas was hidden
    // ================================================================
    public final void hideNotify() {
        // The MIDlet is told the canvas was hidden, for example when the name form replaces it.
        // The game loop itself keeps running.
        this.midlet.wasHidden = true;
    }

    // ================================================================
    // showNotify
    // ================================================================
    public final void showNotify() {
    }
}
