import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Menu
{
  private Bounds area;
  private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
  private int itemCount;
  private String[] items;
  public boolean withResume = false;
  private int selected = 0;
  private int top;
  
  public Menu(String[] labels, int containerWidth, Bounds area, Font font)
  {
    this.items = labels;
    // Exactly six items are always used whatever the labels length, so labels must hold at least
    // six strings.
    this.itemCount = 6;
    this.area = area;
    this.font = font;
    this.withResume = false;
    if (this.withResume) {
      this.top = ((this.area.getHeight() - (this.font
        .getHeight() * this.itemCount + 5 * (this.itemCount - 1))) / 2);
    } else {
      // Without resume, item 0 is hidden and five rows are centred with 5 px gaps. With area
      // height 240 and font height 20, top = (240 - (100 + 20)) / 2 = 60, before adding area.top.
      this.top = ((this.area.getHeight() - (this.font
        .getHeight() * (this.itemCount - 1) + 5 * (this.itemCount - 2))) / 2);
    }
    
    this.top += this.area.top;
    
    resetSelection();
  }
  
  /**
   * Index 0 is the resume entry, selectable only when withResume is set.
   */
  public final void resetSelection()
  {
    if (this.withResume) {
      this.selected = 0;
    } else {
      this.selected = 1;
    }
  }
  
  public final void update(GameScreen g)
  {
    g.setFullScreenMode(true);
    g.g.setColor(1284561);
    // Clears the full 320x240 screen, then draws the background from the top-left corner (anchor
    // 20 is TOP|LEFT).
    g.g.fillRect(0, 0, 320, 240);
    g.g.drawImage(g.imgBackground, 0, 0, 20);

    if (this.withResume)
    {
      // Each flag is cleared as soon as it is read, so one key release moves or confirms only
      // once.
      if (g.keyReleasedFlags[4])
      {
        g.keyReleasedFlags[4] = false;
        
        this.selected -= 1;
        if (this.selected < 0)
          this.selected = (this.itemCount - 1);
      }
      if (g.keyReleasedFlags[5])
      {
        g.keyReleasedFlags[5] = false;
        
        this.selected += 1;
        if (this.selected >= this.itemCount)
          this.selected = 0;
      }
      if (g.keyReleasedFlags[7]) {
        g.keyReleasedFlags[7] = false;
        g.handleCommand(this.selected);
      }
    }
    else
    {
      // Without resume the selection wraps within 1 to 5: up from 1 goes to 5, and down from 5
      // goes to 1.
      if (g.keyReleasedFlags[4])
      {
        g.keyReleasedFlags[4] = false;
        
        this.selected -= 1;
        if (this.selected <= 0)
          this.selected = (this.itemCount - 1);
      }
      if (g.keyReleasedFlags[5])
      {
        g.keyReleasedFlags[5] = false;
        
        this.selected += 1;
        if (this.selected >= this.itemCount)
          this.selected = 1;
      }
      if (g.keyReleasedFlags[7]) {
        g.keyReleasedFlags[7] = false;
        g.handleCommand(this.selected);
      }
    }
  }

  public final void paint(Graphics g)
  {
    int y = this.top;
    int start = 1;
    if (this.withResume)
      start = 0;
    for (int i = start; i < this.itemCount; i++)
    {
      // Centres each label horizontally inside the area.
      int x = this.area.left + (this.area.right - this.area.left - this.font.stringWidth(this.items[i])) / 2;
      g.setFont(this.font);
      if (i == this.selected)
      {
        // Text is drawn twice, offset by one pixel, so a dark shadow sits under a white (selected)
        // or grey (unselected) face.
        g.setColor(64, 64, 64);
        g.drawString(this.items[i], x, y + 5, 20);
        g.setColor(255, 255, 255);
        g.drawString(this.items[i], x + 1, y + 6, 20);
        g.setColor(0, 0, 0);
        
        // Anchor 36 is BOTTOM|LEFT, placing the label in the bottom-left corner. It is redrawn on
        // every row.
        g.drawString("Select", 5, 230, 36);
      }
      else
      {
        g.setColor(64, 64, 64);
        g.drawString(this.items[i], x, y + 5, 20);
        g.setColor(128, 128, 128);
        g.drawString(this.items[i], x + 1, y + 6, 20);
        g.setColor(0, 0, 0);
        
        g.drawString("Select", 5, 230, 36);
      }
      
      // The row step of font height plus 5 px matches the 5 px gap used to centre the rows.
      y += this.font.getHeight() + 5;
    }
  }
}
