package org.cytador.rs07.event.interaction;

import java.util.function.Function;

import com.github.joonasvali.naturalmouse.api.MouseMotionFactory;
import com.github.joonasvali.naturalmouse.support.MouseMotionNature;
import com.github.joonasvali.naturalmouse.util.FactoryTemplates;

/**
 * How the new mouse mover moves: the motion template applied to each path it builds.
 */
public class MouseMoveProfile {

	private final Function<MouseMotionNature, MouseMotionFactory> template;

	public MouseMoveProfile() {
		this(FactoryTemplates::createAverageComputerUserMotionFactory);
	}

	public MouseMoveProfile(Function<MouseMotionNature, MouseMotionFactory> template) {
		this.template = template;
	}

	public MouseMotionFactory createMotionFactory(MouseMotionNature nature) {
		return template.apply(nature);
	}
}
