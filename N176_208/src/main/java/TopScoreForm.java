/*
 * Takes a player name for a new top score, writes it with the play screen's score into entry 5 of
 * the shared ScoreTable arrays, saves both arrays and returns to the menu. An empty name brings up
 * a short error alert instead. Cancel saves nothing. Both exits set the menu state to
 * "wannacompete" and its selection to 0.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class TopScoreForm extends Form
  implements CommandListener
{
  private TangoNumber_N176_208 game;
  private Alert errorAlert;
  private TextField nameField;
  private Command okCommand;
  private Command cancelCommand;

  TopScoreForm(TangoNumber_N176_208 game)
  {
    super("Top Score");
    this.game = game;
    this.errorAlert = new Alert("Top Score");
    this.errorAlert.setString("Please enter your name.");
    this.errorAlert.setType(AlertType.ERROR);
    this.errorAlert.setTimeout(1000);
    // The field starts empty and holds at most 8 characters of any kind.
    this.nameField = new TextField("Enter your name", "", 8, TextField.ANY);
    this.okCommand = new Command("OK", Command.OK, 1);
    this.cancelCommand = new Command("Cancel", Command.CANCEL, 1);

    append(this.nameField);
    addCommand(this.okCommand);
    addCommand(this.cancelCommand);
    setCommandListener(this);
  }

  public final void commandAction(Command cmd, Displayable d)
  {
    if (cmd == this.okCommand) {
      if (this.nameField.getString().equals("")) {
        // The two-argument setCurrent shows the alert, then makes this form current again after
        // its 1000 ms timeout, so the player can retry.
        this.game.display.setCurrent(this.errorAlert, this);
        return;
      }
      // Writing index 5 needs both ScoreTable arrays to hold at least six entries.
      ScoreTable.scores[5] = this.game.playScreen.score;
      ScoreTable.names[5] = this.nameField.getString();
      ScoreTable.saveScores(ScoreTable.names, ScoreTable.scores);
      this.nameField = null;
      this.okCommand = null;
      this.game.display.setCurrent(this.game.menu);
      this.game.menu.state = "wannacompete";
      this.game.menu.selectedIndex = 0;
    } else if (cmd == this.cancelCommand) {
      this.okCommand = null;
      this.cancelCommand = null;
      this.nameField = null;
      this.game.menu.state = "wannacompete";
      this.game.menu.selectedIndex = 0;
      this.game.display.setCurrent(this.game.menu);
    }
  }
}
