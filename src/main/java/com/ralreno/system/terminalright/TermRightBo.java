/*
 * Manages which terminal types an operator may use, stored as terminal_right rows keyed by login
 * number. saveTerminalRight replaces an operator's rows with the checked terminals.
 * getValidTerminalType lists active terminal types for a page and marks each as granted or not,
 * using getTermRight for the operator's terminals and getQingkuHash for the qingku flag names.
 */
package com.ralreno.system.terminalright;

import com.ralreno.common.util.PageController;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;

public class TermRightBo
{
	//保存操作员的终端权限
	public boolean saveTerminalRight(TermRightForm form)
	{
		String[] multiChecked = form.getMultiChecked();
		String loginNo = form.getLogin_no();
		// Without a login number nothing is deleted and false is returned; otherwise the method
		// returns true.
		if(loginNo == null || loginNo.length()<1)
		{
			return false;
		}
		//清除原有数据
		String delOld=
			"delete terminal_right where login_no='"+escapeSql(form.getLogin_no())+"'";
		// All old rows are removed first, so a null or empty checked list leaves the operator with
		// no terminals.
		SqlDelete.delete(delOld);
		
		//插入新数据
		for(int i=0;multiChecked != null && i<multiChecked.length;i++)
		{
		String insertNew = 
			"insert into terminal_right (id,login_no,terminal)"+
			"values(SEQ_TERMINAL_RIGHT.NEXTVAL,'"+escapeSql(form.getLogin_no())+"','"+escapeSql(multiChecked[i])+"')";

		SqlInsert.insert(insertNew);
		}
		return true;
	}
	
	public Vector getValidTerminalType(TermRightForm form)
	{
		 Vector vectorgoodsConf = new Vector();
		 String strQuerySql = "select id,name,status,remark,qingku_flag from terminal_type ";
		 strQuerySql += " where status='1' and qingku_flag='1'";
		 //分页
	     strQuerySql += " order by id";
	     PageController pageController = form.getPageController();
	        
	     // The count uses the same filter as the list query, and its total goes into the page
	     // controller before update is called.
	     String queryTotalSql = " select count(*) from terminal_type where status='1' and qingku_flag='1'";
			
			List listTotal = SqlQuery.findList(queryTotalSql);
			if (listTotal.size() > 0)
			{
				String[] strTotalArr = (String[]) listTotal.get(0);

				pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
				pageController.update();
			}
	     
		 List listModule = SqlQuery.findList(strQuerySql);
		 Hashtable hashQingku = getQingkuHash();
		 
		Hashtable hashRight = getTermRight(form.getLogin_no());
			Iterator itr = listModule.iterator();
			while (itr.hasNext()) {
				String[] strArray = (String[]) itr.next();
				TermRightBean bean = new TermRightBean();
				// The status code is replaced in place by display text: "1" gives the valid label,
				// and any other value gives the invalid one.
				if(strArray[2].equals("1"))
				{
					strArray[2]="有效";
				}else
				{
					strArray[2]="无效";
				}
				bean.setId(strArray[0]);
				bean.setName(strArray[1]);
				bean.setStatus(strArray[2]);
				bean.setRemark(strArray[3]);
				bean.setQingkuFlag(strArray[4]);
				bean.setQingkuFlagName((String)hashQingku.get(strArray[4]));
				// contains checks the table's values; getTermRight stores each terminal as both
				// key and value, so this matches a granted terminal id.
				if(hashRight.contains(strArray[0]))
				{
					bean.setHaveRight("1");
				}else
				{
					bean.setHaveRight("0");
				}
				vectorgoodsConf.addElement(bean);
			}
		 return vectorgoodsConf;
	}
	
	 public static Hashtable getTermRight(String loginNo){
		  Hashtable rights=new Hashtable();
		  String sqlStr="select terminal from terminal_right where LOGIN_NO='"
		  		+escapeSql(loginNo)+"' ORDER BY ID";
		  List listRights = SqlQuery.findList(sqlStr);
		  		Iterator iter = listRights.iterator();
		  		while (iter.hasNext()) {
		  			String[] strArray = (String[]) iter.next();
		  			rights.put(strArray[0],strArray[0]);
		  		}
		  return rights;
	  }
	 
	 /**
	  * Doubles single quotes so values stay inside their quoted SQL literals; null passes through
	  * unchanged.
	  */
	 private static String escapeSql(String value)
	 {
		 return value == null ? null : value.replaceAll("'", "''");
	 }
	 
	 /**
	  * Maps each qingku_conf id to its name.
	  */
	 public static Hashtable getQingkuHash()
	 {
		 Hashtable hashQingku = new Hashtable();
		 String strQuerySql = "select id,QINGKU_NAME from qingku_conf  order by id asc";
		 List listModule = SqlQuery.findList(strQuerySql);
			Iterator itr = listModule.iterator();
			while (itr.hasNext()) {
				String[] strArray = (String[]) itr.next();
				hashQingku.put(strArray[0],strArray[1]);
			}
		 return hashQingku;
	 }
}
