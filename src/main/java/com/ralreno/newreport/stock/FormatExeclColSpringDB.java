/*
 * Builds the cell descriptors for one extra sheet column by running the configured SQL through the
 * shared JdbcTemplate and matching its results against key cells already in the sheet. The query
 * rows must carry VALUEKEY and VALUE columns, which become a key-to-value map. Each data row's key
 * is read from the primary-key column and looked up in that map. setSql must be called before
 * createColList, otherwise it throws code_0002. The returned list holds a header CellForm followed
 * by one CellForm per data row; nothing is written to the sheet here.
 */
package com.ralreno.newreport.stock;

import com.ralreno.newreport.db.DBmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;

import net.pypo.execltool.cell.CellForm;
import net.pypo.execltool.cellformat.CellFormat;
import net.pypo.execltool.col.ColForm;
import net.pypo.execltool.db.FormatExeclColFace;
import net.pypo.execltool.execlExecption.SheetExecption;

import org.springframework.jdbc.core.JdbcTemplate;

public class FormatExeclColSpringDB implements FormatExeclColFace{
	
	/**
	 * SQL run by createColList; its VALUEKEY values are cast to String and trimmed, so they must
	 * be non-null strings.
	 */
	private String sql;
	
	public List createColList(WritableSheet ws,ColForm cf) throws SheetExecption {
		JdbcTemplate jt=DBmanager.getJdbcTemplate();
		// Checks for null or empty SQL before any query runs.
		if(this.getSql()==null||this.getSql().length()==0){
			throw new SheetExecption("code_0002");
		}
		
		List colList=new ArrayList();
		
		Map queryResultBypageKeyValue = new HashMap();
		
		int startRow=cf.getStartRow();
		int endRow=cf.getEndRow();
		String defaultValue=cf.getDefaultValue();
		int col=cf.getColIndex();
		String title=cf.getColTitle();
		int colType=cf.getColType();
		// Index of the sheet column whose cell contents serve as lookup keys.
		int aimColIndex=cf.getPrimaryKey();
		cf.getCellFormat();
		

		 List list=jt.queryForList(this.getSql());
			
		

			// The header cell sits at startRow in the target column, with type 0 and the shared
			// header format.
			CellForm cellf=new CellForm();
			cellf.setCellValue(title);
			cellf.setRow(startRow);
			cellf.setCol(col);
			cellf.setHeaderformat(CellFormat.getHeaderCellFormat());
			cellf.setType(0);
			colList.add(cellf);

			for(int i=0;i<list.size();i++){

				Map rowMap=(Map)list.get(i);
				//数据库记录中有两个相同key值的处理
				if(queryResultBypageKeyValue.containsKey(rowMap.get("VALUEKEY"))){
					// A repeated key gets the new VALUE appended after a space, so rows (A,x) and
					// (A,y) leave A mapped to "x y".
					String temp=(String)queryResultBypageKeyValue.get(rowMap.get("VALUEKEY"))+" "+rowMap.get("VALUE");
					queryResultBypageKeyValue.put( ((String)rowMap.get("VALUEKEY")).trim() , temp );
				}
				else{
					queryResultBypageKeyValue.put(((String)rowMap.get("VALUEKEY")).trim(), rowMap.get("VALUE"));
				}

			}

			int rowindex=0;
			String colValue="";
		
			// Data rows run from startRow+1 to endRow-1, so startRow 2 and endRow 6 give rows 3, 4
			// and 5.
			for(int i=startRow+1;i<endRow;i++){
				Cell cell=ws.getCell(aimColIndex,i);			
				String cellValue=cell.getContents();
				rowindex=i;
				cellf=new CellForm();
				// String.valueOf on a missing key gives the text "null", which the next test
				// replaces with the column's default value.
				colValue=String.valueOf(queryResultBypageKeyValue.get(cellValue.trim()));
				if(colValue==null||colValue.equals("null"))
					colValue=defaultValue;
				cellf.setCellValue(colValue);
				cellf.setRow(rowindex);
				cellf.setCol(col);
				
				// Every data cell takes the same ColForm cell format and column type.
				WritableCellFormat headerFormat2 =cf.getCellFormat();
				cellf.setHeaderformat(headerFormat2);
				cellf.setType(colType);
				colList.add(cellf);

			}
		

		return colList;
		
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	
}
