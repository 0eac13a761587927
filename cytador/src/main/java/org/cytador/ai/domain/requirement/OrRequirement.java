package org.cytador.ai.domain.requirement;

public class OrRequirement implements Requirement {

    public final Requirement[] anyOf;

    public OrRequirement(Requirement... anyOf) {
        this.anyOf = anyOf;
    }

    public Requirement[] getRequirements() {
        return anyOf;
    }
}
