/*
 * Holds what one Struts form post submits: an uploaded file and four text values. Struts fills
 * these through the setters, matching request parameters by property name, and an action then
 * reads them through the getters.
 */
package com.ralreno.afterSale.DAPinput;

import java.util.Date;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class DAPinputFormBean extends ActionForm {
	
	private FormFile file;
	/**
	 * Starts as empty text rather than null, so the getter returns "" when the request leaves this
	 * parameter out; file and outdate have no such default and stay null.
	 */
	private String rkno = "";
	private String postdesc = "";
	private String outdate; // posted as yyyy-MM-dd text
	private String sumCmpNo = "";  //汇总公司编码
	
	public FormFile getFile() {
		return file;
	}
	public void setFile(FormFile file) {
		this.file = file;
	}
	public String getOutdate() {
		return outdate;
	}
	public void setOutdate(String outdate) {
		this.outdate = outdate;
	}
	public String getPostdesc() {
		return postdesc;
	}
	public void setPostdesc(String postdesc) {
		this.postdesc = postdesc;
	}
	public String getRkno() {
		return rkno;
	}
	public void setRkno(String rkno) {
		this.rkno = rkno;
	}
	
	public String getSumCmpNo() {
		return sumCmpNo;
	}
	public void setSumCmpNo(String sumCmpNo) {
		this.sumCmpNo = sumCmpNo;
	}

	 
	
}
