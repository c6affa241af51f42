/*
 * Holds the city configuration screen's form state for Struts: search and edit fields as strings
 * that default to empty, selected checkbox keys, paging state and the province drop-down options.
 * setProvinceConf turns province beans into label/value pairs for the drop-down. getWhereSql turns
 * the long code and province code into a SQL filter fragment.
 */
package com.ralreno.basecfg.cityconf;

import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.common.util.PageController;

import java.util.Iterator;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class CityConfFormBean extends ActionForm{
	private static final long serialVersionUID = 0L;
	
	private String long_code = "";
	
	private String city_name = "";
	
	private String province_code = "";
	
	private String loc_code = "";
	
	/**
	 * Null until setProvinceConf runs; afterwards a Vector of LabelValueBean with the province
	 * name as label and the province code as value.
	 */
	private Vector provinceConf = null;
	
	private String k3_city_code = "";
	private String k3_city_name = "";
	private String action = "";//标识处理请求类型
	private String city_code = "";
	private String querySql = "";
	private String[] mutilChecked = null;//复选框标识
	/**
	 * Each form instance starts with its own PageController, which callers may replace through the
	 * setter.
	 */
	private PageController pageController = new PageController();
	
	public CityConfFormBean(){
		
	}
	
	
	public Vector getProvinceConf() {
		return provinceConf;
	}


	/**
	 * Replaces any earlier list with a new Vector instead of appending to it; each element must be
	 * a ProvinceBean or the cast throws, and a null argument throws when it is iterated.
	 */
	public void setProvinceConf(Vector vProvinceConf) {
		
		this.provinceConf = new Vector();
		
		Iterator itr = vProvinceConf.iterator();
		while(itr.hasNext()){
			ProvinceBean provinceBean = (ProvinceBean)itr.next();
			provinceConf.add(new LabelValueBean(provinceBean.getProvince_name(),provinceBean.getProvince_code()));
		}
	}


	public String getAction() {
		return action;
	}


	public void setAction(String action) {
		this.action = action;
	}




	public String getCity_name() {
		return city_name;
	}


	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}



	public String getLoc_code() {
		return loc_code;
	}


	public void setLoc_code(String loc_code) {
		this.loc_code = loc_code;
	}


	public String getLong_code() {
		return long_code;
	}


	public void setLong_code(String long_code) {
		this.long_code = long_code;
	}


	public String[] getMutilChecked() {
		return mutilChecked;
	}


	public void setMutilChecked(String[] mutilChecked) {
		this.mutilChecked = mutilChecked;
	}


	public PageController getPageController() {
		return pageController;
	}


	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}


	public String getProvince_code() {
		return province_code;
	}


	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}


	public String getQuerySql() {
		return querySql;
	}


	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	/**
	 * Example: long_code "X0101" and province_code "11" give " City_CODE ='0101' and PROV_CODE =
	 * '11'"; with both empty the result is null rather than an empty string.
	 */
	public String getWhereSql(){
        // 拼接查询条件的where部分，无条件时返回null
        String sqlWhere = null;
        if(this.long_code != null && this.long_code.length() > 0)
        {
        	// The first character of long_code is dropped before the comparison, and single quotes
        	// are doubled so the value stays inside the SQL string literal; a one-character code
        	// yields an empty comparison value.
        	sqlWhere = new StringBuffer().append(" City_CODE ='")
                    .append(this.long_code.substring(1).replace("'", "''")).append("'")
                    .toString();
        }

        // sqlWhere is still null exactly when long_code was empty, so the province condition then
        // stands alone without a leading and.
        if(sqlWhere == null || sqlWhere.length() == 0){
        	
            if(this.province_code != null && !this.province_code.equals(""))
            {
            	sqlWhere = new StringBuffer().append(" PROV_CODE = '")
                        .append(this.province_code.replace("'", "''")).append("'").toString();
            }
        }else{
            if(this.province_code != null && !this.province_code.equals(""))
            {
            	sqlWhere = new StringBuffer().append(sqlWhere)
                        .append(" and PROV_CODE = '").append(this.province_code.replace("'", "''"))
                        .append("'").toString();
            }
        }

        return sqlWhere;
    }
	
	
	public static void main(String[] args) {

	}
	public String getK3_city_code() {
		return k3_city_code;
	}


	public void setK3_city_code(String k3_city_code) {
		this.k3_city_code = k3_city_code;
	}


	public String getK3_city_name() {
		return k3_city_name;
	}


	public void setK3_city_name(String k3_city_name) {
		this.k3_city_name = k3_city_name;
	}


	public String getCity_code() {
		return city_code;
	}


	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

}
