/*
 * Checked exception that carries only a message string.
 */
package com.ralreno.newreport.exception;

/***
 * 根据终端id查询不到数据时候抛异常
 * 
 * 
 */
public class TerminalException extends Exception{

	public TerminalException(String str) {
		super(str);
	}

}
