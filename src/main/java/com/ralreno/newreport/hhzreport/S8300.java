/*
 * Writes a spreadsheet of sales per retailer, summed from the test_s8300_567 table and listed with
 * province, city and responsible person. Rows are ordered by province code, city code and retailer
 * number. The output folder comes from the app resource bundle.
 */
package com.ralreno.newreport.hhzreport;

import com.ralreno.newreport.util.execl.WriteExecl;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlQuery;

public class S8300 {
	public static void main(String[] args)
	{
		S8300 s=new S8300();
		s.create();
	}
	public void create(){
		
		String sql="select p.prov_name 省份,c.city_name 城市,r.retail_no 零售店编号," +
				"trim(r.retail_name) 零售店名称, r.service_principal 业务负责人," +
				" sum(t.terminal_sum) 销量" +
				" from retail r ,test_s8300_567 t ,province p,city c" +
				" where r.retail_no=t.retail_no" +
				" and r.prov_code=p.prov_code" +
				" and r.city_code=c.city_code" +
				" and r.retail_state=1" +
				" group by p.prov_code,c.city_code,p.prov_name,c.city_name," +
				" r.retail_no,r.retail_name,r.service_principal" +
				" order by p.prov_code,c.city_code,r.retail_no";
		List<String[]> list = SqlQuery.findList(sql);
		String title[] = { "省份", "城市", "零售店编号",
				"零售店名称", "业务负责人", "销量" , };
		String[] mapKey = { "0", "1", "2", "3", "4", "5" };
		// Only the last column, the summed quantity, is typed int; the other five are written as
		// text.
		String[] cellType={"string","string","string","string","string","int",};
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
		w.writeExecl(list, "S8300--200905-200907", "S8300--200905-200907","S8300--200905-200907",
				title, mapKey,cellType);
	}
}
