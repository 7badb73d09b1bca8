import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Form shown while the top scores are fetched on a background thread; the constructor starts that
 * thread, so creating the form also starts the request.
 */
final class GlobalScoreForm extends Form implements CommandListener,Runnable{
	
	BattlelineOkinawa_S1 midlet;
	Command cancelCommand; 
	Command backCommand;
	Thread worker;
	private String[][] scores;
	private String response;
	private Alert errorAlert;
	HttpConnection con;
	
	
	
	GlobalScoreForm(BattlelineOkinawa_S1 midlet){
		super("Global Scorecard");
		
		this.midlet = midlet;
		cancelCommand = new Command("Cancel", Command.CANCEL, 2);
		backCommand = new Command("Back", Command.BACK, 2);
		// Placeholder item at index 0; formatScores deletes index 0 first, so this must stay the
		// first thing appended.
		append("Retrieving top 10 scores ... ");
		addCommand(cancelCommand);
		setCommandListener(this);
		errorAlert = new Alert("Connection Error");
		errorAlert.setString("Couldn't retrieve data from the server.");
		errorAlert.setType(AlertType.ERROR);
		errorAlert.setTimeout(1000);
		// The network read runs off the UI thread, so the form can show Cancel while the
		// connection blocks.
		worker = new Thread(this);
		worker.start();
		
	}

	public final void commandAction(Command cmd, Displayable d) {
		if (cmd == cancelCommand ||
		        cmd == backCommand) {
			// Cancel only switches the screen; the worker thread keeps running, finds the nulled
			// commands and alert, and leaves the screen alone.
			cancelCommand = null;
			errorAlert = null;
			backCommand = null;
			midlet.menuCanvas.state="menu"; 
			midlet.menuCanvas.selectedIndex = 0; 
		    midlet.display.setCurrent(midlet.menuCanvas); 
		   
		    
		}		
	}
	
	
	public final void run() {

		DataInputStream in = null;
		try {scores = null;
		// Room for 11 name/score rows; the parser moves to the next row after each score, so a
		// reply with more than 11 pairs overflows the array.
		scores = new String[11][2];
		
		response = "";
		con = (HttpConnection)Connector.open("http://www.scores.example/backend/globalhighscore.asp?game=BattlelineOkinawa&series=S1&top=10" );
 		System.out.println("Connection established "+con);
 		in =  con.openDataInputStream();
		System.out.println("line executed ");
		con.getType();
		// getLength is -1 when the server sends no length, which selects the read-to-end branch
		// below.
		int length = (int)con.getLength();
		// An error status has an error page for its body, not scores.
		if(con.getResponseCode() != HttpConnection.HTTP_OK)
			throw new IOException("HTTP " + con.getResponseCode());
		byte[] data;
		
		if(length > 0) {
			data = new byte[length];
			// readFully waits for every byte, however many parts the body arrives in.
			in.readFully(data);
			for(int i=0;i<data.length;i++) {
			    // Each byte becomes one char, so only single-byte text comes through unchanged.
			    response+=(char)data[i];
			}
		} else {
			// length unknown: read until end of stream
		    int ch;
		    while((ch=in.read())!=-1) {
		        response+=(char)ch; 
		    }
		}
		
		formatScores();
		
			// Cancel has nulled the commands and shown the menu already.
			if(backCommand == null) return;
			removeCommand(cancelCommand);
			addCommand(backCommand);
			
		}catch(Exception e) {
			if(errorAlert == null) return;
			midlet.menuCanvas.state="menu";  
		    // The alert shows first, then returns to this form, which is cleared and left holding
		    // only the Back hint.
		    midlet.display.setCurrent(errorAlert,this);
			while(size() > 0)  {
			      delete(size()-1);  
			   }
			e.printStackTrace();
			removeCommand(cancelCommand); 
		    addCommand(backCommand); 
		    append("Press \"Back\" to go back to the Main " +
		               "Menu."); 
	      
		} finally{
			if(in!=null){
				try{
					in.close();
				}catch(Exception ex){
					
				}
			}
			if(con!=null){
				try{
					con.close();
				}catch(Exception ex){
					
				}
			}
		}
		
	}
	
	// Response is "name~~score~~name~~score..." split into name/score pairs
	private final void formatScores() throws Exception{
		// A parse error is printed and passed on to run, which shows the error alert.
		try{
			delete(0);
		int ind1=0;
		int ind2=0;
		scores[ind1][ind2]="";
		
		for(int i=0;i<response.length();i++) {
			
				 // A '~' as the last character makes charAt(i+1) go out of range; the outer catch
				 // passes it on.
				 if(response.charAt(i)=='~' && response.charAt(i+1)=='~' ) {
					 if(ind2==1){
					 ind1++;
					 ind2=0;
					 }else{
						 ind2++;
					 }
					 
					 scores[ind1][ind2] = "";
					 // Skips the second '~' of the pair.
					 i++;
				 } else{
					
					 scores[ind1][ind2] += response.charAt(i);
				 }
		}
		try{
			while ( size() > 0 )  delete( size()-1 );
		} catch ( Exception e ){}
			
		append("Top 10 scores\n");
		
			
			
		for(int k=0;k<10;k++) {
			// Only received rows are appended; rows never filled are null, and an empty reply
			// leaves the first row empty.
			if(scores[k][0]!=null && scores[k][0].length()!=0)
			append(""+(k+1)+". "+scores[k][0]+" - "+scores[k][1]+"\n");
			
		}
		
		} catch(Exception ex){
			System.out.println("cud not format");
			throw ex;
		}
		
	}


}
