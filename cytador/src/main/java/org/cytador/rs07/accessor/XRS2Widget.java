package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.api.ui.RS2Widget;

public interface XRS2Widget extends Adapter<RS2Widget> {
	int getAlpha();

	int[] getConditionType();

	int[] getConditionValueToCompare();

	int getBoundsIndex();

	int[][] getDynamicValueFormulas();

	int getEnabledMediaType();

	int getDisabledMediaType();

	int getEnabledMediaId();

	int getDisabledMediaId();

	int getContentType();

	int getDisplayedTime();

	int getVisibledTime();

	boolean getHiddenUntilMouseOver();

	int getTextColor();

	String getMessage();

	int getActionType();

	int getHeight();

	int getId();

	int getItemAmt();

	int getItemId();

	int[] getSprites();

	int getParentId();

	String getSpellName();

	String[] getActions();

	int[] getInv();

	int[] getInvStackSizes();

	int getInvSpritePaddingX();

	int getInvSpritePaddingY();

	int getSpriteIndex1();

	int getSpriteIndex2();

	int[] getSpriteX();

	int[] getSpriteY();

	int getTextDrawingAreaIndex();

	int getType();

	int getWidth();

	int getX();

	int getY();

	int getScrollX();

	int getScrollY();

	int getScrollMax();

	XRS2Widget[] getChildren();

	String[] getOptions();

	String getTooltip();

	String getSelectedActionName();

}
