/*
 * Runs the given SQL and wraps each result row in a ProvinceForm, returning them in query order.
 */
package com.ralreno.newquery.dictdata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

public class ProvinceBO  {
	
	//根据sql查询省份编号，省份名称
public List getQueryList(String sql){
	  List returnList=new ArrayList();
	  List list=SqlQuery.findList(sql);
	  for(Iterator iterator=list.iterator();iterator.hasNext();){
		  // Each row must be a String array with the code in column 0 and the name in column 1.
		  String[] str=(String[])iterator.next();
		  ProvinceForm provinceForm=new ProvinceForm();
		  provinceForm.setProvCode(str[0]);
		  provinceForm.setProvName(str[1]);
		  returnList.add(provinceForm);
	  }
	  return returnList;
}

	
	
}
