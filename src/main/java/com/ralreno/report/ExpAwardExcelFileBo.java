/*
 * Builds a one-sheet Excel workbook of prize redemptions per province, prize and day, and writes
 * it to the caller's output stream. export checks the form and then calls createAwardStatReport.
 * That method pulls three result sets: counts per province, prize and day; the distinct days; and
 * totals per prize. Each query is built as SQL text from the same form filters and run through
 * SqlQuery.findList. Days become columns from column 3 on, each province gets one row per prize
 * plus a total row, and a final merged line gives each prize's share. When the terminal type is
 * null or "all", terminals are limited to those granted to the login.
 */
package com.ralreno.report;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.common.util.FileLog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Alignment;
import jxl.write.Border;
import jxl.write.BorderLineStyle;
import jxl.write.Label;
import jxl.write.VerticalAlignment;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import ralreno.www.frame.jdbc.SqlQuery;

public class ExpAwardExcelFileBo {

	/**
	 * Holds the filter values read by every query builder and by the title. export rejects a null
	 * form, while the query methods just return null for it.
	 */
	AwardStatFormBean form;

	public ExpAwardExcelFileBo(AwardStatFormBean form) {

		setForm(form);

	}

	public void export(OutputStream os, String loginNo) throws Exception {

		String fileName = "";
		// Fails before any query runs, because createAwardStatReport and getTitleString read the
		// form without checking it.
		if (form == null) {
			throw new Exception("form没有初始化");
		}
		createAwardStatReport(os, loginNo);
	}

