/*
 * Builds and runs the SQL behind a report of sellers whose average daily terminal sales over a
 * date range fall below a threshold. It maps the rows into DetailWarnBean objects, either one page
 * at a time or all at once, and can write them to an Excel workbook through jxl. Both list methods
 * run checkForm first, then reuse one filter from getWhereSql and a terminal-type filter from
 * getTypeSql in every subquery. getDate supplies the divisor for the daily average and
 * getPreviousTime supplies the prior-month key. The remaining static methods load drop-down data
 * (terminal types, kinds, provinces, sellers, models) scoped by the login's terminal rights.
 */
package com.ralreno.query.sellerdetailwarn;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.sellermanager.SellerConfBean;
import com.ralreno.basecfg.terminalkind.TerminalKindBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;

import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * Declares no fields. Each method works only from its arguments and the database, so one instance
 * can serve any number of calls.
 */
public class DetailWarnBo {

    /**
     * Returns one page of the report. It validates the form, builds the full query, counts its
     * rows into the form's PageController, then asks the controller for the page query and runs
     * that.
     */
    public ArrayList list(DetailWarnFormBean theForm, String loginNo) throws ParseException {
        ArrayList vectorRet = new ArrayList();
        // Must run before any substring call on begin_time or end_time. It guarantees both are
        // exactly eight digits, so substring(0, 6) and getDate's substring(6, 8) cannot go out of
        // range. Otherwise a ParseException is thrown before any SQL is built.
        checkForm(theForm);

        PageController pageController = theForm.getPageController();

        // Built once and spliced into the sd, bm and sd2 subqueries, and into sm after rewriting.
        String wheresql = getWhereSql(loginNo,theForm);
        // sd sums terminal_sum per seller for the range, from the daily table named by
        // begin_time's yyyyMM. It keeps a seller only if that sum divided by getDate's day count
        // is below day_lower. For example, days 01 to 10 give a divisor of 10, so with day_lower 3
        // a seller with 25 sales (25/10) is kept. sm is each seller/retail pair's previous-month
        // total, bm is this month's terminal_task_sum, and sd2 is the range total per pair. The
        // outer join keeps seller/retail links with status 1, or status 0 updated within the
        // range, and only sellers of type 0 and status 0.
        String strQuerySql = new StringBuffer()
                .append("select distinct p.prov_name,c.city_name,r.retail_name,s.seller_name, sd.seller_no,s.hire_date,bm.btnum,sd.sum,sm.num,sd2.tsum,svr.status")
                .append(" from(select seller_no,sum(terminal_sum) sum ")
                .append("   from seller_day_detail_").append(theForm.getBegin_time().substring(0, 6)).append(" where sell_date>='").append(theForm.getBegin_time()).append("'")
                .append(" and  sell_date<='").append(theForm.getEnd_time()).append("'")
                .append(wheresql)
                .append(getTypeSql(loginNo, theForm))
                .append(" group by seller_no having sum(terminal_sum)/").append(getDate(theForm))
                .append(" < ").append(theForm.getDay_lower()).append(")sd ,")
                .append("retail r ,city c ,province p ,seller s,seller_vs_retail svr ,")
                .append("( select smd.seller_no,smd.retail_no,sum(smd.terminal_sum) num  from SELLER_MONTH_DETAIL smd,seller_vs_retail svr where")
                . append(" svr.seller_no=smd.Seller_No  and svr.retail_no=smd.retail_no and  ")
                .append(" (svr.status=1 or (svr.status=0 and to_char(svr.update_time,'yyyyMMdd')>='").append(theForm.getBegin_time()).append("'")
                .append("  and to_char(svr.update_time,'yyyyMMdd')<='").append(theForm.getEnd_time()).append("')) and")
                .append(" sell_date = '").append(getPreviousTime(theForm.getBegin_time())).append("' ")
                .append(getTypeSql(loginNo, theForm))
                .append(wheresql.replace(" seller_no", " smd.seller_no").replace(" retail_no", " smd.retail_no"))
                .append("")
                .append("group by smd.seller_no,smd.retail_no) sm, ")
                .append("(select seller_no,retail_no,sum(terminal_task_sum) btnum from SELLER_MONTH_DETAIL where sell_date = '").append(theForm.getBegin_time().substring(0, 6)).append("' ")
                .append(getTypeSql(loginNo, theForm))
                .append(wheresql)
                .append(" group by seller_no,retail_no) bm, ")
                .append("(select seller_no,retail_no,sum(terminal_sum) tsum ")
                .append("   from seller_day_detail_").append(theForm.getBegin_time().substring(0, 6)).append(" where sell_date>='").append(theForm.getBegin_time()).append("'")
                .append(" and  sell_date<='").append(theForm.getEnd_time()).append("'")
                .append(wheresql)
                .append(getTypeSql(loginNo,theForm))
                .append(" group by seller_no,retail_no ")
                .append(" )sd2 ")
                .append(" where ")
                .append(" sd.seller_no = s.seller_no ")
                .append(" and r.city_code=c.city_code")
                .append(" and c.prov_code = p.prov_code")
                .append(" and sd.seller_no = sm.seller_no")
                .append(" and sd.seller_no =svr.seller_no")
                .append(" and sd.seller_no = bm.seller_no")
                .append(" and svr.retail_no=r.retail_no")
                .append(" and sd2.seller_no=s.seller_no")
                .append(" and sd2.retail_no=r.retail_no")
                .append(" and (svr.status=1 or (svr.status=0 and to_char(svr.update_time,'yyyyMMdd')>='").append(theForm.getBegin_time()).append("' and to_char(svr.update_time,'yyyyMMdd')<='").append(theForm.getEnd_time()).append("'))")
                .append(" and s.seller_type = 0")
                .append(" and s.status=0")
                .toString();
        // A querySql longer than one character is appended verbatim to the outer where clause. It
        // is also stored on the controller as its temporary query text.
        if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
            strQuerySql = new StringBuffer().append(strQuerySql).append(theForm.getQuerySql()).toString();
            pageController.setQuerySqlTemp(theForm.getQuerySql());
        }

