package org.cytador.rs07.api;

import java.awt.Color;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.cytador.core.api.Wrapper;
import org.cytador.rs07.accessor.XGroundItem;
import org.cytador.rs07.accessor.XInteractableObject;
import org.cytador.rs07.accessor.XTile;
import org.cytador.rs07.api.def.ObjectDefinition;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.map.Region;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.model.GroundDecoration;
import org.cytador.rs07.api.model.GroundItem;
import org.cytador.rs07.api.model.InteractableObject;
import org.cytador.rs07.api.model.RS2Object;
import org.cytador.rs07.api.model.WallDecoration;
import org.cytador.rs07.api.model.WallObject;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Spells;
import org.cytador.rs07.api.util.LocalPathFinder;
import org.cytador.rs07.api.util.NodeDequeIterator;
import org.cytador.rs07.script.API;
import org.cytador.rs07.utility.ConditionalSleep2;

/**
 * API class to interact with the in-game map
 */
public class Map extends API {

  /**
   * Number of bits used for a local coordinate
   */
  public static final int LOCAL_COORD_BITS = 7;

  public Region getRegion() {
    return Wrapper.wrap(client.accessor.getCurrentRegion());
  }

  /**
   * Gets the {@link Position} of the current destination, if the local player is moving.
   *
   * @return null if the local player is not moving
   */
  public Position getDestination() {
    if (myPlayer().isMoving()) {
      return new Position(getBaseX() + client.accessor.getDestinationX(), getBaseY() + client.accessor.getDestinationY(), getPlane());
    }
    return null;
  }

  /**
   * Gets the base Y tile of the current map region
   *
   * @return the base Y tile of the map
   */
  public int getBaseY() {
    return client.accessor.getMapBaseY();
  }

  /**
   * @param target the target that to find a path to and find the range of
   * @return the calculate range to the target, or <code>0</code> if next to and <code>-1</code> if a path cant be found
   */
  public int realDistance(Entity target) {
    LocalPathFinder pf = new LocalPathFinder(bot);
    List<Position> positions = pf.findPath(target);
    if (pf.foundPath())
      return positions == null ? 0 : positions.size();
    return -1;
  }

  /**
   * Checks if the current position is within range of a target
   *
   * @param range the range use
   * @return <code>true</code> if the position is with range of the target
   */
  public boolean isWithinRange(Position position, Entity target, int range) {
    LinkedList<Position> positions = new LinkedList<>();
    for (int x = target.getX(); x < target.getX() + target.getSizeX(); ++x) // every tile the entity covers
      for (int y = target.getY(); y < target.getY() + target.getSizeY(); ++y)
        positions.add(new Position(x, y, target.getZ()));

    for (Position p : positions) {
      if (p.distance(position) <= range)
        return true;
    }
    return false;
  }

