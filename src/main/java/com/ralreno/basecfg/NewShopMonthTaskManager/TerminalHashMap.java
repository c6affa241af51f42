/*
 * A raw-typed HashMap subclass; each constructor forwards its arguments to the matching HashMap
 * constructor, adding no behaviour.
 */
package com.ralreno.basecfg.NewShopMonthTaskManager;

import java.util.HashMap;
import java.util.Map;

public class TerminalHashMap extends HashMap {
	
	public TerminalHashMap(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
		
	}

	public TerminalHashMap(int initialCapacity) {
		super(initialCapacity);
		
	}

	public TerminalHashMap() {
		super();
		
	}

	/**
	 * Copies m's mappings at construction.
	 */
	public TerminalHashMap(Map m) {
		super(m);
		
	}
	
}