        // In the order by clause, desc binds only to sd.seller_no, so province and city names sort
        // ascending and sellers within a city sort descending.
        strQuerySql = new StringBuffer()
                .append(strQuerySql)
                .append(" order by ")
                .append(" p.prov_name ")
                .append(",c.city_name ")
                .append(",sd.seller_no ")
                .append(" desc ")
                .toString();
        // Counts the rows by wrapping the complete ordered query, so the total matches exactly
        // what the page query will slice.
        String queryTotalSql = new StringBuffer()
                .append("select count(*) ")
                .append(" from (")
                .append(strQuerySql)
                .append(")")
                .toString();
        List listTotal = SqlQuery.findList(queryTotalSql);
        // The total is only set when the count query returns a row. update is called after
        // setTotalRows so the controller works from the new total before getQuerySqlByPage runs.
        if (listTotal.size() > 0) {
            String[] strTotalArr = (String[]) listTotal.get(0);
            FileLog.debugLog(new StringBuffer().append("total record:").append(strTotalArr[0]).toString());
            pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
            pageController.update();
        }

        FileLog.debugLog(new StringBuffer().append("currentpage=").append(pageController.getCurrentPage()).toString());
        // The controller turns the full query into one for its current page. The caller's paging
        // state therefore drives which rows come back.
        String strQuery = pageController.getQuerySqlByPage(strQuerySql);
        List listIsn = SqlQuery.findList(strQuery);

        FileLog.debugLog(new StringBuffer().append("List.sieze()=").append(listIsn.size()).toString());

