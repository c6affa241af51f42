/*
 * Builds the monthly seller IMEI workbook for a `yyyyMM` month, zips it, and records the zip in
 * `report_file` twice, with only the final column value differing. `start` first creates two
 * database work tables: `imei_process_<yyyyMM>`, holding the month's rows, and `test_zgs_imei`,
 * holding repeat-submitted IMEIs. It then fills the detail sheets from the first table and the
 * duplicate sheet from the second, adds a return-machine sheet queried directly, writes the
 * workbook and drops the work tables. The sheet methods depend on the work tables, so they must
 * run between `createTempTable` and `dropTempTable`.
 */
package com.ralreno.newreport;

import com.ralreno.newreport.db.TableTool;
import com.ralreno.newreport.util.Datetime;
import com.ralreno.newreport.util.ZipFile;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import net.pypo.execltool.db.FormatExeclListImpl;
import net.pypo.execltool.sheet.CreateSheetBySQL;

import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * 类功能说明: 生成促销员报表月报表
 * 
 */
public class CreateSellerMonthReport {

	public static void main(String[] args) {
		CreateSellerMonthReport c = new CreateSellerMonthReport();
		c.start("200910");
	}

	public void start(String yearMonth) {
		// Copies every key of the `app` bundle into a map; only `report.localfile.path` is used.
		// It is joined directly to the file name, so it must end with a path separator.
		ResourceBundle rb = ResourceBundle.getBundle("app");
		// 获取匹配的资源名称列枚举表
		Enumeration resEnum = rb.getKeys();
		Map pathMap = new HashMap();
		while (resEnum.hasMoreElements()) {
			String key = (String) resEnum.nextElement();
			pathMap.put(key, rb.getString(key));
		}
		String sOutfilePath = (String) pathMap.get("report.localfile.path");
		WritableWorkbook wwb1 = null;// 工作簿
		// 文件名称
		String fileName = new StringBuffer().append("seller_imei_").append(
				yearMonth).append(".xls").toString();
		String zipFileName = new StringBuffer().append(fileName).append(".zip")
				.toString();
		File file = new File(new StringBuffer().append(sOutfilePath).append(
				fileName).toString());
		int x = 1;// 记录sheet位置;

		try {
			wwb1 = Workbook.createWorkbook(file);
			// 创建零时表
			createTempTable(yearMonth);
			// 创建促销员sheet
			x = createSellerImeiSheet(yearMonth, wwb1);
			// `x` equals the number of detail sheets already added, so this sheet comes right
			// after them. If there were no rows, `x` is 0 and this becomes the first sheet.
			WritableSheet wtsheet4 = wwb1.createSheet("重复提交IMEI号列表", x);
			// 创建重复提交IMEI号列表sheet
			createImeiSheet(wtsheet4);
			// 记录sheet位置
			x = x + 1;
			WritableSheet wtsheet6 = wwb1.createSheet("特殊质量退机列表", x);
			// 创建“特殊质量退机列表”sheet
			createHandbackSheet(wtsheet6, yearMonth);
			// 进行写操作
			wwb1.write();
			wwb1.close();
			// 删除零时表
			dropTempTable(yearMonth);
		} catch (IOException e) {
			// Each failure returns before zipping and inserting, and skips `dropTempTable`, so the
			// work tables stay until the next `createTempTable` drops them.
			e.printStackTrace();
			return;
		} catch (WriteException e) {
			e.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		ZipFile.zip(new StringBuffer().append(sOutfilePath).append(fileName)
				.toString(), new StringBuffer().append(sOutfilePath).append(
				zipFileName).toString());
		// 将文件插入数据表报表
		String sql = new StringBuffer().append(
				"insert into report_file values (Seq_Report_File_Id.Nextval," +
						"0,'").append(zipFileName).append(
				"',9,sysdate,0,null,'report_user1')").toString();
		// The first of two inserts that register the same zip file; the second differs only in its
		// last value.
		SqlUpdate.update(sql);
		sql = new StringBuffer().append(
				"insert into report_file values (Seq_Report_File_Id.Nextval,0,'")
				.append(zipFileName).append(
						"',9,sysdate,0,null,'report_user2')").toString();
		SqlUpdate.update(sql);
	}

	/**
	 * 创建零时表 方法说明：
	 * 
	 * @param yearMonth
	 */
	private void createTempTable(String yearMonth) {
		// With month "200910" this gives "20091001 00:00:00". The end date must come back as
		// `yyyyMMdd` to match the `to_date` mask used below.
		String startDate = new StringBuffer().append(yearMonth)
				.append("01 00:00:00").toString();
		String endDate = new StringBuffer().append(
				Datetime.getEndDateOfMonth(yearMonth)).append(" 23:59:59")
				.toString();
		// 删除表
		dropTempTable(yearMonth);
		String tempTableName = new StringBuffer().append("imei_process_")
				.append(yearMonth).toString();
		// 创建临时表.
		String createtable = new StringBuffer().append("create table ").append(
				tempTableName).append(" as").append(
				" select ip.retail_no,ip.seller_no,ip.imei,ip.sell_time,")
				.append("ip.create_time,")
				.append(" ip.zq_card_no,ip.type,ip.kind,ip.flag,").append(
						"tt.name as typename,se.seller_name").append(
						" from imei_process ip,terminal_type tt,seller se")
				.append(" where ip.terminal_type_id=tt.id").append(
						" and ip.seller_no=se.seller_no").append(
						" and ip.sell_time>=to_date('").append(startDate)
				.append("','yyyyMMdd hh24:mi:ss')").append(
						" and ip.sell_time<=to_date('").append(endDate)
				.append("','yyyyMMdd hh24:mi:ss')").append(
						" and se.seller_type=0").append(
						" and tt.kind_id=6").toString();
		// Keeps only the month's rows with seller type 0 and terminal kind 6, and copies in the
		// type name and seller name so later queries need no further joins.
		SqlUpdate.update(createtable);
		// 创建重复提交的Imei号.
		createtable = new StringBuffer()
				.append("create table test_zgs_imei as select ipa.retail_no,")
				.append("ipa.seller_no,ipa.imei,")
				.append("ipa.sell_time,ipa.create_time,ipa.zq_card_no,")
				.append("ipa.type,ipa.kind,ipa.flag,ipa.typename,")
				.append("ipa.seller_name,decode(ipa.kind,'xs','销售',")
				.append("'tj','退机','hj','换机') xstype,").append(
						"decode(ipa.kind,'xs',1,-1) xiaoliang from ").append(
						tempTableName).append(" ipa where ipa.imei in (")
				.append("           select ip.imei from ").append(
						tempTableName).append(
						" ip where ip.flag=1 ")
				.append(
						" group by ip.imei having sum(decode(ip.kind,'tj',-1,'hj',-1,1))>1 )")
				.append("\t\t\torder by ipa.imei,ipa.sell_time").toString();
		// Selects every row, of any flag, for each IMEI whose flag=1 rows net to more than one
		// sale, counting 'tj' and 'hj' as -1 and anything else as +1. Two 'xs' rows give 2 and are
		// listed; an 'xs' plus a 'tj' give 0 and are not.
		SqlUpdate.update(createtable);
	}

	/**
	 * 删除零时表 方法说明：
	 * 
	 * @param yearMonth
	 */
	private void dropTempTable(String yearMonth) {
		String tempTableName = new StringBuffer().append("imei_process_")
				.append(yearMonth).toString();
		// This table name has no month in it, so it is dropped whatever `yearMonth` is passed.
		String imeiTableName="test_zgs_imei";
		if (TableTool.isExist(tempTableName)) {
			String dropTable = new StringBuffer().append("drop table ").append(
					tempTableName).toString();
			SqlUpdate.update(dropTable);
		}
		if (TableTool.isExist(imeiTableName)) {
			String dropTable = new StringBuffer().append("drop table ").append(
					imeiTableName).toString();
			SqlUpdate.update(dropTable);
		}
	}

	/**
	 * 创建促销员sheet 方法说明：
	 * 
	 * @param yearMonth
	 * @return
	 */
	public int createSellerImeiSheet(String yearMonth, WritableWorkbook wwb1) {
		// Reads the flag=0 rows of the month table, mapping province code '898' to '200' before
		// matching the province table. The twelve selected columns are in the order `writeExecl`
		// reads by index, from area name through retail number.
		String sql = new StringBuffer().append(
				"select p.samsung_area_name area_name,").append(
				"p.samsung_prov_name prov_name,")
				.append("r.retail_name rname,")
				.append("t.seller_no sno,").append("t.seller_name sname,")
				.append("c.name cname,").append("t.typename,t.imei IMEI,")
				.append("t.sell_time stime,").append(
						"decode(t.kind,'xs','销售','tj','退机','hj','换机') type").append(" ")
				.append(",decode(t.kind,'xs',1,-1) xiaoliang").append(
						",t.retail_no  ").append("from imei_process_").append(
						yearMonth).append(" t,kingdee_province p,retail r ").append(
						"left join cprater_client c on c.code=r.client_id ")
				.append(" where t.retail_no=r.retail_no").append(
						" and decode(r.prov_code,'898','200',r.prov_code)=p.prov_code").append(
						"").append(" and t.flag=0").append(
						" order by p.samsung_area_code,p.prov_code,r.retail_name," +
						"t.seller_no,t.typename,t.imei,t.create_time ")
				.toString();
		// 查询出数据
		List list = SqlQuery.findList(sql);
		System.out
				.println(new StringBuffer().append("已查询数据，共")
						.append(list.size()).append("条").toString());

		// Returns the number of sheets `writeExecl` created, which `start` uses as the next sheet
		// index.
		return writeExecl(list, yearMonth, wwb1);
	}

	/**
	 * 写到data到excel 方法说明：
	 * 
	 * @param list
	 * @param yearMonth
	 * @param wwb1
	 */
	public int writeExecl(List list, String yearMonth, WritableWorkbook wwb1) {
		// `j` is one more than the number of sheets created so far; it names each new sheet and
		// sets its position (j-1).
		int j = 1;// 标识sheet位置
		try {
			WritableSheet ws1 = null;
			WritableFont songti10pt = new WritableFont(
					WritableFont.createFont("宋体"), 10);
			WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
			headerformat.setAlignment(Alignment.CENTRE);// 文字水平居中
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);// 文字垂直居中
			headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);// 表格的边界
			int x = 1;
			Iterator it = list.iterator();
			int i = 0;
			while (it.hasNext()) {
				// A new sheet starts at rows 0, 60000, 120000 and so on, which keeps each sheet
				// below the 65536-row limit of the xls format. Each new sheet gets the header in
				// row 0, and its data restarts at row 1.
				if (i % 60000 == 0) {
					ws1 = wwb1.createSheet(new StringBuffer().append("促销员销售明细")
							.append(j).toString(), j - 1);
					ws1.addCell(new Label(0, 0, "序号", headerformat));
					ws1.addCell(new Label(1, 0, "区域", headerformat));
					ws1.addCell(new Label(2, 0, "省份", headerformat));
					ws1.addCell(new Label(3, 0, "零售店名称", headerformat));
					ws1.addCell(new Label(4, 0, "促销员编号", headerformat));
					ws1.addCell(new Label(5, 0, "促销员名称", headerformat));
					ws1.addCell(new Label(6, 0, "客户名称", headerformat));
					ws1.addCell(new Label(7, 0, "机型", headerformat));
					ws1.addCell(new Label(8, 0, "IMEI", headerformat));
					ws1.addCell(new Label(9, 0, "销售时间", headerformat));
					ws1.addCell(new Label(10, 0, "类型", headerformat));
					ws1.addCell(new Label(11, 0, "销量", headerformat));
					ws1.addCell(new Label(12, 0, "零售店编号", headerformat));
					x = 1;
					j++;
				}
				// Each list element is expected to be a `String[]` with at least twelve entries,
				// matching the query's column order.
				String[] strArray = (String[]) it.next();
				// The serial number uses the overall count `i`, so it continues across sheets
				// instead of restarting at 1.
				ws1.addCell(new Label(0, x, String.valueOf(i + 1), headerformat));
				ws1.addCell(new Label(1, x, strArray[0], headerformat));
				ws1.addCell(new Label(2, x, strArray[1], headerformat));
				ws1.addCell(new Label(3, x, strArray[2], headerformat));
				ws1.addCell(new Label(4, x, strArray[3], headerformat));
				ws1.addCell(new Label(5, x, strArray[4], headerformat));
				ws1.addCell(new Label(6, x, strArray[5], headerformat));
				ws1.addCell(new Label(7, x, strArray[6], headerformat));
				ws1.addCell(new Label(8, x, strArray[7], headerformat));
				ws1.addCell(new Label(9, x, strArray[8], headerformat));
				ws1.addCell(new Label(10, x, strArray[9], headerformat));
				ws1.addCell(new Label(11, x, strArray[10], headerformat));
				ws1.addCell(new Label(12, x, strArray[11], headerformat));
				x++;
				i++;
			}
		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}
		System.out.println("促销员销售详细sheet生成完毕");
		// For example, 125000 rows open sheets at i=0, 60000 and 120000, leaving j=4 and returning
		// 3. An empty list returns 0. A write error is printed and the count reached so far is
		// still returned.
		return j - 1;
	}

	/**
	 * 创建“重复提交IMEI号列表”sheet 方法说明：
	 * 
	 * @param sheet
	 * @throws Exception
	 */
	public void createImeiSheet(WritableSheet sheet) throws Exception {
		// Fills the given sheet from the query result, starting at the top-left cell. The query
		// reads `test_zgs_imei`, so that table must still exist.
		CreateSheetBySQL c = new CreateSheetBySQL();
		c.setStartRow(0);
		c.setStartCol(0);
		c.setPrimanyKey(0);
		String sql = "select p.samsung_area_name 大区,p.samsung_prov_name 省份,"
				+ "r.retail_name 零售店名称,t.seller_no 促销员编号,"
				+ "t.seller_name 促销员名称,c.name 客户名称,"
				+ "t.typename 机型,t.imei IMEI号,t.sell_time 销售时间,"
				+ "t.xstype 类型,t.xiaoliang 销量 "
				+ "from test_zgs_imei t,kingdee_province p,retail r "
				+ "left join cprater_client c on c.code=r.client_id where  t.retail_no=r.retail_no and"
				+ " decode(r.prov_code,'898','200',r.prov_code)=p.prov_code"
				+ " order by p.samsung_area_code,p.prov_code,r.retail_name,"
				+ "t.seller_name,t."
				+ "typename,t.imei,t.create_time";
		FormatExeclListImpl formatExeclListImpl = new FormatExeclListImpl();
		sheet = c.createSheet(sql,
				sheet, formatExeclListImpl);
	}

	/**
	 * 创建“特殊质量退机列表”sheet 方法说明：
	 * 
	 * @param sheet
	 * @param yearMonth
	 * @throws Exception
	 */
	public void createHandbackSheet(WritableSheet sheet, String yearMonth)
			throws Exception {
		CreateSheetBySQL c = new CreateSheetBySQL();
		c.setStartRow(0);
		c.setStartCol(0);
		c.setPrimanyKey(0);
		// Queries `terminal_handback` directly rather than the work tables, taking type 2 returns
		// by type-0 sellers whose return date falls in `yearMonth`. The inner select also exposes
		// the province and city codes, which are used only for ordering.
		String sql = new StringBuffer()
				.append("select prov_name 所属省,city_name 城市 ,")
				.append("imei IMEI,seller_no 促销员编号,")
				.append("seller_name 促销员姓名,hb_time 退机时间,")
				.append("terminal_name 机型  ")
				.append("from (    select p.prov_name,c.city_name,th.imei,")
				.append("th.seller_no,s.seller_name,")
				.append("    to_char(th.hb_time,'yyyyMMdd') hb_time,").append(
						"c.city_code,p.prov_code,tt.name terminal_name  ")
				.append("from    terminal_handback th,seller s,")
				.append("province p,city c,")
				.append("terminal_type tt         where    th.seller_no=s.seller_no")
				.append("    and th.terminal_type_id=tt.id       and th.prov_code=p.prov_code")
				.append("    and th.city_code=c.city_code")
				.append("    and to_char(th.hb_time,'yyyyMM')='")
				.append(yearMonth).append("'").append("    and th.hb_type=2")
				.append("    and s.seller_type=0").append(") ").append(
						" order by prov_code,city_code,seller_no").toString();
		FormatExeclListImpl formatExeclListImpl = new FormatExeclListImpl();
		sheet = c.createSheet(sql,
				sheet, formatExeclListImpl);
	}
}
