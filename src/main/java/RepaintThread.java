/**
 * Loops forever, asking whichever of the menu or battle canvas is current to repaint and then
 * sleeping 60 ms; other screens are left alone, and exceptions are logged without ending the loop.
 */
final class RepaintThread extends Thread {

	BattlelineOkinawa_S1 midlet;

	RepaintThread(BattlelineOkinawa_S1 mm)
	{
		midlet=mm;
	}

	public final void run()
	{
		do
			try
			{
				if(midlet.display.getCurrent()==midlet.menuCanvas)
				{
					midlet.menuCanvas.repaint();
				}
				else if(midlet.display.getCurrent()==midlet.gameCanvas)
				{
					midlet.gameCanvas.repaint();
				}
				Thread.sleep(60);
			}
			catch(Exception e)
			{
				System.out.println("Exception caught " + e);
			}
		while(true);
	}
}
