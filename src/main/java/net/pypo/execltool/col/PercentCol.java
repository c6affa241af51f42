/*
 * Column that gives each row the ratio of two numeric columns of that same row, written as
 * percentage text with two decimals.
 */
package net.pypo.execltool.col;

import java.text.DecimalFormat;

import jxl.write.WritableSheet;

import net.pypo.execltool.cell.CellTool;

/**
 * 百分比列：每行的值 = 分子列/分母列，写成百分比文本（如 85.25%）；
 * 分子或分母为空、分母为0时用默认值
 */
public class PercentCol extends AbstractCol {

	private int moleculeCol;
	private int denominatorCol;

	/**
	 * Numerator 3 and denominator 4 give "75.00%". Either column being blank or non-numeric falls
	 * through to the default.
	 */
	protected String getValue(WritableSheet ws, ColForm cf, int row) {
		Double molecule = CellTool.getNumber(ws, moleculeCol, row);
		Double denominator = CellTool.getNumber(ws, denominatorCol, row);
		// A zero denominator is treated as "no value" rather than dividing.
		if (molecule == null || denominator == null || denominator.doubleValue() == 0) {
			return null;
		}
		// Because the text ends in "%", CellTool.parse cannot read it, so the cell is written as a
		// Label even when colType is 1.
		return new DecimalFormat("0.00%").format(molecule.doubleValue() / denominator.doubleValue());
	}

	public int getMoleculeCol() {
		return moleculeCol;
	}

	public void setMoleculeCol(int moleculeCol) {
		this.moleculeCol = moleculeCol;
	}

	public int getDenominatorCol() {
		return denominatorCol;
	}

	public void setDenominatorCol(int denominatorCol) {
		this.denominatorCol = denominatorCol;
	}
}
