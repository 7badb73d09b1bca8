/*
 * Draws every menu screen of the game on a 128x128 area and turns key presses into moves between
 * those screens. The string field state picks which branch paint runs and how keyPressed reacts.
 * Keys change state, selectedIndex and scrollDirection, and the next paint reads them. The first
 * loading paint starts run on a new thread to load the menu images, while paint itself loads the
 * intro pictures and fills a progress bar. The intro then plays the first sound and hands over to
 * the menu, whose choices reach into the MIDlet to show the game canvas or score forms, or to end
 * the app.
 */
import com.samsung.util.AudioClip;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas implements Runnable {

    /**
     * Owning MIDlet; paint and the key handlers reach its logo image, game canvas, forms, display
     * and notifyDestroyed through this reference.
     */
    BattlelineOkinawa_S1 midlet;
    int width;
    int height;
    /**
     * Screen name compared with equals in paint and the key handlers; the values used here are
     * loading, intro, menu, submenu, instruction, topscore, wannacompete, about and HOF. Any other
     * value draws only the white area and the strip below it.
     */
    String state = "loading";
    /**
     * Highlighted row in both the main menu and the submenu; the two lists share it, so the Menu
     * choice and Back set it to 0.
     */
    int selectedIndex = 0;
    /**
     * Loading paints add 5 to it and use it as the progress-bar width; the intro then reuses it as
     * a blink counter.
     */
    int timer = 0;
    
    /**
     * Vertical shift in pixels of the instruction and about text; 0 puts the first line at y 59,
     * and negative values move the text up.
     */
    int scrollOffset;
    

    /**
     * Counts every paint; the scroll arrows skip frames where tick is a multiple of 8, so they
     * flicker.
     */
    int tick = 0;

    /**
     * Set once joyImage and introImage have loaded during loading, so later loading frames skip
     * that block.
     */
    boolean imagesLoaded;
    /**
     * Created by run on the helper thread; each image is only created while still null, so a
     * second run keeps the existing ones.
     */
    Image arrowUpImage;
    Image arrowDownImage;
    Image titleImage;
    Image introImage;
    Image joyImage;
    Image yesImage;
    Image noImage;
    Image continueImage;
    Image backImage;
	
    /* sound declaration */
    
    public AudioClip[] sounds = new AudioClip[2];
    /**
     * Resource paths loaded by index into sounds, which has room for exactly two clips, so another
     * path here also needs a larger array. Only index 0 is played and stopped from this class.
     */
    String soundFiles[] = {"/intro.mmf","/mgun.mmf"};
    
    
    
    /**
     * Starting y of the scrolling compete text; every menu paint resets it to 110, so the text
     * restarts below its clip each time the screen opens.
     */
    int competeY = 110;
    /**
     * Starting y of the scrolling score table; every menu paint resets it to 100.
     */
    int topScoreY = 100;
    /**
     * Main menu labels. paint and the select key act on their positions (0 play, 1 instructions, 2
     * sound toggle, 3 to 5 info screens, 6 exit), and entries 0 and 2 are rewritten at run time.
     */
    String[] menuItems = {
    "Start",
    "Instructions",
    "Sound On",
    "Global Scorecard",
    "Top Score",
    "About ExampleSoft",
    "Exit"
    };
    /**
     * Labels of the in-game submenu; keyPressed maps positions 0 to 3 to resume, new game, main
     * menu and quit.
     */
    String[] submenuItems = {
    "Continue",
    "New Game",
    "Menu",
    "Quit"
    };
	
    /**
     * Thirteen lines at 14 pixels each, 182 pixels in all, which set the about screen's scroll
     * limits in paint.
     */
    public String aboutLines[] = {
    "Did you know that",
    "Fugu is a fatal",
    "delicacy?",
    "Now experience",
    "the same heart",
    "pounding but yet",
    "deliciously prepared,",
    "menu of games @",
    "www.examplesoft.",
    "example.",
    "What r u waiting",
    "for?",
    "Get Hooked!"
    };
    
    /**
     * Ten lines at 14 pixels each, 140 pixels of text, which bound the instruction scroll in
     * paint.
     */
    public String[] instructionLines = {
    "Use left and",
    "right to move",
    "your gun turrets",
    "left and right.",
    "Use up and down",
    "to alter the",
    "elevation of your",
    "gun up and down.",
    "Press fire to release",
    "a burst of  fire."
    };
    
    
    /* ==============================================================
    LOAD ALL THE SOUNDS
    ============================================================= */
    
    public final void loadSounds() {
    
        // A clip that fails to load is logged and its slot stays null, while the remaining files
        // still load.
        for (int soundcnt = 0; soundcnt <= soundFiles.length - 1; soundcnt++) {
            try {
                sounds[soundcnt] = new AudioClip(1,soundFiles[soundcnt]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /* ==============================================================
    SOUNDS PLAYER
    ============================================================= */
    
    public final void playSound(int index) {
    
        // Callers in this class pass only 0, once, from the first intro paint.
        sounds[index].play(1,5);
        System.out.println("playsnd" + index);
    }


    
    /**
     * Sounds load right away; images wait for the first loading paint.
     */
    MenuCanvas(BattlelineOkinawa_S1 m)
    {
        midlet = m;
        width = 128;
        height = 128;
        // Called before any paint, so the intro clip exists by the time the intro state tries to
        // play it.
        loadSounds();
				
    }

    
    /**
     * Runs on the thread the first loading paint starts, loading the menu images alongside the
     * progress bar. One failed image ends the block and leaves the images after it null.
     */
    public final void run() {
        try {
            if (arrowUpImage==null) {
                arrowUpImage = Image.createImage("/aup.png");
            }
            if (yesImage==null) {
                yesImage = Image.createImage("/yes.png");
            }
            if (noImage==null) {
                noImage = Image.createImage("/no.png");
            }
            if (continueImage==null) {
                continueImage = Image.createImage("/continue.png");
            }
            if (backImage==null) {
                backImage = Image.createImage("/back.png");
            }
            if (arrowDownImage==null) {
                arrowDownImage = Image.createImage("/adown.png");
            }
            if (titleImage==null) {
                titleImage = Image.createImage("/title.png");
            }
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }

    }
    
    
    public final void paint(Graphics g)
    {
    
    /* green line below the play area */
	
        g.setColor(0,255,0);
        g.fillRect(0,128,128,1);
    
    /* black bar below it */
        g.setColor(0,0,0);
        g.fillRect(0,129,128,33);
                        
    /* clip to the 128x128 play area */
        g.setClip(0,0,128,128);
    
        g.setColor(255,255,255);
        // Default white background; every state but loading paints its own background over it.
        g.fillRect(0,0, width, height);

        tick ++;

    /* Loading Screen */
        if (state.equals("loading"))
        {
            
        	// Only the first loading paint starts the image thread, because timer is still 0 there
        	// and grows by 5 on each frame.
        	if (timer==0) 
            {
				new Thread(this).start();
            }
            
            g.drawImage(midlet.logoImage,width/2,height/2,Graphics.HCENTER|Graphics.VCENTER);
            g.setColor(0,0,0);
            g.fillRect(10,110,105,5);
            g.setColor(255,0,0);
            // The bar grows 5 pixels a paint. Timer values 0, 5, ..., 105 cover 22 paints, and the
            // paint that draws 105 pushes timer to 110 and switches to the intro.
            g.fillRect(10,110,timer,5);
            timer+=5;
            if (timer>105)
            {
                state = "intro";
            } 
            else {
                // The intro pictures load here on the first loading paint rather than on the
                // thread; after success, imagesLoaded skips this block.
                if (!imagesLoaded)
                {
                    try
                    {
                        joyImage = Image.createImage("/joy.png");
            			introImage = Image.createImage("/intro.png");
            			imagesLoaded = true;
					} 
                    catch (Exception e){System.out.println("Intro Images not created " + e);}
				}
            }
        } 
        else if (state.equals("intro"))
        {
			
			// Started on the first intro frame, the one that still finds the logo; the menu state
			// stops it.
			if (midlet.logoImage != null) playSound(0);
			
			
			try
			{
				// Dropping the logo marks the intro as started, so the sound above plays once and
				// the select key can leave the intro.
				if (midlet.logoImage != null) midlet.logoImage = null;
			}
			catch (Exception e)
			{}
            // timer arrives at 110 from loading, so the first intro paint exceeds 20 and resets it
            // to 0; after that it runs 1 to 21.
            timer++;
            g.setColor(0,0,0);
            g.fillRect(0,0, width, height);
            g.drawImage(titleImage, 5, 3, Graphics.TOP|Graphics.LEFT);
            g.drawImage(introImage, 0, 45, Graphics.TOP|Graphics.LEFT);
            // joyImage is left out on frames where timer is a multiple of 5, so it blinks.
            if (timer%5 != 0) {
                g.setColor(255,0,0);
                g.drawImage(joyImage, width/2, height-15, Graphics.TOP|Graphics.HCENTER);
            }
            
            // On count 21 the image is drawn anyway and the count restarts at 0.
            if (timer>20) 
            {
                 g.drawImage(joyImage, width/2, height-15, Graphics.TOP|Graphics.HCENTER);
                timer = 0;                
            }
        } 
        
    /* In-game submenu */
        
        else if (state.equals("submenu")) 
        {
            // Nothing in this class switches to submenu; the state and its selectedIndex arrive
            // from outside.
            g.setColor(80,80,80);
            g.fillRect(0,0,width,height);	
            g.drawImage(titleImage, 5, 3, Graphics.TOP|Graphics.LEFT);
            for (int i=0;i< submenuItems.length;i++) 
            {
                if (i==selectedIndex) {
                    g.setColor(255,0,0);
                } else {
                    g.setColor(255,255,255);
                }
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                // Rows sit 14 pixels apart from y 52, so the four entries land at 52, 66, 80 and
                // 94.
                g.drawString(submenuItems[i],width/2,52+i*14,Graphics.TOP|Graphics.HCENTER);
            }
        } 
        
    /* Main menu */
        
        else if (state.equals("menu")) 
        {
            // Both scroll positions reset on every menu paint, so the top score and compete text
            // restart from the bottom each time they open.
            topScoreY=100;
            competeY=110;
            
            try
        	{
            	// Stopped on every menu paint; an exception, such as from a clip that never
            	// loaded, is only logged.
            	sounds[0].stop();
        	} catch (Exception e)
			{	
				System.out.println("Exception in Playing Intro Sound " + e);	
        	}   
        	
            if(midlet.topScoreForm != null)
			{
				midlet.topScoreForm = null;
			}
            try
            {
            	// The intro pictures are released here, and imagesLoaded stays true, so nothing in
            	// this class loads them again.
            	if (introImage != null) 
            	{
            		joyImage = null;
            		introImage = null;
            	}
            	
            }catch(Exception e)
            {
            	
            }
    
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            
            // Relabels the first entry from the game canvas state: phase 1 with transitionPending
            // 0 gives Continue, and phase 1 with 1 gives Play Again. Nothing here sets the label
            // back to Start.
            if (midlet.gameCanvas.phase == 1 && midlet.gameCanvas.transitionPending == 0)
	    	{
	    	    menuItems[0] = "Continue";
	    	}
            else if(midlet.gameCanvas.phase == 1 && midlet.gameCanvas.transitionPending == 1)
        	{
        		menuItems[0] = "Play Again";
        	}
        	
            g.setColor(80,80,80);
            g.fillRect(0,0,width,height);
            g.drawImage(titleImage, 5, 3, Graphics.TOP|Graphics.LEFT);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            
            for (int i=0;i< menuItems.length;i++) {
            
                if (i==selectedIndex) 
                {
                    g.setColor(255,0,0);
                } 
                else 
                {
                    g.setColor(255,255,255);
                }
                
                // Clips to rows 42 to 107. Unshifted, items 0 to 4 sit at y 42 to 94, item 5 at
                // 107 is almost fully cut, and item 6 falls outside.
                g.setClip(0,42,128,66);
                
                // scroll the list so the last entries stay visible
                if(selectedIndex == 5)
                {
                	// Selecting item 5 shifts the list up one 13-pixel row (29 = 42 - 13), which
                	// puts item 5 at y 94, the lowest full row.
                	g.drawString(menuItems[i],width/2,29+i*13,Graphics.TOP|Graphics.HCENTER);
                	g.setClip(0,0,128,128);
                	g.drawImage(arrowDownImage,width/2,height-8,Graphics.BOTTOM|Graphics.HCENTER);
                }
                else if(selectedIndex == 6)
                {
                	// Selecting item 6 shifts the list up two rows (16 = 42 - 26), so Exit also
                	// lands at y 94, and the up arrow replaces the down arrow.
                	g.drawString(menuItems[i],width/2,16+i*13,Graphics.TOP|Graphics.HCENTER);
                	g.setClip(0,0,128,128);
                	g.drawImage(arrowUpImage,width-5,height-8,Graphics.BOTTOM|Graphics.HCENTER);
                }
                else 
                {
                	// Items 0 to 4 fit without a shift; the down arrow hints at the two entries
                	// below.
                	g.drawString(menuItems[i],width/2,42+i*13,Graphics.TOP|Graphics.HCENTER);
                	g.setClip(0,0,128,128);
                	g.drawImage(arrowDownImage,width/2,height-8,Graphics.BOTTOM|Graphics.HCENTER);
                }
                 // Restores the full area after each row, since the next row sets the list clip
                 // again.
                 g.setClip(0,0,128,128);
            }
        } 
        
        else if (state.equals("instruction"))
        {
		    int linenumber = 0;
            g.setColor(80,80,80);
            g.fillRect(0,0,width,height);
            g.drawImage(titleImage, 5, 3, Graphics.TOP|Graphics.LEFT);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            
            g.setColor(255,0,0);
            g.drawString("Instructions", width/2, 42, Graphics.TOP | Graphics.HCENTER);
            
            g.setColor(255,255,255);
            // Clips to y 59 to 105 (height/2 - 17 = 47 pixels), about three lines of the 140-pixel
            // text.
            g.setClip(0,59,width,height/2-17);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        	// Down held: the text moves up 2 pixels a paint while offset + 140 stays above 44.
        	// From 0 it stops at -96, which leaves the last line at y 89, inside the clip.
        	if(scrollDirection == 2)
        	{
        		if(scrollOffset+instructionLines.length*14>44)
        		{
        			scrollOffset-=2;
        		}
        		else    
        		{
        		 	scrollDirection = 0;
        		}
        	}
        	else if(scrollDirection == 1)
        	{
        		if(59+instructionLines.length*14+scrollOffset<196)
            		scrollOffset+=2;
            	else 
            		scrollDirection = 0;
        	}
        	
	    	for(int i=0;i<instructionLines.length;i++,linenumber+=14)
			{
	     		g.drawString(instructionLines[i], width/2, 59+linenumber+scrollOffset, Graphics.TOP | Graphics.HCENTER);
	     	}
     	
        	// The up arrow shows once the text has moved more than 4 pixels, so it stays hidden at
        	// the -2 resting point.
        	if(scrollOffset < -4 && tick%8 != 0)
        		g.drawImage(arrowUpImage,width-2,59,Graphics.TOP|Graphics.RIGHT);
		   
        	// Over the range -96 to 0, 199 + offset always exceeds 69, so the offset test alone
        	// hides the down arrow in the last steps, -92 to -96.
        	if(59+instructionLines.length*14 + scrollOffset > height-59 && tick%8 != 0 && scrollOffset >= -90)	
            	g.drawImage(arrowDownImage,width-2,height-23,Graphics.BOTTOM|Graphics.RIGHT);
    	   
            g.setClip(0,0,width, height);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawImage(backImage,width-2,height-1,Graphics.BOTTOM|Graphics.RIGHT);
        } 
        
        else if (state.equals("topscore")) 
        {
        	int linenumber=0;
        	int blockheight=0;
        	g.setColor(80,80,80);
            g.fillRect(0,0,width,height);
            g.drawImage(titleImage, 5, 3, Graphics.TOP|Graphics.LEFT);
            g.setColor(255,0,0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Top Score",width/2,42,Graphics.TOP|Graphics.HCENTER);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // The table moves up 3 pixels each paint. From 100 it reaches -71 after 57 paints, and
            // the test below wraps it to 100.
            topScoreY-=3;
    	     
    	    // Called on every paint with ScoreStore's own static arrays, which the loops below
    	    // then read.
    	    ScoreStore.loadScores(ScoreStore.playerNames, ScoreStore.playerScores);
    		
			g.setColor(255,255,255);
			g.setClip(0,60,128,50);
			// Draws one row fewer than the array length: names centred at x 35 and scores at x 95,
			// each row 14 pixels lower, starting at topScoreY + 57.
			for(int i=0;i<ScoreStore.playerScores.length-1;i++)
			{
				g.drawString(ScoreStore.playerNames[i] +"",35,topScoreY+linenumber+60-3,Graphics.TOP|Graphics.HCENTER);
				g.drawString(ScoreStore.playerScores[i] +"",95,topScoreY+linenumber+60-3,Graphics.TOP|Graphics.HCENTER);
				linenumber+=14;
			}
			
			blockheight=0;
			
    		// table rows
			 for(int i=0;i<ScoreStore.playerScores.length;i++)
    		{
    	    	// Draws as many rules as the array length, enough for a top and bottom edge around
    	    	// the length - 1 text rows.
    	    	g.drawLine(5,topScoreY+60-3+blockheight,width-5,topScoreY+60-3+blockheight);
    	    	blockheight+=14;
    	    	
    		}
    		
    		// table columns
    		int blockwidth=5;
    		blockheight=0;
    		// Three verticals at x 5, 64 and 123 (step width/2 - 5 = 59) split the table into name
    		// and score columns and span length - 1 rows.
    		for(int i=0;i<3;i++,blockwidth+=(width/2-5))
    		{
    		 
    		 g.drawLine(blockwidth,topScoreY+60-3,blockwidth,topScoreY+60-3+ (ScoreStore.playerScores.length-1)*14);
    	    
			}
            
            g.setClip(0,0,128,128);
            
            if(topScoreY <= -70 )
            	topScoreY = 100;
				
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));            
            g.drawImage(backImage,width-2,height-1,Graphics.BOTTOM|Graphics.RIGHT);
        } 
        
        else if(state.equals("wannacompete"))
        {
            
            g.setColor(80,80,80);
            g.fillRect(0,0,width,height);
            g.drawImage(titleImage, 5, 3, Graphics.TOP|Graphics.LEFT);
            g.setColor(255,255,255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	    	// Text climbs 3 pixels a paint inside the clip y 45 to 109. The eight lines sit 15
	    	// apart over 105 pixels; the wrap comes at -76, when the last line, at y 29, has
	    	// already left the clip.
	    	competeY-=3;
	    	g.setClip(0,45,128,65);
	    	g.drawString("Submit your score",width/2,competeY,Graphics.TOP|Graphics.HCENTER);
	    	g.drawString("to compete with",width/2,competeY+15,Graphics.TOP|Graphics.HCENTER);
	    	g.drawString("gamers all round",width/2,competeY+30,Graphics.TOP|Graphics.HCENTER);
	    	g.drawString("the globe.",width/2,competeY+45,Graphics.TOP|Graphics.HCENTER);
	    	g.drawString("(This feature will",width/2,competeY+60,Graphics.TOP|Graphics.HCENTER);
	    	g.drawString("depend on carrier",width/2,competeY+75,Graphics.TOP|Graphics.HCENTER);
	    	g.drawString("networks & handset",width/2,competeY+90,Graphics.TOP|Graphics.HCENTER);
	    	g.drawString("compatibility.)",width/2,competeY+105,Graphics.TOP|Graphics.HCENTER);
	    	if(competeY <= -75)
	    		competeY = 110;
	    		
	    	g.setClip(0,0,128,128);
	    	// Nothing in this class switches to this state. Key -6 or star opens the score
	    	// submission form, and Back (-7 or #) returns to the menu.
	    	g.drawImage(yesImage,5,height-14,Graphics.TOP|Graphics.LEFT);
	    	g.drawImage(noImage,width-5,height-14,Graphics.TOP|Graphics.RIGHT);
        }
        
        
        else if(state.equals("about"))
        {
        	int linenumber=0;
        	g.setColor(80,80,80);
            g.fillRect(0,0,width,height);
            g.drawImage(titleImage, 5, 3, Graphics.TOP|Graphics.LEFT);
            g.setColor(255,0,0);
       		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("About ExampleSoft", width/2,42, Graphics.TOP | Graphics.HCENTER);
            // Clips to y 59 to 106 (height/2 - 16 = 48 pixels).
            g.setClip(0,59,width,height/2-16);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    	    // Down held: the offset drops by 2 while offset + 182 stays above 45, stopping at
    	    // -138, where the last line sits at y 89.
    	    if(scrollDirection == 2)
        	{
        		if(scrollOffset+aboutLines.length*14>45)
        		{
        			scrollOffset-=2;
        		}
        		else    
        		{
        		 	scrollDirection = 0;
        		}
        	}
        	else if(scrollDirection == 1)
        	{
        		// Scrolling back stops once 59 + 182 + scrollOffset reaches 241, so the text comes
        		// back to an offset of 0, its first line at y 59.
        		if(59+aboutLines.length*14+scrollOffset<241)
            		scrollOffset+=2;
            	else 
            		scrollDirection = 0;
        	}
    		
            g.setColor(255,255,255);
        	for(int i=0;i<aboutLines.length;i++,linenumber+=14)
        	{
				g.drawString(aboutLines[i], width/2, 59+linenumber+scrollOffset, Graphics.TOP | Graphics.HCENTER);
			}
	    
	    	g.setColor(255,0,0);
	    	// The up arrow appears once the text has moved more than 20 pixels.
	    	if(scrollOffset < -20 && tick%8 != 0)
        		g.drawImage(arrowUpImage,width-2,59,Graphics.TOP|Graphics.RIGHT);
		   
        	// Over 0 to -138, 241 + offset always exceeds 69, so only offset >= -130 decides,
        	// hiding the arrow for the last four steps.
        	if(59+aboutLines.length*14 + scrollOffset > height-59 && tick%8 != 0 && scrollOffset >= -130)	
            	g.drawImage(arrowDownImage,width-2,height-23,Graphics.BOTTOM|Graphics.RIGHT);
    	   
            g.setClip(0,0,width, height);
    	            
            g.setColor(255,255,255);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawImage(backImage,width-2,height-1,Graphics.BOTTOM|Graphics.RIGHT);
        }
        
        
        else if(state.equals("HOF"))
        {
        	// Text only; key -6 or star opens the global score form, and Back returns to the menu.
        	g.setColor(80,80,80);
            g.fillRect(0,0,width,height);
            g.drawImage(titleImage, 5, 3, Graphics.TOP|Graphics.LEFT);
            g.setColor(255,0,0);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("Global Scorecard", width/2, 42, Graphics.TOP | Graphics.HCENTER);
	    	g.setColor(255,255,255);
        	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	    	g.drawString("List of top 10 players", width/2, 56, Graphics.TOP | Graphics.HCENTER);
			g.drawString("and their score.", width/2, 70, Graphics.TOP | Graphics.HCENTER);
			g.drawString("Downloading data may", width/2, 84, Graphics.TOP | Graphics.HCENTER);
			g.drawString("take some time.", width/2, 98, Graphics.TOP | Graphics.HCENTER);
			
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawImage(continueImage,2,height-1,Graphics.BOTTOM|Graphics.LEFT);
			g.drawImage(backImage,width-2,height-1,Graphics.BOTTOM|Graphics.RIGHT);
        }
    }
    
    
    /**
     * Ends the MIDlet directly; both the menu's Exit and the submenu's Quit call it.
     */
    final void quit() {
        midlet.notifyDestroyed();
    }
    
    /**
     * 0 means still, 1 moves the text down toward its start, and 2 moves it up. It is set on key
     * press and cleared on release, and paint applies it once per frame.
     */
    int scrollDirection = 0;
    public final void keyPressed(int code) 
    {
       switch(code)
       {
       		// KEY_NUM2 or code -1 moves up.
       		case KEY_NUM2: case -1:
		
	   			if (state.equals("menu")) 
				{
                	selectedIndex--;
                	if (selectedIndex <0) 
					{
                    	// The main menu stops at the first entry, while the submenu below wraps to
                    	// its last.
                    	selectedIndex = 0;
                	} 
				}
				else if (state.equals("submenu")) 
        		{
	                selectedIndex--;
    	            if (selectedIndex <0) 
					{
        	            selectedIndex = submenuItems.length-1;
            	    } 
        		}
        		else if(state.equals("instruction") || state.equals("about"))
        		{
        			// Scrolls the text back toward its start until keyReleased clears the
        			// direction or paint reaches the limit.
        			scrollDirection = 1;    		
        		}
        		break;

       		case KEY_NUM8: case -2:
		
	   			if (state.equals("menu")) 
				{
                	selectedIndex++;
                	if (selectedIndex > menuItems.length-1) 
					{
                    	// Clamped at Exit, index 6, so paint's row shifts for 5 and 6 stay in
                    	// range.
                    	selectedIndex = menuItems.length-1;
                	} 
				}
				else if (state.equals("submenu")) 
        		{
	                selectedIndex++;
    	            if (selectedIndex > submenuItems.length-1) 
					{
        	            // The submenu wraps from Quit back to Continue.
        	            selectedIndex = 0;
            	    } 
        		}
        		else if(state.equals("instruction") || state.equals("about"))
        		{
        			scrollDirection = 2;    		
        		}
        		break;
        	
        	// Left and right have no effect on these screens.
        	case KEY_NUM4: case KEY_NUM6: case -3: case -4:
        	
        		break;
	
        	case KEY_STAR: case -6:
		
        		if(state.equals("HOF"))
    			{
        			// A new form is built on each press and stored in the MIDlet before it is
        			// shown.
        			midlet.globalScoreForm = new GlobalScoreForm(midlet);
    				midlet.display.setCurrent(midlet.globalScoreForm);
    			}
	    		else if(state.equals("wannacompete"))
	    		{
	    			midlet.scoreSubmitForm = new ScoreSubmitForm(midlet);
	    			midlet.display.setCurrent(midlet.scoreSubmitForm);
	    		}
	    		break;
		
        	case KEY_NUM5: case -5:
        		if (state.equals("intro")) 
				{
					
                	// The intro accepts select only after its first paint has cleared the logo.
                	if (midlet.logoImage == null) 
					{
                    state = "menu";
                	}
            	}
            	else if (state.equals("menu")) 
				{
						
                	if (selectedIndex == 0)
		        	{
		        		        	
                		try {
                			// Shows the game. When a transition is pending, the canvas is also set
                			// back to its title, level 1 and screenState -1.
                			midlet.display.setCurrent(midlet.gameCanvas);
								
							if(midlet.gameCanvas.transitionPending == 1)	
							{
								midlet.gameCanvas.showingTitle = true;
								BattleCanvas.level = 1;
								midlet.gameCanvas.screenState = -1;
							}
							
							return;
				
                		} catch (Exception e) {
                			System.out.println("menu " +e);
                		}
                		
                	} else if (selectedIndex == 1) {
                		// Instructions always open at the top.
                		scrollOffset = 0;
                		state = "instruction";
                	} else if (selectedIndex == 2) {
	                	// The label shows the sound setting, which the game reads before it plays the
	                	// machine-gun sound.
	                	if (menuItems[selectedIndex].equals("Sound On"))
	                	{
		   				menuItems[selectedIndex]="Sound Off"; 
		   			}
				
		   			else if (menuItems[selectedIndex].equals("Sound Off"))
		   			{
			   			menuItems[selectedIndex]="Sound On";
					}
	                	// Written after either branch, so soundEnabled always matches the label
	                	// that paint shows.
	                	BattleCanvas.soundEnabled = menuItems[selectedIndex].equals("Sound On");
                	} else if (selectedIndex == 3) {
                		state = "HOF";
                	} else if (selectedIndex == 4) {
                		state = "topscore";
                	}else if (selectedIndex == 5) {
                		state = "about";
                	} else if (selectedIndex == 6) {
                		quit();
                	}
            	} 
            	else if (state.equals("submenu")) 
            	{		
					if (selectedIndex == 0) 
					{
        				midlet.display.setCurrent(midlet.gameCanvas);
        			}else if (selectedIndex == 1) // new game selected from the submenu
        			{
        				// New game from the submenu marks a load and clears the pending
        				// transition, then restarts at the title and level 1, the same reset the
        				// main menu uses.
        				midlet.gameCanvas.pendingLoad = 1;
        				midlet.gameCanvas.transitionPending = 0;
					
        				midlet.gameCanvas.showingTitle = true;
        				BattleCanvas.level = 1;
        				midlet.gameCanvas.screenState = -1; 
						
        				midlet.display.setCurrent(midlet.gameCanvas);
        				
        			}
					else if (selectedIndex == 2) {
                    // Returns to the main menu with the first entry highlighted, since the two
                    // lists share selectedIndex.
                    state = "menu";
                    selectedIndex = 0;
                	} else if (selectedIndex == 3) {
                    quit();
                	}
            		}
            
            		break;
        
        		// Back returns to the top of the main menu from any state but loading, including the
        		// submenu; the menu images are still loading until the intro.
        		case -7: case '#':
        			if (state.equals("loading")) break;
        			state = "menu";
        			selectedIndex = 0;
        			// The offset is cleared, so the next instruction or about view starts at the
        			// top.
        			scrollOffset = 0;
        	}
        	
   	}
   	
    
    /**
     * Releasing up or down stops text scrolling, only in the two screens where keyPressed sets it.
     */
    public final void keyReleased(int code)
    {
    switch (code)
       {	
		    
		    case KEY_NUM2: case -1: case KEY_NUM8: case -2:
                	if (state.equals("instruction") || state.equals("about"))
		        	{
		        		scrollDirection = 0;
		        	}	
	        		break;
        }
    }
        
  
}
