/*
 * Reads an aging report and a goods list from a SQL Server database and writes the report to an
 * Excel workbook through jxl. searchStockAging and getGoodsList each call getConnection first,
 * which replaces the shared con field, and close it after reading, so calls on one instance must
 * not overlap. searchStockAging turns each stored-procedure row into a StockAgingBean of formatted
 * strings. getAllDataList feeds plain filter strings into it, and saveExcel lays out the resulting
 * list on one or more sheets.
 */
package com.ralreno.kingdee.stockaging;

import com.ralreno.common.util.FileLog;

import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.util.LabelValueBean;

public class StockAgingBO {
	
	/**
	 * Shared by the query methods; getConnection closes and replaces it on each call.
	 */
	private Connection con;
	
	public static void main(String[] args) {
		StockAgingFormBean form = new StockAgingFormBean();
		form.setStartCode("");
		form.setEndCode("");
		form.setEndDate("2007-12-21 12:12:12");
		StockAgingBO bo = new StockAgingBO();
		bo.searchStockAging(form);
	}
	
	/**
	 * Returns true once a connection opens and false if loading the driver or connecting throws.
	 * The four settings are read from the "k3" bundle on every call, and a missing key throws
	 * before the try blocks run.
	 */
	public boolean getConnection(){
		String url = ResourceBundle.getBundle("k3").getString("stockaging.database.ip");  
		String user = ResourceBundle.getBundle("k3").getString("stockaging.database.user"); 
		String pwd = ResourceBundle.getBundle("k3").getString("stockaging.database.password"); 
		String dbName = ResourceBundle.getBundle("k3").getString("stockaging.database.dbname"); 
		
		try{
			// An earlier connection still open on this instance is closed first; a failure while
			// closing is only printed.
			if(con != null && ! con.isClosed()){
				con.close();
				con = null;
			}
		}catch(SQLException e1){
			e1.printStackTrace();
		}
		
		try{
			Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver");
		    String str = "jdbc:microsoft:sqlserver://"+url+":1433;databasename="+dbName;
			con = DriverManager.getConnection(str,user,pwd);
			return true;
		  
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns one bean per result row, in row order. Every exception is caught and logged here, so
	 * a failed call yields an empty or partial list rather than an error. Rows are handled in
	 * pairs, and saveExcel relies on this alternation.
	 */
	public ArrayList searchStockAging(StockAgingFormBean theForm){
		ArrayList result = new ArrayList();
		// Two decimals with grouping, e.g. 1234.5 becomes 1,234.50.
		DecimalFormat df2 = new DecimalFormat("###,###,###,##0.00");
		// Grouping with no fraction digits, e.g. 1234567.4 becomes 1,234,567.
		DecimalFormat df0 = new DecimalFormat("###,###,###,###");
		// Percent format of the default locale with no fraction digits, e.g. 0.25 shows as 25%.
		NumberFormat nf = NumberFormat.getPercentInstance();
		try {
			// If no connection opens, the next call throws and the catch below returns the empty
			// list.
			this.getConnection();
			String st = "{call PYPO_Sumsung_Stock(?,?,?,?)}";
			CallableStatement callsta = con.prepareCall(st);

			callsta.setString(1, theForm.getStartCode());
			callsta.setString(2, theForm.getEndCode());
			callsta.setString(3, "02");
			System.out.println(theForm.getEndDate().substring(0,10));
			// Only the first ten characters of the end date are sent, so a date-time string is cut
			// to its yyyy-MM-dd part; a shorter or null value throws and ends in the catch with an
			// empty list.
			callsta.setString(4, theForm.getEndDate().substring(0,10));
			
			// execute returns false when the first result is an update count rather than rows;
			// that case logs an error and returns the empty list.
			if (callsta.execute()) {
				ResultSet re = callsta.getResultSet();
				int i=0;
				while (re.next()) {
					// i counts rows from 1. Rows 2, 4, 6 get two-decimal figures and an empty
					// rate, while rows 1, 3, 5 get whole numbers and a rate.
					i++;
					StockAgingBean sab=new StockAgingBean();
					sab.setTerminal_name(re.getString(1));
					if (i % 2 ==0){
						sab.setRate("");
						sab.setTotal(df2.format(re.getDouble(2)));
						System.out.println(re.getDouble(2)+"-->"+df2.format(re.getDouble(2)));
						sab.setInsolvent(df2.format(re.getDouble(3)));
						sab.setIntransit(df2.format(re.getDouble(5)));
						sab.setOn_hand(df2.format(re.getDouble(6)));
						sab.setLess_30(df2.format(re.getDouble(7)));
						sab.setLess_60(df2.format(re.getDouble(8)));
						sab.setLess_90(df2.format(re.getDouble(9)));
						sab.setLess_120(df2.format(re.getDouble(10)));
						sab.setLess_150(df2.format(re.getDouble(11)));
						sab.setLess_180(df2.format(re.getDouble(12)));
						sab.setOver_180(df2.format(re.getDouble(13)));
					 
					}else{
						// The rate is column 3 over column 6, e.g. 50 over 200 gives 25%. A zero
						// column 6 is caught first, so the text is never Infinity or NaN.
						if(re.getDouble(6)==0)
							sab.setRate("0%");
						else 
							sab.setRate(nf.format(re.getDouble(3)/re.getDouble(6)));
						
						// Column 4 is not read; columns 7 to 13 fill the seven age buckets in the
						// same order as the saveExcel headers.
						sab.setTotal(df0.format(re.getDouble(2)));
						sab.setInsolvent(df0.format(re.getDouble(3)));
						sab.setIntransit(df0.format(re.getDouble(5)));
						sab.setOn_hand(df0.format(re.getDouble(6)));
						sab.setLess_30(df0.format(re.getDouble(7)));
						sab.setLess_60(df0.format(re.getDouble(8)));
						sab.setLess_90(df0.format(re.getDouble(9)));
						sab.setLess_120(df0.format(re.getDouble(10)));
						sab.setLess_150(df0.format(re.getDouble(11)));
						sab.setLess_180(df0.format(re.getDouble(12)));
						sab.setOver_180(df0.format(re.getDouble(13)));
					}
					result.add(sab);
				
				}							
			con.close();
			return result;
			} else {
				FileLog.errorLog("执行失败！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			FileLog.errorLog(e);
		}
		return result;
			
	}
	
	
    //获得型号数据

	public ArrayList getGoodsList(){
		
		// Each entry is a LabelValueBean labelled with the item name (column 2) and valued with
		// the item number (column 1), so a picker shows names and submits codes. Entries are
		// ordered by number, and on an exception the entries read so far are returned.
		ArrayList list_goods=new ArrayList();
	
		try 
		{
			this.getConnection();
			Statement sql = con.createStatement();
			// Keeps items whose number lies between the two fixed bounds, compared as strings,
			// with the given class and detail flags and a use state other than the excluded one.
			ResultSet rs= sql.executeQuery("select a.FNumber,a.FName "+
					"from t_item  a inner join t_ICItem  b on a.fItemid=b.fitemid  "+
					"where a.fitemclassid=4 and a.fdetail=1 and ((a.Fnumber>='01.SUM.PYPO.B108'   and a.Fnumber<='01.SUM.PYPO.X838') ) "+
					"and b.FUseSTate<>344 " +
					"order by a.FNumber");
		
			while (rs.next()) {
				LabelValueBean lvb=new LabelValueBean(rs.getString(2), rs.getString(1));
				list_goods.add(lvb);
			}
			con.close();
			return list_goods;
					
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list_goods;
	}
	
	/**
	 * Wraps plain strings in a form so that rows come from the same procedure call and formatting
	 * as the search page; endDate needs at least ten characters.
	 */
	public ArrayList getAllDataList(String startCode,String endCode,String endDate)
	{
		StockAgingFormBean safb= new StockAgingFormBean();
		safb.setStartCode(startCode);
		safb.setEndCode(endCode);
		safb.setEndDate(endDate);
		ArrayList al=this.searchStockAging(safb);
		return al;
	}
	
	/**
	 * Writes alldata to os as an .xls workbook and expects the alternating row pairs made by
	 * searchStockAging. Nothing is emitted until write is called at the end.
	 */
	public void saveExcel(OutputStream os, ArrayList alldata) throws Exception
	{
//		报表样式
		WritableWorkbook wwb=Workbook.createWorkbook(os);// 建立excel
		WritableFont NormalFont=new WritableFont(WritableFont.ARIAL, 10);
		WritableFont BoldFont=new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
		
		// Header style, also used for the Model cell of every data row.
		WritableCellFormat wcf_title=new WritableCellFormat(BoldFont);
		wcf_title.setAlignment(jxl.format.Alignment.CENTRE);
		wcf_title.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
		wcf_title.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
		wcf_title.setWrap(false);
		
		// Bold, right-aligned and shaded; used for the odd-indexed, two-decimal row of each pair.
		WritableCellFormat wcf_amount=new WritableCellFormat(BoldFont);
		wcf_amount.setAlignment(jxl.format.Alignment.RIGHT);
		wcf_amount.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
		wcf_amount.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
		wcf_amount.setBackground(jxl.format.Colour.LIGHT_TURQUOISE2);
		wcf_amount.setWrap(false);
		
		// Plain font and right-aligned; used for the even-indexed row that carries the rate.
		WritableCellFormat wcf_center=new WritableCellFormat(NormalFont);
		wcf_center.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);
		wcf_center.setVerticalAlignment(jxl.format.VerticalAlignment.CENTRE);
		wcf_center.setAlignment(jxl.format.Alignment.RIGHT);
		wcf_center.setWrap(false);
		
		//excel总行数
		int total=alldata.size();
		// Above 50000 rows the data is split into sheets of 50000 rows each; otherwise one sheet
		// is used.
		if(total>50000)
		{
			// For example, 120000 rows give 120000/50000+1 = 3 sheets, holding indices 0-49999,
			// 50000-99999 and 100000-119999.
			int row=total/50000+1;
			for(int i=0;i<row;i++)
			{
				
				WritableSheet ws = wwb.createSheet("库龄分析报表"+i, i);						
				Label label1 = new Label(0, 0, "Model", wcf_title);
		 		Label label2 = new Label(1, 0, "TOTAL", wcf_title);
		 		Label label3 = new Label(2, 0, "INSOLVENT", wcf_title);
		 		Label label4 = new Label(3, 0, "RATE", wcf_title);
		 		Label label5 = new Label(4, 0, "In-transit", wcf_title);
		 		Label label6 = new Label(5, 0, "On_Hand", wcf_title);
		 		Label label14 = new Label(6, 0, "Category ", wcf_title);
		 		
		 		// Row 1 holds the seven bucket subheads under the Category cell that row 0 spans.
		 		Label label7 = new Label(6, 1, "~30", wcf_title);
		 		Label label8 = new Label(7, 1, "31~60", wcf_title);
		 		Label label9 = new Label(8, 1, "61~90", wcf_title);
		 		Label label10 = new Label(9, 1, "91~120", wcf_title);
		 		Label label11 = new Label(10, 1, "121~150", wcf_title);
		 		Label label12 = new Label(11, 1, "151~180", wcf_title);
		 		Label label13 = new Label(12, 1, "Over 181", wcf_title);
		 		

				ws.addCell(label1);
				ws.addCell(label2);
				ws.addCell(label3);
				ws.addCell(label4);
				ws.addCell(label5);
				ws.addCell(label6);		 		
				ws.addCell(label14);		 		
				ws.addCell(label7);
				ws.addCell(label8);
				ws.addCell(label9);
				ws.addCell(label10);
				ws.addCell(label11);
				ws.addCell(label12);
				ws.addCell(label13);
		 	
				// Columns 0-5 get an empty row-1 cell and are then merged over rows 0 and 1, so
				// each heading spans both header rows.
				for(int j=0;j<6;j++)
				{
					ws.addCell(new Label(j, 1, ""));
					ws.mergeCells(j, 0, j, 1);
				}
				ws.mergeCells(6, 0, 12, 0);				
				// Data goes to row f+1, so the first data row sits at row 2, below the two header
				// rows.
				int f = 1;		 		
//				 将所有资料循环写入表格中
				for(int j=50000*i;j<50000*(i+1)&&j<total;j++)
				{			 			
			 			StockAgingBean basenoInfo = (StockAgingBean) alldata.get(j);
			 			ws.addCell(new Label(0, f+1, basenoInfo.getTerminal_name(),wcf_title));
			 			
			 			// Parity uses the index into alldata. Each sheet starts at an even
			 			// multiple of 50000, so pairs are never split across sheets.
			 			if( j % 2 == 0){
			 				ws.addCell(new Label(1, f+1, basenoInfo.getTotal(),wcf_center));
			 				ws.addCell(new Label(2, f+1, basenoInfo.getInsolvent(),wcf_center));
			 				ws.addCell(new Label(3, f+1, basenoInfo.getRate(),wcf_center));
			 				ws.addCell(new Label(4, f+1, basenoInfo.getIntransit(),wcf_center));
			 				ws.addCell(new Label(5, f+1, basenoInfo.getOn_hand(),wcf_center));
			 				
			 			 	ws.addCell(new Label(6, f+1, basenoInfo.getLess_30(),wcf_center));
			 			 	ws.addCell(new Label(7, f+1, basenoInfo.getLess_60(),wcf_center));
			 			 	ws.addCell(new Label(8, f+1, basenoInfo.getLess_90(),wcf_center));
			 			 	ws.addCell(new Label(9, f+1, basenoInfo.getLess_120(),wcf_center));
			 			 	ws.addCell(new Label(10, f+1, basenoInfo.getLess_150(),wcf_center));
			 			 	ws.addCell(new Label(11, f+1, basenoInfo.getLess_180(),wcf_center));
			 			 	ws.addCell(new Label(12, f+1, basenoInfo.getOver_180(),wcf_center));
			 			 	
			 			}else{
			 				
			 				ws.addCell(new Label(1, f+1, basenoInfo.getTotal(),wcf_amount));
			 				ws.addCell(new Label(2, f+1, basenoInfo.getInsolvent(),wcf_amount));
			 				ws.addCell(new Label(3, f+1, basenoInfo.getRate(),wcf_amount));
			 				ws.addCell(new Label(4, f+1, basenoInfo.getIntransit(),wcf_amount));
			 				ws.addCell(new Label(5, f+1, basenoInfo.getOn_hand(),wcf_amount));
			 			
			 			 	ws.addCell(new Label(6, f+1, basenoInfo.getLess_30(),wcf_amount));
			 			 	ws.addCell(new Label(7, f+1, basenoInfo.getLess_60(),wcf_amount));
			 			 	ws.addCell(new Label(8, f+1, basenoInfo.getLess_90(),wcf_amount));
			 			 	ws.addCell(new Label(9, f+1, basenoInfo.getLess_120(),wcf_amount));
			 			 	ws.addCell(new Label(10, f+1, basenoInfo.getLess_150(),wcf_amount));
			 			 	ws.addCell(new Label(11, f+1, basenoInfo.getLess_180(),wcf_amount));
			 			 	ws.addCell(new Label(12, f+1, basenoInfo.getOver_180(),wcf_amount));
			 			}
					 	f=f+1;
				 		
				 }	
			}
		 }
		 else{

			 WritableSheet ws = wwb.createSheet("库龄分析报表", 0);						
			 Label label1 = new Label(0, 0, "Model", wcf_title);
			 Label label2 = new Label(1, 0, "TOTAL", wcf_title);
			 Label label3 = new Label(2, 0, "INSOLVENT", wcf_title);
			 Label label4 = new Label(3, 0, "RATE", wcf_title);
			 Label label5 = new Label(4, 0, "In-transit", wcf_title);
			 Label label6 = new Label(5, 0, "On_Hand", wcf_title);
			 Label label14 = new Label(6, 0, "Category ", wcf_title);
			 		
			 Label label7 = new Label(6, 1, "~30", wcf_title);
			 Label label8 = new Label(7, 1, "31~60", wcf_title);
			 Label label9 = new Label(8, 1, "61~90", wcf_title);
			 Label label10 = new Label(9, 1, "91~120", wcf_title);
			 Label label11 = new Label(10, 1, "121~150", wcf_title);
			 Label label12 = new Label(11, 1, "151~180", wcf_title);
			 Label label13 = new Label(12, 1, "Over 181", wcf_title);
			 		

			 ws.addCell(label1);
		 	 ws.addCell(label2);
		 	 ws.addCell(label3);
		 	 ws.addCell(label4);
		 	 ws.addCell(label5);
		 	 ws.addCell(label6);
		 	 ws.addCell(label14);
		 	 ws.addCell(label7);
		 	 ws.addCell(label8);
		 	 ws.addCell(label9);
		 	 ws.addCell(label10);
		 	 ws.addCell(label11);
		 	 ws.addCell(label12);
		 	 ws.addCell(label13);
		 	
		 	for(int j=0;j<6;j++)
		 	{
		 		ws.mergeCells(j, 0, j, 1);
		 	}
		 	ws.mergeCells(6, 0, 12, 0);		 		
		 	int f = 1;			 		
//			 将所有资料循环写入表格中				 		
		 	for(int z=1;z<=alldata.size();z++)
		 	{				 			
			 			StockAgingBean basenoInfo = (StockAgingBean) alldata.get(z-1);
			 			ws.addCell(new Label(0, f+1, basenoInfo.getTerminal_name(),wcf_title)); 			
			 			
			 			// z-1 is the list index: even indices, the first row of each pair, take
			 			// the plain style and odd indices take the shaded one.
			 			if( (z-1) % 2 == 0){
			 		
			 				ws.addCell(new Label(1, f+1, basenoInfo.getTotal(),wcf_center));
			 				ws.addCell(new Label(2, f+1, basenoInfo.getInsolvent(),wcf_center));
			 				ws.addCell(new Label(3, f+1, basenoInfo.getRate(),wcf_center));
			 				ws.addCell(new Label(4, f+1, basenoInfo.getIntransit(),wcf_center));
			 				ws.addCell(new Label(5, f+1, basenoInfo.getOn_hand(),wcf_center));
			 				
			 			 	ws.addCell(new Label(6, f+1, basenoInfo.getLess_30(),wcf_center));
			 			 	ws.addCell(new Label(7, f+1, basenoInfo.getLess_60(),wcf_center));
			 			 	ws.addCell(new Label(8, f+1, basenoInfo.getLess_90(),wcf_center));
			 			 	ws.addCell(new Label(9, f+1, basenoInfo.getLess_120(),wcf_center));
			 			 	ws.addCell(new Label(10, f+1, basenoInfo.getLess_150(),wcf_center));
			 			 	ws.addCell(new Label(11, f+1, basenoInfo.getLess_180(),wcf_center));
			 			 	ws.addCell(new Label(12, f+1, basenoInfo.getOver_180(),wcf_center));
			 			 	
			 			}else{
			 				
			 				ws.addCell(new Label(1, f+1, basenoInfo.getTotal(),wcf_amount));
			 				ws.addCell(new Label(2, f+1, basenoInfo.getInsolvent(),wcf_amount));
			 				ws.addCell(new Label(3, f+1, basenoInfo.getRate(),wcf_amount));
			 				ws.addCell(new Label(4, f+1, basenoInfo.getIntransit(),wcf_amount));
			 				ws.addCell(new Label(5, f+1, basenoInfo.getOn_hand(),wcf_amount));
			 			
			 			 	ws.addCell(new Label(6, f+1, basenoInfo.getLess_30(),wcf_amount));
			 			 	ws.addCell(new Label(7, f+1, basenoInfo.getLess_60(),wcf_amount));
			 			 	ws.addCell(new Label(8, f+1, basenoInfo.getLess_90(),wcf_amount));
			 			 	ws.addCell(new Label(9, f+1, basenoInfo.getLess_120(),wcf_amount));
			 			 	ws.addCell(new Label(10, f+1, basenoInfo.getLess_150(),wcf_amount));
			 			 	ws.addCell(new Label(11, f+1, basenoInfo.getLess_180(),wcf_amount));
			 			 	ws.addCell(new Label(12, f+1, basenoInfo.getOver_180(),wcf_amount));
			 			}
			 			// On each even f, the Model cell of the row just written (f+1) is merged
			 			// with row f. For example, f=2 merges rows 2-3 and f=4 merges rows 4-5, so
			 			// each pair shows one name, the first row's.
			 			if(f%2 ==0){				  
			 				ws.mergeCells(0, f, 0, f+1);	
			 			}
					 	f=f+1;
		
				 }		
				 			
			}
		 // write emits the whole workbook to os and must come before close.
		 wwb.write();
		 wwb.close();
	}
	
}
