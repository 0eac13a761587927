package org.cytador.rs07;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.cytador.BaseBot;
import org.cytador.ClientOverlayPainter;
import org.cytador.rs07.accessor.XClient;
import org.cytador.rs07.api.Client;
import org.cytador.rs07.api.listener.AudioListener;
import org.cytador.rs07.api.listener.ConfigListener;
import org.cytador.rs07.api.listener.GameTickListener;
import org.cytador.rs07.api.listener.LoginResponseCodeListener;
import org.cytador.rs07.api.listener.MessageListener;
import org.cytador.rs07.api.ui.Message;
import org.cytador.rs07.canvas.BotPanel;
import org.cytador.rs07.canvas.CanvasSynchronizedContext;
import org.cytador.rs07.canvas.WrappedCanvas;
import org.cytador.rs07.canvas.paint.Painter;
import org.cytador.rs07.event.EventExecutor;
import org.cytador.rs07.event.RandomExecutor;
import org.cytador.rs07.event.ScriptExecutor;
import org.cytador.rs07.event.interaction.MouseMoveProfile;
import org.cytador.rs07.input.focus.ClientFocusEventHandler;
import org.cytador.rs07.input.keyboard.BotKeyListener;
import org.cytador.rs07.input.keyboard.ClientKeyEventHandler;
import org.cytador.rs07.input.mouse.BotMouseListener;
import org.cytador.rs07.input.mouse.ClientMouseEventHandler;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.script.RandomEvent;
import org.cytador.rs07.script.RandomSolver;
import org.cytador.rs07.script.Script;
import org.cytador.utility.Logger;

/**
 * One bot: a game client, its input, painting, executors and the account it plays.
 */
public class Bot extends BaseBot {

	private static final AtomicInteger COUNT = new AtomicInteger();

	public final CanvasSynchronizedContext csc = new CanvasSynchronizedContext();

	public final ClientOverlayPainter shapeDebug = new ClientOverlayPainter();

	private final int id = COUNT.incrementAndGet();
	private final Logger logger = new Logger(String.valueOf(id));
	private final EventExecutor eventExecutor = new EventExecutor(this);
	private final ScriptExecutor scriptExecutor = new ScriptExecutor(this);
	private final RandomExecutor randomExecutor;
	private final BotPanel tabPanel;

	private final List<Painter> painters = new CopyOnWriteArrayList<>();
	private final List<BotMouseListener> mouseListeners = new CopyOnWriteArrayList<>();
	private final List<BotKeyListener> keyListeners = new CopyOnWriteArrayList<>();
	private final List<ConfigListener> configListeners = new CopyOnWriteArrayList<>();
	private final List<AudioListener> audioListeners = new CopyOnWriteArrayList<>();
	private final List<GameTickListener> gameTickListeners = new CopyOnWriteArrayList<>();
	private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
	private final List<LoginResponseCodeListener> loginListeners = new CopyOnWriteArrayList<>();
	private final Queue<ListenerEvent> eventQueue = new ConcurrentLinkedQueue<>();

	private volatile Client client;
	private volatile WrappedCanvas canvas;
	private volatile MethodProvider methods;
	private volatile ClientMouseEventHandler mouseEventHandler;
	private volatile ClientKeyEventHandler keyEventHandler;
	private volatile ClientFocusEventHandler focusEventHandler;
	private volatile boolean loaded;
	private volatile String loadingStage = "";
	private volatile int loadingStageErrorCode;
	private volatile String username = "";
	private volatile String password = "";
	private volatile String pin = "";
	private volatile Callable<Boolean> breakCondition;
	private volatile int lastGainedXPTimeThreshold;
	private volatile MouseMoveProfile mouseMoveProfile;

