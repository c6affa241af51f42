/*
 * Builds province-level report exports for one month by filling a seller form bean and a
 * retail-unit form bean, then handing each to its Excel exporter. `start` decides which months to
 * run from today's date and reloads or resets the shared `SellerVsRetailData` caches around each
 * run. The two-argument `createReport` produces all three exports in a fixed order. The
 * three-argument overload produces one export chosen by a type code and returns the name the
 * exporter gives back.
 */
package com.ralreno.newreport;

import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.util.Datetime;
import com.ralreno.report.ExpSellUnitExcelFileBo;
import com.ralreno.report.ExpSellerExcelFileBo;
import com.ralreno.report.SellUnitStatFormBean;
import com.ralreno.report.SellerStatFormBean;
import com.ralreno.report.UtilDataTime;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * 
 * 类功能说明:	按省份生成报表.
 * 
 */
public class CreateSRreportByProv {
	
	
	/**
	 * Exports three reports in sequence: seller type "0", then seller type "1", then the
	 * retail-unit report. The same seller form object is reused, so the second export overwrites
	 * the province, type and flag set for the first. Any exception is logged and stops the
	 * remaining exports, so a failure in the first export also skips the other two.
	 */
	public void createReport(String prov_code,String timeType){
		
		try{
			SellerStatFormBean sellerFrom = new SellerStatFormBean(); // 促销员报表
			sellerFrom.setTerminalType("all");
			sellerFrom.setSellerType("all");
			sellerFrom.setStatTime(timeType);
			
			
			SellUnitStatFormBean sellUnitFrom = new SellUnitStatFormBean(); // 零售店报表
			sellUnitFrom.setOperateMode("all");
			sellUnitFrom.setTerminalType("all");
			sellUnitFrom.setRetailType("all");
			sellUnitFrom.setYtMode("all");
			sellUnitFrom.setStatTime(timeType);
			
			ExpSellerExcelFileBo sellerBo = new ExpSellerExcelFileBo();
			ExpSellUnitExcelFileBo sellUnitBo = new ExpSellUnitExcelFileBo();
			
			System.out.println("促销员报表-Province");
			sellerFrom.setProvCode(prov_code);
			sellerFrom.setSellerType("0");
			sellerFrom.setFlag("0");
			sellerBo.setForm(sellerFrom);
			//本月的报表
			sellerBo.export(null, "samsune");
			
			System.out.println("巡店员报表-Province");
			sellerFrom.setProvCode(prov_code);
			sellerFrom.setSellerType("1");
			sellerFrom.setFlag("1");
			sellerBo.setForm(sellerFrom);
			//本月的报表
			sellerBo.export(null, "samsune");
			
			System.out.println("零售店报表--Province");
			sellUnitFrom.setProvCode(prov_code);
			sellUnitBo.setForm(sellUnitFrom);
			
			sellUnitBo.export(null, "samsune");
			sellerFrom=null;
			sellUnitFrom=null;
			sellerBo=null;
			sellUnitBo=null;

		}catch(Exception e){
			FileLog.errorLog(e);
		}
	}
	
	/**
	 * On any day except the 1st, reports the current month and then resets the cached maps. When
	 * yesterday falls in a different month than today (on the 1st), it loads the maps for
	 * yesterday's month before exporting that month, so the previous month gets its final report.
	 */
	public void start(String prov_code){
		String yearMonth=UtilDataTime.getYearMonthString(new Date());
		// 每月1号不生成 yearMonth 的报表
		SimpleDateFormat sdfday = new SimpleDateFormat("dd");
		String kk=sdfday.format(new Date());
		if(!kk.equals("01")){
			createReport(prov_code,yearMonth);
			SellerVsRetailData.reSetMapDataCxy();
			SellerVsRetailData.reSetMapDataXdy();
			SellerVsRetailData.reSetProvMap();
			SellerVsRetailData.reSetProvNameMap();
			SellerVsRetailData.reSetQuanGuoRetailMap();
			SellerVsRetailData.reSetRetailMap();
		}
		
		// The first six characters of yesterday's date are compared with today's year-month; they
		// differ only across a month boundary.
		String yearMonth2=Datetime.getYestodayDate().substring(0,6);
		if(!yearMonth2.equals(yearMonth)){
			SellerVsRetailData.getProvMap();
			SellerVsRetailData.getProvNameMap();
			SellerVsRetailData.getQuanGuoRetailMap(yearMonth2);
			SellerVsRetailData.getRetailMap(yearMonth2);
			SellerVsRetailData.getSellerVsRetailDataCxy(yearMonth2);
			SellerVsRetailData.getSellerVsRetailDataXdy(yearMonth2);
			//本月的报表
			createReport(prov_code,yearMonth2);
		}
	
	}
	
	
	/**
	 * Runs a single export selected by `report_type`: "0" and "1" give the two seller variants and
	 * "2" gives the retail-unit report. Any other code, a null code (its NullPointerException is
	 * caught and logged), or a failed export returns the empty string.
	 */
	public String createReport(String prov_code,String yearMonth2,String report_type){
		
		String dbFileName="";
		try{
			SellerStatFormBean sellerFrom = new SellerStatFormBean(); // 促销员报表
			sellerFrom.setTerminalType("all");
			sellerFrom.setSellerType("all");
			sellerFrom.setStatTime(yearMonth2);
			
			
			SellUnitStatFormBean sellUnitFrom = new SellUnitStatFormBean(); // 零售店报表
			sellUnitFrom.setOperateMode("all");
			sellUnitFrom.setTerminalType("all");
			sellUnitFrom.setRetailType("all");
			sellUnitFrom.setYtMode("all");
			sellUnitFrom.setStatTime(yearMonth2);
			
			ExpSellerExcelFileBo sellerBo = new ExpSellerExcelFileBo();
			ExpSellUnitExcelFileBo sellUnitBo = new ExpSellUnitExcelFileBo();
			
			if(report_type.equals("0")){
				System.out.println("促销员报表-Province");
				sellerFrom.setProvCode(prov_code);
				sellerFrom.setSellerType("0");
				sellerFrom.setFlag("0");
				sellerBo.setForm(sellerFrom);
				//本月的报表
				dbFileName=sellerBo.export(null, "samsune");
			}
			
			if(report_type.equals("1")){
				System.out.println("巡店员报表-Province");
				sellerFrom.setProvCode(prov_code);
				sellerFrom.setSellerType("1");
				sellerFrom.setFlag("1");
				sellerBo.setForm(sellerFrom);
				//本月的报表
				dbFileName=sellerBo.export(null, "samsune");
			}
			
			if(report_type.equals("2")){
				System.out.println("零售店报表--Province");
				sellUnitFrom.setProvCode(prov_code);
				sellUnitBo.setForm(sellUnitFrom);
				
				dbFileName=sellUnitBo.export(null, "samsune");
			}
			sellerFrom=null;
			sellUnitFrom=null;
			sellerBo=null;
			sellUnitBo=null;
		}catch(Exception e){
			FileLog.errorLog(e);
		}
		return dbFileName;
	}
	
	

	/**
	 * Expects the province code as the first argument; with no argument the array access throws
	 * before any report is built.
	 */
	public static void main(String[] args) {
		CreateSRreportByProv c=new CreateSRreportByProv();
		c.start(args[0]);
	}
}
