/*
 * Rebuilds a scratch table of promoter-to-retailer links, then writes a spreadsheet with one row
 * per link plus per-retailer sales columns for three months. The drop and create must run first,
 * because the row query joins the rebuilt table. Monthly sales come from GetMonthSellSumByRetail
 * as column maps keyed by retailer number. The writer matches those maps on the retailer column of
 * each row. The output folder is read from the app resource bundle.
 */
package com.ralreno.newreport.hhzreport;

import com.ralreno.newreport.reatil.Retail;
import com.ralreno.newreport.util.execl.ExeclColMap;
import com.ralreno.newreport.util.execl.WriteExecl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class CreateXDYreport {
	public static void main(String[] args) {
		CreateXDYreport c = new CreateXDYreport();
		c.createReport();
	}

	public void createReport() {
		System.out.println("开始更新促销员零售店关系对应临时表");
		// The drop runs before the create, so each run rebuilds the table from the current active
		// links.
		String dropSql = "drop table  test_hhz_seller_retail";
		String createSql = "create table test_hhz_seller_retail  as select s.seller_no,r.retail_no from seller s,seller_vs_retail svr,retail r where s.seller_type=1 and s.seller_no=svr.seller_no and svr.retail_no=r.retail_no "
				+ "and svr.status=1 and r.retail_state<>2 and s.status=0 and trim(s.seller_name) not in ('a','A','c','C')"
				;
		SqlUpdate.update(dropSql);
		SqlUpdate.update(createSql);
		System.out.println("数据更新结束，开始生成报表");
		ArrayList<ExeclColMap> mapList = new ArrayList<ExeclColMap>();
		GetMonthSellSumBySeller sellerSum = new GetMonthSellSumBySeller();
		int[] ids = { 54, 62 };
		// i runs from 4 to 6, giving months 200905, 200906 and 200907. The all-type total goes to
		// column 10+2i-7 (11, 13, 15) and the type-filtered total to the column after it (12, 14,
		// 16).
		for (int i = 4; i < 7; i++) {
		mapList
				.add(GetMonthSellSumByRetail.getSellSumAllTerminalType("20090"+(i + 1), 10+i*2-7));
		mapList
				.add(GetMonthSellSumByRetail.getSellSumByTerminalType("20090"+(i + 1), "B108",ids,10+i*2-6));
		}
		ExeclColMap execlColMap = Retail.getRetailSellerExeclColMap();
		// Column 10 sits just before the first monthly column, which is 11.
		execlColMap.setCol(10);
		execlColMap.setTitle("促销员列表");
		mapList.add(execlColMap);
		String sql = "select tr.seller_no,s.seller_name,p.prov_name,c.city_name,s.phone_no, s.hire_date,s.dismiss_date,tr.retail_no,r.retail_name from "
				+ " test_hhz_seller_retail tr,seller s,retail r ,province p,city c where tr.seller_no=s.seller_no and tr.retail_no=r.retail_no "
				+ " and p.prov_code=s.prov_code and c.city_code=s.city_code order by tr.seller_no";
		List<String[]> list = SqlQuery.findList(sql);
		String title[] = { "促销员编号", "促销员姓名", "省份", "地市", "联系电话",
				"入职时间", "离职时间", "零售店编号", "零售店名称" , };
		String[] mapKey = { "0", "1", "2", "3", "4", "5", "6", "7", "8" };
		
		// Every bundle entry is copied into the map, but only report.localfile.path is read from
		// it.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
		Enumeration resEnumeration = resourceBundle.getKeys();
		Map m = new HashMap();
		while (resEnumeration.hasMoreElements()) {
			String mkey = (String) resEnumeration.nextElement();
			m.put(mkey, resourceBundle.getString(mkey));
		}
		String sOutfilePath = (String) m.get("report.localfile.path");
		WriteExecl w = new WriteExecl();
		w.setExeclfilepath(sOutfilePath);
		w.setColList(mapList);
		// Index 7 of each row is tr.retail_no, the same key the monthly maps hold.
		w.setPrimary(7);
		w.writeExecl(list, "20090803", "5-7月销量报表", "5-7月销量报表",
				title, mapKey,null);

	}
}
