/*
 * Looks up every terminal type whose name starts with terminalName and joins their ids into a
 * comma list such as 3,7, dropping the final comma. When no type matches, it throws an Exception
 * naming the model; otherwise it returns a new HashMap.
 */
package com.ralreno.newreport.newterminal;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ralreno.www.frame.jdbc.SqlQuery;

public class SellSum {

	public static Map getSellSumGroupByRetail(String startDate, String endDate,
			String terminalName) throws Exception {
		Map sellSumMap = new HashMap();
		String terminalTypeSql = "";
		String ids = "";
		terminalTypeSql = new StringBuffer().append(
			"select tt.id from terminal_type tt where tt.name like '").append(
			quoteLiteral(terminalName)).append("%'").toString();
		List ttIdList = SqlQuery.findList(terminalTypeSql);
		Iterator it = ttIdList.iterator();
		while (it.hasNext()) {
			String[] str = (String[]) it.next();
			ids = new StringBuffer().append(ids).append(str[0]).append(",")
					.toString();
		}
		if (ids.length() > 0)
			ids = ids.substring(0, ids.length() - 1);
		if (ids.length() == 0)
			throw new Exception(new StringBuffer().append("机型").append(terminalName).append("在终端系统中不存在").toString());

		new SimpleDateFormat("yyyyMMdd");

		return sellSumMap;
	}

	/**
	 * Doubles single quotes so terminalName can sit inside the quoted LIKE prefix; null stays
	 * null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}
}
