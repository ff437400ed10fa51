/*
 * Runs the login flow. show queues asset loading and builds three stages, and a FormActor on the
 * menu stage waits for loading to finish before calling showMenu. Each frame, render draws the
 * stages and then acts on the code other code wrote to game.loginState. It also counts down the
 * message banner and builds the login form when a code-4 message expires. The screen is its own
 * input processor: touches are routed to one stage, and keys always go to the dialog stage so its
 * text fields receive typing.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sytenia.wars.GalaxyWarsGame;
import com.sytenia.wars.core.GameConfig;
import com.sytenia.wars.core.HighScoreStore;
import com.sytenia.wars.enemy.MessageBanner;
import com.sytenia.wars.enemy.ToggleButton2;
import com.sytenia.wars.data.AssetCache;

/**
 * Login screen with three stages drawn in the order menu, dialog, message. Touches go only to the
 * topmost open one: message first, then dialog, then menu. game.loginState is read as a state
 * code: 1 keeps the loading animation and freezes the message timer. 2 shows game.message. 3
 * switches to the main menu. 4 shows game.message, then opens the login form once it expires, via
 * -1.
 */
public final class LoginScreen implements InputProcessor, Screen {
	ImageButton registerButton;
	ImageButton loginButton;
	ImageButton[] menuButtons;
	/**
	 * Set by showHelp and by the login form build in render, and cleared by CloseDialogListener.
	 * While true and no message shows, touches go to the dialog stage.
	 */
	boolean dialogOpen;
	/**
	 * True while the banner shows. It is cleared when messageTimer runs out, either in render or
	 * through taps in touchDown.
	 */
	boolean messageOpen;
	Actor loginFormActor;
	/**
	 * Created and cached by HelpActor on its first draw.
	 */
	NinePatch panelPatch;
	ToggleButton2 musicToggle;
	/**
	 * Seconds left on the banner. showMessage sets it to 2, render subtracts the frame delta, and
	 * touchDown subtracts 1 per tap, so two taps dismiss a fresh message.
	 */
	float messageTimer;
	TextField accountField;
	TextField passwordField;
	Actor loadingActor;
	/**
	 * Created on the first showMessage call and reused for every later message.
	 */
	private MessageBanner messageLabel;
	Stage menuStage;
	Stage dialogStage;
	private Stage messageStage;
	/**
	 * Seconds since rendering began; it serves as the frame time for FormActor's loading
	 * animation.
	 */
	float elapsed;
	/**
	 * Built by FormActor once assets load. The account and password fields built in render use it.
	 */
	TextFieldStyle fieldStyle;
	private float timeout = -1.0f;
	/**
	 * Shown by HelpActor, with the embedded newlines setting its line breaks.
	 */
	String aboutText = "    Aircraft Transformers is an innovative \nflight shooting mobile games.It has not only \nthe common airplane mode but also the \ntransfiguration robots and exclusive missile \nmode.\n    Aircraft Transformers is featured by simple \nand smooth game control,various gameplay and \nlevels, powerful upgrade,gorgeous barrage and \nexquisite pictures.You will enjoy the exciting \nfree flying in this game!";
	GalaxyWarsGame game;

	public LoginScreen(GalaxyWarsGame game) {
		this.game = game;
	}

