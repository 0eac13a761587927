package org.cytador.rs07.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.cytador.DoorStep;
import org.cytador.MessageAwareSleep;
import org.cytador.PathContext;
import org.cytador.PathDistance;
import org.cytador.PathFinder;
import org.cytador.PathStep;
import org.cytador.TeleportStep;
import org.cytador.Teleports;
import org.cytador.TileLookup;
import org.cytador.core.AbstractMethodProvider;
import org.cytador.rs07.api.Client;
import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.model.Player;
import org.cytador.rs07.api.model.RS2Object;
import org.cytador.rs07.api.ui.Message;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.api.util.HashedPoint;
import org.cytador.rs07.api.util.Utilities;
import org.cytador.rs07.canvas.CanvasSynchronizedContext;
import org.cytador.rs07.event.webwalk.PathPreferenceProfile;
import org.cytador.rs07.input.mouse.ClickMouseEvent;
import org.cytador.rs07.input.mouse.MiniMapTileDestination;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.utility.Condition;
import org.cytador.rs07.utility.ConditionalSleep;

public class WebWalkEvent extends Event {

    /**
     * Used to store player start position.
     */
    private Position sourcePosition = null;

    /**
     * Used to move the camera while walking.
     */
    private boolean moveCamera;

    /**
     * Preference profile to calculate paths.
     */
    private PathPreferenceProfile pathPreferenceProfile;

    /**
     * Path finding context built from the preference profile.
     */
    private PathContext pathState;

    /**
     * Whether the path requirements have already been prefetched.
     */
    private boolean prefetched;

    /**
     * The stored positions for path finding.
     */
    private Position[] inputPositions;

    /**
     * Maximum allowable stalls.
     */
    private int maxStalls;

    /**
     * Maximum allowable retries on a blocking step.
     */
    private int maxRetries;

    /**
     * Distance thresholds used when choosing and verifying walk clicks.
     */
    private int miniMapDistanceThreshold, screenDistanceThreshold, minDistanceThreshold, misclickThreshold;

    /**
     * Run energy threshold to enable running.
     */
    private int energyThreshold;

    /**
     * Whether walk points are randomized around the path positions.
     */
    private boolean compactRange;

    /**
     * Used to randomize walk points.
     */
    private static Random rng = new Random();

    /**
     * Current camera target.
     */
    private Position cameraTarget;

    /**
     * The path algorithm used.
     */
    private PathFinder pathAlgorithm = PathFinder.DEFAULT;

    /**
     * Time without movement after which a stall is counted.
     */
    private long recheckIntervalMs;

    /**
     * Pathfinding destination.
     */
    private Position destination = null;

    /**
     * Pathfinding destination as area(s).
     */
    private Area[] destinationAreas;

    /**
     * The full calculated path.
     */
    private List<PathStep> fullPath;

    /**
     * List of the reduced path which gets trimmed based on how much of it has been walked.
     */
    private List<PathStep> remainingPath;

    /**
     * Represents the last position where the player moved.
     */
    private Position lastPlayerPosition = null;

    /**
     * Represents the last time the player moved.
     */
    private long lastMoveTimeMs = -1;

    /**
     * A break condition to stop the walker.
     */
    private Condition breakCondition;

    /**
     * Number of retries on the current blocking step.
     */
    private int retryCount;

    /**
     * Number of stalls occurred from player non-movement.
     */
    private int stallCount;

    /**
     * Defines the current step on the pathfinding.
     */
    private PathStep currentStep;

    /**
     * Last position chosen for a walk click.
     */
    private Position clickTarget;

    /**
     * Whether the break condition is also checked while sleeping.
     */
    private boolean highBreakPriority;

