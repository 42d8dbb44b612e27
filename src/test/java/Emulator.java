import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

// Runs the game in MicroEmulator without a window and presses the device's buttons as a user does.
final class Emulator {
    static final ButtonName UP = ButtonName.UP, DOWN = ButtonName.DOWN, LEFT = ButtonName.LEFT,
        RIGHT = ButtonName.RIGHT, FIRE = ButtonName.SELECT, FIVE = ButtonName.KEY_NUM5,
        STAR = ButtonName.KEY_STAR, SOFT1 = ButtonName.SOFT1, SOFT2 = ButtonName.SOFT2;
    /**
     * These are compared with GameScreen.m_state.
     */
    static final int SPLASH = 1, INTRO = 4, MENU = 5, PLAYING = 11, GAME_OVER = 12, CLEARED = 13,
        HELP = 14, WON = 15, SCORES = 16, DIED = 17, ABOUT = 18, LEVEL_INTRO = 19;
    static GameMIDlet midlet;
    static GameScreen screen;

    // starts the game anew, its record stores kept in files
    static GameScreen start() {
        // A running game is exited first, so its loop has ended before a new MIDlet starts.
        if (screen != null && !midlet.destroyed) {
            exit();
        }
        // With file record stores, high scores outlive start(); the 320 by 240 screen matches the
        // coordinates pixel() and shows() read.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--resizableDevice", "320", "240", "GameMIDlet"});
        midlet = (GameMIDlet)MIDletBridge.getCurrentMIDlet();
        screen = (GameScreen)Display.getDisplay(midlet).getCurrent();
        return screen;
    }

    // a started game past its name form, at the menu
    static GameScreen game() {
        if (screen == null || midlet.destroyed) {
            start();
            waitState(INTRO, 10000);
            press(FIRE);
            enterName("Ravi");
        }
        toMenu();
        return screen;
    }

    // Exit from the menu: the game's loop ends
    static void exit() {
        toMenu();
        select(UP);
        // The paused menu has Resume above Exit, so one more Up is needed.
        if (screen.isPaused) {
            select(UP); // past Resume
        }
        press(SOFT1);
        // gameThread set to null marks the end of the game's loop.
        if (!waitFor(() -> field(screen, "gameThread") == null, 3000)) {
            throw new AssertionError("the game goes on");
        }
        sleep(300);
    }

    // the name form, once shown, filled in and closed
    static void enterName(String name) {
        if (!waitFor(() -> current() instanceof NameEntryForm, 5000)) {
            throw new AssertionError("no name form");
        }
        ((TextField)((NameEntryForm)current()).get(0)).setString(name);
        press(SOFT2);
        if (!waitFor(() -> current() == screen, 5000)) {
            throw new AssertionError("the name form stays");
        }
    }

    static Object current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static void toMenu() {
        // At most 10 presses, so a screen that ignores keys cannot hang the test. Star pauses
        // play, Soft1 leaves the won screen and the level intro, Soft2 backs out of the rest.
        for (int i = 0; i < 10 && screen.m_state != MENU; i++) {
            int state = screen.m_state;
            press(state == PLAYING ? STAR : state == WON || state == LEVEL_INTRO ? SOFT1 : SOFT2);
            // A timeout is not fatal here: the loop reads the state again and presses once more.
            waitFor(() -> screen.m_state != state, 3000);
        }
    }

    // New game from the menu, then level n's intro and the left soft key
    static HudScreen play(int n) {
        game();
        press(SOFT1);
        waitState(LEVEL_INTRO, 5000);
        if (n > 1) {
            // setLevel is reached by reflection during the level intro; infoLevel changing shows
            // it took effect.
            call(screen, "setLevel", n);
            if (!waitFor(() -> (Integer)field(screen, "infoLevel") == n, 5000)) {
                throw new AssertionError("no level " + n);
            }
        }
        press(SOFT1);
        waitState(PLAYING, 5000);
        return level();
    }

    static HudScreen level() {
        return (HudScreen)field(screen, "level");
    }

    static void waitState(int state, long ms) {
        if (!waitFor(() -> screen.m_state == state, ms)) {
            throw new AssertionError("state " + screen.m_state + ", not " + state);
        }
    }

    // play goes on once "Turns Left" has shown, in the frame after it
    static void afterTurnsLeft() {
        waitState(PLAYING, 5000);
        frames(2);
    }

    // the first sprite of the class among the level's sprites, placed x pixels right of the player
    static GameSprite near(Class type, int x) {
        Enumeration e = level().sprites.elements();
        while (e.hasMoreElements()) {
            GameSprite s = (GameSprite)e.nextElement();
            if (type.isInstance(s)) {
                // x is measured from the player's right edge, and a negative x puts the sprite
                // under the player.
                s.setPosition(screen.player.getX() + screen.player.getWidth() + x, s.getY());
                return s;
            }
        }
        throw new AssertionError("no " + type.getName());
    }

    // the level's end placed before the player, then walked into
    static void finish() {
        near(Collectible2.class, 5);
        if (!walk(() -> screen.m_state != PLAYING, 10000)) {
            throw new AssertionError("the level goes on");
        }
    }

