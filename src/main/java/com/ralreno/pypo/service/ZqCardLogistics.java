/*
 * Sets the customer query flag on a voucher's logistics rows and reports whether any row changed.
 * Only rows whose card_status equals CARD_STATUS_VALID are touched.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.ReturnInfo;

import ralreno.www.frame.jdbc.SqlUpdate;

public class ZqCardLogistics {

	/**
	 * The QUERY_FLAG values are meant for the queryFlag argument of updateQueryFlag.
	 */
	public static final int QUERY_FLAG_YES    = 1;
	
	public static final int QUERY_FLAG_NO     = 0;
	
	public static final int CARD_STATUS_VALID = 1;
	
	public static final int CARD_STATUS_INVALID = 0;

	/**
	 * 更改客户查询标志(正常返回true)
	 * @param zqCardNo
	 * @param queryFlag
	 * @return
	 */
	public static ReturnInfo updateQueryFlag(String zqCardNo,int queryFlag){
		
	    ReturnInfo ret = new ReturnInfo();
	    String sql = new StringBuffer().append("update zq_card_logistics set query_flag='").append(queryFlag).append("' where ")
	        .append("zq_card_no ='").append(escapeLiteral(zqCardNo)).append("' and card_status='")
	        .append(ZqCardLogistics.CARD_STATUS_VALID).append("'").toString();
		
	    // res is the number of rows the update changed. It is 0 when the card number is unknown or
	    // the card is not valid, and in that case the flag is never set to true.
	    int res = SqlUpdate.update(sql);
		if(res < 1){
		    return ret;
		}
		ret.setFlag(true);   
		return ret;
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	
	public static void main(String[] args) {
		

	}

}
