/*
 * Generates monthly Excel reports for each operator login, plus national summary report files. In
 * the batch path, main resets every operator_rec export status and starts a configured number of
 * worker threads. Each worker's run loop claims pending logins with a conditional status update,
 * calls export, and then marks them finished. export reads the login's provinces and, depending on
 * the day of the month, builds the current month's reports, the previous month's, or both through
 * createPreMonthReport. The static exportQuanGuo methods are a separate national path that writes
 * files under report.localfile.path and records each one in report_file.
 */
package com.ralreno.report;

import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.SellerVsRetailData;
import com.ralreno.newreport.util.ZipFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.tools.zip.ZipOutputStream;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * Each instance is one worker thread. Instances share no instance state; they coordinate only
 * through the EXPREPORT column and the static isSendMail flag.
 */
public class ExpLocalExcelFileBo extends Thread {

    private static boolean isSendMail = false;

    public void export(String loginNo) throws Exception {

        ArrayList list = null;

        SimpleDateFormat sdfmonth = new SimpleDateFormat("yyyyMM");
        SimpleDateFormat sdfday = new SimpleDateFormat("dd");
        FileLog.debugLog("begin");

        // The login is escaped because it is concatenated into a quoted literal. Each returned row
        // is read later as a String array holding the province code and then the name.
        String sql = new StringBuffer().append(
                "select p.prov_code,p.prov_name from operator_data_right odr,province p where odr.prov_code = p.prov_code and p.prov_code not in ('891','899') and odr.login_no='").append(
                escapeLiteral(loginNo)).append("'").toString();

        list = (ArrayList) SqlQuery.findList(sql);

        // An empty result aborts with an exception; run catches it, logs it and still marks the
        // login as done.
        if (list == null || list.size() == 0) {
            throw new Exception(new StringBuffer().append("没有找到省份，请查看用户 ").append(loginNo).append(" 的 operator_data_right 权限。").toString());
        }

        Date date = new Date();

        // sdfday yields the two-digit day, so on the first of the month the current-month pass is
        // skipped and only the previous-month pass below can run.
        if (!sdfday.format(date).equals("01")) {
            createPreMonthReport(date, list, loginNo);
        }


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DATE);
        // getString throws if the key is absent. If the value is present but not an integer, the
        // error is logged and the default of 2 is kept.
        String beforedaystr = ResourceBundle.getBundle("app").getString("report.selldata.beforedays");
        int beforedays = 2;
        if (beforedaystr != null) {
            try {
                beforedays = Integer.parseInt(beforedaystr);
            } catch (NumberFormatException ex) {
                FileLog.errorLog(ex);
            }
        }
        // Subtracting the day number from the date lands on the last day of the previous month.
        // For example, on day 2 with the default of 2, the calendar moves back 2 days, so the
        // previous month is rebuilt alongside the current one.
        if (day <= beforedays) {
            calendar.add(Calendar.DATE, -day);

            //以下重置SellerVsRetailData中存储的数据
            SellerVsRetailData.reSetMapDataCxy();
            SellerVsRetailData.reSetMapDataXdy();
            SellerVsRetailData.reSetProvMap();
            SellerVsRetailData.reSetProvNameMap();
            SellerVsRetailData.reSetQuanGuoRetailMap();
            SellerVsRetailData.reSetRetailMap();

            Date thisDate = calendar.getTime();

            String thisDateMonth = sdfmonth.format(thisDate);
            // The getters run after the resets above, so the caches are refilled for thisDateMonth
            // before createPreMonthReport reads them.
            SellerVsRetailData.getProvMap();
            SellerVsRetailData.getProvNameMap();
            SellerVsRetailData.getQuanGuoRetailMap(thisDateMonth);
            SellerVsRetailData.getRetailMap(thisDateMonth);

            SellerVsRetailData.getSellerVsRetailDataCxy(thisDateMonth);
            SellerVsRetailData.getSellerVsRetailDataXdy(thisDateMonth);

            createPreMonthReport(calendar.getTime(), list, loginNo);
        }
        if (list != null) {
            list.clear();
            list = null;
        }
    }

    /**
     * Builds every report for the month of date, for each province row in list. The forms and
     * exporters are created once and reused across rows, so each branch sets the province, seller
     * type and flag again before every export call.
     */
    public void createPreMonthReport(Date date, ArrayList list, String loginNo) {
        // Any exception ends the loop, so rows after the failing one get no reports. The error is
        // only logged here and does not reach export.
        try {
            String prov_code = "";

            String thisDateMonth = UtilDataTime.getYearMonthString(date);

            SellerStatFormBean sellerForm = new SellerStatFormBean();
            sellerForm.setTerminalType("all");
            sellerForm.setSellerType("all");
            sellerForm.setStatTime(thisDateMonth);


            SellUnitStatFormBean sellUnitForm = new SellUnitStatFormBean();
            sellUnitForm.setOperateMode("all");
            sellUnitForm.setTerminalType("all");
            sellUnitForm.setRetailType("all");
            sellUnitForm.setYtMode("all");
            sellUnitForm.setStatTime(thisDateMonth);

            ExpSellerExcelFileBo sellerBo = new ExpSellerExcelFileBo();
            ExpSellUnitExcelFileBo sellUnitBo = new ExpSellUnitExcelFileBo();


            for (int i = 0; i < list.size(); i++) {
                String[] item = (String[]) list.get(i);
                prov_code = item[0];
                System.out.println(prov_code);
                // Rows with code "0" or the name 全国 take the else branch, which exports with
                // province "all" instead of a code and also builds the SanXing report.
                if (!prov_code.equals("0") && !item[1].equals("全国")) {
                    System.out.println("促销员报表-Province");
                    sellerForm.setProvCode(prov_code);
                    // Seller type and flag "0" select the first seller report; the second call
                    // below uses "1" for both.
                    sellerForm.setSellerType("0");
                    sellerForm.setFlag("0");
                    sellerBo.setForm(sellerForm);
                    String fileName = sellerBo.export(null, loginNo);

                    System.out.println("巡店员报表-Province");
                    sellerForm.setProvCode(prov_code);
                    sellerForm.setSellerType("1");
                    sellerForm.setFlag("1");
                    sellerBo.setForm(sellerForm);
                    fileName = sellerBo.export(null, loginNo);

                    System.out.println("零售店报表--Province");
                    sellUnitForm.setProvCode(prov_code);
                    sellUnitBo.setForm(sellUnitForm);
                    fileName = sellUnitBo.export(null, loginNo);

                } else {
                    System.out.println("促销员报表-Country");
                    sellerForm.setProvCode("all");
                    sellerForm.setSellerType("0");
                    sellerForm.setFlag("0");
                    sellerBo.setForm(sellerForm);
                    sellerBo.export(null, loginNo);

                    System.out.println("巡店员报表-Country");
                    sellerForm.setProvCode("all");
                    sellerForm.setSellerType("1");
                    sellerForm.setFlag("1");
                    sellerBo.setForm(sellerForm);
                    sellerBo.export(null, loginNo);
                    System.out.println("零售店报表-Country");
                    sellUnitForm.setProvCode("all");
                    sellUnitBo.setForm(sellUnitForm);
                    sellUnitBo.export(null, loginNo);

                    SanXingStatFormBean form = new SanXingStatFormBean();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);

                    // Date.getDay returns the day of the week. When date is today it always
                    // matches, and the SanXing stat day moves back two days. A date from an
                    // earlier month matches only when the two dates are a multiple of seven days
                    // apart.
                    if (date.getDay() == new Date().getDay()) {
                        calendar.add(Calendar.DATE, -2);
                    }

                    Date baolei_date = calendar.getTime();
                    // The day string, year and month all come from the same possibly shifted date,
                    // so they stay consistent with each other.
                    form.setStatTime(UtilDataTime.getDayString(baolei_date));
                    form.setStatYear(UtilDataTime.getDateYear(baolei_date));
                    form.setStatMonth(UtilDataTime.getDateMonth(baolei_date));
                    ExpSanXingExcelFileBo sanXingBo = new ExpSanXingExcelFileBo(form);
                    sanXingBo.export(null, loginNo);
                    sanXingBo = null;
                }
            }
            sellerForm = null;
            sellUnitForm = null;
            sellerBo = null;
            sellUnitBo = null;


        } catch (Exception ee) {
            FileLog.errorLog(ee);
        }
    }


    /**
     * Polls repeatedly until no operator has send_mail_flag 1 and EXPREPORT 0. Each pass runs the
     * query again, so rows reset to 0 while the thread runs are picked up.
     */
    public void run() {

        while (true) {


            String sql = "select r.login_no from operator_rec r where r.send_mail_flag='1' and EXPREPORT='0'";

            List lst = SqlQuery.findList(sql);

            // An empty or missing result ends this worker thread.
            if (lst == null || lst.size() < 1) break;

            String[] val = (String[]) lst.get(0);

            if (val.length < 1) break;

            for (Iterator mIter = lst.iterator(); mIter.hasNext();) {

                val = (String[]) mIter.next();
                try {
                    // The update matches only while EXPREPORT is still 0. When several threads
                    // read the same list, only the thread whose update changes a row exports that
                    // login; the others skip it, and that skip also bypasses the status-2 update
                    // below.
                    if (SqlUpdate.update(new StringBuffer().append("update operator_rec set EXPREPORT='1' where EXPREPORT='0' and login_no='").append(escapeLiteral(val[0])).append("'").toString()) <= 0) continue;

                    export(val[0]);

                    System.out.println(new StringBuffer().append("---------").append(Thread.currentThread().getName()).append("---------").toString());
                }
                catch (Exception ee) {
                    System.out.println(ee.getMessage());
                    FileLog.errorLog(ee);
                }
                // Status 2 is written whether export succeeded or threw, so a failing login is not
                // retried and the outer query no longer returns it.
                SqlUpdate.update(new StringBuffer().append("update operator_rec set EXPREPORT='2' where login_no='").append(escapeLiteral(val[0])).append("'").toString());
            }
        }
        FileLog.debugLog(new StringBuffer().append(Thread.currentThread().getName()).append(" is over!").toString());
    }

    /**
     * Resets every operator_rec row to EXPREPORT 0 before any worker starts, so every flagged
     * operator becomes pending again. Workers start ten seconds apart; sleep here is Thread.sleep
     * running on the main thread.
     */
    public static void main(String[] args) {
        try {

            ResourceBundle rb = ResourceBundle.getBundle("app");

            // A missing or non-numeric ExpLocalThreadsNum throws, and the catch below logs it
            // before any thread starts.
            int num = Integer.parseInt(rb.getString("ExpLocalThreadsNum"));
            new File(rb.getString("report.localfile.path")).mkdirs();

            SqlUpdate.update("update operator_rec set EXPREPORT='0'");

            for (int i = 0; i < num; i++) {
                ExpLocalExcelFileBo bo = new ExpLocalExcelFileBo();
                bo.start();
                sleep(10000);
            }

        }
        catch (Exception e) {
            FileLog.errorLog(e);
        }
    }


    /**
     * Writes one national Excel file per login that holds func_code 0709. The month used is that
     * of the day before the argument, or the day before today when the argument is null or one
     * character long. For example, an argument for the first of a month steps back to the previous
     * month's last day: statTime becomes that month's yyyyMM, and the file name carries that day's
     * yyyyMMdd.
     */
    public static void exportQuanGuoGeJiDanWei(String yyyyMMdd) throws ParseException {
        FileLog.debugLog("开始生成全国各级单位销售记录报表！");


        StatOfHomeRetailForm theForm = new StatOfHomeRetailForm();

        theForm.setTerminalType("all");
        theForm.setYtMode("all");
        theForm.setOperateMode("all");
        theForm.setRetailType("all");


        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMM");

        Calendar ca = Calendar.getInstance();

        if (yyyyMMdd != null && yyyyMMdd.length() > 1) {
            Date calDate = sdf.parse(yyyyMMdd);
            ca.setTime(calDate);
        }

        ca.add(Calendar.DATE, -1);
        theForm.setStatTime(sdf1.format(ca.getTime()));
        String yearMonth = theForm.getStatTime();

        // Runs once, before any file is written, because every login's report uses the same month.
        SellerVsRetailData.createTempRetailMonthTaskData(yearMonth);

        FileLog.debugLog(new StringBuffer().append("准备生成 ").append(theForm.getStatTime()).append(" 月 ").append(yyyyMMdd).append("  报表").toString());

        StatOfHomeRetailBo statBo = new StatOfHomeRetailBo(theForm);
        OutputStream os = null;

        String filePath = ResourceBundle.getBundle("app").getString("report.localfile.path");
        new File(filePath).mkdirs();

        String loginNoSql = "select login_no,func_code from operator_right_rec WHERE func_code ='0709'";
        List loginNoLst = SqlQuery.findList(loginNoSql);
        if (loginNoLst != null && loginNoLst.size() > 0) {
            Iterator loginNoIter = loginNoLst.iterator();
            while (loginNoIter.hasNext()) {
                String[] item = (String[]) loginNoIter.next();
                // filePath is joined to the name with no separator, so report.localfile.path must
                // end with one.
                String fileName = new StringBuffer().append("QuanGuo_").append(item[0]).append("_").append(sdf.format(ca.getTime())).append(".xls").toString();
                FileLog.errorLog(new StringBuffer().append("Generate ").append(fileName).toString());
                File file = new File(new StringBuffer().append(filePath).append(fileName).toString());
                try {
                    os = new FileOutputStream(file);
                    statBo.createStatReport(os, "QuanGuo", item[0], sdf.format(ca.getTime())); //item[0]为loginNo，用于报表过滤数据权限

                    // The login is escaped into the literal, while prov_code and file_name are
                    // bound as parameters. prov_code is always "0" on this path.
                    String sql = "insert into  report_file(id,prov_code,file_name,report_type,insert_time,send_flag,login_no) values(seq_report_file_id.nextval,?,?,'4',sysdate,1,'" + escapeLiteral(item[0]) + "')";
                    String tmpProvCode = "0";
                    SqlParameter[] sqlParameter = new SqlParameter[2];
                    sqlParameter[0] = new SqlParameter("prov_code", 12, tmpProvCode);
                    sqlParameter[1] = new SqlParameter("file_name", 12, fileName);
                    SqlInsert.insert(sql, sqlParameter);

                    //samsune 的全国报表有两个文件，压缩到同一个 zip 文件中
                    if (item[0].equals("samsune")) {
                        // The second name is the first one with "2" placed before ".xls".
                        String fileName2 = new StringBuffer().append("QuanGuo_").append(item[0]).append("_").append(sdf.format(ca.getTime())).
                                append("2.xls").toString();
                        ResourceBundle resourceBundle = ResourceBundle.getBundle("app");
                        Enumeration resEnumeration = resourceBundle.getKeys();
                        Map m = new HashMap();
                        // Copies every bundle entry into a map only to read report.localfile.path
                        // again, so sOutfilePath resolves to the same property as filePath.
                        while (resEnumeration.hasMoreElements()) {
                            String mkey = (String) resEnumeration.nextElement();
                            m.put(mkey, resourceBundle.getString(mkey));
                        }

                        String sOutfilePath = (String) m.get("report.localfile.path");

                        File o_file = new File(new StringBuffer().append(sOutfilePath).append(fileName).append(".zip").toString());
                        FileLog.debugLog("开始压缩全国报表文件");
                        try {
                            FileInputStream in = new FileInputStream(new File(new StringBuffer().append(sOutfilePath).append(fileName).toString()));
                            File file2 = new File(new StringBuffer().append(sOutfilePath).append(fileName2).toString());
                            // The archive is named after the first .xls plus ".zip", and each
                            // entry is named after its source file. The zip itself gets no
                            // report_file row; only the .xls inserted above is recorded.
                            ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new StringBuffer().append(sOutfilePath).append(fileName).append(".zip").toString()));
                            ZipFile.zip(in, z, fileName);
                            if (file2.exists()) ZipFile.zip(new FileInputStream(file2), z, fileName2); //第二个文件只在超过 20 个型号时写出
                            z.close();
                            in.close();
                        }
                        catch (FileNotFoundException ex1) {
                            ex1.printStackTrace();
                        }
                        catch (IOException ex1) {
                            ex1.printStackTrace();
                        }
                        FileLog.debugLog("压缩全国报表文件结束");
                    }

                    FileLog.debugLog("全国各级单位销售记录报表OK!!!");

                }
                catch (Exception ex) {
                    FileLog.errorLog(ex);
                }
            }
        }

    }


    /**
     * Uses the same date rule as exportQuanGuoGeJiDanWei but writes two fixed reports. The second
     * value in each pair names the file; the first is passed to createStatReport where the other
     * method passes a login. Both rows are recorded with login_no QuanGuo. This method neither
     * creates the directory nor calls createTempRetailMonthTaskData; the command-line entry runs
     * it right after exportQuanGuoGeJiDanWei, which does both.
     */
    public static void exportQuanGuoOthers(String yyyyMMdd) throws ParseException {
        FileLog.debugLog("开始生成全国各级单位销售记录-移动运营-小红花报表！");

        StatOfHomeRetailForm theForm = new StatOfHomeRetailForm();

        theForm.setTerminalType("all");
        theForm.setYtMode("all");
        theForm.setOperateMode("all");
        theForm.setRetailType("all");


        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMM");

        Calendar ca = Calendar.getInstance();

        if (yyyyMMdd != null && yyyyMMdd.length() > 1) {
            Date calDate = sdf.parse(yyyyMMdd);
            ca.setTime(calDate);
        }
        String[][] item = {{"移动运营", "ydyy"}, {"小红花", "xhh"}};
        ca.add(Calendar.DATE, -1);
        theForm.setStatTime(sdf1.format(ca.getTime()));

        FileLog.debugLog(new StringBuffer().append("准备生成 ").append(theForm.getStatTime()).append(" 月 ").append(yyyyMMdd).append("  报表").toString());

        StatOfHomeRetailBo statBo = new StatOfHomeRetailBo(theForm);
        OutputStream os = null;

        String filePath = ResourceBundle.getBundle("app").getString("report.localfile.path");

        for (int i = 0; i < item.length; i++) {
            String fileName = new StringBuffer().append("QuanGuo_").append(item[i][1]).append("_").append(sdf.format(ca.getTime())).
                    append(".xls").toString();
            FileLog.errorLog(new StringBuffer().append("Generate ").append(fileName).toString());
            File file = new File(new StringBuffer().append(filePath).append(fileName).toString());
            try {
                os = new FileOutputStream(file);
                statBo.createStatReport(os, "QuanGuo", item[i][0], sdf.format(ca.getTime()));

                String sql = "insert into  report_file(id,prov_code,file_name,report_type,insert_time,send_flag,login_no) values(seq_report_file_id.nextval,?,?,'4',sysdate,1,'QuanGuo')";
                String tmpProvCode = "0";
                SqlParameter[] sqlParameter = new SqlParameter[2];
                sqlParameter[0] = new SqlParameter("prov_code", 12, tmpProvCode);
                sqlParameter[1] = new SqlParameter("file_name", 12, fileName);
                SqlInsert.insert(sql, sqlParameter);
                FileLog.debugLog(new StringBuffer().append(item[i][0]).append("各级单位销售记录报表OK!!!").toString());
            }
            catch (Exception ex) {
                FileLog.errorLog(ex);
            }
        }

    }

    public static void setSendMail(boolean isSendMail) {
        ExpLocalExcelFileBo.isSendMail = isSendMail;
    }

    public static boolean isSendMail() {
        return isSendMail;
    }

    /**
     * Doubles each single quote so the value can sit inside a single-quoted SQL literal; for
     * example, a'b becomes a''b. Null is returned as is.
     */
    private static String escapeLiteral(String value) {
        if (value == null) {
            return value;
        }
        return value.replaceAll("'", "''");
    }
}
