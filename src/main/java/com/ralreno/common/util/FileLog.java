/*
 * Static wrappers over one shared log4j logger named after this class. Debug, system (info) and
 * error messages go to the matching levels, and the Throwable overloads pass the exception so its
 * stack trace is logged.
 */
package com.ralreno.common.util;

import org.apache.log4j.Logger;

/**
 * 日志工具（log4j）。
 */
public class FileLog {

	private static Logger logger = Logger.getLogger(FileLog.class);

	public static void debugLog(String message) {
		logger.debug(message);
	}

	public static void systemLog(String message) {
		logger.info(message);
	}

	public static void errorLog(String message) {
		logger.error(message);
	}

	/**
	 * Uses the exception's own message as the log text, and that message may be null.
	 */
	public static void errorLog(Throwable e) {
		logger.error(e.getMessage(), e);
	}

	public static void errorLog(Throwable e, String message) {
		logger.error(message, e);
	}
}
