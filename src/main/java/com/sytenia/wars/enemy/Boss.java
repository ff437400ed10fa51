/*
 * Runs a boss enemy in a vertical shooter. spawn sizes the boss from its animation frames and sets
 * its health from a per-type table scaled by level. update, run each frame, advances a frame
 * counter and, chosen by animIndex, fires bullet patterns taken from the world's bullet pool at
 * fixed frame-count moduli. Health lives in the inherited kind field: spawn sets it and copies it
 * to maxHealth, the large-boss branch of deactivate subtracts from it, and draw scales the health
 * bar by kind/maxHealth. Once health drops to 5000 or less, the patterns spawn sparks instead of
 * bullets. The four large-boss patterns share the same movement code and call one another
 * depending on levelId, so one update can run several of them.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.sytenia.wars.data.AssetCache;
import com.sytenia.wars.core.GameConfig;

/**
 * Most of the state used here, such as x, y, width, height, kind, animIndex, time, angle, linked
 * and effect, is inherited from Entity; linked and effect serve only as holders for whatever the
 * pools hand out.
 */
public final class Boss extends Entity
{
	// Base health per type; indices 8 and 9 are unused
	int healthByType[] = {150,500,900,1200,1500,3000,5000,7000,0,0,50000,80000,120000,200000};
	/**
	 * Health at spawn time; draw divides by it to size the health bar.
	 */
	float maxHealth;
	double aimAngle;
	/**
	 * Scratch angle in degrees, rewritten before each random ring or spread.
	 */
	double spreadAngle;
	/**
	 * Counts updates once the boss is below the top 100 pixels. Every firing schedule is a modulo
	 * test on it, so (frameCount % N == k) fires once every N counted frames.
	 */
	int frameCount;
	
	/**
	 * The battlefield supplies the bullet, effect and item pools, the player, levelId and the
	 * score counters used throughout.
	 */
	public Boss(Battlefield world)
	{
		this.world = world;
	}
	
	/**
	 * Fires a full ring of 24 bullets at speed 6 from the boss centre shifted by offsetX.
	 */
	private void fireRadialBurst(float offsetX)
	{
        // Rotating the whole ring by a random 0–30 degrees stops successive bursts from lining up
        // exactly.
        spreadAngle = Math.random() * 30;
        // Step 15 from 0 to 345 gives 24 directions; if the pool runs dry, the missing bullets are
        // skipped by the null check.
        for (int t = 0; t < 360; t += 15)
        {
            linked = world.bullets.obtain();
            if (linked == null) continue;
            linked.spawn(x + width/2 + offsetX, y + height/2, (float) (6 * Math.cos(Math.toRadians(t + spreadAngle))), (float) (6 * Math.sin(Math.toRadians(t + spreadAngle))), 20, 0, 1, 20);
        }
	}
	
	/**
	 * Fires three bullets downward at the given speed with horizontal velocity -3, 0 and +3,
	 * giving a fan. The last argument is (style + 1) * 10, e.g. style 9 gives 100.
	 */
	private void fireTripleShot(float offsetX, float startY, float speed, int style)
	{
		effect = world.bullets.obtain();
        if (effect != null) effect.spawn(x + width/2 + offsetX, y + startY, -3, -speed, 25, 0, style, (style + 1) * 10);
        effect = world.bullets.obtain();
        if (effect != null) effect.spawn(x + width/2 + offsetX, y + startY, 0, -speed, 25, 0, style, (style + 1) * 10);
        effect = world.bullets.obtain();
        if (effect != null) effect.spawn(x + width/2 + offsetX, y + startY, 3, -speed, 25, 0, style, (style + 1) * 10);
	}
	
	/**
	 * Single bullet straight down at speed, offset from the horizontal centre by offsetX and from
	 * the bottom edge by offsetY.
	 */
	private void fireShot(int offsetX, int offsetY, int speed, int size, int style)
	{
		effect = world.bullets.obtain();
        if (effect != null) effect.spawn(x + width/2 + offsetX, y + offsetY, 0, -speed, size, 0, style, (style + 1) * 10);
	}
	
