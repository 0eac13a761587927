package org.cytador.ai.domain.requirement;

public class CombatLevelRequirement implements Requirement {

    public final int combatLevel;

    public CombatLevelRequirement(int combatLevel) {
        this.combatLevel = combatLevel;
    }

    public int getCombatLevel() {
        return combatLevel;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof CombatLevelRequirement)) {
            return false;
        }
        return (((CombatLevelRequirement) o).combatLevel == this.combatLevel);
    }

    @Override
    public String toString() {
        return Integer.toString(combatLevel);
    }
}
