package com.sytenia.wars.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sytenia.wars.data.AssetCache;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.GameUtils;

/**
 * Behaviour is picked by animIndex in bands of 100: 100-199 homes on an enemy, 200-299 aims once
 * at spawn, 300-399 spins, 400-499 survives hits, 500-599 starts with a return arc. Bands from 700
 * up only move along x.
 */
public final class EnemyShip extends Entity
{
	public EnemyShip(Battlefield world) {
		this.world = world;
	}

	@Override
	public final void update() {

		float delta = Gdx.graphics.getDeltaTime();

		// x advances in every band; y is moved per band below.
		x += velocityX;
		timer += 1000 * delta;
		time += delta;

		// leaving the screen area deactivates the ship
		if (x < -100 || y < -100
			|| x > GameConfig.screenWidth + 100
			|| y > GameConfig.screenHeight + 100) {
			active = false;
		}

		if (animIndex < 100) {
			this.moveStepwise(true);
		}
		else if (animIndex < 200) {

			if (!returning) {
				if (animIndex >= 100)
				{
					// targetIndex -1 means no target. The search repeats every frame until some
					// active enemy below the top margin is found.
					if (targetIndex < 0)
					{
						// pick the first active enemy that is on screen
						for (int i = 0; i < world.enemies.getCapacity(); i++)
						{
							linked = world.enemies.get(i);
							if (linked.isActive() && linked.getY() < GameConfig.screenHeight-100) {
								targetIndex = i;
								break;
							}
						}
					}
					else {

						// approach the target speed
						if (targetSpeedX != 0 && targetSpeedY != 0) {

							this.computeAngle(velocityY, velocityX);

							// Each axis steps toward its target by its accel and is clamped so it
							// never overshoots. This is skipped while either target component is
							// 0.
							if (velocityX < targetSpeedX) {
								velocityX += accelX;
								if (velocityX > targetSpeedX)
									velocityX = targetSpeedX;

							} else if (velocityX > targetSpeedX) {
								velocityX -= accelX;
								if (velocityX < targetSpeedX)
									velocityX = targetSpeedX;
							}

							if (velocityY < targetSpeedY) {
								velocityY += accelY;
								if (velocityY > targetSpeedY)
									velocityY = targetSpeedY;
							} else if (velocityY > targetSpeedY) {
								velocityY -= accelY;
								if (velocityY < targetSpeedY)
									velocityY = targetSpeedY;
							}

						}

						// re-aim at the target once the timer runs out
						if (attackTimer >= savedTimer) {

							attackTimer = 0;

							linked = world.enemies.get(targetIndex);

							if (linked.isActive()) {

								angle = GameUtils.angleBetween(x + width / 2f, y
										+ height / 2f, linked.x + linked.width
										/ 2f, linked.y + linked.height / 2f);
								targetSpeedX = (float) Math.cos(angle * Math.PI
										/ 180) * savedSpeed;
								targetSpeedY = (float) Math.sin(angle * Math.PI
										/ 180) * savedSpeed;

								// calculate accel based on distance
								accelX = Math
										.abs((velocityX - targetSpeedX) / savedSpeed);
								accelY = Math
										.abs((velocityY - targetSpeedY) / savedSpeed);

								this.computeAngle(velocityY, velocityX);

							} else if (retargetsLeft > 0) {
								retargetsLeft--;
								targetIndex = -1;
							}
						} else
							attackTimer += delta;
					}

				}

				// This band moves y in a single step, not in steps of 10.
				y += velocityY;
	
				this.checkCollisions(true);

			}
			else {

				// ease back to falling straight down
				if (velocityX < 0) {
					velocityX += 0.2f;
				} else if (velocityX > 0) {
					velocityX -= 0.2f;
				}

				if (velocityY < 10) {
					velocityY += 0.5f;
					if (velocityY >= 10) {
						velocityY = 10;
						velocityX = 0;
						returning = false;
					}
				}

				this.resetAngle();
				y += velocityY;
			}
		}
		else if (animIndex < 300) {
			this.moveStepwise(true);
		}
		else if (animIndex < 400) {

			// spin
			spinAngle += 15;
			this.moveStepwise(true);
		}
		else if (animIndex < 500) {
			this.moveStepwise(false);
		}
		else if (animIndex < 600) {

			if (!returning) {
				y += velocityY;

				this.checkCollisions(true);

			}
			else {

				// ease back to falling straight down
				if (velocityX < 0) {
					velocityX += 0.2f;
				} else if (velocityX > 0) {
					velocityX -= 0.2f;
				}

				if (velocityY < 10) {
					velocityY += 0.5f;
					if (velocityY >= 10) {
						velocityY = 10;
						velocityX = 0;
						returning = false;
					}
				}

				this.resetAngle();
				y += velocityY;
			}

		}
		else if (animIndex < 700) {
			this.moveStepwise(true);
		}

	}

