/*
 * Queries terminal handback and exchange records in an Oracle database and exports them to Excel.
 * Each method that takes an ExchangQqueryFormBean builds a where fragment from the form and
 * escapes most quoted values with sqlEsc. It then runs a count query to size the form's
 * PageController, fetches one page, and maps each row to an ExchangQqueryBean, with follow-up
 * queries for a missing IMEI and for retail and seller names. getAllBackEx and getAllExchange take
 * a ready where fragment and read every matching row, in 500-row windows once the count passes
 * 500. saveExcel writes such a list to an OutputStream as a jxl workbook, spreading rows over
 * several sheets above 50000. The class holds no fields, so calls share state only through the
 * form, its page controller and the database.
 */
package com.ralreno.exchangequery;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.StrAndNum;
import com.ralreno.common.util.StringUtil;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Holds no fields, and each call builds its SQL afresh and returns a new collection. getZqNoList
 * and sqlEsc are static; the other methods need an instance only to be called.
 */
public class ExchangQqueryBO {
	/**
	 * Returns one page of handback records of every hb_type, filtered by the form. It builds
	 * sqlWhere from province, time range, terminal kind, IMEIs, terminal type and card number,
	 * unless the form already carries querySql, which then replaces it. The chosen fragment goes
	 * into both the count query and the row query, so the total and the page agree. Unlike the
	 * per-type searches, it also fills typeName from hb_type.
	 */
	public ArrayList serchallback(ExchangQqueryFormBean theForm){
		PageController pageController = theForm.getPageController();
		ArrayList allList = new ArrayList();
		String strQuerySql = "" ;
		String sqlWhere = null;
		// Province is left-joined, so a handback whose prov_code has no province row still appears
		// with a null prov_name, while terminal_type is an inner join through the where clause.
		// The columns come out in this order: prov_name, imei, zq_card_no, hb_type, terminal name,
		// creation date, retail_no, seller_no.
		strQuerySql = "select d.prov_name,a.imei,a.zq_card_no,a.hb_type,b.name,to_char(a.create_time,'yyyy-mm-dd') as time,a.retail_no,a.seller_no  from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id    ";
		// A province code of "0" drops the province condition and keeps only the time range; any
		// other code adds an equality on a.prov_code. A null province code throws
		// NullPointerException here, before any SQL is built.
		if(theForm.getProv_code().equals("0")){
		    // Both the begin and end times are parsed with the mask yyyy-mm-dd hh24:mi:ss, so both
		    // form values must match that mask or Oracle rejects the statement. Both bounds are
		    // inclusive.
		    sqlWhere = new StringBuffer().append(" a.create_time >= to_date('").append(sqlEsc(theForm.getSearch_begin_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') and a.create_time <= to_date('")
			.append(sqlEsc(theForm.getSearch_end_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') ")
			.toString();
		}else{
		    // With a real province, the code is quoted and passed through sqlEsc, and the same
		    // inclusive time range follows it inside the one fragment.
		    sqlWhere = new StringBuffer().append(" a.prov_code ='")
			.append(sqlEsc(theForm.getProv_code())).append("' ")
			.append(" and  a.create_time >= to_date('").append(sqlEsc(theForm.getSearch_begin_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') and a.create_time <= to_date('")
			.append(sqlEsc(theForm.getSearch_end_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') ")
			.toString();
		}
		// A null or empty terminal kind adds nothing; otherwise only rows whose terminal_type row
		// has that kind_id match, because b is the joined type.
		if(theForm.getTerminal_kind()!=null && theForm.getTerminal_kind().length()>0){
			sqlWhere = new StringBuffer().append(sqlWhere)
		    	.append(" and b.kind_id='").append(sqlEsc(theForm.getTerminal_kind())).append("'")
		    	.toString();
		}
		// The IMEI text goes through StringUtil.iso2Gbk and StrAndNum.chang and is split on
		// commas. StrAndNum.arrayToStr then turns the pieces into the text placed inside in (...),
		// and a single IMEI with no comma yields a one-element array.
		if(theForm.getImei()!=null && theForm.getImei().length()>0 && !theForm.getImei().equals("")){
			String str = StringUtil.iso2Gbk(theForm.getImei());
			str = StrAndNum.chang(str);
			String str2[]= str.split(",");
			String str3 = StrAndNum.arrayToStr(str2);
			sqlWhere = new StringBuffer().append(sqlWhere).append (" and imei in (").append(str3).append(")").toString();
		}
		// A terminal type id of 0 means no type filter. Any other id is appended as a bare number,
		// so it needs no quoting or escaping.
		if (theForm.getTerminal_type_id() != 0){
			sqlWhere = new StringBuffer().append(sqlWhere).append(" and  a.terminal_type_id = ").append(theForm.getTerminal_type_id()).toString();
		}
		
		// A card number made only of spaces counts as absent because of trim, but a non-blank one
		// is matched as given, surrounding spaces included.
		if (theForm.getZq_card_no()!= null && theForm.getZq_card_no().trim().length() != 0 ){
				sqlWhere = new StringBuffer().append(sqlWhere).append("  and a.zq_card_no = '").append(sqlEsc(theForm.getZq_card_no())).append("' ").toString();
		}

	    // A form querySql longer than one character wins over everything built above: it is used
	    // verbatim and stored with setQuerySqlTemp. Otherwise the fresh sqlWhere is used and
	    // stored. Since both province branches give sqlWhere the time range, the inner non-empty
	    // check below never fails in this method.
	    if(theForm.getQuerySql()!=null&&theForm.getQuerySql().length()>1){
		    String strTemp = theForm.getQuerySql();
		    strQuerySql = new StringBuffer().append(strQuerySql).append(" and  ").append(strTemp).toString();
		    pageController.setQuerySqlTemp(strTemp);
		}else{
		    if(sqlWhere!=null && sqlWhere.length()>0){
			strQuerySql = new StringBuffer().append(strQuerySql).append (" and  ").append(sqlWhere).toString();
			// Storing the fragment actually used lets the controller hold the same filter text
			// that the count query and the row query both receive.
			pageController.setQuerySqlTemp(sqlWhere);
		    }
		}
		// Sorts by province code, then creation time. The page wrapper is applied to this ordered
		// text, so the sort decides which rows land on which page.
		strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.prov_code asc , a.create_time asc").toString();
		// The count query repeats the row query's tables, left join and filter choice but not the
		// order, so the total matches the rows the page wrapper can reach.
		String queryTotalSql = "select count(*) from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id     ";
		if(theForm.getQuerySql()!=null&&theForm.getQuerySql().length()>1){
		    String strTemp = theForm.getQuerySql();
		    queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(strTemp).toString();
		}else{
		    if(sqlWhere!=null && sqlWhere.length()>0){
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append (sqlWhere).toString();
		    }
		}
	
		// Both the count SQL and the paged SQL are written to the debug log before they run, which
		// shows the exact filter text in use.
		FileLog.debugLog(queryTotalSql);
		// The count comes back as the first cell of the first String[] row. It sets the
		// controller's total rows, and update() then runs with that total before the page SQL is
		// requested. If the list is empty, neither happens and the controller keeps whatever
		// totals it had.
		List listTotal = SqlQuery.findList(queryTotalSql);
		if(listTotal.size() > 0) {
	       	String strTotalArr[] = (String[]) listTotal.get(0);
	       	pageController.setTotalRows( Integer.parseInt(strTotalArr[0]));
	       	pageController.update();
	    }
		// The controller wraps the ordered query for its current page. The loop reads columns from
		// index 1, so the paged SQL must carry one extra leading column, as the rnm column of this
		// class's own getQuerySqlByPage does.
		String strQuery = pageController.getQuerySqlByPage(strQuerySql);
		FileLog.debugLog(strQuery);
		// Each element of the result list is a String[] of column values, as the casts below
		// assume.
		List list = SqlQuery.findList(strQuery);
		for(Iterator iter = list.iterator(); iter.hasNext();) {
			// With that leading column, item[1] is prov_name, item[2] imei, item[3] zq_card_no,
			// item[4] hb_type, item[5] terminal name, item[6] date, item[7] retail_no and item[8]
			// seller_no.
			String item[] = (String[]) iter.next();
			String s4 ="";
			ExchangQqueryBean Info = new ExchangQqueryBean();
			// hb_type values 0, 1 and 2 map to the three fixed type labels; any other value leaves
			// typeName as the empty string s4 started with.
			if(item[4].equals("0")){
				s4 = "非质量退机";
			}else if(item[4].equals("1")){
				s4 = "质量退机";
			}else if(item[4].equals("2")){
				s4 = "特殊质量退机";
			}
			// prov_name may be null when the left join found no province row.
			Info.setProv_name(item[1]);
			if(item[2] != null && item[2].length() != 0){//记录中有IMEI号
				Info.setImei(item[2]);
			}else{//没有IMEI号时按ZQ卡号查询
				// When the handback row has no IMEI, the card number is looked up in
				// zq_card_logistics and the first returned IMEI is used. With no match, the bean's
				// IMEI is simply not set. Each such row costs one extra query.
				String sql="select imei from zq_card_logistics where zq_card_no ='"+item[3]+"'";
				List listimei = SqlQuery.findList(sql);
				if(listimei.size() > 0) {
		          	String strimei[] = (String[]) listimei.get(0);
		          	Info.setImei(strimei[0]);
		        }
			}
			// The card number is stored even when it was only used to find the IMEI, so both
			// columns appear in the result.
			Info.setZq_card_no(item[3]);
			Info.setType(item[4]);
			Info.setTypeName(s4);
			// item[5] is terminal_type.name and item[6] the creation date, already formatted by
			// to_char as yyyy-mm-dd, so the time part is dropped.
			Info.setTerminal_name(item[5]);
			Info.setTime(item[6]);
			//查询零售店、促销员名称
			if(item[7] != null && item[7].length() != 0){
				// A non-empty retail number is replaced by the retail name from the first matching
				// row. If no row matches, retail stays unset rather than falling back to the
				// number.
				String sql="select retail_name from retail where retail_no ='"+item[7]+"'";
				List listretail = SqlQuery.findList(sql);
				if(listretail.size() > 0) {
		          	String strretail[] = (String[]) listretail.get(0);
		          	Info.setRetail(strretail[0]);
		        }
			}else{
				// A null or empty retail number is stored as it is, so the bean holds the same
				// empty value.
				Info.setRetail(item[7]);
			}
			if(item[8] != null && item[8].length() != 0){
				// Seller follows the same rule as retail: the name from the first matching seller
				// row, left unset when none matches, and the raw empty or null value when the
				// number is missing.
				String sql="select seller_name from seller where seller_no ='"+item[8]+"'";
				List listseller = SqlQuery.findList(sql);
				if(listseller.size() > 0) {
		          	String strseller[] = (String[]) listseller.get(0);
		          	Info.setSeller(strseller[0]);
		        }
			}else{
				Info.setSeller(item[8]);
			}
			allList.add(Info);
		} 
		return allList;
	  }
	/**
	 * Same flow as serchallback, restricted to hb_type 0 by both the base query and the count
	 * query. Province is joined inside the where clause here, so handbacks whose prov_code has no
	 * province row are left out. typeName is not set on the beans.
	 */
	public ArrayList searchanqualityBack(ExchangQqueryFormBean theForm){
		PageController pageController = theForm.getPageController();
		ArrayList anqualityList = new ArrayList();
		String strQuerySql = "" ;
		String sqlWhere = null;
		// The hb_type=0 condition sits in the fixed base text, ahead of whichever fragment is
		// appended below with ' and '.
		strQuerySql = "select d.prov_name,a.imei,a.zq_card_no,a.hb_type,b.name,to_char(a.create_time,'yyyy-mm-dd') as time,a.retail_no,a.seller_no  from terminal_handback a,terminal_type b,province d where a.terminal_type_id = b.id   and a.prov_code = d.prov_code and a.hb_type=0 ";
		// Province and time filters work as in serchallback, and a code of "0" means every
		// province.
		if(theForm.getProv_code().equals("0")){
		    sqlWhere = new StringBuffer().append(" a.create_time >= to_date('").append(sqlEsc(theForm.getSearch_begin_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') and a.create_time <= to_date('")
			.append(sqlEsc(theForm.getSearch_end_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') ")
			.toString();
		}else{
		    sqlWhere = new StringBuffer().append(" a.prov_code ='")
			.append(sqlEsc(theForm.getProv_code())).append("' ")
			.append(" and  a.create_time >= to_date('").append(sqlEsc(theForm.getSearch_begin_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') and a.create_time <= to_date('")
			.append(sqlEsc(theForm.getSearch_end_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') ")
			.toString();
		}
		if(theForm.getTerminal_kind()!=null && theForm.getTerminal_kind().length()>0){
			sqlWhere = new StringBuffer().append(sqlWhere)
		    	.append(" and b.kind_id='").append(sqlEsc(theForm.getTerminal_kind())).append("'")
		    	.toString();
		}
		if(theForm.getImei()!=null && theForm.getImei().length()>0 && !theForm.getImei().equals("")){
			String str = StringUtil.iso2Gbk(theForm.getImei());
			str = StrAndNum.chang(str);
			String str2[]= str.split(",");
			String str3 = StrAndNum.arrayToStr(str2);
			sqlWhere = new StringBuffer().append(sqlWhere).append (" and imei in (").append(str3).append(")").toString();
		}
		if (theForm.getTerminal_type_id() != 0){
			sqlWhere = new StringBuffer().append(sqlWhere).append(" and  a.terminal_type_id = ").append(theForm.getTerminal_type_id()).toString();
		}
		
		if (theForm.getZq_card_no()!= null && theForm.getZq_card_no().trim().length() != 0 ){
				sqlWhere = new StringBuffer().append(sqlWhere).append("  and a.zq_card_no = '").append(sqlEsc(theForm.getZq_card_no())).append("' ").toString();
		}

	    // A stored querySql still replaces the form filters, but the hb_type=0 condition from the
	    // base query stays in the statement.
	    if(theForm.getQuerySql()!=null&&theForm.getQuerySql().length()>1){
		    String strTemp = theForm.getQuerySql();
		    strQuerySql = new StringBuffer().append(strQuerySql).append(" and  ").append(strTemp).toString();
		    pageController.setQuerySqlTemp(strTemp);
		}else{
		    if(sqlWhere!=null && sqlWhere.length()>0){
			strQuerySql = new StringBuffer().append(strQuerySql).append (" and  ").append(sqlWhere).toString();
			pageController.setQuerySqlTemp(sqlWhere);
		    }
		}
		strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.prov_code asc , a.create_time asc").toString();
		// Keeps the same inner province join and hb_type=0 as the row query, so the page count and
		// the rows shown come from the same set.
		String queryTotalSql = "select count(*) from terminal_handback a,terminal_type b,province d where a.terminal_type_id = b.id   and a.prov_code = d.prov_code and a.hb_type=0 ";
		if(theForm.getQuerySql()!=null&&theForm.getQuerySql().length()>1){
		    String strTemp = theForm.getQuerySql();
		    queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(strTemp).toString();
		}else{
		    if(sqlWhere!=null && sqlWhere.length()>0){
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append (sqlWhere).toString();
		    }
		}
	
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		if(listTotal.size() > 0) {
	       	String strTotalArr[] = (String[]) listTotal.get(0);
	       	pageController.setTotalRows( Integer.parseInt(strTotalArr[0]));
	       	pageController.update();
	    }
		// Paged through the controller as in serchallback, so the row arrays again start with one
		// extra column.
		String strQuery = pageController.getQuerySqlByPage(strQuerySql);
		FileLog.debugLog(strQuery);
		List list = SqlQuery.findList(strQuery);
		for(Iterator iter = list.iterator(); iter.hasNext();) {
			String item[] = (String[]) iter.next();
			ExchangQqueryBean Info = new ExchangQqueryBean();
			// Reads from index 1 because of the same leading page column as serchallback. item[4]
			// is stored as the raw hb_type with no label.
			Info.setProv_name(item[1]);
			if(item[2] != null && item[2].length() != 0){//记录中有IMEI号
				Info.setImei(item[2]);
			}else{//没有IMEI号时按ZQ卡号查询
				// A missing IMEI is resolved from zq_card_logistics by card number; the first row
				// wins, and the IMEI stays unset when none matches.
				String sql="select imei from zq_card_logistics where zq_card_no ='"+item[3]+"'";
				List listimei = SqlQuery.findList(sql);
				if(listimei.size() > 0) {
		          	String strimei[] = (String[]) listimei.get(0);
		          	Info.setImei(strimei[0]);
		        }
			}
			Info.setZq_card_no(item[3]);
			Info.setType(item[4]);
			Info.setTerminal_name(item[5]);
			Info.setTime(item[6]);
			//查询零售店、促销员名称
			if(item[7] != null && item[7].length() != 0){
				String sql="select retail_name from retail where retail_no ='"+item[7]+"'";
				List listretail = SqlQuery.findList(sql);
				if(listretail.size() > 0) {
		          	String strretail[] = (String[]) listretail.get(0);
		          	Info.setRetail(strretail[0]);
		        }
			}else{
				Info.setRetail(item[7]);
			}
			if(item[8] != null && item[8].length() != 0){
				String sql="select seller_name from seller where seller_no ='"+item[8]+"'";
				List listseller = SqlQuery.findList(sql);
				if(listseller.size() > 0) {
		          	String strseller[] = (String[]) listseller.get(0);
		          	Info.setSeller(strseller[0]);
		        }
			}else{
				Info.setSeller(item[8]);
			}
			anqualityList.add(Info);
		} 
		return anqualityList;
	  }

	/**
	 * Same flow as serchallback for hb_type 1 only. It keeps the left join to province, so
	 * handbacks without a matching province still show with a null name. Beans get the raw hb_type
	 * but no typeName.
	 */
	public ArrayList searchqualityBack(ExchangQqueryFormBean theForm){
		PageController pageController = theForm.getPageController();
		ArrayList qualityList = new ArrayList();
		String strQuerySql = "" ;
		String sqlWhere = null;
		// hb_type=1 sits in the fixed text, and the column order matches serchallback's, so the
		// row offsets below are the same.
		strQuerySql = "select d.prov_name,a.imei,a.zq_card_no,a.hb_type,b.name,to_char(a.create_time,'yyyy-mm-dd') as time,a.retail_no,a.seller_no  from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id   and a.hb_type=1 ";
		if(theForm.getProv_code().equals("0")){
		    sqlWhere = new StringBuffer().append(" a.create_time >= to_date('").append(sqlEsc(theForm.getSearch_begin_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') and a.create_time <= to_date('")
			.append(sqlEsc(theForm.getSearch_end_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') ")
			.toString();
		}else{
		    sqlWhere = new StringBuffer().append(" a.prov_code ='")
			.append(sqlEsc(theForm.getProv_code())).append("' ")
			.append(" and  a.create_time >= to_date('").append(sqlEsc(theForm.getSearch_begin_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') and a.create_time <= to_date('")
			.append(sqlEsc(theForm.getSearch_end_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') ")
			.toString();
		}
		if(theForm.getTerminal_kind()!=null && theForm.getTerminal_kind().length()>0){
			sqlWhere = new StringBuffer().append(sqlWhere)
		    	.append(" and b.kind_id='").append(sqlEsc(theForm.getTerminal_kind())).append("'")
		    	.toString();
		}
		if(theForm.getImei()!=null && theForm.getImei().length()>0 && !theForm.getImei().equals("")){
			String str = StringUtil.iso2Gbk(theForm.getImei());
			str = StrAndNum.chang(str);
			String str2[]= str.split(",");
			String str3 = StrAndNum.arrayToStr(str2);
			sqlWhere = new StringBuffer().append(sqlWhere).append (" and imei in (").append(str3).append(")").toString();
		}
		if (theForm.getTerminal_type_id() != 0){
			sqlWhere = new StringBuffer().append(sqlWhere).append(" and  a.terminal_type_id = ").append(theForm.getTerminal_type_id()).toString();
		}
		
		if (theForm.getZq_card_no()!= null && theForm.getZq_card_no().trim().length() != 0 ){
				sqlWhere = new StringBuffer().append(sqlWhere).append("  and a.zq_card_no = '").append(sqlEsc(theForm.getZq_card_no())).append("' ").toString();
		}

	    if(theForm.getQuerySql()!=null&&theForm.getQuerySql().length()>1){
		    String strTemp = theForm.getQuerySql();
		    strQuerySql = new StringBuffer().append(strQuerySql).append(" and  ").append(strTemp).toString();
		    pageController.setQuerySqlTemp(strTemp);
		}else{
		    if(sqlWhere!=null && sqlWhere.length()>0){
			strQuerySql = new StringBuffer().append(strQuerySql).append (" and  ").append(sqlWhere).toString();
			pageController.setQuerySqlTemp(sqlWhere);
		    }
		}
		strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.prov_code asc , a.create_time asc").toString();
		// The count query mirrors the row query's left join and hb_type=1, so the total fits the
		// rows that can be paged.
		String queryTotalSql = "select count(*) from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id   and a.hb_type=1 ";
		if(theForm.getQuerySql()!=null&&theForm.getQuerySql().length()>1){
		    String strTemp = theForm.getQuerySql();
		    queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(strTemp).toString();
		}else{
		    if(sqlWhere!=null && sqlWhere.length()>0){
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append (sqlWhere).toString();
		    }
		}
	
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		if(listTotal.size() > 0) {
	       	String strTotalArr[] = (String[]) listTotal.get(0);
	       	pageController.setTotalRows( Integer.parseInt(strTotalArr[0]));
	       	pageController.update();
	    }
		String strQuery = pageController.getQuerySqlByPage(strQuerySql);
		FileLog.debugLog(strQuery);
		List list = SqlQuery.findList(strQuery);
		for(Iterator iter = list.iterator(); iter.hasNext();) {
			String item[] = (String[]) iter.next();
			ExchangQqueryBean Info = new ExchangQqueryBean();
			// Same column offsets as serchallback: item[1] onward, with item[4] stored as the raw
			// hb_type.
			Info.setProv_name(item[1]);
			if(item[2] != null && item[2].length() != 0){//记录中有IMEI号
				Info.setImei(item[2]);
			}else{//没有IMEI号时按ZQ卡号查询
				String sql="select imei from zq_card_logistics where zq_card_no ='"+item[3]+"'";
				List listimei = SqlQuery.findList(sql);
				if(listimei.size() > 0) {
		          	String strimei[] = (String[]) listimei.get(0);
		          	Info.setImei(strimei[0]);
		        }
			}
			Info.setZq_card_no(item[3]);
			Info.setType(item[4]);
			Info.setTerminal_name(item[5]);
			Info.setTime(item[6]);
			//查询零售店、促销员名称
			if(item[7] != null && item[7].length() != 0){
				String sql="select retail_name from retail where retail_no ='"+item[7]+"'";
				List listretail = SqlQuery.findList(sql);
				if(listretail.size() > 0) {
		          	String strretail[] = (String[]) listretail.get(0);
		          	Info.setRetail(strretail[0]);
		        }
			}else{
				Info.setRetail(item[7]);
			}
			if(item[8] != null && item[8].length() != 0){
				String sql="select seller_name from seller where seller_no ='"+item[8]+"'";
				List listseller = SqlQuery.findList(sql);
				if(listseller.size() > 0) {
		          	String strseller[] = (String[]) listseller.get(0);
		          	Info.setSeller(strseller[0]);
		        }
			}else{
				Info.setSeller(item[8]);
			}
			qualityList.add(Info);
		} 
		return qualityList;
	  }

	/**
	 * Pages through terminal_exchange rows, where each record pairs a returned terminal with an
	 * issued one. Terminal type, card number and IMEIs match either side, but terminal kind is
	 * checked only against b, the returned side's type. The two terminal type names come from two
	 * aliases of terminal_type, b and f.
	 */
	public ArrayList searchExchange(ExchangQqueryFormBean theForm){
		PageController pageController = theForm.getPageController();
		ArrayList exchangeList = new ArrayList();
		String strQuerySql = "" ;
		String sqlWhere = null;
		// Province and both terminal types are inner joins, so an exchange lacking a province row
		// or either terminal type row is dropped. The columns are prov_name, back_imei,
		// back_zq_card_no, out_imei, out_zq_card_no, exchange_type, back terminal name, out
		// terminal name, date, retail_no and seller_no.
		strQuerySql = "select d.prov_name,a.back_imei,a.back_zq_card_no,a.out_imei,a.out_zq_card_no,a.exchange_type,b.name as back_terminal,f.name as out_terminal,to_char(a.create_time,'yyyy-mm-dd') as time,a.retail_no,a.seller_no from terminal_exchange a,terminal_type b,terminal_type f,province d where a.back_terminal_type_id = b.id    and a.prov_code = d.prov_code and a.out_terminal_type_id = f.id ";
		// Province and time range are built exactly as in the handback searches and apply to the
		// exchange's own prov_code and create_time.
		if(theForm.getProv_code().equals("0")){
		    sqlWhere = new StringBuffer().append(" a.create_time >= to_date('").append(sqlEsc(theForm.getSearch_begin_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') and a.create_time <= to_date('")
			.append(sqlEsc(theForm.getSearch_end_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') ")
			.toString();
		}else{
		    sqlWhere = new StringBuffer().append(" a.prov_code ='")
			.append(sqlEsc(theForm.getProv_code())).append("' ")
			.append(" and  a.create_time >= to_date('").append(sqlEsc(theForm.getSearch_begin_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') and a.create_time <= to_date('")
			.append(sqlEsc(theForm.getSearch_end_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') ")
			.toString();
		}
		
		// One id is matched against both the back and the out terminal type. The parentheses keep
		// the or inside this condition when it is joined to the others by and.
		if (theForm.getTerminal_type_id() != 0){
			sqlWhere = new StringBuffer().append(sqlWhere).append(" and  (a.back_terminal_type_id = ").append(theForm.getTerminal_type_id()).append(" or a.out_terminal_type_id = ").append(theForm.getTerminal_type_id()).append(")").toString();
		}
		
		if (theForm.getZq_card_no()!= null && theForm.getZq_card_no().trim().length() != 0 ){
				// The card number matches either the returned or the issued card, in parentheses
				// for the same reason, and both copies are escaped.
				sqlWhere = new StringBuffer().append(sqlWhere).append("  and (a.back_zq_card_no = '").append(sqlEsc(theForm.getZq_card_no())).append("' or a.out_zq_card_no = '").append(sqlEsc(theForm.getZq_card_no())).append("') ").toString();
		}
		// Only b, the returned terminal's type, is tested for kind, so an exchange whose issued
		// terminal has that kind but whose returned one does not is excluded.
		if(theForm.getTerminal_kind()!=null && theForm.getTerminal_kind().length()>0){
			sqlWhere = new StringBuffer().append(sqlWhere)
		    	.append(" and b.kind_id='").append(sqlEsc(theForm.getTerminal_kind())).append("'")
		    	.toString();
		}
		if(theForm.getImei()!=null && theForm.getImei().length()>0 && !theForm.getImei().equals("")){
			String str = StringUtil.iso2Gbk(theForm.getImei());
			str = StrAndNum.chang(str);
			String str2[]= str.split(",");
			String str3 = StrAndNum.arrayToStr(str2);
			// The same IMEI list str3 is used twice, once for back_imei and once for out_imei, so
			// a device on either side of an exchange matches.
			sqlWhere = new StringBuffer().append(sqlWhere).append (" and (a.back_imei in (").append(str3).append(") or a.out_imei in (").append(str3).append("))").toString();
		}
	    // As in the handback searches, a stored querySql replaces the whole fragment, including
	    // the either-side filters built above.
	    if(theForm.getQuerySql()!=null&&theForm.getQuerySql().length()>1){
		    String strTemp = theForm.getQuerySql();
		    strQuerySql = new StringBuffer().append(strQuerySql).append(" and  ").append(strTemp).toString();
		    pageController.setQuerySqlTemp(strTemp);
		}else{
		    if(sqlWhere!=null && sqlWhere.length()>0){
			strQuerySql = new StringBuffer().append(strQuerySql).append (" and  ").append(sqlWhere).toString();
			pageController.setQuerySqlTemp(sqlWhere);
		    }
		}
		strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.prov_code asc , a.create_time asc").toString();
		// Counts over the same four tables and joins as the row query, with the same fragment
		// appended.
		String queryTotalSql = "select count(*) from terminal_exchange a,terminal_type b,terminal_type f,province d where a.back_terminal_type_id = b.id  and a.prov_code = d.prov_code and a.out_terminal_type_id = f.id ";
		if(theForm.getQuerySql()!=null&&theForm.getQuerySql().length()>1){
		    String strTemp = theForm.getQuerySql();
		    queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(strTemp).toString();
		}else{
		    if(sqlWhere!=null && sqlWhere.length()>0){
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append (sqlWhere).toString();
		    }
		}
	
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		if(listTotal.size() > 0) {
	       	String strTotalArr[] = (String[]) listTotal.get(0);
	       	pageController.setTotalRows( Integer.parseInt(strTotalArr[0]));
	       	pageController.update();
	    }
		String strQuery = pageController.getQuerySqlByPage(strQuerySql);
		FileLog.debugLog(strQuery);
		List list = SqlQuery.findList(strQuery);
		for(Iterator iter = list.iterator(); iter.hasNext();) {
			String item[] = (String[]) iter.next();
			ExchangQqueryBean Info = new ExchangQqueryBean();
			// After the leading page column, item[1] is prov_name, item[2] and item[3] the back
			// IMEI and card, item[4] and item[5] the out IMEI and card, and item[6] exchange_type.
			// item[7] and item[8] are the back and out terminal names, item[9] the date, item[10]
			// retail_no and item[11] seller_no.
			Info.setProv_name(item[1]);
			//对IMEI,ZQ卡号赋值
			//退机IMEI,ZQ卡号
			if(item[2] != null && item[2].length() != 0){//记录中有IMEI号
				// A missing back IMEI is looked up by the back card number; the first row wins,
				// and it stays unset when none matches.
				Info.setBack_imei(item[2]);
			}else{//没有IMEI号时按ZQ卡号查询
				String sql1="select imei from zq_card_logistics where zq_card_no ='"+item[3]+"'";
				List listbackimei = SqlQuery.findList(sql1);
				if(listbackimei.size() > 0) {
		          	String strbackimei[] = (String[]) listbackimei.get(0);
		          	Info.setBack_imei(strbackimei[0]);
		        }
			}
			// The back card number is kept even when the IMEI came from the lookup.
			Info.setBack_zq_card(item[3]);//设置退机ZQ卡号
			
			//换机IMEI，ZQ卡号
			if(item[4] != null && item[4].length() != 0){//记录中有IMEI号
				// The out side is resolved the same way from its own card number, independently of
				// the back side, so an exchange can cost two extra queries.
				Info.setOut_imei(item[4]);
			}else{//没有IMEI号时按ZQ卡号查询
				String sql1="select imei from zq_card_logistics where zq_card_no ='"+item[5]+"'";
				List listoutimei = SqlQuery.findList(sql1);
				if(listoutimei.size() > 0) {
		          	String stroutimei[] = (String[]) listoutimei.get(0);
		          	Info.setOut_imei(stroutimei[0]);
		        }
			}
			Info.setOut_zq_card(item[5]);//设置换机ZQ卡号
			
			// exchange_type goes into the same type field that the handback searches use for
			// hb_type.
			Info.setType(item[6]);
			Info.setBack_terminal(item[7]);
			Info.setOut_terminal(item[8]);
			Info.setTime(item[9]);
			//查询零售店、促销员名称
			if(item[10] != null && item[10].length() != 0){
				// Retail and seller lookups follow the handback searches, shifted to item[10] and
				// item[11].
				String sql="select retail_name from retail where retail_no ='"+item[10]+"'";
				List listretail = SqlQuery.findList(sql);
				if(listretail.size() > 0) {
		          	String strretail[] = (String[]) listretail.get(0);
		          	Info.setRetail(strretail[0]);
		        }
			}else{
				Info.setRetail(item[10]);
			}
			if(item[11] != null && item[11].length() != 0){
				String sql="select seller_name from seller where seller_no ='"+item[11]+"'";
				List listseller = SqlQuery.findList(sql);
				if(listseller.size() > 0) {
		          	String strseller[] = (String[]) listseller.get(0);
		          	Info.setSeller(strseller[0]);
		        }
			}else{
				Info.setSeller(item[11]);
			}
			exchangeList.add(Info);
		} 
		return exchangeList;
	  }
	
	/**
	 * Loads every exchangeandback row matching the caller's where fragment, with no page
	 * controller. The fragment is appended verbatim after ' and ', so it must use the aliases a, b
	 * and c. Rows are read in 500-row windows once the count passes 500, otherwise in one query.
	 * Each row yields a bean with serial number, province, IMEI, card, type, terminal name and
	 * time, with no extra lookups.
	 */
	public ArrayList getAllExchange(String sqlWhere){
		ArrayList awardList = new ArrayList();
		// The leading rownum column feeds setSerialNo. Province is alias c here, not d as in the
		// other queries.
		String strQuerySql = " select rownum,c.prov_name,a.imei,a.zq_card_no,a.type,b.name,a.time  from exchangeandback a,terminal_type b,province c  where a.terminal_type_id = b.id  and a.prov_code = c.prov_code " ;
		if (sqlWhere != null && sqlWhere.length() != 0){
		 	strQuerySql = new StringBuffer().append(strQuerySql).append(" and ").append(sqlWhere).toString();
	    }
	     // The windows below cut this ordered text, so the sort decides which rows fall into which
	     // window.
	     strQuerySql = new StringBuffer().append(strQuerySql).append(" order by c.prov_name,a.imei,a.zq_card_no,a.type,b.name,a.time ").toString();
		 // The count uses the same tables and fragment as the row query so it can size the
		 // windows.
		 String queryTotalSql ="select count(*)  from exchangeandback a,terminal_type b,province c  where a.terminal_type_id = b.id  and a.prov_code = c.prov_code ";
		 if (sqlWhere != null && sqlWhere.length() != 0){
			 queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(sqlWhere).toString();
		 }
		 int total=0;
		 FileLog.debugLog(queryTotalSql);
		 List listTotal = SqlQuery.findList(queryTotalSql);
		if(listTotal.size() > 0) {
	       	String strTotalArr[] = (String[]) listTotal.get(0);
	       	// An empty count result leaves total at 0, which takes the single-query path.
	       	total=Integer.parseInt(strTotalArr[0]);
	       	FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
	    }
		// Above 500 rows, the query is cut into windows by rownum, and row = total / 500 + 1
		// windows are run. With total 1200, row is 3.
		if (total > 500) {
			int row = total / 500 + 1;
			for (int i = 0; i < row; i++) {
				// The inner level keeps rownum < 501*(i+1) and the outer level keeps rnm >= 501*i.
				// For i = 0 that gives rows 1 to 500, for i = 1 rows 501 to 1001, and for i = 2
				// rows 1002 to 1502. Consecutive windows therefore meet without overlap.
				String querySql = new StringBuffer().append("select * from  ( select rownum rnm, a.* from ( ")
						.append(strQuerySql).append(") a where rownum < ").append(501 * (i + 1)).append(") t2  WHERE rnm >=").append(501 * i).toString();
				List list = SqlQuery.findList(querySql);
				for (Iterator iter = list.iterator(); iter.hasNext();) {
					String item[] = (String[]) iter.next();
					ExchangQqueryBean awardInfo = new ExchangQqueryBean();
					// The wrapper adds rnm as column 0, so the inner rownum is item[1] and every
					// bean field is read one place later than in the single-query loop below.
					awardInfo.setSerialNo(item[1]);
					awardInfo.setProv_name(item[2]);
					awardInfo.setImei(item[3]);
					awardInfo.setZq_card_no(item[4]);
					awardInfo.setType(item[5]);
					awardInfo.setTerminal_name(item[6]);
					awardInfo.setTime(item[7]);
					awardList.add(awardInfo);
				}
			}
			// Returns here, so the single query below runs only for 500 rows or fewer.
			return awardList;
		}
		List list = SqlQuery.findList(strQuerySql);
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			String item[] = (String[]) iter.next();
			ExchangQqueryBean awardInfo = new ExchangQqueryBean();
			// Without the wrapper, item[0] is the query's own rownum.
			awardInfo.setSerialNo(item[0]);
			awardInfo.setProv_name(item[1]);
			awardInfo.setImei(item[2]);
			awardInfo.setZq_card_no(item[3]);
			awardInfo.setType(item[4]);
			awardInfo.setTerminal_name(item[5]);
			awardInfo.setTime(item[6]);
			awardList.add(awardInfo);
		}
		return awardList;
	  }
	
	/**
	 * Loads every row for one export type, with sqlWhere appended verbatim after ' and ' to both
	 * the count and row queries. search_type 0, 1 and 2 select handbacks with that hb_type, 3
	 * selects exchanges and 4 selects all handbacks; any other number returns an empty list. Each
	 * case counts first, then reads in 500-row windows above 500 rows or in one query otherwise.
	 * It builds beans the way the paged searches do, including the IMEI, retail and seller
	 * lookups.
	 */
	public ArrayList getAllBackEx(String sqlWhere,String search_type){
		// search_type must be a decimal integer string. Anything else, null included, throws
		// NumberFormatException before any query runs.
		int type = Integer.parseInt(search_type);
	    String strQuerySql = "";
		String queryTotalSql ="";
		ArrayList resultList = new ArrayList();
		switch(type){
		case 0:
			// Case 0 joins province in the where clause, so handbacks without a province row are
			// excluded, as in searchanqualityBack. Cases 1, 2 and 4 use the left join instead.
			strQuerySql = "select d.prov_name,a.imei,a.zq_card_no,a.hb_type,b.name,to_char(a.create_time,'yyyy-mm-dd') as time,a.retail_no,a.seller_no  from terminal_handback a,terminal_type b,province d where a.terminal_type_id = b.id   and a.prov_code = d.prov_code and a.hb_type=0 ";
			if (sqlWhere != null && sqlWhere.length() > 0){
				strQuerySql = new StringBuffer().append(strQuerySql).append(" and ").append(sqlWhere).toString();
		    }
			strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.prov_code asc , a.create_time asc").toString();
			// The count query repeats case 0's joins and hb_type, so the window count is based on
			// the same rows.
			queryTotalSql = "select count(*) from terminal_handback a,terminal_type b,province d where a.terminal_type_id = b.id   and a.prov_code = d.prov_code and a.hb_type=0 ";
			if (sqlWhere != null && sqlWhere.length() > 0){
				queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(sqlWhere).toString();
			}
			int total0=0;
			FileLog.debugLog(queryTotalSql);
		 	List listTotal0 = SqlQuery.findList(queryTotalSql);
			if(listTotal0.size() > 0) {
			    String strTotalArr[] = (String[]) listTotal0.get(0);
			    total0=Integer.parseInt(strTotalArr[0]);
			    FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
			}
			// Above 500 rows, the list is read window by window, with row = total0 / 500 + 1
			// windows.
			if (total0 > 500) {
				int row = total0 / 500 + 1;
				for (int i = 0; i < row; i++) {
				// Windows here step by 500: the inner level keeps rownum < 500*(i+1) and the outer
				// level keeps rum >= 500*i. For i = 0 that is rows 1 to 499, for i = 1 rows 500 to
				// 999, and for i = 2 rows 1000 to 1499. With total0 1200, row is 3 and the three
				// windows reach row 1499.
				String querySql = new StringBuffer().append("select * from  ( select rownum rum, a.* from ( ")
						.append(strQuerySql).append(") a where rownum < ").append(500 * (i + 1)).append(") t2  WHERE rum >=").append(500 * i).toString();
		        List list0 = SqlQuery.findList(querySql);
				for (Iterator iter = list0.iterator(); iter.hasNext();) {
					String item[] = (String[]) iter.next();
				    ExchangQqueryBean Info = new ExchangQqueryBean();
				    // rum takes column 0, so fields are read from item[1] to item[8] here but from
				    // item[0] to item[7] in the single-query loop below.
				    Info.setProv_name(item[1]);
					if(item[2] != null && item[2].length() != 0){//记录中有IMEI号
						Info.setImei(item[2]);
					}else{//没有IMEI号时按ZQ卡号查询
						String sql="select imei from zq_card_logistics where zq_card_no ='"+item[3]+"'";
						List listimei = SqlQuery.findList(sql);
						if(listimei.size() > 0) {
				          	String strimei[] = (String[]) listimei.get(0);
				          	Info.setImei(strimei[0]);
				        }
					}
					Info.setZq_card_no(item[3]);
					Info.setType(item[4]);
					Info.setTerminal_name(item[5]);
					Info.setTime(item[6]);
					//查询零售店、促销员名称
					if(item[7] != null && item[7].length() != 0){
						String sql="select retail_name from retail where retail_no ='"+item[7]+"'";
						List listretail = SqlQuery.findList(sql);
						if(listretail.size() > 0) {
				          	String strretail[] = (String[]) listretail.get(0);
				          	Info.setRetail(strretail[0]);
				        }
					}else{
						Info.setRetail(item[7]);
					}
					if(item[8] != null && item[8].length() != 0){
						String sql="select seller_name from seller where seller_no ='"+item[8]+"'";
						List listseller = SqlQuery.findList(sql);
						if(listseller.size() > 0) {
				          	String strseller[] = (String[]) listseller.get(0);
				          	Info.setSeller(strseller[0]);
				        }
					}else{
						Info.setSeller(item[8]);
					}
				    resultList.add(Info);
				}
				}
				// This break leaves the whole switch and skips the single-query read below. The
				// same pattern ends the windowed branch of every case.
				break;
			}
			// Reached only when the count is 500 or less, including when the count query returned
			// nothing.
			List list0 = SqlQuery.findList(strQuerySql);
			for (Iterator iter = list0.iterator(); iter.hasNext();) {
				String item[] = (String[]) iter.next();
				ExchangQqueryBean Info = new ExchangQqueryBean();
				// item[0] is prov_name here because no wrapper column precedes it.
				Info.setProv_name(item[0]);
				if(item[1] != null && item[1].length() != 0){//记录中有IMEI号
					Info.setImei(item[1]);
				}else{//没有IMEI号时按ZQ卡号查询
					String sql="select imei from zq_card_logistics where zq_card_no ='"+item[2]+"'";
					List listimei = SqlQuery.findList(sql);
					if(listimei.size() > 0) {
				          	String strimei[] = (String[]) listimei.get(0);
				          	Info.setImei(strimei[0]);
				        }
				}
				Info.setZq_card_no(item[2]);
				Info.setType(item[3]);
				Info.setTerminal_name(item[4]);
				Info.setTime(item[5]);
				//查询零售店、促销员名称
				if(item[6] != null && item[6].length() != 0){
					String sql="select retail_name from retail where retail_no ='"+item[6]+"'";
					List listretail = SqlQuery.findList(sql);
					if(listretail.size() > 0) {
			          	String strretail[] = (String[]) listretail.get(0);
			          	Info.setRetail(strretail[0]);
			        }
				}else{
					Info.setRetail(item[6]);
				}
				if(item[7] != null && item[7].length() != 0){
					String sql="select seller_name from seller where seller_no ='"+item[7]+"'";
					List listseller = SqlQuery.findList(sql);
					if(listseller.size() > 0) {
			          	String strseller[] = (String[]) listseller.get(0);
			          	Info.setSeller(strseller[0]);
			        }
				}else{
					Info.setSeller(item[7]);
				}
			    resultList.add(Info);
			}
			break;
		case 1:
			// Case 1 mirrors case 0 with hb_type=1 and the province left join, the same base text
			// as searchqualityBack.
			strQuerySql = "select d.prov_name,a.imei,a.zq_card_no,a.hb_type,b.name,to_char(a.create_time,'yyyy-mm-dd') as time,a.retail_no,a.seller_no  from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id   and a.hb_type=1 ";
			if (sqlWhere != null && sqlWhere.length() > 0){
				strQuerySql = new StringBuffer().append(strQuerySql).append(" and ").append(sqlWhere).toString();
		    }
			strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.prov_code asc , a.create_time asc").toString();
			queryTotalSql = "select count(*) from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id   and a.hb_type=1 ";
			if (sqlWhere != null && sqlWhere.length() > 0){
				queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(sqlWhere).toString();
			}
			int total1=0;
			FileLog.debugLog(queryTotalSql);
		 	List listTotal1 = SqlQuery.findList(queryTotalSql);
			if(listTotal1.size() > 0) {
			    String strTotalArr[] = (String[]) listTotal1.get(0);
			    total1=Integer.parseInt(strTotalArr[0]);
			    FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
			}
			if (total1 > 500) {
				int row = total1 / 500 + 1;
				for (int i = 0; i < row; i++) {
				String querySql = new StringBuffer().append("select * from  ( select rownum rum, a.* from ( ")
						.append(strQuerySql).append(") a where rownum < ").append(500 * (i + 1)).append(") t2  WHERE rum >=").append(500 * i).toString();
		        List list1 = SqlQuery.findList(querySql);
				for (Iterator iter = list1.iterator(); iter.hasNext();) {
					String item[] = (String[]) iter.next();
					ExchangQqueryBean Info = new ExchangQqueryBean();
					Info.setProv_name(item[1]);
					if(item[2] != null && item[2].length() != 0){//记录中有IMEI号
						Info.setImei(item[2]);
					}else{//没有IMEI号时按ZQ卡号查询
						String sql="select imei from zq_card_logistics where zq_card_no ='"+item[3]+"'";
						List listimei = SqlQuery.findList(sql);
						if(listimei.size() > 0) {
				          	String strimei[] = (String[]) listimei.get(0);
				          	Info.setImei(strimei[0]);
				        }
					}
					Info.setZq_card_no(item[3]);
					Info.setType(item[4]);
					Info.setTerminal_name(item[5]);
					Info.setTime(item[6]);
					//查询零售店、促销员名称
					if(item[7] != null && item[7].length() != 0){
						String sql="select retail_name from retail where retail_no ='"+item[7]+"'";
						List listretail = SqlQuery.findList(sql);
						if(listretail.size() > 0) {
				          	String strretail[] = (String[]) listretail.get(0);
				          	Info.setRetail(strretail[0]);
				        }
					}else{
						Info.setRetail(item[7]);
					}
					if(item[8] != null && item[8].length() != 0){
						String sql="select seller_name from seller where seller_no ='"+item[8]+"'";
						List listseller = SqlQuery.findList(sql);
						if(listseller.size() > 0) {
				          	String strseller[] = (String[]) listseller.get(0);
				          	Info.setSeller(strseller[0]);
				        }
					}else{
						Info.setSeller(item[8]);
					}
				    resultList.add(Info);
				}
				}
				break;
			}
			List list1 = SqlQuery.findList(strQuerySql);
			for (Iterator iter = list1.iterator(); iter.hasNext();) {
				String item[] = (String[]) iter.next();
				ExchangQqueryBean Info = new ExchangQqueryBean();
				Info.setProv_name(item[0]);
				if(item[1] != null && item[1].length() != 0){//记录中有IMEI号
					Info.setImei(item[1]);
				}else{//没有IMEI号时按ZQ卡号查询
					String sql="select imei from zq_card_logistics where zq_card_no ='"+item[2]+"'";
					List listimei = SqlQuery.findList(sql);
					if(listimei.size() > 0) {
				          	String strimei[] = (String[]) listimei.get(0);
				          	Info.setImei(strimei[0]);
				        }
				}
				Info.setZq_card_no(item[2]);
				Info.setType(item[3]);
				Info.setTerminal_name(item[4]);
				Info.setTime(item[5]);
				//查询零售店、促销员名称
				if(item[6] != null && item[6].length() != 0){
					String sql="select retail_name from retail where retail_no ='"+item[6]+"'";
					List listretail = SqlQuery.findList(sql);
					if(listretail.size() > 0) {
			          	String strretail[] = (String[]) listretail.get(0);
			          	Info.setRetail(strretail[0]);
			        }
				}else{
					Info.setRetail(item[6]);
				}
				if(item[7] != null && item[7].length() != 0){
					String sql="select seller_name from seller where seller_no ='"+item[7]+"'";
					List listseller = SqlQuery.findList(sql);
					if(listseller.size() > 0) {
			          	String strseller[] = (String[]) listseller.get(0);
			          	Info.setSeller(strseller[0]);
			        }
				}else{
					Info.setSeller(item[7]);
				}
			    resultList.add(Info);
			}
			break;
		case 2:
			// Case 2 uses hb_type=2 with the left join, the same base text as searchexqualityBack.
			strQuerySql = "select d.prov_name,a.imei,a.zq_card_no,a.hb_type,b.name,to_char(a.create_time,'yyyy-mm-dd') as time,a.retail_no,a.seller_no  from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id   and a.hb_type=2 ";
			if (sqlWhere != null && sqlWhere.length() > 0){
				strQuerySql = new StringBuffer().append(strQuerySql).append(" and ").append(sqlWhere).toString();
		    }
			strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.prov_code asc , a.create_time asc").toString();
			queryTotalSql = "select count(*) from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id   and a.hb_type=2 ";
			if (sqlWhere != null && sqlWhere.length() > 0){
				queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(sqlWhere).toString();
			}
			int total2=0;
			FileLog.debugLog(queryTotalSql);
		 	List listTotal2 = SqlQuery.findList(queryTotalSql);
			if(listTotal2.size() > 0) {
			    String strTotalArr[] = (String[]) listTotal2.get(0);
			    total2=Integer.parseInt(strTotalArr[0]);
			    FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
			}
			if (total2 > 500) {
				int row = total2 / 500 + 1;
				for (int i = 0; i < row; i++) {
				String querySql = new StringBuffer().append("select * from  ( select rownum rum, a.* from ( ")
						.append(strQuerySql).append(") a where rownum < ").append(500 * (i + 1)).append(") t2  WHERE rum >=").append(500 * i).toString();
		        List list2 = SqlQuery.findList(querySql);
				for (Iterator iter = list2.iterator(); iter.hasNext();) {
					String item[] = (String[]) iter.next();
					ExchangQqueryBean Info = new ExchangQqueryBean();
					Info.setProv_name(item[1]);
					if(item[2] != null && item[2].length() != 0){//记录中有IMEI号
						Info.setImei(item[2]);
					}else{//没有IMEI号时按ZQ卡号查询
						String sql="select imei from zq_card_logistics where zq_card_no ='"+item[3]+"'";
						List listimei = SqlQuery.findList(sql);
						if(listimei.size() > 0) {
				          	String strimei[] = (String[]) listimei.get(0);
				          	Info.setImei(strimei[0]);
				        }
					}
					Info.setZq_card_no(item[3]);
					Info.setType(item[4]);
					Info.setTerminal_name(item[5]);
					Info.setTime(item[6]);
					//查询零售店、促销员名称
					if(item[7] != null && item[7].length() != 0){
						String sql="select retail_name from retail where retail_no ='"+item[7]+"'";
						List listretail = SqlQuery.findList(sql);
						if(listretail.size() > 0) {
				          	String strretail[] = (String[]) listretail.get(0);
				          	Info.setRetail(strretail[0]);
				        }
					}else{
						Info.setRetail(item[7]);
					}
					if(item[8] != null && item[8].length() != 0){
						String sql="select seller_name from seller where seller_no ='"+item[8]+"'";
						List listseller = SqlQuery.findList(sql);
						if(listseller.size() > 0) {
				          	String strseller[] = (String[]) listseller.get(0);
				          	Info.setSeller(strseller[0]);
				        }
					}else{
						Info.setSeller(item[8]);
					}
				    resultList.add(Info);
				}
				}
				break;
			}
			List list2 = SqlQuery.findList(strQuerySql);
			for (Iterator iter = list2.iterator(); iter.hasNext();) {
				String item[] = (String[]) iter.next();
				ExchangQqueryBean Info = new ExchangQqueryBean();
				Info.setProv_name(item[0]);
				if(item[1] != null && item[1].length() != 0){//记录中有IMEI号
					Info.setImei(item[1]);
				}else{//没有IMEI号时按ZQ卡号查询
					String sql="select imei from zq_card_logistics where zq_card_no ='"+item[2]+"'";
					List listimei = SqlQuery.findList(sql);
					if(listimei.size() > 0) {
				          	String strimei[] = (String[]) listimei.get(0);
				          	Info.setImei(strimei[0]);
				        }
				}
				Info.setZq_card_no(item[2]);
				Info.setType(item[3]);
				Info.setTerminal_name(item[4]);
				Info.setTime(item[5]);
				//查询零售店、促销员名称
				if(item[6] != null && item[6].length() != 0){
					String sql="select retail_name from retail where retail_no ='"+item[6]+"'";
					List listretail = SqlQuery.findList(sql);
					if(listretail.size() > 0) {
			          	String strretail[] = (String[]) listretail.get(0);
			          	Info.setRetail(strretail[0]);
			        }
				}else{
					Info.setRetail(item[6]);
				}
				if(item[7] != null && item[7].length() != 0){
					String sql="select seller_name from seller where seller_no ='"+item[7]+"'";
					List listseller = SqlQuery.findList(sql);
					if(listseller.size() > 0) {
			          	String strseller[] = (String[]) listseller.get(0);
			          	Info.setSeller(strseller[0]);
			        }
				}else{
					Info.setSeller(item[7]);
				}
			    resultList.add(Info);
			}
			break;
		case 3:
			// Case 3 reads terminal_exchange with the same columns and inner joins as
			// searchExchange, so windowed rows run to item[11] and single-query rows to item[10].
			strQuerySql = "select d.prov_name,a.back_imei,a.back_zq_card_no,a.out_imei,a.out_zq_card_no,a.exchange_type,b.name as back_terminal,f.name as out_terminal,to_char(a.create_time,'yyyy-mm-dd') as time,a.retail_no,a.seller_no from terminal_exchange a,terminal_type b,terminal_type f,province d where a.back_terminal_type_id = b.id  and a.prov_code = d.prov_code and a.out_terminal_type_id = f.id ";
			if (sqlWhere != null && sqlWhere.length() > 0){
				strQuerySql = new StringBuffer().append(strQuerySql).append(" and ").append(sqlWhere).toString();
		    }
			strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.prov_code asc , a.create_time asc").toString();
			queryTotalSql = "select count(*) from terminal_exchange a,terminal_type b,terminal_type f,province d where a.back_terminal_type_id = b.id  and a.prov_code = d.prov_code and a.out_terminal_type_id = f.id ";
			if (sqlWhere != null && sqlWhere.length() > 0){
				queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(sqlWhere).toString();
			}
			int total3=0;
			FileLog.debugLog(queryTotalSql);
		 	List listTotal3 = SqlQuery.findList(queryTotalSql);
			if(listTotal3.size() > 0) {
			    String strTotalArr[] = (String[]) listTotal3.get(0);
			    total3=Integer.parseInt(strTotalArr[0]);
			    FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
			}
			if (total3 > 500) {
				int row = total3 / 500 + 1;
				for (int i = 0; i < row; i++) {
				String querySql = new StringBuffer().append("select * from  ( select rownum rum, a.* from ( ")
						.append(strQuerySql).append(") a where rownum < ").append(500 * (i + 1)).append(") t2  WHERE rum >=").append(500 * i).toString();
				// Unlike the other cases, each window's SQL is also written to the debug log.
				FileLog.debugLog(querySql);
		        List list3 = SqlQuery.findList(querySql);
				for (Iterator iter = list3.iterator(); iter.hasNext();) {
					String item[] = (String[]) iter.next();
					ExchangQqueryBean Info = new ExchangQqueryBean();
					// Windowed exchange rows start at item[1] because rum occupies item[0].
					Info.setProv_name(item[1]);
					//对IMEI,ZQ卡号赋值
					//退机IMEI,ZQ卡号
					if(item[2] != null && item[2].length() != 0){//记录中有IMEI号
						Info.setBack_imei(item[2]);
					}else{//没有IMEI号时按ZQ卡号查询
						String sql1="select imei from zq_card_logistics where zq_card_no ='"+item[3]+"'";
						List listbackimei = SqlQuery.findList(sql1);
						if(listbackimei.size() > 0) {
				          	String strbackimei[] = (String[]) listbackimei.get(0);
				          	Info.setBack_imei(strbackimei[0]);
				        }
					}
					Info.setBack_zq_card(item[3]);//设置退机ZQ卡号
					
					//换机IMEI，ZQ卡号
					if(item[4] != null && item[4].length() != 0){//记录中有IMEI号
						Info.setOut_imei(item[4]);
					}else{//没有IMEI号时按ZQ卡号查询
						String sql1="select imei from zq_card_logistics where zq_card_no ='"+item[5]+"'";
						List listoutimei = SqlQuery.findList(sql1);
						if(listoutimei.size() > 0) {
				          	String stroutimei[] = (String[]) listoutimei.get(0);
				          	Info.setOut_imei(stroutimei[0]);
				        }
					}
					Info.setOut_zq_card(item[5]);//设置换机ZQ卡号
					
					Info.setType(item[6]);
					Info.setBack_terminal(item[7]);
					Info.setOut_terminal(item[8]);
					Info.setTime(item[9]);
					//查询零售店、促销员名称
					if(item[10] != null && item[10].length() != 0){
						String sql="select retail_name from retail where retail_no ='"+item[10]+"'";
						List listretail = SqlQuery.findList(sql);
						if(listretail.size() > 0) {
				          	String strretail[] = (String[]) listretail.get(0);
				          	Info.setRetail(strretail[0]);
				        }
					}else{
						Info.setRetail(item[10]);
					}
					if(item[11] != null && item[11].length() != 0){
						String sql="select seller_name from seller where seller_no ='"+item[11]+"'";
						List listseller = SqlQuery.findList(sql);
						if(listseller.size() > 0) {
				          	String strseller[] = (String[]) listseller.get(0);
				          	Info.setSeller(strseller[0]);
				        }
					}else{
						Info.setSeller(item[11]);
					}
				    resultList.add(Info);
				}
				}
				break;
			}
			List list3 = SqlQuery.findList(strQuerySql);
			for (Iterator iter = list3.iterator(); iter.hasNext();) {
				String item[] = (String[]) iter.next();
				ExchangQqueryBean Info = new ExchangQqueryBean();
				// Without the wrapper, the exchange columns start at item[0]: back IMEI and card
				// at 1 and 2, out IMEI and card at 3 and 4.
				Info.setProv_name(item[0]);
				if(item[1] != null && item[1].length() != 0){//记录中有IMEI号
					Info.setBack_imei(item[1]);
				}else{//没有IMEI号时按ZQ卡号查询
					String sql="select imei from zq_card_logistics where zq_card_no ='"+item[2]+"'";
					List listbackimei = SqlQuery.findList(sql);
					if(listbackimei.size() > 0) {
				          	String strbackimei[] = (String[]) listbackimei.get(0);
				          	Info.setBack_imei(strbackimei[0]);
				        }
				}
				Info.setBack_zq_card(item[2]);//设置退机ZQ卡号
				
				//换机IMEI，ZQ卡号
				if(item[3] != null && item[3].length() != 0){//记录中有IMEI号
					Info.setOut_imei(item[3]);
				}else{//没有IMEI号时按ZQ卡号查询
					String sql="select imei from zq_card_logistics where zq_card_no ='"+item[4]+"'";
					List listoutimei = SqlQuery.findList(sql);
					if(listoutimei.size() > 0) {
				          	String stroutimei[] = (String[]) listoutimei.get(0);
				          	Info.setOut_imei(stroutimei[0]);
				        }
				}
				Info.setOut_zq_card(item[4]);//设置换机ZQ卡号
				
				Info.setType(item[5]);
				Info.setBack_terminal(item[6]);
				Info.setOut_terminal(item[7]);
				Info.setTime(item[8]);
				//查询零售店、促销员名称
				if(item[9] != null && item[9].length() != 0){
					String sql="select retail_name from retail where retail_no ='"+item[9]+"'";
					List listretail = SqlQuery.findList(sql);
					if(listretail.size() > 0) {
			          	String strretail[] = (String[]) listretail.get(0);
			          	Info.setRetail(strretail[0]);
			        }
				}else{
					Info.setRetail(item[9]);
				}
				if(item[10] != null && item[10].length() != 0){
					String sql="select seller_name from seller where seller_no ='"+item[10]+"'";
					List listseller = SqlQuery.findList(sql);
					if(listseller.size() > 0) {
			          	String strseller[] = (String[]) listseller.get(0);
			          	Info.setSeller(strseller[0]);
			        }
				}else{
					Info.setSeller(item[10]);
				}
			    resultList.add(Info);
			}
			break;
		case 4:
			// Case 4 has no hb_type condition, so it returns handbacks of every type, like
			// serchallback but without paging. saveExcel case 4 then labels each row from its
			// stored type.
			strQuerySql = "select d.prov_name,a.imei,a.zq_card_no,a.hb_type,b.name,to_char(a.create_time,'yyyy-mm-dd') as time,a.retail_no,a.seller_no  from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id    ";
			if (sqlWhere != null && sqlWhere.length() > 0){
				strQuerySql = new StringBuffer().append(strQuerySql).append(" and ").append(sqlWhere).toString();
		    }
			strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.prov_code asc , a.create_time asc").toString();
			queryTotalSql = "select count(*) from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id    ";
			if (sqlWhere != null && sqlWhere.length() > 0){
				queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(sqlWhere).toString();
			}
			int total4=0;
			FileLog.debugLog(queryTotalSql);
			List listTotal4 = SqlQuery.findList(queryTotalSql);
			if(listTotal4.size() > 0) {
			   String strTotalArr[] = (String[]) listTotal4.get(0);
			   total4=Integer.parseInt(strTotalArr[0]);
			   FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
			}
			if (total4 > 500) {
				int row = total4 / 500 + 1;
				for (int i = 0; i < row; i++) {
				String querySql = new StringBuffer().append("select * from  ( select rownum rum, a.* from ( ")
						.append(strQuerySql).append(") a where rownum < ").append(500 * (i + 1)).append(") t2  WHERE rum >=").append(500 * i).toString();
		        List list4 = SqlQuery.findList(querySql);
				for (Iterator iter = list4.iterator(); iter.hasNext();) {
					String item[] = (String[]) iter.next();
					ExchangQqueryBean Info = new ExchangQqueryBean();
					Info.setProv_name(item[1]);
					if(item[2] != null && item[2].length() != 0){//记录中有IMEI号
						Info.setImei(item[2]);
					}else{//没有IMEI号时按ZQ卡号查询
						String sql="select imei from zq_card_logistics where zq_card_no ='"+item[3]+"'";
						List listimei = SqlQuery.findList(sql);
						if(listimei.size() > 0) {
				          	String strimei[] = (String[]) listimei.get(0);
				          	Info.setImei(strimei[0]);
				        }
					}
					Info.setZq_card_no(item[3]);
					Info.setType(item[4]);
					Info.setTerminal_name(item[5]);
					Info.setTime(item[6]);
					//查询零售店、促销员名称
					if(item[7] != null && item[7].length() != 0){
						String sql="select retail_name from retail where retail_no ='"+item[7]+"'";
						List listretail = SqlQuery.findList(sql);
						if(listretail.size() > 0) {
				          	String strretail[] = (String[]) listretail.get(0);
				          	Info.setRetail(strretail[0]);
				        }
					}else{
						Info.setRetail(item[7]);
					}
					if(item[8] != null && item[8].length() != 0){
						String sql="select seller_name from seller where seller_no ='"+item[8]+"'";
						List listseller = SqlQuery.findList(sql);
						if(listseller.size() > 0) {
				          	String strseller[] = (String[]) listseller.get(0);
				          	Info.setSeller(strseller[0]);
				        }
					}else{
						Info.setSeller(item[8]);
					}
				    resultList.add(Info);
				}
				}
				break;
			}
			List list4 = SqlQuery.findList(strQuerySql);
			for (Iterator iter = list4.iterator(); iter.hasNext();) {
				String item[] = (String[]) iter.next();
				ExchangQqueryBean Info = new ExchangQqueryBean();
				Info.setProv_name(item[0]);
				if(item[1] != null && item[1].length() != 0){//记录中有IMEI号
					Info.setImei(item[1]);
				}else{//没有IMEI号时按ZQ卡号查询
					String sql="select imei from zq_card_logistics where zq_card_no ='"+item[2]+"'";
					List listimei = SqlQuery.findList(sql);
					if(listimei.size() > 0) {
				          	String strimei[] = (String[]) listimei.get(0);
				          	Info.setImei(strimei[0]);
				        }
				}
				Info.setZq_card_no(item[2]);
				Info.setType(item[3]);
				Info.setTerminal_name(item[4]);
				Info.setTime(item[5]);
				//查询零售店、促销员名称
				if(item[6] != null && item[6].length() != 0){
					String sql="select retail_name from retail where retail_no ='"+item[6]+"'";
					List listretail = SqlQuery.findList(sql);
					if(listretail.size() > 0) {
			          	String strretail[] = (String[]) listretail.get(0);
			          	Info.setRetail(strretail[0]);
			        }
				}else{
					Info.setRetail(item[6]);
				}
				if(item[7] != null && item[7].length() != 0){
					String sql="select seller_name from seller where seller_no ='"+item[7]+"'";
					List listseller = SqlQuery.findList(sql);
					if(listseller.size() > 0) {
			          	String strseller[] = (String[]) listseller.get(0);
			          	Info.setSeller(strseller[0]);
			        }
				}else{
					Info.setSeller(item[7]);
				}
			    resultList.add(Info);
			}
			break;
		// Any other search_type leaves resultList empty, and it is returned as is.
		default:
			break;
		}
		return resultList;
	}
	/**
	 * Writes alldata to os as an Excel workbook whose layout follows search_type, which should be
	 * the type used to fetch the list. Types 0 to 2 and 4 use the eight handback columns; type 3
	 * uses the eleven exchange columns that read the back and out fields. Row 0 of every sheet is
	 * the header and data starts at row 1. Up to 50000 rows go on one sheet; above that they are
	 * split over numbered sheets. The workbook is written and closed once, after the switch.
	 */
	public void saveExcel(OutputStream os,String search_type,ArrayList alldata)throws
	Exception
 {
		 // A non-numeric search_type throws before the workbook is created on os.
		 int type = Integer.parseInt(search_type);
			//建立book对象
			WritableWorkbook wwb = Workbook.createWorkbook(os);
			// total decides between one sheet and several; it is read once, before the switch.
			int total = alldata.size();
		    switch(type){
		    case 0:
			// Above 50000 rows, row = total / 50000 + 1 sheets are made, and sheet i gets list
			// items from 50000*i up to but not including 50000*(i+1). With 120000 rows, that is
			// three sheets of 50000, 50000 and 20000 data rows.
			if (total > 50000) {
				int row = total / 50000 + 1;
				for (int i = 0; i < row; i++) {
					//建立新sheet
					WritableSheet ws = wwb.createSheet("非质量退机" + i, i);		
					// Each sheet gets its own header row at row 0, with the column order used by
					// the data cells below.
					Label label1 = new Label(0, 0, "退货省份名称");
					Label label2 = new Label(1, 0, "IMEI号");
					Label label3 = new Label(2, 0, "真情卡号");
					Label label4 = new Label(3, 0, "退换类型");
					Label label5 = new Label(4, 0, "物品型号");
					Label label6 = new Label(5, 0, "退换货时间");
					Label label7 = new Label(6, 0, "促销员");
			        Label label8 = new Label(7, 0, "零售店");	
					ws.addCell(label1);
					ws.addCell(label2);
					ws.addCell(label3);
					ws.addCell(label4);
					ws.addCell(label5);
					ws.addCell(label6);
			        ws.addCell(label7);
			        ws.addCell(label8);
			        // f counts rows within the current sheet and restarts at 0 for each sheet,
			        // while j indexes the whole list. Data goes to row f+1, under the header.
			        int f=0;
					for (int j = 50000 * i; j < 50000 * (i + 1)&&j<total; j++) {
						ExchangQqueryBean  basenoInfo = (ExchangQqueryBean) alldata.get(j);
				        Label prov_name = new Label(0, f+1, basenoInfo.getProv_name());
						Label imei = new Label(1, f+1, basenoInfo.getImei());
						Label zq_card_no = new Label(2, f+1, basenoInfo.getZq_card_no());
						// The type column holds the fixed label for this case rather than the
						// bean's type, so the list is expected to hold only that type.
						Label t = new Label(3, f+1, "非质量退机");
						Label terminal_name = new Label(4, f+1, basenoInfo.getTerminal_name());
						Label time= new Label(5, f+1, basenoInfo.getTime());
						Label seller = new Label(6, f+1, basenoInfo.getSeller());
						Label retail = new Label(7, f+1, basenoInfo.getRetail());
						ws.addCell(prov_name);
						ws.addCell(imei);
						ws.addCell(zq_card_no);
						ws.addCell(t);
						ws.addCell(terminal_name);
						ws.addCell(time);
						ws.addCell(seller);
						ws.addCell(retail);
						f++;
					}
				}
				break;
			}
			else {
				//建立新sheet
				WritableSheet ws = wwb.createSheet("非质量退机", 0);		
				// On the single-sheet path the header is the same, and the list index f doubles as
				// the row offset.
				Label label1 = new Label(0, 0, "退货省份名称");
				Label label2 = new Label(1, 0, "IMEI号");
				Label label3 = new Label(2, 0, "真情卡号");
				Label label4 = new Label(3, 0, "退换类型");
				Label label5 = new Label(4, 0, "物品型号");
				Label label6 = new Label(5, 0, "退换货时间");
				Label label7 = new Label(6, 0, "促销员");
		        Label label8 = new Label(7, 0, "零售店");	
				ws.addCell(label1);
				ws.addCell(label2);
				ws.addCell(label3);
				ws.addCell(label4);
				ws.addCell(label5);
				ws.addCell(label6);
		        ws.addCell(label7);
		        ws.addCell(label8);
				for (int f = 0; f < alldata.size(); f++) {
							ExchangQqueryBean basenoInfo = (ExchangQqueryBean) alldata.get(f);
					        Label prov_name = new Label(0, f+1, basenoInfo.getProv_name());
							Label imei = new Label(1, f+1, basenoInfo.getImei());
							Label zq_card_no = new Label(2, f+1, basenoInfo.getZq_card_no());
							Label t = new Label(3, f+1, "非质量退机");
							Label terminal_name = new Label(4, f+1, basenoInfo.getTerminal_name());
							Label time= new Label(5, f+1, basenoInfo.getTime());
							Label seller = new Label(6, f+1, basenoInfo.getSeller());
							Label retail = new Label(7, f+1, basenoInfo.getRetail());
							ws.addCell(prov_name);
							ws.addCell(imei);
							ws.addCell(zq_card_no);
							ws.addCell(t);
							ws.addCell(terminal_name);
							ws.addCell(time);
							ws.addCell(seller);
							ws.addCell(retail);
						}
				break;
			}
		    // Case 1 repeats case 0's layout with its own sheet name and fixed type label.
		    case 1:
			if (total > 50000) {
				int row = total / 50000 + 1;
				for (int i = 0; i < row; i++) {
					//建立新sheet
					WritableSheet ws = wwb.createSheet("质量退机" + i, i);		
					Label label1 = new Label(0, 0, "退货省份名称");
					Label label2 = new Label(1, 0, "IMEI号");
					Label label3 = new Label(2, 0, "真情卡号");
					Label label4 = new Label(3, 0, "退换类型");
					Label label5 = new Label(4, 0, "物品型号");
					Label label6 = new Label(5, 0, "退换货时间");
					Label label7 = new Label(6, 0, "促销员");
			        Label label8 = new Label(7, 0, "零售店");	
					ws.addCell(label1);
					ws.addCell(label2);
					ws.addCell(label3);
					ws.addCell(label4);
					ws.addCell(label5);
					ws.addCell(label6);
			        ws.addCell(label7);
			        ws.addCell(label8);
			        int f=0;
					for (int j = 50000 * i; j < 50000 * (i + 1)&&j<total; j++) {
						ExchangQqueryBean  basenoInfo = (ExchangQqueryBean) alldata.get(j);
				        Label prov_name = new Label(0, f+1, basenoInfo.getProv_name());
						Label imei = new Label(1, f+1, basenoInfo.getImei());
						Label zq_card_no = new Label(2, f+1, basenoInfo.getZq_card_no());
						Label t = new Label(3, f+1, "质量退机");
						Label terminal_name = new Label(4, f+1, basenoInfo.getTerminal_name());
						Label time= new Label(5, f+1, basenoInfo.getTime());
						Label seller = new Label(6, f+1, basenoInfo.getSeller());
						Label retail = new Label(7, f+1, basenoInfo.getRetail());
						ws.addCell(prov_name);
						ws.addCell(imei);
						ws.addCell(zq_card_no);
						ws.addCell(t);
						ws.addCell(terminal_name);
						ws.addCell(time);
						ws.addCell(seller);
						ws.addCell(retail);
						f++;
					}
				}
				break;
			}
			else {
				//建立新sheet
				WritableSheet ws = wwb.createSheet("质量退机", 0);		
				Label label1 = new Label(0, 0, "退货省份名称");
				Label label2 = new Label(1, 0, "IMEI号");
				Label label3 = new Label(2, 0, "真情卡号");
				Label label4 = new Label(3, 0, "退换类型");
				Label label5 = new Label(4, 0, "物品型号");
				Label label6 = new Label(5, 0, "退换货时间");
				Label label7 = new Label(6, 0, "促销员");
		        Label label8 = new Label(7, 0, "零售店");	
				ws.addCell(label1);
				ws.addCell(label2);
				ws.addCell(label3);
				ws.addCell(label4);
				ws.addCell(label5);
				ws.addCell(label6);
		        ws.addCell(label7);
		        ws.addCell(label8);
				for (int f = 0; f < alldata.size(); f++) {
							ExchangQqueryBean basenoInfo = (ExchangQqueryBean) alldata.get(f);
					        Label prov_name = new Label(0, f+1, basenoInfo.getProv_name());
							Label imei = new Label(1, f+1, basenoInfo.getImei());
							Label zq_card_no = new Label(2, f+1, basenoInfo.getZq_card_no());
							Label t = new Label(3, f+1, "质量退机");
							Label terminal_name = new Label(4, f+1, basenoInfo.getTerminal_name());
							Label time= new Label(5, f+1, basenoInfo.getTime());
							Label seller = new Label(6, f+1, basenoInfo.getSeller());
							Label retail = new Label(7, f+1, basenoInfo.getRetail());
							ws.addCell(prov_name);
							ws.addCell(imei);
							ws.addCell(zq_card_no);
							ws.addCell(t);
							ws.addCell(terminal_name);
							ws.addCell(time);
							ws.addCell(seller);
							ws.addCell(retail);
						}
				break;
			}
		    // Case 2 does the same with the third handback label.
		    case 2:
			if (total > 50000) {
				int row = total / 50000 + 1;
				for (int i = 0; i < row; i++) {
					//建立新sheet
					WritableSheet ws = wwb.createSheet("特殊质量退机" + i, i);		
					Label label1 = new Label(0, 0, "退货省份名称");
					Label label2 = new Label(1, 0, "IMEI号");
					Label label3 = new Label(2, 0, "真情卡号");
					Label label4 = new Label(3, 0, "退换类型");
					Label label5 = new Label(4, 0, "物品型号");
					Label label6 = new Label(5, 0, "退换货时间");
					Label label7 = new Label(6, 0, "促销员");
			        Label label8 = new Label(7, 0, "零售店");	
					ws.addCell(label1);
					ws.addCell(label2);
					ws.addCell(label3);
					ws.addCell(label4);
					ws.addCell(label5);
					ws.addCell(label6);
			        ws.addCell(label7);
			        ws.addCell(label8);
			        int f=0;
					for (int j = 50000 * i; j < 50000 * (i + 1)&&j<total; j++) {
						ExchangQqueryBean  basenoInfo = (ExchangQqueryBean) alldata.get(j);
				        Label prov_name = new Label(0, f+1, basenoInfo.getProv_name());
						Label imei = new Label(1, f+1, basenoInfo.getImei());
						Label zq_card_no = new Label(2, f+1, basenoInfo.getZq_card_no());
						Label t = new Label(3, f+1, "特殊质量退机");
						Label terminal_name = new Label(4, f+1, basenoInfo.getTerminal_name());
						Label time= new Label(5, f+1, basenoInfo.getTime());
						Label seller = new Label(6, f+1, basenoInfo.getSeller());
						Label retail = new Label(7, f+1, basenoInfo.getRetail());
						ws.addCell(prov_name);
						ws.addCell(imei);
						ws.addCell(zq_card_no);
						ws.addCell(t);
						ws.addCell(terminal_name);
						ws.addCell(time);
						ws.addCell(seller);
						ws.addCell(retail);
						f++;
					}
				}
				break;
			}
			else {
				//建立新sheet
				WritableSheet ws = wwb.createSheet("特殊质量退机", 0);		
				Label label1 = new Label(0, 0, "退货省份名称");
				Label label2 = new Label(1, 0, "IMEI号");
				Label label3 = new Label(2, 0, "真情卡号");
				Label label4 = new Label(3, 0, "退换类型");
				Label label5 = new Label(4, 0, "物品型号");
				Label label6 = new Label(5, 0, "退换货时间");
				Label label7 = new Label(6, 0, "促销员");
		        Label label8 = new Label(7, 0, "零售店");	
				ws.addCell(label1);
				ws.addCell(label2);
				ws.addCell(label3);
				ws.addCell(label4);
				ws.addCell(label5);
				ws.addCell(label6);
		        ws.addCell(label7);
		        ws.addCell(label8);
				for (int f = 0; f < alldata.size(); f++) {
							ExchangQqueryBean basenoInfo = (ExchangQqueryBean) alldata.get(f);
					        Label prov_name = new Label(0, f+1, basenoInfo.getProv_name());
							Label imei = new Label(1, f+1, basenoInfo.getImei());
							Label zq_card_no = new Label(2, f+1, basenoInfo.getZq_card_no());
							Label t = new Label(3, f+1, "特殊质量退机");
							Label terminal_name = new Label(4, f+1, basenoInfo.getTerminal_name());
							Label time= new Label(5, f+1, basenoInfo.getTime());
							Label seller = new Label(6, f+1, basenoInfo.getSeller());
							Label retail = new Label(7, f+1, basenoInfo.getRetail());
							ws.addCell(prov_name);
							ws.addCell(imei);
							ws.addCell(zq_card_no);
							ws.addCell(t);
							ws.addCell(terminal_name);
							ws.addCell(time);
							ws.addCell(seller);
							ws.addCell(retail);
						}
				break;
			}
		    // Case 3 uses the exchange layout: eleven columns built from the back_ and out_
		    // fields, which only the exchange queries fill.
		    case 3:
			if (total > 50000) {
				int row = total / 50000 + 1;
				for (int i = 0; i < row; i++) {
					//建立新sheet
					WritableSheet ws = wwb.createSheet("非质量换机" + i, i);		
					// The exchange header puts the old and new IMEI and card side by side, then
					// the type, the old and new terminal type, the time, the seller and the
					// retail.
					Label label1 = new Label(0, 0, "退货省份名称");
					Label label2 = new Label(1, 0, "旧IMEI号");
					Label label3 = new Label(2, 0, "旧真情卡号");
					Label label4 = new Label(3, 0, "新IMEI号");
					Label label5 = new Label(4, 0, "新真情卡号");
					Label label6 = new Label(5, 0, "退换类型");
					Label label7 = new Label(6, 0, "旧物品型号");
					Label label8 = new Label(7, 0, "新物品型号");
					Label label9 = new Label(8, 0, "退换货时间");
					Label label10= new Label(9, 0, "促销员");
			        Label label11= new Label(10, 0, "零售店");
					ws.addCell(label1);
					ws.addCell(label2);
					ws.addCell(label3);
					ws.addCell(label4);
					ws.addCell(label5);
					ws.addCell(label6);
					ws.addCell(label7);
					ws.addCell(label8);
					ws.addCell(label9);
			        ws.addCell(label10);
			        ws.addCell(label11);
			        int f=0;
					// Same slicing as the handback cases, with 50000 list items per sheet and f
					// restarting on each sheet.
					for (int j = 50000 * i; j < 50000 * (i + 1)&&j<total; j++) {
						ExchangQqueryBean  basenoInfo = (ExchangQqueryBean) alldata.get(j);
				        Label prov_name = new Label(0, f+1, basenoInfo.getProv_name());
						Label back_imei = new Label(1, f+1, basenoInfo.getBack_imei());
						Label back_zq_card = new Label(2, f+1, basenoInfo.getBack_zq_card());
						Label out_imei = new Label(3, f+1, basenoInfo.getOut_imei());
						Label out_zq_card = new Label(4, f+1, basenoInfo.getOut_zq_card());
						// The type column gets the fixed exchange label whatever the bean's type
						// value is.
						Label t = new Label(5, f+1, "非质量换机");
						Label back_terminal = new Label(6, f+1, basenoInfo.getBack_terminal());
						Label out_terminal = new Label(7, f+1, basenoInfo.getOut_terminal());
						Label time= new Label(8, f+1, basenoInfo.getTime());
						Label seller = new Label(9, f+1, basenoInfo.getSeller());
						Label retail = new Label(10, f+1, basenoInfo.getRetail());
						ws.addCell(prov_name);
						ws.addCell(back_imei);
						ws.addCell(back_zq_card);
						ws.addCell(out_imei);
						ws.addCell(out_zq_card);
						ws.addCell(t);
						ws.addCell(back_terminal);
						ws.addCell(out_terminal);
						ws.addCell(time);
						ws.addCell(seller);
						ws.addCell(retail);
						f++;
					}
				}
				break;
			}
			else {
				//建立新sheet
				WritableSheet ws = wwb.createSheet("非质量换机", 0);		
				Label label1 = new Label(0, 0, "退货省份名称");
				Label label2 = new Label(1, 0, "旧IMEI号");
				Label label3 = new Label(2, 0, "旧真情卡号");
				Label label4 = new Label(3, 0, "新IMEI号");
				Label label5 = new Label(4, 0, "新真情卡号");
				Label label6 = new Label(5, 0, "退换类型");
				Label label7 = new Label(6, 0, "旧物品型号");
				Label label8 = new Label(7, 0, "新物品型号");
				Label label9 = new Label(8, 0, "退换货时间");
				Label label10= new Label(9, 0, "促销员");
		        Label label11= new Label(10, 0, "零售店");
				ws.addCell(label1);
				ws.addCell(label2);
				ws.addCell(label3);
				ws.addCell(label4);
				ws.addCell(label5);
				ws.addCell(label6);
				ws.addCell(label7);
				ws.addCell(label8);
				ws.addCell(label9);
		        ws.addCell(label10);
		        ws.addCell(label11);
				for (int f = 0; f < alldata.size(); f++) {
						ExchangQqueryBean  basenoInfo = (ExchangQqueryBean) alldata.get(f);
						Label prov_name = new Label(0, f+1, basenoInfo.getProv_name());
						Label back_imei = new Label(1, f+1, basenoInfo.getBack_imei());
						Label back_zq_card = new Label(2, f+1, basenoInfo.getBack_zq_card());
						Label out_imei = new Label(3, f+1, basenoInfo.getOut_imei());
						Label out_zq_card = new Label(4, f+1, basenoInfo.getOut_zq_card());
						Label t = new Label(5, f+1, "非质量换机");
						Label back_terminal = new Label(6, f+1, basenoInfo.getBack_terminal());
						Label out_terminal = new Label(7, f+1, basenoInfo.getOut_terminal());
						Label time= new Label(8, f+1, basenoInfo.getTime());
						Label seller = new Label(9, f+1, basenoInfo.getSeller());
						Label retail = new Label(10, f+1, basenoInfo.getRetail());
						ws.addCell(prov_name);
						ws.addCell(back_imei);
						ws.addCell(back_zq_card);
						ws.addCell(out_imei);
						ws.addCell(out_zq_card);
						ws.addCell(t);
						ws.addCell(back_terminal);
						ws.addCell(out_terminal);
						ws.addCell(time);
						ws.addCell(seller);
						ws.addCell(retail);
					}
				break;
			}
		    case 4:
			if (total > 50000) {
				int row = total / 50000 + 1;
				for (int i = 0; i < row; i++) {
					//建立新sheet
					WritableSheet ws = wwb.createSheet("所有退机" + i, i);		
					Label label1 = new Label(0, 0, "退货省份名称");
					Label label2 = new Label(1, 0, "IMEI号");
					Label label3 = new Label(2, 0, "真情卡号");
					Label label4 = new Label(3, 0, "退换类型");
					Label label5 = new Label(4, 0, "物品型号");
					Label label6 = new Label(5, 0, "退换货时间");
					Label label7 = new Label(6, 0, "促销员");
			        Label label8 = new Label(7, 0, "零售店");
					ws.addCell(label1);
					ws.addCell(label2);
					ws.addCell(label3);
					ws.addCell(label4);
					ws.addCell(label5);
					ws.addCell(label6);
			        ws.addCell(label7);
			        ws.addCell(label8);
			        int f=0;
					for (int j = 50000 * i; j < 50000 * (i + 1)&&j<total; j++) {
						String s="";
						ExchangQqueryBean  basenoInfo = (ExchangQqueryBean) alldata.get(j);
						// Case 4 holds handbacks of mixed type, so the label comes from each
						// bean's getType(): 0, 1 and 2 map to the three handback labels, and any
						// other value writes an empty cell.
						if(basenoInfo.getType().equals("0")){
							s="非质量退机";
						}else if(basenoInfo.getType().equals("1")){
							s="质量退机";
						}else if(basenoInfo.getType().equals("2")){
							s="特殊质量退机";
						}
				        Label prov_name = new Label(0, f+1, basenoInfo.getProv_name());
						Label imei = new Label(1, f+1, basenoInfo.getImei());
						Label zq_card_no = new Label(2, f+1, basenoInfo.getZq_card_no());
						Label t = new Label(3, f+1, s);
						Label terminal_name = new Label(4, f+1, basenoInfo.getTerminal_name());
						Label time= new Label(5, f+1, basenoInfo.getTime());
						Label seller = new Label(6, f+1, basenoInfo.getSeller());
						Label retail = new Label(7, f+1, basenoInfo.getRetail());
						ws.addCell(prov_name);
						ws.addCell(imei);
						ws.addCell(zq_card_no);
						ws.addCell(t);
						ws.addCell(terminal_name);
						ws.addCell(time);
						ws.addCell(seller);
						ws.addCell(retail);
						f++;
					}
				}
				break;
			}
			else {
				//建立新sheet
				WritableSheet ws = wwb.createSheet("所有退机", 0);		
				Label label1 = new Label(0, 0, "退货省份名称");
				Label label2 = new Label(1, 0, "IMEI号");
				Label label3 = new Label(2, 0, "真情卡号");
				Label label4 = new Label(3, 0, "退换类型");
				Label label5 = new Label(4, 0, "物品型号");
				Label label6 = new Label(5, 0, "退换货时间");
				Label label7 = new Label(6, 0, "促销员");
		        Label label8 = new Label(7, 0, "零售店");	
				ws.addCell(label1);
				ws.addCell(label2);
				ws.addCell(label3);
				ws.addCell(label4);
				ws.addCell(label5);
				ws.addCell(label6);
		        ws.addCell(label7);
		        ws.addCell(label8);
				// On the single-sheet path for mixed handbacks, labels come from each bean's type,
				// as on the split path.
				for (int f = 0; f < alldata.size(); f++) {
					String s="";
					ExchangQqueryBean basenoInfo = (ExchangQqueryBean) alldata.get(f);
					if(basenoInfo.getType().equals("0")){
						s="非质量退机";
					}else if(basenoInfo.getType().equals("1")){
						s="质量退机";
					}else if(basenoInfo.getType().equals("2")){
						s="特殊质量退机";
					}
					Label prov_name = new Label(0, f+1, basenoInfo.getProv_name());
					Label imei = new Label(1, f+1, basenoInfo.getImei());
					Label zq_card_no = new Label(2, f+1, basenoInfo.getZq_card_no());
					Label t = new Label(3, f+1, s);
					Label terminal_name = new Label(4, f+1, basenoInfo.getTerminal_name());
					Label time= new Label(5, f+1, basenoInfo.getTime());
					Label seller = new Label(6, f+1, basenoInfo.getSeller());
					Label retail = new Label(7, f+1, basenoInfo.getRetail());
					ws.addCell(prov_name);
					ws.addCell(imei);
					ws.addCell(zq_card_no);
					ws.addCell(t);
					ws.addCell(terminal_name);
					ws.addCell(time);
					ws.addCell(seller);
					ws.addCell(retail);
				}
				break;
			}	
		    // An unknown search_type creates no sheet; control still reaches the write and close
		    // below.
		    default:
			break;
		    }
			//	写入wwb对象的内容
			wwb.write();
			//关闭wwb对象
			wwb.close();
		}
	/**
	 * Returns every zq_card number in card_no order as beans carrying a serial number and the card
	 * number. The Vector is filled in the order the query returns rows.
	 */
	public static Vector getZqNoList(){
		String strQuerySql = "";
		Vector award = new Vector();
		strQuerySql = " select rownum,card_no from zq_card order by card_no " ;
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while(itr.hasNext()){
			ExchangQqueryBean awardBean = new ExchangQqueryBean();
			String[] strArray = (String[]) itr.next();
			// strArray[0] is the query's rownum and strArray[1] the card number.
			awardBean.setSerialNo(strArray[0]);
			awardBean.setZq_card_no(strArray[1]);
			award.add(awardBean);
		}
	    return award;
	  }
	/**
	 * Paged search for hb_type 2 with the province left join, otherwise the same steps as
	 * searchqualityBack. It applies form filters or a stored querySql, loads the count into the
	 * page controller, fetches one page, and runs the per-row IMEI, retail and seller lookups.
	 * Beans carry the raw hb_type without a label.
	 */
	public ArrayList searchexqualityBack(ExchangQqueryFormBean theForm){
		PageController pageController = theForm.getPageController();
		ArrayList qualityList = new ArrayList();
		String strQuerySql = "" ;
		String sqlWhere = null;
		strQuerySql = "select d.prov_name,a.imei,a.zq_card_no,a.hb_type,b.name,to_char(a.create_time,'yyyy-mm-dd') as time,a.retail_no,a.seller_no  from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id   and a.hb_type=2 ";
		if(theForm.getProv_code().equals("0")){
		    sqlWhere = new StringBuffer().append(" a.create_time >= to_date('").append(sqlEsc(theForm.getSearch_begin_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') and a.create_time <= to_date('")
			.append(sqlEsc(theForm.getSearch_end_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') ")
			.toString();
		}else{
		    sqlWhere = new StringBuffer().append(" a.prov_code ='")
			.append(sqlEsc(theForm.getProv_code())).append("' ")
			.append(" and  a.create_time >= to_date('").append(sqlEsc(theForm.getSearch_begin_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') and a.create_time <= to_date('")
			.append(sqlEsc(theForm.getSearch_end_time()))
			.append("','yyyy-mm-dd hh24:mi:ss') ")
			.toString();
		}
		if(theForm.getTerminal_kind()!=null && theForm.getTerminal_kind().length()>0){
			sqlWhere = new StringBuffer().append(sqlWhere)
		    	.append(" and b.kind_id='").append(sqlEsc(theForm.getTerminal_kind())).append("'")
		    	.toString();
		}
		if(theForm.getImei()!=null && theForm.getImei().length()>0 && !theForm.getImei().equals("")){
			String str = StringUtil.iso2Gbk(theForm.getImei());
			str = StrAndNum.chang(str);
			String str2[]= str.split(",");
			String str3 = StrAndNum.arrayToStr(str2);
			sqlWhere = new StringBuffer().append(sqlWhere).append (" and imei in (").append(str3).append(")").toString();
		}
		if (theForm.getTerminal_type_id() != 0){
			sqlWhere = new StringBuffer().append(sqlWhere).append(" and  a.terminal_type_id = ").append(theForm.getTerminal_type_id()).toString();
		}
		
		if (theForm.getZq_card_no()!= null && theForm.getZq_card_no().trim().length() != 0 ){
				sqlWhere = new StringBuffer().append(sqlWhere).append("  and a.zq_card_no = '").append(sqlEsc(theForm.getZq_card_no())).append("' ").toString();
		}

	    if(theForm.getQuerySql()!=null&&theForm.getQuerySql().length()>1){
		    String strTemp = theForm.getQuerySql();
		    strQuerySql = new StringBuffer().append(strQuerySql).append(" and  ").append(strTemp).toString();
		    pageController.setQuerySqlTemp(strTemp);
		}else{
		    if(sqlWhere!=null && sqlWhere.length()>0){
			strQuerySql = new StringBuffer().append(strQuerySql).append (" and  ").append(sqlWhere).toString();
			pageController.setQuerySqlTemp(sqlWhere);
		    }
		}
		strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.prov_code asc , a.create_time asc").toString();
		// Keeps the hb_type=2 condition and the left join of the row query, so the total matches
		// the rows being paged.
		String queryTotalSql = "select count(*) from terminal_handback a left join province d on a.prov_code = d.prov_code,terminal_type b where a.terminal_type_id = b.id   and a.hb_type=2 ";
		if(theForm.getQuerySql()!=null&&theForm.getQuerySql().length()>1){
		    String strTemp = theForm.getQuerySql();
		    queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(strTemp).toString();
		}else{
		    if(sqlWhere!=null && sqlWhere.length()>0){
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append (sqlWhere).toString();
		    }
		}
	
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		if(listTotal.size() > 0) {
	       	String strTotalArr[] = (String[]) listTotal.get(0);
	       	pageController.setTotalRows( Integer.parseInt(strTotalArr[0]));
	       	pageController.update();
	    }
		String strQuery = pageController.getQuerySqlByPage(strQuerySql);
		FileLog.debugLog(strQuery);
		List list = SqlQuery.findList(strQuery);
		for(Iterator iter = list.iterator(); iter.hasNext();) {
			String item[] = (String[]) iter.next();
			ExchangQqueryBean Info = new ExchangQqueryBean();
			Info.setProv_name(item[1]);
			if(item[2] != null && item[2].length() != 0){//记录中有IMEI号
				Info.setImei(item[2]);
			}else{//没有IMEI号时按ZQ卡号查询
				String sql="select imei from zq_card_logistics where zq_card_no ='"+item[3]+"'";
				List listimei = SqlQuery.findList(sql);
				if(listimei.size() > 0) {
		          	String strimei[] = (String[]) listimei.get(0);
		          	Info.setImei(strimei[0]);
		        }
			}
			Info.setZq_card_no(item[3]);
			Info.setType(item[4]);
			Info.setTerminal_name(item[5]);
			Info.setTime(item[6]);
			//查询零售店、促销员名称
			if(item[7] != null && item[7].length() != 0){
				String sql="select retail_name from retail where retail_no ='"+item[7]+"'";
				List listretail = SqlQuery.findList(sql);
				if(listretail.size() > 0) {
		          	String strretail[] = (String[]) listretail.get(0);
		          	Info.setRetail(strretail[0]);
		        }
			}else{
				Info.setRetail(item[7]);
			}
			if(item[8] != null && item[8].length() != 0){
				String sql="select seller_name from seller where seller_no ='"+item[8]+"'";
				List listseller = SqlQuery.findList(sql);
				if(listseller.size() > 0) {
		          	String strseller[] = (String[]) listseller.get(0);
		          	Info.setSeller(strseller[0]);
		        }
			}else{
				Info.setSeller(item[8]);
			}
			qualityList.add(Info);
		} 
		return qualityList;
	  }
	  /**
	   * Doubles every single quote so a value can sit inside a SQL string literal; for example,
	   * a'b becomes a''b. A null input comes back as null, and StringBuffer.append then writes the
	   * four letters null into the SQL.
	   */
	  private static String sqlEsc(String s){
	    return s == null ? null : s.replace("'", "''");
	  }
	  /**
	   * Wraps strQuery in two rownum levels to select one page. The inner level stops at the page
	   * end row and the outer level keeps rows above the start row, so the range excludes the
	   * start and includes the end. With start 20 and end 40, it returns rows 21 to 40. The added
	   * rnm column comes first in each result row, ahead of strQuery's own columns.
	   */
	  public String getQuerySqlByPage( String strQuery,PageController page){
	    String querySql=null;
	    // strQuery should carry its own order by, since rownum is assigned in the order the inner
	    // query returns its rows.
	    querySql = new StringBuffer()
	        .append("select * from  ( select rownum rnm, a.* from ( ")
	        .append(strQuery)
	        .append(") a where rownum <= ")
	        .append(page.getPageEndRow())
	        .append(") where rnm > ")
	        .append(page.getPageStartRow()).toString();
		return querySql;
	  }
}
