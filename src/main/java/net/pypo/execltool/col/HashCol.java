/*
 * Column whose value for each row comes from a caller-supplied map, keyed by the trimmed text of
 * the row's primary-key column with secondPrimary appended.
 */
package net.pypo.execltool.col;

import java.util.Map;

import jxl.write.WritableSheet;

import net.pypo.execltool.cell.CellTool;

/**
 * 按Map取值的列：每行的值 = map.get(主键列内容 + secondPrimary)
 */
public class HashCol extends AbstractCol {

	private String secondPrimary;
	private Map map;

	/**
	 * With key column text "A01" and secondPrimary "_sum", the lookup key is "A01_sum". A null
	 * secondPrimary adds nothing.
	 */
	protected String getValue(WritableSheet ws, ColForm cf, int row) {
		// Without a map, every data row gets the default value.
		if (map == null) {
			return null;
		}
		String second = secondPrimary == null ? "" : secondPrimary;
		Object value = map.get(CellTool.getText(ws, cf.getPrimaryKey(), row) + second);
		// Non-String map values are turned into text with String.valueOf, so an Integer 5 becomes
		// "5".
		return value == null ? null : String.valueOf(value);
	}

	public String getSecondPrimary() {
		return secondPrimary;
	}

	public void setSecondPrimary(String secondPrimary) {
		this.secondPrimary = secondPrimary;
	}

	public Map getMap() {
		return map;
	}

	public void setMap(Map map) {
		this.map = map;
	}
}
