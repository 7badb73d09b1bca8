/*
 * Moves one enemy boat per instance. Each frame, updateBoat slides the boat in from one side,
 * stops it to fire at a random x, and sinks it through a growing drawOffset. drawFire plays the
 * boat's own fire, and checkHit starts and runs the flame sequence when the cannon's lane and
 * index match the boat. drawSinking loops flames on a sinking large boat, and scoreHit turns
 * finished boat fire near the cannon into hit streaks. These methods share per-boat counters
 * (offset, stage, phase, animFrame, fireIndex, fireStep), while images and score totals are static
 * and shared by every boat.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoatSprite {
Image boatImage; 
/**
 * Static images are loaded by the first constructor call that needs them and then reused by every
 * boat; the instance fire images below are loaded again by each type 1 or type 2 constructor call.
 */
static Image boat1Image;
static Image boat2Image;
static Image boat3Image;
static Image boat3FireImage;
Image boat1FireImage;
Image fireImage;
Image smallFire1Image;
Image smallFire2Image;
Image smallFireCurrent;
static Image bigFire1Image;
static Image bigFire2Image;
static Image bigFireCurrent;
static Image boat2aImage;
static Image boat2bImage;
static Image boat3aImage;
static Image boat3bImage;
static Image boat3cImage;

Random random = new Random(); 
int drawX=0;
int drawY=0;

/**
 * Distance travelled from startX: drawX is startX plus offset from the left and startX minus
 * offset from the right.
 */
int offset=0;
int startX=0;
int targetX=0;


int imageWidth=0;
int imageHeight=0;

int animFrame=0;
int fireStep=0;

/**
 * Set by drawFire when a 9-call fire cycle ends; updateBoat clears it, so stage-1 fire skips one
 * frame before restarting.
 */
int doneFlag=0;
/**
 * 0 means a new targetX must be drawn; 1 means the current one stands.
 */
int waitFlag=0;
 
boolean fromLeft = false; 
boolean fromRight = false; 
boolean farFromLeft = false;
boolean farFromRight = false;


/**
 * -1 until updateBoat stores the type it was given; checkHit compares this stored value with
 * cannon.cannonIndex.
 */
int boatType=-1;
/**
 * Lane 0 to 3 under the boat's centre, or -1 outside every lane; checkHit matches it against
 * cannon.cannonLane.
 */
int laneIndex=-1;
/**
 * Lane recorded at a hit in stage 0 and put back into laneIndex in stage 1, so a second hit is
 * matched in the same lane.
 */
int savedTarget=-1;


int hitX=0;
int hitY=0;

/**
 * 0 before a hit, 1 while checkHit plays the flames, raised to 2 or 3 when they end; types 2 and 3
 * fire every frame while it is 1 or more.
 */
int phase=0;
int fireIndex=0;
int sinkIndex=0;
/**
 * Types 2 and 3 raise it when a flame sequence ends with cannon.fireTimer at 1, and type 3 also at
 * drawOffset 17; each type picks its image and its sinking from it.
 */
int stage=0;
/**
 * Pixels sunk, added to drawY when drawing; reaching 6 (types 0 and 1) or 42 (types 2 and 3) ends
 * the sinking and resets the boat.
 */
int drawOffset=0;

/**
 * Score totals and counters shared by every boat; hitCounter reaching 10 or 20 sets bonusPending.
 */
static int bigFireScore=0;
static int bigFireHits=0;
static int fireScore=0;
static int fireHits=0;
static int totalScore=0;
static int kills=0;
int hitFlag=0;
int hitCount=0;
/**
 * wobbleCount, hitStreak and the instance hitCount drive scoreHit's cannon reaction; hitStreak
 * stops growing at 40.
 */
static int wobbleCount=0;
static int tickCount=0;
static int hitStreak=0;
static int fireStreak=0;
static int hitCounter=0;

static boolean bonusPending=false;
 