    // the boss's shot in flight between the player and the boss, so fired from its place, or null
    static GameSprite shot(Vector shots, GameSprite boss) {
        GameSprite shot = (GameSprite)first(shots);
        // The shot counts only while strictly right of the player and no further right than the
        // boss's right edge.
        return shot != null && shot.getX() > screen.player.getX() && shot.getX() <= boss.getX() + boss.getWidth() ? shot : null;
    }

    // Fire held until a chakra flies
    static ScrollingLayer fire() {
        Object[] flying = new Object[1];
        if (!until(FIRE, () -> (flying[0] = first(screen.chakrasInFlight)) != null, 5000)) {
            throw new AssertionError("no chakra thrown");
        }
        return (ScrollingLayer)flying[0];
    }

    // the vector's first element, or null, read at once
    static Object first(Vector v) {
        // A single toArray call, so an element the game's thread removes in between cannot make
        // the read throw.
        Object[] a = v.toArray();
        return a.length == 0 ? null : a[0];
    }

    // Up held until the player has jumped, then the jump's frame is over
    static void jump() {
        if (!until(UP, () -> screen.player.offsetY < screen.floorY - 40, 5000)) {
            throw new AssertionError("no jump");
        }
        frames(1);
    }

    // walks right until the condition holds
    static boolean walk(BooleanSupplier condition, long ms) {
        return until(RIGHT, condition, ms);
    }

    // the key held until the game has acted on it as the condition says
    static boolean until(ButtonName name, BooleanSupplier condition, long ms) {
        // The key is released even when the condition times out.
        down(name);
        boolean held = waitFor(condition, ms);
        up(name);
        return held;
    }

    // the key held while the game begins n frames
    static void holdFrames(ButtonName name, int n) {
        down(name);
        frames(n);
        up(name);
    }

    // waits until the game has begun n more frames
    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            // lastFrameTimeMs changes once per frame, so any change marks a frame begun.
            long frame = (Long)field(screen, "lastFrameTimeMs");
            if (!waitFor(() -> (Long)field(screen, "lastFrameTimeMs") != frame, 10000)) {
                throw new AssertionError("the game stands still");
            }
        }
    }

    // Up or Down in the menu, pressed until its selection has moved
    static void select(ButtonName name) {
        Object menu = field(screen, "menu");
        int selected = (Integer)field(menu, "selected");
        press(name);
        if (!waitFor(() -> (Integer)field(menu, "selected") != selected, 5000)) {
            throw new AssertionError("the menu stays on " + selected);
        }
    }

    // the colour the game has drawn at x, y
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        ((Image)field(screen, GameCanvas.class, "offscreenBuffer")).getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is dropped, so colours compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    // whether the game draws the colour somewhere between rows y0 and y1 within ms, the rows read at once
    static boolean shows(int rgb, int y0, int y1, long ms) {
        // 320 is the screen width, and rows y0 to y1 - 1 are read: 220 to 240 is 20 rows, 6400
        // ints, one buffer reused on every poll.
        int[] rows = new int[320 * (y1 - y0)];
        return waitFor(() -> {
            ((Image)field(screen, GameCanvas.class, "offscreenBuffer")).getRGB(rows, 0, 320, 0, y0, 320, y1 - y0);
            for (int i = 0; i < rows.length; i++) {
                if ((rows[i] & 0xFFFFFF) == rgb) {
                    return true;
                }
            }
            return false;
        }, ms);
    }

    static J2SEButton button(ButtonName name) {
        Enumeration e = DeviceFactory.getDevice().getButtons().elements();
        while (e.hasMoreElements()) {
            J2SEButton b = (J2SEButton)e.nextElement();
            if (b.getFunctionalName() == name) {
                return b;
            }
        }
        throw new IllegalArgumentException(name.toString());
    }

    static void down(ButtonName name) {
        ((J2SEInputMethod)DeviceFactory.getDevice().getInputMethod()).buttonPressed(button(name), '\0');
    }

    static void up(ButtonName name) {
        ((J2SEInputMethod)DeviceFactory.getDevice().getInputMethod()).buttonReleased(button(name), '\0');
        // The wait after release gives the game's loop time to see it.
        sleep(250);
    }

    static void press(ButtonName name) {
        down(name);
        sleep(100);
        up(name);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition is checked before the clock, so a true condition returns at once even with
        // ms 0; polls are 10 ms apart.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(10);
        }
        return true;
    }

    static Object field(Object o, String name) {
        // Searches from the runtime class upward and rethrows once the class below Object also
        // lacks the field.
        for (Class c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                return field(o, c, name);
            } catch (RuntimeException e) {
                if (c.getSuperclass() == Object.class) {
                    throw e;
                }
            }
        }
    }

    static Object field(Object o, Class type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void call(Object o, String name, int arg) {
        try {
            // Only the runtime class's own methods are searched, with a single int parameter.
            Method m = o.getClass().getDeclaredMethod(name, int.class);
            m.setAccessible(true);
            m.invoke(o, arg);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
