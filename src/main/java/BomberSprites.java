/*
 * Animates one bomber run, its falling bomb and the blast when the cannon shoots the bomber down,
 * and counts bomb hits on the cannon. drawBomber walks the bomber along a path table and records
 * screenX and hitIndex, which checkBomberHit compares with the cannon's lane and elevation before
 * playing a four-step blast and adding 400 to BattleCanvas.score. drawBlast moves the bomb down
 * from under the bomber, and updateBombs tests it against the cannon and drives the cannon's blast
 * and wobble counters. The bomber and blast images and the hit tallies are static, so every
 * instance shares them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BomberSprites {

    static Image bomber1Image;
    static Image bomber2Image;
    static Image bomber3Image;
    static Image bomber4Image;
    static Image bomber5Image;
    static Image bomber6Image;
    static Image planeBlast2Image;
    static Image planeBlast3Image;
    static Image planeBlast4Image;
    static Image currentBlastImage;
    Image bombImage;
    Image bombImage2;
    Image bulletImage;
    Image bomberImage;
    /**
     * Per-frame path indexed by bomberFrame: the x value is added to screenX and the y value is
     * used as is. xOffsets has 23 entries, one fewer than yOffsets, so frame 22 is the last that
     * can be drawn; frame 0 places the bomber at -100, -100.
     */
    int[] xOffsets =
    {
        -100, 80, 80, 80, 80, 80, 80, 76,
        76, 76, 76, 76, 69, 69, 69, 69,
        62, 62, 62, 54, 54, 48, 48
    };
    int[] yOffsets =
    {
        -100, 69, 67, 65, 63, 61, 59, 57,
        55, 53, 51, 48, 45, 42, 38, 34,
        30, 25, 20, 14, 7, 0, -8, -17
    };
    int hitPhase;
    int blastPhase;
    int frameDelay;
    int bomberFrame;
    int bulletStep;
    int screenX;
    int blastX;
    /**
     * hitLane and hitIndex must both equal the cannon's cannonLane and cannonIndex for a hit; -1
     * matches no lane the cannon can reach, which is 0 to 3.
     */
    int hitLane;
    int blastY;
    int hitIndex;
    /**
     * hitState is 0 while the bomber can be hit, 1 while its blast plays and 2 once the blast has
     * ended; nothing in this class sets it back to 0.
     */
    int hitState;
    int bomberWidth;
    int bomberHeight;
    /**
     * bulletY is the y of the bomb's bottom edge; every reset puts it back to 58.
     */
    int bulletY;
    int bombX;
    static int hitCount;
    static int hitSignal;
    static int bombersDowned;
    static int wobbleCount;
    static int unusedScore;
    /**
     * hitCount, bombersDowned and the other statics are shared across all bomber instances.
     */
    static int spawnModulus = 80;
    static boolean bonusReady;
    boolean dropping;

    BomberSprites()
    {
        hitPhase = 0;
        blastPhase = 0;
        frameDelay = 0;
        bomberFrame = 0;
        bulletStep = 0;
        screenX = 0;
        blastX = 0;
        hitLane = -1;
        blastY = 0;
        hitIndex = -1;
        hitState = 0;
        bomberWidth = 0;
        bomberHeight = 0;
        bulletY = 58;
        bombX = 0;
        dropping = false;
        // The shared bomber and blast images load only while still null, so only the first
        // instance reads those files, while the two bomb images are instance fields and load for
        // each instance; an exception skips the remaining loads and is only logged.
        try
        {
            if(bomber1Image == null)
                bomber1Image = Image.createImage("/bomber1.png");
            if(bomber2Image == null)
                bomber2Image = Image.createImage("/bomber2.png");
            if(bomber3Image == null)
                bomber3Image = Image.createImage("/bomber3.png");
            if(bomber4Image == null)
                bomber4Image = Image.createImage("/bomber4.png");
            if(bomber5Image == null)
                bomber5Image = Image.createImage("/bomber5.png");
            if(bomber6Image == null)
                bomber6Image = Image.createImage("/bomber6.png");
            if(planeBlast2Image == null)
                planeBlast2Image = Image.createImage("/planeblast2.png");
            if(planeBlast3Image == null)
                planeBlast3Image = Image.createImage("/planeblast3.png");
            if(planeBlast4Image == null)
                planeBlast4Image = Image.createImage("/planeblast4.png");
            if(bombImage == null)
                bombImage = Image.createImage("/bomb3.png");
            if(bombImage2 == null)
                bombImage2 = Image.createImage("/bomb4.png");
            bomberImage = bomber1Image;
            currentBlastImage = planeBlast2Image;
            bulletImage = bombImage;
        }
        catch(Exception e)
        {
            System.out.println("Except");
        }
    }

    /**
     * Each bomber frame takes two calls: the first, with frameDelay 0, picks the image and
     * hitIndex and draws; the second draws the same frame again and advances bomberFrame. Example:
     * at bomberFrame 16 the bomber is drawn with bomber4Image at x 62 + screenX, y 30 with
     * hitIndex 1 for two calls, then frame 17 follows.
     */
    public final void drawBomber(Graphics g, int x)
    {
        screenX = x;
        if(frameDelay <= 0)
        {
            if(bomberFrame <= 0)
            {
                bomberImage = bomber1Image;
            }
            else if(bomberFrame <= 6)
            {
                bomberImage = bomber1Image;
                // hitIndex tracks which cannon index can hit the bomber at this step; -2 and -1
                // match no cannon index.
                hitIndex = -2;
            }
            else if(bomberFrame <= 11)
            {
                bomberImage = bomber2Image;
                hitIndex = -1;
            }
            else if(bomberFrame == 14)
            {
                hitIndex = -1;
            }
            else if(bomberFrame <= 15)
            {
                bomberImage = bomber3Image;
                hitIndex = 0;
            }
            else if(bomberFrame <= 18)
            {
                bomberImage = bomber4Image;
                hitIndex = 1;
            }
            else if(bomberFrame <= 20)
            {
                bomberImage = bomber5Image;
                hitIndex = 2;
            }
            else if(bomberFrame <= 21)
            {
                bomberImage = bomber6Image;
                hitIndex = 3;
            }
            bomberWidth = bomberImage.getWidth();
            bomberHeight = bomberImage.getHeight();
            // Frame 22 matches none of the branches above, so it keeps bomber6Image and hitIndex
            // 3; frame 23 ends the run by resetting bomberFrame to 0 and dropping to false without
            // drawing.
            if(bomberFrame <= 22)
            {
                try
                {
                    g.drawImage(bomberImage, xOffsets[bomberFrame] + screenX, yOffsets[bomberFrame], Graphics.TOP | Graphics.LEFT);
                    frameDelay++;
                }
                catch(Exception e)
                {
                    System.out.println("if part " + e);
                }
            } else
            {
                try
                {
                    bomberFrame = 0;
                    dropping = false;
                }
                catch(Exception e)
                {
                    System.out.println("else part");
                }
            }
        } else
        {
            try
            {
                g.drawImage(bomberImage, xOffsets[bomberFrame] + screenX, yOffsets[bomberFrame], Graphics.TOP | Graphics.LEFT);
                frameDelay = 0;
                bomberFrame++;
            }
            catch(Exception e)
            {
                System.out.println("Exception1" + e);
            }
        }
    }

    /**
     * A hit needs a matching lane and elevation, a bomber not yet hit (hitState 0) and a run in
     * progress (bomberFrame above 0). After the hit, each call draws one blast step at the
     * bomber's centre; step 3 counts the kill and adds the score, and the fifth call resets the
     * bomber and the cannon's fireTimer.
     */
    public final void checkBomberHit(Graphics g, CannonSprite cannon)
    {
        if(cannon.cannonLane == hitLane && cannon.cannonIndex == hitIndex && hitState == 0 && bomberFrame > 0)
        {
            try
            {
                hitState = 1;
                // drawBomber's last advance can leave bomberFrame at 23, past the end of xOffsets,
                // so it is clamped to 22 before indexing.
                if(bomberFrame == 23)
                    bomberFrame = 22;
                blastX = xOffsets[bomberFrame] + screenX + bomberWidth / 2;
                blastY = yOffsets[bomberFrame] + bomberHeight / 2;
                hitSignal = 1;
            }
            catch(Exception ex)
            {
                System.out.println("Exception2 " + ex);
            }
        }
        if(hitState == 1)
        {
            if(blastPhase <= 3)
            {
                switch(blastPhase)
                {
                    case 0:
                        currentBlastImage = planeBlast2Image;
                        break;

                    case 1:
                        currentBlastImage = planeBlast3Image;
                        hitSignal = 0;
                        break;

                    case 2:
                        currentBlastImage = planeBlast3Image;
                        break;

                    case 3:
                        currentBlastImage = planeBlast4Image;
                        bombersDowned++;
                        // bonusReady is raised exactly when the kill tally reaches 10 or 20.
                        if(bombersDowned == 10 || bombersDowned == 20)
                            bonusReady = true;
                        BattleCanvas.score += 400;
                        break;

                    default:
                        break;
                }
                try
                {
                    g.drawImage(currentBlastImage, blastX, blastY, Graphics.HCENTER | Graphics.VCENTER);
                }
                catch(Exception e)
                {
                    System.out.println("Exception Caught");
                }
                blastPhase++;
                dropping = false;
            } else
            {
                blastPhase = 0;
                cannon.fireTimer = 0;
                // hitState moves on to 2 here, so on this instance neither the hit test nor the
                // blast runs again.
                hitState++;
                hitLane = -1;
                hitIndex = -1;
                bomberFrame = 0;
            }
        }
    }

    /**
     * Drops the bomb faster each step: 3 px for steps 0 to 4, 6 for 5 to 10, 12 for 11 and 12 and
     * 24 for 13 and 14, switching to bombImage2 from step 11. From 58 the bottom edge reaches 73,
     * 109, 133 and 181 at the end of each band; step 15 resets it, and the trailing increment
     * turns its -1 into 0.
     */
    public final void drawBlast(Graphics g)
    {
        if(bulletStep >= 0 && bulletStep < 5)
        {
            bulletImage = bombImage;
            bulletY += 3;
        } else
        if(bulletStep >= 5 && bulletStep < 11)
        {
            bulletImage = bombImage;
            bulletY += 6;
        } else
        if(bulletStep >= 11 && bulletStep < 13)
        {
            bulletImage = bombImage2;
            bulletY += 12;
        } else
        if(bulletStep >= 13 && bulletStep < 15)
        {
            bulletImage = bombImage2;
            bulletY += 24;
        }
        if(bulletStep < 15)
        {
            try
            {
                g.drawImage(bulletImage, 80 + screenX, bulletY, Graphics.BOTTOM | Graphics.HCENTER);
            }
            catch(Exception e)
            {
                System.out.println("bullet if part " + e);
            }
        } else
        if(bulletStep == 15)
        {
            try
            {
                bulletStep = -1;
                bulletImage = bombImage;
                bulletY = 58;
            }
            catch(Exception e)
            {
                System.out.println("else part");
            }
        }
        // A bulletStep above 15, as updateBombs sets after a hit, matches no branch and keeps
        // counting up, so that bomb is no longer drawn.
        bulletStep++;
    }

    public final void updateBombs(Graphics g, CannonSprite cannon)
    {
        bombX = screenX + 80;
        // The bomb counts only while BattleCanvas.endCounter is -1, when its x lies within 15 px
        // of 80 + cannonX and its bottom edge is between 90 and 120, which on drawBlast's path
        // means steps 7 to 10 at y 91, 97, 103 and 109.
        if(BattleCanvas.endCounter == -1)
            if(bombX > 65 + cannon.cannonX && bombX < 95 + cannon.cannonX && bulletY > 90 && bulletY < 120)
            {
                int dAdjust = 0;
                int wheelAdj = 0;

                // Hiding the bomb, pushing bulletStep past 15 and resetting bulletY make sure a
                // bomb is counted once.
                bulletImage = null;
                bulletStep = 16;
                bulletY = 58;
                // hitCount stops at 40, and each counted hit sets fireFlag, which starts the
                // wobble below.
                if(hitCount < 40)
                {
                    hitCount++;
                    cannon.fireFlag = true;
                }
                // Every 4th hit (4, 8 and so on up to 40) starts the cannon's blast unless one is
                // running; this test has to come before the wobble code clears fireFlag.
                if(hitCount > 0 && hitCount <= 40 && hitCount % 4 == 0 && !cannon.blastFlag && cannon.fireFlag)
                {
                    cannon.blastFrame = 0;
                    cannon.blastFlag = true;
                }
            }
        // After a hit, hitPhase runs a short cycle that adds to wobbleCount: with an even hitCount
        // it adds 3 over three calls and resets on the fourth, and with an odd hitCount it adds 2
        // over two calls and resets on the third.
        if(hitCount % 2 == 0 && hitPhase == 0 && cannon.fireFlag)
        {
            hitPhase++;
            cannon.fireFlag = false;
        }
        if(hitCount % 2 == 0 && (hitPhase > 0 && hitPhase < 4))
        {
            wobbleCount++;
            hitPhase++;
        } else
        if(hitCount % 2 == 0 && hitPhase == 4)
        {
            hitPhase = 0;
            cannon.fireFlag = false;
        }
        if(hitCount % 2 == 1 && hitPhase == 0 && cannon.fireFlag)
        {
            hitPhase++;
            cannon.fireFlag = false;
        }
        if(hitCount % 2 == 1 && (hitPhase > 0 && hitPhase < 3))
        {
            wobbleCount++;
            hitPhase++;
            return;
        }
        if(!(hitCount % 2 == 1) || hitPhase != 3)
            return;
        hitPhase = 0;
        cannon.fireFlag = false;
    }

}
