package org.cytador.ai.activity;

import org.cytador.rs07.api.Client;

public class AccountPrerequisites {

	private final Client.AccountType[] blockedAccountTypes;

	private final boolean memberOnly;

	private AccountPrerequisites(boolean memberOnly, Client.AccountType[] blockedAccountTypes) {
		this.memberOnly = memberOnly;
		this.blockedAccountTypes = blockedAccountTypes;
	}

	public static class Builder {

		private Client.AccountType[] blockedAccountTypes;
		private boolean memberOnly;

		public Builder setBlockedAccountTypes(Client.AccountType... blockedAccountTypes) {
			this.blockedAccountTypes = blockedAccountTypes;
			return this;
		}

		public Builder setMemberOnly(boolean memberOnly) {
			this.memberOnly = memberOnly;
			return this;
		}

		public AccountPrerequisites build() {
			return new AccountPrerequisites(memberOnly, blockedAccountTypes);
		}
	}

	public Client.AccountType[] getBlockedAccountTypes() {
		return blockedAccountTypes;
	}

	public boolean isMemberOnly() {
		return memberOnly;
	}
}
