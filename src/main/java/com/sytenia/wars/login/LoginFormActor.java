/*
 * Paints the static login backdrop: a full-screen background, a horizontally centred region whose
 * top sits three quarters of the way up the screen, and two labels, each followed by a field
 * image.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.sytenia.wars.core.GameConfig;

final class LoginFormActor extends Actor {
    final LoginScreen screen;

    LoginFormActor( LoginScreen paramLoginScreen )
    {
        this.screen = paramLoginScreen;
    }


    @Override
    public final void draw(final SpriteBatch batch, final float parentAlpha) {
        batch.draw( GameConfig.backgroundTexture, 0.0F, 0.0F, GameConfig.screenWidth, GameConfig.screenHeight );
        batch.draw( GameConfig.uiRegions[7],
                GameConfig.screenWidth / 2 - GameConfig.uiRegions[7].getRegionWidth() / 2,
                GameConfig.screenHeight - GameConfig.uiRegions[7].getRegionHeight() - GameConfig.screenHeight / 4 );

        GameConfig.font.setColor( Color.WHITE );
        // Both rows share x = width/2 - 68. On an 800x480 screen that gives x = 332, with the
        // first row at y = 360 and the second 75 lower at 285.
        int i = GameConfig.screenWidth / 2 - 100 + 32;
        int j = GameConfig.screenHeight / 2 + 120;
        // A wrap width of 0 with RIGHT alignment makes the label end at x, so the text lies left
        // of the field image, which is drawn 35 below the baseline.
        GameConfig.font.drawMultiLine( batch, "账号:", i, j, 0.0F, BitmapFont.HAlignment.RIGHT);
        batch.draw( GameConfig.uiRegions[6], i, j - 35);
        j -= 75;
        GameConfig.font.drawMultiLine(batch, "密码:", i, j, 0.0F, BitmapFont.HAlignment.RIGHT);
        batch.draw( GameConfig.uiRegions[6], i, j - 35);
    }
}
