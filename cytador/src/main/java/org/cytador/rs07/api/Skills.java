package org.cytador.rs07.api;

import org.cytador.rs07.api.ui.Skill;
import org.cytador.rs07.api.ui.Tab;
import org.cytador.rs07.script.API;

public class Skills extends API {

    private static final int maxLevel = 126;

    public int getExperience(final Skill skill) {
        return client.accessor.getLevelExperience()[skill.getId()];
    }

    public int getStatic(final Skill skill) {
        return client.accessor.getLevelStat()[skill.getId()];
    }

    public int getVirtualLevel(final Skill skill) {
        int experience = getExperience(skill);
        int points = 0;
        int level;
        for (level = 1; level <= maxLevel; level++) {
            points += Math.floor(level + 300.0 * Math.pow(2.0, level / 7.0));
            int output = (int) Math.floor(points / 4);
            if (output > experience) {
                return level;
            }
        }
        return maxLevel;
    }

    @Override
    public void initializeModule() {

    }

    public int experienceToLevel(final Skill skill) {
        return getExperienceForLevel(getVirtualLevel(skill) + 1) - getExperience(skill);
    }

    public boolean open() {
        return tabs.open(Tab.SKILLS);
    }

    public int getExperienceForLevel(final int level) {
        int points = 0;
        int output = 0;
        for (int index = 1; index <= level; index++) {
            points += Math.floor(index + 300.0 * Math.pow(2.0, index / 7.0));
            if (index >= level) {
                return Math.min(output, 200000000);
            }
            output = (int) Math.floor(points / 4);
        }
        return 0;
    }

    public int getDynamic(final Skill skill) {
        return client.accessor.getCurrentLevelStat()[skill.getId()];
    }

    public int getTotalExperience() {
        int total = 0;
        for (final int i : client.accessor.getLevelExperience()) {
            total += i;
        }
        return total;
    }
}
