/*
 * Refreshes local copies of remote tables over the Oracle database link reallink1. updateAll opens
 * one connection and runs the steps in a fixed order: first the tables in tableNames, then
 * hand-back and exchange rows, then seller, retail, seller_vs_retail and terminal_type.
 * Month-scoped tables keep other months' rows and replace only the month taken from the first six
 * characters of datetime. Every other table is dropped if tablleExits finds it and is then rebuilt
 * with create table as select.
 */
package com.ralreno.newreport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class GetOtherTableData {

	
	
	/**
	 * Tables copied by createData, in this order. Entries are compared with equals, so
	 * SELLER_MONTH and SELLER_MONTH_DETAIL must stay upper case to get month-scoped handling; all
	 * others are dropped and recreated in full.
	 */
	String[] tableNames = {"operator_data_right",//运营商分享授权表
						   "terminal_right",	 //机型权限表
						   "seller_type",		 //促销员业务类型
						   "operator_right_rec", //运营商分享授权操作记录表
						   "retail_type",        //零售店类型
						   "retail_vs_retail_type", //零售店和零售店类型对应表
						   "terminal_kind",     //机型规格表
						   "province",      	  //省基础数据
						   "prov_month_task",   //省级月任务
						   "kingdee_province",  //省地域编码和金蝶原型规格
						   
						   "prov_day_detail",	//省级日销量明细
						   "RETAIL_MONTH_TASK", //零售店月任务
						   "SELLER_MONTH",  	//促销员月汇总
						   "SELLER_MONTH_DETAIL",//促销员月汇总明细
						   "CITY",              //市基础数据
						   
						   
						   };
	
	/**
	 * datetime must start with yyyyMM and have at least six characters, or substring throws. Any
	 * exception stops the later steps, is printed and is followed by DataSourceUtils.rollback. The
	 * connection is closed in every case, and the final completion message prints even after a
	 * failure.
	 */
	public void updateAll(String datetime){
		System.out.println("开始更新辅助表数据");
    	Connection conn = DataSourceUtils.getConnection();
    	try {
    		createData(datetime,conn);
    		System.out.println("更新其他数据完成");
    		getHandBackData(datetime,conn);
    		System.out.println("退机数据更新完成");
    		getExchangeData(datetime,conn);
    		System.out.println("换机数据更新完成");
    		getSellerData(conn);
    		System.out.println("促销员数据更新完成");
    		getRetailData(conn);
    		System.out.println("零售店数据更新完成");
    		getSellerVSRetailData(conn);
    		System.out.println("促销员零售店对应关系更新完成");
    		getTerminalTypeData(conn);
    		System.out.println("机型数据已更新");
    	} catch (Exception e) {
    		e.printStackTrace();
			DataSourceUtils.rollback(conn);
		}finally{
		    DataSourceUtils.closeConnection(conn);
		}
		System.out.println("辅助表数据更新完成");
	}
	
	
	public void getHandBackData(String datetime,Connection conn) throws SQLException{
		//更新退机表数据
		String delSql = new StringBuffer().append("delete terminal_handback ").append("where to_char(hb_time,'yyyyMM')=?").toString();
		// Deleting the month first turns the following insert into a replacement, so a rerun for
		// the same month does not duplicate rows.
		update(conn,delSql,datetime.substring(0, 6));
		
		String sql = new StringBuffer().append("insert into terminal_handback ")
		.append(" (select * from terminal_handback@reallink1 ")
		.append(" where to_char(hb_time,'yyyyMM')=?").append(")").toString();
		update(conn,sql,datetime.substring(0, 6));	
	}	

	/**
	 * Binds param to the single placeholder at index 1; the statement is closed even when
	 * execution throws, and the exception still propagates.
	 */
	private void update(Connection conn, String sql, String param) throws SQLException{
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setString(1, param);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	public void getExchangeData(String datetime,Connection conn) throws SQLException{
		//更新换机表
		String delSql = new StringBuffer().append("delete terminal_exchange where to_char(exchange_time,'yyyyMM')=?").toString();
		update(conn,delSql,datetime.substring(0, 6));
		String sql = new StringBuffer().append("insert into terminal_exchange ")
			.append(" (select * from terminal_exchange@reallink1 ")
		    .append(" where to_char(exchange_time,'yyyyMM')=?").append(")").toString();
		update(conn,sql,datetime.substring(0, 6));		
	}
	
	public void getSellerData(Connection conn) throws SQLException{
		//更新促销员表
		String sqlDrop = "drop table seller";
		String sqlInsert = "create table seller as select * from seller@reallink1";
		// Checking first avoids dropping a table that is not there; the create then copies every
		// row and column from the link.
		if(tablleExits("seller",conn)){
			SqlUpdate.update(conn,sqlDrop);
		}
		SqlUpdate.update(conn,sqlInsert);
	}
	
	public void getRetailData(Connection conn) throws SQLException{
		//更新零售店表
		String sqlDrop = "drop table retail";
		String sqlInsert = "create table retail as select * from retail@reallink1";
		if(tablleExits("retail",conn)){
			SqlUpdate.update(conn,sqlDrop);
		}
		SqlUpdate.update(conn,sqlInsert);
	}
	
	public void getSellerVSRetailData(Connection conn) throws SQLException{
		//更新促销员零售店对应关系表
		String sqlDrop = "drop table seller_vs_retail";
		String sqlInsert = "create table seller_vs_retail as select * from seller_vs_retail@reallink1";
		if(tablleExits("seller_vs_retail",conn)){
			SqlUpdate.update(conn,sqlDrop);
		}
		SqlUpdate.update(conn,sqlInsert);
	}
	public void getTerminalTypeData(Connection conn) throws SQLException{
		//更新机型表
		String sqlDrop = "drop table terminal_type";
		String sqlInsert = "create table terminal_type as select * from terminal_type@reallink1";
		if(tablleExits("terminal_type",conn)){
			SqlUpdate.update(conn,sqlDrop);
		}
		SqlUpdate.update(conn,sqlInsert);
	}
	
	/** 
 	* @Title: createData 
 	* @Description: 拷贝远程表数据到本地表，并删除已存在的表
 	* @param datetime
 	* @param conn
 	*/
	public void createData(String datetime,Connection conn){
		for(int i=0;i<tableNames.length;i++){
			
			
			// These two tables are filtered by sell_date against the yyyyMM prefix, which is
			// inlined as a quoted literal rather than bound.
			if(tableNames[i].equals("SELLER_MONTH")||tableNames[i].equals("SELLER_MONTH_DETAIL")){	
				//删除 SELLER_MONTH，SELLER_MONTH_DETAIL月数据
				String sqlDel = new StringBuffer().append("delete ").append(tableNames[i]).append(" where sell_date='")
				.append(datetime.subSequence(0, 6)).append("'").toString();
				String sqlInsert = new StringBuffer().append("insert into ").append(tableNames[i]).append(" (select * from ").append(tableNames[i]).append("@reallink1 where ").append("sell_date='")
				.append(datetime.subSequence(0, 6)).append("')").toString();
				SqlUpdate.update(sqlDel);
				SqlUpdate.update(sqlInsert);
				System.out.println(sqlInsert);
			}else{
				//其他表
				if(tablleExits(tableNames[i],conn)){
					String sqlDrop = new StringBuffer().append("drop table ").append(tableNames[i]).toString();
					SqlUpdate.update(sqlDrop);
				}
				String sqlbak = new StringBuffer().append("create table ").append(tableNames[i]).append(" as select * from ").append(tableNames[i]).append("@reallink1").toString();
				SqlUpdate.update(sqlbak);
				System.out.println(sqlbak);
			}
		}
	}
	
	/**
	 * Looks up the name by TNAME in Oracle's tab view, and any matching row returns true. The name
	 * is upper-cased first because Oracle stores unquoted identifiers in upper case.
	 */
	public boolean tablleExits(String tableName,Connection conn){
		String sql = new StringBuffer().append("select * from tab where tname ='").append(getUpper(tableName)).append("'").toString();
		ArrayList list = (ArrayList)SqlQuery.findList(sql);
		if(list.size()==0){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Upper-cases only ASCII a to z through reverse and leaves digits, underscores and all other
	 * characters as they are, e.g. "seller_vs_retail" becomes "SELLER_VS_RETAIL".
	 */
	public String getUpper(String name){
		char[] x = name.toCharArray();
		for(int i = 0;i<x.length;i++){
			x[i] = reverse(x[i]);
		}
		return new String(x);
	}
	
	/**
	 * Lower-case ASCII letters run from 97 ('a') to 122 ('z'); subtracting 32 maps each to its
	 * capital, e.g. 'r' (114) to 'R' (82).
	 */
	public char reverse(char c){
		if(c>=97&&c<=122){
			return (char) (c-32);
		}else{
			return c;
		}
	}
	 
}
