/*
 * Helpers that normalize a pasted list of serial numbers and quote an array of strings into an SQL
 * IN value list.
 */
package com.ralreno.common.util;

/**
 * 串号列表处理。
 */
public class StrAndNum {

	/**
	 * 把以空白、逗号、分号等分隔的串号列表整理为逗号分隔。
	 */
	public static String chang(String str) {
		if (str == null) {
			return "";
		}
		// Example: " a ,, b；c " is trimmed to "a ,, b；c" and then becomes "a,b,c". Any run of
		// mixed separators collapses to a single comma.
		return str.trim().replaceAll("[\\s,，;；]+", ",");
	}

	/**
	 * 生成 in ( ... ) 内的值列表：'a','b'
	 */
	public static String arrayToStr(String[] array) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			// Doubling each single quote keeps the value inside its quoted literal. An empty array
			// yields an empty string, and a null element throws NullPointerException.
			sb.append("'").append(array[i].replace("'", "''")).append("'");
		}
		return sb.toString();
	}
}