static int spawnModulus=40;



 /**
  * Loads images for type 1, 2 or 3 only; any other value leaves boatImage null, and updateBoat
  * reads its width first. A missing resource stops loading at that image, and the failure is only
  * printed.
  */
 BoatSprite(int boatType){
	try {
	if(boatType==1){	    
	if(boat1Image == null) {  
	boat1Image = Image.createImage("/boat1.png");
	   }
	if(boat1FireImage==null){
		boat1FireImage = Image.createImage("/boat1fire.png"); 
	}
	if(smallFire1Image==null){
		smallFire1Image = Image.createImage("/smallfire1.png");
	}
	if(smallFire2Image==null){
		smallFire2Image = Image.createImage("/smallfire2.png");
	}
	// Each flame sequence starts from the first small-fire frame.
	smallFireCurrent=smallFire1Image;
	fireImage=boat1FireImage;
	boatImage = boat1Image; 
	}else if(boatType==2){
		if(boat2Image == null) { 
			boat2Image = Image.createImage("/boat2.png");
			   }
		
		if(boat2aImage == null) { 
			boat2aImage = Image.createImage("/boat2-a.png");
			   }
		
		if(boat2bImage == null) { 
			boat2bImage = Image.createImage("/boat2-b.png");
			   }
		
		if(boat1FireImage==null){
			boat1FireImage = Image.createImage("/boat1fire.png"); 
		}
		if(smallFire1Image==null){
			smallFire1Image = Image.createImage("/smallfire1.png");
		}
		if(smallFire2Image==null){
			smallFire2Image = Image.createImage("/smallfire2.png");
		}
		smallFireCurrent=smallFire1Image;
		fireImage=boat1FireImage;
		boatImage = boat2Image; 
	}else if(boatType==3){
		if(boat3Image == null) { 
			boat3Image = Image.createImage("/boat3.png");
		}
		if(boat3FireImage == null){
			boat3FireImage = Image.createImage("/boat3-fire1.png");
		}
		if(boat3aImage == null) { 
			boat3aImage = Image.createImage("/boat3-a.png");
		}
		if(boat3bImage==null){
			boat3bImage = Image.createImage("/boat3-b.png");
		}
		if(boat3cImage==null){
			boat3cImage = Image.createImage("/boat3-c.png");
		}
		if(bigFire1Image==null){
			bigFire1Image = Image.createImage("/bigfire1.png"); 
		}
		if(bigFire2Image==null){
			bigFire2Image = Image.createImage("/bigfire2.png"); 
		}
		bigFireCurrent=bigFire1Image;
		
		boatImage = boat3Image;
	}
}
	catch (Exception e) { 
	System.out.println("Cannot Find Image"); 
	}
}	
  
/**
 * The boatType argument (0 to 3) picks the branch, but only the constructor's type decides which
 * images exist: types 0 and 1 draw boat1Image, type 2 the boat2 images and type 3 the boat3
 * images. Side 1 enters from the left, side 2 from the right.
 */
