/*
 * Plain error record filled by import validation or by stored procedure calls. rowid defaults to 0
 * and the String fields to null until set, and the setters do no checks.
 */
package com.ralreno.pk.bean;

/**
 * 导入校验、存储过程调用的错误信息：
 * rowid 出错的行号（从1起），remark 出错原因；
 * err_code / err_msg 存储过程返回的结果代码（"0" 为成功）和信息。
 * 盘库、中奖（award）、真情卡导入共用。
 */
public class ErrorInfo {
	/**
	 * A rowid of 0 is the unset default, since numbered rows start at 1.
	 */
	private int rowid;
	private String remark;
	private String err_code;
	private String err_msg;

	public int getRowid() {
		return rowid;
	}
	public void setRowid(int rowid) {
		this.rowid = rowid;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getErr_code() {
		return err_code;
	}
	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}
	public String getErr_msg() {
		return err_msg;
	}
	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}
}
