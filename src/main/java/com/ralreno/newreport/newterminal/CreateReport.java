/*
 * Fills a weekly sales report for one terminal model by copying an Excel template and writing
 * database figures into its first sheet. The sheet's name is the model name, and row 2 from column
 * 2 onward holds week labels such as 09W12. For each labelled column, create queries that week's
 * sell-in, sell-out, daily retail total, retail-shop counts and per-category customer counts, and
 * writes them into fixed rows below the label. Queries go through the static SqlQuery helper or
 * through the injected JdbcTemplate, which must be set before create runs. The copied workbook is
 * written to disk only after every column is processed.
 */
package com.ralreno.newreport.newterminal;

import com.ralreno.newreport.util.Datetime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.read.biff.BiffException;
import jxl.write.Label;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import ralreno.www.frame.jdbc.SqlQuery;

public class CreateReport {
	/**
	 * Set by Spring through setJdbcTemplate; used by the sell-in, sell-out and customer queries,
	 * which bind the model name as a parameter.
	 */
	private  JdbcTemplate jdbcTemplate;

	public static void main(String[] args) {
		
		// Both keys come from the app resource bundle; the output name is the path value with
		// abc.xls appended directly, so the path needs its own trailing separator.
		String modelFileName=ResourceBundle
		    .getBundle("app").getString("report.newterminal.modelfile");
		String outFileName=ResourceBundle
		    .getBundle("app").getString("report.localfile.path");
		outFileName=new StringBuffer().append(outFileName).append("abc.xls").toString();
		BeanFactory beanFactory = new FileSystemXmlApplicationContext(
			"applicationContext-jdbc.xml");
		// The bean comes from the Spring context so that its jdbcTemplate property is already
		// injected when create runs.
		CreateReport c=(CreateReport)beanFactory.getBean("createReport");
		c.create(modelFileName, outFileName);
	}
	/**
	 * Opens the template and returns a writable copy bound to outFileName; the caller must call
	 * write and close on it for the output file to hold any data.
	 */
	public WritableWorkbook readExecl(String modelFileName,String outFileName)
		throws BiffException, IOException  {
		File f = new File(modelFileName);
		File createF=new File(outFileName);
		InputStream is = new FileInputStream(f);
		Workbook rwb = null;
		WritableWorkbook wwb = null;
		rwb = Workbook.getWorkbook(is);
		wwb = Workbook.createWorkbook(createF, rwb);
		return wwb;
	}
	public  void create(String modelFileName,String outFileName) {
		try {
			WritableWorkbook wwb = readExecl(modelFileName,outFileName);
			// Only the first sheet is filled, and its name serves as the model name for every
			// query.
			WritableSheet ws = wwb.getSheet(0);
			String terminalTypeName = ws.getName();
			// 查询机型id
			String terminalTpyeSql = new StringBuffer().append(
					"select id from terminal_type tt where tt.name like '")
					.append(quoteLiteral(terminalTypeName)).append("%' ").toString();
			// The name is matched as a prefix, with quotes doubled by quoteLiteral; any % or _ in
			// it still act as LIKE wildcards, and every matching id is kept.
			List terminalTypeList = SqlQuery.findList(terminalTpyeSql);
			Iterator terminalTypeIt = terminalTypeList.iterator();
			// The array is sized from the result list and filled from each row's first column, so
			// it holds one id per matching terminal type.
			int[] terminalTypeID = new int[terminalTypeList.size()];
			int terminalTypeIDNum = 0;
			while (terminalTypeIt.hasNext()) {
				String[] strArray = (String[]) terminalTypeIt.next();
				terminalTypeID[terminalTypeIDNum] = Integer
						.parseInt(strArray[0]);
				terminalTypeIDNum++;
			}
			String startCellValue = "";
			String yearstr = "";
			String weekstr = "";
			int retailSumWithSeller = 0;
			int retailSumWithNotSeller = 0;
			long weeksum = 0;
			int sellInSum = 0;
			int sellOutSum = 0;
			int colorType = 1;
			// Twenty week columns are scanned, columns 2 to 21; a cell with no W is skipped,
			// leaving that column of the template untouched.
			for (int i = 0; i < 20; i++) {
				// Reset for each column so that only the current week's column is drawn in red.
				colorType = 1;
				// writeExeclCell takes the column before the row, so this week's output goes to
				// column 2 + i in the rows written below.
				startCellValue = ws.getCell(2 + i, 2).getContents();
				// When the W is after position 0, the two leading characters are the year and get
				// a 20 prefix, so 09W12 gives 2009; a label that starts with W keeps the year from
				// an earlier column.
				if (startCellValue != null && startCellValue.indexOf("W") > 0) {
					yearstr = startCellValue.substring(0, 2);
					if (yearstr.length() == 2)
						yearstr = new StringBuffer().append("20").append(
								yearstr).toString();
				}
				if (startCellValue != null && startCellValue.indexOf("W") >= 0) {
					// Everything after the W is the week number, for example 12 for 09W12.
					weekstr = startCellValue.substring(
							startCellValue.indexOf("W") + 1, startCellValue
									.length());

					// 看看这个周是否是本周
					if (Integer.parseInt(weekstr) == Datetime
							.getTodayOfWeekNum()) {
						// 标注颜色
						colorType = 2;
						writeExeclCell(ws, 100, 1, String.valueOf(ws.getCell(2+i,2).getColumn()),2,1);
					}
					// 生成入库销量值
					sellInSum = getSellInSum(Integer.parseInt(yearstr),
							Integer.parseInt(weekstr), terminalTypeName);
					// Sell-in and sell-out are written only when positive, so a week with zero
					// leaves the template cell as it is.
					if (sellInSum > 0 )
						writeExeclCell(ws, 2 + i, 3, String.valueOf(sellInSum),
								2, colorType);

					// 生成出货数量
					sellOutSum = getSellOutSum(Integer.parseInt(yearstr),
							Integer.parseInt(weekstr), terminalTypeName);
					if ( sellOutSum > 0 )
						writeExeclCell(ws, 2 + i, 4, String
								.valueOf(sellOutSum), 2, colorType);
					// 生成数量
					weeksum = getSellSum(yearstr, weekstr, terminalTypeID);
					// getSellSum returns -1 for a week that starts less than a day before now, or
					// later, so such weeks stay blank, while a zero total is still written.
					if(weeksum>-1)
					    writeExeclCell(ws, 2 + i, 7, String.valueOf(weeksum),
							2, colorType);
					// 铺货零售店数量
					retailSumWithSeller = getRetailWithSellerSum(Integer
							.parseInt(weekstr));
					if ( retailSumWithSeller > 0 )
						writeExeclCell(ws, 2 + i, 23, String
								.valueOf(retailSumWithSeller), 2, colorType);
					// 未铺货零售店数量
					retailSumWithNotSeller = getRetailWithNotSellerSum(Integer
							.parseInt(weekstr));
					if ( retailSumWithNotSeller > 0 )
						writeExeclCell(ws, 2 + i, 24, String
								.valueOf(retailSumWithNotSeller), 2, colorType);
					
					// 按客户类别统计出货客户数
					Map   map=getCustomerSum(Integer.parseInt(yearstr), Integer
							.parseInt(weekstr), terminalTypeName );
					// Categories with no shipments in the week are absent from the map and become
					// -1, which writeExeclCell treats as no value, leaving the cell unchanged.
					String   skaa=(String)map.get("SKA(A)");
					String   skab=(String)map.get("SKA(B)");
					String   bsa=(String)map.get("BS(A)");
					String   bsb=(String)map.get("BS(B)");
					String   rka=(String)map.get("RKA");
					String   c=(String)map.get("C");
					String   e=(String)map.get("E");
					//将未查到的量置为-1
					if(skaa==null)
						skaa="-1";
					if(skab==null)
						skab="-1";
					if(bsa==null)
						bsa="-1";
					if(bsb==null)
						bsb="-1";
					if(rka==null)
						rka="-1";
					if(c==null)
						c="-1";
					if(e==null)
						e="-1";
					writeExeclCell(ws, 2 + i, 13, skaa, 2, colorType);
					writeExeclCell(ws, 2 + i, 14, skab, 2, colorType);
					writeExeclCell(ws, 2 + i, 15, bsa, 2, colorType);
					writeExeclCell(ws, 2 + i, 16, bsb, 2, colorType);
					writeExeclCell(ws, 2 + i, 17, rka, 2, colorType);
					writeExeclCell(ws, 2 + i, 18, c, 2, colorType);
					writeExeclCell(ws, 2 + i, 19, e, 2, colorType);
				}
			}
			// write saves the copy to the output file and close finishes it; a caught exception
			// before this point skips both and is only printed, so no report is produced.
			wwb.write();
			wwb.close();
		} catch(BiffException e){
			e.printStackTrace();
		} catch(IOException e){
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sums terminal_sum from the daily retail tables, which are split by month and named with a
	 * yyyyMM suffix, over the week's dates and the given type ids.
	 */
	public  long getSellSum(String yearstr, String weekstr,
			int[] terminalTypeID) throws ParseException {
		// 计算天值
		int year = Integer.parseInt(yearstr);
		int weekNum = Integer.parseInt(weekstr);
		String startDate = Datetime.getFirstDayOfWeekStr(year, weekNum);
		String endDate = Datetime.getLastDayOfWeekStr(year, weekNum);
		//验证是不是在本周之前
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date startDateD=sdf.parse(startDate);
		Date  d=new Date();
		// A week whose first day, at midnight, is not at least one full day (86400000 ms) before
		// now returns -1 without querying.
		if(d.getTime()-86400000L<=startDateD.getTime())
			return -1;
		
		// 计算月

		String startYearMonth = startDate.substring(0, 6);
		// The first six characters of the yyyyMMdd bounds pick the monthly tables; for example,
		// 20090928 to 20091004 needs the 200909 and 200910 tables.
		String endYearMonth = endDate.substring(0, 6);

		// 构造ID后面的where条件
		String sqlWhereType = " and (";
		// Builds a clause such as " and ( terminal_type_id=3 or terminal_type_id=7)" from the ids
		// in their order.
		for (int i = 0; i < terminalTypeID.length; i++) {
			if (i == 0)
				sqlWhereType = new StringBuffer().append(sqlWhereType).append(
						" terminal_type_id=").append(terminalTypeID[i])
						.toString();
			else
				sqlWhereType = new StringBuffer().append(sqlWhereType).append(
						" or terminal_type_id=").append(terminalTypeID[i])
						.toString();
		}
		sqlWhereType = new StringBuffer().append(sqlWhereType).append(")")
				.toString();

		String sumSql = "";
		// 以下是SQL
		if (!startYearMonth.equals(endYearMonth)) {
			sumSql = new StringBuffer()
					.append(
							" select sum(tsum) from ( select sum(terminal_sum) as tsum from retail_day_detail_")
					.append(startYearMonth).append(" where sell_date>='")
					.append(startDate).append("' ").append(sqlWhereType)
					.append(" union all ").append(
							" select sum(terminal_sum) as tsum ").append(
							" from retail_day_detail_").append(endYearMonth)
					.append(" where sell_date<='").append(endDate).append("' ")
					.append(sqlWhereType).append(" )").toString();
		} else {
			sumSql = new StringBuffer().append(
					"select sum(terminal_sum)  from retail_day_detail_")
					.append(startYearMonth).append(" where sell_date>='")
					.append(startDate).append("' ").append(
							" and sell_date<='").append(endDate).append("' ")
					.append(sqlWhereType).toString();

		}
		List list = SqlQuery.findList(sumSql);
		Iterator it = list.iterator();
		long xiaoliang = 0;
		// The last row's value is kept; a null or empty sum, meaning no rows matched, gives -1.
		while (it.hasNext()) {
			String[] strArray = (String[]) it.next();
			if (strArray[0] == null || strArray[0].length() <= 0)
				xiaoliang = -1;
			else
				xiaoliang = Long.parseLong(strArray[0]);
		}
		return xiaoliang;
	}

	/**
	 * @param  :ws
	 *                工作表对象
	 * @param  :row
	 *                列编号
	 * @param  :col
	 *                行编号
	 * @param  :value
	 *                出入值
	 */
	public  void writeExeclCell(WritableSheet ws, int row, int col,
			String value, int viewType, int viewColor) throws WriteException {
		// font
		WritableFont NormalFont = new WritableFont(WritableFont.ARIAL, 10);
		WritableCellFormat wcf_normal = new WritableCellFormat(NormalFont);
		wcf_normal.setAlignment(Alignment.CENTRE); // 设置对齐方式
		wcf_normal.setBorder(Border.ALL, BorderLineStyle.THIN); // 设置边框
		wcf_normal.setVerticalAlignment(VerticalAlignment.CENTRE); // 设置垂直对齐
		wcf_normal.setWrap(false); // 设置自动换行

		WritableCellFormat wcf_num = new WritableCellFormat(wcf_normal);
		wcf_num.setAlignment(Alignment.RIGHT);

		WritableFont subTitleFont = new WritableFont(NormalFont);
		subTitleFont.setColour(Colour.WHITE);
		// Lable对象
		WritableCellFormat wcf_subtitle = new WritableCellFormat(wcf_normal);
		wcf_subtitle.setFont(subTitleFont);

		// 红色字体
		WritableFont redFont = new WritableFont(NormalFont);
		redFont.setColour(Colour.RED);
		WritableCellFormat wcf_red = new WritableCellFormat(wcf_normal);
		wcf_red.setFont(redFont);

		// Lable对象
		WritableCellFormat wcf_hide = new WritableCellFormat(wcf_normal);
		WritableFont HideFont = new WritableFont(subTitleFont);
		wcf_hide.setFont(HideFont);
		wcf_hide.setBorder(Border.NONE, BorderLineStyle.NONE); // 设置边框
		wcf_hide.setBackground(Colour.WHITE);
		// meg对象
		WritableCellFormat wcf_meg = new WritableCellFormat(wcf_normal);
		wcf_meg.setBackground(Colour.DARK_BLUE);
		WritableFont wf = new WritableFont(NormalFont);
		wf.setPointSize(15);
		wf.setBoldStyle(WritableFont.BOLD);
		wf.setColour(Colour.WHITE);
		wcf_meg.setFont(wf);
		wcf_meg.setWrap(true);

		// 处理百分比
		NumberFormat persentNumberForm = new NumberFormat("0%"); // 一个数字的格式
		WritableCellFormat wcf_numpersent = new WritableCellFormat(
				persentNumberForm);
		wcf_numpersent.setBorder(Border.ALL, BorderLineStyle.THIN); // 设置边框

		// Label and Number take the column first, so row lands as the sheet column and col as the
		// sheet row. viewType 1 writes text, and viewType 2 writes a whole number via
		// Long.parseLong, skipping -1. viewColor 1 uses centred Arial 10 with thin borders and 2
		// uses the same in red; any other pair writes nothing.
		if (viewType == 1) {
			if (viewColor == 1)
				ws.addCell(new Label(row, col, value, wcf_normal));
			if (viewColor == 2)
				ws.addCell(new Label(row, col, value, wcf_red));
		}
		if (viewType == 2) {
			if(!value.equals("-1")){
				  if (viewColor == 1)
                              ws.addCell(new jxl.write.Number(row, col, Long.parseLong(value), wcf_normal));
                          if (viewColor == 2)
                              ws.addCell(new jxl.write.Number(row, col, Long.parseLong(value), wcf_red));			
			}
		}
	}

	/**
	 * Counts distinct retail shops in the weekly history linked to a seller with seller_type 0 for
	 * that week number; returns 0 unless the query yields exactly one row with a non-empty value.
	 */
	public int getRetailWithSellerSum(int weekNum) {
		String sql = new StringBuffer()
				.append(
						"select count(*) from (	 select distinct sh.retail_no    from seller_vs_retail_week_his sh,seller s    where s.seller_no=sh.seller_no    and s.seller_type=0    and sh.weeknum=")
				.append(weekNum).append(" )").toString();
		List list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		int retailSum = 0;
		if (list.size() == 1) {
			String[] strArray = (String[]) it.next();
			if (strArray[0] != null && strArray[0].length() > 0)
				retailSum = Integer.parseInt(strArray[0]);
		}
		return retailSum;
	}

	/**
	 * Same count and the same zero fallback, limited to sellers whose type is not 0 and whose name
	 * equals the fixed value in the query.
	 */
	public int getRetailWithNotSellerSum(int weekNum) {
		String sql = new StringBuffer()
				.append(
						"select count(*) from ")
				.append(
						"	(       select distinct sh.retail_no       from seller_vs_retail_week_his sh,seller s       where s.seller_no=sh.seller_no       and s.seller_type<>0 and s.seller_name='无促销员'       and sh.weeknum=")
				.append(weekNum).append("   )").toString();
		List list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		int retailSum = 0;
		if (list.size() == 1) {
			String[] strArray = (String[]) it.next();
			if (strArray[0] != null && strArray[0].length() > 0)
				retailSum = Integer.parseInt(strArray[0]);
		}
		return retailSum;
	}

	/**
	 * The week bounds arrive as yyyyMMdd and are reformatted to yyyy-MM-dd before going into the
	 * days comparisons, so 20090316 becomes 2009-03-16; the sum covers rows marked in whose items
	 * contain the model name anywhere.
	 */
	public int getSellInSum(int year, int weekNum, String termianlTypeName)
			throws ParseException {
		String startDate = Datetime.getFirstDayOfWeekStr(year, weekNum);
		String endDate = Datetime.getLastDayOfWeekStr(year, weekNum);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date startDateD = sdf.parse(startDate);
		Date endDateD = sdf.parse(endDate);
		SimpleDateFormat k3Sdf = new SimpleDateFormat("yyyy-MM-dd");
		String k3StartDate = k3Sdf.format(startDateD);
		String k3EndDate = k3Sdf.format(endDateD);
		String sql = new StringBuffer()
				.append(
						"select sum(shuliang) from  t_zhaigs001 where days>='")
				.append(k3StartDate).append("' and days<='").append(k3EndDate)
				.append("' and qufen='in' and items like ?").toString();
		System.out.println(sql);

		return jdbcTemplate.queryForInt(sql, new Object[] { "%" + termianlTypeName + "%" });

	}

	/**
	 * Same as getSellInSum, but for rows marked out.
	 */
	public int getSellOutSum(int year, int weekNum, String termianlTypeName)
			throws ParseException {
		String startDate = Datetime.getFirstDayOfWeekStr(year, weekNum);
		String endDate = Datetime.getLastDayOfWeekStr(year, weekNum);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date startDateD = sdf.parse(startDate);
		Date endDateD = sdf.parse(endDate);
		SimpleDateFormat k3Sdf = new SimpleDateFormat("yyyy-MM-dd");
		String k3StartDate = k3Sdf.format(startDateD);
		String k3EndDate = k3Sdf.format(endDateD);
		String sql = new StringBuffer()
				.append(
						"select sum(shuliang) from  t_zhaigs001 where days>='")
				.append(k3StartDate).append("' and days<='").append(k3EndDate)
				.append("' and qufen='out' and items like ?").toString();
		System.out.println(sql);
		return jdbcTemplate.queryForInt(sql, new Object[] { "%" + termianlTypeName + "%" });

	}	
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal; null stays null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}
	/**
	 * 获取各类客户在某周的出货客户数
	 * */
	public Map getCustomerSum(int year, int weekNum, String termianlTypeName)throws ParseException{
		// Counts distinct customer ids per shuxing among rows marked out in the week for the
		// model; each key is trimmed and each count is stored as a string, for example SKA(A)
		// mapped to 5.
		Map customerSumMap=new HashMap();
		String startDate = Datetime.getFirstDayOfWeekStr(year, weekNum);
		String endDate = Datetime.getLastDayOfWeekStr(year, weekNum);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date startDateD = sdf.parse(startDate);
		Date endDateD = sdf.parse(endDate);
		SimpleDateFormat k3Sdf = new SimpleDateFormat("yyyy-MM-dd");
		String k3StartDate = k3Sdf.format(startDateD);
		String k3EndDate = k3Sdf.format(endDateD);
		String sql = new StringBuffer().append("select a.shuxing,count(*) as shuliang from  ")
		.append("(")
		.append("	select distinct cusid,shuxing from t_zhaigs001")
		.append("	where days>='").append(k3StartDate).append("'")
		.append("	and days<='").append(k3EndDate).append("'")
		.append("	and qufen='out'")
		.append( "	and items like ?")
		.append("  ) a")
		.append("   group by a.shuxing")
		.toString();
		List list=jdbcTemplate.queryForList(sql, new Object[] { "%" + termianlTypeName + "%" });
	    for(int i=0;i<list.size();i++)
	    {
	    	Map map=(Map)list.get(i);
	    	customerSumMap.put(((String)map.get("SHUXING")).trim(), ((Number)map.get("SHULIANG")).toString());	    
	    }
		return customerSumMap;
	}	
}
