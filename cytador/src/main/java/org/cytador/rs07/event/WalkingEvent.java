package org.cytador.rs07.event;

import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.cytador.rs07.api.Client;
import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.ui.Spells;
import org.cytador.rs07.api.util.DynamicCircularPathFinder;
import org.cytador.rs07.input.keyboard.BotKeyListener;
import org.cytador.rs07.input.mouse.ClickMouseEvent;
import org.cytador.rs07.input.mouse.MiniMapTileDestination;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.utility.Condition;
import org.cytador.rs07.utility.ConditionalSleep2;

public class WalkingEvent extends
        Event {
    private Position destinationPosition = null;
    private Position lastTargetPosition = null;
    private Condition breakCondition = null;
    private Area destinationArea = null;
    private Entity targetEntity = null;
    private LinkedList<Position> path = null;
    private int miniMapDistanceThreshold = 5;
    private int minDistanceThreshold = 3;
    private int energyThreshold = 30;
    private boolean operateCamera = true;
    private boolean highBreakPriority = false;
    public DynamicCircularPathFinder pathFinder;

    public boolean isOperateCamera() {
        return operateCamera;
    }

    public int getMinDistanceThreshold() {
        return minDistanceThreshold;
    }

    public int getEnergyThreshold() {
        return energyThreshold;
    }

    public int getMiniMapDistanceThreshold() {
        return miniMapDistanceThreshold;
    }

    public List<Position> getPath() {
        return path;
    }

    public WalkingEvent(Area area) {
        destinationArea = area;
    }

    public WalkingEvent(Entity entity) {
        targetEntity = entity;
    }

    public WalkingEvent(Position position) {
        destinationPosition = position;
    }

    public WalkingEvent() {
    }

    public WalkingEvent setMiniMapDistanceThreshold(int minimapDistance) {
        miniMapDistanceThreshold = minimapDistance;
        return this;
    }

    public WalkingEvent setBreakCondition(Condition breakCondition) {
        this.breakCondition = breakCondition;
        return this;
    }

    public void setEnergyThreshold(int energyThreshold) {
        this.energyThreshold = energyThreshold;
    }

    public WalkingEvent setMinDistanceThreshold(int minimumDistance) {
        if (minimumDistance < 0) {
            minDistanceThreshold = 0;
        } else if (targetEntity != null && minimumDistance == 0) {
            minDistanceThreshold = 1;
        } else {
            minDistanceThreshold = minimumDistance;
        }
        return this;
    }

    public WalkingEvent setOperateCamera(boolean yes) {
        this.operateCamera = yes;
        return this;
    }

    public WalkingEvent setPath(LinkedList<Position> p) {
        this.path = p;
        return this;
    }

    @Override
    public void onStart() {
        if (this.path == null) {
            pathFinder = new DynamicCircularPathFinder(getBot());
            if (targetEntity != null) {
                if (computePath()) {
                    lastTargetPosition = targetEntity.getPosition();
                }
            } else if (destinationArea != null) {
                List<Position> positions = destinationArea.getPositions();
                while (positions.size() > 0) {
                    int index = random(0, positions.size() - 1);
                    path = pathFinder.construct(positions.get(index));
                    if (path != null) break;
                    positions.remove(index);
                }
            } else if (destinationPosition != null) {
                path = pathFinder.construct(destinationPosition);
            }
            if (path == null) {
                setFailed();
            }
        }
    }

    @Override
    public int execute() throws InterruptedException {
        if (!bot.getScriptExecutor().isRunning()) {
            setFailed();
            return 0;
        }
        if (client.getGameState() == Client.GameState.LOGGED_OUT) {
            log(BotKeyListener.xorDecodeString(""));
            setFailed();
            return 0;
        }
        if (isAtDestination()) {
            setFinished();
            return 0;
        }
        if (targetEntity != null) {
            if (!targetEntity.exists()) {
                setFailed();
                return 0;
            }
            if (!targetEntity.getPosition().equals(lastTargetPosition)) {
                if (computePath()) {
                    lastTargetPosition = targetEntity.getPosition();
                } else {
                    return 500;
                }
            }
        }
        if (!getWidgets().closeOpenInterface()) return 0;
        if (getSettings().getRunEnergy() > energyThreshold) {
            getSettings().setRunning(true);
        }

        if (breakCondition != null && breakCondition.evaluate()) {
            setFailed();
            return 0;
        }
        walkPath();
        return random(750, 1000);
    }


    private boolean walkPath() {
        Event event = null;
        for (int i = path.size() - 1; i >= 0; i--) {
            Position position = path.get(i);
            if (myPosition().distance(position) >= miniMapDistanceThreshold) {
                // a tile not clickable on the minimap leaves the previous event, if any, to be executed again
                if (!map.isMinimapLocked() && position.isOnMiniMap(getBot())) {
                    if (operateCamera && getCamera().getPitchAngle() < gRandom(40, 1.0)) {
                        getCamera().movePitch(MethodProvider.random(40, 67));
                    }
                    event = new ClickMouseEvent(new MiniMapTileDestination(bot, position));
                }
            } else {
                if (!position.isVisible(getBot())) {
                    getCamera().toPosition(position);
                }
                ConditionalSleep2.sleep(random(5000, 7000), () -> (!myPlayer().isMoving() || (highBreakPriority && breakCondition != null && breakCondition.evaluate())));
                event = new InteractionEvent(bot, position, Spells.decodeString("")).setWalkTo(false);
            }
            if (event != null) {
                execute(event);
                if (!event.hasFinished()) {
                    continue;
                }
                return ConditionalSleep2.sleep(random(5000, 7000), () -> (myPlayer().getPosition().distance(position) <= getMinDistanceThreshold() || highBreakPriority && breakCondition != null && breakCondition.evaluate()));
            }
        }
        return false;
    }

    public WalkingEvent setHighBreakPriority(boolean yes) {
        highBreakPriority = yes;
        return this;
    }

    private boolean computePath() {
        if (!targetEntity.exists()) {
            path = null;
            return false;
        }
        if (map.canReach(targetEntity)) {
            path = pathFinder.construct(targetEntity);
        } else {
            Optional<Position> pos = targetEntity.getArea(1).getPositions().stream().filter(position -> map.canReach(position)).findFirst();
            path = pos.isPresent() ? pathFinder.construct(pos.get()) : null;
        }
        return path != null;
    }

    private boolean isAtDestination() {
        if (destinationArea != null) {
            return destinationArea.contains(myPosition());
        } else if (path != null && map.distance(path.getLast()) <= minDistanceThreshold) {
            return true;
        }
        return false;
    }
}
