package org.cytador.rs07.event;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.model.GroundItem;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.input.mouse.ClickMouseEvent;
import org.cytador.rs07.input.mouse.EntityDestination;
import org.cytador.rs07.input.mouse.EquipmentSlotDestination;
import org.cytador.rs07.input.mouse.InventorySlotDestination;
import org.cytador.rs07.input.mouse.MainScreenTileDestination;
import org.cytador.rs07.input.mouse.MiniMapTileDestination;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.input.mouse.MoveMouseEvent;
import org.cytador.rs07.input.mouse.PointDestination;
import org.cytador.rs07.input.mouse.RectangleDestination;
import org.cytador.rs07.input.mouse.WidgetDestination;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.utility.ConditionalSleep;
import org.cytador.rs07.utility.ConditionalSleep2;

/**
 * A {@link org.cytador.rs07.event.Event Event} used to interact with the game via {@link org.cytador.rs07.api.model.Entity entity} or
 * {@link org.cytador.rs07.api.ui.RS2Widget}.
 *
 */
public class InteractionEvent extends Event {

    /**
     * Entity for execution.
     */
    private Entity entity = null;

    /**
     * Target position for execution.
     */
    private Position position = null;

    /**
     * {@link org.cytador.rs07.input.mouse.MouseDestination} for execution.
     */
    private MouseDestination destination;

    /**
     * An instance of Bot.
     */
    private Bot bot = null;

    /**
     * Menu body action(s).
     */
    private String[] actions = null;

    /**
     * Menu body name(s).
     */
    private String[] names = null;

    /**
     * Hover to the target.
     */
    private boolean hover = false;

    /**
     * Operate the game camera.
     */
    private boolean operateCamera = true;

    /**
     * Walk to the target.
     */
    private boolean walkTo = true;

    /**
     * Walking distance target.
     */
    private int walkingDistanceThreshold = 24;

    /**
     * Maximum attempts for execution.
     */
    private int maximumAttempts = 4;

    /**
     * Counter for attempts of execution.
     */
    private int attempts = 0;

    /**
     * Set while the camera is being turned towards the target.
     */
    private boolean selectionMade = false;

    /**
     * Tries to validate the menu indices entity.
     */
    private boolean validateMenuEntity = true;

    /**
     * Destination type passed to click events.
     */
    private int crossHairColor = -1;


    /**
     * Constructs {@link InteractionEvent} targeting a widget.
     *
     * @param widget the widget to interact with.
     * @param actions the relevant menu body action(s).
     */
    public InteractionEvent(RS2Widget widget, String... actions) {
        this.bot = widget.getBot();
        setAction(actions);
        this.destination = new WidgetDestination(widget.getBot(), widget);
    }

    /**
     * Constructs {@link InteractionEvent} targeting a mouse destination.
     *
     * @param destination to assign as destination.
     * @param actions a relevant multiple actions for interaction.
     */
    public InteractionEvent(MouseDestination destination, String... actions) {
        this.destination = destination;
        if (destination instanceof MainScreenTileDestination) {
            this.position = ((MainScreenTileDestination) destination).getPosition();
        }
        this.bot = destination.getBot();
        setAction(actions);
    }

    /**
     * Constructs {@link InteractionEvent} targeting a tile on the main screen.
     *
     * @param bot an instance of bot reference.
     * @param position to assign as destination.
     * @param actions a relevant multiple actions for interaction.
     */
    public InteractionEvent(Bot bot, Position position, String... actions) {
        this.bot = bot;
        this.position = position;
        this.destination = new MainScreenTileDestination(bot, position);
        setAction(actions);
        crossHairColor = 1;
    }

    /**
     * Constructs {@link InteractionEvent} targeting an entity.
     *
     * @param entity to set as destination.
     * @param actions a relevant multiple actions for interaction.
     */
    public InteractionEvent(Entity entity, String... actions) {
        this.bot = entity.getBot();
        this.entity = entity;
        destination = new EntityDestination(entity.getBot(), entity);
        crossHairColor = 2;
        setAction(actions);
        names = new String[]{stripFormatting(entity.getName())};
    }

    /**
     * Has no effect.
     *
     * @param threshold ignored.
     * @return {@link InteractionEvent this} - for chaining.
     * @deprecated
     */
    @Deprecated
    public InteractionEvent setCameraDistanceThreshold(int threshold) {
        return this;
    }

    @Override
    public void onStart() {
        if (operateCamera) {
            CameraControl cameraControl;
            (cameraControl = new CameraControl()).setAsync();
            execute(cameraControl);
        }
    }

    /**
     * Tries to validate the menu index by {@link org.cytador.rs07.event.Event Event} entity.
     *
     * @param validateMenuEntity if true the menu body index is also matched against the entity.
     * @return {@link InteractionEvent this} - for chaining.
     */
    public InteractionEvent setValidateMenuEntity(boolean validateMenuEntity) {
        this.validateMenuEntity = validateMenuEntity;
        return this;
    }

