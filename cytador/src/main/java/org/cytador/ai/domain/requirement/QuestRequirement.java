package org.cytador.ai.domain.requirement;

import org.cytador.rs07.api.Quests;

public class QuestRequirement implements Requirement {

    public final Quests.Quest quest;

    public QuestRequirement(Quests.Quest quest) {
        this.quest = quest;
    }

    public Quests.Quest getQuest() {
        return quest;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }

        if(!(o instanceof QuestRequirement)) {
            return false;
        }
        return ((QuestRequirement) o).quest == quest;
    }

    @Override
    public String toString() {
        return quest.getName();
    }
}