	// moves down in steps of at most 10 and checks collisions after each step
	private void moveStepwise(boolean deactivate) {

		// Example: velocityY 25 moves 10, 10, 5 with three collision checks. A negative velocity
		// moves in one step, and 0 moves and checks nothing.
		float stepY = 10f;
		float vY = velocityY;

		while (vY != 0)
		{
			if (vY > stepY)
			{
				y += stepY;
				vY -= stepY;
			}
			else
			{
				y += vY;
				vY = 0;
			}

			this.checkCollisions(deactivate);
		}
	}

	/**
	 * deactivate true calls onHit(0) on this ship at its first overlap, and an inactive ship checks
	 * nothing more; false spawns an effect for each overlap instead and the ship stays.
	 */
	private void checkCollisions(boolean deactivate) {

		for (int i = 0; i < world.enemies.getCapacity() && active; i++)
		{
			linked = world.enemies.get(i);
			if (linked.isActive())
			{
				double distance = Math.hypot((x + width/2f) - linked.getX() - linked.width/2f,
											 (y + height/2f) - linked.getY() - linked.height/2f);

				// circles
				if (distance < (size + linked.getSize()) / 2)
				{
					// damage the other enemy (if not offscreen)
					if (linked.getY() < GameConfig.screenHeight
							- (linked.height < 100 ? 100 : linked.height)) {

						// kind acts as remaining strength: this ship's kind is subtracted, and
						// onHit(1) fires only once it drops below 0.
						linked.kind -= this.kind;
						if (linked.kind < 0) {
							linked.onHit(1);
						}
					}

					// some weapons are not destroyed
					if (deactivate) {
						onHit(0);
					}
					else {
						spawnEffect();
					}
				} // end overlap
			}// end active
		}// end loop
	}

	/**
	 * Picks the first qualifying enemy in slot order, not by distance; angle is in degrees here.
	 */
	private void aimAtFirstEnemy() {

		linked = null;

		// get first enemy
		for (int i = 0; i < world.enemies.getCapacity(); i++)
		{
			linked = world.enemies.get(i);
			if (linked.isActive() && linked.getY() < GameConfig.screenHeight-100)
			{
				targetIndex = i;
				break;
			}
			linked = null;
		}

		if (linked != null) {

			angle = GameUtils.angleBetween(x + width / 2f, y + height / 2f,
					linked.x + linked.width / 2f, linked.y + linked.height / 2f);
			velocityY = (float) Math.sin(angle * Math.PI / 180) * savedSpeed;
			velocityX = (float) Math.cos(angle * Math.PI / 180) * savedSpeed;

		} else {
			velocityX = 0;
		}

		this.computeAngle(velocityY, velocityX);
	}

	@Override
	public final void spawn(float x, float y, float vX, float vY,
			int size, int timer, int animIndex, int kind) {
		super.spawn(x, y, vX, vY, size, timer, animIndex, kind);

		width = ((Animation) AssetCache.instance.animations.get("" + this.animIndex))
				.getKeyFrame(time).getRegionWidth();
		height = ((Animation) AssetCache.instance.animations.get("" + this.animIndex))
				.getKeyFrame(time).getRegionHeight();

		// Scales the frame so its shorter side equals size, keeping the aspect. Example: 64x32
		// with size 16 gives factors 4 and 2, min 2, so 32x16.
		float scale = width / size;
		float heightScale = height / size;
		if (scale > heightScale)
			scale = heightScale;
		width = width / scale;
		height = height / scale;

		// adjust according to type

		if (this.animIndex >= 100) {
			if (this.animIndex < 200) {

				// In this band the spawn vX is the cruise speed and vY the re-aim interval. The
				// ship starts moving up at -10 and eases into its descent.
				savedSpeed = this.velocityX;

				attackTimer = velocityY;
				savedTimer = velocityY;

				// A ship left of the plane's centre drifts further left, otherwise right.
				if ((x - world.player.x - world.player.width2 / 2f) < 0)
					velocityX = -3;
				else
					velocityX = 3;

				// reverse
				velocityY = -10;

				// returning
				returning = true;

			} else if (this.animIndex < 300) {

				// aim at the first enemy
				savedSpeed = this.velocityY;
				this.aimAtFirstEnemy();

				// If the aim points upward, the ship falls straight at the spawn vY instead.
				if (velocityY < 0) {
					velocityX = 0;
					velocityY = vY;
				}

			} else if (this.animIndex >= 500 && this.animIndex < 600) {

				savedSpeed = this.velocityX;

				attackTimer = velocityY;
				savedTimer = velocityY;

				if ((x - world.player.x - world.player.width2 / 2f) < 0)
					velocityX = -3;
				else
					velocityX = 3;

				// reverse
				velocityY = -10;

				// returning
				returning = true;
			}
		}

		// Reset after aimAtFirstEnemy, so homing always starts with a fresh search.
		this.computeAngle(velocityY, velocityX);

		// reset
		targetIndex = -1;

	}

