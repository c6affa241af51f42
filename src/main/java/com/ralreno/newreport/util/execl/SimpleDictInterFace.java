/*
 * Lookup contract: callers set a value map, a type code and a default, then call getValue for each
 * key.
 */
package com.ralreno.newreport.util.execl;

import java.util.Map;

public interface SimpleDictInterFace {
	
	public void setDictValueMap(Map dictValueMap);
	
	public void setDictType(int dictType);
	
	public int getDictType();
	
	public void setDefaultValue(Object defaultValue);
	
	public Object getValue(Object key);
	
	

}
