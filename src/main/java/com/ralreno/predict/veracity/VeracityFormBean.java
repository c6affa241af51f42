/*
 * Struts form bean that carries a sales-accuracy query's criteria (week range, department,
 * terminal, sell type) and its results (two VeracityBean lists, a total count and a flag) between
 * request and page. The list setters copy into the lists created here rather than replacing them.
 * setTerminalConf turns GoodsConfBean entries into LabelValueBean options for a selection list.
 */
package com.ralreno.predict.veracity;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.predict.commn.AutoArrayList;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class VeracityFormBean extends ActionForm {
	private String beginweek;
	private String endweek;

	private String dept_no;
	
	private boolean flag = false;
	/**
	 * setList keeps this instance and replaces only its contents, so a reference obtained from
	 * getList stays current.
	 */
	private List list = new AutoArrayList(VeracityBean.class);
	private List titlelist = new AutoArrayList(VeracityBean.class);
	private Vector terminalConf = null;
	private String terminal_name;
	private int totalNum=0;
	private String selltype;
	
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
		// The list is cleared before addAll, so a null argument throws NullPointerException and
		// leaves it empty.
		this.list.clear();
		this.list.addAll(list);
	}
	public Vector getTerminalConf() {
		return terminalConf;
	}
	public void setTerminalConf(Vector TerminalConf) {
		// Each call starts a fresh Vector, dropping earlier options; a null argument throws at
		// iterator(), and any element that is not a GoodsConfBean throws ClassCastException.
		this.terminalConf = new Vector();
		for (Iterator itr = TerminalConf.iterator(); itr.hasNext();) {
			GoodsConfBean goodsBean = (GoodsConfBean) itr.next();
            // Name becomes the label and id the value: a bean named A with id 3 shows as A and
            // submits 3.
            this.terminalConf.add(new LabelValueBean(goodsBean.getName(),goodsBean.getId()));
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
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	public String getBeginweek() {
		return beginweek;
	}
	public void setBeginweek(String beginweek) {
		this.beginweek = beginweek;
	}
	public String getEndweek() {
		return endweek;
	}
	public void setEndweek(String endweek) {
		this.endweek = endweek;
	}
	public String getSelltype() {
		return selltype;
	}
	public void setSelltype(String selltype) {
		this.selltype = selltype;
	}
	
}