	/** Replaces the loading animation with the main menu buttons (created once). */
	static void showMenu(LoginScreen screen) {
		// The loading actor is removed on every call, while the null check below limits button
		// building to the first call.
		screen.loadingActor.remove();
		if (screen.menuButtons == null) {
			// Index 4 is never filled; the toggle there is held in musicToggle, so loops over
			// menuButtons must skip nulls.
			screen.menuButtons = new ImageButton[6];
			// Three buttons are centred using buttonRegions[0]'s width, each with an up/down
			// region pair (2i, 2i+1). Their y values are 240, 160 and 80.
			for (int i = 0; i < 3; i++) {
				screen.menuButtons[i] = new ImageButton(
						new TextureRegionDrawable(GameConfig.buttonRegions[i * 2]),
						new TextureRegionDrawable(GameConfig.buttonRegions[(i * 2) + 1]));
				screen.menuButtons[i].setPosition(
						(float) ((GameConfig.screenWidth / 2)
								- (GameConfig.buttonRegions[0].getRegionWidth() / 2)),
						(float) (240 - (i * 80)));
				screen.menuStage.addActor(screen.menuButtons[i]);
			}
			screen.menuButtons[0].addListener(new SubmitClickListener(screen));
			screen.menuButtons[1].addListener(new OptionOneClickListener(screen));
			screen.menuButtons[2].addListener(new OptionTwoClickListener(screen));
			screen.menuButtons[3] = new ImageButton(
					new TextureRegionDrawable(GameConfig.buttonRegions[14]),
					new TextureRegionDrawable(GameConfig.buttonRegions[15]));
			screen.menuButtons[3].setPosition(20.0f, 80.0f);
			screen.menuStage.addActor(screen.menuButtons[3]);
			screen.menuButtons[3].addListener(new OptionThreeClickListener(screen));
			screen.musicToggle = new ToggleButton2(GameConfig.buttonRegions[18],
					GameConfig.buttonRegions[19]);
			screen.musicToggle.setPosition(365.0f, 80.0f);
			screen.menuStage.addActor(screen.musicToggle);
			screen.menuButtons[5] = new ImageButton(
					new TextureRegionDrawable(GameConfig.buttonRegions[20]),
					new TextureRegionDrawable(GameConfig.buttonRegions[21]));
			screen.menuButtons[5].setPosition(365.0f, 740.0f);
			screen.menuStage.addActor(screen.menuButtons[5]);
			screen.menuButtons[5].addListener(new OptionFiveClickListener(screen));
		}
	}

	/**
	 * Switches to the main menu, then constructs an AssetCache without keeping the reference, so
	 * only its constructor's effects remain.
	 */
	static void enterGame(LoginScreen screen) {
		screen.game.setScreen(new MainMenuScreen(screen.game));
		new AssetCache();
	}

	/** Opens the dialog stage with the about text and a close button. */
	static void showHelp(LoginScreen screen) {
		// Clearing first drops any login form or earlier help content, so the dialog holds only
		// the about view.
		screen.dialogStage.clear();
		screen.dialogOpen = true;
		HelpActor helpActor = new HelpActor(screen);
		screen.dialogStage.addActor(helpActor);
		ImageButton closeButton = new ImageButton(
				new TextureRegionDrawable(GameConfig.dialogRegions[6]),
				new TextureRegionDrawable(GameConfig.dialogRegions[7]));
		// Places the close button 80 pixels from the right edge at y 530, inside the top of
		// HelpActor's panel.
		closeButton.setPosition((float) (GameConfig.screenWidth + 0 - 80), 530.0f);
		closeButton.addListener(new CloseDialogListener(screen));
		screen.dialogStage.addActor(closeButton);
	}

	/**
	 * Calling this while a message is showing replaces the text and restarts the 2-second timer.
	 */
	public final void showMessage(String text) {
		if (this.messageLabel == null) {
			this.messageLabel = new MessageBanner("");
			this.messageStage.addActor(this.messageLabel);
		}
		this.messageLabel.setText(text);
		this.messageTimer = 2.0f;
		this.messageOpen = true;
	}

	@Override
	public final void dispose() {
		// Stages stay null until show runs, hence these checks.
		if (this.menuStage != null) {
			this.menuStage.dispose();
		}
		if (this.dialogStage != null) {
			this.dialogStage.dispose();
		}
		if (this.messageStage != null) {
			this.messageStage.dispose();
		}
	}

	@Override
	public final void hide() {
	}

	@Override
	public final boolean keyDown(int arg0) {
		// Keys reach the dialog stage whatever is open, and returning false reports them as
		// unhandled.
		this.dialogStage.keyDown(arg0);
		return false;
	}

	@Override
	public final boolean keyTyped(char arg0) {
		this.dialogStage.keyTyped(arg0);
		return false;
	}

