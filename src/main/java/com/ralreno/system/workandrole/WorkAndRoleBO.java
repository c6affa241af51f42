/*
 * Reads and rewrites which roles an operator login holds, stored as login/role pairs in
 * operator_vs_role. getWorkAndRoleTree combines the active roles from getRoleByArray with the rows
 * already held and renders one script fragment per role, ticking the checkbox of held roles.
 * updateWorkAndRole replaces a login's pairs in one transaction: it deletes them all, then inserts
 * one row per checked role code, and commits only if every insert succeeds.
 */
package com.ralreno.system.workandrole;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorBO;
import com.ralreno.system.User;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class WorkAndRoleBO {
	
	public WorkAndRoleBO() {
	}
	
	//转义SQL字符串常量中的单引号
	static String escapeSql(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	/***功能说明：获取工号对应角色树
	* 返回类型： String，工号不存在时返回null
	 */
	public String getWorkAndRoleTree(String strQuery , WorkAndRoleFormBean workForm ){
		
		StringBuffer stbRet = new StringBuffer("");
		
		String strQuerySql = "select LOGIN_NO,ROLE_CODE  from operator_vs_role " ;
		
		String strCheckBox = null ;
		
		// Stops with null before any role query when no operator exists for the form's login
		// number.
		if( OperatorBO.find(workForm.getLogin_no())== null){
			return null;
		}
		
		String [][] arrayRole = getRoleByArray(" status =1");
		
		if( arrayRole == null && arrayRole.length <=0 ){
			return null;
		}
		
		// strQuery is appended raw after where, so it alone decides which rows count as held; with
		// no filter, a role held by any login is ticked.
		if ( strQuery != null && strQuery.length() >0 ){
			strQuerySql = strQuerySql + " where " + strQuery ;
		}
		
		List listWork = SqlQuery.findList(strQuerySql);
		
		Iterator itr = listWork.iterator() ;
		
		String [] strArray = null ;
		//使用哈希表按角色代码记录工号已有角色
		Hashtable hashWorker = new Hashtable();
		
		while( itr.hasNext() ){
			
			// Columns come in select order, so index 1 is the role code used as key and index 0
			// the login; a later row for the same role overwrites the earlier one.
			strArray = (String[])itr.next();
			hashWorker.put(strArray[1],strArray[0]);
		}
		
		int intLength = arrayRole.length ;
		
		StringBuffer stbTemp = null ;					
			
		for( int i = 0 ; i< intLength; i++ ){
			
			stbTemp = new StringBuffer("var treenode");
			
			if( hashWorker.get(arrayRole[i][0]) != null ){
			             	
				// The backslash-escaped quotes come out as \' in the text, so the markup can sit
				// inside the single-quoted string passed to WebFXTreeItem.
				strCheckBox = "<input type=\\'checkbox\\' checked onClick=javascript:checkAllSon() name=\\'mutilChecked\\'  value=\\'" + arrayRole[i][0] +"\\'>";
			
			}else {
				strCheckBox = "<input type=\\'checkbox\\' onClick=javascript:checkAllSon() name=\\'mutilChecked\\'  value=\\'" + arrayRole[i][0] +"\\'>";
			}
			// Every role emits a treenode1 item labelled with its checkbox and role name and adds
			// it under treenode0, which this text never declares, so the surrounding script must
			// provide it.
			stbTemp.append(1).append("= new WebFXTreeItem('")
							 .append( strCheckBox).append(arrayRole[i][1])
							 .append("')\n")
							 .append("treenode").append(0)
							 .append(".add(treenode").append(1).append(")\n");
			stbRet.append(stbTemp);
			
		}										
		
		return (stbRet.toString());
	}
	
	
	//修改工号对应角色信息
	public ReturnInfo updateWorkAndRole(WorkAndRoleFormBean workForm , User user){
		
		ReturnInfo retInfo = new ReturnInfo() ;
		
		Connection conn = null ;
		
		String strUpdateSql = null ;
		
		StringBuffer stbInsertSql = null ;
		
		String serialNO = null; 
		
		try{
			
			conn = DataSourceUtils.getConnection();
			
			if(conn != null) {
				
				// Auto-commit is off so the delete and all inserts commit or roll back together;
				// the finally block turns it back on.
				conn.setAutoCommit(false);
				
				// The returned serial number identifies this log entry so failure paths can mark
				// it with result 1.
				serialNO= SystemDBLog.dbLog(user.getLoginNo(), new StringBuffer().append("login_no=").append(user.getLoginNo()).toString(), "修改工号和角色对应关系", "0");
				
				strUpdateSql = "delete from operator_vs_role where login_no = '" + escapeSql(workForm.getLogin_no()) + "'"  ;
				
				// All existing pairs for the login go first, so the checked codes become the
				// complete new set.
				SqlDelete.delete(conn,strUpdateSql);
				
				// With a null array the flag starts true, so the delete alone is committed and the
				// login ends with no roles; a non-null empty array starts it false.
				boolean insertFlag = workForm.getMutilChecked() == null ;
				
				for(int i = 0 ; workForm.getMutilChecked() != null && i < workForm.getMutilChecked().length ; i++){
				
					stbInsertSql = new StringBuffer("insert into operator_vs_role (LOGIN_NO,ROLE_CODE) values ('");
					
					stbInsertSql.append(escapeSql(workForm.getLogin_no()) ).append("','").append(escapeSql(workForm.getMutilChecked()[i])).append("')");
				
					insertFlag = SqlInsert.insert(conn, stbInsertSql.toString());
				
					if( insertFlag ){
					
						insertFlag = true ;
					
					}else{
					
						// A failed insert also undoes the delete, so the login keeps its previous
						// roles.
						conn.rollback();
						
						SystemDBLog.dbLogResult(serialNO, "1");  
						
						retInfo.setCode("sys_0008");
						retInfo.setFlag(false);
						retInfo.setInfo("增加或修改工号对应角色信息失败！");
						return retInfo;
					}
				}
				
				// True whenever an insert ran; only the empty-array case skips this and returns
				// retInfo with nothing set.
				if( insertFlag ){
					
					conn.commit();
					
					retInfo.setCode("sys_0007");
					retInfo.setFlag(true);
					retInfo.setInfo("增加或修改工号对应角色信息成功！");
				}
				return retInfo;
			}else{
				// Nothing was logged or changed; control passes through finally to the last
				// return.
				retInfo.setCode("");
				retInfo.setFlag(false);
				retInfo.setInfo("不能获取数据库连接！");
			}
		}catch(Exception e){
			
			SystemDBLog.dbLogResult(serialNO, "1");  
			
			FileLog.errorLog(e) ;
			
			// conn is null if getConnection threw, so a failing rollback is ignored to keep the
			// failure result.
			try{
				conn.rollback();
			}catch(Exception e1){}
			
			retInfo.setCode("sys_0008");
			retInfo.setFlag(false);
			retInfo.setInfo("增加或修改工号对应角色信息失败！");
			return retInfo;
		}finally{
			try{
				// Runs on every path, including the early returns.
				if( conn != null ){							
					conn.setAutoCommit(true);							
					conn.close();
					conn = null ;								
				}
			}catch(Exception e){
				FileLog.errorLog(e) ;
			}
							
		}
		return retInfo;					
	}
	
	/**
	 * Returns one {ROLE_CODE, ROLE_NAME} row per match, sized to the result, so no matches gives a
	 * zero-length array rather than null; a non-empty strQuery is appended raw after where.
	 */
	public String [][] getRoleByArray(String strQuery ){
		
		String strQuerySql = "select ROLE_CODE,ROLE_NAME  from role " ;
		
		if ( strQuery != null && strQuery.length() >0 ){
			strQuerySql = strQuerySql + " where " + strQuery ;
		}
		
		List listModule = SqlQuery.findList(strQuerySql);
		
		Iterator itr = listModule.iterator() ;
		
		String [][] ret = new String[listModule.size()][2];
		
		int i = 0 ; 
		
		while( itr.hasNext() ){
			
			String [] strArray = (String[])itr.next();
			
			ret[i][0] = strArray[0] ;
			
			ret[i][1] = strArray[1] ;				
			
			i = i+1 ;
			
		}
		
		return ret ;
		
	}
	
	public static void main(String[] args) {

	}

}