	/**
	 * First large-boss pattern: aimed spreads, twin radial bursts and a sweeping stream while
	 * health is above 5000; it may chain into patterns two or three by level.
	 */
	private void firePatternOne()
	{
		// The boss keeps descending until its top is more than 50 below the screen top; after
		// that, velocityY is pinned to 0 and the pattern runs.
		if (y < GameConfig.screenHeight - height - 50) {
            velocityY = 0;
            // kind holds current health, so above 5000 the boss attacks; at 5000 or below it only
            // emits spark effects.
            if (kind > 5000)
            {
                // Both bursts fire when frameCount is a multiple of 200: one 100 left of centre
                // and one 100 right.
                if (frameCount % 150 == 0) fireAimedSpread();
				if (frameCount % 200 == 0)
				{
					fireRadialBurst(-100);
					fireRadialBurst(100);
				}
                // i from 12 to 23 matches frameCount % 300 at 36, 39, … 69, giving one bullet
                // every 3 frames whose angle 30 + 15i sweeps from 210 to 375 degrees.
                for (int i = 12; i < 24; i++) {
                    if (frameCount % 300 == i*3) {
                        linked = world.bullets.obtain();
                        if (linked != null) {
                            linked.spawn(x+width/2, y + height/2, (float) (6 * Math.cos(Math.toRadians(30 + 15*i))), (float) (6 * Math.sin(Math.toRadians(30 + 15*i))), 20, 0, 0, 10);
                        }
                    }
                }
            }
            else
            {
            	// Every 10 frames a spark effect appears at a random point within 50 of the
            	// centre, in place of attacks.
            	if (frameCount % 10 == 0) {
                    effect = world.effects.obtain();
                    if (effect != null) effect.spawn(x + width/2 + MathUtils.random(-50, 50), y + height/2 + MathUtils.random(-50, 50), 0, 0, size, 0, 1, 5);
                }
            }
            // MathUtils.random(0, 1) is inclusive, so the result is 1 - 0 or 1 - 2, picking a
            // drift of +1 or -1 every 50 frames.
            if (frameCount % 50 == 0) velocityX = (1 - MathUtils.random(0, 1) * 2) * 1;
            // The right clamp lets half the sprite leave the screen. The left clamp at -90
            // likewise allows partial exit; each bounce reverses the drift.
            if (x > GameConfig.screenWidth - width/2)
            {
                x = GameConfig.screenWidth - width/2;
                velocityX = -1;
            }
            if (x < -90)
            {
                x = -90;
                velocityX = 1;
            }
            // Level 6 adds pattern two; levels 10, 14, 18 … add pattern three.
            if (world.levelId == 6)
        	{
        		firePatternTwo();
        	}
            else if (world.levelId >= 10 && (world.levelId - 10) % 4 == 0)
            {
            	firePatternThree();
            }
        }
	}
	
