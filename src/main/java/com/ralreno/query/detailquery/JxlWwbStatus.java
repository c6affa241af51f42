/*
 * Bean pairing a JExcelApi writable workbook with the login number and creation time string it was
 * made for.
 */
package com.ralreno.query.detailquery;

import jxl.write.WritableWorkbook;

public class JxlWwbStatus
{
	private String loginNO; 
	private String createTime; 
	/**
	 * Stays null until setWwb is called.
	 */
	private WritableWorkbook wwb = null;

	public String getLoginNO()
	{
		return loginNO;
	}

	public void setLoginNO(String loginNO)
	{
		this.loginNO = loginNO;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public WritableWorkbook getWwb()
	{
		return wwb;
	}

	public void setWwb(WritableWorkbook wwb)
	{
		this.wwb = wwb;
	}
	

}
