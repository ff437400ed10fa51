/*
 * Runs one battle as a libGDX screen and as its own input processor. show builds a stage holding
 * the player's battlefield, and in two-player mode a second, zoomed-out and half-transparent stage
 * for the opponent. render first spends 100 frames on staged loading (maps, planes, effects, level
 * data, plane animations, buttons) and then each frame acts and draws the main stage, the clipped
 * opponent view, the HUD, a fade-in and the pause menu. Touches go to the pause menu while it is
 * shown; otherwise they drive the battlefield's pause and results boxes, plane dragging, and a
 * double-tap bomb.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sytenia.wars.GalaxyWarsGame;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.GameUtils;
import com.sytenia.wars.core.HighScoreStore;
import com.sytenia.wars.data.AssetCache;
import com.sytenia.wars.data.LevelDataLoader;
import com.sytenia.wars.enemy.Battlefield;
import com.sytenia.wars.enemy.ToggleButton;


public final class BattleScreen implements InputProcessor, Screen
{

	/**
	 * Created in show and added to stage; the touch handlers read and set its pause, results and
	 * press flags, so show must run before any input or render.
	 */
	public Battlefield player1;
	/**
	 * Exists only in two-player mode, where it lives on dualStage; otherwise it stays null, which
	 * dispose checks for.
	 */
	Battlefield player2;
	GalaxyWarsGame game;
	private Stage stage;
	/**
	 * Created only in two-player mode; it holds the opponent's battlefield and is drawn through
	 * drawSecondaryView.
	 */
	private Stage dualStage;
	/**
	 * Filled by showPauseMenu; it gets input and is drawn only while pauseShown is set.
	 */
	private Stage menuStage;
	/**
	 * Taken from stage in show, so the loading screen, the HUD and the fade all draw with the
	 * stage's own batch outside stage.draw.
	 */
	private SpriteBatch batch;
	/**
	 * Set by showPauseMenu, which does nothing while it is already true; while true, render draws
	 * the stages but doesn't act them.
	 */
	boolean paused = false;
	/**
	 * Routes every touch to menuStage instead of the game; a tap in touchDown clears it only when
	 * overlayDismissable is set.
	 */
	boolean pauseShown;
	/**
	 * Value of elapsedTime at the last tap that reached the game, used by touchDown to spot a
	 * second tap within 0.2 seconds.
	 */
	private float lastTapTime = 0;
	private float elapsedTime = 0;
	/**
	 * Counts frames of loading from 0 to 100; the steps that are multiples of ten load one piece
	 * each.
	 */
	private int loadStep;
	CheckBox soundBox, musicBox;
	private Image title;
	private Image soundIcon;
	private Image musicIcon;
	NinePatch panelPatch;
	boolean initialised = false;
	/**
	 * Last touch point in stage coordinates; touchUp sets touchX to -1, which touchDragged reads
	 * as no drag in progress.
	 */
	private float touchX, touchY;
	/**
	 * When set, a tap on the shown pause menu also hides it and zeroes overlayTimer.
	 */
	boolean overlayDismissable;
	float overlayTimer;

	/**
	 * Fade length in frames: the screen is covered by introFrames / 5 stacked copies of
	 * blankTexture, so 4 while loading and at the start of play, falling to 0 once introFrames
	 * drops below 5.
	 */
	int introFrames = 20;
	/**
	 * Filled each frame by calculateScissors with the on-screen clip rectangle for the opponent
	 * view.
	 */
	Rectangle scissorRect = new Rectangle();
	/**
	 * Full-screen area in stage units that the opponent view is clipped to.
	 */
	Rectangle clipRect = new Rectangle(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

	public BattleScreen(GalaxyWarsGame game)
	{
		this.game = game;
		GameConfig.playMusic(1);
		loadStep = 0;

	}

	/**
	 * Draws the opponent's battlefield in two-player mode while fewer than 100 enemies are counted
	 * and the match is untimed or still has time left; otherwise the view is skipped altogether.
	 */
	private void drawSecondaryView()
	{
		if (GameConfig.twoPlayer && GameConfig.enemyCount < 100)
		{
			if (!GameConfig.timed || (GameConfig.timed && GameConfig.timeLeft > 0))
			{
				// The countdown stops while player2's plane is active, and like the act below,
				// while the game is paused.
				if (!paused && !player2.player.isActive())
				{
					GameConfig.timeLeft -= Gdx.graphics.getDeltaTime();
				}
				if (!paused)
				{
					dualStage.act();
				}
				// Converts the full-screen clip area through dualStage's zoomed camera into the
				// screen rectangle for the scissor test.
				ScissorStack.calculateScissors(dualStage.getCamera(), 0, 0, GameConfig.screenWidth,
						GameConfig.screenHeight, dualStage.getSpriteBatch().getTransformMatrix(),
						clipRect, scissorRect);
				ScissorStack.pushScissors(scissorRect);
				dualStage.draw();
				// The batch holds sprites until flushed, so flushing before popScissors makes them
				// draw while the clip is still in force.
				dualStage.getSpriteBatch().flush();
				ScissorStack.popScissors();
			}
		}
	}

	/**
	 * Draws the top bar with avatars, score, kills and health bars for one or both players, then
	 * the bomb count and the shared HUD object, all in one batch pass.
	 */
	private void drawHud()
	{
		batch.begin();
		if (GameConfig.twoPlayer)
		{
			batch.draw(GameConfig.overlayRegions[4], 0, GameConfig.screenHeight - 73);
			batch.draw(GameConfig.avatarRegion(GameConfig.avatarIndex), 3,
					GameConfig.screenHeight - 70, 67, 67);

			batch.draw(AssetCache.instance.mapRegions[5], 75, GameConfig.screenHeight - 30);
			GameConfig.smallFont.drawMultiLine(batch, player1.score + "", 130,
					GameConfig.screenHeight);
			batch.draw(AssetCache.instance.mapRegions[6], 75, GameConfig.screenHeight - 60);
			GameConfig.smallFont.drawMultiLine(batch, player1.kills + "", 130,
					GameConfig.screenHeight - 30);
			batch.draw(AssetCache.instance.mapRegions[2], 0, GameConfig.screenHeight - 107);
			batch.draw(AssetCache.instance.mapRegions[4], 63, GameConfig.screenHeight - 107);
			// The health bar is cut to getKind() * 152 / maxHealth pixels and clamped at 0; for
			// example 50 of 100 gives 76 pixels.
			AssetCache.instance.mapRegions[3].setRegionWidth((int) (player1.player.getKind() * 152 / player1.player.maxHealth) < 0 ? 0
					: (int) (player1.player.getKind() * 152 / player1.player.maxHealth));
			batch.draw(AssetCache.instance.mapRegions[3], 63, GameConfig.screenHeight - 107);

			batch.draw(GameConfig.overlayRegions[4], GameConfig.screenWidth - 73,
					GameConfig.screenHeight - 73);
			batch.draw(GameConfig.avatarRegion(GameConfig.opponentAvatarIndex),
					GameConfig.screenWidth - 70, GameConfig.screenHeight - 70, 67, 67);

			batch.draw(AssetCache.instance.mapRegions[5], 280, GameConfig.screenHeight - 30);
			GameConfig.smallFont.drawMultiLine(batch, player2.score + "", 335,
					GameConfig.screenHeight);
			batch.draw(AssetCache.instance.mapRegions[6], 280, GameConfig.screenHeight - 60);
			GameConfig.smallFont.drawMultiLine(batch, player2.kills + "", 335,
					GameConfig.screenHeight - 30);
			batch.draw(AssetCache.instance.mapRegions[2], 265, GameConfig.screenHeight - 107);
			batch.draw(AssetCache.instance.mapRegions[4], 328, GameConfig.screenHeight - 107);
			// The same bar region is shared by both players, so its width is set again from
			// player2's values just before it is drawn.
			AssetCache.instance.mapRegions[3]
					.setRegionWidth((int) (player2.player.getKind() * 152 / player2.player.maxHealth) < 0 ? 0
							: (int) (player2.player.getKind() * 152 / player2.player.maxHealth));
			batch.draw(AssetCache.instance.mapRegions[3], 328, GameConfig.screenHeight - 107);

			batch.draw(AssetCache.instance.mapRegions[11], 213, GameConfig.screenHeight - 65);

		}
		else
		{
			batch.draw(GameConfig.overlayRegions[4], 0, GameConfig.screenHeight - 73);
			batch.draw(GameConfig.avatarRegion(GameConfig.avatarIndex), 3,
					GameConfig.screenHeight - 70, 67, 67);

			batch.draw(AssetCache.instance.mapRegions[5], 35, GameConfig.screenHeight - 37);
			GameConfig.smallFont.drawMultiLine(batch, player1.score + "", 145,
					GameConfig.screenHeight - 3);
			batch.draw(AssetCache.instance.mapRegions[6], 205, GameConfig.screenHeight - 37);
			GameConfig.smallFont.drawMultiLine(batch, player1.kills + "", 332,
					GameConfig.screenHeight - 3);
			batch.draw(AssetCache.instance.mapRegions[2], 75, GameConfig.screenHeight - 70);
			batch.draw(AssetCache.instance.mapRegions[4], 138, GameConfig.screenHeight - 70);
			AssetCache.instance.mapRegions[3].setRegionWidth((int) (player1.player.getKind() * 152 / player1.player.maxHealth) < 0 ? 0
					: (int) (player1.player.getKind() * 152 / player1.player.maxHealth));
			batch.draw(AssetCache.instance.mapRegions[3], 138, GameConfig.screenHeight - 70);
		}

		// Shows how many of item 4 are left, the same count the double tap in touchDown spends on
		// a bomb.
		GameConfig.textFont.drawMultiLine(batch, "*" + GameConfig.itemCounts[4] + "",
				60, 140);
		GameConfig.hud.draw(batch, -1);
		batch.end();
	}

	/**
	 * Adds the in-game buttons to stage; render calls it once, at loading step 90, after the map
	 * textures have loaded. Single-player gets a radar and a pause button, two-player a start
	 * indicator, and both get the transform and bomb buttons.
	 */
	private void buildMenu()
	{

		if (!GameConfig.twoPlayer)
		{
			Image radar = new Image(AssetCache.instance.mapRegions[10]);
			radar.setPosition(0, GameConfig.screenHeight - 100);
			stage.addActor(radar);
			ImageButton pauseButton = new ImageButton(new TextureRegionDrawable(
					AssetCache.instance.mapRegions[0]), new TextureRegionDrawable(
					AssetCache.instance.mapRegions[1]));
			pauseButton.setPosition(GameConfig.screenWidth - 95,
					GameConfig.screenHeight - 90);
			pauseButton.addListener(new RetryListener(this));
			stage.addActor(pauseButton);
		}
		else
		{
			Image startIndicator = new Image(AssetCache.instance.mapRegions[13]);
			startIndicator.setPosition(0, GameConfig.screenHeight - 116);
			stage.addActor(startIndicator);
		}

		ToggleButton transformButton = new ToggleButton(this, new TextureRegion(
				AssetCache.instance.mapRegions[15]), new TextureRegion(AssetCache.instance.mapRegions[16]));
		transformButton.setPosition(GameConfig.screenWidth - 90, 80);
		transformButton.addListener(new StartGameListener(this));
		stage.addActor(transformButton);

		ImageButton bombButton = new ImageButton(new TextureRegionDrawable(
				AssetCache.instance.mapRegions[7]), new TextureRegionDrawable(
				AssetCache.instance.mapRegions[7]));

		bombButton.setPosition(0, 80);
		bombButton.addListener(new ItemUseListener(this));
		stage.addActor(bombButton);
	}

	/**
	 * Pauses the music and stops one sound, then rebuilds menuStage with a background, a resume
	 * button and, by mode, a main-menu or quit button plus the sound and music toggles.
	 */
	public final void showPauseMenu()
	{
		if (!paused)
		{
			paused = true;
			GameConfig.music[1].pause();
			GameConfig.music[2].pause();
			GameConfig.sounds[4].stop();
			// Clearing first keeps actors from the last pause from piling up when the menu is
			// built again.
			menuStage.clear();

			pauseShown = true;

			Image panel = new Image(GameConfig.blankTexture);
			panel.setPosition(0, 0);
			panel.setSize(GameConfig.screenWidth, GameConfig.screenHeight);
			menuStage.addActor(panel);

			BackgroundActor bgActor = new BackgroundActor(this);
			menuStage.addActor(bgActor);

			ImageButton unPause = new ImageButton(new TextureRegionDrawable(
					AssetCache.instance.mapRegions[29]), new TextureRegionDrawable(
					AssetCache.instance.mapRegions[30]));

			// Puts the resume button's right edge 50 pixels left of centre, mirroring the second
			// button that starts 50 pixels right of it.
			unPause.setPosition(GameConfig.screenWidth / 2
					- AssetCache.instance.mapRegions[29].getRegionWidth() - 50, 280);
			menuStage.addActor(unPause);
			unPause.addListener(new PlayListener(this));

			if (GameConfig.twoPlayer)
			{
				ImageButton mainMenu = new ImageButton(new TextureRegionDrawable(
						AssetCache.instance.mapRegions[33]), new TextureRegionDrawable(
						AssetCache.instance.mapRegions[34]));

				mainMenu.setPosition(GameConfig.screenWidth / 2 + 50, 280);
				menuStage.addActor(mainMenu);
				mainMenu.addListener(new BackToMenuListener(this));
			}
			else
			{
				ImageButton quit = new ImageButton(new TextureRegionDrawable(
						AssetCache.instance.mapRegions[31]), new TextureRegionDrawable(
						AssetCache.instance.mapRegions[32]));

				quit.setPosition(GameConfig.screenWidth / 2 + 50, 280);
				menuStage.addActor(quit);
				quit.addListener(new QuitListener(this));
			}

			// The toggles and their icons are made once and reused on every pause; only their
			// checked state and their place on the cleared stage are renewed.
			if (soundBox == null)
			{
				soundBox = new CheckBox("", GameConfig.skin);
				soundBox.setPosition(255, GameConfig.screenHeight - 364);
				soundBox.addListener(new SoundToggleListener2(this));
			}
			// Syncs the box with the stored sound setting each time, since the setting may have
			// changed since the box was made.
			soundBox.setChecked(HighScoreStore.soundOn);
			menuStage.addActor(soundBox);

			if (soundIcon == null)
			{
				soundIcon = new Image(GameConfig.toggleRegions[2]);
				soundIcon.setPosition(88, GameConfig.screenHeight - 354);
			}
			menuStage.addActor(soundIcon);

			if (title == null)
			{
				title = new Image(GameConfig.iconRegions[9]);
				title.setPosition(78, GameConfig.screenHeight - 382);
			}
			menuStage.addActor(title);

			if (musicBox == null)
			{
				musicBox = new CheckBox("", GameConfig.skin);
				musicBox.setPosition(255, GameConfig.screenHeight - 480);
				musicBox.addListener(new MusicToggleListener2(this));
			}
			musicBox.setChecked(HighScoreStore.musicOn);
			menuStage.addActor(musicBox);

			if (musicIcon == null)
			{
				musicIcon = new Image(GameConfig.toggleRegions[3]);
				musicIcon.setPosition(88, GameConfig.screenHeight - 468);
			}
			menuStage.addActor(musicIcon);
		}
	}

	/**
	 * Frees the three stages, the battlefields and the shared asset cache. The null checks cover
	 * the stages and fields that single-player mode or a screen never shown leaves unset.
	 */
	@Override
	public final void dispose()
	{

		if (stage != null)
		{
			stage.dispose();
		}

		if (dualStage != null)
		{
			dualStage.dispose();
		}

		if (menuStage != null)
		{
			menuStage.dispose();
		}

		if (player1 != null)
		{
			player1.dispose();
		}

		if (player2 != null)
		{
			player2.dispose();
		}

		AssetCache.instance.dispose();

	}

	@Override
	public final void hide()
	{

	}

	@Override
	public final boolean keyDown(int arg0)
	{

		return false;
	}

	@Override
	public final boolean keyTyped(char arg0)
	{

		return false;
	}

	@Override
	public final boolean keyUp(int keyCode)
	{
		// Back opens the pause menu only outside the results screen, which has its own taps.
		if (keyCode == Keys.BACK && paused == false && player1.resultsTimer <= 0)
		{
			showPauseMenu();
		}
		return false;
	}

	@Override
	public final boolean mouseMoved(int arg0, int arg1)
	{

		return false;
	}

	@Override
	public final void pause()
	{
		// An app pause opens the pause menu only in single-player and outside the results screen.
		if (!GameConfig.twoPlayer && player1.resultsTimer <= 0)
		{
			showPauseMenu();
		}
	}

	/**
	 * Clears the screen and adds delta to elapsedTime, then draws either the paused scene, a
	 * loading frame or the running game.
	 */
	@Override
	public final void render(float delta)
	{

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		elapsedTime += delta;

		// While paused nothing acts: the stage is only drawn, and drawSecondaryView itself skips
		// acting and the countdown.
		if (paused)
		{
			stage.draw();
			drawSecondaryView();
			if (pauseShown)
			{
				menuStage.draw();
			}
			drawHud();
		}
		else
		{

			// Each frame before step 100 draws the full-screen cover and the loading text, runs at
			// most one loading step, and advances loadStep by one.
			if (loadStep < 100)
			{
				// Loading runs one step per frame
				batch.begin();
				for (int i = 0; i < (introFrames / 5); i++)
				{
					batch.draw(GameConfig.blankTexture, 0, 0, GameConfig.screenWidth,
							GameConfig.screenHeight);
				}
				switch (loadStep)
				{
				case 10:
					player1.loadMap();
					if (GameConfig.twoPlayer)
					{
						player2.loadMap();
					}
					break;
				case 20:
					AssetCache.instance.loadPlanes();
					break;
				case 30:
					AssetCache.instance.loadEffects();
					break;
				case 40:
				{
					LevelDataLoader loader = AssetCache.instance.levelData;
					// The table lives on the shared loader, so later battles skip parsing once it
					// is filled.
					if (loader.levelRows == null)
					{
						// First line is a header; each following line holds tab-separated values
						String[] lines = GameUtils.readText("res/data/leveldata.txt").trim()
								.split("\r\n");
						// One row per data line after the header, nine floats each; a file of 11
						// lines gives 10 rows.
						loader.levelRows = new float[lines.length - 1][9];
						for (int row = 1; row < lines.length; row++)
						{
							String[] cells = lines[row].trim().split("\t");
							for (int col = 0; col < cells.length; col++)
							{
								loader.levelRows[row - 1][col] = Float.parseFloat(cells[col]);
							}
						}
					}
					break;
				}
				case 50:
					AssetCache.instance.loadMap();
					break;

				case 60:
				{
					LevelDataLoader loader = AssetCache.instance.levelData;
					// Loads plane animations 0 to 13 except 8 and 9 from atlas folders d1 to d14,
					// skipping any already in the cache.
					for (int plane = 0; plane < 14; plane++)
					{
						if (plane != 8 && plane != 9
								&& loader.stageCacheA.get(String.valueOf(plane)) == null)
						{
							TextureAtlas atlas = new TextureAtlas("res/plane/d" + (plane + 1)
									+ "/pack.pack");
							loader.stageCacheA.put(String.valueOf(plane), new Animation(0.1f,
									atlas.findRegions("d"), 2));
							// The f animation is optional and is cached only when the atlas has
							// frames for it.
							if (atlas.findRegions("f").size > 0)
							{
								loader.stageCacheB.put(String.valueOf(plane), new Animation(
										0.1f, atlas.findRegions("f"), 2));
							}
						}
					}
					break;
				}
				case 90:
					buildMenu();
					break;
				}
				GameConfig.loadingFont.setColor(Color.WHITE);
				// With alignment width 0 and right alignment the text ends at the right edge of
				// the screen.
				GameConfig.loadingFont.drawMultiLine(batch, "Loading...", GameConfig.screenWidth,
						100, 0, HAlignment.RIGHT);
				// After 100 frames the else branch takes over and the game starts.
				loadStep++;
				batch.end();
			}
			else
			{
				// Draw order sets the layering: battlefield, opponent view, HUD, fade cover, then
				// the pause menu on top.
				stage.act();
				stage.draw();

				drawSecondaryView();

				drawHud();

				// The fade starts only after loading, losing one frame of cover per render until
				// introFrames reaches 0.
				if (introFrames > 0)
				{
					introFrames--;
					batch.begin();
					for (int i = 0; i < (introFrames / 5); i++)
					{
						batch.draw(GameConfig.blankTexture, 0, 0, GameConfig.screenWidth,
								GameConfig.screenHeight);
					}
					batch.end();
				}

				if (pauseShown)
				{
					menuStage.act();
					menuStage.draw();
				}

			}

		}
	}

	@Override
	public final void resize(int width, int height)
	{

	}

	@Override
	public final void resume()
	{

	}

	@Override
	public final boolean scrolled(int amount)
	{

		return false;
	}

	/**
	 * Builds the stages and battlefields, sets this screen as the input processor and sets the
	 * clear colour to white.
	 */
	@Override
	public final void show()
	{

		Actor background = new StatusActor(this);
		background.setSize(GameConfig.screenWidth, GameConfig.screenHeight);
		stage = new Stage(GameConfig.screenWidth, GameConfig.screenHeight, false);
		menuStage = new Stage(GameConfig.screenWidth, GameConfig.screenHeight, false);
		player1 = new Battlefield(false);
		batch = stage.getSpriteBatch();
		stage.addActor(background);
		stage.addActor(player1);
		if (GameConfig.twoPlayer)
		{
			dualStage = new Stage(GameConfig.screenWidth, GameConfig.screenHeight, false);
			player2 = new Battlefield(true);
			Actor background2 = new ContentActor(this);
			background2.setSize(GameConfig.screenWidth, GameConfig.screenHeight);
			dualStage.addActor(background2);
			dualStage.addActor(player2);
			// The opponent stage uses its own camera zoomed out four times, so its battlefield is
			// drawn as a reduced overview.
			OrthographicCamera camera = new OrthographicCamera();
			camera.setToOrtho(false, GameConfig.screenWidth, GameConfig.screenHeight);
			camera.position.x = -GameConfig.screenWidth * 1;
			camera.position.y = -335;
			camera.zoom = 4.0f;
			dualStage.setCamera(camera);
			// Half alpha on the root makes the whole opponent view translucent over the main
			// battlefield.
			dualStage.getRoot().setColor(1f, 1f, 1f, 0.5f);
		}
		// Input comes here first, and the handlers below forward it by hand to menuStage or stage.
		Gdx.input.setInputProcessor(this);
		Gdx.gl.glClearColor(1.f, 1.f, 1.f, 1.0f);

	}

	/**
	 * Gives touches to menuStage while the menu is shown; otherwise handles them only when the
	 * player is ready or the game is paused.
	 */
	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int arg3)
	{
		if (pauseShown)
		{
			menuStage.touchDown(screenX, screenY, pointer, arg3);
			if (overlayDismissable)
			{
				overlayTimer = 0;
				pauseShown = false;
			}
		}
		else
		{
			// The && terms bind first, so a paused game passes even when the map or plane is not
			// ready, or the plane is invulnerable.
			if (player1.mapVariant >= 0 && player1.player.phase >= 2
					&& !(player1.player.invulnerableTime > 0.0f) || paused)
			{
				// Translate from screen coordinates to stage coordinates
				Vector2 coords = new Vector2(screenX, screenY);
				coords = stage.screenToStageCoordinates(coords);
				touchX = coords.x;
				touchY = coords.y;

				// During the battlefield's pause phase only the central box, 140 by 100 units,
				// counts; touchUp acts on the press.
				if (player1.pauseTimer > 0)
				{
					if (touchX > (GameConfig.screenWidth / 2) - 70
							&& touchX < (GameConfig.screenWidth / 2) + 70 && touchY > 220
							&& touchY < 320)
					{
						player1.menuPressed = 1;
					}
				}
				else if (player1.resultsTimer > 0)
				{
					if (touchX > (GameConfig.screenWidth / 2) - 70
							&& touchX < (GameConfig.screenWidth / 2) + 70 && touchY > 220
							&& touchY < 320)
					{
						player1.okPressed = 1;
					}
					// On the results screen two side boxes 121 units wide sit at each edge next to
					// the central OK box.
					if (touchX > 0 && touchX < 121 && touchY > 120 && touchY < 220)
					{
						player1.leftPressed = 1;
					}

					if (touchX > GameConfig.screenWidth - 121 && touchX < GameConfig.screenWidth
							&& touchY > 120 && touchY < 220)
					{
						player1.rightPressed = 1;
					}
				}
				else
				{
					// Ordinary play: the stage gets the touch so its buttons work, then the tap
					// timing is checked.
					stage.touchDown(screenX, screenY, pointer, arg3);
					// A quick second tap uses a bomb
					if (!paused)
					{
						// Taps at 3.00 and 3.15 seconds are 0.15 apart, under 0.2, so one item 4
						// is spent on an explosion if any are left.
						if (elapsedTime - lastTapTime < 0.2f)
						{
							if (GameConfig.itemCounts[4] > 0)
							{
								GameConfig.itemCounts[4]--;
								player1.explode();
							}
							// Resetting elapsedTime also makes lastTapTime 0 below, so the timing
							// starts over from the bomb tap.
							elapsedTime = 0;
						}
					}
					lastTapTime = elapsedTime;
				}

			}
		}
		return false;
	}

	/**
	 * Moves the player's plane by how far the finger moved since the last event, but only in
	 * unpaused play with a drag started by touchDown.
	 */
	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer)
	{
		if (pauseShown)
		{
			menuStage.touchDragged(screenX, screenY, pointer);
		}
		else
		{
			if (player1.mapVariant >= 0 && !(touchX < 0) && player1.player.phase >= 2
					&& !(player1.player.invulnerableTime > 0.0f) && !paused)
			{
				// Translate from screen coordinates to stage coordinates
				Vector2 coords = new Vector2(screenX, screenY);
				coords = stage.screenToStageCoordinates(coords);

				// From (100, 200) to (110, 195) the plane gets moveX(10) and moveY(-5).
				player1.moveX(coords.x - touchX);
				player1.moveY(coords.y - touchY);
				touchX = coords.x;
				touchY = coords.y;

			}
		}
		return false;
	}

	/**
	 * Completes a press started in touchDown: a box acts only if its press flag is set and the
	 * release is also inside it; otherwise the release goes to the stage and ends the drag.
	 */
	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int arg3)
	{
		if (pauseShown)
		{
			menuStage.touchUp(screenX, screenY, pointer, arg3);
		}
		else
		{
			// Translate from screen coordinates to stage coordinates
			Vector2 coords = new Vector2(screenX, screenY);
			// The touch point is updated on every release, before checking whether the release
			// counts.
			coords = stage.screenToStageCoordinates(coords);

			touchX = coords.x;
			touchY = coords.y;

			if (player1.mapVariant >= 0 && player1.player.phase >= 2
					&& !(player1.player.invulnerableTime > 0.0f) || paused)
			{
				if (player1.pauseTimer > 0)
				{
					// The action fires only when the press also landed in this box (menuPressed set
					// in touchDown) and the release is inside it too. The flag is cleared on every
					// release.
					if (player1.menuPressed == 1
							&& touchX > (GameConfig.screenWidth / 2) - 70
							&& touchX < (GameConfig.screenWidth / 2) + 70 && touchY > 220
							&& touchY < 320)
					{
						GameConfig.stopMusic(3);
						GameConfig.music[1].stop();
						GameConfig.music[2].stop();
						dispose();
						game.setScreen(new MainMenuScreen(game));
					}
					player1.menuPressed = 0;
				}
				else if (player1.resultsTimer > 0)
				{
					if (player1.okPressed == 1 && touchX > (GameConfig.screenWidth / 2) - 70
							&& touchX < (GameConfig.screenWidth / 2) + 70 && touchY > 220
							&& touchY < 320)
					{

						GameConfig.stopMusic(3);
						GameConfig.music[1].stop();
						GameConfig.music[2].stop();

						if (GameConfig.twoPlayer)
						{
							GameConfig.bonusRoll = MathUtils.random(10, 30);
							// Example: score 200, roll 20, timer 5000 gives 200 + 20 * 200 /
							// 5 = 1000.
							GameConfig.bonusValue = (int)(player2.score + (GameConfig.bonusRoll
									* player2.score / (((int) player2.player.timer / 1000))));
						}
						// Coins and score are kept and the high scores saved before the screen is
						// disposed and replaced.
						GameConfig.coins += player1.getCoins();
						HighScoreStore.addScore(player1.score);
						HighScoreStore.save();
						dispose();
						game.setScreen(new MainMenuScreen(game));
					}
					if (player1.leftPressed == 1 && touchX > 0 && touchX < 121 && touchY > 120
							&& touchY < 220)
					{
						// Side boxes report 5 or 6 to the platform callbacks, and do nothing when
						// none are registered.
						if (GalaxyWarsGame.platformCallbacks != null)
						{
							GalaxyWarsGame.platformCallbacks.onValue(5);
						}
					}
					if (player1.rightPressed == 1 && touchX > GameConfig.screenWidth - 121
							&& touchX < GameConfig.screenWidth && touchY > 120 && touchY < 220)
					{
						if (GalaxyWarsGame.platformCallbacks != null)
						{
							GalaxyWarsGame.platformCallbacks.onValue(6);
						}
					}
					// All three results flags are cleared on every release, so each action needs a
					// new press.
					player1.okPressed = 0;
					player1.leftPressed = 0;
					player1.rightPressed = 0;
				}
				else
				{
					stage.touchUp(screenX, screenY, pointer, arg3);
					// The -1 marks no drag in progress, so later drag events are ignored until the
					// next touchDown.
					touchX = -1;
				}
			}
		}
		return false;
	}

}
