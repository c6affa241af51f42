/*
 * Holds the operator fields of a form, with defaults for status, operator type and mail flag. The
 * two effective-time setters turn a bare 10-character day into a full timestamp before storing it.
 */
package com.ralreno.system;

import com.ralreno.common.struts.BaseForm;

public class OperatorForm extends BaseForm {
	private static final long serialVersionUID = -2184537250471194700L;

	private String loginNo;
	private String loginName;
	private String provCode;
	private String strEffectBeginTime;
	private String strEffectEndTime;
	/**
	 * Defaults to 1 until the form sets another value.
	 */
	private int status = 1;
	private int operatorType = 1;
	/**
	 * Defaults to "0"; kept as a String, not a boolean.
	 */
	private String sendMailFlag = "0";

	public String getSendMailFlag() {
		return sendMailFlag;
	}
	public void setSendMailFlag(String sendMailFlag) {
		this.sendMailFlag = sendMailFlag;
	}
	public String getStrEffectBeginTime() {
		return strEffectBeginTime;
	}
	public void setStrEffectBeginTime(String effectBeginTime) {
		// Only exactly 10 characters counts as date-only, e.g. a yyyy-MM-dd value gets " 00:00:00"
		// appended. Null or any other length is stored unchanged.
		if(effectBeginTime != null && effectBeginTime.length() == 10){
			effectBeginTime = new StringBuffer(effectBeginTime).append(" 00:00:00").toString();
		}
		this.strEffectBeginTime = effectBeginTime;
	}
	public String getStrEffectEndTime() {
		return strEffectEndTime;
	}
	public void setStrEffectEndTime(String effectEndTime) {
		// Same rule as the begin time, so the end time is also padded to midnight at the start of
		// that day.
		if(effectEndTime != null && effectEndTime.length() == 10){
			effectEndTime = new StringBuffer(effectEndTime).append(" 00:00:00").toString();
		}
		this.strEffectEndTime = effectEndTime;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getLoginNo() {
		return loginNo;
	}
	public void setLoginNo(String loginNo) {
		this.loginNo = loginNo;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getOperatorType() {
		return operatorType;
	}
	public void setOperatorType(int operatorType) {
		this.operatorType = operatorType;
	}
	public String getProvCode() {
		return provCode;
	}
	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}
}
