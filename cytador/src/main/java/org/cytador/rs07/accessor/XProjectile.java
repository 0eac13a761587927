package org.cytador.rs07.accessor;

import org.cytador.rs07.api.model.Projectile;

public interface XProjectile extends XAnimable<Projectile> {
	double getCurrentX();
	double getCurrentY();
	double getCurrentZ();
	int getStartX();
	int getStartY();
	int getStartZ();
	int getStartDistance();
	int getId();
	int getSlope();
	boolean getMoving();
	int getTargetIndex();
	int getLoopCycle();
}
