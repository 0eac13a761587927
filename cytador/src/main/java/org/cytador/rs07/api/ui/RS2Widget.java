package org.cytador.rs07.api.ui;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import org.cytador.rs07.accessor.XNode;
import org.cytador.rs07.accessor.XRS2Widget;
import org.cytador.rs07.accessor.XWidgetNode;
import org.cytador.rs07.api.RS07Wrapper;
import org.cytador.rs07.api.model.Interactable;
import org.cytador.rs07.api.model.Item;
import org.cytador.rs07.event.InteractionEvent;
import org.cytador.rs07.input.mouse.MoveMouseEvent;
import org.cytador.rs07.utility.Condition;
import org.cytador.rs07.utility.ConditionalSleep2;

public class RS2Widget extends RS07Wrapper<XRS2Widget> implements Interactable {
	private RS2Widget[] childWidgets = null;

	public final int cachedDisplayedTime;

	public int[] getInvStackSizes() {
		int[] sizes = accessor.getInvStackSizes();
		if (sizes == null) {
			RS2Widget[] children = getChildWidgets();
			if (children != null) {
				sizes = new int[children.length];
				for (int i = 0; i < sizes.length; i++) {
					sizes[i] = children[i] != null ? children[i].getItemAmount() : -1;
				}
			} else {
				sizes = new int[]{};
			}
		}
		return sizes;
	}

	public int getEnabledMediaId() {
		return accessor.getEnabledMediaId();
	}

	public Rectangle getBounds() {
		if (!isVisible()) {
			return new Rectangle(-1, -1, 0, 0);
		}
		Point point = getPosition();
		return new Rectangle(point.x, point.y, getWidth(), getHeight());
	}

	public int[] getConditionType() {
		return accessor.getConditionType();
	}

	public int getActionType() {
		return accessor.getActionType();
	}

	public String[] getInteractOptions() {
		return accessor.getActions();
	}

	public Point getPosition() {
		if (!isVisible()) {
			return new Point(-1, -1);
		}
		return new Point(getAbsX(), getAbsY());
	}

	public String getToolTip() {
		return accessor.getTooltip();
	}

	public int getItemAmount() {
		return accessor.getItemAmt();
	}

	public boolean isHidden() {
		return accessor.getHiddenUntilMouseOver();
	}

	@Override
	public String toString() {
		return getRootId() + Condition.decryptString("") + getSecondLevelId()
				+ ConditionalSleep2.decryptString("") + getThirdLevelId();
	}

	public boolean isThirdLevel() {
		return !isSecondLevel();
	}

	public int[] getSpriteX() {
		return accessor.getSpriteX();
	}

	public boolean getHiddenUntilMouseOver() {
		return accessor.getHiddenUntilMouseOver();
	}

	public boolean isVisibleIgnoreHidden(boolean ignoreHidden) {
		boolean[] valid = bot.getMethods().widgets.getValid();
		return getRootId() >= 0 && getRootId() < valid.length && valid[getRootId()] && (ignoreHidden || !isHidden()) && accessor.getDisplayedTime() + 20 >= getClient().getCurrentTick();
	}

	public String[] getInteractActions() {
		return accessor.getOptions();
	}

	public int getScrollY() {
		return accessor.getScrollY();
	}