    /**
     * Used to provide a queue of positions to walk to.
     *
     * @param mapPositions Array of walk points.
     */
    public WebWalkEvent(Position... mapPositions) {
        this.energyThreshold = 15;
        this.minDistanceThreshold = 4;
        this.screenDistanceThreshold = 4;
        this.miniMapDistanceThreshold = 5;
        this.misclickThreshold = 4;
        this.recheckIntervalMs = 1300;
        this.maxStalls = 4;
        this.maxRetries = this.compactRange ? 70 : 20;
        this.pathPreferenceProfile = null;
        this.prefetched = false;
        this.moveCamera = true;
        this.highBreakPriority = false;
        this.breakCondition = null;
        this.inputPositions = mapPositions;
    }

    /**
     * Used to provide a queue of area(s) as positions to walk to.
     *
     * @param mapAreas Array of walk areas.
     */
    public WebWalkEvent(Area... mapAreas) {
        this.energyThreshold = 15;
        this.minDistanceThreshold = 4;
        this.screenDistanceThreshold = 4;
        this.miniMapDistanceThreshold = 5;
        this.misclickThreshold = 4;
        this.recheckIntervalMs = 1300;
        this.maxStalls = 4;
        this.maxRetries = this.compactRange ? 70 : 20;
        this.pathPreferenceProfile = null;
        this.prefetched = false;
        this.moveCamera = true;
        this.highBreakPriority = false;
        this.breakCondition = null;

        List<Position> mapPositions = new ArrayList<>();
        for (int i = 0; i < mapAreas.length; i++) {
            mapPositions.addAll(mapAreas[i].getPositions());
        }
        this.inputPositions = mapPositions.toArray(new Position[0]);
        this.destinationAreas = mapAreas;
    }

    /**
     * Used to define a break condition to stop pathing execution.
     *
     * @param breakCondition Out of walk condition.
     * @return This object being constructed.
     */
    public WebWalkEvent setBreakCondition(final Condition breakCondition) {
        this.breakCondition = breakCondition;
        return this;
    }

    /**
     * Used to define the maximum distance for clicking a walk point on screen.
     *
     * @param screenDistanceThreshold Distance to set.
     * @return This object being constructed.
     */
    public WebWalkEvent setScreenDistanceThreshold(int screenDistanceThreshold) {
        this.screenDistanceThreshold = screenDistanceThreshold;
        return this;
    }

    /**
     * Used to define a dynamic mis-click threshold.
     *
     * @param misclickThreshold The mis-click distance for a walk point to be considered clicked.
     * @return This object being constructed.
     */
    public WebWalkEvent setMisclickThreshold(int misclickThreshold) {
        this.misclickThreshold = misclickThreshold;
        return this;
    }

    /**
     * Used to set the path preference profile.
     *
     * @param pathPreferenceProfile The preference profile to use.
     * @return This object being constructed.
     */
    public WebWalkEvent setPathPreferenceProfile(PathPreferenceProfile pathPreferenceProfile) {
        this.pathPreferenceProfile = pathPreferenceProfile;
        return this;
    }

    /**
     * Used to indicate if the camera should be moved.
     *
     * @param moveCamera Movement flag.
     * @return This object being constructed.
     */
    public WebWalkEvent setMoveCameraDuringWalking(boolean moveCamera) {
        this.moveCamera = moveCamera;
        return this;
    }

    /**
     * Used to set the minimap distance allowance.
     *
     * @param miniMapDistanceThreshold The minimap distance allowance.
     * @return This object being constructed.
     */
    public WebWalkEvent setMiniMapDistanceThreshold(int miniMapDistanceThreshold) {
        this.miniMapDistanceThreshold = miniMapDistanceThreshold;
        return this;
    }

    /**
     * Used to switch to the simple path algorithm.
     *
     * @return This object being constructed.
     */
    public WebWalkEvent useSimplePath() {
        this.pathAlgorithm = PathFinder.create(PathFinder.simpleMode());
        return this;
    }

    /**
     * Used to set the prioritization of the walk break condition.
     *
     * @param highBreakPriority The prioritization of the break condition.
     * @return This object being constructed.
     */
    public WebWalkEvent setHighBreakPriority(boolean highBreakPriority) {
        this.highBreakPriority = highBreakPriority;
        return this;
    }

