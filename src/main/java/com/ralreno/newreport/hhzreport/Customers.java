/*
 * Writes a one-sheet spreadsheet linking customers, retailers and promoters, named from the
 * configured folder, today's date and a fixed title. start opens the file and sheet and passes the
 * sheet to create. create fills the rows from one SQL query, then adds a customer-level column
 * looked up for each row. The file is closed after the try block, so it is closed whether or not
 * building the sheet fails.
 */
package com.ralreno.newreport.hhzreport;

import com.ralreno.newreport.util.Datetime;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import net.pypo.execltool.cellformat.CellFormat;
import net.pypo.execltool.col.ColForm;
import net.pypo.execltool.col.SqlCol;
import net.pypo.execltool.execlExecption.SheetExecption;
import net.pypo.execltool.file.CreateExeclFile;
import net.pypo.execltool.sheet.CreateSheetBySQL;
import net.pypo.execltool.sheet.WriteSheet;

public class Customers {
	public static void main(String[] args) {
		Customers c=new Customers();
		c.start();
	}
	public void start(){
		ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
		Enumeration resEnumeration = resourceBundle.getKeys();
		Map m = new HashMap();
		while (resEnumeration.hasMoreElements()) {
			String mkey = (String) resEnumeration.nextElement();
			m.put(mkey, resourceBundle.getString(mkey));
		}
		String sOutfilePath = (String) m.get("report.localfile.path");
		String today = Datetime.getTodayDate();
		CreateExeclFile cf = new CreateExeclFile(new File(
				sOutfilePath
						+ today + "客户促销员" + ".xls"));
		// Failures while building the sheet are only printed, and CloseFile still runs afterwards.
		try {
			WritableSheet sheet = cf.createSheet(0, "客户促销员");
			create(sheet);
		} catch (SheetExecption e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		cf.CloseFile();
	}
	public void create(WritableSheet sheet){
		CreateSheetBySQL c = new CreateSheetBySQL();
		c.setStartRow(0);
		c.setStartCol(0);
		// Column 0 holds the customer code, so the later column lookup matches on it.
		c.setPrimanyKey(0);
		// The inner query keeps links where seller_type is 0 and both the promoter and the link
		// are active. It rewrites prov_code 898 as 200 before joining kingdee_province, and rows
		// whose province has no kingdee_province entry drop out.
		String sql="select a.code 客户编号," +
				"kp.samsung_area_name 大区," +
				"kp.samsung_prov_name 省份," +
				"a.city_name 城市," +
				"a.seller_no 促销员编号," +
				"a.seller_name 促销员姓名," +
				"a.retail_no 零售店编号," +
				"a.retail_name 零售店名称," +
				"a.name 客户名称," +
				"a.attribute 属性" +
				" from (" +
				"        select cc.code,s.seller_no,s.seller_name,svr.retail_no,r.retail_name,cc.name," +
				"        decode(s.prov_code,'898','200',s.prov_code) prov_code,cc.attribute,c.city_name" +
				"        from seller s,seller_vs_retail svr,retail r,CPRATER_CLIENT cc,city c" +
				"        where s.seller_no=svr.seller_no" +
				"        and svr.retail_no=r.retail_no" +
				"        and r.client_id=cc.code" +
				"        and s.city_code=c.city_code" +
				"        and s.seller_type=0" +
				"        and s.status=0" +
				"        and svr.status=1) a,kingdee_province kp" +
				" where kp.prov_code=a.prov_code " +
				" order by kp.kingdee_prov_code";
		WriteSheet writeSheet = new WriteSheet();
		try {
			sheet = c.createSheet(sql, sheet, null);
			// Column 10 is the first free column after the ten the query selects (indices 0 to 9).
			int colIndex = 10;
			ColForm colForm = new ColForm();
			// Each result row is a lookup pair: VALUEKEY is the customer code and VALUE its level.
			// Rows with a null code or a null level are left out.
			String xiaoliangsql="select client_code as VALUEKEY,client_level as VALUE from zgs_customer where not client_level is null and not client_code is null";
			colForm = new ColForm();
			colForm.setCellFormat(CellFormat.getBodyCellFormat());
			colForm.setColIndex(colIndex);
			colForm.setColTitle("客户等级");
			colForm.setColType(0);
			colForm.setStartRow(0);
			// The number of rows written by the query decides how far this column runs.
			colForm.setEndRow(sheet.getRows());
			colForm.setPrimaryKey(0);
			// Rows whose customer code has no level get this placeholder instead.
			colForm.setDefaultValue("未定义");
			SqlCol xiaoliangCol = new SqlCol();
			xiaoliangCol
					.setSheetDBclass("com.ralreno.newreport.stock.FormatExeclColSpringDB");
			xiaoliangCol.setSql(xiaoliangsql);
			
			writeSheet.writeSheetCol(sheet, colForm, xiaoliangCol);
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (SheetExecption e) {
			e.printStackTrace();
		}
	}
}
