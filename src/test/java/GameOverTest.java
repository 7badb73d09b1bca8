/*
 * Drives one game to its end by damage: the next bomb takes the preset count to 40, and the
 * statistics and game-over pages follow. Key 0 then ends the game on the menu's submit-score
 * state, with the level back at 1, and key -7 from there brings up the Play Again menu.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameOverTest {

    @Test
    public void damageFortyGivesGameOverThenEndsTheGame() throws Exception {
        BattlelineOkinawa_S1 midlet = Host.startToMenu();
        BattleCanvas game = Host.startGame(midlet);
        // Presetting 39 makes a single real bomb the one that ends the game.
        BomberSprites.hitCount = 39;
        Host.waitUntil("the fortieth bomb", () -> BomberSprites.hitCount == 40);
        Host.waitUntil("statistics", () -> BattleCanvas.endCounter > 30 && game.loaded);
        Host.pressUntil(game, -5, "game over page", () -> game.endScreenState == 1);
        Host.waitUntil("GAME OVER", () -> game.gameOverY < 110);
        Host.pressUntil(game, Canvas.KEY_NUM0, "game end", () -> game.transitionPending == 1);
        // a score of 0 beats no stored score: straight to "Submit your score"
        Host.waitForScreen(midlet, midlet.menuCanvas);
        assertEquals("wannacompete", midlet.menuCanvas.state);
        assertEquals(1, BattleCanvas.level);
        midlet.menuCanvas.keyPressed(-7);
        Host.waitUntil("Play Again", () -> midlet.menuCanvas.menuItems[0].equals("Play Again"));
    }
}
