package org.cytador.rs07.script;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cytador.core.AbstractMethodProvider;
import org.cytador.core.api.Wrapper;
import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Bank;
import org.cytador.rs07.api.Camera;
import org.cytador.rs07.api.Chatbox;
import org.cytador.rs07.api.Client;
import org.cytador.rs07.api.ColorPicker;
import org.cytador.rs07.api.Combat;
import org.cytador.rs07.api.Configs;
import org.cytador.rs07.api.DepositBox;
import org.cytador.rs07.api.Dialogues;
import org.cytador.rs07.api.Diaries;
import org.cytador.rs07.api.Display;
import org.cytador.rs07.api.DoorHandler;
import org.cytador.rs07.api.Equipment;
import org.cytador.rs07.api.Favour;
import org.cytador.rs07.api.GrandExchange;
import org.cytador.rs07.api.GraphicObjects;
import org.cytador.rs07.api.GroundItems;
import org.cytador.rs07.api.HintArrow;
import org.cytador.rs07.api.Inventory;
import org.cytador.rs07.api.Keyboard;
import org.cytador.rs07.api.LogoutTab;
import org.cytador.rs07.api.Magic;
import org.cytador.rs07.api.Map;
import org.cytador.rs07.api.Menu;
import org.cytador.rs07.api.Mouse;
import org.cytador.rs07.api.NPCS;
import org.cytador.rs07.api.Objects;
import org.cytador.rs07.api.Players;
import org.cytador.rs07.api.Prayer;
import org.cytador.rs07.api.Projectiles;
import org.cytador.rs07.api.Quests;
import org.cytador.rs07.api.Settings;
import org.cytador.rs07.api.Skills;
import org.cytador.rs07.api.Store;
import org.cytador.rs07.api.Tabs;
import org.cytador.rs07.api.Trade;
import org.cytador.rs07.api.Walking;
import org.cytador.rs07.api.Widgets;
import org.cytador.rs07.api.Worlds;
import org.cytador.rs07.api.map.Position;
import org.cytador.rs07.api.model.Model;
import org.cytador.rs07.api.model.Player;
import org.cytador.rs07.api.ui.HeadMessage;
import org.cytador.rs07.api.util.ExperienceTracker;
import org.cytador.rs07.event.Event;
import org.cytador.utility.Logger;

/**
 * A class that provides access to various game methods and utility functions.
 */
@SuppressWarnings("unused")
public class MethodProvider extends AbstractMethodProvider<Bot> {

	/**
	 * Provides access to the client.
	 */
	public Client client = null;

	/**
	 * Provides access to the game logging functionality.
	 */
	public Logger logger = null;

	/**
	 * Provides access to the various Npcs, including filtering and find closest functionality.
	 */
	public NPCS npcs = null;

	/**
	 * Provides access to the various Players, including filtering and find closest functionality.
	 */
	public Players players = null;

	/**
	 * Provides access to ground items such as find closest etc
	 */
	public GroundItems groundItems = null;

	/**
	 * Provides access to scene objects such as find closest etc
	 */
	public Objects objects = null;

	/**
	 * Provides access to the game's widgets.
	 */
	public Widgets widgets = null;

	/**
	 * Provides access to the game's tabs.
	 */
	public Tabs tabs = null;

	/**
	 * Provides access to items in the inventory.
	 */
	public Inventory inventory = null;

	/**
	 * Provides access to the players bank-space.
	 */
	public Bank bank = null;

	/**
	 * Provides access to the players deposit box.
	 */
	public DepositBox depositBox = null;

	/**
	 * Provides access to store functions
	 */
	public Store store = null;

	/**
	 * Provides access to body equipment.
	 */
	public Equipment equipment = null;

	/**
	 * Provides access to the map.
	 */
	public Map map = null;

	/**
	 * Holds many combat related functions such as attack with other entities etc
	 */
	public Combat combat = null;

	/**
	 * Provides access to the magic tab.
	 */
	public Magic magic = null;

	/**
	 * Provides access to the prayer tab.
	 */
	public Prayer prayer = null;

	/**
	 * Provides access to player settings.
	 */
	public Settings settings = null;

