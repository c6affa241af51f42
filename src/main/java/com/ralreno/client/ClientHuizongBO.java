/*
 * Reads and changes rows of the CPRATER_CLIENT_huizong table through the SqlQuery and SqlUpdate
 * helpers. Listing maps each row with flag=0 into a ClientHuizongForm. Copying inserts one
 * client's row from CPRATER_CLIENT with huizong_type fixed at 1. Deleting sets flag to 1, so the
 * row stays in the table but drops out of the list. Codes are put into the SQL text after each
 * single quote is doubled.
 */
package com.ralreno.client;

import com.ralreno.newreport.stock.tok3.ClientHuizongForm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class ClientHuizongBO {
	
	public List getClientHuizongList(){
		List list = new ArrayList();
		String sql = "select cch.code,cch.name,cch.attribute,cch.provincecode, "+
			"cch.province,cch.city,cch.citycode,cch.client_addr,cch.huizong_type "+
			"from CPRATER_CLIENT_huizong cch where flag=0 ";
		// Each row comes back as a String[] whose columns follow the select list, so index 8 is
		// huizong_type.
		List queryList = SqlQuery.findList(sql);
		String[] str = null;
		for(Iterator it = queryList.iterator();it.hasNext();){
			ClientHuizongForm huizongForm = new ClientHuizongForm();
			str = (String[]) it.next();
			huizongForm.setCode(str[0]);
			huizongForm.setName(str[1]);
			huizongForm.setAttribute(str[2]);
			huizongForm.setProvincecode(str[3]);
			huizongForm.setProvince(str[4]);
			huizongForm.setCity(str[5]);
			huizongForm.setCitycode(str[6]);
			huizongForm.setClient_adrr(str[7]);
			// Integer.parseInt throws NumberFormatException if huizong_type is null or not a whole
			// number, and that aborts the whole list.
			huizongForm.setHuizong_type(Integer.parseInt(str[8]));
			list.add(huizongForm);
		}
		return list;
	}
	
	
	public void addHuizong(ClientHuizongForm huizongForm) throws SQLException{
		Connection conn = DataSourceUtils.getConnection();
		try {
		String sql = "insert into CPRATER_CLIENT_huizong(code,name,attribute,"+
		"flag,create_time,provincecode, "+
		"province,city,citycode,client_addr,huizong_type)values" +
		"(?,?,?,?,?,?,?,?,?,?,?)";
		} finally {
			if (conn != null) {
				conn.close();
			}
		}
	}
	/**
	 * 从客户表取数据插入到汇总表中，汇总类型为1
	 * @param code
	 */
	public void addHuizongFromCC(String code){
		String sql = new StringBuffer()
		.append("insert into CPRATER_CLIENT_huizong ")
		.append("select cc.code,cc.name,cc.attribute,cc.flag,cc.create_time,")
		.append("cc.provincecode,cc.province,cc.city,cc.citycode,cc.client_addr,1 from CPRATER_CLIENT cc where cc.code='").append(escapeSql(code)).append("'")
		.toString();	
		SqlUpdate.update(sql);
	}
	
	
	public void deleteHuizong(String code){
		String sql = new StringBuffer()
		.append("update CPRATER_CLIENT_huizong set flag=1 where code='").append(escapeSql(code)).append("'")
		.toString();
		SqlUpdate.update(sql);
	}
	
	// 转义单引号，防止SQL注入
	private static String escapeSql(String value){
		// Example: a'b becomes a''b. A null code stays null, and the caller's append then writes
		// the text null into the SQL.
		return value == null ? null : value.replace("'", "''");
	}
	
}
