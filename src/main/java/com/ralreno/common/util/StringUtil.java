/*
 * Re-decodes text between ISO-8859-1 and GBK by taking the string's bytes in one charset and
 * reading them back in the other. null passes through as null.
 */
package com.ralreno.common.util;

import java.io.UnsupportedEncodingException;

/**
 * 字符串工具：请求参数按ISO-8859-1解码的GBK字节与GBK字符串之间的转换。
 */
public class StringUtil {

	public static String iso2Gbk(String s) {
		return convert(s, "ISO-8859-1", "GBK");
	}

	public static String gbk2Iso(String s) {
		return convert(s, "GBK", "ISO-8859-1");
	}

	private static String convert(String s, String from, String to) {
		if (s == null) {
			return null;
		}
		try {
			// In iso2Gbk, each char of an ISO-8859-1-decoded request parameter stands for one
			// original byte, so reading those bytes as GBK restores the Chinese text.
			return new String(s.getBytes(from), to);
		} catch (UnsupportedEncodingException e) {
			FileLog.errorLog(e);
			// If the charset is unknown, the exception is logged and the input is returned
			// unchanged.
			return s;
		}
	}

	/**
	 * Joins the elements with commas and no quoting. A null array gives an empty string, and null
	 * elements appear as the text null.
	 */
	public static String arrayToString(String[] array) {
		if (array == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(array[i]);
		}
		return sb.toString();
	}
}
