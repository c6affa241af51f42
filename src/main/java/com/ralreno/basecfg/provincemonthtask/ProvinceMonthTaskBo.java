/*
 * Reads and writes the province monthly terminal task table PROV_MONTH_TASK. queryProvMonthTask
 * and getTaskTypeColsCount run read-only queries through findList, each on its own connection.
 * importFile drives an upload: it loads name-to-code maps for provinces and terminal types, and
 * readData turns the first sheet of an Excel workbook into task records while collecting messages.
 * Only when no message set the error flag does insertData replace the month's rows inside one
 * transaction. The maps, the error flag and the message list are instance fields that are filled
 * and never cleared, so a second import on the same instance would see the earlier flag and
 * messages.
 */
package com.ralreno.basecfg.provincemonthtask;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Sheet;
import jxl.Workbook;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 省份月任务
 *
 */
public class ProvinceMonthTaskBo {
	/**
	 * Province name to province code, filled by initProvMap and read by readData.
	 */
	HashMap provMap = new HashMap();
	/**
	 * Terminal type name to terminal type id, both as strings.
	 */
	HashMap terminalTypeMap = new HashMap();	
	/**
	 * Set when any cell fails a check in readData; it is never reset, and while set it keeps
	 * insertData from running.
	 */
	private boolean iserror= false;
	/**
	 * Messages for the user; readData and insertData append to it, and importFile returns this
	 * same list.
	 */
	private ArrayList ListEr = new ArrayList();
	
	
	/**
	 * Counts the distinct terminal types stored for a month and one task sum type, as a string for
	 * the page. The outer count(*) returns a single row, so the loop ends holding that row's only
	 * column. A null, empty or non-digit result becomes "0"; for example, a failed query that
	 * returns no rows gives "0".
	 */
	public String getTaskTypeColsCount(String yearMonth,int type){
		String colsCount = "";
		//一、首先查询出不同型号的个数
		String allColsCountSql = new StringBuffer().append("select count(*) from (select t.terminal_type_id from prov_month_task t where t.sell_month=?").append(" and t.task_sum_type=").append(type).append(" group by t.terminal_type_id)").toString();
		List  allcountList = findList(allColsCountSql, yearMonth);
		if(allcountList!=null&&allcountList.size()>0)
		{
			for(int i=0; i<allcountList.size(); i++)
			{
				String[] info = (String[])allcountList.get(i);
				colsCount = info[0];
			}
		}
		if(colsCount==null||(colsCount!=null&&colsCount.length()==0)) colsCount = "0";
		if(!isNumeric(colsCount)) colsCount = "0";

		return colsCount;
   }
	
	
	/**
	 * Loads every task row for the form's month, joined with province name, terminal type name and
	 * KINGDEE_PROVINCE code. Rows are ordered by that code, sum type and terminal type id so the
	 * page can group them by province. The sum type and terminal sum columns go through
	 * Integer.parseInt, so a null in either throws NumberFormatException.
	 */
	public ArrayList queryProvMonthTask(ProvinceMonthTaskFormBean provinceMonthTaskFormBean){
		ArrayList queryList = new ArrayList();
		String yearMonth = new StringBuffer().append(provinceMonthTaskFormBean.getYear()).append(provinceMonthTaskFormBean.getMonth()).toString();
		String selSql = new StringBuffer().append("select p.prov_name,m.name,t.task_sum_type,t.terminal_sum,k.samsung_prov_code  from prov_month_task t,province p,KINGDEE_PROVINCE k,")
											 .append("  terminal_type m where p.prov_code=t.prov_code ")					
											 .append("and m.id=t.terminal_type_id  and t.sell_month =?")
											 .append(" ")
											 .append(" and k.prov_code=p.prov_code ")
											 .append(" order by k.samsung_prov_code,t.task_sum_type,t.terminal_type_id").toString();
		
		List dataList = findList(selSql, yearMonth);
		for(int i=0;i<dataList.size();i++){
			ProvinceMonthTaskForm provinceMonthTaskForm= new ProvinceMonthTaskForm();
			String[] info = (String[])dataList.get(i);
			provinceMonthTaskForm.setProvName(info[0]);
			provinceMonthTaskForm.setTerminalTypeName(info[1]);
			provinceMonthTaskForm.setTaskSumType(Integer.parseInt(info[2]));
			provinceMonthTaskForm.setTerminalSum(Integer.parseInt(info[3]));
			provinceMonthTaskForm.setSamsungProvCode(info[4]);
			queryList.add(provinceMonthTaskForm);
		}
		return queryList;
	}
	/**
	 * Imports one uploaded workbook for the form's month, reading only its first sheet.
	 * Auto-commit is off, so the delete and inserts in insertData commit together. An exception
	 * thrown here rolls back and is rethrown, and the connection is closed in every case. When old
	 * rows were replaced and no message was collected, a notice that old data was overwritten is
	 * returned.
	 */
	public ArrayList importFile(InputStream is,ProvinceMonthTaskFormBean provinceMonthTaskFormBean)throws Exception{
		Connection conn=DataSourceUtils.getConnection();
		boolean haveold = false;
		try {
		conn.setAutoCommit(false);
		
		initProvMap();
		initTerminalTypeMap();
		
		Workbook rwb = null;
		rwb = Workbook.getWorkbook(is);

		Sheet rs = rwb.getSheet(0);
		rwb.getSheets();

		ArrayList suList = readData(provinceMonthTaskFormBean, rs);// 读取Excel文件数据
		
		// Nothing is written when readData flagged an error or found no records, so one bad cell
		// leaves the month's existing rows untouched.
		if (!isIserror() && suList.size() > 0) {
			haveold = insertData(haveold, suList,provinceMonthTaskFormBean,conn);
		}
		rwb.close();
			conn.commit();
		} catch (Exception e) {
			conn.rollback();
			throw e;
		} finally {
			// 关闭连接
			DataSourceUtils.closeConnection(conn);
		}
		
		
		if (haveold&&getListEr().size() == 0) {
			getListEr().add("已将旧数据覆盖！");
		}
		return getListEr();
	}
	
	
	/**
	 * Runs a query with one string parameter on a new connection and returns each row as a
	 * String[] of its column values in column order. Exceptions are printed, not thrown, so a
	 * failed query yields the rows read so far, often none, and callers cannot tell it from no
	 * data.
	 */
	private List findList(String sql, String param) {
		List list = new ArrayList();
		Connection conn = null;
		try {
			conn = DataSourceUtils.getConnection();
			PreparedStatement ps = conn.prepareStatement(sql);
			try {
				ps.setString(1, param);
				ResultSet rset = ps.executeQuery();
				int colCount = rset.getMetaData().getColumnCount();
				while (rset.next()) {
					String[] row = new String[colCount];
					for (int k = 0; k < colCount; k++) {
						row[k] = rset.getString(k + 1);
					}
					list.add(row);
				}
				rset.close();
			} finally {
				ps.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				try {
					DataSourceUtils.closeConnection(conn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * True when the string is only ASCII digits; the pattern allows zero digits, so "" counts as
	 * numeric, while "-3" and "1.5" do not.
	 */
	public boolean isNumeric(String str) {

		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	// 省份HashMap
	private void initProvMap() {

		// Keyed by name because the sheet holds province names; when a name repeats, the last code
		// read wins.
		String sql = "select prov_code,prov_name from province";
		List list = SqlQuery.findList(sql);

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				provMap.put(info[1], info[0]);
			}
		} else {
			return;
		}

	}	
	private void initTerminalTypeMap() {

		String sql = "select id,name from TERMINAL_TYPE";
		List list = SqlQuery.findList(sql);

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String[] info = (String[]) list.get(i);
				// Keyed by name because sheet row 1 holds terminal type names.
				terminalTypeMap.put(info[1], info[0]);
			}
		} else {
			return;
		}

	}	
	/**
	 * 删除旧数据
	 *
	 * @param yearMonth
	 * @param conn
	 * @throws SQLException
	 */
	private boolean deleteOldData(String yearMonth,Connection conn) throws SQLException {
		// A select first checks whether the month has any rows, and they are deleted only then;
		// the returned flag tells importFile whether old data was overwritten. Both statements use
		// the caller's connection, so they belong to its transaction.
		boolean haveold = false;

		String sql = "select * from PROV_MONTH_TASK where sell_month =?";
		
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			ps.setString(1, yearMonth);
			ResultSet rset = ps.executeQuery();
			haveold = rset.next();
			rset.close();
		} finally {
			ps.close();
		}
		if (haveold) {
			String delSql = "delete PROV_MONTH_TASK where sell_month=?";
			PreparedStatement delPs = conn.prepareStatement(delSql);
			try {
				delPs.setString(1, yearMonth);
				delPs.executeUpdate();
			} finally {
				delPs.close();
			}

		}
		return haveold;
	}	
	private boolean insertData(boolean haveold, ArrayList suList, ProvinceMonthTaskFormBean provinceMonthTaskFormBean, Connection conn) {

				
		try {
			
			// The month key is built the same way as in readData, so the deleted rows and the
			// inserted rows share one sell_month value.
			haveold = deleteOldData(new StringBuffer().append(provinceMonthTaskFormBean.getYear()).append(provinceMonthTaskFormBean.getMonth()).toString(),conn); // 删除重复数据,返回是否存在原数据
			
			
			String insSql = "insert into PROV_MONTH_TASK(ID,PROV_CODE,TERMINAL_TYPE_ID,TERMINAL_SUM,Task_sum_type,SELL_MONTH,CREATE_TIME)";
			// ID comes from the sequence; the six placeholders take the SqlParameter values below
			// in order.
			insSql = new StringBuffer().append(insSql).append("values(Seq_prov_month_task_id.nextval,?,?,?,?,?,?)").toString();

			for (int i = 0; i < suList.size(); i++) {
				ProvinceMonthTaskForm inspForm = (ProvinceMonthTaskForm) suList.get(i);
				
				SqlInsert.insert(
						conn,
						insSql,
					new SqlParameter[] { 
						new SqlParameter("PROV_CODE",Types.VARCHAR , inspForm.getProvCode()),
						new SqlParameter("TERMINAL_TYPE_ID",Types.NUMERIC , String.valueOf(inspForm.getTerminalTypeID())),
						new SqlParameter("TERMINAL_SUM",Types.NUMERIC , String.valueOf(inspForm.getTerminalSum())),
						new SqlParameter("Task_sum_type",Types.NUMERIC , String.valueOf(inspForm.getTaskSumType())),
						new SqlParameter("SELL_MONTH",Types.VARCHAR , inspForm.getSellMonth()),
						new SqlParameter("CREATE_TIME",Types.VARCHAR , inspForm.getCreateTime()) 
					});
			}

		} catch (SQLException e) {
			// On a database error the transaction is rolled back here and a message is added. The
			// exception is not rethrown, so importFile still reaches its commit and returns the
			// message.
			try {
				conn.rollback();
			} catch (SQLException ee) {
				ee.printStackTrace();
			}
			getListEr().add("操作数据库失败，请报告管理员！");
			e.printStackTrace();
		}
		
		return haveold;
	}
	/**
	 * Sheet layout: row 0 holds sum type headers, row 1 holds terminal type names, and each row
	 * from 2 on holds a province name in column 1 followed by counts. Column 0 is never read.
	 */
	private ArrayList readData(ProvinceMonthTaskFormBean provinceMonthTaskFormBean, Sheet rs) {

		ArrayList suList = new ArrayList();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String createTime = sdf.format(new Date());
		String provName="",provCode="";

		int rows = rs.getRows();
		int cols = rs.getColumns();

		String[] sum_type = new String[cols];
		String[] tem_type = new String[cols];
		String[] tem_name = new String[cols];

		String cellvalue = "";
		String sumValue = "";		
		// A blank header from column 2 on copies its left neighbour, so one header covering
		// several columns applies to each: X, blank, blank in columns 1 to 3 gives X in all three.
		// A blank in column 1 stays blank.
		for (int i = 1; i < cols; i++) {
			cellvalue = rs.getCell(i, 0).getContents().trim();			
			sum_type[i] = cellvalue;
			
			if (cellvalue.length() == 0 && i > 1) {
				sum_type[i] = sum_type[i - 1];
			}

		}
		for (int i = 1; i < cols; i++) {
			cellvalue = rs.getCell(i, 1).getContents().trim();
			tem_name[i] = cellvalue;
			// An unknown name flags an error only when it is longer than one character. A blank or
			// one-character cell just leaves tem_type null, which later becomes id 0.
			tem_type[i] = (String) terminalTypeMap.get(cellvalue);
			
			if (tem_type[i] == null && cellvalue.length() > 1) {
				getListEr().add(new StringBuffer().append("终端型号").append(cellvalue).append("目前不存在终端系统中，请先录入该型号终端！").toString());
				setIserror(true);
			}
		}
		
		// 每一条excel记录
		for (int i = 2; i < rows; i++) {
				
					for (int j = 1; j < cols; j++) {
						// A blank cell becomes "0"; the value is not trimmed until the numeric
						// check.
						sumValue = rs.getCell(j, i).getContents();
						
						if (sumValue.length() == 0) {
							 sumValue = "0";
						}
																		
						// Column 1 sets the province for the rest of the row. A blank province
						// cell has become "0", which has length 1, so such a row raises no error
						// and, through the length check below, adds no records.
						if (j == 1) {
							provName = sumValue;
							provCode = (String) provMap.get(provName);							
							
							if (provCode == null && provName.length() > 1) {
								getListEr().add(new StringBuffer().append("省份").append(provName).append("不存在，请查证后重新录入").toString());
								setIserror(true);
							}
						}														
						
						// Only columns whose header is one of the three sum type names produce
						// records. A province whose code was not found still passes with a null
						// code, but its error flag already blocks the insert.
						if(provName.length() > 1 &&(sum_type[j].equals(ProvinceMonthTaskConstant.PROV_MONTH_TASK_ALL_SUM_TYPE_NAME)||sum_type[j].equals(ProvinceMonthTaskConstant.PROV_MONTH_TASK_SELL_SUM_TYPE_NAME)||sum_type[j].equals(ProvinceMonthTaskConstant.PROV_MONTH_TASK_GES_SUM_TYPE_NAME))){
							// A non-numeric value such as "12a" adds a message naming the
							// province, sum type, terminal name and value, and sets the error
							// flag; a "0" from a blank cell is stored as a zero task.
							if(sumValue.trim().length() > 0 && isNumeric(sumValue.trim())) {						
								ProvinceMonthTaskForm pForm = new ProvinceMonthTaskForm();									
								pForm.setSellMonth(new StringBuffer().append(provinceMonthTaskFormBean.getYear()).append(provinceMonthTaskFormBean.getMonth()).toString());
								pForm.setCreateTime(createTime);
								pForm.setProvCode(provCode);
								pForm.setTerminalSum(Integer.parseInt(sumValue.trim()));
								if(tem_type[j]==null||tem_type[j].length()==0) tem_type[j] = "0";
								pForm.setTerminalTypeID(Integer.parseInt(tem_type[j]));
								
								// The header name selects the numeric task_sum_type written to the
								// table.
								if(sum_type[j].equals(ProvinceMonthTaskConstant.PROV_MONTH_TASK_ALL_SUM_TYPE_NAME)) pForm.setTaskSumType(ProvinceMonthTaskConstant.PROV_TERMINAL_ALL_SUM_TYPE);
								if(sum_type[j].equals(ProvinceMonthTaskConstant.PROV_MONTH_TASK_SELL_SUM_TYPE_NAME)) pForm.setTaskSumType(ProvinceMonthTaskConstant.PROV_TERMINAL_SELL_SUM_TYPE);
								if(sum_type[j].equals(ProvinceMonthTaskConstant.PROV_MONTH_TASK_GES_SUM_TYPE_NAME)) pForm.setTaskSumType(ProvinceMonthTaskConstant.PROV_TERMINAL_GES_SUM_TYPE);							
								suList.add(pForm);							    								
							} else {
								getListEr().add(new StringBuffer().append(provName).append(sum_type[j]).append(tem_name[j]).append(" ").append(sumValue).append(" 错误！").toString());
								setIserror(true);
							}
						}	
					}			
		}
		return suList;
	}
	private void setIserror(boolean iserror) {
		this.iserror = iserror;
	}
	private boolean isIserror() {
		return iserror;
	}
	private ArrayList getListEr() {
		return ListEr;
	}
}