	/**
	 * Provides access to config variables.
	 */
	public Configs configs = null;

	/**
	 * Provides access to skills.
	 */
	public Skills skills = null;

	/**
	 * Provides mouse input.
	 */
	public Mouse mouse = null;

	/**
	 * Provides keyboard input functionality.
	 */
	public Keyboard keyboard = null;

	/**
	 * Provides camera input functionality.
	 */
	public Camera camera = null;

	/**
	 * Used to select menu options.
	 */
	public Menu menu = null;

	/**
	 * Used to select dialogue options.
	 */
	public Dialogues dialogues = null;

	/**
	 * Provides on screen color picking functionality.
	 */
	public ColorPicker colorPicker = null;

	/**
	 * Provides access to the logout tab.
	 */
	public LogoutTab logoutTab = null;

	/**
	 * Provides utility for handling doors.
	 */
	public DoorHandler doorHandler = null;

	/**
	 * Provides functionality for tracking experience.
	 */
	public ExperienceTracker experienceTracker = null;

	/**
	 * Provides access to the walking functionality.
	 */
	public Walking walking = null;

	/**
	 * Provides access to the trade functionality.
	 */
	public Trade trade = null;

	/**
	 * Provides access to the in game chat box functionality.
	 */
	public Chatbox chatbox = null;

	/**
	 * Provides access to quests and quest progression.
	 */
	public Quests quests = null;

	/**
	 * Provides access to achievement diaries.
	 */
	public Diaries diaries = null;

	/**
	 * Provides access to hint arrow.
	 */
	public HintArrow hintArrow = null;

	/**
	 * Provides access to the grand exchange.
	 */
	public GrandExchange grandExchange = null;

	/**
	 * Provides access to world list
	 */
	public Worlds worlds = null;

	/**
	 * Provides access to the projectiles
	 */
	public Projectiles projectiles = null;

	/**
	 * Provides access to the display
	 */
	public Display display = null;

	/**
	 * Provides access to the favor tab
	 */
	public Favour favour = null;

	/**
	 * Provides access to graphic objects
	 */
	public GraphicObjects graphicObjects = null;

	/**
	 * The bot instance to which this method provider is assigned.
	 */
	public Bot bot = null;

	private static Pattern firstStripPattern = Pattern.compile(Model.decodeString(""));
	private static Pattern secondStripPattern = Pattern.compile(HeadMessage.decodeText(""));
	public static final Random rng = new Random();

	/**
	 * Generates a uniformly distributed random <code>int</code> value between 0 and <code>max</code>.
	 * 
	 * @param max
	 *            upper non-inclusive bound of possible return values (min = 0)
	 * @return a random int between 0 and max.
	 */
	public static int random(final int max) {
		return rng.nextInt(max);
	}

	/**
	 * Generates a uniformly distributed random <code>int</code> value between <code>min</code> and <code>max</code>.
	 * 
	 * @param min
	 *            lower inclusive bound of possible return values
	 * @param max
	 *            upper inclusive bound of possible return values
	 * @return a random int between min and max.
	 */
	public static int random(final int min, final int max) {
		return min + rng.nextInt(max - min + 1);
	}

	/**
	 * Generates a random <code>int</code> value at or above <code>mean</code>, spread by a half-normal distribution scaled by <code>variance</code>
	 * and capped at mean + 3 * variance. Values less than 0 will be rounded off to 0
	 * 
	 * @param mean
	 *            the mean peak - requires mean >= 0
	 * @param variance
	 *            the variance from the mean
	 * @return a gaussian random value
	 */
	@Deprecated
	public static int gRandom(final int mean, final double variance) throws IllegalArgumentException {
		if (mean < 0) throw new IllegalArgumentException(HeadMessage.decodeText(""));
		double val = (Math.abs(rng.nextGaussian()) * variance) + mean;
		if (val > mean + (3 * variance)) // probably an outlier? mark at 3*var
			val = mean + (3 * variance);
		return (int) Math.max(0, Math.round(val));
	}

