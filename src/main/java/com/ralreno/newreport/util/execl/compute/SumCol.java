/*
 * Holds the array of column indexes for a column-sum computation under ExeclComputeInterFace, set
 * and read through a plain setter and getter.
 */
package com.ralreno.newreport.util.execl.compute;

public class SumCol implements ExeclComputeInterFace {
	private int[] colArray;
	
	public double getValue() {
		return 0;
	}
	public void setColArray(int[] colArray) {
		this.colArray = colArray;
	}
	public int[] getColArray() {
		return colArray;
	}
	

}
