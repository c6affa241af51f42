/*
 * Runs five paged lookups by a single number and maps each page of rows into result beans. Every
 * search builds its where clause through getWhere, runs a count query and a page query through
 * findPage, and reads fixed column positions of its own select. Column 0 of each row is the row
 * number. The IMEI and card searches share one select over zq_card_logistics, and for each row
 * they run two extra queries for the latest sale and the latest user check. The form's
 * PageController carries state between calls: getWhere stores the condition on it and findPage
 * updates its totals.
 */
package com.ralreno.baseno;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 基础号码查询：物品编号（IMEI）、真情卡号、销售员、销售单位、鉴权用户号码。
 * 查询条件为表单的 base_no；翻页时沿用表单 querySql（即上一次的 where 条件）。
 * 简易查询的物品编号、真情卡号按操作员的省份数据权限（卡的流转去向城市所属省）过滤。
 */
public class BaseNoBO {

	/** 物流信息（zq_card_logistics），物品编号与真情卡号查询共用；第0列为分页行号 */
	private static final String LOGISTICS_SELECT = "select zql.imei,zql.zq_card_no,c.city_name,zql.dealer_name,"
			+ "zql.consignment_date,zql.card_status,zql.create_time,zql.logistics_type,t.name terminal_type_name,"
			+ "zql.query_flag,zql.sell_status,p.prov_name,"
			+ "(select max(a.award_name) from award_vs_zq_card v,award a where v.award_id=a.id and v.zq_card_no=zql.zq_card_no) award_name,"
			+ "(select count(*) from award_encash e where e.zq_card_no=zql.zq_card_no and e.putout_flag=1) encash_num ";

	/**
	 * Left joins keep a logistics row in the result even when its city, province or terminal type
	 * is missing; those columns then have no value.
	 */
	private static final String LOGISTICS_FROM = " from zq_card_logistics zql "
			+ "left join city c on zql.assign_city_code=c.city_code "
			+ "left join province p on c.prov_code=p.prov_code "
			+ "left join terminal_type t on zql.terminal_type_id=t.id ";

	// 物品编号查询
	public ArrayList searchImei(SearchBaseNoFormBean form) {
		// Passing null rights means no province restriction at all.
		return searchImei(form, null);
	}

	// 物品编号查询（限操作员的省份权限）
	public ArrayList searchImei(SearchBaseNoFormBean form, String[] datarights) {
		ArrayList ret = new ArrayList();
		String where = getWhere(form, "zql.imei");
		// The base condition is wrapped in parentheses because a condition carried over from an
		// earlier page may contain OR, which would otherwise escape the rights filter. The rights
		// clause is added after getWhere has stored the condition, so it is added again on every
		// call.
		if (datarights != null) {
			where = "(" + where + ") and " + getRightsWhere("c.prov_code", datarights);
		}
		List list = findPage(form.getPageController(), LOGISTICS_SELECT, LOGISTICS_FROM, where,
				" order by zql.consignment_date desc,zql.create_time desc");
		for (Iterator itr = list.iterator(); itr.hasNext();) {
			String[] s = (String[]) itr.next();
			ImeiNoBean bean = new ImeiNoBean();
			// Indexes start at 1 because findPage rows put the row number in column 0; s[1] to
			// s[14] follow the column order of LOGISTICS_SELECT.
			bean.setImei(s[1]);
			bean.setZq_card_no(s[2]);
			bean.setAssign_city_name(s[3]);
			bean.setDealer_name(s[4]);
			bean.setConsignment_date(s[5]);
			bean.setCard_status(cardStatusName(s[6]));
			bean.setCreate_time(s[7]);
			bean.setLogistics_type(s[8]);
			bean.setTerminal_type(s[9]);
			bean.setQuery_flag(s[10]);
			bean.setSell_status(sellStatusName(s[11]));
			bean.setProv_name(s[12]);
			bean.setAward_name(s[13]);
			// encash_num counts award_encash rows with putout_flag 1; a zero or unreadable count
			// shows 否.
			bean.setIsEncash(isZero(s[14]) ? "否" : "是");
			// Each of these two helpers runs one query per result row, so a page of n rows issues
			// 2n extra queries.
			String[] sell = getSellInfo(s[1], s[11]);
			bean.setRetail_name(sell[0]);
			bean.setSeller_name(sell[1]);
			bean.setSell_time(sell[2]);
			String[] custer = getCusterInfo(s[2]);
			bean.setCuster_prov(custer[0]);
			bean.setMobile(custer[1]);
			bean.setSearch_time(custer[2]);
			ret.add(bean);
		}
		return ret;
	}