	/**
	 * Second large-boss pattern: paired straight shots, an aimed burst stream and a 72-bullet
	 * spiral; it may chain into pattern three.
	 */
	private void firePatternTwo()
	{
		if (y < GameConfig.screenHeight - height - 50)
		{
            velocityY = 0;
            if (kind > 5000)
            {
                for (int i = 0; i < 3; i++)
                {
                	// Matches at frameCount % 120 of 0, 20 and 40: three pairs, each pair 150
                	// either side of centre, moving down at speed 8.
                	if (frameCount % 120 == i * 20)
                	{
                		for (int j = 0; j < 2; j++)
                		{
                			effect = world.bullets.obtain();
                    		if (effect != null) effect.spawn(j == 0 ? -150 + (x + width/2) : 150 + (x + width/2), y, 0, -8, 23, 0, 200, 80);
                		}
                	}
    			}
                
                // For 10 slots 3 frames apart (0 to 27 of every 100), one bullet is aimed 30
                // degrees clockwise of the player direction.
                for (int i = 0; i < 10; i++) {
                    if (frameCount % 100 == i * 3)
                    {
                        // Stores the player direction in degrees in the inherited angle field
                        // before using it.
                        angle = Math.toDegrees(angleToPlayer());
                        linked = world.bullets.obtain();
                        if (linked != null) {
                            linked.spawn(x + width/2, y,  6 * (float) Math.cos(Math.toRadians(-30 + angle)), 6 * (float) Math.sin(Math.toRadians(-30 + angle)), 20, 0, 1, 20);
                        }
                    }
                }
                
                // One bullet per frame for frames 0–71 of each 500; its angle 30 + 15i advances
                // 1080 degrees, so the stream makes three full turns.
                for (int i = 0; i < 72; i++) {
                    if (frameCount % 500 == i * 1) {
                        linked = world.bullets.obtain();
                        if (linked != null) {
                            linked.spawn(x+width/2, y + height/2, (float) (6 * Math.cos(Math.toRadians(30 + 15*i))), (float) (6 * Math.sin(Math.toRadians(30 + 15*i))), 20, 0, 0, 10);
                        }
                    }
                }
                
            }
            else
            {
            	if (frameCount % 10 == 0)
            	{
                    effect = world.effects.obtain();
                    if (effect != null) effect.spawn(x + width/2 + MathUtils.random(-50, 50), y + height/2 + MathUtils.random(-50, 50), 0, 0, size, 0, 1, 5);
                }
            }
            if (frameCount % 50 == 0) velocityX = (1 - MathUtils.random(0, 1) * 2) * 1;
            if (x > GameConfig.screenWidth - width/2)
            {
                x = GameConfig.screenWidth - width/2;
                velocityX = -1;
            }
            if (x < -90)
            {
                x = -90;
                velocityX = 1;
            }
            // Levels 7, 11, 15 … add pattern three.
            if (world.levelId >= 7 && (world.levelId - 7) % 4 == 0)
        	{
        		firePatternThree();
        	}
		}
	}
	
	/**
	 * Third large-boss pattern: twin side cannons, two alternating rotating five-bullet rings and
	 * paired triple shots; it may chain into patterns four and two.
	 */
	private void firePatternThree()
	{
		if (y < GameConfig.screenHeight - height - 50)
		{
            velocityY = 0;
            if (kind > 5000)
            {
            	for (int i = 0; i < 10; i++)
            	{
            		// Ten volleys 10 frames apart (0 to 90 of every 300). Each side, 172 from
            		// centre and 175 above the bottom, fires one bullet straight down and one
            		// angled inward.
            		if (frameCount % 300 == i * 10)
	            	{
	                	for (int j = 0; j < 2; j++)
	                	{
	                        effect = world.bullets.obtain();
	                        if (effect != null) effect.spawn(j == 0 ? -172 + (x + width/2) : 172 + (x + width/2), y + 175, 0, -6, 15, 0, 2, 80);
	                        effect = world.bullets.obtain();
	                        if (effect != null) effect.spawn(j == 0 ? -172 + (x + width/2) : 172 + (x + width/2), y + 175, j == 0 ? 3 : -3, -6, 15, 0, 2, 80);
	                	}
	            	}
            	}
            	
	            // Offsets 2 and 0 alternate two ring types of five bullets 72 degrees apart.
	            // Adding frameCount to the angle turns each ring one degree per frame.
	            if (frameCount % 10 == 2)
	            {
	            	for (int i = 0; i < 360; i += 72)
	            	{
	                    linked = world.bullets.obtain();
	                    if (linked != null) linked.spawn(x + width/2, y + height/2 + 20, 4 * (float) Math.cos(Math.toRadians(frameCount + i)), 4 * (float) Math.sin(Math.toRadians(frameCount + i)), 24, 0, 302, 100);
	            	}
	            }
	            else if (frameCount % 10 == 0)
            	{
            		for (int i = 0; i < 360; i += 72)
	            	{
            			 linked = world.bullets.obtain();
	                     if (linked != null) linked.spawn(x + width/2, y + height/2 + 20, 4 * (float) Math.cos(Math.toRadians(frameCount + i)), 4 * (float) Math.sin(Math.toRadians(frameCount + i)), 16, 0, 301, 100);
	            	}
            	}
	            
	            // Two bursts 10 frames apart in each 200-frame cycle, each one a triple shot 40
	            // left and 40 right of centre.
	            if (frameCount % 200 == 10)
	            {
	            	fireTripleShot(-40, 126, 5, 9);
	            	fireTripleShot(40, 126, 5, 9);
	            }
	            else if (frameCount % 200 == 20)
	            {
	            	fireTripleShot(-40, 126, 5, 9);
	            	fireTripleShot(40, 126, 5, 9);
	            }
            }
            else
            {
            	if (frameCount % 10 == 0) {
                    effect = world.effects.obtain();
                    if (effect != null) effect.spawn(x + width/2 + MathUtils.random(-50, 50), y + height/2 + MathUtils.random(-50, 50), 0, 0, size, 0, 1, 5);
                }
            }
            if (frameCount % 50 == 0) velocityX = (1 - MathUtils.random(0, 1) * 2) * 1;
            if (x > GameConfig.screenWidth - width/2)
            {
                x = GameConfig.screenWidth - width/2;
                velocityX = -1;
            }
            if (x < -90)
            {
                x = -90;
                velocityX = 1;
            }
            // Levels 8, 12, 16 … run pattern four and then pattern two in the same frame.
            if (world.levelId >= 8 && (world.levelId - 8) % 4 == 0)
        	{
        		firePatternFour();
        		firePatternTwo();
        	}
		}
	}
	
