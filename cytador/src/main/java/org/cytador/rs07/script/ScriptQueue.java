package org.cytador.rs07.script;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.cytador.rs07.api.ui.Spells;

public class ScriptQueue {
	public final List<ScriptQueueItem> items;
	public int currentIndex;

	public static class ScriptQueueItemInfo {
		public final String scriptName;
		public final int scriptId;
		public final boolean local;

		public ScriptQueueItemInfo(String scriptName, int scriptId, boolean local) {
			this.scriptName = scriptName;
			this.scriptId = scriptId;
			this.local = local;
		}
	}

	public static final class ScriptQueueItem extends ScriptQueueItemInfo {
		public final String cli;

		public ScriptQueueItem(String scriptName, int scriptId, boolean local, String cli) {
			super(scriptName, scriptId, local);
			this.cli = cli;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			result.append(scriptName);
			if (local) {
				result.append(Spells.iiIIiiiiiIi(""));
			}
			if (cli != null) {
				result.append(Spells.iiIIiiiiiIi(""))
						.append(cli).append(Spells.iiIIiiiiiIi(""));
			}
			return result.toString();
		}
	}

	public ScriptQueue(Enumeration<ScriptQueueItem> enumeration) {
		items = Collections.list(enumeration);
	}

	public ScriptQueue(List<ScriptQueueItem> items) {
		this.items = items;
	}

	public ScriptQueueItem getCurrent() {
		return items.get(currentIndex);
	}

	public ScriptQueueItem nextScript() {
		currentIndex += 1;
		return getCurrent();
	}

	public boolean isCompleted() {
		return (currentIndex >= items.size() - 1) ? true : false;
	}
}
