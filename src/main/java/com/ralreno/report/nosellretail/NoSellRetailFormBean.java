package com.ralreno.report.nosellretail;

import com.ralreno.common.util.PageController;

import org.apache.struts.action.ActionForm;

public class NoSellRetailFormBean extends ActionForm {

	private static final long serialVersionUID = 0L;

	/**
	 * action name
	 */
	private String action = "";

	private PageController pageController = new PageController();

	private PageController pageController2 = new PageController();

	private String prov_code = "";

	private String prov_name = "";
	
	private String area = "";
	
	private String strSellTime ;
	
	private String year;
	
	private String month;
	
	private String strdate;
	
	private int activesum ;
	
	private String hassalesum ;
	
	private int nosalesum ;
	
	private String bili = "";
	
	private String sellnum = "";
	
	private String city_name = "";

	private String retail_name = "";

	private String retail_addr = "";

	private String phone_no = "";

	private String service_principal = "";

	private String juridical_person = "";

	private String operate_mode_id = "";

	private String yt_mode_id = "";

	private String retail_type_id = "";

	private String retail_type_name = "";

	private String retail_state = "";

	private String retail_state_id = "";

	private String yt_mode_name = "";

	private String operate_mode_name = "";

	private String baolei_no = "";

	private String qudao_id = "";

	private String client_id = "";

	private String client_att = "";

	private String client_name = "";

	private String retail_phone = "";

	private String stop_time = "";

	private String retail_no = "";
	
	private String createTime = "";

	private String querySql = "";
	
	
	/**
	 * 查询SQL的Where部分，不包括where。
	 * 
	 * @return sqlWhere
	 */
	public String getWhereSql() {
		String sqlWhere = " 1=1 ";

		if (sqlWhere == null || sqlWhere.length() == 0) {
			if (prov_code != null && !prov_code.equals("0")) {
				sqlWhere = " prov_code = '" + prov_code.replace("'", "''") + "'";
			}
		} else {
			if (prov_code != null && !prov_code.equals("0")) {
				sqlWhere += " and prov_code = '" + prov_code.replace("'", "''") + "'";
			}
		}

		return sqlWhere;
	}

	/**
	 * @return the pageController
	 */
	public PageController getPageController() {
		return pageController;
	}

	/**
	 * @param pageController
	 *            the pageController to set
	 */
	public void setPageController(PageController pageController) {
		this.pageController = pageController;
	}

	/**
	 * @return the prov_code
	 */
	public String getProv_code() {
		return prov_code;
	}

	/**
	 * @param prov_code
	 *            the prov_code to set
	 */
	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	public String getRetail_no() {
		return retail_no;
	}

