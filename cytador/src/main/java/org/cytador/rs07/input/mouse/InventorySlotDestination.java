package org.cytador.rs07.input.mouse;

import java.awt.Rectangle;
import java.awt.geom.Area;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Inventory;
import org.cytador.rs07.api.ui.Tab;

public class InventorySlotDestination extends MouseDestination{

    private RectangleDestination rectangleDestination;
    private int slotIndex;

    @Override
    public boolean evaluate() {
        return isVisible() && getArea().contains(bot.getMethods().getMouse().getPosition()) ? true : false;
    }

    @Override
    public boolean isVisible() {
        Tab tab = bot.getMethods().getTabs().getOpen();
        // Slots outside 0..27 are never visible. Otherwise the slot counts as visible when the
        // bank, trade, store, deposit box or Grand Exchange is open, or the inventory tab is open.
        return bot == null || slotIndex <= -1 || slotIndex >= Inventory.SIZE || (
                !bot.getMethods().getBank().isOpen()
                        && !bot.getMethods().getTrade().isCurrentlyTrading()
                        && !bot.getMethods().getStore().isOpen()
                        && !bot.getMethods().getDepositBox().isOpen()
                        && !bot.getMethods().getGrandExchange().isOpen()
                        && (tab == null || !tab.equals(Tab.INVENTORY))) ? false : true;
    }

    @Override
    public Rectangle getBoundingBox() {
        return rectangleDestination.getBoundingBox();
    }

    @Override
    public Area getArea() {
        return rectangleDestination.getArea();
    }

    public InventorySlotDestination(Bot bot, int slotIndex) {
        super(bot);
        this.slotIndex = slotIndex;
        // The slot rectangle is captured here and not refreshed afterwards.
        this.rectangleDestination = new RectangleDestination(bot, bot.getMethods().getInventory().getSlotBoundingBox(slotIndex));
    }

    /**
     * @param slot the inventory slot index
     * @return A rectangle representing the slot bounding box.
     */
    @Deprecated
    public static Rectangle getSlot(int slot) {
        // Four columns. Each cell is 42 px apart horizontally and 36 px vertically, and the box is
        // 32x32 around the cell centre. Example: slot 5 gives column 1, row 1, so the box starts
        // at (605, 249).
        int column = slot % 4;
        int row = slot / 4;
        return new Rectangle(579 + 42 * column - 16, 229 + 36 * row - 16, 32, 32);
    }
}
