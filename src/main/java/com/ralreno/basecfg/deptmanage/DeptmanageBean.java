/*
 * Holds a department number and name pair and offers two static lookups over the deptmanage table.
 * Both lookups run SQL through SqlQuery.findList, which hands back each row as a String array
 * whose cells follow the select list's column order. getDeptList turns active departments of the
 * given provinces into beans. getDeptHash maps each department number to its name.
 */
package com.ralreno.basecfg.deptmanage;

import com.ralreno.common.util.FileLog;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ralreno.www.frame.jdbc.SqlQuery;

public class DeptmanageBean {
	
	/**
	 * Fields start as empty strings, so getters return "" rather than null on a bean that was
	 * never filled.
	 */
	private String id = "";
	private String name = "";
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 创建	分支机构
	 * @param datarights	权限省编码数组
	 */
	public static Vector getDeptList(String[] datarights)
	{

		String code = "";
		String strQuerySql = "";
		Vector dept = new Vector();
		
		// A null or empty array returns an empty vector without querying, which also keeps the
		// substring below from running on an empty code string.
		if(datarights==null || datarights.length == 0)
		{
			return dept;
		}
		
		for(int i=0;i<datarights.length;i++)
		{
			// Each code is quoted and prefixed with a comma, and substring(1) then drops the first
			// comma; for {"11","12"} code becomes ",'11','12'" and the clause reads in('11','12').
			code += ",'"+ datarights[i] +"'";
		}
		
		// Only rows with status 1 are returned, sorted by province code.
		strQuerySql = " select t.fdeptno,t.dept_name  from deptmanage t,province p  " + 
		              " where t.prov_code=p.prov_code and t.status=1  and t.prov_code in("+ code.substring(1,code.length()) +") "+
		              " order by p.prov_code";
		
		FileLog.debugLog("getDeptList(datarights)" + (strQuerySql));
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while( itr.hasNext() )
	    {
			DeptmanageBean deptBean = new DeptmanageBean();
	        String[] strArray = (String[]) itr.next();
	        deptBean.setId(strArray[0]);
	        deptBean.setName(strArray[1]);
	        dept.add(deptBean);
	    }
		return dept;
	}
	
	/**
	 * 创建	分支机构Hashtable
	 */
	public static Hashtable getDeptHash()
	{

		Hashtable hashModule = new Hashtable();
		String strQuerySql = "";
		
		strQuerySql = " select t.fdeptno,t.dept_name from deptmanage t where t.fdeptno is not null order by t.dept_name ";
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while( itr.hasNext() )
	    {
	        String[] strArray = (String[]) itr.next();
	        // When a department number repeats, the later row overwrites the earlier one.
	        // Hashtable throws NullPointerException if dept_name is null.
	        hashModule.put(strArray[0], strArray[1]);
	    }
		return hashModule;
	}
}
