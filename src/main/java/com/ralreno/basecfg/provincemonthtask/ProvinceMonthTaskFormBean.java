/*
 * Struts form for importing and querying province monthly tasks. year and month are preset from
 * the clock when the form is created, and the uploaded Excel file arrives in excelFile.
 */
package com.ralreno.basecfg.provincemonthtask;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 省份月任务导入/查询表单（年、月默认当前年月，上传的Excel文件）
 */
public class ProvinceMonthTaskFormBean extends ActionForm {

	/**
	 * Each new form formats the current date. MM pads to two digits, so March gives month "03". A
	 * value sent in the request replaces it through the setter.
	 */
	private String year = new SimpleDateFormat("yyyy").format(new Date());
	private String month = new SimpleDateFormat("MM").format(new Date());
	private boolean infoFlag = false;	//导入成功标志
	private FormFile excelFile;

	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public boolean isInfoFlag() {
		return infoFlag;
	}
	public void setInfoFlag(boolean infoFlag) {
		this.infoFlag = infoFlag;
	}
	public FormFile getExcelFile() {
		return excelFile;
	}
	public void setExcelFile(FormFile excelFile) {
		this.excelFile = excelFile;
	}
}
