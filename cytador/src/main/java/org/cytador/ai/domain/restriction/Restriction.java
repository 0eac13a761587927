package org.cytador.ai.domain.restriction;

/**
 * Restrict what actions you can and can't use based up on states
 */
public interface Restriction {
}