	// 真情卡号查询
	public ArrayList searchZqCard(SearchBaseNoFormBean form) {
		return searchZqCard(form, null);
	}

	// 真情卡号查询（限操作员的省份权限）
	public ArrayList searchZqCard(SearchBaseNoFormBean form, String[] datarights) {
		ArrayList ret = new ArrayList();
		String where = getWhere(form, "zql.zq_card_no");
		if (datarights != null) {
			where = "(" + where + ") and " + getRightsWhere("c.prov_code", datarights);
		}
		List list = findPage(form.getPageController(), LOGISTICS_SELECT, LOGISTICS_FROM, where,
				" order by zql.consignment_date desc,zql.create_time desc");
		for (Iterator itr = list.iterator(); itr.hasNext();) {
			String[] s = (String[]) itr.next();
			ZqCardNoBean bean = new ZqCardNoBean();
			// Same select as the IMEI search, but dealer_name (s[4]) and create_time (s[7]) are
			// not copied into this bean.
			bean.setImei(s[1]);
			bean.setZq_card_no(s[2]);
			bean.setAssign_city_name(s[3]);
			bean.setConsignment_date(s[5]);
			bean.setCard_status(cardStatusName(s[6]));
			bean.setLogistics_type(s[8]);
			bean.setTerminal_type_name(s[9]);
			bean.setQuery_flag(s[10]);
			bean.setSell_status(sellStatusName(s[11]));
			bean.setProv_name(s[12]);
			bean.setAward_name(s[13]);
			bean.setIsEncash(isZero(s[14]) ? "否" : "是");
			String[] sell = getSellInfo(s[1], s[11]);
			bean.setRetail_name(sell[0]);
			bean.setSeller_name(sell[1]);
			bean.setSell_time(sell[2]);
			String[] custer = getCusterInfo(s[2]);
			bean.setCuster_prov(custer[0]);
			bean.setMobile(custer[1]);
			bean.setSearch_time(custer[2]);
			ret.add(bean);
		}
		return ret;
	}

	// 销售员查询
	public ArrayList searchSeller(SearchBaseNoFormBean form) {
		ArrayList ret = new ArrayList();
		String select = "select s.seller_no,s.seller_name,p.prov_name,c.city_name,s.id_card,s.seller_sex,"
				+ "s.phone_no,s.seller_type,s.status,s.hire_date,s.dismiss_date,s.retail_no ";
		String from = " from seller s left join province p on s.prov_code=p.prov_code "
				+ "left join city c on s.city_code=c.city_code ";
		List list = findPage(form.getPageController(), select, from, getWhere(form, "s.seller_no"),
				" order by s.seller_no");
		for (Iterator itr = list.iterator(); itr.hasNext();) {
			String[] s = (String[]) itr.next();
			SellerNoBean bean = new SellerNoBean();
			bean.setSeller_no(s[1]);
			bean.setSeller_name(s[2]);
			bean.setProv_name(s[3]);
			bean.setCity_name(s[4]);
			bean.setId_card(s[5]);
			// toInt turns a null or non-numeric code into 0, so these int fields read 0 when the
			// column is empty.
			bean.setSeller_sex(toInt(s[6]));
			bean.setPhone_no(s[7]);
			bean.setSeller_type(toInt(s[8]));
			bean.setStatus(toInt(s[9]));
			bean.setHire_date(s[10]);
			bean.setDismiss_date(s[11]);
			bean.setRetail_no(s[12]);
			ret.add(bean);
		}
		return ret;
	}

