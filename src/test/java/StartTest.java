/*
 * Starts the game through the emulator host and follows it from the loading screen through the
 * intro to the main menu, checking the menu canvas state and images along the way. It then pauses
 * and restarts the MIDlet, and checks that the menu stays the current screen and keeps ticking.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {

    @Test
    public void startsThroughLoadingAndIntroToTheMenu() throws Exception {
        BattlelineOkinawa_S1 midlet = Host.start();
        Host.waitForScreen(midlet, midlet.menuCanvas);
        Host.waitUntil("loading bar", () -> midlet.menuCanvas.timer > 0);
        Host.waitUntil("intro", () -> midlet.menuCanvas.state.equals("intro"));
        assertNotNull(midlet.menuCanvas.introImage);
        assertNotNull(midlet.menuCanvas.titleImage);
        Host.waitUntil("logo released", () -> midlet.logoImage == null);
        // Key code -5 is what moves the canvas out of the intro and into the menu.
        midlet.menuCanvas.keyPressed(-5);
        Host.waitUntil("main menu", () -> midlet.menuCanvas.state.equals("menu"));
        assertEquals("Start", midlet.menuCanvas.menuItems[0]);
        assertSame(midlet.menuCanvas, midlet.display.getCurrent());

        // the phone pauses the game and resumes it, as the emulator does when its window is
        // minimised and restored
        MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
        host.pauseApp();
        host.startApp();
        assertSame(midlet.menuCanvas, midlet.display.getCurrent());
        // The tick is read after the restart, so the wait below passes only on a repaint that
        // follows the resume.
        int tick = midlet.menuCanvas.tick;
        Host.waitUntil("menu repainted", () -> midlet.menuCanvas.tick > tick);
    }
}
