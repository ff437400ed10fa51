package com.sytenia.wars.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sytenia.wars.core.GameConfig;

/**
 * Base class for pooled game objects (enemies, projectiles, effects, items).
 */
public class Entity {

    protected float height;
    protected Battlefield world;
    float time;
    protected Entity linked;
    protected Entity effect;      // spawned visual effect
    protected float velocityY = 0.0F;
    protected float x;
    protected float velocityX = 0.0F;
    protected float y = 0.0F;
    protected float width;
    protected int kind = 0;
    protected int animIndex = 0;
    protected int size = 0;
    public float timer = 0;
    protected double angle = 0.0D;
    protected boolean active = false;
    protected int count = 0;

    /**
     * Computes a bearing angle (in radians) from (0,0) toward (dx, dy).
     * The result is cached in {@link #angle} and also returned.
     */
    public final double computeAngle(double dx, double dy) {
        // A dy of zero returns 0, or 180° for a negative dx. This also keeps dx / dy below from
        // dividing by zero.
        if (dy == 0.0D) {
            angle = Math.toRadians(dx < 0.0D ? 180 : 0);
        } else if (dx > 0.0D) {
            if (dy < 0.0D) {
                // For example, dx = 1 and dy = -1 gives 90° - 45° = 45° (π/4 radians), and dx = 1,
                // dy = 1 gives 270° + 45° = 315°.
                angle = Math.toRadians(90)  - Math.atan(Math.abs(dx / dy));
            } else {
                angle = Math.toRadians(270) + Math.atan(Math.abs(dx / dy));
            }
        } else {
            if (dy < 0.0D) {
                angle = Math.toRadians(90)  + Math.atan(Math.abs(dx / dy));
            } else {
                angle = Math.toRadians(270) - Math.atan(Math.abs(dx / dy));
            }
        }
        return angle;
    }

    /**
     * Advances entity position by one frame and deactivates if off-screen.
     */
    public void update() {
        x += velocityX;
        y += velocityY;
        // timer counts milliseconds with their fractions, so a 16.7 ms frame adds 16.7.
        timer += 1000.0f * Gdx.graphics.getDeltaTime();
        time += Gdx.graphics.getDeltaTime();

        // Culling margins differ by edge. The margin is 100 left and right, 200 below the bottom
        // and 500 above the top. An entity may sit up to 500 units above the screen without being
        // deactivated.
        if (x < -100.0D || y < -200.0D ||
            x > GameConfig.screenWidth + 100 || y > GameConfig.screenHeight + 500) {
            active = false;
        }
    }

    /**
     * Initialises the entity for reuse from an object pool.
     */
    public void spawn(float spawnX, float spawnY,
                      float speedX, float speedY,
                      int size, int timer,
                      int animIndex, int kind) {
        x         = spawnX;
        y         = spawnY;
        velocityX = speedX;
        velocityY = speedY;
        this.size  = size;
        this.timer = timer;
        this.animIndex = animIndex;
        this.kind  = kind;
        active = true;
        // Angle and time are reset so a reused pooled object carries none of its previous life's
        // rotation or animation time. Width, height and linked are not reset here.
        angle  = Math.toRadians(0);
        time   = 0;
    }

    /**
     * Spawns an effect at the entity's centre and deactivates the entity.
     * No effect is spawned when the effect pool has no free slot.
     */
    public void onHit(int effectIndex) {
        // Inactive slots return early, so EntityPool.hitAll can call this on every slot without
        // spawning effects for free ones.
        if (!active) return;
        effect = world.effects.obtain();
        if (effect != null) {
            // size / 2 is integer division, so a size of 45 gives the effect a size of 22. Effects
            // are always spawned with kind 5.
            effect.spawn(x + width / 2.0F, y + height / 2.0F,
                         0.0F, 0.0F, size / 2, 0, effectIndex, 5);
        }
        // Runs even when the effect pool was full. Subclass overrides of deactivate (PowerItem's
        // power-up grant) run here too.
        deactivate();
    }

    /** Draws the entity; subclasses override. */
    public void draw(SpriteBatch batch) {}

    public void deactivate() {
        active = false;
    }

    /**
     * Spawns an effect at the entity's centre without deactivating it.
     */
    public final void spawnEffect() {
        if (!active) return;
        effect = world.effects.obtain();
        if (effect != null) {
            effect.spawn(x + width / 2.0F, y + height / 2.0F,
                         0.0F, 0.0F, size / 2, 0, 0, 5);
        }
    }

    public final boolean isActive()   { return active; }
    public final int   getKind()      { return kind;   }
    public final float getX()         { return x;      }
    public final float getY()         { return y;      }
    public final int   getSize()      { return size;   }

    /** Resets the cached angle. */
    public final double resetAngle() {
        angle = 0.0D;
        return angle;
    }
}
