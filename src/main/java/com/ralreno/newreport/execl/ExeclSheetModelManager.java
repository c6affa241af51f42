/*
 * Writes the nationwide area and province sheet. One query lists provinces with their area, and
 * WriteExeclSheet writes those rows into the given jxl sheet along with the caller's extra
 * columns.
 */
package com.ralreno.newreport.execl;

import com.ralreno.newreport.util.execl.WriteExeclSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jxl.write.WritableSheet;

import ralreno.www.frame.jdbc.SqlQuery;

/***
 * execl表模型
 * 
 * 
 */
public class ExeclSheetModelManager {

  
  public ExeclSheetModelManager(){}
  
  
  /***
	 * 写入全国促销员零售关联数量规则报表
	 * 
	 * @param ws1
	 * @param mapList
	 * @param map
	 */
	public static void getQuanguoSheet(WritableSheet ws1, ArrayList mapList,
			Map map) {
		// Each result row holds area name, province name and province code at indexes 0, 1 and 2.
		// Grouping gives one row per code and name combination, ordered by samsung_prov_code.
		String sql =
			"select p.samsung_area_name,p.samsung_prov_name,"
					+ "p.prov_code "
					+ "from KINGDEE_PROVINCE p "
					+ "group by p.prov_code,p.samsung_prov_code,p.samsung_area_name,p.samsung_prov_name "
					+ "order by p.samsung_prov_code";
		List list = SqlQuery.findList(sql);
		String[] title = { "区域", "省份" };
		String[] mapKey = { "0", "1" };
		String[] cellType = { "string", "string" };

		WriteExeclSheet w = new WriteExeclSheet();
		// 2 is the index of prov_code in each row; only indexes 0 and 1 get titled columns.
		w.setPrimary(2);
		w.setXiaojiFlagCol(0);
		if (map != null)
			w.setExeclColMap(map);
		w.setColList(mapList);
		w.writeExecl(list, ws1, title, mapKey, cellType);
	}

}
