package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Accessor;

public interface XNPCDefinition extends Accessor {
    int getId();
    String getName();
    String[] getActions();
    int[] getModelIds();
    short[] getOriginalModelColors();
    short[] getModifiedModelColors();
    int getCombatLevel();
    boolean getVisibleOnMinimap();
    int getHeadIcon();
    boolean getVisible();
    int[] getTransformIds();
    int getSize();
}