	public Bot() {
		tabPanel = new BotPanel(this);
		addPainter(shapeDebug);
		randomExecutor = new RandomExecutor(this);
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	public int getId() {
		return id;
	}

	public EventExecutor getEventExecutor() {
		return eventExecutor;
	}

	public ScriptExecutor getScriptExecutor() {
		return scriptExecutor;
	}

	public RandomExecutor getRandomExecutor() {
		return randomExecutor;
	}

	public BotPanel getTabPanel() {
		return tabPanel;
	}

	public MouseMoveProfile getMouseMoveProfile() {
		return mouseMoveProfile;
	}

	public void setClient(XClient accessor) {
		accessor.setBot(this);
		client = new Client(accessor);
		accessor.setWrapper(client);
		mouseEventHandler = new ClientMouseEventHandler(accessor);
		keyEventHandler = new ClientKeyEventHandler(accessor);
		focusEventHandler = new ClientFocusEventHandler(accessor);
	}

	public Client getClient() {
		return client;
	}

	public ClientMouseEventHandler getMouseEventHandler() {
		return mouseEventHandler;
	}

	public ClientKeyEventHandler getKeyEventHandler() {
		return keyEventHandler;
	}

	public ClientFocusEventHandler getFocusEventHandler() {
		return focusEventHandler;
	}

	public WrappedCanvas getCanvas() {
		return canvas;
	}

	public void setCanvas(WrappedCanvas canvas) {
		this.canvas = canvas;
	}

	public void initializeMethods() {
		methods = new MethodProvider();
		methods.initializeContext(this);
	}

	public MethodProvider getMethods() {
		return methods;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public String getLoadingStage() {
		return loadingStage;
	}

	public void setLoadingStage(String loadingStage) {
		this.loadingStage = loadingStage;
	}

	public int getLoadingStageErrorCode() {
		return loadingStageErrorCode;
	}

	public void setLoadingStageErrorCode(int loadingStageErrorCode) {
		this.loadingStageErrorCode = loadingStageErrorCode;
	}

	public void setAccount(String username, String password, String pin) {
		this.username = username;
		this.password = password;
		this.pin = pin;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getPin() {
		return pin;
	}

	public Callable<Boolean> getBreakCondition() {
		return breakCondition;
	}

	public void setBreakCondition(Callable<Boolean> breakCondition) {
		this.breakCondition = breakCondition;
	}

	public int getTimeUntilNextBreak() {
		RandomSolver breakManager = randomExecutor.forEvent(RandomEvent.BREAK_MANAGER);
		try {
			return Integer.parseInt(breakManager == null ? null : breakManager.getStatus());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public int getLastGainedXPTimeThreshold() {
		return lastGainedXPTimeThreshold;
	}

	public void setLastGainedXPTimeThreshold(int lastGainedXPTimeThreshold) {
		this.lastGainedXPTimeThreshold = lastGainedXPTimeThreshold;
	}

	public void resetExtensions() {
		painters.removeIf(painter -> painter instanceof Script);
		configListeners.clear();
		audioListeners.clear();
		gameTickListeners.clear();
		messageListeners.clear();
		loginListeners.clear();
		breakCondition = null;
	}

	public List<Painter> getPainters() {
		return painters;
	}

	public void addPainter(Painter painter) {
		painters.add(painter);
	}

	public void removePainter(Painter painter) {
		painters.remove(painter);
	}

	public List<BotMouseListener> getMouseListeners() {
		return mouseListeners;
	}

	public void addMouseListener(BotMouseListener listener) {
		mouseListeners.add(listener);
	}

	public void removeMouseListener(BotMouseListener listener) {
		mouseListeners.remove(listener);
	}

	public List<BotKeyListener> getKeyListeners() {
		return keyListeners;
	}

	public void addConfigListener(ConfigListener listener) {
		configListeners.add(listener);
	}

	public void removeConfigListener(ConfigListener listener) {
		configListeners.remove(listener);
	}

	public void addAudioListener(AudioListener listener) {
		audioListeners.add(listener);
	}

	public void removeAudioListener(AudioListener listener) {
		audioListeners.remove(listener);
	}

	public void addGameTickListener(GameTickListener listener) {
		gameTickListeners.add(listener);
	}

	public void removeGameTickListener(GameTickListener listener) {
		gameTickListeners.remove(listener);
	}

	public void addMessageListener(MessageListener listener) {
		messageListeners.add(listener);
	}

	public void removeMessageListener(MessageListener listener) {
		messageListeners.remove(listener);
	}

	public void addLoginListener(LoginResponseCodeListener listener) {
		loginListeners.add(listener);
	}

	public void removeLoginListener(LoginResponseCodeListener listener) {
		loginListeners.remove(listener);
	}

	public void onMessage(Message message) {
		enqueue(messageListeners, listener -> listener.onMessage(message));
	}

	public void onConfig(int key, int value) {
		enqueue(configListeners, listener -> listener.onConfig(key, value));
	}

	public void onGameTick() {
		enqueue(gameTickListeners, GameTickListener::onGameTick);
	}

	public void onPlayAudio(int id) {
		enqueue(audioListeners, listener -> listener.onPlayAudio(id));
	}

	public void onResponseCode(int code) {
		enqueue(loginListeners, listener -> listener.onResponseCode(code));
	}

	private <L> void enqueue(List<L> listeners, Delivery<L> delivery) {
		if (!listeners.isEmpty()) {
			eventQueue.add(() -> {
				for (L listener : listeners) {
					delivery.deliver(listener);
				}
			});
		}
	}

	public void executeListenerEvents() throws InterruptedException {
		for (ListenerEvent event; (event = eventQueue.poll()) != null;) {
			event.deliver();
		}
	}

	public void clearEventQueue() {
		eventQueue.clear();
	}

	private interface ListenerEvent {
		void deliver() throws InterruptedException;
	}

	private interface Delivery<L> {
		void deliver(L listener) throws InterruptedException;
	}
}
