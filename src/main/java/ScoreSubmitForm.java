/*
 * Collects a nick, an optional e-mail address and a country and submits them with the final game
 * score to a global score server. OK checks the mandatory fields on the UI thread and hands the
 * request to a new thread running run, which shows progress in the form, sends everything in the
 * query string of one GET URL and returns to the menu. A failure leaves "Connection Failed" on the
 * form; Cancel returns to the menu without sending.
 */
import java.io.UnsupportedEncodingException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class ScoreSubmitForm extends Form implements CommandListener, Runnable
{

    private static final String HEX = "0123456789ABCDEF";

    BattlelineOkinawa_S1 midlet;
    TextField nickField;
    TextField emailField;
    TextField countryField;
    Command okCommand;
    Command cancelCommand;
    Thread submitThread;
    HttpConnection connection;
    Alert errorAlert;

    ScoreSubmitForm(BattlelineOkinawa_S1 midlet)
    {
        super("Global Scorecard");
        this.midlet = midlet;
        errorAlert = new Alert("Global Scorecard");
        errorAlert.setString("Please enter mandatory fields marked with '*'.");
        errorAlert.setType(AlertType.ERROR);
        errorAlert.setTimeout(1000);
        // Nick and country are mandatory.
        nickField = new TextField("* Enter your nick:", "", 10, TextField.ANY);
        emailField = new TextField("Enter your e-mail address:", "", 50, TextField.EMAILADDR);
        countryField = new TextField("* Enter your Country:", "", 30, TextField.ANY);
        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        append(nickField);
        append(emailField);
        append(countryField);
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if(c == okCommand)
        {
            // Only an empty string is rejected, so a nick of spaces passes; the alert shows for
            // 1000 ms and then returns to this form.
            if(nickField.getString().equals("") || countryField.getString().equals(""))
            {
                midlet.display.setCurrent(errorAlert, this);
            } else
            {
                submitThread = new Thread(this);
                submitThread.start();
                // Removing OK once the thread has started stops that command from starting a
                // second submission; Cancel stays available.
                removeCommand(okCommand);
            }
        } else
        if(c == cancelCommand)
        {
            okCommand = null;
            cancelCommand = null;
            nickField = null;
            emailField = null;
            countryField = null;
            midlet.menuCanvas.state = "menu";
            midlet.menuCanvas.selectedIndex = 0;
            midlet.display.setCurrent(midlet.menuCanvas);
        }
    }

    // Percent-encodes a value for use in a URL query string
    private static String encode(String value) throws UnsupportedEncodingException
    {
        // Works on UTF-8 bytes, keeps ASCII letters, digits and - _ . ~, and writes every other
        // byte as % plus two upper-case hex digits, so "a b" becomes "a%20b" and "é" becomes
        // "%C3%A9".
        byte[] bytes = value.getBytes("UTF-8");
        StringBuffer sb = new StringBuffer();
        for(int n = 0; n < bytes.length; n++)
        {
            // Masking with 0xFF turns a signed byte into 0 to 255, so ch >> 4 indexes HEX
            // correctly for bytes above 127.
            int ch = bytes[n] & 0xFF;
            if((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                    || ch == '-' || ch == '_' || ch == '.' || ch == '~')
                sb.append((char)ch);
            else
                sb.append('%').append(HEX.charAt(ch >> 4)).append(HEX.charAt(ch & 15));
        }
        return sb.toString();
    }

    public final void run()
    {
        try
        {
            System.out.println(size());
            // Deleting from the last item keeps the indexes of the remaining items valid while the
            // form is cleared.
            while(size() > 0)
                delete(size() - 1);
            append("\nsubmitting your score...");
            append("\nNick " + nickField.getString() + "\nScore " + midlet.gameCanvas.finalScore + "\ne-mail Address " + emailField.getString() + "\nCountry " + countryField.getString() + "\n");
            // Spaces in the nick become underscores before encoding instead of %20; the score goes
            // in as a plain number.
            connection = (HttpConnection)Connector.open("http://scores.example/backend/scoresubmission.asp?game=BattlelineOkinawa"
                    + "&name=" + encode(nickField.getString().replace(' ', '_'))
                    + "&score=" + midlet.gameCanvas.finalScore + "&series=S1" + "&email=" + encode(emailField.getString())
                    + "&country=" + encode(countryField.getString()));
            System.out.println("Connection accepted " + connection);
            // getResponseCode sends the request and throws when the server can't be reached; the
            // response body is never read.
            connection.getResponseCode();

            while(size() > 0)
                delete(size() - 1);
            removeCommand(okCommand);
            okCommand = null;
            cancelCommand = null;
            nickField = null;
            emailField = null;
            countryField = null;
            midlet.menuCanvas.state = "menu";
            midlet.display.setCurrent(midlet.menuCanvas);
        }
        catch(Exception e)
        {
            // On failure the form shows only the message; OK was already removed in commandAction,
            // so Cancel is the way back to the menu.
            System.out.println("Exception caught " + e);
            e.printStackTrace();
            while(size() >= 1)
                delete(size() - 1);
            append("Connection Failed\n");
        }
        finally
        {
            // The connection is closed after success and failure alike, and an error while closing
            // is ignored.
            if(connection != null)
                try
                {
                    connection.close();
                }
                catch(Exception e) {}
        }
    }
}
