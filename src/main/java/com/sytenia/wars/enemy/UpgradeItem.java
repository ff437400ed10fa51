/*
 * Draws one ship's upgrade panel: three stat bars, the name with a locked or level line, an in-use
 * mark, the upgrade cost, a description, and the ship itself, which switches between two looks
 * every two seconds. The switch is a state machine in phase: 0 shows planeAnims, 1 shows
 * planeAnimsAlt, and 2 plays the transition animation with a particle effect from
 * GameConfig.effectPool before moving to nextPhase. stateTime drives every animation and is reset
 * at each phase change.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class UpgradeItem extends Actor
{
	com.sytenia.wars.login.MainMenuScreen upgrades;
	/**
	 * Seconds into the current animation; it is reset to 0 when a transition starts and again when
	 * it ends.
	 */
	float stateTime;
	int index;
	/**
	 * UpgradeItemListener sets this to 1 on a touch down inside its zone and back to 0 on release.
	 */
	int pressed;	
	ParticleEffect effect;
	/**
	 * Time left before the next transition. It counts down only in phases 0 and 1, so the two
	 * seconds do not include the transition itself.
	 */
	float phaseTimer = 2; //seconds
	/**
	 * 0 or 1 picks the resting look and 2 means a transition is playing; it starts at 0.
	 */
	int phase;
	int nextPhase;

	public UpgradeItem(com.sytenia.wars.login.MainMenuScreen menuscreen, int tempIndex)
	{
		upgrades = menuscreen;
		index = tempIndex;
		setSize(com.sytenia.wars.core.GameConfig.screenWidth, 323);
		addListener(new UpgradeItemListener(this));
	}

	public final void draw(SpriteBatch spritebatch, float f)
	{
		stateTime += Gdx.graphics.getDeltaTime();
		
		//draw bars and progress
		for(int i=0;i<3;i++)
		{
			com.sytenia.wars.core.GameConfig.textFont.drawMultiLine(spritebatch,com.sytenia.wars.core.GameConfig.statNames[i],getX() + 55,getY()+getHeight()-2-30*i,0,HAlignment.RIGHT);
			spritebatch.draw(com.sytenia.wars.core.GameConfig.uiRegions[5],getX() + 60,getY()+getHeight()-20-30*i);
						
			if (i == 0)
				spritebatch.draw(com.sytenia.wars.core.GameConfig.uiRegions[8],getX()+60,getY()+getHeight()-20-0*30,138f*com.sytenia.wars.core.GameConfig.getStat(true, index, 0)/(float)com.sytenia.wars.core.GameConfig.firstStatMax[index],17);
			else if (i == 1)
				spritebatch.draw(com.sytenia.wars.core.GameConfig.uiRegions[8],getX()+60,getY()+getHeight()-20-1*30,138f*com.sytenia.wars.core.GameConfig.getStat(true, index, 1)/(float)com.sytenia.wars.core.GameConfig.secondStatMax[index],17);
			else
				spritebatch.draw(com.sytenia.wars.core.GameConfig.uiRegions[8],getX()+60,getY()+getHeight()-20-2*30,138f*com.sytenia.wars.core.GameConfig.getStat(true, index, 2)/(float)com.sytenia.wars.core.GameConfig.thirdStatMax[index],17);
		}
		
		//draw name, level and upgrade cost
		if (com.sytenia.wars.core.GameConfig.primaryLevels[index] <= 0)
		{
		    // A level of 0 or below counts as locked, and "Locked" is shown in red under the name.
		    com.sytenia.wars.core.GameConfig.textFont.drawMultiLine(spritebatch, com.sytenia.wars.core.GameConfig.shipNames[index], getX()+getWidth()-130, getY()+getHeight() - 5, 0, HAlignment.RIGHT);
		    com.sytenia.wars.core.GameConfig.textFont.setColor(Color.RED);
		    com.sytenia.wars.core.GameConfig.textFont.drawMultiLine(spritebatch,"Locked",getX()+getWidth()-130,getY()+getHeight()-35,0,HAlignment.RIGHT);
		}
		else
		{
		    com.sytenia.wars.core.GameConfig.textFont.drawMultiLine(spritebatch, com.sytenia.wars.core.GameConfig.shipNames[index], getX() + getWidth()-130, getY()+getHeight() - 5, 0, HAlignment.RIGHT);
		    com.sytenia.wars.core.GameConfig.textFont.drawMultiLine(spritebatch,"Level:"+com.sytenia.wars.core.GameConfig.primaryLevels[index],getX()+getWidth()-130,getY()+getHeight()-35,0,HAlignment.RIGHT);
		    com.sytenia.wars.core.GameConfig.textFont.setColor(Color.GREEN);
		    com.sytenia.wars.core.GameConfig.textFont.drawMultiLine(spritebatch,index==com.sytenia.wars.core.GameConfig.selectedPrimary?"(Used)":"",getX()+getWidth()-130,getY()+getHeight()-65,0,HAlignment.RIGHT);
		    
		    // At max level a Max Level label replaces the cost.
		    if (com.sytenia.wars.core.GameConfig.primaryLevels[index] == com.sytenia.wars.core.GameConfig.primaryMaxLevels[index])
		    	com.sytenia.wars.core.GameConfig.textFont.drawMultiLine(spritebatch,"Max Level",getX()+getWidth()/2-25,getY()+getHeight()-305,0,HAlignment.CENTER);
		    else
			{
				spritebatch.draw(com.sytenia.wars.core.GameConfig.iconRegions[8],170+getX(),getY() + getHeight()-320);
				// The upgrade cost is the current level times 100, so level 3 shows 300.
				com.sytenia.wars.core.GameConfig.priceFont.drawMultiLine(spritebatch,com.sytenia.wars.core.GameConfig.primaryLevels[index]*100+"",210+getX(),getY()+getHeight()-300);
			}
		}
		
		// Colors set on textFont stay on the shared font, so the stat names and ship name at the
		// start of the next frame use whatever color was last set, here or elsewhere.
		com.sytenia.wars.core.GameConfig.textFont.setColor(0.25490198f,0.8039216f,1,1);
		com.sytenia.wars.core.GameConfig.textFont.drawMultiLine(spritebatch, com.sytenia.wars.core.GameConfig.shipDescriptions[index],getX() + 10,getY() + 100,0,HAlignment.LEFT);

		//draw ships
		if(phase==2)
		{
			// The ship is centred using the width of frame 0, 30 pixels left of the actor's
			// middle.
			spritebatch.draw(com.sytenia.wars.core.GameConfig.transitionAnims[index].getKeyFrame(stateTime), getX()-30 + getWidth() / 2 - com.sytenia.wars.core.GameConfig.transitionAnims[index].getKeyFrame(0).getRegionWidth() / 2, getY()+70);
			effect.setPosition(getX()-30+getWidth()/2,getY()+150);
			effect.draw(spritebatch,Gdx.graphics.getDeltaTime());
			// Returns early until the transition ends, which also skips the switch below. On the
			// frame it ends, stateTime resets and the new look is drawn at once from its first
			// frame.
			if(!com.sytenia.wars.core.GameConfig.transitionAnims[index].isAnimationFinished(stateTime)) return;
			stateTime = 0;
			phase = nextPhase;
		}
		else
		{
			// Counts down by frame time; when it reaches 0 a transition starts toward the other
			// look.
			phaseTimer -= Gdx.graphics.getDeltaTime();
			if(phaseTimer<=0)
			{
				stateTime = 0;
				if (phase == 1)
				{
					// Leaving look 1 plays the transition backwards, so 0 to 1 and 1 to 0 use the
					// same frames in opposite order. The play mode is set on the GameConfig
					// animation for this ship.
					com.sytenia.wars.core.GameConfig.transitionAnims[index].setPlayMode(Animation.REVERSED);
					nextPhase = 0;
				}
				else
				{
					com.sytenia.wars.core.GameConfig.transitionAnims[index].setPlayMode(Animation.NORMAL);
					nextPhase = 1;
				}
				// Each transition takes a new effect from the pool, and it is drawn at the ship's
				// position while phase is 2.
				effect = com.sytenia.wars.core.GameConfig.effectPool.obtain();
				phase = 2;
				phaseTimer = 2f;
			}
		}

		// Phase 2 has no case here, so during a transition only the transition animation is drawn.
		switch(phase)
		{
			case 0:
				spritebatch.draw(com.sytenia.wars.core.GameConfig.planeAnims[index].getKeyFrame(stateTime), getX()-30 + getWidth() / 2 - com.sytenia.wars.core.GameConfig.planeAnims[index].getKeyFrame(0).getRegionWidth() / 2, getY()+70);
				break;
			case 1:
				spritebatch.draw(com.sytenia.wars.core.GameConfig.planeAnimsAlt[index].getKeyFrame(stateTime), getX()-30 + getWidth() / 2 - com.sytenia.wars.core.GameConfig.planeAnimsAlt[index].getKeyFrame(0).getRegionWidth() / 2, getY()+70);
				break;
		}
		
	}
}
