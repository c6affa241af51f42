/*
 * Holds settings for one column (title, type, index, a boolean flag, default text and an optional
 * SimpleDictInterFace), together with a key/value map. Lookups in the map fall back to the default
 * text. The class itself never reads or uses the dictionary; it only stores it for callers.
 */
package com.ralreno.newreport.util.execl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ExeclColMap implements Serializable{

	private Map map = new HashMap();
	
	private String title;
	
	private String defualtValue;
	
	private String colType;
	
	private int col;
	
	private boolean isXiaoji=false;
	
	private SimpleDictInterFace simpleDictInterFace;

	public void put(Object key,Object value){
		map.put(key, value);
	}
	
	/**
	 * Returns the mapped value if it is non-null, else the default text if set, else an empty
	 * string, so it never returns null; e.g. with no entry for the key and a default of "0", the
	 * result is "0".
	 */
	public Object get(Object key){
		if(map.get(key)!=null){
			return map.get(key);
		}else if(defualtValue!=null){
			return defualtValue;
		}else{
			return "";
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDefualtValue(String defualtValue) {
		this.defualtValue = defualtValue;
	}

	public String getDefualtValue() {
		return defualtValue;
	}

	public void setColType(String colType) {
		this.colType = colType;
	}

	public String getColType() {
		return colType;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public int getCol() {
		return col;
	}

	public void setXiaoji(boolean isXiaoji) {
		this.isXiaoji = isXiaoji;
	}

	public boolean isXiaoji() {
		return isXiaoji;
	}

	public void setSimpleDictInterFace(SimpleDictInterFace simpleDictInterFace) {
		this.simpleDictInterFace = simpleDictInterFace;
	}

	public SimpleDictInterFace getSimpleDictInterFace() {
		return simpleDictInterFace;
	}
}
