/*
 * Records promoter sales counts into a group of summary tables and reads monthly totals back. The
 * add path checks that the promoter is linked to the retail store, reads the store's province and
 * city codes and this month's task figures, then for each of six tables either adds the increments
 * to the matching row or inserts a new row holding them. Promoter and store day tables are split
 * per month by a year-month suffix on the table name, while the two month tables keep the
 * year-month in sell_date. Removal and type changes are built from additions with negative
 * amounts, and every insert and update runs on the Connection the caller passes in.
 */
package com.ralreno.report;

import com.ralreno.common.util.FileLog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * All methods are static and keep no fields, so the only thing shared between calls is the
 * Connection handed to them.
 */
public class SellOperateBo {
	
	/**获得某员工当月销量
	 * @param sellerNo 促销员编号
	 * @return int  
	 */
	public static int getSellerCurrMonthAmount(String sellerNo){
		int amount=0;
		Date date=new Date();
		// Uses the current clock time, so the month read is the one the server is in at call time.
		return getSellerMonthAmount(sellerNo, date);
	}
	
	/**获得某员工某月销量
	 * @param sellerNo 促销员编号
	 * @param date 时间
	 * @return int  
	 */
	public static int getSellerMonthAmount(String sellerNo, Date date){
		// Doubles any single quote so it stays inside the quoted literal the seller number is
		// placed in.
		sellerNo=escapeSql(sellerNo);
		int amount=0;
		// The month key is built from characters 0–3 and 5–6 of this string, so a string shaped
		// yyyy-MM-dd gives yyyyMM, dropping the separator.
		String dateString=UtilDataTime.getDateString(date);
		String sql=new StringBuffer()
		.append(" select sum(terminal_sum) as  terminal_sum  from seller_month where seller_no='")
		.append(sellerNo).append("' and sell_date='")
		.append(dateString.substring(0,4)).append(dateString.substring(5,7))
		.append("'").toString();
		// A SUM without GROUP BY returns one row even when no seller_month row matches, and its
		// value is then null.
		Collection coll=SqlQuery.findList(sql);
		Iterator it = coll.iterator();
		if(it.hasNext()){
			String item[]=(String[])it.next();
			try{
				// A null sum, or text that is not a whole number, makes parseInt throw
				// NumberFormatException; the catch leaves amount at 0, so "no rows" and "sum is
				// zero" both return 0.
				amount=Integer.parseInt(item[0]);
			}catch(NumberFormatException e){

			}
		}
		return amount;

	}
	
