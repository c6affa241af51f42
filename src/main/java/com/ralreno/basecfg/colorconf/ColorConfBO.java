/*
 * Reads and writes the color_conf table for the color configuration screens by building SQL
 * strings and running them through the SqlQuery, SqlInsert and SqlUpdate helpers. Query methods
 * take a caller-built condition that is appended after WHERE as given. getColorConf also records
 * the total row count on the form's PageController, while the two static lookups return id/name
 * maps or beans. save, update and delete each write an operation record through SystemDBLog before
 * touching the table and mark that record with dbLogResult when the change does not succeed,
 * reporting the outcome as a ReturnInfo flag and message.
 */
package com.ralreno.basecfg.colorconf;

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
 * Description: 颜色配置业务管理类。
 */
public class ColorConfBO
{
	public ColorConfBO()
	{
	}

	/**
	 * Description:用户获取颜色配置信息
	 * @param strQuery
	 * @param colorForm
	 */
	public Vector getColorConf(String strQuery, ColorConfFormBean colorForm)
	{
		Vector vectorgoodsConf = new Vector();
		PageController pageController = colorForm.getPageController();

		// The count runs first, with the same condition as the row query, so the PageController's
		// total and page data are updated before rows are read; the row query itself carries no
		// row limit.
		String queryTotalSql = " select count(*) from color_conf ";
		if (strQuery != null && strQuery.length() != 0)
			queryTotalSql = (new StringBuffer()).append(queryTotalSql).append(" where ")
					.append(strQuery).toString();

		List listTotal = SqlQuery.findList(queryTotalSql);
		if (listTotal.size() > 0)
		{
			// The count comes back as a string in the first column of the first row and is parsed
			// with Integer.parseInt.
			String strTotalArr[] = (String[]) listTotal.get(0);
			pageController
					.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}

		String strQuerySql = "select color_id,name,status,remark from color_conf ";
		if (strQuery != null && strQuery.length() != 0)
			strQuerySql = (new StringBuffer()).append(strQuerySql).append(" where ")
					.append(strQuery).toString();

		strQuerySql = (new StringBuffer()).append(strQuerySql).append(" order by color_id").toString();
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext())
		{
			String strArray[] = (String[]) itr.next();
			ColorConfBean colorBean = new ColorConfBean();

			// Status "1" is shown as the valid label and any other value as the invalid label,
			// overwriting the raw value in the row array.
			if (strArray[2].equals("1"))
				strArray[2] = "有效";
			else
				strArray[2] = "无效";

			colorBean.setColor_id(strArray[0]);
			colorBean.setName(strArray[1]);
			colorBean.setStatus(strArray[2]);
			colorBean.setRemark(strArray[3]);
			vectorgoodsConf.addElement(colorBean);
		}

