/*
 * Picks main-menu entry 6 with key -5, then waits until MicroEmulator no longer reports this
 * MIDlet as current.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        BattlelineOkinawa_S1 midlet = Host.startToMenu();
        midlet.menuCanvas.selectedIndex = 6;
        midlet.menuCanvas.keyPressed(-5);
        Host.waitUntil("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
