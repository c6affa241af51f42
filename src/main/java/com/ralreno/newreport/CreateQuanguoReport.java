/*
 * Builds the month's stored retail data, then exports the nationwide all-level-unit Excel report
 * locally without mail, adding the previous day's report on the second.
 */
package com.ralreno.newreport;

import com.ralreno.newreport.util.Datetime;
import com.ralreno.report.ExpLocalExcelFileBo;

import java.text.ParseException;

public class CreateQuanguoReport {

	public static void main(String[] args) {
		try {
			ExpLocalExcelFileBo.setSendMail(false);
			String today=Datetime.getTodayDate();
			today="20091101";
			//创建封存数据
			String createMonth=Datetime.addDays(today, -1).substring(0,6);
			SellerVsRetailData.createTempRetailMonthTaskData(createMonth);
			
			ExpLocalExcelFileBo.exportQuanGuoGeJiDanWei(today);
			// This tests the real current date, not the fixed value in today.
			if(Datetime.getTodayDate().substring(6, 8).equals("02")){
				String yestoday2=Datetime.getBeforeDate(today);
				ExpLocalExcelFileBo.exportQuanGuoGeJiDanWei(yestoday2);
			}
			System.out.println("生成全国各级单位报表结束!");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

}
