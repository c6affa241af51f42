/*
 * Reads and writes the switch, issue, per-province rate and province/terminal tables, building
 * each SQL string by concatenation with values passed through quote. The open issue is a pk_issue
 * row with pk_flag '0'. getPkIssueId finds it, and getPkInputStatus, getThisProType and isInput
 * limit their queries to it. Rates are staged in the session attribute firstrate by the
 * getFirstRate overloads and saved by addFirstRate when updatePkSwitch turns switch 1 on.
 */
package com.ralreno.pk.bo;

import com.ralreno.common.util.ReturnInfo;
import com.ralreno.pk.bean.PkSwitchBean;
import com.ralreno.pk.formbean.PkSwitchForm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class PkSwitchBo {
    /**
     * Returns an empty bean if no row matches, and the last row read if several do. switch_flag
     * and old_switch_flag both get the stored value, so a later updatePkSwitch can compare the old
     * and new flags.
     */
    public PkSwitchBean getSwitchStatus(String id){
        PkSwitchBean bean=new PkSwitchBean();
        String[] status=new String[2];
        String sql = new StringBuffer().append("select id,switch_flag from pk_switch where id=").append(quote(id)).toString();
        List list = SqlQuery.findList(sql);
        Iterator iter = list.iterator();
        int i = 0;
        while(iter.hasNext()){
            status = (String[]) iter.next();
            bean.setId(status[0]);
            bean.setSwitch_flag(status[1]);
            bean.setOld_switch_flag(status[1]);
        }
        return bean;
    }
    
    /**
     * Sets the flag and, only for id "1", acts on the change: 0 to 1 opens a new issue and saves
     * the session rates, and 1 to 0 closes every open issue and turns switch 2 off. id must not be
     * null, and for id "1" neither may status or old_status. A SQLException is printed and rolled
     * back, not rethrown, so callers cannot tell the update failed.
     */
    public void updatePkSwitch(String id,String status,String old_status,String pk_flag,HttpSession session){
      String sql=new StringBuffer().append("update pk_switch set switch_flag=").append(quote(status)).append(" where id=").append(quote(id)).toString();
      String updatesql="update pk_issue set pk_flag='1' where pk_flag='0'";
      String insertSql=new StringBuffer().append("insert into pk_issue(id,pk_flag,create_time) values(seq_pk_issue_id.nextval,").append(quote(pk_flag)).append(",sysdate)").toString();
      Connection conn=DataSourceUtils.getConnection();
        try{
            // With auto-commit off, the flag change and the issue and rate writes commit or roll
            // back together.
            conn.setAutoCommit(false);
            SqlUpdate.update(conn,sql);
            if (id.equals("1")){
                if (old_status.equals("0")&&status.equals("1")){
                    SqlInsert.insert(conn,insertSql); 
                    // addFirstRate runs on this connection, so the rate rewrite is part of the
                    // same transaction. Dropping the session list makes the next three-argument
                    // getFirstRate start again from the province table.
                    addFirstRate(session,conn);
                    session.removeAttribute("firstrate");
                }else if(old_status.equals("1")&&status.equals("0")){
                    SqlUpdate.update(conn,updatesql);
                    // This call opens and commits its own connection before the outer commit, so
                    // switch 2 stays off even if this transaction rolls back. Id "2" skips the
                    // transition branch, so the null session is never read.
                    updatePkSwitch("2","0","","",null);
                }
            }
            conn.commit();
        }catch(SQLException ex){
            try{
                ex.printStackTrace();
                conn.rollback();
            }catch(SQLException ex1){
                System.out.println(ex1.getMessage());
            }
        }finally{
            DataSourceUtils.closeConnection(conn);
        }
    }
    /**
     * Takes no connection, unlike the insert inside updatePkSwitch, and the id comes from
     * seq_pk_issue_id.
     */
    public void addPkIssue(String pk_flag){
        
        String insertSql=new StringBuffer().append("insert into pk_issue(id,pk_flag,create_time) values(seq_pk_issue_id.nextval,").append(quote(pk_flag)).append(",sysdate)").toString();
        SqlInsert.insert(insertSql);
    }
    
    public void updatePkIssue(String id,String pk_flag){
        String sql=new StringBuffer().append("update pk_issue set pk_flag=").append(quote(pk_flag)).append(" where id = ").append(quote(id)).toString();
        SqlUpdate.update(sql);
    }
    /**
     * Returns the id of the last open-issue row read, or an empty string if there is none. The
     * query has no ORDER BY, so with several open rows the row order the database returns decides
     * which id is picked.
     */
    public String getPkIssueId(){
        String id="";
        String sql="select id from pk_issue where pk_flag='0'";
        List list=SqlQuery.findList(sql);
        Iterator iter = list.iterator();
        int i=0;
        while (iter.hasNext()){
            String[] info = (String[])iter.next();
            id=info[0];
        }
        return id; 
    }
    
    /**
     * count(*) yields one row, so only the first row is read; the result is true when it is above
     * zero.
     */
    public boolean getPkInputStatus(){
        boolean status=false;
        String pk_issue_id=getPkIssueId();
        String sql=new StringBuffer().append("select count(*) from pk_input where pk_issue_id = ").append(quote(pk_issue_id)).append(" and deal_flag = 0").toString();
        List list=SqlQuery.findList(sql);
        Iterator iter = list.iterator();
        int i=0;
        if (iter.hasNext()){
            String[] info = (String[])iter.next();
            if (Integer.parseInt(info[0])>0) status=true;
        }
        return status; 
        
    }
    /**
     * With no firstrate list in the session, builds one from every province except code 0, each
     * with the selected literal 10 as its rate. Otherwise it changes the stored beans in place:
     * code {"11","12"} with rate "5" sets those two provinces to "5" and leaves the rest. The
     * result is stored back as firstrate.
     */
    public ArrayList getFirstRate(HttpSession session,String[] code ,String rate){
        ArrayList data=new ArrayList();
        ArrayList firstdata=(ArrayList) session.getAttribute("firstrate");
        String sql="select prov_code,prov_name,10 from province where prov_code != 0 order by prov_code";
        List list=SqlQuery.findList(sql);
        Iterator iter = list.iterator();
        
        if (firstdata==null){
            while (iter.hasNext()){
                String[] info = (String[])iter.next();
                PkSwitchBean bean=new PkSwitchBean();
                bean.setProv_code(info[0]);
                bean.setProv_name(info[1]);
                bean.setRate(info[2]);
                data.add(bean);
            }
        }else {
            for (int j=0;j<firstdata.size();j++){
              PkSwitchBean bean=(PkSwitchBean)firstdata.get(j);
              // A null code returns the stored list itself. The check sits inside the loop, so an
              // empty stored list with a null code yields a new empty list.
              if (code==null) {
                  data=firstdata;
                  break;
              }
              for (int i=0;i<code.length;i++){
                  if (bean.getProv_code().equals(code[i])){
                      bean.setRate(rate)  ;
                      break;
                  }
              }
              data.add(bean);
            }
        }
        session.setAttribute("firstrate",data);
        return data;
    }
    /**
     * Replaces any firstrate list already in the session, which discards unsaved edits.
     */
    public ArrayList getFirstRate(HttpSession session){
        ArrayList data=new ArrayList();
        String sql="select prov_code,prov_name,rate from PK_FIRSTCHECK_RATE order by prov_code";
        List list=SqlQuery.findList(sql);
        Iterator iter = list.iterator();
        while (iter.hasNext()){
            String[] info = (String[])iter.next();
            PkSwitchBean bean=new PkSwitchBean();
            bean.setProv_code(info[0]);
            bean.setProv_name(info[1]);
            bean.setRate(info[2]);
            data.add(bean);
        }
        session.setAttribute("firstrate",data);
        return data;
    }
    /**
     * Rewrites all of PK_FIRSTCHECK_RATE from the session list on the caller's connection, so the
     * caller commits or rolls back. If there is no session list, the table is left untouched.
     */
    public void addFirstRate(HttpSession session,Connection conn) throws SQLException{
        ArrayList firstdata=(ArrayList) session.getAttribute("firstrate");
        if (firstdata!=null){
        String sql="delete from PK_FIRSTCHECK_RATE";
        SqlDelete.delete(conn,sql);
          for (int j=0;j<firstdata.size();j++){
          PkSwitchBean bean=(PkSwitchBean)firstdata.get(j);
          sql=new StringBuffer().append("insert into PK_FIRSTCHECK_RATE(prov_code,prov_name,rate,create_time) values(").append(quote(bean.getProv_code())).append(",").append(quote(bean.getProv_name())).append(",").append(quote(bean.getRate())).append(",sysdate)").toString();
          SqlInsert.insert(conn,sql);
          }
        }
    }
    public ArrayList getProvinceInfo(){
      ArrayList data=new ArrayList();
      String sql="select prov_code,prov_name from province where prov_code != 0 order by prov_code";
      List list=SqlQuery.findList(sql);
      Iterator iter = list.iterator();
      while (iter.hasNext()){
          String[] info = (String[])iter.next();
          PkSwitchBean bean=new PkSwitchBean();
          bean.setProv_code(info[0]);
          bean.setProv_name(info[1]);
          data.add(bean);
      }
      return data;
    }
    public ArrayList getTerminalType(){
       ArrayList data=new ArrayList();
       String sql="SELECT t.id,t.NAME from terminal_type t WHERE t.STATUS=1";
       List list=SqlQuery.findList(sql);
       Iterator iter = list.iterator();
       while (iter.hasNext()){
          String[] info = (String[])iter.next();
          PkSwitchBean bean=new PkSwitchBean();
          bean.setId(info[0]);
          bean.setType(info[1]);
          data.add(bean);
       }  
       return data;
    }
    /**
     * Each array is sized from its result list, so it holds exactly one entry per distinct value
     * found for the open issue.
     */
    public void getThisProType(PkSwitchForm theForm){
        String pk_issue_id=getPkIssueId();
        String sql=new StringBuffer().append("select DISTINCT(prov_code) from pk_prov_type where pk_issue_id = ").append(quote(pk_issue_id)).toString();
        List list=SqlQuery.findList(sql);
        String[] prov_id=new String[list.size()];
        Iterator iter = list.iterator();
        int i=0;
        while (iter.hasNext()){
          String[] info = (String[])iter.next();
          prov_id[i] = info[0];
          i++;
        }
        theForm.setProvcheck(prov_id);
        sql=new StringBuffer().append("select DISTINCT(terminal_type) from pk_prov_type where pk_issue_id = ").append(quote(pk_issue_id)).toString();
        list=SqlQuery.findList(sql);
        String[] type_id=new String[list.size()];
        iter = list.iterator();
        i=0;
        while (iter.hasNext()){
          String[] info = (String[])iter.next();
          type_id[i] = info[0];
          i++;
        }
        theForm.setTypecheck(type_id);
        theForm.setId(pk_issue_id);
        
    }
    /**
     * Replaces the issue's rows with every province/type pair, so 2 provinces and 3 types give 6
     * inserts. A null array throws NullPointerException, which is not caught, but the finally
     * block still closes the connection.
     */
    public ReturnInfo setPkProvType(PkSwitchForm theForm){
        ReturnInfo retInfo=new ReturnInfo();
        String id=theForm.getId();
        String[] prov_id=theForm.getProvcheck();
        String[] type_id=theForm.getTypecheck();
        String sql;
        Connection conn=DataSourceUtils.getConnection();
        try{
          conn.setAutoCommit(false);
          sql = new StringBuffer().append("delete from pk_prov_type where pk_issue_id=").append(quote(id)).toString();
          SqlDelete.delete(conn,sql);
          for (int i=0;i<prov_id.length;i++){
              for (int j=0;j<type_id.length;j++){
                sql=new StringBuffer().append("insert into pk_prov_type(pk_issue_id,prov_code,terminal_type,create_time)  values(").append(quote(id)).append(",").append(quote(prov_id[i])).append(",").append(quote(type_id[j])).append(",sysdate)").toString();
                SqlInsert.insert(conn,sql);  
              }
          }
          conn.commit();
          retInfo.setFlag(true);
        }catch(SQLException ex){
            try{
              retInfo.setFlag(false);
              retInfo.setInfo(ex.getMessage());
              conn.rollback();
            }catch(SQLException ex1){
            }
        }finally{
          DataSourceUtils.closeConnection(conn);
        }
        return retInfo;
    }
    /**
     * Limits the count to the open issue with the highest id.
     */
    public static boolean isInput(String prov_code){
        boolean flag=false;
        int totale=0;
        String sql=new StringBuffer().append("select count(*) from pk_prov_type where prov_code = ").append(quote(prov_code)).append(" and pk_issue_id = (select max(id) from pk_issue where pk_flag='0')").toString();
        List list=SqlQuery.findList(sql);
        Iterator iter = list.iterator();
        while (iter.hasNext()){
          String[] info = (String[])iter.next();
          totale=Integer.parseInt(info[0]);
        }
        if (totale>0) flag=true;
        return flag;
    }

    /**
     * Returns the SQL keyword null for null. Otherwise it wraps the value in single quotes and
     * doubles each quote inside it, so it's becomes 'it''s'.
     */
    private static String quote(String value) {
        if (value == null) {
            return "null";
        }
        return "'" + value.replaceAll("'", "''") + "'";
    }
}