public final void updateBoat(Graphics g,int boatType,int side,CannonSprite cannon){
	
	// Size comes from the image set in the previous frame, before the branch swaps it.
	imageWidth = boatImage.getWidth();
 	imageHeight = boatImage.getHeight();
	
	switch(boatType){
	//boat 1
	case 0:
		this.boatType = 0;
		boatImage=boat1Image;
		if(side==1){
			//draw from left
			startX = -60; 
			// From the left, drawX steps -60, -57, and so on, so it only meets a targetX divisible
			// by 3 (a target of 21 is met at offset 81). From the right it steps 200, 197, and so
			// on, so it only meets targets that leave remainder 2, such as 20; any other target
			// lets the boat pass without firing.
			drawX = startX + offset;
			
		}else if(side==2){
			//draw from right
			startX=200;
			drawX = startX - offset;
			
		}
		
		drawY=80;
		if(waitFlag==0){
			// Math.abs of a remainder by 40 gives 0 to 39.
			targetX = Math.abs(random.nextInt()%40);
			waitFlag = 1;
		}
		
		// While firing, offset is not advanced in that frame, and waitFlag 0 makes the next frame
		// pick a new target.
		if (targetX==drawX && waitFlag==1){
			drawFire(g,boatType);
			waitFlag=0;
		} else{
			
			if(stage==0){
				offset=offset+3; 	
			}
			
		}
		
		// Sinking: the target moves off the boat's path, the boat drops one pixel per frame, and
		// the clip cuts everything below y 110.
		if(stage==1){
			waitFlag=1; 
			targetX=-50;
			drawOffset++;
			g.setClip(0, 0, 200, 110);
			
		}
		
		// Six frames of sinking end the run; the drawing code below then resets stage and phase.
		if(drawOffset==6){
			fromLeft=false;
			fromRight = false;  
			farFromLeft = false;
			farFromRight = false;
			waitFlag = 0;
			offset=0;
		}
		
		
		// hitX and hitY are the image centre. The draw anchor is BOTTOM|LEFT, so the top edge
		// is drawY minus the height.
		hitX = drawX+imageWidth/2;
		// The lane checks run in this order, so a shared edge goes to the earlier check: hitX 60
		// gives lane 2, 30 gives lane 1 and 90 gives lane 2.
		hitY = drawY-imageHeight/2;
		
		if(hitX >=60 && hitX <= 90){
			laneIndex=2;
		} else if(hitX >= 30 && hitX<=60){
			laneIndex =1;
		} else if(hitX >= 10 && hitX<=30){
			laneIndex =0;
		} else if(hitX >= 90 && hitX<=120){
			laneIndex =3;
		} 
		else {
			laneIndex=-1;
		}
		
		break;
	//boat 1 ends
		
	case 1:
	// Same as type 0 but drawn 10 pixels higher, with the sinking clip at y 93.
	this.boatType = 1;
		 
		boatImage=boat1Image;
		if(side==1){
			//draw from left
			startX = -60; 
			drawX = startX + offset; 
			
		}else if(side==2){
			//draw from right
			startX=200;
			drawX = startX - offset;
			
		}
		
		drawY=70;
		if(waitFlag==0){
			targetX = Math.abs(random.nextInt()%40);
			waitFlag = 1;
		}
		
		if (targetX==drawX && waitFlag==1){
			drawFire(g,boatType);
			waitFlag=0;
		} else{
			
			if(stage==0){
				offset=offset+3; 	
			}
			
		}
		
		if(stage==1){
			targetX=-50;
			waitFlag = 1;
			drawOffset++;
			g.setClip(0, 0, 200, 93);
			
		}
		
		if(drawOffset==6){
			fromLeft=false;
			fromRight = false; 
			farFromLeft = false;
			farFromRight = false;
			waitFlag = 0;
			offset=0;
		}
		
		hitX = drawX+imageWidth/2;
		hitY = drawY-imageHeight/2;
		if(hitX >=60 && hitX <= 90){
			laneIndex=2;
		} else if(hitX >= 30 && hitX<=60){
			laneIndex =1;
		} else if(hitX >= 10 && hitX<=30){
			laneIndex =0;
		} else if(hitX >= 90 && hitX<=120){
			laneIndex =3;
		} 
		else {
			laneIndex=-1;
		}
		
		break;
	
     //boat 2
	case 2:
		this.boatType = 2;
		 
		boatImage=boat2Image;
		
		// Stage 1 shows the damaged image and stops movement (see the offset step below); stage 2
		// raises the boat to y 50 and sinks it one pixel per frame, 42 frames in all.
		drawY=60;
		if(stage==1){
			boatImage=boat2aImage;
		}else if(stage==2){
			drawY=50;
			boatImage=boat2bImage;
			drawOffset++;
			g.setClip(0, 0, 300, 55);
		}
		
	
		
		if(drawOffset==42){
			fromLeft=false;
			fromRight = false; 
			waitFlag = 0;
			offset=0;
		}
		
		if (side==1){
			//draw from left
			startX = -200; 
			drawX = startX + offset;
			
		}else if(side==2){
			//draw from right
			startX=250;
			drawX = startX - offset;
			
		}
		
		if(waitFlag==0 && stage==0){
			// Picked only in stage 0. Steps of 2 from -200 or 250 keep drawX even, so only even
			// targets from 0 to 78 make the boat stop.
			targetX = Math.abs(random.nextInt()%80);
			waitFlag = 1;
		}
		
		// Once hit (phase 1 or more), the boat fires every frame instead of only at its target.
		if (targetX==drawX || phase>=1){
			
			drawFire(g,boatType);
			if(animFrame==8){ 
				waitFlag=0; 
			}	
			
			} else{ 
				
				if(phase==0 && stage!=1){
				offset+=2;
				
				}
			}
		
		
		hitX = drawX+imageWidth/2;
		hitY = drawY-imageHeight/2;
		
		if(hitX >=65 && hitX <= 95){
			laneIndex=2;
		} else if(hitX >= 30 && hitX<=65){
			laneIndex =1;
		} else if(hitX >= 10 && hitX<=30){
			laneIndex =0;
		} else if(hitX >= 95 && hitX<=120){
			laneIndex =3;
		} 
		else {
			laneIndex=-1;
		}
		
		break;
		
   // boat 2 ends
     //boat 3
	case 3:
		// Adds 30 so the centre computed below sits 15 pixels above the image centre.
		imageHeight+=30;
		this.boatType = 3;
		 
		boatImage=boat3Image;
		
		
		
		
		drawY=40;
		if(stage==1){
			boatImage = boat3aImage;
		} else if(stage==2){
			// From stage 2, drawOffset grows twice per frame (here and in the range check) and is
			// odd after each frame: 1, 3, up to 17, where stage becomes 3. From then on only the
			// range check adds one, so going from 18 to 42 takes 25 more frames.
			boatImage = boat3bImage;
			drawOffset++;
		} if(drawOffset>=2 && drawOffset<42){
			
			drawOffset++;
			g.setClip(0, 0, 310, 40);
		}
		if(drawOffset==17){
			stage++;
		}
		// Stage 3 shows the last wreck image 8 pixels higher.
		if(stage==3){
			boatImage=boat3cImage;
			drawY=32;
		} 
		if(drawOffset==42){
			fromLeft=false;
			fromRight = false; 
			waitFlag = 0;
			offset=0;
		}
		
		if (side==1){
			//draw from left
			startX = -140; 
			drawX = startX + offset;
			
		}else if(side==2){
			//draw from right
			startX=200;
			drawX = startX - offset;
			
		}
		
		if(waitFlag==0){
			// Unlike type 2, a target is picked in any stage; steps of 1 let drawX meet every
			// target from 0 to 69.
			targetX = Math.abs(random.nextInt()%70);
			waitFlag = 1;
		}
		
		
		
		if (targetX==drawX || phase>=1){
			
			drawFire(g,boatType);
			if(animFrame==8){ 
				waitFlag=0; 
			}	
			
			} else{ 
				
				// Type 3 moves one pixel per frame and stops in stage 1 or once hit.
				if(phase==0 && stage!=1){
				
				offset+=1;
			}
		}
		
		hitX = drawX+imageWidth/2;
		hitY = drawY-imageHeight/2;
		
		if(hitX >=70 && hitX <= 100){
			laneIndex=2;
		} else if(hitX >= 35 && hitX<=70){
			laneIndex =1;
		} else if(hitX >= 10 && hitX<=35){
			laneIndex =0;
		} else if(hitX >= 100 && hitX<=125){
			laneIndex =3;
		} 
		else {
			laneIndex=-1;
		}
		
		break;
	}
		
	// After 350 pixels of travel, every per-run value returns to its start, ready for the boat to
	// enter again.
	if(offset>=350){
		offset=0; 
		fromLeft = false; 
		fromRight = false; 
		stage=0;
		
		phase=0;
		 
		waitFlag=0;
		drawOffset=0;
		hitFlag=0;
		doneFlag=0;
		animFrame=0;  
		
	}
		
	// Reaching the sink limit skips the draw for that frame and resets the boat; types 0 and 1
	// also clear the cannon's fireTimer and the lane.
	if(!(drawOffset==42) && (boatType==2 || boatType==3)){
	    g.drawImage(boatImage,drawX,drawY+drawOffset,Graphics.BOTTOM|Graphics.LEFT); 	
	}else if(drawOffset==42  && (boatType==2 || boatType==3)){
		drawOffset=0;
		stage=0;
		phase=0;
		waitFlag=0;
		hitFlag=0;
		doneFlag=0;
		animFrame=0;
	}
	if(!(drawOffset==6) && (boatType==0 || boatType==1)){
		g.drawImage(boatImage,drawX,drawY+drawOffset,Graphics.BOTTOM|Graphics.LEFT);	
	} else if(drawOffset==6  && (boatType==0 || boatType==1)){
		drawOffset=0;
		stage=0;
		phase=0;
		waitFlag=0;
		hitFlag=0;
		doneFlag=0;
		animFrame=0;
		cannon.fireTimer=0;
		laneIndex=-1;
	}
	
	
	
	// Entering stage 1 with no flames running starts the boat's fire cycle; targetX -1 keeps the
	// usual stop from applying.
	if((stage==1) && (doneFlag==0) && (phase==0)){
		targetX=-1;
		drawFire(g,boatType);
	} else{
		if(doneFlag==1){
			doneFlag=0;
		}
		
	}
	
	// Restores a full clip after the narrower sinking clips, so later drawing in the frame is not
	// cut off.
	g.setClip(0, 0, 350, 128);
	if(targetX==drawX){
		drawFire(g,boatType);
	}
	
  }
  

