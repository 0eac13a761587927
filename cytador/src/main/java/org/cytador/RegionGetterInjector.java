package org.cytador;

import org.cytador.rs07.accessor.XClippingPlane;
import org.cytador.rs07.accessor.XRegion;
import org.cytador.rs07.accessor.XTile;

/**
 * Adds the getters of tiles, the region and its clipping planes.
 */
public class RegionGetterInjector extends Injector {

    @Override
    public void inject(ClientLoader loader) {
        injectGetters(loader, XTile.class, XRegion.class, XClippingPlane.class);
    }
}
