/*
 * Collects a player's name for a new top score and stores it with the current score. The
 * constructor builds the form with one text field of up to eight characters, OK and Cancel
 * commands and an error alert, and registers the form as its own command listener. On OK with a
 * name, commandAction writes the score and name to index 5 of ScoreTable's arrays, saves both
 * arrays, and returns to the game canvas on its "wannacompete" screen. Cancel returns to the same
 * screen without saving.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

//HIGHSCORE
final  class HighScoreForm extends Form implements CommandListener {

    private TangoNumber_N360_640_TS game;
    private TextField nameField;
    private Command okCommand,cancelCommand;
    private Alert errorAlert;

    HighScoreForm(TangoNumber_N360_640_TS game) {

        super("Top Score");
        this.game=game;
        errorAlert = new Alert("Top Score");
        errorAlert.setString("Please enter your name.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(1000);

        nameField = new TextField("Enter your name","", 8,TextField.ANY);

        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);

        append(nameField);
        this.addCommand(okCommand);
        this.addCommand(cancelCommand);
        this.setCommandListener(this);

    }

    public final void commandAction(Command c, Displayable d) {

        if( c == okCommand ) {
            // Only an exactly empty string is refused. The alert shows for 1000 ms, and then the
            // display returns to this form so a name can still be entered.
            if (nameField.getString().equals("")) {
                game.display.setCurrent(errorAlert,this);                               
            } else {                
                ScoreTable.scores[5]=game.gameCanvas.score;
                ScoreTable.names[5]=nameField.getString();
                ScoreTable.saveScores(ScoreTable.names,ScoreTable.scores);
                nameField = null;
                okCommand = null;
                game.display.setCurrent(game.canvas);


            game.canvas.screenState = "wannacompete";
            game.canvas.selectedIndex = 0;

            }
        } else if( c == cancelCommand ) {
            okCommand = null;
            cancelCommand = null;
            nameField = null;

        game.canvas.screenState = "wannacompete";
        game.canvas.selectedIndex = 0;
            game.display.setCurrent(game.canvas);
        }
        
  }  
}
