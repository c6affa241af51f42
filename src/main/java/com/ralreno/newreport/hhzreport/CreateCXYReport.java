/*
 * Builds a seller sales workbook. createReport creates a .xls file named from the configured path
 * and today's date, holding one sheet that createTerminalTypeSheet fills. That sheet gets one row
 * per seller-retail pair whose seller has no active relation. It then gets one sales column per
 * terminal base name from createCol, plus a total column and a total row. Every added column
 * matches rows on the seller_no||retail_no key in column 0, which is removed at the end.
 */
package com.ralreno.newreport.hhzreport;

import com.ralreno.newreport.exception.TerminalException;
import com.ralreno.newreport.stock.AllData;
import com.ralreno.newreport.util.Datetime;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import net.pypo.execltool.cellformat.CellFormat;
import net.pypo.execltool.col.ColForm;
import net.pypo.execltool.col.SqlCol;
import net.pypo.execltool.col.SumCol;
import net.pypo.execltool.db.FormatExeclListImpl;
import net.pypo.execltool.execlExecption.SheetExecption;
import net.pypo.execltool.file.CreateExeclFile;
import net.pypo.execltool.row.RowForm;
import net.pypo.execltool.row.SumRow;
import net.pypo.execltool.sheet.CreateSheetBySQL;
import net.pypo.execltool.sheet.WriteSheet;

public class CreateCXYReport {

