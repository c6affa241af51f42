/*
 * Struts form for branch office maintenance that also serves as one row of the branch list. It
 * carries the branch number and name, the province code and name, the region, the status and the
 * selected rows. Every string starts non-null.
 */
package com.ralreno.basecfg.deptmanage;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 分支机构（DEPTMANAGE）表单，也作列表行
 */
public class DeptmanageFormBean extends ActionForm {

	private String action = "";
	private String dept_no = "";
	private String dept_name = "";
	private String prov_code = "";
	private String prov_name = "";
	private String area = "";		//大区
	/**
	 * A new form defaults to status "1" unless the request sets another value.
	 */
	private String status = "1";	//1 有效 0 无效
	private String[] checkbox = null;

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getDept_no() {
		return dept_no;
	}
	public void setDept_no(String dept_no) {
		this.dept_no = dept_no;
	}
	public String getDept_name() {
		return dept_name;
	}
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public String getProv_code() {
		return prov_code;
	}
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}
	public String getProv_name() {
		return prov_name;
	}
	public void setProv_name(String prov_name) {
		this.prov_name = prov_name;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String[] getCheckbox() {
		return checkbox;
	}
	public void setCheckbox(String[] checkbox) {
		this.checkbox = checkbox;
	}

	/**
	 * reset runs before Struts populates the form. Since unchecked boxes send no value, clearing
	 * checkbox keeps an earlier selection from being reused.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		checkbox = null;
	}
}
