/*
 * Loads one award from the award table, either by id alone or by id joined with award_message and
 * limited to terminal types linked to a card number in zq_card_logistics. Each lookup builds SQL
 * text, runs it through SqlQuery.findList, casts the first row to a String array and copies id,
 * name and return message into the Award the caller passes in. Success is reported by setting the
 * flag of a new ReturnInfo to true. When nothing matches, that flag is not set and the caller's
 * Award is left untouched.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.ReturnInfo;

import java.sql.Date;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

public class Award {
	private int id;
	/*奖品名称*/
	private String awardName;
	/*上网查询返回信息*/
	private String returnMsg;

	/*创建时间*/
	private Date createTime;

	
	
	public static void main(String[] args) {

	}
	
	/**
	 * 根据id查询奖品，结果写入award对象，返回的ReturnInfo表示是否查到
	 */
	public static ReturnInfo findAward(int id,Award award) {
		ReturnInfo reInfo = new ReturnInfo();
		
		// The column order here fixes the array indexes read below: 0 is the id, 1 the name and 2
		// the message.
		String sql = "select ID,award_name,return_msg, CREATE_TIME from award where id='"+id+"'";
		List list = SqlQuery.findList(sql);
		if(list==null || list.size()<1){
			return reInfo;	
		}
		
		// Only the first row is used even if several match, and parseInt throws
		// NumberFormatException if ID is not numeric text.
		String[] message = (String[])list.get(0);
		award.setId(Integer.parseInt(message[0]));
		award.setAwardName(message[1]);
		award.setReturnMsg(message[2]);
		
		reInfo.setFlag(true);

		return reInfo;
	}
	
	/**
	 * 根据id和zq_card_no查询奖品，结果写入award对象，返回的ReturnInfo表示是否查到
	 */
	public static ReturnInfo findAward(int award_id,String zq_card_no,Award award){
		ReturnInfo reInfo = new ReturnInfo();
		//从award、award_message和zq_card_logistics中查询出对应的奖品和返回信息
		String sql =  "select distinct a.id,a.award_name,b.return_msg from award a,award_message b where a.id=b.award_id and a.id="+award_id+" and b.terminal_type_id in "+
		"(select distinct terminal_type_id from zq_card_logistics where zq_card_no='"+escape(zq_card_no)+"')";
		// Because of distinct, different return_msg values for the same award across terminal
		// types give several rows, and only the first is taken below.
		List list = SqlQuery.findList(sql);
		if(list==null || list.size()<1){
			return reInfo;	
		}
		
		String[] message = (String[])list.get(0);
		award.setId(Integer.parseInt(message[0]));
		award.setAwardName(message[1]);
		award.setReturnMsg(message[2]);
		
		reInfo.setFlag(true);

		return reInfo;
	}
	
	/* 转义SQL字符串字面量中的单引号 */
	private static String escape(String value) {
		// Doubling each quote keeps the value inside one string literal, so O'Neil becomes
		// O''Neil; null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	public String getAwardName() {
		return awardName;
	}
	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getReturnMsg() {
		return returnMsg;
	}
	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

}
