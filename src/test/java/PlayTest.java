/*
 * Plays level 1 on one game shared by all its tests and set up once before the class. The tests
 * cover moving and raising the cannon, a shot that misses, and downing bomber1. They also cover
 * bomb damage and the banners and bonus waves at 10 and 20 bombers downed. downBomber1 is the
 * shared way to score a hit: it fixes the elevation and the lane, then fires when bomber1 reaches
 * the matching path step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

    static BattlelineOkinawa_S1 midlet;
    static BattleCanvas game;

    @BeforeClass
    public static void play() throws Exception {
        midlet = Host.startToMenu();
        game = Host.startGame(midlet);
    }

    /** Waits for bomber1 (lane 2) at path step 16, which matches elevation 1, and fires. */
    static void downBomber1() throws Exception {
        int downed = BomberSprites.bombersDowned;
        int score = BattleCanvas.score;
        // Forces the elevation to 1, the one that step 16 needs, whatever the player left it at.
        game.cannon.cannonType = 1;
        // The cannon has to sit in lane 2, bomber1's lane, with no shot in flight, or the press
        // would do nothing.
        Host.waitUntil("cannon ready in lane 2", () -> game.cannon.cannonLane == 2 && game.cannon.fireTimer == 0);
        Host.waitUntil("bomber1 at step 16", () -> game.bomber1.dropping && game.bomber1.bomberFrame == 16);
        game.keyPressed(-5);
        Host.waitUntil("bomber downed", () -> BomberSprites.bombersDowned == downed + 1);
        // Each downed bomber is worth 400 points.
        assertEquals(score + 400, BattleCanvas.score);
    }

    @Test
    public void levelOneBombers() throws Exception {
        assertEquals(1, BattleCanvas.level);
        // lanes: left and right move the cannon between lanes 0 and 3
        for (int i = 0; i < 3; i++) { game.keyPressed(-3); Host.waitUntil("move", () -> game.cannon.moveDirection == 0); }
        assertEquals(0, game.cannon.cannonLane);
        // Lane 0 puts the cannon at x -56.
        assertEquals(-56, game.cannon.cannonX);
        // Four right presses from lane 0 stop at lane 3, the last lane.
        for (int i = 0; i < 4; i++) { game.keyPressed(-4); Host.waitUntil("move", () -> game.cannon.moveDirection == 0); }
        assertEquals(3, game.cannon.cannonLane);
        game.keyPressed(-3);
        Host.waitUntil("back in lane 2", () -> game.cannon.cannonLane == 2 && game.cannon.moveDirection == 0);
        // elevation: up raises it, stopping at 3
        for (int i = 0; i < 5; i++) game.keyPressed(-1);
        Host.waitUntil("elevation 3", () -> game.cannon.cannonIndex == 3 && game.cannon.cannonSpacing == 80);
        game.keyPressed(-2); game.keyPressed(-2);
        Host.waitUntil("elevation 1", () -> game.cannon.cannonIndex == 1);

        // a shot with bomber1 (lane 2) off its path bursts in the sky
        int downed = BomberSprites.bombersDowned;
        // The shot is fired only while bomber1 is off its path and not being hit, so it cannot
        // score.
        Host.waitUntil("bomber1 idle", () -> !game.bomber1.dropping && game.bomber1.hitState == 0 && game.cannon.fireTimer == 0);
        game.keyPressed(-5);
        Host.waitUntil("sky burst", () -> game.skyBlastStep > 1);
        // The sky burst is drawn 75 pixels right of the cannon's x.
        assertEquals(75 + game.cannon.cannonX, game.blastX);
        Host.waitUntil("shot over", () -> game.cannon.fireTimer == 0);
        assertEquals(downed, BomberSprites.bombersDowned);

        downBomber1();
    }

    @Test
    public void bombsOnTheCannonAddDamageAndEveryFourthShakesIt() throws Exception {
        // Preset to 2 so the next bomb makes 3, which must not shake the cannon; the fourth sets
        // blastFlag.
        BomberSprites.hitCount = 2;
        Host.waitUntil("a bomb on the cannon", () -> BomberSprites.hitCount == 3);
        assertFalse(game.cannon.blastFlag);
        Host.waitUntil("a fourth bomb", () -> BomberSprites.hitCount == 4);
        Host.waitUntil("cannon shakes", () -> game.cannon.blastFlag);
    }

    @Test
    public void bannersAndBonusWavesAtTenAndTwentyDowned() throws Exception {
        int spawnModulus = BomberSprites.spawnModulus;
        // Preset to 9, so this shot makes 10: a banner opens and spawnModulus drops by 30, for
        // example from 80 to 50, and at 20 it drops 30 more.
        BomberSprites.bombersDowned = 9;
        downBomber1();
        Host.waitUntil("banner at 10", () -> game.bannerHeight > 0);
        Host.waitUntil("shot over", () -> game.cannon.fireTimer == 0);
        assertEquals(spawnModulus - 30, BomberSprites.spawnModulus);
        Host.waitUntil("banner closes", () -> game.bannerHeight == 0);
        BomberSprites.bombersDowned = 19;
        downBomber1();
        Host.waitUntil("banner at 20", () -> game.bannerHeight > 0);
        Host.waitUntil("shot over", () -> game.cannon.fireTimer == 0);
        assertEquals(spawnModulus - 60, BomberSprites.spawnModulus);
    }
}
