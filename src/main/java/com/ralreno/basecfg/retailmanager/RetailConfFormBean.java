/*
 * Struts form bean for listing and editing retail outlets. It carries the filter and detail fields
 * bound from the request, the dropdown option lists for provinces, cities, operate modes, yt modes
 * and retail types, and the paging state. The option-list setters take vectors of configuration
 * beans and keep them as LabelValueBean label/value pairs, so each getter returns a different
 * element type than its setter receives. getWhereSql turns the current filter fields into a SQL
 * condition fragment, quoting every value through escapeSql.
 */
package com.ralreno.basecfg.retailmanager;

import com.ralreno.basecfg.cityconf.CityConfBean;
import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.shopoperatemanager.ShopOperateConfBean;
import com.ralreno.basecfg.shopstylemanager.ShopStyleConfBean;
import com.ralreno.basecfg.shoptypemanager.ShopTypeConfBean;
import com.ralreno.common.util.PageController;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.struts.action.ActionForm;
import org.apache.struts.util.LabelValueBean;

public class RetailConfFormBean extends ActionForm {
    private static final long serialVersionUID = 1L;

    private String long_code = "";// 地区编码(长编码)

    private String province_code = "";// 省的编码

    private String loc_code = "";

    // 省份信息
    private Vector provinceConf = null;

    // 地区信息
    private Vector cityConf = null;

    // 操作方式信息
    private Vector operatemodeConf = null;

    // 网点业态信息
    private Vector ytConf = null;

    // 网点类型信息
    private Vector vecotrRetailType = null;

    private String action = "";

    /**
     * Holds the multiple-checkbox selection as bound by Struts; it stays null until a request sets
     * it.
     */
    private String[] mutilChecked = null;

    // 分页控制
    private PageController pageController = new PageController();

    private String retail_no = ""; // 网点工号

    private String retail_name = ""; // 网点名称

    /**
     * getWhereSql filters on province_code, not on this field.
     */
    private String prov_code = ""; // 省代码

    private String city_code = ""; // 市代码
    private String city_name = ""; // 市名
    private String prov_name = ""; // 省名

    private String retail_addr = ""; // 网点地址

    private String phone_no = ""; // 网点电话

    private String service_principal = ""; // 负责人姓名

    private String juridical_person = ""; // 法人

    private String operate_mode_id = "";// 操作方式id

    private String yt_mode_id = ""; // 网点业态

    private String retail_type_id = ""; // 网点类型

    /**
     * Defaults to "1", so getWhereSql adds retail_state = '1' until this is set to null or an
     * empty string.
     */
    private String retail_state = "1"; // 网点状态

    private String retail_state_id = ""; // 网点状态id

    private String yt_mode_name = ""; // 网点业态name

    private String operate_mode_name = ""; // 网点操作方式name

    private String baolei_no = ""; // 包干编号

    private String qudao_id = ""; // 所属渠道

    /**
     * Stored exactly as passed, unlike the option vectors, which the setters rebuild as
     * label/value pairs.
     */
    private List qudao_cfg;// 所属渠道配置
    private String client_id = "";// 客户编码
    private String client_name = "";// 客户名称
    private String retail_phone = "";

    /**
     * Starts as null rather than empty; getWhereSql treats null and empty the same way.
     */
    private String client_att = null; // 客户attribute

    private String querySql = ""; // sql语句

    private String createTime = "";

    private String begin_time = "";
    private String begin_year = "";
    private String begin_month = "";
    private String is_sanxing = "";

    /**
     * @return the city_name
     */
    public String getCity_name() {
        return city_name;
    }

    /**
     * @param city_name the city_name to set
     */
    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * @return the prov_name
     */
    public String getProv_name() {
        return prov_name;
    }

    /**
     * @param prov_name the prov_name to set
     */
    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public String getBaolei_no() {
        return baolei_no;
    }

    public void setBaolei_no(String baolei_no) {
        this.baolei_no = baolei_no;
    }

    public Vector getVecotrRetailType() {
        return vecotrRetailType;
    }

    /**
     * Replaces any earlier list on every call, turning each ShopStyleConfBean into a
     * LabelValueBean with the name as label and the id as value. A null argument throws
     * NullPointerException, and an element of any other type throws ClassCastException.
     */
    public void setVecotrRetailType(Vector pvecotrRetailType) {
        this.vecotrRetailType = new Vector();

        Iterator itr = pvecotrRetailType.iterator();
        while (itr.hasNext()) {
            ShopStyleConfBean retailTypeBean = (ShopStyleConfBean) itr.next();
            this.vecotrRetailType.add(new LabelValueBean(retailTypeBean
                    .getName(), retailTypeBean.getId()));
        }
    }

    /**
     * @return the operate_mode_name
     */
    public String getOperate_mode_name() {
        return operate_mode_name;
    }

