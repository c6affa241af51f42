/*
 * Reads and writes rows of the TERMINAL_KIND table for a form-driven list, add, edit and delete
 * flow, with data passed through a TerminalKindFormBean. Rows with status=1 are live. Delete sets
 * status to 0 instead of removing the row, and most queries filter on status=1, so soft-deleted
 * kinds drop out of lists and name checks but still appear in getKindMap. checkKind is separate
 * from add and update, so a caller must run it first to keep active names unique.
 */
package com.ralreno.basecfg.terminalkind;

import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class TerminalKindBo
{
    public ArrayList list(TerminalKindFormBean theForm)
    {
      ArrayList data = new ArrayList();
      PageController pageController = theForm.getPageController();
      StringBuffer strQuerySql = new StringBuffer();
      StringBuffer queryTotalSql = new StringBuffer();
      StringBuffer whereSql = new StringBuffer();

      // The count uses the same table and filter text as the page query, so the total matches the
      // rows being paged through.
      queryTotalSql.append("select count(*) from TERMINAL_KIND t where status=1  ");
      queryTotalSql.append(whereSql);
  
      strQuerySql.append("select t.id,t.name  from  ");
      strQuerySql.append("TERMINAL_KIND t where status=1   ");
      strQuerySql.append(whereSql);
      strQuerySql.append("order by id asc");

      List listTotal = null;
      listTotal = SqlQuery.findList(queryTotalSql.toString());
      // The total is set and the controller updated only when the count returns a row; otherwise
      // the controller keeps its earlier totals.
      if( listTotal != null && listTotal.size() > 0 )
      {
        String[] strTotalArr = (String[]) listTotal.get(0);
        pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
        pageController.update();
      }
      // The controller turns the full ordered query into one page of rows, and ordering by id
      // keeps page boundaries stable between requests.
      String strQuery = pageController.getQuerySqlByPage(strQuerySql.toString());
      List list = SqlQuery.findList(strQuery);
      if( list != null && list.size() > 0 ){
        for( int i = 0; i < list.size(); i++ )
        {
          String[] info = (String[]) list.get(i);
          TerminalKindBean bean = new TerminalKindBean();
          bean.setId(info[1]);
          bean.setName(info[2]);
          data.add(bean);
        }
        return data;
      }
      // When nothing matches, an empty list is returned, not null.
      return data;
    }      

    public void getKind(TerminalKindFormBean theForm)
    {
      // At least one checkbox value is required, and only the first one is loaded into the form.
      String id =  theForm.getCheckbox()[0];
      StringBuffer sql = new StringBuffer();
      sql.append("select id, name from TERMINAL_KIND where id=?");
      List list = SqlQuery.findList(sql.toString(),new SqlParameter[]{new SqlParameter("id",Types.VARCHAR,id)});
      // If no row matches, the form's id and name stay as they were.
      if( list != null && list.size() > 0 )
      {
        String[] info = (String[]) list.get(0);
        theForm.setId(info[0]);
        theForm.setName(info[1]);
      }
    }
    
    /**
     * Returns true when no other active kind uses the trimmed, converted name, and false when a
     * match exists.
     */
    public boolean checkKind(TerminalKindFormBean theForm)
    {
    	 boolean flag =true;
    	 StringBuffer sql =new StringBuffer();
    	 List parameters =new ArrayList();
    	 sql.append("select * from TERMINAL_KIND where name =? and status=1  ");
    	 parameters.add(new SqlParameter("name",Types.VARCHAR,StringUtil.iso2Gbk(theForm.getName().trim())));
    	 // On update the edited row is excluded, so a kind with id 5 named X can be saved again as
    	 // X, because the query finds no other row.
    	 if(theForm.getAction().equals("update"))
    	 {
    	   sql.append(" and id != ?");
    	   parameters.add(new SqlParameter("id",Types.VARCHAR,theForm.getId()));
    	 }
    	 List list =SqlQuery.findList(sql.toString(),(SqlParameter[]) parameters.toArray(new SqlParameter[0]));
       if(list != null && list.size()>0)
       {
         flag=false;
       }
       return flag;
    }
    
    public void add(TerminalKindFormBean theForm)
    {
    	 // The id comes from the database sequence, so the form's id is not used, and status is
    	 // not supplied here.
    	 String sql="insert into TERMINAL_KIND(id,name) values(SEQ_TERMINAL_KIND_ID.NEXTVAL,?)";
    	 SqlInsert.insert(sql,new SqlParameter("name",Types.VARCHAR, StringUtil.iso2Gbk(theForm.getName().trim())));
    }
    
    public void update(TerminalKindFormBean theForm)
    {
      String sql ="update TERMINAL_KIND set name=? where id=?";
      // The id is bound as INTEGER, so a non-numeric form id throws NumberFormatException before
      // any update runs.
      SqlParameter parameters[] = new SqlParameter[] {
                                                         new SqlParameter( "name",Types.VARCHAR,StringUtil.iso2Gbk(theForm.getName().trim())),
                                                         new SqlParameter( "id",Types.INTEGER, new Integer(theForm.getId()))
                                                      };
      SqlUpdate.update(sql,parameters);
    }
    
    
    public ReturnInfo delete(TerminalKindFormBean theForm) throws Exception
    {
      ReturnInfo retInfo = new ReturnInfo();
      retInfo.setInfo("");
      // All status updates share this one connection with auto-commit off, so they are committed
      // together.
      Connection conn =DataSourceUtils.getConnection();
      String[] box=theForm.getCheckbox();
      try
      {
         conn.setAutoCommit(false);
         for(int i=0;i<box.length;i++){
          // Each id is checked on its own, and blocked ids are reported and skipped while the rest
          // are still deleted. For ids {3,7} where 7 has active types, 3 is soft-deleted, and the
          // message gets one success line and one refusal line.
          if(checkType(box[i]))
          {
             StringBuffer sql=new StringBuffer();
             sql.append("update TERMINAL_KIND set status=0 where id=?");
             SqlParameter parameters[] = new SqlParameter[] {
                                                           new SqlParameter( "id",Types.INTEGER, new Integer(box[i]))
                                                           };
             SqlUpdate.update(conn,sql.toString(),parameters);
             retInfo.setInfo(retInfo.getInfo()+"编号为"+box[i]+"的物品类型删除成功<br>");
          }
          else
            retInfo.setInfo(retInfo.getInfo()+"编号为"+box[i]+"的物品类型下有所属的物品型号。请先删除相关物品型号后，再删除该物品类型<br>");
         }  
         conn.commit();
         return retInfo;
       }
       catch(SQLException e)
       {
          // The rollback undoes ids already updated in this batch before the SQLException is
          // rethrown.
          conn.rollback();
          throw e;
       }
       finally
       {
          // The connection is closed on every path, including the successful return.
          DataSourceUtils.closeConnection(conn);
       }
   }
    
    /**
     * Returns true when no active TERMINAL_TYPE row references this kind, meaning the kind may be
     * deleted.
     */
    public boolean checkType(String id)
    {
    	boolean flag =true;
    	String sql="select * from TERMINAL_TYPE where kind_id=? and status=1";
    	List list =SqlQuery.findList(sql.toString(),new SqlParameter[]{new SqlParameter("kind_id",Types.INTEGER,new Integer(id))});
      if(list != null && list.size()>0){
        flag=false;
      }  
      return flag;
    }
    
    /**
     * Builds label/value pairs of active kinds, with the name as label and the id as value, and
     * returns an empty list when there are none.
     */
    public static List getKind()
    {
    	StringBuffer sql =new StringBuffer();
    	sql.append("select id,name from TERMINAL_KIND where status=1");
      List type =new LinkedList();
      List list =SqlQuery.findList(sql.toString());
      if(list != null && list.size() > 0)
      {
        for(int i=0;i<list.size();i++){
          String []info =(String[]) list.get(i);
          type.add(new LabelValueBean(info[1],info[0]));
        }
        return type;
      }
      return type;
    }
    
    /**
     * Maps id to name for every kind, including soft-deleted ones, so names still resolve for
     * records that point to a deleted kind.
     */
    public static HashMap getKindMap()
    {
      HashMap map =new HashMap();
      StringBuffer sql =new StringBuffer();
      sql.append("select id,name from TERMINAL_KIND");
      List type =new LinkedList();
      List list =SqlQuery.findList(sql.toString());
      if(list != null && list.size() > 0)
      {
        for(int i=0;i<list.size();i++){
          String []info =(String[]) list.get(i);
         map.put(info[0],info[1]);
        }
        return map;
      }
      return map;
    }
  
}