	/**
	 * angle is taken as radians here. Band 100-199 rotates about the bottom centre, band 300-399
	 * uses spinAngle in degrees directly, and bands from 700 up draw nothing.
	 */
	@Override
	public final void draw(SpriteBatch batch) {
		if (active) {

			if (animIndex < 100) {

				batch.draw(
						((Animation) AssetCache.instance.animations.get("" + animIndex))
								.getKeyFrame(time),
						// sprite position
						x - width / 2, y,
						// center of the circle to be rotated around in both
						// world and texture coordinates - X, Y
						width / 2, height / 2,
						// sprite dimensions
						width, height,
						// sprite scale
						1, 1,
						// rotation angle
						(float) (180 * angle / Math.PI));

			} else if (animIndex < 200) {

				batch.draw(
						((Animation) AssetCache.instance.animations.get("" + animIndex))
								.getKeyFrame(time),
						// sprite position
						x - width / 2, y,
						// center of the circle to be rotated around in both
						// world and texture coordinates - X, Y
						width / 2, 0,
						// sprite dimensions
						width, height,
						// sprite scale
						1, 1,
						// rotation angle
						(float) (180 * angle / Math.PI));

			} else if (animIndex < 300) {

				batch.draw(
						((Animation) AssetCache.instance.animations.get("" + animIndex))
								.getKeyFrame(time),
						// sprite position
						x - width / 2, y,
						// center of the circle to be rotated around in both
						// world and texture coordinates - X, Y
						width / 2, height / 2,
						// sprite dimensions
						width, height,
						// sprite scale
						1, 1,
						// rotation angle
						(float) (180 * angle / Math.PI));

			} else if (animIndex < 400) {

				// spinner
				batch.draw(
						((Animation) AssetCache.instance.animations.get("" + animIndex))
								.getKeyFrame(time),
						// sprite position
						x - width / 2, y,
						// center of the circle to be rotated around in both
						// world and texture coordinates - X, Y
						width / 2, height / 2,
						// sprite dimensions
						width, height,
						// sprite scale
						1, 1,
						// rotation angle
						spinAngle);

			} else if (animIndex < 500) {

				batch.draw(
						((Animation) AssetCache.instance.animations.get("" + animIndex))
								.getKeyFrame(time),
						// sprite position
						x - width / 2, y,
						// center of the circle to be rotated around in both
						// world and texture coordinates - X, Y
						width / 2, height / 2,
						// sprite dimensions
						width, height,
						// sprite scale
						1, 1,
						// rotation angle
						(float) (180 * angle / Math.PI));

			} else if (animIndex < 600) {

				batch.draw(
						((Animation) AssetCache.instance.animations.get("" + animIndex))
								.getKeyFrame(time),
						// sprite position
						x - width / 2, y,
						// center of the circle to be rotated around in both
						// world and texture coordinates - X, Y
						width / 2, height / 2,
						// sprite dimensions
						width, height,
						// sprite scale
						1, 1,
						// rotation angle
						(float) (180 * angle / Math.PI));

			} else if (animIndex < 700) {

				batch.draw(
						((Animation) AssetCache.instance.animations.get("" + animIndex))
								.getKeyFrame(time),
						// sprite position
						x - width / 2, y,
						// center of the circle to be rotated around in both
						// world and texture coordinates - X, Y
						width / 2, height / 2,
						// sprite dimensions
						width, height,
						// sprite scale
						1, 1,
						// rotation angle
						(float) (180 * angle / Math.PI));

			}
		}
	}

	@Override
	public final void deactivate()
	{
		super.deactivate();
		if(trail!=null)
		trail.dispose();
	}

	boolean returning;
	int retargetsLeft = 1;
	float savedSpeed;
	float savedTimer, attackTimer, spinAngle;
	ParticleEffect trail;
	float targetSpeedX, accelX, targetSpeedY, accelY;
	int targetIndex;
}
