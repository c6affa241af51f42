/*
 * Exports a query to an Excel workbook: create() copies every key of the app resource bundle into
 * a map, takes report.localfile.path from it, and names the file from that path, yesterday's date
 * and a fixed suffix. One sheet titled 客户 is filled by CreateSheetBySQL from CPRATER_CLIENT rows,
 * starting at row 0, column 0.
 */
package com.ralreno.newreport;

import com.ralreno.newreport.util.Datetime;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import jxl.write.WritableSheet;

import net.pypo.execltool.execlExecption.SheetExecption;
import net.pypo.execltool.file.CreateExeclFile;
import net.pypo.execltool.sheet.CreateSheetBySQL;
import net.pypo.execltool.sheet.WriteSheet;

public class TestCreateExecl {

	public static void main(String[] args) {
		TestCreateExecl t = new TestCreateExecl();
		t.create();
	}
	
	public void create() {
		ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
		Enumeration resEnumeration = resourceBundle.getKeys();
		Map m = new HashMap();
		while(resEnumeration.hasMoreElements()){
			String mkey = (String)resEnumeration.nextElement();
			m.put(mkey, resourceBundle.getString(mkey));
		}
		String sOutfilePath = (String) m.get("report.localfile.path");
		String yestoday = Datetime.getYestodayDate();
		CreateExeclFile cf = new CreateExeclFile(new File(sOutfilePath+yestoday+"输出.xls"));
		try {
			WritableSheet sheet = cf.createSheet(0, "客户");
			CreateSheetBySQL c = new CreateSheetBySQL();
			c.setStartRow(0);
			c.setStartCol(0);
			c.setPrimanyKey(0);
			WriteSheet w = new WriteSheet();
			String sql = "select cc.code 编码,cc.name 名称,cc.attribute 属性,cc.province 省份,cc.city 城市,cc.client_addr 地址 from CPRATER_CLIENT  cc where cc.flag=0 and cc.attribute like '%KA%'";
			
			sheet = c.createSheet(sql,sheet,null);
		} catch (SheetExecption e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after either catch, so the file is closed even when sheet creation throws.
		cf.CloseFile();
	}
	

}
