// A stand-in for the game client: the applet, its state in plain fields, its loop and its actions.
package game;

import java.applet.Applet;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Game extends Applet implements Runnable, FocusListener {
	static final int WIDTH = 765, HEIGHT = 503, LOGIN_SCREEN = 10, LOADING = 25, LOGGED_IN = 30, INVENTORY = 93;
	static final int WALK = 1, OBJECT = 2, NPC = 3, GROUND_ITEM = 4, ITEM = 5, WIDGET = 6, EXAMINE = 7, CANCEL = 0;
	static final int LOGIN_SOUND = 1;
	static final int MOVE_ALL = 0x12C0100;
	static final int[] DX = {-1, 1, 0, 0, -1, 1, -1, 1}, DY = {0, 0, -1, 1, -1, -1, 1, 1};
	static final int[] MASK = {0x12C0108, 0x12C0180, 0x12C0102, 0x12C0120, 0x12C010E, 0x12C0183, 0x12C0138, 0x12C01E0};
	static final Map<Integer, ObjectDefinition> objectDefinitions = new HashMap<>();
	static final Map<Integer, ItemDefinition> itemDefinitions = new HashMap<>();

	public static Game client;
	public int gameState = LOGIN_SCREEN;
	public int loginState;
	public int loginResponse = -1;
	public String username = "";
	public String password = "";
	public int currentWorld = 301;
	public World[] worldArray = {new World(301, 0, 412, "Trade"), new World(302, 1, 980, "-"), new World(308, 0, 1203, "-")};
	public int worldCount = worldArray.length;
	public boolean membersWorld;
	public boolean hasFocus;
	public int mouseX = -1;
	public int mouseY = -1;
	public Mouse mouseListener = new Mouse(this);
	public Keys keyListener = new Keys();
	public int currentTime;

	public boolean[] validWidgets = new boolean[600];
	public Widget[][] widgets = new Widget[600][];
	public int[] widgetBoundsX = new int[100];
	public int[] widgetBoundsY = new int[100];
	public int[] widgetBoundsWidth = new int[100];
	public int[] widgetBoundsHeight = new int[100];
	public NodeTable widgetNodes = new NodeTable(8);
	public boolean resized;

	public int scaleZ = 512;
	public int viewportWidth = 512;
	public int viewportHeight = 334;
	public int cameraX;
	public int cameraY;
	public int cameraZ;
	public int cameraPitch = 383;
	public int cameraYaw;
	public int lowestAvailableCameraPitch = 128;
	public int minimapX;
	public boolean[][] tileVisibilityArray = new boolean[51][51];
	public int crossHairColor;

	public boolean menuOpen;
	public int menuCount;
	public String[] menuAction = new String[500];
	public String[] menuSpecificAction = new String[500];
	public int[] menuActionId = new int[500];
	public int[] menuVar1 = new int[500];
	public int[] menuVar2 = new int[500];
	public int[] menuVar3 = new int[500];
	public int menuX;
	public int menuY;
	public int menuWidth;
	public int menuHeight;
	public long[] onCursorUids = new long[100];
	public int onCursorCount;
	public int selectedItemState;
	public int selectedItemIndex = -1;
	public int selectedItemId = -1;
	public String selectedItemName;
	public boolean spellSelected;
	public String selectedSpellName;

	public int plane;
	public int mapBaseX;
	public int mapBaseY;
	public int destinationX;
	public int destinationY;
	public Region currentRegion;
	public CollisionMap[] clippingPlanes;
	public int[][][] vertexHeights;
	public byte[][][] renderRules;
	public Player[] localPlayers = new Player[2048];
	public int myPlayerIndex;
	public Player myPlayer;
	public Npc[] localNpcs = new Npc[128];
	public SceneObject[] objects = new SceneObject[64];
	public NodeDeque[][][] groundItemDeques;
	public NodeDeque projectiles = new NodeDeque();
	public NodeDeque graphicsObjects = new NodeDeque();
	public NodeTable itemStorage = new NodeTable(32);

	public int[] configs1 = new int[2000];
	public int[] configs2 = new int[2000];
	public int[] levelStat = new int[23];
	public int[] currentLevelStat = new int[23];
	public int[] levelExperience = new int[23];
	public int runEnergy = 100;
	public int playerWeight;

	final List<String> chat = new ArrayList<>();
	final List<int[]> walls = new ArrayList<>();
	GameCanvas canvas;
	int revision;
	int soundId = -1;
	final ArrayDeque<int[]> path = new ArrayDeque<>();
	int stepX = -1, stepY, entries;
	volatile boolean running;
	Thread loop;

	public static ObjectDefinition getObjectDefinition(int id) {
		return objectDefinitions.get(id);
	}

	public static ItemDefinition getItemDefinition(int id) {
		return itemDefinitions.get(id);
	}

	static long uid(int x, int y, int kind, int id) {
		return x | y << 7 | kind << 14 | (long) id << 17;
	}

	public void init() {
		initialize(WIDTH, HEIGHT, 1);
		canvas = new GameCanvas();
		setLayout(null);
		add(canvas);
		canvas.setFocusTraversalKeysEnabled(false);
		client = this;
		canvas.addFocusListener(this);
		canvas.addMouseListener(mouseListener);
		canvas.addMouseMotionListener(mouseListener);
		canvas.addFocusListener(mouseListener);
		canvas.addKeyListener(keyListener);
		canvas.addFocusListener(keyListener);
		for (boolean[] row : tileVisibilityArray) {
			Arrays.fill(row, true);
		}
	}

	/** Sizes the game to its frame and records the revision it is built for. */
	void initialize(int width, int height, int revision) {
		setPreferredSize(new java.awt.Dimension(width, height));
		this.revision = revision;
	}

	/** The game has no sound device: it only records the last sound it was asked to play. */
	void playSound(int id) {
		soundId = id;
	}

	public void start() {
		running = true;
		loop = new Thread(this, "game");
		loop.start();
	}

	public void stop() {
		running = false;
	}

	public void focusGained(FocusEvent e) {
		hasFocus = true;
	}

	public void focusLost(FocusEvent e) {
		hasFocus = false;
	}

	public void run() {
		long lastTick = System.currentTimeMillis();
		while (running) {
			input();
			if (gameState == LOGGED_IN && System.currentTimeMillis() - lastTick >= 600) {
				lastTick = System.currentTimeMillis();
				tick();
			}
			cycle();
			View.draw(this);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** One game tick: the local player takes the next step of its path. */
	void tick() {
		Movement.run(this);
		int[] step = path.poll();
		if (stepX >= 0) {
			myPlayer.place(stepX, stepY);
			stepX = -1;
		}
		if (step != null) {
			stepX = step[0];
			stepY = step[1];
		}
	}

	void setLoginResponse(int code) {
		loginResponse = code;
	}

	void addMessage(int type, String name, String text) {
		chat.add(text);
		System.out.println("game: " + text);
	}

	void setConfig(int id, int value) {
		configs1[id] = configs2[id] = value;
	}

	private void input() {
		for (KeyEvent e; (e = keyListener.typed.poll()) != null; ) {
			if (gameState != LOGIN_SCREEN) {
				if (gameState == LOGGED_IN) {
					Interfaces.key(this, e);
				}
				continue;
			}
			char c = e.getKeyChar();
			if (e.getID() == KeyEvent.KEY_TYPED && c >= ' ' && c < 127) {
				if (loginState == 0 && username.length() < 32) {
					username += c;
				} else if (loginState == 1 && password.length() < 20) {
					password += c;
				}
			} else if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
				if (loginState == 0 && !username.isEmpty()) {
					username = username.substring(0, username.length() - 1);
				} else if (loginState == 1 && !password.isEmpty()) {
					password = password.substring(0, password.length() - 1);
				}
			} else if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_TAB) {
				loginState = 1 - loginState;
			} else if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_ENTER) {
				logIn();
			}
		}
		for (int[] p; (p = mouseListener.presses.poll()) != null; ) {
			if (gameState == LOGIN_SCREEN) {
				if (p[1] >= 230 && p[1] < 270) {
					loginState = p[1] < 250 ? 0 : 1;
				}
			} else if (menuOpen) {
				int row = (p[1] - menuY - 19) / 15;
				menuOpen = false;
				if (p[0] >= menuX && p[0] < menuX + menuWidth && p[1] >= menuY + 19 && row < menuCount) {
					perform(menuCount - 1 - row);
				}
			} else {
				mouseX = p[0];
				mouseY = p[1];
				if (RandomEvents.click(this, p[0], p[1])) {
					continue;
				}
				if (p[2] == 1 && Movement.click(this, p[0], p[1])) {
					continue;
				}
				View.hover(this, View.things(this));
				if (p[2] == 3) {
					View.openMenu(this);
				} else {
					perform(menuCount - 1);
				}
			}
		}
	}

	private void logIn() {
		if (password.isEmpty()) {
			setLoginResponse(3);
			return;
		}
		setLoginResponse(2);
		Scene.load(this, sceneReader());
		gameState = LOGGED_IN;
		playSound(LOGIN_SOUND);
		addMessage(0, "", "Welcome to the game.");
	}

	private InputStreamReader sceneReader() {
		String name = getParameter("scene");
		try {
			URL base;
			try {
				base = getCodeBase();
			} catch (RuntimeException e) {
				base = new java.io.File(".").toURI().toURL();
			}
			return new InputStreamReader(new URL(base, name == null ? "scene.txt" : name).openStream());
		} catch (java.io.IOException e) {
			throw new IllegalStateException("no scene: " + name, e);
		}
	}

	/** Per frame: camera keys and position, walking between tiles, menu closing, interface upkeep. */
	private void cycle() {
		currentTime++;
		Interfaces.cycle(this);
		Items.cycle(this);
		if (gameState != LOGGED_IN) {
			return;
		}
		boolean[] held = keyListener.held;
		cameraYaw = cameraYaw + (held[KeyEvent.VK_RIGHT] ? 12 : 0) - (held[KeyEvent.VK_LEFT] ? 12 : 0) & 2047;
		cameraPitch = Math.max(lowestAvailableCameraPitch, Math.min(383, cameraPitch + (held[KeyEvent.VK_UP] ? 4 : 0) - (held[KeyEvent.VK_DOWN] ? 4 : 0)));
		minimapX = cameraYaw;
		Player me = myPlayer;
		if (stepX >= 0) {
			int tx = stepX * 128 + 64, ty = stepY * 128 + 64;
			int dx = Integer.signum(tx - me.gridX), dy = Integer.signum(ty - me.gridY);
			me.gridX += dx * Math.min(5, Math.abs(tx - me.gridX));
			me.gridY += dy * Math.min(5, Math.abs(ty - me.gridY));
			me.rotation = (int) (Math.atan2(dx, -dy) * 1024 / Math.PI) & 2047;
			if (me.gridX == tx && me.gridY == ty) {
				stepX = -1;
			}
		}
		me.walkingQueueSize = path.size() + (stepX >= 0 ? 1 : 0);
		int i = 0;
		for (int[] p : path) {
			if (i < 10) {
				me.walkingQueueX[i] = p[0];
				me.walkingQueueY[i++] = p[1];
			}
		}
		if (me.walkingQueueSize == 0) {
			destinationX = destinationY = 0;
		}
		int d = 1600, fcos = d * View.COS[cameraPitch] >> 16;
		cameraX = me.gridX + (View.SIN[cameraYaw] * fcos >> 16);
		cameraY = me.gridY - (View.COS[cameraYaw] * fcos >> 16);
		cameraZ = View.tileHeight(this, me.gridX, me.gridY, plane) - 50 - (d * View.SIN[cameraPitch] >> 16);
		if (menuOpen && (mouseX < menuX - 10 || mouseX > menuX + menuWidth + 10 || mouseY < menuY - 10 || mouseY > menuY + menuHeight + 10)) {
			menuOpen = false;
		}
		ItemNode inv = (ItemNode) itemStorage.get(INVENTORY);
		Widget w = widgets[149][0];
		for (int s = 0; s < 28; s++) {
			w.inv[s] = inv.ids[s] + 1;
			w.invStackSizes[s] = inv.amounts[s];
		}
		for (int root = 0; root < widgets.length; root++) {
			if (validWidgets[root]) {
				for (Widget c : widgets[root]) {
					if (!c.hiddenUntilMouseOver) {
						c.displayedTime = currentTime;
					}
				}
			}
		}
	}

	/** Performs menu entry i (0 is the bottom entry). */
	void perform(int i) {
		int op = menuVar1[i], id = menuActionId[i], x = menuVar2[i], y = menuVar3[i];
		String action = menuAction[i];
		crossHairColor = op == WALK ? 1 : op == CANCEL ? 0 : 2;
		if (Items.perform(this, op, action, id, x, y)) {
			return;
		}
		if (RandomEvents.perform(this, op, id, x, y)) {
			return;
		}
		if (Interfaces.act(this, op, action, id, x, y)) {
			return;
		}
		if (Scenery.perform(this, op, action, id, x, y) || Movement.perform(this, op, id, x)) {
			return;
		}
		if (op == WALK) {
			walkTo(x, y);
		} else if (op == OBJECT && currentRegion.tiles[plane][x][y].wallObject != null && ("Open".equals(action) || "Close".equals(action))) {
			toggleDoor(currentRegion.tiles[plane][x][y].wallObject, x, y);
		} else if (op != CANCEL) {
			System.out.println("game: action " + action + " on " + menuSpecificAction[i] + " (" + op + ", " + id + ", " + x + ", " + y + ")");
			addMessage(0, "", "Nothing interesting happens.");
		}
	}

	/** Walks over the collision flags to the tile, or as near to it as the flags allow. */
	void walkTo(int tx, int ty) {
		int[][] flags = clippingPlanes[plane].flags;
		int[][] from = new int[104][104];
		int sx = stepX >= 0 ? stepX : myPlayer.gridX >> 7, sy = stepX >= 0 ? stepY : myPlayer.gridY >> 7, bx = sx, by = sy;
		ArrayDeque<int[]> open = new ArrayDeque<>();
		open.add(new int[]{sx, sy});
		from[sx][sy] = -1;
		while (!open.isEmpty()) {
			int[] c = open.poll();
			int x = c[0], y = c[1];
			if (Math.abs(x - tx) + Math.abs(y - ty) < Math.abs(bx - tx) + Math.abs(by - ty)) {
				bx = x;
				by = y;
			}
			for (int d = 0; d < 8; d++) {
				int nx = x + DX[d], ny = y + DY[d];
				if (nx >= 0 && ny >= 0 && nx < 104 && ny < 104 && from[nx][ny] == 0 && (flags[nx][ny] & MASK[d]) == 0
						&& (d < 4 || (flags[nx][y] & MASK[DX[d] < 0 ? 0 : 1]) == 0 && (flags[x][ny] & MASK[DY[d] < 0 ? 2 : 3]) == 0)) {
					from[nx][ny] = d + 1;
					open.add(new int[]{nx, ny});
				}
			}
		}
		path.clear();
		for (int x = bx, y = by; from[x][y] > 0; ) {
			path.addFirst(new int[]{x, y});
			int d = from[x][y] - 1;
			x -= DX[d];
			y -= DY[d];
		}
		destinationX = bx;
		destinationY = by;
	}

	/** Opens or closes a door: its wall flags go or come back, it turns and its id changes. */
	void toggleDoor(WallObject door, int x, int y) {
		int id = (int) (door.idHash >>> 17);
		boolean open = "Close".equals(getObjectDefinition(id).actions[0]);
		id += open ? -1 : 1;
		int orientation = open ? door.orientation1 - 1 & 3 : door.orientation1 + 1 & 3;
		Scene.wall(this, x, y, open ? orientation : door.orientation1, open);
		door.idHash = uid(x, y, 2, id);
		door.orientation1 = orientation;
		door.configHash = orientation << 6;
		door.animable1 = View.doorModel(orientation);
		playSound(open ? 60 : 62);
	}
}
