/*
 * Struts form that carries the week, dept_no and terminal list between the page, initStoreAction
 * and initStoreBo.
 */
package com.ralreno.predict.initStore;

import com.ralreno.predict.commn.AutoArrayList;
import com.ralreno.predict.commn.Terminal;

import java.util.List;

import org.apache.struts.action.ActionForm;

public class initStoreFormBean extends ActionForm{
    private String week;
    private String dept_no;

    private boolean flag = false;
    /**
     * This list holds Terminal objects, which are filled by getCurData for display and read back
     * by Input on save.
     */
    private List list = new AutoArrayList(Terminal.class);
    private int listtype = 0;

    public String getDept_no() {
        return dept_no;
    }

    public void setDept_no(String dept_no) {
        this.dept_no = dept_no;
    }


    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

	public List getList() {
		return list;
	}

	public void setList(List list) {
		// The contents are copied into the existing list instead of replacing it, so this field
		// keeps its own AutoArrayList instance.
		this.list.clear();
		this.list.addAll(list);
	}


	public int getListtype() {
		return listtype;
	}

	public void setListtype(int listtype) {
		this.listtype = listtype;
	}


	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}


}
