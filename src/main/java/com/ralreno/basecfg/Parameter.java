/*
 * Reads and updates rows of SYSTEM_PARAMETER through SqlQuery and SqlUpdate, building each SQL
 * statement by concatenation after passing every string argument through ParamValue.quote. Each
 * row arrives as a String[] in select-column order and is copied into a Parameter. That Parameter
 * then loads its allowed values with ParamValue.findList, so each parameter costs one extra query.
 * getParamValueName and getLabelValues work only on those loaded values, so they need a bean built
 * by findList or find, or one given values through setValues.
 */
package com.ralreno.basecfg;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 *
 * <p> 功能描述：系统参数操作</p>
 * Title: Parameter.java
 *
 */

public class Parameter {
	private String paramCode;
	private String paramValue;
	private String paramName;
	private String createTime;
	private List values;

	/**
	 * Returns null when SqlQuery returns null, and an empty list when the table has no rows.
	 */
	public static List findList() {
		String sql = null;
		Parameter bean = null;
		List<Parameter> list = null;

		sql = "select PARAM_CODE,PARAM_VALUE,PARAM_NAME, CREATE_TIME from SYSTEM_PARAMETER";
		List dbList = SqlQuery.findList(sql);
		if (dbList != null) {
			list = new LinkedList();
			Iterator iterator = dbList.iterator();
			while (iterator.hasNext()) {
				bean = new Parameter();
				// Indexes 0 to 3 follow the select order PARAM_CODE, PARAM_VALUE, PARAM_NAME,
				// CREATE_TIME.
				String[] tmp = (String[]) iterator.next();
				bean.paramCode = tmp[0];
				bean.paramValue = tmp[1];
				bean.paramName = tmp[2];
				bean.createTime = tmp[3];
				bean.values = ParamValue.findList(bean.paramCode);
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * Returns null when no row matches. If several rows match, only the first becomes a bean.
	 */
	public static Parameter find(String pCode) {
		String sql = null;
		Parameter bean = null;

		sql = new StringBuffer()
				.append("select PARAM_CODE,PARAM_VALUE,PARAM_NAME, CREATE_TIME from SYSTEM_PARAMETER where PARAM_CODE = '")
				.append(ParamValue.quote(pCode))
				.append("'").toString();
		List dbList = SqlQuery.findList(sql);
		if (dbList != null) {
			Iterator iterator = dbList.iterator();
			if (iterator.hasNext()) {
				bean = new Parameter();
				String[] tmp = (String[]) iterator.next();
				bean.paramCode = tmp[0];
				bean.paramValue = tmp[1];
				bean.paramName = tmp[2];
				bean.createTime = tmp[3];
				bean.values = ParamValue.findList(bean.paramCode);
			}
		}
		return bean;
	}

	/**
	 * Sets both name and value for the given code, and nothing reports whether any row matched.
	 */
	public static void update(String pCode, String pName,
			 String pValue) {
		String sql = null;
		sql = new StringBuffer()
				.append("update SYSTEM_PARAMETER set PARAM_NAME='")
				.append(ParamValue.quote(pName))
				.append("', PARAM_VALUE='")
				.append(ParamValue.quote(pValue))
				.append("' ").append("where PARAM_CODE = '").append(ParamValue.quote(pCode)).
				append("'")
				.toString();
		SqlUpdate.update(sql);
	}

	/**
	 * Finds the display name of the current paramValue among the loaded values, stopping at the
	 * first ParamValue whose value equals it. Returns null when values is null or nothing matches.
	 */
	public String getParamValueName() {
		String tmp = null;

		if (values != null) {
			Iterator iterator = values.iterator();
			while (iterator.hasNext()) {
				ParamValue value = (ParamValue) iterator.next();
				if (value.getValue().equals(paramValue)) {
					tmp = value.getValueName();
					break;
				}
			}
		}

		return tmp;
	}

	/**
	 * Builds label/value pairs, with the name as label and the value as value, in the order of
	 * values for use as select options. Returns an empty list rather than null when values is
	 * null.
	 */
	public List getLabelValues() {
		String tmp = null;
		List list = new LinkedList();
		if (values != null) {
			Iterator iterator = values.iterator();
			while (iterator.hasNext()) {
				ParamValue value = (ParamValue) iterator.next();
				list.add(new LabelValueBean(value.getValueName(),
											value.getValue()));
			}
		}
		return list;
	}

	public static void main(String[] args) {
		List list = Parameter.findList();
	}

	public List getValues() {
		return values;
	}

	public void setValues(List values) {
		this.values = values;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getParamCode() {
		return paramCode;
	}

	public void setParamCode(String paramCode) {
		this.paramCode = paramCode;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}
}
