/*
 * Result of a business operation. flag starts false and has to be set true explicitly on success,
 * while code and info describe the outcome and stay null until set.
 */
package com.ralreno.common.util;

import java.io.Serializable;

/**
 * 业务方法的返回信息：是否成功、错误代码（errors.system.代码）、说明。
 */
public class ReturnInfo implements Serializable {

	private boolean flag = false;

	private String code;

	private String info;

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
