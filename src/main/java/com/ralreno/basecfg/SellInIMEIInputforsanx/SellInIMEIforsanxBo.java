/*
 * Imports a spreadsheet of handset sell-in records, checks each row against reference tables, and
 * either stores the valid rows or deletes the records they match. importFile and importDelFile
 * parse the workbook with getData into one String array per row, then hand the rows to input or
 * del; each returns one error message per rejected row. The lookup maps are loaded once per call,
 * and all writes share one connection committed at the end. input and del also draw a new batch
 * number into the batch_no field, which getMonthTask later reads, so it only lists the batch from
 * the last import made on the same instance.
 */
package com.ralreno.basecfg.SellInIMEIInputforsanx;

import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class SellInIMEIforsanxBo
{
	/**
	 * Only reachable through the constructor and accessors; the import methods take their form as
	 * a parameter instead.
	 */
	private SellInIMEIforsanxFormBean form;

	public SellInIMEIforsanxBo(SellInIMEIforsanxFormBean form)
	{
		this.form = form;
	}

	public SellInIMEIforsanxBo()
	{

	}

	public SellInIMEIforsanxFormBean getForm()
	{
		return form;
	}

	public void setForm(SellInIMEIforsanxFormBean form) throws Exception
	{

		this.form = form;

	}

	/**
	 * Empty until input or del runs; then it holds the sequence value as text and tags every row
	 * inserted by that call.
	 */
	private String batch_no = "";

	/**
	 * 导入终端条码表
	 * 
	 * @param is
	 * @param theform
	 * @param login_no
	 * @return 出错行信息
	 */
	public ArrayList importFile(InputStream is, SellInIMEIforsanxFormBean theform, String login_no) throws Exception
	{
		ReturnInfo retInfo = new ReturnInfo();
		Workbook rwb = null;
		// The stream must hold a workbook that jxl can parse; otherwise this throws before any
		// rows are read or written.
		rwb = Workbook.getWorkbook(is);
		retInfo.setFlag(true);

		// Parsing finishes before validation starts, so a malformed sheet never opens a database
		// transaction.
		ArrayList info = this.getData(rwb, theform);
		ArrayList listEr = this.input(info, theform, login_no);

		rwb.close();
		return listEr;
	}

	/***
	 * 根据导入文件删除数据
	 * 
	 * @param is
	 * @param theform
	 * @param login_no
	 * @return 出错行信息
	 * @throws Exception
	 */
	public ArrayList importDelFile(InputStream is, SellInIMEIforsanxFormBean theform, String login_no) throws Exception
	{
		ReturnInfo retInfo = new ReturnInfo();
		Workbook rwb = null;
		rwb = Workbook.getWorkbook(is);
		retInfo.setFlag(true);

		ArrayList info = this.getData(rwb, theform);
		ArrayList listEr = this.del(info, theform, login_no);

		rwb.close();
		return listEr;
	}

	/**
	 * 读取excel文件
	 * 
	 * @param rwb
	 * @param theform
	 * @return 每行单元格内容
	 */
	public ArrayList getData(Workbook rwb, SellInIMEIforsanxFormBean theform) throws Exception
	{

		ArrayList info = new ArrayList();

		// Only the first sheet is read; any other sheets are ignored.
		Sheet rs = rwb.getSheet(0);
		int rows = rs.getRows();
		int cols = rs.getColumns();

		// Row 0 is kept here even though it is the header; input and del skip it by starting at
		// index 1. Every array has the sheet's full column count, with each cell's text trimmed.
		for (int i = 0; i < rows; i++)
		{
			String itemp[] = new String[cols];
			for (int j = 0; j < cols; j++)
			{
				Cell ctemp = rs.getCell(j, i);
				String value = ctemp.getContents().trim();
				itemp[j] = value;
			}
			info.add(itemp);
		}
		return info;
	}

	/***
	 * 删除数据
	 * 
	 * @param list
	 * @param theform
	 * @param login_no
	 * @return 出错行信息
	 * @throws Exception
	 */
	public ArrayList del(ArrayList list, SellInIMEIforsanxFormBean theform, String login_no) throws Exception
	{

		FileLog.debugLog("input");
		Connection conn = null;
		PreparedStatement pStmt = null;
		HashMap GoodsConf = new HashMap();
		GoodsConf.put("出货", "0");
		GoodsConf.put("退货", "1");
		// 获取机型名称
		HashMap terminalMap = this.getTerminal_type();
		// 机型串码前6位
		HashMap ImeiType = this.getIMEI_type();
		// 客户ID
		HashMap Client = this.getClient_ID();

		ArrayList listEr = new ArrayList();

		HashMap tmp_Terminal = new HashMap();
		HashMap tmp_date = new HashMap();
		HashMap tmp_client = new HashMap();

		try
		{
			conn = DataSourceUtils.getConnection();
			conn.setAutoCommit(false);
			String errInfo = "";
			String IMEI = "";
			String prov = theform.getProvince_code();
			// A fresh sequence value is drawn even though this method inserts nothing, so batch_no
			// changes after a delete import too.
			String sql_batch = "select SEQ_imei_sellin_forsamsung.Nextval from dual";
			batch_no = ((String[]) SqlQuery.findList(sql_batch).get(0))[0];
			System.out.println("batch_no:" + batch_no);

			// The loop starts at 1 to skip the header row.
			for (int i = 1; i < list.size(); i++)
			{
				String[] info = (String[]) list.get(i);
				errInfo = "";
				IMEI = "";
				// 串码
				Pattern pattern = Pattern.compile("^[0-9]{15}$");
				// Removing "\\s*" drops spaces anywhere in the cell, not only at the ends, so a
				// 15-digit code typed in groups still passes.
				Matcher matcher = pattern.matcher(info[0].replaceAll("\\s*", ""));
				if (!matcher.matches())
				{
					errInfo = errInfo + "串号【" + info[0] + "】输入有误；";
				}
				else
				{
					// 验证机型与串码
					if (ImeiType.get(info[0].toUpperCase().replaceAll("\\s*", "")) != null)
					{
						if (((String) ImeiType.get(info[0].toUpperCase().replaceAll("\\s*", ""))).indexOf(info[0].toUpperCase().replaceAll("\\s*", "").substring(0, 6)) < 0)
							errInfo = errInfo + "串号【" + info[0].toUpperCase() + "】与机型不对应；";
						else
							IMEI = info[0].toUpperCase().replaceAll("\\s*", "");
					}
					else
					{
						IMEI = info[0].toUpperCase().replaceAll("\\s*", "");
					}
				}
				// 客户名称
				if (tmp_client.get(info[2]) == null && Client.get(info[2].trim().replaceAll("\\s*", "")) == null)
				{
					errInfo = errInfo + "客户名称【" + info[2] + "】输入错误;";
				}
				else
				{
					tmp_client.put(info[2], Client.get(info[2].trim().replaceAll("\\s*", "")).toString());
				}
				// 日期
				if (tmp_date.get(info[1]) == null)
				{
					SimpleDateFormat tmp = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat df = null;
					// The pattern is picked from the text's shape: a slash at index 2 means
					// day/month/year, another slash position means year/month/day, a dash with at
					// least 10 characters means yyyy-MM-dd, a dash with exactly 8 characters means
					// yy-MM-dd, and anything else is read as compact yyyyMMdd.
					if ((info[1].indexOf('/') >= 0) && (info[1].indexOf("/") == 2))
					{

						df = new SimpleDateFormat("dd/MM/yyyy");

					}
					else if ((info[1].indexOf('/') >= 0) && (info[1].indexOf("/") != 1))
					{
						df = new SimpleDateFormat("yyyy/MM/dd");
					}
					else if ((info[1].indexOf('-') >= 0) && (info[1].trim().length() >= 10))
					{
						df = new SimpleDateFormat("yyyy-MM-dd");
					}
					else if ((info[1].indexOf('-') >= 0) && (info[1].trim().length() == 8))
					{
						df = new SimpleDateFormat("yy-MM-dd");
					}
					else
						df = new SimpleDateFormat("yyyyMMdd");
					// With strict parsing, an impossible day or month throws and lands in the
					// catch below instead of rolling over into the next month.
					df.setLenient(false);
					try
					{
						df.parse(info[1]);

						Calendar cal = Calendar.getInstance();
						// The calendar takes the parsed year, month and day but keeps the current
						// time of day; the later checks compare only the yyyy-MM-dd strings, so
						// the time does not matter.
						cal.set(df.parse(info[1]).getYear() + 1900, df.parse(info[1]).getMonth(), df.parse(info[1]).getDate());
						Calendar d = Calendar.getInstance();

						// Zero-padded yyyy-MM-dd strings sort the same way as dates, so a plain
						// string comparison finds a date after today.
						if ((tmp.format(cal.getTime())).compareTo(tmp.format(d.getTime())) > 0)
						{
							tmp_date.put(info[1], "B日期【" + tmp.format(cal.getTime()) + "】 晚于当前时间，禁止输入；");
						}

						// 除该工号外，日期不得早于7天前
						if (!login_no.equalsIgnoreCase("sample_login"))
						{
							// Seven days are added before comparing. A date 8 days ago becomes
							// yesterday, which sorts before today, so it is rejected; a date 7
							// days ago becomes today and is accepted. The one login in the if
							// above skips this check.
							cal.add(Calendar.DATE, 7);
							if ((tmp.format(cal.getTime())).compareTo(tmp.format(d.getTime())) < 0)
							{
								tmp_date.put(info[1], "B日期【" + df.format(df.parse(info[1])) + "】 早于规定时间，禁止输入；");
							}
							else
							{
								// The null check keeps a future-date error from being overwritten
								// by the normalised date.
								if (tmp_date.get(info[1]) == null)
									tmp_date.put(info[1], new SimpleDateFormat("yyyy-MM-dd").format(df.parse(info[1])));
							}
						}
						else
						{
							if (tmp_date.get(info[1]) == null)
								tmp_date.put(info[1], new SimpleDateFormat("yyyy-MM-dd").format(df.parse(info[1])));
						}

					}
					catch (Exception e)
					{
						// Any parse failure, including a strict-mode rejection, is cached as an
						// error for this text.
						tmp_date.put(info[1], "B日期【" + info[1] + "】输入错误；");
					}
				}
				// A leading "B" marks a cached error; normalised dates start with a digit.
				// substring(1) strips the marker before appending the message.
				if (((String) tmp_date.get(info[1])).startsWith("B"))
				{
					errInfo = errInfo + ((String) tmp_date.get(info[1])).substring(1);
				}
				// The row is written only when no check has added an error.
				if (errInfo.equalsIgnoreCase(""))
				{
					// 删除数据
					String delSql = "delete from imei_sellin_forsamsung where  imei=? and import_date=? and client_id=? and prov_code=?";
					// Rows are deleted by IMEI, date, client code and province; a row that matches
					// nothing is not reported as an error.
					SqlDelete.delete(conn, delSql, new SqlParameter[] {
							new SqlParameter("imei", Types.VARCHAR, IMEI),
							new SqlParameter("import_date", Types.DATE, Date.valueOf((String) tmp_date.get(info[1]))),
							new SqlParameter("client_id", Types.VARCHAR, tmp_client.get(info[2])),
							new SqlParameter("prov_code", Types.NUMERIC, prov) });
				}
				else
				{
					// i is the zero-based list index including the header, so i + 1 is the row
					// number as the user sees it in the spreadsheet.
					listEr.add("第" + (i + 1) + "行：" + errInfo);
					continue;
				}
			}
			// One commit covers every valid row; rows rejected by validation are skipped and only
			// reported.
			conn.commit();
		}

		catch (Exception e)
		{

			// A database failure on any row undoes all rows of the file, not just that row, and
			// the exception propagates to the caller.
			conn.rollback();
			throw e;
		}
		finally
		{
			GoodsConf.clear();
			GoodsConf = null;
			ImeiType.clear();
			ImeiType = null;
			Client.clear();
			Client = null;
			terminalMap.clear();
			terminalMap = null;

			tmp_Terminal.clear();
			tmp_date.clear();
			tmp_client.clear();
			tmp_Terminal = null;
			tmp_date = null;
			tmp_client = null;
			try
			{
				if (pStmt != null)
				{
					pStmt.clearBatch();
					pStmt.close();
					pStmt = null;
				}
				// The connection is returned whether the transaction committed or rolled back.
				DataSourceUtils.closeConnection(conn);
			}
			catch (Exception e)
			{
				throw e;
			}

		}
		return listEr;
	}

	/**
	 * 将读取的数据入表
	 * 
	 * @param list
	 * @param theform
	 * @param login_no
	 * @return 出错行信息
	 * @throws Exception
	 */
	public ArrayList input(ArrayList list, SellInIMEIforsanxFormBean theform, String login_no) throws Exception
	{

		FileLog.debugLog("input");
		Connection conn = null;
		PreparedStatement pStmt = null;
		HashMap GoodsConf = new HashMap();
		GoodsConf.put("出货", "0");
		GoodsConf.put("退货", "1");
		// 获取机型名称
		HashMap terminalMap = this.getTerminal_type();
		// 机型串码前6位
		HashMap ImeiType = this.getIMEI_type();
		// 客户ID
		HashMap Client = this.getClient_ID();

		ArrayList listEr = new ArrayList();

		HashMap tmp_Terminal = new HashMap();
		HashMap tmp_date = new HashMap();
		HashMap tmp_client = new HashMap();

		try
		{
			conn = DataSourceUtils.getConnection();
			conn.setAutoCommit(false);
			String errInfo = "";
			String IMEI = "";
			String prov = theform.getProvince_code();
			String sql_batch = "select SEQ_imei_sellin_forsamsung.Nextval from dual";
			batch_no = ((String[]) SqlQuery.findList(sql_batch).get(0))[0];
			System.out.println("batch_no:" + batch_no);

			// Column layout: 0 model, 1 IMEI, 2 date, 3 client name, 4 shipment type, 5
			// configuration, 6 colour, 7 sale number; a sheet narrower than eight columns throws
			// inside the loop and the whole file rolls back.
			for (int i = 1; i < list.size(); i++)
			{
				String[] info = (String[]) list.get(i);
				errInfo = "";
				IMEI = "";
				// 机型
				if (tmp_Terminal.get(info[0]) == null && terminalMap.get(info[0].toUpperCase().replaceAll("\\s*", "")) == null)
				{
					errInfo = errInfo + "机型【" + info[0].toUpperCase() + "】不存在；";
				}
				else
				{
					tmp_Terminal.put(info[0], terminalMap.get(info[0].toUpperCase().replaceAll("\\s*", "")).toString());
				}
				// 串码
				Pattern pattern = Pattern.compile("^[0-9]{15}$");
				Matcher matcher = pattern.matcher(info[1].replaceAll("\\s*", ""));
				if (!matcher.matches())
				{
					errInfo = errInfo + "串号【" + info[1] + "】输入有误；";
				}
				else
				{
					// 验证机型与串码
					if (ImeiType.get(info[0].toUpperCase().replaceAll("\\s*", "")) != null)
					{
						if (((String) ImeiType.get(info[0].toUpperCase().replaceAll("\\s*", ""))).indexOf(info[1].toUpperCase().replaceAll("\\s*", "").substring(0, 6)) < 0)
							errInfo = errInfo + "串号【" + info[1].toUpperCase() + "】与机型不对应；";
						else
							IMEI = info[1].toUpperCase().replaceAll("\\s*", "");
					}
					else
					{
						IMEI = info[1].toUpperCase().replaceAll("\\s*", "");
					}
				}
				// 日期
				if (tmp_date.get(info[2]) == null)
				{
					SimpleDateFormat tmp = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat df = null;
					if ((info[2].indexOf('/') >= 0) && (info[2].indexOf("/") == 2))
					{

						df = new SimpleDateFormat("dd/MM/yyyy");

					}
					else if ((info[2].indexOf('/') >= 0) && (info[2].indexOf("/") != 2))
					{
						df = new SimpleDateFormat("yyyy/MM/dd");
					}
					else if ((info[2].indexOf('-') >= 0) && (info[2].trim().length() >= 10))
					{
						df = new SimpleDateFormat("yyyy-MM-dd");
					}
					else if ((info[2].indexOf('-') >= 0) && (info[2].trim().length() == 8))
					{
						df = new SimpleDateFormat("yy-MM-dd");
					}
					else
						df = new SimpleDateFormat("yyyyMMdd");
					df.setLenient(false);
					try
					{
						df.parse(info[2]);

						Calendar cal = Calendar.getInstance();
						cal.set(df.parse(info[2]).getYear() + 1900, df.parse(info[2]).getMonth(), df.parse(info[2]).getDate());
						Calendar d = Calendar.getInstance();

						if ((tmp.format(cal.getTime())).compareTo(tmp.format(d.getTime())) > 0)
						{
							tmp_date.put(info[2], "B日期【" + tmp.format(cal.getTime()) + "】 晚于当前时间，禁止输入；");
						}

						// 除该工号外，日期不得早于7天前
						if (!login_no.equalsIgnoreCase("sample_login"))
						{
							cal.add(Calendar.DATE, 7);
							if ((tmp.format(cal.getTime())).compareTo(tmp.format(d.getTime())) < 0)
							{
								tmp_date.put(info[2], "B日期【" + df.format(df.parse(info[2])) + "】 早于规定时间，禁止输入；");
							}
							else
							{
								if (tmp_date.get(info[2]) == null)
									tmp_date.put(info[2], new SimpleDateFormat("yyyy-MM-dd").format(df.parse(info[2])));
							}
						}
						else
						{
							if (tmp_date.get(info[2]) == null)
								tmp_date.put(info[2], new SimpleDateFormat("yyyy-MM-dd").format(df.parse(info[2])));
						}

					}
					catch (Exception e)
					{
						tmp_date.put(info[2], "B日期【" + info[2] + "】输入错误；");
					}
				}
				// Date validation is the same as in del; only the column index differs.
				if (((String) tmp_date.get(info[2])).startsWith("B"))
				{
					errInfo = errInfo + ((String) tmp_date.get(info[2])).substring(1);
				}
				//客户名称
				if (tmp_client.get(info[3]) == null && Client.get(info[3].trim().replaceAll("\\s*", "")) == null)
				{
					errInfo = errInfo + "客户名称【" + info[3] + "】输入错误;";
				}
				else
				{
					tmp_client.put(info[3], Client.get(info[3].trim().replaceAll("\\s*", "")).toString());
				}
			
				// 发货类型
				String goodsConf = null;

				// The cell must read exactly 出货 or 退货 after whitespace removal; these are stored
				// as "0" and "1".
				if (GoodsConf.get(info[4].trim().replaceAll("\\s*", "")) == null)
				{
					errInfo = errInfo + "货物信息【" + info[4] + "】输入错误;";
				}
				else
				{
					goodsConf = GoodsConf.get(info[4].trim().replaceAll("\\s*", "")).toString();
				}
				// 配置情况
				if (info[5].trim().replaceAll("\\s*", "").length() > 4)
				{
					errInfo = errInfo + "配置情况【" + info[5] + "】输入有误;";
				}
				// 颜色
				if (info[6].trim().replaceAll("\\s*", "").length() > 4)
				{
					errInfo = errInfo + "颜色【" + info[6] + "】输入有误;";
				}
				if (errInfo.equalsIgnoreCase(""))
				{
					// 删除数据
					String delSql = "delete from imei_sellin_forsamsung where  imei=? and import_date=? and client_id=? and goods_type=? and prov_code=?";
					// Deleting the matching record first makes a re-import of the same IMEI, date,
					// client, shipment type and province replace the old record instead of
					// duplicating it.
					SqlDelete.delete(conn, delSql, new SqlParameter[] {
							new SqlParameter("imei", Types.VARCHAR, IMEI),
							new SqlParameter("import_date", Types.DATE, Date.valueOf((String) tmp_date.get(info[2]))),
							new SqlParameter("client_id", Types.VARCHAR, tmp_client.get(info[3])),
							new SqlParameter("goods_type", Types.VARCHAR, goodsConf),
							new SqlParameter("prov_code", Types.NUMERIC, prov) });
					// id comes from the same sequence as batch_no, create_time is the database
					// clock, and batch_no ties the row to this import so getMonthTask can list it.
					String inSql = "insert into imei_sellin_forsamsung(id,terminal_type_id,imei,import_date,client_id,goods_type,goods_conf,color_name,sale_no,prov_code,create_time,batch_no)"
							+ "values(SEQ_imei_sellin_forsamsung.Nextval,?,?,?,?,?,?,?,?,?,sysdate,?)";
					// 数据封装
					SqlInsert.insert(conn, inSql, new SqlParameter[] {
							new SqlParameter("terminal_type_id", Types.NUMERIC, tmp_Terminal.get(info[0])),
							new SqlParameter("imei", Types.VARCHAR, IMEI),
							new SqlParameter("import_date", Types.DATE, Date.valueOf((String) tmp_date.get(info[2]))),
							new SqlParameter("client_id", Types.VARCHAR, tmp_client.get(info[3])),
							new SqlParameter("goods_type", Types.VARCHAR, goodsConf),
							new SqlParameter("goods_conf", Types.VARCHAR, info[5].replaceAll("\\s*", "")),
							new SqlParameter("color_name", Types.VARCHAR, info[6].replaceAll("\\s*", "")),
							new SqlParameter("sale_no", Types.VARCHAR, info[7].replaceAll("\\s*", "")),
							new SqlParameter("prov_code", Types.NUMERIC, prov),
							new SqlParameter("batch_no", Types.NUMERIC, batch_no) });
				}
				else
				{
					listEr.add("第" + (i + 1) + "行：" + errInfo);
					continue;
				}
			}
			conn.commit();
		}

		catch (Exception e)
		{

			conn.rollback();
			throw e;
		}
		finally
		{
			GoodsConf.clear();
			GoodsConf = null;
			ImeiType.clear();
			ImeiType = null;
			Client.clear();
			Client = null;
			terminalMap.clear();
			terminalMap = null;

			tmp_Terminal.clear();
			tmp_date.clear();
			tmp_client.clear();
			tmp_Terminal = null;
			tmp_date = null;
			tmp_client = null;
			try
			{
				if (pStmt != null)
				{
					pStmt.clearBatch();
					pStmt.close();
					pStmt = null;
				}
				DataSourceUtils.closeConnection(conn);
			}
			catch (Exception e)
			{
				throw e;
			}

		}
		return listEr;
	}

	/**
	 * 得到省份信息
	 * 
	 * @return 省份列表
	 */
	public ArrayList getProv_info()
	{
		ArrayList arraylist = new ArrayList();

		// Every province row is returned without filtering, in the database's order.
		String sql = "select prov_code,prov_name from province ";

		List list = SqlQuery.findList(sql);

		Iterator iter = list.iterator();

		while (iter.hasNext())
		{
			String[] info = (String[]) iter.next();
			ProvinceBean bean = new ProvinceBean();

			bean.setProvince_code(info[0]);
			bean.setProvince_name(info[1]);
			arraylist.add(bean);
		}

		return arraylist;
	}

	// 转义SQL字符串常量中的单引号
	private static String escapeSql(String value)
	{
		// Doubling each single quote keeps the value inside a quoted SQL literal; for example
		// O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 根据省份编号得到省份名称
	 * 
	 * @return 省份名称
	 */
	public String getProv_name(String province_code) throws Exception
	{
		String prov_name = "";
		String sql = "select prov_name from province where prov_code = '" + escapeSql(province_code) + "'";

		List list = SqlQuery.findList(sql);

		Iterator iter = list.iterator();

		// If several rows match, the last one wins; if none match, the empty string is returned.
		while (iter.hasNext())
		{
			prov_name = ((String[]) iter.next())[0];
		}
		return prov_name;
	}

	/**
	 * 获取本批次导入的数据
	 * 
	 * @return 标题行及数据行
	 */
	public ArrayList getMonthTask()
	{

		ArrayList arraylist = new ArrayList();
		String[] title = new String[11];
		// The inner joins leave out imported rows whose model, province or client code has no
		// matching reference row; rownum numbers the result, decode turns 0 and 1 back into their
		// labels, and nvl replaces nulls with a space.
		String sql = "select rownum,m.name,t.imei,p.prov_name,to_char(t.import_date,'yyyy-mm-dd') import_date,c.name,t.client_id,decode(t.goods_type,0,'出货',1,'退货') goods_type,nvl(t.goods_conf,' ') goods_conf,nvl(t.color_name,' ') color,nvl(t.sale_no,' ') sale_no  from  imei_sellin_forsamsung t,"
				+ "terminal_type m,province p,cprater_client c "
				+ " where t.terminal_type_id=m.id  and t.prov_code=p.prov_code  and t.client_id=c.code  and t.batch_no= '" + batch_no + "'";
		List list = SqlQuery.findList(sql);

		// The eleven titles follow the order of the eleven selected columns.
		title[0] = "编号";
		title[1] = "型号";
		title[2] = "串号";
		title[3] = "省";
		title[4] = "发货日期";
		title[5] = "客户名称";
		title[6] = "客户代码";
		title[7] = "货物信息";
		title[8] = "配置情况";
		title[9] = "颜色";
		title[10] = "发货单号";

		arraylist.add(title);

		for (Iterator itr3 = list.iterator(); itr3.hasNext();)
		{

			String[] type2 = (String[]) itr3.next();
			arraylist.add(type2);
		}
		return arraylist;

	}

	/**
	 * 获取所有机型
	 * 
	 * @return 机型名称到机型ID的映射
	 */
	public static HashMap getTerminal_type()
	{
		HashMap map = new HashMap();
		// Only active models (status 1) are loaded; keys are upper-cased names and values are ids,
		// so when two models share a name the later row wins.
		String sql = "select id ,upper(name) from terminal_type where status = 1";
		List list = SqlQuery.findList(sql);
		if (list != null && list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				String[] info = (String[]) list.get(i);
				map.put(info[1], info[0]);
			}
			return map;
		}
		return map;
	}

	/**
	 * 获取所有前六位串码
	 * 
	 * @return 机型名称到前六位串码（冒号分隔）的映射
	 */
	public static HashMap getIMEI_type()
	{
		HashMap map = new HashMap();
		// A model name can own several prefixes; they are joined with colons under one key, for
		// example "111111" then "222222" gives "111111:222222".
		String sql = "select t.terminal_type_name,t.imei_fir6 from imei_type t,terminal_type m where t.terminal_type_id=m.id and m.qingku_flag<>2";
		List list = SqlQuery.findList(sql);

		if (list != null && list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				String[] info = (String[]) list.get(i);
				String value = "";
				if (map.get(info[0]) != null)
					value = map.get(info[0]) + ":" + info[1];
				else
					value = info[1];

				map.put(info[0], value);
			}
			return map;
		}
		return map;
	}

	/**
	 * 获取客户代码
	 * 
	 * @return 客户名称到客户代码的映射
	 */
	public static HashMap getClient_ID()
	{
		HashMap map = new HashMap();
		// Only clients with flag 0 and a code of at least 14 characters can be matched; names map
		// to codes, and when a name repeats the later row wins.
		String sql = "select t.name,t.code from cprater_client t where t.flag=0 and length(t.code)>=14";

		List list = SqlQuery.findList(sql);

		if (list != null && list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				String[] info = (String[]) list.get(i);
				map.put(info[0], info[1]);
			}
			return map;
		}
		return map;
	}

	public static HashMap getRetailProv(SellInIMEIforsanxFormBean theform)
	{
		HashMap map = new HashMap();
		String prov = theform.getProvince_code();
		String city = theform.getCity_code();
		String sql = "";
		// City code "00" selects every active retailer in the province; any other code narrows the
		// query to that city.
		if (city.equals("00"))
		{

			sql = "select distinct retail_no ,prov_code,city_code from retail where retail_state = 1 and prov_code='" + escapeSql(prov) + "'";
		}
		else
		{
			sql = "select distinct retail_no ,prov_code,city_code from retail where retail_state = 1 and prov_code='" + escapeSql(prov) + "' and city_code='" + escapeSql(city) + "'";
		}
		List list = SqlQuery.findList(sql);
		if (list != null && list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				String[] info = (String[]) list.get(i);
				// Each retail number maps to its province code joined directly to its city code,
				// for example "A1" and "B2" give "A1B2".
				map.put(info[0], info[1] + info[2]);
			}
			return map;
		}
		return map;
	}

}
