/**
 * Holds fixed UI strings, grouped into rows of text that line up by position. Callers look up text
 * by a numeric index through get(), which always reads the first row.
 */
public final class Strings
{
  /**
   * Rows share index positions, so index 2 is "High Scores" in the first row and "Best times" in
   * the second. The first row has 36 entries (indices 0 to 35) and the second has 35.
   */
  private static final String[][] LANGUAGES = {

    {
      "Resume", "New game", "High Scores", "Help", "About", "Credits", 
      "Exit", 
      "Loading, please wait...", 
      "Press Fire To start", 
      "Level", 
      "Game Over", "Congradulations !!", 
      "Level Completed", 
      "Press Fire key or 5 key to start", 
      "Controls", 
      
      "Keys", 
      "Actions", 
      "Move up", 
      "Move down", 
      "Move left", 
      "Move right", 
      "Select (Fire)", 
      "Menu(Pause)", "Pause", "Paused", 

      "Enter your name", "OK", "Actions", 

      "Score", 

      "3", "2", "1", "Go", "Try Again", "Back", 

      "You completed Adventurous Krishna" },

    {
      "Resume", "New game", "Best times", "Game controls", 
      "How to play", "Credits", 
      "Quit", 
      "Loading, please wait...", 
      "Presents", "Level", 
      "Game Over", 
      "You Win", "Level Completed", "Press Fire to Start", 
      "Controls", 
      
      "Keys", "Actions", "Move up", 
      "move down", "Move left", "Move right", "Select (Fire)", "Menu", 
      "Pause", "Paused", "Enter your name", 

      "OK", "Actions", "Score", "3", "2", "1", "Go", "Try Again", "Adventurous Krishna is a very adventuruos game.\nThe objective of the game is to finish level in very short time.\nBe careful! Demons will eat you. Escape from them. Eat fruits.\nMore levels, more Enemies. Kill all Enemies and finally find Kamsa and Kill him.\nGood Luck!\n" } };

  /**
   * Reads only row 0, so get(3) returns "Help". An index outside 0 to 35 throws
   * ArrayIndexOutOfBoundsException.
   */
  public static String get(int index)
  {
    return LANGUAGES[0][index];
  }
}
