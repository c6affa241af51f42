/*
 * Exports rows of sgi_table_modifyvalue whose modifyvalue is nonzero and whose sgiymd lies in a
 * given range as a one-sheet Excel workbook written to a caller-supplied stream. createExecl opens
 * a jxl workbook on the stream, query runs the SQL and turns each row into a String array, and
 * writeExecl lays those arrays out under a header row. Warehouse and customer codes are replaced
 * by names from DataConstant lookup maps before writing. Exceptions are printed and not rethrown,
 * so the caller receives no error signal.
 */
package com.ralreno.mcs;

import com.pypo.sumsang.util.DataConstant;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class QueryRdcOutModify {
	public void createExecl(Connection conn,OutputStream os,String startDate,String endDate){
		WritableWorkbook wwb1=null;
		try {
			wwb1=Workbook.createWorkbook(os);
			// query must fill the sheet before write() serialises the workbook to the stream; if
			// query throws, write and close are skipped.
			query(startDate,endDate,conn,wwb1);
			wwb1.write();
			wwb1.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void query(String startDate,String endDate,Connection conn,WritableWorkbook wwb1) throws SQLException{
		String sql = "select a.sgidono,a.ifrdcentercd,a.customercode,a.sgiymd,a.itemcd,a.modifyvalue,a.flag,a.real_value "+
					 " from sgi_table_modifyvalue a "+
					 " where a.modifyvalue<>0 "+
					 " and sgiymd>=? and sgiymd<=?"+
					 " order by a.sgiymd";
		PreparedStatement ps = conn.prepareStatement(sql);
		// Both bounds are bound parameters and inclusive, so startDate equal to endDate selects a
		// single day.
		ps.setString(1, startDate);
		ps.setString(2, endDate);
		ResultSet rs = ps.executeQuery();
		//实例化用标题变量
		String danjuhao = "";
		String ifrdcentercd = "";
		String customercode = "";
		String sgiymd = "";
		String itemcd = "";
		long modifyvalue = 0;
		String flag = "";
		long real_value = 0;
		//声明变量，变量用来和下面的title对齐
		List list=new ArrayList();
		String[] titles = { "单据号", "仓库", "客户","日期", "ITEM", "修改值", "修改类型", "真实值" };
		String[] types = { "string", "string", "string", "string", "string","number","string","number" };
		while(rs.next()){
			danjuhao = rs.getString("sgidono");
			ifrdcentercd = rs.getString("ifrdcentercd");
			// The stored code is replaced by its display name from the warehouse map.
			ifrdcentercd = (String)DataConstant.getStoreDataMap().get(ifrdcentercd);
			customercode = rs.getString("customercode");
			customercode = (String)DataConstant.getClientNameMap().get(customercode);
			sgiymd = rs.getString("sgiymd");
			itemcd = rs.getString("itemcd");
			modifyvalue = rs.getLong("modifyvalue");
			flag = rs.getString("flag");
			// Flag "0" is shown as a new order; every other value is shown as a modified order.
			if(flag.equals("0")){
				flag = "新增单";
			}else{
				flag = "修改单";
			}
			real_value = rs.getLong("real_value");
			// Numeric values travel as strings and are parsed back in writeExecl; element order
			// must match titles and types.
			String[] bodys = { danjuhao, ifrdcentercd, customercode, sgiymd,itemcd,String.valueOf(modifyvalue),flag,String.valueOf(real_value)};
			list.add(bodys);
		}
		writeExecl(list, wwb1, titles, types, "出库修改查询结果");
	}
	private void writeExecl(List list, WritableWorkbook wwb1, String[]titles,
			String[] types, String sheetName) {
		if (sheetName == null) {
			sheetName = "Sheet";
		}
		int j = 1;
		try {
			WritableSheet ws1 = null;
			WritableFont songti10pt = new WritableFont(WritableFont
					.createFont("宋体"), 10);
			WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
			headerformat.setAlignment(Alignment.CENTRE);
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);
			// The sheet is inserted at index 0, the first tab.
			ws1 = wwb1.createSheet(sheetName, 0); // 添加表头
			// Column 0 holds the serial number, so each title and data value shifts one column
			// right: titles[0] lands in column 1.
			ws1.addCell(new Label(0, 0, "序号", headerformat)); // 序号占第一列，标题需要平移一个
			for (int titleIndex=1;titleIndex<titles.length+1;titleIndex++){
				ws1.addCell(new Label(titleIndex,0,titles[titleIndex-1],headerformat));
			}
			int x=1;
			for (int i = 0; i < list.size(); i++) {
				// Row 0 is the header, so x starts at 1 and doubles as the serial: the first
				// record is written to row 1 with serial "1".
				ws1.addCell(new Label(0,x,String.valueOf(x),headerformat));
				
				String[] bodys = (String[]) list.get(i);
				// 生成Cell并加入到表里
				for (int titleIndex=0;titleIndex<titles.length;titleIndex++){
					if (types[titleIndex].equals("string")){
						ws1.addCell(new Label(titleIndex+1,x,bodys[titleIndex],headerformat));
					}else{
						// Columns typed "number" are parsed with Long.parseLong and written as
						// numeric cells, e.g. "-5" becomes the number -5.
						ws1.addCell(new jxl.write.Number(titleIndex+1,x,Long.parseLong(bodys[titleIndex]),headerformat));
					}
				}
				x=x+1;

			}
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}

		System.out.println("文件生成完成");
	}
}
