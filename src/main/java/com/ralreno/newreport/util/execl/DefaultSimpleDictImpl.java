/*
 * Looks up values in a map the caller supplies, and returns a set default when there is no map or
 * no value; getDictType always reports 0.
 */
package com.ralreno.newreport.util.execl;

import java.util.Map;

public class DefaultSimpleDictImpl implements SimpleDictInterFace {
	
	private Map dictMap;
	
	private Object defaultValue;
	

	public int getDictType() {
		return 0;
	}

	public Object getValue(Object key) {
		// A key that is absent or mapped to null returns the default, so stored nulls are never
		// handed back.
		if(dictMap==null||dictMap.get(key)==null){
			return defaultValue;
		}else{
			return dictMap.get(key);
		}
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setDictType(int dictType) {

	}

	public void setDictValueMap(Map map) {
		this.dictMap=map;

	}

}