    /**
     * @param operate_mode_name
     *            the operate_mode_name to set
     */
    public void setOperate_mode_name(String operate_mode_name) {
        this.operate_mode_name = operate_mode_name;
    }

    /**
     * @return the retail_state_id
     */
    public String getRetail_state_id() {
        return retail_state_id;
    }

    /**
     * @param retail_state_id
     *            the retail_state_id to set
     */
    public void setRetail_state_id(String retail_state_id) {
        this.retail_state_id = retail_state_id;
    }

    /**
     * @return the yt_mode_name
     */
    public String getYt_mode_name() {
        return yt_mode_name;
    }

    /**
     * @param yt_mode_name
     *            the yt_mode_name to set
     */
    public void setYt_mode_name(String yt_mode_name) {
        this.yt_mode_name = yt_mode_name;
    }

    public Vector getProvinceConf() {
        return provinceConf;
    }

    /**
     * Rebuilds the list from ProvinceBean elements, with province name as label and province code
     * as value; the null and type rules match setVecotrRetailType.
     */
    public void setProvinceConf(Vector vProvinceConf) {
        this.provinceConf = new Vector();

        Iterator itr = vProvinceConf.iterator();
        while (itr.hasNext()) {
            ProvinceBean provinceBean = (ProvinceBean) itr.next();
            this.provinceConf.add(new LabelValueBean(provinceBean
                    .getProvince_name(), provinceBean.getProvince_code()));
        }
    }

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @param action
     *            the action to set
     */
    public void setAction(String action) {
        this.action = action;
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

    public static void main(String[] args) {
    }

    public String getRetail_no() {
        return retail_no;
    }

    public void setRetail_no(String retail_no) {
        this.retail_no = retail_no;
    }

    public String getRetail_name() {
        return retail_name;
    }

    public void setRetail_name(String retail_name) {
        this.retail_name = retail_name;
    }

    public String getProv_code() {
        return prov_code;
    }

    public void setProv_code(String prov_code) {
        this.prov_code = prov_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getRetail_addr() {
        return retail_addr;
    }

    public void setRetail_addr(String retail_addr) {
        this.retail_addr = retail_addr;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getService_principal() {
        return service_principal;
    }

    public void setService_principal(String service_principal) {
        this.service_principal = service_principal;
    }

    public String getJuridical_person() {
        return juridical_person;
    }

    public void setJuridical_person(String juridical_person) {
        this.juridical_person = juridical_person;
    }

    public String getOperate_mode_id() {
        return operate_mode_id;
    }

    public void setOperate_mode_id(String operate_mode_id) {
        this.operate_mode_id = operate_mode_id;
    }

    public String getYt_mode_id() {
        return yt_mode_id;
    }

    public void setYt_mode_id(String yt_mode_id) {
        this.yt_mode_id = yt_mode_id;
    }

    public String getRetail_type_id() {
        return retail_type_id;
    }

    public void setRetail_type_id(String retail_type_id) {
        this.retail_type_id = retail_type_id;
    }

    public String getRetail_state() {
        return retail_state;
    }

    public void setRetail_state(String retail_state) {
        this.retail_state = retail_state;
    }

    public String getQuerySql() {
        return querySql;
    }

    public void setQuerySql(String querySql) {
        this.querySql = querySql;
    }

    // 转义SQL字符串常量中的单引号
    private static String escapeSql(String value) {
        // Doubles every single quote so the value stays inside one SQL string literal, e.g. O'Neil
        // becomes O''Neil. A null value would throw, so every caller in getWhereSql checks for
        // null first.
        return value.replace("'", "''");
    }

    public String getWhereSql() {
        // Starting from 1=1 lets every optional condition below be appended the same way, with a
        // leading and.
        String sqlWhere = " 1=1 ";

        if (this.retail_no != null && this.retail_no.length() > 0) {
            // This is a prefix match built with SQL concatenation: retail_no A01 gives retail_no
            // like 'A01'||'%', which matches A01, A015 and so on.
            sqlWhere += " and retail_no like '" + escapeSql(this.retail_no) + "'||'%' ";

        }
        if (sqlWhere != null && sqlWhere.length() != 0) {
            // Only null and "0" skip this filter; the default empty string still adds PROV_CODE =
            // ''.
            if (this.province_code != null && !this.province_code.equals("0")) {
                sqlWhere += " and PROV_CODE = '" + escapeSql(this.province_code) + "'";
            }
        } else {// 省编码作为首个条件
            if (this.province_code != null && !this.province_code.equals("0")) {
                sqlWhere = " PROV_CODE = '" + escapeSql(this.province_code) + "'";
            }

        }
        if (this.retail_type_id != null && !this.retail_type_id.equals("")) {
            // The type is matched through retail_vs_retail_type, keeping only outlets linked to
            // the given retail_type_id.
            sqlWhere += " and retail_no in (select retail_no from "
                    + "retail_vs_retail_type where retail_type_id = '"
                    + escapeSql(this.retail_type_id) + "') ";
        }
        if (this.yt_mode_id != null && !this.yt_mode_id.equals("")) {
            sqlWhere += " and YT_MODE_ID = '" + escapeSql(this.yt_mode_id) + "'";
        }
        if (this.operate_mode_id != null && !this.operate_mode_id.equals("")) {
            sqlWhere += " and OPERATE_MODE_ID = '" + escapeSql(this.operate_mode_id) + "'";
        }
        if (this.retail_state != null && !this.retail_state.equals("")) {
            sqlWhere += " and retail_state = '" + escapeSql(this.retail_state) + "'";
        }
        if (this.qudao_id != null && !this.qudao_id.equals("")) {
            sqlWhere += " and RETAIL_QD_ID = '" + escapeSql(this.qudao_id) + "'";
        }
        // Both client filters share one subquery on cprater_client, added when either value is
        // non-empty, and each value present narrows it. Example: client_id C12 with client_att 2
        // gives client_id in (select code from cprater_client cp where 1=1 and cp.code like 'C12%'
        // and cp.attribute = '2' ).
        if ((client_att != null && client_att.length() > 0) || (client_id != null && client_id.length() > 0)) {
        	sqlWhere += " and client_id in (select code  from cprater_client cp where 1=1 ";
        	if (client_id != null && client_id.length() > 0) {
	        	sqlWhere += " and cp.code like '" + escapeSql(client_id) + "%' ";    
	
	        }
        	if (client_att != null && client_att.length() > 0) {
        		sqlWhere += " and cp.attribute = '" + escapeSql(client_att) + "' ";    
        	}
        	// This closes the parenthesis opened for the subquery above, so it must stay inside
        	// this block.
        	sqlWhere += ")";
        }
        return sqlWhere;
    }

    public Vector getCityConf() {
        return cityConf;
    }

    /**
     * The value of each entry is the city's long_code, not a city code, so a selected city binds
     * its long code.
     */
    public void setCityConf(Vector vcityConf) {
        this.cityConf = new Vector();

        Iterator itr = vcityConf.iterator();
        while (itr.hasNext()) {
            CityConfBean cityBean = (CityConfBean) itr.next();
            this.cityConf.add(new LabelValueBean(cityBean.getCity_name(),
                    cityBean.getLong_code()));
        }
    }

    /**
     * @return the createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime
     *            the createTime to set
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Vector getOperatemodeConf() {
        return operatemodeConf;
    }

    /**
     * Rebuilds the list from ShopOperateConfBean elements as name/id pairs; a null argument or an
     * element of another type throws.
     */
    public void setOperatemodeConf(Vector voperatemodeConf) {
        this.operatemodeConf = new Vector();

        Iterator itr = voperatemodeConf.iterator();
        while (itr.hasNext()) {
            ShopOperateConfBean soBean = (ShopOperateConfBean) itr.next();
            this.operatemodeConf.add(new LabelValueBean(soBean.getName(),
                    soBean.getId()));
        }
    }

    public Vector getYtConf() {
        return ytConf;
    }

    /**
     * Rebuilds the list from ShopTypeConfBean elements as name/id pairs, with the same null and
     * type rules as the other option setters.
     */
    public void setYtConf(Vector vytConf) {
        this.ytConf = new Vector();

        Iterator itr = vytConf.iterator();
        while (itr.hasNext()) {
            ShopTypeConfBean soBean = (ShopTypeConfBean) itr.next();
            this.ytConf
                    .add(new LabelValueBean(soBean.getName(), soBean.getId()));
        }
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getQudao_id() {
        return qudao_id;
    }

    public void setQudao_id(String qudao_id) {
        this.qudao_id = qudao_id;
    }

    public List getQudao_cfg() {
        return qudao_cfg;
    }

    public void setQudao_cfg(List qudao_cfg) {
        this.qudao_cfg = qudao_cfg;
    }

    public String getRetail_phone() {
        return retail_phone;
    }

    public void setRetail_phone(String retail_phone) {
        this.retail_phone = retail_phone;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getClient_att() {
        return client_att;
    }

    public void setClient_att(String client_att) {
        this.client_att = client_att;
    }

	/**
	 * @return the begin_time
	 */
	public String getBegin_time() {
		return begin_time;
	}

	/**
	 * @param begin_time the begin_time to set
	 */
	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getBegin_month() {
		return begin_month;
	}

	public void setBegin_month(String begin_month) {
		this.begin_month = begin_month;
	}

	public String getBegin_year() {
		return begin_year;
	}

	public void setBegin_year(String begin_year) {
		this.begin_year = begin_year;
	}

	public void setIs_sanxing(String is_sanxing) {
		this.is_sanxing = is_sanxing;
	}

	public String getIs_sanxing() {
		return is_sanxing;
	}

}
