package org.cytador.rs07.accessor;

public interface XHitBarChangeNode extends XNode {

	int getHpPercentBegin();

	int getHpPercentEnd();

	int getSpeed();

	int getTime();
}
