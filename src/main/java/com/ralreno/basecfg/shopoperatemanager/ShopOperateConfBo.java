/*
 * Reads and writes the operate_mode table with SQL built as strings and run through SqlQuery,
 * SqlInsert and SqlUpdate. getShopOperateConf counts and lists rows for a caller-supplied
 * condition, save inserts after a duplicate-id check, and update and delete run fragments
 * assembled by the caller. save, update and delete record an audit entry with SystemDBLog.dbLog
 * before their statement and call dbLogResult with "1" when it fails or throws, reporting the
 * outcome as a ReturnInfo flag and message. The two static lookups return every row's id and name
 * as a map or as beans.
 */
package com.ralreno.basecfg.shopoperatemanager;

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

/**
 * 零售点运营模式配置定义类
 */
public class ShopOperateConfBo {

	/**
	 * 获取零售点运营配置情况
	 * 
	 * @param strQuery
	 * @param shopForm
	 * @return
	 */
	public Vector getShopOperateConf(String strQuery,
			ShopOperateConfFormBean shopForm) {

		

		Vector vectorgoodsConf = new Vector();

		PageController pageController = shopForm.getPageController();

		// The count uses the same condition as the listing; the first column of the first row is
		// parsed as an int and stored as total rows before PageController.update is called. An
		// empty result leaves the controller unchanged.
		String queryTotalSql = " select count(*) from operate_mode ";
		if (strQuery != null && strQuery.length() != 0)
			queryTotalSql = queryTotalSql + " where " + strQuery;

		List listTotal = SqlQuery.findList(queryTotalSql);
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}

		String strQuerySql = "select id,name,status,remark from operate_mode ";

		if (strQuery != null && strQuery.length() != 0)
			strQuerySql = strQuerySql + " where " + strQuery;

		strQuerySql = strQuerySql + " order by id";

		List listModule = SqlQuery.findList(strQuerySql);

		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			ShopOperateConfBean shopBean = new ShopOperateConfBean();
			// Status codes are replaced by display labels: "1" becomes 有效 and any other value
			// becomes 无效, so the bean's status holds a label, not the code.
			if (strArray[2].equals("1"))
				strArray[2] = "有效";
			else
				strArray[2] = "无效";

			shopBean.setId(strArray[0]);
			shopBean.setName(strArray[1]);
			shopBean.setStatus(strArray[2]);
			shopBean.setRemark(strArray[3]);