	/**
	 * Lays out row 0 as the merged title, row 1 as headers with one column per day from column 3
	 * on, then the province blocks, then a merged summary line. A province block has one row per
	 * prize (per-day counts, subtotal in column 2) and a total row, with its province cell merged
	 * down the block.
	 */
	public void createAwardStatReport(OutputStream os, String loginNo) {

		String awardID = form.getAwardId();
		String provCode = form.getProvCode();
		String terminalType = form.getTerminalType();
		String startDate = form.getBeginTime();
		String endDate = form.getEndTime();
		String putoutFlag = form.getPutoutFlag();
		String putoutTime = form.getPutoutTime();
		String psiFileName = "";

		// Rows are [province name, prize name, day as mm-dd, count], sorted by province, then
		// prize, then day. The grouping loop below relies on that order to detect when a prize or
		// province changes.
		ArrayList list = (ArrayList) getAwardData(loginNo);
		// Element 0 of each row is the mm-dd day text, the same form as element 2 of the data
		// rows, so it can key the column map.
		ArrayList listStatDay = (ArrayList) getStatDay(loginNo);
		try {

			WritableWorkbook WW = Workbook.createWorkbook(os);

			WritableFont songti10pt = new WritableFont(WritableFont
					.createFont("宋体"), 10);
			WritableCellFormat headerformat = new WritableCellFormat(
					songti10pt);

			headerformat.setAlignment(Alignment.CENTRE); // 设置字的对齐方式为居中。
			headerformat.setVerticalAlignment(VerticalAlignment.CENTRE);
			headerformat.setBorder(Border.ALL, BorderLineStyle.THIN);

			WritableSheet ws = WW.createSheet("兑奖报表汇总", 0);

			ws.addCell(new Label(0, 0, getTitleString(), headerformat));
			// 合并单元格 0 到10的 第0行
			ws.mergeCells(0, 0, 10, 0);

			ws.addCell(new Label(0, 1, "省份", headerformat));
			ws.addCell(new Label(1, 1, "奖品等次", headerformat));
			ws.addCell(new Label(2, 1, "小计", headerformat));
			// Maps each day text to its zero-based column offset, stored as a string. For example,
			// the third day maps to "2" and is written at column 3 + 2 = 5.
			HashMap map = new HashMap();
			for (int i = 0; i < listStatDay.size(); i++) {
				String[] item = (String[]) listStatDay.get(i);
				ws.addCell(new Label(3 + i, 1, item[0], headerformat));
				map.put(item[0], new StringBuffer().append(i).append("")
						.toString());
			}
			// With no data rows the sheet keeps only the title and headers, and the summary query
			// is never run.
			if (list.size() == 0) {
				WW.write();
				WW.close();
				return;
			}
			// 如果有数据
			// 某省某奖品 每天的统计
			int prov_award_num = 0;
			int prov_num = 0;
			// Row 2 is the first data row, after the title and the header. prov_award_num sums the
			// current prize row, and prov_num sums the whole province.
			int row = 2;
			// Per-day sums for the current province, keyed by day text with the value kept as a
			// string. It is read when the total row is written, then cleared.
			HashMap mapPorvDay = new HashMap();
			int prov_start_row = 2; // 省起始的行
			// The first row's labels are written here because the loop writes labels only when the
			// province or prize changes.
			String[] item = (String[]) list.get(0);
			String pre_prov_code = item[0];
			String pre_award_id = item[1];
			ws.addCell(new Label(0, row, item[0], headerformat));
			ws.addCell(new Label(1, row, item[1], headerformat));
			for (int i = 0; i < list.size(); i++) {
				item = (String[]) list.get(i);
				int item3_int = Integer.parseInt(item[3]);

				int col = 0;
				try {
					// Integer.parseInt(null) throws NumberFormatException, which is swallowed, so
					// a day missing from the header map leaves col at 0.
					col = Integer.parseInt((String) map.get(item[2]));
				} catch (NumberFormatException ne) {
				}
				// 处理第一行第一个 到 其他省份的第一奖品的 同一行记录
				if (pre_prov_code.equals(item[0])
						&& pre_award_id.equals(item[1])) {
					ws.addCell(new jxl.write.Number(3 + col, row, item3_int,
							headerformat));
				}
				// 同一省份的 不同奖品 原来是1 现在是2
				if (pre_prov_code.equals(item[0])
						&& !pre_award_id.equals(item[1])) {
					// Same province with a new prize: the finished row gets its subtotal in column
					// 2, then a new row starts with the new prize label and this day's count.
					pre_award_id = item[1];
					ws.addCell(new jxl.write.Number(2, row, prov_award_num,
							headerformat));
					prov_award_num = 0;
					// 新的行
					row++;
					// 根据新 item[1] 行的开始
					ws.addCell(new Label(1, row, item[1], headerformat));
					ws
							.addCell(new jxl.write.Number(3 + col, row,
									item3_int, headerformat));
				}
				// 不同 省份
				if (!pre_prov_code.equals(item[0])) {
					// On a new province, the previous prize's subtotal is written first. Next come
					// a total row with the province total and its per-day sums, and the merge of
					// column 0. Then the new province's first row starts.
					pre_prov_code = item[0];
					pre_award_id = item[1];

					ws.addCell(new jxl.write.Number(2, row, prov_award_num,
							headerformat));
					prov_award_num = 0;
					// 加入已经确定的省份 和 其总计

					row++;
					ws.addCell(new Label(1, row, "总计", headerformat));
					ws.addCell(new jxl.write.Number(2, row, prov_num,
							headerformat));

					// 加入每天的总计 根据奖品 id ,省份 循环生成
					prov_num = 0;
					for (int j = 0; j < listStatDay.size(); j++) {
						String[] item0 = (String[]) listStatDay.get(j);
						try {
							// A day with no entries for this province makes mapPorvDay.get return
							// null, so the parse throws and that total cell stays empty.
							ws.addCell(new jxl.write.Number(
									3 + Integer
											.parseInt((String) map.get(item0[0])),
									row, Integer.parseInt((String) mapPorvDay
											.get(item0[0])), headerformat));

						} catch (NumberFormatException ne) {

						}
					}
					// 清空天统计
					mapPorvDay.clear();
					// 合并单元格
					ws.mergeCells(0, prov_start_row, 0, row);

					// Example: prize rows 2 to 4 and a total at row 5 give a merge of rows 2 to 5,
					// and the next province starts at row 6.
					row++;
					prov_start_row = row;
					// 左边单元左格的省份信息

					ws.addCell(new Label(0, row, item[0], headerformat));
					ws.addCell(new Label(1, row, item[1], headerformat));
					// 右面的 不同日期的统计
					ws
							.addCell(new jxl.write.Number(3 + col, row,
									item3_int, headerformat));

				}
				// 计数器
				try {
					// The counters are added after the change checks, which already reset them. So
					// the current row counts toward the new prize and province rather than the one
					// just closed.
					prov_award_num += Integer.parseInt(item[3]);
					prov_num += Integer.parseInt(item[3]);
				} catch (NumberFormatException ne) {

				}

				// 省份 天统计
				if (!mapPorvDay.containsKey(item[2])) {
					// 不含有 放入
					mapPorvDay.put(item[2], item[3]);

				} else {
					// 含有 修改旧值
					int old = Integer.parseInt((String) mapPorvDay.get(item[2]));
					// Adds this count to the day's existing sum for the province; for example "4"
					// plus 3 is stored as "7".
					int curr = Integer.parseInt(item[3]);
					old += curr;
					mapPorvDay.put(item[2], new StringBuffer().append(old)
							.append("").toString());

				}

			}
			// 打印最后 日期统计到每日 和 奖品 总计
			ws.addCell(new jxl.write.Number(2, row, prov_award_num, headerformat));
			// The loop never sees a change after the last province, so its last subtotal, its
			// total row and its merge are written here.
			prov_award_num = 0;
			// 加入已经确定的省份 和 其总计
			row++;
			ws.addCell(new Label(1, row, "总计", headerformat));
			ws.addCell(new jxl.write.Number(2, row, prov_num, headerformat));

			// 加入每天的总计 根据奖品 id ,省份 循环生成
			for (int j = 0; j < listStatDay.size(); j++) {
				String[] item0 = (String[]) listStatDay.get(j);
				try {
					ws.addCell(new jxl.write.Number(3 + Integer
							.parseInt((String) map.get(item0[0])), row,
							Integer.parseInt((String) mapPorvDay.get(item0[0])),
							headerformat));
				} catch (NumberFormatException ne) {

				}

			}

			// 合并单元格

			ws.mergeCells(0, prov_start_row, 0, row);

			// 合计
			ArrayList listStatAward = (ArrayList) getStatAward(loginNo);

			// The grand total over all prizes is summed first, so that each prize's share can be
			// worked out in the next loop.
			int sum = 0;
			String s = "其中: ";
			for (int k = 0; k < listStatAward.size(); k++) {
				String[] itemx = (String[]) listStatAward.get(k);
				try {
					sum += Integer.parseInt(itemx[1]);
				} catch (NumberFormatException nfe) {

				}
			}
			for (int k = 0; k < listStatAward.size(); k++) {
				String[] itemx = (String[]) listStatAward.get(k);
				int num = 0;
				try {
					num = Integer.parseInt(itemx[1]);
				} catch (NumberFormatException nfe) {
				}
				// A zero total prints "-%" instead of dividing by zero.
				if (sum == 0) {
					s = new StringBuffer().append(s).append(itemx[0]).append(
							":").append(itemx[1]).append("个,占-%; ").toString();
				} else {
					// Integer division truncates; for example, 1 out of 3 gives 33%.
					s = new StringBuffer().append(s).append(itemx[0]).append(
							":").append(itemx[1]).append("个,占").append(
							((num * 100) / sum)).append("%; ").toString();
				}
			}
			// The summary goes on the row below the last total row and is merged across columns 0
			// to 10, like the title.
			ws.addCell(new Label(0, row + 1, s, headerformat));
			ws.mergeCells(0, row + 1, 10, row + 1);

			// 资源清理
			mapPorvDay.clear();
			mapPorvDay.clear();
			mapPorvDay = null;
			mapPorvDay = null;
			listStatDay.clear();
			listStatDay = null;
			list.clear();
			list = null;
			map.clear();
			map = null;
			// write serialises every added cell to the stream, and close then finishes the
			// workbook.
			WW.write();

			WW.close();

		} catch (IOException e) {
			// IO and write errors are logged and rethrown unchecked, so callers of export see the
			// failure.
			FileLog.errorLog(e);
			throw new RuntimeException(e);

		} catch (WriteException e) {
			FileLog.errorLog(e);
			throw new RuntimeException(e);

		}

	}

