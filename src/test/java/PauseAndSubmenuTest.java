/*
 * Shares one running game across tests that run in name order: the pause test first, then the
 * submenu test, which walks items 0, 2, 1 and finally 3. The star key moves play to the menu
 * canvas in its submenu state. Down presses step to an item, and key -5 chooses it. The last item
 * ends the MIDlet, so nothing can run after it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Pause, then the in-game menu, whose Quit ends the run. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PauseAndSubmenuTest {

    static BattlelineOkinawa_S1 midlet;
    static BattleCanvas game;
    static MenuCanvas menu;

    @BeforeClass
    public static void play() throws Exception {
        midlet = Host.startToMenu();
        menu = midlet.menuCanvas;
        game = Host.startGame(midlet);
    }

    static void openSubmenu(int item) throws Exception {
        game.keyPressed(Canvas.KEY_STAR);
        Host.waitForScreen(midlet, menu);
        assertEquals("submenu", menu.state);
        for (int i = 0; i < item; i++)
            menu.keyPressed(-2);
        menu.keyPressed(-5);
    }

    @Test
    public void pauseFreezesPlayUntilPressedAgain() throws Exception {
        game.keyPressed(Canvas.KEY_POUND);
        assertTrue(game.paused);
        // The frame count is the check that play is frozen: it must not move over 300 ms while
        // paused.
        int frame = game.frameCount;
        Thread.sleep(300);
        assertEquals(frame, game.frameCount);
        // Fire while paused must not start a shot, so the fire timer stays 0.
        game.keyPressed(-5);
        assertEquals(0, game.cannon.fireTimer);
        game.keyPressed(Canvas.KEY_POUND);
        assertFalse(game.paused);
        Host.waitUntil("frames go on", () -> game.frameCount > frame);
    }

    @Test
    public void submenuContinuesRestartsGoesToMenuAndQuits() throws Exception {
        // Preset score and count show that item 0 returns to play with nothing reset.
        BattleCanvas.score = 1200;
        BomberSprites.bombersDowned = 3;
        openSubmenu(0);
        Host.waitForScreen(midlet, game);
        Host.waitUntil("play goes on", () -> game.frameCount > 0 && game.cannon != null);
        assertEquals(1200, BattleCanvas.score);
        assertEquals(3, BomberSprites.bombersDowned);

        // Item 2 goes to the main menu, whose first entry then reads Continue and resumes the same
        // game with its score kept.
        openSubmenu(2);
        assertEquals("menu", menu.state);
        Host.waitUntil("Continue", () -> menu.menuItems[0].equals("Continue"));
        menu.keyPressed(-5);
        Host.waitForScreen(midlet, game);
        assertEquals(1200, BattleCanvas.score);

        // The cannon is waited for again so the star key lands in play and not during the switch
        // back.
        Host.waitUntil("cannon", () -> game.cannon != null);
        // Item 1 restarts: the title shows, and after fire the level, score and bombers downed are
        // back at 1, 0 and 0.
        openSubmenu(1);
        Host.waitForScreen(midlet, game);
        assertTrue(game.showingTitle);
        Host.waitUntil("cannon", () -> game.cannon != null);
        game.keyPressed(-5);
        Host.waitUntil("new game at level 1", () -> game.screenState == 0 && game.loaded);
        assertEquals(1, BattleCanvas.level);
        assertEquals(0, BattleCanvas.score);
        assertEquals(0, BomberSprites.bombersDowned);

        // Item 3 quits, ending the MIDlet as the main menu's entry 6 does.
        openSubmenu(3);
        Host.waitUntil("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
