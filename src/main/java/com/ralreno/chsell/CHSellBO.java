/*
 * Stores, lists, deletes and exports records in ch_detail, each pairing a handset's assigned city
 * with the city where it was sold. Every query is built by concatenating SQL text, and most form
 * values pass through esc first. The listing methods join ch_detail to retail, seller,
 * terminal_type and two city rows, then run one more query per record on fw_detail_sms by card
 * number to fill the consumer phone, province and query time. The write methods each take their
 * own connection from DataSourceUtils with auto-commit off, commit on success, roll back on a
 * failed step and close the connection in finally. saveExcel writes a list of CHSellBean objects,
 * such as the one getAllCHSell returns, into an Excel workbook.
 */
package com.ralreno.chsell;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.report.SellOperateBo;
import com.ralreno.system.User;

import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class CHSellBO {
	
	/**
	 * Doubles each single quote so the value stays inside a quoted SQL literal, e.g. ab'c becomes
	 * ab''c. A null value comes back as null, and StringBuffer.append then writes the four letters
	 * null into the SQL.
	 */
	private static String esc(String s)
	{
		return s == null ? null : s.replaceAll("'", "''");
	}
	
	/**
	 * 查询串货记录
	 * @param theForm
	 * @return
	 */
	public ArrayList searchCHSell(CHSellFormBean theForm)
	{
		// The form's page controller is changed in place here (query clause, total rows), so the
		// caller reads the updated paging state from the same form.
		PageController pageController = theForm.getPageController();
		ArrayList chsellList = new ArrayList();
		// The order of this select list fixes the column positions that the row-mapping code below
		// relies on.
		String strQuerySql = "select a.id,a.imei,a.zq_card_no," +
							 "d.name,e.city_name as assign_city,a.assign_city_code," +
							 "f.city_name as sell_city,b.retail_name,a.retail_no,c.seller_name,a.sell_time " +
							 " from ch_detail a,retail b,seller c,terminal_type d,city e,city f" +
							 " where " +
							 "  a.retail_no = b.retail_no" +
		   					 " and a.seller_no = c.seller_no " +
							 " and a.assign_city_code = e.city_code" +
							 " and a.sell_city_code = f.city_code " +
							 " and a.terminal_type_id = d.id  ";
		String sqlWhere = null;
		// An assigned province code of "0" only requires the assigned city to exist in city. Any
		// other code limits assigned cities to that province. The sale city is limited to the sale
		// province in both branches. getAssign_prov_code must not be null, because equals is
		// called on it.
		if(theForm.getAssign_prov_code().equals("0"))//指定省份为0时不限指定销售区域
		{
			// Both time bounds are inclusive and go through to_date with the yyyy-mm-dd hh24:mi:ss
			// mask, so the form strings must use that layout or the database rejects the query.
			sqlWhere = new StringBuffer().append(" a.sell_time >= to_date('")
							.append(esc(theForm.getSell_begin_time()))
							.append("','yyyy-mm-dd hh24:mi:ss') and ")
							.append(" a.sell_time <= to_date('")
							.append(esc(theForm.getSell_end_time()))
							.append("','yyyy-mm-dd hh24:mi:ss') ")
							.append(" and a.assign_city_code in (select city_code from city) ")
							.append(" and a.sell_city_code in (select city_code from city where prov_code ='")
							.append(esc(theForm.getSell_prov_code()))
							.append("') ").toString();
		}
		else
		{
			sqlWhere = new StringBuffer().append(" a.sell_time >= to_date('")
							.append(esc(theForm.getSell_begin_time()))
							.append("','yyyy-mm-dd hh24:mi:ss') and ")
							.append(" a.sell_time <= to_date('")
							.append(esc(theForm.getSell_end_time()))
							.append("','yyyy-mm-dd hh24:mi:ss') ")
							.append(" and a.assign_city_code in (select city_code from city where prov_code='")
							.append(esc(theForm.getAssign_prov_code()))
							.append("') ")
							.append(" and a.sell_city_code in (select city_code from city where prov_code ='")
							.append(esc(theForm.getSell_prov_code()))
							.append("') ").toString();
		}
		// A null or empty kind adds no terminal-kind filter.
		if(theForm.getTerminal_kind()!=null && theForm.getTerminal_kind().length()>0)
		{
			sqlWhere = new StringBuffer().append(sqlWhere)
						.append(" and d.kind_id='")
						.append(esc(theForm.getTerminal_kind()))
						.append("'")
						.toString();
		}
		// A terminal type id of 0 means any type.
		if(theForm.getTerminal_type_id()!=0)
		{
			sqlWhere = new StringBuffer().append(sqlWhere)
							.append(" and  a.terminal_type_id=")
							.append(theForm.getTerminal_type_id())
							.toString();
		}
		// If the form already holds a query clause longer than one character, that clause replaces
		// the filter built above. Whichever clause is used is handed to setQuerySqlTemp.
		if(theForm.getQuerySql()!=null && theForm.getQuerySql().length()>1)
		{
			String strTemp = theForm.getQuerySql();//分页查询
			strQuerySql = new StringBuffer().append(strQuerySql)
							.append(" and  ")
							.append(strTemp)
							.toString();
			pageController.setQuerySqlTemp(strTemp);
		}
		else
		{
			if(sqlWhere!=null && sqlWhere.length()>0)
			{
				strQuerySql = new StringBuffer().append(strQuerySql)
								.append(" and  ")
								.append(sqlWhere)
								.toString();
				pageController.setQuerySqlTemp(sqlWhere);
			}
		}
		// The fixed sort order keeps the page slices consistent from one request to the next.
		strQuerySql = new StringBuffer().append(strQuerySql)
						.append(" order by  a.assign_city_code asc,a.retail_no asc, a.sell_time asc ")
						.toString();
		
		// 记录总数
		String queryTotalSql = "select count(*)  from ch_detail a,retail b,seller c,terminal_type d,city e,city f where " +
							 "  a.retail_no = b.retail_no" +
		   					 " and a.seller_no = c.seller_no " +
		   					" and a.assign_city_code = e.city_code" +
							 " and a.sell_city_code = f.city_code " +
							 " and a.terminal_type_id = d.id  ";
		if(theForm.getQuerySql()!=null && theForm.getQuerySql().length()>1)
		{
			String strTemp = theForm.getQuerySql();
			queryTotalSql = new StringBuffer().append(queryTotalSql)
			.append(" and ")
			.append(strTemp)
			.toString();
		}
		else
		{
			if(sqlWhere!=null && sqlWhere.length()>0)
			{
				queryTotalSql = new StringBuffer().append(queryTotalSql)
				.append(" and ")
				.append(sqlWhere)
				.toString();
			}
			
		}
		FileLog.debugLog(queryTotalSql);
		List listTotal =  SqlQuery.findList(queryTotalSql);
		// If the count returns no row, the page controller's total is left as it was. setTotalRows
		// runs before update so that update sees the new count.
		if(listTotal.size() > 0)
		{
			String[] strTotalArr = (String[]) listTotal.get(0);
			FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		// The row indices below start at 1 (id is item[1], imei is item[2]), so the SQL from
		// getQuerySqlByPage must return one extra column ahead of the select list. The unpaged
		// path in getAllCHSell reads the same fields starting at item[0].
		strQuerySql = pageController.getQuerySqlByPage(strQuerySql);//分页
		FileLog.debugLog(strQuerySql);
		List list = SqlQuery.findList(strQuerySql);
		Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			String[] item = (String[]) iter.next();
			CHSellBean chsellInfo = new CHSellBean();
			// item[6] and item[9], which hold assign_city_code and retail_no, are not copied to
			// the bean.
			chsellInfo.setId(Integer.parseInt(item[1]));
			chsellInfo.setImei(item[2]);
			chsellInfo.setZq_card_no(item[3]);
			chsellInfo.setTerminal_type_name(item[4]);
			chsellInfo.setAssign_city_name(item[5]);
			chsellInfo.setSell_city_name(item[7]);
			chsellInfo.setRetail_name(item[8]);
			chsellInfo.setSeller_name(item[10]);
			chsellInfo.setSell_time(item[11]);
			// Runs once per listed record, ordered newest first by create_time, so a page of N
			// records costs N extra queries.
			String fwSql = new StringBuffer().append("select a.mobile_no,b.prov_name,a.create_time from fw_detail_sms a,province b ")
					.append("where a.prov_code = b.prov_code ")
					.append("and a.zq_card_no ='")
					.append(chsellInfo.getZq_card_no())
					.append("'")
					.append(" order by a.create_time desc")
					.toString();
			FileLog.debugLog(fwSql);
			List fwList = SqlQuery.findList(fwSql);

			if(fwList!=null && fwList.size()!=0)
			{
				Iterator fwiter = fwList.iterator();
				// Only the newest SMS row is used. When there is none, the mobile number, province
				// and query time stay unset on the bean.
				if(fwiter.hasNext())
				{
					String[] fwitem = (String[]) fwiter.next();
					
					chsellInfo.setMobile_no(fwitem[0]);
					chsellInfo.setCuster_prov_name(fwitem[1]);
					chsellInfo.setFw_sms_time(fwitem[2]);
				}
			}
			chsellList.add(chsellInfo);
		}
		return chsellList;
	}
	
	/**
	 * 删除串货记录, 激活真情卡, 修改销售数据
	 * @param theForm
	 * @return
	 */
	public ReturnInfo deleteCHSell(CHSellFormBean theForm, User user)
	{
		// Each selected id runs in its own connection and transaction: read the ch_detail row,
		// delete it, reset the matching zq_card_logistics row, reset the matching sell_data rows,
		// lower the seller amount by 1, then commit. The first id that fails returns at once with
		// its error code; ids handled before it stay committed and later ids are not tried. An
		// empty selection returns success without touching the database, and a null selection
		// throws before any try.
		ReturnInfo reInfo = new ReturnInfo();
		String id = null;
		String sql = null;
		List list = null;
		String serialNO = null;
		String[] selectBox = theForm.getSelectChecked();
		for(int i = 0 ; i <selectBox.length ; i++)
		{
			id = selectBox[i];
			sql = null;
			list = null;
			Connection conn = DataSourceUtils.getConnection();
			try
			{
				// Auto-commit is off so the delete and all updates for this id commit or roll back
				// together.
				conn.setAutoCommit(false);
				// parseInt turns a non-numeric id into a NumberFormatException, which the catch
				// maps to chsell_0002. It also guarantees the id goes into the SQL as digits only.
				sql = new StringBuffer().append("select retail_no,seller_no,terminal_type_id,imei,zq_card_no from ch_detail where  id = ")
				.append(Integer.parseInt(id))
				.toString();
				FileLog.debugLog(sql);
//				查询串货记录
				list = SqlQuery.findList(conn, sql);
				// A missing record rolls back the empty transaction and returns chsell_0001.
				if(list == null || list.size() == 0)
				{
					DataSourceUtils.rollback(conn);
					reInfo.setCode("chsell_0001");
					reInfo.setFlag(false);
					reInfo.setInfo("串货记录不存在");
					return reInfo;
				}
				
				String imei="", zq_card="", retail_no="", terminal_type_id="", seller_no="";
				if(list.size()!=0)
				{
					Iterator iter = list.iterator();
					if(iter.hasNext())
					{
						String[] item = (String[]) iter.next();
						retail_no = item[0];
						seller_no = item[1];
						terminal_type_id = item[2];
						imei = item[3];
						zq_card = item[4];
					}
					// 删除串货记录
					sql = new StringBuffer().append("delete ch_detail where id = ")
							.append(Integer.parseInt(id))
							.toString();
					// dbLog stores the statement with the operator's login number and the flag "0"
					// and returns a serial number. Each failing path then calls dbLogResult with
					// "1" on the most recently logged serial.
					serialNO = SystemDBLog.dbLog(user.getLoginNo(), new StringBuffer().append("").append(sql).toString(), "删除串货记录", "0");
					FileLog.debugLog(sql);
					//	            删除成功
					if(SqlDelete.delete(conn, sql))
					{
						
					}
					else
					{
						DataSourceUtils.rollback(conn);
						SystemDBLog.dbLogResult(serialNO, "1");
						reInfo.setCode("chsell_0002");
						reInfo.setFlag(false);
						reInfo.setInfo("删除串货记录操作失败");
						return reInfo;
					}
				}
				//激活串货对应的真情卡
				//同时重置query_flag为0
				sql = new StringBuffer().append("update zq_card_logistics set sell_status=1,query_flag=0  where card_status=1 and sell_status=2  and imei='")
				.append(imei)
				.append("' and zq_card_no='")
				.append(zq_card)
				.append("'")
				.toString();
				FileLog.debugLog(sql);
				// The audit log receives this descriptive text rather than the executed statement.
				String debug = new StringBuffer().append("update zq_card_logistics where sell_status=2 and imei=")
				.append(imei)
				.append("and zq_card_no=")
				.append(zq_card)
				.toString();
				serialNO = SystemDBLog.dbLog(user.getLoginNo(), debug, "激活串货对应的真情卡", "0");
				
				if(SqlUpdate.update(conn, sql) != 0)
				{
//					激活成功
				}
				else
				{
					DataSourceUtils.rollback(conn);
					SystemDBLog.dbLogResult(serialNO, "1");
					reInfo.setCode("chsell_0004");
					reInfo.setFlag(false);
					reInfo.setInfo("激活串货的真情卡操作失败");
					return reInfo;
				}
				
				//修改串货对应的销售数据
				sql = new StringBuffer().append("update sell_data set status=0 where ch_status in (1,2) and imei='")
				.append(imei)
				.append("' and zq_card_no = '")
				.append(zq_card)
				.append("'")
				.toString();
				FileLog.debugLog(sql);
				debug = new StringBuffer().append("update sell_data where ch_status in (1,2) and imei=")
				.append(imei)
				.append("and zq_card_no=")
				.append(zq_card)
				.toString();
				serialNO = SystemDBLog.dbLog(user.getLoginNo(), debug, "修改串货的销售记录", "0");
				
				if(SqlUpdate.update(conn, sql) != 0)
				{
//					修改成功
				}
				else
				{
					DataSourceUtils.rollback(conn);
					SystemDBLog.dbLogResult(serialNO, "1");
					reInfo.setCode("chsell_0005");
					reInfo.setFlag(false);
					reInfo.setInfo("修改串货对应的销售数据失败");
					return reInfo;
				}
				// 修改零售店销售量,修改数量减1，更新时间为现在时间
				SellOperateBo.delSellerAmount(seller_no, retail_no
						, UtilDataTime.nowDate(), terminal_type_id, 1, conn);
				conn.commit();
			} 
			catch (Exception e)
			{
				// Any exception, including a bad id or a throwing helper, rolls back this id's
				// work, marks the latest logged step with "1" and returns chsell_0002.
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				FileLog.errorLog(e);
				reInfo.setCode("chsell_0002");
				reInfo.setFlag(false);
				reInfo.setInfo("删除串货操作失败");
				return reInfo;
			}finally{
				// Runs on every path, including the early returns above, so each id's connection
				// is closed before the next one is opened.
				DataSourceUtils.closeConnection(conn);
			}
		}
		// Reached only after every selected id has committed.
		reInfo.setCode("chsell_0003");
		reInfo.setFlag(true);
		reInfo.setInfo("删除串货操作成功");
		return reInfo;
	
	}
	
	/**
	 * 添加串货记录
	 * @param chsellBean
	 * @param user
	 * @return
	 */
	public ReturnInfo addCHSell(CHSellBean chsellBean, User user)
	{
		// Inserts one ch_detail row in its own transaction, with the id taken from sequence
		// seq_ch_detail_id and create_time from sysdate. Returns chsell_0008 on success, and
		// chsell_0007 both when the insert reports false and when it throws.
		ReturnInfo reInfo = new ReturnInfo();
		String sql = null;
		List list = null;
		String serialNO = null;
		Connection conn = DataSourceUtils.getConnection();
		try
		{
			conn.setAutoCommit(false);
			// sell_time must match yyyy-mm-dd hh24:mi:ss or to_date fails and the catch path runs.
			// terminal_type_id is an unquoted number, while every other value is quoted and
			// escaped.
			sql = new StringBuffer().append("insert into ch_detail (id,imei,zq_card_no,terminal_type_id,retail_no,assign_city_code,sell_city_code,seller_no,sell_time,create_time) values (seq_ch_detail_id.nextval,'")
			.append(esc(chsellBean.getImei()))
			.append("','")
			.append(esc(chsellBean.getZq_card_no()))
			.append("',")
			.append(chsellBean.getTerminal_type_id())
			.append(",'")
			.append(esc(chsellBean.getRetail_no()))
			.append("','")
			.append(esc(chsellBean.getAssign_city_code()))
			.append("','")
			.append(esc(chsellBean.getSell_city_code()))
			.append("','")
			.append(esc(chsellBean.getSeller_no()))
			.append("',to_date('")
			.append(esc(chsellBean.getSell_time()))
			.append("','yyyy-mm-dd hh24:mi:ss'),")
			.append("sysdate)")
			.toString();
			FileLog.debugLog(sql);
			// Logged before the insert runs, and it records only the imei, not the SQL.
			serialNO = SystemDBLog.dbLog(user.getLoginNo(), "imei="+chsellBean.getImei(), "添加串货记录", "0");
			if(SqlInsert.insert(conn, sql))
			{
				
			}
			else
			{
				DataSourceUtils.rollback(conn);
				SystemDBLog.dbLogResult(serialNO, "1");
				reInfo.setCode("chsell_0007");
				reInfo.setFlag(false);
				reInfo.setInfo("添加串货记录操作失败");
				return reInfo;
			}
			conn.commit();
		}
		catch (Exception e)
		{
			DataSourceUtils.rollback(conn);
			SystemDBLog.dbLogResult(serialNO, "1");
			// Unlike the overload without a user, this one sends the exception to standard error
			// and not to FileLog.
			e.printStackTrace();
			reInfo.setCode("chsell_0007");
			reInfo.setFlag(false);
			reInfo.setInfo("添加串货记录操作失败");
			return reInfo;
		}
		finally{
			DataSourceUtils.closeConnection(conn);
		}
		reInfo.setCode("chsell_0008");
		reInfo.setFlag(true);
		reInfo.setInfo("添加串货记录操作成功");
		return reInfo;
	}
	
	/**
	 * 添加串货记录
	 * @param chsellBean
	 * @return
	 */
	public boolean addCHSell(CHSellBean chsellBean)
	{
		// Runs the same insert as the audited overload but writes no SystemDBLog entry. It returns
		// false when the insert reports failure or throws (logged through FileLog), and true after
		// commit.
		String sql = null;
		List list = null;
		int id =0;
		Connection conn = DataSourceUtils.getConnection();
		try
		{
			conn.setAutoCommit(false);
			sql = new StringBuffer().append("insert into ch_detail (id,imei,zq_card_no,terminal_type_id,retail_no,assign_city_code,sell_city_code,seller_no,sell_time,create_time) values (seq_ch_detail_id.nextval,'")
			.append(esc(chsellBean.getImei()))
			.append("','")
			.append(esc(chsellBean.getZq_card_no()))
			.append("',")
			.append(chsellBean.getTerminal_type_id())
			.append(",'")
			.append(esc(chsellBean.getRetail_no()))
			.append("','")
			.append(esc(chsellBean.getAssign_city_code()))
			.append("','")
			.append(esc(chsellBean.getSell_city_code()))
			.append("','")
			.append(esc(chsellBean.getSeller_no()))
			.append("',to_date('")
			.append(esc(chsellBean.getSell_time()))
			.append("','yyyy-mm-dd hh24:mi:ss'),")
			.append("sysdate)")
			.toString();
			FileLog.debugLog(sql);
			if(SqlInsert.insert(conn, sql))
			{
				
			}
			else
			{
				DataSourceUtils.rollback(conn);
				return false;
			}
			conn.commit();
		}
		catch (Exception e)
		{
			DataSourceUtils.rollback(conn);
			FileLog.errorLog(e);
			return false;
		}
		finally{
			DataSourceUtils.closeConnection(conn);
		}
		return true;
	}
	
	
	/**
	 * 查询所有的串货记录
	 * @param sqlWhere
	 * @return
	 */
	public ArrayList getAllCHSell(String sqlWhere)
	{
		// Returns every matching record without paging, with the same fields and per-record SMS
		// lookup as searchCHSell. sqlWhere is appended as given after the fixed joins, so it must
		// be a condition on aliases a to f without a leading and.
		ArrayList chsellList = new ArrayList();
		String strQuerySql = "select a.id,a.imei,a.zq_card_no," +
		 					 "d.name,e.city_name as assign_city,a.assign_city_code," +
		 					 "f.city_name as sell_city,b.retail_name,a.retail_no,c.seller_name,a.sell_time " +
		 					 " from ch_detail a,retail b,seller c,terminal_type d,city e,city f" +
		 					 " where " +
		 					 "  a.retail_no = b.retail_no" +
		 					 " and a.seller_no = c.seller_no " +
		 					 " and a.assign_city_code = e.city_code" +
		 					 " and a.sell_city_code = f.city_code " +
		 					 " and a.terminal_type_id = d.id  ";
		if(sqlWhere!=null && sqlWhere.length()>0)
		{
			strQuerySql = new StringBuffer().append(strQuerySql)
							.append(" and ")
							.append(sqlWhere)
							.toString();
		}
		strQuerySql = new StringBuffer().append(strQuerySql)
						.append(" order by  a.assign_city_code asc,a.retail_no asc, a.sell_time asc ")
						.toString();
		
		// 记录总数
		String queryTotalSql = "select count(*)  from ch_detail a,retail b,seller c,terminal_type d,city e,city f where " +
							"  a.retail_no = b.retail_no" +
							" and a.seller_no = c.seller_no " +
							" and a.assign_city_code = e.city_code" +
							" and a.sell_city_code = f.city_code " +
							" and a.terminal_type_id = d.id  ";
		if(sqlWhere!=null && sqlWhere.length()>0)
		{
			queryTotalSql = new StringBuffer().append(queryTotalSql)
			.append(" and ")
			.append(sqlWhere)
			.toString();
		}
		// Stays 0 if the count query returns no row, which sends the flow to the single-query
		// path.
		int total = 0;
		FileLog.debugLog(queryTotalSql);
		List listTotal =  SqlQuery.findList(queryTotalSql);
		if(listTotal.size() > 0)
		{
			String[] strTotalArr = (String[]) listTotal.get(0);
			total = Integer.parseInt(strTotalArr[0]);
			FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
		}
		int row;
		// More than 500 matches are fetched in windows of 500 over the ordered query. Smaller
		// results are fetched in one query.
		if(total > 500)
		{
			row = total/500 + 1;
			// Worked example: total 1200 gives row = 1200/500 + 1 = 3 windows. The first window
			// yields rownum 1 to 499 (rownum starts at 1), the second 500 to 999, and the third
			// 1000 to 1200, so no row is repeated or skipped.
			for(int i = 0 ; i < row ; i++)
			{
				// 按rownum分批查询，每批500条
				String querySql = new StringBuffer().append("select * from  ( select rownum rnm, a.* from ( ").append(strQuerySql).append(") a where rownum < ").append(500*(i+1)).append(") t2  WHERE rnm >=").append(500*i).toString();
				
				List list = SqlQuery.findList(querySql);
				Iterator iter = list.iterator();
				while(iter.hasNext())
				{
					// The window wrapper puts rnm first, so each field sits one index later than
					// in the select list (id at item[1]).
					String[] item = (String[]) iter.next();
					CHSellBean chsellInfo = new CHSellBean();
					chsellInfo.setId(Integer.parseInt(item[1]));
					chsellInfo.setImei(item[2]);
					chsellInfo.setZq_card_no(item[3]);
					chsellInfo.setTerminal_type_name(item[4]);
					chsellInfo.setAssign_city_name(item[5]);
					chsellInfo.setSell_city_name(item[7]);
					chsellInfo.setRetail_name(item[8]);
					chsellInfo.setSeller_name(item[10]);
					chsellInfo.setSell_time(item[11]);
					String fwSql = new StringBuffer().append("select a.mobile_no,b.prov_name,a.create_time from fw_detail_sms a,province b ")
							.append("where a.prov_code = b.prov_code ")
							.append("and a.zq_card_no ='")
							.append(chsellInfo.getZq_card_no())
							.append("'")
							.append(" order by a.create_time desc")
							.toString();
					FileLog.debugLog(fwSql);
					List fwList = SqlQuery.findList(fwSql);

					if(fwList!=null && fwList.size()!=0)
					{
						Iterator fwiter = fwList.iterator();
						if(fwiter.hasNext())
						{
							String[] fwitem = (String[]) fwiter.next();
							
							chsellInfo.setMobile_no(fwitem[0]);
							chsellInfo.setCuster_prov_name(fwitem[1]);
							chsellInfo.setFw_sms_time(fwitem[2]);
						}
					}
					chsellList.add(chsellInfo);
				}
			}
		}
		else
		{
			List list = SqlQuery.findList(strQuerySql);
			Iterator iter = list.iterator();
			while(iter.hasNext())
			{
				String[] item = (String[]) iter.next();
				CHSellBean chsellInfo = new CHSellBean();
				// The plain query has no extra leading column, so the indices follow the select
				// list directly. Positions 5 (assign_city_code) and 8 (retail_no) are skipped.
				chsellInfo.setId(Integer.parseInt(item[0]));
				chsellInfo.setImei(item[1]);
				chsellInfo.setZq_card_no(item[2]);
				chsellInfo.setTerminal_type_name(item[3]);
				chsellInfo.setAssign_city_name(item[4]);
				chsellInfo.setSell_city_name(item[6]);
				chsellInfo.setRetail_name(item[7]);
				chsellInfo.setSeller_name(item[9]);
				chsellInfo.setSell_time(item[10]);
				String fwSql = new StringBuffer().append("select a.mobile_no,b.prov_name,a.create_time from fw_detail_sms a,province b ")
						.append("where a.prov_code = b.prov_code ")
						.append("and a.zq_card_no ='")
						.append(chsellInfo.getZq_card_no())
						.append("'")
						.append(" order by a.create_time desc")
						.toString();
				FileLog.debugLog(fwSql);
				List fwList = SqlQuery.findList(fwSql);

				if(fwList!=null && fwList.size()!=0)
				{
					Iterator fwiter = fwList.iterator();
					if(fwiter.hasNext())
					{
						String[] fwitem = (String[]) fwiter.next();
						
						chsellInfo.setMobile_no(fwitem[0]);
						chsellInfo.setCuster_prov_name(fwitem[1]);
						chsellInfo.setFw_sms_time(fwitem[2]);
					}
				}
				chsellList.add(chsellInfo);
			}
		}
		return chsellList;
	}
	
	/**
	 * 导出串货数据
	 * @param os
	 * @param sqlWhere
	 * @throws Exception
	 */
	public void saveExcel(OutputStream os, String sqlWhere, ArrayList alldata) throws Exception{
		
		//1. 创建workbook
		WritableWorkbook wwb = Workbook.createWorkbook(os);
		// Builds the workbook from alldata, which must hold CHSellBean objects. Every sheet gets a
		// header in row 0 with twelve text columns, then one row per record.
		int total = alldata.size();
		// More than 50000 records are split across sheets of 50000 each. Example: total 120000
		// gives row = 120000/50000 + 1 = 3 sheets, numbered 0, 1 and 2, holding records 0 to
		// 49999, 50000 to 99999 and 100000 to 119999.
		if(total>50000)
		{
			int row = total/50000 + 1;
			for(int i = 0 ; i < row ; i++)
			{
				//2. 创建sheet和header
				WritableSheet ws = wwb.createSheet("串货"+i, i);   
				Label label1 = new Label(0, 0, "序号");
				Label label2 = new Label(1, 0, "IMEI号");
				Label label3 = new Label(2, 0, "真情卡号");
				Label label4 = new Label(3, 0, "型号");
				Label label5 = new Label(4, 0, "指定销售区域");
				Label label6 = new Label(5, 0, "实际销售区域");
				Label label7 = new Label(6, 0, "零售店名称");
				Label label8 = new Label(7, 0, "促销员名称");
				Label label9 = new Label(8, 0, "实际销售时间");
				Label label10 = new Label(9, 0, "消费者手机号");
				Label label11 = new Label(10, 0, "消费者所在地区");
				Label label12 = new Label(11, 0, "消费者防伪查询时间");
				ws.addCell(label1);
				ws.addCell(label2);
				ws.addCell(label3);
				ws.addCell(label4);
				ws.addCell(label5);
				ws.addCell(label6);
				ws.addCell(label7);
				ws.addCell(label8);
				ws.addCell(label9);
				ws.addCell(label10);
				ws.addCell(label11);
				ws.addCell(label12);
				CHSellBean chsellInfo;
				// f restarts at 0 on each sheet so that data begins at row 1 under the header. j
				// keeps the absolute index into alldata and stops at total on the last sheet.
				int f = 0;
				for(int j=50000*i;j<(50000*(i+1)) && j<total;j++)
				 {
					 chsellInfo = (CHSellBean) alldata.get(j);
					 // Every cell, the numeric id included, is written as a text Label.
					 ws.addCell(new Label(0,f+1,String.valueOf(chsellInfo.getId())));
					 ws.addCell(new Label(1,f+1,chsellInfo.getImei()));
					 ws.addCell(new Label(2,f+1,chsellInfo.getZq_card_no()));
					 ws.addCell(new Label(3,f+1,chsellInfo.getTerminal_type_name()));
					 ws.addCell(new Label(4,f+1,chsellInfo.getAssign_city_name()));
					 ws.addCell(new Label(5,f+1,chsellInfo.getSell_city_name()));
					 ws.addCell(new Label(6,f+1,chsellInfo.getRetail_name()));
					 ws.addCell(new Label(7,f+1,chsellInfo.getSeller_name()));
					 ws.addCell(new Label(8,f+1,chsellInfo.getSell_time()));
					 ws.addCell(new Label(9,f+1,chsellInfo.getMobile_no()));
					 ws.addCell(new Label(10,f+1,chsellInfo.getCuster_prov_name()));
					 ws.addCell(new Label(11,f+1,chsellInfo.getFw_sms_time()));
					 f++;
				 }
			}
		}
		else
		{
			//2. 创建sheet和header
			WritableSheet ws = wwb.createSheet("串货", 0);   
			Label label1 = new Label(0, 0, "序号");
			Label label2 = new Label(1, 0, "IMEI号");
			Label label3 = new Label(2, 0, "真情卡号");
			Label label4 = new Label(3, 0, "型号");
			Label label5 = new Label(4, 0, "指定销售区域");
			Label label6 = new Label(5, 0, "实际销售区域");
			Label label7 = new Label(6, 0, "零售店名称");
			Label label8 = new Label(7, 0, "促销员名称");
			Label label9 = new Label(8, 0, "实际销售时间");
			Label label10 = new Label(9, 0, "消费者手机号");
			Label label11 = new Label(10, 0, "消费者所在地区");
			Label label12 = new Label(11, 0, "消费者防伪查询时间");
			ws.addCell(label1);
			ws.addCell(label2);
			ws.addCell(label3);
			ws.addCell(label4);
			ws.addCell(label5);
			ws.addCell(label6);
			ws.addCell(label7);
			ws.addCell(label8);
			ws.addCell(label9);
			ws.addCell(label10);
			ws.addCell(label11);
			ws.addCell(label12);
			CHSellBean chsellInfo;
			 // Up to 50000 records go on a single sheet, with record f on row f+1.
			 for(int f=0;f<alldata.size();f++)
			 {
				 chsellInfo = (CHSellBean) alldata.get(f);
				 ws.addCell(new Label(0,f+1,String.valueOf(chsellInfo.getId())));
				 ws.addCell(new Label(1,f+1,chsellInfo.getImei()));
				 ws.addCell(new Label(2,f+1,chsellInfo.getZq_card_no()));
				 ws.addCell(new Label(3,f+1,chsellInfo.getTerminal_type_name()));
				 ws.addCell(new Label(4,f+1,chsellInfo.getAssign_city_name()));
				 ws.addCell(new Label(5,f+1,chsellInfo.getSell_city_name()));
				 ws.addCell(new Label(6,f+1,chsellInfo.getRetail_name()));
				 ws.addCell(new Label(7,f+1,chsellInfo.getSeller_name()));
				 ws.addCell(new Label(8,f+1,chsellInfo.getSell_time()));
				 ws.addCell(new Label(9,f+1,chsellInfo.getMobile_no()));
				 ws.addCell(new Label(10,f+1,chsellInfo.getCuster_prov_name()));
				 ws.addCell(new Label(11,f+1,chsellInfo.getFw_sms_time()));
			 }
		}
		//3. 把创建的内容写入到输出流中，并关闭workbook
		wwb.write();   
		wwb.close();
		}
}