    /**
     * Used to set the distance to the destination at which walking counts as complete.
     * Negative values are clamped to 0.
     *
     * @param minDistanceThreshold The distance allowance.
     * @return This object being constructed.
     */
    public WebWalkEvent setMinDistanceThreshold(int minDistanceThreshold) {
        this.minDistanceThreshold = Math.max(minDistanceThreshold, 0);
        return this;
    }

    /**
     * Used to define the player run threshold.
     *
     * @param energyThreshold The percentage at which running is enabled.
     * @return This object being constructed.
     */
    public WebWalkEvent setEnergyThreshold(int energyThreshold) {
        this.energyThreshold = energyThreshold;
        return this;
    }

    /**
     * Used to set the position the path is calculated from.
     *
     * @param sourcePosition The start position.
     * @return This object being constructed.
     */
    public WebWalkEvent setSourcePosition(Position sourcePosition) {
        this.sourcePosition = sourcePosition;
        return this;
    }

    /**
     * Getter to return the current set preference profile.
     *
     * @return The configured preference profile.
     */
    public PathPreferenceProfile getPathPreferenceProfile() {
        return this.pathPreferenceProfile;
    }

    @Override
    public void onStart() {

        if (!prefetchRequirements(this)) {
            log(CanvasSynchronizedContext.unscrambleString("") + Arrays.toString(inputPositions) + Utilities.unscrambleString(""));
            setFailed();
            return;
        }

        if (!sourcePosition.equals(myPosition())) {
            log(CanvasSynchronizedContext.unscrambleString(""));
            setFailed();
            return;
        }

        if (this.destinationAreas != null) {
            for (Area mapArea : this.destinationAreas) {
                if (mapArea.contains(this.destination)) {
                    this.destinationAreas = new Area[]{mapArea};
                }
            }
        }

        if (this.moveCamera) {
            CameraControl cameraControlEvent = new CameraControl();
            cameraControlEvent.setAsync();
            execute(cameraControlEvent);
        }
    }

