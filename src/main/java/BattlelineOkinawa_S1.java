/*
 * Starts the game: the constructor builds the display handle, the menu and battle canvases and the
 * repaint thread, and startApp loads the logo once, starts the repaint thread if it is not yet
 * running and shows the menu.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class BattlelineOkinawa_S1 extends MIDlet {
	MenuCanvas menuCanvas;
	BattleCanvas gameCanvas;
	Display display;
	RepaintThread repaintThread;
	TopScoreForm topScoreForm;
	Image logoImage;
	GlobalScoreForm globalScoreForm;
	ScoreSubmitForm scoreSubmitForm;

	public BattlelineOkinawa_S1()
	{
		display = Display.getDisplay(this);
		menuCanvas = new MenuCanvas(this);
		repaintThread = new RepaintThread(this);
		gameCanvas = new BattleCanvas(this);
	}

	public final void startApp()
	{
		try
		{
			// A failed logo load is only logged and leaves logoImage null, so the next startApp
			// tries again.
			if(logoImage == null)
				logoImage = Image.createImage("/fuguLogo.png");
		}
		catch(Exception e)
		{
			System.out.println("Exception Logo");
		}
		// The repaint thread never ends, so a resume via startApp after pauseApp finds it alive.
		if(!repaintThread.isAlive())
			repaintThread.start();
		display.setCurrent(menuCanvas);
	}

	public final void pauseApp(){}
	public final void destroyApp(boolean td){}

}
