/*
 * Form bean extending BaseForm that carries a system parameter's code, name and value between the
 * page and the action.
 */
package com.ralreno.basecfg;

import com.ralreno.common.struts.BaseForm;

/**
 * 系统参数（SYSTEM_PARAMETER）维护表单
 */
public class ParameterForm extends BaseForm {
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = 1L;

	private String paramCode;
	private String paramName;
	private String paramValue;

	public String getParamCode() {
		return paramCode;
	}
	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}
	public String getParamName() {
		return paramName;
	}
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	public String getParamValue() {
		return paramValue;
	}
	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
}