	/**
	 * Fourth large-boss pattern: twin triple shots, paired straight shots and a nine-bullet ring;
	 * it may chain into patterns one, two or three.
	 */
	private void firePatternFour()
	{
		if (y < GameConfig.screenHeight - height - 50)
		{
            velocityY = 0;
            if (kind > 5000)
            {
            	// Every 120 frames, one triple-shot fan 115 to each side of centre at speed 4.
            	if (frameCount % 120 == 0)
            	{
                	for (int j = 0; j < 2; j++)
                	{
                		fireTripleShot(j == 0 ? -115 : 115, 60, 4, 1);
                	}
                }
            	
            	for (int i = 0; i < 3; i++)
            	{
            		// At frameCount % 300 of 0, 20 and 40: a pair of straight shots 37 either side
            		// of centre.
            		if (frameCount % 300 == i * 20)
	            	{
	                	for (int j = 0; j < 2; j++)
	                	{
	                		fireShot(j == 0 ? -37 : 37, 60, 5, 10, 2);
	                	}
	            	}
            	}
            	
            	// t from 0 to 320 in steps of 40 gives 9 bullets, rotated by frameCount degrees.
            	if (frameCount % 300 == 0)
            	{
            		for (int t = 0; t < 360; t += 40)
	            	{
	                    linked = world.bullets.obtain();
	                    if (linked != null) linked.spawn(x + width/2, y + height/2, 4 * (float) Math.cos(Math.toRadians(frameCount + t)), 4 * (float) Math.sin(Math.toRadians(frameCount + t)), 24, 0, 1, 20);
	            	}
            	}
            }
            else
            {
            	if (frameCount % 10 == 0) {
                    effect = world.effects.obtain();
                    if (effect != null) effect.spawn(x + width/2 + MathUtils.random(-50, 50), y + height/2 + MathUtils.random(-50, 50), 0, 0, size, 0, 1, 5);
                }
            }
            if (frameCount % 50 == 0) velocityX = (1 - MathUtils.random(0, 1) * 2) * 1;
            if (x > GameConfig.screenWidth - width/2)
            {
                x = GameConfig.screenWidth - width/2;
                velocityX = -1;
            }
            if (x < -90)
            {
                x = -90;
                velocityX = 1;
            }
            // Level 5 adds pattern one, level 9 adds pattern two, and levels 13, 17 … add pattern
            // three.
            if (world.levelId == 5)
        	{
        		firePatternOne();
        	}
            else if (world.levelId == 9)
        	{
        		firePatternTwo();
        	}
            else if (world.levelId >= 13 && (world.levelId - 13) % 4 == 0)
            {
            	firePatternThree();
            }
		}
	}
	
