/*
 * Column whose value for each row is a signed sum of other numeric columns of that row, formatted
 * as text by CellTool.format.
 */
package net.pypo.execltool.col;

import jxl.write.WritableSheet;

import net.pypo.execltool.cell.CellTool;

/**
 * 计算列：每行的值 = 各列按运算符（"+"/"-"）累计，
 * 如 colArray={4,5,8}, yunsuans={"+","+","-"} 即 第4列+第5列-第8列；
 * 空单元格按0计，各列都为空时用默认值
 */
public class SumCol extends AbstractCol {

	private int[] colArray;
	private String[] yunsuans;

	protected String getValue(WritableSheet ws, ColForm cf, int row) {
		double sum = 0;
		boolean hasValue = false;
		// colArray must be set before the column is built.
		for (int i = 0; i < colArray.length; i++) {
			Double d = CellTool.getNumber(ws, colArray[i], row);
			// Blank or non-numeric cells add nothing, which is the same as counting them as 0.
			if (d == null) {
				continue;
			}
			hasValue = true;
			// A missing operator entry (yunsuans shorter than colArray, or null) means "+". Any
			// operator other than "-" after trimming also adds.
			String yunsuan = (yunsuans != null && i < yunsuans.length) ? yunsuans[i] : "+";
			if ("-".equals(yunsuan == null ? null : yunsuan.trim())) {
				sum -= d.doubleValue();
			} else {
				sum += d.doubleValue();
			}
		}
		// With colArray {4,5,8}, operators {"+","+","-"} and values 10, blank and 3, the sum is
		// 10-3=7, written "7". If every listed cell is blank the default is used instead of "0".
		return hasValue ? CellTool.format(sum) : null;
	}

	public int[] getColArray() {
		return colArray;
	}

	public void setColArray(int[] colArray) {
		this.colArray = colArray;
	}

	public String[] getYunsuans() {
		return yunsuans;
	}

	public void setYunsuans(String[] yunsuans) {
		this.yunsuans = yunsuans;
	}
}
