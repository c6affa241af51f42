/*
 * Turns an SQL query result into spreadsheet cell rows. A Spring context is loaded only to fetch a
 * JdbcTemplate, then closed. The first array returned is the header row built from title, and each
 * later array is one result row placed below it.
 */
package com.ralreno.newreport.stock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.pypo.execltool.cell.CellForm;
import net.pypo.execltool.cellformat.CellFormat;
import net.pypo.execltool.db.FormatExeclListFace;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class FormatExeclListImplSprintDataSource implements FormatExeclListFace{
	
	public List getSheetList(String sql,int startRow,int startCol,String[] title,String[] type) {
		FileSystemXmlApplicationContext bf=new FileSystemXmlApplicationContext("applicationContext-jdbc.xml");
		List sheetBodyList=new ArrayList();
		List list;
		try {
			JdbcTemplate jt=(JdbcTemplate)bf.getBean("jdbcTemplate");
			list=jt.queryForList(sql);
		} finally {
			// The context is closed as soon as the query returns, so cells are built from an
			// already fetched list.
			bf.close();
		}
		CellForm[] cellFormsTitle=new CellForm[title.length];
		int k = 0;
		for (k  = 0; k < title.length; k++) {
			cellFormsTitle[k]=new CellForm();
			cellFormsTitle[k].setCol(startCol+k);
			cellFormsTitle[k].setRow(startRow);
			cellFormsTitle[k].setType(0);
			cellFormsTitle[k].setHeaderformat(CellFormat.getHeaderCellFormat());
			cellFormsTitle[k].setCellValue(title[k]);
			
		}
		sheetBodyList.add(cellFormsTitle);
		
	     int rowIndex=startRow+1; 
	     Map ma=null;
		    for (int i = 0; i < list.size(); i++) {
		    	 ma=(Map)list.get(i);
			    // Row width comes from the column count, but title[k] and type[k] are indexed by
			    // k, so both arrays need at least that many entries.
			    CellForm[] mmsfs=new CellForm[ma.size()];
			    for (k = 0; k < ma.size(); k++) {
				     CellForm mms=new CellForm();
					 mms.setCol(startCol+k);
					 mms.setRow(rowIndex);
					 // A type of "string" gives type 0, and any other value gives 1.
					 if(type[k].equals("string"))
					     mms.setType(0);
					else
						 mms.setType(1);
					 mms.setHeaderformat(CellFormat.getBodyCellFormat());
					 // Values are looked up by title, not by column order; a missing key or null
					 // value becomes "null".
					 mms.setCellValue(String.valueOf(ma.get(title[k])));
					 mmsfs[k]=mms;
			    }
			    sheetBodyList.add(mmsfs);
			    rowIndex++;
		    }
		
		return sheetBodyList;
	}

	
	
}
