package com.ralreno.newreport.data;

import com.ralreno.newreport.SellerVsRetailData;
import com.ralreno.newreport.reatil.Retail;

/***
 * 刷新所有关键报表的静态变量
 * 
 * 
 */
public class ReSetAllStaticMap {

	/**
	 * 刷新周报相关报表的静态变量
	 */
	public static void reSetWeekReportMap() {
		// 刷新零售报表
		Retail.reSetData();
	}

	/**
	 * 刷新日报相关报表的静态变量
	 */
	public static void reSetDayReportMap() {
		// 地区促销员零售关系
		SellerVsRetailData.reSetMapDataCxy();

		// 刷新地区城市信代员零售关系
		SellerVsRetailData.reSetMapDataXdy();

		// 刷新省份map
		SellerVsRetailData.reSetProvMap();

		// 刷新省份名称Map
		SellerVsRetailData.reSetProvNameMap();

		// 全国零售关系map
		SellerVsRetailData.reSetQuanGuoRetailMap();

		// 零售店map
		SellerVsRetailData.reSetRetailMap();
	}

}