    @Override
    public int execute() throws InterruptedException {
        if (hasFailed() || !bot.getScriptExecutor().isRunning()) {
            log(Utilities.unscrambleString(""));
            setFailed();
            return 0;
        }

        if (bot.getScriptExecutor().isPaused() || bot.getScriptExecutor().isSuspended()) {
            log(CanvasSynchronizedContext.unscrambleString(""));
            setFailed();
            return 0;
        }

        if (stallCount > maxStalls) {
            log(Utilities.unscrambleString(""));
            setFailed();
            return 0;
        }

        if (client.getGameState() == Client.GameState.LOGGED_OUT) {
            log(CanvasSynchronizedContext.unscrambleString(""));
            setFailed();
            return 0;
        }

        if (this.breakCondition != null) {
            if (this.breakCondition.evaluate()) {
                log(Utilities.unscrambleString(""));
                setFailed();
                return 0;
            }
        }

        Player localPlayer = myPlayer();
        if (this.destinationAreas == null ? PathDistance.distanceTo(this, this.destination) <= this.minDistanceThreshold :
                this.destinationAreas[0].contains(localPlayer)) {
            log(CanvasSynchronizedContext.unscrambleString(""));
            setFinished();
            return 0;
        }

        if (localPlayer.isMoving() || !localPlayer.getPosition().equals(this.lastPlayerPosition)) {
            this.lastPlayerPosition = myPosition();
            this.lastMoveTimeMs = getClient().gameClockMs();
        }

        List<Position> waypoints = new ArrayList<>();
        List<Object> currentStepWaitReason = new ArrayList<>();
        PathStep newStep;
        int walkToWaypointIndex;
        PathStep nextStep;

        walkToWaypointIndex = -1;

        for (int i = 0; i < remainingPath.size(); i++) {
            newStep = remainingPath.get(i);

            if (!isWithinLoadedRegion(newStep.getPosition())) {
                // keeps the waypoints at the path's indices
                waypoints.add(null);
                continue;
            }

            if (!newStep.needsHandling(this)) {
                waypoints.add(randomizePosition(remainingPath.get(i).getPosition()));
                walkToWaypointIndex = i;
                continue;
            }

            waypoints.add(null);
            if (newStep.blocksPath(this))
                break;

            if (this.stallCount >= 2)
                break;
        }
        nextStep = walkToWaypointIndex + 1 < remainingPath.size() ? remainingPath.get(walkToWaypointIndex + 1) : null;

        if ((nextStep != null) && nextStep.needsHandling(this)) {
            if (currentStep != nextStep) {
                this.currentStep = nextStep;
                retryCount = 1;
                stallCount = 1;
            } else if (nextStep.blocksPath(this)) {
                retryCount++;
                if (retryCount > maxRetries) {
                    log(Utilities.unscrambleString("") + nextStep);
                    setFailed();
                    return 0;
                }
            }

            if (nextStep.handle(this, currentStepWaitReason)) {
                boolean success = !new MessageAwareSleep(
                        this,
                        currentStepWaitReason.contains("") ? MethodProvider.gRandom(30000, 1000.0) : MethodProvider.gRandom(15000, 1000.0),
                        1000) {
                    private boolean[] messageReceived;
                    private int[] orientations;
                    private boolean[] widgetWasVisible;

                    {
                        orientations = new int[currentStepWaitReason.size()];
                        messageReceived = new boolean[currentStepWaitReason.size()];
                        for (int i2 = 0; i2 < currentStepWaitReason.size(); i2++) {
                            orientations[i2] = currentStepWaitReason.get(i2) instanceof RS2Object ? ((RS2Object) currentStepWaitReason.get(i2)).getOrientation() : -1;
                        }

                        widgetWasVisible = new boolean[widgets.getValid().length];
                        for (int i2 = 0; i2 < widgetWasVisible.length; i2++) {
                            widgetWasVisible[i2] = widgets.isVisible(i2);
                        }
                    }

                    @Override
                    public boolean condition() throws InterruptedException {

                        if (client.getGameState() == Client.GameState.LOGGED_OUT) {
                            log(MouseDestination.xorChars(""));
                            setFailed();
                            return true;
                        }

                        Player player = myPlayer();
                        if (!player.isMoving() && ((!player.isAnimating()) || player.isHitBarVisible())) {
                            if (!currentStepWaitReason.contains("NO_WAKEUP_ON_REACH") &&
                                    (nextStep != null && !nextStep.needsHandling(WebWalkEvent.this)))
                                return true;

                            if (highBreakPriority && breakCondition != null && breakCondition.evaluate()) {
                                log(HashedPoint.decode(""));
                                setFailed();
                                return true;
                            }

                            for (int i = 0; i < currentStepWaitReason.size(); i++) {
                                Object reason = currentStepWaitReason.get(i);

                                if (reason.equals("NO_WAKEUP_ON_REACH") || reason.equals("LONG_SLEEP")) {
                                    // Flags only, nothing to wait for.
                                } else if (reason.equals("REACHABLE")) {
                                    if (nextStep == null || nextStep.needsHandling(WebWalkEvent.this))
                                        return false;
                                } else if (reason instanceof String && ((String) reason).startsWith("WIDGET_OPEN_")) {
                                    if (!widgets.isVisible(Integer.parseInt(((String) reason).substring("WIDGET_OPEN_".length()))))
                                        return false;
                                } else if (reason instanceof String && ((String) reason).startsWith("WIDGET_CLOSE_")) {
                                    if (widgets.isVisible(Integer.parseInt(((String) reason).substring("WIDGET_CLOSE_".length()))))
                                        return false;
                                } else if (reason instanceof String && (reason.equals("WIDGET_OPEN") || reason.equals("WIDGET_CLOSE"))) {
                                    boolean widgetChanged = false;
                                    for (int i2 = 0; i2 < widgetWasVisible.length; i2++) {
                                        if (messageReceived[i]
                                                || (reason.equals("WIDGET_OPEN") && !widgetWasVisible[i2] && widgets.isVisible(i2))
                                                || (reason.equals("WIDGET_CLOSE") && widgetWasVisible[i2] && !widgets.isVisible(i2))) {
                                            widgetChanged = true;
                                            messageReceived[i] = true;
                                            break;
                                        }
                                    }

                                    if (!widgetChanged)
                                        return false;
                                } else if (reason instanceof String && reason.equals("DIALOG_OPEN")) {
                                    if (!dialogues.inDialogue())
                                        return false;
                                } else if (reason instanceof String && reason.equals("DIALOG_CLOSE")) {
                                    if (dialogues.inDialogue())
                                        return false;
                                } else if (reason instanceof String && ((String) reason).startsWith("MESSAGE_")) {
                                    if (!messageReceived[i])
                                        return false;
                                } else if (reason instanceof RS2Object) {
                                    RS2Object rs2Object = (RS2Object) reason;
                                    if (rs2Object.exists() && orientations[i] == rs2Object.getOrientation())
                                        return false;
                                } else if (reason instanceof Entity) {
                                    Entity entity = (Entity) reason;
                                    if (entity.exists())
                                        return false;
                                } else if (reason instanceof RS2Widget) {
                                    RS2Widget widget = (RS2Widget) reason;
                                    if (widget.isVisible())
                                        return false;
                                } else if (reason instanceof Condition) {
                                    if (!((Condition) reason).evaluate())
                                        return false;
                                } else {
                                    log(MouseDestination.xorChars("") + reason);
                                }
                            }

                            return true;
                        }

                        return false;
                    }

                    @Override
                    public void onMessage(Message m) throws InterruptedException {
                        if (m.getType() != Message.MessageType.GAME)
                            return;
                        for (int i = 0; i < currentStepWaitReason.size(); i++) {
                            Object reason = currentStepWaitReason.get(i);
                            if (reason instanceof String && ((String) reason).startsWith("MESSAGE_")) {
                                String match = ((String) reason).substring("MESSAGE_".length()).toLowerCase();
                                if (m.getMessage().toLowerCase().contains(match))
                                    messageReceived[i] = true;
                            }
                        }
                    }
                }.sleep();

                if (!nextStep.needsHandling(WebWalkEvent.this)) {
                    List<PathStep> newRemainingPath = new ArrayList();
                    for (int i = walkToWaypointIndex + 2; i < remainingPath.size(); i++) {
                        newRemainingPath.add(remainingPath.get(i));
                    }
                    remainingPath = newRemainingPath;
                }

                return 0;
            }

            if (nextStep instanceof DoorStep) {
                if (((DoorStep) nextStep).getObstacle().find(this) == null) {
                    Position doorPos = nextStep.getPosition();

                    int x = doorPos.getX() - getMap().getBaseX();
                    int y = doorPos.getY() - getMap().getBaseY();

                    if (x > 5 && x < 99 && y > 5 && y < 99 && TileLookup.get(doorPos) == null ) {
                        int tileFlags = getMap().getRegion().getClippingPlanes()[doorPos.getZ()].getTileFlags()[x][y];
                        if ((tileFlags & 0x100) == 0x100 && (tileFlags & 0x20000) == 0x20000) {
                            walkToWaypointIndex += 1;
                            remainingPath.remove(nextStep);
                        }
                    }
                }
            }
        }

        if (getMap().getDestination() != null) {
            if (this.destinationAreas == null ? getMap().getDestination().distance(this.destination) <= this.minDistanceThreshold :
                    this.destinationAreas[0].contains(getMap().getDestination()))
                return random(1000, 2000);
        }

        if (walkToWaypointIndex != -1) {
            Position closestMiniMapPoint = null;
            Event currentEvent = null;
            int closestMiniMapPointIndex = -1;
            boolean allowForceWalk = this.stallCount >= 2;
            Position myPosition = myPosition();

            for (int i = waypoints.size() - 1; i >= 0; i--) {
                Position waypointPosition = waypoints.get(i);
                if (waypointPosition == null)
                    continue;

                if (!getMap().isMinimapLocked() && myPosition.distance(waypointPosition) >= this.miniMapDistanceThreshold) {
                    if (myPosition.distance(waypointPosition) <= 14 && waypointPosition.isOnMiniMap(this.bot)) {
                        this.clickTarget = waypointPosition;
                        closestMiniMapPoint = waypointPosition;
                        currentEvent = new ClickMouseEvent(new MiniMapTileDestination(this.bot, waypointPosition, allowForceWalk));
                        closestMiniMapPointIndex = i;
                        break;
                    }
                } else if (myPosition.distance(waypointPosition) <= this.screenDistanceThreshold && waypointPosition.isVisible(this.bot)) {
                    this.clickTarget = waypointPosition;
                    closestMiniMapPoint = waypointPosition;
                    currentEvent = new InteractionEvent(this.bot, waypointPosition, CanvasSynchronizedContext.unscrambleString("")).setWalkTo(false);
                    closestMiniMapPointIndex = i;
                    break;
                }
            }

            if (currentEvent == null) {
                for (int i = waypoints.size() - 1; i >= 0; i--) {
                    Position waypointPosition = waypoints.get(i);
                    if (waypointPosition == null)
                        continue;

                    if (myPosition.distance(waypointPosition) <= 14 && waypointPosition.isOnMiniMap(this.bot)) {
                        this.clickTarget = waypointPosition;
                        closestMiniMapPoint = waypointPosition;
                        currentEvent = new ClickMouseEvent(new MiniMapTileDestination(this.bot, waypointPosition, true));
                        closestMiniMapPointIndex = i;
                        break;
                    }
                }
            }

            if (currentEvent != null) {
                if (currentEvent instanceof ClickMouseEvent) {
                    if (getSettings().getRunEnergy() > this.energyThreshold) {
                        getSettings().setRunning(true);
                    }
                } else {
                    if (!localPlayer.isMoving()) {
                        getCamera().toPosition(closestMiniMapPoint);
                    }
                }

                if (closestMiniMapPoint.equals(this.destination) || (this.destinationAreas != null && this.destinationAreas[0].contains(closestMiniMapPoint)) ||
                        PathDistance.distanceTo(this, closestMiniMapPoint) > minDistanceThreshold) {

                } else {
                    List<PathStep> newRemainingPath = new ArrayList();
                    for (int i = closestMiniMapPointIndex + 1; i < remainingPath.size(); i++) {
                        newRemainingPath.add(remainingPath.get(i));
                    }
                    remainingPath = newRemainingPath;

                    return 0;
                }

                if (execute(currentEvent).hasFinished()) {
                    retryCount = 1;
                    stallCount = 0;
                    Position target = closestMiniMapPoint;

                    if (new ConditionalSleep(3000, 250) {
                        @Override
                        public boolean condition() throws InterruptedException {
                            if (getMap().getDestination() != null)
                                return true;
                            return false;
                        }
                    }.sleep()) {
                        new ConditionalSleep(15000, 250) {
                            @Override
                            public boolean condition() throws InterruptedException {
                                if (highBreakPriority && breakCondition != null && breakCondition.evaluate()) {
                                    log(AbstractMethodProvider.decryptString(""));
                                    setFailed();
                                    return true;
                                }

                                Position mapTooltipDestination = getMap().getDestination();
                                if (mapTooltipDestination != null &&
                                        mapTooltipDestination.distance(target) < misclickThreshold &&
                                        myPosition().distance(target) > miniMapDistanceThreshold)
                                    return false;
                                return true;
                            }
                        }.sleep();
                    }

                    return 0;
                }
            }
        }

        if (getClient().gameClockMs() - this.lastMoveTimeMs < recheckIntervalMs)
            return 100;

        this.stallCount++;
        return 100;
    }

