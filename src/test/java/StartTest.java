/*
 * Covers the way from launch to the menu and what the menu leads to: splash screens, the intro
 * prompt, the name form, menu wrapping, help and about, the high-score table and its record store,
 * and exit. Tests start with Emulator.start, which relaunches the MIDlet with record stores kept
 * in files, or with Emulator.game, which reuses a running game. Because the stores are files,
 * scores saved in one launch are read by the next. State 2 has no Emulator constant and is used as
 * a number.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;

// Start, name entry, menu, high scores, help, about and exit
public class StartTest {

    @Test
    public void startShowsSplashesThenPromptAndTheNameFormLeadsToTheMenu() {
        GameScreen game = Emulator.start();
        // The screen is 320 by 240, so (160, 120) is its centre; each splash is told apart by its
        // colour there.
        assertTrue(Emulator.waitFor(() -> game.m_state == Emulator.SPLASH && Emulator.pixel(160, 120) == 0xFAC828, 3000));
        assertTrue(Emulator.waitFor(() -> game.m_state == 2 && Emulator.pixel(160, 120) == 0x1E3CA0, 5000));
        Emulator.waitState(Emulator.INTRO, 3000);
        // The 5 key, like Fire elsewhere, leads from the prompt to the name form.
        Emulator.press(Emulator.FIVE);
        assertTrue(Emulator.waitFor(() -> Emulator.current() instanceof NameEntryForm, 5000));
        Emulator.enterName("Ravi");
        Emulator.waitState(Emulator.MENU, 5000);
        // The form keeps the name entered.
        assertEquals("Ravi", ((NameEntryForm)Emulator.field(game, "m_textinput")).getName());
        // the right soft key's release left by the form does not close the first screen opened
        Emulator.select(Emulator.DOWN);
        Emulator.press(Emulator.SOFT1);
        Emulator.waitState(Emulator.SCORES, 5000);
        // Two frames later the game must still be on the scores screen.
        Emulator.frames(2);
        assertEquals(Emulator.SCORES, game.m_state);
    }

    @Test
    public void menuMovesOverItsItemsAndWrapsRound() {
        GameScreen game = Emulator.start();
        Emulator.waitState(Emulator.INTRO, 10000);
        Emulator.press(Emulator.FIRE);
        // An empty name becomes "Player".
        Emulator.enterName("");
        assertEquals("Player", ((NameEntryForm)Emulator.field(game, "m_textinput")).getName());
        // Five Downs go round all five items and back to New game.
        for (int i = 0; i < 5; i++) {
            Emulator.select(Emulator.DOWN); // High Scores, Help, About, Exit, New game
        }
        Emulator.select(Emulator.UP);      // Exit
        Emulator.select(Emulator.UP);      // About
        Emulator.press(Emulator.SOFT1);
        Emulator.waitState(Emulator.ABOUT, 5000);
        // The right soft key leaves About for the menu.
        Emulator.press(Emulator.SOFT2);
        Emulator.waitState(Emulator.MENU, 5000);
        Emulator.press(Emulator.SOFT1);   // New game
        Emulator.waitState(Emulator.LEVEL_INTRO, 5000);
    }

    @Test
    public void helpAndAboutShowTheirImagesAndTheRightSoftKeyGoesBack() {
        GameScreen game = Emulator.game();
        // Two Downs from New game reach Help, whose image shows its colour at the centre.
        Emulator.select(Emulator.DOWN);
        Emulator.select(Emulator.DOWN);
        Emulator.press(Emulator.SOFT1);
        assertTrue(Emulator.waitFor(() -> game.m_state == Emulator.HELP && Emulator.pixel(160, 120) == 0xEBEBC8, 5000));
        Emulator.press(Emulator.SOFT2);
        Emulator.waitState(Emulator.MENU, 5000);
        // Three Downs from New game reach About.
        Emulator.select(Emulator.DOWN);
        Emulator.select(Emulator.DOWN);
        Emulator.select(Emulator.DOWN);
        Emulator.press(Emulator.SOFT1);
        assertTrue(Emulator.waitFor(() -> game.m_state == Emulator.ABOUT && Emulator.pixel(160, 120) == 0xDCC8EB, 5000));
        Emulator.press(Emulator.SOFT2);
        Emulator.waitState(Emulator.MENU, 5000);
    }

    @Test
    public void highScoresComeFromTheRecordStoreAcrossRestarts() {
        GameScreen game = Emulator.game();
        // The same name is entered after the relaunch, so its entry can be found again.
        String name = ((NameEntryForm)Emulator.field(game, "m_textinput")).getName();
        Emulator.play(1);
        assertTrue(Emulator.walk(() -> game.m_score == 100, 20000));   // the first diamond
        Emulator.finish();
        Emulator.waitState(Emulator.LEVEL_INTRO, 15000);
        Emulator.call(game, "setLevel", 6);              // on to the last level, whose end saves the score
        assertTrue(Emulator.waitFor(() -> (Integer)Emulator.field(game, "infoLevel") == 6, 5000));
        Emulator.press(Emulator.SOFT1);
        Emulator.waitState(Emulator.PLAYING, 5000);
        Emulator.finish();
        // Winning the last level saves the score to the record store.
        Emulator.waitState(Emulator.WON, 15000);

        // start exits the running game first, so the table below is read back from the record
        // store.
        Emulator.start();
        Emulator.waitState(Emulator.INTRO, 10000);
        Emulator.press(Emulator.FIRE);
        Emulator.enterName(name);
        Emulator.waitState(Emulator.MENU, 5000);
        Emulator.select(Emulator.DOWN);
        Emulator.press(Emulator.SOFT1);
        Emulator.waitState(Emulator.SCORES, 5000);
        HighScores scores = (HighScores)Emulator.field(Emulator.screen, "m_highscore");
        Vector table = (Vector)Emulator.field(scores, "entries");
        // The table read back holds six entries.
        assertEquals(6, table.size());
        assertTrue(((ScoreEntry)table.elementAt(scores.indexOfName())).time >= 100);
        Emulator.press(Emulator.SOFT2);
        Emulator.waitState(Emulator.MENU, 5000);
    }

    @Test
    public void highScoresKeepTheTableBestFirstAndEachNamesBestScore() {
        HighScores scores = (HighScores)Emulator.field(Emulator.game(), "m_highscore");
        Vector table = (Vector)Emulator.field(scores, "entries");
        // The same name scores twice, so the table must keep its best, 900000, at the top.
        scores.addScore(900000);
        scores.addScore(30);
        assertEquals(0, scores.indexOfName());
        assertEquals(900000, ((ScoreEntry)table.elementAt(0)).time);
        scores.saveRecords();
        // Loading twice in a row must each time give six entries, the name first and times never
        // rising down the table.
        for (int load = 0; load < 2; load++) {
            scores.loadRecords();
            assertEquals(6, table.size());
            assertEquals(0, scores.indexOfName());
            for (int i = 1; i < table.size(); i++) {
                assertTrue(((ScoreEntry)table.elementAt(i - 1)).time >= ((ScoreEntry)table.elementAt(i)).time);
            }
        }
    }

    @Test
    public void exitEndsTheLoopAndDestroysTheMidlet() {
        GameScreen game = Emulator.game();
        Emulator.exit();
        // Exit destroys the MIDlet, ends the game loop, and leaves it no longer the emulator's
        // current MIDlet.
        assertTrue(Emulator.midlet.destroyed);
        assertNull(Emulator.field(game, "gameThread"));
        assertTrue(Emulator.midlet != MIDletBridge.getCurrentMIDlet());
    }
}
