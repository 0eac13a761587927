package org.cytador.ai.activity;

public interface ActivityPreparation {
	default boolean canComplete() { return true; }

	default int prepareStart() throws InterruptedException { return 0; }

	default boolean canStart() {
		return true;
	}

	default int prepareCompletion() throws InterruptedException {
		return 0;
	}
}
