package org.cytador.ai.domain.restriction;

import org.cytador.rs07.api.Diaries;

public class DiaryRestriction implements Restriction {

    public final Diaries.Diary diary;

    public DiaryRestriction(Diaries.Diary diary) {
        this.diary = diary;
    }

    public Diaries.Diary getDiary() {
        return diary;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof DiaryRestriction)) {
            return false;
        }
        return ((DiaryRestriction) o).diary == this.diary;
    }

    @Override
    public int hashCode() {
        return diary.hashCode();
    }

    @Override
    public String toString() {
        return diary.name();
    }
}