    /**
     * Used to prefetch a paths requirements.
     *
     * @param requester Thread requesting the prefetch.
     * @return The status of the operation.
     */
    public boolean prefetchRequirements(MethodProvider requester) {
        if (!this.prefetched) {
            this.sourcePosition = this.sourcePosition == null ? requester.myPosition() : this.sourcePosition;
            this.pathPreferenceProfile = this.pathPreferenceProfile == null ? PathPreferenceProfile.DEFAULT : this.pathPreferenceProfile;
            this.pathState = new PathContext(requester, this.pathPreferenceProfile);

            if (pathState.profile.isAllowTeleports()) {
                TeleportStep[] teleports = Teleports.getAvailable(requester, this.sourcePosition, pathState);
                Position[] previousPositions = new Position[teleports.length + 1];
                previousPositions[0] = this.sourcePosition;
                for (int i = 1; i < previousPositions.length; i++) {
                    previousPositions[i] = teleports[i - 1].getPosition();
                }

                Position[] chosenEnds = new Position[2];
                this.remainingPath = this.fullPath = this.pathAlgorithm.findPath(requester, previousPositions, this.inputPositions, chosenEnds, this.pathState);
                this.destination = chosenEnds[1];

                // Prepend the teleport the path starts from, if any.
                for (int i = 0; this.remainingPath != null && i < previousPositions.length; i++) {
                    if (previousPositions[i] == chosenEnds[0]) {
                        if (i >= 1) {
                            this.remainingPath.add(0, teleports[i - 1]);
                        }
                        break;
                    }
                }
            } else {
                Position[] chosenEnds = new Position[2];
                this.remainingPath = this.fullPath = this.pathAlgorithm.findPath(requester, new Position[]{this.sourcePosition}, this.inputPositions, chosenEnds, this.pathState);
                this.destination = chosenEnds[1];
            }

            this.prefetched = true;
        }

        if (this.destination == null || this.remainingPath == null) {
            return false;
        }

        return true;
    }

