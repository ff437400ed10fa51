/*
 * An entity that plays a pooled particle effect picked by animIndex at spawn. It deactivates
 * itself from draw once the effect has completed.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sytenia.wars.core.GameConfig;

public final class ExplosionEffect extends Entity
{

	public ExplosionEffect(Battlefield world)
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

		// Only codes 0, 1, 3 and 8 obtain an effect, each from its own pool. Any other code leaves
		// explosion as it was, and draw ignores such codes.
		switch (this.animIndex)
		{
		case 0:
			explosion = GameConfig.explosionPool.obtain();
			explosion.setPosition(this.x - width / 2, this.y - height / 2);
			break;
		case 1:
			explosion = GameConfig.largeExplosionPool.obtain();
			explosion.setPosition(this.x - width / 2, this.y - height / 2);
			break;
		case 3:
			explosion = GameConfig.sparkPool.obtain();
			explosion.setPosition(this.x - width / 2, this.y - height / 2);
			break;
		case 8:
			explosion = GameConfig.trailPool.obtain();
			explosion.setPosition(this.x - width / 2, this.y - height / 2);
			break;
		}

		// time restarts at zero for every spawn, because entities are reused.
		time = 0f;
	}

	@Override
	public final void draw(SpriteBatch batch)
	{
		switch (animIndex)
		{
		case 0:
		case 1:
		case 3:
		case 8:
			explosion.draw(batch, Gdx.graphics.getDeltaTime());
			// Deactivation happens only here, so the entity stays active until draw has run enough
			// frames for the effect to finish.
			if (explosion.isComplete())
				deactivate();
			break;
		}
	}

	ParticleEffect explosion;
}
