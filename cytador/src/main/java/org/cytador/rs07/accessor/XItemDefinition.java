package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Accessor;

public interface XItemDefinition extends Accessor {
    int getId();
    String getName();
    String[] getInvActions();
    String[] getGroundActions();
    int getModelId();
    short[] getOriginalModelColors();
    short[] getModifiedModelColors();
    int getNotedId();
    int getUnnotedId();
    int getPlaceholderInfo();
    int getPlaceholderTemplate();
    int getBoughtInfo();
    int getBoughtTemplate();
}
