/*
 * Looks up names in the id-to-name map that Retail.getReatilQudaoDictMap returns at construction,
 * and falls back to the default "未知" for any key the map lacks.
 */
package com.ralreno.newreport.reatil;

import com.ralreno.newreport.util.execl.SimpleDictInterFace;

import java.util.Map;

public class QuDaoDictSimpleImpl implements SimpleDictInterFace {
	private Object defaultValue;
	private Map quDaoDictMap;
	
	public QuDaoDictSimpleImpl(){
		setDictValueMap(Retail.getReatilQudaoDictMap());
		setDefaultValue("未知");
	}
	
	public int getDictType() {
		return 0;
	}

	/**
	 * A key that maps to null also gets the default, because a lookup result is returned only when
	 * it is non-null.
	 */
	public Object getValue(Object key) {	
			if(quDaoDictMap!=null&&quDaoDictMap.get(key)!=null)
					return quDaoDictMap.get(key);
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue=defaultValue;
		
	}

	public void setDictType(int dictType) {
		
		
	}

	public void setDictValueMap(Map dictValueMap) {
		quDaoDictMap=dictValueMap;
		
	}

}
