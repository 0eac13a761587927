package org.cytador.rs07.api;

import java.awt.Rectangle;
import java.util.List;

import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.model.GroundItem;
import org.cytador.rs07.api.model.RS2Object;
import org.cytador.rs07.api.ui.Message;
import org.cytador.rs07.api.ui.Option;
import org.cytador.rs07.canvas.BotPanel;
import org.cytador.rs07.input.mouse.ClickMouseEvent;
import org.cytador.rs07.input.mouse.MoveMouseEvent;
import org.cytador.rs07.input.mouse.RectangleDestination;
import org.cytador.rs07.script.API;
import org.cytador.rs07.script.MethodProvider;

public class Menu extends API {

  /**
   * this method returns count of options in current interface
   *
   * @return counter
   */
  public int getMenuCount() {
    if (bot == null) {
      return 0;
    }
    return bot.csc.menuCount;
  }

  /**
   * @return the list of options in the current menu
   */
  public List<Option> getMenu() {
    return bot.csc.menu;
  }

  public String getTooltip() {
    return MethodProvider.stripFormatting(bot.csc.menu.get(0).action + Message.decryptString("") + bot.csc.menu.get(0).name);
  }

  private boolean matchesMenuName(String s, String[] names) {
    if (names == null || names.length == 0) {
      return true;
    }

    if (s != null) {
      s = stripFormatting(s);

      if (getInventory().isItemSelected())
        s = s.replace(getInventory().getSelectedItemName() + BotPanel.unscrambleString(""), "");
      else if (getMagic().isSpellSelected())
        s = s.replace(getMagic().getSelectedSpellName() + Message.decryptString(""), "");

    }

    for (String name : names) {
      if ((s == null && name == null) || s != null && s.equalsIgnoreCase(name)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Gets the rectangle of an option
   *
   * @param index the index of the option
   * @return the rectangle
   */
  public Rectangle getOptionRectangle(int index) {
    return new Rectangle(menu.getX(), menu.getY() + (index * 15) + 20, menu.getWidth(), 12);
  }

  public int getWidth() {
    return client.accessor.getMenuWidth();
  }

  public int getHeight() {
    return client.accessor.getMenuHeight();
  }

  /**
   * Gets the index of the option specified
   *
   * @param names    the option names
   * @param commands the option commands
   * @return the index in the menu of the action
   */
  public int getMenuIndex(String[] names, String[] commands) {
    if (commands == null || commands.length == 0) {
      return 0;
    }

    List<Option> options = getMenu();

    for (int index = 0; index < options.size(); ++index) {
      if (matchesAction(options.get(index).action, commands) && matchesMenuName(options.get(index).name, names)) {
        return index;
      }
    }

    return -1;
  }

  private boolean matchesAction(String s, String[] expectedActionNames) {
    s = stripFormatting(s);

    for (String name : expectedActionNames) {
      if ((s == null && name == null) || s != null && s.equalsIgnoreCase(name)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Selects an action from the menu.
   *
   * @param action the action to click
   * @return <code>true</code> if the action was selected
   */
  public boolean selectAction(String action) {
    if (isOpen()) {
      int index = getMenuIndex(null, new String[]{action});

      if (index > -1) {
        MoveMouseEvent move = new MoveMouseEvent(new RectangleDestination(bot, getOptionRectangle(index)));
        execute(move);
        if (move.hasFinished() && menu.isOpen()) {
          ClickMouseEvent click = new ClickMouseEvent(null, false);
          execute(click);
          return click.hasFinished();
        }
      }
    }

    return false;
  }

  public int getX() {
    return client.accessor.getMenuX();
  }

  /**
   * Gets the index of the option specified
   *
   * @param name     the option name
   * @param commands the option commands
   * @param t        the target for the action
   * @return the index in the menu of the action
   */
  public int getMenuIndex(Entity t, String[] name, String[] commands) {
    if (t == null)
      return getMenuIndex(name, commands);

    if (commands == null || commands.length == 0) {
      return 0;
    }

    int id, x, y;
    if (t instanceof org.cytador.rs07.api.model.Character) {
      org.cytador.rs07.api.model.Character c = (org.cytador.rs07.api.model.Character) t;
      if (c.getIndex() == -1) {
        return 0;
      }
      id = c.getIndex();
      x = 0;
      y = 0;
    } else if (t instanceof RS2Object) {
      RS2Object o = (RS2Object) t;
      id = o.getId();
      x = o.getLocalX();
      y = o.getLocalY();
    } else if (t instanceof GroundItem) {
      GroundItem i = (GroundItem) t;
      id = i.getId();
      x = i.getLocalX();
      y = i.getLocalY();
    } else {
      return 0;
    }

    List<Option> options = getMenu();

    for (int index = 0; index < options.size(); ++index) {
      if (options.get(index).id == id && options.get(index).localX == x && options.get(index).localY == y &&
          matchesAction(options.get(index).action, commands) && matchesMenuName(options.get(index).name, name)) {
        return index;
      }
    }
    return getMenuIndex(name, commands);
  }

  /**
   * @return true if the menu is open
   */
  public boolean isOpen() {
    return bot.csc.menuOpen;

  }

  /**
   * Checks whether every non-null action in the menu equals one fixed action
   *
   * @return <code>true</code> if no option has a different action
   */
  public boolean onlyContainsCancel() {
    for (Option op : getMenu()) {
      if (op != null && op.action != null) {
        if (!op.action.equals(BotPanel.unscrambleString(""))) {
          return false;
        }
      }
    }

    return true;
  }

  public int getY() {
    return client.accessor.getMenuY();
  }

  public Rectangle getRectangle() {
    return new Rectangle(getX(), getY(), getWidth(), getHeight());
  }

  @Override
  public void initializeModule() {}
}
