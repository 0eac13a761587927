package org.cytador.rs07.script;

import java.awt.Graphics2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.cytador.BotApplication;
import org.cytador.rs07.api.ui.Message;
import org.cytador.rs07.canvas.paint.Painter;
import org.cytador.rs07.input.keyboard.BotKeyListener;
import org.cytador.rs07.input.mouse.BotMouseListener;
import org.cytador.rs07.api.listener.AudioListener;
import org.cytador.rs07.api.listener.ConfigListener;
import org.cytador.rs07.api.listener.GameTickListener;
import org.cytador.rs07.api.listener.LoginResponseCodeListener;
import org.cytador.rs07.api.listener.MessageListener;
import org.cytador.rs07.utility.ConditionalSleep;

/**
 * Base class for scripts run by the bot.
 */
public abstract class Script extends MethodProvider implements Painter, MessageListener, ConfigListener, LoginResponseCodeListener, AudioListener, GameTickListener {

	private String parameters = null;

	/**
	 * Set through setScriptId.
	 */
	private int scriptId;

	/**
	 * Gets the id of this script (used for internal identification purposes)
	 */
	public int getScriptId() {
		return this.scriptId;
	}

	@Deprecated
	public void setScriptId(int id) {
		this.scriptId = id;
	}

	/**
	 * Called when the script starts. Does nothing by default.
	 */
	public void onStart() throws InterruptedException {
	}

	/**
	 * The main loop body, implemented by each script.
	 *
	 * @throws InterruptedException
	 */
	public abstract int onLoop() throws InterruptedException;

	/**
	 * Called when the script exits. Does nothing by default.
	 *
	 * @throws InterruptedException
	 */
	public void onExit() throws InterruptedException {
	}

	/**
	 * Gets the script name from its ScriptManifest, or an empty string if there is none
	 */
	public String getName() {
		try {
			return getClass().getAnnotation(ScriptManifest.class).name();
		} catch (NullPointerException e) {
			return "";
		}
	}

	/**
	 * Gets the script author from its ScriptManifest, or an empty string if there is none
	 */
	public String getAuthor() {
		try {
			return getClass().getAnnotation(ScriptManifest.class).author();
		} catch (NullPointerException e) {
			return "";
		}
	}

	/**
	 * Gets the script version from its ScriptManifest
	 * return default of 1.0 if one isn't found
	 */
	public double getVersion() {
		try {
			return getClass().getAnnotation(ScriptManifest.class).version();
		} catch (NullPointerException e) {
			return 1.0;
		}
	}

	/**
	 * Returns the recommended mirror reaction time. Default is -1.
	 */
	public int getRecommendedMirrorReactionTime() {
		return -1;
	}

	/**
	 * Returns the recommended mirror frame rate. Default is -1.
	 */
	public int getRecommendedMirrorFps() {
		return -1;
	}

	/**
	 * Called on pause. Does nothing by default.
	 */
	public void pause() {
	}

	/**
	 * Called on resume. Does nothing by default.
	 */
	public void resume() {
	}

	/**
	 * Logs out, then stops the script.
	 */
	public final void stop() {
		this.stop(true);
	}

	/**
	 * Stops the script with optional logout boolean.
	 * Exits the process afterwards if the application is set to do so.
	 *
	 * @param logout
	 *            whether to try logging out first
	 */
	public final void stop(boolean logout) {
		if (logout) {
			new ConditionalSleep(6000, 100, 200) {
				@Override
				public boolean condition() {
					return Script.this.logoutTab.logOut();
				}

			}.sleep();
		}
		try {
			this.bot.getScriptExecutor().stop();
		} catch (InterruptedException e) {
		}
		if (BotApplication.getInstance().shouldExitOnStop()) {
			System.out.println(BotKeyListener.xorDecodeString(""));
			System.exit(0);
		}
	}

	@Override
	public void onResponseCode(int code) throws InterruptedException {

	}

	@Override
	public void onMessage(Message msg) throws InterruptedException {

	}

	/**
	 * Returns the script input parameters as one string
	 *
	 * @return the script input parameters
	 */
	public String getParameters() {
		return this.parameters;
	}

	/**
	 * Sets the script input parameters
	 *
	 * @param params
	 *            the parameters as one string
	 * @return this script
	 * @deprecated
	 */
	@Deprecated
	public Script setParameters(String params) {
		this.parameters = params;
		return this;
	}

	/**
	 * The boolean that indicates whether this is a plugin or not.
	 */
	@Deprecated
	public boolean isPlugin() {
		return false; // default on non-plugin implementation
	}

	/**
	 * Builds the data directory path from a system property and two folder names, ending with a file separator
	 */
	public String getDirectoryData() {
		return System.getProperty(BotMouseListener.unscramble("")) + File.separator + BotKeyListener.xorDecodeString("") + File.separator + BotMouseListener.unscramble("") + File.separator;
	}

	/**
	 * Opens a file inside the data directory.
	 *
	 * @param name
	 *            the file name relative to the data directory
	 */
	public InputStream getDataResourceAsStream(String name) throws FileNotFoundException {
		return new FileInputStream(this.getDirectoryData() + name);
	}

	/**
	 * Opens a resource through the script's class loader.
	 *
	 * @param name
	 *            the resource name
	 */
	public InputStream getScriptResourceAsStream(String name) {
		return this.getClass().getClassLoader().getResourceAsStream(name);
	}

	@Override
	public void onConfig(int key, int value) throws InterruptedException {

	}

	@Override
	public void onGameTick() {

	}

	@Override
	public void onPlayAudio(int effectId) {

	}

	@Override
	public void onPaint(Graphics2D g) {

	}

}
