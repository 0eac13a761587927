package org.cytador.ai.activity;

import org.cytador.ai.domain.outcome.Outcome;
import org.cytador.ai.domain.requirement.Requirement;

public class ActivityConfiguration<R extends Requirement, O extends Outcome> {

	private final R[] requirements;

	private final O[] outcomes;

	private final Location[] locations;

	private final String argument;

	private final AccountPrerequisites accountPrerequisites;

	private final float populationImpact;

	public Location[] getLocations() { return locations; }

	public O[] getOutcome() {
		return outcomes;
	}

	public AccountPrerequisites getAccountPrerequisites() {
		return accountPrerequisites;
	}

	public String getArgument() {
		return argument;
	}


	public R[] getRequirements() {
		return requirements;
	}

	public float getPopulationImpact() {
		return populationImpact;
	}

	public ActivityConfiguration(
			String argument,
			AccountPrerequisites accountPrerequisites,
			Location[] locations,
			float populationImpact,
			R[] requirements, O[] outcomes) {
		this.argument = argument;
		this.accountPrerequisites = accountPrerequisites;
		this.locations = locations;
		this.populationImpact = populationImpact;
		this.requirements = requirements;
		this.outcomes = outcomes;
	}

	public static class Builder {

		private AccountPrerequisites accountPrerequisites;

		private Location[] locations;

		private float populationImpact = 1f;

		private Requirement[] requirements;

		private String argument;

		private Outcome[] outcomes;

		public Builder setPopulationImpact(float populationImpact) {
			this.populationImpact = populationImpact;
			return this;
		}

		public Builder setRequirements(Requirement... requirements) {
			this.requirements = requirements;
			return this;
		}

		public Builder setArgument(String argument) {
			this.argument = argument;
			return this;
		}

		public Builder setLocations(Location... locations) {
			this.locations = locations;
			return this;
		}

		public Builder setAccountPrerequisites(AccountPrerequisites accountPrerequisites) {
			this.accountPrerequisites = accountPrerequisites;
			return this;
		}

		public ActivityConfiguration build() {
			if (argument == null || outcomes == null) {
				throw new IllegalStateException(decodeString(""));
			}
			return new ActivityConfiguration(
					argument,
					accountPrerequisites,
					locations,
					populationImpact,
					requirements, outcomes);
		}

		public Builder setOutcomes(Outcome... outcomes) {
			this.outcomes = outcomes;
			return this;
		}
	}

	// Walks the string from the end, XOR-ing characters alternately with 103 and 88.
	public static String decodeString(String a) {
		int length = a.length();
		char[] chars = new char[length];
		int index = length - 1;
		while (index >= 0) {
			chars[index] = (char) (a.charAt(index) ^ 103);
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (a.charAt(index) ^ 88);
			index--;
		}
		return new String(chars);
	}
}