	/**
	 * Measures from the boss's x, y corner (not its centre) to the player's position, returning
	 * atan2 radians in (-π, π]; callers convert to degrees.
	 */
	private double angleToPlayer() {
        return Math.atan2(world.player.getY() - y, world.player.getX() - x);
    }

    /**
     * Five bullets at speed 5, each given its own random offset within ±30 degrees of the player
     * direction.
     */
    private void fireAimedSpread()
    {
        aimAngle = Math.toDegrees(angleToPlayer());
        for (int i = 0; i < 5; i++) {
            spreadAngle = Math.random() * 60 - 30;
            linked = world.bullets.obtain();
            if (linked != null) {
                linked.spawn(x + width/2, y, (float) (Math.cos(Math.toRadians(aimAngle + spreadAngle)) * 5), (float) (Math.sin(Math.toRadians(aimAngle + spreadAngle)) * 5), 16, 0, 2, 60);
            }
        }
    }
	
	@Override
	public final void update()
	{
		// Movement and animation in the superclass run before any firing, including the frames
		// when the early returns below skip it.
		super.update();
		// While the boss is still in the top 100 pixels, frameCount does not advance, so every
		// schedule starts once it is on screen.
		if (y > GameConfig.screenHeight - 100) return;
		// The counter advances before the player check, so schedules keep their phase while the
		// player is inactive.
		frameCount++;
		if (!world.player.isActive()) return;
		// Small bosses (2–7) have inline schedules. Large ones (10–13) hand off to the pattern
		// methods. Any other animIndex, 0 and 1 included, never fires.
		switch (animIndex)
		{
			case 2 :
			// One bullet straight down every 120 frames at speed 7.
			if (frameCount % 120 == 0) fireShot(0, 10, 7, 20, 0);
			break;
			case 3 :
				if (frameCount % 120 == 0)
				{
					fireShot(-20, 10, 8, 20, 0);
					fireShot(20, 10, 8, 20, 0);
				}
			break;
			case 4 :
				// Matches at frameCount % 300 of 0, 20 and 40: three pairs of fast shots 20 either
				// side of centre.
				for (int i = 0; i < 3; i++)
            	{
            		if (frameCount % 300 == i * 20)
	            	{
	                	for (int j = 0; j < 2; j++)
	                	{
	                		fireShot(j == 0 ? -20 : 20, 10, 10, 20, 0);
	                	}
	            	}
            	}
			break;
			case 5 :
				// Triple shots at offsets 10 and 20 of each 200 frames; aimed spreads every 120
				// frames only above level 3, and only on frames that did not fire a triple.
				if (frameCount % 200 == 10)
	            {
					fireTripleShot(0, 0, 5, 0);
	            }
	            else if (frameCount % 200 == 20)
	            {
	            	fireTripleShot(0, 0, 5, 0);
	            }
				else if (world.levelId > 3 && frameCount % 120 == 0)
				{
					fireAimedSpread();
				}
				
			break;
			case 6 :
				// A radial burst every 180 frames. Above level 4, frames that are multiples of 120
				// but not of 180 (120, 240, 480 …) instead fire three nested rings.
				if (frameCount % 180 == 0)
				{
					fireRadialBurst(0);
				}
				else if (world.levelId > 4 && frameCount % 120 == 0)
				{
					if (frameCount % 40 == 0)
					{
						spreadAngle = Math.random() * 20;
			            // The three rings use steps of 16, 24 and 32 degrees (23, 15 and 12
			            // directions) at speeds 3, 4 and 6. Each direction spawns two bullets that
			            // differ only in the sixth argument, -20 versus -19.
			            for (int t = 0; t < 360; t += 16)
			            {
			                linked = world.bullets.obtain();
			                if (linked != null) linked.spawn(x + width/2, y + height/2, 3 * (float) Math.cos(Math.toRadians(spreadAngle + t)), 3 * (float) Math.sin(Math.toRadians(spreadAngle + t)), 16, -20, 0, 10);
			                linked = world.bullets.obtain();
			                if (linked != null) linked.spawn(x + width/2, y + height/2, 3 * (float) Math.cos(Math.toRadians(spreadAngle + t)), 3 * (float) Math.sin(Math.toRadians(spreadAngle + t)), 16, -19, 0, 10);
			            }
			            spreadAngle = Math.random() * 20;
			            for (int t = 0; t < 360; t += 24)
			            {
			                linked = world.bullets.obtain();
			                if (linked != null) linked.spawn(x + width/2, y + height/2, 4 * (float) Math.cos(Math.toRadians(spreadAngle + t)), 4 * (float) Math.sin(Math.toRadians(spreadAngle + t)), 16, -20, 0, 10);
			                linked = world.bullets.obtain();
			                if (linked != null) linked.spawn(x + width/2, y + height/2, 4 * (float) Math.cos(Math.toRadians(spreadAngle + t)), 4 * (float) Math.sin(Math.toRadians(spreadAngle + t)), 16, -19, 0, 10);
			            }
			            spreadAngle = Math.random() * 20;
			            for (int t = 0; t < 360; t += 32)
			            {
			                linked = world.bullets.obtain();
			                if (linked != null) linked.spawn(x + width/2, y + height/2, 6 * (float) Math.cos(Math.toRadians(spreadAngle + t)), 6 * (float) Math.sin(Math.toRadians(spreadAngle + t)), 16, -20, 0, 10);
			                linked = world.bullets.obtain();
			                if (linked != null) linked.spawn(x + width/2, y + height/2, 6 * (float) Math.cos(Math.toRadians(spreadAngle + t)), 6 * (float) Math.sin(Math.toRadians(spreadAngle + t)), 16, -19, 0, 10);
			            }
					}
				}
			break;
			case 7 :
				if (frameCount % 180 == 0)
				{
					angle = Math.toDegrees(angleToPlayer());
	                // Five aim offsets (-60 to 60 by 30) times four speeds (4, 6, 8, 10) give 20
	                // bullets fanned around the player direction.
	                for (int angleOffset = -60; angleOffset <= 60; angleOffset += 30)
	                {
	                	for (int speed = 4; speed <= 10; speed += 2)
	                	{
	                		 linked = world.bullets.obtain();
	 	                     if (linked != null) linked.spawn(x + width/2, y, (float) Math.cos(Math.toRadians(angle + angleOffset)) * speed, (float) Math.sin(Math.toRadians(angle + angleOffset)) * speed, 20, 0, 2, 30);
	                	}
	                }
				}
				else if (world.levelId > 5 && frameCount % 300 == 0)
				{
					// Above level 5, every 300 frames not already taken by the fan: 10 × 6 = 60
					// bullets, each in its own random direction at speed 6.
					for (int i = 0; i < 10; i++)
					{
		            for (int t = 0; t < 360; t += 60)
		            {
		            	aimAngle = Math.random() * 360;
		                linked = world.bullets.obtain();
		                if (linked != null) linked.spawn(x + width/2, y + height/2, 6 * (float) Math.cos(Math.toRadians(aimAngle)), 6 * (float) Math.sin(Math.toRadians(aimAngle)), 16, 0, 2, 60);
		            }
					}
				}
			break;
			// Large bosses: animIndex 10 to 13 map to patterns four, one, two and three
			// respectively.
			case 10 :
				firePatternFour();
			break;
			case 11 :
				firePatternOne();
			break;
			case 12 :
				firePatternTwo();
			break;
			case 13 :
				firePatternThree();
			break;
		}
	}
	
