/*
 * Reads and writes links between huizong clients (CPRATER_CLIENT_huizong) and ordinary clients
 * (CPRATER_CLIENT), kept as rows of CPRATER_CLIENT_VS_HUIZONG. Each method builds its SQL as a
 * string and runs it through SqlQuery or SqlInsert. Every caller value placed inside a quoted
 * literal passes through escapeSql first.
 */
package com.ralreno.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;

public class ClientVsHuizongBO {
	
	/**
	 * Joins the three tables on their code columns, so each result row pairs the chosen huizong
	 * record with one linked client.
	 */
	public List getVHList(String huizongCode){
		List list = new ArrayList();
		String sql = new StringBuffer()
		.append("select cch.code,cch.name,ccvh.cc_code,cc.name,cch.attribute,cch.provincecode,cch.province,cch.city,cch.citycode,cch.client_addr,cch.huizong_type ")
		.append(" from CPRATER_CLIENT_huizong cch, CPRATER_CLIENT_VS_HUIZONG ccvh,CPRATER_CLIENT cc ")
		.append("where cch.code=ccvh.cchz_code and ccvh.cc_code=cc.code ")
		.append("and cch.code='")
		.append(escapeSql(huizongCode))
		.append("'")
		.toString();
		List queryList = SqlQuery.findList(sql);
		Iterator it = queryList.iterator();
		String[] str;
		while(it.hasNext()){
			// Columns are read by position, so these indexes must follow the select list; for
			// example index 3 is cc.name, which goes to ccName.
			str = (String[]) it.next();
			CCVSCHForm cCVSCHForm = new CCVSCHForm();
			cCVSCHForm.setCode(str[0]);
			cCVSCHForm.setName(str[1]);
			cCVSCHForm.setCcCode(str[2]);
			cCVSCHForm.setCcName(str[3]);
			cCVSCHForm.setAttribute(str[4]);
			cCVSCHForm.setProvincecode(str[5]);
			cCVSCHForm.setProvince(str[6]);
			cCVSCHForm.setCity(str[7]);
			cCVSCHForm.setCitycode(str[8]);
			cCVSCHForm.setClient_adrr(str[9]);
			// huizong_type must hold integer text, because a null or non-numeric value makes
			// Integer.parseInt throw and the whole list is lost.
			cCVSCHForm.setHuizongType(Integer.parseInt(str[10]));
			list.add(cCVSCHForm);
		}
		return list;
	}
	
	/**
	 * Inserts a single link row with an id from the sequence, empty strings for both times and
	 * flag '1'.
	 */
	public void addCcVsHz(String ccCode,String cchzCode){
		String sql = new StringBuffer()
		.append("insert into CPRATER_CLIENT_VS_HUIZONG ")
		.append("(id,cchz_code,Cc_Code,Createtime,Deletetime,Flag) ")
		.append("values")
		.append("(CPRATER_CLIENT_VS_HUIZONG_id.Nextval,'")
		.append(escapeSql(cchzCode))
		.append("','")
		.append(escapeSql(ccCode))
		.append("','','','1')")
		.toString();
		SqlInsert.insert(sql);
	}
	
	/**
	 * Links every client whose name contains ccName (for example 'abc' matches 'xabcy') in one
	 * insert-select that copies each client's create_time; % and _ inside ccName keep their
	 * wildcard meaning, since only quotes are changed.
	 */
	public void addCcVsHzFormCC(String ccName,String cchzCode){
		String sql = new StringBuffer()
		.append("insert into CPRATER_CLIENT_VS_HUIZONG ")
		.append(" select CPRATER_CLIENT_VS_HUIZONG_id.Nextval,'")
		.append(escapeSql(cchzCode))
		.append("',")
		.append("cc.code,cc.create_time,'','1' from CPRATER_CLIENT cc ")
		.append("where cc.name like '%")
		.append(escapeSql(ccName))
		.append("%'")
		.toString();
		SqlInsert.insert(sql);
	}
	
	// 转义单引号，防止SQL注入
	private static String escapeSql(String value){
		// Doubling the quote is how SQL writes a literal quote, so O'Neil becomes O''Neil and
		// stays inside the literal.
		return value == null ? null : value.replace("'", "''");
	}
	
}