	/**
	 * Like gRandom(mean,variance) but without the 3 * variance cap; the returned value is clamped between min and max.
	 * 
	 * @throws IllegalArgumentException
	 *             if mean is negative
	 */
	@Deprecated
	public static int gRandom(final int mean, final double variance, int min, int max) throws IllegalArgumentException {
		if (mean < 0) throw new IllegalArgumentException(HeadMessage.decodeText(""));
		double val = (Math.abs(rng.nextGaussian()) * variance) + mean;
		min = (int) Math.max(min, Math.round(val));
		return Math.min(max, min);
	}

	/**
	 * Generates a normally distributed random int value centered on the midpoint of min and max, spread by the given variance.
	 * Values above the midpoint + 3 * variance are pushed further out by a random amount; values below the negated mark are raised to it.
	 * 
	 * @param min
	 *            lower bound used for the midpoint
	 * @param max
	 *            upper bound used for the midpoint
	 * @param variance
	 *            the variance
	 * @return a gaussian random value
	 */
	@Deprecated
	public static int gRandom(final int min, final int max, final double variance) throws IllegalArgumentException {
		if (max < min) {
			throw new IllegalArgumentException(Model.decodeString(""));
		}
		int range = max - min; // the difference between max and min
		double meanVal = (range / 2) + min;
		double val = (Script.rng.nextGaussian() * variance) + meanVal;
		if (val > meanVal + (3 * variance)) { // probably an outlier? mark at 3*var
			val = meanVal + ((3 + Math.abs(Script.rng.nextGaussian())) * variance);
		} else if (val < (-1 * (meanVal + (3 * variance)))) {
			val = -1 * (meanVal + (3 * variance));
		}
		return (int) Math.round(val);
	}

	/**
	 * Causes the current thread to sleep 'ms' milliseconds.
	 * 
	 * @param milliSeconds
	 *            the length of the time to sleep in milliseconds.
	 * @throws InterruptedException
	 *             if the thread was interrupted.
	 */
	public static void sleep(final long milliSeconds) throws InterruptedException {
		if (milliSeconds > 0) {
			Thread.sleep(milliSeconds);
		}
	}

	/**
	 * Removes every match of the two strip patterns from the input and trims the result.
	 * 
	 * @param input
	 *            the text to be cleaned.
	 * @return the cleaned text, or null if input is null.
	 */
	public static String stripFormatting(String input) {
		if (input == null) return null;
		Matcher m = MethodProvider.firstStripPattern.matcher(input);
		input = m.replaceAll("");
		m = MethodProvider.secondStripPattern.matcher(input);
		input = m.replaceAll("");
		return input.trim();
	}

	/**
	 * Returns the group of methods designed for interacting with NPCs
	 * 
	 * @return an instance of the Npc API.
	 */
	public NPCS getNpcs() {
		return this.npcs;
	}

	public GraphicObjects getGraphicObjects() {
		return this.graphicObjects;
	}

	/**
	 * Returns the group of methods designed for interacting with players
	 * 
	 * @return an instance of the Players API.
	 */
	public Players getPlayers() {
		return this.players;
	}

	/**
	 * Returns the group of methods designed for interacting with ground items
	 * 
	 * @return an instance of the GroundItems API.
	 */
	public GroundItems getGroundItems() {
		return this.groundItems;
	}

	/**
	 * Returns the group of methods designed for interacting with scene objects
	 * 
	 * @return an instance of the Objects API.
	 */
	public Objects getObjects() {
		return this.objects;
	}

	/**
	 * Returns the group of methods designed for interacting with widgets
	 * 
	 * @return an instance of the Widgets API.
	 */
	public Widgets getWidgets() {
		return this.widgets;
	}

	/**
	 * Returns the group of methods designed for interacting with the in game tab widgets
	 * 
	 * @return an instance of the Tabs API.
	 */
	public Tabs getTabs() {
		return this.tabs;
	}

	/**
	 * Returns the group of methods designed for interacting with items in the inventory
	 * 
	 * @return an instance of the Inventory API.
	 */
	public Inventory getInventory() {
		return inventory;
	}

	public Bank getBank() {
		return this.bank;
	}

	public DepositBox getDepositBox() {
		return this.depositBox;
	}

