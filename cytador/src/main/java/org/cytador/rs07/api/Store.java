package org.cytador.rs07.api;

import java.awt.Rectangle;

import org.cytador.rs07.api.filter.Filter;
import org.cytador.rs07.api.filter.IdFilter;
import org.cytador.rs07.api.filter.NameFilter;
import org.cytador.rs07.api.model.Item;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.util.ItemContainer;
import org.cytador.rs07.event.InteractionEvent;
import org.cytador.rs07.input.focus.ClientFocusEventHandler;
import org.cytador.rs07.input.keyboard.BotKeyListener;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.input.mouse.StoreSlotDestination;

/**
 * A module for simulating interaction with in-game stores.
 */
public class Store extends ItemContainer {

	public boolean sell(String name, int amount) {
		return sellFiltered(new NameFilter(name), amount);
	}

	@Override
	public int getInterfaceId() {
		RS2Widget widget = findStoreWidget();
		if (widget != null && widget.isVisible())
			return widget.getRootId();
		return -1;
	}

	@Override
	public int getSlot(Item item) {
		if (item == null)
			return -1;
		Item[] items = getItems();
		if (items == null)
			return -1;
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].equals(item))
				return i;
		}
		return -1;
	}

	public int getAmount(int id) {
		Item[] items = getItems();
		if (items != null) {
			for (Item i : items) {
				if (i != null && i.getId() == id) {
					return i.getAmount();
				}
			}
		}
		return 0;
	}

	private RS2Widget findItemWidget() {
		RS2Widget widget = findStoreWidget();
		if (widget != null && widget.isVisible()) {
			for (RS2Widget w : widgets.getWidgets(widget.getRootId())) {
				int[] inv = w.getInv();
				if (inv != null && inv.length > 1)
					for (int i = 1; i < inv.length; i++)
						if (inv[i] > 0)
							return w;
			}
		}
		return null;
	}

	private boolean isStoreVisible() {
		RS2Widget widget = findStoreWidget();
		return widget != null && widget.isVisible();
	}

	private boolean sellFiltered(final Filter<Item> itemFilter, int amount) {
		Item item = null;
		Item[] stock = getStockItems();
		if (stock != null) {
			for (Item i : stock) {
				if (itemFilter.match(i)) {
					item = i;
					break;
				}
			}
		}
		if (item == null)
			return false;

		while (amount > 0 && isOpen() && inventory.contains(item.getId())) {
			if (amount >= 50) {
				if (item.interact(BotKeyListener.xorDecodeString(""))) {
					amount -= 50;
				}
			} else if (amount >= 10) {
				if (item.interact(ClientFocusEventHandler.xorDecodeString(""))) {
					amount -= 10;
				}
			} else if (amount >= 5) {
				if (item.interact(BotKeyListener.xorDecodeString(""))) {
					amount -= 5;
				}
			} else {
				if (item.interact(ClientFocusEventHandler.xorDecodeString(""))) {
					amount--;
				}
			}
			try {
				sleep(gRandom(75, 25.0));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}

		if (amount <= 0) {
			return true;
		}

		return false;
	}

	@Override
	public boolean interact(int slot, String... actions) {
		if (slot == -1)
			return false;
		org.cytador.rs07.api.model.Item item = getItems()[slot];
		if (item == null)
			return false;
		InteractionEvent ie = new InteractionEvent(getMouseDestination(slot), actions);

		return execute(ie).hasFinished();
	}

	public boolean close() {
		if (isOpen())
			if (!getWidgets().closeOpenInterface())
				return false;
		return true;
	}

	@Override
	public int getInterfaceChildId() {
		RS2Widget widget = findItemWidget();
		if (widget != null)
			return widget.getSecondLevelId();
		return -1;
	}

	private org.cytador.rs07.api.model.Item findItem(final Filter<Item> itemFilter) {
		if (getItems() != null) {
			for (org.cytador.rs07.api.model.Item item : getItems()) {
				if (itemFilter.match(item)) {
					return item;
				}
			}
		}
		return null;
	}

	private boolean buyFiltered(final Filter<Item> itemFilter, int amount) {
		org.cytador.rs07.api.model.Item toClick;
		while (amount > 0 && isOpen() && (toClick = findItem(itemFilter)) != null && toClick.getAmount() >= amount) {
			if (amount >= 50) {
				if (toClick.interact(BotKeyListener.xorDecodeString("")))
					amount -= 50;
			} else if (amount >= 10) {
				if (toClick.interact(ClientFocusEventHandler.xorDecodeString("")))
					amount -= 10;
			} else if (amount >= 5) {
				if (toClick.interact(BotKeyListener.xorDecodeString("")))
					amount -= 5;
			} else {
				if (toClick.interact(ClientFocusEventHandler.xorDecodeString("")))
					amount--;
			}

			try {
				sleep(gRandom(75, 25.0));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}

		if (amount <= 0) {
			return true;
		}
		return false;
	}

	public boolean isOpen() {
		return isStoreVisible();
	}

	private RS2Widget findStoreWidget() {
		return widgets.singleFilter(widget -> {
			if(widget == null)
				return false;

			String message = widget.getMessage();
			return message != null && message.contains(BotKeyListener.xorDecodeString(""));
		});
	}

	@Override
	public MouseDestination getMouseDestination(int slot) {
		return new StoreSlotDestination(getBot(), slot);
	}

	public Rectangle getSlotBoundingBox(final int slot) {
		int column = slot % 8;
		int row = slot / 8;
		int x;
		int y;

		RS2Widget storeWidget = getWidgets().get(getInterfaceId(), getInterfaceChildId());
		if (storeWidget != null && storeWidget.isVisible()) {
			x = storeWidget.getAbsX() + ( (47 + storeWidget.getInvSpritePaddingX()) * column);
			y = storeWidget.getAbsY() + ( (47 + storeWidget.getInvSpritePaddingY()) * row);
		} else {
			x = 93 + column * 47 - 16;
			y = 80 + row * 47 - 16;
		}

		return new Rectangle(x, y, 32, 32);
	}

	public boolean sell(int id, int amount) {
		return sellFiltered(new IdFilter(id), amount);
	}

	@Override
	public org.cytador.rs07.api.model.Item[] getItems() {
		RS2Widget storeItems = findItemWidget();
		if (storeItems != null) {
			return storeItems.getItems();
		}
		return null;
	}

	public int getAmount(String name) {
		org.cytador.rs07.api.model.Item[] items = getItems();
		if (items != null) {
			for (org.cytador.rs07.api.model.Item i : items) {
				if (i != null && name.equalsIgnoreCase(i.getName())) {
					return i.getAmount();
				}
			}
		}
		return 0;
	}

	private org.cytador.rs07.api.model.Item[] getStockItems() {
		org.cytador.rs07.api.model.Item[] items = null;
		RS2Widget[] widgetArray = widgets.getWidgets(getInterfaceId() + 1);
		if (widgetArray != null) {
			RS2Widget widget = widgetArray[0];
			if (widget != null) {
				items = widget.getItems();
			}
		}
		return items;
	}

	public boolean buy(int id, int amount) {
		return buyFiltered(new IdFilter(id), amount);
	}

	@Override
	public void initializeModule() {
	}

	public boolean buy(String name, int amount) {
		return buyFiltered(new NameFilter(name), amount);
	}

}
