/*
 * Calls the sprite classes' hit and damage rules directly, off the game loop, with every frame
 * drawn into one off-screen Graphics. Helpers build a bomber walked to a path step, and a cannon
 * moved to a lane and elevation with a shot in flight. Each test feeds these to a check method and
 * reads back the hit state, counters and score. Score and counters are static and shared, so
 * several checks compare the score against its value read before the shot.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The sprites' rules, run on the real classes with the host's images and a frame's Graphics. */
public class RulesTest {

    static Graphics g;

    @BeforeClass
    public static void host() {
        Host.start();
        // A 128 by 162 image supplies a Graphics that is never shown; drawing into it only drives
        // the sprites' state.
        g = Image.createImage(128, 162).getGraphics();
    }

    /** A bomber of the given lane, walked along its path to the given step. */
    static BomberSprites bomberAt(int lane, int step, int screenX) {
        // drawBomber moves a dropping bomber along its path, so the loop stops once bomberFrame
        // reaches the step, and one more draw follows there.
        BomberSprites bomber = new BomberSprites();
        bomber.dropping = true;
        bomber.hitLane = lane;
        while (bomber.bomberFrame < step)
            bomber.drawBomber(g, screenX);
        bomber.drawBomber(g, screenX);
        return bomber;
    }

    static CannonSprite cannon(int lane, int elevation) {
        CannonSprite cannon = new CannonSprite();
        cannon.cannonType = elevation;
        // moveRequest 1 moves toward lane 0 and 2 toward lane 3. Each draw with moveDirection 1
        // moves one lane from lane 2, so lane 0 takes two draws and lane 2 none.
        cannon.moveDirection = 1;
        cannon.moveRequest = lane < 2 ? 1 : 2;
        for (int i = Math.abs(lane - 2); i > 0; i--) {
            cannon.drawCannon(g);
            cannon.moveDirection = 1;
        }
        // A last draw with no move pending settles the cannon. fireTimer 1 then makes it a shot in
        // flight, which the check methods read.
        cannon.moveDirection = 0;
        cannon.drawCannon(g);
        cannon.fireTimer = 1;
        return cannon;
    }

    @Test
    public void aBomberIsHitOnlyWithTheCannonInItsLaneAtTheElevationOfItsPathStep() {
        // steps 16 to 18 are elevation 1, 19 and 20 elevation 2, and steps 1 to 11 match none
        int[][] cases = {{16, 2, 1, 1}, {18, 2, 1, 1}, {19, 2, 2, 1}, {16, 1, 1, 0}, {16, 2, 2, 0}, {5, 2, 0, 0}};
        // Each case is path step, cannon lane, elevation and the expected hitState, where 1 is a
        // hit.
        for (int[] c : cases) {
            BomberSprites bomber = bomberAt(2, c[0], -5);
            bomber.checkBomberHit(g, cannon(c[1], c[2]));
            assertEquals("step " + c[0] + " lane " + c[1] + " elevation " + c[2], c[3], bomber.hitState);
        }
        // a hit blasts for four frames, then counts one bomber and 400 points
        BomberSprites bomber = bomberAt(0, 12, -60);
        CannonSprite cannon = cannon(0, 0);
        int score = BattleCanvas.score;
        for (int frame = 0; frame < 5; frame++)
            bomber.checkBomberHit(g, cannon);
        assertEquals(2, bomber.hitState);
        assertEquals(1, BomberSprites.bombersDowned);
        assertEquals(score + 400, BattleCanvas.score);
        assertEquals(0, cannon.fireTimer);
        assertEquals(0, bomber.bomberFrame);
    }

    @Test
    public void bombsInTheCannonBoxAddDamageUpToForty() {
        BomberSprites bomber = bomberAt(2, 16, -5);
        CannonSprite cannon = cannon(2, 0);
        BomberSprites.hitCount = 0;
        // bulletY 100 places a bomb that updateBombs counts against a cannon in the bomb's lane;
        // it is reset before each call.
        bomber.bulletY = 100;
        bomber.updateBombs(g, cannon);
        assertEquals(1, BomberSprites.hitCount);
        bomber.bulletY = 100;
        // The same bomb against a cannon in lane 1 adds nothing.
        bomber.updateBombs(g, cannon(1, 0));
        assertEquals("a bomb beside the cannon", 1, BomberSprites.hitCount);
        // endCounter 0 marks an end screen, during which bombs do no damage; -1 is play again.
        BattleCanvas.endCounter = 0;
        bomber.bulletY = 100;
        bomber.updateBombs(g, cannon);
        assertEquals("no damage on an end screen", 1, BomberSprites.hitCount);
        BattleCanvas.endCounter = -1;
        // At 40 the count is capped, so another bomb leaves it at 40.
        BomberSprites.hitCount = 40;
        bomber.bulletY = 100;
        bomber.updateBombs(g, cannon);
        assertEquals(40, BomberSprites.hitCount);
    }

