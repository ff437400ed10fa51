/*
 * Drives an aircraft on a Battlefield and, through its update, also runs its world's enemy
 * schedule. Each frame, update heals, gates on a climb-and-land sequence and a short
 * invulnerability, then tests its hit circle against the world's bullets and enemies. It steers
 * two optional side weapons toward the plane, fires primary and side-weapon schedules into
 * world.shots, and spawns waves, bonus enemies or a boss into world.enemies. The shot schedules
 * come from hero and pet stat tables chosen by typeIndex, level and planeForm; setWeapon builds
 * them and spawn loads the wave table. Shield, burn, drop, spin and the global freeze are switched
 * on by setters and counted down at the end of update, while draw renders shadows, weapons, form
 * or transition, and effects.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.data.AssetCache;
import com.sytenia.wars.data.BulletSpawn;

import java.util.Vector;

/**
 * Keeps the aircraft's health, form, weapon schedules and timed states, and also runs the level's
 * enemy schedule from its own update.
 */
public final class Plane extends Entity {
    /**
     * Frames of healing still owed; each active frame turns one into one point of kind until it
     * runs out or kind reaches maxHealth.
     */
    public float healFramesLeft;
    /**
     * True selects planeAnims and the heroStats rows; false selects planeAnimsAlt and heroProps.
     * This class flips it only when a transition animation finishes in draw.
     */
    public boolean planeForm;
    /**
     * While true, the collision size widens to width2, enemy contact costs no health, and random
     * bonus enemies replace the wave schedule.
     */
    public boolean bonusMode;
    /**
     * Set when a boss wave triggers; from then on, update skips the wave schedule and runs the
     * warning timeline. Nothing in this class clears it.
     */
    public boolean bossActive;
    /**
     * Pooled effects added by addParticle, then drawn, moved and removed once complete by
     * drawParticles.
     */
    public com.badlogic.gdx.utils.Array particles;
    /**
     * Matched against column 0 of the hero tables to pick firing rows; drop and spin load the rows
     * for level + 2 and level + 5 without changing this value.
     */
    public int level;
    /**
     * Matched against column 0 of the pet table in setWeapon to choose the side-weapon rows.
     */
    public int weaponLevel;
    /**
     * Seconds after landing during which update only counts down; the constructor sets it to 1.
     */
    public float invulnerableTime;
    /**
     * Health ceiling for the heal step, taken from the health argument of spawn.
     */
    public float maxHealth;
    /**
     * Index into planeAnims, planeAnimsAlt, transitionAnims and the hero stat tables.
     */
    int typeIndex;
    /**
     * Drawn size of the plane sprite; the constructor values hold only until spawn measures the
     * first animation frame.
     */
    public float width2;
    public float height2;
    /**
     * Draw scale of the plane form; the climb, the landing and the timed effects wait until it
     * reaches 1.
     */
    public float scale;
    /**
     * Height added to y when the plane form is drawn; updatePhase raises and lowers it.
     */
    public int altitude;
    /**
     * 0 while climbing, 1 while descending, 2 once landed.
     */
    public int phase;
    /**
     * Side-weapon firing rows built in setWeapon; each firing of an entry shoots from both weapon
     * slots.
     */
    Vector bulletsSecondary;
    /**
     * Wave rows from loadWaves, scanned each frame unless bonus mode or the boss is active.
     */
    Vector waveList;
    /**
     * Firing rows from loadBullets for the current form and level.
     */
    Vector bulletsPrimary;
    /**
     * Members of the most recent wave, read back by its spawn loop.
     */
    Vector formation;
    /**
     * Two side-weapon slots, left at index 0 and right at 1. Each row holds current x, current y,
     * target x offset from the plane, target y offset, width and height.
     */
    float[][] weaponSlots;
    /**
     * Position of the first member of the current formation; the other members are placed relative
     * to it.
     */
    float formationX;
    float formationY;
    /**
     * Set to the screen width when warningPhase moves to 1.
     */
    float warningX;
    /**
     * Index into weaponAnims and petStats; -1 means no side weapons, and each side-weapon step
     * checks for >= 0.
     */
    int weaponId;
    /**
     * Horizontal shift applied to every shadow in draw.
     */
    int shadowOffsetX;
    /**
     * Boss warning stage; update moves it from 0 to 1 after 2 s and from 2 to 3 at 4 s.
     */
    int warningPhase;
    int spareCounter;
    BulletSpawn formationMember;
    /**
     * Seconds since the boss was triggered; the boss branch stops running once this reaches 5.
     */
    float warningTimer;
    /**
     * True from startTransform until the transition animation finishes in draw, which blocks a
     * second start meanwhile.
     */
    boolean transforming;
    boolean hasShield;
    /**
     * Seconds of shield left; shieldDuration keeps the value last passed to setShield.
     */
    float shieldRemaining;
    /**
     * Seconds of spin left, counted down at the end of update.
     */
    float spinRemaining;
    float shieldDuration;
    float spinDuration;
    boolean spinning;
    /**
     * Seconds of drop left, counted down at the end of update.
     */
    float dropRemaining;
    float dropDuration;
    boolean dropping;
    boolean burning;
    /**
     * Seconds of burn left; the end of a freeze sets it to zero, so a burn then stops on a later
     * frame.
     */
    float burnRemaining;
    float burnTotal;
    /**
     * Set to 10 whenever the plane takes damage.
     */
    float hitFlash;
    /**
     * Frames counted in bonus mode; an enemy is tried when the count is a multiple of 3.
     */
    int spawnCounter;
    /**
     * Effects taken from GameConfig pools; tempEffect serves only as the loop variable of
     * drawParticles.
     */
    ParticleEffect shieldEffect;
    ParticleEffect burnEffect;
    ParticleEffect tempEffect;
    /**
     * Collision size after spawn's adjustment, restored whenever burning and bonus mode are both
     * off.
     */
    int baseSize;

