/*
 * Lists the clients in the user's permitted provinces along with whether each one is currently
 * marked in client_type. It also loads the marked codes into the form's checkbox array and
 * replaces the whole marked set. The list method builds an IN clause from the province codes and
 * joins each client to its active client_type row. The getCheckbox method feeds the form. The
 * update method clears every flag and then inserts one flagged row per checked code, all in one
 * transaction.
 */
package com.ralreno.basecfg.clienttype;

import com.ralreno.common.util.ReturnInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class ClienttypeBo {


	
	/**
	 * 查询
	 * */
	public ArrayList list(ClienttypeFormBean theForm,String[] provrights){
	ArrayList data = new ArrayList();
	StringBuffer strQuerySql = new StringBuffer();

	//只显示权限内省份的客户
	String code = "";
	// Each code is prefixed with a comma and quoted, so {"11","12"} yields ",'11','12'", and the
	// leading comma is stripped below to give "'11','12'".
	for(int i=0; i<provrights.length; i++){
		code = new StringBuffer().append(code).append(",'").append(provrights[i]).append("'").toString(); 
	}
	// With no province rights, an empty list is returned without querying, so an empty IN () is
	// never sent.
	if(code.length() == 0){
		return data;
	}
	code = code.substring(1, code.length());
	// The left join keeps clients that have no flag=1 row, and nvl turns their missing flag into
	// 0.
	strQuerySql.append("select cc.code,cc.name,nvl(ct.flag,0)  from cprater_client cc left join (select t.code,t.flag from client_type t where flag=1) ct on ct.code = cc.code,kingdee_province k  where cc.flag = 0 and cc.provincecode = k.KINGDEE_PROV_CODE ");
    strQuerySql.append(new StringBuffer().append(" and k.prov_code in(").append(code).append(")").toString());

	List list = SqlQuery.findList(strQuerySql.toString());
	for (int i = 0 ;i < list.size() ; i++){
		String[] info= (String[])list.get(i);
		ClienttypeBean bean = new ClienttypeBean();
		bean.setCode(info[0]);
		bean.setName(info[1]);
		// Any value other than "1" is normalised to "0".
		if(info[2].equals("1")){
			bean.setFlag("1");
		}else{
			bean.setFlag("0");
		}
		data.add(bean);
		}
		
	return data;
	}
	
	/**
	 * 获取有效的checkbox
	 * */
	
	public void getCheckbox(ClienttypeFormBean theForm){
		String sql = "select DISTINCT(code) from client_type where flag =1 ";
		List list = SqlQuery.findList(sql);
		// DISTINCT makes each code appear once, so the array size matches the row count exactly.
		String[] code = new String[list.size()];
		int i = 0;
		for (Iterator iter = list.iterator(); iter.hasNext();){
			String[] info= (String[])iter.next();
			code[i] = info[0];
			i++;
		}
		theForm.setCheckbox(code);	
	}
	
	
	public ReturnInfo update(ClienttypeFormBean theForm,String login_no) throws Exception {
		ReturnInfo retInfo = new ReturnInfo();
		retInfo.setInfo("");
		Connection conn = DataSourceUtils.getConnection();
		String[] box = theForm.getCheckbox();
		try {
			// Autocommit is off so the clearing update and the inserts commit or roll back
			// together.
			conn.setAutoCommit(false);

			// Existing rows are kept but unflagged, so only the codes inserted below stay active;
			// a null checkbox array leaves nothing flagged.
			String updatesql = "update client_type set flag=0";
			SqlUpdate.update(conn,updatesql);
			for(int i = 0; box != null && i <box.length;i++){
				String insertsql = "insert into client_type(id,code,kind,login_no,flag,Create_Time) values(SEQ_client_type.NEXTVAL,?,?,?,?,sysdate) ";
				SqlInsert.insert(conn, insertsql, new SqlParameter[] {new SqlParameter("code",Types.VARCHAR,box[i]),
						 													  new SqlParameter("kind",Types.NUMERIC,"1"),
						 													  new SqlParameter("login_no",Types.VARCHAR,login_no),
																			  new SqlParameter("flag",Types.NUMERIC,"1"),});
			}
		
			
			conn.commit();
			retInfo.setFlag(true);
			return retInfo;
		} catch (SQLException e) {
			retInfo.setFlag(false);
			retInfo.setInfo(e.getMessage());
			conn.rollback();
			throw e;
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
		
	}
}
