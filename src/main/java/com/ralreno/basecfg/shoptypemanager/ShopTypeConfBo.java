/*
 * Reads, adds, updates and deletes rows of the yt_mode table and turns them into ShopTypeConfBean
 * objects or ReturnInfo results. The list query fills the form's PageController with a row count
 * before it loads the rows. Each write first records a SystemDBLog entry with result "0". On
 * failure it marks that entry's serial number with "1", and it reports success or failure through
 * the flag and info of a ReturnInfo.
 */
package com.ralreno.basecfg.shoptypemanager;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.User;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class ShopTypeConfBo {


	/**
	 * strQuery is a raw SQL condition placed after "where"; null or empty means every row. The
	 * same condition drives the count query and the row query, so the total set on pageController
	 * matches the rows loaded. The row query itself sets no row limit and returns every matching
	 * row ordered by id.
	 */
	public Vector getShopOperateConf(String strQuery,ShopTypeConfFormBean shopForm) {
		Vector vectorgoodsConf = new Vector();
		List list=null;

		PageController pageController = shopForm.getPageController();

		String queryTotalSql = " select count(*) from yt_mode ";
		if (strQuery != null && strQuery.length() != 0) {
			queryTotalSql = queryTotalSql + " where " + strQuery;
		}

		list=SqlQuery.findList(queryTotalSql);
		// count(*) yields one row whose first column is parsed as an int, for example "12" gives
		// 12 total rows, and then update() runs on the controller.
		if (list.size() > 0) {
			String[] strTotalArr = (String[]) list.get(0);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}

		String strQuerySql = "select id,name,status,remark from yt_mode ";
		if (strQuery != null && strQuery.length() != 0) {
			strQuerySql = strQuerySql + " where " + strQuery;
		}
		strQuerySql = strQuerySql + " order by id";

		List listModule = SqlQuery.findList(strQuerySql);

		Iterator itr = listModule.iterator();

		while (itr.hasNext()) {

			String[] strArray = (String[]) itr.next();
			ShopTypeConfBean shopBean = new ShopTypeConfBean();

			// Only a status of exactly "1" gets the first label; "0", "2" or any other text gets
			// the second label.
			if (strArray[2].equals("1") ) {
				strArray[2] = "有效";
			}
			else {
				strArray[2] = "无效";
			}
			
			
			shopBean.setId(strArray[0]);
			shopBean.setName(strArray[1]);
			shopBean.setStatus(strArray[2]);
			shopBean.setRemark(strArray[3]);
			vectorgoodsConf.addElement(shopBean);
		}
		return vectorgoodsConf;
	}

	/**
	 * The form id is used only for the duplicate lookup and the log text. The inserted row takes
	 * its id from SEQ_YT_MODE_ID, while name, status and remark come from the form with their
	 * quotes escaped.
	 */
	public ReturnInfo save(ShopTypeConfFormBean shopForm, User user) {
		ReturnInfo res = new ReturnInfo();
        String strQuerySql = null;
        String strInsertSql = null;
        String serialNO=null;

        try{
		    strQuerySql = "select * from  yt_mode where id = '"
				+ escapeSql(shopForm.getId()) + "'";

		    List listTotal=SqlQuery.findList(strQuerySql);
		    FileLog.debugLog("list.sieze()="
				+ listTotal.size());
		    String[] strMatchArr=null;			
		    // Any row with the same id ends the save with flag false, before a log entry or insert
		    // for the new row is made.
		    if (listTotal.size() > 0) {
				res.setFlag(false);
				res.setInfo("该零售店业态模式已经存在！");
			  if(listTotal.size()>0)
			  strMatchArr=(String[])listTotal.get(0);
			  if(strMatchArr!=null&&strMatchArr.length!=0){
			     serialNO = SystemDBLog.dbLog(user.getLoginNo(),
							"id=" + shopForm.getId().substring(1), "该零售店业态模式已经存在！",
							"1");
	              res.setFlag(false);
	              res.setInfo("该零零售店业态已经存在！");
	              return res;
			  }
		    }

 			// The log entry is written before the insert so that its serial number exists to be
 			// marked "1" if the insert fails.
 			serialNO = SystemDBLog.dbLog(user.getLoginNo(),
					"id=" + shopForm.getId(), "增加零售店业态模式",
						"0");
			// the new id is taken from the sequence
			strInsertSql = " insert into yt_mode (id,name,status,remark) values ( SEQ_YT_MODE_ID.nextval,'"+
				escapeSql(shopForm.getName())+"','"+escapeSql(shopForm.getStatus())+"','"+escapeSql(shopForm.getRemark())+"'" +")";
            if (SqlInsert.insert(StringUtil.iso2Gbk(strInsertSql))) {
    			res.setFlag(true);
    			res.setInfo("保存零售店业态模式成功！");
    				
    		} else {
    			SystemDBLog.dbLogResult(serialNO, "1");
    			res.setFlag(false);
    			res.setInfo("保存零售店业态失败！");
    		}
	   }
	   catch (Exception e) {
		    // If the exception comes before dbLog returns, serialNO is still null when it is
		    // passed here.
		    SystemDBLog.dbLogResult(serialNO, "1");
		    FileLog.errorLog(e);
		    res.setFlag(false);
		    res.setInfo("保存零售店业态模式失败！");
	   }
		return res;
	}
	/**
	 * strUpdate is appended verbatim after "set", so it must carry both the assignments and any
	 * where clause; null leaves the bare "update yt_mode set ". Any result of 0 or more counts as
	 * success, so updating zero rows still reports success.
	 */
	public ReturnInfo update(String strUpdate, ShopTypeConfFormBean shopForm,
			User user) {
		ReturnInfo ret = new ReturnInfo();
		String serialNO=null;
		String strUpdateSql = "update yt_mode set ";
		if (strUpdate != null) {
			strUpdateSql = strUpdateSql + strUpdate;
		}

		try {

			FileLog.debugLog("shopoperate.update =" + strUpdateSql);

			serialNO = SystemDBLog.dbLog(user.getLoginNo(), ""
					+ shopForm.getId(), "更新零售店业态模式", "0");

			int result = SqlUpdate.update(StringUtil.iso2Gbk(strUpdateSql));
			if (result >= 0) {
				ret.setFlag(true);
				ret.setInfo("更新零售店业态模式成功");

			} else {
				SystemDBLog.dbLogResult(serialNO, "1");
				ret.setFlag(false);
				ret.setInfo("更新零售店业态模式失败！");
			}
		}

		catch (Exception e) {
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("更新零售店业态模式失败！");
		}
		return ret;
	}

	/**
	 * strUpdate is the whole condition after "where", and the full delete statement is the text
	 * that gets logged. Unlike update, the statement is run without iso2Gbk.
	 */
	public ReturnInfo delete(String strUpdate, User user) {
		ReturnInfo ret = new ReturnInfo();
		String serialNO=null;
		String strUpdateSql = "delete from  yt_mode where ";

		if (strUpdate != null) {
			strUpdateSql = strUpdateSql + strUpdate;
		}

		try {
			serialNO = SystemDBLog.dbLog(user.getLoginNo(), ""
					+ strUpdateSql, "删除零售店业态模式信息", "0");

			int result = SqlUpdate.update(strUpdateSql);
			if (result >= 0) {
				ret.setFlag(true);
				ret.setInfo("删除零售店业态模式信息成功");
			} else {
				SystemDBLog.dbLogResult(serialNO, "1");
				ret.setFlag(false);
				ret.setInfo("删除零售店业态模式信息失败！");
			}
		}

		catch (Exception e) {
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("删除零售店业态模式信息失败！");
		}
		return ret;
	}

	

	/**
	 * Doubles each single quote, so O'Neil becomes O''Neil. Null stays null, and concatenation
	 * then writes the text null between the quotes.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * Maps each id to its name. A repeated id keeps the last name read, and Hashtable throws on a
	 * null id or name.
	 */
	public static Hashtable getRetailYtIdHash()
	{
		Hashtable hashModule=new Hashtable();
		String strQuerySql = "";
		strQuerySql = "select id,name from yt_mode ";
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			hashModule.put(strArray[0], strArray[1]);
		}
		return hashModule;
	}
	
	
	/**
	 * Builds one bean per row with only id and name set, in whatever order the query returns.
	 */
	public static Vector getYtVector(String[] s) {
		Vector yt = new Vector();
		String strQuerySql = " select id,name from yt_mode ";

		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {

			ShopTypeConfBean ytBean = new ShopTypeConfBean();
			String[] strArray = (String[]) itr.next();
			ytBean.setId(strArray[0]);
			ytBean.setName(strArray[1]);			
			yt.add(ytBean);
		}
		return yt;
	}

	public static void main(String[] args) {

	}
}