	public void setRetail_no(String retail_no) {
		this.retail_no = retail_no;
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

	public String getQuerySql() {
		return querySql;
	}

	public void setQuerySql(String querySql) {
		this.querySql = querySql;
	}

	/**
	 * @return the bili
	 */
	public String getBili() {
		return bili;
	}

	/**
	 * @param bili the bili to set
	 */
	public void setBili(String bili) {
		this.bili = bili;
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

	/**
	 * @return the strSellTime
	 */
	public String getStrSellTime() {
		return strSellTime;
	}

	/**
	 * @param strSellTime the strSellTime to set
	 */
	public void setStrSellTime(String strSellTime) {
		this.strSellTime = strSellTime;
	}

	/**
	 * @return the year
	 */
	public String getYear() {
		return year;
	}

	/**
	 * @param year the year to set
	 */
	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * @return the month
	 */
	public String getMonth() {
		return month;
	}

	/**
	 * @param month the month to set
	 */
	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * @return the activesum
	 */
	public int getActivesum() {
		return activesum;
	}

	/**
	 * @param activesum the activesum to set
	 */
	public void setActivesum(int activesum) {
		this.activesum = activesum;
	}

	/**
	 * @return the hassalesum
	 */
	public String getHassalesum() {
		return hassalesum;
	}

	/**
	 * @param hassalesum the hassalesum to set
	 */
	public void setHassalesum(String hassalesum) {
		this.hassalesum = hassalesum;
	}

	/**
	 * @return the nosalesum
	 */
	public int getNosalesum() {
		return nosalesum;
	}

	/**
	 * @param nosalesum the nosalesum to set
	 */
	public void setNosalesum(int nosalesum) {
		this.nosalesum = nosalesum;
	}

	/**
	 * @return the baolei_no
	 */
	public String getBaolei_no() {
		return baolei_no;
	}

	/**
	 * @param baolei_no the baolei_no to set
	 */
	public void setBaolei_no(String baolei_no) {
		this.baolei_no = baolei_no;
	}

	/**
	 * @return the client_att
	 */
	public String getClient_att() {
		return client_att;
	}

	/**
	 * @param client_att the client_att to set
	 */
	public void setClient_att(String client_att) {
		this.client_att = client_att;
	}

	/**
	 * @return the client_id
	 */
	public String getClient_id() {
		return client_id;
	}

	/**
	 * @param client_id the client_id to set
	 */
	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	/**
	 * @return the client_name
	 */
	public String getClient_name() {
		return client_name;
	}

	/**
	 * @param client_name the client_name to set
	 */
	public void setClient_name(String client_name) {
		this.client_name = client_name;
	}

	/**
	 * @return the juridical_person
	 */
	public String getJuridical_person() {
		return juridical_person;
	}

	/**
	 * @param juridical_person the juridical_person to set
	 */
	public void setJuridical_person(String juridical_person) {
		this.juridical_person = juridical_person;
	}

	/**
	 * @return the operate_mode_id
	 */
	public String getOperate_mode_id() {
		return operate_mode_id;
	}

	/**
	 * @param operate_mode_id the operate_mode_id to set
	 */
	public void setOperate_mode_id(String operate_mode_id) {
		this.operate_mode_id = operate_mode_id;
	}

	/**
	 * @return the operate_mode_name
	 */
	public String getOperate_mode_name() {
		return operate_mode_name;
	}

	/**
	 * @param operate_mode_name the operate_mode_name to set
	 */
	public void setOperate_mode_name(String operate_mode_name) {
		this.operate_mode_name = operate_mode_name;
	}

	/**
	 * @return the phone_no
	 */
	public String getPhone_no() {
		return phone_no;
	}

	/**
	 * @param phone_no the phone_no to set
	 */
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	/**
	 * @return the qudao_id
	 */
	public String getQudao_id() {
		return qudao_id;
	}

	/**
	 * @param qudao_id the qudao_id to set
	 */
	public void setQudao_id(String qudao_id) {
		this.qudao_id = qudao_id;
	}

	/**
	 * @return the retail_addr
	 */
	public String getRetail_addr() {
		return retail_addr;
	}

	/**
	 * @param retail_addr the retail_addr to set
	 */
	public void setRetail_addr(String retail_addr) {
		this.retail_addr = retail_addr;
	}

	/**
	 * @return the retail_name
	 */
	public String getRetail_name() {
		return retail_name;
	}

	/**
	 * @param retail_name the retail_name to set
	 */
	public void setRetail_name(String retail_name) {
		this.retail_name = retail_name;
	}

	/**
	 * @return the retail_phone
	 */
	public String getRetail_phone() {
		return retail_phone;
	}

	/**
	 * @param retail_phone the retail_phone to set
	 */
	public void setRetail_phone(String retail_phone) {
		this.retail_phone = retail_phone;
	}

	/**
	 * @return the retail_state
	 */
	public String getRetail_state() {
		return retail_state;
	}

	/**
	 * @param retail_state the retail_state to set
	 */
	public void setRetail_state(String retail_state) {
		this.retail_state = retail_state;
	}

	/**
	 * @return the retail_state_id
	 */
	public String getRetail_state_id() {
		return retail_state_id;
	}

	/**
	 * @param retail_state_id the retail_state_id to set
	 */
	public void setRetail_state_id(String retail_state_id) {
		this.retail_state_id = retail_state_id;
	}

	/**
	 * @return the retail_type_id
	 */
	public String getRetail_type_id() {
		return retail_type_id;
	}

	/**
	 * @param retail_type_id the retail_type_id to set
	 */
	public void setRetail_type_id(String retail_type_id) {
		this.retail_type_id = retail_type_id;
	}

	/**
	 * @return the retail_type_name
	 */
	public String getRetail_type_name() {
		return retail_type_name;
	}

	/**
	 * @param retail_type_name the retail_type_name to set
	 */
	public void setRetail_type_name(String retail_type_name) {
		this.retail_type_name = retail_type_name;
	}

	/**
	 * @return the service_principal
	 */
	public String getService_principal() {
		return service_principal;
	}

	/**
	 * @param service_principal the service_principal to set
	 */
	public void setService_principal(String service_principal) {
		this.service_principal = service_principal;
	}

	/**
	 * @return the stop_time
	 */
	public String getStop_time() {
		return stop_time;
	}

	/**
	 * @param stop_time the stop_time to set
	 */
	public void setStop_time(String stop_time) {
		this.stop_time = stop_time;
	}

	/**
	 * @return the yt_mode_id
	 */
	public String getYt_mode_id() {
		return yt_mode_id;
	}

	/**
	 * @param yt_mode_id the yt_mode_id to set
	 */
	public void setYt_mode_id(String yt_mode_id) {
		this.yt_mode_id = yt_mode_id;
	}

	/**
	 * @return the yt_mode_name
	 */
	public String getYt_mode_name() {
		return yt_mode_name;
	}

	/**
	 * @param yt_mode_name the yt_mode_name to set
	 */
	public void setYt_mode_name(String yt_mode_name) {
		this.yt_mode_name = yt_mode_name;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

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
	 * @return the sellnum
	 */
	public String getSellnum() {
		return sellnum;
	}

	/**
	 * @param sellnum the sellnum to set
	 */
	public void setSellnum(String sellnum) {
		this.sellnum = sellnum;
	}

	/**
	 * @return the pageController2
	 */
	public PageController getPageController2() {
		return pageController2;
	}

	/**
	 * @param pageController2 the pageController2 to set
	 */
	public void setPageController2(PageController pageController2) {
		this.pageController2 = pageController2;
	}

	/**
	 * @return the strdate
	 */
	public String getStrdate() {
		return strdate;
	}

	/**
	 * @param strdate the strdate to set
	 */
	public void setStrdate(String strdate) {
		this.strdate = strdate;
	}

	/**
	 * @return the area
	 */
	public String getArea() {
		return area;
	}

	/**
	 * @param area the area to set
	 */
	public void setArea(String area) {
		this.area = area;
	}

}
