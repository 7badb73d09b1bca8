import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator, headless and in-process; its own repaint thread then
 * paints a frame every 60 ms, and the tests wait on what those frames change.
 */
final class Host {

    static BattlelineOkinawa_S1 start() {
        // Record stores are kept in memory, so each run starts with no stored scores.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "BattlelineOkinawa_S1"});
        return (BattlelineOkinawa_S1) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet and selects through the intro to the main menu. */
    static BattlelineOkinawa_S1 startToMenu() throws InterruptedException {
        BattlelineOkinawa_S1 midlet = start();
        // The fire press is sent only once the logo image is released as well, so it lands on the
        // intro.
        waitUntil("intro", () -> midlet.menuCanvas.state.equals("intro") && midlet.logoImage == null);
        midlet.menuCanvas.keyPressed(-5);
        waitUntil("main menu", () -> midlet.menuCanvas.state.equals("menu"));
        return midlet;
    }

    /** From the main menu: Start, fire to skip the credits, then wait through loading to play. */
    static BattleCanvas startGame(BattlelineOkinawa_S1 midlet) throws InterruptedException {
        BattleCanvas game = midlet.gameCanvas;
        midlet.menuCanvas.selectedIndex = 0;
        midlet.menuCanvas.keyPressed(-5);
        waitForScreen(midlet, game);
        waitUntil("cannon", () -> game.cannon != null);
        game.keyPressed(-5);
        waitUntil("play", () -> game.screenState == 0 && game.loaded);
        return game;
    }

    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The 60 s limit covers credits, loading and end screens, which all run at real frame
        // speed.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            // Polls every 20 ms, a third of a 60 ms frame.
            Thread.sleep(20);
        }
    }

    /** Presses a key until it takes effect, as a player does when a press lands mid-frame. */
    static void pressUntil(BattleCanvas game, int key, String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // The key is pressed at least once, even if the condition already holds.
        do {
            if (System.currentTimeMillis() > end)
                fail("timed out pressing for " + what);
            game.keyPressed(key);
            // 100 ms is more than one 60 ms frame, so each press has a frame to take effect.
            Thread.sleep(100);
        } while (!condition.getAsBoolean());
    }

    static void waitForScreen(BattlelineOkinawa_S1 midlet, Displayable screen) throws InterruptedException {
        // Compares by identity, so this exact Displayable instance must be current.
        waitUntil("screen " + screen, () -> midlet.display.getCurrent() == screen);
    }
}