    @Override
    public int execute() throws InterruptedException {
        /**
         * Interaction validation.
         */
        if (++attempts > maximumAttempts || destination == null) {
            setFailed();
            return 0;
        }

        /**
         * Rids MenuAPI if opened.
         */
        if(menu.isOpen()) {
            new ConditionalSleep(1000) {
                @Override
                public boolean condition() {
                    /* Generate outside position from menu area. */
                    Point point = randomPointOutside(InteractionEvent.this, menu.getRectangle());

                    /* Is mouse moved away from menu area? */
                    if(mouse.move((int) point.getX(), (int) point.getY()))
                        /* Has menu API closed? */
                        return !menu.isOpen();

                    return false;
                }
            }.sleep();
        }

        /**
         * Checks if target is a screen point.
         */
        if(destination instanceof PointDestination)
            return moveAndClick(destination);

        if (destination instanceof EntityDestination) {
            if (entity == null || !entity.exists()) {
                return 0;
            }

            if(!widgets.closeOpenInterface()) return 0;

            /**
             * Entity interaction.
             */
            Entity targetEntity = entity;
            MouseDestination interactionTarget;

            /**
             * Updates hitbox if possible.
             */
            if (!(interactionTarget = destination).isVisible() && entity.getPosition().isVisible(bot)
                    && (entity instanceof org.cytador.rs07.api.model.Character || entity instanceof GroundItem)) {
                /**
                 * Checks for multiple spawns.
                 */
                List entitiesOnTile = new ArrayList();
                Optional<Entity> entityOptional;

                /**
                 * Gets multi-spawn entities scheme.
                 */
                if (entity instanceof org.cytador.rs07.api.model.Character) {
                    entitiesOnTile.addAll(npcs.get(entity.getX(), entity.getY()));
                    entitiesOnTile.addAll(players.get(entity.getX(), entity.getY()));
                } else if(entity instanceof GroundItem) {
                    entitiesOnTile.addAll(groundItems.get(entity.getX(), entity.getY()));
                }

                /**
                 * Finds the first entity on the tile that has a model.
                 */
                entityOptional = entitiesOnTile.stream().filter(i -> {
                    if (((Entity) i).getModel() != null && ((Entity) i).getModel().getVerticesCount() > 0) {
                        return true;
                    }
                    return false;
                }).findFirst();

                /**
                 * Non-available clickbox checking.
                 */
                if (!entityOptional.isPresent()) {
                    return 0;
                }

                interactionTarget = new EntityDestination(bot, targetEntity = entityOptional.get());
            }

            if (!interactionTarget.isVisible() && walkTo && myPosition().distance(targetEntity.getPosition()) <= walkingDistanceThreshold) {
                Event event;

                /**
                 * Adjustable pathing.
                 */
                if (!getMap().isMinimapLocked() && targetEntity.getPosition().isOnMiniMap(getBot())) {
                    event = new ClickMouseEvent(new MiniMapTileDestination(getBot(), targetEntity.getPosition()));
                } else {
                    if (!getMap().canReach(targetEntity)) {
                        return 0;
                    }

                    ((WalkingEvent) (event = new WalkingEvent(targetEntity))).setOperateCamera(operateCamera);
                }
                execute(event);

                /**
                 * Sync of movement.
                 */
                new ConditionalSleep(6000, 250) {
                    @Override
                    public boolean condition() throws InterruptedException {
                        /**
                         * Done once the player stopped and the camera is idle, or the entity is visible.
                         */
                        if (!(myPlayer().isMoving() || isSelectionMade(InteractionEvent.this))
                                || getEntity(InteractionEvent.this) != null && getEntity(InteractionEvent.this).isVisible())
                            return true;

                        return false;
                    }
                }.sleep();
            }

            if (!targetEntity.isVisible()) {
                return 0;
            }

            return moveAndClick(interactionTarget);
        } else if(destination instanceof InventorySlotDestination) {
            if(!destination.isVisible() && !tabs.open(Tab.INVENTORY)) {
                return 0;
            }

            /**
             * Removes currently selected item if any the time of execution.
             */
            if (getInventory().isItemSelected()) {
                MouseDestination slot = new InventorySlotDestination(getBot(), getInventory().getSlot(
                        getInventory().getItem(getInventory().getSelectedItemName())));

                /**
                 * Cancels currently selected item.
                 */
                if (actions != null && !Arrays.asList(actions).stream().anyMatch(action -> action.equalsIgnoreCase(ConditionalSleep2.decryptString("")))) {
                    if (!getInventory().deselectItem()) {
                        return 0;
                    }
                } else if (slot.getBoundingBox().equals(destination.getBoundingBox())) {
                    /**
                     * Successfully selected item.
                     */
                    setFinished();
                    return 0;
                }
            }
        } else if(destination instanceof EquipmentSlotDestination) {
            if(!destination.isVisible() && !tabs.open(Tab.EQUIPMENT)) {
                return 0;
            }
        } else if(destination instanceof MainScreenTileDestination) {
            if(!destination.isVisible() && walkTo && myPosition().distance(position) <= walkingDistanceThreshold) {
                Event event;

                /**
                 * Adjustable pathing.
                 */
                if (!getMap().isMinimapLocked() && position.isOnMiniMap(getBot())) {
                    event = new ClickMouseEvent(new MiniMapTileDestination(getBot(), position));
                } else {
                    if (!getMap().canReach(position)) {
                        return 0;
                    }

                    ((WalkingEvent) (event = new WalkingEvent(position))).setOperateCamera(operateCamera);
                }
                execute(event);
            }

            if(!destination.isVisible()) {
                return 0;
            }
        }

        return moveAndClick(destination);
    }

