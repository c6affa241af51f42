/*
 * Contract for summary-row builders: configured with a RowForm, they return the rows to insert,
 * each a CellForm[], ordered by row number.
 */
package net.pypo.execltool.row;

import java.util.List;

import jxl.write.WritableSheet;

import net.pypo.execltool.execlExecption.SheetExecption;

/**
 * 插入行的数据来源（SumRow、SamllSumRow、PriColSumRow），供WriteSheet.insertSheetRows使用
 * createRowList返回要插入的行（每行一个CellForm[]，按行号从小到大，行号为依次插入后的位置）
 */
public interface RowFace {

	public void setRowForm(RowForm rowForm);

	public RowForm getRowForm();

	/**
	 * The row numbers in the result already allow for rows inserted earlier in the same list.
	 */
	public List createRowList(WritableSheet ws) throws SheetExecption;
}
