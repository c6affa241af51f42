/*
 * Contract for a pluggable column data source. SqlCol creates the named class with its no-arg
 * constructor, calls setSql, then createColList, and returns that list unchanged.
 */
package net.pypo.execltool.db;

import java.util.List;

import jxl.write.WritableSheet;

import net.pypo.execltool.col.ColForm;
import net.pypo.execltool.execlExecption.SheetExecption;

/**
 * 按SQL取一列数据（SqlCol按类名实例化它，并把SQL交给它）
 * SQL的列别名为 VALUEKEY、VALUE；返回表头CellForm（ColTitle在(ColIndex,StartRow)）
 * 加StartRow+1到EndRow-1每行一个CellForm：主键列(PrimaryKey)的内容去空格后等于VALUEKEY的VALUE，没有则DefaultValue
 */
public interface FormatExeclColFace {

	public List createColList(WritableSheet ws, ColForm cf) throws SheetExecption;

	public void setSql(String sql);

	public String getSql();
}
