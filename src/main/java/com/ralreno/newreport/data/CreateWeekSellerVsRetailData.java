/*
 * Rebuilds this week's rows in seller_vs_retail_week_his. It deletes the rows for the current week
 * number, then inserts every relation that is active or was set inactive on or after the week's
 * first day.
 */
package com.ralreno.newreport.data;

import com.ralreno.newreport.util.Datetime;

import ralreno.www.frame.jdbc.SqlUpdate;

/***
 * 制造当前周的促销员零售关系数据
 * 
 * 
 */
public class CreateWeekSellerVsRetailData{

	public CreateWeekSellerVsRetailData() {
	}

	public void createData() {
		int thisWeekNum = Datetime.getTodayOfWeekNum();
		int year = Integer.parseInt(Datetime.getTodayDate().substring(0, 4));
		// startDate is compared as a string with to_char(update_time,'yyyyMMdd'), so it must come
		// back in yyyyMMdd form for the comparison to follow date order.
		String startDate = Datetime.getFirstDayOfWeekStr(year, thisWeekNum);
		// 避免重复跑批 先删除本周已生成的数据
		String delSql = new StringBuffer().append(
				"delete seller_vs_retail_week_his sh " + "where sh.weeknum=")
				.append(thisWeekNum).toString();
		// The delete matches on weeknum alone, so it removes rows with this week number whatever
		// year they were made.
		SqlUpdate.update(delSql);

		
		//促销员零售关系：状态正常，或者本周内更新为无效
		String sql = new StringBuffer().append(
						"insert into seller_vs_retail_week_his" +
						" \t("
						+ "\t\tselect SQL_SVR_WEEK_HIS_ID.Nextval,svr.seller_no,retail_no,").append(thisWeekNum)
						.append(
						"\t\tfrom seller_vs_retail svr where " +
						"\t\t(svr.status=1 or (svr.status=0 and" +
						" to_char(svr.update_time,'yyyyMMdd')>='").append(startDate).append("') )" 
						).append("   )").toString();
		SqlUpdate.update(sql);
	}

	public static void main(String[] args) {
		CreateWeekSellerVsRetailData c=new CreateWeekSellerVsRetailData();
		c.createData();
		
	}

}
