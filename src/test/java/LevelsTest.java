import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LevelsTest {

    /**
     * This is static so statisticsThenMessage can reach it, and each test sets it before use.
     */
    static BattleCanvas game;

    /** Waits for the statistics page, then fire gives the message page, scrolling its text. */
    static void statisticsThenMessage(BooleanSupplier messageScrolls) throws Exception {
        // The statistics page counts as up once endCounter passes 30 and the level is loaded.
        Host.waitUntil("statistics", () -> BattleCanvas.endCounter > 30 && game.loaded);
        // The end screens always open on page 0, the statistics.
        assertEquals(0, game.endScreenState);
        Host.pressUntil(game, -5, "message page", () -> game.endScreenState == 1);
        Host.waitUntil("message", messageScrolls);
    }

    @Test
    public void threeLevelsToGameCompletedAndPlayAgain() throws Exception {
        BattlelineOkinawa_S1 midlet = Host.startToMenu();
        game = Host.startGame(midlet);

        // level 1 ends at 30 downed; its damage carries over into level 2
        BomberSprites.hitCount = 12;
        BattleCanvas.score = 12000;
        BomberSprites.bombersDowned = 30;
        statisticsThenMessage(() -> game.wellDoneY < 110);
        Host.pressUntil(game, Canvas.KEY_NUM0, "next level", () -> BattleCanvas.level == 2);
        Host.waitUntil("level 2", () -> BattleCanvas.level == 2 && game.screenState == 0 && game.loaded);
        assertEquals(12, BoatSprite.hitStreak);
        assertEquals(0, BomberSprites.hitCount);
        assertEquals(0, BomberSprites.bombersDowned);
        // An endCounter of -1 means no end screen is running.
        assertEquals(-1, BattleCanvas.endCounter);
        assertNotNull(game.battleship);

        // level 2 ends at 30 sunk; its damage carries over into level 3
        BoatSprite.hitStreak = 20;
        BoatSprite.hitCounter = 30;
        statisticsThenMessage(() -> game.vanquishedY < 110);
        Host.pressUntil(game, Canvas.KEY_NUM0, "next level", () -> BattleCanvas.level == 3);
        Host.waitUntil("level 3", () -> BattleCanvas.level == 3 && game.screenState == 0 && game.loaded);
        assertEquals(20, ShotAnimation.hitCount);
        assertEquals(0, BoatSprite.hitStreak);
        assertNotNull(game.kamikaze);

        // a kamikaze hit: from lane 1, where no bomber flies on level 3, the cannon covers runs
        // aimed at lanes 0 to 2 while they dive through y 30..55
        game.keyPressed(-3);
        // The move takes frames, so wait for it before watching for a run.
        Host.waitUntil("lane 1", () -> game.cannon.cannonLane == 1);
        // Waits for a fresh run aimed at lanes 0 to 2, still above y 30 and animating, with the
        // cannon ready.
        Host.waitUntil("kamikaze run", () -> ShotAnimation.hitFlag && game.kamikaze.targetLane <= 2
                && game.kamikaze.currentY < 30 && game.kamikaze.frameIndex > 0 && game.cannon.fireTimer == 0);
        int score = BattleCanvas.score;
        // Fires once the kamikaze is past y 25, so the shot meets it inside the 30..55 band.
        Host.waitUntil("kamikaze in range", () -> game.kamikaze.currentY > 25);
        game.keyPressed(-5);
        Host.waitUntil("kamikaze downed", () -> ShotAnimation.kills == 1);
        // A kamikaze is worth 5000 points.
        assertEquals(score + 5000, BattleCanvas.score);

        // the tenth kamikaze downed also readies a bonus wave: at 10 bombers it comes once
        ShotAnimation.bonusReady = true;
        BomberSprites.bombersDowned = 10;
        // Each shot waits until the cannon is ready again, so both shots are really fired.
        for (int shot = 0; shot < 2; shot++) {
            Host.waitUntil("cannon ready", () -> game.cannon.fireTimer == 0);
            game.keyPressed(-5);
            Host.waitUntil("shot fired", () -> game.cannon.fireTimer == 1);
        }
        Host.waitUntil("shot over", () -> game.cannon.fireTimer == 0);
        // A fresh game starts at 80, and one bonus takes 30 off, giving 50.
        assertEquals(50, BomberSprites.spawnModulus);

        // level 3 ends at 30 downed: "Game Completed", then key 0 ends the game
        BomberSprites.bombersDowned = 30;
        statisticsThenMessage(() -> game.missionY < 110);
        Host.pressUntil(game, Canvas.KEY_NUM0, "game end", () -> game.endScreenState != 1);
        Host.waitUntil("top score form", () -> midlet.topScoreForm != null);
        Host.waitForScreen(midlet, midlet.topScoreForm);
        // The score shown on the form is the running score at game end.
        assertEquals(BattleCanvas.score, game.finalScore);
        assertEquals(1, BattleCanvas.level);
        midlet.topScoreForm.commandAction(midlet.topScoreForm.cancelCommand, midlet.topScoreForm);
        Host.waitForScreen(midlet, midlet.menuCanvas);
        assertEquals("wannacompete", midlet.menuCanvas.state);

        // back to the menu, whose first entry now starts a fresh game
        midlet.menuCanvas.keyPressed(Canvas.KEY_POUND);
        Host.waitUntil("menu", () -> midlet.menuCanvas.menuItems[0].equals("Play Again"));
        midlet.menuCanvas.keyPressed(-5);
        Host.waitForScreen(midlet, game);
        // A fresh game goes through the title and credits again.
        assertTrue(game.showingTitle);
        Host.waitUntil("level 1 again", () -> game.screenState == 0 && game.loaded);
        assertEquals(1, BattleCanvas.level);
        assertEquals(0, BattleCanvas.score);
        assertEquals(0, ShotAnimation.hitCount);
        assertEquals(80, BomberSprites.spawnModulus);
    }
}
