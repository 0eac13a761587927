package org.cytador.rs07.event.webwalk;

import java.util.ArrayList;
import java.util.List;

import org.cytador.rs07.api.Quests;
import org.cytador.rs07.api.ui.Skill;

public class PathPreferenceProfile {
    private boolean allowTeleports = false;
    private boolean allowObstacles = true;
    private boolean allowCharters = true;
    private boolean allowGliders = true;
    private boolean allowFairyRings = false;
    private boolean allowSpiritTrees = true;
    private boolean allowQuestLinks = true;
    private List<Integer> ignoredItems = new ArrayList<>();

    public boolean checkInventoryForItems = true;
    public boolean checkEquipmentForItems = true;
    public boolean checkBankForItems = false;
    public static final PathPreferenceProfile DEFAULT = new PathPreferenceProfile();

    public boolean isAllowTeleports() {
        return allowTeleports;
    }

    public boolean isAllowObstacles() {
        return allowObstacles;
    }

    public boolean isAllowCharters() {
        return allowCharters;
    }

    public boolean isAllowGliders() {
        return allowGliders;
    }

    public boolean isAllowFairyRings() {
        return allowFairyRings;
    }

    public boolean isAllowSpiritTrees() {
        return allowSpiritTrees;
    }

    public boolean isAllowQuestLinks() {
        return allowQuestLinks;
    }

    public List<Integer> getIgnoredItems() {
        return ignoredItems;
    }

    public PathPreferenceProfile setAllowTeleports(boolean allowTeleports) {
        this.allowTeleports = allowTeleports;
        return this;
    }

    public PathPreferenceProfile setAllowObstacles(boolean allowObstacles) {
        this.allowObstacles = allowObstacles;
        return this;
    }

    public PathPreferenceProfile setAllowCharters(boolean allowCharters) {
        this.allowCharters = allowCharters;
        return this;
    }

    public PathPreferenceProfile setAllowGliders(boolean allowGliders) {
        this.allowGliders = allowGliders;
        return this;
    }

    public PathPreferenceProfile setAllowFairyRings(boolean allowFairyRings) {
        this.allowFairyRings = allowFairyRings;
        return this;
    }

    public PathPreferenceProfile setAllowSpiritTrees(boolean allowSpiritTrees) {
        this.allowSpiritTrees = allowSpiritTrees;
        return this;
    }

    public PathPreferenceProfile setAllowQuestLinks(boolean allowQuestLinks) {
        this.allowQuestLinks = allowQuestLinks;
        return this;
    }

    public PathPreferenceProfile ignoreItems(int... items) {
        for (int i : items) {
            ignoredItems.add(i);
        }
        return this;
    }

    public PathPreferenceProfile checkInventoryForItems(boolean checkInventoryForItems) {
        this.checkInventoryForItems = checkInventoryForItems;
        return this;
    }

    public PathPreferenceProfile checkEquipmentForItems(boolean checkEquipmentForItems) {
        this.checkEquipmentForItems = checkEquipmentForItems;
        return this;
    }

    public PathPreferenceProfile checkBankForItems(boolean checkBankForItems) {
        this.checkBankForItems = checkBankForItems;
        return this;
    }

    @Deprecated
    public PathPreferenceProfile ignoreAllQuestLinks(boolean ignoredQuestLinks) {
        return this;
    }

    @Deprecated
    public PathPreferenceProfile addQuestLinksToAvoid(Quests.Quest... quests) {
        return this;
    }

    @Deprecated
    public PathPreferenceProfile avoidAllItemLinks(boolean avoidItemLinks) {
        return this;
    }

    @Deprecated
    public PathPreferenceProfile addSkillLinksToAvoid(Skill... skills) {
        return this;
    }

    @Deprecated
    public PathPreferenceProfile addItemLinksToAvoid(ItemRequirement... items) {
        return this;
    }
}
