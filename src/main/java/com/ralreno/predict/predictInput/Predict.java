/*
 * Holds prediction data for one department and terminal name, made up of Item rows that each carry
 * their own NumberBean values.
 */
package com.ralreno.predict.predictInput;

import com.ralreno.predict.commn.AutoArrayList;

import java.util.List;

public class Predict {
   private List item = new AutoArrayList(Item.class);
   private String dept;
   private String terminal_name;

   public List getItem() {
	   return item;
   }
   public void setItem(List item) {
	   // The items are copied into the existing list rather than replacing it, so the field always
	   // keeps its own AutoArrayList of Item.
	   this.item.clear();
	   this.item.addAll(item);
   }
	public String getDept() {
		return dept;
	}
	public void setDept(String dept) {
		this.dept = dept;
	}
	public String getTerminal_name() {
		return terminal_name;
	}
	public void setTerminal_name(String terminal_name) {
		this.terminal_name = terminal_name;
	}   
}