	@Override
	public final boolean keyUp(int arg0) {
		this.dialogStage.keyUp(arg0);
		return false;
	}

	@Override
	public final boolean mouseMoved(int arg0, int arg1) {
		return false;
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		GameConfig.updateAssets();
		// Counts up only once timeout is set non-negative. After 10 s it disarms and, if a message
		// is still showing, replaces it and clears loginState.
		if (this.timeout >= 0.0f) {
			this.timeout += Gdx.graphics.getDeltaTime();
			if (this.timeout > 10.0f) {
				this.timeout = -1.0f;
				if (this.messageTimer > 0.0f) {
					showMessage("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc");
					this.game.loginState = 0;
				}
			}
		}
		// Feeds FormActor's loading animation.
		this.elapsed += Gdx.graphics.getDeltaTime();
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The menu always draws first, with the dialog and message overlaid. Only those two stages
		// get act calls, so actions added to the menu stage never run.
		this.menuStage.draw();
		if (this.dialogOpen) {
			this.dialogStage.draw();
			this.dialogStage.act();
		}
		if (this.messageOpen) {
			this.messageStage.draw();
			this.messageStage.act();
		}
		// Code 3 disposes this screen before switching. The later checks stay harmless because
		// loginState is already reset to 0.
		if (this.game.loginState == 3) {
			this.game.loginState = 0;
			GameConfig.font.setColor(Color.WHITE);
			dispose();
			this.game.setScreen(new MainMenuScreen(this.game));
		}
		if (this.game.loginState == 2) {
			this.game.loginState = 0;
			showMessage(this.game.message);
		}
		// The -1 code marks that the countdown below must build the login form when this message
		// expires.
		if (this.game.loginState == 4) {
			this.game.loginState = -1;
			showMessage(this.game.message);
		}
		// While loginState is 1 the countdown is frozen, so the message stays up during loading.
		if (this.messageTimer > 0.0f && this.game.loginState != 1) {
			this.messageTimer -= delta;
			// The form is built only when the timer expires here. A message dismissed by taps in
			// touchDown leaves messageTimer at or below zero, so this block is skipped and
			// loginState stays -1.
			if (this.messageTimer <= 0.0f) {
				this.messageOpen = false;
				if (this.game.loginState == -1) {
					this.dialogOpen = true;
					// Each build recreates the fields and buttons from scratch; only
					// loginFormActor is reused.
					this.dialogStage.clear();
					if (this.loginFormActor == null) {
						this.loginFormActor = new LoginFormActor(this);
					}
					this.dialogStage.addActor(this.loginFormActor);
					this.accountField = new TextField("", this.fieldStyle);
					// An empty saved account shows placeholder text instead; a saved account
					// prefills the field. The password field below follows the same rule.
					if (HighScoreStore.savedAccount.length() == 0) {
						this.accountField.setMessageText("\u8bf7\u8f93\u5165\u8d26\u53f7");
					} else {
						this.accountField.setText(HighScoreStore.savedAccount);
					}
					this.accountField.setMaxLength(8);
					// Fields start 48 pixels left of centre. For example, a 480 by 800 screen puts
					// the account field at x 192 and y 485, and the password field at y 410.
					this.accountField.setPosition(
							(float) (((GameConfig.screenWidth / 2) - 80) + 32),
							(float) ((GameConfig.screenHeight / 2) + 85));
					this.accountField.setSize(280.0f, 51.0f);
					this.dialogStage.addActor(this.accountField);
					this.passwordField = new TextField("", this.fieldStyle);
					if (HighScoreStore.savedPassword.length() == 0) {
						this.passwordField.setMessageText("\u8bf7\u8f93\u5165\u5bc6\u7801");
					} else {
						this.passwordField.setText(HighScoreStore.savedPassword);
					}
					this.passwordField.setPasswordCharacter('*');
					this.passwordField.setPasswordMode(true);
					this.passwordField.setMaxLength(8);
					this.passwordField.setPosition(
							(float) (((GameConfig.screenWidth / 2) - 80) + 32),
							(float) ((GameConfig.screenHeight / 2) + 10));
					this.passwordField.setSize(280.0f, 51.0f);
					this.dialogStage.addActor(this.passwordField);
					this.loginButton = new ImageButton(
							new TextureRegionDrawable(GameConfig.buttonRegions[8]),
							new TextureRegionDrawable(GameConfig.buttonRegions[9]));
					// The login button's right edge sits 30 pixels left of centre, and the
					// register button starts 30 pixels right of centre. Both use
					// buttonRegions[7]'s height for y: a screen height of 800 and a region height
					// of 70 give 800 - 70 - 200 + 50 = 580.
					this.loginButton.setPosition(
							(float) ((GameConfig.screenWidth / 2) - GameConfig.buttonRegions[8].getRegionWidth()
									- 30),
							(float) (((GameConfig.screenHeight - GameConfig.buttonRegions[7].getRegionHeight())
									- (GameConfig.screenHeight / 4)) + 50));
					this.dialogStage.addActor(this.loginButton);
					this.loginButton.addListener(new LoginClickListener(this));
					this.registerButton = new ImageButton(
							new TextureRegionDrawable(GameConfig.buttonRegions[10]),
							new TextureRegionDrawable(GameConfig.buttonRegions[11]));
					this.registerButton.setPosition(
							(float) ((GameConfig.screenWidth / 2) + 30),
							(float) (((GameConfig.screenHeight - GameConfig.buttonRegions[7].getRegionHeight())
									- (GameConfig.screenHeight / 4)) + 50));
					this.dialogStage.addActor(this.registerButton);
					this.registerButton.addListener(new CancelClickListener(this));
				}
			}
		}
	}