	public int[] getInv() {
		int[] ids;
		if (accessor.getInv() != null) {
			ids = accessor.getInv().clone();
			for (int i = 0; i < ids.length; i++) {
				ids[i]--;
			}
		} else {
			RS2Widget[] children = getChildWidgets();
			if (children != null) {
				ids = new int[children.length];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = children[i] != null && children[i].getItemId() != 6512 ? children[i].getItemId() : -1;
				}
			} else {
				ids = new int[]{};
			}
		}
		return ids;
	}

	public int getTextColor() {
		return accessor.getTextColor();
	}

	public MediaType getDisabledMediaType() {
		switch (accessor.getDisabledMediaType()) {
			case 1:
				return MediaType.MODEL;
			case 2:
				return MediaType.NPC_HEAD;
			case 3:
				return MediaType.PLAYER_HEAD;
			case 4:
				return MediaType.ITEM;
			default:
				return MediaType.NONE;
		}
	}

	public int getInvSpritePaddingY() {
		return accessor.getInvSpritePaddingY();
	}

	public int getWidth() {
		return accessor.getWidth();
	}

	public RS2Widget getChildWidget(int id) {
		if (accessor == null) {
			childWidgets = null;
			return null;
		}
		XRS2Widget[] accessorChildren = accessor.getChildren();
		if (accessorChildren == null) {
			childWidgets = null;
			return null;
		}
		if (id < 0 || id >= accessorChildren.length) {
			return null;
		}
		if (childWidgets != null && accessorChildren.length == childWidgets.length && childWidgets[id] != null && accessorChildren[id] != null) {
			if (!childWidgets[id].accessor.equals(accessorChildren[id])) {
				childWidgets[id].accessor = accessorChildren[id];
			}
		} else {
			getChildWidgets();
		}
		if (childWidgets == null || id >= childWidgets.length) {
			return null;
		}
		return childWidgets[id];
	}

	public int getAbsX() {
		int x = accessor.getX();
		RS2Widget parent;
		if ((parent = getParentWidget()) != null) {
			x += parent.getAbsX();
		} else {
			int index;
			if ((index = accessor.getBoundsIndex()) >= 0) {
				int[] boundsX = getClient().accessor.getWidgetBoundsX();
				if (boundsX.length > index && boundsX[index] >= 0) {
					return boundsX[index];
				}
			}
		}
		return x - (parent != null ? parent.getScrollX() : 0);
	}

	private int getParentHash() {
		int parentId = accessor.getParentId();
		if (parentId == -1) {
			int rootId = accessor.getId() >> 16;
			for (XNode node : getClient().accessor.getWidgetNodes().getNodes()) {
				XNode headNode = node, currentNode = node;
				if (currentNode != null) {
					do {
						if ((currentNode instanceof XWidgetNode) && ((XWidgetNode) currentNode).getId() == rootId) {
							return (int) currentNode.getHash();
						}
						currentNode = currentNode.getPrevious();
					} while (currentNode.getHash() != headNode.getHash());
				}
			}
		}
		return parentId;
	}

	public boolean isVisible() {
		int id = getRootId();
		boolean[] valid = bot.getMethods().widgets.getValid();
		if (id < 0 || id >= valid.length || !valid[id] || isHidden()) {
			return false;
		}
		return accessor.getDisplayedTime() + 20 >= getClient().getCurrentTick();
	}

	public int getInvSpritePaddingX() {
		return accessor.getInvSpritePaddingX();
	}

	private int thirdLevelId = -1;

	public RS2Widget(XRS2Widget accessor, int thirdLevelId) {
		super(accessor);
		this.thirdLevelId = thirdLevelId;
		cachedDisplayedTime = accessor.getDisplayedTime();
	}

	public int getDisabledMediaId() {
		return accessor.getDisabledMediaId();
	}

	public boolean isSecondLevel() {
		return thirdLevelId == -1;
	}

	public int getAlpha() {
		return accessor.getAlpha();
	}

	public RS2Widget[] getChildWidgets() {
		if (accessor == null) {
			childWidgets = null;
			return null;
		}
		XRS2Widget[] accessorChildren = accessor.getChildren();
		if (accessorChildren == null) {
			childWidgets = null;
			return null;
		}
		if (childWidgets == null || childWidgets.length != accessorChildren.length) {
			childWidgets = new RS2Widget[accessorChildren.length];
			for (int index = 0; index < childWidgets.length; index++) {
				childWidgets[index] = wrap(accessorChildren[index], index);
			}
		} else {
			for (int i = 0; i < accessorChildren.length; i++) {
				if (childWidgets[i] == null) {
					if (accessorChildren[i] != null) {
						childWidgets[i] = wrap(accessorChildren[i], i);
					}
				} else if (accessorChildren[i] == null) {
					childWidgets[i] = null;
				} else if (!accessorChildren[i].equals(childWidgets[i].accessor)) {
					childWidgets[i].accessor = accessorChildren[i];
				}
			}
		}
		return childWidgets;
	}

	public RS2Widget refresh() {
		return bot.getMethods().widgets.refresh(this);
	}

	public int getSpriteIndex2() {
		return accessor.getSpriteIndex2();
	}

	public MediaType getEnabledMediaType() {
		switch (accessor.getEnabledMediaType()) {
			case 1:
				return MediaType.MODEL;
			case 2:
				return MediaType.NPC_HEAD;
			case 3:
				return MediaType.PLAYER_HEAD;
			case 4:
				return MediaType.ITEM;
			default:
				return MediaType.NONE;
		}
	}

	public String getMessage() {
		return accessor.getMessage();
	}

	public String getSelectedActionName() {
		return accessor.getSelectedActionName();
	}

	public int getScrollMax() {
		return accessor.getScrollMax();
	}

	@Override
	public boolean hover() {
		return !bot.getEventExecutor().execute(new MoveMouseEvent(this)).hasFailed();
	}

	public int[][] getDynamicValueFormulas() {
		return accessor.getDynamicValueFormulas();
	}

	public Item[] getItems() {
		if (getInv() == null || getInvStackSizes() == null) {
			return new Item[]{};
		}
		int[] ids = getInv(), amounts = getInvStackSizes();
		final List<Item> itemList = new ArrayList<>(ids.length);
		for (int i = 0; i < ids.length; i++) {
			int id = ids[i], amount = amounts[i];
			if (id > -1 && amount >= 0) {
				itemList.add(new Item(this, getInv()[i], amount));
			}
		}
		return itemList.toArray(new Item[]{});
	}

	public int[] getSpriteY() {
		return accessor.getSpriteY();
	}

	/**
	 * Interacts with this widget
	 *
	 * @param ignoreHidden not used
	 * @param actions      menu actions to interact with
	 * @deprecated use {@link #interact(String...)}
	 */
	@Deprecated
	public boolean interact(boolean ignoreHidden, String... actions) {
		InteractionEvent e = new InteractionEvent(this, actions);
		getBot().getEventExecutor().execute(e);
		return e.hasFinished();
	}

	public int getTextDrawingAreaIndex() {
		return accessor.getTextDrawingAreaIndex();
	}


	public int getScrollX() {
		return 0;
	}

	public Point getPositionIgnoreIsHidden(boolean ignoreHidden) {
		if (!isVisibleIgnoreHidden(ignoreHidden)) {
			return new Point(-1, -1);
		}
		return new Point(getAbsX(), getAbsY());
	}

	private RS2Widget getParentWidget() {
		int parentHash = getParentHash();
		if (parentHash == -1) {
			return null;
		}
		return getMethods().widgets.get(parentHash >> 16, parentHash & 0xffff);
	}

	public int[] getSprites() {
		return accessor.getSprites();
	}

	public String getSpellName() {
		return accessor.getSpellName();
	}

	public int getHeight() {
		return accessor.getHeight();
	}

	public int getRootId() {
		return accessor.getId() >> 16;
	}

	public int getContentType() {
		return accessor.getContentType();
	}

	public int getItemId() {
		return accessor.getItemId();
	}

	public Rectangle getRectangleIgnoreIsHidden(boolean ignoreHidden) {
		Point point = getPositionIgnoreIsHidden(ignoreHidden);
		if (point != null && (point.x != -1 || point.y != -1)) {
			return new Rectangle(point.x, point.y, getWidth(), getHeight());
		}
		return new Rectangle(-1, -1, 0, 0);
	}

	/**
	 * Interacts with this widget
	 *
	 * @param actions menu actions to interact with
	 */
	@Override
	public boolean interact(String... actions) {
		InteractionEvent e = new InteractionEvent(this, actions);
		getBot().getEventExecutor().execute(e);
		return e.hasFinished();
	}

	public int[] getConditionCompareValue() {
		return accessor.getConditionValueToCompare();
	}

	public int getSpriteIndex1() {
		return accessor.getSpriteIndex1();
	}

	public int getAbsY() {
		int y = accessor.getY();
		RS2Widget parent;
		if ((parent = getParentWidget()) != null) {
			y += parent.getAbsY();
		} else {
			int index;
			if ((index = accessor.getBoundsIndex()) >= 0) {
				int[] boundsY = getClient().accessor.getWidgetBoundsY();
				if (boundsY.length > index && boundsY[index] >= 0) {
					return boundsY[index];
				}
			}
		}
		return y - (parent != null ? parent.getScrollY() : 0);
	}

	public int getSecondLevelId() {
		return accessor.getId() & 0xFFFF;
	}

	public int getThirdLevelId() {
		return thirdLevelId;
	}

	public int getType() {
		return accessor.getType();
	}

}
