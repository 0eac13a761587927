package org.cytador.ai.domain.requirement;

/**
 * Requirements determine what is required to use an action
 */
public interface Requirement {
}