    /**
     * Sets defaults only. typeIndex 0 and weaponId -1 mean no side weapons until setWeapon runs,
     * and every other method reaches the Battlefield through world.
     */
    public Plane(Battlefield world) {
        this.width2 = 132.0F;
        this.height2 = 145.0F;
        this.scale = 0.5f;
        this.weaponSlots = new float[2][6];
        this.formationX = 0.0F;
        this.formationY = 0.0F;
        this.invulnerableTime = 1.0F;
        this.bossActive = false;
        this.bonusMode = false;
        this.warningPhase = 0;
        this.spareCounter = 0;
        this.typeIndex = 0;
        this.level = 1;
        this.weaponId = -1;
        this.weaponLevel = 1;
        this.planeForm = true;
        this.burning = false;
        this.hasShield = false;
        this.dropping = false;
        this.spinning = false;
        this.shadowOffsetX = 50;
        this.altitude = 0;
        this.phase = 0;
        this.particles = new com.badlogic.gdx.utils.Array();
        this.world = world;
    }

    /**
     * Uses typeIndex as it stands when called, so width2 and height2 follow whichever type
     * setWeapon last set.
     */
    @Override
    public final void spawn(float spawnX, float startY, float velocityX, float velocityY, int size, int timer, int animIndex, int health) {
        // The wave table must be loaded before update reads waveList.
        this.loadWaves();
        // Both sizes are the first frame of this type's plane animation times frameScale. They
        // must be set before the base spawn call, because its centring uses width2.
        this.width2 = GameConfig.planeAnims[this.typeIndex].getKeyFrame(0.0F).getRegionWidth() * GameConfig.frameScale;
        this.height2 = GameConfig.planeAnims[this.typeIndex].getKeyFrame(0.0F).getRegionHeight() * GameConfig.frameScale;
        this.maxHealth = health;
        // spawnX is treated as the centre, so half the sprite width is taken off before the base
        // spawn.
        super.spawn(spawnX - this.width2 / 2.0F, startY, velocityX, velocityY, size, timer, animIndex, health);
        this.baseSize = this.size;
        if (this.world.isEnemy) {
            // The enemy side divides the size by 5 in integer math. Example: 100 becomes 20.
            // baseSize keeps that reduced value for the restore in update.
            this.size = this.baseSize = this.size / 5;
        }

    }

    /**
     * Stores type, level and side weapon, then reloads primary fire. When weaponId >= 0 it builds
     * the side-weapon schedule from the petStats rows for that weapon whose column 0 equals
     * weaponLevel, and places both slots.
     */
    public final void setWeapon(int typeIndex, int level, int weaponId, int weaponLevel) {
        this.typeIndex = typeIndex;
        this.level = level;
        this.weaponId = weaponId;
        this.weaponLevel = weaponLevel;
        // loadBullets reads this.typeIndex, so the fields must be stored before this call.
        this.loadBullets(this.level);
        if (this.weaponId >= 0) {
            // From here on the parameters are reused as locals: level holds the weapon id (the row
            // group in petStats), weaponId holds the weapon level to match, and typeIndex becomes
            // the loop index.
            typeIndex = this.weaponLevel;
            BulletSpawn bs;
            level = this.weaponId;
            weaponId = typeIndex;
            Vector bullets = new Vector();

            // Columns 1 to 8 of each matching row fill interval, offsetX, offsetY, velocityX,
            // velocityY, size, frames and kind, in that order.
            for(typeIndex = 0; typeIndex < AssetCache.instance.petData.petStats[level].length; ++typeIndex) {
                if ((float)weaponId == AssetCache.instance.petData.petStats[level][typeIndex][0]) {
                    bs = new BulletSpawn();
                    bs.interval = (int) AssetCache.instance.petData.petStats[level][typeIndex][1];
                    bs.offsetX = AssetCache.instance.petData.petStats[level][typeIndex][2];
                    bs.offsetY = AssetCache.instance.petData.petStats[level][typeIndex][3];
                    bs.velocityX = AssetCache.instance.petData.petStats[level][typeIndex][4];
                    bs.velocityY = AssetCache.instance.petData.petStats[level][typeIndex][5];
                    bs.size = (int) AssetCache.instance.petData.petStats[level][typeIndex][6];
                    bs.frames = (int) AssetCache.instance.petData.petStats[level][typeIndex][7];
                    bs.kind = (int) AssetCache.instance.petData.petStats[level][typeIndex][8];
                    bs.delay = 0;
                    // A match past table row 0 gets restartDelay = interval, which is its wait
                    // after entry 0 fires; a match at table row 0 keeps the default restartDelay.
                    if (typeIndex > 0) {
                        bs.restartDelay = bs.interval;
                    }

                    bullets.add(bs);
                }
            }

            this.bulletsSecondary = bullets;

            // Slot size is the weapon's first frame times frameScale. Slot 0 targets just left of
            // the plane (offset minus the weapon width) and slot 1 just right of it (offset
            // width2); both target width2 / 2 above y. Example: width2 132 puts slot 1's target at
            // x + 132.
            this.weaponSlots[0][4] = GameConfig.weaponAnims[this.weaponId].getKeyFrame(0.0F).getRegionWidth() * GameConfig.frameScale;
            this.weaponSlots[0][5] = GameConfig.weaponAnims[this.weaponId].getKeyFrame(0.0F).getRegionHeight() * GameConfig.frameScale;
            this.weaponSlots[0][2] = 0.0F - this.weaponSlots[0][4];
            this.weaponSlots[0][3] = this.width2 / 2.0F;
            // The slots start at the left and right screen edges, height2 below 0, and drift
            // toward their targets through the follow step in update.
            this.weaponSlots[0][0] = 0.0F;
            this.weaponSlots[0][1] = -this.height2;
            this.weaponSlots[1][4] = this.weaponSlots[0][4];
            this.weaponSlots[1][5] = this.weaponSlots[0][5];
            this.weaponSlots[1][2] = 0.0F + this.width2;
            this.weaponSlots[1][3] = this.width2 / 2.0F;
            this.weaponSlots[1][0] = (float)GameConfig.screenWidth;
            this.weaponSlots[1][1] = -this.height2;
        }

    }

