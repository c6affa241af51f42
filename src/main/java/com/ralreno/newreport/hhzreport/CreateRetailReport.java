/*
 * Writes a per-store sales workbook for a fixed list of terminal root names and months.
 * createReport first builds the extra column list: a seller-list column from Retail, then one
 * GetMonthSellSumByRetail column per root name and month. It then queries active stores with area,
 * province and city, and hands the rows, titles and columns to WriteExecl for the
 * report.localfile.path directory.
 */
package com.ralreno.newreport.hhzreport;

import com.ralreno.newreport.reatil.Retail;
import com.ralreno.newreport.util.execl.ExeclColMap;
import com.ralreno.newreport.util.execl.WriteExecl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlQuery;

public class CreateRetailReport {

	public static void main(String[] args) {
		CreateRetailReport c=new CreateRetailReport();
		c.createReport();

	}

	
	
	public void createReport(){
		
		
		ArrayList mapList = new ArrayList();
		ExeclColMap execlColMap = Retail.getRetailSellerExeclColMap();
		// Column 5 holds the seller list, directly after the four store columns.
		execlColMap.setCol(5);
		execlColMap.setTitle("促销员列表");
		mapList.add(execlColMap);
		
		
		GetMonthSellSumByRetail sumsell=new GetMonthSellSumByRetail();
		
		
		String[] terminalRootNames={"E1310","S8300","S3600","G508"};
		
		for (int i = 0; i < terminalRootNames.length; i++) {
			// Collects every terminal_type id with this root name; each row comes back as a
			// String[] whose first element is parsed as the id.
			String terminalIDSql=new StringBuffer().append("select tt.id from terminal_type tt where tt.root_name ='").append(terminalRootNames[i]).append("'").toString();
			List list=SqlQuery.findList(terminalIDSql);
			int[] terminalIDs=new int[list.size()];
			Iterator it=list.iterator();
			int x=0;
			while(it.hasNext()){
				String[] str=(String[]) it.next();	
				terminalIDs[x]=Integer.parseInt(str[0]);
				x++;
			}
		     // y from 6 to 8 is appended to "20090" to form three month strings. Index 6+i*3+y-6
		     // places each root name's three months side by side, e.g. i=1, y=7 goes to column 10.
		     for (int y = 6; y < 9; y++) {
				mapList.add(sumsell.getSellSumByTerminalType(new StringBuffer().append("20090").append(y).toString(), terminalRootNames[i], terminalIDs, 6+i*3+y-6));
			}
			
			
		}
		
		



		// decode maps prov_code '898' to '200' before the join with kingdee_province. Only stores
		// with retail_state=1 are kept, ordered by samsung_prov_code and then city name.
		String sql="select re.retail_no,kp.samsung_area_name, kp.samsung_prov_name,re.city_name,re.retail_name " +
				 " from kingdee_province kp,      (         "+
				 "select decode(r.prov_code,'898','200',r.prov_code) prov_code, r.retail_no,r.retail_name,c.city_name         "+
				 "from retail r,city c         where c.city_code=r.city_code and r.retail_state=1) re  where kp.prov_code=re.prov_code "+
				 "  order by kp.samsung_prov_code,re.city_name";

		List list = SqlQuery.findList(sql);

		String[] title = { "大区", "省份", "地市", "零售店名称"};

		// Row index 0 is retail_no; mapKey writes indexes 1 to 4, and setPrimary receives 0, the
		// retail_no index.
		String[] mapKey = { "1", "2", "3", "4" };
		
		ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
		Enumeration resEnumeration = resourceBundle.getKeys();
		Map m = new HashMap();
		

		while (resEnumeration.hasMoreElements()) {
			String mkey = (String) resEnumeration.nextElement();
			m.put(mkey, resourceBundle.getString(mkey));
		}
		
		String sOutfilePath=(String)m.get("report.localfile.path");
		WriteExecl w = new WriteExecl();
		w.setExeclfilepath(sOutfilePath);
		w.setColList(mapList);
		
		w.setPrimary(0);
		w.writeExecl(list,"20090903","6-8月销量报表","6-8月销量报表", title, mapKey, null);
	
		}
	
	
}
