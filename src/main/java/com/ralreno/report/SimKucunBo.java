/*
 * Builds monthly retail stock spreadsheets with the jxl library from the filter values held in a
 * SimKucunFormBean. The workbook is either streamed to a caller's OutputStream or saved under a
 * configured directory, and in the saved case the file is recorded in the report_file table.
 * export drives createProvStatReport, which lists the terminal types the user may see and calls
 * creatProvSheet once per type, plus once for a combined sheet; each sheet pulls its rows and
 * lookup maps from the query helpers below. All of these read the shared form field, so setForm
 * must run before export, and the helpers call equals on the form's "all"-or-value fields, so
 * those must be non-null. creatCountrySheet builds a per-province sales layout from the same
 * filters, using its own group of helpers.
 */
package com.ralreno.report;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.qudao.QuDaoCfgBo;
import com.ralreno.common.util.Encoding;
import com.ralreno.common.util.FileLog;
import com.ralreno.kingdee.ClientInfoBo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Instance state is one request's filters plus the file name produced by the last file-mode
 * report, so one instance serves one export at a time.
 */
public class SimKucunBo {

	/**
	 * Filter values for the report. Only export, getProvSellUnitData, getCountrySellUnitData and
	 * getSellerData check it for null; every other helper dereferences it directly.
	 */
	SimKucunFormBean form;
	/**
	 * Name of the saved .xls file. createProvStatReport sets it only when it writes to disk (os
	 * null), and export reads it for the report_file row, so createProvStatReport has to run
	 * first.
	 */
	String fileName;

	public SimKucunBo(SimKucunFormBean form) {
		this.setForm(form);
	}

	/**
	 * Leaves form null; setForm must be called before export, which otherwise throws.
	 */
	public SimKucunBo() {

	}

	/**
	 * Writes the whole workbook, then, only in file mode (os null), inserts a report_file row with
	 * type '2', send flag 0 and the login. The insert comes after createProvStatReport because
	 * fileName exists only once that method has built it. Failures from the report arrive as
	 * RuntimeException, and failures from the insert propagate unchanged.
	 */
	public void export(OutputStream os, String loginNo) throws Exception {
		if (form == null) {
			throw new Exception("form没有初始化");
		}
		String provCode = form.getProvCode();
		createProvStatReport(os, loginNo);
		if (os == null) {
			// 保存文件到report_file数据库
			String sql = new StringBuffer().append("insert into ")
					.append(" report_file(id,prov_code,file_name,report_type,insert_time,send_flag,login_no) values(")
					.append("seq_report_file_id.nextval,?,?,'2',sysdate,0,?)")
					.toString();
			// report_file stores "0" for the all-provinces choice, the same substitute the file
			// name uses.
			String tmpProvCode = provCode;
			if (provCode.equals("all")) {
				tmpProvCode = "0";
			}
			SqlParameter[] sqlParameter = new SqlParameter[3];
			sqlParameter[0] = new SqlParameter("prov_code", Types.VARCHAR,
					tmpProvCode);
			sqlParameter[1] = new SqlParameter("file_name", Types.VARCHAR,
					fileName);
			sqlParameter[2] = new SqlParameter("login_no", Types.VARCHAR,
					loginNo);
			SqlInsert.insert(sql, sqlParameter);
		}

	}