    /**
     * Entering bonus mode restarts the bonus spawn count. Leaving it moves the world to the next
     * level and prepares world.player for that level; world.player need not be this instance.
     */
    public final void setBonusMode(boolean bonusMode) {
        this.bonusMode = bonusMode;
        if (bonusMode) {
            this.spawnCounter = 0;
        } else {
            Battlefield world = this.world;
            ++world.levelId;
            // The level must be loaded before loadWaves, which reads levelData.levelData for the
            // new wave table.
            AssetCache.instance.levelData.loadLevel("" + world.levelId);
            // Reloading the wave list and zeroing timer restart the wave schedule from time 0 for
            // the new level.
            world.player.loadWaves();
            world.player.timer = 0;
            // Schedules a refill of a tenth of maxHealth, one point per frame. See the healFramesLeft
            // step in update.
            world.player.healFramesLeft = world.player.maxHealth / 10.0F;
            // Clears shots and items and hits every enemy, so the new level starts on an empty
            // field.
            world.bullets.deactivateAll();
            world.enemies.hitAll();
            world.items.deactivateAll();
            // Music changes only on the non-enemy side: track 2, which update starts when the boss
            // spawns, is stopped and track 1 is played.
            if (!world.isEnemy) {
                GameConfig.music[2].stop();
                GameConfig.playMusic(1);
            }
        }

    }

    /**
     * Turning the shield on resets both durations on every call but takes an effect from
     * shieldPool only when no shield is active, so a repeated call extends the shield rather than
     * stacking effects. Turning it off disposes the effect obtained by an earlier on call.
     */
    public final void setShield(boolean state, float duration) {
        if (!state) {
            this.hasShield = false;
            this.shieldEffect.dispose();
        } else {
            this.shieldDuration = duration;
            this.shieldRemaining = duration;
            if (!this.hasShield) {
                this.shieldEffect = GameConfig.shieldPool.obtain();
                this.hasShield = true;
            }
        }

    }

    /**
     * Draws every effect with the frame delta first, then moves each one to the plane's horizontal
     * centre at altitude height and removes those that have completed.
     */
    public final void drawParticles(SpriteBatch batch) {
        if (this.particles.size != 0) {
            for(int i = 0; i < this.particles.size; ++i) {
                ((ParticleEffect)this.particles.get(i)).draw(batch, Gdx.graphics.getDeltaTime());
            }

            for(int i = 0; i < this.particles.size; ++i) {
                this.tempEffect = (ParticleEffect)this.particles.get(i);
                this.tempEffect.setPosition(this.x + this.width2 / 2.0F, this.y + (float)this.altitude);
                if (this.tempEffect.isComplete()) {
                    this.particles.removeIndex(i);
                }
            }

        }
    }

    /**
     * Switching on loads the level + 2 rows only when neither drop nor spin is already on, so an
     * active spin's rows are not replaced; the duration is refreshed either way. Switching off
     * restores the rows for level.
     */
    public final void setDropping(boolean state, float duration) {
        if (!state) {
            this.loadBullets(this.level);
            this.dropping = false;
        } else {
            if (!this.dropping && !this.spinning) {
                this.dropping = true;
                this.loadBullets(this.level + 2);
            }

            this.dropDuration = duration;
            this.dropRemaining = duration;
        }

    }

    /**
     * Works like setShield: the duration is refreshed on each call, an effect is taken from
     * burnPool only when not already burning, and switching off disposes it.
     */
    public final void setBurning(boolean state, float duration) {
        if (!state) {
            this.burning = false;
            this.burnEffect.dispose();
        } else {
            this.burnTotal = duration;
            this.burnRemaining = duration;
            if (!this.burning) {
                this.burnEffect = GameConfig.burnPool.obtain();
                this.burning = true;
            }
        }

    }

    /**
     * Loads the rows for level + 5, capped at 30, only when a spin starts. Example: level 12 loads
     * 17, and level 28 loads 30.
     */
    public final void setSpinning(boolean state, float duration) {
        if (!state) {
            this.loadBullets(this.level);
            this.spinning = false;
        } else {
            if (!this.spinning) {
                this.spinning = true;
                this.loadBullets(this.level + 5 < 30 ? this.level + 5 : 30);
            }

            // Dropping is switched off without a reload, so a later drop timeout cannot call
            // setDropping(false) and replace the spin rows with the base level's rows.
            this.dropping = false;
            this.spinDuration = duration;
            this.spinRemaining = duration;
        }

    }

    /**
     * Takes a pooled effect, which stays in particles until drawParticles finds it complete.
     */
    public final void addParticle() {
        ParticleEffectPool.PooledEffect particle = GameConfig.particlePool.obtain();
        this.particles.add(particle);
    }

    /**
     * Ignored while a transition is running. time is reset so the transition starts from its first
     * frame; plane form plays it forward and the other form plays it reversed, so one animation
     * serves both directions. draw flips planeForm once it ends.
     */
    public final void startTransform() {
        if (!this.transforming) {
            if (!this.world.isEnemy) {
                // The transform sound plays only on the non-enemy side.
                GameConfig.playSound(6);
            }

            this.transforming = true;
            this.addParticle();
            this.time = 0.0F;
            if (!this.planeForm) {
                GameConfig.transitionAnims[this.typeIndex].setPlayMode(Animation.REVERSED);
            } else {
                GameConfig.transitionAnims[this.typeIndex].setPlayMode(Animation.NORMAL);
            }
        }

    }

