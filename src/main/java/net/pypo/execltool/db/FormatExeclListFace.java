/*
 * Contract for turning one SQL query into a header row plus one CellForm[] per record, positioned
 * from startRow and startCol.
 */
package net.pypo.execltool.db;

import java.util.List;

import net.pypo.execltool.execlExecption.SheetExecption;

/**
 * 把SQL的结果格式化成sheet的二维数据
 * 返回的List：第0个元素为表头CellForm[]（title[k]在(startCol+k,startRow)），
 * 之后每条记录一个CellForm[]，从startRow+1行开始；type[k]为"string"写文本，否则写数字
 */
public interface FormatExeclListFace {

	public List getSheetList(String sql, int startRow, int startCol, String[] title, String[] type) throws SheetExecption;
}