    /**
     * Gets the entity of the given event.
     *
     * @param interaction the instance to read.
     * @return the target entity, or null.
     */
    public static Entity getEntity(InteractionEvent interaction) {
        return interaction.entity;
    }

    /**
     * Sets the menu action(s) to select.
     *
     * @param actions a relevant multiple actions for interaction.
     * @return {@link InteractionEvent this} - for chaining.
     */
    public InteractionEvent setAction(String... actions) {
        /**
         * Ignores null or empty input.
         */
        if(actions != null && actions.length > 0) {
            this.actions = new String[actions.length];

            /**
             * Strips formatting from actions.
             */
            int i = 0;
            while(i < actions.length)
                this.actions[i] = stripFormatting(actions[i++]);
        }

        return this;
    }

    /**
     * Sets the entity name(s) to match in the menu, e.g. when an entity goes by several names.
     *
     * @param names a relevant multiple entity names for interaction.
     * @return {@link InteractionEvent this} - for chaining.
     */
    public InteractionEvent setName(String... names) {
        this.names = names;
        return this;
    }

    /**
     * Tries to locate menu index by passed {@link org.cytador.rs07.event.Event Event} action and actions names.
     * @return an appropriate menu order index.
     */
    private int findMenuIndex() {
        if(validateMenuEntity) {
            return menu.getMenuIndex(entity, names, actions);
        } else {
            return menu.getMenuIndex(names, actions);
        }
    }

    /**
     * Sets whether the camera is being turned towards the target.
     *
     * @param interaction the instance to update.
     * @param selectionMade the new state.
     * @return given state.
     */
    public static boolean setSelectionMade(InteractionEvent interaction, boolean selectionMade) {
        interaction.selectionMade = selectionMade;
        return selectionMade;
    }

    /**
     * If set, the event finishes once the mouse is on the target, without clicking.
     *
     * @param hover mouse finishes after move to target if expected in a successful state.
     * @return {@link InteractionEvent this} - for chaining.
     */
    public InteractionEvent setHover(boolean hover) {
        this.hover = hover;
        return this;
    }

    /**
     * Determines whether mouse finishes with hover to state after use.
     *
     * @return true if is your intention for mouse to remain hovered on the target.
     */
    public boolean isHover() {
        return this.hover;
    }

    /**
     * Get the registered camera movement use.
     *
     * @param interaction the instance to check.
     * @return state of camera movement use.
     */
    public static boolean isOperateCamera(InteractionEvent interaction) {
        return interaction.operateCamera;
    }

    /**
     * Gets whether the camera is being turned towards the target.
     *
     * @param interaction the instance to check.
     * @return the current state.
     */
    public static boolean isSelectionMade(InteractionEvent interaction) {
        return interaction.selectionMade;
    }

    /**
     * Whether to walk towards a target that is not visible but within the walking distance threshold.
     *
     * @param walkTo walk towards a found target.
     * @return {@link InteractionEvent this} - for chaining.
     */
    public InteractionEvent setWalkTo(boolean walkTo) {
        this.walkTo = walkTo;
        return this;
    }

    /**
     * The maximum attempts before failing the event.
     *
     * @param attempts amount of reasonable attempts to click a given object.
     * @return {@link InteractionEvent this} - for chaining.
     */
    public InteractionEvent setMaximumAttempts(int attempts) {
        this.maximumAttempts = attempts;
        return this;
    }

    /**
     * Gets current destination.
     *
     * @param interactionEvent to obtain the destination.
     * @return current destination being executed.
     */
    public static MouseDestination getDestination(InteractionEvent interactionEvent) {
        return interactionEvent.destination;
    }