    /**
     * Used to return the pathing destination.
     *
     * @return The final destination point.
     */
    public Position getDestination() {
        return this.destination;
    }

    /**
     * Used to calculate the completion status of the walker.
     *
     * @return Walking completion percentage.
     */
    public double getCompletion() {
        if (this.remainingPath != null && this.fullPath != null) {
            if (this.remainingPath.size() != 0 && this.fullPath.size() != 0) {
                return (((double) (this.fullPath.size() - this.remainingPath.size())) / this.fullPath.size()) * 100;
            } else {
                return 100;
            }
        } else {
            return 0;
        }
    }

    /**
     * Used to return all the pathing positions.
     *
     * @return The positions of the full path.
     */
    public Position[] getPositions() {
        Position[] positions = new Position[this.fullPath.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = this.fullPath.get(i).getPosition();
        }
        return positions;
    }

    /**
     * Returns a Gaussian value within three standard deviations of the mean.
     *
     * @param mean     The mean distancing of the walk position.
     * @param deviation The standard deviation of the walk position.
     * @return A distributed Gaussian value.
     */
    private static double nextGaussianBounded(double mean, double deviation) {
        double negativeBounded = deviation * -3, value = Double.MAX_VALUE, positiveBounded = deviation * 3;
        while ((value < negativeBounded || value > positiveBounded)) {
            value = (rng.nextGaussian() * deviation + mean);
        }
        return value;
    }

