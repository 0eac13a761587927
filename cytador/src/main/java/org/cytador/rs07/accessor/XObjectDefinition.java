package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Accessor;

public interface XObjectDefinition extends Accessor {
    int getId();
    String getName();
    String[] getActions();
    int[] getModelIds();
    int[] getTransformIds();
    short[] getOriginalModelColors();
    short[] getModifiedModelColors();
    int getSizeX();
    int getSizeY();
    int getWalkToData();
    boolean getClipping1();
    int getClipping2();
    boolean getClipping3();
}