	// 转义 SQL 字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles each quote so a value stays inside its SQL literal; for example, O'Neil becomes
		// O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	// 获得奖品的数据
	public Collection getAwardData(String loginNo) {
		// Stays null when there is no form. Otherwise each filter whose value is null or "all" is
		// simply left out of the query.
		Collection list = null;

		if (form != null) {
			String awardID = form.getAwardId();
			String provCode = form.getProvCode();
			String terminalType = form.getTerminalType();
			String startDate = form.getBeginTime();
			String endDate = form.getEndTime();
			String putoutFlag = form.getPutoutFlag();
			String putoutTime = form.getPutoutTime();

			// 根据奖品 终端类型，以及用户权限来生成sql字句
			String sql = new StringBuffer()
					.append(
							"select p.prov_name,a.award_name,to_char(fw.create_time,'mm-dd') as create_time, COUNT(*) as num from  ")
					.append(
							"award_encash aw, fw_log fw,zq_card_logistics zq ,province p ,award a where aw.award_id=a.id and  p.prov_code=aw.prov_code")
					.append(
							" and aw.zq_card_no=fw.zq_card_no and aw.zq_card_no=zq.zq_card_no and  aw.putout_flag='")
					.append(escapeSql(putoutFlag)).append(
							"' and  to_char(fw.create_time,'yyyy-mm-dd')<='")
					.append(escapeSql(endDate))
					.append("' and  to_char(fw.create_time,'yyyy-mm-dd')>='")
					.append(escapeSql(startDate)).append("' ").toString();
			// The payout-date filter is added only for a non-empty value.
			if (putoutTime != null && !putoutTime.equals("")) {
				sql = new StringBuffer().append(sql).append(
						" and to_char(aw.putout_time,'yyyy-mm-dd')='").append(
						escapeSql(putoutTime)).append("'").toString();
			}
			if (provCode != null && !provCode.equals("all")) {
				sql = new StringBuffer().append(sql).append(
						" and aw.prov_code='").append(escapeSql(provCode)).append("'")
						.toString();
			} // 省份代码

			if (terminalType != null && !terminalType.equals("all")) {
				sql = new StringBuffer().append(sql).append(
						" and zq.terminal_type_id='").append(escapeSql(terminalType))
						.append("'").toString();
			} else {
				// A null or "all" terminal type limits the rows to the terminal types granted to
				// loginNo.
				sql = sql + terminalRightSql(loginNo);
			} // 关联

			if (awardID != null && !awardID.equals("all")) {
				sql = new StringBuffer().append(sql).append(
						" and aw.award_id='").append(escapeSql(awardID)).append("'")
						.toString();
			}

			// Grouping by day, province and prize gives one count per combination, which is one
			// cell of the report.
			sql = new StringBuffer().append(sql).append(
					" group by to_char(fw.create_time,'mm-dd'),p.prov_name,a.award_name ")
					.toString();

			// This sort order is what lets createAwardStatReport detect province and prize changes
			// in a single pass.
			sql = new StringBuffer().append(sql).append(
					" ORDER BY p.prov_name,a.award_name, to_char(fw.create_time,'mm-dd')")
					.toString();

			list = SqlQuery.findList(sql);

		}
		return list;
	}