  /**
   * Characters that no longer exist are rejected first.
   *
   * @return <code>true</code> if this entity is in this region and <code>false</code> if its not or the region doesn't exist.
   */
  public boolean contains(Entity entity) {
    XTile[][][] tiles = getRegion().getTiles();
    if (tiles == null)
      return false;

    if (entity instanceof org.cytador.rs07.api.model.Character && !entity.exists())
      return false;

    if (entity instanceof GroundItem) {
      if (getClient().accessor.getGroundItemDeques()[entity.getZ()][entity.getLocalX()][entity.getLocalY()] == null)
        return false;

      NodeDequeIterator dequeIterator = new NodeDequeIterator().set(getClient().accessor.getGroundItemDeques()[entity.getZ()][entity.getLocalX()][entity.getLocalY()]);
      XGroundItem node;

      while ((node = (XGroundItem) dequeIterator.getNext()) != null) {
        GroundItem groundItem = Wrapper.wrap(node, entity.getPosition());
        if (groundItem.equals(entity)) {
          return true;
        }
      }
    } else {
      XTile tile = tiles[entity.getZ()][entity.getLocalX()][entity.getLocalY()];
      if (tile != null) {
        WallObject wallObject = Wrapper.wrap(tile.getWallObject());
        if (entity.equals(wallObject))
          return true;
        WallDecoration wallDecoration = Wrapper.wrap(tile.getWallDecoration());
        if (entity.equals(wallDecoration))
          return true;
        GroundDecoration groundDecoration = Wrapper.wrap(tile.getGroundDecoration());
        if (entity.equals(groundDecoration))
          return true;
        for (XInteractableObject interactable : tile.getObjects()) {
          if (interactable != null) {
            InteractableObject object = Wrapper.wrap(interactable);
            if (entity.equals(object))
              return true;
            if (entity.equals(object.getAnimable()))
              return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * @param target the target that to find a path to and find the range of
   * @return the calculate range to the target, or <code>0</code> if next to and <code>-1</code> if a path cant be found
   */
  public int realDistance(Position target) {
    return realDistance(myPosition(), target);
  }

  /**
   * @param target the target to check
   * @return <code>true</code> iff a {@link LocalPathFinder} can reach the specified target. false otherwise
   */
  public boolean canReach(Entity target) {
    if (realDistance(target) != -1)
      return true;
    return false;

  }

  public int distance(Entity target) {
    return bot.getMethods().myPosition().distance(target);
  }

  /**
   * Gets the base X tile of the current map region
   *
   * @return the base X tile of the map
   */
  public int getBaseX() {
    return client.accessor.getMapBaseX();
  }

  /**
   * Checks if the current position is within range of a target
   *
   * @param range the range use
   * @return <code>true</code> if the position is with range of the target
   */
  public boolean isWithinRange(Entity target, int range) {
    return isWithinRange(myPosition(), target, range);
  }

  /**
   * @param target the positionable that to find a path too
   * @return <code>true</code> iff a {@link LocalPathFinder} can reach the specified target. false otherwise
   */
  public boolean canReach(Position target) {
    if (realDistance(target) != -1)
      return true;
    return false;

  }

  /**
   * @param target the target that to find a path to and find the range of
   * @return the calculate range to the target, or <code>0</code> if next to and <code>-1</code> if a path cant be found
   */
  public int realDistance(Position location, Position target) {
    LocalPathFinder pf = new LocalPathFinder(bot);
    List<Position> positions = pf.findPath(location, target);
    if (pf.foundPath())
      return positions == null ? 0 : positions.size();
    return -1;
  }

  /**
   * Checks if the player is in a multi-combat area or not.
   *
   * @return <code>true</code> is in a multi-combat area.
   */
  public boolean isMultiway() {
    return Arrays.stream(getWidgets().getWidgets(display.getMainInterfaceId()))
        .anyMatch(s -> s.getSpriteIndex1() == 442 && s.isVisible());
  }

  public int getPlane() {
    return client.accessor.getPlane();
  }

  /**
   * Checks the minimap pixels around the player's position.
   *
   * @return <code>true</code> if the minimap is locked.
   */
  public boolean isMinimapLocked() {
    Position myPos = myPosition();
    short[] minimapCoordinates = getDisplay().getMinimapScreenCoordinate(myPos.getX(), myPos.getY());


    if (minimapCoordinates[0] == -1 || minimapCoordinates[1] == -1)
      return false;

    for (int dx = -2; dx < 2; dx++) {
      for (int dy = -2; dy < 2; dy++) {
        if (!bot.getMethods().getColorPicker().isColorAt(minimapCoordinates[0] + dx, minimapCoordinates[1] + dy, Color.BLACK)) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Gets the current wilderness level.
   *
   * @return the current wilderness level or 0 if not in wilderness.
   */
  public int getWildernessLevel() {
    RS2Widget status = widgets.getWidgetContainingSprite(1046);

    if (status == null || !status.isVisible())
      return 0;

    List<RS2Widget> text = widgets.containingText(status.getRootId(), ConditionalSleep2.decryptString(""));

    if (text.isEmpty())
      return 0;

    return Integer.parseInt(text.get(0).getMessage().replace(Spells.decryptString(""), "").trim());
  }

  /**
   * The raw clipping flags for the selected plane
   *
   * @return the map of clipping flags
   */
  public int[][] getClippingFlags() {
    return getRegion().getClippingPlanes()[getPlane()].getTileFlags();
  }

  public boolean isInHouse() {
    RS2Object object = objects.closest(ConditionalSleep2.decryptString(""));

    if (object != null) {
      ObjectDefinition definition = object.getDefinition();

      if (definition != null) {
        for(String action : definition.getActions()) {
          if (action != null && action.contains(Spells.decryptString("")))
            return true;
        }
      }
    }

    return false;
  }

  public int distance(Position target) {
    return bot.getMethods().myPosition().distance(target);
  }

  @Override
  public void initializeModule() {}
}
