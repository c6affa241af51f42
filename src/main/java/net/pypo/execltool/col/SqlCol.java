/*
 * Column filled from an SQL query. createColList either hands the SQL to an instance of the class
 * named in sheetDBclass and returns that object's list unchanged, or runs the query itself. In the
 * second case it builds valueMap from the first two columns of each result row and lets
 * AbstractCol make the cells, with getValue looking up each row's primary-key text in that map.
 * valueMap is rebuilt on each such call, so getValue reads the map from the most recent one.
 */
package net.pypo.execltool.col;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.write.WritableSheet;

import net.pypo.execltool.cell.CellTool;
import net.pypo.execltool.db.FormatExeclColFace;
import net.pypo.execltool.execlExecption.SheetExecption;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 按SQL取值的列
 * 设置了SheetDBclass（FormatExeclColFace的实现类名）时由该类取数；
 * 否则在终端系统主库上执行SQL，第1列为主键值、第2列为值
 */
public class SqlCol extends AbstractCol {

	private String sql;
	private String sheetDBclass;
	/** 主键值 -> 值 **/
	private Map valueMap;

	public List createColList(WritableSheet ws, ColForm cf) throws SheetExecption {
		// A null or blank SQL fails with code_0002 before any class loading or query.
		if (sql == null || sql.trim().length() == 0) {
			throw new SheetExecption("code_0002");
		}
		// A non-blank class name takes over completely: valueMap and getValue are not used on this
		// path.
		if (sheetDBclass != null && sheetDBclass.trim().length() > 0) {
			FormatExeclColFace face;
			try {
				// The class needs a public no-arg constructor and must implement
				// FormatExeclColFace. Any failure to load, construct or cast becomes code_0003.
				face = (FormatExeclColFace) Class.forName(sheetDBclass.trim()).newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				throw new SheetExecption("code_0003");
			}
			face.setSql(sql);
			return face.createColList(ws, cf);
		}
		valueMap = new HashMap();
		// Each result row is a String[] in select-list order.
		List list = SqlQuery.findList(sql);
		for (Iterator it = list.iterator(); it.hasNext();) {
			String[] row = (String[]) it.next();
			// Rows with fewer than two columns, or a null key or value, are skipped, so those keys
			// fall back to the default.
			if (row.length < 2 || row[0] == null || row[1] == null) {
				continue;
			}
			// The key is trimmed so it matches CellTool.getText, which also trims.
			String key = row[0].trim();
			// 两条记录主键相同时值用空格连起来
			if (valueMap.containsKey(key)) {
				// Rows ("A","x") and ("A","y") give "x y" for key "A", in result order.
				valueMap.put(key, valueMap.get(key) + " " + row[1]);
			} else {
				valueMap.put(key, row[1]);
			}
		}
		return super.createColList(ws, cf);
	}

	protected String getValue(WritableSheet ws, ColForm cf, int row) {
		// A key absent from the map returns null, so AbstractCol uses the default.
		return (String) valueMap.get(CellTool.getText(ws, cf.getPrimaryKey(), row));
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getSheetDBclass() {
		return sheetDBclass;
	}

	public void setSheetDBclass(String sheetDBclass) {
		this.sheetDBclass = sheetDBclass;
	}
}
