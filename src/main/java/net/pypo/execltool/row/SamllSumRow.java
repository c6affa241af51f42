/*
 * Walks rows startRow to endRow-1 and groups runs of consecutive rows with the same non-blank
 * primary-key text. After each group that is large enough it adds a summary row built by
 * createSumRow. Rows are collected in order, and each position allows for the rows already added,
 * so inserting the list in order puts each summary right under its group.
 */
package net.pypo.execltool.row;

import java.util.ArrayList;
import java.util.List;

import jxl.write.WritableSheet;

import net.pypo.execltool.cell.CellTool;

/**
 * 小计行：StartRow到EndRow-1中主键列值相同的连续各行为一组，每组之后插入一行合计，
 * 标题（写在TitleCol）为 主键值+"合计"，一组超过xiaojiCount行时为 主键值+"小计"；
 * 主键列为空的行不属于任何组；一组不足MinCountRows行时不插入
 */
public class SamllSumRow extends AbstractRow {

	/**
	 * Groups with more rows than this are titled with "小计", others with "合计"; with the default 0
	 * any non-empty group gets "小计".
	 */
	private int xiaojiCount;

	public List createRowList(WritableSheet ws) {
		RowForm rf = getRowForm();
		List rowList = new ArrayList();
		String groupKey = null;
		List groupRows = new ArrayList();
		// The extra pass at endRow uses "" as its key, which closes the last open group.
		for (int i = rf.getStartRow(); i <= rf.getEndRow(); i++) {
			String key = i < rf.getEndRow() ? CellTool.getText(ws, rf.getPrimaryKey(), i) : "";
			// A change of key, including to blank, closes the current group before the row is
			// considered.
			if (groupKey != null && !groupKey.equals(key)) {
				addGroupRow(ws, rowList, groupKey, groupRows);
				groupKey = null;
				groupRows = new ArrayList();
			}
			// Blank-key rows join no group and split runs, so A, blank, A gives two separate A
			// groups.
			if (key.length() > 0) {
				groupKey = key;
				groupRows.add(new Integer(i));
			}
		}
		return rowList;
	}

	/** 在一组的最后一行之后插入小计（前面已插入的行使位置下移） **/
	private void addGroupRow(WritableSheet ws, List rowList, String key, List rows) {
		// The empty check covers calls with no collected rows.
		if (rows.size() == 0 || rows.size() < getRowForm().getMinCountRows()) {
			return;
		}
		int lastRow = ((Integer) rows.get(rows.size() - 1)).intValue();
		// With xiaojiCount 2, a group of 3 rows gets "小计" and a group of 2 gets "合计".
		String title = key + (rows.size() > xiaojiCount ? "小计" : "合计");
		// Groups A at rows 2–3 and B at rows 4–6 give an A row at 4 and a B row at 6+1+1=8, since
		// B moves down one after the first insert.
		rowList.add(createSumRow(ws, lastRow + 1 + rowList.size(), title, rows));
	}

	public int getXiaojiCount() {
		return xiaojiCount;
	}

	public void setXiaojiCount(int xiaojiCount) {
		this.xiaojiCount = xiaojiCount;
	}
}
