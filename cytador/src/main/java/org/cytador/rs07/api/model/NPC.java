/*
 * An NPC character whose id, name, actions and square footprint come from its definition, and
 * whose index is looked up in the client's local NPC array.
 */
package org.cytador.rs07.api.model;

import org.cytador.rs07.accessor.XCharacter;
import org.cytador.rs07.accessor.XNPC;
import org.cytador.rs07.accessor.XNPCDefinition;

public class NPC extends Character<XNPC> {

    /**
     * Last head message seen and when it was first seen, kept per wrapper, so tracking works only
     * while the same NPC object is reused.
     */
    private String headMessage;
    private long headMessageTime;

    public NPC(XNPC accessor) {
        super(accessor);
    }

    @Override
    protected XCharacter<?>[] getLocals() {
        return getClient().accessor.getLocalNpcs();
    }

    public XNPCDefinition getDefinition() {
        return accessor.getDefinition();
    }

    @Override
    public int getId() {
        return getDefinition().getId();
    }

    @Override
    public String getName() {
        return getDefinition().getName();
    }

    @Override
    public String[] getActions() {
        return getDefinition().getActions();
    }

    @Override
    public int getSizeX() {
        return getDefinition().getSize();
    }

    @Override
    public int getSizeY() {
        return getDefinition().getSize();
    }

    public boolean hasMentionedPhrase(String phrase, long withinMillis) {
        String message = accessor.getHeadMessage();
        // The time resets only when the text changes, so a repeated identical message keeps its
        // first time.
        if (message != null && !message.equals(headMessage)) {
            headMessage = message;
            headMessageTime = System.currentTimeMillis();
        }
        // Case-sensitive substring test; a message first seen 3 s ago matches with withinMillis
        // 5000 but not with 2000.
        return headMessage != null && headMessage.contains(phrase) && System.currentTimeMillis() - headMessageTime <= withinMillis;
    }
}
