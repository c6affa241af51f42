/*
 * Imports retail IMEI data for one province from an uploaded spreadsheet into PK_INPUT.
 * getFileInfo reads the first sheet and adds to each row the retail number and city code found in
 * the retail and city tables. checkFileInfo validates the resulting 7-column rows, and inputPk
 * inserts them under the current issue id in one transaction. getProv_info returns every province
 * as a code and name bean.
 */
package com.ralreno.pk.bo;

import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.pk.bean.PkInputBean;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.apache.struts.upload.FormFile;

import ralreno.www.frame.dao.DataAccessException;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class PkSpecialInputBo {
	/**
	 * Each row gets two extra columns: cols holds the retail number and cols+1 the city code. They
	 * are found by matching the retail name in column 3 and the city name in column 2 within
	 * prov_code; the first match wins, and both are empty strings when nothing matches. Any
	 * exception is swallowed, so the caller gets null if it happens before the grid exists, or a
	 * partly filled grid if it happens later.
	 */
	public String[][] getFileInfo(FormFile file,String prov_code) {
		String[][] strTemp = null;
		try {
			InputStream is = file.getInputStream();

			Workbook rwb = Workbook.getWorkbook(is);

			Sheet rs = rwb.getSheet(0);

			Cell ctemp = null;

			int rows = rs.getRows();
			int cols = rs.getColumns();

			strTemp = new String[rows][cols + 2];

			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					ctemp = rs.getCell(j, i);
					String value = ctemp.getContents();

					strTemp[i][j] = value.trim();
				}
				// 增加零售店编码、城市编码
				String sql = new StringBuffer().append("select a.retail_no,b.city_code from retail a,city b where a.prov_code ='").append(prov_code).append("' and a.retail_name='").append(escapeSql(strTemp[i][3])).append("' and b.city_name='").append(escapeSql(strTemp[i][2])).append("'").append(" and b.PROV_CODE = a.PROV_CODE").toString();
				List list = SqlQuery.findList(sql);
				Iterator iter = list.iterator();
				if(iter.hasNext()){
					String[] info = (String[]) iter.next();
					strTemp[i][cols] = info[0];
					strTemp[i][cols+1] = info[1];
				}else{
					strTemp[i][cols] = "";
					strTemp[i][cols+1] = "";
				}
			}

			rwb.close();
		} catch (Exception e) {
		}
		return strTemp;
	}

	/**
	 * Unlike the other importer, row 0 is checked too. A row must have 7 columns, five from the
	 * sheet plus the two looked up. Columns 0 and 3 must not be empty, and a non-empty retail name
	 * with an empty column 5 means the lookup found no retail number. Column 4, the IMEI, must be
	 * exactly 15 characters long, so an empty one is reported twice.
	 */
	public ArrayList checkFileInfo(String[][] data) { // 校验上传的文件是否正确
		ArrayList list = new ArrayList();
		int length = data.length;
		for (int i = 0; i < length; i++) {
			ErrorInfo error = null;
			if (data[i].length != 7) {
				error = new ErrorInfo();
				error.setRowid(i + 1);
				error.setRemark("数据文件中每列应为5列");
				list.add(error);
			}
			if (data[i][0].equals("")) {
				error = new ErrorInfo();
				error.setRowid(i + 1);
				error.setRemark("一级客户名称不能为空");
				list.add(error);
			}
			
			if (data[i][3].equals("")) {
				error = new ErrorInfo();
				error.setRowid(i + 1);
				error.setRemark("零售店名称不能为空");
				list.add(error);
			}
			if(!data[i][3].equals("")){
				if (data[i][5].equals("")) {
					error = new ErrorInfo();
					error.setRowid(i + 1);
					error.setRemark("该零售店名称与登记的名称不符");
					list.add(error);
				}
			}
			
			if(data[i][4].equals("")){
				error = new ErrorInfo();
				error.setRowid(i + 1);
				error.setRemark("IMIE号不能为空");
				list.add(error);
			}
			if(data[i][4].length()!=15){
				error = new ErrorInfo();
				error.setRowid(i + 1);
				error.setRemark("IMIE号应为15位");
				list.add(error);
			}
		}
		return list;
	}
	
	public ArrayList getProv_info() throws DataAccessException{
		ArrayList arraylist = new ArrayList();
		String sql = "select prov_code,prov_name from province ";
		List list = SqlQuery.findList(sql);
		for(Iterator iter = list.iterator();iter.hasNext();){
			String[] info = (String[]) iter.next();
			PkInputBean bean = new PkInputBean();
			bean.setProv_code(info[0]);
			bean.setProv_name(info[1]);
			arraylist.add(bean);
		}

		return arraylist;
	}
	
	/**
	 * Inserts every row, row 0 included, into PK_INPUT under the issue id from PkSwitchBo, and
	 * returns the beans built. For each row a fresh id from seq_pk_input_id and the database time
	 * as text are fetched. The same yyyymmdd hh24:mi:ss format is used in to_date, so the stored
	 * time is the one fetched. Columns map as 0 first customer, 1 second customer, 4 IMEI, 5
	 * retail number and 6 city code. The deal flag and status start at 0, and the data type is 1.
	 */
	public ArrayList inputPk(String[][] data,String prov_code) throws SQLException {
		Connection conn = DataSourceUtils.getConnection();
		String sql = "select seq_pk_input_id.nextval,to_char(sysdate,'yyyymmdd hh24:mi:ss') from dual";
		String pk_issue_id = new PkSwitchBo().getPkIssueId();
		ArrayList arraylist = new ArrayList();
		try {
			conn.setAutoCommit(false);
			for (int i = 0; i < data.length; i++) {
				PkInputBean bean = new PkInputBean();
				List list = SqlQuery.findList(sql);
				Iterator iter = list.iterator();
				if (iter.hasNext()) {
					String[] info = (String[]) iter.next();
					bean.setId(info[0]);
					bean.setCreate_time(info[1]);
				}
				bean.setProv_code(prov_code);
				bean.setFirst_cust_name(data[i][0]);
				bean.setSecond_cust_name(data[i][1]);
				bean.setCity_code(data[i][6]);
				bean.setRetail_no(data[i][5]);
				bean.setImei(data[i][4]);
				bean.setDeal_flag("0");
				bean.setPk_status_id("0");
				bean.setPk_issue_id(pk_issue_id);
				bean.setPk_data_type("1");
				arraylist.add(bean);
				String insertSql = new StringBuffer().append("insert into PK_INPUT").append("(ID,PROV_CODE,FIRST_CUST_NAME,SECOND_CUST_NAME,").append("city_code,RETAIL_NO,IMEI,DEAL_FLAG ,PK_STATUS_ID,").append("PK_ISSUE_ID,PK_DATA_TYPE,CREATE_TIME) values(").append(bean.getId()).append(",'").append(bean.getProv_code()).append("','").append(escapeSql(bean.getFirst_cust_name())).append("','").append(escapeSql(bean.getSecond_cust_name())).append("','").append(escapeSql(bean.getCity_code())).append("','").append(escapeSql(bean.getRetail_no())).append("','").append(escapeSql(bean.getImei())).append("',").append(bean.getDeal_flag()).append(",").append(bean.getPk_status_id()).append(",").append(bean.getPk_issue_id()).append(",").append(bean.getPk_data_type()).append(",to_date('").append(bean.getCreate_time()).append("','yyyymmdd hh24:mi:ss'))").toString();
				SqlInsert.insert(conn,insertSql);
			}
			conn.commit();
		} catch (SQLException ex) {
			try {
				arraylist.clear();
				conn.rollback();
				throw ex;
			} catch (SQLException ex2) {
				throw ex2;
			}
		} finally {
			DataSourceUtils.closeConnection(conn);
		}
		return arraylist;
	}

	/**
	 * Doubles single quotes for use inside a quoted SQL literal; null stays null.
	 */
	private static String escapeSql(String s) {
		return s == null ? null : s.replaceAll("'", "''");
	}
	
}