        Iterator itr = listIsn.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            DetailWarnBean detailWarnBean = new DetailWarnBean();
            detailWarnBean.setLong_code(strArray[1]);
            detailWarnBean.setCity_name(strArray[2]);
            detailWarnBean.setRetail(strArray[3]);
            detailWarnBean.setSeller(strArray[4]);
            detailWarnBean.setSeller_id(strArray[5]);
            detailWarnBean.setHire_date(strArray[6]);
            detailWarnBean.setMonth_task(strArray[7]);
            detailWarnBean.setThis_month_sum(strArray[8]);
            detailWarnBean.setPrevious_month_sum(strArray[9]);
            detailWarnBean.setRetail_sum(strArray[10]);
            // Only a status of exactly "1" is shown as "是". Any other value gets a single space.
            if(strArray[11].equals("1"))
            {
            	detailWarnBean.setIsin_retail("是");
            }
            else
            {
            	detailWarnBean.setIsin_retail(" ");
            }

            vectorRet.add(detailWarnBean);
        }
        return vectorRet;
    }

    /**
     * Runs the same query as list, but with no count and no paging, so every matching row is
     * loaded. It fills only the nine fields that export reads; retail_sum and isin_retail are left
     * unset. The pageController is used only to store querySql.
     */
    public ArrayList listAll(DetailWarnFormBean theForm, String loginNo) throws ParseException {
        ArrayList vectorRet = new ArrayList();
        checkForm(theForm);

        PageController pageController = theForm.getPageController();

        String wheresql = getWhereSql(loginNo,theForm);
        String strQuerySql = new StringBuffer()
                .append("select distinct p.prov_name,c.city_name,r.retail_name,s.seller_name, sd.seller_no,s.hire_date,bm.btnum,sd.sum,sm.num,sd2.tsum,svr.status")
                .append(" from(select seller_no,sum(terminal_sum) sum ")
                .append("   from seller_day_detail_").append(theForm.getBegin_time().substring(0, 6)).append(" where sell_date>='").append(theForm.getBegin_time()).append("'")
                .append(" and  sell_date<='").append(theForm.getEnd_time()).append("'")
                .append(wheresql)
                .append(getTypeSql(loginNo, theForm))
                .append(" group by seller_no having sum(terminal_sum)/").append(getDate(theForm))
                .append(" < ").append(theForm.getDay_lower()).append(")sd ,")
                .append("retail r ,city c ,province p ,seller s,seller_vs_retail svr ,")
                .append("( select smd.seller_no,smd.retail_no,sum(smd.terminal_sum) num  from SELLER_MONTH_DETAIL smd,seller_vs_retail svr where")
                . append(" svr.seller_no=smd.Seller_No  and svr.retail_no=smd.retail_no and  ")
                .append(" (svr.status=1 or (svr.status=0 and to_char(svr.update_time,'yyyyMMdd')>='").append(theForm.getBegin_time()).append("'")
                .append("  and to_char(svr.update_time,'yyyyMMdd')<='").append(theForm.getEnd_time()).append("')) and")
                .append(" sell_date = '").append(getPreviousTime(theForm.getBegin_time())).append("' ")
                .append(getTypeSql(loginNo, theForm))
                .append(wheresql.replace(" seller_no", " smd.seller_no").replace(" retail_no", " smd.retail_no"))
                .append("")
                .append("group by smd.seller_no,smd.retail_no) sm, ")
                .append("(select seller_no,retail_no,sum(terminal_task_sum) btnum from SELLER_MONTH_DETAIL where sell_date = '").append(theForm.getBegin_time().substring(0, 6)).append("' ")
                .append(getTypeSql(loginNo, theForm))
                .append(wheresql)
                .append(" group by seller_no,retail_no) bm, ")
                .append("(select seller_no,retail_no,sum(terminal_sum) tsum ")
                .append("   from seller_day_detail_").append(theForm.getBegin_time().substring(0, 6)).append(" where sell_date>='").append(theForm.getBegin_time()).append("'")
                .append(" and  sell_date<='").append(theForm.getEnd_time()).append("'")
                .append(wheresql)
                .append(getTypeSql(loginNo,theForm))
                .append(" group by seller_no,retail_no ")
                .append(" )sd2 ")
                .append(" where ")
                .append(" sd.seller_no = s.seller_no ")
                .append(" and r.city_code=c.city_code")
                .append(" and c.prov_code = p.prov_code")
                .append(" and sd.seller_no = sm.seller_no")
                .append(" and sd.seller_no =svr.seller_no")
                .append(" and sd.seller_no = bm.seller_no")
                .append(" and svr.retail_no=r.retail_no")
                .append(" and sd2.seller_no=s.seller_no")
                .append(" and sd2.retail_no=r.retail_no")
                .append(" and (svr.status=1 or (svr.status=0 and to_char(svr.update_time,'yyyyMMdd')>='").append(theForm.getBegin_time()).append("' and to_char(svr.update_time,'yyyyMMdd')<='").append(theForm.getEnd_time()).append("'))")
                .append(" and s.seller_type = 0")
                .append(" and s.status=0")
                .toString();

        if (theForm.getQuerySql() != null && theForm.getQuerySql().length() > 1) {
            strQuerySql = new StringBuffer().append(strQuerySql).append(theForm.getQuerySql()).toString();
            pageController.setQuerySqlTemp(theForm.getQuerySql());
        }

        strQuerySql = new StringBuffer()
                .append(strQuerySql)
                .append(" order by ")
                .append(" p.prov_name ")
                .append(",c.city_name ")
                .append(",sd.seller_no ")
                .append(" desc ")
                .toString();

        // The whole ordered result is fetched in one call, so memory use grows with the number of
        // matching rows.
        List listIsn = SqlQuery.findList(strQuerySql);
        FileLog.debugLog(new StringBuffer().append("List.sieze()=").append(listIsn.size()).toString());

        Iterator itr = listIsn.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            DetailWarnBean detailWarnBean = new DetailWarnBean();
            // Column positions follow the select list: province name, city, retail name, seller
            // name, seller number, hire date, task, range sum, then previous-month sum.
            detailWarnBean.setLong_code(strArray[0]);
            detailWarnBean.setCity_name(strArray[1]);
            detailWarnBean.setRetail(strArray[2]);
            detailWarnBean.setSeller(strArray[3]);
            detailWarnBean.setSeller_id(strArray[4]);
            detailWarnBean.setHire_date(strArray[5]);
            detailWarnBean.setMonth_task(strArray[6]);
            detailWarnBean.setThis_month_sum(strArray[7]);
            detailWarnBean.setPrevious_month_sum(strArray[8]);
            vectorRet.add(detailWarnBean);
        }
        return vectorRet;
    }

    /**
     * Builds the shared filter with a fixed precedence. A seller_id longer than two characters
     * wins alone and ignores every region field. Otherwise a province other than "0" or "" is
     * required, and city, retail and seller number are added only when non-empty. For example, an
     * empty seller_id with province "11" and city "1101" gives " and prov_code ='11' and city_code
     * ='1101'". With neither, it returns "", which leaves the report unfiltered by place.
     * seller_id and prov_code must be non-null because their methods are called directly.
     */
    public static String getWhereSql(String loginNo,DetailWarnFormBean theForm) {
        String termWhere = "";
        if (theForm.getSeller_id().length() > 2) {
            // Each fragment starts with a space and unqualified column names. list relies on the
            // leading space when it rewrites " seller_no" and " retail_no" to smd-qualified names
            // for the sm subquery.
            termWhere = new StringBuffer().append(" and seller_no = '").append(esc(theForm.getSeller_id())).append("'").toString();
        } else if (!theForm.getProv_code().equals("0") && !theForm.getProv_code().equals("")) {
            termWhere = new StringBuffer().append(" and prov_code ='").append(esc(theForm.getProv_code())).append("'").toString();
            if (theForm.getProv_code() != null) {
            }
            if (theForm.getCity_code() != null && !theForm.getCity_code().equals("")) {
                termWhere = new StringBuffer().append(termWhere).append(" and city_code ='").append(esc(theForm.getCity_code())).append("'").toString();
            }
            if (theForm.getRetail_no() != null && !theForm.getRetail_no().equals("")) {
                termWhere = new StringBuffer().append(termWhere).append(" and retail_no = '").append(esc(theForm.getRetail_no())).append("'").toString();
            }
            if (theForm.getSeller_no() != null && !theForm.getSeller_no().equals("")) {
                termWhere = new StringBuffer().append(termWhere).append(" and seller_no = '").append(esc(theForm.getSeller_no())).append("'").toString();
            }
        }
        return termWhere;
    }

    /**
     * Doubles each single quote so the value stays inside one SQL string literal; "a'b" becomes
     * "a''b".
     */
    private static String esc(String s) {
        return s.replace("'", "''");
    }

    /**
     * Checks shape only. Both times must be exactly eight digits, and day_lower, as text, must be
     * an optional minus sign and a decimal such as "3", "2.5", ".5" or "3.". Anything else throws
     * a ParseException at offset 0. This keeps the times and the threshold, which are spliced
     * unquoted into the SQL, in those forms.
     */
    private static void checkForm(DetailWarnFormBean theForm) throws ParseException {
        if (!theForm.getBegin_time().matches("\\d{8}") || !theForm.getEnd_time().matches("\\d{8}")
                || !String.valueOf(theForm.getDay_lower()).trim().matches("-?(\\d+(\\.\\d*)?|\\.\\d+)")) {
            throw new ParseException("invalid date or threshold", 0);
        }
    }

    /**
     * Returns querySql when it has at least one character, otherwise an empty string, so callers
     * never get null.
     */
    public static String getSql(DetailWarnFormBean theForm) {
        if (theForm.getQuerySql() != null && theForm.getQuerySql().length() >= 1) {
            return theForm.getQuerySql();
        }
        return "";
    }

    /**
     * Limits terminal_type_id to the login's types. With no kind chosen it uses every type in the
     * login's terminal_right rows. With a kind, it uses only active types flagged qingku_flag 1 of
     * that kind. The list always starts with 0, so a login with no types still yields valid SQL, "
     * and terminal_type_id in(0)". Types 5 and 7 give "in(0,5,7)". Each call runs one lookup
     * query, and each list or listAll call runs it four times.
     */
    public static String getTypeSql(String loginNo,DetailWarnFormBean theForm) {
        String typeSql = "";
        if (theForm.getTerminal_kind() == null || theForm.getTerminal_kind().equals("")) {
            Vector data = getGoodsByVector(loginNo);
            Iterator tIter = data.iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("0");
            while (tIter.hasNext()) {
                sb.append(new StringBuffer().append(",").append(((GoodsConfBean) tIter.next()).getId()).toString());
            }
            typeSql = new StringBuffer().append(" and terminal_type_id in(").append(sb.toString()).append(")").toString();
        } else {
            Vector data = getGoodsByVector(loginNo,theForm.getTerminal_kind());
            Iterator tIter = data.iterator();
            StringBuffer sb = new StringBuffer();
            sb.append("0");
            while (tIter.hasNext()) {
                sb.append(new StringBuffer().append(",").append(((GoodsConfBean) tIter.next()).getId()).toString());
            }
            typeSql = new StringBuffer().append(" and terminal_type_id in(").append(sb.toString()).append(")").toString();

        }
        return typeSql;

    }

    /**
     * Writes the list in chunks of 50000 rows. Each chunk gets a detail sheet at index 2m and a
     * summary sheet at 2m+1, so detail and summary sheets alternate. Each bean's month_task,
     * this_month_sum and previous_month_sum must parse as an int. A NumberFormatException
     * propagates before write and close are reached.
     */
    public void export(OutputStream os, ArrayList list, DetailWarnFormBean theForm) throws Exception {

		WritableWorkbook wwb = Workbook.createWorkbook(os);
		int pagesize = 50000;
		int sheetCount = 0;
		// Always adds one to the quotient. An empty list still yields one header-only sheet pair,
		// and a list of exactly 100000 rows yields a third, empty pair.
		sheetCount = list.size() / pagesize + 1;
		int j = 0;
		for (int m = 0; m < sheetCount; m++) {

			WritableSheet ws = null;
			// The first pair keeps the plain sheet names, and later pairs append m+1 so names stay
			// unique within the workbook.
			ws = wwb.createSheet(m == 0 ? "促销员日均销量警戒表" : "促销员日均销量警戒表" + (m + 1), 2 * m);

			Label label1 = new Label(0, 0, "省份");
			Label label2 = new Label(1, 0, "城市");
			Label label3 = new Label(2, 0, "零售店名称");
			Label label4 = new Label(3, 0, "促销员姓名");
			Label label5 = new Label(4, 0, "促销员编号");
			Label label6 = new Label(5, 0, "入职时间");
			Label label7 = new Label(6, 0, "本月任务量");
			Label label8 = new Label(7, 0, "本月销量");
			Label label9 = new Label(8, 0, "上月销量");

			ws.addCell(label1);
			ws.addCell(label2);
			ws.addCell(label3);
			ws.addCell(label4);
			ws.addCell(label5);
			ws.addCell(label6);
			ws.addCell(label7);
			ws.addCell(label8);
			ws.addCell(label9);

			// endcount is capped at list.size(). With 120000 rows, the third chunk covers indexes
			// 100000 to 119999.
			int startcount = m * pagesize;
			int endcount = ((m + 1) * pagesize) > list.size() ? list.size() : ((m + 1) * pagesize);
			Map strMap = new HashMap();
			for (j = startcount; j < endcount; j++) {
				// Row 0 holds the headers, so data starts at row 1 of each sheet.
				int i = j - startcount + 1;
				DetailWarnBean bean = (DetailWarnBean) list.get(j);
				ws.addCell(new Label(0, i, bean.getLong_code()));
				ws.addCell(new Label(1, i, bean.getCity_name()));
				ws.addCell(new Label(2, i, bean.getRetail()));
				ws.addCell(new Label(3, i, bean.getSeller()));
				ws.addCell(new Label(4, i, bean.getSeller_id()));
				ws.addCell(new Label(5, i, bean.getHire_date()));
				ws.addCell(new jxl.write.Number(6, i, Integer.parseInt(bean.getMonth_task())));
				ws.addCell(new jxl.write.Number(7, i, Integer.parseInt(bean.getThis_month_sum())));
				ws.addCell(new jxl.write.Number(8, i, Integer.parseInt(bean.getPrevious_month_sum())));
				// Counts rows per long_code, which listAll fills with the province name, to feed
				// this chunk's summary sheet. The map is rebuilt for each chunk, so counts never
				// carry across sheets.
				String key = bean.getLong_code();
				if (strMap.containsKey(key)) {
					Integer value = (Integer) strMap.get(key);
					int temp = value.intValue();
					strMap.put(key, new Integer(++temp));
				} else {
					strMap.put(key, new Integer(1));
				}
			}

			WritableSheet ws2 = null;
			// The summary headers are province and the count of people averaging below day_lower
			// per day.
			ws2 = wwb.createSheet(m == 0 ? "总计" : "总计" + (m + 1), 2 * m + 1);
			ws2.addCell(new Label(0, 0, "省份"));
			ws2.addCell(new Label(1, 0, new StringBuffer().append("日均低于").append(theForm.getDay_lower()).append("台人数").toString()));
			// strMap is a HashMap, so provinces on the summary sheet are not in any guaranteed
			// order.
			Set set = strMap.keySet();
			Iterator it = set.iterator();
			int i = 1;
			while (it.hasNext()) {
				String key = (String) it.next();
				Integer value = (Integer) strMap.get(key);
				String value1 = value.toString();
				// Writes the key at row i and then advances i, so the count goes on row i - 1, the
				// same row.
				ws2.addCell(new Label(0, i++, key));
				ws2.addCell(new Label(1, (i - 1), value1));
			}
			// j ends at endcount after the loop, even for an empty chunk, because the loop's
			// initialiser still assigns startcount. The total is therefore cumulative: with 120000
			// rows, the three summaries show 50000, 100000 and 120000.
			String zj = Integer.toString(j);
			// Written at row i + 1, which leaves one blank row after the last province. With two
			// provinces, rows 1 and 2 hold counts and row 4 holds the total.
			ws2.addCell(new Label(0, i + 1, "总计"));
			ws2.addCell(new Label(1, i + 1, zj));
		}
		wwb.write();
		wwb.close();
	}

    /**
     * Returns name/id label-value pairs for the active, qingku_flag 1 terminal types that the
     * login has rights to.
     */
    public static ArrayList getGoods(String loginNo) {
        ArrayList data = new ArrayList();

        String strQuerySql = new StringBuffer()
                .append("select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '")
                .append(loginNo)
                .append("'")
                .toString();
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            data.add(new LabelValueBean(strArray[1], strArray[0]));

        }
        return data;
    }

    /**
     * Returns each active kind that has at least one such type for the login. distinct collapses
     * the repeats produced by joining several types of one kind.
     */
    public ArrayList getKind(String loginNo) {
        ArrayList data = new ArrayList();

        String strQuerySql = new StringBuffer()
                .append(" select distinct tk.id,tk.name from  terminal_kind tk ,terminal_type tt,terminal_right tr where tk.status=1  and tt.kind_id = tk.id and tt.id = tr.terminal and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '")
                .append(loginNo)
                .append("'")
                .toString();
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            data.add(new LabelValueBean(strArray[1], strArray[0]));

        }
        return data;
    }


    /**
     * Quotes each code and joins them with commas. The leading comma is dropped with substring(1):
     * {"11","12"} gives ",'11','12'" and then "'11','12'". A null or empty array returns an empty
     * list without querying, since "in ()" would not be valid SQL.
     */
    public static ArrayList getProvinceList(String[] right) {
        ArrayList data = new ArrayList();
        String code = "";
        String strQuerySql = "";
        if (right != null && right.length != 0) {
            for (int i = 0; i < right.length; ++i) {
                code = new StringBuffer().append(code).append(",'").append(right[i]).append("'").toString();
            }
            strQuerySql = new StringBuffer()
                    .append(" select PROV_CODE,PROV_NAME from province ")
                    .append(" where prov_code in (")
                    .append(code.substring(1, code.length()))
                    .append(") ")
                    .append(" order by PROV_CODE ")
                    .toString();

            FileLog.debugLog(new StringBuffer().append("getProvinceList(datarights)").append(strQuerySql).toString());
            List listModule = SqlQuery.findList(strQuerySql);
            Iterator itr = listModule.iterator();
            while (itr.hasNext()) {
                String[] strArray = (String[]) itr.next();
                data.add(new LabelValueBean(strArray[1], strArray[0]));
            }

            return data;
        } else {
            return data;
        }
    }

    /**
     * Returns every active terminal kind, with no login scoping.
     */
    public static Vector getKindByVector() {
        Vector vectorWorkData = new Vector();
        TerminalKindBean kindBean = null;

        String strQuerySql = "select tk.id,tk.name from terminal_kind tk  where tk.status = 1";
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            kindBean = new TerminalKindBean();
            kindBean.setId(strArray[0]);
            kindBean.setName(strArray[1]);
            vectorWorkData.add(kindBean);
        }
        return vectorWorkData;
    }

    /**
     * Returns the number and name of each seller attached to the given retail store.
     */
    public static Vector getSellerByVector(String retail) {
        Vector vectorWorkData = new Vector();
        SellerConfBean sellerBean = null;

        String strQuerySql=new 
            StringBuffer().append("select s.seller_no ,s.seller_name from seller s,retail r where" +
            " s.retail_no = r.retail_no and r.retail_no = '").append(retail).append("'").toString();
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            sellerBean = new SellerConfBean();
            sellerBean.setSeller_no(strArray[0]);
            sellerBean.setSeller_name(strArray[1]);
            vectorWorkData.add(sellerBean);
        }
        

        return vectorWorkData;
    }


    /**
     * 获取该工号有权限的指定种类的终端型号
     *
     * @param loginNo
     * @param kind
     * @return
     */
    public static Vector getGoodsByVector(String loginNo, String kind) {

        // The kind value passes through esc. Only types that are active, qingku_flag 1, of that
        // kind and granted to the login are returned. getTypeSql uses this method when a kind is
        // chosen.
        Vector vectorWorkData = new Vector();
        GoodsConfBean goodsBean = null;
        String strQuerySql = new StringBuffer()
                .append("select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tt.status=1 and tt.qingku_flag=1 and tr.login_no = '")
                .append(loginNo)
                .append("'")
                .append("and tt.kind_id = '")
                .append(esc(kind))
                .append("'")
                .toString();
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            goodsBean = new GoodsConfBean();
            goodsBean.setId(strArray[0]);
            goodsBean.setName(strArray[1]);
            goodsBean.setStatus(strArray[2]);
            goodsBean.setRemark(strArray[3]);
            vectorWorkData.add(goodsBean);
        }
        return vectorWorkData;
    }

    /**
     * Unlike the two-argument form, this applies no status or qingku_flag filter. It returns every
     * type granted to the login, and getTypeSql uses it when no kind is chosen.
     */
    public static Vector getGoodsByVector(String loginNo) {
        Vector vectorWorkData = new Vector();
        GoodsConfBean goodsBean = null;

        String strQuerySql = new StringBuffer()
                .append("select tt.id,tt.name,tt.status,tt.remark from terminal_type tt,terminal_right tr where tt.id = tr.terminal and tr.login_no = '")
                .append(loginNo)
                .append("'")
                .toString();
        List listWork = SqlQuery.findList(strQuerySql);
        Iterator itr = listWork.iterator();
        while (itr.hasNext()) {
            String[] strArray = (String[]) itr.next();
            goodsBean = new GoodsConfBean();
            goodsBean.setId(strArray[0]);
            goodsBean.setName(strArray[1]);
            goodsBean.setStatus(strArray[2]);
            goodsBean.setRemark(strArray[3]);
            vectorWorkData.add(goodsBean);
        }
        return vectorWorkData;
    }

    /**
     * Returns raw String[] rows of type id and name for one kind, ordered by id, rather than
     * beans. The SQL is also printed to standard output.
     */
    public static List getModelOptions(String terminal_kind) {

        String  sql =  new StringBuffer()
	                .append("select distinct tt.id,tt.name from terminal_type tt,terminal_kind tk where tk.id = tt.kind_id and tk.id = '")
	                .append(terminal_kind).append("' order by tt.id asc").toString();
           System.out.println(sql);
     List list = SqlQuery.findList(sql);
     return list;
    }
    
    /**
     * Parses a yyyyMMdd string, steps back one calendar month, and returns the result as yyyyMM. A
     * begin time in month 03 gives month 02 of the same year, and month 01 rolls back to month 12
     * of the year before. Null or one-character input falls back to the current time. list uses
     * the result as the sell_date key for SELLER_MONTH_DETAIL.
     */
    public static String getPreviousTime(String yyyyMMdd) throws ParseException
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMM");
		Calendar ca = Calendar.getInstance();
		if (yyyyMMdd != null && yyyyMMdd.length() > 1) {
			Date calDate = sdf.parse(yyyyMMdd);
			ca.setTime(calDate);
		}
		ca.add(Calendar.MONTH, -1);
		String data = sdf1.format(ca.getTime());

		return data;
	}
    /**
     * Counts days inclusively from the last two digits of each time, ignoring year and month. Day
     * 01 to day 10 gives 10-1+1 = 10, and equal days give 1. list divides the range sum by this
     * value.
     */
    public static int  getDate(DetailWarnFormBean theForm)
    {
    	int endDate = Integer.parseInt(theForm.getEnd_time().substring(6,8));
    	int beginDate = Integer.parseInt(theForm.getBegin_time().substring(6,8));
    	int date = 0;
    	date = endDate-beginDate+1;
    	
    	return date;
    }
}
