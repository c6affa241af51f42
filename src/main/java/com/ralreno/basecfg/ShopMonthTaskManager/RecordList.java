/*
 * Wraps one untyped Collection, storing the caller's reference as given in both the constructor
 * and the setter.
 */
package com.ralreno.basecfg.ShopMonthTaskManager;

import java.util.Collection;

public class RecordList {
	private Collection rasList;
	
	public RecordList(Collection rasList) {
		this.rasList = rasList;
	}

	public Collection getRasList() {
		return rasList;
	}

	public void setRasList(Collection rasList) {
		this.rasList = rasList;
	}

}
