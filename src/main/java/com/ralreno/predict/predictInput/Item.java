/*
 * Holds one named item with its list of NumberBean values.
 */
package com.ralreno.predict.predictInput;

import com.ralreno.predict.commn.AutoArrayList;

import java.util.List;

public class Item {
	private String item;
	private List data = new AutoArrayList(NumberBean.class);

	public List getData() {
		return data;
	}
	public void setData(List data) {
		// The values are copied into the existing list, which keeps its own AutoArrayList
		// instance.
		this.data.clear();
		this.data.addAll(data);
	}
	public String getItem() {
		return item;
	}
	public void setItem(String item) {
		this.item = item;
	}
}
