/*
 * Builds monthly copies of four report tables, seller and retail day tables each with a detail
 * table, named by the year and month of a date. Rows, or only the column structure, come from
 * same-named tables over the database link reallink1. Each method first derives the names with
 * getTableNamesOfDay, then checks existence with tablleExits, which upper-cases the name through
 * getUpper. Existing tables are dropped before being recreated, so calls overwrite what is there.
 */
package com.ralreno.newreport;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * 用来创建复制数据，从而在testdb里制造数据，也可以在生产库创建只读数据
 *
 */
public class CreateTestData {
	/**
	 * 获得该日期的要用到的表的表名
	 * @param datetime yyyymmdd
	 * @return
	 */
	public String[] getTableNamesOfDay(String datetime){
		// Takes the first six characters as year and month, e.g. "20240315" gives "202403" and
		// names such as SELLER_DAY_202403; a string shorter than six characters throws.
		String yearMonth = datetime.substring(0 ,6);
		String[] tableName = new String[4];
		tableName[0] = new StringBuffer().append("SELLER_DAY_").append(yearMonth).toString();
		tableName[1] = new StringBuffer().append("SELLER_DAY_DETAIL_").append(yearMonth).toString();
		tableName[2] = new StringBuffer().append("RETAIL_DAY_").append(yearMonth).toString();
		tableName[3] = new StringBuffer().append("RETAIL_DAY_DETAIL_").append(yearMonth).toString();

		return tableName ;
		
	}
	/**
	 * 复制相对应的表
	 * @param datetime
	 * @param conn
	 */
	public void createData(String datetime, Connection conn ){
		String[] tableNames = getTableNamesOfDay(datetime);
		for(int i = 0 ;  i < tableNames.length ;i ++){
			try {
				if(tablleExits(tableNames[i], conn)){
					SqlUpdate.update(conn, new StringBuffer().append("drop table ").append( tableNames[i]).toString());
				}
				// Copies every row of the same-named remote table; an existing table is dropped
				// first because create table fails when the name is taken.
				SqlUpdate.update(conn, new StringBuffer().append("create table ").append(tableNames[i]).append(" as select * from ").append(tableNames[i]).append("@reallink1").toString());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * 删除掉所有的testdb创建的表
	 * @param datetime
	 * @param conn
	 */
	public void dropAll(String datetime, Connection conn){
		String[] tableNames = getTableNamesOfDay(datetime);
		// One try wraps every step here, so the first SQL failure skips all later drops and
		// creates.
		try {
		for(int i = 0 ;  i < tableNames.length ;i ++){
			if(tablleExits(tableNames[i], conn)){
				String sql = new StringBuffer().append("drop table ").append( tableNames[i]).toString();
				SqlUpdate.update(conn, sql);
			}
			
		}
			
			String	sql = "drop table terminal_handback" ;
			String s2 = "drop table terminal_exchange";
			// The rownum<1 filter matches no rows, so these two tables are recreated empty, with
			// the remote columns only.
			String sql3 =  "create table terminal_handback as select * from terminal_handback@reallink1 where rownum<1";
			String sql4 =  "create table terminal_exchange as select * from terminal_exchange@reallink1 where rownum<1";
			if(tablleExits("terminal_handback", conn)){
				SqlUpdate.update(conn, sql);
			}
			if(tablleExits("terminal_exchange", conn)){
				SqlUpdate.update(conn, s2);
			}
			SqlUpdate.update(conn, sql3);
			SqlUpdate.update(conn, sql4);
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public boolean tablleExits(String tableName, Connection conn){
		// The name is upper-cased before the match, so seller_day_202403 still finds
		// SELLER_DAY_202403; any returned row counts as existing.
		String sql = new StringBuffer().append("select * from tab where tname ='").append(getUpper(tableName)).append("'").toString();
		ArrayList list = (ArrayList) SqlQuery.findList(sql);
		
		if(list.size() == 0){
			return false ;
		}else{
			return true;
		}
	}
	
	 public String getUpper(String str) {
        char[] x = str.toCharArray();
        for (int i = 0; i < x.length; i++) {
            x[i] = reverse(x[i]);
        }
        return new String(x);
    }  
	 /**
	  * Only ASCII a to z shift down by 32, e.g. 'a' (97) becomes 'A' (65); every other character
	  * is returned unchanged.
	  */
	 public char reverse(char c) {
	        if (c >= 'a' && c <= 'z') {
	            return (char) (c - 32);
	        } else {
	            return c;
	        }
	  } 
	 
	 public void checkTable(String yearMonth, Connection conn) throws SQLException{
		 
		 String[] tableNames = getTableNamesOfDay(yearMonth);
		 for(int i = 0 ;  i < tableNames.length ;i ++){
				if(!tablleExits(tableNames[i],conn) ){
					// The source name drops the last character and appends "2", e.g.
					// SELLER_DAY_202401 copies columns from SELLER_DAY_202402; rownum<1 keeps the
					// new table empty, and only missing tables are created.
					String sql = new StringBuffer().append("create table ").append(tableNames[i]).append(" as select * from ").append(tableNames[i].substring(0, tableNames[i].length()-1)).append("2 where rownum<1").toString();
					SqlUpdate.update(conn, sql);
		 
			
				}
		 }
	 }

}
