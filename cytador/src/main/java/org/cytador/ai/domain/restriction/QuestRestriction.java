package org.cytador.ai.domain.restriction;

import org.cytador.rs07.api.Quests;

public class QuestRestriction implements Restriction {

    public final Quests.Quest quest;

    public QuestRestriction(Quests.Quest quest) {
        this.quest = quest;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }

        if(!(o instanceof QuestRestriction)) {
            return false;
        }

        return ((QuestRestriction) o).quest == quest;
    }

    @Override
    public int hashCode() {
        return quest.hashCode();
    }

    @Override
    public String toString() {
        return quest.getName();
    }

    public Quests.Quest getQuest() {
        return quest;
    }
}
