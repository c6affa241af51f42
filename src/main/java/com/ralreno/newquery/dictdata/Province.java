/*
 * Builds province code and name lists by passing SQL to ProvinceBO.getQueryList, whose items are
 * read as ProvinceForm objects. Province code "0" stands for the whole country.
 */
package com.ralreno.newquery.dictdata;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts.util.LabelValueBean;

public class Province {

	/**
	 * 取所有省份编号名称的列表（不含“全国）
	 * 
	 * @return
	 */
	public List getAllProvCodeNameList() {
		ProvinceBO provinceBO = new ProvinceBO();
		// Code "0" is excluded and rows are ordered by code.
		String sql = "select distinct p.prov_code,p.prov_name from province p where p.prov_code<>'0'  order by p.prov_code";
		List list = provinceBO.getQueryList(sql);
		return list;
	}

	/**
	 * 取登录工号能看有权限的省份编号名称列表,若power表中有（全国）的省，则列出所有省，去除全国
	 * 
	 * @param loginNO
	 * @return
	 */
	public List getProvCodeNameByLoginNO(String loginNO) {
		ProvinceBO provinceBO = new ProvinceBO();
		ArrayList listOptions = new ArrayList();
		String sql = new StringBuffer()
				.append(
						"select distinct p.prov_code,p.prov_name")
				.append(
						"  from province p,OPERATOR_REC op ,OPERATOR_DATA_RIGHT od")
				.append(" where od.prov_code=p.prov_code and od.login_no=op.login_no and op.login_no='")
				.append(loginNO == null ? null : loginNO.replace("'", "''")).append("'").toString();
		List list = provinceBO.getQueryList(sql);
		boolean isAllCountry = false;
		for (int i = 0; i < list.size(); i++) {
			ProvinceForm provinceForm = (ProvinceForm) list.get(i);
			// Finding code "0" among the operator's rights replaces the list with all provinces,
			// which itself excludes "0".
			if (provinceForm.getProvCode().equals("0")) {
				isAllCountry = true;
				break;
			}
		}
		if (isAllCountry) {
			list = this.getAllProvCodeNameList();
		}
		for (int i = 0; i < list.size(); i++) {
			ProvinceForm provinceForm = (ProvinceForm) list.get(i);
			// Each province becomes an option with the name as label and the code as value.
			listOptions.add(new org.apache.struts.util.LabelValueBean(
					provinceForm.getProvName(), provinceForm.getProvCode()));
		}
		return listOptions;
	}

	/**
	 * 取三星菜单三星省份的列表
	 * @return
	 */
	public List getAllProvCodeNameListOrderBySamsuneProvCode() {
		ProvinceBO provinceBO = new ProvinceBO();
		String sql = "select p.prov_code,p.samsung_prov_name from KINGDEE_PROVINCE p  order by p.samsung_prov_code";
		List list = provinceBO.getQueryList(sql);
		return list;
	}
}
