package org.cytador.ai.activity;

import java.util.Arrays;

import org.cytador.ai.domain.requirement.Requirement;

public interface ActivityProvider {

	default boolean hasObtainedRequirement(String configurationArgument, Requirement requirement) { return false; }

	default ActivityPreparation getActivityPreparation(String configurationArgument, Requirement[] filteredRequirements) {
		return null;
	}

	ActivityConfiguration[] getActivityConfigurations();

	@SuppressWarnings("unchecked")
	default ActivityConfiguration getActivityConfigurationByArgument(String argument) {
		return Arrays.stream(getActivityConfigurations())
				.filter(activityConfiguration -> argument.equals(activityConfiguration.getArgument()))
				.findFirst()
				.orElse(null);
	}
}
