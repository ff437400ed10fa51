/*
 * Runs one side of a vertical-scrolling shooter match as a scene2d Actor. It owns one Plane and
 * five entity pools, advances them in act, scrolls a stacked list of background textures in
 * updateWorld, and paints the map, entities, status bars and the level-end and results overlays in
 * draw. When isEnemy is true, act also steers the plane itself: it picks a target above the plane
 * and steps toward it, with findHitAt checking each step for collisions, and draw shows that side
 * at 40% alpha. endTimer, resultsTimer and explosionTimer count frames, while aiTimer, idleTimer
 * and burnTimer count seconds of Gdx delta time. updateWorld does nothing past the explosion
 * countdown until loadMap has built mapTextures, and draw reads those textures.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sytenia.wars.GalaxyWarsGame;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.data.AssetCache;

import java.util.Vector;

public final class Battlefield extends Actor {

   /**
    * For the enemy side, act moves this plane by writing its x and y directly.
    */
   public Plane player;
   /**
    * Capacities are set in the constructor (50, 400, 500, 400, 50); every scan in this class walks
    * all getCapacity slots and skips inactive entities.
    */
   public EntityPool
   enemies, bullets, shots, effects, items;

   /**
    * Set by the AI's transform choice and read only when aiTimer runs out.
    */
   boolean transformNext;

   /**
    * While above 0, draw counts it up once per frame through the level-end sequence; at 301 it
    * becomes -120, and a negative value stops the bonus rain in updateWorld and draw.
    */
   public int endTimer;
   /**
    * Started at 1 by startResults and counted up by draw; while above 0, updateWorld skips
    * scrolling.
    */
   public int resultsTimer;
   public int pauseTimer;

   /**
    * Frames left of the blast countdown that explode starts at 50.
    */
   int explosionTimer;
   public int score;
   public int crystals;
   public int kills;

   /**
    * These flags are added to region indexes in the results screen, so each one shifts which image
    * is drawn for that button.
    */
   public int okPressed;
   public int leftPressed;
   public int rightPressed;

   /**
    * After the first loadMap: slot 0 is a random bg1 to bg4, slot 1 the sea, slot 2 hm and slot 3
    * tc; segments holds indexes into this array.
    */
   private Texture[] mapTextures;
   /**
    * Built lazily in draw from mapRegions[21] and reused for every status bar.
    */
   TextureRegion barRegion;

   /**
    * Background stack: entry 0 is drawn at scrollY and each later entry one screenHeight higher.
    */
   private Vector segments = new Vector();

   /**
    * Distance from the top of the screen to the first status bar; draw sets it to 200 in hard mode
    * on its first frame.
    */
   int hudOffset = 160;


   /**
    * All three count down in seconds of Gdx delta time.
    */
   float aiTimer, idleTimer, burnTimer;
   /**
    * Destination and per-frame step of the self-steering plane.
    */
   float targetX, targetY, stepX = 10.0f, stepY;
   /**
    * When both flags are false, the next act frame picks a new target.
    */
   boolean movingX, movingY;

   public boolean isEnemy;
   /**
    * Read from GameConfig once, when the object is constructed.
    */
   public int levelId = GameConfig.currentLevel;

   Entity tmpEntity;
   protected Entity effectEntity;
   /**
    * Five rain streaks, each held as {x, y, length}.
    */
   int[][] rain;
   ParticleEffect warningEffect;
   /**
    * -1 until the first map finishes scrolling; draw then flips it between 0 and 1, and loadMap
    * uses it to choose which texture slot gets the next background.
    */
   public int mapVariant=-1;
   int bombsLeft = 0;
    public int menuPressed;

    public Battlefield(boolean isEnemy) {
      this.isEnemy = isEnemy;

      // The pools are created before Plane and before loadLevel, so neither sees a null pool.
      enemies = new EntityPool("Enemy", 50, this);
      bullets = new EntityPool("Bullet", 400, this);
      shots = new EntityPool("Shoot", 500, this);
      effects = new EntityPool("Effect", 400, this);
      items = new EntityPool("Item", 50, this);

      player = new Plane(this);

      AssetCache.instance.levelData.loadLevel(""+levelId);

      // Every pool starts empty.
      shots.deactivateAll();
      bullets.deactivateAll();
      enemies.deactivateAll();
      effects.deactivateAll();
      items.deactivateAll();

      if(isEnemy){
         // MathUtils.random(int, int) includes both ends, so each index is 0 to 3.
         int heroIndex=MathUtils.random(0,3);
         int petIndex=MathUtils.random(0,3);
         // The level is drawn from the player's current primary level up to five above it, capped
         // at the maximum; with level 7 and maximum 10 that is random(7, 10).
         int heroLevel=MathUtils.random(GameConfig.primaryLevels[GameConfig.selectedPrimary],GameConfig.primaryLevels[GameConfig.selectedPrimary]+5>GameConfig.primaryMaxLevels[GameConfig.selectedPrimary]?GameConfig.primaryMaxLevels[GameConfig.selectedPrimary]:GameConfig.primaryLevels[GameConfig.selectedPrimary]+5);
         // selectedSecondary is used here directly as an index, so the enemy side needs it to be 0
         // or more; the player branch maps a negative selectedSecondary to level 0.
         int petLevel=MathUtils.random(GameConfig.secondaryLevels[GameConfig.selectedSecondary],GameConfig.secondaryLevels[GameConfig.selectedSecondary]+5>GameConfig.secondaryMaxLevels[GameConfig.selectedSecondary]?GameConfig.secondaryMaxLevels[GameConfig.selectedSecondary]:GameConfig.secondaryLevels[GameConfig.selectedSecondary]+5);
         
         // The plane starts at horizontal centre, y 90; the last argument comes from
         // GameConfig.getStat for the rolled hero.
         player.spawn(GameConfig.screenWidth/2, 90, 0,0,10,0,0,(int)(GameConfig.getStat(true, heroIndex, 0)));
         player.setWeapon(heroIndex,heroLevel,petIndex,petLevel);
         // Only this branch gives the side any bombs, 2 to 5 inclusive.
         bombsLeft = MathUtils.random(2,5);
      }
      else{
        player.spawn(GameConfig.screenWidth/2, 90, 0,0,10,0,0,(int)(GameConfig.getStat(true, GameConfig.selectedPrimary, 0)));
        // The player side mirrors the player's own selections and levels.
        player.setWeapon(GameConfig.selectedPrimary, GameConfig.primaryLevels[GameConfig.selectedPrimary],GameConfig.selectedSecondary, GameConfig.selectedSecondary>=0?GameConfig.secondaryLevels[GameConfig.selectedSecondary]:0);
      }
  }

  // returns 1 when an enemy is in the way, 2 when a bullet is, 0 when the spot is free
  private int findHitAt(float x,float y,float dis){
    // Each test compares the distance between the centres of the plane's box moved to (x, y) and
    // of the entity's box with the sum of their sizes. For enemies the sum is divided by dis, so
    // dis 2 halves the reach: sizes 20 and 30 give 25 instead of 50. Bullets always use the full
    // sum, and enemies are checked first, so 1 wins when both are close.
    for(int i=0;i<enemies.getCapacity();++i){
      tmpEntity = enemies.get(i);
      if (tmpEntity.isActive() && (player.size+tmpEntity.getSize())/dis > Math.hypot(player.width2 / 2.0f + x - tmpEntity.getX() - tmpEntity.width / 2.0f, player.height2 / 2.0f + y - tmpEntity.getY() - tmpEntity.height / 2.0f))
        return 1;
    }
    for(int i=0;i<bullets.getCapacity();++i){
      tmpEntity = bullets.get(i);
      if (tmpEntity.isActive() && (player.size+tmpEntity.getSize())/1 > Math.hypot(player.width2 / 2.0f + x - tmpEntity.getX() - tmpEntity.width / 2.0f, player.height2 / 2.0f + y - tmpEntity.getY() - tmpEntity.height / 2.0f))
        return 2;
    }
    return 0;

  }

   /**
    * Frees the map textures and the warning effect; the pools and the plane are left untouched.
    */
   public final void dispose() {
      if (mapTextures != null) {
         for (int i = 0; i < mapTextures.length; i++) 
            mapTextures[i].dispose();
      }
      if(warningEffect!=null)
         warningEffect.dispose();
   }

   /**
    * In this class only the enemy-side constructor sets bombsLeft above 0, so the player side
    * always returns false here. Each bomb uses one of the 2 to 5 charges.
    */
   public final boolean tryBomb(float damage) {
     if(bombsLeft>0)
     {
        
      // A hit that would take health to zero or below always sets off a bomb. Otherwise the chance
      // is higher at low health: random(100) returns 0 to 100 inclusive, so < 50 is 50 of 101
      // outcomes and < 80 is 80 of 101.
      if( player.kind-damage<=0){
        explode();
        bombsLeft--;
        return true;
      }
      // With maxHealth 100, kind 70 and damage 10, the result 60 is at least 50, so the 50% branch
      // applies; with kind 50 it is 40, and the 80% branch applies.
      if(player.kind-damage>=player.maxHealth/2.0f){
          if(MathUtils.random(100)<50){
            explode();
          bombsLeft--;
            return true;
          }
      }
      else{
        if(MathUtils.random(100)<80){
            explode();
          bombsLeft--;
            return true;
        }
      }
     }
      return false;
   }

   @Override
   public final void act(float delta) {
      // Pools update before the player, so the AI below reads positions after this frame's
      // movement.
      shots.updateAll();
      bullets.updateAll();
      enemies.updateAll();
      effects.updateAll();
      items.updateAll();
      player.update();
      
      // Self-steering runs only for the enemy side, after the first map has scrolled through
      // (mapVariant set by draw) and once the plane reaches phase 2.
      if (isEnemy && mapVariant>=0 && player.phase>=2) {
         if (aiTimer > 0) {
            // aiTimer counts real seconds; startTransform is called only when it runs out with
            // transformNext set.
            aiTimer-=Gdx.graphics.getDeltaTime();
            if(aiTimer<=0 && transformNext)
               player.startTransform();
         }
         else{
           // With bossActive and planeForm false, or bonusMode with planeForm true, aiTimer is not
           // reset, so the choice is retried every frame.
           if(player.bossActive){
             if(player.planeForm){
               if(MathUtils.random(100)<10){
                 transformNext=true;
               }
                // In boss mode while in plane form there is a 10% chance to transform, checked
                // again every 2 to 5 s.
                aiTimer = MathUtils.random(2,5);
             }
           }
           else if(player.bonusMode){
               // In bonus mode the second form always changes back 2 to 5 s later.
               if(!player.planeForm){
                 transformNext=true;
                aiTimer = MathUtils.random(2,5);
               }
            }
            else{

               // Otherwise there is a 10% chance of a transform, with the next check 15 to 30 s
               // away.
               transformNext=false;
               if(MathUtils.random(100)<10){
                  transformNext=true;
               }
                aiTimer = MathUtils.random(15,30);
            }
         }
         
         if(movingX==false && movingY==false){
            
            // The search starts from the plane's current position, so an axis with no new target
            // stays put.
            targetX=player.x;
            targetY=player.y;
            movingX=true;
            movingY=true;
            // Integer steps: 1 to 2 px for x in boss mode and 2 to 6 otherwise; y takes 2 to 5.
            stepX=MathUtils.random(player.bossActive?1:2,player.bossActive?2:6);
            stepY=MathUtils.random(2,5);
            
            if(!player.bonusMode){
              if(player.planeForm==false){
                  // In the second form outside bonus mode, the X axis is held still for a 5 to 10 s
                  // pause each time idleTimer runs out; idleTimer only counts down on frames that
                  // pick a new target.
                  if(idleTimer<=0){
                     idleTimer=MathUtils.random(5,10);
                     stepX=0;
                     movingX=false;
                  }
                  else{
                     idleTimer-=Gdx.graphics.getDeltaTime();
                  }
               }
               // 800 acts as the ceiling. Each loop takes the first active entity, in slot order,
               // that lies above the plane's top and below closestBottom, and aims at a random
               // point across its width. An item found later replaces an enemy only if it is
               // lower.
               float closestBottom=800;
               for(int i=0;i<enemies.getCapacity();++i){
                     tmpEntity = enemies.get(i);
                     if (tmpEntity.isActive()){
                        if(tmpEntity.getY()<targetY+player.height2){
                           continue;
                        }
                        if(closestBottom<tmpEntity.getY()){
                           continue;
                        }
                        targetX=tmpEntity.getX()+MathUtils.random(0.0f,tmpEntity.width);
                        closestBottom=tmpEntity.getY();
                        break;
                     }
               }
               for(int i=0;i<items.getCapacity();++i){
                  tmpEntity = items.get(i);
                  if (tmpEntity.isActive()){
                     if(tmpEntity.getY()<targetY+player.height2){
                        continue;
                     }
                     if(closestBottom<tmpEntity.getY()){
                        continue;
                     }
                     targetX=tmpEntity.getX()+MathUtils.random(0.0f,tmpEntity.width);
                     closestBottom=tmpEntity.getY();
                     break;

                  }
               }
               // The plane rises to just below the chosen object only when the gap is between 0
               // and 100 px: closestBottom 150 with height2 80 gives targetY 70, while 300 gives
               // 220, which is too far, so an airborne plane drops back to 0.
               if(targetY>0){
                  if(closestBottom-player.height2>0 && closestBottom-player.height2<100)
                     targetY=closestBottom-player.height2;
                  else
                     targetY=0;
               }
               else{
                  if(closestBottom-player.height2>0 && closestBottom-player.height2<100)
                     targetY=closestBottom-player.height2;
               }
               // When burning, every 5 to 10 s (counted only on target-picking frames) there is a
               // 50% chance of jumping to a random height of 200 to 600. During the level-end
               // sequence that jump happens on every new target.
               if(player.burning || endTimer>0){
                  if(player.burning){
                     if(burnTimer<=0){
                        if(MathUtils.random(100)<50){
                           targetY=MathUtils.random(200,600);
                        }
                        burnTimer=MathUtils.random(5,10);
                     }
                     else{
                        burnTimer-=Gdx.graphics.getDeltaTime();
                     }
                  }
                  else{
                     targetY=MathUtils.random(200,600);
                  }
               }
            }
            else{
                  // Bonus mode uses fast steps and sends the plane to the opposite side: a plane
                  // left of centre aims within 100 px of the right edge, and the other way round.
                  stepX=MathUtils.random(20,30);
                  stepY=MathUtils.random(10,20);
                  targetY=MathUtils.random(200,400);
                  if(targetX<GameConfig.screenWidth/2)
                     targetX=MathUtils.random(GameConfig.screenWidth-player.width2/2.0f-100,GameConfig.screenWidth-player.width2/2.0f);
                  else
                     targetX=MathUtils.random(-player.width2/2.0f,100-player.width2/2.0f);
            }
            // Keeps the target on screen: below -width2/2 it snaps to 0, past screenWidth-width2
            // it snaps to that edge.
            if(targetX<-player.width2/2.0f)
               targetX=0;
            if(targetX>GameConfig.screenWidth-player.width2)
               targetX=GameConfig.screenWidth-player.width2;

            // A target spot that touches anything, checked at full reach, is dropped at once, so
            // the next frame picks again; burning and bonus mode skip this check.
            if(player.burning==false && player.bonusMode==false)
               if(findHitAt(targetX,targetY,1)!=0){
                  movingX=false;
                  movingY=false;
               }
         }
         else{
            if(movingX){
               if(targetX<player.getX()){
                  // On a free step the plane moves by stepX and is clamped to the target so it
                  // cannot overshoot: x 100, target 97, step 5 gives 95, then 97. A bullet in the
                  // way makes it back off 3 px the other way; an enemy stops this axis.
                  int xres=findHitAt(player.getX()-stepX,player.getY(),2);
                  if(xres==0){
                     player.x-=stepX;
                     if(targetX>player.x)
                        player.x=targetX;
                  }
                  else if(xres==2){
                     stepX=3;
                     targetX=player.getX()+stepX;
                  }
                  else{
                     movingX=false;
                  }
               }
               else if(targetX>player.getX()){
                  int xres=findHitAt(player.getX()+stepX,player.getY(),2);
                  if(xres==0){
                     player.x+=stepX;
                     if(targetX<player.x)
                        player.x=targetX;
                  }
                  else if(xres==2){
                     stepX=3;
                     targetX=player.getX()-stepX;
                  }
                  else{
                     movingX=false;
                  }
               }
               else{
                  movingX=false;
               }
            }
            if(movingY){
               if(targetY<player.getY()){
                  // The same stepping as for x: free moves clamp at the target, a bullet makes the
                  // plane back off 3 px, and an enemy stops the axis.
                  int yres=findHitAt(player.getX(),player.getY()-stepY,2);
                  if(yres==0){
                     player.y-=stepY;
                     if(targetY>player.y)
                        player.y=targetY;
                  }
                  else if(yres==2){
                     stepY=3;
                     targetY=player.getY()+stepY;
                  }
                  else{
                     movingY=false;
                  }
               }
               else if(targetY>player.getY()){
                  int yres=findHitAt(player.getX(),player.getY()+stepY,2);
                  if(yres==0){
                     player.y+=stepY;
                     if(targetY<player.y)
                        player.y=targetY;
                  }
                  else if(yres==2){
                     stepY=3;
                     targetY=player.getY()-stepY;
                  }
                  else{
                     movingY=false;
                  }
               }
               else{
                  movingY=false;
               }
            }
            // Hitting the left edge stops both axes, so a new target is picked on the next frame.
            if(player.x<0){
               player.x=0;
               movingX=false;
               movingY=false;
            }

         }
      }
   }

   public final void updateWorld() {
      // Counting down from 50 and testing after each decrement, a blast lands at 45, 40 and so on
      // down to 0: ten blasts, each needing a free effect slot. Each one hits every enemy, clears
      // bullets and spawns an effect at least 100 px in from the edges.
      if (explosionTimer > 0) {
         explosionTimer--;
         if (explosionTimer % 5 == 0 && (effectEntity = effects.obtain()) != null) {
            if(!isEnemy)
               GameConfig.playSound(1);
            enemies.hitAll();
            bullets.deactivateAll();
            effectEntity.spawn(MathUtils.random(100, GameConfig.screenWidth-100), MathUtils.random(100, GameConfig.screenHeight-100),0,0, 100, 0, 8, 5);
         }
      }
      
      // Scrolling waits for loadMap and stops during the results or pause.
      if (mapTextures == null || resultsTimer>0 || pauseTimer>0)
         return;
       
      if (introProgress > 0) {
         // Speed rises 0.25 per frame up to maxScrollSpeed while more than 3 segments remain, then
         // falls back to 1; going from 1 to 30 takes 116 frames.
         if(segments.size()>3){
            if(scrollSpeed<maxScrollSpeed)
               scrollSpeed+=0.25f;
         }
         else if(scrollSpeed>1){
            scrollSpeed-=0.25f;
            if(scrollSpeed<1)
               scrollSpeed=1;
         }
         // In phase 0 the plane climbs its altitude to 430 before any scrolling happens, so the
         // return skips the scroll.
         if(player.phase==0 && player.altitude<430){
            player.altitude=(int)(player.altitude+scrollSpeed);
            return;
         }
         introProgress = (int)(introProgress+scrollSpeed);
         // The reef overlay moves only while it is at or above -screenHeight, where it stays
         // parked.
         if(reefY>=-GameConfig.screenHeight)
            reefY=(int)(reefY-scrollSpeed);
         scrollY=(int)(scrollY-scrollSpeed);
         // From the 0.5 set by loadMap, the plane grows 0.005 per frame once past half a screen,
         // reaching 1 after 100 frames.
         if(player.scale<1 && introProgress>GameConfig.screenHeight/2){
            player.scale+=0.005f;
            if(player.scale>1)
               player.scale = 1;
         }
      }
      else {
         // introProgress starts at -100; with scrollSpeed 1 the check below passes on exactly one
         // frame, when introProgress reaches 1, after which the branch above takes over.
         introProgress = (int)(introProgress+scrollSpeed);
         if (introProgress > 0) {
            if(!isEnemy)
               GameConfig.playSound(0);
            player.addParticle();
         }
      }
      if (player.bonusMode) {
         if(endTimer<0)return;
            // Streaks fall 50 px per frame. Once a streak is fully below the bottom (y < -length)
            // it is respawned above the top, 30 px or more from the sides, with a length of 100 to
            // 400; the zero-filled start makes all five respawn on the first frame.
            if (rain == null)
               rain = new int[5][3];
            for (int i = 0; i < rain.length; ++i) {
               rain[i][1] -= 50;
               if (rain[i][1] < -rain[i][2]) {
                  rain[i][0] = MathUtils.random(30, GameConfig.screenWidth-30);
                  rain[i][1] = GameConfig.screenHeight + MathUtils.random(GameConfig.screenHeight/2);
                  rain[i][2] = MathUtils.random(100, 400);
               }
            }
         }
   }

   /**
    * Direct input movement: velocity is zeroed so only dlt moves the plane, and at most half of it
    * may leave either side.
    */
   public final void moveX(float dlt) {
      player.velocityX = 0;
      player.x += dlt;
      if (player.x < -player.width2 / 2.0f) {
            player.x = -player.width2 / 2.0f;
        }
      if (player.x > GameConfig.screenWidth - player.width2 / 2.0f) {
         player.x = GameConfig.screenWidth - player.width2 / 2.0f;
      }
   }

   public final int getCoins() {
      // Integer division: score 25000, crystals 10 and kills 200 give (25000 + 2000) / 1000 = 27.
      return (score + crystals*kills) / 1000;
   }

   /**
    * Same clamp as moveX, applied to the vertical axis against screenHeight.
    */
   public final void moveY(float dlt) {
      player.velocityY = 0;
      player.y += dlt;
      if (player.y < -player.height2 / 2.0f) {
         player.y = -player.height2 / 2.0f;
      }
      if (player.y > GameConfig.screenHeight - player.height2 / 2.0f) {
         player.y = GameConfig.screenHeight - player.height2 / 2.0f;
      }
   }

   public final void explode() {
      // Strikes once right away and then starts the 50-frame countdown that updateWorld uses for
      // the follow-up blasts.
      enemies.hitAll();
      bullets.deactivateAll();
      explosionTimer = 50;
   }

   /**
    * y of segment 0's lower edge; it falls as the map scrolls, and draw adds screenHeight back
    * each time segment 0 leaves the screen.
    */
   private int scrollY;

   public final void loadMap() {
      if (segments == null)
         segments = new Vector();

      // On the first call mapTextures is null, so nothing is freed.
      if (mapTextures != null && mapTextures[1] != null)
         mapTextures[1].dispose();
      // Later calls run after draw has set mapVariant: they reload the sea and swap in a new
      // background in slot 2 (variant 0) or slot 0 (variant 1). hm in slot 2 is drawn only while
      // mapVariant is -1. They also drop the last segment, add 10 sea screens (20 in hard mode)
      // and then three of the new background, at a max speed of 15.
      if(mapVariant!=-1){

         mapTextures[1] = new Texture(Gdx.files.internal("res/map/sea.jpg"));
         mapTextures[mapVariant==0?2:0].dispose();
         mapTextures[mapVariant==0?2:0]=new Texture(Gdx.files.internal("res/map/bg"+MathUtils.random(1, 4)+".jpg"));
         maxScrollSpeed=15f;
         segments.remove(segments.size()-1);
         for(int i=0;i<10;++i){
            segments.add(1);
            if(GameConfig.hardMode)
               segments.add(1);
         }
         segments.add(mapVariant==0?2:0);
         segments.add(mapVariant==0?2:0);
         segments.add(mapVariant==0?2:0);
         return;
      }
      // The first call builds all four textures, shrinks the plane to half size for the intro, and
      // queues sea, sea and then three background screens at a max speed of 30.
      player.scale =0.5f;
      mapTextures = new Texture[4];

      mapTextures[0]=new Texture(Gdx.files.internal("res/map/bg"+MathUtils.random(1, 4)+".jpg"));
      mapTextures[1] = new Texture(Gdx.files.internal("res/map/sea.jpg"));
      mapTextures[2] = new Texture(Gdx.files.internal("res/map/hm.png"));
      mapTextures[3] = new Texture(Gdx.files.internal("res/map/tc.png"));


      maxScrollSpeed=30f;
      segments.add(1);
      segments.add(1);
      segments.add(0);
      segments.add(0);
      segments.add(0);
   }

   /**
    * y of the tc overlay; -screenHeight means it is parked and not drawn.
    */
   int reefY=-GameConfig.screenHeight;
   private float scrollSpeed=1;
   private float maxScrollSpeed=1;
   /**
    * Starts at -100 and is raised by scrollSpeed each frame until the intro begins.
    */
   private int introProgress=-100;
   @Override
   public final void draw(SpriteBatch spriteBatch, float parentAlpha) {
      // The 0.4 tint stays on the batch for everything drawn after it in this call.
      if (isEnemy)
         spriteBatch.setColor(1, 1, 1, 0.4f);

      // Drawn from the top entry down, entry i at scrollY + screenHeight*i.
      for (int i = segments.size()-1; i >= 0; --i) {
         spriteBatch.draw(mapTextures[(int) segments.get(i)], 0, scrollY+GameConfig.screenHeight*i);
         // Where two adjacent entries differ and the reef is parked or above the screen, it is
         // placed 230 px below the top of entry i: with height 800, scrollY -300 and i 1, that is
         // 1070.
         if (i < segments.size()-1 && segments.get(i)!=segments.get(i+1) && (reefY<=-GameConfig.screenHeight || reefY>GameConfig.screenHeight)) {
              reefY = scrollY+GameConfig.screenHeight*i + GameConfig.screenHeight - 230;
         }
         // When entry 0 is fully below the screen, scrollY moves up one screen and entry 0 is
         // removed while more than 3 remain; with 3 or fewer, scrollY still wraps, so the same
         // entries repeat.
         if (i == 0 && scrollY+GameConfig.screenHeight*i <= -GameConfig.screenHeight) {
            scrollY+=GameConfig.screenHeight;
            if (segments.size() > 3) 
            {
               segments.remove(0);
               // In a later map, bonus mode ends when the list shrinks to 4 entries.
               if(mapVariant>=0 && segments.size()==4){
                  player.setBonusMode(false);
               }
               if(segments.size()==3)
               {
                  // mapVariant goes from -1 to 0 and then alternates 0 and 1, so each loadMap call
                  // replaces the background slot the previous one left alone.
                  switch(mapVariant){
                     case -1:
                        mapVariant=0;
                     break;
                     case 0:
                        mapVariant=1;
                     break;
                     case 1:
                        mapVariant=0;
                     break;
                  }
                     
               }
            }
         }
      }
      if (player.bonusMode && endTimer>=0 && rain != null) {
            for (int i = 0; i < rain.length; ++i) {
               // Each streak is mapRegions[27] stretched to 5 px wide and its stored length tall.
               spriteBatch.draw(AssetCache.instance.mapRegions[27], rain[i][0], rain[i][1], 5, rain[i][2]);
            }
         }
      if(reefY>-GameConfig.screenHeight){
         spriteBatch.draw(mapTextures[3],0,reefY); 
         // The enemy side draws the reef three times, which stacks the 0.4 alpha toward opaque.
         if(isEnemy){
            spriteBatch.draw(mapTextures[3],0,reefY); 
            spriteBatch.draw(mapTextures[3],0,reefY); 
         } 
      }
     
      // hm is drawn at x 29 and slides down the screen once introProgress turns positive.
      if (mapVariant == -1) 
         spriteBatch.draw(mapTextures[2], 29,introProgress<0?0:-introProgress);
      // Later calls land on top, so bullets cover the plane and effects cover everything.
      enemies.drawAll(spriteBatch);
      items.drawAll(spriteBatch);
              
      shots.drawAll(spriteBatch);
      player.draw(spriteBatch);
      bullets.drawAll(spriteBatch);
      player.drawParticles(spriteBatch);
      effects.drawAll(spriteBatch);
      
      if(barRegion==null){
         if(GameConfig.hardMode)
            hudOffset=200;
         else
            hudOffset=160;
         barRegion=new TextureRegion(AssetCache.instance.mapRegions[21]);
      }
      // Each bar is 73 px tall. 73 * remaining / total is the filled part (30 of 60 gives 36), and
      // barRegion is cut to the other 73 - 36 = 37 px and drawn over the icon; the bars sit 70 px
      // apart.
      if(player.hasShield){
         spriteBatch.draw(AssetCache.instance.mapRegions[17], 0, GameConfig.screenHeight-hudOffset);
         int pixelsHidden = (int)(73.0f * player.shieldRemaining / player.shieldDuration);
         pixelsHidden=73-pixelsHidden;
         barRegion.setRegion(barRegion,0,barRegion.getRegionHeight()-pixelsHidden,barRegion.getRegionWidth(),pixelsHidden);
         spriteBatch.draw(barRegion, 0, GameConfig.screenHeight-hudOffset);
      }
      if(player.burning){
         spriteBatch.draw(AssetCache.instance.mapRegions[18], 0, GameConfig.screenHeight-hudOffset-70);
         int pixelsHidden = (int)(73.0f * player.burnRemaining / player.burnTotal);
         pixelsHidden=73-pixelsHidden;
         barRegion.setRegion(barRegion,0,barRegion.getRegionHeight()-pixelsHidden,barRegion.getRegionWidth(),pixelsHidden);
         spriteBatch.draw(barRegion, 0, GameConfig.screenHeight-hudOffset-70);
      }
      if(player.dropping){
         spriteBatch.draw(AssetCache.instance.mapRegions[19], 0, GameConfig.screenHeight-hudOffset-140);
         int pixelsHidden = (int)(73.0f * player.dropRemaining / player.dropDuration);
         pixelsHidden=73-pixelsHidden;
         barRegion.setRegion(barRegion,0,barRegion.getRegionHeight()-pixelsHidden,barRegion.getRegionWidth(),pixelsHidden);
         spriteBatch.draw(barRegion, 0, GameConfig.screenHeight-hudOffset-140);
      }
      if(player.spinning){
         spriteBatch.draw(AssetCache.instance.mapRegions[20], 0, GameConfig.screenHeight-hudOffset-210);
         int pixelsHidden = (int)(73.0f * player.spinRemaining / player.spinDuration);
         pixelsHidden=73-pixelsHidden;
         barRegion.setRegion(barRegion,0,barRegion.getRegionHeight()-pixelsHidden,barRegion.getRegionWidth(),pixelsHidden);
         spriteBatch.draw(barRegion, 0, GameConfig.screenHeight-hudOffset-210);
      }
      if(GameConfig.powerCooldown>0){
         spriteBatch.draw(AssetCache.instance.mapRegions[28], 0, GameConfig.screenHeight-hudOffset-280);
         int pixelsHidden = (int)(73.0f * GameConfig.powerCooldown / GameConfig.powerCooldownMax);
         pixelsHidden=73-pixelsHidden;
         barRegion.setRegion(barRegion,0,barRegion.getRegionHeight()-pixelsHidden,barRegion.getRegionWidth(),pixelsHidden);
         spriteBatch.draw(barRegion, 0, GameConfig.screenHeight-hudOffset-280);
      }


      // The full-screen flash lasts one draw frame per unit of hitFlash.
      if(player.hitFlash>0){
         player.hitFlash-=1;
         spriteBatch.draw(AssetCache.instance.mapRegions[26],0,0);
      }
      // Phase 1 slides the warning image left 40 px per frame to x 0 and then moves to phase 2; phase
      // 2 holds it with the particle effect, loaded once and freed in dispose; phase 3 slides it
      // off to the left.
      if(player.warningPhase>0){
         spriteBatch.draw(AssetCache.instance.mapRegions[22],player.warningX,GameConfig.screenHeight-400);
         if(player.warningPhase==1){
            player.warningX-=40;
            if(player.warningX<=0){
                  player.warningX=0;
                  player.warningPhase=2;
                  if(!isEnemy)
                     GameConfig.playSound(4);
            }
         }
          else if(player.warningPhase==3)
               player.warningX-=40;
         else if(player.warningPhase==2){
            player.warningX=0;
            spriteBatch.draw(AssetCache.instance.mapRegions[23],123,GameConfig.screenHeight-400+128);
            if(warningEffect==null){
               warningEffect=new ParticleEffect();
               warningEffect.load(Gdx.files.internal("res/eff/jd"), Gdx.files.internal("res/eff")); 
               warningEffect.setPosition(160, GameConfig.screenHeight-400+160);
            }
           warningEffect.draw(spriteBatch, Gdx.graphics.getDeltaTime()); 

         }
      }
     
      if (endTimer > 0) {
         // Created once and shared by the level-end and results screens.
         if(panel==null)
            panel = new NinePatch(GameConfig.panelRegions[0], 132, 132, 64, 64);
         // Frame 2 clears bullets and frame 199 plays the sound. From 200 to 229 alpha is 1 +
         // 0.02*(t - 230), so it rises from 0.4 to 0.98; after 270 it falls the same way, reaching
         // 0.4 at 300.
         endTimer++;
         if (endTimer < 200) 
         {
            if(endTimer==2)
               bullets.deactivateAll();
           
            if(endTimer==199){
               if(!isEnemy)
                  GameConfig.playSound(7); 
            }
         }
         else  
         {
            if (endTimer < 230)
               spriteBatch.setColor(1, 1, 1, 1 + 0.02f*(endTimer-230));
            if(endTimer>270)
               spriteBatch.setColor(1, 1, 1, 1 - 0.02f*(endTimer-270));

            spriteBatch.draw(GameConfig.backgroundRegion, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            panel.draw(spriteBatch,  0, 250, GameConfig.screenWidth, 300);

            spriteBatch.draw(GameConfig.titleRegions[0], GameConfig.screenWidth/2 + 0 - GameConfig.titleRegions[0].getRegionWidth() / 2, 530);
            spriteBatch.draw(GameConfig.subtitleRegions[0], GameConfig.screenWidth/2 + 0 - GameConfig.subtitleRegions[0].getRegionWidth() / 2, 538);

            spriteBatch.draw(AssetCache.instance.mapRegions[8], GameConfig.screenWidth/2 + 0- 220, 410);
            GameConfig.titleFont.drawMultiLine(spriteBatch, levelId+"", GameConfig.screenWidth/2 + 0- 170+157,430,0, BitmapFont.HAlignment.CENTER);
           
            // On frame 301 the sequence ends: endTimer goes to -120, boss mode ends, bonus mode
            // starts, and loadMap queues the next map.
            if(endTimer>300){
               endTimer=-120;
               player.bossActive=false;
               player.setBonusMode(true);
               loadMap();
            }
         }
      }
      
      if (resultsTimer > 0) {
         if(panel==null)
            panel = new NinePatch(GameConfig.panelRegions[0], 132, 132, 64, 64);
         // In hard mode the scores are written on every frame the results screen runs.
         if (GameConfig.hardMode) {
            if (isEnemy)
               GameConfig.bestHardScore = score;
            else {
               GameConfig.bestScore = score;
               GameConfig.bestCoins = getCoins();
            }
         }
         // Counted up once per draw frame. On frame 199 the player side plays the sound and passes
         // value 2 to platformCallbacks when they are set; the screen fades in from frame 200.
         resultsTimer++;
         if (resultsTimer < 200) 
         {
            if(resultsTimer==199 && !isEnemy){
               GameConfig.playSound(8);
               if(GalaxyWarsGame.platformCallbacks!=null){
                  GalaxyWarsGame.platformCallbacks.onValue(2);
                  com.vendor.sdk.VendorSdk.onLevelEnd();
               }
            }
         }
         else  
         {
            if (resultsTimer < 230)
               spriteBatch.setColor(1, 1, 1, 1 + 0.02f*(resultsTimer-230));

            spriteBatch.draw(GameConfig.backgroundRegion, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

            // In hard mode only the background is drawn; otherwise the panel shows four rows, 75
            // px apart, with kills, crystals, score and coins.
            if (!GameConfig.hardMode) 
            {
               panel.draw(spriteBatch,  0, 220, GameConfig.screenWidth, 420);
               spriteBatch.draw(GameConfig.titleRegions[0], GameConfig.screenWidth/2 + 0 - GameConfig.titleRegions[0].getRegionWidth() / 2, 620);
               spriteBatch.draw(GameConfig.subtitleRegions[11], GameConfig.screenWidth/2 + 0 - GameConfig.subtitleRegions[11].getRegionWidth() / 2, 628);

               for (int i = 0; i < 4; ++i)
                  spriteBatch.draw(GameConfig.panelRegions[1], 25, 530 - i * 75);

               GameConfig.smallFont.setColor(0.25490196078431f, 0.80392156862745f, 1f,1);
               GameConfig.smallFont.drawMultiLine(spriteBatch, "Enemy Killed", 80, 570);
               GameConfig.smallFont.drawMultiLine(spriteBatch, "" + kills, 250, 570);

               GameConfig.smallFont.drawMultiLine(spriteBatch, "Crystals", 80, 495);
               GameConfig.smallFont.drawMultiLine(spriteBatch, "" + crystals, 250, 495);

               GameConfig.smallFont.drawMultiLine(spriteBatch, "Score", 80, 420);
               GameConfig.smallFont.drawMultiLine(spriteBatch, "" + score, 250, 420);

               GameConfig.smallFont.drawMultiLine(spriteBatch, "Coins", 80, 345);
               GameConfig.smallFont.drawMultiLine(spriteBatch, "" + getCoins(), 250, 345);

                // The OK image is mapRegions[24] plus okPressed; the left arrow uses rowIcons 0
                // plus leftPressed and the right arrow uses 2 plus rightPressed.
                spriteBatch.draw(AssetCache.instance.mapRegions[okPressed+24], GameConfig.screenWidth/2-AssetCache.instance.mapRegions[24].getRegionWidth()/2, 250);
               spriteBatch.draw(GameConfig.rowIcons[0+leftPressed], 0, 180);
               spriteBatch.draw(GameConfig.rowIcons[2+rightPressed],GameConfig.screenWidth-GameConfig.rowIcons[2+rightPressed].getRegionWidth(), 180);


            } 
         }
      }
   }

   /**
    * Starts the results countdown that draw runs. The player side also plays a sound and pauses
    * music tracks 1 and 2, and in hard mode it rolls a next spawn delay of 10 to 30.
    */
   public final void startResults() {
      if(!isEnemy){
         GameConfig.playSound(6);
         GameConfig.music[1].pause();
         GameConfig.music[2].pause();
      }
      if (GameConfig.hardMode) {
         GameConfig.hardModeCount++;
         if(!isEnemy)
            GameConfig.nextSpawnDelay = MathUtils.random(10, 30);
      }

      resultsTimer = 1;
   }

  NinePatch panel;
}
