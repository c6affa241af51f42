/*
 * Carries an uploaded file and text fields from a Struts form. Only file and rkno have setters
 * that Struts can fill from the request, while postdesc and outdate are exposed through getters
 * alone.
 */
package com.ralreno.afterSale.brrowFromTotal;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class brrowFromTotalFormBean extends ActionForm {
	
	private FormFile file;
	private String rkno = "";
	private String postdesc = "";
	private Date outdate;
	
	
	public Date getOutdate() {
		return outdate;
	}
	public String getPostdesc() {
		return postdesc;
	}
	public FormFile getFile() {
		return file;
	}
	
	
	/**
	 * Returns an ActionErrors with nothing added, which Struts counts as passing validation, so
	 * every submission goes on to the action.
	 */
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
		ActionErrors errors = new ActionErrors();
		
		return errors;
	}
	/**
	 * Reads the same field as getFile; the two differ only in capitalisation.
	 */
	public FormFile getfile() {
		return file;
	}
	public void setfile(FormFile file) {
		this.file = file;
	}
	public String getRkno() {
		return rkno;
	}
	public void setRkno(String rkno) {
		this.rkno = rkno;
	}
}
