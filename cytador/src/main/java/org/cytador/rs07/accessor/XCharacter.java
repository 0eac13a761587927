package org.cytador.rs07.accessor;

public interface XCharacter<C extends org.cytador.rs07.api.model.Character<?>> extends XAnimable<C> {
	int getAnimation();
	int getAnimation2();
	int getAnimationDelay();
	int getAnimationSpot();
	int getAnimationStanding();
	int getCharacterFacingUid();
	int getGridX();
	int getGridY();
	XNodeDequeI getHitBars();
	int getHeight();
	String getHeadMessage();
	int getRotation();
	int[] getSplatDamage();
	int[] getSplatSecondaryDamage();
	int[] getSplatSecondaryType();
	int[] getSplatTime();
	int[] getSplatType();
	int getWalkingQueueSize();
	int[] getWalkingQueueX();
	int[] getWalkingQueueY();
}
