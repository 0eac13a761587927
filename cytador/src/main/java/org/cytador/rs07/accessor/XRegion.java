/*
 * Adapter for a map region that exposes its three-dimensional tile array.
 */
package org.cytador.rs07.accessor;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.api.map.Region;

public interface XRegion extends Adapter<Region> {

	XTile[][][] getTiles();
}
