package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Simple fixed-capacity object pool for {@link Entity} subclasses.
 *
 * <p>The entity type is chosen by a string selector:
 * <ul>
 *   <li>{@code "Item"}   → {@link PowerItem}</li>
 *   <li>{@code "Effect"} → {@link ExplosionEffect}</li>
 *   <li>{@code "Bullet"} → {@link Projectile}</li>
 *   <li>{@code "Shoot"}  → {@link EnemyShip}</li>
 *   <li>{@code "Enemy"}  → {@link Boss}</li>
 * </ul>
 */
public final class EntityPool {

    private int cursor = 0;
    private int capacity;
    private Entity[] entities;
    /**
     * Shared by every loop below. A method on this pool must not be called from inside another
     * loop over the same pool.
     */
    private int index;

    public EntityPool(String type, int capacity, Battlefield world) {
        this.capacity = capacity;
        entities = new Entity[capacity];
        index = 0;
        // An unrecognised type leaves every slot null, and the later loops would then throw.
        while (index < capacity) {
            if (type.equals("Enemy"))  entities[index] = new Boss(world);
            if (type.equals("Bullet")) entities[index] = new Projectile(world);
            if (type.equals("Shoot"))  entities[index] = new EnemyShip(world);
            if (type.equals("Effect")) entities[index] = new ExplosionEffect(world);
            if (type.equals("Item"))   entities[index] = new PowerItem(world);
            index++;
        }
    }

    public final Entity get(int i) {
        return entities[i];
    }

    public final void deactivateAll() {
        index = 0;
        while (index < capacity) {
            entities[index].deactivate();
            index++;
        }
    }

    public final void drawAll(SpriteBatch batch) {
        index = 0;
        while (index < capacity) {
            if (entities[index].isActive()) {
                entities[index].draw(batch);
            }
            index++;
        }
    }

    public final void hitAll() {
        index = 0;
        while (index < capacity) {
            // Every slot is called. Inactive ones return immediately in Entity.onHit.
            entities[index].onHit(1);
            index++;
        }
    }

    public final void updateAll() {
        index = 0;
        while (index < capacity) {
            if (entities[index].isActive()) {
                entities[index].update();
            }
            index++;
        }
    }

    public final int getCapacity() {
        return capacity;
    }

    /**
     * Returns the next inactive entity, searching from the last position,
     * or {@code null} if the pool is exhausted.
     */
    public final Entity obtain() {
        // The cursor does not move past a returned entity. Two obtain calls without a spawn in
        // between return the same object.
        index = 0;
        while (index < capacity) {
            if (!entities[cursor].isActive()) {
                return entities[cursor];
            }
            cursor++;
            // Wraps around, so at most capacity slots are checked. A capacity of 0 returns null at
            // once.
            if (cursor >= capacity) cursor = 0;
            index++;
        }
        return null;
    }
}
