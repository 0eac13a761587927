/*
 * Holds one game world's fixed values; the constructor derives a full flag and cleans the activity
 * text, and the getters only read fields.
 */
package org.cytador.rs07.api.ui;

import org.cytador.rs07.api.util.Utilities;
import org.cytador.rs07.utility.ConditionalSleep2;

public class World {

	private final int locationId;
	private final int index;
	private final int id;
	private final String activity;
	private final boolean members;
	private final int population;
	private final boolean full;

	public int getLocationId() {
		return locationId;
	}

	public int getPopulation() {
		return population;
	}

	public boolean isMembers() {
		return members;
	}

	public boolean isFull() {
		return full;
	}

	public boolean isHighRisk() {
		// The activity is lowercased first, so this prefix check ignores case.
		return activity.toLowerCase().startsWith(Utilities.unscrambleString(""));
	}

	public boolean isPvpWorld() {
		return activity.toLowerCase().startsWith(ConditionalSleep2.decryptString(""));
	}

	public int getId() {
		return id;
	}

	@Deprecated
	public World(int index, int id, boolean members, int locationId, String activity, int population) {
		this.index = index;
		this.population = population;
		// Full means strictly above 1750, so 1750 is not full but 1751 is.
		this.full = population > 1750;
		this.id = id;
		this.members = members;
		this.locationId = locationId;
		// Activity must be non-null; the helper's result is a regex, and every match is removed
		// before the prefix checks run.
		this.activity = activity.replaceAll(Utilities.unscrambleString(""), "");
	}

	public String getActivity() {
		return activity;
	}

	public int getIndex() {
		return index;
	}

}
