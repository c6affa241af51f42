/*
 * Struts form bean for one request: Struts fills prov_code, imei, hb_type, action and the uploaded
 * excelFile through the setters, and an action reads them back through the getters.
 */
package com.ralreno.handback;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class HandBackFormBean extends ActionForm {
	String prov_code;

	String imei;

	int hb_type;

	String action;

	FormFile excelFile;

	public FormFile getExcelFile() {
		return excelFile;
	}

	public void setExcelFile(FormFile excelFile) {
		this.excelFile = excelFile;
	}

	public int getHb_type() {
		return hb_type;
	}

	public void setHb_type(int hb_type) {
		this.hb_type = hb_type;
	}

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Struts calls reset before populating the bean; nulling excelFile stops an earlier upload
	 * from lingering when a request has no file, while the other fields keep their values.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		super.reset(mapping, request);
		excelFile = null;
	}
}
