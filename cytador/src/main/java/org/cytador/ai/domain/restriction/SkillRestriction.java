package org.cytador.ai.domain.restriction;

import org.cytador.rs07.api.ui.Skill;

public class SkillRestriction implements Restriction {
    public final Skill skill;

    public SkillRestriction(Skill skill) {
        this.skill = skill;
    }

    public Skill getSkill() {
        return skill;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }

        if(!(o instanceof SkillRestriction)) {
            return false;
        }

        return ((SkillRestriction) o).skill == skill;
    }

    @Override
    public int hashCode() {
        return skill.hashCode();
    }

    @Override
    public String toString() {
        return skill.toString();
    }
}