	public AwardStatFormBean getForm() {
		return form;
	}

	public void setForm(AwardStatFormBean form) {
		this.form = form;
	}

	/**
	 * Builds the sheet title from a fixed prefix, the start and end dates with hyphens turned into
	 * dots joined by "---", then "__", the payout status and a fixed suffix.
	 */
	public String getTitleString() {
		String title = "华松营销";

		String startDate = form.getBeginTime();
		String endDate = form.getEndTime();
		String putoutFlag = form.getPutoutFlag();

		try {
			title = new StringBuffer().append(title).append(
					startDate.replaceAll("-", ".")).append("---").append(
					endDate.replaceAll("-", ".")).append("__").toString();
			// Any flag other than "0" gets the second status label.
			if (putoutFlag.equals("0")) {
				title = new StringBuffer().append(title).append("未兑").toString();
			} else {
				title = new StringBuffer().append(title).append("已兑").toString();
			}

		} catch (Exception e) {
			// A null date or flag throws here. The text built so far is kept and the suffix is
			// still added.
			FileLog.errorLog(e);

		}
		title = new StringBuffer().append(title).append("_奖品统计").toString();
		return title;
	}

	/**
	 * Returns the distinct mm-dd days that match the same filters as getAwardData. These set the
	 * report's day columns.
	 */
	public Collection getStatDay(String loginNo) {
		Collection list = null;

		if (form != null) {
			String awardID = form.getAwardId();
			String provCode = form.getProvCode();
			String terminalType = form.getTerminalType();
			String startDate = form.getBeginTime();
			String endDate = form.getEndTime();
			String putoutFlag = form.getPutoutFlag();
			String putoutTime = form.getPutoutTime();

			// 根据奖品 终端类型，以及用户权限来生成sql字句
			String sql = new StringBuffer().append(
					"select distinct * from(")
					.append(
							" select  to_char(fw.create_time,'mm-dd') as create_time from  ")
					.append(
							"award_encash aw, fw_log fw,zq_card_logistics zq  where ")
					.append(
							" aw.zq_card_no=fw.zq_card_no and aw.zq_card_no=zq.zq_card_no and  aw.putout_flag='")
					.append(escapeSql(putoutFlag)).append(
							"' and  to_char(fw.create_time,'yyyy-mm-dd')<='")
					.append(escapeSql(endDate))
					.append("' and  to_char(fw.create_time,'yyyy-mm-dd')>='")
					.append(escapeSql(startDate)).append("' ").toString();
			if (putoutTime != null && !putoutTime.equals("")) {
				sql = new StringBuffer().append(sql).append(
						" and to_char(aw.putout_time,'yyyy-mm-dd')='").append(
						escapeSql(putoutTime)).append("'").toString();
			}
			if (provCode != null && !provCode.equals("all")) {
				sql = new StringBuffer().append(sql).append(
						" and aw.prov_code='").append(escapeSql(provCode)).append("'")
						.toString();
			} // 省份代码

			if (terminalType != null && !terminalType.equals("all")) {
				sql = new StringBuffer().append(sql).append(
						" and zq.terminal_type_id='").append(escapeSql(terminalType))
						.append("'").toString();
			} else {
				sql = sql + terminalRightSql(loginNo);
			} // 关联

			if (awardID != null && !awardID.equals("all")) {
				sql = new StringBuffer().append(sql).append(
						" and aw.award_id='").append(escapeSql(awardID)).append("'")
						.toString();
			}

			// Grouping by the full timestamp still yields repeated mm-dd values, which the outer
			// select distinct collapses.
			sql = new StringBuffer().append(sql).append(
					" group by fw.create_time ").toString();

			sql = new StringBuffer().append(sql).append(
					" ORDER BY fw.create_time").toString();
			sql = new StringBuffer().append(sql).append(" )").toString();

			list = SqlQuery.findList(sql);

		}
		return list;
	}

