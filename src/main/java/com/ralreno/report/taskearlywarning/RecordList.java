/*
 * Wraps a raw, untyped collection of result rows so a form can carry it as one object; the
 * reference is held as given, not copied.
 */
package com.ralreno.report.taskearlywarning;

import java.util.Collection;

public class RecordList {
	
	private Collection rasList = null;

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
