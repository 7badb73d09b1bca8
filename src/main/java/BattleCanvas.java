/*
 * Runs a three-level anti-aircraft game on a 128 by 128 canvas: bombers in level 1, ships in level
 * 2, and bombers plus kamikaze runs in level 3. Each paint call is one frame. It advances the
 * loading bar or title credits, rolls random spawns, draws sprites, resolves cannon hits through
 * the sprite classes, draws the damage bar and steps the end screens. run loads the current
 * level's images and sprites on a thread that the loading screen starts, and raises loaded when it
 * is done. keyPressed moves and fires the cannon and walks endScreenState from 0 to 2, and endGame
 * hands control to the score screens.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleCanvas extends Canvas implements Runnable {
	/**
	 * Owning MIDlet. It is used to reach the display, the menu canvas with its title image and
	 * sound, the two score forms, and gameCanvas, whose phase and transitionPending this class
	 * reads and sets.
	 */
	BattlelineOkinawa_S1 midlet;
	/**
	 * Created anew in showNotify and cleared in hideNotify, so paint, keyPressed and
	 * resetGameState all assume the canvas has been shown before they dereference it.
	 */
	CannonSprite cannon;
	/**
	 * Loaded once by the constructor and never released, unlike the per-level images.
	 */
	Image digit0Image, digit2Image, digit4Image, digit6Image, digit8Image;
	/**
	 * Levels 1 and 3 use bomber1, bomber2 and bomber4, and bomber3 flies only in level 1. In paint
	 * each one gets its own x offset and target lane.
	 */
	BomberSprites bomber1, bomber2, bomber3, bomber4;
	/**
	 * Used only in level 2. run builds them as BoatSprite types 1, 2 and 3, and the level 3 load
	 * drops them.
	 */
	BoatSprite destroyer1, destroyer2, battleship;
	/**
	 * Used only in level 3. The single instance plays one of four crossing runs at a time.
	 */
	ShotAnimation kamikaze;
	/**
	 * Spawn rolls take Math.abs(nextInt() % n), which yields 0 to n - 1, and compare the result
	 * with one fixed residue per spawn variant.
	 */
	Random random = new Random();
	/**
	 * All six end-screen scroll positions start at 110, just below their text windows. The loading
	 * screen puts every one of them back to 110, so each end screen starts its text from the
	 * bottom.
	 */
	int wellDoneY = 110;// COUNTER FOR LEVEL1 END SCREEN
	int statsY = 110;// COUNTER FOR LEVEL2 STATISTICS SCREEN
	int missionY = 110;// COUNTER FOR GAME COMPLETED SCREEN
	int gameOverY = 110;// COUNTER FOR GAME OVER SCREEN
	int vanquishedY = 110;// COUNTER FOR LEVEL2 END SCREEN
	int planeStatsY = 110;// COUNTER FOR LEVEL3 STATISTICS SCREEN
	/**
	 * The constructor fixes both at 128 instead of asking the device. finalScore keeps its initial
	 * value only until endGame copies score into it.
	 */
	int width, height, // WIDTH AND HEIGHT
			finalScore = 5000000;
	/**
	 * The title-to-loading transition sets phase 1 and transitionPending 0 through
	 * midlet.gameCanvas, and hideNotify reads both there. endGame sets this object's
	 * transitionPending to 1, and run skips the level 1 and 2 loads while it is 1.
	 */
	int phase = 0, transitionPending = 0;
	/**
	 * Incremented once per title or play frame. Its parity paces the water scroll to one pixel
	 * every two frames and alternates the firing cannon between shot and plain sprites.
	 */
	int frameCount = 0;
	/**
	 * blastBaseX and blastBaseY are the lane's burst offset. blastX and blastY are latched from
	 * that offset plus cannonX when a shot that hit nothing starts its sky burst.
	 */
	int blastBaseX = 0, blastX = 0;
	int blastBaseY = 0, blastY = 0;
	/**
	 * Step of the sky burst for a shot that hit nothing: steps 0 to 7 animate and step 8 ends the
	 * shot. Values -1 and -2 are each held for one frame before returning to 0.
	 */
	int skyBlastStep = 0;
	/**
	 * Horizontal offset of the scrolling strip. It wraps at 176 on the title and at 128 in play,
	 * where two water copies 128 apart tile the width.
	 */
	int scrollX = 0;
	/**
	 * Shot duration, 35 at rest. It drops by 5 on each firing frame that reports a hit signal, so
	 * it reaches 0 after seven such frames and is then refilled.
	 */
	int shotTimer = 35;
	/**
	 * Width of the loading bar in pixels, grown by 2 per frame and capped at 110. The value 0
	 * marks the first loading frame, which is the one that starts the loader thread.
	 */
	int loadProgress = 0;
	/**
	 * Stage of the end sequence: 0 shows statistics, 1 shows the outcome text after fire is
	 * pressed, and 2 follows '0' and moves to the next level or ends the game. resetGameState sets
	 * it back to 0.
	 */
	int endScreenState = 0;
	/**
	 * Set to 1 when a loading screen completes and before each endGame call. While it is 1, every
	 * later run clears the game counters through resetGameState before it builds the level.
	 */
	int pendingLoad = 0;
	/**
	 * -1 before the first load while the title credits scroll, 1 on the loading screen, 0 while a
	 * level is played.
	 */
	int screenState = -1;
	/**
	 * Kill count that ends a level. paint compares it with BomberSprites.bombersDowned in levels 1
	 * and 3 and with BoatSprite.hitCounter in level 2.
	 */
	int levelTarget = 30;
	/**
	 * bannerHeight grows by 10 per frame toward bannerTarget. bannerTimer then adds 10 for each
	 * frame that shows text, and the banner closes when the timer reaches 400.
	 */
	int bannerHeight = 0;
	int bannerTarget = 30;
	int bannerTimer = 0;
	/**
	 * Vertical offset of the scrolling credits. It starts at 0 and drops by 4 on each title frame.
	 */
	int creditsY;
	/**
	 * While true, paint draws only the pause box, so no game state advances until the pause key is
	 * pressed again.
	 */
	boolean paused = false;
	/**
	 * Lets step 0 of a sky burst latch the burst position once per shot. Level 2 leaves it false
	 * because level 2 never draws the sky burst.
	 */
	boolean captureBlastPos = true;
	/**
	 * Raised by the fire key and cleared after paint plays the sound, so one press gives one
	 * sound.
	 */
	boolean playShotSound;
	boolean showingTitle = true;
	/**
	 * Set true once run has finished loading. paint leaves the loading screen only when it is
	 * true, and the end-screen keys ignore presses while paint holds it false.
	 */
	boolean loaded;
	/**
	 * These statics outlive the canvas and are shared with the sprite classes. They keep their
	 * values between games unless resetGameState or endGame changes them.
	 */
	static boolean soundEnabled = true;
	/**
	 * Shown on the statistics screens. endGame copies it to finalScore, and the level 1 branch of
	 * run sets it back to zero.
	 */
	static int score = 0;
	/**
	 * 1 while a shot is live or a target is being hit. 0 when the shot hit nothing and should
	 * burst in the sky.
	 */
	static int shotState = 1;
	/**
	 * Current level, from 1 to 3. run and paint both branch on it, so it must change only between
	 * loads.
	 */
	static int level = 1;
	/**
	 * -1 during play, and one is added on each end-screen frame. Gameplay drawing continues up to
	 * 10, level images are released while it runs from 11 to 30, and the end-screen keys act only
	 * above 30.
	 */
	static int endCounter = -1;
	/**
	 * Background and sky-burst frames. All of them except waterImage and sky1Image are released at
	 * level ends and reloaded later, either by run or by the level 2 end screens.
	 */
	Image sky1Image, horizonImage, waterImage, skyBlast2Image,
			skyBlast3Image, skyBlast4Image, skyBlastImage;

	/**
	 * Twenty-eight entries spaced 15 pixels apart, the first seven blank. The blanks place the
	 * first text line at y 125 when creditsY is 0, at the bottom edge of the credits window.
	 */
	public String[] creditLines = { "", "", "", "", "", "", "",
			"The Battle of Okinawa", "started in April 1945",
			"towards the end of", "World War II and", "proved to be a bloody",
			"battle even by the", "standards of the war", "in the Far East.",
			"It is here that the", "Americans faced the", "full force of Japans",
			"Kamikaze attacks.", "The attack took a", "heavy toll on both",
			"sides with the", "Americans losing over", "12,000 men and",
			"Japanese losing over", "100,000.", "Now experience this",
			"epic battle for yourself!" };

	// CONSTRUCTER
	BattleCanvas(BattlelineOkinawa_S1 midlet) {
		// Only the background and digit images are loaded here. The images for each level come
		// later from run.
		this.midlet = midlet;
		this.width = 128;
		this.height = 128;

		try {

			if (waterImage == null)
				waterImage = Image.createImage("/waternew1.png"); 
			if (sky1Image == null)
				sky1Image = Image.createImage("/sky1.png");
			if (digit0Image == null)
				digit0Image = Image.createImage("/n0.png");
			if (digit2Image == null)
				digit2Image = Image.createImage("/n2.png");
			if (digit4Image == null)
				digit4Image = Image.createImage("/n4.png");
			if (digit6Image == null)
				digit6Image = Image.createImage("/n6.png");
			if (digit8Image == null)
				digit8Image = Image.createImage("/n8.png");
		} catch (Exception e) {
			// A failed load is printed, and every image after it in this block stays null.
			System.out.println("Exception in Game Constructor " + e); 
		}

	}

	// RELEASES THE SCORE FORMS AND CREATES A NEW CANNON
	public final void showNotify() {
		// Dropping the form references lets them be collected once play resumes. The cannon is
		// rebuilt on every show, including a return from the menu, so its firing and position
		// state starts over with a new CannonSprite.
		this.midlet.topScoreForm = null;
		this.midlet.scoreSubmitForm = null;
		this.cannon = new CannonSprite();
	}

	// RELEASES THE CANNON AND, WHEN A GAME ENDED, ALL SPRITES
	public final void hideNotify() {
		// The sprites are dropped only after endGame, when phase 1 and transitionPending 1
		// mean the game is over. A pause to the menu keeps them.
		this.cannon = null;
		if (this.midlet.gameCanvas.phase == 1
				&& this.midlet.gameCanvas.transitionPending == 1) {
			this.kamikaze = null;
			this.bomber1 = null;
			this.bomber2 = null;
			this.bomber3 = null;
			this.bomber4 = null;
			this.destroyer1 = null;
			this.destroyer2 = null;
			this.battleship = null;
		}
	}

	/**
	 * Loader body for the thread that paint starts on the first loading frame. It picks a branch
	 * by level: levels 1 and 2 load only while transitionPending is 0, and level 3 loads
	 * regardless. Each branch lowers loaded first and raises it last, so the loading screen cannot
	 * finish before the branch does.
	 */
	public final void run() {
		if (level == 1 && this.transitionPending == 0) {
			this.loaded = false;
			try {
				// pendingLoad is 1 for every load after the first finished loading screen, so the
				// counters are cleared before the sprites are rebuilt.
				if (this.pendingLoad == 1) {
					this.resetGameState();
				}

				// The level 2 and 3 sprites and the ship images are dropped before the bomber
				// images load, which frees their memory first.
				if (this.kamikaze != null)
					this.kamikaze = null;
				if (this.destroyer1 != null)
					this.destroyer1 = null;
				if (this.destroyer2 != null)
					this.destroyer2 = null;
				if (this.battleship != null)
					this.battleship = null;
				if (BoatSprite.boat2aImage != null)
					BoatSprite.boat2aImage = null;
				if (BoatSprite.boat2bImage != null)
					BoatSprite.boat2bImage = null;
				if (BoatSprite.boat3aImage != null)
					BoatSprite.boat3aImage = null;
				if (BoatSprite.boat3bImage != null)
					BoatSprite.boat3bImage = null;
				if (BoatSprite.boat3cImage != null)
					BoatSprite.boat3cImage = null;
				if (BoatSprite.bigFire1Image != null)
					BoatSprite.bigFire1Image = null;
				if (BoatSprite.bigFire2Image != null)
					BoatSprite.bigFire2Image = null;

				// These images are static and live across levels, so each one is created only if
				// an earlier level end set it to null.
				if (BomberSprites.bomber1Image == null)
					BomberSprites.bomber1Image = Image
							.createImage("/bomber1.png");
				if (BomberSprites.bomber2Image == null)
					BomberSprites.bomber2Image = Image
							.createImage("/bomber2.png");
				if (BomberSprites.bomber3Image == null)
					BomberSprites.bomber3Image = Image
							.createImage("/bomber3.png");
				if (BomberSprites.bomber4Image == null)
					BomberSprites.bomber4Image = Image
							.createImage("/bomber4.png");
				if (BomberSprites.bomber5Image == null)
					BomberSprites.bomber5Image = Image
							.createImage("/bomber5.png");
				if (BomberSprites.bomber6Image == null)
					BomberSprites.bomber6Image = Image
							.createImage("/bomber6.png");

				if (BomberSprites.planeBlast2Image == null)
					BomberSprites.planeBlast2Image = Image
							.createImage("/planeblast2.png");
				if (BomberSprites.planeBlast3Image == null)
					BomberSprites.planeBlast3Image = Image
							.createImage("/planeblast3.png");
				if (BomberSprites.planeBlast4Image == null)
					BomberSprites.planeBlast4Image = Image
							.createImage("/planeblast4.png");

				// The plane blast restarts from its first frame.
				BomberSprites.currentBlastImage = BomberSprites.planeBlast2Image;

				// An existing bomber is reused with its pass and hit fields cleared. bomberFrame 0
				// and dropping false are exactly what the spawn roll in paint checks before it
				// launches the bomber again.
				try {
					if (this.bomber1 == null) {
						bomber1 = new BomberSprites();
					} else {
						this.bomber1.dropping = false;
						this.bomber1.bomberFrame = 0;
						this.bomber1.bulletStep = -1;
						this.bomber1.hitState = 0;
						this.bomber1.blastPhase = 0;
					}
				} catch (Exception e) {
					System.out.println("b1 " + e); 
				}
				try {
					if (this.bomber2 == null) {
						bomber2 = new BomberSprites();
					} else {
						this.bomber2.dropping = false;
						this.bomber2.bomberFrame = 0;
						this.bomber2.bulletStep = -1;
						this.bomber2.hitState = 0;
						this.bomber2.blastPhase = 0;
					}
				} catch (Exception e) {
					System.out.println("b2 " + e);
				}
				try {
					if (this.bomber3 == null) {
						bomber3 = new BomberSprites();
					} else {
						this.bomber3.dropping = false;
						this.bomber3.bomberFrame = 0;
						this.bomber3.bulletStep = -1;
						this.bomber3.hitState = 0;
						this.bomber3.blastPhase = 0;
					}
				} catch (Exception e) {
					System.out.println("b3 " + e); 
				}
				try {
					if (this.bomber4 == null) {
						bomber4 = new BomberSprites();
					} else {
						this.bomber4.dropping = false;
						this.bomber4.bomberFrame = 0;
						this.bomber4.bulletStep = -1;
						this.bomber4.hitState = 0;
						this.bomber4.blastPhase = 0;
					}
				} catch (Exception e) {
					System.out.println("b5 " + e);
				}
				try {

					if (waterImage == null) 
						waterImage = Image.createImage("/waternew1.png"); 
					if (sky1Image == null) 
						sky1Image = Image.createImage("/sky1.png"); 
					if (horizonImage == null)
						horizonImage = Image.createImage("/horizonship1.png");
					if (skyBlast2Image == null)
						skyBlast2Image = Image.createImage("/skyblast2.png"); 
					if (skyBlast3Image == null)
						skyBlast3Image = Image.createImage("/skyblast3.png"); 
					if (skyBlast4Image == null)
						skyBlast4Image = Image.createImage("/skyblast4.png"); 
					// The sky burst restarts at its first image and the shot timer at its full 35.
					this.skyBlastImage = this.skyBlast2Image;
					this.shotTimer = 35;
				} catch (Exception e) {
					System.out.println("horizonship " + e); 
				}
				// Level 1 begins a new game, so all three classes' damage counters and the score
				// go to zero here instead of being carried over.
				BomberSprites.hitCount = 0;
				BomberSprites.wobbleCount = 0;
				BomberSprites.unusedScore = 0;
				BoatSprite.hitStreak = 0;
				BoatSprite.wobbleCount = 0;
				BoatSprite.tickCount = 0;
				ShotAnimation.hitCount = 0;
				ShotAnimation.wobbleCount = 0;
				this.bannerTimer = 0;
				BattleCanvas.score = 0;
				this.loaded = true;
			} catch (Exception e) {
				System.out.println("level 1 loading " + e); 
			}
		} else if (level == 2 && this.transitionPending == 0) {
			this.loaded = false;
			this.destroyer1 = new BoatSprite(1);
			this.destroyer2 = new BoatSprite(2);
			this.battleship = new BoatSprite(3);
			// resetGameState leaves the damage counters alone, so level 1's values can still be
			// read here. Example: level 1 ends with BomberSprites.hitCount at 12, so level 2 opens
			// with its damage bar 12 of 40 pixels wide. The level 1 counters are then zeroed, so
			// the damage is held in one place only.
			if (this.pendingLoad == 1) {
				this.resetGameState();
				// CARRY THE DAMAGE OVER FROM LEVEL 1
				BoatSprite.hitStreak = BomberSprites.hitCount;
				BoatSprite.wobbleCount = BomberSprites.wobbleCount;
				BoatSprite.tickCount = BomberSprites.unusedScore;
				BomberSprites.hitCount = 0;
				BomberSprites.wobbleCount = 0;
				BomberSprites.unusedScore = 0;
			}
			this.loaded = true;
		} else if (level == 3) {
			// Level 3 drops the boats and rebuilds three bombers and the kamikaze. bomber3 is not
			// created, and paint touches it only when level is 1.
			this.loaded = false;
			this.destroyer1 = null;
			this.destroyer2 = null;
			this.battleship = null;
			try {
				if (this.horizonImage == null) 
					this.horizonImage = Image.createImage("/horizonship1.png"); 
				this.bomber1 = new BomberSprites();
				this.bomber2 = new BomberSprites();
				this.bomber4 = new BomberSprites();
				this.kamikaze = new ShotAnimation();
				this.shotTimer = 35;
			} catch (Exception e) {
				System.out.println("bomber images not found " + e); 
			}
			// Level 2 damage moves into ShotAnimation.hitCount, which the level 3 bar adds to
			// BomberSprites.hitCount. The level 2 load zeroed the bomber counter, so the bar
			// resumes where level 2 left it. Example: hitStreak 20 gives a 20-pixel bar and leaves
			// 20 more hits before failure.
			if (this.pendingLoad == 1) {
				this.resetGameState();
				// CARRY THE DAMAGE OVER FROM LEVEL 2
				ShotAnimation.hitCount = BoatSprite.hitStreak;
				ShotAnimation.wobbleCount = BoatSprite.wobbleCount;
				BoatSprite.hitStreak = 0;
				BoatSprite.wobbleCount = 0;
				BoatSprite.tickCount = 0;
			}
			this.loaded = true;
		}
	}

	/**
	 * One game frame per call, and the order matters. The background, enemies, cannon, hit tests,
	 * sky burst, sinking ships, status bar and banner are drawn first. The end-screen blocks then
	 * paint over the whole area, and game over returns early.
	 */
	public final void paint(Graphics g1) {
		// A green line at y 128 and a 33-pixel black strip below it frame the play area. The clip
		// then keeps every later draw inside the 128 by 128 square.
		g1.setColor(0, 255, 0); 
		g1.fillRect(0, this.height, this.width, 1);
		g1.setColor(0, 0, 0); 
		g1.fillRect(0, this.height + 1, this.width, 33);
		g1.setClip(0, 0, this.width, this.height);

		if (!this.paused) {
			if (this.screenState == 1) {
				try {
					// The thread starts only on the frame where loadProgress is 0. The bar grows
					// by 2 in that same frame, so each loading screen starts run once.
					if (this.loadProgress == 0) {
						Thread t1 = new Thread(this);
						t1.start();
					}
					this.wellDoneY = 110;
					this.statsY = 110;
					this.gameOverY = 110;
					this.vanquishedY = 110;
					this.planeStatsY = 110;
					this.missionY = 110;

					g1.setColor(80, 80, 80); 
					g1.fillRect(0, 0, this.width, this.height);
					g1.drawImage(this.midlet.menuCanvas.titleImage, 5, 3, Graphics.TOP | Graphics.LEFT);
					g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g1.setColor(255, 0, 0); 
					g1.drawString("LEVEL " + level, this.width / 2, this.height / 2, Graphics.TOP | Graphics.HCENTER); 
					g1.setColor(255, 255, 255); 
 
					g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g1.drawString("Loading...", this.width / 2, 92, Graphics.TOP | Graphics.HCENTER);  
					g1.fillRect(10, 110, 108, 5); 
					g1.setColor(255, 0, 0); 
					g1.fillRect(10, 110, this.loadProgress, 5); 
					this.loadProgress += 2;
					if (this.loadProgress >= 110) {
						this.loadProgress = 110;
					}
					// A full bar alone is not enough. loadProgress reaches its cap of 110 after 55
					// frames, and the screen waits there until run sets loaded. Setting
					// pendingLoad makes the next load clear the counters.
					if (this.loadProgress >= 110 && this.loaded) {
						this.screenState = 0;
						this.loadProgress = 110;
						this.pendingLoad = 1;
					}
					// Clears any fire press made on the title or loading screen, so the first play
					// frame does not begin with a shot.
					this.cannon.fireTimer = 0;
				} catch (Exception e) {
					g1.drawString("Erro..." + e, this.width / 2, 165, Graphics.TOP | Graphics.HCENTER); 
				}
			}

			if (this.showingTitle) {
				// The title strip advances one pixel every two frames and wraps at 176.
				this.frameCount++;
				if (this.frameCount % 2 == 0)
					this.scrollX++;
				if (this.scrollX >= 176)
					this.scrollX = 0;
				g1.setColor(16777215);
				g1.setColor(80, 80, 80); 
				g1.fillRect(0, 0, this.width, this.height);
				g1.drawImage(this.midlet.menuCanvas.titleImage, 5, 3, Graphics.TOP | Graphics.LEFT);
				g1.setColor(255, 255, 255); 
				g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
				// The credits rise 4 pixels a frame inside a clip window that runs from y 50 to
				// 128.
				this.creditsY -= 4;
				g1.setClip(0, 50, this.width, 78);
				for (int i1 = 0; i1 < this.creditLines.length; i1++) {
					g1.drawString(this.creditLines[i1], this.width / 2, 20
							+ this.creditsY + i1 * 15, Graphics.TOP | Graphics.HCENTER);
				}
				g1.setClip(0, 0, this.width, this.height);

				// The last line is above y 35 once creditsY + 420 < 35. creditsY equals -4n after
				// n frames, so this first holds at n = 97.
				if (this.creditsY + (this.creditLines.length) * 15 < 35) {
					// Same transition as pressing fire on the title: the loading screen for the
					// current level starts on the next frame.
					this.loadProgress = 0;
					this.showingTitle = false;
					this.screenState = 1;
					this.creditsY = 0;
					this.midlet.gameCanvas.phase = 1;
					this.midlet.gameCanvas.transitionPending = 0;
				}

			}
			if (this.screenState == 0) {
				this.frameCount++;
				// The battlefield is drawn only while endCounter is at most 10. That covers normal
				// play at -1 and the first frames of an end sequence.
				if (BattleCanvas.endCounter <= 10) {
					g1.setColor(0, 0, 0); 
					g1.fillRect(0, 0, 128, 128);
					g1.drawImage(this.sky1Image, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
				// The wrap is checked before the increment, so scrollX runs from 0 to 128. The
				// copy drawn 128 pixels to the left fills the gap.
				if (this.scrollX >= 128)
					this.scrollX = 0;
				if (this.frameCount % 2 == 0)
					this.scrollX++;
				// Levels 1 and 3 show three horizon ships at y 69 and water from y 77. Level 2
				// puts the water at y 35 so the boats can sail over it.
				if (BattleCanvas.level == 1 || BattleCanvas.level == 3) {
					if (BattleCanvas.endCounter <= 10) {
						g1.drawImage(this.horizonImage, 20, 69, Graphics.TOP | Graphics.LEFT);
						g1.drawImage(this.horizonImage, 60, 69, Graphics.TOP | Graphics.LEFT);
						g1.drawImage(this.horizonImage, 95, 69, Graphics.TOP | Graphics.LEFT);
						g1.drawImage(this.waterImage, this.scrollX, 77, Graphics.TOP | Graphics.LEFT);
						g1.drawImage(this.waterImage, this.scrollX - 128, 77, Graphics.TOP | Graphics.LEFT);
					}

				} else if (BattleCanvas.level == 2) {
					if (BattleCanvas.endCounter <= 10 && this.screenState != 1) {
						g1.drawImage(this.waterImage, this.scrollX, 35, Graphics.TOP | Graphics.LEFT);
						g1.drawImage(this.waterImage, this.scrollX - 128, 35, Graphics.TOP | Graphics.LEFT);
					}
				}

				if (BattleCanvas.level == 3 && BattleCanvas.endCounter <= 10
						&& this.screenState != 1) {
					// ----------TRAVERSING KAMIKAZES------------
					try {

						// Four independent rolls per frame, each about 1 in 200, try to start a
						// run. A run starts only when none is active: the static hitFlag and the
						// four direction flags must be clear and frameIndex must be 0. Each
						// variant sets its own flag and a targetLane of 3, 2, 0 or 1.
						if (Math.abs(this.random.nextInt() % 200) == 1
								&& ShotAnimation.hitFlag != true
								&& this.kamikaze.flagJ != true
								&& this.kamikaze.flagD != true
								&& this.kamikaze.flagW != true
								&& this.kamikaze.flagR != true
								&& this.kamikaze.frameIndex == 0) {
							ShotAnimation.hitFlag = true;
							this.kamikaze.flagJ = true;
							this.kamikaze.targetLane = 3;
						}
						// While its flags stay set, a run is drawn every frame with its own x
						// offset of 0, -65, 2 or 50.
						if (ShotAnimation.hitFlag == true
								&& this.kamikaze.flagJ == true) {
							this.kamikaze.drawFrame(g1, 0, 1);
						}

						if (Math.abs(this.random.nextInt() % 200) == 2
								&& ShotAnimation.hitFlag != true
								&& this.kamikaze.flagJ != true
								&& this.kamikaze.flagD != true
								&& this.kamikaze.flagW != true
								&& this.kamikaze.flagR != true
								&& this.kamikaze.frameIndex == 0) {
							ShotAnimation.hitFlag = true;
							this.kamikaze.flagD = true;
							this.kamikaze.targetLane = 2;
						}
						if (ShotAnimation.hitFlag == true
								&& this.kamikaze.flagD == true) {
							this.kamikaze.drawFrame(g1, -65, 1);
						}
						if (Math.abs(this.random.nextInt() % 200) == 3
								&& ShotAnimation.hitFlag != true
								&& this.kamikaze.flagJ != true
								&& this.kamikaze.flagD != true
								&& this.kamikaze.flagW != true
								&& this.kamikaze.flagR != true
								&& this.kamikaze.frameIndex == 0) {
							ShotAnimation.hitFlag = true;
							this.kamikaze.flagW = true;
							this.kamikaze.targetLane = 0;
						}
						if (ShotAnimation.hitFlag == true
								&& this.kamikaze.flagW == true) {
							this.kamikaze.drawFrame(g1, 2, 2);
						}
						if (Math.abs(this.random.nextInt() % 200) == 4
								&& ShotAnimation.hitFlag != true
								&& this.kamikaze.flagJ != true
								&& this.kamikaze.flagD != true
								&& this.kamikaze.flagW != true
								&& this.kamikaze.flagR != true
								&& this.kamikaze.frameIndex == 0) {
							ShotAnimation.hitFlag = true;
							this.kamikaze.flagR = true;
							this.kamikaze.targetLane = 1;
						}
						if (ShotAnimation.hitFlag == true
								&& this.kamikaze.flagR == true) {
							this.kamikaze.drawFrame(g1, 50, 2);
						}

						// --------KAMIKZE BLAST ONSET AND OFFSET/RESETTING FOR
						// NEXT-----------
						if (this.kamikaze.hitState == 2) {
							this.kamikaze.hitState++;
						} else if (this.kamikaze.hitState == 3) {
							this.kamikaze.hitState = 0;
						}
					} catch (Exception e) {
						System.out.println("Excepiton in kk drawing " + e); 
					}

				} else if (BattleCanvas.level == 2 && BattleCanvas.endCounter <= 10
						&& this.screenState != 1) {
					// ----------TRAVERSING SHIPS--------------
					try {
						// Ship spawns roll against spawnModulus. Residues 1 to 8 each select
						// one ship with one movement variant. That is why spawnModulus must stay
						// above 8.
						if (Math.abs(this.random.nextInt() % BoatSprite.spawnModulus) == 7
								&& !this.battleship.fromLeft
								&& !this.battleship.fromRight) {
							this.battleship.fromLeft = true;
						}

						// The battleship uses residues 7 and 8, one for each direction. While its
						// flag stays set, updateBoat draws it with type 3 and direction 1 or 2.
						if (this.battleship.fromLeft) {
							this.battleship.updateBoat(g1, 3, 1, this.cannon);
						}
						if (Math.abs(this.random.nextInt() % BoatSprite.spawnModulus) == 8
								&& !this.battleship.fromLeft
								&& !this.battleship.fromRight) {
							this.battleship.fromRight = true;
						}

						if (this.battleship.fromRight) {
							this.battleship.updateBoat(g1, 3, 2, this.cannon);
						}
						// destroyer1 has four variants on residues 1 to 4. fromLeft and fromRight
						// use updateBoat type 0, and farFromLeft and farFromRight use type 1. All
						// four flags must be clear before any of them can start.
						if (Math.abs(this.random.nextInt() % BoatSprite.spawnModulus) == 1
								&& !this.destroyer1.fromLeft
								&& !this.destroyer1.fromRight
								&& !this.destroyer1.farFromLeft
								&& !this.destroyer1.farFromRight) {
							this.destroyer1.fromLeft = true;
						}
						if (this.destroyer1.fromLeft) {
							this.destroyer1.updateBoat(g1, 0, 1, this.cannon);
						}
						if (Math.abs(this.random.nextInt() % BoatSprite.spawnModulus) == 2
								&& !this.destroyer1.fromLeft
								&& !this.destroyer1.fromRight
								&& !this.destroyer1.farFromLeft
								&& !this.destroyer1.farFromRight) {
							this.destroyer1.fromRight = true;
						}

						if (this.destroyer1.fromRight) {
							this.destroyer1.updateBoat(g1, 0, 2, this.cannon);
						}
						if (Math.abs(this.random.nextInt() % BoatSprite.spawnModulus) == 3
								&& !this.destroyer1.fromLeft
								&& !this.destroyer1.fromRight
								&& !this.destroyer1.farFromLeft
								&& !this.destroyer1.farFromRight) {
							this.destroyer1.farFromLeft = true;
						}

						if (this.destroyer1.farFromLeft) {
							this.destroyer1.updateBoat(g1, 1, 1, this.cannon);
						}
						if (Math.abs(this.random.nextInt() % BoatSprite.spawnModulus) == 4
								&& !this.destroyer1.fromLeft
								&& !this.destroyer1.fromRight
								&& !this.destroyer1.farFromLeft
								&& !this.destroyer1.farFromRight) {
							this.destroyer1.farFromRight = true;
						}

						if (this.destroyer1.farFromRight) {
							this.destroyer1.updateBoat(g1, 1, 2, this.cannon);
						}

						// destroyer2 uses residues 5 and 6 with updateBoat type 2.
						if (Math.abs(this.random.nextInt() % BoatSprite.spawnModulus) == 5
								&& !this.destroyer2.fromLeft
								&& !this.destroyer2.fromRight) {
							this.destroyer2.fromLeft = true;
						}
						if (this.destroyer2.fromLeft) {
							this.destroyer2.updateBoat(g1, 2, 1, this.cannon);
						}
						if (Math.abs(this.random.nextInt() % BoatSprite.spawnModulus) == 6
								&& !this.destroyer2.fromLeft
								&& !this.destroyer2.fromRight) {
							this.destroyer2.fromRight = true;
						}

						if (this.destroyer2.fromRight) {
							this.destroyer2.updateBoat(g1, 2, 2, this.cannon);
						}
						// ---------BLAST ONSET AND OFFSET /RESETTING FOR
						// NEXT-------------
						if (this.battleship.phase == 2) {
							// Boat phases 2 and 3 end a hit the same way as the kamikaze's: each
							// lasts one frame before the phase returns to 0.
							this.battleship.phase++;
						} else if (this.battleship.phase == 3) {
							this.battleship.phase = 0;
						}
						if (this.destroyer1.phase == 2) {
							this.destroyer1.phase++;
						} else if (this.destroyer1.phase == 3) {
							this.destroyer1.phase = 0;
						}
						if (this.destroyer2.phase == 2) {
							this.destroyer2.phase++;
						} else if (this.destroyer2.phase == 3) {
							this.destroyer2.phase = 0;
						}

					} catch (Exception e) {
						System.out.println("Ship " + e);
					}

				}

				if ((BattleCanvas.level == 1 || BattleCanvas.level == 3)
						&& BattleCanvas.endCounter <= 10 && this.screenState != 1) {
					// ---------- TRAVERSING BOMBERS-------------
					try {

						// Bomber spawns roll against spawnModulus with residues 1, 2, 3
						// and 5. bomberFrame 0 means the bomber's previous pass has completed.
						if (Math.abs(this.random.nextInt()
								% BomberSprites.spawnModulus) == 1
								&& !this.bomber1.dropping
								&& this.bomber1.bomberFrame == 0) {
							// A launch starts the bomb run: bulletStep 0 starts the bomb and
							// bulletY starts at 58. bomber1 aims at lane 2 and draws at x offset
							// -5. bomber2, bomber3 and bomber4 use lanes 3, 1 and 0 with offsets
							// 25, -35 and -60.
							this.bomber1.dropping = true;
							this.bomber1.hitLane = 2;
							this.bomber1.bulletStep = 0;
							this.bomber1.bulletY = 58;
						}

						if (this.bomber1.dropping) {
							this.bomber1.drawBomber(g1, -5);
							// From bomberFrame 16 onward the plane's blast is drawn together with
							// the plane, but only during normal play.
							if (this.bomber1.bomberFrame >= 16
									&& BattleCanvas.endCounter == -1) {
								this.bomber1.drawBlast(g1);
							}
						}

						// After the pass ends, a blast that is still in progress keeps drawing
						// until hitState falls to 0.
						if (!this.bomber1.dropping
								&& this.bomber1.hitState >= 1
								&& BattleCanvas.endCounter == -1) {
							this.bomber1.drawBlast(g1);
						}

						if (Math.abs(this.random.nextInt()
								% BomberSprites.spawnModulus) == 2
								&& !this.bomber2.dropping
								&& this.bomber2.bomberFrame == 0) {
							this.bomber2.dropping = true;
							this.bomber2.hitLane = 3;
							this.bomber2.bulletStep = 0;
							this.bomber2.bulletY = 58;
						}
						if (this.bomber2.dropping) {
							this.bomber2.drawBomber(g1, 25);
							if (this.bomber2.bomberFrame >= 16
									&& BattleCanvas.endCounter == -1) {
								this.bomber2.drawBlast(g1);
							}
						}
						if (!this.bomber2.dropping
								&& this.bomber2.hitState >= 1
								&& BattleCanvas.endCounter == -1) {
							this.bomber2.drawBlast(g1);
						}

						if (BattleCanvas.level == 1) {
							if (Math.abs(this.random.nextInt()
									% BomberSprites.spawnModulus) == 3
									&& !this.bomber3.dropping
									&& this.bomber3.bomberFrame == 0) {
								this.bomber3.dropping = true;
								this.bomber3.hitLane = 1;
								this.bomber3.bulletStep = 0;
								this.bomber3.bulletY = 58;
							}

							if (BattleCanvas.level == 1 && this.bomber3.dropping) {
								this.bomber3.drawBomber(g1, -35);
								if (this.bomber3.bomberFrame >= 16
										&& BattleCanvas.endCounter == -1) {
									this.bomber3.drawBlast(g1);
								}
							}
							if (BattleCanvas.level == 1 && !this.bomber3.dropping
									&& this.bomber3.hitState >= 1
									&& BattleCanvas.endCounter == -1) {
								this.bomber3.drawBlast(g1);
							}

						}

						if (Math.abs(this.random.nextInt()
								% BomberSprites.spawnModulus) == 5
								&& !this.bomber4.dropping
								&& this.bomber4.bomberFrame == 0) {
							this.bomber4.dropping = true;
							this.bomber4.hitLane = 0;
							this.bomber4.bulletStep = 0;
							this.bomber4.bulletY = 58;
						}
						if (this.bomber4.dropping) {
							this.bomber4.drawBomber(g1, -60);
							if (this.bomber4.bomberFrame >= 16
									&& BattleCanvas.endCounter == -1) {
								this.bomber4.drawBlast(g1);
							}
						}

						if (this.bomber4.hitState >= 1 && BattleCanvas.endCounter == -1) {
							this.bomber4.drawBlast(g1);
						}

					} catch (Exception e) {
						System.out.println("bomberdraw " + e); 
					}

					// ---------BOMBER BLAST ONSET AND OFFSET /RESETTING FOR
					// NEXT-------------
					try {
						// bomber1 and bomber4 hold hitState 3 for one extra frame before 0.
						// bomber2 and bomber3 go from 2 or 3 straight to 0.
						if (this.bomber1.hitState == 2) {
							this.bomber1.hitState++;
						} else if (this.bomber1.hitState == 3) {
							this.bomber1.hitState = 0;
						}

						if (this.bomber2.hitState == 2) {
							this.bomber2.hitState = 0;
						} else if (this.bomber2.hitState == 3) {
							this.bomber2.hitState = 0;
						}

						if (BattleCanvas.level == 1) {
							if (this.bomber3.hitState == 2) {
								this.bomber3.hitState = 0;
							} else if (this.bomber3.hitState == 3) {
								this.bomber3.hitState = 0;
							}
						}
						if (this.bomber4.hitState == 2) {
							this.bomber4.hitState++;
						} else if (this.bomber4.hitState == 3) {
							this.bomber4.hitState = 0;
						}

					}

					catch (Exception e) {

						System.out.println("bflags " + e); 
					}
				}

				// -----------DRAWING TURRET AND SHOT
				// FRAMES--------------
				try {

					// While firing during play, even frames show the shot sprite until shotTimer
					// reaches 0 and odd frames show the plain cannon, so the shot flickers.
					if (this.cannon.fireTimer == 1 && BattleCanvas.endCounter == -1) {
						if (frameCount % 2 ==0){
						 if (this.shotTimer > 0) {
						 this.cannon.drawShot(g1);
						 } else {
						 this.cannon.drawCannon(g1); 
						 } }
						  else { this.cannon.drawCannon(g1); }
						 

						// PLAYS MACHINEGUN SOUND ON FRAME
						if (this.playShotSound) {
							try {
								if (BattleCanvas.soundEnabled) {
									this.midlet.menuCanvas.playSound(1);
								}
							} catch (Exception e) {
								System.out.println("Exception in Playing mgun Sound " + e); 
							}
							this.playShotSound = false;
						}

					} else if (this.cannon.fireTimer <= 1
							&& BattleCanvas.endCounter <= 10 && this.screenState != 1) {
						// Otherwise the cannon is drawn still, including while it fires during the
						// first end-sequence frames.
						this.cannon.drawCannon(g1); 
					}

				} catch (Exception e) {
					System.out.println("Canon " + e); 
				}

				// ---------DRAWING BLAST FRAMES FOR CANON---------
				try {
					if (this.cannon.fireTimer == 1 && BattleCanvas.endCounter <= 10) {
						// Any of the four hit signals shortens the shot by 5 each frame, from 35
						// to 0 in seven frames. At 0 the timer refills to 35, and while the burst
						// step is 7 or below, shotState also drops to 0.
						if ((this.skyBlastStep == 1 || BomberSprites.hitSignal == 1
								|| BoatSprite.fireStreak == 2
								|| ShotAnimation.hitSignal == 1)
								&& this.shotTimer > 0) {
							this.shotTimer -= 5;
						} 
						else if (this.skyBlastStep <= 7 && this.shotTimer == 0) {
							BattleCanvas.shotState = 0;
							this.shotTimer = 35;
						}
						else if (this.skyBlastStep == 8 && this.shotTimer == 0) {
							this.shotTimer = 35;
						}
						
						// When bombersDowned reaches 10, and again at 20, the bomber spawn modulus
						// drops by 30, from 80 to 50 to 20. That raises each launch roll's odds
						// from about 1 in 80 to 1 in 20, and the banner timer restarts. This
						// happens only on a firing frame, because the enclosing block requires
						// fireTimer 1.
						if ((BomberSprites.bombersDowned == 10 || BomberSprites.bombersDowned == 20)
								&& (BomberSprites.bonusReady || ShotAnimation.bonusReady)) {
							BomberSprites.spawnModulus -= 30;
							BomberSprites.bonusReady = false;
							ShotAnimation.bonusReady = false;
							this.bannerTimer = 0;
						}

						// Ships step by 10 at hitCounter 10 and 20, taking the modulus from 40 to
						// 30 to 20, and the banner timer restarts the same way.
						if ((BoatSprite.hitCounter == 10 || BoatSprite.hitCounter == 20)
								&& BoatSprite.bonusPending) {
							BoatSprite.spawnModulus -= 10;
							BoatSprite.bonusPending = false;
							this.bannerTimer = 0;
						}

						// Hit tests run only while level 3 is unfinished: fewer than 30 bombers
						// downed and combined damage under 40. A test happens while the shot is
						// live or a target is mid-hit. Each target is tested only while every
						// other target's hitState is 0, so a hit in progress blocks the rest until
						// it clears.
						if (BattleCanvas.level == 3
								&& BomberSprites.bombersDowned != this.levelTarget
								&& this.screenState != 1
								&& (BomberSprites.hitCount + ShotAnimation.hitCount) < 40) {
							if ((BattleCanvas.shotState == 1 && this.shotTimer > 0)
									|| this.kamikaze.hitState == 1
									|| this.bomber1.hitState == 1
									|| this.bomber2.hitState == 1 || this.bomber4.hitState == 1) {
								if (this.bomber1.hitState == 0
										&& this.bomber2.hitState == 0
										&& this.bomber4.hitState == 0) {
									this.kamikaze.checkHit(g1, this.cannon, 1);
								}
								if (this.bomber2.hitState == 0
										&& this.bomber4.hitState == 0
										&& this.kamikaze.hitState == 0) {
									this.bomber1.checkBomberHit(g1, this.cannon);
								}
								if (this.bomber1.hitState == 0
										&& this.bomber4.hitState == 0
										&& this.kamikaze.hitState == 0) {
									this.bomber2.checkBomberHit(g1, this.cannon);
								}
								if (this.bomber1.hitState == 0
										&& this.bomber2.hitState == 0
										&& this.kamikaze.hitState == 0) {
									this.bomber4.checkBomberHit(g1, this.cannon);
								}

							} else if (this.shotTimer == 0 && BattleCanvas.shotState == 0) {
								// With no live shot and an expired timer, shotState is re-armed
								// for the next press.
								BattleCanvas.shotState = 1;
							}

						} else if (BattleCanvas.level == 2
								&& BoatSprite.hitCounter != this.levelTarget
								&& this.screenState != 1
								&& BoatSprite.hitStreak < 40
								&& BattleCanvas.endCounter <= 10) {
							// Level 2 uses the same gate with boat phases. The battleship and
							// destroyer2 are also skipped once their stage passes 1.
							if ((BattleCanvas.shotState == 1 && this.shotTimer > 0)
									|| (this.destroyer1.phase == 1)
									|| (this.destroyer2.phase == 1)
									|| (this.battleship.phase == 1)) {
								// CHECK SHIP HIT
								if (this.battleship.stage <= 1
										&& this.destroyer1.phase == 0
										&& this.destroyer2.phase == 0) {
									this.battleship.checkHit(g1, this.cannon, 3);
								}

								if (this.destroyer2.phase == 0
										&& this.battleship.phase == 0) {
									this.destroyer1.checkHit(g1, this.cannon, 1);
								}
								if (this.destroyer2.stage <= 1
										&& this.destroyer1.phase == 0
										&& this.battleship.phase == 0) {
									this.destroyer2.checkHit(g1, this.cannon, 2);
								}
							} else if (this.shotTimer == 0 && BattleCanvas.shotState == 0) {
								BattleCanvas.shotState = 1;
							}

						} else if (BattleCanvas.level == 1
								&& BomberSprites.bombersDowned != this.levelTarget
								&& BattleCanvas.endCounter <= 10
								&& BomberSprites.hitCount < 40) {
							// In level 1 a bomber can be hit only during bomberFrame 0 to 22 of
							// its pass.
							if ((BattleCanvas.shotState == 1 && this.shotTimer > 0)
									|| this.bomber1.hitState == 1
									|| this.bomber2.hitState == 1
									|| this.bomber3.hitState == 1 || this.bomber4.hitState == 1) {
								// CHECK BOMBER HIT
								if (this.bomber2.hitState == 0
										&& this.bomber3.hitState == 0
										&& this.bomber4.hitState == 0
										&& this.bomber1.bomberFrame <= 22) {
									this.bomber1.checkBomberHit(g1, this.cannon);
								}
								if (this.bomber1.hitState == 0
										&& this.bomber3.hitState == 0
										&& this.bomber4.hitState == 0
										&& this.bomber2.bomberFrame <= 22) {
									this.bomber2.checkBomberHit(g1, this.cannon);
								}
								if (this.bomber2.hitState == 0
										&& this.bomber1.hitState == 0
										&& this.bomber4.hitState == 0
										&& this.bomber3.bomberFrame <= 22) {
									this.bomber3.checkBomberHit(g1, this.cannon);
								}
								if (this.bomber2.hitState == 0
										&& this.bomber3.hitState == 0
										&& this.bomber1.hitState == 0
										&& this.bomber4.bomberFrame <= 22) {
									this.bomber4.checkBomberHit(g1, this.cannon);
								}
							} else if (this.shotTimer == 0 && BattleCanvas.shotState == 0) {
								BattleCanvas.shotState = 1;
							}

						}

						// SHOT STATE 0 MEANS NOTHING WAS HIT, SO THE SHOT BURSTS IN THE SKY
						if (BattleCanvas.level == 1
								&& BomberSprites.bombersDowned != this.levelTarget) {
							// This runs after the hit tests and overwrites shotState from the
							// targets every firing frame. It becomes 1 if any target is mid-hit
							// and 0 otherwise, and 0 sends the shot to the sky burst below.
							if ((this.bomber1.hitState == 0)
									&& (this.bomber2.hitState == 0)
									&& (this.bomber3.hitState == 0)
									&& (this.bomber4.hitState == 0)) {
								BattleCanvas.shotState = 0;
							} else {
								BattleCanvas.shotState = 1; 
							}
						} else if (BattleCanvas.level == 2
								&& BoatSprite.hitCounter != this.levelTarget
								&& this.screenState != 1) {
							if ((this.destroyer1.phase != 0)
									|| (this.destroyer2.phase != 0)
									|| (this.battleship.phase != 0)) {
								BattleCanvas.shotState = 1; 
							} else {
								BattleCanvas.shotState = 0;
							}
						} else if (BattleCanvas.level == 3 && this.screenState != 1
								&& BomberSprites.bombersDowned != this.levelTarget) {
							if ((this.kamikaze.hitState != 0)
									|| (this.bomber1.hitState != 0)
									|| (this.bomber2.hitState != 0)
									|| (this.bomber4.hitState != 0)) {
								BattleCanvas.shotState = 1; 
							} else {
								BattleCanvas.shotState = 0;
							}
						}

						// ------------ DRAWING SHOT OF CANNON AT DIFFERENT
						// LANES-----------
						try {
							if (BattleCanvas.shotState == 0) {
								// For a new burst at step 0, the cannon's lane picks the base
								// point. Levels 1 and 3 use x 75 with y 40, 30, 20 and 5 for lanes
								// 0 to 3. Level 2 uses x 88 with y 97, 77, 65 and 35.
								switch (this.cannon.cannonIndex) {
								case 0:
									if (BattleCanvas.level == 1 && this.skyBlastStep == 0
											|| BattleCanvas.level == 3
											&& this.skyBlastStep == 0) {
										this.blastBaseX = 75;
										this.blastBaseY = 40;
									} else if (BattleCanvas.level == 2
											&& this.skyBlastStep == 0) {
										this.blastBaseX = 88;
										this.blastBaseY = 97;
									}
									break;

								case 1:
									if (BattleCanvas.level == 1 && this.skyBlastStep == 0
											|| BattleCanvas.level == 3
											&& this.skyBlastStep == 0) {
										this.blastBaseX = 75;
										this.blastBaseY = 30;
									} else if (BattleCanvas.level == 2
											&& this.skyBlastStep == 0) {
										this.blastBaseX = 88;
										this.blastBaseY = 77;
									}
									break;

								case 2:
									if (BattleCanvas.level == 1 && this.skyBlastStep == 0
											|| BattleCanvas.level == 3
											&& this.skyBlastStep == 0) {
										this.blastBaseX = 75;
										this.blastBaseY = 20;
									} else if (BattleCanvas.level == 2
											&& this.skyBlastStep == 0) {
										this.blastBaseX = 88;
										this.blastBaseY = 65;
									}
									break;

								case 3:
									if (BattleCanvas.level == 1 && this.skyBlastStep == 0
											|| BattleCanvas.level == 3
											&& this.skyBlastStep == 0) {
										this.blastBaseX = 75;
										this.blastBaseY = 5;
									} else if (BattleCanvas.level == 2
											&& this.skyBlastStep == 0) {
										this.blastBaseX = 88;
										this.blastBaseY = 35;
									}
									break;
								}

								// Steps 0 to 7 play the burst at one step per frame, and step 0
								// latches the position. Example: lane 2 with cannonX 10 in level 1
								// centres the burst at (85, 20). Steps 0 to 2 use skyBlast2, 3 to
								// 5 use skyBlast3 and 6 to 7 use skyBlast4, and only steps 1 to 6
								// are drawn.
								if (this.shotTimer >= 0 && this.skyBlastStep <= 7 && this.skyBlastStep >= 0) {
									if (this.captureBlastPos && (this.skyBlastStep == 0)) {
										this.blastX = this.blastBaseX + this.cannon.cannonX;
										this.blastY = this.blastBaseY;
									}
									switch (this.skyBlastStep) {
									case 0:
										this.captureBlastPos = false;
										this.skyBlastImage = this.skyBlast2Image;
										break;
									case 1:
										this.skyBlastImage = this.skyBlast2Image;
										break;
									case 2:
										this.skyBlastImage = this.skyBlast2Image;
										break;
									case 3:
										this.skyBlastImage = this.skyBlast3Image;
										break;
									case 4:
										this.skyBlastImage = this.skyBlast3Image;
										break;
									case 5:
										this.skyBlastImage = this.skyBlast3Image;
										break;
									case 6:
										this.skyBlastImage = this.skyBlast4Image;
										break;
									case 7:
										this.skyBlastImage = this.skyBlast4Image;
										break;
									}

									try {
										if ((this.skyBlastStep > 0 && this.skyBlastStep <= 6)
												&& (BattleCanvas.level == 1 || BattleCanvas.level == 3)) {

											g1.drawImage(this.skyBlastImage,
													this.blastX, this.blastY, Graphics.HCENTER | Graphics.VCENTER);

										}
									} catch (Exception e) {
										System.out.println("Exception Caught"); 
									}
									this.skyBlastStep++;
								}

								else {
									// Step 8 ends the shot. fireTimer 0 stops firing, shotState
									// returns to 1, and the latch is re-armed except in level 2.
									this.skyBlastStep = 0;
									this.cannon.fireTimer = 0;
									BattleCanvas.shotState = 1;
									this.captureBlastPos = true;
									if (BattleCanvas.level == 2) {
										this.captureBlastPos = false;
									}
								}
							}
						} catch (Exception e) {
							System.out.println("sky blast " + e);
						}

						// SKY BLAST DONE
					} else {
						// With no shot in flight, the shot state is held live and the burst is
						// rewound.
						BattleCanvas.shotState = 1;
						this.skyBlastStep = 0;
					}

				} catch (Exception e) {
					System.out.println("22" + e);
				}

				// -------EFFECTS FOR CANON BLAST ENDS HERE------------------

				if (this.skyBlastStep == -1) {
					// A step of -1 moves to -2 and then back to 0, one frame each.
					this.skyBlastStep--;
				} else if (this.skyBlastStep == -2) {
					this.skyBlastStep = 0;
				}

				// ------DRAWING BOAT FRAMES--------------------
				if (BattleCanvas.level == 2
						&& BoatSprite.hitCounter != this.levelTarget
						&& this.screenState != 1
						&& BattleCanvas.endCounter <= 10) {
					// A battleship from stage 1 onward and a destroyer2 at stage 1 get their
					// sinking frames drawn over the scene.
					if (this.battleship.stage >= 1) {
						this.battleship.drawSinking(g1, 3);
					}
					if (this.destroyer2.stage == 1) {
						this.destroyer2.drawSinking(g1, 2);
					}

				}

				// -----DISPLAYING STATUS FOR DIFFERENT LEVELS ---------
				try {

					if (BattleCanvas.level == 1 && this.screenState != 1) {
						// DISPLAYING SCORE AND STATUS FOR LEVEL 1
						if (BattleCanvas.endCounter == -1
								&& BomberSprites.bombersDowned != this.levelTarget
								&& BomberSprites.hitCount < 40) {
							// Bombs advance only in normal play before the level's end condition.
							// The damage bar below is still drawn during the first end frames.
							this.bomber1.updateBombs(g1, this.cannon);
							this.bomber2.updateBombs(g1, this.cannon);
							this.bomber3.updateBombs(g1, this.cannon);
							this.bomber4.updateBombs(g1, this.cannon);
						}
						if (BattleCanvas.endCounter <= 10) {
							// DRAWING BOX FOR DAMAGE DISPLAY
							g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
							g1.setColor(0, 0, 0);  
							// The bar is BomberSprites.hitCount pixels wide inside a 40-pixel
							// outline, which matches the 40-hit failure limit. For example, 25
							// hits fill 25 of the 40 pixels.
							g1.fillRect(0, 115, 128, 13);
							g1.setColor(255, 0, 0); 
							g1.fillRect(49, 118, BomberSprites.hitCount, 7);
							g1.setColor(255, 255, 255);  
							g1.drawRect(49, 118, 40, 6);// 40=40%(max)
							if (BomberSprites.wobbleCount >= 95) {
								BomberSprites.wobbleCount = 95;
							}
						}

					}
					// DISPLAYING SCORE AND STATUS FOR LEVEL 2
					else if (BattleCanvas.level == 2 && this.screenState != 1) {
						if (BattleCanvas.endCounter == -1
								&& BoatSprite.hitCounter != this.levelTarget
								&& BoatSprite.hitStreak < 40) {
							this.battleship.scoreHit(g1, this.cannon);
							this.destroyer1.scoreHit(g1, this.cannon);
							this.destroyer2.scoreHit(g1, this.cannon);
						}
						if (BattleCanvas.endCounter <= 10) {
							// DRAWING BOX FOR DAMAGE DISPLAY
							g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
							g1.setColor(0, 0, 0);   
							g1.fillRect(0, 115, 128, 13);
							g1.setColor(255, 0, 0); 
							// Level 2 draws BoatSprite.hitStreak in the same 40-pixel outline,
							// starting from the damage carried over from level 1.
							g1.fillRect(49, 118, BoatSprite.hitStreak, 7);
							g1.setColor(255, 255, 255);    
							g1.drawRect(49, 118, 40, 6);// 40=40%(max)
							if (BoatSprite.wobbleCount >= 95) {
								BoatSprite.wobbleCount = 95;
							}
						}
					}
					// DISPLAYING SCORE AND STATUS FOR LEVEL 3
					else if (BattleCanvas.level == 3 && this.screenState != 1) {
						if (BattleCanvas.endCounter == -1
								&& BomberSprites.bombersDowned != this.levelTarget
								&& (BomberSprites.hitCount + ShotAnimation.hitCount) < 40) {
							this.kamikaze.updateScore(g1, this.cannon);
							this.bomber1.updateBombs(g1, this.cannon);
							this.bomber2.updateBombs(g1, this.cannon);
							this.bomber4.updateBombs(g1, this.cannon);
						}
						if (BattleCanvas.endCounter <= 10) {
							// DRAWING BOX FOR DAMAGE DISPLAY
							g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
							g1.setColor(0, 0, 0);   
							g1.fillRect(0, 115, 128, 13);
							g1.setColor(255, 0, 0);
							// Level 3's bar is the sum of both counters, and failure is checked
							// against that same sum.
							g1.fillRect(49, 118, BomberSprites.hitCount
									+ ShotAnimation.hitCount, 7);
							g1.setColor(255, 255, 255);   
							g1.drawRect(49, 118, 40, 6);// 40=40%(max)

						}
					}// level 3

				} catch (Exception e) {
					System.out.println("Exception in bullethit " + e); 
				}

				// ---CANNON SPACING STATUS------------

				try {
					if (BattleCanvas.endCounter <= 10 && this.screenState != 1) {
						g1.setColor(255, 0, 0);  
						g1.drawString("Damage", 7, 114, Graphics.TOP | Graphics.LEFT);
						g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g1.setColor(255, 130, 70);  
						// The value is shown through digit images, and only 20, 40, 60 and 80 have an
						// image. Any other spacing shows no number.
						if (this.cannon.cannonSpacing == 20) {
							g1.drawImage(this.digit2Image, 106, 115, Graphics.TOP | Graphics.LEFT);
							g1.drawImage(this.digit0Image, 113, 115, Graphics.TOP | Graphics.LEFT);
						}
						if (this.cannon.cannonSpacing == 40) {
							g1.drawImage(this.digit4Image, 106, 115, Graphics.TOP | Graphics.LEFT);
							g1.drawImage(this.digit0Image, 113, 115, Graphics.TOP | Graphics.LEFT);
						}
						if (this.cannon.cannonSpacing == 60) {
							g1.drawImage(this.digit6Image, 106, 115, Graphics.TOP | Graphics.LEFT);
							g1.drawImage(this.digit0Image, 113, 115, Graphics.TOP | Graphics.LEFT);
						}
						if (this.cannon.cannonSpacing == 80) {
							g1.drawImage(this.digit8Image, 106, 115, Graphics.TOP | Graphics.LEFT);
							g1.drawImage(this.digit0Image, 113, 115, Graphics.TOP | Graphics.LEFT);
						}
					}

				} catch (Exception e) {
					System.out.println("Exception in status " + e);
				}

				// The banner opens when a kill count reaches 10 or 20 while the level is
				// unfinished. A nonzero bannerHeight keeps it open until bannerTimer reaches 400.
				// Bomber and ship counts are both tested whatever the level.
				if ((BomberSprites.hitCount < 40
						&& BomberSprites.bombersDowned != this.levelTarget
						&& BoatSprite.hitStreak < 40
						&& BoatSprite.hitCounter != this.levelTarget && BattleCanvas.endCounter <= 10)
						&& (BomberSprites.bombersDowned == 10
								|| BomberSprites.bombersDowned == 20
								|| BoatSprite.hitCounter == 10
								|| BoatSprite.hitCounter == 20 || this.bannerHeight != 0)
						&& this.bannerTimer < 400) {
					if (BattleCanvas.level == 1) {
						this.bannerTarget = 30;
					} else {
						this.bannerTarget = 43;
					}

					g1.setColor(0, 0, 0);   
					g1.fillRect(0, 0, 176, 10 + this.bannerHeight);
					// Level 1 reaches its target of 30 after 3 frames, drawing a rectangle 40
					// tall. The other levels reach 50, past their target of 43, after 5 frames,
					// drawing a rectangle 60 tall. Text appears only once the banner is full, and
					// 10 per text frame means it shows for 40 frames.
					if (this.bannerHeight < this.bannerTarget) {
						this.bannerHeight += 10;
					} else {
						g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g1.setColor(255, 255, 255);   
						if (BattleCanvas.level == 1) {
							if (BomberSprites.bombersDowned >= 10
									&& BomberSprites.bombersDowned < 20) {
								g1.drawString("First wave of attack",
										this.width / 2, 7, Graphics.TOP | Graphics.HCENTER); 
								g1.drawString("successfully repelled",
										this.width / 2, 22, Graphics.TOP | Graphics.HCENTER); 
							} else if (BomberSprites.bombersDowned >= 20) {
								g1.drawString("Stay sharp, the", this.width / 2,
										7, Graphics.TOP | Graphics.HCENTER); 
								g1.drawString("enemy is recouping", this.width / 2,
										22, Graphics.TOP | Graphics.HCENTER); 
							}
						} else if (BattleCanvas.level == 2) {
							if (BoatSprite.hitCounter >= 10
									&& BoatSprite.hitCounter < 20) {
								g1.drawString("The enemy fleet", this.width / 2, 5,
										Graphics.TOP | Graphics.HCENTER); 
								g1.drawString("has sustained", this.width / 2, 20,
										Graphics.TOP | Graphics.HCENTER); 
								g1.drawString("heavy damage", this.width / 2, 35,
										Graphics.TOP | Graphics.HCENTER); 
							} else if (BoatSprite.hitCounter >= 20) {
								g1.drawString("It was rumoured", this.width / 2, 1,
										Graphics.TOP | Graphics.HCENTER); 
								g1.drawString("that Admiral", this.width / 2, 14,
										Graphics.TOP | Graphics.HCENTER); 
								g1.drawString("Yakamoto was on", this.width / 2,
										27, Graphics.TOP | Graphics.HCENTER); 
								g1.drawString("the last ship u sunk",
										this.width / 2, 40, Graphics.TOP | Graphics.HCENTER); 
							}

						} else if (BattleCanvas.level == 3
								&& (BomberSprites.hitCount + ShotAnimation.hitCount) < 40) {
							if (BomberSprites.bombersDowned >= 10
									&& BomberSprites.bombersDowned < 20) {
								g1.drawString("The enemy is becoming",
										this.width / 2, 1, Graphics.TOP | Graphics.HCENTER); 
								g1.drawString("increasingly desperate,",
										this.width / 2, 14, Graphics.TOP | Graphics.HCENTER); 
								g1.drawString("watch for more", this.width / 2, 27,
										Graphics.TOP | Graphics.HCENTER); 
								g1.drawString("Kamikaze attacks", this.width / 2,
										40, Graphics.TOP | Graphics.HCENTER); 
							} else if (BomberSprites.bombersDowned >= 20) {
								g1.drawString("Some more brave", this.width / 2, 1,
										Graphics.TOP | Graphics.HCENTER);
								g1.drawString("but foolish", this.width / 2, 14, Graphics.TOP | Graphics.HCENTER);
								g1.drawString("Kamikaze's have met", this.width / 2,
										27, Graphics.TOP | Graphics.HCENTER);
								g1.drawString("their fiery end", this.width / 2, 40,
										Graphics.TOP | Graphics.HCENTER);
							}

						}
						this.bannerTimer += 10;
					}
				} else if (this.bannerTimer == 400) // HERE TIMER HAS RUN OUT
				{ // BANNER HIDDEN NOW
					// The timer reaches 400 after 40 text frames, or when an end screen forces it.
					// Resetting the height closes the banner until a new trigger restarts the
					// timer.
					this.bannerHeight = 0;
				}

				// -------------END SCREEN LOGIC---------------

				if (this.endScreenState == 0
						&& (BomberSprites.bombersDowned == this.levelTarget || BomberSprites.hitCount >= 40)
						&& BattleCanvas.level == 1) {
					// Runs every frame from the level 1 end condition until fire is pressed after
					// endCounter passes 30. Statistics are drawn and level images released only
					// while endCounter is 11 to 30, which is 20 frames. bannerTimer 400 keeps the
					// banner shut.
					this.loaded = false;
					this.bannerTimer = 400;

					if (BattleCanvas.endCounter > 10 && BattleCanvas.endCounter <= 30) {
						if (this.skyBlast2Image != null)
							this.skyBlast2Image = null;
						if (this.skyBlast3Image != null)
							this.skyBlast3Image = null;
						if (this.skyBlast4Image != null)
							this.skyBlast4Image = null;
						if (this.skyBlastImage != null)
							this.skyBlastImage = null;
						if (this.horizonImage != null)
							this.horizonImage = null;
						this.bomber4.bomberImage = null;
						this.bomber3.bomberImage = null;
						this.bomber2.bomberImage = null;
						this.bomber1.bomberImage = null;
						g1.setColor(80, 80, 80); // RGB
						g1.fillRect(0, 0, this.width, this.height);
						g1.drawImage(this.midlet.menuCanvas.titleImage, 5, 3, Graphics.TOP | Graphics.LEFT);
						g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g1.setColor(255, 0, 0); 
						g1.drawString("Statistics", this.width / 2, 42, Graphics.TOP | Graphics.HCENTER); 
						g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g1.setColor(255, 255, 255); 
						g1.drawString("Planes", 30, 62, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("Points", 100, 60, Graphics.TOP | Graphics.HCENTER);
						g1.drawImage(BomberSprites.bomber4Image, 10, 80, Graphics.TOP | Graphics.LEFT);
						g1.drawString("=", 75, 80, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("" + BomberSprites.bombersDowned + "x400",
								100, 80, Graphics.TOP | Graphics.HCENTER);
						g1.drawString("Total Score", 35, 97, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("=", 75, 97, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString(String.valueOf(BattleCanvas.score), 100, 97, Graphics.TOP | Graphics.HCENTER);
					}
					// This count is the clock for the whole end sequence, so it must advance on
					// each frame of the statistics stage.
					BattleCanvas.endCounter++;
					this.cannon.fireTimer = 0;

					this.loaded = true;
				}

				else if (this.endScreenState == 1 && BomberSprites.bombersDowned == this.levelTarget
						&& BattleCanvas.endCounter > 30 && BattleCanvas.level == 1) {
					// MISSION COMPLETED
					this.loaded = false;
					// Entered after fire on the statistics with bombersDowned at the target. All
					// bomber images, the blast images and the four bomber instances are released
					// before level 2 loads its ships.
					if (BomberSprites.bomber1Image != null)
						BomberSprites.bomber1Image = null;
					if (BomberSprites.bomber2Image != null)
						BomberSprites.bomber2Image = null;
					if (BomberSprites.bomber3Image != null)
						BomberSprites.bomber3Image = null;
					if (BomberSprites.bomber4Image != null)
						BomberSprites.bomber4Image = null;
					if (BomberSprites.bomber5Image != null)
						BomberSprites.bomber5Image = null;
					if (BomberSprites.bomber6Image != null)
						BomberSprites.bomber6Image = null;
					if (BomberSprites.planeBlast2Image != null)
						BomberSprites.planeBlast2Image = null;
					if (BomberSprites.planeBlast3Image != null)
						BomberSprites.planeBlast3Image = null;
					if (BomberSprites.planeBlast4Image != null)
						BomberSprites.planeBlast4Image = null;

					BomberSprites.currentBlastImage = null;

					if (this.bomber1 != null)
						this.bomber1 = null;
					if (this.bomber2 != null)
						this.bomber2 = null;
					if (this.bomber3 != null)
						this.bomber3 = null;
					if (this.bomber4 != null)
						this.bomber4 = null;

					// On failure, bombersDowned is cleared so the win branches stop matching and the
					// shared game-over screen takes over.
					if (BomberSprites.hitCount >= 40) {
						BomberSprites.bombersDowned = 0;
					} else {

						// The text scrolls up 3 pixels a frame in a window from y 45 to 110. It
						// restarts at 110 once wellDoneY reaches -75, about every 62 frames.
						this.wellDoneY -= 3;
						g1.setColor(80, 80, 80); 
						g1.fillRect(0, 0, this.width, this.height);
						g1.drawImage(this.midlet.menuCanvas.titleImage, 5, 3, Graphics.TOP | Graphics.LEFT);
						g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g1.setClip(0, 45, 128, 65);
						g1.setColor(255, 255, 255); 
						g1.drawString("Well done.", this.width / 2, this.wellDoneY,
								Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("The enemy airfleet", this.width / 2,
								this.wellDoneY + 15, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("has sustained", this.width / 2,
								this.wellDoneY + 30, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("major losses, now", this.width / 2,
								this.wellDoneY + 45, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("you need to take", this.width / 2,
								this.wellDoneY + 60, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("on their navy.", this.width / 2,
								this.wellDoneY + 75, Graphics.TOP | Graphics.HCENTER); 
						g1.setColor(255, 0, 0); 
						g1.drawString("Press '0' To", this.width / 2,
								this.wellDoneY + 90, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("Enter Next Level", this.width / 2,
								this.wellDoneY + 105, Graphics.TOP | Graphics.HCENTER); 
						if (this.wellDoneY <= -75) {
							this.wellDoneY = 110;
						}
						g1.setClip(0, 0, 128, 128);
						// Requests collection of the images and sprites released above, on every
						// frame of this screen.
						System.gc();
					}
					this.loaded = true;
				} else if (this.endScreenState == 2 && BomberSprites.bombersDowned == this.levelTarget
						&& BattleCanvas.endCounter > 30 && BattleCanvas.level == 1) {
					// MOVE TO NEXT LEVEL
					this.cannon.fireTimer = 0;
					// Level 2 loads from the next frame's loading screen. endScreenState is left
					// at 2 here, and run resets it because pendingLoad is already 1 from the
					// earlier loading screen.
					BattleCanvas.level++;
					BomberSprites.bombersDowned = 0;
					BattleCanvas.endCounter = -1;
					this.loadProgress = 0;
					this.screenState = 1;
				}

				// --------------END OF LEVEL 1 ---------------------

				// ------ LEVEL TWO(2) END SCREEN TWO SCORES STATS------

				if (this.endScreenState == 0
						&& (BoatSprite.hitCounter == this.levelTarget || BoatSprite.hitStreak >= 40)
						&& BattleCanvas.level == 2) {
					// Unlike level 1's, the level 2 statistics draw from the first end frame. They
					// scroll 3 pixels a frame in a window from y 60 to 110 and restart once statsY
					// reaches -57, about every 56 frames.
					this.loaded = false;
					this.bannerTimer = 400;

					// Within the 11 to 30 window the ship and fire images are dropped. boat1Image
					// to boat3Image stay, because the statistics below still draw them.
					if (BattleCanvas.endCounter > 10 && BattleCanvas.endCounter <= 30) {
						if (BoatSprite.boat2aImage != null)
							BoatSprite.boat2aImage = null;
						if (BoatSprite.boat2bImage != null)
							BoatSprite.boat2bImage = null;
						if (BoatSprite.boat3aImage != null)
							BoatSprite.boat3aImage = null;
						if (BoatSprite.boat3bImage != null)
							BoatSprite.boat3bImage = null;
						if (BoatSprite.boat3cImage != null)
							BoatSprite.boat3cImage = null;
						if (BoatSprite.bigFire1Image != null)
							BoatSprite.bigFire1Image = null;
						if (BoatSprite.bigFire2Image != null)
							BoatSprite.bigFire2Image = null;
						if (BoatSprite.boat3FireImage != null)
							BoatSprite.boat3FireImage = null;
					}
					// Bomber and plane-blast images are reloaded while the player reads the
					// statistics, so level 3's new bombers find them. The null checks make this a
					// one-time load.
					try {
						if (BomberSprites.planeBlast2Image == null)
							BomberSprites.planeBlast2Image = Image
									.createImage("/planeblast2.png");
						if (BomberSprites.planeBlast3Image == null)
							BomberSprites.planeBlast3Image = Image
									.createImage("/planeblast3.png");
						if (BomberSprites.planeBlast4Image == null)
							BomberSprites.planeBlast4Image = Image
									.createImage("/planeblast4.png");

						BomberSprites.currentBlastImage = BomberSprites.planeBlast2Image;

						if (BomberSprites.bomber1Image == null)
							BomberSprites.bomber1Image = Image
									.createImage("/bomber1.png");
						if (BomberSprites.bomber2Image == null)
							BomberSprites.bomber2Image = Image
									.createImage("/bomber2.png");
						if (BomberSprites.bomber3Image == null)
							BomberSprites.bomber3Image = Image
									.createImage("/bomber3.png");
						if (BomberSprites.bomber4Image == null)
							BomberSprites.bomber4Image = Image
									.createImage("/bomber4.png");
						if (BomberSprites.bomber5Image == null)
							BomberSprites.bomber5Image = Image
									.createImage("/bomber5.png");
						if (BomberSprites.bomber6Image == null)
							BomberSprites.bomber6Image = Image
									.createImage("/bomber6.png");

					} catch (Exception e) {

						System.out.println("planeblast " + e); 

					}
					g1.setColor(80, 80, 80); 
					g1.fillRect(0, 0, this.width, this.height);
					g1.drawImage(this.midlet.menuCanvas.titleImage, 5, 3, Graphics.TOP | Graphics.LEFT);
					g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g1.setColor(255, 0, 0); 
					this.statsY -= 3;
					g1.drawString("Statistics", this.width / 2, 42, Graphics.TOP | Graphics.HCENTER); 
					g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g1.setColor(255, 255, 255); 
					g1.setClip(0, 60, 128, 50);
					g1.drawString("Ships", 35, this.statsY, Graphics.TOP | Graphics.HCENTER); 
					g1.drawString("Points", 100, this.statsY, Graphics.TOP | Graphics.HCENTER);
					// Each ship row shows a count beside a fixed point value: bigFireHits x10000,
					// fireHits x5000 and kills x2000.
					g1.drawImage(BoatSprite.boat3Image, -10,
							this.statsY + 10 + 12, Graphics.TOP | Graphics.LEFT);
					g1.drawString("=", 73, this.statsY + 15 + 10, Graphics.TOP | Graphics.HCENTER); 
					g1.drawString(
							"" + BoatSprite.bigFireHits + "x10000",
							100, this.statsY + 15 + 10, Graphics.TOP | Graphics.HCENTER);
					g1.drawImage(BoatSprite.boat2Image, -20,
							this.statsY + 20 + 17, Graphics.TOP | Graphics.LEFT);
					g1.drawString("=", 73, this.statsY + 30 + 15, Graphics.TOP | Graphics.HCENTER); 
					g1.drawString("" + BoatSprite.fireHits + "x5000",
							100, this.statsY + 30 + 15, Graphics.TOP | Graphics.HCENTER);
					g1.drawImage(BoatSprite.boat1Image, 10, this.statsY + 45 + 22,
							Graphics.TOP | Graphics.LEFT);
					g1.drawString("=", 73, this.statsY + 45 + 20, Graphics.TOP | Graphics.HCENTER); 
					g1.drawString("" + BoatSprite.kills + "x2000", 100,
							this.statsY + 45 + 20, Graphics.TOP | Graphics.HCENTER);
					g1.drawString("Total Score", 35, this.statsY + 80 + 20, Graphics.TOP | Graphics.HCENTER); 
					g1.drawString("=", 73, this.statsY + 80 + 20, Graphics.TOP | Graphics.HCENTER); 
					g1.drawString(String.valueOf(BattleCanvas.score), 100,
							this.statsY + 80 + 20, Graphics.TOP | Graphics.HCENTER);
					g1.setClip(0, 0, 128, 128);
					if (this.statsY <= -57) {
						this.statsY = 110;
					}
					BattleCanvas.endCounter++;
					this.cannon.fireTimer = 0;

					this.loaded = true;
				}

				else if (this.endScreenState == 1 && BoatSprite.hitCounter == this.levelTarget
						&& BattleCanvas.endCounter > 30 && BattleCanvas.level == 2) {
					// MISSION COMPLETED FOR LEVEL 2
					this.loaded = false;

					// Level 2's ship images and per-boat fire images are released. The sky-burst
					// images, released at level 1's end, are reloaded for level 3.
					try {
						if (BoatSprite.boat1Image != null)
							BoatSprite.boat1Image = null;
						if (BoatSprite.boat2Image != null)
							BoatSprite.boat2Image = null;
						if (BoatSprite.boat3Image != null)
							BoatSprite.boat3Image = null;
						if (this.destroyer1.smallFire1Image != null)
							this.destroyer1.smallFire1Image = null;
						if (this.destroyer1.smallFire2Image != null)
							this.destroyer1.smallFire2Image = null;
						if (this.destroyer2.smallFire1Image != null)
							this.destroyer2.smallFire1Image = null;
						if (this.destroyer2.smallFire2Image != null)
							this.destroyer2.smallFire2Image = null;
						if (this.destroyer1.boat1FireImage != null)
							this.destroyer1.boat1FireImage = null;
						if (this.destroyer2.boat1FireImage != null)
							this.destroyer2.boat1FireImage = null;
						this.battleship.boatImage = null;
						this.destroyer2.boatImage = null;
						this.destroyer1.boatImage = null;
						if (this.skyBlast2Image == null)
							this.skyBlast2Image = Image
									.createImage("/skyblast2.png");
						if (this.skyBlast3Image == null)
							this.skyBlast3Image = Image
									.createImage("/skyblast3.png");
						if (this.skyBlast4Image == null)
							this.skyBlast4Image = Image
									.createImage("/skyblast4.png");
						this.skyBlastImage = this.skyBlast2Image;

					} catch (Exception e) {

						System.out.println("skyblast null " + e);

					}
					if (BoatSprite.hitStreak >= 40) {

						// On failure hitCounter is cleared, so the level 2 win branches stop
						// matching and the game-over screen takes over.
						BoatSprite.hitCounter = 0;
					}

					else {
						// The text scrolls 3 pixels a frame in a window from y 45 to 110 and wraps
						// once vanquishedY reaches -45, about every 52 frames.
						this.vanquishedY -= 3;
						g1.setColor(80, 80, 80); 
						g1.fillRect(0, 0, this.width, this.height);
						g1.drawImage(this.midlet.menuCanvas.titleImage, 5, 3, Graphics.TOP | Graphics.LEFT);
						g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g1.setColor(255, 255, 255); 
						g1.setClip(0, 45, 128, 65);
						g1.drawString("The enemy fleet", this.width / 2,
								this.vanquishedY, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("has been vanquished,", this.width / 2,
								this.vanquishedY + 15, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("but the battle hasn't", this.width / 2,
								this.vanquishedY + 30, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("been won yet.", this.width / 2, this.vanquishedY
								+ 45, Graphics.TOP | Graphics.HCENTER); 
						g1.setColor(255, 0, 0); 
						g1.drawString("Press '0' To", this.width / 2, this.vanquishedY
								+ 60, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("Enter Next Level", this.width / 2,
								this.vanquishedY + 75, Graphics.TOP | Graphics.HCENTER); 
						g1.setClip(0, 0, 128, 128);
						if (this.vanquishedY <= -45) {
							this.vanquishedY = 110;
						}
					}

					this.loaded = true;
				} else if (this.endScreenState == 2
						&& BoatSprite.hitCounter == this.levelTarget
						&& BattleCanvas.endCounter > 30
						&& BattleCanvas.level == 2) {
					// MOVE TO NEXT LEVEL
					this.cannon.fireTimer = 0;
					// Clearing hitCounter keeps the level 2 end conditions from matching once
					// level 3 is running.
					BoatSprite.hitCounter = 0;
					BattleCanvas.endCounter = -1;
					this.screenState = 1;
					this.loadProgress = 0;

					BattleCanvas.level++;
				}

				// LEVEL2 ENDING

				// ------ THIRD LEVEL ENDING
				try {
					// Level 3 statistics show kamikaze kills x5000 beside bombers x400. They
					// scroll 3 pixels a frame in a window from y 60 to 110 and wrap at -15, about
					// every 42 frames.
					if (this.endScreenState == 0
							&& (BomberSprites.bombersDowned == this.levelTarget || (BomberSprites.hitCount + ShotAnimation.hitCount) >= 40)
							&& BattleCanvas.level == 3) {
						this.loaded = false;
						this.bannerTimer = 400;

						if (BattleCanvas.endCounter > 10 && BattleCanvas.endCounter <= 30) {
							if (this.skyBlastImage != null)
								this.skyBlastImage = null;
							if (this.skyBlast2Image != null)
								this.skyBlast2Image = null;
							if (this.skyBlast3Image != null)
								this.skyBlast3Image = null;
							if (this.skyBlast4Image != null)
								this.skyBlast4Image = null;
							if (this.horizonImage != null)
								this.horizonImage = null;
							this.bomber4.bomberImage = null;
							this.bomber2.bomberImage = null;
							this.bomber1.bomberImage = null;

						}

						// This screen draws every frame, like level 2's, while endCounter counts
						// toward the 30 that the keys need.
						this.planeStatsY -= 3;
						g1.setColor(80, 80, 80); 
						g1.fillRect(0, 0, this.width, this.height);
						g1.drawImage(this.midlet.menuCanvas.titleImage, 5, 3, Graphics.TOP | Graphics.LEFT);
						g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g1.setColor(255, 0, 0); 
						g1.drawString("Statistics", this.width / 2, 44, Graphics.TOP | Graphics.HCENTER); 
						g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g1.setColor(255, 255, 255); 
						g1.setClip(0, 60, 128, 50);
						g1.drawString("Planes", 35, this.planeStatsY, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("Points", 100, this.planeStatsY, Graphics.TOP | Graphics.HCENTER);
						g1.drawImage(this.kamikaze.frame6, 10, this.planeStatsY + 17, Graphics.TOP | Graphics.LEFT);
						g1.drawString("=", 75, this.planeStatsY + 20, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("" + ShotAnimation.kills
								+ "x5000", 100, this.planeStatsY + 20, Graphics.TOP | Graphics.HCENTER);
						g1.drawImage(BomberSprites.bomber4Image, 10, this.planeStatsY + 39,
								Graphics.TOP | Graphics.LEFT);

						g1.drawString("=", 75, this.planeStatsY + 40, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("" + BomberSprites.bombersDowned + "x400",
								100, this.planeStatsY + 40, Graphics.TOP | Graphics.HCENTER);
						g1.drawString("Total Score", 35, this.planeStatsY + 60, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString("=", 75, this.planeStatsY + 60, Graphics.TOP | Graphics.HCENTER); 
						g1.drawString(
								String.valueOf(BattleCanvas.score),
								100, this.planeStatsY + 60, Graphics.TOP | Graphics.HCENTER); 
						BattleCanvas.endCounter++;
						if (this.planeStatsY <= -15) {
							this.planeStatsY = 110;
						}
						this.cannon.fireTimer = 0;

						this.loaded = true;
					} else if (this.endScreenState == 1
							&& BomberSprites.bombersDowned == this.levelTarget
							&& BattleCanvas.endCounter > 30
							&& BattleCanvas.level == 3) {
						// MISSION COMPLETED FOR LEVEL 3
						this.loaded = false;

						// Entered after fire with the bomber target met. The kamikaze frames,
						// bomber images, horizon and the three bombers are all released.
						this.kamikaze.currentFrame = null;
						this.kamikaze.frame2 = null;
						this.kamikaze.frame6 = null;
						this.kamikaze.frame4 = null;
						this.kamikaze.frame7 = null;
						this.kamikaze.frame10 = null;

						if (BomberSprites.bomber1Image != null)
							BomberSprites.bomber1Image = null;
						if (BomberSprites.bomber2Image != null)
							BomberSprites.bomber2Image = null;
						if (BomberSprites.bomber3Image != null)
							BomberSprites.bomber3Image = null;
						if (BomberSprites.bomber4Image != null)
							BomberSprites.bomber4Image = null;
						if (BomberSprites.bomber5Image != null)
							BomberSprites.bomber5Image = null;
						if (BomberSprites.bomber6Image != null)
							BomberSprites.bomber6Image = null;
						if (BomberSprites.planeBlast2Image != null)
							BomberSprites.planeBlast2Image = null;
						if (BomberSprites.planeBlast3Image != null)
							BomberSprites.planeBlast3Image = null;
						if (BomberSprites.planeBlast4Image != null)
							BomberSprites.planeBlast4Image = null;

						if (this.horizonImage != null)
							this.horizonImage = null;
						if (this.bomber1 != null)
							this.bomber1 = null;
						if (this.bomber2 != null)
							this.bomber2 = null;
						if (this.bomber4 != null)
							this.bomber4 = null;

						// On failure, bombersDowned is cleared so the shared game-over screen takes
						// over.
						if ((BomberSprites.hitCount + ShotAnimation.hitCount) >= 40) {
							BomberSprites.bombersDowned = 0;
						} else {

							// Below the fixed heading, the text scrolls 3 pixels a frame in a
							// window from y 72 to 110 and wraps at -33, about every 48 frames.
							this.missionY -= 3;
							g1.setColor(80, 80, 80); 
							g1.fillRect(0, 0, this.width, this.height);
							g1.drawImage(this.midlet.menuCanvas.titleImage, 5, 1, Graphics.TOP | Graphics.LEFT);
							g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
							g1.setColor(255, 0, 0); 
							g1.drawString("Game Completed", this.width / 2, 41, Graphics.TOP | Graphics.HCENTER); 
							g1.drawString("Successfully.", this.width / 2, 55, Graphics.TOP | Graphics.HCENTER); 
							g1.setColor(255, 255, 255); 
							g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
							g1.setClip(0, 72, 128, 38);
							g1.drawString("The battle of Okinawa", this.width / 2,
									this.missionY, Graphics.TOP | Graphics.HCENTER); 
							g1.drawString("has been won.", this.width / 2,
									this.missionY + 15, Graphics.TOP | Graphics.HCENTER); 
							g1.drawString("You have been", this.width / 2,
									this.missionY + 30, Graphics.TOP | Graphics.HCENTER); 
							g1.drawString("nominated. for a", this.width / 2,
									this.missionY + 45, Graphics.TOP | Graphics.HCENTER); 
							g1.drawString("medal of honour.", this.width / 2,
									this.missionY + 60, Graphics.TOP | Graphics.HCENTER); 
							g1.drawString("Congratulations!!", this.width / 2,
									this.missionY + 75, Graphics.TOP | Graphics.HCENTER); 
							g1.setColor(255, 0, 0); 
							g1.drawString("Press '0' To Proceed", this.width / 2,
									this.missionY + 90, Graphics.TOP | Graphics.HCENTER); 

							if (this.missionY <= -33) {
								this.missionY = 110;
							}
							g1.setClip(0, 0, 128, 128);

						}
						this.loaded = true;
					} else if (this.endScreenState == 2
							&& BomberSprites.bombersDowned == this.levelTarget
							&& BattleCanvas.endCounter > 30
							&& BattleCanvas.level == 3
							&& (BomberSprites.hitCount + ShotAnimation.hitCount) < 40) {
						// GAME COMPLETED AND TO REVERT TO LEVEL ONE TO PLAY
						// AGAIN
						BattleCanvas.endCounter = -1;
						this.cannon.fireTimer = 0;
						BattleCanvas.level = 1;
						BomberSprites.bombersDowned = 0;

						// pendingLoad makes the next run clear the counters. endGame then opens
						// either the score form or the menu.
						this.pendingLoad = 1;
						this.endGame();

					}
				} catch (Exception e) {
					System.out.println("game over " + e); 
				}

				// GAME OVER FOR ANY LEVEL
				if (this.endScreenState == 1
						&& BattleCanvas.endCounter > 30
						&& (BomberSprites.hitCount >= 40
								|| BoatSprite.hitStreak >= 40
								|| (BomberSprites.hitCount + ShotAnimation.hitCount) >= 40)) {
					// Game over for any level, entered after fire once endCounter passes 30 and a
					// damage counter has reached 40. It frees the remaining sprite images and
					// instances, and its text scrolls 5 pixels a frame, wrapping at -45 about
					// every 31 frames.
					this.loaded = false;
					try {
						if (this.horizonImage != null)
							this.horizonImage = null;
						if (BomberSprites.bomber1Image != null)
							BomberSprites.bomber1Image = null;
						if (BomberSprites.bomber2Image != null)
							BomberSprites.bomber2Image = null;
						if (BomberSprites.bomber3Image != null)
							BomberSprites.bomber3Image = null;
						if (BomberSprites.bomber4Image != null)
							BomberSprites.bomber4Image = null;
						if (BomberSprites.bomber5Image != null)
							BomberSprites.bomber5Image = null;
						if (BomberSprites.bomber6Image != null)
							BomberSprites.bomber6Image = null;
						if (BomberSprites.planeBlast2Image != null)
							BomberSprites.planeBlast2Image = null;
						if (BomberSprites.planeBlast3Image != null)
							BomberSprites.planeBlast3Image = null;
						if (BomberSprites.planeBlast4Image != null)
							BomberSprites.planeBlast4Image = null;
						BomberSprites.currentBlastImage = null;
						if (BoatSprite.boat1Image != null)
							BoatSprite.boat1Image = null;
						if (BoatSprite.boat2Image != null)
							BoatSprite.boat2Image = null;
						if (BoatSprite.boat3Image != null)
							BoatSprite.boat3Image = null;
						if (this.bomber1 != null)
							this.bomber1 = null;
						if (this.bomber2 != null)
							this.bomber2 = null;
						if (this.bomber3 != null)
							this.bomber3 = null;
						if (this.bomber4 != null)
							this.bomber4 = null;
						if (this.kamikaze != null)
							this.kamikaze = null;
					} catch (Exception e) {
						System.out.println("game over " + e);
					}
					this.bannerTimer = 400;
					this.gameOverY -= 5;
					g1.setColor(80, 80, 80);
					g1.fillRect(0, 0, this.width, this.height);
					g1.drawImage(this.midlet.menuCanvas.titleImage, 5, 3, Graphics.TOP | Graphics.LEFT);
					g1.setColor(255, 0, 0);
					g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
					g1.drawString("GAME OVER", this.width / 2, 43, Graphics.TOP | Graphics.HCENTER);
					g1.setColor(255, 255, 255);
					g1.setClip(0, 60, 128, 50);
					g1.drawString("Banzai!", this.width / 2, this.gameOverY, Graphics.TOP | Graphics.HCENTER);
					g1.drawString("The island has been", this.width / 2,
							this.gameOverY + 15, Graphics.TOP | Graphics.HCENTER);
					g1.drawString("overrun. This is a", this.width / 2,
							this.gameOverY + 30, Graphics.TOP | Graphics.HCENTER);
					g1.drawString("major setback to", this.width / 2,
							this.gameOverY + 45, Graphics.TOP | Graphics.HCENTER);
					g1.drawString("the War in the", this.width / 2,
							this.gameOverY + 60, Graphics.TOP | Graphics.HCENTER);
					g1.drawString("Pacific.", this.width / 2,
							this.gameOverY + 75, Graphics.TOP | Graphics.HCENTER);
					g1.setColor(255, 0, 0);
					g1.drawString("Press '0' To Proceed", this.width / 2,
							this.gameOverY + 90, Graphics.TOP | Graphics.HCENTER);
					if (this.gameOverY <= -45) {
						this.gameOverY = 110;
					}
					g1.setClip(0, 0, 128, 128);
					BattleCanvas.endCounter++;
					this.cannon.fireTimer = 0;
					this.loaded = true;
					// Returning here skips the restart test below for this frame.
					return;
				}
				if (BattleCanvas.endCounter > 30
						&& this.endScreenState == 2
						&& (BomberSprites.hitCount >= 40
								|| BoatSprite.hitStreak >= 40
								|| (BomberSprites.hitCount + ShotAnimation.hitCount) >= 40)) {
					// '0' on the game-over screen restarts from level 1 through endGame.
					this.pendingLoad = 1;
					BattleCanvas.level = 1;
					this.endGame();
					return;
				}
			}
		} else if (this.paused) {
			// Only the pause box is drawn. All game updates live in the branch above, so pausing
			// freezes them.
			g1.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			g1.setColor(255, 255, 255);  
			g1.fillRoundRect(5, this.height / 2 - 10, this.width - 10, 20, 10, 10);
			g1.setColor(0, 0, 0);   
			g1.drawString("PAUSED(Press #)", this.width / 2, this.height / 2 - 7, Graphics.TOP | Graphics.HCENTER); 
		}
	}

	/**
	 * Puts every per-game counter back to its starting value before a level is loaded again. It is
	 * called from run() only when pendingLoad is 1, which endGame's callers set after a game
	 * has ended. It dereferences cannon, so the canvas must have been shown first; showNotify
	 * creates the cannon.
	 */
	public final void resetGameState() {
		// Damage counters are left alone, so run can carry them into the next level or zero them
		// for level 1.
		BomberSprites.bombersDowned = 0;
		BomberSprites.bonusReady = false;
		// The spawn moduli go back to 80 and 40, undoing the steps taken at 10 and 20 kills.
		BomberSprites.spawnModulus = 80;
		BomberSprites.hitSignal = -1;

		BoatSprite.hitCounter = 0;
		BoatSprite.bonusPending = false;
		BoatSprite.fireStreak = -1;
		BoatSprite.bigFireScore = 0;
		BoatSprite.bigFireHits = 0;
		BoatSprite.fireScore = 0;
		BoatSprite.fireHits = 0;
		BoatSprite.totalScore = 0;
		BoatSprite.kills = 0;
		BoatSprite.spawnModulus = 40;
		ShotAnimation.kills = 0;
		ShotAnimation.hitFlag = false;
		ShotAnimation.bonusReady = false;

		// The cannon returns to lane index 0, type 0, x 0 and no pending shot.
		this.cannon.fireTimer = 0;
		this.cannon.cannonType = 0;
		this.cannon.cannonIndex = 0;
		this.cannon.cannonLane = 2;
		this.cannon.cannonX = 0;
		this.cannon.moveDirection = 0;
		this.cannon.blastFrame = 13;
		this.cannon.blastFlag = false;

		// -50 puts any latched burst position off the left and top of the play area.
		this.blastX = -50;
		this.blastY = -50;
		BattleCanvas.endCounter = -1;
		this.skyBlastStep = 0;
		// Returning to 0 makes the next level's end sequence start at its statistics stage.
		this.endScreenState = 0;
		this.bannerTimer = 0;
		this.bannerHeight = 0;
		this.shotTimer = 35;
	}

	/**
	 * Ends the session and leaves the canvas. level returns to 1, and transitionPending 1 blocks
	 * the level 1 and 2 loads in run and, with phase 1, lets hideNotify drop the sprites. score is
	 * copied to finalScore, and the stored top scores are loaded into ScoreStore's arrays. Indexes
	 * 0 to 4 are read, so five entries are required.
	 */
	public final void endGame() {
		level = 1;
		this.transitionPending = 1;
		this.finalScore = BattleCanvas.score;
		this.endScreenState = 0;
		ScoreStore
				.loadScores(ScoreStore.playerNames, ScoreStore.playerScores);

		// Only a score above at least one stored entry opens TopScoreForm. Example: with stored
		// scores 900, 800, 700, 600 and 500, a score of 550 opens the form, while 500 ties the
		// lowest and goes back to the menu.
		if (this.finalScore <= ScoreStore.playerScores[0]
				&& this.finalScore <= ScoreStore.playerScores[1]
				&& this.finalScore <= ScoreStore.playerScores[2]
				&& this.finalScore <= ScoreStore.playerScores[3]
				&& this.finalScore <= ScoreStore.playerScores[4]) {
			this.midlet.menuCanvas.state = "wannacompete";
			this.midlet.display.setCurrent(this.midlet.menuCanvas);
		} else {
			this.midlet.topScoreForm = new TopScoreForm(this.midlet);
			this.midlet.display.setCurrent(this.midlet.topScoreForm);
		}
	}

	/**
	 * Maps device codes and number keys to actions, with each negative code paired with a number
	 * key. Most actions are ignored while paused. Cannon type changes, pause and the menu key act
	 * only during play, and the last two also only while endCounter is -1.
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -5: /* FIRE */
		case Canvas.KEY_NUM5:
			// Fire on the title skips the credits the same way the credits' own end does.
			if (this.showingTitle && !this.paused) {
				this.showingTitle = false;
				this.loadProgress = 0;
				this.creditsY = 0;
				this.screenState = 1;
				this.midlet.gameCanvas.phase = 1;
				this.midlet.gameCanvas.transitionPending = 0;
			}
			
			// Fire arms a shot even on end screens, but paint clears fireTimer on every end-screen
			// frame. The same press also moves the end sequence from statistics to outcome once
			// endCounter passes 30 and loading is done.
			if (!this.paused) {
				this.playShotSound = true;
				this.cannon.fireTimer = 1;
				if (this.endScreenState == 0
						&& this.loaded
						&& BattleCanvas.endCounter > 30
						&& (BomberSprites.bombersDowned == this.levelTarget
								|| BoatSprite.hitCounter == this.levelTarget || ShotAnimation.kills == this.levelTarget)) {
					this.endScreenState = 1;
				}
				// A failure by any damage counter moves to the outcome stage in the same way.
				if (this.endScreenState == 0
						&& this.loaded
						&& BattleCanvas.endCounter > 30
						&& ((BomberSprites.hitCount >= 40
								|| BoatSprite.hitStreak >= 40
								|| (BomberSprites.hitCount + ShotAnimation.hitCount) >= 40))) {
					this.endScreenState = 1;
				}
			}
			break;
		case -4:
		case Canvas.KEY_NUM6:
			// NUM6 requests move 2 and NUM4 requests move 1. CannonSprite carries out the move.
			if (!this.paused) {
				this.cannon.moveDirection = 1;
				this.cannon.moveRequest = 2;
			}
			break;
		case -3:
		case Canvas.KEY_NUM4:
			if (!this.paused) {
				this.cannon.moveDirection = 1;
				this.cannon.moveRequest = 1;
			}
			break;
		case -2:
		case Canvas.KEY_NUM8:
			// cannonType is clamped to the range 0 to 3. NUM8 lowers it and NUM2 raises it.
			if (this.screenState == 0 && !this.paused) {
				if (this.cannon.cannonType == 0) {
					this.cannon.cannonType = 0;
				} else {
					this.cannon.cannonType--;
				}
			}
			break;
		case Canvas.KEY_NUM2:
		case -1:
			if (this.screenState == 0 && !this.paused) {
				if (this.cannon.cannonType == 3) {
					this.cannon.cannonType = 3;
				} else {
					this.cannon.cannonType++;
				}
			}
			break;
		case Canvas.KEY_STAR:
		case -6:// SOFT KEY LEFT
			// TO RETURN TO MAIN MENU WHEN STAR KEY IS PRESSED
			if ((!this.paused) && (BattleCanvas.endCounter == -1)
					&& (this.screenState == 0)) {
				// The menu opens at its first entry in the "submenu" state. hideNotify keeps the
				// sprites because no game has ended.
				this.midlet.menuCanvas.selectedIndex = 0;
				this.midlet.menuCanvas.state = "submenu";
				this.midlet.display.setCurrent(this.midlet.menuCanvas);
				return;
			}
			break;
		case Canvas.KEY_POUND:
		case -7:
			// The pause key toggles only during play, so end screens and loading cannot be paused.
			if ((BattleCanvas.endCounter == -1) && (this.screenState == 0)) {
				if (this.paused == true) {
					this.paused = false;

				} else if (!this.paused) {
					this.paused = true;

				}
			}
			break;
		case Canvas.KEY_NUM0:// FOR ALL GAME OVER(FAILURE OR SUCCESS) SCREENS
			// '0' moves from the outcome text to stage 2, which paint turns into the next level, a
			// restart or endGame.
			if (!this.paused
					&& this.endScreenState == 1
					&& this.loaded
					&& BattleCanvas.endCounter > 30
					&& (BomberSprites.bombersDowned == this.levelTarget
							|| BoatSprite.hitCounter == this.levelTarget || ShotAnimation.kills == this.levelTarget)) {
				this.endScreenState = 2;

			}
			if (!this.paused
					&& this.endScreenState == 1
					&& this.loaded
					&& BattleCanvas.endCounter > 30
					&& ((BomberSprites.hitCount >= 40
							|| BoatSprite.hitStreak >= 40 || (BomberSprites.hitCount + ShotAnimation.hitCount) >= 40))) {
				this.endScreenState = 2;

			}
			break;

		}

	}

	/**
	 * Releases are not handled; the cannon acts on presses only.
	 */
	public final void keyReleased(int keyCode) {
	}

}