	/**
	 * Sets size and health after the superclass has set the basics.
	 */
	@Override
	public final void spawn(float x, float y, float velocityX, float velocityY, int size, int timer, int type, int kind)
	{
		// Must run first: the sizing below reads animIndex and time, which the superclass call is
		// relied on to have set.
		super.spawn(x, y, velocityX, velocityY, size, timer, type, kind);
		switch (type)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			// The size comes from the current key frame of the animation stored under the string
			// form of animIndex, scaled by spriteScale for small bosses.
			width = AssetCache.instance.levelData.stageCacheA.get(""+animIndex).getKeyFrame(time).getRegionWidth() * GameConfig.spriteScale;
			height = AssetCache.instance.levelData.stageCacheA.get(""+animIndex).getKeyFrame(time).getRegionHeight() * GameConfig.spriteScale;
			// Health scales with level above 4, e.g. type 2 at level 6 gives 900 × (6 - 3) = 2700.
			if (world.levelId > 4)
			{
				this.kind = healthByType[type] * (world.levelId - 3);
			}
			else
			{
				this.kind = healthByType[type];
			}
			break;
			case 10 :
			case 11 :
			case 12 :
			case 13 :
			// Large boss sprites are used at their native size, without spriteScale.
			width = AssetCache.instance.levelData.stageCacheA.get(""+animIndex).getKeyFrame(time).getRegionWidth();
			height = AssetCache.instance.levelData.stageCacheA.get(""+animIndex).getKeyFrame(time).getRegionHeight();
			if (world.levelId > 4)
			{
				// Above level 4 every large type uses the top entry, e.g. level 6 gives 200000 × 3
				// = 600000.
				this.kind = healthByType[13] * (world.levelId - 3);
			}
			else
			{
				this.kind = healthByType[type];
			}
			break;
			// Types 8, 9 and any others keep whatever kind the superclass stored.
			default:
			break;
			
		}
		// Recorded after the switch so the health bar starts full.
		maxHealth = this.kind;
		// The x passed in becomes the horizontal centre of the boss.
		this.x -= width/2;
		// The facing angle is stored in radians, π here.
		this.angle = Math.toRadians(180);
	}
	
	@Override
	public final void onHit(int effectIndex)
	{
		// Hits on a boss that is already inactive are ignored, so no extra explosion or damage.
		if (!active) return;
		effect = world.effects.obtain();
		// Large bosses always use explosion style 8; small ones pass effectIndex on as the style.
		if (effect != null) effect.spawn(x + width/2, y + height/2, 0, 0, size/2, 0, animIndex > 9 ? 8 : effectIndex, 5);
		// For large bosses this only removes health; the boss stays active until kind reaches
		// zero.
		deactivate();
	}
	
	/**
	 * Draws, in order, a shadow, the sprite, an optional overlay and a health bar.
	 */
	@Override
	public final void draw(SpriteBatch batch)
	{
		// SpriteBatch tint persists between draws, so the shadow is tinted 40% black and the
		// colour is reset right after.
		batch.setColor(0, 0, 0, 0.4f);
		// Half-size shadow whose centre sits 50 to the right of the boss centre, drawn from the
		// first key frame.
		batch.draw(AssetCache.instance.levelData.stageCacheA.get(""+animIndex).getKeyFrame(0), 50 + (x + width/2) - width/4, y, width/2, height/2);
		batch.setColor(1, 1, 1, 1);
		batch.draw(AssetCache.instance.levelData.stageCacheA.get(""+animIndex).getKeyFrame(0), x, y, width, height);
		// Only some animIndex values have a second animation; when present, it plays by time at
		// its atlas offsets and native size.
		if (AssetCache.instance.levelData.stageCacheB.get(""+animIndex) != null)
		{
			AtlasRegion t = (AtlasRegion)AssetCache.instance.levelData.stageCacheB.get(""+animIndex).getKeyFrame(time);
			batch.draw(t, x + t.offsetX, y + t.offsetY);
		}
		// The health bar is hidden when world.isEnemy is set.
		if (!world.isEnemy)
		{
			if (animIndex < 10)
			{
				batch.draw(GameConfig.uiRegions[5],x + width/2 - 30 , y - 10, 60, 7);
				// The fill width is kind × 60 / maxHealth in float arithmetic, e.g. 1350 of 2700
				// gives 30.
				batch.draw(GameConfig.uiRegions[8],x + width/2 - 30 , y - 10, (kind * 60) / maxHealth, 7);
			}
			else
			{
				// Large bosses get a 300-wide bar at the left edge, 150 below the top of the
				// screen, instead of one under the sprite.
				batch.draw(GameConfig.uiRegions[5], 0 , GameConfig.screenHeight - 150, 300, 10);
				batch.draw(GameConfig.uiRegions[8], 0 , GameConfig.screenHeight - 150, (kind * 300) / maxHealth, 10);
			}
		}
	}
	
	@Override
	public final void deactivate()
	{
		// Large bosses lose 1000 health per hit and survive until it runs out
		if (animIndex > 9)
		{
			// A boss with exactly 1000 left dies on the next hit, since kind then reaches 0.
			kind -= 1000;
			if (kind > 0) return;
			super.deactivate();
		}
		else
		{
			super.deactivate();
		}
		// A boss whose width was never set gives no drops, score or kills.
		if (width <= 0) return;
		switch (animIndex)
		{
			case 0 :
			case 1 :
			case 2 :
			case 3 :
			case 4 :
				// animIndex 0–4 drop between 1 and animIndex + 1 items (e.g. 2 drops 1–3), each
				// with a random type 0–5.
				int r = MathUtils.random(1, animIndex + 1);
				for (int i = 0; i < r; i++)
				{
					linked = world.items.obtain();
					if (linked != null) linked.spawn(x + width/2, y + height, MathUtils.random(-5, 5), MathUtils.random(3, 5), 50, 0, MathUtils.random(0, 5),1);
				}
			break; 
			case 5 :
			case 6 :
			case 7 :
				// animIndex 5–7 drop animIndex to 2 × animIndex ordinary items, e.g. 6 drops 6–12.
				r = MathUtils.random(animIndex, 2 * animIndex);
				for (int i = 0; i < r; i++)
				{
					linked = world.items.obtain();
					if (linked != null) linked.spawn(x + width/2, y + height, MathUtils.random(-5, 5), MathUtils.random(3, 5), 50, 0, MathUtils.random(0, 5),1);
				}
				// MathUtils.random(100) spans 0–100 inclusive, so animIndex 6 gets two bonus items
				// 60 times in 101.
				int q = (MathUtils.random(100) < (animIndex * 10)) ? 2 : 1;
				for (int i = 0; i < q; i++)
				{
					linked = world.items.obtain();
					// A single bonus item is any of types 6–9; with two, the first is 6 or 7 and
					// the second 8 or 9.
					if (linked != null) linked.spawn(x + width/2, y + height, MathUtils.random(-5, 5), MathUtils.random(3, 5), 50, 0, q == 1 ? MathUtils.random(6, 9) : (i == 0 ? MathUtils.random(6, 7) : MathUtils.random(8, 9)),1);
				}
			break; 
			case 10 :
			case 11 :
			case 12 :
			case 13 :
				// Large bosses drop 20 to animIndex + 20 items, e.g. 13 drops 20–33.
				r = MathUtils.random(20, animIndex + 20);
				for (int i = 0; i < r; i++)
				{
					linked = world.items.obtain();
					if (linked != null) linked.spawn(x + width/2, y + height, MathUtils.random(-5, 5), MathUtils.random(3, 5), 50, 0, MathUtils.random(0, 5),1);
				}
				// Starts the end timer only while the player's kind is above zero.
				if (world.player.kind > 0) world.endTimer = 1;
				break;
		}
		if (!world.isEnemy) GameConfig.addKills(1);
		// Score grows with boss rank, e.g. animIndex 12 adds 130.
		world.score += (animIndex + 1) * 10;
		world.kills ++;
	}

}
