package org.cytador.ai.domain.requirement;

import org.cytador.rs07.api.Diaries;

public class DiaryRequirement implements Requirement {

    public final Diaries.Diary diary;

    public DiaryRequirement(Diaries.Diary diary) {
        this.diary = diary;
    }

    @Override
    public String toString() {
        return diary.name();
    }

    public Diaries.Diary getDiary() {
        return diary;
    }

    @Override
    public boolean equals(Object o) {

        if(o == this) {
            return true;
        }

        if(!(o instanceof DiaryRequirement)) {
            return false;
        }

        return (((DiaryRequirement) o).diary == diary);
    }
}