/**
 * Each call advances animFrame; after 9 calls it wraps to 0 and sets doneFlag and hitFlag, which
 * scoreHit reads. Only even frames draw, so the fire shows on 5 of every 9 calls.
 */
public final void drawFire(Graphics g,int boatType){
	
	switch(boatType){
	 case 0:
	 case 1: 
			fireImage=boat1FireImage;
			if(animFrame%2==0){
				g.drawImage(fireImage,hitX,hitY-5,Graphics.HCENTER|Graphics.VCENTER);
			}
			
			// Types 0 and 1 also raise hitFlag early, on the third call of the cycle.
			if(animFrame==2){
				 hitFlag=1; 
			}
			
			break;
	 case 2: 
		
		if(fireStep == 0){
			fireImage=boat1FireImage;
		}
		
		// Types 2 and 3 show their fire only while not sinking.
		if(animFrame%2==0 && drawOffset==0){
			g.drawImage(fireImage,hitX-15,hitY,Graphics.HCENTER|Graphics.VCENTER);
		}
		break;
	 case 3:
		fireImage=boat3FireImage;
		if(animFrame%2==0 && drawOffset==0){
			g.drawImage(fireImage,hitX,hitY+10,Graphics.HCENTER|Graphics.VCENTER); 
		}
		break;
		
	} 
	animFrame++;
	
	if(animFrame==9){
		animFrame=0;
		doneFlag=1;
		 
		hitFlag=1; 
		
	}
	
	
	}