    /**
     * Calls the menu index lookup of the given event.
     *
     * @param interaction the instance to use.
     * @return the menu index, or -1.
     */
    public static int findMenuIndex(InteractionEvent interaction) {
        return interaction.findMenuIndex();
    }

    /**
     * Calls the outside point lookup of the given event.
     *
     * @param interaction the instance to use.
     * @param area the area to avoid.
     * @return a point outside the area.
     */
    public static Point randomPointOutside(InteractionEvent interaction, Rectangle area) {
        return interaction.randomPointOutside(area);
    }

    /**
     * Picks a random canvas point outside the given area, or the mouse position if there is none.
     */
    private Point randomPointOutside(Rectangle area) {
        List<Point> points = new ArrayList<>();
        Rectangle canvasClip = getDisplay().getCanvasClip();
        for (int x = 0; x < canvasClip.width; x++) {
            for (int y = 0; y < canvasClip.height; y++) {
                if (!area.contains(x, y)) {
                    points.add(new Point(x, y));
                }
            }
        }
        if (!points.isEmpty()) {
            return points.get(MethodProvider.random(0, points.size() - 1));
        }
        return mouse.getPosition();
    }

    /**
     * Moves the mouse to the target and selects the menu option.
     */
    private int moveAndClick(MouseDestination target) {
        MoveMouseEvent moveEvent = new MoveMouseEvent(target);
        boolean alreadyOnTarget = false;
        if (target.evaluate()) {
            alreadyOnTarget = true;
        } else {
            execute(moveEvent);
        }

        if (moveEvent.hasFinished() || alreadyOnTarget) {
            if (hover) {
                setFinished();
                return 0;
            }

            int menuIndex;
            if (new ConditionalSleep(50, 5) {
                @Override
                public boolean condition() throws InterruptedException {
                    return findMenuIndex(InteractionEvent.this) > -1;
                }
            }.sleep() && (menuIndex = findMenuIndex()) > -1) {
                /**
                 * Index 0 is the left-click option; others need the opened menu.
                 */
                if (menuIndex == 0) {
                    if (execute(new ClickMouseEvent(null, false, crossHairColor)).hasFinished()) {
                        setFinished();
                        return 0;
                    }
                } else {
                    if (execute(new ClickMouseEvent(null, true, -1)).hasFailed()) {
                        return 0;
                    }

                    new ConditionalSleep(2000, 20) {
                        @Override
                        public boolean condition() throws InterruptedException {
                            return menu.isOpen();
                        }
                    }.sleep();

                    int optionIndex = findMenuIndex();
                    if (optionIndex > -1 && execute(new MoveMouseEvent(new RectangleDestination(bot,
                            getMenuAPI().getOptionRectangle(optionIndex)))).hasFinished() && menu.isOpen()
                            && execute(new ClickMouseEvent(null, false, crossHairColor)).hasFinished()) {
                        setFinished();
                        return 0;
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Sets the maximum distance to the target within which the event walks towards it.
     *
     * @param walkingDistanceThreshold your intention to having to interact with a certain distance away from the target.
     * @return {@link InteractionEvent this} - for chaining.
     */
    public InteractionEvent setWalkingDistanceThreshold(int walkingDistanceThreshold) {
        this.walkingDistanceThreshold = walkingDistanceThreshold;

        return this;
    }

    /**
     * Whether the game camera is turned towards the target.
     *
     * @param operateCamera operate the camera.
     * @return {@link InteractionEvent this} - for chaining.
     */
    public InteractionEvent setOperateCamera(boolean operateCamera) {
        this.operateCamera = operateCamera;
        return this;
    }

    /**
     * The internal event for use of the game camera towards an interaction select.
     */
    private class CameraControl extends Event {

        public final InteractionEvent owner = InteractionEvent.this;

        @Override
        public int execute() throws InterruptedException {
            if(bot != null && getDestination(owner) != null) {
                if (!(owner.isQueued() || owner.isWorking())) {
                    setFinished();
                    return 0;
                }

                if(isOperateCamera(owner)) {
                    /**
                     * Ensures the entity is within view of the camera.
                     */
                    if (getDestination(owner) instanceof EntityDestination && getEntity(owner) != null
                            && !getEntity(owner).isVisible()) {
                        setSelectionMade(owner, true);
                        getCamera().toEntity(((EntityDestination) getDestination(owner)).getEntity());
                    }

                    Position position;
                    /**
                     * Ensures the main screen position is within view of the camera.
                     */
                    if(getDestination(owner) instanceof MainScreenTileDestination
                            && (position = ((MainScreenTileDestination) getDestination(owner)).getPosition()) != null) {
                        if(!position.isVisible(bot)) {
                            setSelectionMade(owner, true);
                            getCamera().toPosition(position);
                        }
                    }
                }

                setSelectionMade(owner, false);
                return random(500, 1500);
            }
            
            setFailed();
            return 0;
        }
    }


}
