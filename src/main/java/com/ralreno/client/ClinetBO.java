/*
 * Loads every client row with flag 0 from CPRATER_CLIENT and copies its columns, by position, into
 * a new ClientForm for each row.
 */
package com.ralreno.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

public class ClinetBO {
	
	public List getClientList(ClientForm clientForm){
		List list = new ArrayList();
		String sql="select cc.code,cc.name,cc.attribute,cc.provincecode,cc.province, "+
			"cc.city,cc.citycode,cc.client_addr from CPRATER_CLIENT cc where cc.flag=0 ";
		
		List queryList = SqlQuery.findList(sql);
		String[] str = null;
		ClientForm queryClientForm = null;
		for(Iterator it = queryList.iterator();it.hasNext();){
			str = (String[]) it.next();
			queryClientForm = new ClientForm();
			// Indexes 0 to 7 follow the order of the select list, so any change to that list must
			// be matched here (index 7, client_addr, goes to setClient_adrr).
			queryClientForm.setCode(str[0]);
			queryClientForm.setName(str[1]);
			queryClientForm.setAttribute(str[2]);
			queryClientForm.setProvincecode(str[3]);
			queryClientForm.setProvince(str[4]);
			queryClientForm.setCity(str[5]);
			queryClientForm.setCitycode(str[6]);
			queryClientForm.setClient_adrr(str[7]);
			list.add(queryClientForm);
		}
		return list;
	}
}
