/*
 * Builds spreadsheet columns of monthly sales totals per promoter-and-retailer pair, in the same
 * shape as the per-retailer version. Each method sums terminal_sum grouped by seller_no and
 * retail_no. The map key is the two numbers joined into one string. Each method then sets the
 * column, an int type, a title and a default of 0. getSellSumAllTerminalType also serializes the
 * filled map to a file named with the month before setting those attributes.
 */
package com.ralreno.newreport.hhzreport;

import com.ralreno.newreport.util.execl.ExeclColMap;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

public class GetMonthSellSumBySeller {
	public ExeclColMap getSellSumAllTerminalType(String yearMonth, int colnum) {
		ExeclColMap map = new ExeclColMap();
		// The || concatenation turns seller 1001 with retailer 2002 into the key "10012002", so a
		// report row must supply the same joined value to match.
		String mapAttributeSql = "select sd.seller_no||sd.retail_no,sum(sd.terminal_sum)  from seller_day_"
				+ yearMonth + " sd group by sd.seller_no,sd.retail_no";
		List attributeSqlList = SqlQuery.findList(mapAttributeSql);
		Iterator attributeSqlIt = attributeSqlList.iterator();
		while (attributeSqlIt.hasNext()) {
			String[] strArrayAtt = (String[]) attributeSqlIt.next();
			map.put(strArrayAtt[0], strArrayAtt[1]);
		}
		// The map is written out before setCol and the other setters run, so the saved copy holds
		// only the key/value pairs. Write failures are printed and the map is still returned.
		try {
			FileOutputStream f = new FileOutputStream("G:\\vsspsi\\tmp"
					+ yearMonth + ".map");

			ObjectOutputStream s = new ObjectOutputStream(f);
			s.writeObject(map);
			s.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		map.setCol(colnum);
		map.setColType("int");
		map.setTitle(yearMonth + "月销量");
		map.setDefualtValue("0");
		return map;
	}

	public ExeclColMap getSellSumByTerminalType(String yearMonth, String terminalName,
			int ids[],int colNum) {
		ExeclColMap map = new ExeclColMap();
		String sqlWhere = "";
		// Builds the clause the same way as the per-retailer version: ids {54, 62} gives " (
		// sdd.terminal_type_id=54 or sdd.terminal_type_id=62) ", and ids must not be empty.
		for (int i = 0; i < ids.length; i++) {
			if (sqlWhere.length() == 0) {
				sqlWhere += " sdd.terminal_type_id=" + ids[i];
				continue;
			}
			sqlWhere += " or sdd.terminal_type_id=" + ids[i];
		}
		if (sqlWhere.length() > 0) {
			sqlWhere = " (" + sqlWhere + ") ";
		}
		String mapAttributeSql = "select sdd.seller_no||sdd.retail_no,sum(sdd.terminal_sum)  from seller_day_detail_"
				+ yearMonth
				+ " sdd"
				+ " where 1=1 and "
				+ sqlWhere
				+" group by sdd.seller_no,sdd.retail_no";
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
		// Ids {54, 62} become "(54,62)". The length check strips the trailing comma only when at
		// least one id was added.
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
		String mapAttributeSql = "select sdd.seller_no||sdd.retail_no,sum(sdd.terminal_sum)   from retail_day_detail_"
				+ yearMonth
				+ " sdd"
				+ " where 1=1 and sdd.terminal_type_id not in "
				+ idsstr + " group by sdd.seller_no,sdd.retail_no";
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