	/**增加某员工某月销量或更新某员工某月销量
	 * @param sellerNO 促销员编号
	 * @param retailNo 零售店编号
	 * @param date 时间
	 * @param terminalType 要操作的机型
	 * @param amount 销量增量
	 * @param ch_amount ch销量增量
	 * @param conn 数据库连接
	 * @return void 
	 */
	public static void addSellerAmount(String sellerNO,String retailNo,Date date,String terminalType
	,int amount,int ch_amount,Connection conn) throws Exception{		
		// Seller and store numbers go inside quoted literals in every statement below, so both are
		// quote-escaped once here.
		sellerNO=escapeSql(sellerNO);
		retailNo=escapeSql(retailNo);
		// The terminal type is placed unquoted in the SQL, so it is reparsed as a long; " 2 "
		// becomes "2" and non-numeric text throws NumberFormatException before any query runs.
		terminalType=toNumberLiteral(terminalType);
		// Checks the seller–store link and, in the same query, fetches the store's prov_code and
		// city_code that every insert below copies.
		String sql_query=
			new StringBuffer().append("select r.prov_code,r.city_code ")
			.append(" from seller_vs_retail s,retail r ")
			.append(" where s.retail_no=r.retail_no and s.seller_no='")
			.append(sellerNO).append("' and s.retail_no='")
			.append(retailNo).append("'").toString();
		ArrayList list=((ArrayList) SqlQuery.findList(conn,sql_query));		
		// Having no link row stops the whole operation before any table is touched.
		if(null==list||list.size()==0){
			throw new Exception("促销员编号错误，没有这个促销员编号或者不属于该零售店！");
		}
		// item[0] is prov_code and item[1] is city_code, in the order of the select list.
		String[] item=(String[]) list.get(0);
		// Task for this one terminal type in the month; stays "0" when no retail_month_task row
		// exists. It is only written when the month-detail row is inserted, not when it is
		// updated.
		String month_task_terminal = "0";
		sql_query = new StringBuffer()
		.append("select terminal_sum ")
		.append(" from retail_month_task ")
		.append(" where seller_no='").append(sellerNO)
		.append("' and retail_no='").append(retailNo)
		.append("' and terminal_type_id=").append(terminalType)
		.append(" and sell_month='")
		.append(UtilDataTime.getYearMonthString(date)).append("'").toString();
		// Only the first row is read; the value is kept as the raw string and spliced into the
		// insert unquoted.
		Collection coll = SqlQuery.findList(conn,sql_query);
		Iterator it = coll.iterator();
		if (it.hasNext()) {
			String item_task[] = (String[]) it.next();
			month_task_terminal = item_task[0];
		} 
		String month_task = "0";
		// nvl turns an empty sum into '0', so month_task is the total task over all terminal types
		// for this seller and store, and it is only used by the seller_month insert.
		sql_query = new StringBuffer()
		.append("select  nvl(sum(terminal_sum), '0') ")
		.append(" from retail_month_task ")
		.append(" where seller_no='").append(sellerNO)
		.append("' and retail_no='").append(retailNo)
		.append("' and sell_month='")
		.append(UtilDataTime.getYearMonthString(date)).append("'").toString();
		coll = SqlQuery.findList(conn,sql_query);
		it = coll.iterator();
		if (it.hasNext()) {
			String item_task[] = (String[]) it.next();
			month_task = item_task[0];
		} 
		//促销员 插入日详细
		String sql_insert_day_detail=new StringBuffer()
		.append("insert into seller_day_detail_")
		.append(UtilDataTime.getYearMonthString(date)).append("(id,")
		.append("seller_no,retail_no,prov_code,city_code,")
		.append("terminal_type_id,terminal_sum,ch_sum,sell_date) ")
		.append("values (seq_sdd_id.nextval,'")
		.append(sellerNO).append("','")
		.append(retailNo).append("','")
		.append(item[0]).append("','")
		.append(item[1]).append("',")
		.append(terminalType).append(",")
		.append(amount).append(",")
		.append(ch_amount).append(",'")
		.append(UtilDataTime.getDayString(date))
		.append("')").toString();
		//零售店 插入日详细
		String sql_insert_retail_day_detail=new StringBuffer()
		.append("insert into retail_day_detail_")
		.append(UtilDataTime.getYearMonthString(date)).append("(id,")
		.append("retail_no,prov_code,city_code,")
		.append("terminal_type_id,terminal_sum,ch_sum,sell_date) ")
		.append("values (seq_sdd_id.nextval,'")
		.append(retailNo).append("','")
		.append(item[0]).append("','")
		.append(item[1]).append("',")
		.append(terminalType).append(",")
		.append(amount).append(",")
		.append(ch_amount).append(",'")
		.append(UtilDataTime.getDayString(date))
		.append("')").toString();

		// Promoter day row has no terminal type: one row per seller, store and day, summing all
		// types.
		String sql_insert_day=new StringBuffer()
		.append("insert into seller_day_")
		.append(UtilDataTime.getYearMonthString(date)).append("(id,")
		.append("seller_no,retail_no,prov_code,city_code,")
		.append("terminal_sum,ch_sum,sell_date) ")
		.append("values (seq_sd_id.nextval,'")
		.append(sellerNO).append("','")
		.append(retailNo).append("','")
		.append(item[0]).append("','")
		.append(item[1]).append("',")
		.append(amount).append(",")
		.append(ch_amount).append(",'")
		.append(UtilDataTime.getDayString(date))
		.append("')").toString();
		//零售店 插入天
		String sql_insert_retail_day=new StringBuffer()
		.append("insert into retail_day_")
		.append(UtilDataTime.getYearMonthString(date)).append("(id,")
		.append("retail_no,prov_code,city_code,")
		.append("terminal_sum,ch_sum,sell_date) ")
		.append("values (seq_sd_id.nextval,'")
		.append(retailNo).append("','")
		.append(item[0]).append("','")
		.append(item[1]).append("',")
		.append(amount).append(",")
		.append(ch_amount).append(",'")
		.append(UtilDataTime.getDayString(date))
		.append("')").toString();   
		//促销员 插入月详细
		String sql_insert_month_detail=new StringBuffer()
		.append("insert into seller_month_detail(id,seller_no,retail_no,prov_code,")
		.append("city_code,terminal_type_id,terminal_sum,ch_sum,terminal_task_sum,sell_date) ")
		.append("values (seq_smd_id.nextval,'")
		.append(sellerNO).append("','")
		.append(retailNo).append("','")
		.append(item[0]).append("','")
		.append(item[1]).append("',")
		.append(terminalType).append(",")
		.append(amount).append(",")
		.append(ch_amount).append(",")
		.append(month_task_terminal).append(",'")
		.append(UtilDataTime.getYearMonthString(date))
		.append("')").toString();

		// Month row key is seller, store and the year-month in sell_date; terminal_task_sum takes
		// the all-type task total read above.
		String sql_insert_month=new StringBuffer()
		.append("insert into seller_month(id,seller_no,retail_no,prov_code,")
		.append("city_code,terminal_sum,ch_sum,terminal_task_sum,sell_date) ")
		.append("values (seq_sm_id.nextval,'")
		.append(sellerNO).append("','")
		.append(retailNo).append("','")
		.append(item[0]).append("','")
		.append(item[1]).append("',")
		.append(amount).append(",")
		.append(ch_amount).append(",")
		.append(month_task).append(",'")
		.append(UtilDataTime.getYearMonthString(date))
		.append("')").toString();
		
		// Each update adds the signed increments to the current values, so a negative amount from
		// delSellerAmount decreases the count.
		String sql_update_day_detail=new StringBuffer()
		.append(" update seller_day_detail_")
		.append(UtilDataTime.getYearMonthString(date))
		.append(" set terminal_sum=terminal_sum+").append(amount)
		.append(",ch_sum=ch_sum+").append(ch_amount)
		.append(" where seller_no='").append(sellerNO)
		.append("' and retail_no='").append(retailNo)
		.append("' and terminal_type_id=").append(terminalType)
		.append(" and sell_date='")
		.append(UtilDataTime.getDayString(date))
		.append("'").toString();
		//零售店 更新日详细
		String sql_update_retail_day_detail=new StringBuffer()
		.append(" update retail_day_detail_")
		.append(UtilDataTime.getYearMonthString(date))
		.append(" set terminal_sum=terminal_sum+").append(amount)
		.append(",ch_sum=ch_sum+").append(ch_amount)
		.append(" where  retail_no='").append(retailNo)
		.append("' and terminal_type_id=").append(terminalType)
		.append(" and sell_date='")
		.append(UtilDataTime.getDayString(date))
		.append("'").toString();
		//促销员 更新日
		String sql_update_day=new StringBuffer()
		.append(" update seller_day_")
		.append(UtilDataTime.getYearMonthString(date))
		.append(" set terminal_sum=terminal_sum+").append(amount)
		.append(",ch_sum=ch_sum+").append(ch_amount)
		.append(" where seller_no='").append(sellerNO)
		.append("' and retail_no='").append(retailNo)
		.append("'  and sell_date='")
		.append(UtilDataTime.getDayString(date))
		.append("'").toString();
		//零售店 更新日
		String sql_update_retail_day=new StringBuffer()
		.append(" update retail_day_")
		.append(UtilDataTime.getYearMonthString(date))
		.append(" set terminal_sum=terminal_sum+").append(amount)
		.append(",ch_sum=ch_sum+").append(ch_amount)
		.append(" where retail_no='").append(retailNo)
		.append("'  and sell_date='")
		.append(UtilDataTime.getDayString(date))
		.append("'").toString();

		// Month-detail rows are matched by sell_date equal to the year-month string, the same
		// value the month-detail insert writes.
		String sql_update_month_detail = new StringBuffer()
		.append(" update seller_month_detail ")
		.append(" set terminal_sum=terminal_sum+").append(amount)
		.append(",ch_sum=ch_sum+").append(ch_amount)
		.append(" where seller_no='").append(sellerNO)
		.append("' and retail_no='").append(retailNo)
		.append("' and terminal_type_id=").append(terminalType)
		.append(" and sell_date='")
		.append(UtilDataTime.getYearMonthString(date))
		.append("'").toString();

		// Must use the same key as isExistMonth so that an existing row found there is the one
		// this update changes.
		String sql_update_month = new StringBuffer()
		.append("update seller_month ")
		.append(" set terminal_sum=terminal_sum+").append(amount)
		.append(",ch_sum=ch_sum+").append(ch_amount)
		.append(" where seller_no='").append(sellerNO)
		.append("' and retail_no='").append(retailNo)
		.append("'  and sell_date='")
		.append(UtilDataTime.getYearMonthString(date))
		.append("'").toString();

		// Each of the six tables is handled the same way: test for the row, then update it or
		// insert it. Any failure throws, and the statements already run before it stay issued on
		// conn.
		try{
			// These flags are never read; only insert_flag and update_flag carry the result of
			// each write.
			boolean sql_insert_flag=true;
			boolean sql_update_flag=true;
			boolean insert_flag=false;
			int update_flag=0;
			String[] itm=null;		
			//更新或者插入月表
			
			//是否存在月表
			if(isExistMonth(sellerNO,retailNo,date,conn)){
				// Zero rows updated is treated as failure even though the existence check just
				// found a row.
				update_flag=SqlUpdate.update(conn,sql_update_month);
				if (update_flag<=0){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}else{
				// Only reached when no month row exists, so this insert creates it with this
				// call's increments as the starting values.
				insert_flag=SqlInsert.insert(conn,sql_insert_month);
				if(!insert_flag){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}

			//更新或插入月详细表
			//是否存在月详细
			if(isExistMonthDetail(sellerNO,terminalType,retailNo,date,conn)){
				// The month-detail row is per terminal type, so one seller and store can have
				// several rows in a month.
				update_flag=SqlUpdate.update(conn,sql_update_month_detail);
				if(update_flag <=0){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}else{
				insert_flag=SqlInsert.insert(conn,sql_insert_month_detail);
				if(!insert_flag){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}

			//更新或插入天表
			if (isExistDay(sellerNO,retailNo,date,conn)){
				// Promoter day row, keyed by seller, store and day.
				update_flag=SqlUpdate.update(conn,sql_update_day);
				if(update_flag<=0){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}else{			
				insert_flag=SqlInsert.insert(conn,sql_insert_day);
				if(!insert_flag){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}
			
			//零售店 更新或插入天表
			if (isExistRetailDay(retailNo,date,conn)){
				// The store day row is keyed by store and day only, so sales by several promoters
				// of one store in a day add into the same row.
				update_flag=SqlUpdate.update(conn,sql_update_retail_day);
				if(update_flag<=0){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}else{			
				insert_flag=SqlInsert.insert(conn,sql_insert_retail_day);
				if(!insert_flag){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}

			//更新或插入天详细表
			if (isExistDayDetail(sellerNO,terminalType,retailNo,date,conn)){
				// Promoter day-detail row, keyed by seller, store, terminal type and day.
				update_flag=SqlUpdate.update(conn,sql_update_day_detail);
				if(update_flag<=0){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}else{			
				insert_flag=SqlInsert.insert(conn,sql_insert_day_detail);
				if(!insert_flag){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}

			//零售店 更新或插入天详细表
			if (isExistRetailDayDetail(terminalType,retailNo,date,conn)){
				// Store day-detail row, keyed by store, terminal type and day, again shared by all
				// promoters of that store.
				update_flag=SqlUpdate.update(conn,sql_update_retail_day_detail);
				if(update_flag<=0){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}else{			
				insert_flag=SqlInsert.insert(conn,sql_insert_retail_day_detail);
				if(!insert_flag){
					throw new Exception("操作"+sellerNO+"销量失败");
				}
			}
			// Releases the rows of the link query once all six tables are written.
			list.clear();
			list = null;	
		}catch(SQLException ex){
			// A database error is printed to stderr, logged and rethrown unchanged so the caller
			// still sees the SQLException type.
			System.err.println(ex);
			FileLog.errorLog(ex);
			throw ex;
		}catch(Exception e){
			// Also catches the failure exceptions thrown inside the try above, so they are logged
			// before being passed on.
			FileLog.errorLog(e);
			throw e;
		}
	}
	/**
	 * Records a single unit of sale: a non-zero ch_flag puts the unit in ch_sum, zero puts it in
	 * terminal_sum.
	 */
	public static void addSellerAmount(String sellerNO,String retailNo,Date date,String terminalType
	, int ch_flag,Connection conn) throws Exception{
		// For example ch_flag=1 gives amount=0, ch_amount=1; ch_flag=0 gives amount=1,
		// ch_amount=0.
		if (ch_flag != 0){
			addSellerAmount(sellerNO,retailNo,date,terminalType,0,1,conn);
		}else{
			addSellerAmount(sellerNO,retailNo,date,terminalType,1,0,conn);
		}
		
	}
	
	/**
	 * Subtracts by adding negated amounts, so it follows the same update-or-insert path; with no
	 * existing row it inserts a row holding the negative values.
	 */
	public static void delSellerAmount(String sellerNo,String retailNo,Date date,
	String terminalType,int amount,int ch_amount,Connection conn) throws Exception{
		// For example amount=3, ch_amount=0 becomes increments -3 and 0.
		addSellerAmount(sellerNo,retailNo,date,terminalType,-amount,-ch_amount,conn);
	}

	/**
	 * Single-unit removal, choosing the column the same way as the single-unit add.
	 */
	public static void delSellerAmount(String sellerNo,String retailNo,
			Date date,String terminalType, int ch_flag,Connection conn) 
			throws Exception{
		// Non-zero ch_flag removes one from ch_sum; zero removes one from terminal_sum.
		if (ch_flag != 0){
			delSellerAmount(sellerNo,retailNo,date,terminalType,0,1,conn);
		}else{
			delSellerAmount(sellerNo,retailNo,date,terminalType,1,0,conn);
		}
		
	}

	/**
	 * Moves one unit of sale from the old type and channel flag to the new ones on the same day,
	 * seller and store.
	 */
	public static void updateSellerAmount(String sellerNo,String retailNo,
	Date date,String oldTerminalType,String newTerminalType,
	int old_ch_flag, int new_ch_flag,Connection conn) throws Exception{
		
		// The old unit is removed first; both calls use the same conn, so if the add below throws,
		// this removal has already been issued on it.
		if (old_ch_flag != 0){
			delSellerAmount(sellerNo,retailNo,date,oldTerminalType,0,1,conn);
		}else{
			delSellerAmount(sellerNo,retailNo,date,oldTerminalType,1,0,conn);
		}
		
		// When the old and new type and flag are equal, the net effect is zero but every table row
		// is still written twice.
		if (new_ch_flag != 0){
			addSellerAmount(sellerNo,retailNo,date,newTerminalType,0,1,conn);	
		}else{
			addSellerAmount(sellerNo,retailNo,date,newTerminalType,1,0,conn);
		}

	}

	

	/**
	 * The existence checks below all share one pattern: select one key column with the same WHERE
	 * clause as the matching update, and return true when the first row has at least one column.
	 */
	private static boolean isExistDayDetail(String sellerNo,
			String terminalType, String retailNo,Date date, Connection conn)
			throws SQLException {
		boolean flag = true;
		String sql_query = new StringBuffer()
		.append("select seller_no ")
		.append(" from seller_day_detail_")
		.append(UtilDataTime.getYearMonthString(date))
		.append(" where seller_no='").append(sellerNo)
		.append("' and retail_no='").append(retailNo)
		.append("' and terminal_type_id=")
		.append(terminalType).append(" and sell_date='")
		.append(UtilDataTime.getDayString(date))
		.append("'").toString();
		// The result is cast to ArrayList, so it relies on findList returning that class.
		ArrayList list = ((ArrayList) SqlQuery.findList(conn, sql_query));
		String[] item = null;
		if (null!=list && list.size()!=0){
			item = (String[]) list.get(0);
		}
		// A null list, an empty list or an empty first row all count as "no row".
		if (null==list || null == item  || item.length==0){
			flag = false;
		}
		item = null;
		list = null;	
		return flag;
	}

	/**
	 * Matches on store, terminal type and day with no seller, the same key as the store day-detail
	 * update.
	 */
	private static boolean isExistRetailDayDetail(
			String terminalType,String retailNo, Date date,Connection conn) 
			throws SQLException{
		boolean flag = true;
		String sql_query = new StringBuffer()
		.append("select retail_no ")
		.append(" from retail_day_detail_")
		.append(UtilDataTime.getYearMonthString(date))
		.append(" where retail_no='")
		.append(retailNo)
		.append("' and terminal_type_id=")
		.append(terminalType).append(" and sell_date='")
		.append(UtilDataTime.getDayString(date))
		.append("'").toString();
		ArrayList list = ((ArrayList) SqlQuery.findList(conn, sql_query));
		String[] item = null;
		if (null!=list && list.size()!=0){
			item = (String[]) list.get(0);
		}
		if (null==list || null == item  || item.length==0){
			flag = false;
		}
		item = null;
		list = null;	
		return flag;
	}
	

	/**
	 * Matches on seller, store and day in the month-suffixed seller_day table.
	 */
	private static boolean isExistDay(String sellerNo, String retailNo,Date date, 
			Connection conn) throws SQLException {
		boolean flag = true;
		String sql_query = new StringBuffer()
		.append("select seller_no ")
		.append(" from seller_day_")
		.append(UtilDataTime.getYearMonthString(date))
		.append(" where seller_no='")
		.append(sellerNo)
		.append("' and retail_no='").append(retailNo)
		.append("' and sell_date='")
		.append(UtilDataTime.getDayString(date))
		.append("'").toString();
		ArrayList list = ((ArrayList) SqlQuery.findList(conn, sql_query));
		String[] item = null;
		if (null!=list && list.size()!=0){
			item = (String[]) list.get(0);
		}
		if (null==list || null == item  || item.length==0){
			flag = false;
		}
		item = null;
		list = null;	
		return flag;
	}
	
	/**
	 * Matches on store and day only, as the store day update does.
	 */
	private static boolean isExistRetailDay(String retailNo,
		   	Date date,Connection conn)
			throws SQLException {
		boolean flag = true;
		String sql_query = new StringBuffer()
		.append("select retail_no ")
		.append(" from retail_day_")
		.append(UtilDataTime.getYearMonthString(date))
		.append(" where  retail_no='")
		.append(retailNo)
		.append("' and sell_date='")
		.append(UtilDataTime.getDayString(date))
		.append("'").toString();
		ArrayList list = ((ArrayList) SqlQuery.findList(conn, sql_query));
		String[] item = null;
		if (null!=list && list.size()!=0){
			item = (String[]) list.get(0);
		}
		if (null==list || null == item  || item.length==0){
			flag = false;
		}
		item = null;
		list = null;	
		return flag;
	}

	/**
	 * Matches on seller, store, terminal type and the year-month in sell_date.
	 */
	private static boolean isExistMonthDetail(String sellerNo, String terminalType,
			String retailNo, Date date, Connection conn) throws SQLException {
		boolean flag = true;
		String sql_query = new StringBuffer()
		.append("select seller_no ")
		.append(" from seller_month_detail ")
		.append(" where seller_no='").append(sellerNo)
		.append("' and retail_no='").append(retailNo)
		.append("' and terminal_type_id=").append(terminalType)
		.append(" and sell_date='").append(UtilDataTime.getYearMonthString(date))
		.append("'").toString();
		ArrayList list = ((ArrayList) SqlQuery.findList(conn, sql_query));
		String[] item = null;
		if (null!=list && list.size()!=0){
			item = (String[]) list.get(0);
		}
		if (null==list || null == item  || item.length==0){
			flag = false;
		}
		item = null;
		list = null;	
		return flag;
	}

	/**
	 * Matches on seller, store and year-month; setSellerDefault also uses it to decide whether to
	 * seed a new month.
	 */
	private static boolean isExistMonth(String sellerNo, String retailNo,
			Date date,Connection conn) throws SQLException {
		boolean flag = true;
		String sql_query = new StringBuffer()
		.append("select seller_no ")
		.append(" from seller_month ")
		.append(" where seller_no='").append(sellerNo)
		.append("' and retail_no='").append(retailNo)
		.append("' and sell_date='").append(UtilDataTime.getYearMonthString(date))
		.append("'").toString();
		ArrayList list = ((ArrayList) SqlQuery.findList(conn, sql_query));
		String[] item = null;
		if (null!=list && list.size()!=0){
			item = (String[]) list.get(0);
		}
		if (null==list || null == item  || item.length==0){
			flag = false;
		}
		item = null;
		list = null;	
		return flag;
	}
	
	
	/***添加促销员后，若当月尚无记录则初始化其月表及月详细表的预设销量
	 * @param Date date
	 * @param String seller_no
	 * @param String retail_no
	 * @param Connection conn
	 */
	public static void setSellerDefault(Date date,String seller_no,
	String retail_no,Connection conn) throws Exception{
		// Both values go inside quoted literals below, so they are escaped first; isExistMonth
		// then receives these escaped forms, as addSellerAmount does.
		seller_no=escapeSql(seller_no);
		retail_no=escapeSql(retail_no);
		try{
			// The same year-month string names the month-suffixed tables and fills sell_date in
			// the month tables.
			String yearMonth=UtilDataTime.getYearMonthString(date);
			String tableNameDetail = new StringBuffer().append("seller_day_detail_")
			.append(yearMonth).toString();
			new StringBuffer().append("insert into ")
			.append(tableNameDetail)
			.append("(id,seller_no,retail_no,prov_code,city_code,")
			.append("terminal_type_id,terminal_sum,ch_sum,sell_date)")
			.append(" select seq_sdd_id.nextval, s.seller_no,s.retail_no,r.prov_code,r.city_code,tt.id,0,0,'")
			.append(UtilDataTime.getDayString(date)).append("' ")
			.append("from seller_vs_retail s,retail r,terminal_type tt,seller se")
			.append(" where s.retail_no=r.retail_no and s.seller_no=se.seller_no  and se.status=0  ")
			.append("and s.seller_no='").append(seller_no)
			.append("' and s.retail_no='").append(retail_no)
			.append("' and s.status=1 and tt.status=1 and tt.qingku_flag=1 and r.retail_state=1  ")
			.toString();
			String tableName = new StringBuffer().append("seller_day_")
			.append(yearMonth).toString();
			new StringBuffer().append("insert into ")
			.append(tableName)
			.append("(id,seller_no,retail_no,prov_code,city_code,")
			.append("terminal_sum,ch_sum,sell_date) ")
			.append(" select seq_sd_id.nextval, s.seller_no,s.retail_no,r.prov_code,r.city_code,0,0,'")
			.append(UtilDataTime.getDayString(date)).append("' ")
			.append(" from seller_vs_retail s,retail r,seller se")
			.append(" where s.retail_no=r.retail_no and s.seller_no=se.seller_no  and se.status=0  ")
			.append("and s.seller_no='").append(seller_no)
			.append("' and s.retail_no='").append(retail_no)
			.append("' and s.status=1 and r.retail_state=1 ")
			.toString();
			
			//月详细
			String sql_month_detail = new StringBuffer()
			.append("insert into seller_month_detail")
			.append("(id,seller_no,retail_no,prov_code, city_code,")
			.append("terminal_type_id,terminal_task_sum,terminal_sum,ch_sum,sell_date) ")
			.append(" select seq_smd_id.nextval,s.seller_no,s.retail_no,  r.prov_code,r.city_code,tt.id,0,0,0,'")
			.append(UtilDataTime.getYearMonthString(date)).append("' ")
			.append(" from seller_vs_retail s,retail r,terminal_type tt,seller se")
			.append(" where s.retail_no=r.retail_no and s.seller_no=se.seller_no  and se.status=0  ")
			.append("and s.seller_no='").append(seller_no).append("' and s.retail_no='").append(retail_no)
			.append("' and s.status=1 and tt.status=1 and tt.qingku_flag=1 and r.retail_state=1   ")
			.toString();
			//月  
			String sql_month = new StringBuffer()
			.append("insert into seller_month")
			.append("(id,seller_no,retail_no,prov_code, city_code,")
			.append("terminal_task_sum,terminal_sum,ch_sum,sell_date) ")
			.append(" select seq_sm_id.nextval,s.seller_no,s.retail_no,  r.prov_code,r.city_code,0,0,0,'")
			.append(UtilDataTime.getYearMonthString(date)).append("' ")
			.append(" from seller_vs_retail s,retail r,seller se")
			.append(" where s.retail_no=r.retail_no and s.seller_no=se.seller_no  and se.status=0  ")
			.append("and s.seller_no='").append(seller_no).append("' and s.retail_no='").append(retail_no)
			.append("' and s.status=1 and r.retail_state=1 ")
			.toString();



			// Seeding happens only when no seller_month row exists for this seller, store and
			// month, so calling again in the same month inserts nothing.
			try{
				if(!isExistMonth(seller_no,retail_no,date,conn)){
					// Inserts one zero row per terminal_type with status=1 and qingku_flag=1, but
					// only when the seller has status 0, the link status 1 and the store
					// retail_state 1; if any condition fails, nothing is inserted and no error is
					// raised.
					SqlInsert.insert(conn,sql_month_detail);	
					// Inserts the single zero month row under the same seller, link and store
					// conditions; the boolean results of both inserts are not checked.
					SqlInsert.insert(conn,sql_month);
				}
			}catch(SQLException ex){
				// Database errors are printed, logged and rethrown; other exceptions pass through
				// the outer catch unlogged.
				System.err.println(ex);
				FileLog.errorLog(ex);
				throw ex;
			}
		}catch(Exception e){	
			throw e;
		}
	}
	
	/** 转义 SQL 字符串字面量中的单引号 */
	private static String escapeSql(String value){
		// Replaces each ' with '' so a quote in the value is read as part of the string literal;
		// null is passed through as null.
		return value==null ? null : value.replaceAll("'", "''");
	}
	
	/** 将数值型参数规范为 SQL 数字字面量 */
	private static String toNumberLiteral(String value){
		// Trims and parses as a long, then prints it back, so "007" becomes "7"; values outside
		// the long range or with non-digit text throw NumberFormatException.
		return value==null ? null : String.valueOf(Long.parseLong(value.trim()));
	}
	
	
	/**
	 * Runs one sample sale against a connection taken from DataSourceUtils and prints any
	 * exception.
	 */
	public static void main(String[] args) 
	{
		Date date=new Date();
		Connection conn = DataSourceUtils.getConnection();
		try{
			// ch_flag 0 here, so this adds one unit to terminal_sum for terminal type 2.
			SellOperateBo.addSellerAmount("73810104", "73173104314", 
			date,"2",0,conn);

		}catch(Exception e){
			System.out.println(e);
			e.printStackTrace();
		}
	}
}
