/*
 * Fills a sheet from a SQL query. Column titles are parsed from the query's outermost select list,
 * and each column is typed as a number when its title contains 数量 and as text otherwise. The rows
 * come from a FormatExeclListFace source, defaulting to FormatExeclListImpl, and CellTool writes
 * them starting at startRow and startCol.
 */
package net.pypo.execltool.sheet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.write.WritableSheet;
import jxl.write.WriteException;

import net.pypo.execltool.cell.CellTool;
import net.pypo.execltool.db.FormatExeclListFace;
import net.pypo.execltool.db.FormatExeclListImpl;
import net.pypo.execltool.execlExecption.SheetExecption;

/**
 * 按SQL生成sheet：标题取最外层select列表各列的别名（select与第一个from之间，逗号分隔，取最后一个词），
 * 标题含“数量”的列按数字写，其余按文本写
 */
public class CreateSheetBySQL {

	/**
	 * \b and (?i) match select and from as whole words in any case, so a name such as selected is
	 * not taken for the keyword.
	 */
	private static final Pattern SELECT = Pattern.compile("(?i)\\bselect\\b");
	private static final Pattern FROM = Pattern.compile("(?i)\\bfrom\\b");

	private int startRow;
	private int startCol;
	private int primanyKey;

	/**
	 * @param source 取数的实现，为null时用FormatExeclListImpl（终端系统主库）
	 */
	public WritableSheet createSheet(String sql, WritableSheet sheet, FormatExeclListFace source) throws SheetExecption, WriteException {
		if (sql == null || sql.trim().length() == 0) {
			throw new SheetExecption("code_0002");
		}
		String[] titles = getTitles(sql);
		String[] types = new String[titles.length];
		for (int i = 0; i < titles.length; i++) {
			// Only the title text decides the type: an alias such as 出库数量 gives "int", and
			// anything else gives "string".
			types[i] = titles[i].indexOf("数量") >= 0 ? "int" : "string";
		}
		if (source == null) {
			source = new FormatExeclListImpl();
		}
		CellTool.writeCells(sheet, source.getSheetList(sql, startRow, startCol, titles, types));
		return sheet;
	}

	/** 取select列表的别名作为标题 **/
	private String[] getTitles(String sql) throws SheetExecption {
		Matcher select = SELECT.matcher(sql);
		if (!select.find()) {
			throw new SheetExecption("code_0004");
		}
		Matcher from = FROM.matcher(sql);
		// from is searched only after the first select, so the title list spans from that select
		// up to the next from.
		if (!from.find(select.end())) {
			throw new SheetExecption("code_0004");
		}
		// For "select a.qty as 数量, b.name 名称 from t", the pieces become "a.qty 数量" and "b.name 名称"
		// once as is removed, and the last word gives 数量 and 名称. A column without an alias, such
		// as b.name, keeps the whole text because lastIndexOf returns -1.
		String[] titles = sql.substring(select.end(), from.start()).split(",");
		for (int i = 0; i < titles.length; i++) {
			String title = titles[i].replaceAll("(?i)\\s+as\\s+", " ").trim();
			titles[i] = title.substring(title.lastIndexOf(" ") + 1);
		}
		return titles;
	}

	public int getStartRow() {
		return startRow;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public int getStartCol() {
		return startCol;
	}

	public void setStartCol(int startCol) {
		this.startCol = startCol;
	}

	public int getPrimanyKey() {
		return primanyKey;
	}

	public void setPrimanyKey(int primanyKey) {
		this.primanyKey = primanyKey;
	}
}
