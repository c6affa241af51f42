/*
 * Reads and saves weekly store counts of terminal types with kind_id 6 for one department and
 * week. Both keys always come from the form bean held by this object. getCurData builds a list of
 * Terminal name/count pairs for display. Input takes the posted list, maps each name back to a
 * terminal_type id through getTerminalInfo, and writes everything in one transaction on a single
 * connection.
 */
package com.ralreno.predict.initStore;

import com.ralreno.predict.commn.Terminal;

import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class initStoreBo {
    private initStoreFormBean form;


    public initStoreBo(initStoreFormBean form) {
		this.form = form;
	}

	/**
	 * @return Returns the form.
	 */
	public initStoreFormBean getForm() {
		return form;
	}
	/**
	 * @param form The form to set.
	 */
	public void setForm(initStoreFormBean form) throws Exception{
		this.form = form;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// String.valueOf turns null into "null" instead of failing. A value such as ab'c becomes
		// ab''c.
		return String.valueOf(value).replace("'", "''");
	}
    
	public List getCurData() throws Exception{
		List arraylist = new ArrayList();
		// The first half returns types that already have a row for this week and department, with
		// a null cur_store shown as 0. The second half adds active types with qingku_flag 1 that
		// have no such row, each with count 0. UNION drops duplicate rows, and the result is
		// sorted by id.
		String sql = "select p.name,nvl(t.cur_store,0) counts,p.id "
				 + " from subcm_real_data t,terminal_type p "
				 + " where t.terminal_type_id=p.id and p.kind_id=6 " 
		 		 + " and t.week= '" + escapeSql(form.getWeek()) + "' and t.dept_no= '" + escapeSql(form.getDept_no()) + "' " 
		 		 + " union " 
		 		 + " select p.name,0 counts,p.id " 
		 		 + " from terminal_type p "  
		 		 + " where p.status=1 and p.kind_id=6 and p.qingku_flag=1 " 
		 		 + " and p.id not in " 
		 		 + " ( "
		 		 + " select t.terminal_type_id "
		 		 + " from subcm_real_data t " 
		 		 + " where t.week= '" + escapeSql(form.getWeek()) + "' and t.dept_no= '" + escapeSql(form.getDept_no()) + "' " 
		 		 + " ) "
		 		 + " order by id";
    	
		List list = SqlQuery.findList(sql);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
        	// Each row is name, count, id. The id is not kept, and nvl keeps the first half's
        	// count non-null for parseInt.
        	String[] info = (String[])iter.next();
            Terminal tm = new Terminal();
            tm.setName(info[0]);
            tm.setSell_count(Integer.parseInt(info[1]));
            // Only the name and count are stored, which is why Input has to look the id up again
            // by name.
            arraylist.add(tm);
        }     
 
		return arraylist;
	}
	
   /**
    * Maps each type name to its id across all types. When two types share a name, the later row
    * overwrites the earlier one.
    */
   public HashMap getTerminalInfo() throws Exception{
	   HashMap tmap = new HashMap();
	   String sql = "select id,name from terminal_type ";
	   List list = SqlQuery.findList(sql);
       Iterator iter = list.iterator();
       int i = 0;
       while (iter.hasNext()) {
   	       String[] item = (String[])iter.next();
   	       tmap.put(item[1],item[0]);
   	       i++;
       }  
       return tmap;
    } 
   
   public int Input(String loginno) throws Exception
   {
       // This stays -1 unless the commit completes.
       int flag = -1;
       List list = form.getList(); 
       Connection conn = null;        
       HashMap terminalInfo = getTerminalInfo();
       String sqlUpdate = "update subcm_qudaostore_detail t set t.status=0 "
    		   + " where t.week=? and t.dept_no=?";
       String sqlInsert = "insert into subcm_qudaostore_detail(id,week,dept_no,login_no,terminal_type_id,qudao_store,create_time,status) " 
    	   				+ "values(seq_subcm_qudaostore_detail_id.nextval,'" 
    	   				+ escapeSql(form.getWeek()) + "','" + escapeSql(form.getDept_no()) + "','" + escapeSql(loginno) + "',?,?,sysdate,1) ";
       String updateSJStore = "update Subcm_real_Data t set t.cur_store=?,t.flag=1 " 
    	           + " where t.dept_no=?" 
    	           + " and t.week=?"
    	           + " and t.terminal_type_id=?";
       String sqlInsetRealData = "insert into  subcm_real_data(week,dept_no,terminal_type_id,cur_store,flag,create_time) " 
    	           + " values('" + escapeSql(form.getWeek()) + "','" + escapeSql(form.getDept_no()) + "',?,?,1,sysdate)"; 
       try {
           conn = DataSourceUtils.getConnection();
           // Autocommit is off, so the status reset, the detail inserts and the real-data writes
           // all commit or roll back together.
           conn.setAutoCommit(false);
    	   // Earlier detail rows for this week and department are set to status 0, so only the new
    	   // submission's rows, inserted with status 1, stay active.
    	   int rowsEffected = SqlUpdate.update(conn,sqlUpdate,new SqlParameter[]{
	   	    			new SqlParameter("week",Types.VARCHAR,form.getWeek()),
	   	    			new SqlParameter("dept_no",Types.VARCHAR,form.getDept_no()),
    	    	   });
    	   for (int i = 0; i < list.size(); i++) {
    		   Terminal tmp = (Terminal)list.get(i);
    		   // The posted name is converted to GBK before the trimmed lookup, so it can match
    		   // the names stored in terminalInfo. A name with no match gives a null
    		   // terminal_type_id.
    		   tmp.setName(com.ralreno.common.util.StringUtil.iso2Gbk(tmp.getName())); // the model name as posted (GBK page)
    		   SqlInsert.insert(conn,sqlInsert,new SqlParameter[]{
	   	    			new SqlParameter("terminal_type_id",Types.VARCHAR,terminalInfo.get(tmp.getName().trim())),	
	   	    			new SqlParameter("qudao_store",Types.INTEGER,new Integer(tmp.getSell_count())),    	    			
    	    	   });
    		   // This is an update-then-insert. If no real-data row for this department, week and
    		   // type is updated, the next step inserts one with flag 1.
    		   rowsEffected = SqlUpdate.update(conn,updateSJStore,new SqlParameter[]{
	   	    			new SqlParameter("cur_store",Types.INTEGER,new Integer(tmp.getSell_count())),	
	   	    			new SqlParameter("dept_no",Types.VARCHAR,form.getDept_no()),
	   	    			new SqlParameter("week",Types.VARCHAR,form.getWeek()),
	   	    			new SqlParameter("terminal_type_id",Types.VARCHAR,terminalInfo.get(tmp.getName().trim())),	    	    			
    	    	   });
    		   if (rowsEffected<1) {
    		   		SqlInsert.insert(conn,sqlInsetRealData,new SqlParameter[]{
	   	    			new SqlParameter("terminal_type_id",Types.VARCHAR,terminalInfo.get(tmp.getName().trim())),	
	   	    			new SqlParameter("cur_store",Types.INTEGER,new Integer(tmp.getSell_count())),    	    			
   	    	   		}); 
    		   }
    	   }
           conn.commit();
           flag = 0;
       }
       catch (Exception e) {
           // The transaction is rolled back and the exception rethrown, so the action reports
           // failure; the finally block closes the connection on both paths.
           conn.rollback();
           throw e;
       }
       finally {
           DataSourceUtils.closeConnection(conn);
       }
       return flag;
   }   
}