    /**
     * Returns if the given position is within a loaded region.
     *
     * @param position the position to check
     * @return if the given position is within a loaded region
     */
    private boolean isWithinLoadedRegion(Position position) {
        int x = position.getX() - getMap().getBaseX();
        int y = position.getY() - getMap().getBaseY();
        if ((x <= 5 || x >= 99 || y <= 5 || y >= 99)) {
            return false;
        }
        return true;
    }

    /**
     * Used to probabilistically calculate a walk point that has been randomized to an extent.
     *
     * @param position The original pathing position.
     * @return A distributed Gaussian position, or the original one when randomization is off.
     */
    private Position randomizePosition(Position position) {
        if (!this.compactRange)
            return position;

        double clickDistance = nextGaussianBounded(0, 2.666666667);
        double clickAngleX = rng.nextDouble() * Math.PI * 2, clickAngleY = rng.nextDouble() * Math.PI * 2;
        int offsetX = (int) (position.getX() + Math.cos(clickAngleX) * clickDistance),
                offsetY = (int) (position.getY() + Math.sin(clickAngleY) * clickDistance);

        return new Position(offsetX, offsetY, position.getZ());
    }

    /**
     * Used to set the position the camera is looking towards.
     *
     * @param waypointEvent as instance of the current class.
     * @param position The position to set the camera towards.
     * @return The position that was set.
     */
    public static Position setCameraTarget(WebWalkEvent waypointEvent, Position position) {
        return waypointEvent.cameraTarget = position;
    }