			vectorgoodsConf.addElement(shopBean);
		}
		return vectorgoodsConf;
	}

	// id,name,status,remark
	/**
	 * 建立零售点运营配置
	 * 
	 * @param shopForm
	 * @param user
	 * @return
	 */
	public ReturnInfo save(ShopOperateConfFormBean shopForm, User user) {

		ReturnInfo res = new ReturnInfo();

		String strQuerySql = null;
		String strInsertSql = null;
		String serialNO = null;
		try {

			// The duplicate check looks up the form's id, but the inserted row takes its id from a
			// sequence, so the form id only serves this check and the log text.
			strQuerySql = "select * from  operate_mode where id = '"
					+ escapeLiteral(shopForm.getId()) + "'";

			List listTotal = SqlQuery.findList(strQuerySql);
			
			FileLog.debugLog("list.sieze()="+listTotal.size());
			
			String[] strMatchArr = null;

			// A match logs the attempt with result "1" and returns a failure without inserting.
			if (listTotal.size() > 0) {
				res.setFlag(false);
				res.setInfo("该零售店运营模式已经存在！");
				if (listTotal.size() > 0) {
					strMatchArr = (String[]) listTotal.get(0);
				}
				if (strMatchArr != null && strMatchArr.length != 0) {
					serialNO = SystemDBLog.dbLog(user.getLoginNo(),
							"id=" + shopForm.getId().substring(1),
							"该零售店运营模式已经存在！", "1");
					res.setFlag(false);
					res.setInfo("该零售店运营模式已经存在！");
					return res;
				}

			}
			// Logged with result "0" before the insert; serialNO lets the failure paths below
			// change it to "1".
			serialNO = SystemDBLog.dbLog(user.getLoginNo(), "id="
					+ shopForm.getId(), "增加零售店运营模式", "0");

			strInsertSql = " insert into operate_mode (id,name,status,remark) values "
					+ "( "
					+ "SEQ_OPERATE_MODE_ID.nextval,"
					+ "'"
					+ escapeLiteral(shopForm.getName())
					+ "',"
					+ "'"
					+ escapeLiteral(shopForm.getStatus())
					+ "',"
					+ "'" + escapeLiteral(shopForm.getRemark()) + "')";

			// The statement passes through StringUtil.iso2Gbk before execution; a false return
			// counts as failure.
			if (SqlInsert.insert(StringUtil.iso2Gbk(strInsertSql))) {
				res.setFlag(true);
				res.setInfo("保存零售店运营模式成功！");
			} else {
				SystemDBLog.dbLogResult(serialNO, "1");
				res.setFlag(false);
				res.setInfo("保存零售店运营模式失败！");
			}

		} catch (Exception e) {
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			res.setFlag(false);
			res.setInfo("保存零售店运营模式失败！");
		}

		return res;
	}

	/**
	 * 修改零售店运营配置
	 * 
	 * @param strUpdate
	 * @param shopForm
	 * @param user
	 * @return
	 */
	public ReturnInfo update(String strUpdate, ShopOperateConfFormBean shopForm, User user) {

		ReturnInfo ret = new ReturnInfo();
		String serialNO = null;
		
		// strUpdate must hold both the SET list and the WHERE clause, as the action builds it;
		// null leaves just "update operate_mode set ".
		String strUpdateSql = "update operate_mode set ";
		if (strUpdate != null)
			strUpdateSql += strUpdate;

		try {

			FileLog.debugLog("shopoperate.update ="+ strUpdateSql);
			
			serialNO = SystemDBLog.dbLog(user.getLoginNo(),
					"" + shopForm.getId() + "",
					"更新零售店运营模式", "0");
				
			// Any count of zero or more is success, so an update matching no row still reports
			// success.
			if (SqlUpdate.update(StringUtil.iso2Gbk(strUpdateSql)) >= 0) {
				ret.setFlag(true);
				ret.setInfo("更新零售店运营模式成功");
			} else {
				SystemDBLog.dbLogResult(serialNO, "1");
				ret.setFlag(false);
				ret.setInfo("更新零售店运营模式失败！");
			}

		} catch (Exception e) {
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("更新零售店运营模式失败！");
		}

		return ret;
	}

	/**
	 * 删除零售点配置信息
	 * 
	 * @param strUpdate
	 * @param user
	 * @return
	 */
	public ReturnInfo delete(String strUpdate, User user) {

		ReturnInfo ret = new ReturnInfo();
		String serialNO = null;
		// strUpdate is the condition after where, for example "  id in ('3','7')"; unlike insert
		// and update this statement is not passed through iso2Gbk, and the whole SQL is written to
		// the audit log.
		String strUpdateSql = "delete from  operate_mode where ";
		if (strUpdate != null)
			strUpdateSql += strUpdate;

		try {

			serialNO = SystemDBLog.dbLog(user.getLoginNo(),
					"" + strUpdateSql + "",
					"删除零售店运营模式信息", "0");
			
			if (SqlUpdate.update(strUpdateSql) >= 0) {
				ret.setFlag(true);
				ret.setInfo("删除零售店运营模式信息成功");
			} else {
				SystemDBLog.dbLogResult(serialNO, "1");
				ret.setFlag(false);
				ret.setInfo("删除零售店运营模式信息失败！");
			}

		} catch (Exception e) {
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("删除零售店运营模式信息失败！");
		}
		return ret;
	}


	/**
	 * 获取零售店运营模式
	 * 
	 * @return
	 */
	public static Hashtable getRetailOperateIdHash() {

		// Maps each id to its name; a repeated id keeps the last row read, and a null id or name
		// makes Hashtable.put throw NullPointerException.
		Hashtable hashModule = new Hashtable();

		String strQuerySql = "";

		strQuerySql = "select id,name from operate_mode ";

		List listModule = SqlQuery.findList(strQuerySql);

		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			hashModule.put(strArray[0], strArray[1]);
		}

		return hashModule;
	}

	/**
	  *获取零售店运营模式列表
	  * @param values
	*/
	public static Vector getOperateModeVector(String[] values) 
	{
		Vector operate = new Vector();
		String strQuerySql = " select id,name from operate_mode ";
		
		
		List listModule = SqlQuery.findList(strQuerySql);

		
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			ShopOperateConfBean opBean = new ShopOperateConfBean();
			String[] strArray = (String[]) itr.next();
			opBean.setId(strArray[0]);
			opBean.setName(strArray[1]);
			operate.add(opBean);
		}
		return operate;
	}

	/**
	 * Same quote doubling as the action's copy; null passes through.
	 */
	private static String escapeLiteral(String value) {
		if (value == null)
			return null;
		return value.replaceAll("'", "''");
	}

	public static void main(String args[]) {

	}
}
