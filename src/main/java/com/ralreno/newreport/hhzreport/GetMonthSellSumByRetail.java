/*
 * Builds spreadsheet columns of monthly sales totals per retailer, read from month-suffixed daily
 * tables. Each method runs one grouped query and stores retailer number to summed quantity in an
 * ExeclColMap. It then sets the target column, an int type, a title, and a default of 0 for
 * retailers with no rows. yearMonth is pasted into the table name, so it must name an existing
 * month table such as 200905.
 */
package com.ralreno.newreport.hhzreport;

import com.ralreno.newreport.util.execl.ExeclColMap;

import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

public class GetMonthSellSumByRetail {
	public static  ExeclColMap getSellSumAllTerminalType(String yearMonth, int colnum) {
		ExeclColMap map = new ExeclColMap();
		String mapAttributeSql ="select rd.retail_no,sum(rd.terminal_sum)  from retail_day_"
				+ yearMonth + " rd group by rd.retail_no";
		List attributeSqlList = SqlQuery.findList(mapAttributeSql);
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			// Column 0 is the retailer number and column 1 the sum. The group by makes each
			// retailer appear once.
			map.put(strArrayAtt[0], strArrayAtt[1]);
		}
		map.setCol(colnum);
		map.setColType("int");
		map.setTitle(yearMonth + "月销量");
		map.setDefualtValue("0");
		return map;
	}

	public static ExeclColMap getSellSumByTerminalType(String yearMonth, String terminalName,
			int ids[],int colNum) {
		ExeclColMap map = new ExeclColMap();
		String sqlWhere = "";
		// With ids {54, 62} this builds " ( rdd.terminal_type_id=54 or rdd.terminal_type_id=62) ",
		// and only the first id gets no leading "or". ids must hold at least one id, since
		// otherwise nothing follows "and".
		for (int i = 0; i < ids.length; i++) {
			if (sqlWhere.length() == 0) {
				sqlWhere += " rdd.terminal_type_id=" + ids[i];
				continue;
			}
			sqlWhere += " or rdd.terminal_type_id=" + ids[i];
		}
		if (sqlWhere.length() > 0) {
			sqlWhere = " (" + sqlWhere + ") ";
		}
		String mapAttributeSql = "select rdd.retail_no,sum(rdd.terminal_sum)  from retail_day_detail_"
				+ yearMonth
				+ " rdd"
				+ " where 1=1 and "
				+ sqlWhere
				+" group by rdd.retail_no";
		List attributeSqlList = SqlQuery.findList(mapAttributeSql);
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			map.put(strArrayAtt[0], strArrayAtt[1]);
		}
		map.setCol(colNum);
		map.setColType("int");
		map.setTitle(yearMonth + "月" + terminalName + "销量");
		map.setDefualtValue("0");
		return map;
	}

	public ExeclColMap getSellSumByWithOutTerminalType(String yearMonth,
			String terminalName, int[] ids, int colNum) {
		ExeclColMap map = new ExeclColMap();
		String sqlWhere = "";
		String idsstr = "(";
		// With ids {54, 62} this yields "(54,62)". The length check drops the trailing comma
		// whenever at least one id was added, and an empty array gives "()".
		for (int i = 0; i < ids.length; i++) {
			idsstr += ids[i] + ",";
		}
		if (idsstr.length() > 2) {
			idsstr = idsstr.substring(0, idsstr.length() - 1);
		}
		idsstr += ")";
		if (sqlWhere.length() > 0) {
			sqlWhere = " (" + sqlWhere + ") ";
		}
		String mapAttributeSql = "select rdd.retail_no,sum(rdd.terminal_sum)  from retail_day_detail_"
				+ yearMonth
				+ " rdd"
				+ " where 1=1 and rdd.terminal_type_id not in "
				+ idsstr
				+" group by rdd.retail_no";
		List attributeSqlList = SqlQuery.findList(mapAttributeSql);
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			map.put(strArrayAtt[0], strArrayAtt[1]);
		}
		map.setCol(colNum);
		map.setColType("int");
		map.setTitle(yearMonth + "月不含" + terminalName + "销量");
		map.setDefualtValue("0");
		return map;
	}
}
