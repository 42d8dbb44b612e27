import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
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
    static final int SPLASH = 1, INTRO = 4, MENU = 5, PLAYING = 11, GAME_OVER = 12, CLEARED = 13,
        HELP = 14, WON = 15, SCORES = 16, DIED = 17, ABOUT = 18, LEVEL_INTRO = 19;
    static GameMIDlet midlet;
    static GameScreen screen;

    // starts the game anew, its record stores kept in files
    static GameScreen start() {
        if (screen != null && !midlet.destroyed) {
            exit();
        }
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
        press(UP);
        if (screen.isPaused) {
            press(UP); // past Resume
        }
        press(SOFT1);
        if (!waitFor(() -> field(screen, "gameThread") == null, 3000)) {
            throw new AssertionError("the game goes on");
        }
        sleep(300);
    }

    static void enterName(String name) {
        ((TextField)((NameEntryForm)current()).get(0)).setString(name);
        press(SOFT2);
    }

    static Object current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static void toMenu() {
        for (int i = 0; i < 10 && screen.m_state != MENU; i++) {
            int state = screen.m_state;
            press(state == PLAYING ? STAR : state == WON || state == LEVEL_INTRO ? SOFT1 : SOFT2);
            waitFor(() -> screen.m_state != state, 3000);
        }
    }

    // New game from the menu, then level n's intro and the left soft key
    static HudScreen play(int n) {
        game();
        while (screen.m_state == MENU) {
            press(SOFT1);
        }
        waitState(LEVEL_INTRO, 3000);
        if (n > 1) {
            call(screen, "setLevel", n);
            waitFor(() -> (Integer)field(screen, "infoLevel") == n, 3000);
        }
        press(SOFT1);
        waitState(PLAYING, 3000);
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

    // play goes on once "Turns Left" has shown a second
    static void afterTurnsLeft() {
        waitState(PLAYING, 3000);
        sleep(1100);
    }

    // the first sprite of the class among the level's sprites, placed x pixels right of the player
    static GameSprite near(Class type, int x) {
        Enumeration e = level().sprites.elements();
        while (e.hasMoreElements()) {
            GameSprite s = (GameSprite)e.nextElement();
            if (type.isInstance(s)) {
                s.setPosition(screen.player.getX() + screen.player.getWidth() + x, s.getY());
                return s;
            }
        }
        throw new AssertionError("no " + type.getName());
    }

    // the level's end placed before the player, then walked into
    static void finish() {
        near(Collectible2.class, 5);
        walk(() -> screen.m_state != PLAYING, 3000);
    }

    // Fire held until a chakra flies
    static ScrollingLayer fire() {
        down(FIRE);
        boolean thrown = waitFor(() -> !screen.pendingEffects.isEmpty(), 1000);
        ScrollingLayer disc = thrown ? (ScrollingLayer)screen.pendingEffects.elementAt(0) : null;
        up(FIRE);
        if (!thrown) {
            throw new AssertionError("no chakra thrown");
        }
        return disc;
    }

    // walks right until the condition holds
    static boolean walk(BooleanSupplier condition, long ms) {
        down(RIGHT);
        boolean held = waitFor(condition, ms);
        up(RIGHT);
        return held;
    }

    // the colour the game has drawn at x, y
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        ((Image)field(screen, GameCanvas.class, "offscreenBuffer")).getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    // whether the game draws the colour somewhere between rows y0 and y1 within ms
    static boolean shows(int rgb, int y0, int y1, long ms) {
        return waitFor(() -> {
            for (int y = y0; y < y1; y++) {
                for (int x = 0; x < 320; x++) {
                    if (pixel(x, y) == rgb) {
                        return true;
                    }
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

    static void hold(ButtonName name, long ms) {
        down(name);
        sleep(ms);
        up(name);
    }

    static void down(ButtonName name) {
        ((J2SEInputMethod)DeviceFactory.getDevice().getInputMethod()).buttonPressed(button(name), '\0');
    }

    static void up(ButtonName name) {
        ((J2SEInputMethod)DeviceFactory.getDevice().getInputMethod()).buttonReleased(button(name), '\0');
        sleep(250);
    }

    static void press(ButtonName name) {
        hold(name, 100);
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
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(10);
        }
        return true;
    }

    static Object field(Object o, String name) {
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
            Method m = o.getClass().getDeclaredMethod(name, int.class);
            m.setAccessible(true);
            m.invoke(o, arg);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
