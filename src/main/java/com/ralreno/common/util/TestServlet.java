/*
 * Servlet whose only behaviour is to write a marker line to the system log when the container
 * initialises it, before calling HttpServlet's own init.
 */
package com.ralreno.common.util;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class TestServlet extends HttpServlet {
	private static final long serialVersionUID = -1380110621125390982L;

	public TestServlet() {
		super();
	}

	public void init() throws ServletException {
		FileLog.systemLog("call load Testservlet+++++++++++++++++++++++++++++");
		super.init();
	}

}