	public static void main(String[] args) {

		CreateCXYReport c=new CreateCXYReport();
		c.createReport();
	}

	
	public void createReport(){
		// Every key of the app bundle is copied into a map, and the output path is then read from
		// it.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
		Enumeration resEnumeration = resourceBundle.getKeys();
		Map m = new HashMap();
		

		while (resEnumeration.hasMoreElements()) {
			String mkey = (String) resEnumeration.nextElement();
			m.put(mkey, resourceBundle.getString(mkey));
		}
		
		String sOutfilePath=(String)m.get("report.localfile.path");
		
		String today=Datetime.getTodayDate();
		
		
		// The path value is joined directly to the date string, so the configured path needs its
		// trailing separator.
		CreateExeclFile cf=new CreateExeclFile(new File(new StringBuffer().append(sOutfilePath).append(today).append("促销员销量.xls").toString()));
		// Errors while creating or filling the sheet are printed and caught here, so CloseFile
		// below still runs.
		try {
			WritableSheet sheet=cf.createSheet(0, "截止10月15日终端销量");
			createTerminalTypeSheet(sheet);
		    
		} catch (SheetExecption e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		
	    cf.CloseFile();
		
		
		
	}
	
	/**
	 * Returns true both on success and after a caught write error, which is only printed.
	 */
	public boolean createTerminalTypeSheet(WritableSheet sheet) throws TerminalException{
		  CreateSheetBySQL c = new CreateSheetBySQL();
		  c.setStartRow(0);
		  c.setStartCol(0);
		  // Column 0, the concatenated seller_no||retail_no, is the key that every later column
		  // and the total row use to find their row.
		  c.setPrimanyKey(0);
		  
		  
		  // Takes each distinct retail/seller pair from temp_retail_vs_seller and adds province,
		  // city, store, seller and seller type. It keeps only sellers absent from every active
		  // relation with an active seller. The query yields nine columns, 0 to 8, so terminal
		  // columns start at 9.
		  String sql="select tr.seller_no||tr.retail_no 促零,p.prov_name 省份,c.city_name 城市,tr.retail_no 零售店编号,r.retail_name 零售店名称,tr.seller_no 促销员编号,se.seller_name 促销员姓名,r.service_principal 业务负责人,st.name 促销员属性 from (        "+
		      "select trvs.retail_no,trvs.seller_no        "+
		      " from temp_retail_vs_seller trvs group by trvs.retail_no,trvs.seller_no) tr, retail r,seller se,city c,province p,seller_type st "+
		 " where tr.retail_no=r.retail_no and r.prov_code=p.prov_code and c.city_code=r.city_code and se.seller_no=tr.seller_no and st.id=se.seller_attribute"+
		 " and se.seller_no not in "+
		 " ( select se.seller_no "+
		  " from seller_vs_retail svr,seller se where svr.seller_no=se.seller_no and svr.status=1 and se.status=1 )"+
		  " order by r.prov_code,tr.retail_no,tr.seller_no";
		  
		  
		  
		  WriteSheet writeSheet=new WriteSheet();
		  try{
		  FormatExeclListImpl formatExeclListImpl = new FormatExeclListImpl();
		  sheet = c.createSheet(sql, sheet, formatExeclListImpl);
		  
		  
		  // Base name i is written to column 9+i, so with three base names the sales columns are
		  // 9, 10 and 11.
		  List terminalList=AllData.getAllTerminalBaseName();
		  for (int i = 0; i < terminalList.size(); i++) {
			  String	terminalBaseName=(String)terminalList.get(i);
		    createCol(sheet, AllData.getPsiTerminalTypeIDsByBaseName(terminalBaseName), writeSheet,9+i,terminalBaseName);
		  }
		  
		  
		  //插入一列合计
		    ColForm colForm=new ColForm();
		    colForm.setCellFormat(CellFormat.getBodyCellFormat());
		    // The total column is appended after the last existing column; with three terminal
		    // columns sheet.getColumns() is 12.
		    colForm.setColIndex(sheet.getColumns());
		    colForm.setColTitle("机型合计");
		    colForm.setColType(1);
		    colForm.setStartRow(0);
		    colForm.setEndRow(sheet.getRows());
		    colForm.setPrimaryKey(0);
		    colForm.setDefaultValue(" ");
		    SumCol sumCol= new SumCol();
		    
		   // colarr lists the terminal columns 9 to 8+n, and yuansuns gives each of them a "+"
		   // operator for SumCol.
		   int[]	 colarr=new int[terminalList.size()];
			for (int i = 0; i < colarr.length; i++) {
				colarr[i]=i+9;
			}
			
			String[] yuansuns=new String[terminalList.size()];
			for (int i = 0; i < yuansuns.length; i++) {
				yuansuns[i]="+";
			}
			
			sumCol.setColArray(colarr);
			sumCol.setYunsuans(yuansuns);
		    writeSheet.writeSheetCol(sheet, colForm, sumCol);
		  
		  
		  
		    //插入一行合计
		    RowForm rowForm=new RowForm();
		    // sumcolint has n+1 entries so the total row also covers the 机型合计 column; with three
		    // terminals it holds 9 to 12.
		    int[]	 sumcolint=new int[terminalList.size()+1];
			for (int i = 0; i < sumcolint.length; i++) {
				sumcolint[i]=9+i;
			}
			rowForm.setColArray(sumcolint);
			rowForm.setStartRow(1);
			rowForm.setEndRow(sheet.getRows());
			rowForm.setPrimaryKey(0);
			rowForm.setRowNum(1);
			rowForm.setRowTitle("合计");
			rowForm.setTitleCol(1);
			SumRow sumRow=new SumRow();
			sumRow.setRowForm(rowForm);
			writeSheet.insertSheetRows(sheet, rowForm, sumRow);
		  
			// Removing column 0 shifts every column left by one, so it must come after all
			// key-based matching.
			sheet.removeColumn(0);
			
			
			
			
		  return true;
		  }catch(RowsExceededException e){
			  e.printStackTrace();
		  } catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (WriteException e) {
				e.printStackTrace();
			} catch (SheetExecption e) {
				e.printStackTrace();
			}
		return true;
	}
	
	/***
	 * 
	 * @param sheet
	 * @param terminalIDs
	 * @param writeSheet
	 * @param colIndex
	 * @param terminalBaseName 机型名称
	 * @throws RowsExceededException
	 * @throws NumberFormatException
	 * @throws WriteException
	 * @throws SheetExecption
	 */
	public void createCol(WritableSheet sheet, int[] terminalIDs,
			WriteSheet writeSheet, int colIndex,String terminalBaseName) throws RowsExceededException,
			NumberFormatException, WriteException, SheetExecption {
		
		   // Joins the ids with or, e.g. ids {3,7} give "( terminal_type_id=3 or
		   // terminal_type_id=7 )".
		   String sqlWhere="";
		   for (int i = 0; i < terminalIDs.length; i++) {
			if (i==0) {
				sqlWhere=new StringBuffer().append(" terminal_type_id=").append(terminalIDs[i]).toString();
			}else{
				sqlWhere=new StringBuffer().append(sqlWhere).append(" or terminal_type_id=").append(terminalIDs[i]).toString();
			}	
		}
		   if (sqlWhere.length()>0) {
			  sqlWhere=new StringBuffer().append("( ").append(sqlWhere).append(" )").toString();
		}
		  
		   /*
			 * 截止到10月15日的销量
			 */
		   String xiaoliangsql=new StringBuffer().append("select sdd.seller_no||sdd.retail_no,sum(sdd.terminal_sum)  from seller_day_detail_200910 sdd where ")
		   .append(sqlWhere).append(" and sdd.sell_date<='20091015' group by sdd.seller_no||sdd.retail_no").toString();
		   

		  // Each row gets the summed terminal_sum for its seller_no||retail_no key from the month
		  // table, limited by the cut-off date fixed in the query; keys with no sales get the
		  // default "0".
		  ColForm colForm=new ColForm();
		  colForm.setCellFormat(CellFormat.getBodyCellFormat());
		  colForm.setColIndex(colIndex);
		  colForm.setColTitle(new StringBuffer().append(terminalBaseName).append(" 10月销量").toString());
		  colForm.setColType(1);
		  colForm.setStartRow(0);
		  colForm.setEndRow(sheet.getRows());
		  colForm.setPrimaryKey(0);
		  colForm.setDefaultValue("0");
		  SqlCol xiaoliangCol=new SqlCol();
		  
		  xiaoliangCol.setSql(xiaoliangsql);
		  writeSheet.writeSheetCol(sheet, colForm, xiaoliangCol);		  
		  

	}
	
	
}
