/*
 * Gathers inventory-check (盘库) data from the pk_input, pk_seq and related tables, and writes it
 * into Excel workbooks with jxl. Each query method builds an SQL string, runs it through
 * SqlQuery.findList and gets each row back as a String[]. It maps those rows into PkAllOutBean or
 * PkOutBean objects collected in a Vector. The form-based variants follow one pattern: a count
 * query sets the form's PageController total, then getQuerySqlByPage wraps the main query in a
 * ROWNUM window. The export pairs are outAllPk with outEffectPk or outUnEffectPk feeding
 * createFile, and outPkSeq, outRandom and outUnEffectPkBySeqId feeding createPkResultFile.
 */
package com.ralreno.pk.bo;

import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.pk.bean.PkAllOutBean;
import com.ralreno.pk.bean.PkOutBean;
import com.ralreno.pk.formbean.PkOutForm;
import com.ralreno.pk.formbean.PkSeqForm;
import com.ralreno.system.User;

import java.io.OutputStream;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.OutputParameter;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.StoredProcedure;

/**
 * Has no fields, so each method's result depends only on its arguments, the form's PageController
 * and the database contents.
 */
public class PkOutBo {
	/**
	 * 得出所有下载盘库表需要的数据
	 * @param flag
	 * @param pk_issue_id
	 * @param rights
	 * @return
	 */
	public Vector outAllPk(String flag,String pk_issue_id,String[] rights)
	{
		// One Vector gathers the grouped rows of every province in rights, in the order rights
		// lists them.
		Vector data = new Vector();	
		String queryTotalSql="";
		String sql=""; 
		for(int j=0;j<rights.length;j++){
			// Flag "0" selects records with PK_STATUS_ID '0'; any other flag value selects records
			// whose status is not '0'. Both branches keep only deal_flag '1', join PROVINCE for
			// the name, and count records per province and terminal type.
			if(flag.equals("0")){
				sql=new StringBuffer().append("SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE,count(*) FROM pk_input a,PROVINCE b ").
				append("WHERE a.PK_ISSUE_ID='").append(pk_issue_id).append("' AND a.PK_STATUS_ID='0'  and a.prov_code='").append(rights[j]).append("' and  a.deal_flag='1'").
				append("AND a.PROV_CODE = b.PROV_CODE GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE").toString();
				// Wrapping the GROUP BY query means this counts groups (province plus terminal
				// type), not records; that group count chooses between the single and the chunked
				// fetch.
				queryTotalSql=new StringBuffer().append("select count(*) from ( SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE FROM pk_input a,PROVINCE b ").
				append("WHERE a.PK_ISSUE_ID='").append(pk_issue_id).append("' AND a.PK_STATUS_ID='0'  and a.prov_code='").append(rights[j]).append("' and   a.deal_flag='1'").append(
																"AND a.PROV_CODE = b.PROV_CODE GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE)").toString();
			}else{
				sql=new StringBuffer().append("SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE,count(*) FROM pk_input a,PROVINCE b ").
				append("WHERE a.PK_ISSUE_ID='").append(pk_issue_id).append("' AND a.PK_STATUS_ID !='0' and a.prov_code='").append(rights[j]).append("' and  a.deal_flag='1' AND a.PROV_CODE = b.PROV_CODE GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE").toString();
				queryTotalSql=new StringBuffer().append("select count(*) from (SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE FROM pk_input a,PROVINCE b ").
				append("WHERE a.PK_ISSUE_ID='").append(pk_issue_id).append("' AND a.PK_STATUS_ID !='0' and a.prov_code='").append(rights[j]).append("' and  a.deal_flag='1' ").
				append("AND a.PROV_CODE = b.PROV_CODE GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE)").toString();
			}		
			List list=SqlQuery.findList(queryTotalSql);		
			Iterator iter = list.iterator();
			int rowcount=0;
			// When the count query returns no row, rowcount stays 0, neither branch below runs,
			// and this province adds nothing.
			if(iter.hasNext()){
				String[] info=(String[])iter.next();			
				rowcount=Integer.parseInt(info[0]);
			}
			// Above 5000 groups the rows are fetched in ROWNUM windows. For rowcount 12000, row is
			// 12000/5000+1 = 3. The windows are rum 0–5000 (rows 1–5000), 5001–10001 and
			// 10002–15002, which together cover every row.
			if(rowcount>5000){
				int row=rowcount/5000+1;
				for(int i=0;i<row;i++){
					// The outer SELECT puts the ROWNUM alias rum in column 0, so the mapping below
					// reads the data from index 1 instead of 0.
					list=SqlQuery.findList(new StringBuffer().append("SELECT * FROM (SELECT ROWNUM rum ,t.* FROM ( ").
							append(sql).append(") t WHERE ROWNUM < ").append(5001*(i+1)).append(") t2 ").append(" WHERE rum >=").append(5001*i).toString());
					iter=list.iterator();
					while(iter.hasNext()){
					 PkAllOutBean bean=new PkAllOutBean();
					 String[] info=(String[])iter.next();					
					 bean.setProve_code(info[1]);
					 bean.setProve_name(info[2]);
					 bean.setTeminal_type(info[3]);
					 bean.setCount(info[4]);
					 data.add(bean);
					}
					
				}
				
			}else if(rowcount>0&&rowcount<=5000){
				// Single fetch without the rum column, so the data starts at index 0.
				list=SqlQuery.findList(sql);
				iter=list.iterator();
				while(iter.hasNext()){
					PkAllOutBean bean=new PkAllOutBean();
					String[] info=(String[])iter.next();					
					bean.setProve_code(info[0]);
					bean.setProve_name(info[1]);
					bean.setTeminal_type(info[2]);
					bean.setCount(info[3]);
					data.add(bean);
				}
			}
		}
		return data;
	}
	/**
	 * 得出所有下载盘库表需要的数据
	 * @param flag
	 * @param pk_issue_id
	 * @param theForm
	 * @param user
	 * @return
	 */
	public Vector outAllPk(String flag,String pk_issue_id,PkOutForm theForm,User user)
	{
		Vector data = new Vector();	
		 // The form's PageController is changed by this method: the total row count and the temp
		 // query are stored in it before the page query is built from its bounds.
		 PageController pageController = theForm.getPageController();
		String strQuerySql1 = "";
		String sqlWhere="";
		String queryTotalSql="";
		if(flag.equals("0")){
			// Joining operator_data_right on the user's login number limits the rows to provinces
			// that have a rights row for that login.
			strQuerySql1=new StringBuffer().append("SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE,count(*) FROM pk_input a,PROVINCE b,operator_data_right c ").
			append("WHERE a.PK_ISSUE_ID='").append(pk_issue_id).append("' and c.login_no='").append(user.getLoginNo()).append("' AND a.PK_STATUS_ID='0' ").
			append(" and a.deal_flag='1' AND a.PROV_CODE = b.PROV_CODE and c.prov_code = a.prov_code ").append("GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE").toString();
			queryTotalSql=new StringBuffer().append("select count(*) from ( SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE FROM pk_input a,PROVINCE b,operator_data_right c  ").
			append("WHERE a.PK_ISSUE_ID='").append(pk_issue_id).append("' and c.login_no='").append(user.getLoginNo()).append("' ").
			append(" AND a.PK_STATUS_ID='0'  and a.deal_flag='1' AND a.PROV_CODE = b.PROV_CODE and c.prov_code = a.prov_code GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE)").toString();
		}else{
			strQuerySql1=new StringBuffer().append("SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE,count(*) FROM pk_input a,PROVINCE b,operator_data_right c ").
			append("WHERE a.PK_ISSUE_ID='").append(pk_issue_id).append("'  and c.login_no='").append(user.getLoginNo()).append("' ").
			append("AND a.PK_STATUS_ID !='0' and a.deal_flag='1' ").append("AND a.PROV_CODE = b.PROV_CODE and c.prov_code = a.prov_code GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE").toString();
			queryTotalSql=new StringBuffer().append("select count(*) from (SELECT a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE FROM pk_input a,PROVINCE b,operator_data_right c  ").
			append("WHERE a.PK_ISSUE_ID='").append(pk_issue_id).append("'  and c.login_no='").append(user.getLoginNo()).append("' ").
			append("AND a.PK_STATUS_ID !='0' and a.deal_flag='1' AND a.PROV_CODE = b.PROV_CODE and c.prov_code = a.prov_code GROUP BY a.PROV_CODE,b.PROV_name,a.TERMINAL_TYPE)").toString();
		}
		// A form condition is used only when it is longer than one character. It is appended with
		// " and " at the end of the built SQL and stored in the controller as the temp query.
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			strQuerySql1 += " and  " + strTemp;
			pageController.setQuerySqlTemp(strTemp);

		}else if (sqlWhere != null && sqlWhere.length() > 0) {
			strQuerySql1 += " and  " + sqlWhere;
			pageController.setQuerySqlTemp(sqlWhere);
		}
		// The same condition goes onto the count query, so the total matches the rows the page
		// query is built from.
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			queryTotalSql += " and " + strTemp;
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			queryTotalSql += " and " + sqlWhere;
		}
		//查询总行数
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		// The page bounds that getQuerySqlByPage reads are taken only after setTotalRows and
		// update have run on the controller.
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			FileLog.debugLog("total record:" + strTotalArr[0]);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		
		 String strQuery = getQuerySqlByPage(strQuerySql1, pageController);
		 FileLog.debugLog(strQuery);
		 List list=SqlQuery.findList(strQuery);
		 Iterator iter = list.iterator();
		 // Values start at index 1 because getQuerySqlByPage prepends the rnm column.
		 while(iter.hasNext()){
			 PkAllOutBean bean=new PkAllOutBean();
			 String[] info=(String[])iter.next();
			 bean.setProve_code(info[1]);
			 bean.setProve_name(info[2]);
			 bean.setTeminal_type(info[3]);
			 bean.setCount(info[4]);
			 data.add(bean);
		 }
		
		return data;
	}
	/**
	 * 盘库数据明细-有效
	 * @param pk_issue_id
	 * @param rights
	 * @return
	 */
	public Vector outEffectPk(String pk_issue_id,String[] rights){
			Vector data = new Vector();	
			for(int j=0;j<rights.length;j++){
				// Counts the valid records (not groups) of one province, to choose between the
				// single and the chunked fetch.
				String sql1="SELECT count(*) FROM pk_input a WHERE a.PK_ISSUE_ID='"+pk_issue_id+"' AND " +
						"a.PK_STATUS_ID='0'  and a.prov_code='"+rights[j]+"' and   a.deal_flag='1' ";	
				List list=SqlQuery.findList(sql1);		
				Iterator iter = list.iterator();
				int rowcount=0;
				if(iter.hasNext()){
					String[] info=(String[])iter.next();
					rowcount=Integer.parseInt(info[0]);
				}
				// The windows use ROWNUM <= and rum > with an exact 5000 stride. For rowcount
				// 12000, row is 11999/5000+1 = 3, giving rows 1–5000, 5001–10000 and 10001–15000.
				// Exactly 10000 gives 2 windows.
				if(rowcount>5000){
					int row=(rowcount-1)/5000+1;
					for(int i=0;i<row;i++){
					    // The third selected column is an empty literal and is stored as
					    // city_name. With rum at index 0, retail_no lands in retail_name (index 6)
					    // and seq_id at index 10; the city code at index 9 is not read.
					    String sql2="SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (SELECT" +
								" a.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no, " +
								" a.TERMINAL_TYPE ttype,a.IMEI,a.city_code city,a.seq_id FROM pk_input a,PROVINCE b WHERE a.PK_ISSUE_ID='"+pk_issue_id+"'" +
								" AND a.PK_STATUS_ID='0'  and a.prov_code='"+rights[j]+"' and  a.deal_flag='1' AND a.PROV_CODE = b.PROV_CODE  order by prov, ttype ) t " +
								"WHERE ROWNUM <= "+(5000*(i+1))+") t2  WHERE rum >"+5000*i;					
						list=SqlQuery.findList(sql2);
						iter=list.iterator();
						while(iter.hasNext()){
						 String[] info=(String[])iter.next();
						 PkOutBean bean=new PkOutBean();
						 bean.setProv_code(info[1]);
						 bean.setProv_name(info[2]);
						 bean.setCity_name(info[3]);
						 bean.setFirst_cust_name(info[4]);
						 bean.setSecond_cust_name(info[5]);
						 bean.setRetail_name(info[6]);
						 bean.setTerminal_type(info[7]);
						 bean.setImei(info[8]);
						 bean.setSeq_id(info[10]);
						 data.add(bean);
						}
						
					}
					
				}else if(rowcount>0&&rowcount<=5000){
					// This single fetch orders by prov, city, ttype, while the chunked fetch above
					// orders only by prov, ttype.
					String sql="SELECT a.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no, " +
							" a.TERMINAL_TYPE ttype,a.IMEI,a.city_code city ,a.seq_id FROM pk_input a,PROVINCE b WHERE a.PK_ISSUE_ID='"+pk_issue_id+"' " +
							"AND a.PK_STATUS_ID='0'  and a.prov_code='"+rights[j]+"' and  a.deal_flag='1' AND a.PROV_CODE = b.PROV_CODE  order by prov,city,ttype ";
					list=SqlQuery.findList(sql);
					iter=list.iterator();
					while(iter.hasNext()){
						String[] info=(String[])iter.next();
						PkOutBean bean=new PkOutBean();
						bean.setProv_code(info[0]);
						bean.setProv_name(info[1]);
						bean.setCity_name(info[2]);
						bean.setFirst_cust_name(info[3]);
						bean.setSecond_cust_name(info[4]);
						bean.setRetail_name(info[5]);
						bean.setTerminal_type(info[6]);
						bean.setImei(info[7]);
						bean.setSeq_id(info[9]);
						data.add(bean);
					}
				}
			}
			return data;
	}
	/**
	 * 盘库数据明细-无效
	 * @param pk_issue_id
	 * @param rights
	 * @return
	 */
	public Vector outUnEffectPk(String pk_issue_id,String[] rights){
		Vector data = new Vector();
		for(int j=0;j<rights.length;j++){
		// Counts the invalid (status not '0') records of one province for the fetch choice below.
		String sql1="SELECT count(*) FROM pk_input a WHERE a.PK_ISSUE_ID='"+pk_issue_id+"' AND" +
				" a.PK_STATUS_ID !='0'  and a.prov_code='"+rights[j]+"' and a.deal_flag='1' ";
		
		List list=SqlQuery.findList(sql1);		
		Iterator iter = list.iterator();
		int rowcount=0;
		if(iter.hasNext()){
			String[] info=(String[])iter.next();			
			rowcount=Integer.parseInt(info[0]);
		}
		// Same windowing as the grouped export: for rowcount 5001, row is 2, giving rows 1–5000
		// and then 5001–10001.
		if(rowcount>5000){
			int row=rowcount/5000+1;
			for(int i=0;i<row;i++){
				// Joining pk_status supplies status_name, which is stored through setPk_status_id;
				// the province code comes from PROVINCE. Column 11 (city) is selected but not
				// mapped.
				String sql2="SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (SELECT b.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no, " +
						" a.TERMINAL_TYPE ttype,a.IMEI,e.status_name,a.remark,a.CITY_CODE city,a.seq_id  " +
						"FROM pk_input a,PROVINCE b,pk_status e  WHERE a.PK_ISSUE_ID='"+pk_issue_id+"' AND a.PK_STATUS_ID !='0' and a.prov_code='"+rights[j]+"' " +
						"and a.deal_flag='1' AND a.PROV_CODE = b.PROV_CODE and a.pk_status_id = e.id order by a.seq_id) t " +
						"WHERE ROWNUM < "+(5001*(i+1))+") t2  WHERE rum >="+5001*i;
				list=SqlQuery.findList(sql2);
				// Each chunk query is also printed to standard output.
				System.out.println(sql2);
				iter=list.iterator();
				while(iter.hasNext()){
				 PkOutBean bean=new PkOutBean();
				 String[] info=(String[])iter.next();
				
				 bean.setProv_code(info[1]);
				 bean.setProv_name(info[2]);
				 bean.setCity_name(info[3]);
				 bean.setFirst_cust_name(info[4]);
				 bean.setSecond_cust_name(info[5]);
				 bean.setRetail_name(info[6]);
				 bean.setTerminal_type(info[7]);
				 bean.setImei(info[8]);
				 bean.setPk_status_id(info[9]);
				 bean.setRemark(info[10]);
				 bean.setSeq_id(info[12]);
				 data.add(bean);
				}
				
			}
			
		}else if(rowcount>0&&rowcount<=5000){
			// Single fetch ordered by seq_id; the status name at index 8 goes into pk_status_id
			// and the remark at index 9 goes into remark.
			String sql="SELECT b.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no, " +
					" a.TERMINAL_TYPE ttype,a.IMEI,e.status_name,a.remark,a.city_code city,a.seq_id FROM pk_input a,PROVINCE b ,pk_status e " +
					"WHERE a.PK_ISSUE_ID='"+pk_issue_id+"' AND a.PK_STATUS_ID !='0' and a.prov_code='"+rights[j]+"' and a.deal_flag='1' " +
					"AND a.PROV_CODE = b.PROV_CODE  and a.pk_status_id = e.id order by  a.seq_id ";
			list=SqlQuery.findList(sql);
			iter=list.iterator();
			while(iter.hasNext()){
				 PkOutBean bean=new PkOutBean();
				 String[] info=(String[])iter.next();
				
				 bean.setProv_code(info[0]);
				 bean.setProv_name(info[1]);
				 bean.setCity_name(info[2]);
				 bean.setFirst_cust_name(info[3]);
				 bean.setSecond_cust_name(info[4]);
				 bean.setRetail_name(info[5]);
				 bean.setTerminal_type(info[6]);
				 bean.setImei(info[7]);
				 bean.setPk_status_id(info[8]);
				 bean.setRemark(info[9]);
				 bean.setSeq_id(info[11]);
				 data.add(bean);
			}
		}	
		
		}
		return data;
		}
	/***
	 * 盘库数据明细-有效
	 * @param prove_code
	 * @param pk_issue_id
	 * @param theForm
	 * @return
	 */
	public Vector outEffectPk(String prove_code,String pk_issue_id,PkOutForm theForm)
	{
		Vector data = new Vector();
		PageController pageController = theForm.getPageController();
		String strQuerySql1 = "";
		String sqlWhere="";
		// The base WHERE holds only the status test. Issue, deal_flag, province and the PROVINCE
		// join reach the query through the appended condition.
		strQuerySql1 = "SELECT a.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no, " +
		" a.TERMINAL_TYPE ttype,a.IMEI,a.CITY_CODE city,a.seq_id  FROM pk_input a,PROVINCE b WHERE  a.PK_STATUS_ID='0' ";
		 // sqlWhere is appended only when the form has no condition of its own. When the form does
		 // supply one, the issue, province and join restrictions come solely from what that form
		 // condition contains.
		 sqlWhere =new StringBuffer().append(" a.PK_ISSUE_ID='").append(pk_issue_id).append("'  ").append("and a.deal_flag='1' and a.PROV_CODE = '").append(prove_code).
		append("' AND a.PROV_CODE = b.PROV_CODE  ").toString();
		 if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
				String strTemp = theForm.getQuerySql();
				strQuerySql1 += " and  " + strTemp;
				pageController.setQuerySqlTemp(strTemp);

			}else if (sqlWhere != null && sqlWhere.length() > 0) {
				strQuerySql1 +=" and  " + sqlWhere;
				pageController.setQuerySqlTemp(sqlWhere);
			}
		 // The ORDER BY is appended after the condition and before paging wraps the query, so
		 // ROWNUM numbers rows in prov, ttype order and pages stay consistent.
		 strQuerySql1+=" order by prov, ttype";
		// Uses the same tables and condition as the page query but no ORDER BY, since only the row
		// total is needed.
		String queryTotalSql="SELECT count(*) FROM pk_input a,PROVINCE b  WHERE  a.PK_STATUS_ID='0' ";
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			queryTotalSql += " and " + strTemp;
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			queryTotalSql += " and " + sqlWhere;
		}
		//查询总行数
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			FileLog.debugLog("total record:" + strTotalArr[0]);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		
		 String strQuery = getQuerySqlByPage(strQuerySql1, pageController);
		 FileLog.debugLog(strQuery);
		 List list=SqlQuery.findList(strQuery);
		 Iterator iter = list.iterator();
		 // Reads from index 1 because of the rnm column added by getQuerySqlByPage.
		 while(iter.hasNext()){
			 
			 String[] info=(String[])iter.next();
			 PkOutBean bean=new PkOutBean();
			 bean.setProv_code(info[1]);
			 bean.setProv_name(info[2]);
			 bean.setCity_name(info[3]);
			 bean.setFirst_cust_name(info[4]);
			 bean.setSecond_cust_name(info[5]);
			 bean.setRetail_name(info[6]);
			 bean.setTerminal_type(info[7]);
			 bean.setImei(info[8]);
			 bean.setSeq_id(info[10]);
			 data.add(bean);
		 }
		
		return data;
	}
	
	/**
	 * Paged listing of the invalid records of one province and issue. It is built like the
	 * form-based outEffectPk, but joins pk_status so each row carries its status name.
	 */
	public Vector outUnEffectPk(String prove_code,String pk_issue_id,PkOutForm theForm){
		Vector data = new Vector();
    	 PageController pageController = theForm.getPageController();
			String strQuerySql1 = "";
			String sqlWhere="";
			strQuerySql1 = "SELECT b.prov_code prov,b.PROV_name,'',a.FIRST_CUST_NAME,a.SECOND_CUST_NAME,a.retail_no, " +
			" a.TERMINAL_TYPE ttype,a.IMEI,e.status_name,a.remark,a.CITY_CODE city,a.SEQ_ID FROM pk_input a,PROVINCE b,pk_status e  WHERE a.PK_STATUS_ID !='0' ";
			// Besides issue, deal_flag and province, this condition joins PROVINCE and pk_status.
			// It is used only when the form gives no condition.
			sqlWhere =new StringBuffer().append(" a.PK_ISSUE_ID='").append(pk_issue_id).append("'  ").append("and a.deal_flag='1' and a.PROV_CODE = '").append(prove_code).
			append("' AND a.PROV_CODE = b.PROV_CODE  and a.pk_status_id = e.id  ").toString();
			 if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
					String strTemp = theForm.getQuerySql();
					strQuerySql1 += " and  " + strTemp;
					pageController.setQuerySqlTemp(strTemp);

				}else if (sqlWhere != null && sqlWhere.length() > 0) {
					strQuerySql1 += " and  " + sqlWhere;
					pageController.setQuerySqlTemp(sqlWhere);
				}
			 strQuerySql1+=" order by prov, ttype";
			// pk_status is in the FROM list here too, so the same condition, with its e.id join,
			// can be appended to the count query.
			String queryTotalSql="SELECT count(*) FROM pk_input a,PROVINCE b,pk_status e WHERE  a.PK_STATUS_ID !='0' ";
			if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
				String strTemp = theForm.getQuerySql();
				queryTotalSql += " and " + strTemp;
			} else if (sqlWhere != null && sqlWhere.length() > 0) {
				queryTotalSql += " and " + sqlWhere;
			}
			//查询总行数
			FileLog.debugLog(queryTotalSql);
			List listTotal = SqlQuery.findList(queryTotalSql);
			if (listTotal.size() > 0) {
				String[] strTotalArr = (String[]) listTotal.get(0);
				FileLog.debugLog("total record:" + strTotalArr[0]);
				pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
				pageController.update();
			}
			
			 String strQuery = getQuerySqlByPage(strQuerySql1, pageController);
			 FileLog.debugLog(strQuery);
			 List list=SqlQuery.findList(strQuery);
			 Iterator iter = list.iterator();
			 while(iter.hasNext()){
				 PkOutBean bean=new PkOutBean();
				 String[] info=(String[])iter.next();			
				 // status_name at index 9 is stored in pk_status_id, and the remark at index 10;
				 // the city code at index 11 is not mapped.
				 bean.setProv_code(info[1]);
				 bean.setProv_name(info[2]);
				 bean.setCity_name(info[3]);
				 bean.setFirst_cust_name(info[4]);
				 bean.setSecond_cust_name(info[5]);
				 bean.setRetail_name(info[6]);
				 bean.setTerminal_type(info[7]);
				 bean.setImei(info[8]);
				 bean.setPk_status_id(info[9]);
				 bean.setRemark(info[10]);
				 bean.setSeq_id(info[12]);
				 data.add(bean);
			 }
		
		return data;
	}
	/**
	 * Writes a whole workbook to os. Summary sheets are built from alldata, then one sheet group
	 * for each province in rights that has records in data. flag picks the detail layout: "0"
	 * valid, "1" invalid, any other value gives summary sheets only.
	 */
	public void createFile(OutputStream os,String[] rights,String flag,Vector alldata,Vector data) throws Exception{		
		WritableWorkbook wwb = Workbook.createWorkbook(os);
		int row = 0;
		WritableSheet ws = wwb.createSheet("汇总", 0);
		Label label1 = new Label(0, 0, "省份名称");
		Label label2 = new Label(1, 0, "物品型号");
		Label label3 = new Label(2, 0, "数量");
		ws.addCell(label1);
		ws.addCell(label2);
		ws.addCell(label3);
		// At most 50000 rows per sheet. sheetcount = (size-1)/50000+1. Java division truncates
		// toward zero, so a size of 0 gives 1. Sizes 50000, 50001 and 120000 give 1, 2 and 3.
		int total=50000;//每个sheet页放多少条
		int sheetcount=(alldata.size()-1)/total+1;//所需sheet页数
		if(sheetcount>1){
			// Sheet "汇总" at index 0 already exists. For f > 0 a new sheet "汇总-(f+1)" is created
			// with its own header. cnum = i - 50000*f restarts each sheet at row 1, so i = 50001
			// on f = 1 lands on row 2.
			for(int f=0;f<sheetcount;f++){
				if(f>0){	
					WritableSheet ws1 = wwb.createSheet("汇总-"+(f+1), f);
					ws1.addCell(new Label(0, 0, "省份名称"));
					ws1.addCell(new Label(1, 0, "物品型号"));
					ws1.addCell(new Label(2, 0, "数量"));
					for(int i=f*total;i<total*(f+1)&&i!=alldata.size();i++){
						PkAllOutBean allbo=(PkAllOutBean)alldata.elementAt(i);
						int cnum=i-total*f;
						 ws1.addCell(new Label(0, cnum+1, allbo.getProve_name()));
						 ws1.addCell(new Label(1, cnum+1, allbo.getTeminal_type()));
						 ws1.addCell(new Label(2, cnum+1, allbo.getCount()));
					}
				}else{
					// The first sheet takes exactly entries 0–49999; they always exist on this
					// path because more than one sheet means more than 50000 entries.
					for(int i=0;i<total;i++){
						PkAllOutBean allbo=(PkAllOutBean)alldata.elementAt(i);
						ws.addCell(new Label(0, i+1, allbo.getProve_name()));
						 ws.addCell(new Label(1, i+1, allbo.getTeminal_type()));
						 ws.addCell(new Label(2, i+1, allbo.getCount()));
					}
				}			
			}
		}else if(sheetcount==1){
			// Single-sheet case: rows 1..size under the header. An empty alldata leaves only the
			// header row.
			for(int i=0;i<alldata.size();i++){
				PkAllOutBean allbo=(PkAllOutBean)alldata.elementAt(i);
				 ws.addCell(new Label(0, i+1, allbo.getProve_name()));
				 ws.addCell(new Label(1, i+1, allbo.getTeminal_type()));
				 ws.addCell(new Label(2, i+1, allbo.getCount()));
			}
		}
		
		if(flag.equals("0")){
			for(int i=0;i<rights.length;i++){
				Vector tmp=new Vector();
				// Scans all of data once per right, so the work grows with rights times data.
				// Matching beans keep their order from data, and provinces with no match get no
				// sheet.
				for(int j=0;j<data.size();j++){
					PkOutBean bo=(PkOutBean)data.elementAt(j);
					if(bo.getProv_code().equals(rights[i])){
						tmp.addElement(bo);
					}
				}
				if(tmp.size()>0){
					PkOutBean bo=(PkOutBean)tmp.elementAt(0);
					// The sheet is named after the first matching bean's province name and
					// inserted at index i+1+sheetcount, after the summary sheets.
					WritableSheet ws2 = wwb.createSheet(bo.getProv_name(), i+1+sheetcount);
					Label labela = new Label(0, 0, "省份名称");
					Label labelb = new Label(1, 0, "地区名称");
					// In this layout column 6 (备注) is filled from second_cust_name; retail_name
					// and remark are not written.
					Label labelc = new Label(2, 0, "一级级客户名称");
					Label labelf = new Label(3, 0, "物品型号");
					Label labelg = new Label(4, 0, "IMEI号");
					Label labelh = new Label(5, 0, "流水单号");
					Label labeli = new Label(6, 0, "备注");
					ws2.addCell(labela);
					ws2.addCell(labelb);
					ws2.addCell(labelc);
					ws2.addCell(labelf);
					ws2.addCell(labelg);
					ws2.addCell(labelh);
					ws2.addCell(labeli);
					// Same 50000-row split as the summary. Overflow sheets are named with "-2",
					// "-3" and so on after the province name.
					int esheetcount=(tmp.size()-1)/total+1;//所需sheet页数
					if(esheetcount>1){
						for(int f=0;f<esheetcount;f++){
							if(f>0){
								WritableSheet ws3 = wwb.createSheet(bo.getProv_name()+"-"+(f+1), i+1+sheetcount+f);
								ws3.addCell(new Label(0, 0, "省份名称"));
								ws3.addCell(new Label(1, 0, "地区名称"));
								ws3.addCell(new Label(2, 0, "一级级客户名称"));
								ws3.addCell(new Label(3, 0, "物品型号"));
								ws3.addCell(new Label(4, 0, "IMEI号"));
								ws3.addCell(new Label(5, 0, "流水单号"));
								ws3.addCell(new Label(6, 0, "备注"));
								for(int j=f*total;j<total*(f+1)&&j!=tmp.size();j++){
									int cnum=j-total*f;
									bo=(PkOutBean)tmp.elementAt(j);
									ws3.addCell(new Label(0, cnum+1, bo.getProv_name()));
									 ws3.addCell(new Label(1, cnum+1, bo.getCity_name()));
									 ws3.addCell(new Label(2, cnum+1, bo.getFirst_cust_name()));
									 ws3.addCell(new Label(3, cnum+1, bo.getTerminal_type()));
									 ws3.addCell(new Label(4, cnum+1, bo.getImei()));
									 ws3.addCell(new Label(5, cnum+1, bo.getSeq_id()));
									 ws3.addCell(new Label(6, cnum+1, bo.getSecond_cust_name()));
								}
							}else{
								// The first province sheet gets exactly the first 50000 matches,
								// which exist because esheetcount > 1.
								for(int j=0;j<total;j++){
									bo=(PkOutBean)tmp.elementAt(j);
									ws2.addCell(new Label(0, j+1, bo.getProv_name()));
									 ws2.addCell(new Label(1, j+1, bo.getCity_name()));
									 ws2.addCell(new Label(2, j+1, bo.getFirst_cust_name()));
									 ws2.addCell(new Label(3, j+1, bo.getTerminal_type()));
									 ws2.addCell(new Label(4, j+1, bo.getImei()));
									 ws2.addCell(new Label(5, j+1, bo.getSeq_id()));
									 ws2.addCell(new Label(6, j+1, bo.getSecond_cust_name()));
								}
							}
						}
					}else if(esheetcount==1){
						for(int j=0;j<tmp.size();j++){
							 bo=(PkOutBean)tmp.elementAt(j);
							ws2.addCell(new Label(0, j+1, bo.getProv_name()));
							 ws2.addCell(new Label(1, j+1, bo.getCity_name()));
							 ws2.addCell(new Label(2, j+1, bo.getFirst_cust_name()));
							 ws2.addCell(new Label(3, j+1, bo.getTerminal_type()));
							 ws2.addCell(new Label(4, j+1, bo.getImei()));
							 ws2.addCell(new Label(5, j+1, bo.getSeq_id()));
							 ws2.addCell(new Label(6, j+1, bo.getSecond_cust_name()));
						}
					}
				}
			}
		}else if(flag.equals("1")){
			for(int i=0;i<rights.length;i++){
				Vector tmp=new Vector();
				for(int j=0;j<data.size();j++){
					PkOutBean bo=(PkOutBean)data.elementAt(j);
					if(bo.getProv_code().equals(rights[i])){
						tmp.addElement(bo);
					}
				}
				if(tmp.size()>0){
					PkOutBean bo=(PkOutBean)tmp.elementAt(0);
					WritableSheet ws2 = wwb.createSheet(bo.getProv_name(), i+1+sheetcount);
					// Invalid layout with nine columns: seq_id goes into both column 0 and column
					// 7, column 5 shows the status name carried in pk_status_id, column 6 the
					// remark, and column 8 second_cust_name.
					Label labela = new Label(0, 0, "流水号");
					Label labelb = new Label(1, 0, "省份名称");
					Label labelc = new Label(2, 0, "一级客户名称");
					Label labelf = new Label(3, 0, "物品型号");
					Label labelg = new Label(4, 0, "IMEI号");
					Label labelh = new Label(5, 0, "盘库状态名称");
					Label labelj = new Label(6, 0, "详细描述");
					Label labelk = new Label(7, 0, "流水单号");
					Label labell = new Label(8, 0, "备注");
					ws2.addCell(labela);
					ws2.addCell(labelb);
					ws2.addCell(labelc);
					ws2.addCell(labelf);
					ws2.addCell(labelg);
					ws2.addCell(labelh);
					ws2.addCell(labelj);
					ws2.addCell(labelk);
					ws2.addCell(labell);
					int esheetcount=(tmp.size()-1)/total+1;//所需sheet页数
					if(esheetcount>1){
						for(int f=0;f<esheetcount;f++){
							if(f>0){
								WritableSheet ws3 = wwb.createSheet(bo.getProv_name()+"-"+(f+1), i+1+sheetcount+f);
								ws3.addCell(new Label(0, 0, "流水号"));
								ws3.addCell(new Label(1, 0, "省份名称"));
								ws3.addCell(new Label(2, 0, "一级客户名称"));
								ws3.addCell(new Label(3, 0, "物品型号"));
								ws3.addCell(new Label(4, 0, "IMEI号"));
								ws3.addCell(new Label(5, 0, "盘库状态名称"));
								ws3.addCell(new Label(6, 0, "详细描述"));
								ws3.addCell(new Label(7, 0, "流水单号"));
								ws3.addCell(new Label(8, 0, "备注"));
								for(int j=f*total;j<total*(f+1)&&j!=tmp.size();j++){
									int cnum=j-total*f;
									 bo=(PkOutBean)tmp.elementAt(j);
									 ws3.addCell(new Label(0, cnum+1, bo.getSeq_id()));
									 ws3.addCell(new Label(1, cnum+1, bo.getProv_name()));
									 ws3.addCell(new Label(2, cnum+1, bo.getFirst_cust_name()));
									 ws3.addCell(new Label(3, cnum+1, bo.getTerminal_type()));
									 ws3.addCell(new Label(4, cnum+1, bo.getImei()));
									 ws3.addCell(new Label(5, cnum+1, bo.getPk_status_id()));
									 ws3.addCell(new Label(6, cnum+1, bo.getRemark()));
									 ws3.addCell(new Label(7, cnum+1, bo.getSeq_id()));
									 ws3.addCell(new Label(8, cnum+1, bo.getSecond_cust_name()));
								}
							}else{
								for(int j=0;j<total;j++){
									bo=(PkOutBean)tmp.elementAt(j);
									ws2.addCell(new Label(0, j+1, bo.getSeq_id()));
									 ws2.addCell(new Label(1, j+1, bo.getProv_name()));
									 ws2.addCell(new Label(2, j+1, bo.getFirst_cust_name()));
									 ws2.addCell(new Label(3, j+1, bo.getTerminal_type()));
									 ws2.addCell(new Label(4, j+1, bo.getImei()));
									 ws2.addCell(new Label(5, j+1, bo.getPk_status_id()));
									 ws2.addCell(new Label(6, j+1, bo.getRemark()));
									 ws2.addCell(new Label(7, j+1, bo.getSeq_id()));
									 ws2.addCell(new Label(8, j+1, bo.getSecond_cust_name()));
								}
							}
						}
					}else if(esheetcount==1){
						for(int j=0;j<tmp.size();j++){
							bo=(PkOutBean)tmp.elementAt(j);
						 ws2.addCell(new Label(0, j+1, bo.getSeq_id()));
						 ws2.addCell(new Label(1, j+1, bo.getProv_name()));
						 ws2.addCell(new Label(2, j+1, bo.getFirst_cust_name()));
						 ws2.addCell(new Label(3, j+1, bo.getTerminal_type()));
						 ws2.addCell(new Label(4, j+1, bo.getImei()));
						 ws2.addCell(new Label(5, j+1, bo.getPk_status_id()));
						 ws2.addCell(new Label(6, j+1, bo.getRemark()));
						 ws2.addCell(new Label(7, j+1, bo.getSeq_id()));
						 ws2.addCell(new Label(8, j+1, bo.getSecond_cust_name()));
						}
					}
				}
			}
		}
		
		 // jxl keeps every cell in the workbook until write sends it to os; close then finishes
		 // the workbook, so write must come first.
		 wwb.write();
		 wwb.close();
	}
	/**
	 * Wraps any query in a ROWNUM window and keeps rows with rnm in (start, end]: start 20 and end
	 * 30 return rows 21–30. An inner ORDER BY is applied before numbering. Because rnm becomes
	 * column 0, every paged caller reads its own columns from index 1.
	 */
	public String getQuerySqlByPage(String strQuery, PageController page) {
		String querySql = null;
		querySql = new StringBuffer().append("select * from ")
				.append(" ( select rownum rnm, t.* from ( ").append(strQuery)
				.append(") t where rownum <= ").append(page.getPageEndRow())
				.append(") where rnm > ").append(page.getPageStartRow())
				.toString();
		return querySql;
	}
	/**
	 * Paged list of the pk_seq entries of one login, newest first. The form condition is appended
	 * before the ORDER BY so the SQL stays well-formed.
	 */
	public Vector getSeqList(String login_no,PkSeqForm theForm)
	{
		Vector data = new Vector();	
		 PageController pageController = theForm.getPageController();
		String strQuerySql1 = new StringBuffer().append("SELECT id,login_no,create_time,deal_flag FROM pk_seq where login_no='").append(login_no).append("'").toString();
		String sqlWhere="";
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			strQuerySql1 += " and  " + strTemp;
			pageController.setQuerySqlTemp(strTemp);

		}else if (sqlWhere != null && sqlWhere.length() > 0) {
			strQuerySql1 += " and  " + sqlWhere;
			pageController.setQuerySqlTemp(sqlWhere);
		}
		strQuerySql1+=" order by create_time desc";
		String queryTotalSql = new StringBuffer().append("SELECT count(*) FROM pk_seq where login_no='").append(login_no).append("'").toString();
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			queryTotalSql += " and " + strTemp;
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			queryTotalSql += " and " + sqlWhere;
		}
		//查询总行数
		FileLog.debugLog("========="+queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			// The total is printed to standard output rather than to FileLog.
			System.out.println("total record:" + strTotalArr[0]);
			int rr=Integer.parseInt(strTotalArr[0]);
			pageController.setTotalRows(rr);
			pageController.update();
		}
		
		 String strQuery = getQuerySqlByPage(strQuerySql1, pageController);
		 FileLog.debugLog(strQuery);
		 List list=SqlQuery.findList(strQuery);
		 Iterator iter = list.iterator();
		 while(iter.hasNext()){
			 PkOutBean bean=new PkOutBean();
			 String[] info=(String[])iter.next();			
			 // Index 1 is pk_seq.id, stored as seq_id; deal_flag comes from index 4.
			 bean.setSeq_id(info[1]);
			 bean.setLogin_no(info[2]);
			 bean.setCreate_time(info[3]);
			 bean.setDeal_flag(info[4]);
			 data.add(bean);
		 }
		
		return data;
	}
	
	/**
	 * Calls the stored procedure proc_pk_result for one seq id. The result list always holds an
	 * ErrorInfo at index 0. Only when the error code is "0" does it also hold a String[4] at index
	 * 1: customer name, total, valid count and invalid count, the order in which
	 * createPkResultFile writes data[0..3].
	 */
	public ArrayList outPkSeq(String seq_id){
		Map map = StoredProcedure.getProcedureOutMap("proc_pk_result",
				new SqlParameter[] {new SqlParameter("i_seq_id",Types.VARCHAR,seq_id),
						new OutputParameter("o_c_name", Types.VARCHAR),new OutputParameter("o_total_pk", Types.INTEGER) ,new OutputParameter("o_e_pk", Types.VARCHAR),
						new OutputParameter("o_un_pk", Types.VARCHAR),new OutputParameter("o_err_code",Types.INTEGER), 
						new OutputParameter("o_err_msg",Types.VARCHAR)});
				ArrayList list=new ArrayList();
				ErrorInfo error=new ErrorInfo();
				error.setErr_code(map.get("o_err_code").toString());
				error.setErr_msg(map.get("o_err_msg").toString());
				list.add(error);
				// The integer out parameter is compared through its string form, so a returned 0
				// matches "0".
				if (map.get("o_err_code").toString().equals("0")) {
					String[] data=new String[4];
					data[0]=map.get("o_c_name").toString();
					data[1]=map.get("o_total_pk").toString();
					data[2]=map.get("o_e_pk").toString();
					data[3]=map.get("o_un_pk").toString();
					list.add(data);
				}
		return list;
	}
	/**
	 * Returns one of three shapes. A report not yet generated gives [ErrorInfo -100]. A generated
	 * report gives [ErrorInfo 0, count string], plus a String[] of sampled IMEIs at index 2 when
	 * the count is non-zero. A negative deal_flag gives an empty list.
	 */
	public ArrayList outRandom(String seq_id) throws SQLException{
		ArrayList list = new ArrayList();
		int row=0;
		String sql="select deal_flag from pk_seq where id ="+seq_id;
		List clist=SqlQuery.findList(sql);
		Iterator iter=clist.iterator();
		// If pk_seq has no row for seq_id, deal_flag stays 0 and the result is the "not generated"
		// error.
		int deal_flag=0;
		if(iter.hasNext()){
			String[] info=(String[])iter.next();
			deal_flag=Integer.parseInt(info[0]);
		}
		if(deal_flag==0){//如果报告未生成，只反应给前台查询失败
			ErrorInfo error=new ErrorInfo();
			error.setErr_code("-100");
			error.setErr_msg("盘库报告还没有生成，请稍候再查！");		
			list.add(error);
		}else if(deal_flag>0){//报告已生成，取随机抽查的串号
		// Only IMEIs with check_id 1 are taken as the random sample.
		sql="select imei from pk_radom_imei where seq_id= "+seq_id+ " and check_id=1";
		clist=SqlQuery.findList(sql);
			iter=clist.iterator();
			ErrorInfo error=new ErrorInfo();
			error.setErr_code("0");
			list.add(error);
			// The count is stored as a String; createPkResultFile tests it against "0" to decide
			// whether index 2 exists.
			list.add(Integer.toString(clist.size()));
			if(clist.size()>0){
				// The array is sized from the result size, so each fetched IMEI gets one slot in
				// query order.
				String[] data=new String[clist.size()];
				int i=0;
				while(iter.hasNext()){
					String[] info=(String[])iter.next();				
					data[i]=info[0];
					i++;
				}
				list.add(data);
				return list;
			}
		}
		return list;
	}
	/**
	 * Invalid records of one pk_seq entry, for the result report. It uses the same 5000-count
	 * threshold and the 5001-wide windows as outUnEffectPk.
	 */
	public Vector outUnEffectPkBySeqId(String seq_id){
		Vector data = new Vector();
		String sql1="SELECT count(*) FROM pk_input a WHERE " +
				" a.PK_STATUS_ID !='0'  and a.seq_id="+seq_id+" and a.deal_flag='1' ";
		List list=SqlQuery.findList(sql1);		
		Iterator iter = list.iterator();
		int rowcount=0;
		if(iter.hasNext()){
			String[] info=(String[])iter.next();			
			rowcount=Integer.parseInt(info[0]);
		}
		if(rowcount>5000){
			int row=rowcount/5000+1;
			for(int i=0;i<row;i++){
				
				// Chunks are ordered by a.id. rum takes index 0, so the IMEI is at 3, ZQ_CARD_ID
				// at 4, the status name (stored in pk_status_id) at 5, and color_name at 7.
				String sql2="SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (SELECT a.SECOND_CUST_NAME," +
						"  a.TERMINAL_TYPE ttype,a.IMEI,a.ZQ_CARD_ID,e.status_name,a.remark,a.color_name,a.seq_id  " +
						"FROM pk_input a,pk_status e WHERE  a.PK_STATUS_ID !='0' and a.seq_id="+seq_id+" and a.deal_flag='1'  " +
						"and a.pk_status_id = e.id order by a.id ) t WHERE ROWNUM < "+(5001*(i+1))+") t2  WHERE rum >="+5001*i;
				list=SqlQuery.findList(sql2);
				iter=list.iterator();
				while(iter.hasNext()){
				 PkOutBean bean=new PkOutBean();
				 String[] info=(String[])iter.next();
				 bean.setSecond_cust_name(info[1]);
				 bean.setTerminal_type(info[2]);
				 bean.setImei(info[3]);
				 bean.setZq_card_id(info[4]);
				 bean.setPk_status_id(info[5]);
				 bean.setRemark(info[6]);
				 bean.setColor_name(info[7]);
				 bean.setSeq_id(info[8]);
				 data.add(bean);
				}
				
			}
			return data;
		}else if(rowcount>0&&rowcount<=5000){
			// The single fetch has no ORDER BY, so rows come in whatever order the database
			// returns.
			String sql="SELECT a.SECOND_CUST_NAME,  a.TERMINAL_TYPE ttype,a.IMEI,a.ZQ_CARD_ID,e.status_name,a.remark,a.color_name,a.seq_id FROM pk_input a,pk_status e " +
				"  WHERE  a.PK_STATUS_ID !='0' and a.seq_id="+seq_id+" and a.deal_flag='1'   " +
				"and a.pk_status_id = e.id ";
			list=SqlQuery.findList(sql);
			iter=list.iterator();
			while(iter.hasNext()){
				PkOutBean bean=new PkOutBean();
				String[] info=(String[])iter.next();
				bean.setSecond_cust_name(info[0]);
				 bean.setTerminal_type(info[1]);
				 bean.setImei(info[2]);
				 bean.setZq_card_id(info[3]);
				 bean.setPk_status_id(info[4]);
				 bean.setRemark(info[5]);
				 bean.setColor_name(info[6]);
				 bean.setSeq_id(info[7]);
				 data.add(bean);
			}
			return data;
		}
		return data;
	}
	/**
	 * Writes the one-sheet result report. data is the String[4] from outPkSeq and vector the
	 * invalid records from outUnEffectPkBySeqId. list must be outRandom's success shape, because
	 * index 1 is read unconditionally and index 2 when the count is not "0". second supplies the
	 * IMEIs of the second sample.
	 */
	public void createPkResultFile(OutputStream os,String seq_id,String login_no,String create_time,String[] data,Vector vector,ArrayList list,Vector second) throws Exception{
		WritableWorkbook wwb = Workbook.createWorkbook(os);
		WritableSheet ws = wwb.createSheet("盘库报告", 0);
		ws.addCell(new Label(2, 0, "盘库报告"));
		ws.addCell(new Label(6, 0, "流水单号："));
		ws.addCell(new Label(7, 0, seq_id));
		ws.addCell(new Label(0, 1, "抽查数量："));
		// The random-sample count string from outRandom sits at index 1 of list.
		ws.addCell(new Label(1, 1, (String)list.get(1)));
		ws.addCell(new Label(0, 2, "一级客户名称："));
		ws.addCell(new Label(1, 2, data[0]));
		ws.addCell(new Label(0, 3, "本次上报串号数量："));
		ws.addCell(new Label(1, 3, data[1]));
		ws.addCell(new Label(0, 4, "有效串号数量："));
		ws.addCell(new Label(1, 4, data[2]));
		ws.addCell(new Label(0, 5, "无效串号数量："));
		ws.addCell(new Label(1, 5, data[3]));
		ws.addCell(new Label(0, 6, "无效串号数据："));
		// When there are invalid records, the headings go on row 7 and the records on rows 8
		// onward. Column 4 shows the status name carried in pk_status_id, and column 6 (备注) shows
		// second_cust_name.
		if(vector.size()>0){
			 PkOutBean bo=(PkOutBean)vector.elementAt(0);
			Label labelb = new Label(0, 7, "物品型号");
			Label labele = new Label(1, 7, "IMEI号");
			Label labeld = new Label(2, 7, "真情卡号");
			Label labelf = new Label(3, 7, "颜色");
			Label labelj = new Label(4, 7, "盘库状态名称");
			Label labelg = new Label(5, 7, "详细描述");
			Label labelh = new Label(6, 7, "备注");
			ws.addCell(labelb);
			ws.addCell(labele);
			ws.addCell(labeld);
			ws.addCell(labelf);
			ws.addCell(labelj);
			ws.addCell(labelg);
			ws.addCell(labelh);
			for(int j=0;j<vector.size();j++){
				 bo=(PkOutBean)vector.elementAt(j);
			 ws.addCell(new Label(0, j+8, bo.getTerminal_type()));
			 ws.addCell(new Label(1, j+8, bo.getImei()));
			 ws.addCell(new Label(2, j+8, bo.getZq_card_id()));
			 ws.addCell(new Label(3, j+8, bo.getColor_name()));
			 ws.addCell(new Label(4, j+8, bo.getPk_status_id()));
			 ws.addCell(new Label(5, j+8, bo.getRemark()));
			 ws.addCell(new Label(6, j+8, bo.getSecond_cust_name()));
			}
		}
	
		// The next section starts right after the invalid rows. With 3 records, data fills rows
		// 8–10 and the random heading lands on row 11. With no records it lands on row 8, since
		// the heading row 7 is left empty.
		int row=vector.size()+8;
		ws.addCell(new Label(0, row, "随机抽取如下串号检查："));
		// A count of "0" skips both the random and the second-sample lists, so row stays at
		// vector.size()+8.
		if(!list.get(1).equals("0")){
			String[] radom=(String[])list.get(2);
		for(int j=0;j<radom.length;j++){
			ws.addCell(new Label(0, j+row+1, radom[j]));
		}
		
		// Example: row 11 with 2 random IMEIs on rows 12–13 moves row to 14 for the second
		// heading. One second-sample IMEI on row 15 then moves row to 16.
		row=row+radom.length+1;
		ws.addCell(new Label(0, row, "二次抽取如下串号检查："));
		for(int j=0;j<second.size();j++){
			PkOutBean bo=(PkOutBean)second.elementAt(j);
			ws.addCell(new Label(0, j+row+1, bo.getImei()));
		}
		row=row+second.size()+1;
		}
		// The operator and upload date go one and two rows below row, in columns 5–6; with row 16
		// that is rows 17 and 18.
		ws.addCell(new Label(5, row+1, "操作人员："));
		ws.addCell(new Label(6, row+1, login_no));
		ws.addCell(new Label(5, row+2, "上传日期："));
		ws.addCell(new Label(6, row+2, create_time));
		wwb.write();
		wwb.close();
	
	}
	/**
	 * Paged pk_seq list for one issue, limited by the operator_data_right join to provinces where
	 * loginNo has rights.
	 */
	public Vector getSeqListByProv(String prov_code,String pk_issue_id,String loginNo,PkSeqForm theForm){
		Vector data = new Vector();	
		 PageController pageController = theForm.getPageController();
		// A non-empty prov_code is turned into an extra " and t.prov_code = ..." clause, inserted
		// unquoted. An empty one adds no province filter, so all permitted provinces are listed.
		if(prov_code.length()>0){
			prov_code=" and t.prov_code = "+prov_code;
		}
		// pk_issue_id is also inserted without quotes, compared against a.ISSUE_ID.
		String strQuerySql1 = new StringBuffer().append("SELECT a.id,a.LOGIN_NO,a.CREATE_TIME,a.deal_flag from pk_seq a , operator_data_right t where t.login_no='").append(loginNo).append("'" +" and ")
		.append(" a.PROV_CODE= t.PROV_CODE ").append(prov_code).append(" AND a.ISSUE_ID = ")
		.append(pk_issue_id).append(" ORDER BY a.CREATE_TIME DESC").toString();
		String sqlWhere="";
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			strQuerySql1 += " and  " + strTemp;
			pageController.setQuerySqlTemp(strTemp);

		}else if (sqlWhere != null && sqlWhere.length() > 0) {
			strQuerySql1 += " and  " + sqlWhere;
			pageController.setQuerySqlTemp(sqlWhere);
		}
		// Same joins and filters as the list query, without the ORDER BY, so the total counts the
		// same rows.
		String queryTotalSql = new StringBuffer().append("SELECT count(*) from pk_seq a , operator_data_right t where t.login_no='").append(loginNo).append("'" +" and ")
		.append(" a.PROV_CODE= t.PROV_CODE ").append(prov_code).append(" AND a.ISSUE_ID = ")
		.append(pk_issue_id).toString();
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			queryTotalSql += " and " + strTemp;
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			queryTotalSql += " and " + sqlWhere;
		}
		//查询总行数
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			System.out.println("total record:" + strTotalArr[0]);
			int rr=Integer.parseInt(strTotalArr[0]);
			pageController.setTotalRows(rr);
			pageController.update();
		}
		
		 String strQuery = getQuerySqlByPage(strQuerySql1, pageController);
		 FileLog.debugLog(strQuery);
		 List list=SqlQuery.findList(strQuery);
		 Iterator iter = list.iterator();
		 while(iter.hasNext()){
			 PkOutBean bean=new PkOutBean();
			 String[] info=(String[])iter.next();			
			 // As in getSeqList, index 1 is pk_seq.id; columns 2–4 map to login, create time and
			 // deal_flag.
			 bean.setSeq_id(info[1]);
			 bean.setLogin_no(info[2]);
			 bean.setCreate_time(info[3]);
			 bean.setDeal_flag(info[4]);
			 data.add(bean);
		 }
		
		return data;
	}
	/***
	 * 获取二次抽查的流水单
	 * @param prov_code
	 * @param pk_issue_id
	 * @param loginNo
	 * @param theForm
	 * @return
	 */
	public Vector getSecondSeqListByProv(String prov_code,String pk_issue_id,String loginNo,PkSeqForm theForm){
		// Variant of getSeqListByProv that keeps only entries with deal_flag 1 and reads
		// second_deal_flag as the fourth column.
		Vector data = new Vector();	
		 PageController pageController = theForm.getPageController();
		if(prov_code.length()>0){
			prov_code=" and t.prov_code = "+prov_code;
		}
		String strQuerySql1 = new StringBuffer().append("SELECT a.id,a.LOGIN_NO,a.CREATE_TIME,a.second_deal_flag ").append(" from pk_seq a , operator_data_right t where t.login_no='").append(loginNo).append("'" +" and ")
		.append(" a.PROV_CODE= t.PROV_CODE ").append(prov_code).append(" AND a.ISSUE_ID = ")
		.append(pk_issue_id).append(" and a.deal_flag=1 ORDER BY a.CREATE_TIME DESC").toString();
		String sqlWhere="";
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			strQuerySql1 += " and  " + strTemp;
			pageController.setQuerySqlTemp(strTemp);

		}else if (sqlWhere != null && sqlWhere.length() > 0) {
			strQuerySql1 += " and  " + sqlWhere;
			pageController.setQuerySqlTemp(sqlWhere);
		}
		String queryTotalSql = new StringBuffer().append("SELECT count(*) from pk_seq a , operator_data_right t where t.login_no='").append(loginNo).append("'" +" and ")
		.append(" a.PROV_CODE= t.PROV_CODE ").append(prov_code).append(" AND a.ISSUE_ID = ")
		.append(pk_issue_id).append(" and a.deal_flag=1").toString();
		if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
			String strTemp = theForm.getQuerySql();
			queryTotalSql += " and " + strTemp;
		} else if (sqlWhere != null && sqlWhere.length() > 0) {
			queryTotalSql += " and " + sqlWhere;
		}
		//查询总行数
		FileLog.debugLog(queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			// Unlike the sibling methods, the total is neither logged nor printed before being
			// stored.
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		
		 String strQuery = getQuerySqlByPage(strQuerySql1, pageController);
		 FileLog.debugLog(strQuery);
		 List list=SqlQuery.findList(strQuery);
		 Iterator iter = list.iterator();
		 while(iter.hasNext()){
			 PkOutBean bean=new PkOutBean();
			 String[] info=(String[])iter.next();			
			 bean.setSeq_id(info[1]);
			 bean.setLogin_no(info[2]);
			 bean.setCreate_time(info[3]);
			 // second_deal_flag is stored through setDeal_flag, so callers see the second-check
			 // status in the deal_flag field.
			 bean.setDeal_flag(info[4]);
			 data.add(bean);
		 }
		
		return data;
	}
	
}