	// 销售单位查询
	public ArrayList searchRetail(SearchBaseNoFormBean form) {
		ArrayList ret = new ArrayList();
		String select = "select r.retail_no,r.retail_name,p.prov_name,c.city_name,r.retail_addr,r.phone_no,"
				+ "r.service_principal,r.juridical_person,om.name operate_mode_name,ym.name yt_mode_name,"
				+ "rt.name retail_type_name,r.retail_state ";
		String from = " from retail r left join province p on r.prov_code=p.prov_code "
				+ "left join city c on r.city_code=c.city_code "
				+ "left join operate_mode om on r.operate_mode_id=om.id "
				+ "left join yt_mode ym on r.yt_mode_id=ym.id "
				+ "left join retail_type rt on r.retail_type_id=rt.id ";
		List list = findPage(form.getPageController(), select, from, getWhere(form, "r.retail_no"),
				" order by r.retail_no");
		for (Iterator itr = list.iterator(); itr.hasNext();) {
			String[] s = (String[]) itr.next();
			RetailNoBean bean = new RetailNoBean();
			bean.setRetail_no(s[1]);
			bean.setRetail_name(s[2]);
			bean.setProv_name(s[3]);
			bean.setCity_name(s[4]);
			bean.setRetail_addr(s[5]);
			bean.setPhone_no(s[6]);
			bean.setService_principal(s[7]);
			bean.setJuridical_person(s[8]);
			bean.setOperate_mode_name(s[9]);
			bean.setYt_mode_name(s[10]);
			bean.setRetail_type_name(s[11]);
			bean.setRetail_state(toInt(s[12]));
			ret.add(bean);
		}
		return ret;
	}

	// 鉴权用户号码查询（fw_detail_sms：用户短信鉴权记录）
	public ArrayList searchCuster(SearchBaseNoFormBean form) {
		ArrayList ret = new ArrayList();
		String select = "select p.prov_name,f.mobile_no,f.zq_card_pwd,a.award_name,f.award_id,f.create_time,"
				+ "(select count(*) from award_encash e where e.zq_card_no=f.zq_card_no and e.putout_flag=1) encash_num ";
		String from = " from fw_detail_sms f left join province p on f.prov_code=p.prov_code "
				+ "left join award a on f.award_id=a.id ";
		List list = findPage(form.getPageController(), select, from, getWhere(form, "f.mobile_no"),
				" order by f.create_time desc");
		for (Iterator itr = list.iterator(); itr.hasNext();) {
			String[] s = (String[]) itr.next();
			CusterBean bean = new CusterBean();
			bean.setProv_name(s[1]);
			bean.setMobile_no(s[2]);
			bean.setZq_card_pwd(s[3]);
			bean.setAward_name(s[4]);
			bean.setAward_id(toInt(s[5]));
			bean.setCreate_time(s[6]);
			// An award_id that is missing, non-numeric or not above 0 gives 否.
			bean.setIsAward(toInt(s[5]) > 0 ? "是" : "否");
			bean.setIsEncash(isZero(s[7]) ? "否" : "是");
			ret.add(bean);
		}
		return ret;
	}

	/**
	 * 查询条件：翻页时用表单带回的 querySql，否则按 base_no 精确匹配
	 */
	private String getWhere(SearchBaseNoFormBean form, String column) {
		String where = form.getQuerySql();
		// A querySql of length 0 or 1 after trimming counts as absent, so a fresh search falls
		// back to the typed base_no.
		if (where == null || where.trim().length() <= 1) {
			// A null base_no searches for the empty string. Single quotes are doubled, so base_no
			// O'Neil becomes column='O''Neil'.
			String no = form.getBase_no() == null ? "" : form.getBase_no().trim();
			where = column + "='" + no.replace("'", "''") + "'";
		}
		// The condition is saved with setQuerySqlTemp on both paths before it is returned.
		form.getPageController().setQuerySqlTemp(where);
		return where;
	}

