/*
 * Checks the account and password fields of the owning LoginScreen on release. When both pass, it
 * shows a logging-in message, closes the dialog and starts the game through LoginScreen.enterGame.
 */
package com.sytenia.wars.login;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.sytenia.wars.core.GameConfig;

final class LoginClickListener extends InputListener {
    final LoginScreen screen;

    LoginClickListener( LoginScreen paramLoginScreen )
    {
        this.screen = paramLoginScreen;
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        return true;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        GameConfig.playSound(3);
        // Null and empty are tested before any length check, so the next test never calls length()
        // on null. An empty field shows the prompt to enter a username or password.
        if ((this.screen.accountField.getText() == null) || (this.screen.passwordField.getText() == null) || (this.screen.accountField.getText().length() == 0) || (this.screen.passwordField.getText().length() == 0))
        {
            this.screen.showMessage("请输入用户名或密码");
            return;
        }
        // Lengths count chars, so a 5-char account such as abc12 stops here with the message that
        // both must be at least 6 characters.
        if ((this.screen.accountField.getText().length() < 6) || (this.screen.passwordField.getText().length() < 6))
        {
            this.screen.showMessage("用户名密码不能少于6位");
            return;
        }
        this.screen.showMessage("正在登录...");
        this.screen.dialogOpen = false;

        LoginScreen.enterGame( this.screen );
    }
}
