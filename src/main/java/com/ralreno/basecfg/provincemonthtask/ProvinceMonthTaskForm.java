/*
 * Mutable holder for one monthly task row: a province, a terminal type, a quantity, its type code
 * and month, each read and written only through plain getters and setters that do no checking.
 */
package com.ralreno.basecfg.provincemonthtask;

public class ProvinceMonthTaskForm {
	/**
	 * Primitive fields default to 0, so an unset id or quantity cannot be told apart from zero.
	 */
	private long id;
	private String provCode;
	private long terminalTypeID;
	private long terminalSum;
	/**
	 * Stored as long; the int type codes in ProvinceMonthTaskConstant widen to it without loss.
	 */
	private long taskSumType;
	/**
	 * Kept as a raw string; no month format is checked here.
	 */
	private String sellMonth;
	private String createTime;
	private String samsungProvCode;
	/**
	 * Stored apart from provCode, so setting one never updates the other.
	 */
	private String provName;
	private String terminalTypeName;
	public void setSellMonth(String sellMonth) {
		this.sellMonth = sellMonth;
	}
	public String getSellMonth() {
		return sellMonth;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getId() {
		return id;
	}
	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}
	public String getProvCode() {
		return provCode;
	}
	public void setTerminalTypeID(long terminalTypeID) {
		this.terminalTypeID = terminalTypeID;
	}
	public long getTerminalTypeID() {
		return terminalTypeID;
	}
	public void setTerminalSum(long terminalSum) {
		this.terminalSum = terminalSum;
	}
	public long getTerminalSum() {
		return terminalSum;
	}
	public void setTaskSumType(long taskSumType) {
		this.taskSumType = taskSumType;
	}
	public long getTaskSumType() {
		return taskSumType;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setProvName(String provName) {
		this.provName = provName;
	}
	public String getProvName() {
		return provName;
	}
	public void setTerminalTypeName(String terminalTypeName) {
		this.terminalTypeName = terminalTypeName;
	}
	public String getTerminalTypeName() {
		return terminalTypeName;
	}
	public void setSamsungProvCode(String samsungProvCode) {
		this.samsungProvCode = samsungProvCode;
	}
	public String getSamsungProvCode() {
		return samsungProvCode;
	}
	
}