/**
 * Starts a hit when the cannon's lane and type index both match and no hit is running, then
 * advances the flames one step per call. Types 0 and 1 show five frames and reset the boat on the
 * sixth call. Types 2 and 3 hold each frame for three calls (fireStep 0, 1, 2) before advancing
 * fireIndex.
 */
public final void checkHit(Graphics g,CannonSprite cannon,int boatType){
	
	if(stage==1){
		laneIndex=savedTarget;
	}
	
	// cannon is aimed at this boat's lane
	if((cannon.cannonLane==laneIndex && cannon.cannonIndex==this.boatType && phase==0)){ 
	 try {
		
		
		phase=1;
		fireStreak=1;
		hitFlag=0;  	
		// Hit point recomputed so flames drawn later in this call use the boat's current position.
		hitX=drawX+imageWidth/2;
		hitY = drawY-imageHeight/2;
		
		if(stage==0){
			savedTarget=laneIndex;
		}
		
	 }catch(Exception e){
System.out.println("Exception2 "+e); 
} 	 	 
}

	
if(phase==1){
		switch(boatType){
	
		case 0:
		case 1:
			switch(fireIndex){
			
			case 0:
				smallFireCurrent=smallFire1Image;
				fireStreak++;
				break;
			case 1: 
				smallFireCurrent=smallFire2Image;
				fireStreak=0;
			
				break;
			case 2:
				
				smallFireCurrent=smallFire1Image;
				
				break;
			case 3:
				smallFireCurrent=smallFire2Image;
				
				break;
			// Only the last frame scores: 2000 points and one kill.
			case 4:
				smallFireCurrent=smallFire2Image;
				kills++;
				
				hitCounter++;
				if(hitCounter==10 || hitCounter==20){
					bonusPending=true; 
				}
				totalScore+=2000;
				BattleCanvas.score+=2000;
				break;

			}
			
// fireIndex 5 ends the sequence. The boat returns to its start, and phase 2 blocks a new hit until
// one of updateBoat's resets sets it back to 0.
if(fireIndex<=4){
	try{
		
		g.drawImage(smallFireCurrent,hitX,hitY+drawOffset-3,Graphics.BOTTOM|Graphics.LEFT);
			
			} catch(Exception e){
			System.out.println("Exception Caught");
		}
			
			fireIndex++;
			break;}
	else {
		fireIndex=0;
		cannon.fireTimer=0;
		waitFlag=0;
		phase=2;
		animFrame=0;
		offset=0;
		fromLeft=false;
		fromRight = false; 
		drawOffset=0;
		laneIndex=-1;
	}
		break;
		
		case 2:
			
			// fireIndex 0 to 3 each last three calls, so the 13th call reaches the else branch,
			// adds 2500 and raises phase. If cannon.fireTimer is 1, stage rises too, which
			// switches updateBoat to the damaged or sinking image.
			if(fireStep<2){
			if(fireIndex<=3){
				switch(fireIndex){
				
				case 0:
					smallFireCurrent=smallFire1Image;
					break;
				case 1: 
					smallFireCurrent=smallFire2Image;
					fireStreak++;
					break;
				case 2:
					
					smallFireCurrent=smallFire1Image;
					fireStreak=0;
					break;
				case 3:
					smallFireCurrent=smallFire2Image;
					break;
					
					
				}
				try{
					
					g.drawImage(smallFireCurrent,hitX,hitY+drawOffset+3,Graphics.BOTTOM|Graphics.LEFT);
						
						} catch(Exception e){
						System.out.println("Exception Caught");
					}
				fireStep++;
				
				break;
			}
				else{
					g.drawImage(smallFireCurrent,hitX,hitY+drawOffset+3,Graphics.BOTTOM|Graphics.LEFT);
				fireIndex=0;
				
	
				if(stage==1){
					hitCounter++;
					fireHits++;
					if(hitCounter==10 || hitCounter==20){
						bonusPending=true; 
					}
				}
				if(cannon.fireTimer==1){
					stage++;
				}
				
				cannon.fireTimer=0; 
				animFrame=0;
				phase++;
				
				
				fireScore+=2500;
				BattleCanvas.score+=2500;
				
				if(drawOffset==41){
					phase++;
				}
				}
		}else if((fireStep)==2){
			
			g.drawImage(smallFireCurrent,hitX,hitY+drawOffset+3,Graphics.BOTTOM|Graphics.LEFT);
			fireStep=0;
			fireIndex++;
			break;
		}
			
			
			break;
			case 3:
				
				// On a second hit (stage 1), the first two frames, which draw nothing, are
				// skipped.
				if(stage==1 && fireIndex==0){
					fireIndex=2;
				}
				
				if(fireStep<2){
				if(fireIndex<=6){
					switch(fireIndex){
					
					case 0:
						bigFireCurrent=bigFire1Image;
						break;
					case 1: 
						bigFireCurrent=bigFire2Image;
						break;
					case 2:
						
						bigFireCurrent=bigFire1Image;
						break;
					case 3:
						bigFireCurrent=bigFire2Image;
						fireStreak++;
						break;
						
					case 4:
						bigFireCurrent=bigFire1Image;
						fireStreak=0;
						break;
						
						case 5:
							bigFireCurrent=bigFire2Image;
							break;
						case 6:
							bigFireCurrent=bigFire2Image;
							 
							break;
						
					}
					try{
						if(stage==1 && fireIndex>1){ 
						
						// Stage 1 draws the flame 30 pixels further right than stage 0.
						g.drawImage(bigFireCurrent,hitX+10,hitY+drawOffset+17,Graphics.BOTTOM|Graphics.LEFT);
						}else if(fireIndex>1){
							g.drawImage(bigFireCurrent,hitX-20,hitY+drawOffset+17,Graphics.BOTTOM|Graphics.LEFT);
						}
							} catch(Exception e){
							System.out.println("Exception Caught");
						}
					fireStep++;
					
					break;
				}
				else{
					
					// With seven frames of three calls, stage 0 finishes on the 22nd call and
					// stage 1 on the 16th; each finish adds 5000.
					fireIndex=0;
					
					if(stage==1){
						g.drawImage(bigFireCurrent,hitX+10,hitY+drawOffset+17,Graphics.BOTTOM|Graphics.LEFT);
						animFrame=0;
						hitCounter++;
						bigFireHits++;
						if(hitCounter==10 || hitCounter==20){
							bonusPending=true; 
						}
					}else{
					g.drawImage(bigFireCurrent,hitX-20,hitY+drawOffset+17,Graphics.BOTTOM|Graphics.LEFT);
					}
					if(cannon.fireTimer==1){
						stage++;
					}
					
					cannon.fireTimer=0; 
					bigFireCurrent=bigFire1Image;
					
					phase++;
					
					
					bigFireScore+=5000;
					BattleCanvas.score+=5000;
					
					if(drawOffset==41){
						phase++;
					}
					}
			}else if((fireStep)==2){
				
				if(stage==1){
					g.drawImage(bigFireCurrent,hitX+10,hitY+drawOffset+17,Graphics.BOTTOM|Graphics.LEFT);
				}else{
				g.drawImage(bigFireCurrent,hitX-20,hitY+drawOffset+17,Graphics.BOTTOM|Graphics.LEFT);
				}
			
				
				
				fireStep=0; 
				fireIndex++;
				break;
			}
				
				
				break;
				
		}
		
		

}
	
}