	public Store getStore() {
		return this.store;
	}

	public Equipment getEquipment() {
		return this.equipment;
	}

	public Map getMap() {
		return this.map;
	}

	/**
	 * Gets the combat module for combat manipulation
	 */
	public Combat getCombat() {
		return this.combat;
	}

	/**
	 * Gets the magic tab for interaction with magic
	 */
	public Magic getMagic() {
		return this.magic;
	}

	/**
	 * Gets the prayer tab for interaction with prayer
	 */
	public Prayer getPrayer() {
		return this.prayer;
	}

	/**
	 * Gets the settings module
	 */
	public Settings getSettings() {
		return this.settings;
	}

	/**
	 * Gets the configs module for changing config variables
	 */
	public Configs getConfigs() {
		return this.configs;
	}

	/**
	 * Gets the skills module
	 */
	public Skills getSkills() {
		return this.skills;
	}

	/**
	 * Gets the module for interacting with the mouse
	 */
	public Mouse getMouse() {
		return this.mouse;
	}

	/**
	 * Gets the keyboard for accessing keyboard methods.
	 */
	public Keyboard getKeyboard() {
		return this.keyboard;
	}

	/**
	 * Gets the camera module for interaction with the camera
	 */
	public Camera getCamera() {
		return this.camera;
	}

	/**
	 * Gets the menu module for selecting options
	 */
	public Menu getMenuAPI() {
		return this.menu;
	}

	/**
	 * Gets the client
	 */
	public Client getClient() {
		return this.client;
	}

	/**
	 * Gets the dialogue API for managing dialogue options
	 */
	public Dialogues getDialogues() {
		return this.dialogues;
	}

	/**
	 * Gets the Logout Tab API
	 */
	public LogoutTab getLogoutTab() {
		return this.logoutTab;
	}

	/**
	 * Gets the DoorHandler API
	 */
	public DoorHandler getDoorHandler() {
		return this.doorHandler;
	}

	/**
	 * Gets the ExperienceTracker API
	 */
	public ExperienceTracker getExperienceTracker() {
		return this.experienceTracker;
	}

	/**
	 * Gets the Worlds API
	 */
	public Worlds getWorlds() {
		return this.worlds;
	}

	/**
	 * Gets the walking API
	 */
	public Walking getWalking() {
		return this.walking;
	}

	/**
	 * Gets the trade API
	 */
	public Trade getTrade() {
		return this.trade;
	}

	/**
	 * Gets the chatbox API
	 */
	public Chatbox getChatbox() {
		return this.chatbox;
	}

	/**
	 * Gets the quests API
	 */
	public Quests getQuests() {
		return this.quests;
	}

	/**
	 * Gets the Diaries API
	 */
	public Diaries getDiaries() {
		return this.diaries;
	}

	/**
	 * Gets the HintArrow API
	 */
	public HintArrow getHintArrow() {
		return this.hintArrow;
	}

	/**
	 * Gets the GrandExchange API
	 */
	public GrandExchange getGrandExchange() {
		return this.grandExchange;
	}

	/**
	 * Gets the ColorPicker API
	 */
	public ColorPicker getColorPicker() {
		return this.colorPicker;
	}

	/**
	 * Gets the Projectiles API
	 */
	public Projectiles getProjectiles() {
		return this.projectiles;
	}

	/**
	 * Gets the Display API
	 */
	public Display getDisplay() {
		return this.display;
	}

	/**
	 * Gets the Favour API
	 */
	public Favour getFavour() {
		return this.favour;
	}

	// api fields are identified through their declared type being assignable to API
	private boolean isApiType(Class<?> fieldType) {
		return API.class.isAssignableFrom(fieldType);
	}

