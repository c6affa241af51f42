/*
 * Turns a command string into a 32-character lowercase hex MD5 digest of its UTF-8 bytes.
 */
package com.ralreno.common.util;

import java.security.MessageDigest;

/**
 * 生成报表文件名用的摘要（32位十六进制MD5）。
 */
public class Encoding {

	public static String encodeCmd(String cmd) {
		try {
			// cmd must not be null. A missing algorithm or charset is rethrown as an unchecked
			// IllegalStateException.
			byte[] digest = MessageDigest.getInstance("MD5").digest(cmd.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// OR-ing with 0x100 forces three hex digits, so substring(1) keeps any leading
				// zero. For example, byte 0x0a gives 10a, which becomes 0a.
				sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
