package org.cytador.ai.domain.outcome;

import org.cytador.ai.util.Time;
import org.cytador.rs07.api.Favour;

public class ZeahFavourOutcome extends AbstractOutcome {

	public final Favour.House house;
	public final float favour;

	public ZeahFavourOutcome(Time time, Favour.House house, float favour) {
		super(time);
		this.house = house;
		this.favour = favour;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (o instanceof ZeahFavourOutcome) {
			ZeahFavourOutcome other = (ZeahFavourOutcome) o;
			if (other.house != this.house || other.favour != this.favour) {
				return false;
			}
			return true;
		}
		return false;
	}

	public Favour.House getHouse() {
		return house;
	}

	public float getFavour() {
		return favour;
	}
}
