/*
 * Draws one shop row that opens with a vertical expand and then shows an item's icon, count, name
 * and price. ItemRowListener sets the pressed flag, which picks the row background, and on a
 * release inside the row it calls showConfirm with the row index. Drawing waits until the stage
 * root has no running actions.
 */
package com.sytenia.wars.enemy;

import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ItemRow extends Actor
{

	com.sytenia.wars.login.MainMenuScreen upgrades;
	/**
	 * expandHeight is half the height of the drawn background; nothing here lowers it, so each row
	 * opens only once.
	 */
	int rowIndex, expandHeight = 0;
	String label;
	boolean pressed;

	public ItemRow(com.sytenia.wars.login.MainMenuScreen menuscreen, int tempIndex, String s)
	{
		upgrades = menuscreen;
		rowIndex = tempIndex;
		label = s;
		setSize(430, 70);
		addListener(new ItemRowListener(this));
	}

	public final void draw(SpriteBatch spritebatch, float f)
	{
		// While any action runs on the stage root, the whole row is skipped, background included.
		if (getStage().getRoot().getActions().size <= 0)
		{
			// The background is centred on getY() plus half the region height and drawn
			// expandHeight*2 tall; region 8 is used while pressed, else region 1.
			spritebatch.draw(com.sytenia.wars.core.GameConfig.rowRegions[pressed?8:1], getX(), (getY() + com.sytenia.wars.core.GameConfig.rowRegions[pressed?8:1].getRegionHeight() / 2) - expandHeight, com.sytenia.wars.core.GameConfig.rowRegions[pressed?8:1].getRegionWidth(), expandHeight * 2);
			// The height grows by 5 per frame and is clamped to half the region height; for a
			// region 70 pixels tall that is 5, 10, ... 35, so seven frames. The contents appear
			// only on the frame after it is full.
			if (expandHeight < com.sytenia.wars.core.GameConfig.rowRegions[pressed?8:1].getRegionHeight() / 2)
			{
				expandHeight += 5;
				if (expandHeight >= com.sytenia.wars.core.GameConfig.rowRegions[pressed?8:1].getRegionHeight() / 2)
				{
					expandHeight = com.sytenia.wars.core.GameConfig.rowRegions[pressed?8:1].getRegionHeight() / 2;
				}
			}
			else
			{
				spritebatch.draw(com.sytenia.wars.core.GameConfig.itemIcons[rowIndex], 25 + getX(), 5 + getY());
				// Row 2 shows itemCounts[4] as its count, and rows 3 to 5 use their own counters;
				// other rows show no count.
				if (rowIndex == 2)
					com.sytenia.wars.core.GameConfig.countFont.drawMultiLine(spritebatch, "*" + com.sytenia.wars.core.GameConfig.itemCounts[4], getX() + 80, getY() + 60);
				else if (rowIndex == 3)
					com.sytenia.wars.core.GameConfig.countFont.drawMultiLine(spritebatch, "*" + com.sytenia.wars.core.GameConfig.itemCountRow3, getX() + 80, getY() + 60);
				else if (rowIndex == 4)
					com.sytenia.wars.core.GameConfig.countFont.drawMultiLine(spritebatch, "*" + com.sytenia.wars.core.GameConfig.itemCountRow4, getX() + 80, getY() + 60);
				else if (rowIndex == 5)
					com.sytenia.wars.core.GameConfig.countFont.drawMultiLine(spritebatch, "*" + com.sytenia.wars.core.GameConfig.itemCountRow5, getX() + 80, getY() + 60);
				// The name is centred at x+240 and the price at x+350, both 40 pixels above the
				// row's bottom.
				com.sytenia.wars.core.GameConfig.textFont.drawMultiLine(spritebatch, com.sytenia.wars.core.GameConfig.itemNames[rowIndex], getX() + 240, getY() + 40, 0, HAlignment.CENTER);
				com.sytenia.wars.core.GameConfig.priceFont.drawMultiLine(spritebatch, com.sytenia.wars.core.GameConfig.itemPrices[rowIndex] + "", getX() + 350, getY() + 40, 0, HAlignment.CENTER);
			}
		}
	}
}
