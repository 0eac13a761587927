package org.cytador.rs07.accessor;

public interface XGrandExchangeBox {

	byte getStatus();

	int getItemId();

	int getAmountTransferred();

	int getUnitPrice();

	int getSpent();

	int getAmountToTransfer();
}
