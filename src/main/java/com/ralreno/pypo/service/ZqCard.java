/*
 * Holds one gift-voucher record and loads it by its password. findByZqCardPwd queries zq_card for
 * the password and copies the first matching row into the ZqCard the caller passes in. The outcome
 * is reported through the ReturnInfo flag rather than a return value, so the caller reads the card
 * fields only when the flag is true.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.ReturnInfo;

import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 赠券券先关业务处理类
 * 
 */
public class ZqCard {
	
	private java.lang.String zqCardNo;
	
	private java.lang.String zqCardPwd;
	
	private int issueId;
	
	private int terminalTypeId;
	
	private java.sql.Date createTime;
	
	/**
	 * 根据券密码查询赠券相关信息(存在返回true)
	 * @param zqCardPwd 券密码
	 * @param zqCard 内容
	 * @return 成功返回true
	 */
    public static ReturnInfo findByZqCardPwd(String zqCardPwd ,ZqCard zqCard){
        ReturnInfo ret = new ReturnInfo();
    	String sql = new StringBuffer().append("select CARD_NO,CARD_PWD,issue_id,terminal_type_id,CREATE_TIME from zq_card where CARD_PWD='").append(escapeLiteral(zqCardPwd)).append("'").toString();
		List dataList = SqlQuery.findList(sql);
		// When no card matches, a fresh ReturnInfo is returned without setFlag(true), and the
		// caller's object is left untouched.
		if((null == dataList) || (dataList.size() < 1)){
		    //数据库没有查询到赠券信息
			return ret;
		}
		// Only the first row is used. If several cards share the password, the others are ignored.
		String [] arr = (String []) dataList.get(0);
		zqCard.setZqCardNo(arr[0]);
	    zqCard.setZqCardPwd(arr[1]);
	    // issue_id and terminal_type_id arrive as strings. parseInt throws NumberFormatException
	    // if either value is not numeric, and the exception propagates to the caller.
	    zqCard.setIssueId(Integer.parseInt(arr[2]));
	    zqCard.setTerminalTypeId(Integer.parseInt(arr[3]));
		
		ret.setFlag(true);
		return ret;
    }
	
	/**
	 * Doubles single quotes so the password stays inside the quoted literal, for example ab'c
	 * becomes ab''c.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public java.sql.Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(java.sql.Date createTime) {
		this.createTime = createTime;
	}
	public int getIssueId() {
		return issueId;
	}
	public void setIssueId(int issueId) {
		this.issueId = issueId;
	}
	public int getTerminalTypeId() {
		return terminalTypeId;
	}
	public void setTerminalTypeId(int terminalTypeId) {
		this.terminalTypeId = terminalTypeId;
	}
	
	public java.lang.String getZqCardNo() {
		return zqCardNo;
	}
	public void setZqCardNo(java.lang.String zqCardNo) {
		this.zqCardNo = zqCardNo;
	}
	public java.lang.String getZqCardPwd() {
		return zqCardPwd;
	}
	public void setZqCardPwd(java.lang.String zqCardPwd) {
		this.zqCardPwd = zqCardPwd;
	}
	
	public static void main(String[] args) {
		

	}

}