/**
 * Shares fireStep with checkHit and shows each image for three calls. After image 3 it wraps
 * sinkIndex to 0 instead of ending, so the flames repeat for as long as the caller keeps calling;
 * types other than 2 and 3 draw nothing.
 */
public final void drawSinking(Graphics g,int boatType){
	
	switch(boatType){
	case 2:
		if(fireStep<2){
			if(sinkIndex<=3){
				switch(sinkIndex){
				
				case 0:
					smallFireCurrent=smallFire1Image;
					break;
				case 1: 
					smallFireCurrent=smallFire2Image;
					
					break;
				case 2:
					
					smallFireCurrent=smallFire1Image;
					
					break;
				case 3:
					smallFireCurrent=smallFire2Image;
					break;
					
					
				}
				try{
					
					g.drawImage(smallFireCurrent,hitX,hitY+drawOffset+3,Graphics.BOTTOM|Graphics.LEFT);
						
						} catch(Exception e){
						System.out.println("Exception Caught");
					}
				fireStep++;
				
				break;
			}
				else{
				sinkIndex=0;
				g.drawImage(smallFireCurrent,hitX,hitY+drawOffset+3,Graphics.BOTTOM|Graphics.LEFT);
				}
		}else if((fireStep)==2){
			
			fireStep=0;
			sinkIndex++;
			g.drawImage(smallFireCurrent,hitX,hitY+drawOffset+3,Graphics.BOTTOM|Graphics.LEFT);
			
			break;
		}
			
			
			break;
	case 3: 
		if(fireStep<2){
			if(sinkIndex<=3){
				switch(sinkIndex){
				
				case 0:
					bigFireCurrent=bigFire1Image;
					break;
				case 1: 
					bigFireCurrent=bigFire2Image;
					break;
				case 2:
					
					bigFireCurrent=bigFire1Image;
					break;
				case 3:
					bigFireCurrent=bigFire2Image;
					break;
					
					
				}
				try{
					// Stage 2 draws 30 pixels right of stage 1, and the wrap and hold calls below
					// draw only in stage 1.
					if(stage==2){
						
						g.drawImage(bigFireCurrent,hitX+10,hitY+drawOffset+17,Graphics.BOTTOM|Graphics.LEFT);
					}else if(stage==1){
					g.drawImage(bigFireCurrent,hitX-20,hitY+drawOffset+17,Graphics.BOTTOM|Graphics.LEFT);
					}
						} catch(Exception e){
						System.out.println("Exception Caught");
					}
				fireStep++;
				
				break;
			}
				else{
					sinkIndex=0;
				if(stage==1){
					g.drawImage(bigFireCurrent,hitX-20,hitY+drawOffset+17,Graphics.BOTTOM|Graphics.LEFT);
				}
					
				}
		}else if((fireStep)==2){
			 
			
			
			fireStep=0;
			sinkIndex++;
			 
			 if(stage==1){
				g.drawImage(bigFireCurrent,hitX-20,hitY+drawOffset+17,Graphics.BOTTOM|Graphics.LEFT);
			}
			
			break;
		}
			
			
			break;
	}
	
	
	
}

