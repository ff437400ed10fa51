/*
 * Moves a collectible under gravity and, while the player is shielded, straight at the player;
 * when it touches the player it spawns a hit effect, adds score and crystals and plays a sound.
 * Power-ups for animIndex 6–9 are applied in deactivate, which onHit reaches. Size comes from the
 * animation frame at spawn, and the draw scale grows from 0.5.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.GameUtils;
import com.sytenia.wars.data.AssetCache;

/**
 * Collectible item that grants score and, for some kinds, a power-up
 * when it touches the player.
 */
public final class PowerItem extends Entity {

    float scale;
    boolean movingLeft;

    public PowerItem(Battlefield world) {
        this.world = world;
    }

    @Override
    public final void update() {
        super.update();

        // Accelerate downward, capped at a maximum falling speed
        velocityY = (float) (velocityY - 0.3);
        if (velocityY < -10.0F) velocityY = -10.0F;

        // While rising, velocityX moves 0.2 toward zero each frame; at exactly zero it is pushed
        // 0.2 in the direction movingLeft recorded.
        if (velocityY > 0.0F) {
            // While rising, damp the horizontal speed
            if      (velocityX > 0.0F) velocityX = (float) (velocityX - 0.2);
            else if (velocityX < 0.0F) velocityX = (float) (velocityX + 0.2);
            else if (movingLeft)        velocityX = (float) (velocityX - 0.2);
            else                        velocityX = (float) (velocityX + 0.2);
        }

        // Home in on the player
        if (world.player.hasShield) {
            // The angle is read as degrees below; a speed of 20 toward the player replaces the
            // gravity and damping above and first moves the item on the next update.
            angle = GameUtils.angleBetween(
                    x + width  / 2.0F,
                    y + height / 2.0F,
                    world.player.x + world.player.width2  / 2.0F,
                    world.player.y + world.player.height2 / 2.0F);

            velocityX    = 20.0F * (float) Math.cos(angle * Math.PI / 180.0);
            velocityY    = 20.0F * (float) Math.sin(angle * Math.PI / 180.0);
        }

        // Starting at 0.5 and adding 0.03 per update, the scale passes 1.0 after 17 updates and
        // then stops growing.
        if (scale < 1.0F) {
            scale = (float) (scale + 0.03);
        }

        // Collision with player
        if (Math.hypot(
                x + width  / 2.0F - world.player.x - world.player.width2  / 2.0F,
                y + height / 2.0F - world.player.y - world.player.height2 / 2.0F)
                < (size + world.player.width2) / 2.0F) {

            // The touch test above fires when centres are closer than (size + width2) / 2, for
            // example 50 px for a size of 40 and a width2 of 60.
            onHit(3);

            // animIndex 6 gives 70 score and 7 crystals.
            world.score += (animIndex + 1) * 10;
            world.crystals += (animIndex + 1);

            if (!world.isEnemy) {
                if (animIndex > 5) {
                    GameConfig.playSound(2);
                } else {
                    GameConfig.playSound(5);
                }
            }
        }
    }

    @Override
    public final void spawn(float spawnX, float spawnY,
                            float speedX, float speedY,
                            int size, int timer, int animIndex, int kind) {
        super.spawn(spawnX, spawnY, speedX, speedY, size, timer, animIndex, kind);
        // Read after super.spawn has stored speedX, so it keeps the initial direction.
        movingLeft = this.velocityX < 0.0F;
        scale  = 0.5F;
        // super.spawn reset time to 0, so the size comes from the first key frame.
        width  = AssetCache.instance.effectAnimations[animIndex]
                         .getKeyFrame(time).getRegionWidth()  * GameConfig.scale;
        height = AssetCache.instance.effectAnimations[animIndex]
                         .getKeyFrame(time).getRegionHeight() * GameConfig.scale;
    }

    @Override
    public final void draw(SpriteBatch batch) {
        batch.draw(
                AssetCache.instance.effectAnimations[animIndex].getKeyFrame(time),
                x, y,
                width / 2.0F, height / 2.0F,
                width, height, scale, scale, 0.0F);
    }

    /**
     * Grants the appropriate power-up effect based on the item's animation index.
     */
    @Override
    public final void deactivate() {
        super.deactivate();
        // Runs on any deactivate call; leaving the screen clears active inside Entity.update and
        // grants nothing.
        switch (animIndex) {
            case 6:
                world.player.setShield(true, 5.0F);
                break;
            case 7:
                world.player.setBurning(true, 6.0F);
                break;
            case 8:
                world.player.setDropping(true, 6.0F);
                break;
            case 9:
                world.player.setSpinning(true, 6.0F);
                break;
        }
    }
}
