/*
 * Struts form bean for a monthly shop task screen: it holds the year and month, province and city
 * codes, an uploaded Excel file, and result values (a RecordList, a terminal count, a flag, a list
 * type). Struts fills the fields from request parameters through the setters and calls validate
 * before the action runs; the action then reads the getters.
 */
package com.ralreno.basecfg.ShopMonthTaskManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

/**
 * 月任务表单bean
 **/
public class ShopMonthTaskFormBean extends ActionForm {
	
	/**
	 * Defaults to the current month as two digits, taken when the bean is created, e.g. "03" in
	 * March.
	 */
	private String month=(new SimpleDateFormat("MM")).format(new Date());

	/**
	 * Defaults to the current four-digit year, taken when the bean is created.
	 */
	private String year=(new SimpleDateFormat("yyyy")).format(new Date());

	private String province_code ="0";
	
	private boolean flag = false;
		
	private RecordList list;
	
	private int terminal_count = 0;
	
	private int listtype = 0;
	
	private String city_code = "";
	
	/**
	 * Bound from a multipart upload field of the same name.
	 */
	private FormFile excelFile;
	
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();
		
		if (province_code != null && province_code.length() < 1) {
		}
		
		if (month != null && month.length() < 1) {
		}
		
		// An empty ActionErrors lets Struts pass the request on to the action.
		return errors;
	}
	
	
	public int getListtype() {
		return listtype;
	}

	public void setListtype(int listtype) {
		this.listtype = listtype;
	}
	
	public boolean isFlag() {
		return flag;
	}



	public void setFlag(boolean flag) {
		this.flag = flag;
	}




	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}



	public String getProvince_code() {
		return province_code;
	}

	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}



	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}



	public int getTerminal_count() {
		return terminal_count;
	}

	public void setTerminal_count(int terminal_count) {
		this.terminal_count = terminal_count;
	}



	public RecordList getList() {
		return list;
	}

	public void setList(RecordList list) {
		this.list = list;
	}
	
	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	/**
	 * EXCEL文件
	 * @return
	 */
	public FormFile getExcelFile() {
		return excelFile;
	}

	public void setExcelFile(FormFile excelFile) {
		this.excelFile = excelFile;
	}

	
}