/**
 * A finished boat fire (hitFlag) counts as a hit on the cannon only while BattleCanvas.endCounter
 * is -1 and hitX lies strictly between cannonX+65 and cannonX+95; each counted hit clears hitFlag.
 * Every fourth streak hit (4, 8, up to 40) starts the cannon's blast if none is running.
 */
public final void scoreHit(Graphics g,CannonSprite cannon){
	
	if (BattleCanvas.endCounter==-1 && hitFlag==1 ){
	if(hitX>65+cannon.cannonX && hitX<95+cannon.cannonX){
		if(hitStreak<40){
			hitStreak++;
			cannon.fireFlag=true;
		}
		
		if(hitStreak>0 && hitStreak<=40 && hitStreak%4==0 && cannon.blastFlag==false && cannon.fireFlag){
			
			cannon.blastFrame=0;
			cannon.blastFlag=true;
			
		}
		hitFlag=0;
	}
	}
	
	// After a hit, an even streak adds 3 to wobbleCount and an odd streak adds 2. For streak 2:
	// call 1 takes hitCount from 0 to 2, calls 2 and 3 take it to 4, and call 4 clears it.
	if(hitStreak%2==0 && hitCount==0){
		if(cannon.fireFlag){
			
		hitCount++;
		cannon.fireFlag=false;	}	
	}
	
	if(hitStreak%2==0 && hitCount>0 && hitCount<4){
		wobbleCount++;
		hitCount++;
		
		
	}else if(hitStreak%2==0 && hitCount==4 ){
		hitCount=0;
		cannon.fireFlag=false;	
	}
	
	if(hitStreak%2==1 && hitCount==0){
		if(cannon.fireFlag){
			
			hitCount++;
			cannon.fireFlag=false;	}	
		
	}
	
if(hitStreak%2==1 && hitCount>0 && hitCount<3){
	wobbleCount++;
	hitCount++;
	
	
}else if(hitStreak%2==1 && hitCount==3 ){
	hitCount=0;
	cannon.fireFlag=false;	
} 
	
	
	
}


}
