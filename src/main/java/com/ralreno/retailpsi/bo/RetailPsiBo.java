/*
 * Reads lookup lists and date strings from the database and writes batches of retail PSI
 * statements. Read methods run one query through SqlQuery and map each result row, a String array,
 * into RetailPsiBean objects or plain strings. Dates come from the database clock via SYSDATE, so
 * "yesterday" follows the database server's date. checkPsi and getPsi both read retail_psi for one
 * province, city and date. No state is held between calls.
 */
package com.ralreno.retailpsi.bo;

import com.ralreno.award.bean.ZqAwardBean;
import com.ralreno.retailpsi.bean.RetailPsiBean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class RetailPsiBo {

	
	/**
	 * Column 0 becomes prov_code and column 1 becomes prov_name, in prov_code order; with no
	 * provinces the list is empty.
	 */
	public ArrayList getProv_info() {
		ArrayList arrProv = new ArrayList();
		String strSql = "select prov_code,prov_name from province order by prov_code";
		List lst = SqlQuery.findList(strSql);
		Iterator itr = lst.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			RetailPsiBean rb = new RetailPsiBean();
			rb.setProv_code(strArray[0]);
			rb.setProv_name(strArray[1]);
			arrProv.add(rb);
		}
		return arrProv;
	}
	
	/**
	 * Only outlets whose retail_type_id is a single space are listed, ordered by
	 * service_principal; both codes are joined into the SQL text as passed.
	 */
	public ArrayList getRetail_info(String prov_code,String city_code) {
		ArrayList arrRetail = new ArrayList();
		String strSql = "select retail_no,retail_name from retail where prov_code='"
				+ prov_code + "' and city_code ='"+ city_code +"'"
				+ "and retail_type_id = ' ' order by service_principal";
		List lst = SqlQuery.findList(strSql);
		Iterator itr = lst.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			RetailPsiBean rb = new RetailPsiBean();
			rb.setRetail_id(strArray[0]);
			rb.setRetail_name(strArray[1]);
			arrRetail.add(rb);
		}
		return arrRetail;
	}
	
	/**
	 * Only terminal types with status '1' are returned, ordered by id.
	 */
	public ArrayList getTerminal_type() {
		ArrayList arrType = new ArrayList();
		String strSql = "select t.id,t.NAME from terminal_type t WHERE status = '1' order by t.id";
		List lst = SqlQuery.findList(strSql);
		Iterator itr = lst.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			RetailPsiBean rb = new RetailPsiBean();
			rb.setType_id(strArray[0]);
			rb.setType_name(strArray[1]);
			arrType.add(rb);
		}
		return arrType;
	}

	/**
	 * Gives yesterday as eight digits yyyymmdd. If the query returns no row the result stays "",
	 * and if it returns several rows the last one wins.
	 */
	public String getDay() {
		String day = "";
		String strSql = "select to_char(SYSDATE-1,'yyyymmdd') from dual";
		List lst = SqlQuery.findList(strSql);
		Iterator itr = lst.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			day = strArray[0];
		}
		return day;
	}

	/**
	 * Slot k holds the date k+1 days back as yyyy-mm-dd, so slot 0 is yesterday and slot 7 is
	 * eight days ago; all slots stay null if no row comes back.
	 */
	public String[] getItem() {
		String[] day = new String[8];
		String strSql = "select to_char(SYSDATE-1,'yyyy-mm-dd'), to_char(SYSDATE-2,'yyyy-mm-dd'), to_char(SYSDATE-3,'yyyy-mm-dd'), to_char(SYSDATE-4,'yyyy-mm-dd'), to_char(SYSDATE-5,'yyyy-mm-dd'), to_char(SYSDATE-6,'yyyy-mm-dd'), to_char(SYSDATE-7,'yyyy-mm-dd'),to_char(SYSDATE-8,'yyyy-mm-dd') from dual";
		List lst = SqlQuery.findList(strSql);
		Iterator itr = lst.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			day[0] = strArray[0];
			day[1] = strArray[1];
			day[2] = strArray[2];
			day[3] = strArray[3];
			day[4] = strArray[4];
			day[5] = strArray[5];
			day[6] = strArray[6];
			day[7] = strArray[7];
		}
		return day;
	}
	/**
	 * Strips the hyphens so a getItem value matches getDay's format, e.g. "yyyy-mm-dd" becomes
	 * "yyyymmdd".
	 */
	public String changDay(String day) {		
		String newday = day.replaceAll("-", "");		
		return newday;
	}
	/**
	 * Runs all statements on one connection with auto-commit off, so either every insert is
	 * committed or a failure rolls them all back. The connection is closed in every case.
	 */
	public void inputPSI(String[] sql) throws SQLException{
		Connection conn =null;
		conn = DataSourceUtils.getConnection();
		try {
			conn.setAutoCommit(false);
			
			for(int i = 0; i < sql.length; i++){
				ZqAwardBean zq_award = new ZqAwardBean();
				SqlInsert.insert(conn, sql[i]);
			}
			
			conn.commit();
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException e1) {
				// If the rollback itself fails, that exception is thrown instead of the original
				// one.
				throw e1;
			}
			throw e;
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
	}
	
	/**
	 * Returns true only when the count comes back as the string "0", meaning no PSI rows exist yet
	 * for this province, city and date.
	 */
	public boolean checkPsi(String prov_code,String city_code,String day) {
		boolean flag =true;
		String strSql = "SELECT  count(*) FROM retail_psi t WHERE t.PROV_CODE='"
				+ prov_code + "' AND t.CITY_CODe='"+ city_code +"' "
				+"AND t.PSI_DATE='"+ day+"'";
		List lst = SqlQuery.findList(strSql);
		Iterator itr = lst.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			if(!strArray[0].equals("0")){
				flag =false;
			}
			
		}
		return flag;
	}
	
	public HashMap getPsi(String prov_code,String city_code,String day) {
		HashMap map = new HashMap();
		String strSql = "SELECT  retail_no,terminal_type_id,p_sum,s_sum,i_sum FROM retail_psi t WHERE t.PROV_CODE='"
				+ prov_code + "' AND t.CITY_CODe='"+ city_code +"' "
				+"AND t.PSI_DATE='"+ day+"'";
		List lst = SqlQuery.findList(strSql);
		Iterator itr = lst.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			// Key is retail_no and terminal_type_id joined by a hyphen, e.g. "R01-3". The value is
			// the whole row, so indexes 2 to 4 hold p_sum, s_sum and i_sum. A later row with the
			// same key replaces an earlier one.
			map.put(strArray[0]+"-"+strArray[1], strArray);
		}
		return map;
	}
		
	/**
	 * Uses the same all-or-nothing transaction as inputPSI, but runs each statement through
	 * SqlUpdate.
	 */
	public void updatePSI(String[] sql) throws SQLException{
		Connection conn =null;
		conn = DataSourceUtils.getConnection();
		try {
			conn.setAutoCommit(false);
			
			for(int i = 0; i < sql.length; i++){
				ZqAwardBean zq_award = new ZqAwardBean();
				SqlUpdate.update(conn, sql[i]);
			}
			
			conn.commit();
		} catch (SQLException e) {
			try {
				conn.rollback();
			} catch (SQLException e1) {
				throw e1;
			}
			throw e;
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
	}
}
