/*
 * Copies terminal sales rows from the SQL Server table pypo_kd_sell into DAILY_QUDAO_SELLIN on the
 * DataSourceUtils connection, whose SQL uses Oracle functions such as to_date and sysdate.
 * sellHandle opens both connections into the shared fields con and conSql and builds a
 * material-code to terminal-kind map. It then optionally clears the date range, reads and inserts
 * the rows, sets their fread to 2, commits both sides and calls UPDATE_QUDAO. The weekly helpers
 * use the week table to turn dates into week numbers or week bounds for the sell_in_weekly totals.
 */
package com.ralreno.kingdee;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 终端销量导入oracle总表
 */
public class ImportSqlServerSell extends Thread {

	public ImportSqlServerSell() {
	}
	
	/**
	 * Opened by sellHandle and closed and nulled in its finally block; updateOtherTable prepares
	 * its call on this field, not on its conn argument, so it only works while sellHandle holds
	 * the field open.
	 */
	private Connection con;
	/**
	 * Replaced on every getSqlConnection call.
	 */
	private Connection conSql; //sqlserver

	/**
	 * Runs one import with a freshly constructed form bean, so the date range is whatever that
	 * bean holds by default.
	 */
	public static void main(String[] arg) throws Exception {
		ImportSqlServerSell ss = new ImportSqlServerSell();
		KingInterfaceFormBean theForm = new KingInterfaceFormBean();
		ss.sellHandle(theForm);
	}
	
	
	//sqlserver连接
	public Connection getSqlConnection() {
		// All four settings come from the k3 bundle; these lookups sit outside the try blocks, so
		// a missing key propagates to the caller.
		String url = ResourceBundle.getBundle("k3").getString(
				"kingdee.database.ip");
		String user = ResourceBundle.getBundle("k3").getString(
				"kingdee.database.user");
		String pwd = ResourceBundle.getBundle("k3").getString(
				"kingdee.database.password");
		String dbName = ResourceBundle.getBundle("k3").getString(
				"kingdee.database.dbname");

		try{
			// Closes any earlier SQL Server connection so this instance holds at most one.
			if (conSql != null && !conSql.isClosed() ){
				conSql.close();
				conSql = null;
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

			try {
				// Driver or connection failures are only printed, and the method then returns
				// null; sellHandle would then fail on setAutoCommit and enter its rollback path.
				Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
				String str = "jdbc:microsoft:sqlserver://"
			   		 + url + ":1433;SelectMethod=cursor;" +"databasename="+dbName;
				
				conSql = DriverManager.getConnection(str, user, pwd);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return conSql;
	}
	
	
	/**
	 * 终端销量总表导入总
	 * 
	 * @param theForm
	 */
	public void sellHandle(KingInterfaceFormBean theForm) throws Exception {
		try {
			con = DataSourceUtils.getConnection();
			conSql = this.getSqlConnection();
			
			// Built before any transaction starts, using SqlQuery's own connection rather than
			// con.
			Hashtable typeHashConf=getTerminalTypeId();
			//传入起始时间时，先删除销量总表中该时间段内的数据，保证不会数据重复。
			if(null!=theForm.getStartTime()){
				// Auto-commit is switched off before the delete so the removed range and the
				// reinserted rows share one transaction on con.
				this.conSql.setAutoCommit(false);
				this.con.setAutoCommit(false);
				this.deleteSellIn(con,theForm); // committed below with the new rows, rolled back with them on error
			}
			//终端销量表获取记录，储存在销量总表中
			this.conSql.setAutoCommit(false);
			this.con.setAutoCommit(false);
			List sellList = this.getSellList(conSql,theForm);
			System.out.println(sellList.size());
			this.inputSellIn(con,sellList,theForm,typeHashConf);
			// Source rows are marked only after every insert succeeded; conSql commits before con.
			this.updateKdSell2(conSql,con,sellList,theForm);
			this.conSql.commit();
			this.con.commit();
			
			// Runs after the import commit, so a failing procedure rolls back only its own work.
			this.updateOtherTable(con, theForm);
			this.con.commit(); // keep what UPDATE_QUDAO wrote (the pooled connection rolls back on close)
		} catch (Exception e) {
			con.rollback();
			this.conSql.rollback();
			throw e;
		} finally {
			if(conSql!=null)
			{
				conSql.close();
			    conSql=null;
			}
			if(con!=null)
			{
				con.close();
				con=null;
			}
		}
		
	}
	
	/**
	 * 更新所有原始记录表
	 * @param theForm
	 * @throws Exception
	 */
	public void updateOtherTable(Connection conn, KingInterfaceFormBean theForm) throws Exception {
	
		// 存储过程
		CallableStatement proc = null; // 创建一个CallableStatement对象
		proc = con.prepareCall("{ call UPDATE_QUDAO(?,?,?,?) }"); // 实例化这个对象
		// Without a start time the procedure gets yesterday as both bounds, e.g. a run on the 15th
		// passes the 14th twice.
		if (null != theForm.getStartTime() && !theForm.getStartTime().equals("")) {
			proc.setString(1, theForm.getStartTime().trim());
			proc.setString(2, theForm.getEndTime().trim());
		} else {
			Calendar day = Calendar.getInstance();
			day.add(Calendar.DATE, -1);
			SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd");
			proc.setString(1, sdf.format(day.getTime())); // 将字符串参数赋值给第一个"?"
			proc.setString(2, sdf.format(day.getTime())); // 将字符串参数赋值给第二个"?"
		}
		// Third argument is fixed at 2 in this flow.
		proc.setInt(3, 2); // 将整型数字赋值给第三个"?"
		proc.registerOutParameter(4, java.sql.Types.INTEGER);
		proc.execute(); // 执行存储过程
		// An out value of -1 is turned into an exception, which sends sellHandle to its rollback
		// path.
		if (proc.getShort(4) == -1) {
			throw new Exception("存储过程执行异常，请联系系统管理员。");
		}
	}
	
	/**
	 * 终段销量表
	 * @param conSql
	 * @param theForm
	 * @return
	 * @throws Exception
	 */
	public List getSellList(Connection conSql,KingInterfaceFormBean theForm)
			throws Exception {
		List sellList = new ArrayList();
		try {
			// fread=0表示未读取，1表示读取未导入oracle 2表示导入过oracle 
			// fdeptno部门编码
			String sellSql = "select fid,fcusnumber,convert(varchar(10),fdate,120),fmaternumber,fqty,fflag,convert(varchar(10),fdate,120) weekDate,fDeptNo  from pypo_kd_sell where fcusnumber is not null  ";						
			String whereSql = "";
			// Without a range only fread=1 rows are read; with a range every row in it is read
			// regardless of fread, matching deleteSellIn clearing that range first.
			if(null==theForm.getStartTime())
			{
				whereSql = " and fread=1  ";
			}
			else
			{	
				// Bounds compare as yyyy-mm-dd strings, so an end time is required whenever a
				// start time is given.
				whereSql = new StringBuffer().append(" and (convert(varchar(10),fdate,120) >= '").append(escapeSql(theForm.getStartTime())).append("' and convert(varchar(10),fdate,120) <= '").append(escapeSql(theForm.getEndTime())).append("') ").toString();
			}
			String orderSql = " order by fdate";
			sellSql = new StringBuffer().append(sellSql).append(whereSql).append(orderSql).toString();
			sellList = SqlQuery.findList(conSql, sellSql);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return sellList;
	}
	
	/**
	 * 取周销量记录
	 * @param conSql
	 * @param conn
	 * @param theForm
	 * @return
	 * @throws Exception
	 */
	public List getSellWeeklyList(Connection conSql,Connection conn,KingInterfaceFormBean theForm)
			throws Exception {
		List list = new ArrayList();
		String weekSql = "select convert(varchar(10),fdate,120),fcusnumber,fmaternumber,fflag,fqty,fdate,fDeptNo from pypo_kd_sell ";
		
		String whereSql = "";
		if(null==theForm.getStartTime())
		{
			whereSql = " where  fread=1 ";
		}
		else
		{
			// The start and end dates are widened to the first and last day of their weeks through
			// GetWeekBorder.
			whereSql = new StringBuffer().append(" where fread=1 and convert(varchar(10),fdate,112) >= ").append(GetWeekBorder(conn,theForm.getStartTime())[0]).append(" and convert(varchar(10),fdate,112) <= ").append(GetWeekBorder(conn,theForm.getEndTime())[1]).toString();
		}
		String orderSql = " order by fdate";
		weekSql = new StringBuffer().append(weekSql).append(whereSql).append(orderSql).toString();
		list=SqlQuery.findList(conSql, weekSql);
		return list;

	}
	
	/**
	 * 删除销量表中的记录
	 * @param conn
	 * @param theForm
	 * @throws Exception
	 */
	public void deleteSellIn(Connection conn,KingInterfaceFormBean theForm) throws Exception {
		
			// Both bounds are trimmed, so a null end time throws here.
			String deleteSql = new StringBuffer().append("delete from DAILY_QUDAO_SELLIN where fdate >= '").append(escapeSql(theForm.getStartTime().trim())).append("' and fdate <= '").append(escapeSql(theForm.getEndTime().trim())).append("'").toString();
			SqlDelete.delete(conn, deleteSql);
	}
	
	
	/**
	 * 更新fread状态为1
	 * @param conSql
	 * @param conn
	 * @param theForm
	 * @throws Exception
	 */
	public void updateKdSell(Connection conSql, Connection conn,KingInterfaceFormBean theForm) throws Exception {
		// 设置fread=1
		String updateSql = new StringBuffer().append(" update pypo_kd_sell set fread=1 where convert(varchar(10),fdate,112) >= '").append(GetWeekBorder(conn,theForm.getStartTime())[0]).append("' and convert(varchar(10),fdate,112) <= '").append(GetWeekBorder(conn,theForm.getEndTime())[1]).append("'").toString();
		SqlUpdate.update(conSql, updateSql);
	}
	

	/**
	 * 删除周销量总表中的记录
	 * @param conn
	 * @param theForm
	 * @throws Exception
	 */
	public void deleteSellInWeekly(Connection conn,KingInterfaceFormBean theForm) throws Exception {
		
			// Week numbers are inclusive on both ends.
			String deleteSql = new StringBuffer().append("delete from sell_in_weekly where weeknum >= ").append(GetWeekNum(conn,theForm.getStartTime())).append(" and weeknum <= ").append(GetWeekNum(conn,theForm.getEndTime())).toString();
			SqlDelete.delete(conn, deleteSql);
	}
	
	
	/**
	 * 把每段时间销量插入销量总表
	 * @param conn
	 * @param theForm
	 * @throws Exception
	 */
	public void inputSellIn(Connection conn,List list,KingInterfaceFormBean theForm,Hashtable typeHashConf) throws Exception {
		
		// A non-numeric fid, fqty or fflag throws NumberFormatException, aborting the loop so
		// sellHandle rolls back every insert.
		for(int i=0;i<list.size();i++){
			String[] strArray = (String[]) list.get(i);
			// 插入销量总表
			String insertSql = new StringBuffer().append("insert into DAILY_QUDAO_SELLIN(fid,fcusnumber,fdate,fmaternumber,fqty,fflag,terminal_type_id,fweek,fDeptNo,CREATE_TIME) values(?,?,?,?,?,?,?,getweek('").append(strArray[6]).append("'),?,sysdate)").toString();
			SqlInsert.insert(conn,insertSql,
					new SqlParameter[] {
							new SqlParameter("fid",java.sql.Types.INTEGER,new Integer(strArray[0])),
							new SqlParameter("fcusnumber",java.sql.Types.VARCHAR,strArray[1]),
							new SqlParameter("fdate",java.sql.Types.VARCHAR,strArray[2]),
							new SqlParameter("fmaternumber",java.sql.Types.VARCHAR,strArray[3]),
							new SqlParameter("fqty",java.sql.Types.INTEGER,new Integer(strArray[4])),
							new SqlParameter("fflag",java.sql.Types.INTEGER,new Integer(strArray[5])),
							new SqlParameter("terminal_type_id",java.sql.Types.VARCHAR,typeHashConf.get(strArray[3])),
							new SqlParameter("fDeptNo",java.sql.Types.VARCHAR,strArray[7].trim())
							});
		}
	}
	
	
	/**
	 * 得到周次
	 */
	
	public Integer GetWeekNum(Connection conn,String date) throws Exception {
		
		Integer result=null;
		// Only the first matching week row is used; no match throws an index exception.
		String sql = new StringBuffer().append("select w.weekdata from week w where to_date('").append(escapeSql(date)).append("','yyyy-mm-dd') between w.startdate and w.enddate ").toString();
		List list = SqlQuery.findList(conn,sql);
		String[] str = (String[])list.get(0);
        result= new Integer(Integer.parseInt(str[0]));	
		return result;
	}
	
	
	/**
	 * 取对应日期的周的起始时间和结束时间
	 * @param conn
	 * @param date
	 * @return result[2],其中result[0]起始时间，result[1]结束时间
	 * @throws Exception
	 */
	public String[] GetWeekBorder(Connection conn,String date) throws Exception {
		
		String[] result= new String[2];
		// Returns the start and end columns of the first matching week as strings.
		String sql = new StringBuffer().append("select  w.startdate,w.enddate from week w where to_date('").append(escapeSql(date)).append("','yyyy-mm-dd hh24:mi:ss') between w.startdate and w.enddate ").toString();
		List list = SqlQuery.findList(conn,sql);
		result = (String[])list.get(0);
		
		return result;
	}
	
	/**
	 * 更新fread状态为2
	 * @param conSql
	 * @param conn
	 * @param list
	 * @param theForm
	 * @throws Exception
	 */
	public void updateKdSell2(Connection conSql, Connection conn,List list, KingInterfaceFormBean theForm) throws Exception {
		// 设置fread=2
		if(list.size()>0)
		{
			String updateSql = "";
			// An empty start time counts as no range here, unlike getSellList and sellHandle,
			// which only test for null.
			if (null != theForm.getStartTime() && !theForm.getStartTime().equals("")) {
				updateSql = new StringBuffer().append(" update pypo_kd_sell set fread=2 where  convert(varchar(10),fdate,120) >= '").append(escapeSql(theForm.getStartTime())).append("' and convert(varchar(10),fdate,120) <= '").append(escapeSql(theForm.getEndTime())).append("' and fread=1 ").toString();
			}
			else
			{
				updateSql = " update pypo_kd_sell set fread=2 where fread=1 ";
			}
			
			// Skipped when nothing was read, so an empty import leaves fread untouched.
			SqlUpdate.update(conSql, updateSql);
		}
	}

	/**
	 * 把每段时间销量插入周销售总表
	 * @param conn
	 * @param theForm
	 * @throws Exception
	 */
	public void inputSellInWeekly(Connection conn,List arrlist,KingInterfaceFormBean theForm,Hashtable typeHashConf) throws Exception {
		// Commits after each row, so rows processed before a failure stay written.
		for(int i=0;i<arrlist.size();i++){
			String[] strArray = (String[]) arrlist.get(i);
			// 查找同时其它商家是否也卖了该终端
			String cusSql = new StringBuffer().append("select customer_id,terminal_type_id,xs_qty,ph_qty,FDeptNo from sell_in_weekly  where weeknum = ").append(GetWeekNum(conn,strArray[0])).toString();
			List customerList = SqlQuery.findList(cusSql);
			boolean flag=true;
			for(int k =0;k<customerList.size();k++){
				String[] cuArray = (String[]) customerList.get(k);
				// 如果商家编码一致且是同一款终端那么更新其销量，否则直接插入
				if(strArray[1].equals(cuArray[0])&&typeHashConf.get(strArray[2]).equals(cuArray[1])&&strArray[6].trim().equals(cuArray[4])){
				    flag=false;
					int xs_qty=0;
					int ph_qty=0;
					String updateSql="";
					// Flag "1" adds to xs_qty, any other value to ph_qty; e.g. a stored xs_qty of
					// 5 plus a row quantity of 3 writes 8.
					if(strArray[3].equals("1")){
						xs_qty = Integer.parseInt(cuArray[2])+Integer.parseInt(strArray[4]);
						updateSql = new StringBuffer().append("update sell_in_weekly set xs_qty=").append(xs_qty).toString();
					}else{
						ph_qty = Integer.parseInt(cuArray[3])+Integer.parseInt(strArray[4]);
						updateSql = new StringBuffer().append("update sell_in_weekly set ph_qty=").append(ph_qty).toString();
					}					
					updateSql = new StringBuffer().append(updateSql).append(" where weeknum=").append(GetWeekNum(conn,strArray[0])).append(" and customer_id='").append(strArray[1]).append("' and terminal_type_id='").append(typeHashConf.get(strArray[2])).append("' and fdeptno='").append(strArray[6].trim()).append("'").toString();
					SqlUpdate.update(conn, updateSql);
				}
			}
			// 插入 周
			if(flag)
			{			
				String insertSql = "insert into sell_in_weekly(weeknum,customer_id,terminal_type_id,ph_qty,xs_qty,fdeptno) values(?,?,?,?,?,?)";
				int xs_qty=0;
				int ph_qty=0;
				if(strArray[3].equals("1")){
					xs_qty = Integer.parseInt(strArray[4]);
				}else{
					ph_qty = Integer.parseInt(strArray[4]);
				}
				SqlInsert.insert(conn,insertSql,
						new SqlParameter[] {
								new SqlParameter("weeknum",java.sql.Types.INTEGER,GetWeekNum(conn,strArray[0])),
								new SqlParameter("customer_id",java.sql.Types.VARCHAR,strArray[1]),
								new SqlParameter("terminal_type_id",java.sql.Types.VARCHAR,typeHashConf.get(strArray[2])),
								new SqlParameter("ph_qty",java.sql.Types.INTEGER,new Integer(ph_qty)),
								new SqlParameter("xs_qty",java.sql.Types.INTEGER,new Integer(xs_qty)),
								new SqlParameter("fdeptno",java.sql.Types.VARCHAR,strArray[6].trim())
								});
				}
			conn.commit();
		}
		
	}
	
	/**
	 * Rows with an empty kind are filtered out; a repeated code keeps the kind read last.
	 */
	public static Hashtable getTerminalTypeId() {
		Hashtable typeHash = new Hashtable();
//		code ,teminal_kind 代码，名称 
		String strQuerySql = " select code,teminal_kind from terminal_type_k3 where length(teminal_kind)>0";
		List listType = SqlQuery.findList(strQuerySql);
		Iterator it= listType.iterator();
		while(it.hasNext())
		{			
			String[] strArray = (String[]) it.next();
			typeHash.put(strArray[0], strArray[1]);
		}

		return typeHash;
	}

	// 转义单引号，防止拼接SQL时被注入
	private static String escapeSql(String value) {
		// Doubles each single quote, e.g. O'Neil becomes O''Neil, so the value stays inside its
		// quoted SQL literal.
		return value == null ? null : value.replace("'", "''");
	}
}
