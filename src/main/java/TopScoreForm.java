/*
 * Asks for a name to go with a top score and saves it. OK with a non-empty name writes the final
 * score and name into index 5 of ScoreStore's shared arrays, saves both arrays and returns to the
 * menu in state "wannacompete". Cancel goes to the same menu state without saving, and an empty
 * name shows a one-second error alert and then comes back.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class TopScoreForm extends Form implements CommandListener
{

    BattlelineOkinawa_S1 midlet;
    TextField nameField;
    Command okCommand;
    Command cancelCommand;
    Alert errorAlert;

    TopScoreForm(BattlelineOkinawa_S1 midlet)
    {
        super("Top Score");
        this.midlet = midlet;
        errorAlert = new Alert("Top Score");
        errorAlert.setString("Please enter your name.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(1000);
        // Names are limited to 8 characters, and on OK only an empty string is rejected.
        nameField = new TextField("Enter your name", "", 8, TextField.ANY);
        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);
        append(nameField);
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if(c == okCommand)
        {
            if(nameField.getString().equals(""))
            {
                midlet.display.setCurrent(errorAlert, this);
            } else
            {
                ScoreStore.playerScores[5] = midlet.gameCanvas.finalScore;
                ScoreStore.playerNames[5] = nameField.getString();
                ScoreStore.saveScores(ScoreStore.playerNames, ScoreStore.playerScores);
                nameField = null;
                okCommand = null;
                midlet.display.setCurrent(midlet.menuCanvas);
                midlet.menuCanvas.state = "wannacompete";
                midlet.menuCanvas.selectedIndex = 0;
            }
        } else
        if(c == cancelCommand)
        {
            okCommand = null;
            cancelCommand = null;
            nameField = null;
            midlet.menuCanvas.state = "wannacompete";
            midlet.menuCanvas.selectedIndex = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        }
    }
}
