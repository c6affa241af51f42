/*
 * Reads and rewrites role_right, which links a role code to function codes. getRoleAndRigthTree
 * turns the active modules into JavaScript that builds a checkbox tree, ticking the modules
 * already granted to the role. updateRoleAndRight deletes all of a role's rows and inserts the
 * checked codes in one transaction, logging the change through SystemDBLog. quoteSql escapes the
 * values spliced into the SQL text.
 */
package com.ralreno.system.roleandright;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.User;
import com.ralreno.system.modulemanager.ModuleManagerBO;
import com.ralreno.system.modulemanager.ModuleManagerBean;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class RoleAndRightBO
{

	public RoleAndRightBO()
	{

	}

	/**
	 * strQuery is appended as a raw where clause, so callers must quote any values in it. Returns
	 * null when the role is unknown or no active module exists.
	 */
	public String getRoleAndRigthTree(String strQuery,RoleAndRightFormBean rolekForm)
	{
		StringBuffer stbRet = new StringBuffer("");
		String strQuerySql = "select ROLE_CODE,FUNC_CODE  from role_right ";
		String strCheckBox = null;
		int intCodeLength = 0;
		int intRightlevel = 0;
		//先验证是否是合法的 role_code
		List list = SqlQuery.findList("select role_code from role where role_code = '"+quoteSql(rolekForm.getRole_code())+"'");
		if(list == null || list.size()<=0 || list.get(0) == null || ((String[])list.get(0)).length<=0)
			return null;
		if( strQuery != null && strQuery.length() > 0)
			strQuerySql += " where "+strQuery;
		List listWork = SqlQuery.findList(strQuerySql);
		Iterator itr = listWork.iterator();
		// Maps each granted function code to its role code; below, only the presence of a key
		// decides whether a box is checked.
		Hashtable hashWorker = new Hashtable();
		while(itr.hasNext()){
			String[] strArray = (String[]) itr.next();
			hashWorker.put(strArray[1],strArray[0]);
		}
		
		// Sorting by func_code puts a code before any longer code that starts with it, so a
		// parent's variable is already declared when the child's add line runs.
		Vector vectorFunc = ModuleManagerBO.getModuleConfVector(" status =1 order by func_code ");
		if( vectorFunc==null || vectorFunc.size() <=0) return null;
		itr = vectorFunc.iterator(); 
		int i = 0;
		while(itr.hasNext()){
			ModuleManagerBean moduleBean = (ModuleManagerBean) itr.next();
			StringBuffer stbTemp = new StringBuffer("var treenode");
			intCodeLength = moduleBean.getFunc_code().length();
			// Tree depth comes from code length at two characters per level: code "0102" has
			// length 4, gives level 2, and is emitted as treenode2 added to treenode1.
			intRightlevel = intCodeLength/2;
			if(hashWorker.get(moduleBean.getFunc_code())!=null){
				// The backslash-escaped quotes let the markup sit inside the single-quoted
				// WebFXTreeItem argument; i is the module's position in this list and goes to
				// checkAllSon with the code.
				strCheckBox = "<input type=\\'checkbox\\' checked onClick=\\'javascript:checkAllSon("+i+",\""+moduleBean.getFunc_code()+"\")\\'"+
								  " name=\\'mutilChecked\\'  value=\\'"+moduleBean.getFunc_code()+"\\'>" ;
			} else {
				strCheckBox = "<input type=\\'checkbox\\' onClick=\\'javascript:checkAllSon("+i+",\""+moduleBean.getFunc_code()+"\")\\'"+
				  				" name=\\'mutilChecked\\'  value=\\'"+moduleBean.getFunc_code()+"\\'>" ;
			}
			stbTemp.append( intRightlevel ).append("= new WebFXTreeItem('").append(strCheckBox).append(ModuleManagerBO.escapeTreeText(moduleBean.getFunc_name())).append("')\ntreenode").
			append(intRightlevel-1).append(".add(treenode").append(intRightlevel).append(")\n");
			stbRet.append(stbTemp);
			i++;
		}
		return stbRet.toString();
	}
	
	public ReturnInfo updateRoleAndRight(RoleAndRightFormBean roleForm,User user) 
	{
		ReturnInfo retInfo = new ReturnInfo();
		Connection conn = null;
		String strUpdateSql = null;
		StringBuffer stbInsertSql = null;
		String serialNO = null;
		try
		{
			conn = DataSourceUtils.getConnection();
			if (conn != null)
			{
				// With auto-commit off, the delete and the inserts commit or roll back together.
				conn.setAutoCommit(false);
				serialNO = SystemDBLog.dbLog(user.getLoginNo(),
											  "role=" + roleForm.getRole_code(),
											   "修改权限信息",
											    "0");
				strUpdateSql = "delete from role_right where role_code = '"+quoteSql(roleForm.getRole_code())+"'";
				SqlDelete.delete(conn,strUpdateSql);
				if (roleForm.getMutilChecked() == null) roleForm.setMutilChecked(new String[0]); // nothing checked: remove all
				// When no codes are checked the flag starts true, so the loop is skipped and the
				// delete alone is committed, leaving the role with no rights.
				boolean insertFlag = roleForm.getMutilChecked().length == 0;
				for(int i=0;i<roleForm.getMutilChecked().length;i++){
					stbInsertSql = new StringBuffer("insert into role_right (ROLE_CODE,FUNC_CODE) values ('"); 
					stbInsertSql.append(quoteSql(roleForm.getRole_code())).append("','").append(quoteSql(roleForm.getMutilChecked()[i])).append("')");
					insertFlag = SqlInsert.insert(conn,stbInsertSql.toString());
					if(insertFlag){
						insertFlag = true;
						continue;
					} else {
						// The first failed insert also undoes the delete, marks the audit entry
						// with result "1" and returns at once.
						conn.rollback();
						SystemDBLog.dbLogResult( serialNO,
												 "1");
						retInfo.setCode("sys_0013");
						retInfo.setFlag(false);
						retInfo.setInfo("增加或修改角色权限信息失败！");
						return retInfo;
						}	
				}
				if( insertFlag )
				{
					conn.commit();
					retInfo.setCode("sys_0014");
					retInfo.setFlag(true);
					retInfo.setInfo("增加或修改角色权限信息成功！");		
				}
			}else
			{
				retInfo.setCode("");
				retInfo.setFlag(false);
				retInfo.setInfo("不能获取数据库连接！");
			}
		} catch( Exception e )
		{
			SystemDBLog.dbLogResult( serialNO,
									 "1");
			FileLog.errorLog( e );
			try
			{
				conn.rollback();
			}catch( Exception e1 )
			{
			}
			retInfo.setCode("sys_0013");
			retInfo.setFlag(false);
			retInfo.setInfo("增加或修改角色权限信息失败！");		
		} finally
		{
			try
			{
				if (conn != null)
				{
					// Auto-commit is restored before closing so the connection is not left in
					// transaction mode.
					conn.setAutoCommit( true );
					conn.close();
					conn = null;
				}
			} catch( Exception e )
			{
				FileLog.errorLog( e );
			}
		}
		return retInfo;
	}


	static String quoteSql(String value)
	{
		// Doubling single quotes keeps a value inside its SQL string literal: O'Brien becomes
		// O''Brien. Null is returned as null.
		return value == null ? null : value.replaceAll("'", "''");
	}

	public static void main( String[] args )
	{

	}

}
