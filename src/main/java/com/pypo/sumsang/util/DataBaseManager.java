/*
 * Opens a new JDBC connection on every call, using settings from the mcs resource bundle. The
 * driver class is loaded by name, then DriverManager connects with the trimmed URL and user and
 * the password exactly as stored, surrounding spaces included.
 */
package com.pypo.sumsang.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * MCS目标库（sgi_table_modifyvalue所在库）的连接。
 * 配置在资源文件 mcs.properties：
 * mcs.database.driver、mcs.database.url、mcs.database.user、mcs.database.password
 */
public class DataBaseManager {

	/** 配置文件名 */
	public static final String BUNDLE = "mcs";

	/**
	 * 取得MCS目标库的新连接，用完由调用者关闭
	 */
	public static Connection getToConn() throws SQLException,
			ClassNotFoundException {
		// A missing bundle or key raises the unchecked MissingResourceException, not one of the
		// declared exceptions.
		ResourceBundle rb = ResourceBundle.getBundle(BUNDLE);
		Class.forName(rb.getString("mcs.database.driver").trim());
		return DriverManager.getConnection(rb.getString("mcs.database.url")
				.trim(), rb.getString("mcs.database.user").trim(), rb
				.getString("mcs.database.password"));
	}
}
