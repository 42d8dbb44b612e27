/*
 * Checks level one and the rules every level shares by driving the game through Emulator and
 * asserting on its fields and on pixels in the canvas's offscreen buffer. The colour constants are
 * RGB values compared against Emulator.pixel, which masks off alpha. MENU is also the summary's
 * colour and is reused by BossLevelsTest. Each test opens level one from the menu with
 * Emulator.play(1), in the same emulator session when one is already running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Level 1 and the rules every level plays by
public class Level1Test {
    static final int PEACOCK = 0x149678, HUD = 0x23A4FF, GROUND = 0x785028, PLAYER = 0x2846C8, MENU = 0x5AAADC;

    @Test
    public void levelOneShowsItsGroundThePlayerFivePeacocksAndScoreZero() {
        GameScreen game = Emulator.game();
        HudScreen level = Emulator.play(1);
        assertTrue(level instanceof Level1);
        assertEquals(0, game.m_score);
        // At row 11 the points x = 71 and x = 84, 13 pixels apart, must show the peacock colour
        // and then the HUD colour, marking where the row of peacocks ends. The other two points
        // check the ground and the player.
        assertTrue(Emulator.waitFor(() -> Emulator.pixel(5 * 13 + 6, 11) == PEACOCK && Emulator.pixel(6 * 13 + 6, 11) == HUD
            && Emulator.pixel(160, 230) == GROUND && Emulator.pixel(58, 180) == PLAYER, 5000));
    }

    @Test
    public void rightScrollsTheWorldLeftStopsAtTheStartAndAJumpLandsWhileRightIsHeld() {
        GameScreen game = Emulator.play(1).game;
        // Walking right scrolls the tile map left, so its X falls below -12.
        assertTrue(Emulator.walk(() -> game.player.tileMap.getX() < -12, 5000));
        assertTrue(Emulator.until(Emulator.LEFT, () -> game.player.tileMap.getX() > 0, 10000));
        int start = game.player.tileMap.getX();
        // Three frames of Left at the start must leave the scroll where it is.
        Emulator.holdFrames(Emulator.LEFT, 3);
        assertEquals(start, game.player.tileMap.getX());
        // start is above 0 from the wait above, so the stop lies between 1 and 6.
        assertTrue(start <= 6);

        Emulator.down(Emulator.RIGHT);
        Emulator.down(Emulator.UP);
        // A smaller offsetY is higher on screen, so dropping below floorY means the jump has
        // begun.
        assertTrue(Emulator.waitFor(() -> game.player.offsetY < game.floorY, 5000));
        long rising = System.currentTimeMillis();
        assertTrue(Emulator.waitFor(() -> game.player.offsetY <= game.floorY - 80, 5000));
        assertTrue(System.currentTimeMillis() - rising >= 400);   // the rise is drawn a frame at a time
        Emulator.up(Emulator.UP);
        assertTrue(Emulator.waitFor(() -> game.player.offsetY == game.floorY, 5000));   // the fall ends in frames of play
        Emulator.up(Emulator.RIGHT);
        // falling clears once the landing is done.
        assertTrue(Emulator.waitFor(() -> !game.player.falling, 3000));
    }

    @Test
    public void aDiamondWalkedIntoAddsItsPoints() {
        GameScreen game = Emulator.play(1).game;
        GameSprite diamond = Emulator.near(Pickup.class, 20);
        // The sprite after the diamond in the player's children is used to show that removing the
        // diamond does not shift the rest of the world.
        GameSprite next = (GameSprite)game.player.children.elementAt(game.player.children.indexOf(diamond) + 1);
        // The position is taken relative to the tile map, so any scrolling cancels out.
        int x = next.getX() - game.player.tileMap.getX();
        assertTrue(Emulator.walk(() -> game.m_score == 100, 10000));
        assertFalse(Emulator.level().sprites.contains(diamond));
        Emulator.frames(2);   // no step left over from Right
        assertEquals(x, next.getX() - game.player.tileMap.getX());   // the sprite after it moved with the world
    }

    @Test
    public void aDemonWalkedIntoCostsALifeAndOneLandedOnDiesAndScores() {
        GameScreen game = Emulator.play(1).game;
        Emulator.near(Demon.class, 20);
        assertTrue(Emulator.walk(() -> game.m_state == Emulator.DIED, 10000));
        // Lives start at five.
        assertEquals(4, game.player.lives);
        Emulator.afterTurnsLeft();

        // The player rises 80 pixels before the demon is placed 40 pixels left of the player's
        // right edge, under the player.
        assertTrue(Emulator.until(Emulator.UP, () -> game.player.offsetY <= game.floorY - 80, 5000));   // above its head
        GameSprite demon = Emulator.near(Demon.class, -40);
        assertTrue(Emulator.waitFor(() -> !Emulator.level().sprites.contains(demon), 10000));
        // Landing scores 50 and costs no life.
        assertEquals(50, game.m_score);
        assertEquals(4, game.player.lives);
    }

    @Test
    public void aTrapOrAHazardCostsALifeAndTheTrampolineBouncesThePlayer() {
        GameScreen game = Emulator.play(1).game;
        Emulator.near(Trap.class, 10);
        assertTrue(Emulator.walk(() -> game.player.lives == 4, 10000));
        Emulator.afterTurnsLeft();
        Emulator.near(Hazard.class, 10);
        assertTrue(Emulator.walk(() -> game.player.lives == 3, 10000));
        Emulator.afterTurnsLeft();

        // The trampoline is placed under the player before the jump, so the player comes down on
        // it.
        Emulator.near(Trampoline.class, -50);
        Emulator.jump();
        // only the trampoline sets onPlatform: the player rests above it
        assertTrue(Emulator.waitFor(() -> game.player.onPlatform && game.player.offsetY + game.player.getHeight() <= 140, 10000));
    }

    @Test
    public void aJumpWhileRightIsHeldClearsTheTrap() {
        GameScreen game = Emulator.play(1).game;
        GameSprite trap = Emulator.near(Trap.class, 20);
        Emulator.down(Emulator.UP);
        Emulator.down(Emulator.RIGHT);
        assertTrue(Emulator.waitFor(() -> game.player.offsetY < game.floorY - 40, 5000));
        Emulator.up(Emulator.UP);
        // Either a lost life or a landing past the trap's right edge ends the wait; the lives
        // check below tells them apart.
        assertTrue(Emulator.waitFor(() -> game.player.lives < 5
            || trap.getX() + trap.getWidth() < game.player.getX() && game.player.offsetY == game.floorY, 10000));
        Emulator.up(Emulator.RIGHT);
        assertEquals(5, game.player.lives);
    }

    @Test
    public void theLastLifeLostShowsGameOverSavesTheScoreAndTheRightSoftKeyReturnsToTheMenu() {
        GameScreen game = Emulator.play(1).game;
        assertTrue(Emulator.walk(() -> game.m_score == 100, 20000));
        // One life left, so the next demon ends the game.
        game.player.lives = 1;
        Emulator.near(Demon.class, 20);
        assertTrue(Emulator.walk(() -> game.m_state == Emulator.GAME_OVER, 10000));
        // The caption is sought as white anywhere in rows 180 to 240.
        assertTrue(Emulator.shows(0xFFFFFF, 180, 240, 3000));   // the caption
        // Game over must have saved an entry under the player's name.
        assertTrue(((HighScores)Emulator.field(game, "m_highscore")).indexOfName() >= 0);
        assertTrue(Emulator.waitFor(() -> Emulator.pixel(5, 5) == 0x34B1E5, 10000));   // the table
        Emulator.press(Emulator.SOFT2);
        Emulator.waitState(Emulator.MENU, 10000);
        // Back at the menu the level's layers have all been removed.
        assertEquals(0, game.layers.getSize());
    }

    @Test
    public void theLevelsEndShowsLevelCompletedTheSummaryThenTheNextIntro() {
        GameScreen game = Emulator.play(1).game;
        Emulator.finish();
        // Walking into the end leaves play for the cleared state.
        assertEquals(Emulator.CLEARED, game.m_state);
        assertTrue(Emulator.shows(0xFFFFFF, 180, 240, 3000));   // the caption
        assertTrue(Emulator.waitFor(() -> Emulator.pixel(5, 5) == MENU, 3000));   // the summary
        Emulator.waitState(Emulator.LEVEL_INTRO, 10000);
        // The intro that follows is for level two, and the level's layers are gone.
        assertEquals(2, Emulator.field(game, "infoLevel"));
        assertEquals(0, game.layers.getSize());
    }

    @Test
    public void starPausesIntoTheMenuWithResumeAndNoLevelAndResumeReturnsToIt() {
        GameScreen game = Emulator.play(1).game;
        HudScreen level = Emulator.level();
        // The walk lasts until the world has scrolled, so the resumed level's position can be
        // checked.
        assertTrue(Emulator.walk(() -> game.player.tileMap.getX() < 0, 5000));
        Emulator.frames(2);   // no step left over from Right
        int x = game.player.tileMap.getX();
        Emulator.press(Emulator.STAR);
        assertTrue(Emulator.waitFor(() -> game.m_state == Emulator.MENU && game.isPaused, 3000));
        Emulator.press(Emulator.STAR);   // again in the menu: Resume still returns to the level
        assertTrue(Emulator.waitFor(() -> game.m_state == Emulator.MENU && game.isPaused, 3000));
        // Where the ground was drawn, the menu colour now shows: the paused level is not drawn
        // under the menu.
        assertTrue(Emulator.waitFor(() -> Emulator.pixel(160, 230) == MENU, 3000));
        Emulator.select(Emulator.UP);
        Emulator.press(Emulator.SOFT1);
        Emulator.waitState(Emulator.PLAYING, 3000);
        // Resume returns the same level object at the same scroll position, and the ground is
        // drawn again.
        assertSame(level, Emulator.level());
        assertEquals(x, game.player.tileMap.getX());
        assertTrue(Emulator.waitFor(() -> Emulator.pixel(160, 230) == GROUND, 3000));
    }
}
