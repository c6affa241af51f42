/*
 * Reads the REPORT_SWITCH row from SYSTEM_PARAMETER and, when that row is found, returns a fixed
 * list of three label/value options rather than the row itself. The first row is copied into a
 * local bean that never leaves the method. If the query returns null or an empty list, that result
 * comes back unchanged.
 */
package com.ralreno.basecfg;

import java.util.LinkedList;
import java.util.List;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 *
 * <p> 功能描述：仿冒产品上报真伪检查开关参数操作</p>
 * Title: ReportParameter.java
 *
 */

public class ReportParameter {
	private String paramCode;
	private String paramValue;
	private String paramName;
	private String createTime;
	private List list;
	public static List findList() {
		String sql = null;
		ReportParameter bean = null;
		List list = null;

		sql = "select PARAM_CODE,PARAM_VALUE,PARAM_NAME, CREATE_TIME from SYSTEM_PARAMETER where PARAM_CODE='REPORT_SWITCH'";
		list = SqlQuery.findList(sql);
		// Only the first row is used, even if the query returns several.
		if (list != null && list.size() > 0) {
			bean = new ReportParameter();
			String[] tmp = (String[]) list.get(0);
			bean.paramCode = tmp[0];
			bean.paramValue = tmp[1];
			bean.paramName = tmp[2];
			bean.createTime = tmp[3];
			// This holds when the first column equals the code in the WHERE clause; otherwise the
			// method returns the raw query rows as String[] arrays instead of LabelValueBeans.
			if ("REPORT_SWITCH".equals(bean.paramCode)) {
				list = new LinkedList();
                // The second argument, "1", "2" or "3", is the option value and the first is its
                // display label.
                list.add(new LabelValueBean("仅IMEI号可以上报", "1"));
                list.add(new LabelValueBean("仅真情号可以上报", "2"));
                list.add(new LabelValueBean("IMEI号和真情卡号都可以上报", "3"));
			}
		}

		return list;
	}

	public static void main(String[] args) {
		List list = ReportParameter.findList();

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
