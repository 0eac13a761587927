package org.cytador.ai.activity;

import org.cytador.ai.domain.requirement.Requirement;
import org.cytador.rs07.api.map.Area;

public class Location extends Area {

	private final Requirement[] requirements;

	private final String name;

	public final float populationImpact;
	private static final float DEFAULT_POPULATION_IMPACT = 1f;
	public float getPopulationImpact() {
		return populationImpact;
	}

	public String getName() {
		return name;
	}

	public Requirement[] getRequirements() { return requirements; }

	public Location(String name, int[][] positions, float populationImpact, Requirement... requirements) {
		super(positions);
		this.name = name;
		this.requirements = requirements;
		this.populationImpact = populationImpact;
	}

	public Location(String name, int x, int y, int x2, int y2, Requirement... requirements) {
		this(name, x, y, x2, y2, DEFAULT_POPULATION_IMPACT, requirements);
	}

	public Location(String name, int x, int y, int x2, int y2, float populationImpact, Requirement... requirements) {
		super(x, y, x2, y2);
		this.name = name;
		this.populationImpact = populationImpact;
		this.requirements = requirements;
	}

	public Location(String name, int[][] positions, Requirement... requirements) {
		this(name, positions, DEFAULT_POPULATION_IMPACT, requirements);
	}
}
