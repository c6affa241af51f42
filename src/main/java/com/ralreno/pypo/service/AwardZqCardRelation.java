/*
 * Reads and updates rows of award_vs_zq_card, where each row links a card number to an award id
 * and holds a query flag. findRelation fills an AwardZqCardRelation the caller passes in from the
 * first row whose card number matches. updateQueryFlag writes a new flag value for one row id. The
 * QUERY_FLAG_YES and QUER_FLAGY_NO constants give the two flag values, 1 and 0. Both methods
 * return a ReturnInfo whose flag is set true only on success.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.ReturnInfo;

import java.sql.Date;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class AwardZqCardRelation {
	/**
	 * This field is public, unlike the others, yet findRelation still sets it through setId.
	 */
	public int id;
	
	/*奖品表id*/
	private int awardId;
	
	/*奖品流水号*/
	private String zqCardNo;
	
	/*上网查询标帜*/
	private int queryFlag;
	
	/*创建时间*/
	private Date createTime;
	
	/*上网查询识别码：是*/
	public static final int QUERY_FLAG_YES = 1;
	
	/*上网查询识别码：否*/
	public static final int QUER_FLAGY_NO = 0;
	
	/**
	 * 根据zqCardNo查询award_vs_zq_card中的对应记录，结果写入relation对象
	 * @return 返回的ReturnInfo表示是否查到
	 */
	public static ReturnInfo findRelation(String zqCardNo,AwardZqCardRelation relation){
		ReturnInfo reInfo = new ReturnInfo();
		
		// Indexes read below follow this column order: 0 is ID, 1 award_id, 2 zq_card_no and 3
		// query_flag.
		String sql = "select ID,award_id,zq_card_no,query_flag,CREATE_TIME from award_vs_zq_card where ZQ_CARD_No='"+escape(zqCardNo)+"'";
		List list = SqlQuery.findList(sql);
		
		if(list==null || list.size()<1){
			return reInfo;	
		}
		
		String[] message = (String[])list.get(0);
		relation.setId(Integer.parseInt(message[0]));
		relation.setAwardId(Integer.parseInt(message[1]));
		relation.setZqCardNo(message[2]);
		// All three int columns must hold numeric text, or parseInt throws NumberFormatException
		// to the caller.
		relation.setQueryFlag(Integer.parseInt(message[3]));

		reInfo.setFlag(true);
			
		return reInfo;
	}

	public static void main(String[] args) {

	}
	
	/**
	 * 根据id更新award_vs_zq_card表中的查询标帜
	 */
	public static ReturnInfo updateQueryFlag(int id,int queryFlag){
		ReturnInfo reInfo = new ReturnInfo();
		
		String sql = "update award_vs_zq_card set query_flag = '"+queryFlag+"' where id='"+id+"'";
		// The result is treated as an affected-row count, so zero means no row had this id and the
		// flag stays unset.
		int res = SqlUpdate.update(sql);
		if(res<1){
			return reInfo;
		}
		
		reInfo.setFlag(true);
		
		return reInfo;
	}
	
	/* 转义SQL字符串字面量中的单引号 */
	private static String escape(String value) {
		// Doubling each quote keeps the card number inside one SQL string literal, and null passes
		// through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	public int getAwardId() {
		return awardId;
	}
	public void setAwardId(int awardId) {
		this.awardId = awardId;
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
	public int getQueryFlag() {
		return queryFlag;
	}
	public void setQueryFlag(int queryFlag) {
		this.queryFlag = queryFlag;
	}
	public String getZqCardNo() {
		return zqCardNo;
	}
	public void setZqCardNo(String zqCardNo) {
		this.zqCardNo = zqCardNo;
	}

}
