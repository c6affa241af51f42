/*
 * Struts form for the card award page. It carries the requested action, the mode status, the
 * uploaded file and the award id, all filled by Struts through the setters.
 */
package com.ralreno.award.formbean;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 真情卡中奖管理：status 为 "0" 时上传真情卡号文件，否则由存储过程 zqaward 自动分配
 */
public class ZqAwardForm extends ActionForm {

	private String action;

	private String status;

	private FormFile file;

	private String id;		// 奖项id（award.id）

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public FormFile getFile() {
		return file;
	}

	public void setFile(FormFile file) {
		this.file = file;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