	/**
	 * Counts redemptions per prize name under the same filters, for the percentage line at the
	 * bottom of the sheet.
	 */
	public Collection getStatAward(String loginNo) {
		Collection list = null;

		if (form != null) {
			String awardID = form.getAwardId();
			String provCode = form.getProvCode();
			String terminalType = form.getTerminalType();
			String startDate = form.getBeginTime();
			String endDate = form.getEndTime();
			String putoutFlag = form.getPutoutFlag();
			String putoutTime = form.getPutoutTime();

			// 根据奖品 终端类型等条件来生成sql字句
			String sql = new StringBuffer().append(
					"select a.award_name,count(*) from  ").append(
					"award_encash aw, fw_log fw,zq_card_logistics zq,award a  where a.id=aw.award_id and ")
					.append(
							" aw.zq_card_no=fw.zq_card_no and aw.zq_card_no=zq.zq_card_no and  aw.putout_flag='")
					.append(escapeSql(putoutFlag)).append(
							"' and  to_char(fw.create_time,'yyyy-mm-dd')<='")
					.append(escapeSql(endDate))
					.append("' and  to_char(fw.create_time,'yyyy-mm-dd')>='")
					.append(escapeSql(startDate)).append("' ").toString();
			if (provCode != null && !provCode.equals("all")) {
				sql = new StringBuffer().append(sql).append(
						" and aw.prov_code='").append(escapeSql(provCode)).append("'")
						.toString();
			} // 省份代码
			if (putoutTime != null && !putoutTime.equals("")) {
				sql = new StringBuffer().append(sql).append(
						" and to_char(aw.putout_time,'yyyy-mm-dd')='").append(
						escapeSql(putoutTime)).append("'").toString();
			}
			if (terminalType != null && !terminalType.equals("all")) {
				sql = new StringBuffer().append(sql).append(
						" and zq.terminal_type_id='").append(escapeSql(terminalType))
						.append("'").toString();
			} else if (loginNo != null) {
				// Unlike the other two queries, a null loginNo skips the terminal restriction
				// here.
				sql = sql + terminalRightSql(loginNo);
			}
			if (awardID != null && !awardID.equals("all")) {
				sql = new StringBuffer().append(sql).append(
						" and aw.award_id='").append(escapeSql(awardID)).append("'")
						.toString();
			}

			sql = new StringBuffer().append(sql).append(
					" group by a.award_name ").toString();

			sql = new StringBuffer().append(sql).append(
					" ORDER BY a.award_name ").toString();

			list = SqlQuery.findList(sql);

		}
		return list;
	}