		return vectorgoodsConf;
	}

	/**
	 * Description:颜色配置信息数据的保存
	 * @param colorForm
	 * @param user
	 * @return res
	 */
	public ReturnInfo save(ColorConfFormBean colorForm, User user)
	{
		ReturnInfo res = new ReturnInfo();
		String strQuerySql = null;
		String strInsertSql = null;
		String serialNO = null;

		try
		{
			// Name uniqueness is checked first: any existing row with the same name, quotes
			// doubled, stops the save with the already-exists message and no insert.
			strQuerySql = (new StringBuffer()).append(
					"select * from  color_conf where name = '").append(String.valueOf(colorForm.getName()).replace("'", "''")).append(
					"'").toString();
			List listTotal = SqlQuery.findList(StringUtil.iso2Gbk(strQuerySql));
			FileLog.debugLog((new StringBuffer()).append("list.sieze()=")
					.append(listTotal.size()).toString());

			String strMatchArr[] = null;

			if (listTotal.size() > 0)
			{
				res.setFlag(false);
				res.setInfo("该颜色信息已经存在！");
				if (listTotal.size() > 0)
					strMatchArr = (String[]) listTotal.get(0);
				if (strMatchArr != null && strMatchArr.length != 0)
				{
					serialNO = SystemDBLog.dbLog(user.getLoginNo(),
							(new StringBuffer()).append("name=")
									.append(colorForm.getName().substring(1)).toString(),
							"该颜色已经存在！", "1");
					res.setFlag(false);
					res.setInfo("该颜色信息已经存在！");
					return res;
				}
			}

			serialNO = SystemDBLog.dbLog(user.getLoginNo(),
					(new StringBuffer()).append("name=").append(colorForm.getName()).toString(),
					"增加颜色信息", "0");
			// The id comes from the color_conf_id sequence; name, status and remark have quotes
			// doubled, and a null field becomes the text null because of String.valueOf.
			strInsertSql = new StringBuffer()
					.append(" insert into color_conf (color_id,name,status,remark)")
					.append(" values ( color_conf_id.nextval,'").append(String.valueOf(colorForm.getName()).replace("'", "''")).append(
							"','").append(String.valueOf(colorForm.getStatus()).replace("'", "''")).append("','").append(
							String.valueOf(colorForm.getRemark()).replace("'", "''")).append("')").toString();

			// The SQL text is converted with StringUtil.iso2Gbk before it runs, as the
			// duplicate-check query above is.
			if (SqlInsert.insert(StringUtil.iso2Gbk(strInsertSql)))
			{
				res.setFlag(true);
				res.setInfo("保存颜色信息成功！");
			}
			else
			{
				SystemDBLog.dbLogResult(serialNO, "1");
				res.setFlag(false);
				res.setInfo("保存颜色信息失败！");
			}
		}
		catch (Exception e)
		{
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			res.setFlag(false);
			res.setInfo("保存颜色信息失败！");
		}
		return res;
	}

	/**
	 * Description:颜色配置信息数据的修改
	 * @param strUpdate
	 * @param colrForm
	 * @param user
	 * @return ret
	 */
	public ReturnInfo update(String strUpdate, ColorConfFormBean colrForm, User user)
	{
		ReturnInfo ret = new ReturnInfo();
		String serialNO = null;
		// strUpdate must supply the SET list and any WHERE clause, for example "remark='x' where
		// color_id=5"; a null strUpdate leaves only the bare prefix.
		String strUpdateSql = "update color_conf set ";
		if (strUpdate != null)
			strUpdateSql = (new StringBuffer()).append(strUpdateSql).append(strUpdate)
					.toString();
		try
		{
			FileLog.debugLog((new StringBuffer()).append("shopoperate.update =")
					.append(strUpdateSql).toString());
			serialNO = SystemDBLog.dbLog(user.getLoginNo(),
					(new StringBuffer()).append("").append(colrForm.getColor_id())
							.toString(), "更新颜色配置信息", "0");
			// Any non-negative count is treated as success, so an update that matches zero rows
			// still reports success.
			if (SqlUpdate.update(StringUtil.iso2Gbk(strUpdateSql)) >= 0)
			{
				ret.setFlag(true);
				ret.setInfo("更新颜色配置信息成功");
			}
			else
			{
				SystemDBLog.dbLogResult(serialNO, "1");
				ret.setFlag(false);
				ret.setInfo("更新颜色配置信息失败！");
			}
		}
		catch (Exception e)
		{
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("更新颜色配置信息失败！");
		}
		return ret;
	}

	/**
	 * Description:颜色配置信息数据的删除
	 * @param strUpdate
	 * @param user
	 * @return ret
	 */
	public ReturnInfo delete(String strUpdate, User user)
	{
		ReturnInfo ret = new ReturnInfo();
		String serialNO = null;
		// Deletion is done as an UPDATE built from the caller's SET clause, so rows stay in the
		// table; unlike update, the full SQL is logged and run without the iso2Gbk conversion.
		String strUpdateSql = "update color_conf set ";
		if (strUpdate != null)
			strUpdateSql = (new StringBuffer()).append(strUpdateSql).append(strUpdate)
					.toString();
		try
		{
			serialNO = SystemDBLog.dbLog(user.getLoginNo(),
					(new StringBuffer()).append("").append(strUpdateSql).toString(),
					"删除颜色配置信息", "0");
			if (SqlUpdate.update(strUpdateSql) >= 0)
			{
				ret.setFlag(true);
				ret.setInfo("删除颜色配置信息信息成功");
			}
			else
			{
				SystemDBLog.dbLogResult(serialNO, "1");
				ret.setFlag(false);
				ret.setInfo("删除颜色配置信息失败！");
			}
		}
		catch (Exception e)
		{
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("删除颜色配置信息失败！");
		}
		return ret;
	}

	/**
	 * Description:获取颜色配置信息Hashtable
	 * @param strQuery
	 * @return hashModule
	 */
	public static Hashtable getColorConfByHash(String strQuery)
	{
		Hashtable hashModule = new Hashtable();
		String strQuerySql = "";

		strQuerySql = "select color_id,name from color_conf ";
		// A condition of two characters or fewer is ignored and all rows are returned; for example
		// "ab" adds nothing, while "id=1" becomes " where id=1".
		if (strQuery != null && strQuery.length() > 2)
			strQuerySql = (new StringBuffer()).append(strQuerySql).append(" where ")
					.append(strQuery).toString();

		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext())
		{
			String strArray[] = (String[]) itr.next();
			// For duplicate ids the name of the last row read is kept, since put replaces the
			// earlier entry.
			hashModule.put(strArray[0], strArray[1]);
		}
		return hashModule;
	}

	/**
	 * Description:获取颜色配置信息矢量
	 * @param strQuery
	 * @return ss
	 */
	public static Vector getColorConfByVector(String strQuery)
	{
		Vector ss = new Vector();
		String strQuerySql = " select color_id,name from color_conf  ";

		if (strQuery != null && strQuery.length() > 2)
			strQuerySql = (new StringBuffer()).append(strQuerySql).append(" where ")
					.append(strQuery).toString();

		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext())
		{
			// Only id and name are filled; status and remark keep whatever ColorConfBean starts
			// with.
			ColorConfBean ssBean = new ColorConfBean();
			String strArray[] = (String[]) itr.next();

			ssBean.setColor_id(strArray[0]);
			ssBean.setName(strArray[1]);
			ss.add(ssBean);
		}
		return ss;
	}

	public static void main(String args[])
	{
	}
}
