/*
 * Drives the running game through the Emulator helpers to check levels two to six. It covers
 * clearing each level's end in turn up to the winning summary, Kaliya's venom, throwing the
 * chakra, and each level's bosses fighting and falling. Every test starts from Emulator.play,
 * which opens a new game from the menu and jumps straight to the chosen level with setLevel. The
 * boss tests all run through fight, which reads the level's bosses and shotLists vectors by
 * reflection and pairs them by index.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

// Levels 2 to 6, their bosses, the chakra and winning the game
public class BossLevelsTest {

    @Test
    public void clearingEachLevelStartsTheNextWithItsScoreUpToTheWinningSummary() {
        // The walk stops at a score of 100 in level one, and that exact score must carry unchanged
        // into every later level's play.
        GameScreen game = Emulator.play(1).game;
        assertTrue(Emulator.walk(() -> game.m_score == 100, 20000));
        // Entry i is the class expected for level i + 2, so index 0 is level 2 and index 4 is
        // level 6; getClass is compared exactly, so a Level5 would not pass where GameScreen2 is
        // expected.
        Class[] levels = {FruitManager.class, EnemyManager.class, GameScreen2.class, Level5.class, Level6.class};
        for (int i = 0; i < levels.length; i++) {
            Emulator.finish();
            Emulator.waitState(Emulator.LEVEL_INTRO, 15000);
            // The intro must announce the next level, e.g. 2 when i is 0.
            assertEquals(i + 2, Emulator.field(game, "infoLevel"));
            Emulator.press(Emulator.SOFT1);
            Emulator.waitState(Emulator.PLAYING, 5000);
            assertEquals(levels[i], Emulator.level().getClass());
            assertEquals(100, game.m_score);
        }
        // After level six there is no further intro: finishing it leads to the won state.
        Emulator.finish();
        Emulator.waitState(Emulator.WON, 15000);
        // the summary, its left soft key labelled at the bottom
        assertTrue(Emulator.waitFor(() -> Emulator.pixel(5, 5) == Level1Test.MENU, 3000));
        assertTrue(Emulator.shows(0x000000, 220, 240, 3000));
        HighScores scores = (HighScores)Emulator.field(game, "m_highscore");
        // The player's entry in the high-score table must record at least the 100 points carried
        // through the levels.
        assertTrue(((ScoreEntry)((Vector)Emulator.field(scores, "entries")).elementAt(scores.indexOfName())).time >= 100);
        Emulator.press(Emulator.SOFT1);
        Emulator.waitState(Emulator.MENU, 5000);
    }

    @Test
    public void kaliyaSpitsVenomAgainAndAgainAndVenomThatReachesThePlayerCostsALife() {
        // Kaliya is found as the level's Spawner and placed 150 pixels ahead, so its venom must
        // cross the gap to the player.
        HudScreen level = Emulator.play(2);
        GameSprite kaliya = Emulator.near(Spawner.class, 150);
        Vector venom = FruitManager.getProjectiles((FruitManager)level);
        // A one-element array lets the lambda keep the first venom seen, since a lambda can only
        // capture effectively final locals.
        GameSprite[] first = new GameSprite[1];
        assertTrue(Emulator.waitFor(() -> (first[0] = Emulator.shot(venom, kaliya)) != null, 10000));
        // Lives start at five, so four means exactly one venom hit.
        assertTrue(Emulator.waitFor(() -> level.player.lives == 4, 15000));
        assertFalse(level.sprites.contains(first[0]));
        Emulator.afterTurnsLeft();
        // A venom other than the first must appear after the lost life, so the spitting goes on.
        assertTrue(Emulator.waitFor(() -> {
            GameSprite next = Emulator.shot(venom, kaliya);
            return next != null && next != first[0];
        }, 10000));
    }

    @Test
    public void fireThrowsTheChakraOnlyOnceItIsPickedUpTheWayThePlayerFaces() {
        HudScreen level = Emulator.play(2);
        GameScreen game = level.game;
        // Walking to the first fruit's 50 points brings the player near the chakra, which is not
        // yet held.
        assertTrue(Emulator.walk(() -> game.m_score == 50, 20000));   // a fruit
        // Fire held for three frames before the pickup must throw nothing.
        Emulator.holdFrames(Emulator.FIRE, 3);
        assertTrue(game.chakrasInFlight.isEmpty());
        Emulator.near(Collectible.class, 10);
        assertTrue(Emulator.walk(() -> !level.sprites.contains(level.chakra), 10000));

        ScrollingLayer disc = Emulator.fire();
        // The player last walked right, so the first throw flies right.
        assertFalse(disc.movingLeft);
        int x = disc.getX();
        assertTrue(Emulator.waitFor(() -> disc.getX() > x + 30, 5000));
        assertTrue(Emulator.waitFor(() -> game.chakrasInFlight.isEmpty(), 15000));
        // Holding Left only until facingLeft turns the player without walking far.
        assertTrue(Emulator.until(Emulator.LEFT, () -> game.facingLeft, 5000));
        ScrollingLayer back = Emulator.fire();
        assertTrue(back.movingLeft);
        // x is where the first throw was seen, so the second must end up 30 pixels left of it.
        assertTrue(Emulator.waitFor(() -> back.getX() < x - 30, 5000));
    }

    @Test
    public void kaliyaTakesSeveralHitsThenDisappearsWithItsPointsAndSpitsNoMore() {
        fight(2);
    }

    @Test
    public void dhenukasuraAndVyomasuraFireEachFromItsPlaceAndFallToSeveralHits() {
        fight(3);
    }

    @Test
    public void trinavartaAndBakasuraFireAndFallToSeveralHits() {
        fight(4);
    }

    @Test
    public void vatsasuraAndKeshiFireAndFallToSeveralHits() {
        fight(5);
    }

    @Test
    public void aristasuraAndKamsaFireAndFallToSeveralHits() {
        fight(6);
    }

    // each boss brought before the player fires, its shot costs a life; with the chakra
    // each takes several hits, then goes with its points and fires no more while the other fights on
    static void fight(int n) {
        HudScreen level = Emulator.play(n);
        GameScreen game = level.game;
        Vector bosses = (Vector)Emulator.field(level, "bosses");
        Vector shots = (Vector)Emulator.field(level, "shotLists");
        // The chakra is picked up first, since the fight needs throws.
        Emulator.near(Collectible.class, 10);
        assertTrue(Emulator.walk(() -> !level.sprites.contains(level.chakra), 10000));
        // Boss i is placed 100 + 60 * i pixels right of the player, e.g. at +100 and +160 for two
        // bosses, keeping its height.
        for (int i = 0; i < bosses.size(); i++) {
            ((GameSprite)bosses.elementAt(i)).setPosition(level.player.getX() + 100 + 60 * i, ((GameSprite)bosses.elementAt(i)).getY());
        }
        for (int i = 0; i < bosses.size(); i++) {
            GameSprite boss = (GameSprite)bosses.elementAt(i);
            Vector list = (Vector)shots.elementAt(i);
            // Each boss must have a shot between the player and its own right edge, so it fired
            // from where it stands.
            assertTrue(Emulator.waitFor(() -> Emulator.shot(list, boss) != null, 10000));
        }
        assertTrue(Emulator.waitFor(() -> level.player.lives < 5, 15000));
        Emulator.afterTurnsLeft();

        level.player.lives = 50;   // the fight below is not about surviving it
        for (int i = 0; i < bosses.size(); i++) {
            GameSprite boss = (GameSprite)bosses.elementAt(i);
            Vector list = (Vector)shots.elementAt(i);
            int lives = boss.lives;
            // At most 60 throws per boss; the loop ends as soon as the boss is dead.
            for (int throwing = 0; !boss.dead && throwing < 60; throwing++) {
                Emulator.fire();
                assertTrue(Emulator.waitFor(() -> game.chakrasInFlight.isEmpty(), 15000));
                // Each throw costs at most one life: after throw throwing + 1, a boss that started
                // with 5 must have at least 5 - 1 - throwing, e.g. 4 after the first.
                assertTrue(boss.dead || boss.lives >= lives - 1 - throwing);
                assertFalse(boss.lives < 0);
            }
            assertTrue(boss.dead);
            assertFalse(level.sprites.contains(boss));
            // The score rises by at least 1000 for each boss felled so far, so at least 2000 after
            // the second.
            assertTrue(game.m_score >= 1000 * (i + 1));
            Emulator.sleep(2000);   // longer than a boss waits between two shots
            // No new shot may appear once the boss is gone.
            assertTrue(Emulator.waitFor(list::isEmpty, 5000));
            if (i + 1 < bosses.size()) {
                // Felling one boss must leave the next one alive.
                assertFalse(((GameSprite)bosses.elementAt(i + 1)).dead);
            }
        }
    }
}
