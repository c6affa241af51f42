/*
 * Current-time helpers. getFormatDate builds a new SimpleDateFormat on each call, so no formatter
 * state is shared between threads.
 */
package com.ralreno.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具。
 */
public class UtilDataTime {

	public static Date nowDate() {
		return new Date();
	}

	/**
	 * 文件名用的时间戳 yyyyMMddHHmmss。
	 */
	public static String getFormatDate(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}
}
