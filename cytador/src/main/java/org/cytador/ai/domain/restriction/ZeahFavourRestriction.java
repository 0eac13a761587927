package org.cytador.ai.domain.restriction;

import org.cytador.rs07.api.Favour;

public class ZeahFavourRestriction implements Restriction {

    public final Favour.House house;

    public Favour.House getHouse() {
        return house;
    }

    @Override
    public String toString() {
        return house.name();
    }

    public ZeahFavourRestriction(Favour.House house) {
        this.house = house;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        }

        if(!(o instanceof ZeahFavourRestriction)) {
            return false;
        }

        return ((ZeahFavourRestriction) o).house == this.house;
    }

    @Override
    public int hashCode() {
        return house.hashCode();
    }
}