	/**
	 * Takes over the client, logger and API modules of the given bot's method provider.
	 * 
	 * @param bot
	 *            the bot whose context is taken over.
	 * @return this method provider.
	 */
	@Override
	public MethodProvider exchangeContext(Bot bot) {
		this.bot = bot;
		client = bot.getClient();
		logger = bot.getLogger();
		npcs = bot.getMethods().npcs;
		players = bot.getMethods().players;
		groundItems = bot.getMethods().groundItems;
		objects = bot.getMethods().objects;
		widgets = bot.getMethods().widgets;
		tabs = bot.getMethods().tabs;
		inventory = bot.getMethods().inventory;
		bank = bot.getMethods().bank;
		depositBox = bot.getMethods().depositBox;
		store = bot.getMethods().store;
		equipment = bot.getMethods().equipment;
		map = bot.getMethods().map;
		combat = bot.getMethods().combat;
		magic = bot.getMethods().magic;
		prayer = bot.getMethods().prayer;
		configs = bot.getMethods().configs;
		skills = bot.getMethods().skills;
		mouse = bot.getMethods().mouse;
		keyboard = bot.getMethods().keyboard;
		camera = bot.getMethods().camera;
		menu = bot.getMethods().menu;
		dialogues = bot.getMethods().dialogues;
		settings = bot.getMethods().settings;
		colorPicker = bot.getMethods().colorPicker;
		logoutTab = bot.getMethods().logoutTab;
		doorHandler = bot.getMethods().doorHandler;
		experienceTracker = bot.getMethods().experienceTracker;
		walking = bot.getMethods().walking;
		trade = bot.getMethods().trade;
		chatbox = bot.getMethods().chatbox;
		quests = bot.getMethods().quests;
		diaries = bot.getMethods().diaries;
		hintArrow = bot.getMethods().hintArrow;
		grandExchange = bot.getMethods().grandExchange;
		worlds = bot.getMethods().worlds;
		projectiles = bot.getMethods().projectiles;
		display = bot.getMethods().display;
		favour = bot.getMethods().favour;
		graphicObjects = bot.getMethods().graphicObjects;
		return this;
	}

	/**
	 * Initializes the context, and assigns the bot instance to the method provider objects.
	 * 
	 * @param bot
	 *            the bot instance to which we are providing these methods for.
	 * @return The exchanged context (it should always be the same type as the current invoking method provider).
	 */
	@SuppressWarnings({ "unchecked" })
	public MethodProvider initializeContext(Bot bot) {
		this.bot = bot;
		client = bot.getClient();
		logger = bot.getLogger();
		int count = this.countApiFields();
		logger.info(Model.decodeString("") + count + HeadMessage.decodeText(""));
		List<API> apiList = new LinkedList<API>();
		for (Field field : this.getClass().getDeclaredFields()) {
			if (this.isApiType(field.getType())) {
				try {
					API instance = (API) this.getClass().getClassLoader().loadClass(field.getType().getName()).newInstance();
					field.set(this, instance);
					apiList.add(instance);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		for (API api : apiList) {
			api.exchangeContext(bot);
			try {
				api.initializeModule();
			} catch (Exception e) {
				bot.getLogger().error(Model.decodeString("") + api, e);
			}
		}
		return this;
	}

	private int countApiFields() {
		int count = 0;
		for (Field field : this.getClass().getDeclaredFields()) {
			if (this.isApiType(field.getType())) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Prints a line to the console defined by "input"
	 * 
	 * @param string
	 *            the text to print to the console
	 */
	public void log(final String string) {
		this.logger.info(string);
	}

	/**
	 * Prints a line to the console defined by "input"
	 * 
	 * @param o
	 *            the text to print to the console
	 */
	public void log(final Object o) {
		this.logger.info(o.toString());
	}

	/**
	 * Prints a warning line to the console defined by "input"
	 * 
	 * @param string
	 *            the text to print to the console
	 */
	public void warn(final String string) {
		this.logger.warn(string);
	}

	final public Event execute(Event e) {
		return this.bot.getEventExecutor().execute(e);
	}

	/**
	 * Gets the player associated with the account
	 */
	public Player myPlayer() {
		return Wrapper.wrap(this.client.accessor.getMyPlayer());
	}

	/**
	 * The current position of the local player
	 */
	public Position myPosition() {
		return this.myPlayer().getPosition();
	}

	/**
	 * Gets the bot instance to which this method provider instance is associated with.
	 */
	@Override
	public Bot getBot() {
		return this.bot;
	}

}