	/** 省份数据权限条件 */
	private String getRightsWhere(String column, String[] datarights) {
		StringBuffer code = new StringBuffer();
		for (int i = 0; i < datarights.length; i++) {
			// Null entries are skipped; for example, {"11", null, "32"} gives c.prov_code in
			// ('11','32').
			if (datarights[i] == null)
				continue;
			code.append(code.length() == 0 ? "" : ",").append("'")
					.append(datarights[i].replace("'", "''")).append("'");
		}
		// With no usable code the clause is 1=0 and matches no rows. An empty rights array
		// therefore returns nothing, while a null array imposes no limit.
		if (code.length() == 0)
			return "1=0";
		return column + " in (" + code + ")";
	}

	/** 统计总数、更新分页，返回当前页（第0列为行号） */
	private List findPage(PageController pageController, String select, String from, String where, String orderBy) {
		// The count uses the same from and where as the page query, without the order by, so the
		// total matches the rows being paged through.
		String queryTotalSql = "select count(*) " + from + " where " + where;
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		// The total and update are applied only if the count query returned a row; otherwise the
		// controller keeps its earlier totals.
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		// The full ordered query goes to getQuerySqlByPage after the totals are set, and the SQL
		// it returns is what actually runs.
		String strQuery = pageController.getQuerySqlByPage(select + from + " where " + where + orderBy);
		FileLog.debugLog(strQuery);
		return SqlQuery.findList(strQuery);
	}

	/** 最近一次销售记录：销售单位、销售员、销售时间（售出标志为0或2时才有） */
	private String[] getSellInfo(String imei, String sellStatus) {
		String[] ret = new String[] { "", "", "" };
		// Sales are looked up only for sell status 0 or 2; status 1, any other value, or a null
		// IMEI returns three empty strings.
		if (imei == null || !("0".equals(sellStatus) || "2".equals(sellStatus)))
			return ret;
		String sql = "select r.retail_name,s.seller_name,sd.sell_time from sell_data sd "
				+ "left join retail r on sd.retail_no=r.retail_no "
				+ "left join seller s on sd.seller_no=s.seller_no "
				+ "where sd.imei='" + imei.replace("'", "''") + "' order by sd.create_time desc";
		// Rows are ordered by create_time descending and only the first is used, so the latest
		// sale wins; if there is no sale row, the empty strings stay.
		List list = SqlQuery.findList(sql);
		if (list.size() > 0) {
			String[] s = (String[]) list.get(0);
			ret[0] = s[0];
			ret[1] = s[1];
			ret[2] = s[2];
		}
		return ret;
	}

	/** 最近一次用户鉴权记录：省份、用户号码、查询时间 */
	private String[] getCusterInfo(String zqCardNo) {
		String[] ret = new String[] { "", "", "" };
		// A null card number skips the query and returns three empty strings.
		if (zqCardNo == null)
			return ret;
		String sql = "select p.prov_name,f.mobile_no,f.create_time from fw_detail_sms f "
				+ "left join province p on f.prov_code=p.prov_code "
				+ "where f.zq_card_no='" + zqCardNo.replace("'", "''") + "' order by f.create_time desc";
		// Only the newest fw_detail_sms row by create_time is used; a card with no record keeps
		// the empty strings.
		List list = SqlQuery.findList(sql);
		if (list.size() > 0) {
			String[] s = (String[]) list.get(0);
			ret[0] = s[0];
			ret[1] = s[1];
			ret[2] = s[2];
		}
		return ret;
	}

	// 卡状态：0 无效，1 有效
	private static String cardStatusName(String status) {
		if ("0".equals(status))
			return "无效";
		if ("1".equals(status))
			return "有效";
		// Codes other than 0 and 1, including null, are shown as they are.
		return status;
	}

	// 售出标志：0或2 已售出，1 未售出
	private static String sellStatusName(String status) {
		if ("0".equals(status) || "2".equals(status))
			return "是";
		if ("1".equals(status))
			return "否";
		// Any other value, including null, is shown unchanged.
		return status;
	}

	private static boolean isZero(String num) {
		// A null count counts as zero, and so does any text toInt cannot parse.
		return num == null || toInt(num) == 0;
	}

	private static int toInt(String num) {
		try {
			// Any failure, including a null argument or a decimal such as "3.0", yields 0.
			return Integer.parseInt(num.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
