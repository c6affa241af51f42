/*
 * Creates JExcelApi workbooks on a given stream and stores each, with its login and time, in a
 * shared static slot table.
 */
package com.ralreno.query.detailquery;

import java.io.IOException;
import java.io.OutputStream;

import jxl.Workbook;

public class WwbFactory {
	private static JxlWwbStatus[] wwbs = new JxlWwbStatus[300];
    private static int i = 0;
    
	public static int createWWB(OutputStream os, String loginNO, String datetime) throws IOException
	{
		// Slots run 1 to 299: after 299 the index wraps to 1 and overwrites older entries, so slot
		// 0 stays null.
		i++;
		if (i == 300)
			i = 1;
		wwbs[i] = new JxlWwbStatus();
		wwbs[i].setWwb(Workbook.createWorkbook(os));
		wwbs[i].setCreateTime(datetime);
		wwbs[i].setLoginNO(loginNO);
		
		return i;    
	}
	
	public static JxlWwbStatus[] getWwbs()
	{
		return wwbs;
	}
}
