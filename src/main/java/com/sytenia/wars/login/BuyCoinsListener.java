/*
 * Sends the "buy_coins" request to PlatformBridge when a press on the actor is released. touchDown
 * returns true so the release is delivered, and no sound is played.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class BuyCoinsListener extends InputListener {
  BuyCoinsListener(MainMenuScreen screen) {
    this.screen = screen;
  }

  @Override
  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    return true;
  }

  @Override
  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    com.platform.bridge.PlatformBridge.request("buy_coins");
  }

  final MainMenuScreen screen;
}
