/*
 * Runs the main menu as a libGDX screen that draws up to four stacked stages and routes each touch
 * to only the topmost active one. show() builds the stages, the main stage's buttons and the item
 * list. The shop, energy, upgrade and option methods each refill panelStage through showPanel,
 * which slides it in from below, while showConfirm and showMessage fill the confirm and message
 * stages. Flags on this object decide what render draws and which stage gets a touch, and static
 * GameConfig fields carry requests in from other code: a list refresh, a pending message, a hint
 * and a timed transition that can end in a BattleScreen. The stages exist only after show(), so no
 * panel, message or refresh method may run before it.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sytenia.wars.GalaxyWarsGame;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;
import com.sytenia.wars.enemy.BadgeButton;
import com.sytenia.wars.enemy.HudPanel;
import com.sytenia.wars.enemy.ItemRow;
import com.sytenia.wars.enemy.MessageBanner;
import com.sytenia.wars.enemy.PowerBuyActor;
import com.sytenia.wars.enemy.SelectButton;
import com.sytenia.wars.enemy.UpgradeActor;
import com.sytenia.wars.enemy.UpgradeItem;

public final class MainMenuScreen implements InputProcessor, Screen{

   public int state = 0;
   public int slotIndex = 0;
   public int pageIndex = 0;
   /**
    * listType picks what refreshItemList puts in the item list; only 0 adds rows, and any other
    * value leaves the list empty.
    */
   public int listType = 0;
   /**
    * mainStage holds the menu itself and is drawn on every frame; the other three stages draw over
    * it only while their flags are set.
    */
   Stage mainStage;
   private Stage messageStage;
   /**
    * messageVisible makes render draw messageStage and makes that stage take every touch ahead of
    * the other three.
    */
   private boolean messageVisible;
   Stage panelStage;
   /**
    * panelVisible is set by showPanel and is still true during slideOut's animation, so the panel
    * keeps drawing and taking touches until the slide ends.
    */
   boolean panelVisible;
   public int worldIndex = 0;
   /**
    * Created once by refreshItemList with a single entry and kept across refreshes.
    */
   private SelectButton[] selectButtons;
   /**
    * Replaced by each panel that shows a list; the old pane leaves the stage through showPanel's
    * clear.
    */
   ScrollPane panelScroll;
   private ScrollPane levelScroll;
   public GalaxyWarsGame game;
   private Table panelTable;
   private Table levelTable;
   private Image soundIcon;
   CheckBox musicCheckBox;
   CheckBox soundCheckBox;
   /**
    * confirmStage is drawn and takes touches while confirmActive is set, unless a message is up.
    */
   private Stage confirmStage;
   public String primaryText = "";
   public String secondaryText = "";
   ImageButton primaryButton;
   ImageButton secondaryButton;
   ImageButton selectItemButton;
   /**
    * buyButton, upgradeButton and selectItemButton are created together on the first
    * updateItemButtons call made in unlock mode.
    */
   BadgeButton buyButton;
   ImageButton upgradeButton;
  
   /**
    * Only fields and shared flags are set here; the stages are created in show(), so render and
    * the show methods need show() to have run first. Clearing GameConfig.transitionActive means
    * render runs no transition until other code sets it again.
    */
   public MainMenuScreen(GalaxyWarsGame game) {
      this.game = game;
      this.state = 0;
      this.worldIndex = GameConfig.selectedPrimary;
      GameConfig.transitionActive = false;
      GameConfig.playMusic(0);
   }
	
   /**
    * Opens a panel: the stage is cleared, then its root jumps one screen height down and springs
    * back to 0 in 0.2 s with elastic easing, so the panel slides up from below. Clearing first
    * also drops any slide-out action still queued on the root, because Stage.clear removes the
    * root's actions along with its children.
    */
   private void showPanel(int panelY, int panelWidth, int panelHeight, int panelType) {
      GameConfig.playSound(3);
      this.panelVisible = true;
      this.panelStage.clear();
      this.fadeTime = 0.0F;
      this.panelStage.getSpriteBatch().setColor(1.0F, 1.0F, 1.0F, 0.0F);
      this.panelStage.addAction(Actions.sequence(Actions.moveTo(0.0F, (float)(-GameConfig.screenHeight), 0.0F), Actions.moveTo(0.0F, 0.0F, 0.2F, Interpolation.elasticOut)));
      // panelFrame is built lazily and kept for later panels; showConfirm builds it the same way,
      // so it exists whichever of the two runs first.
      if(this.panelFrame == null) {
         this.panelFrame = new NinePatch(GameConfig.uiTextures[0], 132, 132, 64, 64);
      }
		
      // The panel's ItemIcon is added before the back button, so the button draws on top of it.
      ItemIcon itemIcon = new ItemIcon(this, panelY, panelWidth, panelHeight, panelType);
      this.panelStage.addActor(itemIcon);
      // Panel type 13 has no back button.
      if(panelType != 13) {
	 ImageButton backButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogRegions[6]), new TextureRegionDrawable(GameConfig.dialogRegions[7]));
	 // The back button sits 80 px in from the panel's right edge and 50 px below its top; for
	 // showShop's 180, screenWidth, 400 that is x = screenWidth - 80, y = 530.
	 backButton.setPosition((float)(panelWidth + 0 - 80), (float)(panelY + panelHeight - 50));
	 backButton.addListener(new BackListener(this));
	 this.panelStage.addActor(backButton);
      }
	
   }
   private Image divider;
   private Image musicIcon;
   /**
    * scrollPending is set just before a scroll animator is added in showShop and showUpgrades.
    */
   boolean scrollPending;
   /**
    * unlockMode gates updateItemButtons; in this class only showUpgrades sets it, and nothing here
    * clears it.
    */
   boolean unlockMode;
   /**
    * showingHeroes and selectedIndex record the last item updateItemButtons handled, and pick
    * which level and price arrays it reads.
    */
   boolean showingHeroes;
   public int listIndex;
   NinePatch panelFrame;
   int selectedIndex;
   /**
    * confirmActive also makes keyUp ignore the back key.
    */
   boolean confirmActive;
   /**
    * messageShowing is true from showMessage until the first touch-up or the timeout; render waits
    * for it to clear before finishing a transition.
    */
   boolean messageShowing;
   /**
    * Seconds of message display left; showMessage sets it to 2 and render counts it down.
    */
   float messageTimer;
   int starCount;
   float fadeTime;
   /**
    * Advanced by drawHud and used to pick the hero and pet animation frames.
    */
   float animTime;
   /**
    * Created on the first hint request and reused for later ones.
    */
   HudPanel hintActor;

   // Draws the top bar (avatar, energy slots, coins, player name) and the chosen hero and pet animations.
   void drawHud(SpriteBatch batch) {
      // The delta is added here, so the hero and pet animations only advance on frames where
      // drawHud is called.
      this.animTime += Gdx.graphics.getDeltaTime();
      batch.draw(GameConfig.starTextures[4], 7.0F, (float)(GameConfig.screenHeight - 80));
      batch.draw(GameConfig.avatarRegion(GameConfig.avatarIndex), 10.0F, GameConfig.screenHeight - 77, 67.0F, 67.0F);
      GameConfig.font.setColor(Color.WHITE);

      // Five energy slots sit 20 px apart from x = 80. With energy 2, slots 0 and 1 show only the
      // base image, slot 2 gets the partial overlay and slots 3 and 4 the full one; with energy 5
      // or more no slot matches, so none is overlaid.
      for(int slot = 0; slot < 5; ++slot) {
         batch.draw(GameConfig.starTextures[7], (float)(slot * 20 + 80), (float)(GameConfig.screenHeight - 42));
         if(slot > GameConfig.energy) {
            batch.draw(GameConfig.starTextures[1], (float)(slot * 20 + 80), (float)(GameConfig.screenHeight - 42));
         }

         // The refilling slot is drawn partly filled; a full refill takes five minutes.
         if(slot == GameConfig.energy) {
            // A fresh region is made on every frame, so the cropping below always starts from the
            // full overlay and never from a piece already cut on an earlier frame.
            this.game.energyRefillRegion = new TextureRegion(GameConfig.starTextures[1]);
            // The long arithmetic keeps 30 times the elapsed milliseconds from overflowing int.
            // Example: 150,000 ms since timerStart gives 30 - 15 = 15 rows of the empty
            // overlay still shown.
            int fillHeight = 30 - (int)(30L * (System.currentTimeMillis() - this.game.timerStart) / 300000L);
            // Only the upper bound is capped, which covers a timerStart later than the
            // current clock; nothing here raises a value below zero.
            if(fillHeight > 30) {
               fillHeight = 30;
            }

            // Keeps the last fillHeight rows of the overlay; drawn at the slot's position, it
            // covers a strip that shrinks as the refill time passes.
            this.game.energyRefillRegion.setRegion(this.game.energyRefillRegion, 0, this.game.energyRefillRegion.getRegionHeight() - fillHeight, this.game.energyRefillRegion.getRegionWidth(), fillHeight);
            batch.draw(this.game.energyRefillRegion, slot * 20 + 80, GameConfig.screenHeight - 42);
         }
      }

      // Energy above the five slots is shown as text; energy 7 draws +2.
      if(GameConfig.energy > 5) {
         GameConfig.font.drawMultiLine(batch, "+" + (GameConfig.energy - 5), 185.0F, (float)(GameConfig.screenHeight - 20), 0.0F, BitmapFont.HAlignment.LEFT);
      }

      // Coins are right-aligned, so the last digit stays at x = 430 however many digits there are.
      GameConfig.font.drawMultiLine(batch, "" + GameConfig.coins, 430.0F, (float)(GameConfig.screenHeight - 20), 0.0F, BitmapFont.HAlignment.RIGHT);
      // This blue stays set for the ship name drawn below; the white set at the top of the next
      // call resets it.
      GameConfig.font.setColor(0.25490198F, 0.8039216F, 1.0F, 1.0F);
      GameConfig.font.drawMultiLine(batch, GameConfig.playerName, 143.0F, (float)(GameConfig.screenHeight - 56), 0.0F, BitmapFont.HAlignment.CENTER);
      // The hero is centered on keyframe 0's width, so frames of other widths stay anchored to the
      // same x.
      batch.draw(GameConfig.planeAnims[GameConfig.selectedPrimary].getKeyFrame(this.animTime), GameConfig.screenWidth / 2 - GameConfig.planeAnims[GameConfig.selectedPrimary].getKeyFrame(0.0F).getRegionWidth() / 2, 160.0F);
      // A negative selectedSecondary means no pet is drawn; otherwise the same frame is drawn
      // twice, one ending 100 px left of center and one starting 100 px right of it.
      if(GameConfig.selectedSecondary >= 0) {
         batch.draw(GameConfig.weaponAnims[GameConfig.selectedSecondary].getKeyFrame(this.animTime), GameConfig.screenWidth / 2 - 100 - GameConfig.weaponAnims[GameConfig.selectedSecondary].getKeyFrame(this.animTime).getRegionWidth(), 180.0F);
         batch.draw(GameConfig.weaponAnims[GameConfig.selectedSecondary].getKeyFrame(this.animTime), GameConfig.screenWidth / 2 + 100, 180.0F);
      }

      GameConfig.font.drawMultiLine(batch, GameConfig.shipNames[GameConfig.selectedPrimary], GameConfig.screenWidth / 2, 170.0F, 0.0F, BitmapFont.HAlignment.CENTER);
   }
	
   /**
    * Rebuilds the item list in mainStage: the select buttons are made only the first time, the
    * level table is reused and cleared, and a new scroll pane replaces the previous one. render
    * calls it again whenever GameConfig.refreshRequested is set.
    */
   public final void refreshItemList() {
      int item = 0;
      if(this.selectButtons == null) {
         this.selectButtons = new SelectButton[1];
	
	 for(int slot = 0; slot < this.selectButtons.length; ++slot) {
	    // With one slot, slot 0 reads slotCoords entries 2 and 3.
	    this.selectButtons[slot] = new SelectButton(this, slot, GameConfig.slotCoords[(1 - slot) * 2], GameConfig.slotCoords[(1 - slot) * 2 + 1]);
	    this.selectButtons[slot].setPosition((float)(slot * 160 + 70), (float)(GameConfig.screenHeight - 138));
	    this.mainStage.addActor(this.selectButtons[slot]);
	 }
      }
       
      if(this.levelTable == null) {
         this.levelTable = new Table(GameConfig.skin);
      } else {
         // Clearing keeps the same table across refreshes; only the scroll pane below is made new.
         this.levelTable.clear();
      }

      switch(this.listType) {
      case 0:
         for(; item < GameConfig.itemNames.length; ++item) {
	    this.levelTable.row();
	    ItemRow row = new ItemRow(this, item, GameConfig.itemNames[item]);
	    this.levelTable.add(row);
	    this.levelTable.row();
         }
      }
      

      this.levelTable.left();
      this.levelTable.top();
      this.levelTable.layout();
      // The previous scroll pane is removed before the new one is added, so only one item list is
      // on the stage.
      if(this.levelScroll != null) {
         this.levelScroll.remove();
      }

      this.levelScroll = new ScrollPane(this.levelTable, GameConfig.skin);
      this.levelScroll.setPosition(25.0F, 350.0F);
      this.levelScroll.setSize(430.0F, 280.0F);
      this.mainStage.addActor(this.levelScroll);
   }
	
   /**
    * Puts the round buttons on panelStage, removing any earlier ones first so repeated calls never
    * stack them. stars 0 gives one centered button wired to CancelListener; any other value gives
    * a start button whose right edge is 50 px left of center and a quit button starting 50 px
    * right of it. render calls it with 1 when a transition timer ends without a battle starting.
    */
   public final void showActionButtons(int stars) {
      this.starCount = stars;
      if(this.primaryButton != null) {
         this.primaryButton.remove();
      }

      // The secondary button is removed even when stars is 0, so a one-button layout never keeps a
      // quit button from an earlier call.
      if(this.secondaryButton != null) {
         this.secondaryButton.remove();
      }

      if(this.starCount == 0) {
         this.primaryButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogTextures[12]), new TextureRegionDrawable(GameConfig.dialogTextures[13]));
         this.primaryButton.setPosition((float)(GameConfig.screenWidth / 2 - GameConfig.dialogTextures[12].getRegionWidth() / 2), 340.0F);
         this.panelStage.addActor(this.primaryButton);
         this.primaryButton.addListener(new CancelListener(this));
      } else {
         this.primaryButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogTextures[8]), new TextureRegionDrawable(GameConfig.dialogTextures[9]));
         this.primaryButton.setPosition((float)(GameConfig.screenWidth / 2 - GameConfig.dialogTextures[8].getRegionWidth() - 50), 340.0F);
         this.panelStage.addActor(this.primaryButton);
         this.primaryButton.addListener(new StartRoundListener(this));
         this.secondaryButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogTextures[10]), new TextureRegionDrawable(GameConfig.dialogTextures[11]));
         this.secondaryButton.setPosition((float)(GameConfig.screenWidth / 2 + 50), 340.0F);
         this.panelStage.addActor(this.secondaryButton);
         this.secondaryButton.addListener(new QuitRoundListener(this));
      }
	
   }
	
   /**
    * Shows one banner, replacing any earlier one, for 2 seconds of render time or until touches
    * dismiss it: the first touch-up only clears messageShowing, and the next one hides the banner.
    */
   public final void showMessage(String message) {
      this.messageVisible = true;
      this.messageStage.clear();
      MessageBanner banner = new MessageBanner(message);
      this.messageStage.addActor(banner);
      this.messageShowing = true;
      this.messageTimer = 2.0F;
   }
	
   /**
    * Swaps the buttons under the selected item, and does nothing unless unlockMode is set. Each
    * call removes all three buttons and adds back either the buy button or the upgrade and select
    * pair.
    */
   public final void updateItemButtons(boolean heroes, int index) {
      if(this.unlockMode) {
	 
	 this.showingHeroes = heroes;
	 this.selectedIndex = index;
	 // The buttons exist only after the first call in unlock mode; the removals below depend on
	 // that, because they run on every call.
	 if(this.upgradeButton == null) {
	    this.upgradeButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogRegions[12]), new TextureRegionDrawable(GameConfig.dialogRegions[13]));
	    // The upgrade button's right edge meets the screen center and the select button starts 5
	    // px right of it.
	    this.upgradeButton.setPosition(GameConfig.screenWidth / 2 - GameConfig.dialogRegions[12].getRegionWidth(), 150.0F);
	    this.upgradeButton.addListener(new UpgradeListener(this));
	    this.selectItemButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogRegions[14]), new TextureRegionDrawable(GameConfig.dialogRegions[15]));
	    this.selectItemButton.setPosition((float)(GameConfig.screenWidth / 2 + 5), 150.0F);
	    this.selectItemButton.addListener(new SelectItemListener(this));
	    this.buyButton = new BadgeButton();
	    this.buyButton.setPosition((float)(GameConfig.screenWidth / 2 - GameConfig.buyButtonTextures[0].getRegionWidth() / 2), 150.0F);
	    this.buyButton.addListener(new BuyItemListener(this));
	 }
	
	 this.upgradeButton.remove();
	 this.selectItemButton.remove();
	 this.buyButton.remove();
	 // Items not yet unlocked show the price button instead of the two item buttons.
	 if(this.showingHeroes && GameConfig.primaryLevels[this.selectedIndex] <= 0 || !this.showingHeroes && GameConfig.secondaryLevels[this.selectedIndex] <= 0) {
	    this.buyButton.setValue(this.showingHeroes?GameConfig.primaryPrices[this.selectedIndex]:GameConfig.secondaryPrices[this.selectedIndex]);
	    this.panelStage.addActor(this.buyButton);
	 } else {
	    this.panelStage.addActor(this.upgradeButton);
	    this.panelStage.addActor(this.selectItemButton);
	 }
      }
   }

   /**
    * Opens panel type 9 with one UpgradeActor per pet, then sets the buttons under the list for
    * the pet at selectedSecondary.
    */
   public final void showShop() {
      // showPanel runs first: its stage clear drops the previous panel's actors, pane included,
      // before the new ones are added.
      this.showPanel(180, GameConfig.screenWidth, 400, 9);
      if(this.panelTable == null) {
         this.panelTable = new Table(GameConfig.skin);
      } else {
         this.panelTable.clear();
      }

      ScrollAnimator scrollAnimator = new ScrollAnimator(this);
      this.scrollPending = true;
      this.panelStage.addActor(scrollAnimator);
      // listIndex is taken from selectedSecondary here, but from selectedPrimary in
      // showUpgrades.
      this.listIndex = GameConfig.selectedSecondary;

      for(int item = 0; item < GameConfig.petCount; ++item) {
	 UpgradeActor upgradeActor = new UpgradeActor(this, item);
	 this.panelTable.add(upgradeActor);
      }

      this.panelTable.left();
      this.panelTable.top();
      this.panelTable.layout();
      this.panelScroll = new ScrollPane(this.panelTable, GameConfig.skin);
      this.panelScroll.setPosition(30.0F, 200.0F);
      this.panelScroll.setSize((float)(GameConfig.screenWidth - 60), 325.0F);
      // With touch off, the pane cannot be dragged or tapped; the arrow buttons added next sit at
      // y = 350 on both sides, the right one at x = screenWidth - 58.
      this.panelScroll.setTouchable(Touchable.disabled);
      this.panelStage.addActor(this.panelScroll);
      ImageButton leftButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogRegions[1]), new TextureRegionDrawable(GameConfig.dialogRegions[2]));
      leftButton.setPosition(20.0F, 350.0F);
      leftButton.addListener(new ScrollLeftTabListener(this));
      this.panelStage.addActor(leftButton);
      ImageButton rightButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogRegions[3]), new TextureRegionDrawable(GameConfig.dialogRegions[4]));
      rightButton.setPosition((float)(GameConfig.screenWidth - 20 - 38), 350.0F);
      rightButton.addListener(new ScrollRightTabListener(this));
      this.panelStage.addActor(rightButton);
      // This does nothing unless unlockMode was set earlier by showUpgrades.
      this.updateItemButtons(false, this.listIndex);
   }
	
   /**
    * Opens the buy dialog for item on confirmStage, above the panel. The full-screen background is
    * added first so it is drawn under the dialog and buttons. Setting confirmActive makes render
    * draw the stage and sends touches to it unless a message is up.
    */
   public final void showConfirm(int item) {
      this.confirmStage.clear();
      this.confirmActive = true;
      Image background = new Image(GameConfig.overlayBackground);
      background.setPosition(0.0F, 0.0F);
      background.setSize((float)GameConfig.screenWidth, (float)GameConfig.screenHeight);
      this.confirmStage.addActor(background);
      if(this.panelFrame == null) {
         this.panelFrame = new NinePatch(GameConfig.uiTextures[0], 132, 132, 64, 64);
      }
      
      BuyDialogActor dialog = new BuyDialogActor(this, item);
      this.confirmStage.addActor(dialog);
      ImageButton yesButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogTextures[8]), new TextureRegionDrawable(GameConfig.dialogTextures[9]));
      // Yes and no sit 50 px either side of center at y = 250, the same layout that
      // showActionButtons uses at y = 340.
      yesButton.setPosition((float)(GameConfig.screenWidth / 2 - GameConfig.dialogTextures[8].getRegionWidth() - 50), 250.0F);
      this.confirmStage.addActor(yesButton);
      yesButton.addListener(new ConfirmBuyListener(this, item));
      ImageButton noButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogTextures[10]), new TextureRegionDrawable(GameConfig.dialogTextures[11]));
      noButton.setPosition((float)(GameConfig.screenWidth / 2 + 50), 250.0F);
      this.confirmStage.addActor(noButton);
      noButton.addListener(new PlaySoundRefreshListener(this));
   }

   // Undoes showConfirm: the confirm stage stops drawing and taking touches, and the back key works
   // again. Coins are left to the caller.
   public final void closeBuyDialog() {
      this.confirmActive = false;
   }
   
   /**
    * Opens panel type 2 with one PowerBuyActor per power pack. Unlike the shop and upgrade panels,
    * its pane keeps touch on so it can be dragged, and no arrow or item buttons are added.
    */
   public final void showEnergyShop() {
      this.showPanel(180, GameConfig.screenWidth, 400, 2);
      if(this.panelTable == null) {
         this.panelTable = new Table(GameConfig.skin);
      } else {
         this.panelTable.clear();
      }

      for(int item = 0; item < GameConfig.powerPackAmounts.length; ++item) {
         PowerBuyActor powerBuyActor = new PowerBuyActor(this, item);
         this.panelTable.add(powerBuyActor);
      }

      this.panelTable.left();
      this.panelTable.top();
      this.panelTable.layout();
      this.panelScroll = new ScrollPane(this.panelTable, GameConfig.skin);
      this.panelScroll.setPosition(30.0F, 215.0F);
      this.panelScroll.setSize((float)(GameConfig.screenWidth - 60), 325.0F);
      this.panelStage.addActor(this.panelScroll);
   }

   /**
    * Opens panel type 10 with one UpgradeItem per hero, laid out like showShop but starting from
    * selectedPrimary.
    */
   public final void showUpgrades() {
      this.showPanel(180, GameConfig.screenWidth, 400, 10);
      SecondScrollAnimator scrollAnimator = new SecondScrollAnimator(this);
      this.scrollPending = true;
      this.panelStage.addActor(scrollAnimator);
      if(this.panelTable == null) {
         this.panelTable = new Table(GameConfig.skin);
      } else {
         this.panelTable.clear();
      }

      this.listIndex = GameConfig.selectedPrimary;

      for(int item = 0; item < GameConfig.heroCount; ++item) {
	 UpgradeItem upgradeItem = new UpgradeItem(this, item);
	 this.panelTable.add(upgradeItem);
      }

      this.panelTable.left();
      this.panelTable.top();
      this.panelTable.layout();
      this.panelScroll = new ScrollPane(this.panelTable, GameConfig.skin);
      this.panelScroll.setPosition(30.0F, 215.0F);
      this.panelScroll.setSize((float)(GameConfig.screenWidth - 60), 325.0F);
      this.panelScroll.setTouchable(Touchable.disabled);
      this.panelStage.addActor(this.panelScroll);
      ImageButton leftButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogRegions[1]), new TextureRegionDrawable(GameConfig.dialogRegions[2]));
      leftButton.setPosition(20.0F, 350.0F);
      leftButton.addListener(new ScrollLeftListener(this));
      this.panelStage.addActor(leftButton);
      ImageButton rightButton = new ImageButton(new TextureRegionDrawable(GameConfig.dialogRegions[3]), new TextureRegionDrawable(GameConfig.dialogRegions[4]));
      rightButton.setPosition((float)(GameConfig.screenWidth - 20 - 38), 350.0F);
      rightButton.addListener(new ScrollRightListener(this));
      this.panelStage.addActor(rightButton);
      // unlockMode must be set before the call below, because updateItemButtons does nothing while
      // it is false.
      this.unlockMode = true;
      this.updateItemButtons(true, this.listIndex);
   }

   @Override
   public final void dispose() {
      if(this.mainStage != null) {
         this.mainStage.dispose();
      }

      if(this.messageStage != null) {
	 this.messageStage.dispose();
      }

      if(this.panelStage != null) {
	 this.panelStage.dispose();
      }

      if(this.confirmStage != null) {
         this.confirmStage.dispose();
      }

   }
   
   /**
    * Opens panel type 8 with two check boxes and their labels. The widgets are made once and kept,
    * but showPanel's clear takes them off the stage, so each call adds them back. Each box is set
    * from HighScoreStore before it is shown, so it matches the saved setting.
    */
   public final void showOptions() {
      this.showPanel(200, GameConfig.screenWidth, 370, 8);
      if(this.musicCheckBox == null) {
         this.musicCheckBox = new CheckBox("", GameConfig.skin);
         // Positions are measured down from the top of the screen: the boxes sit 394 and 510 px
         // below it.
         this.musicCheckBox.setPosition(255.0F, (float)(GameConfig.screenHeight - 394));
         this.musicCheckBox.addListener(new SoundToggleListener(this));
      }

      this.musicCheckBox.setChecked(HighScoreStore.musicOn);
      this.panelStage.addActor(this.musicCheckBox);
      if(this.soundIcon == null) {
         this.soundIcon = new Image(GameConfig.toggleLabels[2]);
         this.soundIcon.setPosition(88.0F, (float)(GameConfig.screenHeight - 386));
      }

      this.panelStage.addActor(this.soundIcon);
      if(this.divider == null) {
         this.divider = new Image(GameConfig.uiTextures[9]);
         this.divider.setPosition(78.0F, (float)(GameConfig.screenHeight - 412));
      }

      this.panelStage.addActor(this.divider);
      if(this.soundCheckBox == null) {
         this.soundCheckBox = new CheckBox("", GameConfig.skin);
         this.soundCheckBox.setPosition(255.0F, (float)(GameConfig.screenHeight - 510));
         this.soundCheckBox.addListener(new MusicToggleListener(this));
      }

      this.soundCheckBox.setChecked(HighScoreStore.soundOn);
      this.panelStage.addActor(this.soundCheckBox);
      if(this.musicIcon == null) {
         this.musicIcon = new Image(GameConfig.toggleLabels[3]);
         this.musicIcon.setPosition(88.0F, (float)(GameConfig.screenHeight - 498));
      }
      
      this.panelStage.addActor(this.musicIcon);
   }

   /**
    * Sends the panel root down one screen height in 0.2 s, then runs ClearErrorAction; until that
    * action runs, the panel keeps drawing and taking touches.
    */
   public final void slideOut() {
      ClearErrorAction clearErrorAction = new ClearErrorAction(this);
      this.panelStage.addAction(Actions.sequence(Actions.moveTo(0.0F, (float) (-GameConfig.screenHeight), 0.2F, Interpolation.exp5Out), clearErrorAction));
   }

   // Undoes showPanel once the slide-out has ended: the panel's actors, and with them the
   // ClearErrorAction itself, are removed. ClearErrorAction then clears panelVisible.
   static void resetPanel(MainMenuScreen screen) {
      screen.panelStage.clear();
   }

   @Override
   public final void hide() {
   }

   @Override
   public final boolean keyDown(int keyCode) {
      return false;
   }
	
   @Override
   public final boolean keyTyped(char character) {
      return false;
   }
	
   @Override
   public final boolean keyUp(int keyCode) {
      // The back key goes to PlatformBridge only while no buy dialog is open, and the event is
      // never reported as handled.
      if(keyCode == Keys.BACK && !this.confirmActive) {
         com.platform.bridge.PlatformBridge.onBackPressed();
      }

      return false;
   }
	
   @Override
   public final boolean mouseMoved(int screenX, int screenY) {
      return false;
   }
	
   @Override
   public final void pause() {
   }
	
   @Override
   public final void render(float delta) {
      if(this.messageTimer > 0.0F) {
         this.messageTimer -= delta;
         if(this.messageTimer < 0.0F) {
            this.messageVisible = false;
            this.messageShowing = false;
         }
      }
      
      // Only the color buffer is cleared.
      Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
      this.mainStage.act();
      this.mainStage.draw();
      if(this.panelVisible) {
         this.panelStage.act();
         this.panelStage.draw();
      }
      
      if(this.confirmActive) {
         this.confirmStage.act();
         this.confirmStage.draw();
      }
      
      if(this.messageVisible) {
         this.messageStage.draw();
      }
      
      // The index matches the caller that set showingHeroes: showUpgrades passes true with
      // selectedPrimary, showShop passes false with selectedSecondary.
      if(GameConfig.refreshRequested) {
	 GameConfig.refreshRequested = false;
	 this.refreshItemList();
	 this.updateItemButtons(this.showingHeroes, this.showingHeroes?GameConfig.selectedPrimary:GameConfig.selectedSecondary);
      }
      
      // A message that arrives while another is up replaces it, because showMessage clears the
      // stage.
      if(GameConfig.pendingMessage != null) {
	 this.showMessage(GameConfig.pendingMessage);
	 GameConfig.pendingMessage = null;
      }
      
      // The transition has two steps. While transitionTimer is positive it counts down, and on the
      // frame it reaches zero, render either starts the panel slide-out or calls
      // showActionButtons(1). The two steps are in an if/else, so the switch to BattleScreen
      // happens on a later frame, and only once no message is waiting for its first tap.
      if(GameConfig.transitionActive) {
         if(GameConfig.transitionTimer > 0.0F) {
            GameConfig.transitionTimer -= delta;
            if(GameConfig.transitionTimer <= 0.0F) {
               GameConfig.transitionTimer = 0.0F;
               if(GameConfig.startingBattle) {
                  this.slideOut();
               } else {
                  this.showActionButtons(1);
               }
            }
	    
         } else if(!this.messageShowing) {
	    // Music is stopped only if it is on; then saved data is written and this screen disposes
	    // its stages before handing over to the new BattleScreen.
	    if(GameConfig.startingBattle) {
	       if(HighScoreStore.musicOn) {
		  GameConfig.music[0].stop();
	       }
	       
	       HighScoreStore.save();
	       this.dispose();
	       this.game.setScreen(new BattleScreen(this.game));
	    }

	    // These resets run on every frame that reaches this branch while transitionActive stays
	    // set, whether or not a battle started.
	    GameConfig.lastAction = 0;
	    GameConfig.startingBattle = false;
         }
      }
      // A repeated hint request reuses the same actor: setKind(0) resets it and the z-index puts
      // it on top of mainStage's actors. A new actor is added last, so it starts on top.
      if(GameConfig.hintRequested) {
         GameConfig.hintRequested = false;
         if(this.hintActor != null) {
            this.hintActor.setKind(0);
            this.hintActor.setZIndex(this.mainStage.getActors().size - 1);
         } else {
            this.hintActor = new HudPanel(this, 0);
            this.mainStage.addActor(this.hintActor);
         }
      }
   }
	
   @Override
   public final void resize(int width, int height) {
   }
	
   @Override
   public final void resume() {
   }

   @Override
   public final boolean scrolled(int amount) {
      return false;
   }
	
   @Override
   public final void show() {
      // All four stages cover the full screen size with aspect not kept, so actor coordinates are
      // in screen units.
      this.mainStage = new Stage((float)GameConfig.screenWidth, (float)GameConfig.screenHeight, false);
      this.messageStage = new Stage((float)GameConfig.screenWidth, (float)GameConfig.screenHeight, false);
      this.panelStage = new Stage((float)GameConfig.screenWidth, (float)GameConfig.screenHeight, false);
      this.confirmStage = new Stage((float)GameConfig.screenWidth, (float)GameConfig.screenHeight, false);
      BackgroundDrawer backgroundDrawer = new BackgroundDrawer(this);
      // The background is added first, so every actor added later draws over it.
      this.mainStage.addActor(backgroundDrawer);
      ImageButton startButton = new ImageButton(new TextureRegionDrawable(GameConfig.startTextures[6]), new TextureRegionDrawable(GameConfig.startTextures[7]));
      startButton.setPosition(180.0F, 79.0F);
      startButton.addListener(new PowerListener(this));
      this.mainStage.addActor(startButton);
      ImageButton rightNavButton = new ImageButton(new TextureRegionDrawable(GameConfig.navTextures[0]), new TextureRegionDrawable(GameConfig.navTextures[1]));
      rightNavButton.setPosition((float)(GameConfig.screenWidth - 27 - GameConfig.navTextures[0].getRegionWidth()), 276.0F);
      rightNavButton.addListener(new ShopBackListener(this));
      this.mainStage.addActor(rightNavButton);
      ImageButton leftNavButton = new ImageButton(new TextureRegionDrawable(GameConfig.navTextures[2]), new TextureRegionDrawable(GameConfig.navTextures[3]));
      leftNavButton.setPosition(27.0F, 276.0F);
      leftNavButton.addListener(new ShowPanelListener(this));
      this.mainStage.addActor(leftNavButton);
      Image bottomDivider = new Image(GameConfig.uiTextures[9]);
      bottomDivider.setPosition(92.0F, (float) (GameConfig.screenHeight - 622));
      this.mainStage.addActor(bottomDivider);

      int slot;
      Image slotImage;
      // Two slot frames at x = 80 and x = 300: slot 0 uses starTextures[0], and slot 1 uses
      // starTextures[5] plus an icon at x = 304.
      for(slot = 0; slot < 2; ++slot) {
         TextureRegion[] starTextures = GameConfig.starTextures;
         int textureIndex = slot == 0 ? 0 : 5;
         slotImage = new Image(starTextures[textureIndex]);
         slotImage.setPosition((float)(slot * 220 + 80), (float)(GameConfig.screenHeight - 43));
	 this.mainStage.addActor(slotImage);
         if(slot > 0) {
            Image slotIcon = new Image(GameConfig.starTextures[8]);
            slotIcon.setPosition(304.0F, (float)(GameConfig.screenHeight - 40));
            this.mainStage.addActor(slotIcon);
         }
      }

      ImageButton firstPlusButton = new ImageButton(new TextureRegionDrawable(GameConfig.uiTextures[10]), new TextureRegionDrawable(GameConfig.uiTextures[11]));
      firstPlusButton.setPosition(216.0F, (float)(GameConfig.screenHeight - 43));
      firstPlusButton.addListener(new ShowOtherPanelListener(this));
      this.mainStage.addActor(firstPlusButton);
      ImageButton secondPlusButton = new ImageButton(new TextureRegionDrawable(GameConfig.uiTextures[10]), new TextureRegionDrawable(GameConfig.uiTextures[11]));
      secondPlusButton.setPosition(436.0F, (float)(GameConfig.screenHeight - 43));
      secondPlusButton.addListener(new BuyCoinsListener(this));
      this.mainStage.addActor(secondPlusButton);
      ImageButton closeButton = new ImageButton(new TextureRegionDrawable(GameConfig.uiTextures[6]), new TextureRegionDrawable(GameConfig.uiTextures[7]));
      closeButton.setPosition(390.0F, (float)(GameConfig.screenHeight - 140));
      closeButton.addListener(new CloseListener(this));
      this.mainStage.addActor(closeButton);
      OverlayActor overlayActor = new OverlayActor(this);
      this.mainStage.addActor(overlayActor);
      this.mainStage.addActor(GameConfig.hud);
      // The item list needs mainStage, so it is built only after the stages exist.
      this.refreshItemList();
      // The screen itself receives input, not a stage, so the touch methods below decide which
      // single stage sees each event.
      Gdx.input.setInputProcessor(this);
   }
	
   @Override
   public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
      if(this.messageVisible) {
         this.messageStage.touchDown(screenX, screenY, pointer, button);
      } else if(this.confirmActive) {
         this.confirmStage.touchDown(screenX, screenY, pointer, button);
      } else if(this.panelVisible) {
         this.panelStage.touchDown(screenX, screenY, pointer, button);
      } else {
         this.mainStage.touchDown(screenX, screenY, pointer, button);
      }
      
      return false;
   }
	
   @Override
   public final boolean touchDragged(int screenX, int screenY, int pointer) {
      // Drags are dropped while a transition timer runs; presses and releases are not.
      if(!(GameConfig.transitionTimer > 0.0F)) {
         if(this.messageVisible) {
	    this.messageStage.touchDragged(screenX, screenY, pointer);
         } else if(this.confirmActive) {
	    this.confirmStage.touchDragged(screenX, screenY, pointer);
         } else if(this.panelVisible) {
	    this.panelStage.touchDragged(screenX, screenY, pointer);
         } else {
	    this.mainStage.touchDragged(screenX, screenY, pointer);
         }
      }
      
      return false;
   }
	
   @Override
   public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
      // A release while a message is up goes to messageStage. The first release after showMessage
      // only clears messageShowing; the next one hides the message and zeroes its timer, so two
      // taps close a fresh banner before its 2 seconds end.
      if(this.messageVisible) {
         this.messageStage.touchUp(screenX, screenY, pointer, button);
         if(this.messageShowing) {
            this.messageShowing = false;
         } else {
            this.messageTimer = 0.0F;
            this.messageVisible = false;
         }
      } else if(this.confirmActive) {
         this.confirmStage.touchUp(screenX, screenY, pointer, button);
      } else if(this.panelVisible) {
         this.panelStage.touchUp(screenX, screenY, pointer, button);
      } else {
         this.mainStage.touchUp(screenX, screenY, pointer, button);
      }
      
      return false;
   }
}
