/*
 * Reads CPRATER_CLIENT through SqlQuery.findList, handling each row as a String array in
 * select-column order. The rows become either dropdown option lists or a map from client code to
 * client info. The attribute filter is quote-escaped by sqlText before it is concatenated into the
 * SQL.
 */
package com.ralreno.kingdee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 金蝶客户(CPRATER_CLIENT)信息
 */
public class ClientInfoBo {

	//转义单引号，防止值跳出SQL字符串
	private static String sqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 有效客户列表(flag=0), 供下拉框使用: label 客户名称, value 客户编码
	 * @param att 客户属性, 为空时取全部客户
	 * @return ArrayList LabelValueBean列表
	 */
	public static ArrayList getClientList(String att) {
		ArrayList data = new ArrayList();
		StringBuffer sb = new StringBuffer();
		sb.append("select code,name from CPRATER_CLIENT where flag=0 ");
		// A null or empty att adds no attribute filter, so every client with flag 0 is listed.
		if (att != null && att.length() > 0) {
			sb.append(" and attribute = '").append(sqlText(att)).append("'");
		}
		sb.append(" order by code");
		List list = SqlQuery.findList(sb.toString());
		for (Iterator it = list.iterator(); it.hasNext();) {
			String[] arr = (String[]) it.next();
			// arr[1] is the name and arr[0] the code, following the select order code,name, so the
			// name becomes the label and the code the value.
			data.add(new LabelValueBean(arr[1], arr[0]));
		}
		return data;
	}

	/**
	 * 客户属性列表(CPRATER_CLIENT.attribute 去重), label 与 value 均为属性
	 * @return ArrayList LabelValueBean列表
	 */
	public static ArrayList getClientAttList() {
		ArrayList data = new ArrayList();
		// Rows with a null attribute are excluded in SQL, so no option has a null label.
		String sql = "select distinct attribute from CPRATER_CLIENT where attribute is not null order by attribute";
		List list = SqlQuery.findList(sql);
		for (Iterator it = list.iterator(); it.hasNext();) {
			String[] arr = (String[]) it.next();
			data.add(new LabelValueBean(arr[0], arr[0]));
		}
		return data;
	}

	/**
	 * 客户编码与客户信息的对应
	 * @return HashMap 客户编码 -> "客户名称|客户属性" (空值写作 "null")
	 */
	public static HashMap getClientHash() {
		HashMap map = new HashMap();
		String sql = "select code,name,attribute from CPRATER_CLIENT";
		List list = SqlQuery.findList(sql);
		for (Iterator it = list.iterator(); it.hasNext();) {
			String[] arr = (String[]) it.next();
			// StringBuffer.append(null) writes the text null, so a missing name or attribute shows
			// up as null in the joined value. If a code appears more than once, the last row read
			// wins.
			map.put(arr[0], new StringBuffer().append(arr[1]).append("|").append(arr[2]).toString());
		}
		return map;
	}
}
