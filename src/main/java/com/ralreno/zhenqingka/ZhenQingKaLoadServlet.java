/*
 * Servlet whose init calls ZhenQingKaBO.getInstance() and writes a log line, both before running
 * the parent HttpServlet initialisation.
 */
package com.ralreno.zhenqingka;

import com.ralreno.common.util.FileLog;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class ZhenQingKaLoadServlet extends HttpServlet {
	
	private static final long serialVersionUID = -1380110621125390982L;

	public  void  init() throws ServletException {
		ZhenQingKaBO.getInstance();
		FileLog.systemLog("call load servlet+++++++++++++++++++++++++++++");
		super.init();
	}

}
