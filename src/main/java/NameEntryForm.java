/*
 * A form that asks for a player name of up to 11 characters. On OK it stores the name and hands
 * the display back to the game screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class NameEntryForm
  extends Form
  implements CommandListener
{
  private GameScreen game;
  private String name;
  private Command okCommand;
  private Display display;
  private TextField nameField;
  
  public NameEntryForm(Display display, GameScreen game)
  {
    super(Strings.get(2));
    this.display = display;
    this.game = game;
    setCommandListener(this);
    
    // This default is what getName returns until OK is pressed, and it is also used when the field
    // is left empty.
    this.name = "Player";

    this.nameField = new TextField(Strings.get(25)+":", "",
      11, TextField.ANY);
    append(this.nameField);
    this.nameField.setString("");

    this.okCommand = new Command(Strings.get(26), Command.OK, 1);

    addCommand(this.okCommand);
  }
  
  public final void commandAction(Command c, Displayable d)
  {
    if (c == this.okCommand)
    {
      this.name = this.nameField.getString();
      if (this.name.length() == 0)
        this.name = "Player";
      
      // keyReleasedFlags[6] decides the route. When it is clear the game returns to its menu. When
      // it is set it is cleared instead, so the flag is consumed exactly once.
      if (!this.game.keyReleasedFlags[6])
        this.game.returnToMenu();
      if (this.game.keyReleasedFlags[6])
        this.game.keyReleasedFlags[6] = false;
      this.display.setCurrent(this.game);
    }
  }
  
  public final String getName()
  {
    return this.name;
  }
}
