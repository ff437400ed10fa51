package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sytenia.wars.data.AssetCache;

/**
 * Straight-moving entity drawn rotated about its centre by angle in radians.
 */
public final class Projectile extends Entity
{

	public Projectile(Battlefield world)
	{
		this.world = world;
	}

	@Override
	public final void update()
	{
		super.update();
	}

	@Override
	public final void spawn(float x, float y, float vX, float vY, int size,
			int timer, int animIndex, int kind)
	{
		super.spawn(x, y, vX, vY, size, timer, animIndex, kind);

		width = ((Animation) AssetCache.instance.animations.get("" + this.animIndex)).getKeyFrame(time)
				.getRegionWidth();
		height = ((Animation) AssetCache.instance.animations.get("" + this.animIndex)).getKeyFrame(time)
				.getRegionHeight();

		// Scales the frame so its shorter side equals size, keeping the aspect ratio.
		float scale = width / size;
		float heightScale = height / size;
		if (scale > heightScale)
			scale = heightScale;
		width = width / scale;
		height = height / scale;

		computeAngle(velocityY, velocityX);

		// without a direction the projectile points down
		if (angle == 0)
		{
			angle = Math.toRadians(180);
		}
	}

	@Override
	public final void draw(SpriteBatch batch)
	{
		batch.draw(
				((Animation) AssetCache.instance.animations.get("" + animIndex)).getKeyFrame(time),
				// sprite position
				x - width / 2, y,
				// center of the circle to be rotated around in both world
				// and texture coordinates - X, Y
				width / 2, height / 2,
				// sprite dimensions
				width, height,
				// sprite scale
				1, 1,
				// rotation angle
				(float) (180 * angle / Math.PI));
	}

}
