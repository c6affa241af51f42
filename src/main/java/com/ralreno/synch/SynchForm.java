/*
 * Struts form carrying an action plus a sync address and its status as raw strings; all three are
 * null until bound, and nothing here validates the address or the status.
 */
package com.ralreno.synch;

import org.apache.struts.action.ActionForm;

/**
 * 第三方同步地址（SYNCHONIZED_URL）表单：url 地址，status 同步状态
 */
public class SynchForm extends ActionForm {

	private String action;
	private String url;
	private String status;

	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
