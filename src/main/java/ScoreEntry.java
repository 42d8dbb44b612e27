/**
 * Pairs a player's name with a time for one score-table row.
 */
final class ScoreEntry
{
  public long time;
  public String name;
  
  public ScoreEntry()
  {
    this.name = "";
    this.time = 0L;
  }

  public ScoreEntry(String name, long time)
  {
    this.name = name;
    this.time = time;
  }
}