    /**
     * Runs after the base update and only while active. Heal first, then the climb and landing
     * gate, then invulnerability. After those come collisions, side-weapon movement and fire,
     * primary fire, spawning, and finally the timed effects.
     */
    @Override
    public final void update() {
        super.update();
        if (this.active) {
            // While healFramesLeft runs, kind rises by 1 per frame, capped at maxHealth. Example:
            // maxHealth 100 and healFramesLeft 10 add up to 10 over 10 frames.
            if (this.healFramesLeft > 0.0F) {
                ++this.kind;
                --this.healFramesLeft;
                if (this.kind > this.maxHealth) {
                    this.kind = (int)this.maxHealth;
                    this.healFramesLeft = 0.0F;
                }
            }

            // With a negative mapVariant, only the climb and landing run; nothing else updates.
            if (this.world.mapVariant < 0) {
                this.updatePhase();
            } else if (this.updatePhase()) {
                // While invulnerable the frame ends here. timer, which the wave rows are checked
                // against, is zeroed as invulnerability runs out.
                if (this.invulnerableTime > 0.0F) {
                    this.invulnerableTime -= Gdx.graphics.getDeltaTime();
                    if (this.invulnerableTime <= 0.0F) {
                        this.timer = 0;
                    }

                } else {
                    int i;
                    BulletSpawn bs;
                    // Burning or bonus mode widens the hit circle to the sprite width.
                    if (this.burning||this.bonusMode) {
                        this.size = (int)this.width2;
                    } else {
                        this.size = this.baseSize;
                    }

                    // Hit tests compare centre distance with the average of the two sizes in
                    // integer division. Example: size 20 against size 45 gives 32, so an enemy
                    // centred 30 away is hit. The break stops after the first hit enemy, and in
                    // this branch the plane takes no damage.
                    if (this.bonusMode || this.burning) {
                        for(i = 0; i < this.world.enemies.getCapacity(); ++i) {
                            this.linked = this.world.enemies.get(i);
                            if (this.linked.isActive() && (this.size + this.linked.getSize()) / 2 > Math.hypot(this.x + this.width2 / 2.0F - this.linked.getX() - this.linked.width / 2.0F, this.y + this.height2 / 2.0F - this.linked.getY() - this.linked.height / 2.0F)) {
                                this.linked.onHit(1);
                                break;
                            }
                        }

                    } else {
                        // A bullet's x is used as given, without half its width, while enemies are
                        // centred by width / 2. Only the first overlapping active bullet is
                        // handled each frame.
                        for(i = 0; i < this.world.bullets.getCapacity(); ++i) {
                            this.linked = this.world.bullets.get(i);
                            if (this.linked.isActive() && (this.size + this.linked.getSize()) / 2 > Math.hypot(this.x + this.width2 / 2.0F - this.linked.getX(), this.y + this.height2 / 2.0F - this.linked.getY() - this.linked.height / 2.0F)) {
                                System.out.println("击中了");
                                // Damage is skipped while burning or while freezeTimer runs. When
                                // isEnemy, tryBomb is consulted and a bomb it sets off cancels the
                                // damage. When not isEnemy, tryBomb is never called because ||
                                // short-circuits. The bullet is hit either way.
                                if (!this.burning && GameConfig.freezeTimer <= 0.0F  && (!this.world.isEnemy ||!this.world.tryBomb(this.linked.kind)) ) {
                                    // kind serves as the plane's current health here, and a
                                    // bullet's kind is the damage taken from it.
                                    this.kind -= this.linked.kind;
                                    this.hitFlash = 10.0F;
                                    // At zero or below, the plane hits itself once and calls
                                    // world.startResults.
                                    if (this.kind <= 0) {
                                        this.onHit(1);
                                        this.world.startResults();
                                    }
                                }
                                this.linked.onHit(0);
                                break;
                            }
                        }

                        // Touching an enemy always hits that enemy once. Under the same freeze,
                        // burn and bomb conditions as bullets, it also costs 100 health, with
                        // tryBomb given 100.
                        for(i = 0; i < this.world.enemies.getCapacity(); ++i) {
                            this.linked = this.world.enemies.get(i);
                            if (this.linked.isActive() && (this.size + this.linked.getSize()) / 2 > Math.hypot(this.x + this.width2 / 2.0F - this.linked.getX() - this.linked.width / 2.0F, this.y + this.height2 / 2.0F - this.linked.getY() - this.linked.height / 2.0F)) {
                                this.linked.onHit(1);
                                if (!this.burning && GameConfig.freezeTimer <= 0.0F  && (!this.world.isEnemy || !this.world.tryBomb(100.0F)) ) {
                                    this.kind -= 100;
                                    this.hitFlash = 10.0F;
                                    if (this.kind <= 0) {
                                        this.onHit(1);
                                        this.world.startResults();
                                    }
                                }
                                break;
                            }
                        }
                    }

                    // Each slot eases toward its target, the plane position plus the slot offset,
                    // one axis at a time. A gap over 100 snaps to 100 behind; over 50 it steps 5
                    // to 10, over 10 it steps 2 to 5, otherwise 0 to 1, bounds inclusive. Example:
                    // with target x 300, a slot at 150 jumps to 200, and a slot at 280 moves 2 to
                    // 5.
                    if (this.weaponId >= 0) {
                        for(i = 0; i < 2; ++i) {
                            if (this.weaponSlots[i][0] < this.x + this.weaponSlots[i][2]) {
                                if (this.x + this.weaponSlots[i][2] - this.weaponSlots[i][0] > 100.0F) {
                                    this.weaponSlots[i][0] = this.x + this.weaponSlots[i][2] - 100.0F;
                                } else if (this.x + this.weaponSlots[i][2] - this.weaponSlots[i][0] > 50.0F) {
                                    this.weaponSlots[i][0] += (float)MathUtils.random(5, 10);
                                } else if (this.x + this.weaponSlots[i][2] - this.weaponSlots[i][0] > 10.0F) {
                                    this.weaponSlots[i][0] += (float)MathUtils.random(2, 5);
                                } else {
                                    this.weaponSlots[i][0] += (float)MathUtils.random(0, 1);
                                }
                            } else if (this.weaponSlots[i][0] > this.x + this.weaponSlots[i][2]) {
                                // Mirror of the case above for a slot past its target; for
                                // example, target 300 with the slot at 420 snaps the slot to 400.
                                if (this.x + this.weaponSlots[i][2] - this.weaponSlots[i][0] < -100.0F) {
                                    this.weaponSlots[i][0] = 100.0F + (this.x + this.weaponSlots[i][2]);
                                } else if (this.x + this.weaponSlots[i][2] - this.weaponSlots[i][0] < -50.0F) {
                                    this.weaponSlots[i][0] -= (float)MathUtils.random(5, 10);
                                } else if (this.x + this.weaponSlots[i][2] - this.weaponSlots[i][0] < -10.0F) {
                                    this.weaponSlots[i][0] -= (float)MathUtils.random(2, 5);
                                } else {
                                    this.weaponSlots[i][0] -= (float)MathUtils.random(0, 1);
                                }
                            }

                            // The same four bands on the vertical axis, using the y offset at
                            // index 3.
                            if (this.weaponSlots[i][1] < this.y + this.weaponSlots[i][3]) {
                                if (this.y + this.weaponSlots[i][3] - this.weaponSlots[i][1] > 100.0F) {
                                    this.weaponSlots[i][1] = this.y + this.weaponSlots[i][3] - 100.0F;
                                } else if (this.y + this.weaponSlots[i][3] - this.weaponSlots[i][1] > 50.0F) {
                                    this.weaponSlots[i][1] += (float)MathUtils.random(5, 10);
                                } else if (this.y + this.weaponSlots[i][3] - this.weaponSlots[i][1] > 10.0F) {
                                    this.weaponSlots[i][1] += (float)MathUtils.random(2, 5);
                                } else {
                                    this.weaponSlots[i][1] += (float)MathUtils.random(0, 1);
                                }
                            } else if (this.weaponSlots[i][1] > this.y + this.weaponSlots[i][3]) {
                                if (this.y + this.weaponSlots[i][3] - this.weaponSlots[i][1] < -100.0F) {
                                    this.weaponSlots[i][1] = 100.0F + (this.y + this.weaponSlots[i][3]);
                                } else if (this.y + this.weaponSlots[i][3] - this.weaponSlots[i][1] < -50.0F) {
                                    this.weaponSlots[i][1] -= (float)MathUtils.random(5, 10);
                                } else if (this.y + this.weaponSlots[i][3] - this.weaponSlots[i][1] < -10.0F) {
                                    this.weaponSlots[i][1] -= (float)MathUtils.random(2, 5);
                                } else {
                                    this.weaponSlots[i][1] -= (float)MathUtils.random(0, 1);
                                }
                            }
                        }

                        // Entry 0 is the clock. Its delay falls by the frame's milliseconds until
                        // delay + interval is 0 or less; then it fires, its delay becomes 1, and
                        // so it fires about every interval ms. Each firing rearms every other
                        // entry with its restartDelay.
                        for(i = 0; i < this.bulletsSecondary.size(); ++i) {
                            bs = (BulletSpawn)this.bulletsSecondary.get(i);
                            if (i == 0) {
                                if (bs.delay + bs.interval > 0) {
                                    bs.delay = (int)((float)bs.delay - 1000.0F * Gdx.graphics.getDeltaTime());
                                    continue;
                                }
                                // Zeroing interval for the other entries leaves their timing to
                                // delay alone.
                                for(int j = 1; j < this.bulletsSecondary.size(); ++j) {
                                    BulletSpawn other = (BulletSpawn)this.bulletsSecondary.get(j);
                                    other.delay = other.restartDelay;
                                    other.interval = 0;
                                }

                                bs = (BulletSpawn)this.bulletsSecondary.get(i);
                            } else if (bs.delay > 0) {
                                if (bs.delay > 1) {
                                    bs.delay = (int)((float)bs.delay - 1000.0F * Gdx.graphics.getDeltaTime());
                                    // Landing exactly on 1 would park the entry without firing, so
                                    // one more decrement pushes it below 1.
                                    if (bs.delay == 1) {
                                        bs.delay = (int)((float)bs.delay - 1000.0F * Gdx.graphics.getDeltaTime());
                                    }
                                }
                                continue;
                            }

                            bs.delay = 1;

                            // One shot per slot, from the slot's horizontal centre plus offsetX
                            // (mirrored for the right slot) and from the slot's top plus offsetY.
                            // velocityX is multiplied by 1 - 2j, which is +1 on the left and -1 on
                            // the right. A null from the shots pool skips that shot.
                            for(int j = 0; j < 2; ++j) {
                                this.linked = this.world.shots.obtain();
                                if (this.linked != null) {
                                    Entity entity = this.linked;
                                    float x = this.weaponSlots[j][0];
                                    float width = this.weaponSlots[j][4] / 2.0F + x;
                                    // bs.kind goes in as the shot's animIndex and bs.frames as its
                                    // health argument.
                                    entity.spawn((j == 0 ? bs.offsetX : -bs.offsetX) + width, this.weaponSlots[j][1] + this.weaponSlots[j][5] + bs.offsetY, bs.velocityX * (1 - j * 2), bs.velocityY, bs.size, 0, bs.kind, bs.frames);
                                }
                            }
                        }
                    }

                    // Primary fire follows the same clock rules as the side weapons but spawns one
                    // shot per entry from the top centre of the plane.
                    for(i = 0; i < this.bulletsPrimary.size(); ++i) {
                        bs = (BulletSpawn)this.bulletsPrimary.get(i);
                        if (i == 0) {
                            if (bs.delay + bs.interval > 0) {
                                bs.delay = (int)((float)bs.delay - 1000.0F * Gdx.graphics.getDeltaTime());
                                continue;
                            }
                            for(int j = 1; j < this.bulletsPrimary.size(); ++j) {
                                BulletSpawn other = (BulletSpawn)this.bulletsPrimary.get(j);
                                other.delay = other.restartDelay;
                                other.interval = 0;
                            }

                            bs = (BulletSpawn)this.bulletsPrimary.get(i);
                        } else if (bs.delay > 0) {
                            if (bs.delay > 1) {
                                bs.delay = (int)((float)bs.delay - 1000.0F * Gdx.graphics.getDeltaTime());
                                if (bs.delay == 1) {
                                    bs.delay = (int)((float)bs.delay - 1000.0F * Gdx.graphics.getDeltaTime());
                                }
                            }
                            continue;
                        }

                        bs.delay = 1;
                        this.linked = this.world.shots.obtain();
                        if (this.linked != null) {
                            this.linked.spawn(this.x + this.width2 / 2.0F + bs.offsetX, this.y + this.height2 + bs.offsetY, bs.velocityX, bs.velocityY, bs.size, 0, bs.kind, bs.frames);
                        }
                    }

                    if (this.bonusMode) {
                        // A negative endTimer counts up to 0 before bonus spawning starts. After
                        // that an enemy is tried every third frame.
                        if (this.world.endTimer < 0) {
                            ++this.world.endTimer;
                        } else {
                            ++this.spawnCounter;
                            if (this.spawnCounter % 3 == 0) {
                                this.linked = this.world.enemies.obtain();
                                if (this.linked != null) {
                                    // Picks a kind from 0 to levelId + 2 inclusive and spawns only
                                    // if stageCacheA holds an animation for it; for example,
                                    // levelId 3 picks 0 to 5. Health is kind × 100, and the
                                    // downward speed is 15 to 18.
                                    i = MathUtils.random(0, this.world.levelId + 2);
                                    if (AssetCache.instance.levelData.stageCacheA.get(String.valueOf(i)) != null) {
                                        this.linked = this.world.enemies.obtain();
                                        if (this.linked != null) {
                                            // x stays at least 100 away from either screen edge.
                                            int spawnX = MathUtils.random(100, GameConfig.screenWidth - 100);
                                            this.linked.spawn(spawnX, GameConfig.spawnY, 0.0F, -15 - MathUtils.random(3), 50, 0, i, i * 100);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (!this.bossActive) {
                        for(i = 0; i < this.waveList.size(); ++i) {
                            BulletSpawn waveSpawn = (BulletSpawn)this.waveList.get(i);
                            // Wave entries use an open window (delay, restartDelay) on timer. An
                            // entry fires on the frame where timer crosses a multiple of interval.
                            // Example: interval 2000, timer 1990, frame 16.7 ms gives 1990 + 16.7
                            // >= 2000, so it fires. An interval of zero never fires, because % by
                            // zero gives NaN.
                            if ((float)this.timer > (float)waveSpawn.delay && (float)this.timer < (float)waveSpawn.restartDelay && (float)(this.timer % waveSpawn.interval) + 1000.0F * Gdx.graphics.getDeltaTime() >= (float)waveSpawn.interval) {
                                // A negative wave kind, or more than 90000 on timer, starts the
                                // boss sequence. The current wave still spawns, but later frames
                                // skip the wave schedule because that branch needs bossActive to
                                // be false.
                                if (waveSpawn.kind < 0 || this.timer > 90000) {
                                    this.bossActive = true;
                                    this.warningPhase = 0;
                                    this.warningTimer = 0.0F;
                                }
                                int waveKind = waveSpawn.kind;
                                Vector formation = new Vector();

                                // Rows of levelRows whose column 0 equals the wave kind form the
                                // formation; columns 1 to 8 give jitter, offsets, velocities,
                                // size, frames and kind.
                                for(int row = 0; row < AssetCache.instance.levelData.levelRows.length; ++row) {
                                    if (AssetCache.instance.levelData.levelRows[row][0] == waveKind) {
                                        BulletSpawn member = new BulletSpawn();
                                        member.jitter = (int)AssetCache.instance.levelData.levelRows[row][1];
                                        member.offsetX = AssetCache.instance.levelData.levelRows[row][2];
                                        member.offsetY = AssetCache.instance.levelData.levelRows[row][3];
                                        member.velocityX = AssetCache.instance.levelData.levelRows[row][4];
                                        member.velocityY = AssetCache.instance.levelData.levelRows[row][5];
                                        member.size = (int)AssetCache.instance.levelData.levelRows[row][6];
                                        member.frames = (int)AssetCache.instance.levelData.levelRows[row][7];
                                        member.kind = (int)AssetCache.instance.levelData.levelRows[row][8];
                                        // Negative member kinds are shifted by 11, so -1 becomes
                                        // 10.
                                        if (member.kind < 0) {
                                            member.kind += 11;
                                        }

                                        formation.add(member);
                                        // Animations for a kind are loaded on first use from the
                                        // atlas folder numbered kind + 1; kind 4, for example,
                                        // reads res/plane/d5. The "d" regions are always cached,
                                        // and the "f" regions go into stageCacheB only when
                                        // present.
                                        if (AssetCache.instance.levelData.stageCacheA.get("" + member.kind) == null) {
                                            TextureAtlas waveTexture = new TextureAtlas("res/plane/d" + (member.kind + 1) + "/pack.pack");
                                            AssetCache.instance.levelData.stageCacheA.put("" + member.kind, new Animation(0.1F, waveTexture.findRegions("d"), 2));
                                            if (waveTexture.findRegions("f").size > 0) {
                                                AssetCache.instance.levelData.stageCacheB.put("" + member.kind, new Animation(0.1F, waveTexture.findRegions("f"), 2));
                                            }
                                        }
                                    }
                                }

                                this.formation = formation;

                                // The first member sits at its own offset plus a random 0 to
                                // jitter on x, and the others are offset from it. The health
                                // argument is the member's frames times the wave's frames, for
                                // example 3 × 2 = 6. If the pool gives null for member 0, later
                                // members use the formationX and formationY left from before.
                                for(int index = 0; index < this.formation.size(); ++index) {
                                    this.linked = this.world.enemies.obtain();
                                    if (this.linked != null) {
                                        this.formationMember = (BulletSpawn)this.formation.get(index);
                                        if (index == 0) {
                                            this.formationX = this.formationMember.offsetX + MathUtils.random(this.formationMember.jitter);
                                            this.formationY = this.formationMember.offsetY;
                                        }
                                        this.linked.spawn(index == 0 ? this.formationX : this.formationX + this.formationMember.offsetX, index == 0 ? this.formationY : this.formationY + this.formationMember.offsetY, this.formationMember.velocityX, this.formationMember.velocityY, this.formationMember.size, 0, this.formationMember.kind, this.formationMember.frames * waveSpawn.frames);
                                    }
                                }
                            }
                        }
                    } else if (this.bossActive && this.warningTimer < 5.0F) {
                        this.warningTimer += Gdx.graphics.getDeltaTime();
                        if (this.warningTimer > 2.0F && this.warningPhase == 0) {
                            this.warningPhase = 1;
                            this.warningX = GameConfig.screenWidth;
                        }

                        if (this.warningTimer >= 4.0F && this.warningPhase == 2) {
                            this.world.warningEffect.reset();

                            if (!this.world.isEnemy) {
                                GameConfig.sounds[4].stop();
                            }

                            this.warningPhase = 3;
                        }

                        // warningTimer grows before this check and the branch stops at 5 s, so this
                        // runs on one frame only. If the pool has no free enemy that frame,
                        // nothing spawns.
                        if (this.warningTimer >= 5.0F) {
                            this.linked = this.world.enemies.obtain();
                            if (this.linked != null) {
                                if (!this.world.isEnemy) {
                                    GameConfig.music[1].stop();
                                    GameConfig.playMusic(2);
                                }
                                // The boss kind cycles through 10 to 13 with the level: levelId 1
                                // gives 10, 4 gives 13 and 5 gives 10 again. Health is 50000 ×
                                // levelId and size is 180, with x at half the screen width.
                                i = (this.world.levelId - 1) % 4 + 10;
                                this.linked.spawn(GameConfig.screenWidth / 2, GameConfig.spawnY, 0.0F, -2.0F, 180, 0, i, 50000 * this.world.levelId);
                            }
                        }
                    }

                    // Timed effects count down only after landing and after invulnerability.
                    if (this.scale >= 1.0F && this.invulnerableTime <= 0.0F) {
                        if (this.hasShield) {
                            this.shieldRemaining -= Gdx.graphics.getDeltaTime();
                            if (this.shieldRemaining <= 0.0F) {
                                this.setShield(false, 0.0F);
                            }
                        }

                        // freezeTimer is global and is counted down here; while it runs,
                        // burnRemaining is left alone. Its end zeroes burnRemaining, so a burn
                        // stops on the next frame, while bonus mode keeps the burn effect running
                        // past zero.
                        if (this.burning||this.bonusMode || GameConfig.freezeTimer > 0.0F) {
                            if (GameConfig.freezeTimer > 0.0F) {
                                GameConfig.freezeTimer -= Gdx.graphics.getDeltaTime();
                                if (GameConfig.freezeTimer <= 0.0F) {
                                    this.burnRemaining = 0.0F;
                                }
                            } else {
                                this.burnRemaining -= Gdx.graphics.getDeltaTime();
                                if (this.burnRemaining <= 0.0F && !this.bonusMode) {
                                    this.setBurning(false, 0.0F);
                                }
                            }
                        }

                        if (this.dropping) {
                            this.dropRemaining -= Gdx.graphics.getDeltaTime();
                            if (this.dropRemaining <= 0.0F) {
                                this.setDropping(false, 0.0F);
                            }
                        }

                        if (this.spinning) {
                            this.spinRemaining -= Gdx.graphics.getDeltaTime();
                            if (this.spinRemaining <= 0.0F) {
                                this.setSpinning(false, 0.0F);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Replaces bulletsPrimary with a new list, so any change of form, level, drop or spin restarts
     * the firing clock: entry 0 waits its interval, and later entries fire on the next update.
     * Rows are matched against the float value of level.
     */
    private void loadBullets(int level) {
        int typeIndex = this.typeIndex;
        float level2 = level;
        Vector bullets = new Vector();
        int i;
        BulletSpawn bs;

        if (this.planeForm) {
            // planeForm selects which table is used. A level with no matching rows gives an empty
            // list and no primary fire.
            for(i = 0; i < AssetCache.instance.heroData.heroStats[typeIndex].length; ++i) {
                if (AssetCache.instance.heroData.heroStats[typeIndex][i][0] == level2) {
                    bs = new BulletSpawn();
                    bs.interval = (int) AssetCache.instance.heroData.heroStats[typeIndex][i][1];
                    bs.offsetX = AssetCache.instance.heroData.heroStats[typeIndex][i][2];
                    bs.offsetY = AssetCache.instance.heroData.heroStats[typeIndex][i][3];
                    bs.velocityX = AssetCache.instance.heroData.heroStats[typeIndex][i][4];
                    bs.velocityY = AssetCache.instance.heroData.heroStats[typeIndex][i][5];
                    bs.size = (int) AssetCache.instance.heroData.heroStats[typeIndex][i][6];
                    bs.frames = (int) AssetCache.instance.heroData.heroStats[typeIndex][i][7];
                    bs.kind = (int) AssetCache.instance.heroData.heroStats[typeIndex][i][8];
                    bs.delay = 0;
                    // Same restartDelay rule as the pet rows in setWeapon: any match past table
                    // row 0 waits its own interval after entry 0 fires.
                    if (i > 0) {
                        bs.restartDelay = bs.interval;
                    }

                    bullets.add(bs);
                }
            }
        } else {
            for(i = 0; i < AssetCache.instance.heroData.heroProps[typeIndex].length; ++i) {
                if (AssetCache.instance.heroData.heroProps[typeIndex][i][0] == level2) {
                    bs = new BulletSpawn();
                    bs.interval = (int) AssetCache.instance.heroData.heroProps[typeIndex][i][1];
                    bs.offsetX = AssetCache.instance.heroData.heroProps[typeIndex][i][2];
                    bs.offsetY = AssetCache.instance.heroData.heroProps[typeIndex][i][3];
                    bs.velocityX = AssetCache.instance.heroData.heroProps[typeIndex][i][4];
                    bs.velocityY = AssetCache.instance.heroData.heroProps[typeIndex][i][5];
                    bs.size = (int) AssetCache.instance.heroData.heroProps[typeIndex][i][6];
                    bs.frames = (int) AssetCache.instance.heroData.heroProps[typeIndex][i][7];
                    bs.kind = (int) AssetCache.instance.heroData.heroProps[typeIndex][i][8];
                    bs.delay = 0;
                    if (i > 0) {
                        bs.restartDelay = bs.interval;
                    }

                    bullets.add(bs);
                }
            }
        }

        this.bulletsPrimary = bullets;

    }

    /**
     * Runs the climb and landing once scale reaches 1 and reports whether the plane is down; false
     * makes update skip everything after it. altitude is an int, so the cast turns each climb step
     * into +3: from 0 it passes 430 at 432 after 144 frames, then falls 10 per frame to 0 in 44
     * frames. Returns true on the landing frame and on every frame after.
     */
    private boolean updatePhase() {
        if (this.scale >= 1.0F) {
            if (this.phase >= 2) {
                return true;
            }

            if (this.phase == 0) {
                this.altitude = (int)(3.3 + (double)this.altitude);
                if (this.altitude > 430) {
                    this.phase = 1;
                }
            } else {
                this.altitude -= 10;
                if (this.altitude <= 0) {
                    this.altitude = 0;
                    this.phase = 2;
                    if (!this.world.isEnemy) {
                        GameConfig.playSound(9);
                    }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Columns 0 to 4 become the window start, the window end, the interval, the wave kind and the
     * multiplier applied to each member's health argument.
     */
    private void loadWaves() {
        Vector wave = new Vector();

        for(int j = 0; j < AssetCache.instance.levelData.levelData.length; ++j) {
            BulletSpawn spawn = new BulletSpawn();
            spawn.delay = (int) AssetCache.instance.levelData.levelData[j][0];
            spawn.restartDelay = (int) AssetCache.instance.levelData.levelData[j][1];
            spawn.interval = (int) AssetCache.instance.levelData.levelData[j][2];
            spawn.kind = (int) AssetCache.instance.levelData.levelData[j][3];
            spawn.frames = (int) AssetCache.instance.levelData.levelData[j][4];
            wave.add(spawn);
        }

        this.waveList = wave;

    }

    /**
     * Draws shadows first under a dark tint, then the side weapons, then the transition or the
     * current form, and finally the shield and burn effects on top.
     */
    @Override
    public final void draw(SpriteBatch batch) {
        if (this.active) {
            // First pass draws a translucent black shadow at half size, shifted by shadowOffsetX, at
            // ground y. The altitude is ignored, so the shadow stays low while the plane climbs.
            batch.setColor(0.0F, 0.0F, 0.0F, 0.4F);
            if (this.transforming) {
                // Shadows are drawn at half size; the transition and alternate-form shadows leave
                // out the scale terms.
                batch.draw(GameConfig.transitionAnims[this.typeIndex].getKeyFrame(this.time), this.x + this.width2 / 2.0F + this.shadowOffsetX - this.width2 / 4.0F, this.y, this.width2 / 2.0F, this.height2 / 2.0F);
            } else if (this.planeForm) {
                // The plane-form shadow shrinks with scale and is hidden below 0.7.
                if (this.scale >= 0.7) {
                    batch.draw(GameConfig.planeAnims[this.typeIndex].getKeyFrame(this.time), this.x + this.width2 / 2.0F + this.shadowOffsetX - this.width2 / 4.0F + this.width2 / 2.0F - this.width2 * this.scale / 2.0F, this.y - this.height2 / 2.0F + this.height2 * this.scale / 2.0F, this.width2 / 2.0F * this.scale, this.height2 / 2.0F * this.scale);
                }
            } else {
                batch.draw(GameConfig.planeAnimsAlt[this.typeIndex].getKeyFrame(this.time), this.x + this.width2 / 2.0F + this.shadowOffsetX - this.width2 / 4.0F, this.y, this.width2 / 2.0F, this.height2 / 2.0F);

            }
            if (this.weaponId >= 0 && this.world.mapVariant >= 0) {
                batch.draw(GameConfig.weaponAnims[this.weaponId].getKeyFrame(this.time), this.weaponSlots[0][0] + this.weaponSlots[0][4] / 2.0F + this.shadowOffsetX - this.weaponSlots[0][4] / 4.0F, this.weaponSlots[0][1], this.weaponSlots[0][4] / 2.0F, this.weaponSlots[0][5] / 2.0F);
                batch.draw(GameConfig.weaponAnims[this.weaponId].getKeyFrame(this.time), this.weaponSlots[1][0] + this.weaponSlots[1][4] / 2.0F + this.shadowOffsetX - this.weaponSlots[1][4] / 4.0F, this.weaponSlots[1][1], this.weaponSlots[1][4] / 2.0F, this.weaponSlots[1][5] / 2.0F);
            }

            // The tint is reset before the early return below, so the batch is back to white when
            // draw leaves early.
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            if (this.weaponId >= 0 && this.world.mapVariant >= 0) {

                batch.draw(GameConfig.weaponAnims[this.weaponId].getKeyFrame(this.time), this.weaponSlots[0][0], this.weaponSlots[0][1], this.weaponSlots[0][4], this.weaponSlots[0][5]);
                batch.draw(GameConfig.weaponAnims[this.weaponId].getKeyFrame(this.time), this.weaponSlots[1][0], this.weaponSlots[1][1], this.weaponSlots[1][4], this.weaponSlots[1][5]);
            }
            if (this.transforming) {
                batch.draw(GameConfig.transitionAnims[this.typeIndex].getKeyFrame(this.time), this.x, this.y, this.width2, this.height2);
                // While the transition runs, only its frame is drawn, and the return also skips
                // the form sprite and the effects.
                if (!GameConfig.transitionAnims[this.typeIndex].isAnimationFinished(this.time)) {
                    return;
                }

                // When the transition finishes the form flips, and loadBullets reloads because
                // planeForm picks which table is used.
                this.planeForm = !this.planeForm;
                this.loadBullets(this.level);
                this.time = 0.0F;
                this.transforming = false;
            }

            if (this.planeForm) {
                // The plane form is drawn scaled about its centre and raised by altitude. Example:
                // width2 132 at scale 0.5 is drawn 66 wide, starting at x + 33.
                batch.draw(GameConfig.planeAnims[this.typeIndex].getKeyFrame(this.time), this.x + this.width2 / 2.0F - this.width2 * this.scale / 2.0F, this.y + (float)this.altitude - this.height2 / 2.0F + this.height2 * this.scale / 2.0F, this.width2 * this.scale, this.height2 * this.scale);
            } else {
                // The other form ignores scale and altitude.
                batch.draw(GameConfig.planeAnimsAlt[this.typeIndex].getKeyFrame(this.time), this.x, this.y, this.width2, this.height2);
            }

            // Effects are centred on the sprite. The burn effect is taken from the pool here if
            // missing, because a freeze or bonus mode shows it without setBurning having run.
            if (this.scale >= 1.0F && this.invulnerableTime <= 0.0F) {
                if (this.hasShield) {
                    this.shieldEffect.setPosition(this.x + this.width2 / 2.0F, this.y + this.height2 / 2.0F);
                    this.shieldEffect.draw(batch, Gdx.graphics.getDeltaTime());
                }

                if (this.burning || this.bonusMode || GameConfig.freezeTimer > 0.0F) {
                    if (this.burnEffect == null) {
                        this.burnEffect = GameConfig.burnPool.obtain();
                    }

                    this.burnEffect.setPosition(this.x + this.width2 / 2.0F, this.y + this.height2 / 2.0F);
                    this.burnEffect.draw(batch, Gdx.graphics.getDeltaTime());
                }
            }

        }
    }
}
