/*
 * Runs one MIDlet through the main menu, shared through static fields set once before the class.
 * The tests run in name order, so each starts wherever the previous one left the menu. The start
 * test sorts last by name. Helpers select an entry by index, and hold a scroll key until the menu
 * reports no scrolling.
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

/** The main menu and its screens; the last test leaves the menu for the game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    static BattlelineOkinawa_S1 midlet;
    static MenuCanvas menu;

    @BeforeClass
    public static void toMenu() throws Exception {
        midlet = Host.startToMenu();
        menu = midlet.menuCanvas;
    }

    /**
     * Sets the index directly instead of stepping to it; key 5 then acts on that entry, as the
     * sound toggle shows.
     */
    static void select(int index) {
        menu.selectedIndex = index;
        menu.keyPressed(Canvas.KEY_NUM5);
    }

    /** Holds a key until the text stops scrolling, and returns where it stopped. */
    static int holdToTheEnd(int key) throws Exception {
        menu.keyPressed(key);
        // The menu keeps scrolling while the key is held, so waiting for scrollDirection 0 means
        // the text has hit its end.
        Host.waitUntil("scroll stops", () -> menu.scrollDirection == 0);
        menu.keyReleased(key);
        return menu.scrollOffset;
    }

    @Test
    public void infoScreensScrollWhileHeldStopAtTheirEndsAndGoBack() throws Exception {
        // Each row is the entry index, the offset where holding down stops and the offset where
        // holding up stops: the instructions stop at -96 and -2, the about text at -138 and 0.
        int[][] ends = {{1, -96, -2}, {5, -138, 0}};
        String[] states = {"instruction", "about"};
        for (int i = 0; i < 2; i++) {
            select(ends[i][0]);
            assertEquals(states[i], menu.state);
            menu.keyPressed(-2);
            Host.waitUntil("scrolling", () -> menu.scrollOffset < -10);
            menu.keyReleased(-2);
            int held = menu.scrollOffset;
            // After release the offset must hold still across 200 ms, several 60 ms frames.
            Thread.sleep(200);
            assertEquals(held, menu.scrollOffset);
            assertEquals(ends[i][1], holdToTheEnd(-2));
            assertEquals(ends[i][2], holdToTheEnd(-1));
            // Key -7 goes back to the menu and resets the scroll offset to 0 for the next screen.
            menu.keyPressed(-7);
            assertEquals("menu", menu.state);
            assertEquals(0, menu.scrollOffset);
        }
    }

    @Test
    public void mainMenuStopsAtItsEnds() {
        menu.selectedIndex = 0;
        // Up at the first entry stays at 0.
        menu.keyPressed(-1);
        assertEquals(0, menu.selectedIndex);
        // Ten presses of 8 go past the last entry, so the index clamps at 6; 2 then steps back to
        // 5.
        for (int i = 0; i < 10; i++)
            menu.keyPressed(Canvas.KEY_NUM8);
        assertEquals(6, menu.selectedIndex);
        menu.keyPressed(Canvas.KEY_NUM2);
        assertEquals(5, menu.selectedIndex);
    }

    @Test
    public void soundEntryTogglesTheGameSound() {
        // The first select turns sound off and the second turns it back on, so the label tracks
        // the flag.
        select(2);
        assertEquals("Sound Off", menu.menuItems[2]);
        assertFalse(BattleCanvas.soundEnabled);
        select(2);
        assertEquals("Sound On", menu.menuItems[2]);
        assertTrue(BattleCanvas.soundEnabled);
    }

    @Test
    public void startRunsTheCreditsThenLoadsLevelOne() throws Exception {
        BattleCanvas game = midlet.gameCanvas;
        select(0);
        Host.waitForScreen(midlet, game);
        assertTrue(game.showingTitle);
        // The credits must have rolled before fire is pressed, to show that fire skips them
        // straight to loading.
        Host.waitUntil("credits roll", () -> game.creditsY < -20);
        game.keyPressed(-5);
        assertFalse(game.showingTitle);
        assertEquals(1, game.screenState);
        Host.waitUntil("loading bar", () -> game.loadProgress > 20);
        Host.waitUntil("play", () -> game.screenState == 0 && game.loaded);
        assertEquals(1, BattleCanvas.level);
        assertSame(game, midlet.display.getCurrent());
    }
}
