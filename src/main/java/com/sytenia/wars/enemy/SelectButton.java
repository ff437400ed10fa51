package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sytenia.wars.login.MainMenuScreen;

/**
 * A tab-selector button that highlights itself when its index matches
 * {@link MainMenuScreen#listType}.
 */
public final class SelectButton extends ImageButton {

    MainMenuScreen shop;
    int index;
    TextureRegion selectedRegion;

    public SelectButton(MainMenuScreen shop, int index,
                        TextureRegion region, TextureRegion selectedRegion) {
        // selectedRegion also serves as the ImageButton's pressed image.
        super(new TextureRegionDrawable(region),
              new TextureRegionDrawable(selectedRegion));
        this.shop = shop;
        this.index = index;
        this.selectedRegion = selectedRegion;
        addListener(new SelectButtonListener(this));
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Overlaid after the normal draw so the highlight stays visible while this tab is the
        // current listType, not only while pressed. It is drawn at the region's own size.
        if (shop.listType == index) {
            batch.draw(selectedRegion, getX(), getY());
        }
    }
}
