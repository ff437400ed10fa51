/*
 * A menu actor with two modes set by kind. Kind 0 shows the star-count panel and slides it to
 * (150,150). Any other kind shows an icon that slides to (240,100). Once the icon arrives, it
 * plays a pooled effect and, when that finishes, replaces the menu with a BattleScreen.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;
import com.sytenia.wars.login.BattleScreen;
import com.sytenia.wars.login.MainMenuScreen;

public final class HudPanel extends Actor {

	MainMenuScreen screen;
	int kind;
	ParticleEffect coinEffect;
	
	public HudPanel(MainMenuScreen screen, int kind) {
		this.screen = screen;
		this.setKind(kind);
	}

	
	public final void setKind(int kind)
	{
		this.kind = kind;
		
		// Both branches jump to a start position and clear earlier actions before a 0.3 s delay
		// and a 0.2 s linear move. Calling setKind again therefore restarts the animation.
		if(this.kind==0)
		{
			this.setX(150);
			this.setY(GameConfig.screenHeight/2);
			this.clearActions();
			this.addAction(Actions.sequence(Actions.delay(0.3f),
					Actions.moveTo(150, 150, 0.2f, Interpolation.linear)));
		}
		else
		{
			this.setX(80);
			this.setY(GameConfig.screenHeight-43);
			this.clearActions();
			this.addAction(Actions.sequence(Actions.delay(0.3f),
					Actions.moveTo(240, 100, 0.2f, Interpolation.linear)));
		}
	}
	
	@Override
	public final void act(float delta) {

		super.act(delta);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {

		if(this.getX()>GameConfig.screenWidth)return;
		if(this.getX()+this.getWidth()<0)return;
		
		if(this.kind==0)
		{
			batch.draw(GameConfig.panelRegions[1], this.getX()-15,
					this.getY()-30);

			GameConfig.counterFont.draw(batch, "*"+(int)GameConfig.starCount, this.getX()+40, this.getY()+30);
		}
		else
		{
			batch.setColor(1, 1, 1, 1);

			// The exact comparison works because the move action ends at exactly y = 100. Until
			// then the plain icon is drawn instead.
			if(this.getY()==100)
			{
				// The effect is obtained only once, at the arrival point, and reused on later
				// frames until it completes.
				if(coinEffect==null)
				{
					coinEffect = GameConfig.hudEffectPool.obtain();
					coinEffect.setPosition(this.getX(), this.getY());
				}
				coinEffect.draw(batch, Gdx.graphics.getDeltaTime());
				// once the effect has finished, leave the menu and start the battle
				if(coinEffect.isComplete())
				{
					((ParticleEffectPool.PooledEffect) coinEffect).free();
					coinEffect = null;
					// Placing the actor past the right edge makes the check at the top of draw
					// skip all later drawing.
					this.setX(GameConfig.screenWidth+10);
					if(HighScoreStore.musicOn)
	    			GameConfig.music[0].stop();
	    			// Only the music stop depends on musicOn. Clearing inMenu, disposing the menu,
	    			// switching screens and saving always run.
	    			GameConfig.inMenu = false;
	    			screen.dispose();

	    			screen.game.setScreen(new BattleScreen(screen.game));
	    			HighScoreStore.save();
				}
			}
			else
			batch.draw(GameConfig.iconRegions[7], this.getX(),
					this.getY());
		}
	}
}
