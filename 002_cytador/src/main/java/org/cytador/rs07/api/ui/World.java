package org.cytador.rs07.api.ui;

import org.cytador.core.AbstractMethodProvider;

public class World {

    private final String activity;
    private final int population;
    private final int index;
    private final boolean members;
    private final int id;
    private final boolean full;
    private final int locationId;

    public boolean isMembers() {
        return members;
    }

    public boolean isPvpWorld() {
        return this.activity.toLowerCase().startsWith(AbstractMethodProvider.decodeString(""));
    }

    public String getActivity() {
        return activity;
    }

    public boolean isHighRisk() {
        return this.activity.toLowerCase().startsWith(AbstractMethodProvider.decodeString(""));
    }

    public boolean isFull() {
        return full;
    }

    public int getPopulation() {
        return population;
    }

    @Deprecated
    public World(int index, int id, boolean members, int locationId, String activity, int population) {
        this.index = index;
        this.population = population;
        this.full = population > 1750;
        this.id = id;
        this.members = members;
        this.locationId = locationId;
        this.activity = activity.replaceAll(AbstractMethodProvider.decodeString(""), "");
    }

    @Deprecated
    public int getLocationId() {
        return locationId;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }
}