    /**
     * Used to retrieve the camera target.
     *
     * @param waypointEvent as instance of the current class.
     * @return A position the camera is looking at.
     */
    public static Position getCameraTarget(WebWalkEvent waypointEvent) {
        return waypointEvent.cameraTarget;
    }

    /**
     * Used to retrieve the minimap distance threshold set.
     *
     * @param waypointEvent as instance of the current class.
     * @return The minimap distance threshold.
     */
    public static int getMiniMapDistanceThreshold(WebWalkEvent waypointEvent) {
        return waypointEvent.miniMapDistanceThreshold;
    }

    /**
     * Used to retrieve the last position chosen for a walk click.
     *
     * @param waypointEvent as instance of the current class.
     * @return The last click target.
     */
    public static Position getClickTarget(WebWalkEvent waypointEvent) {
        return waypointEvent.clickTarget;
    }

    /**
     * Used to retrieve the break condition of the current class.
     *
     * @param waypointEvent as instance of the current class.
     * @return The break condition.
     */
    public static Condition getBreakCondition(WebWalkEvent waypointEvent) {
        return waypointEvent.breakCondition;
    }

    /**
     * Used to check if the break condition has a high priority.
     *
     * @param waypointEvent as instance of the current class.
     * @return Whether the break condition has a high priority.
     */
    public static boolean isHighBreakPriority(WebWalkEvent waypointEvent) {
        return waypointEvent.highBreakPriority;
    }

    public static int getMisclickThreshold(WebWalkEvent waypointEvent) {
        return waypointEvent.misclickThreshold;
    }

    /**
     * Turns the camera towards the current click target while walking.
     */
    private class CameraControl extends Event {
        public final WebWalkEvent owner = WebWalkEvent.this;

        private CameraControl() {
        }

        /**
         * Rotates the camera towards a new click target.
         *
         * @return Milliseconds to sleep before the next call.
         * @throws InterruptedException Thrown if interrupted during sleeping.
         */
        @Override
        public int execute() throws InterruptedException {
            if (!owner.isQueued() && !owner.isWorking()) {
                setFinished();
                return 0;
            }

            if (WebWalkEvent.getClickTarget(this.owner) == null ||
                    WebWalkEvent.getClickTarget(this.owner) == WebWalkEvent.getCameraTarget(this.owner)) {
                return MethodProvider.gRandom(3000, 100);
            }

            final Position waypointPosition = WebWalkEvent.setCameraTarget(this.owner, WebWalkEvent.getClickTarget(this.owner));
            final int angle = (int) Math.toDegrees(Math.atan2(
                    waypointPosition.getY() - this.bot.getMethods().myPosition().getY(),
                    waypointPosition.getX() - this.bot.getMethods().myPosition().getX()
            )) - 90;

            int yaw = angle < 0 ? angle + 360 : angle;
            if (getCamera().getYawAngle() - yaw < 75 && getCamera().getYawAngle() - yaw > -75) {
                getCamera().moveYaw(yaw % 360);
            }

            if (getCamera().getPitchAngle() < 45) {
                getCamera().movePitch(random(45, 67));
            }

            return MethodProvider.random(2500, 3500);
        }
    }
}
