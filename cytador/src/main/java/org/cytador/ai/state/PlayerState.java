package org.cytador.ai.state;

import org.cytador.rs07.api.Diaries;
import org.cytador.rs07.api.Favour;
import org.cytador.rs07.api.Quests;
import org.cytador.rs07.api.ui.Skill;

/**
 * player state is a basic interface used to grab information about the state
 * of the player
 */
public interface PlayerState {
    boolean hasCombatLevel(int level);
    boolean hasQuest(Quests.Quest quest);

    int getSkillExperience(Skill skill);

    int getSkillLevel(Skill skill);

    int getItemAmount(int id);

    default boolean hasItem(int id) {
        return getItemAmount(id) > 0;
    }

    boolean hasDiary(Diaries.Diary diary);

    float getZeahFavour(Favour.House house);
}