	// 用户有权限的终端类型条件
	private static String terminalRightSql(String loginNo) {
		// Builds an IN clause from the terminal type ids returned for this login.
		Vector data = getGoodsByVector(loginNo);
		Iterator tIter = data.iterator();
		GoodsConfBean base = null;
		StringBuffer sb = new StringBuffer();
		// The leading "0" keeps the IN list non-empty. For example, ids 3 and 5 give " and
		// zq.terminal_type_id in (0,3,5)".
		sb.append("0");
		while (tIter.hasNext()) {
			base = (GoodsConfBean) tIter.next();
			sb.append(new StringBuffer().append(",").append(
					base.getId()).toString());
		}
		return new StringBuffer().append(" and zq.terminal_type_id in (")
				.append(sb.toString()).append(")").toString();
	}

	/**
	 * Loads the terminal types linked to loginNo through terminal_right, one bean per row, in
	 * result order.
	 */
	public static Vector getGoodsByVector(String loginNo) {
		Vector vectorWorkData = new Vector();
		String strQuerySql = new StringBuffer().append(
				"select tt.id,tt.name,tt.status,tt.remark from terminal_type "
						+ "tt,terminal_right tr where tt.id = "
						+ "tr.terminal and tr.login_no = '").append(escapeSql(loginNo))
				.append("'").toString();
		List listWork = SqlQuery.findList(strQuerySql);
		Iterator itr = listWork.iterator();
		String[] strArray = null;
		GoodsConfBean goodsBean = null;
		while (itr.hasNext()) {
			strArray = (String[]) itr.next();
			goodsBean = new GoodsConfBean();
			// The array positions follow the select order: id, name, status, remark.
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;
	}

	/**
	 * Runs a sample export with a filled-in form, a null stream and a null login.
	 */
	public static void main(String[] args) throws Exception {
		AwardStatFormBean form = new AwardStatFormBean();
		form.setProvCode("all");
		form.setTerminalType("1");
		form.setAwardId("all");
		form.setBeginTime("2005-06-01");
		form.setEndTime("2005-06-19");
		form.setPutoutFlag("0");
		ExpAwardExcelFileBo psi = new ExpAwardExcelFileBo(form);
		psi.export(null, null);
	}
}
