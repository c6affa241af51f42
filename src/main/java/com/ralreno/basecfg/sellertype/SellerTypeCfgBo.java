/*
 * Manages rows of seller_type: a paged list filtered by name, loading one row into the form for
 * editing, a duplicate-name check, inserts, renames, and a soft delete that sets status to 0 only
 * when no seller refers to the type. Every read query keeps only rows with status=1, so
 * soft-deleted types drop out of lists, drop-downs, the id-to-name map and the name check. Names
 * from the form are trimmed and passed through StringUtil.iso2Gbk before they are bound. delete
 * runs all of its status updates on one connection with auto-commit off and commits them once
 * after the loop.
 */
package com.ralreno.basecfg.sellertype;

import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 业务:促销员类型设置的逻辑类
 */
public class SellerTypeCfgBo {
	
	/**
	 * 促销员类型列表
	 */
	public ArrayList list(SellerTypeCfgFormBean theForm) {
		PageController pageController = theForm.getPageController();
		StringBuffer strQuerySql = new StringBuffer();
		StringBuffer queryTotalSql = new StringBuffer();
		StringBuffer whereSql = new StringBuffer();
		ArrayList data = new ArrayList();
		ArrayList param = new ArrayList();
		
		// The name filter is added only for a non-empty name. The same where clause and parameter
		// array serve both the count query and the page query, so the total matches the rows being
		// paged.
		if (theForm.getName() != null && theForm.getName().length() > 0) {
            whereSql.append(" and name like concat('%',?,'%')");
            // Each parameter is held as {name, SQL type code as text, value} and is turned into a
            // SqlParameter below.
            param.add(new String[]{"name", Integer.toString(java.sql.Types.VARCHAR), StringUtil.iso2Gbk(theForm.getName().trim())});
        }
		queryTotalSql.append("select count(*) from seller_type t where status=1  ");
		queryTotalSql.append(whereSql);

		strQuerySql.append("select t.id,t.name  from  ");
		strQuerySql.append("seller_type t where status=1   ");
		strQuerySql.append(whereSql);
		strQuerySql.append("order by id asc");
		List listTotal = null;
		// With no filter, an empty array is passed, so both queries run without bind values.
		SqlParameter[] sqlParameter = new SqlParameter[0];
		if(param.size() > 0) {
		    sqlParameter = new SqlParameter[param.size()];
            for (int i = 0; i < param.size(); i++) {
                String[] info = (String[])param.get(i);
                sqlParameter[i] = new SqlParameter(info[0], Integer.parseInt(info[1]), info[2]);
            }
		}
		
		listTotal = SqlQuery.findList(queryTotalSql.toString(),sqlParameter);
        // The count comes back as a one-row string array, and its first column is parsed.
        // pageController.update() runs after the total is set and before getQuerySqlByPage builds
        // the paged SQL.
        if (listTotal != null && listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }
        // The query ends in order by id, so the rows split into pages in a stable order.
        String strQuery = pageController.getQuerySqlByPage(strQuerySql.toString());
        
        List list = SqlQuery.findList(strQuery,sqlParameter);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String[] info = (String[]) list.get(i);
                SellerTypeCfgBean bean = new SellerTypeCfgBean();
                bean.setId(info[1]);
                bean.setName(info[2]);
                data.add(bean);
            }
            return data;
        } else {
            return data;
        }
	}
	
	/**
	 * 促销员类型显示修改
	 */
	public  void getSellerType(SellerTypeCfgFormBean theForm){
		// Only the first ticked id is used. If no row matches, the form keeps the values it
		// already had.
		String id = theForm.getCheckbox()[0];
		String sql = "select id, name from seller_type where id=?";
		List list = SqlQuery.findList(sql,
				new SqlParameter[]{new SqlParameter("id", java.sql.Types.VARCHAR, id)});
		if(list!=null && list.size()>0){
			String[] info = (String[])list.get(0);
			theForm.setId(info[0]);
			theForm.setName(info[1]); 
		}
	}
	
	/**
	 * 判断系统中是否存在该类型
	 */
	public boolean checkSellerType(SellerTypeCfgFormBean theForm){
		// Returns true when the name is free. In update mode the row's own id is excluded:
		// renaming type 5 to its current name finds only row 5, which the id != ? filter removes,
		// so the result stays true.
		boolean flag = true;
		StringBuffer sql = new StringBuffer();
		ArrayList params = new ArrayList();
		sql.append("select * from seller_type where name =? and status=1");
		params.add(new SqlParameter("name", java.sql.Types.VARCHAR, StringUtil.iso2Gbk(theForm.getName().trim())));
		if(theForm.getAction().equals("update")){
			sql.append(" and id != ?");
			params.add(new SqlParameter("id", java.sql.Types.VARCHAR, theForm.getId()));
		}
		List list = SqlQuery.findList(sql.toString(),
				(SqlParameter[]) params.toArray(new SqlParameter[params.size()]));
		if(list!=null && list.size()>0){
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 促销员类型添加
	 */
	public void add(SellerTypeCfgFormBean theForm){
		// The id comes from sequence SEQ_SELLERTYPE_ID. No status is written, so the new row shows
		// in the status=1 queries only if the column's default is 1.
		String sql ="insert into seller_type(id,name) values(SEQ_SELLERTYPE_ID.NEXTVAL,?)";
		SqlInsert.insert(sql, new SqlParameter("name", java.sql.Types.VARCHAR, StringUtil.iso2Gbk(theForm.getName().trim())));
	}
	
	/**
	 * 促销员类型修改
	 */
	public void update(SellerTypeCfgFormBean theForm){
		String sql ="update seller_type set name=? where id=?";
		SqlUpdate.update(sql, new SqlParameter[]{
				new SqlParameter("name", java.sql.Types.VARCHAR, StringUtil.iso2Gbk(theForm.getName().trim())),
				new SqlParameter("id",java.sql.Types.INTEGER,new Integer(theForm.getId()))
		});
	}
	
	/**
	 * 促销员类型删除
	 */
	public ReturnInfo delete(SellerTypeCfgFormBean theForm) throws Exception{
		ReturnInfo retInfo = new ReturnInfo();
		// Info starts empty so that a message for each id can be appended to it.
		retInfo.setInfo("");
		Connection conn = DataSourceUtils.getConnection();
		String[] box = theForm.getCheckbox();
		try {
			// Auto-commit is off so the status updates commit together. A SQLException rolls back
			// the updates done so far and is rethrown, and finally closes the connection on every
			// path.
			conn.setAutoCommit(false);
			for(int i=0;i<box.length;i++){
				// Types still referenced by a seller are skipped, and the others are soft-deleted.
				// For box {"3","7"} where a seller refers to 7, type 3 gets status 0 and the
				// message holds a success line for 3, then a blocked line for 7.
				if(checkRetail(box[i])){
					StringBuffer sql = new StringBuffer();
						sql.append("update seller_type set status=0 where id=?");
						SqlUpdate.update(conn,sql.toString(),
							new SqlParameter[]{new SqlParameter("id",java.sql.Types.INTEGER,new Integer(box[i]))});
					retInfo.setInfo(new StringBuffer()
							.append(retInfo.getInfo())
							.append("编号为")
							.append(box[i])
							.append("的促销员类型删除成功<br>")
							.toString());
					
				}else{
					retInfo.setInfo(new StringBuffer()
							.append(retInfo.getInfo())
							.append("编号为")
							.append(box[i])
							.append("的促销员类型下有所属促销员。请先删除相关促销员后，再删除促销员类型<br>")
							.toString());
					
				}
			}
			conn.commit();
			return retInfo;
		} catch (SQLException e) {
			conn.rollback();
			throw e;
		} finally {
			DataSourceUtils.closeConnection(conn);
		}	
	}
	
	/**
	 * 判定要进行删除的促销员类型下是否所有具有所属促销员
	 */
	public boolean checkRetail(String id){
		// True means no seller row has SELLER_ATTRIBUTE equal to the id, so the delete may go
		// ahead. A non-numeric id throws NumberFormatException.
		boolean flag = true;
		String sql = "select * from seller where SELLER_ATTRIBUTE =?";
		List list = SqlQuery.findList(sql.toString(),
				new SqlParameter[]{
			   new SqlParameter("id",java.sql.Types.INTEGER,new Integer(id))
		});
		if(list!=null && list.size()>0){
			flag = false;
		}
		return flag;
	}
	/**
	 * 促销员类型下拉
	 */
	public static List getAllSellerType() {
		StringBuffer sql = new StringBuffer();
		// Each active type becomes a LabelValueBean with the name as label and the id as value, in
		// id order. If no rows come back, the list is empty.
		sql.append("select id,name from seller_type where status=1 order by id");
		List type = new LinkedList();
		List list = SqlQuery.findList(sql.toString());
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				type.add(new LabelValueBean(info[1], info[0]));
			}
			return type;
		} else {
			return type;
		}
	}
	
	/**
	 * 促销员类型映射表，用于列表中显示
	 * HashMap map
	 */
	public static HashMap getAllSellerTypeMap() {
		// Maps each active type's id to its name, both as the strings returned by the query.
		// HashMap keeps no order.
		HashMap map = new HashMap();
		StringBuffer sql = new StringBuffer();
		sql.append("select id,name from seller_type where status=1 ");
		List type = new LinkedList();
		List list = SqlQuery.findList(sql.toString());
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				map.put(info[0], info[1]);
			}
			return map;
		} else {
			return map;
		}
	}
	
	/**
	 * 促销员类型下拉Vector<SellerTypeCfgBean>
	 */
	public static Vector getSellerAttribute_Vector(String []s) {
		// Builds one SellerTypeCfgBean for each active type in id order, taking column 0 as the id
		// and column 1 as the name.
		Vector sx = new Vector();
		String strQuerySql = " select id,name from seller_type where status=1 order by id";
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			SellerTypeCfgBean sxBean = new SellerTypeCfgBean();
			String[] strArray = (String[]) itr.next();
			sxBean.setId(strArray[0]);
			sxBean.setName(strArray[1]);
			sx.add(sxBean);
		}
		return sx;
	}
	
	public static void main(String[] args){
	}
}
