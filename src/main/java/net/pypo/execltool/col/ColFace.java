/*
 * Implementations supply one column's cells for a sheet and report failures as SheetExecption.
 */
package net.pypo.execltool.col;

import java.util.List;

import jxl.write.WritableSheet;

import net.pypo.execltool.execlExecption.SheetExecption;

/**
 * 列的数据来源（SqlCol、SumCol、PercentCol、HashCol），供WriteSheet.writeSheetCol使用
 * 返回表头CellForm加StartRow+1到EndRow-1每行一个CellForm
 */
public interface ColFace {

	public List createColList(WritableSheet ws, ColForm cf) throws SheetExecption;
}