	/**
	 * Produces the sheets in order: one per terminal type matched by the type query, then, in the
	 * cases tested below, a combined sheet over every permitted terminal. The retail-type table is
	 * loaded once and shared by all sheets.
	 */
	public void createProvStatReport(OutputStream os, String loginNo) {
		WritableWorkbook WW = null;
		String provCode = form.getProvCode();
		String statTime = form.getStatTime();
		String terminalType = form.getTerminalType();
		
		// Passed to getGoodsForUserandForm, which trims it, so building the combined sheet needs a
		// non-null kind.
		String terminalKind = form.getTerminal_kind();
		// 所有种类的终端
		String sql = "select ty.id,ty.name from terminal_type ty,terminal_kind tk where ty.status=1"
			+"   and ty.kind_id = tk.id";
		// With "all", the list is limited to ids the login holds rights to. The list starts with 0
		// so the IN clause stays valid when the user has none; ids 3 and 7 give "0,3,7".
		if(terminalType.equals("all")){	
		        //获取权限范围内的“goodsSet”谓词
			Vector gdata = getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while(giter.hasNext()){
				sb.append("," + ((GoodsConfBean)giter.next()).getId());
			}
			sql = sql + " and ty.id in(" + sb.toString() + ")";
		}else{
			// A single type id goes through checkNum, which throws IllegalArgumentException for
			// anything other than an optional minus sign and digits.
			sql = sql + " and ty.id=" + checkNum(terminalType);
		}
		// 加上对终端种类的sql判定
		if (form.getTerminal_kind() != null
				&& form.getTerminal_kind().length() > 0) {
			sql = sql + " and ty.kind_id="+ checkNum(form.getTerminal_kind());
		}
		// Each row is a String[] of {id, name}; row order fixes sheet order.
		ArrayList list = (ArrayList) SqlQuery.findList(sql);
		try {
			// File mode: the directory comes from key report.localfile.path in the app bundle and
			// is joined to the file name with no separator, so the configured value must end with
			// one.
			if (os == null) {
				String filePath = ResourceBundle.getBundle("app").getString(
						"report.localfile.path");

				String tmpProvCode = provCode;
				if (provCode.equals("all")) {
					tmpProvCode = "0";
				}

				// Example: login u1, month 200901 and province all give SimStore_u1_200901_0_,
				// then characters 12 to 17 of Encoding.encodeCmd(statTime + provCode + "r"), then
				// .xls. substring throws if that encoded text is shorter than 18 characters.
				fileName = "SimStore_" + loginNo + "_" + statTime + "_"
						+ tmpProvCode + "_"
						+ Encoding.encodeCmd(statTime + provCode + "r").substring(12, 18)
						+ ".xls";

				File file = new File(new StringBuffer().append(filePath)
						.append(fileName).toString());
				WW = Workbook.createWorkbook(file);
			} else {
				WW = Workbook.createWorkbook(os);
			}
			String[] item = null;
			// 得到所有零售店的零售店编号-零售店类型的hashtable
			Hashtable hash_retailVSRetailType = StatOfHomeRetailBo
					.getRetailTypeVSRetailHash();
			// One sheet per listed type, at index i, with the type name as sheet name.
			for (int i = 0; i < list.size(); i++) {
				item = (String[]) list.get(i);
				if (provCode != null && provCode.equals("all")) {
					creatProvSheet(WW, item[0], item[1], i, loginNo,
							hash_retailVSRetailType);
				} else {
					creatProvSheet(WW, item[0], item[1], i, loginNo,
							hash_retailVSRetailType);
				}
				// Requests a collection between sheets; each sheet clears its own row list and
				// seller map before returning.
				System.gc();
			}
			
			// The combined sheet is added when every type was requested, and also when the type
			// query matched nothing, for instance a single id whose type is inactive. In that
			// second case the combined sheet still covers every terminal the user holds rights to
			// in the chosen kind.
			if (terminalType.equals("all") || (list.size() == 0)) {
				// 根据用户和终端种类得到所有终端的编号
				String  terminalStr = getGoodsForUserandForm(loginNo,terminalKind);
				// No permitted terminals: the workbook is written and closed with only the sheets
				// built so far. The early return matters because getProvSellUnitData returns null
				// for an empty id list, and creatProvSheet iterates that result.
				if (terminalStr.trim().length() == 0) {
					WW.write();
					WW.close();
					return;
				}
				if (provCode != null && provCode.equals("all")) {
					// The combined sheet passes "all" as the type and the comma-joined id string
					// as the name. creatProvSheet then titles it 合计, getProvSellUnitData uses the
					// string as an IN list, and index list.size() places it after the per-type
					// sheets.
					creatProvSheet(WW, "all", terminalStr, list.size(),
							loginNo, hash_retailVSRetailType);
				} else {
					creatProvSheet(WW, "all", terminalStr, list.size(),
							loginNo, hash_retailVSRetailType);
				}
			}
			System.gc();
			// write must come before close for the stream or file to receive the sheets.
			WW.write();
			WW.close();
		} catch (IOException e) {
			// Both exception types are turned into RuntimeException for export's callers; only the
			// IOException is also logged through FileLog.
			FileLog.errorLog(e);
			throw new RuntimeException(e);
		} catch (WriteException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Fills one sheet with a row per retail store and a column per day holding stock numbers,
	 * followed by a 小计 row of daily totals. terminalType is a type id or "all"; with "all",
	 * terminalTypeName carries the comma-joined id list. Rows must arrive grouped by retail
	 * number, as getProvSellUnitData's ordering guarantees, because a sheet row opens only when
	 * the retail number changes. A WriteException is printed and swallowed, leaving the sheet
	 * partly filled.
	 */
	public void creatProvSheet(WritableWorkbook WW, String terminalType,
			String terminalTypeName, int seq, String loginNo, Hashtable hash_retailVSRetailType) {
		WritableSheet ws = null;
		try {
			// A single format serves header and data cells: 宋体 10pt, centred both ways, thin
			// border on all sides.
			WritableFont songti10pt = new WritableFont(
					WritableFont.createFont("宋体"), 10);
			WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
			headerformat.setAlignment(Alignment.CENTRE);
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerformat.setBorder(jxl.format.Border.ALL,
					jxl.format.BorderLineStyle.THIN);

			// 得到要统计的月份里各零售店的报告日期,零售店编号，零售店名称，库存数量
			// 按城市，零售店编号，报告日期排序
			String statTime = form.getStatTime();
			// 得到统计的月份里的天数总数
			int month_day = getStatDay(statTime);
			// The result is null only when terminalType is "all" and the id list is empty, a case
			// createProvStatReport returns on before calling here.
			Collection list = getProvSellUnitData(terminalType, loginNo,
					terminalTypeName);
			// 得到零售店编号，促销员列表hash
			HashMap mapSeller = getRetailSeller();

			// 把List转换成Iterator类型
			Iterator it = list.iterator();
			// The combined sheet is titled 合计; the others carry the type name.
			if (!terminalType.equalsIgnoreCase("all")) {
				ws = WW.createSheet(terminalTypeName, seq);
			} else {
				ws = WW.createSheet("合计", seq);
			}
			
			// 设定列名
			ws.addCell(new Label(0, 0, "序号", headerformat));
			ws.addCell(new Label(1, 0, "城市名称", headerformat));
			ws.addCell(new Label(2, 0, "零售店名称", headerformat));
			ws.addCell(new Label(3, 0, "零售店编号", headerformat));
			ws.addCell(new Label(4, 0, "渠道类型", headerformat));
			ws.addCell(new Label(5, 0, "零售店类型", headerformat));
			ws.addCell(new Label(6, 0, "直供情况", headerformat));
			ws.addCell(new Label(7, 0, "零售店状态", headerformat));
			ws.addCell(new Label(8, 0, "促销员列表", headerformat));
			ws.addCell(new Label(9, 0, "业务负责人名称", headerformat));
			ws.addCell(new Label(10, 0, "客户名称", headerformat));

			// Day headers are numbers 1 to month_day in columns 11 onwards, so day d is column 10
			// + d. A future month gives month_day 0 and leaves only the fixed columns.
			for (int i = 1; i <= month_day; i++) {
				ws.addCell(new Number(10 + i, 0, i, headerformat));
			}

			String[] item = null;
			int dayNum = 1;
			int row = 0;
			// 每天的合计数
			int[] day_sum = new int[month_day + 1];
			for (int i = 0; i < day_sum.length; i++) {
				day_sum[i] = 0;
			}
			// Placeholder compared with each row's retail number; a difference opens a new sheet
			// row.
			String preRetailNo = "XXXXXXXXX";
			// 零售店类型
			String retailType = null;
			String zxType = null;
			String[] preData = null;
			// 加载客户信息
			ClientInfoBo.getClientHash();
			// 渠道类型Hash
			HashMap hashQuDao = QuDaoCfgBo.getQuQaoTypeMap();
			int currNum;
			while (it.hasNext()) {
				item = (String[]) it.next();
				// preData and item are the same array, so the status text written into preData[7]
				// below also changes item.
				preData = item;
				//查询结果列：0.城市名称,1.零售店编号,2.零售店名称,3.业务负责人,4.库存数,5.日期,6.城市编码,7.零售店状态,8.客户编号,9.渠道类型,10.客户名称
				currNum = Integer.parseInt(item[4]);
				// report_time is yyyymmdd text, so substring(6) is the day: 20090115 gives 15,
				// added to day_sum[14]. Stores with no stock report come from the second half of
				// the query with stock 0 and a null date; they get dayNum 0 and only the
				// descriptive columns.
				if (item[5] != null) {
					dayNum = Integer.parseInt(item[5].substring(6));
					day_sum[dayNum - 1] = day_sum[dayNum - 1] + currNum;
				} else {
					dayNum = 0;
				}


				// First row for a retail number: the descriptive columns are written once here,
				// and later rows for the same store only add day values.
				if (!preRetailNo.equals(item[1])) {
					row++;
					// 序号
					ws.addCell(new Number(0, row, row, headerformat));
					// 城市名称
					ws.addCell(new Label(1, row, preData[0], headerformat));
					// 零售店名称
					ws.addCell(new Label(2, row, preData[2], headerformat));
					// 零售店编号
					ws.addCell(new Label(3, row, preData[1], headerformat));
					//渠道类型
					ws.addCell(new Label(4, row, (String)hashQuDao.get(preData[9]), headerformat));
					
					// 零售店类型
					retailType = hash_retailVSRetailType
							.get(item[1]) == null ? "" : (String) hash_retailVSRetailType.get(preData[1]);
					// A retail type whose text contains 直供 moves to column 6, and column 5 shows
					// 直供客户 instead. A store missing from the type table gets blank columns 5 and
					// 6.
					zxType="";
					if (retailType.indexOf("直供")>-1){
						zxType=retailType;
						retailType="直供客户";
					}
					ws.addCell(new Label(5, row, retailType, headerformat));
					//直供情况
					ws.addCell(new Label(6, row, zxType, headerformat));
					// Status codes 0, 1 and 2 become 创建, 激活 and 停用; null or any other value
					// becomes 未知.
					if(preData[7]==null){
						preData[7]="未知";
					}else if ( preData[7].equals("0")) {
						preData[7] = "创建";
					} else if (preData[7].equals("1")) {
						preData[7] = "激活";
					} else if (preData[7].equals("2")) {
						preData[7] = "停用";
					} else {
						preData[7] = "未知";
					}
					ws.addCell(new Label(7, row, preData[7], headerformat));
					// 促销员列表
					ws.addCell(new Label(8, row, (String) mapSeller
							.get(preData[1]), headerformat));
					//业务负责人名称
					ws.addCell(new Label(9, row, preData[3], headerformat));
					//客户名称
					ws.addCell(new Label(10, row, preData[10], headerformat));
					
					preRetailNo = item[1];
				}
				// 累加零售店里某天的数量
				String num = ws.getCell(10 + dayNum, row).getContents();
				if (dayNum != 0) {
					num = num.trim();
					System.out.println(num);
					if(num.trim().length()!=0){
						if (num.indexOf('.')!=-1) {
							currNum=currNum+Integer.parseInt(num.substring(0, num.indexOf('.')));
						}else{
							currNum=currNum+Integer.parseInt(num);
						}
					}
					ws.addCell(new Number(10 + dayNum, row, currNum, headerformat));
				}
			}
			// 输出页面上的小计
			ws.addCell(new Label(0, row + 1, "小计", headerformat));
			// 每天的合计
			for (int i = 0; i < month_day; i++) {
				// 小计 goes one row below the last store, with day totals from column 11 so day 1
				// lines up with its header.
				ws.addCell(new Number(11 + i, row + 1, day_sum[i], headerformat));
			}
			
			// The row list and seller map were built for this sheet only and are cleared before
			// the next sheet is built.
			list.clear();
			list = null;
			mapSeller.clear();
			mapSeller = null;
			it = null;
			item = null;
			preData = null;
			preRetailNo = null;
		} catch (WriteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a per-province sheet: one row per province with store count, seller count, seller
	 * share of sales, monthly target, cross-sales, total sales and target rate, then daily sales
	 * from column 9. Rows must come ordered by province and date, because a province's summary is
	 * written when the next province first appears. After the provinces come a 退机小计 row of daily
	 * hand-back counts and a 合计 row for all provinces. With no data rows only the header is
	 * written, and a WriteException is printed and swallowed.
	 */
	public void creatCountrySheet(WritableWorkbook WW, String terminalType,
			String terminalTypeName, int seq, String loginNo) {
		WritableSheet ws = null;
		try {
			WritableFont songti10pt = new WritableFont(
					WritableFont.createFont("宋体"), 10);
			WritableCellFormat headerformat = new WritableCellFormat(songti10pt);
			headerformat.setAlignment(Alignment.CENTRE);
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerformat.setBorder(jxl.format.Border.ALL, jxl.format.BorderLineStyle.THIN);

			form.getProvCode();
			String statTime = form.getStatTime();
			// 得到统计的月份里的天数总数
			int month_day = this.getStatDay(statTime);

			// Each row is {province name, units sold, sale date, cross-sales}.
			Collection list = getCountrySellUnitData(terminalType, loginNo);
			// 得到省份，月度任务hash
			HashMap map = getCountryMonthTask(terminalType, loginNo);
			// 得到省份，促销员数hash
			HashMap mapSeller = getProvSellerAmount(terminalType);
			// 得到省份，零售店数
			HashMap mapRetail = getProvRetailAmount(terminalType);
			// 得到省份,到目前为止的销量数
			HashMap mapSellerDate = getSellerData(terminalType, loginNo);

			
			Iterator it = list.iterator();
			ws = WW.createSheet(terminalTypeName, seq);

			ws.addCell(new Label(0, 0, "序号", headerformat));
			ws.addCell(new Label(1, 0, "省份名称", headerformat));
			ws.addCell(new Label(2, 0, "零售店数量", headerformat));
			ws.addCell(new Label(3, 0, "促销员总数", headerformat));
			ws.addCell(new Label(4, 0, "促销员销量占比", headerformat));
			ws.addCell(new Label(5, 0, "月度任务", headerformat));
			ws.addCell(new Label(6, 0, "串货销量", headerformat));
			ws.addCell(new Label(7, 0, "当前销量", headerformat));
			ws.addCell(new Label(8, 0, "计划达成率", headerformat));
			// Day headers here are text cells from column 9, so day d is column 8 + d.
			for (int i = 1; i <= month_day; i++) {
				ws.addCell(new Label(8 + i, 0, i + "", headerformat));
			}

			String[] item = null;
			// 某天的统计日期
			int dayNum = 0;
			// Data starts at row 1; row advances only after a province's summary has been written.
			int row = 1;
			// 一个省份中的某月的合计数量(包括串货)
			int month_sum = 0;
			// 一个省份中的某月的串货合计数量
			int month_ch_sum = 0;
			// 到目前为止的总的出货数(包括串货)
			int total_sum = 0;
			// 到目前为止的总的串货出货数
			int total_ch_sum = 0;
			// 每天的合计数
			int[] day_sum = new int[month_day + 1];
			for (int i = 0; i < day_sum.length; i++) {
				day_sum[i] = 0;
			}

			String provName = null;
			// 开始在页面上输出结果
			while (it.hasNext()) {
				item = (String[]) it.next();
				// provName starts as the first row's province, so the change test is false for
				// that row.
				if (provName == null) {
					provName = item[0];
				}
				// 每天不管是否统计过都必须统计
				dayNum = Integer.parseInt(item[2].substring(6));
				int currNum = Integer.parseInt(item[1]);
				// A null or blank cross-sales value counts as 0.
				if (item[3] == null || item[3].trim().equals("")) {
					item[3] = "0";
				}
				int chNum = Integer.parseInt(item[3]);

				// day_sum, total_sum and total_ch_sum cover all provinces and are never reset;
				// month_sum and month_ch_sum cover the current province.
				day_sum[dayNum - 1] = day_sum[dayNum - 1] + currNum;
				// 到目前为止的总销量(包括串货)
				total_sum = total_sum + currNum;
				total_ch_sum = total_ch_sum + chNum;
				// 省份变化时输出上一个省份的汇总
				if (!provName.equals(item[0])) {
					// 输出列表(1：序号2：省份名称)
					// 序号
					ws.addCell(new Number(0, row, row, headerformat));
					// 省份名称
					ws.addCell(new Label(1, row, provName, headerformat));
					// 零售店数量
					ws.addCell(new Label(2, row, (String) mapRetail
							.get(provName), headerformat));
					// 促销员总数
					ws.addCell(new Label(3, row, (String) mapSeller
							.get(provName), headerformat));

					// Seller share uses integer division: 37 seller units in a 120-unit month
					// gives 37*100/120 = 30%. A missing or non-numeric seller figure raises
					// NumberFormatException inside parseInt and counts as 0; a month with no sales
					// prints -.
					if (month_sum == 0) {
						// 促销员销量占比
						ws.addCell(new Label(4, row, "-", headerformat));
					} else {
						int t_sellerData=0;
						try{
							 t_sellerData = Integer
							.parseInt((String) mapSellerDate
									.get(provName));
						}
						catch (NumberFormatException e){
							// hashtable能为空就容错
						}
						ws
								.addCell(new Label(4, row, (t_sellerData
										* 100 / month_sum)
										+ "%", headerformat));
					}

					// 月度任务
					int tempNum = 0;
					// The monthly target is 0 when the province has no entry or its value is not a
					// whole number. A 0 target prints - as the rate; otherwise the rate is
					// month_sum*100/tempNum, so 150 of 200 gives 75%.
					try {
						if (null != map.get(provName)) {
							tempNum = Integer.parseInt((String) map
									.get(provName));
						}
					} catch (NumberFormatException e) {
						// hashtable能为空就容错
					}
					ws.addCell(new Number(5, row, tempNum, headerformat));
					// 串货销量
					ws.addCell(new Number(6, row, month_ch_sum, headerformat));
					// 当前销量(包括串货和正常销量)
					ws.addCell(new Number(7, row, month_sum, headerformat));
					// 计划达成率
					if (tempNum == 0) {
						ws.addCell(new Label(8, row, "-", headerformat));
					} else {
						ws
								.addCell(new Label(8, row, (month_sum * 100
										/ tempNum)
										+ "%", headerformat));
					}

					// Switches to the new province and resets its totals; the current row's values
					// are added just after, so they count toward the new province.
					provName = item[0];
					row++;

					month_sum = 0;
					month_ch_sum = 0;
				}
				// 输出省份某天的销量

				month_sum = month_sum + currNum;
				month_ch_sum = month_ch_sum + chNum;
				// Grouping by province and date gives one query row per day, so each day cell is
				// written once.
				ws.addCell(new Number(8 + dayNum, row, currNum, headerformat));
			}

			// 如果list没有数据的时候就不必输出文件台头了
			if (list.size() > 0) {
				// 输出列表(1：序号2：省份名称)
				// 序号
				ws.addCell(new Number(0, row, row, headerformat));
				// 省份名称
				ws.addCell(new Label(1, row, provName, headerformat));
				// 零售店数量
				ws.addCell(new Label(2, row, (String) mapRetail.get(provName),
						headerformat));
				// 促销员总数
				ws.addCell(new Label(3, row, (String) mapSeller.get(provName),
						headerformat));

				// The last province is never followed by a change, so its summary is written here
				// with the same rules as inside the loop.
				if (month_sum == 0) {
					// 促销员销量占比
					ws.addCell(new Label(4, row, "-", headerformat));
				} else {
					int t_sellerData=0;
					try{
						 t_sellerData = Integer.parseInt((String) mapSellerDate.get(item[0]));
					}
					catch (NumberFormatException e){
						// hashtable能为空就容错
					}
					ws.addCell(new Label(4, row,t_sellerData * 100 / month_sum + "%",headerformat));
				}

				// 月度任务
				int tempNum = 0;
				try {
					if (null != map.get(provName)) {
						tempNum = Integer
								.parseInt((String) map.get(provName));
					}
				} catch (NumberFormatException e) {
					// hashtable能为空就容错
				}
				ws.addCell(new Number(5, row, tempNum, headerformat));
				// 串货销量
				ws.addCell(new Number(6, row, month_ch_sum, headerformat));
				// 当前销量(包括串货和正常销量)
				ws.addCell(new Number(7, row, month_sum, headerformat));
				// 计划达成率
				if (tempNum == 0) {
					ws.addCell(new Label(8, row, "-", headerformat));
				} else {
					ws.addCell(new Label(8, row, (month_sum * 100 / tempNum)
							+ "%", headerformat));
				}
				// row now points one past the last province; 退机小计 goes at row + 1, leaving one
				// empty row between.
				provName = item[0];
				row++;

				month_sum = 0;
				month_ch_sum = 0;
			
			    //退机小计的输出 begin
				int handback_num = 0;
				ws.addCell(new Label(0, row + 1, "退机小计", headerformat));
				// One count per reported day, with unparseable entries shown as 0. Counts sit in
				// columns 9 onwards under the day headers, and their sum goes in column 1.
				String[] handBackData = getHandBack(terminalType, month_day, loginNo);
				for (int i = 0; i < handBackData.length; i++) {
					int temp_num = 0;
					try {
						 temp_num = Integer.parseInt(handBackData[i]);
					} catch (NumberFormatException e) {
						temp_num = 0;
					}
					handback_num += temp_num;
					ws.addCell(new Number(9 + i, row + 1, temp_num, headerformat));
				}
				// 退机总和(不参与每月的日期合计数)
				ws.addCell(new Number(1, row+1,handback_num, headerformat));
				// 合计 sits directly under 退机小计.
				row++;
			    //退机小计的输出 end
				
				
				// 输出月度合计
				ws.addCell(new Label(0, row + 1, "合计", headerformat));
				
				// 月度任务
				try {
					// The target total comes from the total_sum key that getCountryMonthTask adds
					// to its map.
					if (null != map.get("total_sum")) {
						tempNum = Integer.parseInt((String) map
								.get("total_sum"));
					}
				} catch (NumberFormatException e) {
					// hashtable能为空就容错
				}
					ws.addCell(new Label(2, row + 1, (String) mapRetail.get("total_sum"),
							headerformat));
					ws.addCell(new Label(3, row + 1, (String) mapSeller.get("total_sum"),
							headerformat));
				// Overall seller share. Any failure, including a missing total or total_sum of 0,
				// is caught and leaves column 4 empty.
				try{
					ws.addCell(new Label(4, row + 1, (Integer.parseInt((String) mapSellerDate.get("total_sum"))*100/total_sum)+"%",
								headerformat));	
				}
				catch(Exception e){
					
				}
					
				ws.addCell(new Number(5, row + 1, tempNum, headerformat));
				// 串货销量
				ws.addCell(new Number(6, row + 1, total_ch_sum, headerformat));
				// 当前销量(包括串货和正常销量)
				ws.addCell(new Number(7, row + 1, total_sum, headerformat));
				// 计划达成率
				if (tempNum == 0) {
					// A zero target shows a full-width dash in this row.
					ws.addCell(new Label(8, row + 1, "－", headerformat));
				} else {
					ws.addCell(new Label(8, row + 1,
							(total_sum * 100 / tempNum) + "%", headerformat));
				}

				// Daily totals exclude hand-backs, which appear only in the 退机小计 row.
				for (int i = 0; i < month_day; i++) {
					ws.addCell(new Number(9 + i, row + 1, day_sum[i],
							headerformat));
				}
			}

			// Each map was built for this sheet only and is cleared after use.
			list.clear();
			list = null;
			mapSeller.clear();
			mapSeller = null;
			mapRetail.clear();
			mapRetail = null;
			mapSellerDate.clear();
			mapSellerDate = null;
			map.clear();
			map = null;
			it = null;
			item = null;
			day_sum = null;
		} catch (WriteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns one String[] per stock report of a store in the stat month: city name, retail
	 * number, retail name, service principal, stock, report date as yyyymmdd, city code, retail
	 * state, client id, channel id and client name. It also returns a row with stock 0 and a null
	 * date for each active store that has an active type-0 seller and no stock report matching the
	 * terminal filter. Rows are ordered by city code, retail number and date, which creatProvSheet
	 * relies on. Null when form is null, or when terminalType is "all" and terminalTypeName is
	 * empty.
	 */
	public Collection getProvSellUnitData(String terminalType, String loginNo,
			String terminalTypeName) {
		Collection list = null;
		if (form != null) {
			String provCode = form.getProvCode();
			String retailType = form.getRetailType();
			String statTime = form.getStatTime();
			form.getTerminal_kind();
			
			//客户参数
			String Client_attr=form.getClient_attr();
			String Client_code=form.getClient_code();
			String Qudao_code=form.getQudao_code();
			// 已有终端的零售店
			String fromSql = " from " + "retail_store_data t,"
					+ "retail r,city c";
			String whereSql = " where t.retail_no=r.retail_no and r.city_code=c.city_code ";
			// The month test compares to_char(report_time,'yyyymm') with statTime, so statTime
			// must be yyyymm text such as 200901.
			String dateSql = " and to_char(t.report_time,'yyyymm')='"
					+ statTime + "' and t.status=1";
			String sql = "select c.city_name,t.retail_no,r.retail_name,r.service_principal,"
					+ " t.store_num,to_char(t.report_time,'yyyymmdd') report_time,c.city_code,r.retail_state "
					+",r.CLIENT_ID,r.RETAIL_QD_ID,cc.name ";

			// 无终端的零售店
			String sql2 = "select c.city_name,r.retail_no,r.retail_name,r.service_principal,"
					+ " 0 store_num,null report_time,c.city_code,r.retail_state "
					+",r.CLIENT_ID,r.RETAIL_QD_ID,cc.name";
			String fromSql2 = " from " + " retail r,city c,CPRATER_CLIENT cc,seller_vs_retail v,seller s ";
			// The not-exists subquery holds the placeholder &&. Both terminal branches below
			// replace it with the terminal condition, so that condition applies to the stock rows
			// being checked; the only path that skips the replacement returns before querying.
			String whereSql2 = " where not exists   (  select 'asdf' " + " from  retail_store_data t "
					+ " where t.retail_no=r.retail_no "
					+ " and to_char(t.report_time,'yyyymm')='" + statTime + "' "
					+ " and t.status=1 && "
					+ " ) "
					+ " and r.retail_no=v.retail_no "
					+ " and v.seller_no=s.seller_no " + " and s.seller_type=0 "
					+ " and s.status=0 " + " and r.retail_state=1 "
					+ " and v.status=1 "+" and r.city_code=c.city_code "
					+ " and r.client_id=cc.code "
					+ " and r.retail_state=1  ";
			                  
			// Province, terminal, retail-type, client-attribute, client-code and channel filters
			// go into both halves, so the two halves of the union cover the same stores.
			if (!provCode.equalsIgnoreCase("all")) {
				whereSql = whereSql + " and r.prov_code=" + checkNum(provCode);
				whereSql2 = whereSql2 + " and r.prov_code=" + checkNum(provCode);
			} 
			if (!terminalType.equalsIgnoreCase("all")) {
				if (!terminalType.equalsIgnoreCase("all")) {
					whereSql = whereSql + "  and t.terminal_type_id="
							+ terminalType;
					whereSql2 = whereSql2.replaceAll("&&"," and t.terminal_type_id="+ terminalType);
				}
			} else {
				// 对结果进行选择
				if (terminalTypeName.equalsIgnoreCase("")) {
					// An empty id list ends here with null, before any query runs.
					return list;
				}
				whereSql = whereSql + " and t.terminal_type_id in("
						+ terminalTypeName + ")";
				whereSql2 = whereSql2.replaceAll("&&"," and t.terminal_type_id in("+terminalTypeName +")");
			}
			// Matches the chosen type and every type whose note_id starts with its note_id; a
			// note_id of 01 also selects 0101 and 0102.
			if (!retailType.equals("all")) {
				fromSql = fromSql + ",retail_vs_retail_type a1,retail_type a2 ";
				fromSql2 = fromSql2 + ",retail_vs_retail_type a1,retail_type a2 ";
				whereSql = whereSql
						+ " and r.retail_no=a1.retail_no and a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "
						+ checkNum(retailType) + ")";
				whereSql2 = whereSql2
				    + " and r.retail_no=a1.retail_no and a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "
				    + checkNum(retailType) + ")";
			}
			//客户属性
			if(Client_attr!=null||Client_code!=null){
				// The first half needs CPRATER_CLIENT for its cc.name column. It is joined here
				// when either client filter is non-null and in the block below when both are null;
				// the second half already lists it. An empty string counts as set but adds no
				// condition.
				fromSql=fromSql+",CPRATER_CLIENT cc ";
				whereSql=whereSql+" and r.client_id=cc.code ";
				if(Client_attr!=null && Client_attr.length() > 0){
					whereSql=whereSql + " and cc.ATTRIBUTE = " + "'"+sqlStr(Client_attr)+"' ";
					whereSql2=whereSql2 + " and cc.ATTRIBUTE = " + "'"+sqlStr(Client_attr)+"' ";

				}
				if(Client_code!=null && Client_code.length() > 0){
					// The client code is a prefix match, and sqlStr doubles quotes so the value
					// stays inside the literal.
					whereSql=whereSql + " and cc.code like " + "'"+sqlStr(Client_code)+"%' ";
					whereSql2=whereSql2 + " and cc.code like " + "'"+sqlStr(Client_code)+"%' ";
				}
				
			}
			if(Client_attr==null&&Client_code==null){
				fromSql=fromSql+",CPRATER_CLIENT cc ";
				whereSql=whereSql+" and r.client_id=cc.code ";
			}
			//渠道
			if(Qudao_code!=null && Qudao_code.length() > 0){
				whereSql=whereSql + " and r.RETAIL_QD_ID = " + checkNum(Qudao_code);
				whereSql2=whereSql2 + " and r.RETAIL_QD_ID = " + checkNum(Qudao_code);
			}

			// Both halves select the same eleven columns in the same order, as union all requires.
			sql += fromSql + whereSql + dateSql;

			sql2 += fromSql2 + whereSql2;
			sql += " union all " + sql2;
			// The order by applies to the whole union and uses the output column names.
			sql += " order by city_code,retail_no,report_time";

			System.out.println("==============" + sql.toString());
			list = SqlQuery.findList(sql);
		}
		return list;
	}

	/**
	 * Returns {province name, summed units, sale date, summed cross-sales} for each province and
	 * sale date of the stat month, read from the month table retail_day_detail_<statTime>, such as
	 * retail_day_detail_200901. Only dates before today are included. Rows are grouped and ordered
	 * by province, then date, as creatCountrySheet needs; the result is null only when form is
	 * null.
	 */
	public Collection getCountrySellUnitData(String terminalType, String loginNo) {
		Collection list = null;
		if (form != null) {
			form.getProvCode();
			String statTime = form.getStatTime();
			String retailType = form.getRetailType();
			String ytMode = form.getYtMode();
			String operateMode = form.getOperateMode();
			String sql = "select p.prov_name,sum(a.terminal_sum),a.SELL_DATE,sum(a.ch_sum) ";
			if (!retailType.equals("all")) {
				sql = sql + " from retail_day_detail_" + statTime
						+ " a , province  p,retail_vs_retail_type rv,retail r,terminal_type tt ";
				// Sale dates are compared as text with today's value from
				// UtilDataTime.getDayString, so today's rows are left out.
				sql = sql + " where rv.retail_no=a.retail_no and a.SELL_DATE<'"+UtilDataTime.getDayString(new Date())+"' ";
				sql = sql
						+ " and r.RETAIL_NO  in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "
						+ checkNum(retailType) + "))";
			} else {
				sql = sql + " from\t  retail_day_detail_" + statTime
						+ " a , province p,retail r,terminal_type tt";
				sql = sql + " where a.SELL_DATE<'"+UtilDataTime.getDayString(new Date())+"' ";
			}
			sql = sql + " and a.prov_code=p.prov_code ";
			// 过滤仓库
			sql = sql + "  and tt.qingku_flag=1  and tt.id = a.terminal_type_id ";

			// 客户属性
			if(form.getClient_attr()!=null||form.getClient_code()!=null){
				// strClient starts as " 1=1 " (5 characters), and the subquery is added only when
				// a condition has made it longer than 10. If both filters are empty strings, it
				// stays at 5 and adds nothing.
				String strClient=" 1=1 ";
				if(form.getClient_attr()!=null && form.getClient_attr().length() > 0){
					strClient += " and ATTRIBUTE = " + "'"+sqlStr(form.getClient_attr())+"' ";
				}
				if(form.getClient_code()!=null && form.getClient_code().length() > 0){
					strClient += " and code like " + "'"+sqlStr(form.getClient_code())+"%' ";
				}
				if(strClient.length() > 10){
					sql +=" and  r.CLIENT_ID"+" in ( select code from CPRATER_CLIENT where "+strClient+") ";
				}
			}
			// 渠道
			if (form.getQudao_code() != null && form.getQudao_code().length() > 0) {
				sql += " and r.RETAIL_QD_ID = " + checkNum(form.getQudao_code()) + " ";
			}

			// Uses the same permitted-id list with a leading 0 as createProvStatReport.
			if (terminalType.equals("all")) {
				// 获取权限范围内的“goodsSet”谓词
				Vector gdata = getGoodsByVector(loginNo);
				Iterator giter = gdata.iterator();
				StringBuffer sb = new StringBuffer();
				sb.append("0");
				while (giter.hasNext()) {
					sb.append("," + ((GoodsConfBean) giter.next()).getId());
				}
				sql = sql + " and a.terminal_type_id in (" + sb.toString()
						+ ")";
			} else {
				sql = sql + " and a.terminal_type_id=" + terminalType;
			}

			if (!ytMode.equals("all")) {
				sql = sql + " and r.yt_mode_id=" + ytMode;
			}
			if (!operateMode.equals("all")) {
				sql = sql + " and r.operate_mode_id=" + operateMode;
			}

			// 加上对终端种类的sql判定
			if (form.getTerminal_kind() != null
					&& form.getTerminal_kind().length() > 0) {
				sql = sql + " and tt.kind_id="+checkNum(form.getTerminal_kind());
			}

			sql = sql + " and a.retail_no=r.retail_no ";
			// Grouping by province and date yields at most one row per province per day.
			sql = sql + " group by prov_name,a.SELL_DATE";
			sql = sql + " order by prov_name,a.sell_date";
			list = SqlQuery.findList(sql);
		}
		return list;
	}

	// 得到零售店数量
	public HashMap getProvRetailAmount(String terminalType) {

		// Maps each province name to its count of distinct active stores under the form's filters,
		// kept as text. It also adds key total_sum, the sum over provinces, leaving out counts
		// that do not parse.
		HashMap map = new HashMap();
		String ytMode = form.getYtMode();
		String operateMode = form.getOperateMode();
		String sql = "select p.prov_name ,count(DISTINCT r.retail_no) ";
		if (!form.getRetailType().equals("all")) {
			sql = sql
					+ " from retail r ,province p,retail_vs_retail_type rv ";
			sql = sql + "  where rv.status=1 and r.retail_state=1 ";
			sql = sql + " and r.prov_code=p.prov_code and rv.retail_no=r.retail_no ";
			sql = sql
					+ " and r.RETAIL_NO  in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "
					+ checkNum(form.getRetailType()) + "))";
		} else {
			sql = sql
					+ " from retail r ,province p  where r.retail_state=1 and r.prov_code=p.prov_code ";
		}
		//客户属性
		if(form.getClient_attr()!=null||form.getClient_code()!=null){
			String strClient=" 1=1 ";
			if(form.getClient_attr()!=null && form.getClient_attr().length() > 0){
				strClient += " and ATTRIBUTE = " + "'"+sqlStr(form.getClient_attr())+"' ";
			}
			if(form.getClient_code()!=null && form.getClient_code().length() > 0){
				strClient += " and code like " + "'"+sqlStr(form.getClient_code())+"%' ";
			}
			if(strClient.length() > 10){
				sql +=" and  r.CLIENT_ID"+" in ( select code from CPRATER_CLIENT where "+strClient+") ";
			}
		}
		//渠道
		if(form.getQudao_code()!=null && form.getQudao_code().length() > 0){
			sql = sql + " and r.RETAIL_QD_ID = " + checkNum(form.getQudao_code()) + " ";
		}
		if (!ytMode.equals("all")) {
			sql = sql + " and r.yt_mode_id=" + ytMode;
		}
		if (!operateMode.equals("all")) {
			sql = sql + " and r.operate_mode_id=" + operateMode;
		}
		sql = sql + " group by p.prov_name ";
		// Each row is {province name, count}.
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		String[] item;
		int total_sum = 0;
		while (it.hasNext()) {
			item = (String[]) it.next();
			map.put(item[0], item[1]);
			// 计算retail总数
			try {
				total_sum += Integer.parseInt(item[1]);
			} catch (NumberFormatException e) {
				continue;
			}
		}
		map.put("total_sum", total_sum + "");
		list.clear();
		list = null;
		item = null;
		return map;

	}

	// 得到零售店的月度任务
	public HashMap getMonthTask(String terminalType, String loginNo) {

		// Maps each retail number to its summed monthly target for the stat month (sell_month
		// equal to statTime), plus total_sum across stores. It uses the same retail-type, client,
		// channel, terminal, province and mode filters as the province version.
		HashMap map = new HashMap();
		String ytMode = form.getYtMode();
		String operateMode = form.getOperateMode();
		String sql = "select m.retail_no,sum(m.terminal_sum )";
		if (!form.getRetailType().equals("all")) {
			sql = sql
					+ " from retail_month_task m,retail t,retail_vs_retail_type rv  where t.retail_no=rv.retail_no and ";
			sql = sql
					+ "  t.RETAIL_NO  in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "
					+ checkNum(form.getRetailType()) + "))";
		} else {
			// where 1=1 lets every following condition begin with and, matching the retail-type
			// branch.
			sql = sql + " from retail_month_task m,retail t where 1=1  ";
		}
		sql = sql + " and m.retail_no=t.retail_no and m.sell_month='"
				+ form.getStatTime() + "' ";
		//客户属性
		if(form.getClient_attr()!=null||form.getClient_code()!=null){
			String strClient=" 1=1 ";
			if(form.getClient_attr()!=null && form.getClient_attr().length() > 0){
				strClient += " and ATTRIBUTE = " + "'"+sqlStr(form.getClient_attr())+"' ";
			}
			if(form.getClient_code()!=null && form.getClient_code().length() > 0){
				strClient += " and code like " + "'"+sqlStr(form.getClient_code())+"%' ";
			}
			if(strClient.length() > 10){
				sql +=" and  t.CLIENT_ID"+" in ( select code from CPRATER_CLIENT where "+strClient+") ";
			}
		}
		//渠道
		if(form.getQudao_code()!=null && form.getQudao_code().length() > 0){
			sql = sql + " and t.RETAIL_QD_ID = " + checkNum(form.getQudao_code()) + " ";
		}
		if (terminalType.equals("all")) {
			// 获取权限范围内的“goodsSet”谓词
			Vector gdata = getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while (giter.hasNext()) {
				sb.append("," + ((GoodsConfBean) giter.next()).getId());
			}
			sql = sql + " and m.terminal_type_id in(" + sb.toString() + ")";
		} else {
			sql = sql + " and m.terminal_type_id=" + terminalType;
		}
		if (!form.getProvCode().equals("all")) {
			sql = sql + " and t.prov_code='" + form.getProvCode() + "'";
		}
		if (!ytMode.equals("all")) {
			sql = sql + " and t.yt_mode_id=" + ytMode;
		}
		if (!operateMode.equals("all")) {
			sql = sql + " and t.operate_mode_id=" + operateMode;
		}
		sql = sql + " group by m.retail_no";
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		String[] item;
		int total_sum = 0;
		while (it.hasNext()) {
			item = (String[]) it.next();
			map.put(item[0], item[1]);
			// 计算月度任务总数
			try {
				total_sum += Integer.parseInt(item[1]);
			} catch (NumberFormatException e) {
				continue;
			}
		}
		map.put("total_sum", total_sum + "");
		list.clear();
		list = null;
		item = null;
		return map;

	}

	// 得到省份的月度任务
	public HashMap getCountryMonthTask(String terminalType, String loginNo) {
		// Maps each province name to the summed monthly target of its stores for the stat month,
		// plus total_sum; creatCountrySheet uses these for the target column and the achievement
		// rate.
		HashMap map = new HashMap();
		String ytMode = form.getYtMode();
		String operateMode = form.getOperateMode();
		String sql = "select p.prov_name,sum(m.terminal_sum )";
		if (!form.getRetailType().equals("all")) {
			sql = sql
					+ " from retail_month_task m,retail t ,province p,retail_vs_retail_type rv";
			sql = sql + " where t.retail_no=rv.retail_no ";
			sql = sql
					+ " and t.RETAIL_NO  in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "
					+ checkNum(form.getRetailType()) + "))";
		} else {
			sql = sql
					+ " from retail_month_task m,retail t ,province p where 1=1 ";
		}
		sql = sql
				+ " and m.retail_no=t.retail_no and t.prov_code=p.prov_code and m.sell_month='"
				+ form.getStatTime() + "' ";
		//客户属性
		if(form.getClient_attr()!=null||form.getClient_code()!=null){
			String strClient=" 1=1 ";
			if(form.getClient_attr()!=null && form.getClient_attr().length() > 0){
				strClient += " and ATTRIBUTE = " + "'"+sqlStr(form.getClient_attr())+"' ";
			}
			if(form.getClient_code()!=null && form.getClient_code().length() > 0){
				strClient += " and code like " + "'"+sqlStr(form.getClient_code())+"%' ";
			}
			if(strClient.length() > 10){
				sql +=" and  t.CLIENT_ID"+" in ( select code from CPRATER_CLIENT where "+strClient+") ";
			}
		}
		//渠道
		if(form.getQudao_code()!=null && form.getQudao_code().length() > 0){
			sql = sql + " and t.RETAIL_QD_ID = " + checkNum(form.getQudao_code()) + " ";
		}
		if (terminalType.equals("all")) {
			// 获取权限范围内的“goodsSet”谓词
			Vector gdata = getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while (giter.hasNext()) {
				sb.append("," + ((GoodsConfBean) giter.next()).getId());
			}
			sql = sql + " and m.terminal_type_id in(" + sb.toString() + ")";
		} else {
			sql = sql + " and m.terminal_type_id=" + terminalType;
		}
		if (!ytMode.equals("all")) {
			sql = sql + " and t.yt_mode_id=" + ytMode;
		}
		if (!operateMode.equals("all")) {
			sql = sql + " and t.operate_mode_id=" + operateMode;
		}
		sql = sql + " group by p.prov_name";
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		String[] item;
		int total_sum = 0;
		while (it.hasNext()) {
			item = (String[]) it.next();
			map.put(item[0], item[1]);
			// 计算月度任务总数
			try {
				total_sum += Integer.parseInt(item[1]);
			} catch (NumberFormatException e) {
				continue;
			}
		}
		map.put("total_sum", total_sum + "");
		list.clear();
		list = null;
		item = null;
		return map;

	}

	public SimKucunFormBean getForm() {
		return form;
	}

	public void setForm(SimKucunFormBean form) {
		this.form = form;
	}

	/**
	 * Accepts an optional minus sign and digits after trimming and returns the trimmed text: " 12
	 * " gives "12". "12a", an empty string or null throw IllegalArgumentException, which no caller
	 * here catches, so a bad form value aborts the report.
	 */
	private static String checkNum(String v) {
		if (v == null || !v.trim().matches("-?\\d+")) {
			throw new IllegalArgumentException("invalid number: " + v);
		}
		return v.trim();
	}

	/**
	 * Doubles each single quote so the value stays one SQL string literal: a'b becomes a''b. A
	 * null value throws NullPointerException, so callers check for null first.
	 */
	private static String sqlStr(String v) {
		return v.replaceAll("'", "''");
	}

	/**
	 * Returns how many day columns a yyyymm statTime gets. The result is 0 for a month after the
	 * current one, the current day minus one for the current month, and the full month length for
	 * earlier months, with February given 29 days whenever the year divides by 4. The current date
	 * comes from splitting UtilDataTime.toDateString(now) on - and reading year, month and day
	 * from the first three parts. A month outside 1 to 12 gives 0.
	 */
	public int getStatDay(String statTime) {
		int day_num = 0;
		// 得到当前时间
		Date currDate = new Date();
		String[] currDateString = UtilDataTime.toDateString(currDate).split(
				"-");
		int currYear = Integer.parseInt(currDateString[0]);
		int currMonth = Integer.parseInt(currDateString[1]);
		int currDay = Integer.parseInt(currDateString[2]);

		// 得到要统计的月份
		// 如果当前月份<要统计的月份，那么统计时间应该返回0
		int year = Integer.parseInt(statTime.substring(0, 4));
		int month = Integer.parseInt(statTime.substring(4));
		// 如果当前年份<要统计的年份，那么统计时间应该返回0
		if (currYear < year) {
			day_num = 0;
		} else if (currYear == year && currMonth < month) {
			day_num = 0;
		} else {
			if (currYear == year && currMonth == month) {// 如果是当前月,则按当前日期获取天数
				// Days up to yesterday, matching the queries that stop before today: the 15th
				// gives 14, and the 1st gives 0.
				day_num = currDay - 1;
			} else {// 如果不是当前月
				switch (month) {
				case 1:
				case 3:
				case 5:
				case 7:
				case 8:
				case 10:
				case 12:
					day_num = 31;
					break;
				case 2:
					// 2008 gives 29 and 2009 gives 28.
					if (year % 4 == 0) {
						day_num = 29;
					} else {
						day_num = 28;
					}
					break;
				case 4:
				case 6:
				case 9:
				case 11:
					day_num = 30;
					break;
				default:
					day_num = 0;
				}
			}
		}
		return day_num;
	}

	// 获得统计月份的天数
	public int getDay(String statTime) {
		// Returns the full length of the yyyymm month regardless of today's date, using the same
		// month table as getStatDay: 200902 gives 28 and 200802 gives 29.
		int day_num = 0;
		// 得到当前时间
		Date currDate = new Date();
		String[] currDateString = UtilDataTime.toDateString(currDate).split(
				"-");
		Integer.parseInt(currDateString[0]);
		Integer.parseInt(currDateString[1]);
		Integer.parseInt(currDateString[2]);

		// 得到要统计的月份
		int year = Integer.parseInt(statTime.substring(0, 4));
		int month = Integer.parseInt(statTime.substring(4));
	
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				day_num = 31;
				break;
			case 2:
				if (year % 4 == 0) {
					day_num = 29;
				} else {
					day_num = 28;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				day_num = 30;
				break;
			default:
				day_num = 0;
			}
		
		return day_num;
	}

	// 得到零售店编号，促销员列表hash
	public HashMap getRetailSeller() {
		// Maps each retail number to a text list of its active type-0 sellers, each written as
		// name(number). The first entry ends with three spaces and later ones with two, so A(S1)
		// then B(S2) gives "A(S1)   B(S2)  ". Stores with no such seller have no key.
		HashMap map = new HashMap();
		String ytMode = form.getYtMode();
		String operateMode = form.getOperateMode();
		// The join on retail_vs_retail_type keeps only stores with a type row, and distinct
		// removes repeats when a store has several such rows.
		String sql = " select distinct v.seller_no,v.retail_no, s.seller_name  from SELLER_VS_RETAIL v,seller s, retail r,retail_vs_retail_type rv  where r.retail_state=1 and s.status=0 and v.status=1 and s.seller_type=0  and v.seller_no=s.seller_no and v.retail_no=r.retail_no and r.retail_no=rv.retail_no ";
		if (!form.getProvCode().equals("all")) {
			sql = sql + " and r.prov_code='" + form.getProvCode() + "'";
		}
		if (!form.getRetailType().equals("all")) {
			sql = sql
					+ " and r.RETAIL_NO  in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "
					+ checkNum(form.getRetailType()) + "))";
		}
		//客户属性
		if(form.getClient_attr()!=null||form.getClient_code()!=null){
			String strClient=" 1=1 ";
			if(form.getClient_attr()!=null && form.getClient_attr().length() > 0){
				strClient += " and ATTRIBUTE = " + "'"+sqlStr(form.getClient_attr())+"' ";
			}
			if(form.getClient_code()!=null && form.getClient_code().length() > 0){
				strClient += " and code like " + "'"+sqlStr(form.getClient_code())+"%' ";
			}
			if(strClient.length() > 10){
				sql +=" and  r.CLIENT_ID"+" in ( select code from CPRATER_CLIENT where "+strClient+") ";
			}
		}
    	//渠道
		if(form.getQudao_code()!=null && form.getQudao_code().length() > 0){
			sql = sql + " and r.RETAIL_QD_ID = " + checkNum(form.getQudao_code()) + " ";
		}
		if (!ytMode.equals("all")) {
			sql = sql + " and r.yt_mode_id=" + ytMode;
		}
		if (!operateMode.equals("all")) {
			sql = sql + " and r.operate_mode_id=" + operateMode;
		}
		// The query has no order by, so names in each list follow the order the database returns.
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		String[] item;
		String temp = "";
		while (it.hasNext()) {
			item = (String[]) it.next();
			if(map.containsKey(item[1])){
				temp = (String) map.get(item[1]);
				temp = temp + item[2] + "(" + item[0] + ")" + "  ";
				map.put(item[1], temp);
			}else {
				map.put(item[1], item[2] + "(" + item[0] + ")" + "   ");
			}
		}
		list.clear();
		list = null;
		item = null;
		return map;
	}

	// 得到省份，促销员数量hash
	public HashMap getProvSellerAmount(String terminalType) {

		// Maps each province name to the number of distinct active type-0 sellers linked to its
		// active stores, plus total_sum. A seller linked to stores in two provinces counts once in
		// each, and so twice in total_sum.
		HashMap map = new HashMap();
		String ytMode = form.getYtMode();
		String operateMode = form.getOperateMode();
		String sql = "select p.prov_name ,count(DISTINCT sr.SELLER_NO) ";
		if (!form.getRetailType().equals("all")) {
			sql = sql
					+ " from  province p,seller s , seller_vs_retail sr,retail r,retail_vs_retail_type rv";
			sql = sql
					+ " where s.status=0 and r.retail_state=1  and sr.status=1 and s.seller_type=0 ";
			sql = sql
					+ " and s.seller_no=sr.seller_no and rv.retail_no=r.retail_no  and r.retail_no=sr.retail_no and  r.prov_code=p.prov_code ";
			sql = sql
					+ " and r.RETAIL_NO  in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "
					+ checkNum(form.getRetailType()) + "))";
		} else {
			sql = sql
					+ " from  province p,seller s , seller_vs_retail sr,retail r where  s.status=0 and  r.retail_state=1 and  sr.status=1 and s.seller_type=0 and s.seller_no=sr.seller_no  and r.retail_no=sr.retail_no and  r.prov_code=p.prov_code ";
		}
		//客户属性
		if(form.getClient_attr()!=null||form.getClient_code()!=null){
			String strClient=" 1=1 ";
			if(form.getClient_attr()!=null && form.getClient_attr().length() > 0){
				strClient += " and ATTRIBUTE = " + "'"+sqlStr(form.getClient_attr())+"' ";
			}
			if(form.getClient_code()!=null && form.getClient_code().length() > 0){
				strClient += " and code like " + "'"+sqlStr(form.getClient_code())+"%' ";
			}
			if(strClient.length() > 10){
				sql +=" and  r.CLIENT_ID"+" in ( select code from CPRATER_CLIENT where "+strClient+") ";
			}
		}
    	//渠道
		if(form.getQudao_code()!=null && form.getQudao_code().length() > 0){
			sql = sql + " and r.RETAIL_QD_ID = " + checkNum(form.getQudao_code()) + " ";
		}
		if (!ytMode.equals("all")) {
			sql = sql + " and r.yt_mode_id=" + ytMode;
		}
		if (!operateMode.equals("all")) {
			sql = sql + " and r.operate_mode_id=" + operateMode;
		}
		sql = sql + " group by p.prov_name ";
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		String[] item;
		int total_sum = 0;
		while (it.hasNext()) {
			item = (String[]) it.next();
			map.put(item[0], item[1]);

			// 计算seller总数
			try {
				total_sum += Integer.parseInt(item[1]);
			} catch (NumberFormatException e) {
				continue;
			}

		}
		map.put("total_sum", total_sum + "");
		list.clear();
		list = null;
		item = null;
		return map;
	}

	// 退机
	public String[] getHandBack(String terminalType, int statDay, String loginNo) {
		// 存放每天的退机数
		String[] handBack = new String[statDay];
		// Returns statDay strings, one per day of the stat month, each the count of status-1
		// hand-back records on that day, or "0" for days with none. Only records before today are
		// counted, so for the current month the days found stay within statDay as getStatDay
		// computes it. On the 10th, statDay is 9 and days 1 to 9 fill indexes 0 to 8.
		String provCode = form.getProvCode();
		String ytMode = form.getYtMode();
		String operateMode = form.getOperateMode();
		for (int i = 0; i < statDay; i++) {
			handBack[i] = "0";
		}
		// to_char(...,'dd') yields two-digit text such as 05, which parseInt turns into 5, index
		// 4.
		String sql = " select to_char(hb.hb_time,'dd'),count(*) ";
		if (!form.getRetailType().equals("all")) {
			sql = sql
					+ " from terminal_handback hb,retail_vs_retail_type rv,retail r,terminal_type tt ";
			sql = sql + " where hb.retail_no=rv.retail_no ";
			sql = sql
					+ " and r.RETAIL_NO  in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "
					+ checkNum(form.getRetailType()) + "))";
		} else {
			sql = sql
					+ " from terminal_handback hb,retail r,terminal_type tt where 1=1 ";
		}
		
		if (terminalType.equals("all")) {
			// 获取权限范围内的“goodsSet”谓词
			Vector gdata = getGoodsByVector(loginNo);
			Iterator giter = gdata.iterator();
			StringBuffer sb = new StringBuffer();
			sb.append("0");
			while (giter.hasNext()) {
				sb.append("," + ((GoodsConfBean) giter.next()).getId());
			}
			sql = sql + " and hb.terminal_type_id in(" + sb.toString() + ")";
		} else {
			sql = sql + " and hb.terminal_type_id=" + terminalType;
		}
		sql = sql + "and tt.id = terminal_type_id ";
		sql = sql + " and hb.status=1 ";
		// Limits to the stat month; the next condition keeps only dates before
		// UtilDataTime.getDateString(now), compared as text with the yyyymmdd form of hb_time.
		sql = sql + " and to_char(hb.hb_time,'yyyymm')='" + form.getStatTime()
				+ "'";
		// 查询今天退机的只显示到昨天为止的
		sql = sql + " and to_char(hb.hb_time,'yyyymmdd')<'"
				+ UtilDataTime.getDateString(new Date()) + "' ";
		//客户属性
		if(form.getClient_attr()!=null||form.getClient_code()!=null){
			String strClient=" 1=1 ";
			if(form.getClient_attr()!=null && form.getClient_attr().length() > 0){
				strClient += " and ATTRIBUTE = " + "'"+sqlStr(form.getClient_attr())+"' ";
			}
			if(form.getClient_code()!=null && form.getClient_code().length() > 0){
				strClient += " and code like " + "'"+sqlStr(form.getClient_code())+"%' ";
			}
			if(strClient.length() > 10){
				sql +=" and  r.CLIENT_ID"+" in ( select code from CPRATER_CLIENT where "+strClient+") ";
			}
		}
    	//渠道
		if(form.getQudao_code()!=null && form.getQudao_code().length() > 0){
			sql = sql + " and r.RETAIL_QD_ID = " + checkNum(form.getQudao_code()) + " ";
		}
		if (!provCode.equals("all")) {
			sql = sql + " and hb.prov_code='" + sqlStr(provCode) + "'";
		}
		if (!ytMode.equals("all")) {
			sql = sql + " and r.yt_mode_id=" + ytMode;
		}
		if (!operateMode.equals("all")) {
			sql = sql + " and r.operate_mode_id=" + operateMode;
		}
		// 加上对终端类别的判断
		if (form.getTerminal_kind() != null
				&& form.getTerminal_kind().length() > 0) {
			sql = sql + " and tt.kind_id="+checkNum(form.getTerminal_kind());
		}

		// 添加这句是为了避免笛卡尔积
		sql = sql + " and hb.retail_no=r.retail_no ";
		sql = sql + " group by to_char(hb.hb_time,'dd')";
		Collection list = SqlQuery.findList(sql);
		Iterator it = list.iterator();
		int total_sum = 0;
		while (it.hasNext()) {
			String[] item = (String[]) it.next();
			try {
				// A day that does not parse is skipped and keeps "0".
				handBack[Integer.parseInt(item[0]) - 1] = item[1];
			} catch (NumberFormatException e) {
			}
		}
		return handBack;
	}

	// 得到当前销量
	public HashMap getSellerData(String terminalType, String loginNo) {
		// Maps each province name to summed seller sales from the month table
		// seller_day_detail_<statTime>, counting only sellers with status 0 and type 0, plus
		// total_sum. creatCountrySheet divides these by province sales for the share column. With
		// a retail type chosen, the store's type id must equal it exactly and also fall under its
		// note_id prefix. Returns an empty map when form is null.
		HashMap map = new HashMap();
		Collection list = null;
		if (form != null) {
			form.getProvCode();
			String statTime = form.getStatTime();
			String ytMode = form.getYtMode();
			String operateMode = form.getOperateMode();
			String sql = "select p.prov_name,sum(a.terminal_sum)";
			if (!form.getRetailType().equals("all")) {
				sql = sql + " from seller_day_detail_" + statTime
						+ " a , province p,retail_vs_retail_type rv ,seller s,retail r,terminal_type tt";
				sql = sql
						+ " where s.status=0 and s.seller_type=0 and s.seller_no=a.seller_no ";
				sql = sql
						+ " and a.retail_no=rv.retail_no and a.prov_code=p.prov_code ";
				sql = sql + " and rv.retail_type_id=" + checkNum(form.getRetailType());
				sql = sql
						+ " and r.RETAIL_NO  in (select a1.retail_no  from retail_vs_retail_type a1,retail_type a2  where a1.retail_type_id = a2.id and a2.note_id like (select a2.note_id||'%' from retail_type a2 where a2.id = "
						+ checkNum(form.getRetailType()) + "))";
			} else {
				sql = sql + " from seller_day_detail_" + statTime
						+ " a , province p ,seller s,retail r,terminal_type tt";
				sql = sql
						+ "  where s.status=0 and s.seller_type=0 and s.seller_no=a.seller_no ";
				sql = sql + " and a.prov_code=p.prov_code ";
			}
	
			//客户属性
			if(form.getClient_attr()!=null||form.getClient_code()!=null){
				String strClient=" 1=1 ";
				if(form.getClient_attr()!=null && form.getClient_attr().length() > 0){
					strClient += " and ATTRIBUTE = " + "'"+sqlStr(form.getClient_attr())+"' ";
				}
				if(form.getClient_code()!=null && form.getClient_code().length() > 0){
					strClient += " and code like " + "'"+sqlStr(form.getClient_code())+"%' ";
				}
				if(strClient.length() > 10){
					sql +=" and  r.CLIENT_ID"+" in ( select code from CPRATER_CLIENT where "+strClient+") ";
				}
			}
	    	//渠道
			if(form.getQudao_code()!=null && form.getQudao_code().length() > 0){
				sql = sql + " and r.RETAIL_QD_ID = " + checkNum(form.getQudao_code()) + " ";
			}
			if (terminalType.equals("all")) {
				// 获取权限范围内的“goodsSet”谓词
				Vector gdata = getGoodsByVector(loginNo);
				Iterator giter = gdata.iterator();
				StringBuffer sb = new StringBuffer();
				sb.append("0");
				while (giter.hasNext()) {
					sb.append("," + ((GoodsConfBean) giter.next()).getId());
				}
				sql = sql + " and a.terminal_type_id in(" + sb.toString() + ")";
			} else {
				sql = sql + " and a.terminal_type_id=" + terminalType;
			}
			if (!ytMode.equals("all")) {
				sql = sql + " and r.yt_mode_id=" + ytMode;
			}
			if (!operateMode.equals("all")) {
				sql = sql + " and r.operate_mode_id=" + operateMode;
			}
			// Joins terminal_type on the detail row's terminal id so the kind filter below can
			// test tt.kind_id.
			sql = sql + "and tt.id = terminal_type_id ";
			// 加上对终端类别的判断
			if (form.getTerminal_kind() != null
					&& form.getTerminal_kind().length() > 0) {
				sql = sql + " and tt.kind_id="+checkNum(form.getTerminal_kind());
			}
			sql = sql + " and a.retail_no=r.retail_no ";
			sql = sql + " group by p.prov_name";
			list = SqlQuery.findList(sql);
			Iterator it = list.iterator();
			String[] item;
			int total_sum = 0;
			while (it.hasNext()) {
				item = (String[]) it.next();
				map.put(item[0], item[1]);

				// 计算销量总数
				try {
					total_sum += Integer.parseInt(item[1]);
				} catch (NumberFormatException e) {
					continue;
				}

			}
			map.put("total_sum", total_sum + "");
			list.clear();
			list = null;
			item = null;
			return map;
		}
		return map;
	}

	/**
	 * Builds a form for 200901 with province, terminal type, retail type and both modes set to
	 * all, then calls export in file mode, printing any exception. It needs the app bundle and a
	 * database connection.
	 */
	public static void main(String[] args) {
		SimKucunFormBean form = new SimKucunFormBean();

		form.setProvCode("all");
		form.setTerminalType("all");
		form.setStatTime("200901");
		form.setRetailType("all");
		form.setOperateMode("all");
		form.setYtMode("all");
		SimKucunBo sellUnit = new SimKucunBo(form);
		try {
			sellUnit.export(null, "oukz");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the terminal types listed for the login in terminal_right, one GoodsConfBean per row
	 * with id, name, status and remark. No status filter is applied here, and the result is empty
	 * when the login has none.
	 */
	public static Vector getGoodsByVector(String loginNo){
		Vector vectorWorkData = new Vector();
		String strQuerySql = "select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr"
			+" where tt.id = tr.terminal and tr.login_no = '"+loginNo+"'";
		List listWork = SqlQuery.findList(strQuerySql);
		Iterator itr = listWork.iterator();
		while(itr.hasNext()){
			String [] strArray = (String [])itr.next();
			GoodsConfBean goodsBean = new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;
	}
	
	 
	/**
	 * 根据用户和终端种类得到所有终端的Id,String
	 */
	public static String getGoodsForUserandForm(String loginNo,String TerminalKind){
		// Limited to one kind when TerminalKind is non-blank. TerminalKind must not be null
		// because it is trimmed first. Rows 3 and 7 build ",3,7" and return "3,7".
		String terminalStr = "";
		String strQuerySql="";
		if(TerminalKind.trim().length()!=0){
			strQuerySql="select tt.id from terminal_type tt,terminal_right tr"
				+" where tt.id = tr.terminal and tt.kind_id="+checkNum(TerminalKind)+" and tr.login_no = '"+loginNo+"'";
		}	else{
			strQuerySql="select tt.id from terminal_type tt,terminal_right tr"
				+" where tt.id = tr.terminal and tr.login_no = '"+loginNo+"'";
		}
		List listWork = SqlQuery.findList(strQuerySql);
		Iterator itr = listWork.iterator();
		String [] strArray;
		
		while(itr.hasNext()){
			strArray = (String [])itr.next();
			
			terminalStr=terminalStr+","+strArray[0];
		}
		// 没有任何终端时返回空串
		if (terminalStr.length() == 0) {
			return terminalStr;
		}
		// Drops the leading comma added by the first append.
		return terminalStr.substring(1);
	}
	
}
