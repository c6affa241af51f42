/*
 * Struts form holding the department, week and model filter for the prediction screen, plus the
 * grid and title rows that predictInputBo fills and reads back. Both list setters copy into the
 * lists created here instead of replacing them. The configured models are kept as LabelValueBean
 * pairs of name and id.
 */
package com.ralreno.predict.predictInput;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.predict.commn.AutoArrayList;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class predictInputFormBean extends ActionForm {
	private String week;
	private String dept_no;
	private boolean flag=false;
	/**
	 * Both lists are created with Predict.class as their element type, so each one holds Predict
	 * rows.
	 */
	private List list =new AutoArrayList(Predict.class);
    private List titlelist =new AutoArrayList(Predict.class);
	private int listtype=0;
	private Vector terminalConf=null;
    private String terminal_name;
    private int totalNum=0;
    
	public String getTerminal_name() {
		return terminal_name;
	}

	public void setTerminal_name(String terminal_name) {
		this.terminal_name = terminal_name;
	}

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
    	// Clears this list and copies the new rows into it, so the same list object stays in use.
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

	public Vector getTerminalConf() {
		return terminalConf;
	}

	public void setTerminalConf(Vector TerminalConf) {
		// Turns each GoodsConfBean into a LabelValueBean, with the name as label and the id as
		// value. getCurData clones this Vector and matches data by the label.
		terminalConf=new Vector();
		Iterator itr = TerminalConf.iterator();
		GoodsConfBean goodsBean ;
		while(itr.hasNext()){
			goodsBean = (GoodsConfBean)itr.next();
			terminalConf.add(new LabelValueBean(goodsBean.getName(),goodsBean.getId()));
		}
	}

	public List getTitlelist() {
		return titlelist;
	}

	public void setTitlelist(List titlelist) {
		this.titlelist.clear();
        this.titlelist.addAll(titlelist);
	}

	public int getTotalNum() {
		return totalNum;
	}

	/**
	 * Set by getCurData to the number of models shown.
	 */
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

}
