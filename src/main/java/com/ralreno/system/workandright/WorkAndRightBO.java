/*
 * Reads and rewrites the per-operator function grants kept in operator_right_rec.
 * getWorkAndRigthTree turns the functions an operator may hold through roles into tree-building
 * script, with checkboxes ticked for current grants. Those checkbox values come back as
 * mutilChecked to updateWorkAndRight, which deletes and reinserts the grants in one transaction.
 * SQL is built as strings, so each quoted value goes through escapeSql first.
 */
package com.ralreno.system.workandright;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorBO;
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

public class WorkAndRightBO {

    // doubles single quotes so the value can sit inside a SQL string literal
    static String escapeSql(String value){
        // For example, a'b becomes a''b, while null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    public String getWorkAndRigthTree(String strQuery,WorkAndRightFormBean workForm){
        StringBuffer stbRet      = new StringBuffer("");
        String       strQuerySql = "select LOGIN_NO,FUNC_CODE  from operator_right_rec ";  
        Vector vectorFunc = null;
        String strCheckBox = null;
    	int intCodeLength = 0;
    	int intRightlevel = 0;
        // An unknown operator yields null, which the action shows as a not-found login number.
        if(OperatorBO.find(workForm.getLogin_no()) == null){
        	return null;
        }
        if(strQuery != null && strQuery.length() > 0){
            strQuerySql = strQuerySql+" where "+strQuery;
        }
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        // Maps FUNC_CODE to LOGIN_NO, but only key presence is used, to tell which functions are
        // already granted.
        Hashtable hashWorker = new Hashtable();
        while(itr.hasNext()) {
            String[] strArray = (String[])itr.next();
            hashWorker.put(strArray[1],strArray[0]);
        }

        // Candidates are active functions granted to any role of the operator, ordered by code so
        // the script lines follow code order.
        strQuerySql = " status =1 and func_code in (select func_code from role_right where role_code in (select role_code from operator_vs_role where login_no = '"+escapeSql(workForm.getLogin_no())+"')) order by func_code";

        vectorFunc = ModuleManagerBO.getModuleConfVector(strQuerySql);
        // No candidates also returns null, so the caller shows the same not-found message.
        if((vectorFunc == null) || (vectorFunc.size() <= 0 )){
            return null;
        }
       itr = vectorFunc.iterator();
        int i = 0;
        while(itr.hasNext()){
            ModuleManagerBean moduleBean = (ModuleManagerBean)itr.next();
            StringBuffer stbTemp = new StringBuffer("var treenode");
            intCodeLength = moduleBean.getFunc_code().length();
            // Depth is half the code length with integer division, so a code of length 4 or 5
            // gives level 2.
            intRightlevel = intCodeLength/2;
            if(hashWorker.get(moduleBean.getFunc_code()) != null){
                // The escaped quotes emit \' because the markup sits inside a single-quoted script
                // string. Here i is the node's position in the list, and the name matches the form
                // field read back on update.
                strCheckBox = "<input type=\\'checkbox\\' checked onClick=\\'javascript:checkAllSon("+i+",\""+moduleBean.getFunc_code()+"\")\\'"+" name=\\'mutilChecked\\'  value=\\'"+moduleBean.getFunc_code()+"\\'>";
            }else{
                strCheckBox = "<input type=\\'checkbox\\' onClick=\\'javascript:checkAllSon("+i+",\""+moduleBean.getFunc_code()+"\")\\'"+" name=\\'mutilChecked\\'  value=\\'"+moduleBean.getFunc_code()+"\\'>";
            }
            // For a level-2 code the text is "var treenode2= new WebFXTreeItem('...')" followed by
            // "treenode1.add(treenode2)". It attaches to whichever treenode1 an earlier line
            // assigned, and level-1 nodes attach to treenode0.
            stbTemp.append(intRightlevel).append("= new WebFXTreeItem('").append(strCheckBox).append(ModuleManagerBO.escapeTreeText(moduleBean.getFunc_name())).append("')\ntreenode").append(intRightlevel-1).append(".add(treenode").append(intRightlevel).append(")\n");
            stbRet.append(stbTemp);
            i++;            
        }        
        return stbRet.toString();
    }
    
