/*
 * Supplies two read-only code-to-name maps built from the mcs bundle. Each map is loaded on first
 * request and then cached in a static field. The getters are synchronized, so concurrent first
 * calls build only one map. load keeps the keys that start with a given prefix and strips that
 * prefix.
 */
package com.pypo.sumsang.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * 仓库、客户的代码与名称对照。
 * 取自资源文件 mcs.properties：mcs.store.&lt;仓库代码&gt;=名称，mcs.client.&lt;客户代码&gt;=名称
 */
public class DataConstant {
	private static Map storeDataMap;
	private static Map clientNameMap;

	/**
	 * 仓库代码(ifrdcentercd) -> 仓库名称
	 */
	public static synchronized Map getStoreDataMap() {
		if (storeDataMap == null) {
			storeDataMap = load("mcs.store.");
		}
		return storeDataMap;
	}

	/**
	 * 客户代码(customercode) -> 客户名称
	 */
	public static synchronized Map getClientNameMap() {
		if (clientNameMap == null) {
			clientNameMap = load("mcs.client.");
		}
		return clientNameMap;
	}

	private static Map load(String prefix) {
		Map m = new HashMap();
		ResourceBundle rb = ResourceBundle.getBundle(DataBaseManager.BUNDLE);
		for (Enumeration e = rb.getKeys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith(prefix)) {
				// For example, key mcs.store.A01 with value " North " is stored as A01 -> "North".
				m.put(key.substring(prefix.length()), rb.getString(key).trim());
			}
		}
		// Callers receive an unmodifiable view, so the cached map cannot be changed through it.
		return Collections.unmodifiableMap(m);
	}
}
