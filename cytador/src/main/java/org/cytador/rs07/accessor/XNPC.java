/*
 * Character accessor for NPCs that also gives their definition.
 */
package org.cytador.rs07.accessor;

import org.cytador.rs07.api.model.NPC;

public interface XNPC extends XCharacter<NPC> {

	XNPCDefinition getDefinition();
}
