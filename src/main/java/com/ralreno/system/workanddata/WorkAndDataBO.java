/*
 * Reads and rewrites the operator_data_right table, which pairs a login number with province
 * codes. getWorkAndDataTree matches the full province list against the stored pairs and emits
 * script lines that build a checkbox tree, one node per province, ticked where a pair exists. The
 * checkbox name mutilChecked matches the form field that updateWorkAndData later reads back.
 * updateWorkAndData replaces one login's pairs in a single transaction by deleting them and
 * inserting one row per checked code. getWorkAndDataByLoginNo returns a login's pairs as beans,
 * and both it and the update pass form values through escapeSql before putting them into SQL.
 */
package com.ralreno.system.workanddata;

import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.OperatorBO;
import com.ralreno.system.User;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class WorkAndDataBO {

    // doubles single quotes so the value can sit inside a SQL string literal
    static String escapeSql(String value){
        // Null stays null; for example a'b becomes a''b, which the database reads back as a'b.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns null when OperatorBO does not find the form's login number or when there are no
     * provinces, and otherwise one script fragment per province in list order; a non-empty
     * strQuery is appended as is after where.
     */
    public String getWorkAndDataTree(String strQuery,WorkAndDataFormBean workForm){
        StringBuffer stbRet      = new StringBuffer("");
        String       strQuerySql = "select LOGIN_NO,PROV_CODE  from operator_data_right ";  
        Vector vectorProvince = null;
        String strCheckBox = null;
        if(OperatorBO.find(workForm.getLogin_no()) == null){
        	return null;
        }
        vectorProvince = ProvinceManagerBo.getProvinceList();
        if((vectorProvince == null) || (vectorProvince.size() <= 0 )){
            return null;
        }  
        if(strQuery != null && strQuery.length() > 0){
            strQuerySql = strQuerySql+" where "+strQuery;
        }
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        // Maps PROV_CODE to LOGIN_NO so each province can be looked up directly; a repeated code
        // keeps only the last row's login.
        Hashtable hashWorker = new Hashtable();
        while(itr.hasNext()) {
            String[] strArray = (String[])itr.next();
            hashWorker.put(strArray[1],strArray[0]);
        }        
       itr = vectorProvince.iterator();
        // Holds the 1-based position of the province in the list, which is passed to checkAllSon
        // together with the code.
        int i = 1;
        while(itr.hasNext()){
            ProvinceBean provBean = (ProvinceBean)itr.next();
            StringBuffer stbTemp = new StringBuffer("var treenode");       
            // A province is ticked when any selected row carries its code; e.g. rows (x,'10') and
            // (x,'20') tick provinces 10 and 20 only.
            if(hashWorker.get(provBean.getProvince_code()) != null){     
                // The doubled backslashes put \' into the output, so the markup can sit inside the
                // single-quoted script string built below.
                strCheckBox = "<input type=\\'checkbox\\' checked onClick=javascript:checkAllSon("+i+","+provBean.getProvince_code()+")"+" name=\\'mutilChecked\\'  value=\\'"+provBean.getProvince_code()+"\\'>";
            }else{
                strCheckBox = "<input type=\\'checkbox\\' onClick=javascript:checkAllSon("+i+","+provBean.getProvince_code()+")"+" name=\\'mutilChecked\\'  value=\\'"+provBean.getProvince_code()+"\\'>";
            }
            stbTemp.append(2).append("= new WebFXTreeItem('").append(strCheckBox).append(provBean.getProvince_name()).append("')\ntreenode").append(1).append(".add(treenode").append(2).append(")\n");
            stbRet.append(stbTemp);
            i++;            
        }        
        return stbRet.toString();
    }
    
    /**
     * Returns flag true with code sys_0014 after a commit, or flag false with code sys_0013 after
     * a rollback.
     */
    public ReturnInfo updateWorkAndData(WorkAndDataFormBean workForm,User user){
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
            // Auto-commit is off so the delete and all inserts are stored together or not at all;
            // the finally block turns it back on before closing.
            conn.setAutoCommit(false);
		    // Writes the audit entry first, because every failure path needs its serial number to
		    // mark result 1.
		    serialNO = SystemDBLog.dbLog(user.getLoginNo(),"login_no="+user.getLoginNo(),"修改工号数据权限信息","0");
            strUpdateSql = "delete from operator_data_right where login_no = '"+escapeSql(workForm.getLogin_no())+"'";
            SqlDelete.delete(conn,strUpdateSql);
            // A null selection leaves insertFlag true, so the delete alone is committed and the
            // login ends with no provinces.
            boolean insertFlag = workForm.getMutilChecked() == null;
            for(int index=0;workForm.getMutilChecked() != null && index < workForm.getMutilChecked().length;index++){            	
            	stbInsertSql = new StringBuffer("insert into operator_data_right (LOGIN_NO,PROV_CODE) values ('");
                stbInsertSql.append(escapeSql(workForm.getLogin_no())).append("','").append(escapeSql(workForm.getMutilChecked()[index])).append("')");
                insertFlag  = SqlInsert.insert(conn,stbInsertSql.toString());
                // The first failed insert rolls back the delete as well and stops the loop,
                // leaving insertFlag false so nothing is committed.
                if(!insertFlag){
                	conn.rollback();
    	            SystemDBLog.dbLogResult(serialNO,"1");
                    retInfo.setCode("sys_0013");
                    retInfo.setFlag(false);
                    retInfo.setInfo("增加或修改数据权限信息失败！");  
                    break;
                }else{
                	insertFlag = true;
                }
            }
            if(insertFlag){
            	conn.commit();
                retInfo.setCode("sys_0014");
                retInfo.setFlag(true);
                retInfo.setInfo("增加或修改工号数据权限信息成功！");
            }
        }catch(Exception e) {
	        // Any exception from the delete or the inserts lands here, is logged, rolls back and
	        // reports failure.
	        SystemDBLog.dbLogResult(serialNO,"1");
        	FileLog.errorLog(e);
            try{
                conn.rollback();
            }catch(Exception e2) {
            	
            }
            retInfo.setCode("sys_0013");
            retInfo.setFlag(false);
            retInfo.setInfo("增加或修改工号数据权限信息失败！");
            return retInfo;
        }finally {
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
    
    public Vector getWorkAndDataByLoginNo(String login_no){
    	Vector vectorWorkData = new Vector();
        String strQuerySql = "select LOGIN_NO,PROV_CODE  from operator_data_right ";
        // A null or empty login returns null rather than an empty vector, while a login with no
        // rows gives an empty vector.
        if((login_no == null) || (login_no.length() < 1)){
        	return null;
        }
        strQuerySql = strQuerySql+" where LOGIN_NO = "+"'"+escapeSql(login_no)+"'";
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        Hashtable hashWorker = new Hashtable();
        // Columns arrive in select order, so index 0 is LOGIN_NO and index 1 is PROV_CODE.
        while(itr.hasNext()) {
        	WorkAndDataBean workBean = new WorkAndDataBean();
            String[] strArray = (String[])itr.next();
            workBean.setLogin_no(strArray[0]);
            workBean.setProv_code(strArray[1]);
            vectorWorkData.add(workBean);
        }           	
        return vectorWorkData;
    }
	public static void main(String[] args) {

	}

}