	@Override
	public final void resize(int arg0, int arg1) {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final boolean scrolled(int arg0) {
		return false;
	}

	@Override
	public final void show() {
		// Assets are only set up and queued here; FormActor switches to the menu once
		// GameConfig.assetsLoaded turns true.
		GameConfig.initAssets();
		GameConfig.queueAssets();
		// All three stages use the virtual screen size without keeping the aspect ratio.
		this.menuStage = new Stage((float) GameConfig.screenWidth, (float) GameConfig.screenHeight, false);
		this.dialogStage = new Stage((float) GameConfig.screenWidth, (float) GameConfig.screenHeight, false);
		this.messageStage = new Stage((float) GameConfig.screenWidth, (float) GameConfig.screenHeight, false);
		Image bg = new Image(GameConfig.loginBackground);
		bg.setPosition(0.0f, 0.0f);
		this.menuStage.addActor(bg);
		this.loadingActor = new FormActor(this);
		this.menuStage.addActor(this.loadingActor);
		// Input comes to this screen, which routes it to the stages in its touch and key methods.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public final boolean touchDown(int arg0, int arg1, int arg2, int arg3) {
		if (this.messageOpen) {
			// Each tap on an open message takes a second off its timer, and the tap still reaches
			// the message stage.
			this.messageTimer -= 1.0f;
			if (this.messageTimer <= 0.0f) {
				this.messageOpen = false;
			}
			return this.messageStage.touchDown(arg0, arg1, arg2, arg3);
		} else if (this.dialogOpen) {
			return this.dialogStage.touchDown(arg0, arg1, arg2, arg3);
		} else {
			// Menu touches return false even when a button handles them.
			this.menuStage.touchDown(arg0, arg1, arg2, arg3);
			return false;
		}
	}

	@Override
	public final boolean touchDragged(int arg0, int arg1, int arg2) {
		return false;
	}

	@Override
	public final boolean touchUp(int arg0, int arg1, int arg2, int arg3) {
		// Routing uses the flags at release time. If the press closed the message, the release
		// goes to the dialog or menu stage instead.
		if (this.messageOpen) {
			return this.messageStage.touchUp(arg0, arg1, arg2, arg3);
		} else if (this.dialogOpen) {
			return this.dialogStage.touchUp(arg0, arg1, arg2, arg3);
		} else {
			this.menuStage.touchUp(arg0, arg1, arg2, arg3);
			return false;
		}
	}
}
