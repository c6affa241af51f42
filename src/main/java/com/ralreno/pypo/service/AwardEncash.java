/*
 * Reads and records prize redemptions for a card number through SqlQuery and SqlUpdate, building
 * SQL text from values passed through escape. findEncashInfo joins redemptions to award names and
 * reports the newest one. insert adds a row that is not yet handed out and reports success in a
 * ReturnInfo.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.ReturnInfo;

import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class AwardEncash {
	
	/**
	 * 查询兑换信息：返回数组，数组的第一个元素代表是否领取，第二个元素代表奖品的名称；查不到时返回null
	 */
	public static String[] findEncashInfo(String zqCardNo){
		
		String sql = "select a.putout_flag, b.award_name from award_encash a, award b where a.zq_card_no ='"+escape(zqCardNo)+"' and a.award_id=b.id order by a.id desc";
		List list = SqlQuery.findList(sql);
		if(list==null || list.size()<1){
			return null;	
		}
		
		// With order by a.id desc, the first row is the card's most recent redemption.
		String[] message = (String[])list.get(0);
		
		// Only "0" means not handed out; any other value, null included, gives 是.
		if("0".equals(message[0])){
			return new String[]{"否",message[1]};
		}else{
			return new String[]{"是",message[1]};
		}
	}
	
	/**
	 * 插入兑换信息：相应的参数有awardId、手机号、zqCardNo、provCode，返回ReturnInfo对象，里面封装了是否成功插入数据
	 */
	public static ReturnInfo insert(int awardId, String mobileNo, String zqCardNo,String provCode){
		ReturnInfo reInfo = new ReturnInfo();
		
		String sql = "insert into award_encash (ID,award_id,query_flag,putout_time,PHONE_NO,zq_card_no,putout_flag,prov_code) values " +
				     "(seq_ae_id.nextval, '"+awardId+"','0','', '"+escape(mobileNo)+"', '"+escape(zqCardNo)+"', '0', '"+escape(provCode)+"')";
		int res = SqlUpdate.update(sql);
		// When no row is inserted, reInfo is returned without setFlag(true).
		if(res<1){
			return reInfo;
		}
		
		reInfo.setFlag(true);
		return reInfo;
	}
	
	/* 转义SQL字符串字面量中的单引号 */
	private static String escape(String value) {
		// Doubling quotes turns O'Brien into O''Brien; null stays null and is concatenated as the
		// text null.
		return value == null ? null : value.replace("'", "''");
	}

	public static void main(String[] args) {
		

	}

}
