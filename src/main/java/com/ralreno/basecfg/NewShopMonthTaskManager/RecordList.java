/*
 * Wraps a single record collection, held by the reference passed in and exposed through its getter
 * and setter.
 */
package com.ralreno.basecfg.NewShopMonthTaskManager;

import java.util.Collection;

public class RecordList {
	private Collection rasList;
	
	public RecordList(Collection list){
		this.rasList = list;
	}
	public Collection getRasList() {
		return rasList;
	}
	public void setRasList(Collection rasList) {
		this.rasList = rasList;
	}

}
