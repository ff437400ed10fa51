package com.sytenia.wars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;
import com.sytenia.wars.core.IntCallback;
import com.sytenia.wars.login.LoginScreen;

/**
 * The starting point of the game. This class initializes various resources and
 * then creates the {@link LoginScreen} screen.
 * 
 */
public final class GalaxyWarsGame extends Game {

    public static IntCallback platformCallbacks;
    /**
     * Set in create and null before it runs.
     */
    public static GalaxyWarsGame instance;

	public static void setPlatformCallbacks(IntCallback callbacks) {
	     platformCallbacks = callbacks;
	}

    /**
     * Loads the stored data, records the screen size and shows the login screen.
     */
    @Override
    public final void create() {

        instance = this;

        // Stored data is loaded before the login screen is created, so that screen sees saved
        // values.
        HighScoreStore.load();

        GameConfig.screenWidth = Gdx.graphics.getWidth();
        GameConfig.screenHeight = Gdx.graphics.getHeight();
        
        if(platformCallbacks!=null)
        platformCallbacks.onValue(0);
        
        this.setScreen(new LoginScreen(this));
    }
    
    @Override
    public final void render() {
    	
        super.render();

        // add one life every five minutes while there are fewer than five
    	if(GameConfig.energy<5)
    	{
    		// timerStart of 0 means "not counting"; the first frame with fewer than five lives
    		// starts the clock.
    		if(timerStart==0)timerStart = System.currentTimeMillis();
    		// 1000*60*5 = 300000 ms. One life is added per wait, and clearing timerStart makes the
    		// next life wait a full five minutes again.
    		if(System.currentTimeMillis()-timerStart>1000*60*5)
    		{
    			GameConfig.energy++;
    			timerStart = 0;
    			energyRefillRegion = null;
	        	HighScoreStore.save();
    		}
    	}
    	else
    		timerStart = 0;
    }

    public int loginState = 0;
    public String message = "";
    public boolean paused = false;
    boolean started = true;
    public long timerStart = 0;
    public TextureRegion energyRefillRegion;
}