    /** Sails a ship until it is in a cannon lane, then fires at it until the hit is scored. */
    static int shoot(BoatSprite ship, int kind, int elevation) {
        int score = BattleCanvas.score;
        CannonSprite cannon = cannon(2, elevation);
        // The loop sails until the ship has a lane and phase 0, so a ship left mid-hit by a
        // previous shot is first carried out of it.
        while (ship.laneIndex < 0 || ship.phase != 0) {
            ship.updateBoat(g, kind, 1, cannon);
            // a scored hit's phase runs 2, 3, 0 over the frames, as the game canvas steps it
            ship.phase = ship.phase == 3 ? 0 : ship.phase == 2 ? 3 : ship.phase;
        }
        // The cannon is put in the ship's lane by setting cannonLane directly, skipping the walk.
        cannon.cannonLane = ship.laneIndex;
        // At most 40 checks, ending once phase reaches 2, the scored state. Kind 0 is passed to
        // checkHit as 1.
        for (int frame = 0; frame < 40 && ship.phase < 2; frame++)
            ship.checkHit(g, cannon, kind == 0 ? 1 : kind);
        return BattleCanvas.score - score;
    }

    @Test
    public void theElevationPicksTheShipAndEachKindScoresItsOwn() {
        BoatSprite small = new BoatSprite(1);
        small.fromLeft = true;
        // At elevation 2 the small ship is never hit and scores 0; at elevation 0 the same ship
        // scores 2000.
        assertEquals("wrong elevation", 0, shoot(small, 0, 2));
        assertEquals(2000, shoot(small, 0, 0));
        assertEquals(1, BoatSprite.kills);
        assertEquals(1, BoatSprite.hitCounter);

        BoatSprite mid = new BoatSprite(2);
        mid.fromLeft = true;
        // The mid ship needs elevation 2 and two hits of 2500: the first sets stage 1, the second
        // sinks it.
        assertEquals(2500, shoot(mid, 2, 2));
        assertEquals(1, mid.stage);
        assertEquals(2500, shoot(mid, 2, 2));
        assertEquals("sinks on the second hit", 2, mid.stage);
        assertEquals(1, BoatSprite.fireHits);

        BoatSprite battleship = new BoatSprite(3);
        battleship.fromLeft = true;
        // The battleship needs elevation 3 and scores 5000 per hit.
        assertEquals(5000, shoot(battleship, 3, 3));
        assertEquals(5000, shoot(battleship, 3, 3));
        assertEquals(1, BoatSprite.bigFireHits);
        // hitCounter ends at 3, one for each ship, so a ship taking two hits counts once.
        assertEquals(3, BoatSprite.hitCounter);
    }

    @Test
    public void aKamikazeIsHitFromItsLaneOrNextToItWhileItDivesThroughTheBand() {
        // Each case is target lane, cannon lane, dive y and expected hitState. Lanes 1 and 3
        // beside lane 2 hit at y 40, lane 0 misses, and y 20 or 60 lie outside the band.
        int[][] cases = {{2, 1, 40, 1}, {2, 3, 40, 1}, {2, 0, 40, 0}, {2, 2, 20, 0}, {2, 2, 60, 0}};
        for (int[] c : cases) {
            ShotAnimation kamikaze = new ShotAnimation();
            kamikaze.targetLane = c[0];
            // drawFrame moves the kamikaze down, so the loop stops at the first y at or past the
            // case's value.
            while (kamikaze.currentY < c[2])
                kamikaze.drawFrame(g, 0, 1);
            kamikaze.checkHit(g, cannon(c[1], 0), 1);
            assertEquals("lane " + c[1] + " at y " + kamikaze.currentY, c[3], kamikaze.hitState);
        }
        ShotAnimation kamikaze = new ShotAnimation();
        kamikaze.targetLane = 2;
        while (kamikaze.currentY < 40)
            kamikaze.drawFrame(g, 0, 1);
        int score = BattleCanvas.score;
        CannonSprite cannon = cannon(2, 0);
        // Five checks carry the hit through to 5000 points, one kill and hitState 2.
        for (int frame = 0; frame < 5; frame++)
            kamikaze.checkHit(g, cannon, 1);
        assertEquals(score + 5000, BattleCanvas.score);
        assertEquals(1, ShotAnimation.kills);
        assertEquals(2, kamikaze.hitState);
    }

    @Test
    public void aKamikazesLowPassDamagesOnlyTheLaneUnderThePathItFlies() {
        // the first path at x offset 0 ends over lane 0, the second path at 2 over lane 2
        int[][] cases = {{1, 0, 2, 0}, {1, 0, 0, 1}, {2, 2, 2, 1}, {2, 2, 0, 0}};
        for (int[] c : cases) {
            ShotAnimation kamikaze = new ShotAnimation();
            kamikaze.flagJ = c[0] == 1;
            kamikaze.flagW = c[0] == 2;
            CannonSprite cannon = cannon(c[2], 0);
            // hitCount is zeroed per case, so any damage read afterwards comes from this pass
            // alone.
            ShotAnimation.hitCount = 0;
            for (int step = 0; step < 27; step++) {
                kamikaze.drawFrame(g, c[1], c[0]);
                kamikaze.updateScore(g, cannon);
            }
            assertEquals("path " + c[0] + " over lane " + c[2], c[3], ShotAnimation.hitCount > 0 ? 1 : 0);
        }
    }
}
