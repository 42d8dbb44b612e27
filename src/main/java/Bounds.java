/**
 * Holds a rectangle as left, top, right and bottom edges; getHeight subtracts top from bottom, so
 * Bounds(0, 10, 50, 40) gives 30.
 */
public final class Bounds
{
  public int left;
  public int top;
  public int right;
  private int bottom;
  
  public Bounds()
  {
    this.bottom = 0;
    this.right = 0;
    this.top = 0;
    this.left = 0;
  }
  
  public Bounds(int x, int y, int right, int bottom)
  {
    this.left = x;
    this.top = y;
    this.right = right;
    this.bottom = bottom;
  }
  
  public final int getHeight()
  {
    return this.bottom - this.top;
  }
}
