/*
 * Locates a widget once by predicate and remembers its root, second- and third-level ids, so later
 * lookups fetch it directly by id. cache must succeed before getWidget returns anything. The
 * search covers the root id given at construction if there is one, otherwise the parent's root id,
 * otherwise every widget.
 */
package org.cytador.rs07.api.util;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Predicate;

import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.script.MethodProvider;

public class CachedWidget {
	/**
	 * -1 means not yet known; thirdLevelId stays -1 for widgets that are not third-level.
	 */
	private int rootId = -1, secondLevelId = -1, thirdLevelId = -1;
	
	private final MethodProvider methodProvider;
	private final Predicate<RS2Widget> predicate;
	private boolean loaded = false;
	private CachedWidget parent = null;
	
	public int getRootId() {
		return rootId;
	}
	
	public void setParent(CachedWidget parent) {
		this.parent = parent;
	}
	
	public CachedWidget(MethodProvider methodProvider, Predicate<RS2Widget> predicate, CachedWidget parent) {
		this.methodProvider = methodProvider;
		this.predicate = predicate;
		this.parent = parent;
	}
	
	public CachedWidget(MethodProvider methodProvider, Predicate<RS2Widget> predicate, int rootId) {
		this.methodProvider = methodProvider;
		this.predicate = predicate;
		this.rootId = rootId;
	}
	
	public CachedWidget(MethodProvider methodProvider, Predicate<RS2Widget> predicate) {
		this.methodProvider = methodProvider;
		this.predicate = predicate;
	}
	
	/**
	 * Walks from the end backwards, XORing the last char and every second one before it with key2
	 * and the rest with key1; since XOR undoes itself, running the output through again restores
	 * the input.
	 */
	public static String decodeString(String chars) {
		char key1 = (char) 1;
		char key2 = (char)(3 << 3 ^ (2 ^ 5));
		char[] newChars = new char[chars.length()];
	    int v = chars.length() - 1;
	    while (v >= 0) {
    	  newChars[v] = (char) ((int) chars.charAt(v--) ^ key2);
	      if (v < 0)
	        break;
	      newChars[v] = (char) ((int) chars.charAt(v--) ^ key1);
	    }
	    return new String(newChars);
	}
	
	public int getThirdLevelId() {
		return thirdLevelId;
	}
	
	public boolean initialized() {
		return loaded;
	}
	
	public boolean cache() {
		Optional<RS2Widget> optional;
		// The first widget matching the predicate wins, and a root id given at construction takes
		// priority over the parent.
		if (rootId > -1) {
			optional = Arrays.stream(methodProvider.getWidgets().getWidgets(rootId)).filter(predicate).findFirst();
		} else if (parent != null) {
			optional = Arrays.stream(methodProvider.getWidgets().getWidgets(parent.getRootId())).filter(predicate).findFirst();
		} else {
			optional = methodProvider.getWidgets().getAll().stream().filter(predicate).findFirst();
		}
		if (optional.isPresent()) {
			// A match overwrites the stored ids, so calling cache again can rebind to a different
			// widget.
			rootId = optional.get().getRootId();
			
			if (optional.get().isThirdLevel()) {
				thirdLevelId = optional.get().getThirdLevelId();	
			}
			
			secondLevelId = optional.get().getSecondLevelId();
			loaded = true;
			return true;
		}
		// On failure, loaded and the ids keep whatever an earlier successful call set.
		return false;
	}
	
	public int getSecondLevelId() {
		return secondLevelId;
	}
	
	public RS2Widget getWidget() {
		if (!initialized())
			return null;
		
		// Uses the three-id lookup only when a third-level id was recorded.
		if (thirdLevelId > -1) {
			return methodProvider.getWidgets().get(rootId, secondLevelId, thirdLevelId);
		} else {
			return methodProvider.getWidgets().get(rootId, secondLevelId);
		}
	}
	
}
