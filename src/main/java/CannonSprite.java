/*
 * Draws the cannon, its muzzle flash and its blast, and holds the lane and elevation that
 * BomberSprites.checkBomberHit compares with the bomber. drawCannon applies a pending one-step
 * move, sets the barrel image and cannonIndex from cannonType and, while blastFlag is set, plays a
 * nine-frame blast; drawShot draws the base for the same type and cycles the flash. Moves and
 * elevation are only requested through moveDirection, moveRequest and cannonType, and take effect
 * when drawCannon next runs.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CannonSprite {

    Image cannonFrame1;
    Image cannonFrame2;
    Image cannonFrame3;
    Image cannonFrame4;
    Image cannonCurrent;
    Image fire1Image;
    Image fire2Image;
    Image cannonBase1;
    Image cannonBase2;
    Image cannonBase3;
    Image cannonBase4;
    Image blast4Image;
    Image blast5Image;
    Image blast6Image;
    Image blastCurrent;
    /**
     * cannonType 0 to 3 selects the elevation; other values keep the last images, cannonIndex and
     * cannonOffsetY.
     */
    int cannonType, moveDirection;
    /**
     * cannonX is the lateral offset added to every drawing x; moves keep it at -56, -28, 0 or 28.
     */
    int cannonX;
    int cannonShotX;
    int cannonOffsetY;
    int fireTimer;
    int fireFrame;
    int fireDelay;
    /**
     * cannonLane is the lateral lane, starting at 2; cannonIndex is the elevation, both matched
     * against the bomber's hit fields.
     */
    int cannonLane, cannonIndex;
    int cannonSpacing;
    boolean fireFlag;
    boolean blastFlag;
    /**
     * blastFrame counts the blast frames; a blast started by BomberSprites.updateBombs begins at 0
     * and ends after frame 8.
     */
    int blastFrame, moveRequest;

    CannonSprite()
    {
        cannonType = 0;
        moveRequest = 0;
        blastFrame = -1;
        cannonShotX = 0;
        fireTimer = 0;
        fireFrame = 0;
        fireDelay = 0;
        cannonLane = 2;
        cannonIndex = 0;
        cannonSpacing = 20;
        fireFlag = false;
        blastFlag = false;
        try
        {
            if(cannonFrame1 == null)
                cannonFrame1 = Image.createImage("/c2-a.png");
            if(cannonFrame2 == null)
                cannonFrame2 = Image.createImage("/c3-a.png");
            if(cannonFrame3 == null)
                cannonFrame3 = Image.createImage("/c4-a.png");
            if(cannonFrame4 == null)
                cannonFrame4 = Image.createImage("/c5-a.png");
            if(fire1Image == null)
                fire1Image = Image.createImage("/gunfire1.png");
            if(fire2Image == null)
                fire2Image = Image.createImage("/gunfire2.png");
            if(cannonBase1 == null)
                cannonBase1 = Image.createImage("/c2-b.png");
            if(cannonBase2 == null)
                cannonBase2 = Image.createImage("/c3-b.png");
            if(cannonBase3 == null)
                cannonBase3 = Image.createImage("/c4-b.png");
            if(cannonBase4 == null)
                cannonBase4 = Image.createImage("/c5-b.png");
            if(blast4Image == null)
                blast4Image = Image.createImage("/k-blast4.png");
            if(blast5Image == null)
                blast5Image = Image.createImage("/k-blast5.png");
            if(blast6Image == null)
                blast6Image = Image.createImage("/k-blast6.png");
        }
        catch(Exception e)
        {
            System.out.println("Canon " + e);
        }
        cannonCurrent = cannonFrame1;
        blastCurrent = blast6Image;
        cannonX = 0;
        cannonOffsetY = 0;
    }

    public final void drawCannon(Graphics g)
    {
        // moveDirection 1 is a one-shot trigger, cleared after the check whether or not a move
        // happened; moveRequest 1 moves left and 2 right, by 28 px and one lane. Left moves stop
        // once cannonX is below -49 and right moves once it reaches 28, so from lane 2 at x 0 the
        // cannon can reach lanes 0 to 3.
        if(moveDirection == 1)
        {
            if(cannonX >= -49 && moveRequest == 1)
            {
                cannonX -= 28;
                cannonLane--;
            }
            if(cannonX < 28 && moveRequest == 2)
            {
                cannonX += 28;
                cannonLane++;
            }
            moveDirection = 0;
        }
        // cannonIndex is set equal to cannonType, and it is this value that checkBomberHit matches
        // against the bomber's hitIndex.
        switch(cannonType)
        {
            case 0:
                cannonCurrent = cannonFrame1;
                cannonIndex = 0;
                cannonSpacing = 20;
                break;

            case 1:
                cannonCurrent = cannonFrame2;
                cannonIndex = 1;
                cannonSpacing = 40;
                break;

            case 2:
                cannonCurrent = cannonFrame3;
                cannonIndex = 2;
                cannonSpacing = 60;
                break;

            case 3:
                cannonCurrent = cannonFrame4;
                cannonIndex = 3;
                cannonSpacing = 80;
                break;

            default:
                break;
        }
        if(blastFlag)
        {
            // Frame 0 falls to the default case and keeps blast6Image from the last reset; frames
            // 1 to 4 use blast4Image, 5 and 6 blast5Image, and 7 and 8 blast6Image.
            switch(blastFrame)
            {
                case 1:
                case 2:
                    blastCurrent = blast4Image;
                    break;

                case 3:
                case 4:
                    blastCurrent = blast4Image;
                    break;

                case 5:
                case 6:
                    blastCurrent = blast5Image;
                    break;

                case 7:
                case 8:
                    blastCurrent = blast6Image;
                    break;

                default:
                    break;
            }
            // Even frames record cannonX as the blast position and draw the barrel shifted to 58,
            // 70; odd frames reuse that position and draw it at the normal 52, 68, so the barrel
            // jumps every other frame.
            if(blastFrame % 2 == 0)
            {
                cannonShotX = cannonX;
                g.drawImage(blastCurrent, 80 + cannonShotX, 100, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(cannonCurrent, 58 + cannonX, 70, Graphics.TOP | Graphics.LEFT);
            } else
            {
                g.drawImage(blastCurrent, 80 + cannonShotX, 100, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(cannonCurrent, 52 + cannonX, 68, Graphics.TOP | Graphics.LEFT);
            }
            blastFrame++;
        } else
        {
            g.drawImage(cannonCurrent, 52 + cannonX, 68, Graphics.TOP | Graphics.LEFT);
        }
        // The increment after frame 8 reaches 9, which ends the blast and restores blast6Image for
        // the next one.
        if(blastFrame == 9)
        {
            blastFlag = false;
            blastFrame = 0;
            blastCurrent = blast6Image;
        }
    }

    /**
     * Draws the base for the current elevation and sets cannonOffsetY, which lifts the flash by 0,
     * 4, 6 or 8 px. Each flash frame takes two calls: the first draws frame 0, 1 or 2 and sets
     * fireDelay, the second draws gunfire2 at y 80 + cannonOffsetY and advances fireFrame. At
     * fireFrame 3 a single call draws gunfire2 and wraps to 0, so a full cycle lasts seven calls.
     */
    public final void drawShot(Graphics g)
    {
        switch(cannonType)
        {
            case 0:
                g.drawImage(cannonBase1, 52 + cannonX, 68, Graphics.TOP | Graphics.LEFT);
                cannonOffsetY = 0;
                break;

            case 1:
                g.drawImage(cannonBase2, 52 + cannonX, 68, Graphics.TOP | Graphics.LEFT);
                cannonOffsetY = -4;
                break;

            case 2:
                g.drawImage(cannonBase3, 52 + cannonX, 68, Graphics.TOP | Graphics.LEFT);
                cannonOffsetY = -6;
                break;

            case 3:
                g.drawImage(cannonBase4, 52 + cannonX, 68, Graphics.TOP | Graphics.LEFT);
                cannonOffsetY = -8;
                break;

            default:
                break;
        }
        if(fireDelay <= 0)
        {
            if(fireFrame <= 2)
            {
                switch(fireFrame)
                {
                    case 0:
                        g.drawImage(fire1Image, 75 + cannonX, 80 + cannonOffsetY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;

                    case 1:
                        // Frame 1 draws gunfire2 2 px lower than the other flash images.
                        g.drawImage(fire2Image, 75 + cannonX, 82 + cannonOffsetY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;

                    case 2:
                        g.drawImage(fire1Image, 75 + cannonX, 80 + cannonOffsetY, Graphics.BOTTOM | Graphics.HCENTER);
                        break;

                    default:
                        break;
                }
                fireDelay++;
            } else
            {
                g.drawImage(fire2Image, 75 + cannonX, 80 + cannonOffsetY, Graphics.BOTTOM | Graphics.HCENTER);
                fireFrame = 0;
            }
        } else
        {
            g.drawImage(fire2Image, 75 + cannonX, 80 + cannonOffsetY, Graphics.BOTTOM | Graphics.HCENTER);
            fireDelay = 0;
            fireFrame++;
        }
    }
}
