/*
 * An image button that uses button regions 10 and 11 as its up and down images. It draws an icon
 * and a centred number on top of them.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sytenia.wars.core.GameConfig;

public final class BadgeButton extends ImageButton {

	int state;
	String label;

	public BadgeButton() {
		super(new TextureRegionDrawable(GameConfig.buttonRegions[10]), new TextureRegionDrawable(GameConfig.buttonRegions[11]));
	}

	/**
	 * The number is stored as text, and state is reset to 0, which selects icon 8 in draw.
	 */
	public final void setValue(int i) {
		state = 0;
		label = String.valueOf(i);
	}

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// Any state other than 0 selects icon 9.
		if(state==0)batch.draw(GameConfig.iconRegions[8], getX() + 8, getY() + 5);
		else batch.draw(GameConfig.iconRegions[9], getX() + 8, getY() + 5);
		// A wrap width of 0 with CENTER alignment centres the label on x+65.
		GameConfig.badgeFont.drawMultiLine(batch, label, getX() + 65, getY() + 36, 0,
					HAlignment.CENTER);
	}

}