    /**
     * The delete and every insert share one connection with autocommit off, so either all changes
     * commit or none do.
     */
    public ReturnInfo updateWorkAndRight(WorkAndRightFormBean workForm,User user){
        ReturnInfo retInfo = new ReturnInfo();
        Connection conn = null;
        String strUpdateSql = null;
        StringBuffer stbInsertSql = null;
        String serialNO = null;
        try {
            conn = DataSourceUtils.getConnection();
            if(conn == null){
                retInfo.setCode("");
                retInfo.setFlag(false);
                retInfo.setInfo("不能获取数据库连接！");
                return retInfo;
            }
            conn.setAutoCommit(false);
		    // Writes an audit entry first, and its serial number is marked "1" on any failure
		    // path.
		    serialNO = SystemDBLog.dbLog(user.getLoginNo(),"login_no="+workForm.getLogin_no(),"修改工号权限信息","0");
            strUpdateSql = "delete from operator_right_rec where login_no = '"+escapeSql(workForm.getLogin_no())+"'";
            SqlDelete.delete(conn,strUpdateSql);
            if (workForm.getMutilChecked() == null) workForm.setMutilChecked(new String[0]); // nothing checked: remove all
            // With nothing checked the flag starts true, so the delete alone is committed and
            // every grant is removed.
            boolean insertFlag = workForm.getMutilChecked().length == 0;
            for(int index=0;index < workForm.getMutilChecked().length;index++){            	
            	stbInsertSql = new StringBuffer("insert into operator_right_rec (LOGIN_NO,FUNC_CODE) values ('");
                stbInsertSql.append(escapeSql(workForm.getLogin_no())).append("','").append(escapeSql(workForm.getMutilChecked()[index])).append("')");
                insertFlag  = SqlInsert.insert(conn,stbInsertSql.toString());
                // On a failed insert it rolls back and stops, and the flag stays false so nothing
                // is committed.
                if(!insertFlag){
                	conn.rollback();
    	            SystemDBLog.dbLogResult(serialNO,"1");
                    retInfo.setCode("sys_0013");
                    retInfo.setFlag(false);
                    retInfo.setInfo("增加或修改工号权限信息失败！");  
                    break;
                }else{
                	insertFlag = true;
                }
            }
            if(insertFlag){
            	conn.commit();
                retInfo.setCode("sys_0014");
                retInfo.setFlag(true);
                retInfo.setInfo("增加或修改工号权限信息成功！");
            }
        }catch(Exception e) {
	        // Rollback errors are swallowed, and the failure result is returned after finally
	        // runs.
	        SystemDBLog.dbLogResult(serialNO,"1");
        	FileLog.errorLog(e);
            try{
                conn.rollback();
            }catch(Exception e2) {
            	
            }
            retInfo.setCode("sys_0013");
            retInfo.setFlag(false);
            retInfo.setInfo("增加或修改工号权限信息失败！");
            return retInfo;
        }finally {
            // Restores autocommit before closing, so the connection is handed back in its default
            // mode.
            try{
                if(conn != null){
                    conn.setAutoCommit(true);
                    conn.close();
                    conn = null;
                }
            }catch(Exception e) {
                FileLog.errorLog(e);
            } 
        }
        return retInfo;
    }
    
    /**
     * Lists the functions directly granted to a login, joined with func_rec for their details.
     * Column positions 0 to 4 map to the bean fields, and a login with no grants gives an empty
     * vector.
     */
    public Vector getModuleConfVector(String login_no){
        Vector vectorModule = new Vector();
        String strQuerySql = new StringBuffer().append("select a.FUNC_CODE,FUNC_NAME,SRC_FILE,FUNC_TYPE,FUNC_ALIAS from func_rec a, operator_right_rec b where b.login_no='").append(escapeSql(login_no)).append("' and b.func_code = a.func_code order by a.FUNC_CODE").toString();
        List listModule = SqlQuery.findList(strQuerySql);
        Iterator itr = listModule.iterator();
        while(itr.hasNext()) {
            ModuleManagerBean moduleBean = new ModuleManagerBean();
            String[] strArray = (String[])itr.next();
            moduleBean.setFunc_code(strArray[0]);
            moduleBean.setFunc_name(strArray[1]);
            moduleBean.setSrc_file(strArray[2]);
            moduleBean.setFunc_type(strArray[3]);
            moduleBean.setFunc_alias(strArray[4]);
            vectorModule.add(moduleBean);
        }        
        
        return  vectorModule;
    }
	public static void main(String[] args) {

	}

}
