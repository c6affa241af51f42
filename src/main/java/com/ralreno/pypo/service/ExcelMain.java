/*
 * Reads .xls workbooks with the jxl library and turns their rows into SQL statements run through
 * SqlUpdate, or into tab-separated log lines for rows whose city cannot be resolved. parseSeller
 * and parseRetail share one scheme. Each sheet is scanned row by row, and header labels fix the
 * column indexes until the last expected label marks the next row as the first data row. Each data
 * row is then mapped to city and province codes through City. parseRetail inserts a shop, its type
 * link, a placeholder seller and the seller link, using createRetailNo for a shop number not yet
 * in the retail table; parseProvCity fills the city table from a code sheet, and main runs only
 * parseRetail.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.FileLog;
import com.ralreno.zhenqingka.ZhenQingKaBO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.CellFormat;
import jxl.format.Format;
import jxl.read.biff.BiffException;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class ExcelMain {
	
	/**
	 * Fixed location of the promoter workbook; unlike retailPath, main offers no argument to
	 * replace it.
	 */
	private String sellerPath = "D:\\excel\\促销员档案资料.xls";
	
	/**
	 * 读取促销员档案，记录无法匹配地市的行
	 * @throws BiffException
	 * @throws IOException
	 */
	public void parseSeller() throws BiffException, IOException {
		InputStream is = new FileInputStream(sellerPath);
		Workbook wb = Workbook.getWorkbook(is);
		Sheet[] sheets = wb.getSheets();
		if (sheets == null) {
			return;
		}
		
		//遍历sheet
		for (int i = 0 ; i < sheets.length ; i++) {
			Sheet sheet = sheets[i];
			String sheetName = sheet.getName();// sheet名称
			if (sheetName != null)
				sheetName = sheetName.trim();
			System.out.println("sheet name=" + sheetName);
			
			// The header state below is reset for each sheet, so every sheet needs its own header
			// row before its data.
			int rows = sheet.getRows();// 获取行数
			System.out.println("sheet rows=" + rows);
			
			// Indexes default to 0, so a label that never appears leaves its field reading column
			// 0. The data-phase if/else chain tests fields in order, so column 0 goes to the first
			// field whose index is 0, area here.
			int idxArea = 0;// 地区
			int idxName = 0;// 姓名
			int idxSex = 0;// 性别
			int idxIdCard = 0;// 身份证号
			int idxPhoneNo = 0;// 手机电话
			int idxHireDate = 0;// 入职时间
			int idxType = 0;// 促销员类别
			// Stays -1 while the header is still being searched for; once the category label is
			// found it holds the index of the row after it, the first data row.
			int beginRow = -1;// 标题行和数据行区分
			String fs = null;// 入职时间的格式
			boolean isValidHeader = false;// 标题行验证通过标志
			//逐行读取
			for (int j = 0 ; j < rows ; j++) {
				String area = null;
				String name = null;
				String sex = null;
				String idCard = null;
				String phoneNo = null;
				String hireDate = null;
				String type = null;
				
				//获取行
				Cell[] row = sheet.getRow(j);
				//逐列读取
				for (int m = 0 ; m < row.length ; m++) {
					Cell cell = row[m];
					int col = m;
					String content = cell.getContents();
					if (content != null)
						content = content.trim();
					
					//校验标题行，并识别各列的下标
					if (beginRow == -1) {
						if ("地区".equals(content)) {
							idxArea = col;
						} else if ("促销员姓名".equals(content)) {
							idxName = col;
						} else if ("性别".equals(content)) {
							idxSex = col;
						} else if ("身份证号".equals(content)) {
							idxIdCard = col;
						} else if ("手机电话".equals(content)) {
							idxPhoneNo = col;
						} else if ("入职时间".equals(content)) {
							CellFormat cf = cell.getCellFormat();
							Format format = cf.getFormat();
							fs = format.getFormatString();
							idxHireDate = col;
						} else if ("促销员类别".equals(content)) {
							idxType = col;
							// Category acts as the last header column. Once it matches, cells to
							// its right in the same row are already read by the data branch, and
							// header matching stops for the rest of the sheet.
							beginRow = j + 1;
						}
					} else {// 从符合标题行特征的下一行开始，读取数据
						if (col == idxArea) {
							area = content;
							// A trailing 市 is dropped before the lookup, so a cell "X市" is looked
							// up as "X".
							if (area.endsWith("市"))
								area = area.substring(0, area.length() - 1);
						} else if (col == idxName) {
							name = content;
						} else if (col == idxSex) {
							sex = content;
						} else if (col == idxIdCard) {
							idCard = content;
							if (idCard == null || idCard.length() < 1)
								idCard = " ";// 设置为空格，以免sql语法报错
						} else if (col == idxPhoneNo) {
							phoneNo = content;
							if (phoneNo == null || phoneNo.length() < 1)
								phoneNo = " ";// 设置为空格，以免sql语法报错
						} else if (col == idxHireDate) {
							hireDate = content;
						} else if (col == idxType) {
							type = content;
						}
					}
				}//列循环结束
				
				//一条记录完毕，并且不是标题行
				if (j >= beginRow && beginRow != -1) {
					String sellerName = name;
					
					//获取地市编号
					String cityCode = City.getCityCodeByName(area);
					// Only rows whose area resolves to no city code leave a trace: one
					// tab-separated line in log.txt, with an empty fifth column. Rows that resolve
					// produce no output.
					if (cityCode == null) {
						log(area + "\t" + name + "\t" + sex + "\t" + idCard + "\t" + "" + "\t" + phoneNo + "\t" + hireDate + "\t" + type);
						continue;
					}
				} else {
					if (beginRow != -1 && j > beginRow && area == null)
						break;
				}
				
				
			}//每行循环结束
		}//每个sheet循环结束
	}//parseSeller结束
	
	private String retailPath = "D:\\excel\\全国需重新导入的零售店资料.xls";
	
	/**
	 * Imports shops: rows with an unknown city go to log2.txt, and rows whose city and province
	 * both resolve produce four inserts. Reading a sheet stops at the first row with no usable
	 * name.
	 */
	public void parseRetail() throws BiffException, IOException {
		InputStream is = new FileInputStream(retailPath);
		Workbook wb = Workbook.getWorkbook(is);
		Sheet[] sheets = wb.getSheets();
		if (sheets == null) {
			return;
		}
		
		//遍历sheet
		for (int i = 0 ; i < sheets.length ; i++) {
			Sheet sheet = sheets[i];
			String sheetName = sheet.getName();// sheet名称
			if (sheetName != null)
				sheetName = sheetName.trim();
			System.out.println("sheet name=" + sheetName);
			
			int rows = sheet.getRows();// 获取行数
			System.out.println("sheet rows=" + rows);
			
			// As in parseSeller, an unmatched label leaves its index at 0, and the data-phase
			// chain gives column 0 to the first such field, starting with name.
			int idxName = 0;// 零售店名
			int idxProv = 0;// 居住省份
			int idxCity = 0;// 居住地市
			int idxAddr = 0;// 零售店地址
			int idxPhoneNo = 0;// 联系电话
			int idxServP = 0;// 业务负责人
			int idxJp = 0;// 法人代表
			int idxOpMode = 0;// 经营模式	
			int idxYtMode = 0;// 业态形式
			int idxType = 0;// 零售店类型
			int idxStatus = 0;// 零售店状态
			int beginRow = -1;// 标题行和数据行区分
			String fs = null;
			boolean isValidHeader = false;// 标题行验证通过标志
			//逐行读取
			for (int j = 0 ; j < rows ; j++) {
				String name = null;
				String prov = null;
				String city = null;
				String addr = null;
				String phoneNo = null;
				String servP = null;
				String jp = null;
				String opMode = null;
				String ytMode = null;
				String type = null;
				String status = null;
				
				//获取行
				Cell[] row = sheet.getRow(j);
				//逐列读取
				for (int m = 0 ; m < row.length ; m++) {
					Cell cell = row[m];
					int col = m;
					String content = cell.getContents();
					if (content != null)
						content = content.trim();
					
					//校验标题行，并识别各列的下标
					if (beginRow == -1) {
						if ("零售店名".equals(content)) {
							idxName = col;
						} else if ("居住省份".equals(content)) {
							idxProv = col;
						} else if ("居住地市".equals(content)) {
							idxCity = col;
						} else if ("零售店地址".equals(content)) {
							idxAddr = col;
						} else if ("联系电话".equals(content)) {
							idxPhoneNo = col;
						} else if ("业务负责人".equals(content)) {
							idxServP = col;
						} else if ("法人代表".equals(content)) {
							idxJp = col;
						} else if ("经营模式".equals(content)) {
							idxOpMode = col;
						} else if ("业态形式".equals(content)) {
							idxYtMode = col;
						} else if ("零售店类型".equals(content)) {
							idxType = col;
						} else if ("零售店状态".equals(content)) {
							// The status label ends header matching, so it has to be the last
							// labelled column in the header row.
							idxStatus = col;
							beginRow = j + 1;
						}
					} else {// 从符合标题行特征的下一行开始，读取数据
						if (col == idxName) {
							name = content;
						} else if (col == idxProv) {
							prov = content;
						} else if (col == idxCity) {
							city = content;
							if (city.endsWith("市"))
								city = city.substring(0, city.length() - 1);
						} else if (col == idxAddr) {
							addr = content;
							// Blank address, phone, principal and legal person become one space
							// before they are quoted into the inserts.
							if (addr == null || addr.length() < 1)
								addr = " ";// 设置为空格，以免sql语法报错
						} else if (col == idxPhoneNo) {
							phoneNo = content;
							if (phoneNo == null || phoneNo.length() < 1)
								phoneNo = " ";// 设置为空格，以免sql语法报错
						} else if (col == idxServP) {
							servP = content;
							if (servP == null || servP.length() < 1)
								servP = " ";// 设置为空格，以免sql语法报错
						} else if (col == idxJp) {
							jp = content;
							if (jp == null || jp.length() < 1)
								jp = " ";// 设置为空格，以免sql语法报错
						} else if (col == idxOpMode) {
							opMode = content;
						} else if (col == idxYtMode) {
							ytMode = content;
						} else if (col == idxType) {
							type = content;
						} else if (col == idxStatus) {
							status = content;
						}
					}
					
				}//列循环结束
				
				//一条记录完毕，并且不是标题行
				if (j >= beginRow && beginRow != -1) {
					String retailName = name;
					
					//获取地市编号
					String cityCode = City.getCityCodeByName(city);
					if (cityCode == null) {
						// A row with no name cell whose city also has no code ends the sheet
						// instead of being logged.
						if (name == null)
							break;
						
						log2(name + "\t" + prov + "\t" + city + "\t" + addr + "\t" + phoneNo + "\t" + servP + "\t" +jp + "\t" + opMode + "\t" + ytMode + "\t" + type + "\t" + status);
						continue;
					}
					
					//根据地市code获取省份code
					String provCode = City.getProvCode(cityCode);
					// A failed province lookup is logged to log.txt, not log2.txt, and the row is
					// skipped with no insert.
					if (provCode == null) {
						log("prov_code not exist, city_name=" + city + ", city_code=" + cityCode);
						continue;
					}
					
					//write to db
					int sellerType = 0;
					if (type != null && type.startsWith("巡店"))
						sellerType = 1;
					
					int retailState = 1;
					String retailNo = createRetailNo(provCode, cityCode);//PROV_CODE || CITY_CODE || 5位随机数
					// The mode ids are quoted as strings, and a mode name missing from its table
					// is stored as '-1'. RETAIL_TYPE_ID gets a single space here, while the
					// looked-up type id goes into the link table below.
					String sql = "insert into retail (RETAIL_NO,RETAIL_NAME,PROV_CODE,CITY_CODE,RETAIL_ADDR,PHONE_NO,SERVICE_PRINCIPAL,JURIDICAL_PERSON,OPERATE_MODE_ID,YT_MODE_ID,RETAIL_TYPE_ID,RETAIL_STATE,CREATE_TIME) values('"
						+ escapeSql(retailNo)
						+ "', '" + escapeSql(retailName) 
						+ "','" + escapeSql(provCode)
						+ "','" + escapeSql(cityCode)
						+ "','" + escapeSql(addr)
						+ "','" + escapeSql(phoneNo)
						+ "', '" + escapeSql(servP)
						+ "','" + escapeSql(jp)
						+ "', '" + queryOperateModeId(opMode)
						+ "','" + queryYtModeId(ytMode)
						+ "',' "
						+ "','" + retailState
						+ "',sysdate)";
					// Each statement is appended to log.txt before it runs, so the log lists every
					// attempted insert, including any that then fail.
					log(sql);
					SqlUpdate.update(sql);
					
					//写关联表
					sql = "insert into retail_vs_retail_type (ID,RETAIL_NO,RETAIL_TYPE_ID,STATUS,CREATE_TIME) values(SEQ_RVSRT_ID.nextval,'"
						+ escapeSql(retailNo)
						+ "', '" + queryRetailTypeId(type)
						+ "', '1',sysdate)";
					log(sql);
					SqlUpdate.update(sql);
					
					//write 促销员 | 店长
					String sellerNo = retailNo;
					String sellerName = "无促销员";
					String idCard = " ";
					int sellerSex = 0;
					// Left unquoted so the database evaluates it: the hire date becomes the import
					// day formatted as yyyymmdd.
					String hireDate = "to_char(sysdate, 'yyyymmdd')";
					sql = "insert into seller (SELLER_NO,SELLER_NAME,PROV_CODE,CITY_CODE,ID_CARD,SELLER_SEX,PHONE_NO,SELLER_TYPE,STATUS,HIRE_DATE,DISMISS_DATE,RETAIL_NO,CREATE_TIME) values('"
						+ escapeSql(sellerNo)
						+ "', '" + escapeSql(sellerName) 
						+ "','" + escapeSql(provCode)
						+ "','" + escapeSql(cityCode)
						+ "','" + escapeSql(idCard)
						+ "','" + sellerSex
						+ "', '" + escapeSql(phoneNo) //用零售店联系电话代替
						+ "','" + "2"//雇员类型：dz
						+ "','" + "0"//status
						+ "', " + hireDate
						+ ",''"   //dismiss_date
						+ ",'" + escapeSql(retailNo) //retail_no
						+ "',sysdate)";
					log(sql);
					SqlUpdate.update(sql);
					
					//写关联表
					sql = "insert into seller_vs_retail (ID,SELLER_NO,RETAIL_NO,STATUS,CREATE_TIME) values(seq_sr_id.nextval, '"
						+ escapeSql(sellerNo)
						+ "', '" + escapeSql(retailNo)
						+ "'," + "'1',sysdate)";
					log(sql);
					SqlUpdate.update(sql);
					
				}
				
				// Ends the sheet at the first row after the first data row whose name is missing
				// or shorter than two characters. Rows that took a continue above never reach this
				// check.
				if (beginRow != -1 && j > beginRow && (name == null || name.length() < 2))
					break;
				
			}//每行循环结束
		}//每个sheet循环结束
	}//parseRetail结束
	
	/**
	 * Appends a width-5 form of a random value in [1, 99998] to provCode + cityCode, then recurses
	 * until the retail table has no row with that number. The recursion has no depth limit.
	 */
	public static String createRetailNo(String provCode, String cityCode) {
		String retail_no = null;
		retail_no = provCode + cityCode + ZhenQingKaBO.getStringFromInt(pickRandom(1, 99998), 5);
		
		//编号已存在则重新生成
		String strQuerySql = " select * from  retail where retail_no = '" + escapeSql(retail_no) + "' ";
		List listTotal = SqlQuery.findList(strQuerySql);
		// A clash counts only when the first returned row has at least one column.
		if (listTotal != null && listTotal.size() > 0 && ((String[]) listTotal.get(0)).length > 0) {
			FileLog.debugLog("零售店编号:" + retail_no + "已经存在");
			return createRetailNo(provCode, cityCode);
		}
		
		return retail_no;
	}
	
	/**
	 * Uses the same retry scheme on the seller table. Type 0 appends a width-5 form of a value in
	 * [0, 99998] to the city code, and any other type a width-4 form of a value in [0, 9998]. Any
	 * returned row counts as a clash.
	 */
	public static String createSellerNo(String cityCode, int sellerType) {
		String seller_no = null;
		if (sellerType == 0) {//促销员
			seller_no = cityCode + ZhenQingKaBO.getStringFromInt(pickRandom(0, 99998), 5);
		} else {//巡店员
			seller_no = cityCode + ZhenQingKaBO.getStringFromInt(pickRandom(0, 9998), 4);
		}
		
		//编号已存在则重新生成
		String strQuerySql = " select * from  seller where seller_no = '" + escapeSql(seller_no) + "' ";
		List listTotal = SqlQuery.findList(strQuerySql);
		if (listTotal != null && listTotal.size() > 0) {
			return createSellerNo(cityCode, sellerType);
		}
		
		return seller_no;
	}
	
	/**
	 * Loads the city table from a code workbook whose columns are province, city name and area
	 * code.
	 */
	public void parseProvCity() throws BiffException, IOException {
		String path = "D:\\excel\\区码(0).xls";
		InputStream is = new FileInputStream(path);
		Workbook wb = Workbook.getWorkbook(is);
		Sheet[] sheets = wb.getSheets();
		
		// Only the first sheet is read, and the loop starts at row 0, so a header row there passes
		// through the same parsing.
		Sheet sheet = sheets[0];
		int rowCount = sheet.getRows();
		String prov = null;
		String city = null;
		String code = null;
		String provCode = null;
		String cityCode = null;
		for (int i = 0 ; i < rowCount ; i++) {
			Cell[] row = sheet.getRow(i);
			//省	地区	区码
			String content = null;
			content = row.length > 0 ? row[0].getContents() : null;//省份
			if (content != null) {
				content = content.trim();
				// Province changes only on rows whose first cell has at least two characters, so
				// prov and provCode carry over to later rows with a blank first cell.
				if (content.length() >= 2) {//content会出现空格，应该过滤掉
					prov = content;
					
					provCode = Province.getProvCodeByName(prov);
				}
			}
			
			content = row.length > 1 ? row[1].getContents() : null;//城市
			if (content != null) {
				city = content.trim();
				if (city.endsWith("市"))
					city = city.substring(0, city.length() - 1);
				
				// When a row has no city cell, cityCode keeps the previous row's value, which can
				// keep the insert below from running.
				cityCode = City.getCityCodeByName(city);
			}
			
			content = row.length > 2 ? row[2].getContents() : null;//区码
			if (content != null) {
				code = content.trim();
			}
			
			if (cityCode == null && code != null) {//a blank row before any code row has nothing to insert
				// The city code is the area code without its first and last characters, e.g.
				// "01234" gives "123". A code shorter than two characters makes substring throw.
				cityCode = code.substring(1);
				cityCode = cityCode.substring(0, cityCode.length() - 1);
				
				//check has the cityCode ?
				String temp = City.getProvCode(cityCode);
				// The insert runs only when getProvCode finds no province for the derived code;
				// otherwise the row is logged and skipped.
				if (temp != null) {
					log("city_code not exist, city_name=" + city + ", city_code=" + cityCode);
					continue;
				}
				
				String sql = "insert into city (city_code, city_name, prov_code) values('"
						+ escapeSql(cityCode)
						+ "','" + escapeSql(city)
						+ "','" + escapeSql(provCode)
						+ "')";
					log(sql);
					SqlUpdate.update(sql);
			}
			
			
			System.out.println(prov + "," + city + "," + code);
		}
	}
	
	/**
	 * Returns an int in [min, max] inclusive. Math.random() is below 1, so the product stays below
	 * max - min + 1 and the cast truncates; for (1, 99998) the largest result is 99998.
	 */
	public static int pickRandom(int min, int max) {        
	    return (int)(Math.random() * (max - min + 1) + min);   
	}
	
	public static void main(String[] args) throws BiffException, IOException {
		ExcelMain excel = new ExcelMain();
		// the shop workbook and the folder of log.txt / log2.txt (the D:\excel paths cannot exist off Windows)
		if (args.length > 0) excel.retailPath = args[0];
		// logDir is static, so this folder applies to every later log and log2 call.
		if (args.length > 1) logDir = args[1];
		excel.parseRetail();
	}
	
	/**
	 * Returns the first column of the first matching row as an int, or -1 when nothing matches. A
	 * null name is concatenated as the text null, and a non-numeric id makes parseInt throw
	 * NumberFormatException.
	 */
	public static int queryYtModeId(String ytModeName) {
		String sql = "select id from yt_mode where name='" + escapeSql(ytModeName) + "'";
		List dbList = SqlQuery.findList(sql);
		if (dbList != null && dbList.size() >= 1) {
			String[] arr = (String[]) dbList.get(0);
			return Integer.parseInt(arr[0]);
		}
		return -1;
	}
	
	/**
	 * Same lookup as queryYtModeId, against operate_mode.
	 */
	public static int queryOperateModeId(String opModeName) {
		String sql = "select id from operate_mode where name='" + escapeSql(opModeName) + "'";
		List dbList = SqlQuery.findList(sql);
		if (dbList != null && dbList.size() >= 1) {
			String[] arr = (String[]) dbList.get(0);
			return Integer.parseInt(arr[0]);
		}
		return -1;
	}
	
	/**
	 * Same lookup as queryYtModeId, against retail_type; parseRetail writes its result to the link
	 * table.
	 */
	public static int queryRetailTypeId(String typeName) {
		String sql = "select id from retail_type where name='" + escapeSql(typeName) + "'";
		List dbList = SqlQuery.findList(sql);
		if (dbList != null && dbList.size() >= 1) {
			String[] arr = (String[]) dbList.get(0);
			return Integer.parseInt(arr[0]);
		}
		return -1;
	}
	
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. a'b becomes
	 * a''b. Null passes through, and callers then concatenate it as the text null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Folder for log.txt and log2.txt, shared by both log methods and replaceable from main.
	 */
	private static String logDir = "d:\\excel";

	/**
	 * Echoes the message to stdout and appends one CRLF-terminated line to log.txt. The writer is
	 * opened and closed on each call, so each line is written out by the time the call returns.
	 */
	private static void log(String msg) throws IOException {
		System.out.println(msg);
		
		File file = new File(logDir, "log.txt");
        FileWriter fw = new FileWriter(file,true);
        fw.write(msg + "\r\n");
        
        fw.close();
	}
	
	/**
	 * Same as log but into log2.txt, which parseRetail uses only for shops whose city has no code.
	 */
	private static void log2(String msg) throws IOException {
		System.out.println(msg);
		
		File file = new File(logDir, "log2.txt");
        FileWriter fw = new FileWriter(file,true);
        fw.write(msg + "\r\n");
        
        fw.close();
	}
	
}
