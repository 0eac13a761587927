package org.cytador.rs07.accessor;

import org.cytador.rs07.api.model.Animable;

public interface XModel extends XAnimable<Animable<?>> {
	int[] getVerticesX();

	int[] getVerticesY();

	int[] getVerticesZ();

	int getVerticeCount();

	int[] getTrianglesA();

	int[] getTrianglesB();

	int[] getTrianglesC();

	int getTriangleCount();
}
