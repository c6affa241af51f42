/*
 * Loads every value row stored under one parameter code and wraps each row as a ParamValue bean.
 * findList embeds the code in a quoted SQL literal, escaped by quote, runs it through
 * SqlQuery.findList, and copies the first two columns of each returned row into the bean.
 */
package com.ralreno.basecfg;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 *
 * <p> 功能描述：系统参数值操作</p>
 * Title: ParamValue.java
 *
 */

public class ParamValue {
	private String paramCode;
	private String valueName;
	private String value;

	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	static String quote(String text) {
		// Doubling each single quote keeps the value inside the literal, so O'Neil becomes
		// O''Neil; null passes through as null.
		return text == null ? null : text.replace("'", "''");
	}

	public static List findList(String pCode) {
		String sql = null;
 		ParamValue bean = null;
		sql = new StringBuffer()
				.append("select VALUE_NAME,VALUE from SYS_PARAM_VALUES where PARAM_CODE = '")
				.append(quote(pCode))
				.append("'").toString();
 		List dbList = SqlQuery.findList(sql);
		List list = null;
		// A null query result is returned as null, while an empty result gives an empty list.
		if (dbList != null) {
			list = new LinkedList();
			Iterator iterator = dbList.iterator();
			while (iterator.hasNext()) {
				bean = new ParamValue();
				// Each row is read as a String[] in select order, VALUE_NAME at index 0 and VALUE
				// at index 1.
				String[] tmp = (String[]) iterator.next();
				bean.paramCode = pCode;
				bean.valueName = tmp[0];
				bean.value = tmp[1];
				list.add(bean);
			}
 		}

		return list;
	}

	 public static void main(String args[]) {
 		    List list = ParamValue.findList("REPORT_SWITCH");

		 list = ParamValue.findList("pp");

	}


	public String getParamCode() {
			return paramCode;
		}
	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}


	public String getValue() {
			return value;
		}
	public void setValue(String value) {
		this.value = value;
	}

	public String getValueName() {
		return valueName;
	}
	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

}
