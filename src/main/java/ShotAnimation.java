/*
 * Animates one diving plane along one of two fixed 28-step paths, tests whether the cannon hits
 * it, and plays the explosion. drawFrame advances frameIndex on each call and stores the drawn y
 * in currentY. checkHit reads currentY, frameIndex and the frame size to decide a hit, then steps
 * the blast through four phases before resetting the path. updateScore counts low passes over the
 * cannon using the J, D, W and R flags, which the other two methods clear. Hit counters, kills and
 * the bonus flag are static and shared by every instance, while score and blast images live in
 * BattleCanvas and BomberSprites.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShotAnimation
{
    
    Image frame2;
    Image frame4;
    Image frame6;
    Image frame7;
    Image frame10;
    Image currentFrame;
    int frameWidth;
    int frameHeight;

    
    Image flash2;
    Image flash4;
    Image flash6;
    Image flash7;
    Image flash10;
    
    Image currentFlash;
    
    /**
     * Path A x offsets for steps 0 to 27, moving right to left from 130 to 25; they pair with the
     * normal frames when flashflag is 1.
     */
    int[] xOffsetsA = 
    {
       130, 128, 126, 124, 122, 120, 118, 116, 114, 112, 110, 105, 100, 95, 90, 85, 80, 75, 70, 65, 60, 55, 50, 45, 40, 35, 30, 25
    };
    /**
     * Step along the path. Steps 0 to 26 are drawn, and the call after 26 resets to 0, so entry 27
     * of each array is never drawn.
     */
    int frameIndex;

    /**
     * Path B x offsets, moving left to right from -5 to 60; they pair with the flash images when
     * flashflag is 2.
     */
    int[] xOffsetsB = 
    {
       -5, 0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36, 38, 40, 43, 46, 49, 52, 55, 60   
    };

    /**
     * y offsets shared by both paths, falling from -10 to 130 and speeding up near the end.
     */
    int[] yOffsets = 
    {
      -10, -5, 0, 2, 4, 6, 8, 10, 12, 15, 18, 21, 25, 29, 33, 38, 43, 49, 55, 62, 69, 76, 84, 92, 100, 110, 120, 130  
    };
    /**
     * y of the last drawn frame. checkHit scores only while it lies strictly between 30 and 55,
     * that is, steps 14 to 17 (y 33, 38, 43, 49).
     */
    int currentY;
    int baseX;
    int hitX;
    
    int hitY;
    int targetLane;// cannon level at which the plane can be hit

    

    /**
     * 0 means ready, 1 means exploding, and 2 means the blast is over; nothing in this class sets
     * it back to 0.
     */
    int hitState;
    /**
     * Counts blast frames 0 to 3 while hitState is 1; the fifth call ends the hit.
     */
    int hitPhase;
    int toggleStep;

    
    
    /**
     * Static, so one value is shared by all instances. It is set at the 10th and 20th kill, and
     * nothing here clears it.
     */
    static boolean bonusReady;
    static int wobbleCount;
    
    static boolean hitFlag;
    static int hitSignal;
    static int hitCount;
    
    static int kills;

    /**
     * J or D selects path A and W or R selects path B in updateScore; drawFrame's path reset and
     * checkHit's blast frames clear all four.
     */
    boolean flagJ, flagD, flagW, flagR;
	
    
    /* ==============================================================
    CONSTRUCTOR FOR ANIMATION.
    ============================================================= */
    
    ShotAnimation() 
    {
    	
	hitPhase = 0;
	hitState = 0;
	
	toggleStep = 0;
	frameIndex = 0;
	baseX = 0;//for positioning of the explosion animation
	hitX = 0;
	currentY = 0;
	hitY =0;
	targetLane = 0;
	currentFrame = null;
	currentFlash = null;
	frameWidth = 0;
	frameHeight = 0;
	flagJ = false;
	flagD= false;
	flagW = false;
	flagR = false;
	// Any failed load skips the rest, leaving the later images and currentFrame null.
	try 
	{
		if(frame2 == null)
	    	frame2 = Image.createImage("/k2.png");//for shot animation
	    if(frame4 == null)
	    	frame4 = Image.createImage("/k4.png");
	    if(frame6 == null)
	    	frame6 = Image.createImage("/k6.png");
	    if(frame7 == null)
	    	frame7 = Image.createImage("/k7.png");
	    if(frame10 == null)
	    	frame10 = Image.createImage("/k10.png");
	    if(flash2 == null)
	    	flash2 = Image.createImage("/k2_f.png");
	    if(flash4 == null)
	    	flash4 = Image.createImage("/k4_f.png");
	    if(flash6 == null)
	  		flash6 = Image.createImage("/k6_f.png");
	  	if(flash7 == null)	
		    flash7 = Image.createImage("/k7_f.png");
	    if(flash10 == null)
	    	flash10 = Image.createImage("/k10_f.png");
	    
	    currentFrame = frame2;
	    currentFlash = flash2;
	     
	} catch (Exception ee) 
	{
	    System.out.println("Image not found");
	}
    }
    
    public final void drawFrame(Graphics g, int initialx, int flashflag) {
	
	baseX = initialx;

	// The frame image changes with progress: frame2 for steps 0 to 6, frame4 for 7 to 10, frame6
	// for 11 to 13, frame7 for 14 to 18 and frame10 for 19 to 26. At 27 no branch matches, and the
	// previous image stays.
	if (frameIndex <= 2)
	{
	    currentFrame = frame2;
	    currentFlash = flash2;
	} else if (frameIndex <= 4) {
	    currentFrame = frame2;
	    currentFlash = flash2;
	} else if (frameIndex <= 6) {
	    currentFrame = frame2;
	    currentFlash = flash2;
	} else if (frameIndex <= 8) {
	    currentFrame = frame4;
	    currentFlash = flash4;
	} else if (frameIndex <= 10) {
	    currentFrame = frame4;
	    currentFlash = flash4;
	} else if (frameIndex <= 13) {
	   
	    currentFrame = frame6;
	    currentFlash = flash6;
	} else if (frameIndex <= 16) {
		
	    currentFrame = frame7;
	    currentFlash = flash7;
	} else if (frameIndex <= 18) {
	
	    currentFrame = frame7;
	    currentFlash = flash7;
	} else if (frameIndex <= 20) {
	  
	    currentFrame = frame10;
	    currentFlash = flash10;
	} else if (frameIndex <= 26) { 
	 
	    currentFrame = frame10;
	    currentFlash = flash10;
	}

	// Size of the current image, which checkHit and updateScore use to aim at its centre.
	frameWidth = currentFrame.getWidth();
	frameHeight = currentFrame.getHeight();

	if (frameIndex <= 26)//last animation frame
	{
	    // Example: step 12 with initialx 0 draws frame6 at (105, 25) for flag 1, or flash6 at (22,
	    // 25) for flag 2. Any other flag draws nothing but still advances the step.
	    if (flashflag == 1)
	    {
		currentY = yOffsets[frameIndex];
		g.drawImage(currentFrame, xOffsetsA[frameIndex] + initialx,yOffsets[frameIndex], Graphics.TOP | Graphics.LEFT);
	    
	    } 
	    
	    else if (flashflag == 2) 
	    {
		currentY = yOffsets[frameIndex];
		g.drawImage(currentFlash, xOffsetsB[frameIndex] + initialx,
			yOffsets[frameIndex],
			Graphics.TOP | Graphics.LEFT);
			
	    }

	    frameIndex++;
	} else 
	{
	    // Past step 26 the path restarts and the hit flags clear; currentY 0 keeps checkHit from
	    // scoring until a frame is drawn again.
	    frameIndex = 0;
	    currentFrame = frame2;
	    currentFlash = flash2;
	   
	    hitFlag = false;
    	flagJ = false;
    	flagD = false;
    	flagW = false;
	    flagR = false;
	    
	    
	    frameWidth = 0;
	    frameHeight = 0;  
	    currentY = 0;
	}
    }

    public final void checkHit(Graphics g, CannonSprite cannonSprite, int flashFlag)
    {	
	
	// A hit needs the cannon within one lane of targetLane, no hit in progress, and the plane
	// inside the y window.
	if ((cannonSprite.cannonLane == targetLane || cannonSprite.cannonLane == ( targetLane + 1 ) || cannonSprite.cannonLane == (targetLane - 1)) && hitState == 0 && currentY> 30 && currentY < 55)
	{
	    try 
	    {		
			hitState = 1;
			if (flashFlag == 1)
			{
		    	// the paths at baseX 50 and 2 are drawn 50 pixels further right
		    	if (baseX == 50 || baseX == 2)
		    	{
					// The centre is the step's x offset plus half the width plus baseX. frameIndex
					// is whatever drawFrame left, which is one past the drawn step if drawFrame
					// ran first.
					hitX = (xOffsetsA[(frameIndex)] + (frameWidth / 2) + baseX) - 50;
		    			
		    	} else 
		    	{
					hitX = xOffsetsA[frameIndex] + frameWidth / 2 + baseX;
		    	}
	
		    	hitY = yOffsets[frameIndex] + frameHeight / 2;
		
			}
			else if (flashFlag == 2) 
			{
		    	hitX = (xOffsetsB[frameIndex] + frameWidth / 2 + baseX);
				
		    	hitY = yOffsets[frameIndex] + frameHeight / 2;
			}
			
			// hitSignal stays 1 from the hit until blast phase 1 clears it.
			hitSignal = 1;
	    
		}catch (Exception e)
		{
	 	System.out.println("Exception2 " + e);
		}
    }

	
    if (hitState == 1) {
		
	
        if (hitPhase <= 3) {
		switch (hitPhase)
                {
                    case 0:
                            BomberSprites.currentBlastImage = BomberSprites.planeBlast2Image;
                            break;
                    case 1:
                            BomberSprites.currentBlastImage = BomberSprites.planeBlast3Image;
                            hitSignal = 0;
                            break;
                    case 2:
                            BomberSprites.currentBlastImage = BomberSprites.planeBlast3Image;
                            break;
                    case 3:
                            BomberSprites.currentBlastImage = BomberSprites.planeBlast4Image;
                            // The kill and 5000 points are counted on the last blast phase, not at
                            // the moment of the hit.
                            kills++;
                            if (kills == 10 || kills == 20)
                                bonusReady = true;

                            BattleCanvas.score += 5000;
                            break;
                }

		try 
		{
	   
	    	g.drawImage(BomberSprites.currentBlastImage, hitX, hitY, Graphics.HCENTER
		    	| Graphics.VCENTER);//Creates the Bomber Explosion when a kill happens
		    
        }catch (Exception e)
		{
	   		System.out.println("Exception Caught");
        }

		
		hitPhase++;
        hitFlag = false;
    flagJ = flagD = flagW = flagR = false;

	} else 
	{
	    // On the fifth call the blast ends, the cannon's fireTimer resets, hitState moves to 2,
	    // which blocks another hit, and the path restarts at step 0.
	    hitPhase = 0;
	    
	    cannonSprite.fireTimer = 0;
	    hitState++;
	    currentFrame = frame2;
	    currentFlash = flash2;
	    BomberSprites.currentBlastImage = BomberSprites.planeBlast2Image;
	    targetLane = -1;
	    frameIndex = 0;
	    baseX = 0;
	    frameWidth = 0;
	    frameHeight = 0;
	    currentY = 0;
	    
	}
    }
}

    /**
     * While the plane's centre is 60 to 100 pixels right of cannonX and its path y is at least 100
     * (steps 24 to 27), each call raises hitCount and starts the cannon blast if none is running.
     */
    public final void updateScore(Graphics g, CannonSprite cannonSprite) 
    {	
	// plane passes low over the cannon on the path it flies (J and D runs fly path A, W and R runs path B)
	if ((flagJ || flagD) && xOffsetsA[frameIndex] + baseX + (frameWidth / 2) > 60 + cannonSprite.cannonX && xOffsetsA[frameIndex] + baseX + (frameWidth / 2) < 100 + cannonSprite.cannonX && yOffsets[frameIndex] >= 100
	    || (flagW || flagR) && xOffsetsB[frameIndex] + baseX + (frameWidth / 2) > 60 + cannonSprite.cannonX && xOffsetsB[frameIndex] + baseX + (frameWidth / 2) < 100 + cannonSprite.cannonX && yOffsets[frameIndex] >= 100)
	{
	    // hitCount stops at 40, after which this block no longer sets fireFlag.
	    if(hitCount < 40)
		{
		    hitCount++;
		    cannonSprite.fireFlag = true;
		}
	
	    if (hitCount > 0 && hitCount <= 40 && cannonSprite.blastFlag == false && cannonSprite.fireFlag == true)
		{
		    cannonSprite.blastFrame = 0;
		    cannonSprite.blastFlag = true;
		}
	}
	 
	    // even hit count: three steps
	    if (hitCount%2 == 0 && toggleStep == 0 && cannonSprite.fireFlag) 
	    {
		
		// An even count adds 3 to wobbleCount over three calls (steps 1..3), then resets at step
		// 4; an odd count adds 2 (steps 1..2) and resets at 3.
		toggleStep++;
		cannonSprite.fireFlag = false;
	    
	    }
	 
	    if (hitCount%2 == 0 && (toggleStep > 0 && toggleStep < 4))
	    {
		
		wobbleCount++;
		toggleStep++;    
	    
	    }else if (hitCount%2 == 0 && toggleStep == 4)
	    {
		// Step 4 ends an even sequence; a new one starts only after fireFlag is set again.
		toggleStep = 0;
		
		cannonSprite.fireFlag = false;
	    }
	 
	    
	    // odd hit count: two steps
	    if (hitCount%2 == 1 && toggleStep == 0 && cannonSprite.fireFlag) 
	    {
		
		toggleStep++;
		cannonSprite.fireFlag = false;
	    
	    }
	 
	    if (hitCount%2 == 1 && (toggleStep > 0 && toggleStep < 3))
	    {
		
		wobbleCount++;
		toggleStep++;
	    
	    }else if (hitCount%2 == 1 && toggleStep == 3)
	    {
		
		// Step 3 ends an odd sequence, with the same restart rule as the even one.
		toggleStep = 0;
		cannonSprite.fireFlag = false;
	    }
    }

		
}
