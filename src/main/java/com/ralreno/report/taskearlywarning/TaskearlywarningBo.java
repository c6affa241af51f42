/*
 * Builds a monthly task-volume early-warning report for sellers. It reads this month's task
 * volumes and the previous three months' sales through SqlQuery, keeps sellers whose three-month
 * sales reach about 3.75 times their monthly task, and returns them as beans or writes them to an
 * Excel sheet with JXL. A new instance fixes the current month and the three prior months, and
 * fills this month's month_task_seller rows if there are none yet; every sales query joins against
 * those rows. One flow works per terminal kind (getSellMonthDetailConf, exportRetailToFile) and
 * one per terminal type (getSellMonthDetailConf2, exportToFile). In each, a three-month sales map
 * keyed by seller number feeds a task query that updates the same bean objects, which are then
 * joined with per-month sales by seller number.
 */
package com.ralreno.report.taskearlywarning;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.system.User;

import java.io.OutputStream;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 任务量预警
 */

public class TaskearlywarningBo {

    /** form */
    private TaskearlywarningFormBean form = null;

    /**
     * Current month as yyyymm text, taken from the JVM clock through toDateString. It is appended
     * unquoted into SQL, so it appears there as a bare numeric literal.
     */
    private String currentdate = toDateString(new Date());

    /**
     * The previous three months as yyyymm, newest first, read from the database's sysdate by
     * getThreeMonth. Each construction therefore costs one query. Field initializers run before
     * the constructor body, so this and currentdate are set by the time the constructor uses them.
     */
    private String[] dateString = getThreeMonth();

    /**
     * The three months of dateString joined with commas, newest first. Set in the constructor and
     * pasted into SQL IN lists, so the text has the form m1,m2,m3 with no quotes.
     */
    private String beforeThree = "";

    /**
     * The form is only stored here. The query methods take their own form argument instead of
     * reading this field.
     */
    public TaskearlywarningBo(TaskearlywarningFormBean taskwForm) {
        this.form = taskwForm;
        // Must run before any sales query of this instance, because those queries join
        // month_task_seller rows for currentdate. Once the month has rows, the count check skips
        // the insert, so repeated construction adds nothing.
        getSellerNo(currentdate);
        // Order is dateString index 0, 1, 2. The IN lists that use this text do not depend on the
        // order.
        beforeThree = new StringBuffer().append(dateString[0]).append(",").
            append(dateString[1]).append(",").append(dateString[2]).toString();
    }

    /**
     * @功能:判断是否已生成本月的月任务量分配,未生成则生成
     */
    public static void getSellerNo(String currentdate) {
        // count(*) without GROUP BY always returns exactly one row, so the loop below runs once.
        // Its first column is parsed as the count.
        String sql = new StringBuffer().append(
            "select count(*) from month_task_seller where sell_month =").append(
            currentdate)
            .toString();
        List list = SqlQuery.findList(sql);
        Iterator itTerminalTypeName = list.iterator();
        while (itTerminalTypeName.hasNext()) {
            String[] strArray = (String[]) itTerminalTypeName.next();
            int count = Integer.parseInt(strArray[0]);
            // The insert happens only when the month has no rows at all. A month that already has
            // some rows is not topped up by this method.
            if (count == 0) {
                // Copies each distinct seller that has a nonzero task row in retail_month_task for
                // the month. The month value goes in through the single placeholder.
                String sql2 = "insert into month_task_seller(seller_no,sell_month)"
                    + " select distinct rmt.seller_no,rmt.sell_month from retail_month_task rmt where rmt.sell_month= ?" +
                    " and rmt.terminal_sum<>0";
                // The month is bound as a VARCHAR parameter after passing through
                // StringUtil.iso2Gbk. This differs from the other queries, which append the month
                // as a bare literal.
                SqlInsert.insert(sql2, new SqlParameter("name", Types.VARCHAR,
                    StringUtil.iso2Gbk(currentdate)));
            }
        }
    }

    /**
     * 查找上三个月(上个月、上上个月、上上上个月)
     * @return String[]
     */
    public static String[] getThreeMonth() {
        // Add_months on sysdate shifts back 1, 2 and 3 months, and to_char formats each as yyyymm.
        // Column 0 is last month and column 2 is three months back. This uses the database clock,
        // while currentdate comes from the JVM clock.
        String sql =
            "select to_char(Add_months(sysdate,-1),'yyyymm'), to_char(Add_months(sysdate,-2),'yyyymm'), to_char(Add_months(sysdate,-3),'yyyymm') from dual";
        List list = SqlQuery.findList(sql);
        // Selecting from dual yields one row, so element 0 holds all three month strings.
        String[] strDate = (String[]) list.get(0);
        return strDate;
    }

    /**
     * @功能:查询所有终端样式信息
     * @return List
     */
    public static List getTerminalkind() {
        StringBuffer sql = new StringBuffer();
        sql.append("select id,name from terminal_kind where status=1");
        // Starts as an empty list and is returned as is when no active kind exists, so callers get
        // an empty list rather than null.
        List type = new LinkedList();
        List list = SqlQuery.findList(sql.toString());
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String[] info = (String[]) list.get(i);
                // LabelValueBean takes the label first and then the value. Here the kind name is
                // the label and the kind id is the value.
                type.add(new LabelValueBean(info[1],
                                            info[0]));
            }
            return type;
        }
        return type;
    }

    /*
     * 终端样式查询平台类型
     * @return List
     */
    public static List getPlatformCommOptions(String terminal_kind_id) {
        // Returns the raw rows as String arrays of [id, name] for active types of the given kind.
        // The kind id is quoted through toSqlLiteral; a null id becomes SQL null and matches no
        // row.
        String sql = new StringBuffer()
            .append(
            "select distinct tt.id, tt.name from terminal_type tt where tt.status = 1 and tt.kind_id = ")
            .append(toSqlLiteral(terminal_kind_id)).toString();
        List list = SqlQuery.findList(sql);
        return list;
    }

    /*
     * 任务量预警表格查询 查询当月任务量表中的不同的终端类别
     * @return String
     */

    public String getTerminal_type_id(TaskearlywarningFormBean taskwForm) {

        // Lists the distinct terminal type ids that have a task row this month within the form's
        // kind. The ids are appended unquoted, so they appear as bare values inside the callers'
        // IN lists.
        String sql =
            new StringBuffer().append(
            "select distinct terminal_type_id from retail_month_task rmt,terminal_type tt where rmt.sell_month=").
            append(currentdate)
            .append(" and tt.kind_id =").append(toSqlLiteral(taskwForm.getTerminal_kind_id()))
            .append(" and rmt.terminal_type_id = tt.id").toString();
        List list = SqlQuery.findList(sql);
        Iterator itTerminalTask = list.iterator();
        StringBuffer sb = new StringBuffer();
        while (itTerminalTask.hasNext()) {
            String[] strArray = (String[]) itTerminalTask.next();
            // Each id is followed by a comma. The last comma is removed below.
            sb.append(
                new StringBuffer().append(strArray[0]).append(",").toString());
        }
        // 去掉末尾的逗号
        if (sb.length() == 0) return "null";
        // Example: ids 3 and 7 build "3,7," and cutting the last character gives "3,7". When no
        // row matched, the earlier return yields the text null instead. That turns the callers' IN
        // list into IN (null), which matches no row, rather than an empty list that SQL would
        // reject.
        return sb.subSequence(0, sb.length() - 1).toString();
    }

    /**
     * @功能:查询当月任务量中该终端样式下的所有终端类型,key为终端类型编号
     * @return HashMap
     */
    public HashMap getAllTerminalInfo(TaskearlywarningFormBean taskwForm) {
        // Collects every terminal type of the form's kind that has any task row this month, with
        // no seller or province filter. The result is therefore a superset of the types returned
        // by getTerminalTypeTask.
        String sql =
            new StringBuffer()
            .append(
            "select distinct tt.id, tt.name from retail_month_task rmt, terminal_type tt where rmt.sell_month=").
            append(currentdate)
            .append(" and rmt.terminal_type_id = tt.id ").append(
            "and tt.kind_id =")
            .append(toSqlLiteral(taskwForm.getTerminal_kind_id())).toString();

        List list = SqlQuery.findList(sql);

        Iterator iter = list.iterator();

        // The array only holds the beans while they are built. Callers use the map, which is keyed
        // by type id and holds TypeTask objects with id and name but no count.
        TypeTask[] terminalList = new TypeTask[list.size()];

        String[] item = null;

        HashMap tmap = new HashMap();

        int i = 0;
        while (iter.hasNext()) {
            item = (String[]) iter.next();
            terminalList[i] = new TypeTask();
            terminalList[i].setId(item[0]);
            terminalList[i].setName(item[1]);
            tmap.put(item[0], terminalList[i]);
            i++;
        }
        return tmap;
    }

    /**
     * @功能:根据查询条件查询主要信息并封装到map对象中,其中key为营业厅编号
     * @return HashMap
     */
    public HashMap getTerminalTypeTask(TaskearlywarningFormBean taskwForm) {
        // Each row is [seller_no, terminal_type_id, summed task, type name] for this month and the
        // form's kind. Only sellers with seller_type 0 and status 0 are included, and a group by
        // is appended below.
        String sql =
            new StringBuffer().append("select t.seller_no,t.terminal_type_id,sum(t.terminal_sum),p.name ").
            append("    \tfrom  retail_month_task t,terminal_type p,seller s").
            append("    \twhere t.terminal_type_id=p.id").
            append("    \tand t.seller_no=s.seller_no ").
            append("    \tand t.sell_month= ").append(
            currentdate).append("    \tand p.kind_id= ").append(toSqlLiteral(taskwForm.
            getTerminal_kind_id())).
            append("    \tand s.seller_type=0 ").
            append("    \tand s.status=0 ").toString();

        // A province code of "0" means all provinces. Any other value limits rows to retail
        // outlets of that province. The code must not be null, because equals is called on it.
        if (taskwForm.getProv_code().equals("0")) {
            sql = new StringBuffer().append(sql).append(
                " group by t.seller_no,t.terminal_type_id,p.name").toString();
        } else {
            sql = new StringBuffer().append(sql).append(" and t.retail_no in (select retail_no from retail where prov_code = ").
                append(toSqlLiteral(taskwForm.getProv_code())).append(")").append(
                " group by t.seller_no,t.terminal_type_id,p.name").toString();
        }
        List list = SqlQuery.findList(sql);
        String[] info;
        HashMap mapRetail = new HashMap();
        // Groups rows by seller number. Example: rows (S1,T1), (S1,T2), (S2,T1) become S1 →
        // [(S1,T1),(S1,T2)] and S2 → [(S2,T1)], keeping query order within each list.
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                info = (String[]) list.get(i);
                String key = info[0];
                ArrayList data = (ArrayList) mapRetail.get(key);
                if (null == data) { //若未查到
                    data = new ArrayList();
                }
                data.add(info);
                // Putting the list back is needed only when it was just created; for an existing
                // list it stores the same object again.
                mapRetail.put(key,
                              data);
            }
            return mapRetail;
        }
        return mapRetail;
    }

    /**
     * @功能:拼装出出分页查询的sql
     * @param strQuery
     * 查询内容
     * @param page
     * 页面控制对象
     * @return 包含分页功能的SQL语句
     */
    public String getQuerySqlByPage(String strQuery, PageController page) {
        // Wraps a query in Oracle rownum paging. The inner rownum limit cuts at the end row, and
        // the outer filter drops rows up to the start row. Example: start 20 and end 40 give rows
        // 21 to 40. This is not called within this class.
        String querySql = null;
        querySql = new StringBuffer().append(
            "select * from  ( select rownum rnm, a.* from ( ").append(strQuery).
            append(") a where rownum <= ").append(page.getPageEndRow()).append(
            ") where rnm > ").append(
            page.getPageStartRow()).toString();
        return querySql;
    }

    /**
     * @功能:根据查询条件查询seller_month_detail表中的过去3个月的销售总量(没有销售记录的seller_no不算在内)
     * @return HashMap
     */
    public HashMap getBeforeThreeSellSum(TaskearlywarningFormBean taskwForm) {
        // Sums the sales of the three months in beforeThree for each seller listed in
        // month_task_seller for this month. Only nonzero rows count, and only terminal types of
        // the form's kind that have tasks this month. Sellers with no such sales get no row at
        // all.
        String sql =
            new StringBuffer().append(
            " select smd.seller_no, sum(terminal_sum) three_terminal_sum from seller_month_detail smd, month_task_seller rmt where smd.seller_no=rmt.seller_no and smd.sell_date in (").
            append(beforeThree).append(") ").
            append("and rmt.sell_month=").append(currentdate).
            append("and smd.terminal_sum<>0 ").
            append("and smd.terminal_type_id in (").append(getTerminal_type_id(
            taskwForm)).
            append(" ) ").append("group by smd.seller_no ").toString();
        List list = SqlQuery.findList(sql);
        Iterator itTerminalsum = list.iterator();
        String[] strArray;
        TaskearlywarningBean tewBean = null;
        double three_terminal_sum;
        HashMap map = new HashMap();
        while (itTerminalsum.hasNext()) {
            strArray = (String[]) itTerminalsum.next();
            tewBean = new TaskearlywarningBean();
            // The sum arrives as text and is parsed as a double. A seller with no rows is absent
            // from the map rather than mapped to 0.
            three_terminal_sum = Double.parseDouble(strArray[1]);
            tewBean.setSeller_no(strArray[0]);
            tewBean.setThree_terminal_sum(three_terminal_sum);
            // Each bean holds only the seller number and the three-month sum. getTerminalTasksum
            // later fills in the remaining fields on these same objects.
            map.put(strArray[0],
                    tewBean);
        }
        return map;
    }

    /**
     * @param mapTerminalsum
     * @功能:根据查询条件查询retail_month_task表封装月任务量信息
     * @return HashMap
     */
    public HashMap getTerminalTasksum(HashMap mapTerminalsum) {
        // Sums task volume per seller over all terminal types this month, not only the form's
        // kind. HAVING drops totals that are not positive. The grouping also includes outlet name
        // and codes, so a seller under two outlet names gives two rows, and the later map.put
        // wins.
        String sql =
            new StringBuffer().append(
            " select r.retail_name, rmt.seller_no, s.seller_name, sum(terminal_sum) total_terminal_task,r.prov_code, r.city_code  from retail_month_task rmt, retail r, seller s  where sell_month=").
            append(currentdate).
            append(" and rmt.retail_no = r.retail_no ").
            append("and s.seller_no = rmt.seller_no ").
            append("and s.seller_type=0 and s.status=0 ").
            append(
            "group by rmt.seller_no, r.retail_name,s.seller_name, r.prov_code, r.city_code having sum(terminal_sum) >0").
            toString();
        List list = SqlQuery.findList(sql);
        Iterator itTerminalTasksum = list.iterator();
        String[] strArray;
        TaskearlywarningBean tewBean;
        double total_terminal_task;
        double three_terminal_sum;
        // Lookup tables from province code and from city code to name. Codes missing from them
        // leave the name null on the bean.
        Hashtable provinceConf = ProvinceManagerBo.getCityHash();
        Hashtable cityConf = CityConfBo.getCityHash();
        HashMap map = new HashMap();
        while (itTerminalTasksum.hasNext()) {
            //保存任务量
            strArray = (String[]) itTerminalTasksum.next();
            // Only sellers that have three-month sales in the input map get through. The bean is
            // updated in place, so the input map and the returned map share the same objects.
            tewBean = (TaskearlywarningBean) mapTerminalsum.get(strArray[1]);
            if (tewBean != null) {
                //三个月总销量
                three_terminal_sum = tewBean.getThree_terminal_sum();
                //折算月总任务量
                total_terminal_task = Double.parseDouble(strArray[3]);
                // Sellers are dropped unless their three-month sales reach task × 3 / 0.8, that is
                // 3.75 times the monthly task. Example: a task of 10 gives a threshold of 37.5;
                // sales of 36 are skipped and sales of 40 are kept.
                if (total_terminal_task * 3 / 0.8 > three_terminal_sum) {
                    continue;
                } else {
                    //分别为0时，使用0替换
                    if (three_terminal_sum == 0 || total_terminal_task == 0) {
                        tewBean.setBili("0");
                    } else {
                        // The ratio is average monthly sales over monthly task. Example: 40 sold
                        // against a task of 10 gives 40 / 10 / 3 = 1.333…, which doubleToString
                        // truncates to "1.3".
                        tewBean.setBili(doubleToString(three_terminal_sum /
                            total_terminal_task / 3));
                    }
                }
                tewBean.setRetail_name(strArray[0]);
                tewBean.setSeller_no(strArray[1]);
                tewBean.setSeller_name(strArray[2]);
                tewBean.setTotal_terminal_task(total_terminal_task);
                // Average monthly sales over the three months. Example: 40 / 3 = 13.333… is stored
                // as the text "13.3".
                tewBean.setAverage_terminal_sum(doubleToString(three_terminal_sum /
                    3));
                tewBean.setProv_name( (String) provinceConf.get(strArray[4]));
                tewBean.setCity_name( (String) cityConf.get(strArray[5]));
                // The map is keyed by seller number, the same key the sales and task maps use, so
                // later steps can join on it.
                map.put(strArray[1],
                        tewBean);
            }

        }
        return map;
    }

    /**
     *
     * @param strdate
     * 月份
     * @功能:根据查询条件查询某月营业厅销量信息
     * @return HashMap
     */
    public HashMap getEachMonthSell(String strdate,
                                    TaskearlywarningFormBean taskwForm) {
        // For one month, gives per seller and terminal type the summed sales with the type name.
        // It covers sellers in this month's month_task_seller and types of the form's kind with
        // tasks this month. Rows are grouped into lists per seller, as in getTerminalTypeTask.
        String sql =
            new
            StringBuffer().append(
            " select smd.seller_no, smd.terminal_type_id, sum(terminal_sum),p.name  from seller_month_detail smd, month_task_seller rmt,terminal_type p  where smd.seller_no=rmt.seller_no and smd.terminal_type_id=p.id and smd.sell_date =").
            append(strdate)
            .append(" and rmt.sell_month=").append(currentdate).
            append(
            "and smd.terminal_type_id in (").append(getTerminal_type_id(
            taskwForm)).append(" ) ")
            .append(
            "group by smd.seller_no,smd.terminal_type_id,p.name ").toString();
        List list = SqlQuery.findList(sql);
        String[] info;
        HashMap mapRetail = new HashMap();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                info = (String[]) list.get(i);
                String key = info[0];
                ArrayList data = (ArrayList) mapRetail.get(key);
                if (null == data) { //若未查到
                    data = new ArrayList();
                }
                data.add(info);
                mapRetail.put(key,
                              data);
            }
            return mapRetail;
        }
        return mapRetail;
    }

    /**
     * @param s
     * @param taskwForm
     * @功能: 查询前三个月的销售信息
     * @return ArrayList
     */
    public ArrayList getSellMonthDetailConf(String[] s,
                                            TaskearlywarningFormBean taskwForm) {

        ArrayList arraylist = new ArrayList();

        // The warning set: three-month sales of the kind are fed to the task query, which keeps
        // only sellers above the 3.75 threshold. If this map is empty, none of the other queries
        // run.
        HashMap mSellerInfo = getTerminalTasksum(getBeforeThreeSellSum(
            taskwForm));

        SellerInfo visionConf = null;

        TaskearlywarningBean tewBean = null;
        ArrayList tasklist;
        ArrayList sellBeforeOnelist;
        ArrayList sellBeforeTwolist;
        ArrayList sellBeforeThreelist;
        int rowcount = 0;
        int pos;

        // With no warned seller, an empty list is returned.
        if (mSellerInfo.size() != 0) {
            // Task rows per seller for the kind, with the province filter applied.
            HashMap mapTask = getTerminalTypeTask(taskwForm);

            //每个终端类型(查询回来的所有营业厅的终端类型集合)的终端量
            HashMap mapType = getAllTerminalInfo(taskwForm);
            // Stores on the form the number of terminal types of the kind that have tasks this
            // month.
            taskwForm.setType_count(mapType.size());
            //营业厅每月销售量
            HashMap mSellBeforeOne = getEachMonthSell(dateString[0], taskwForm);

            HashMap mSellBeforeTwo = getEachMonthSell(dateString[1], taskwForm);

            HashMap mSellBeforeThree = getEachMonthSell(dateString[2], taskwForm);
            //营业厅对应的月任务量
            TypeTask[] typetask;
            TypeSellBeforeOne[] typesellOne;
            TypeSellBeforeTwo[] typesellTwo;
            TypeSellBeforeThree[] typesellThree;
            //获得HashMap中mapTask中的key值到一个数组中
            Object[] keyList = mapTask.keySet().toArray();
            //按每家营业厅排列       mSellerInfo中的key
            Arrays.sort(keyList);

            for (int i = 0; i < keyList.length; i++) {
                tewBean = (TaskearlywarningBean) mSellerInfo.get(keyList[i]);
                if (tewBean != null) {
                    rowcount++;

                    tasklist = (ArrayList) mapTask.get(keyList[i]);

                    sellBeforeOnelist = (ArrayList) mSellBeforeOne.get(keyList[
                        i]);

                    sellBeforeTwolist = (ArrayList) mSellBeforeTwo.get(keyList[
                        i]);

                    sellBeforeThreelist = (ArrayList) mSellBeforeThree.get(
                        keyList[i]);

                    // 获取销售员
                    visionConf = new SellerInfo();
                    // 获取每个营业厅所有的终端任务量集合
                    typetask = new TypeTask[tasklist.
                        size()];
                    //每月的销售状况
 					typesellOne=new TypeSellBeforeOne[tasklist
                        .size()];
                    typesellTwo=new TypeSellBeforeTwo[tasklist
                        .size()];
                    typesellThree=new TypeSellBeforeThree[tasklist
                        .size()];
                    for (int j = 0; j < tasklist.size(); j++) {
                        String[] strTask = (String[]) tasklist.get(j);
                        // The seller's header fields and the three month arrays are filled once,
                        // on the first task row. The later rows only add their task entry below.
                        if(j==0){
                            visionConf.setSeller_no(strTask[0]);
                            visionConf.setRetail_name(tewBean.getRetail_name());
                            visionConf.setSeller_name(tewBean.getSeller_name());
                            visionConf.setTotal_terminal_task(tewBean.getTotal_terminal_task());
                            visionConf.setAverage_terminal_sum(tewBean.getAverage_terminal_sum());
                            visionConf.setProv_name(tewBean.getProv_name());
                            visionConf.setCity_name(tewBean.getCity_name());
                            visionConf.setBili(tewBean.getBili());
                            if (sellBeforeOnelist != null) {
                            for (int x = 0; x < sellBeforeOnelist.size();
                                     x++) {
                                    String[] strSellOne = (String[]) sellBeforeOnelist
                                        .get(x);

                                    // typeIndex places each sale at the slot of its terminal type
                                    // in the task list. Sales of a type the seller has no task row
                                    // for are dropped.
                                    if ((pos = typeIndex(tasklist, strSellOne[1])) >= 0) {
                                        TypeTask ts = (TypeTask) mapType.
                                            get(
                                            strSellOne[1]);
                                        if (ts != null) {
                                            // The summed sale is parsed with new Integer, so the
                                            // database must return integer text here. A decimal
                                            // value throws NumberFormatException.
                                            typesellOne[pos] = new
                                                TypeSellBeforeOne(ts.getId(),
                                            ts.getName(), new Integer(
                                            strSellOne[2]).intValue());
                                        }

                                    }

                            }
                            }
                            if (sellBeforeTwolist != null) {
                            for (int y = 0; y < sellBeforeTwolist.size(); y++) {
                                String[] strSellTwo = (String[])
                                    sellBeforeTwolist.get(y);
                                if ((pos = typeIndex(tasklist, strSellTwo[1])) >= 0) {

                                    TypeTask ts = (TypeTask) mapType.get(
                                        strSellTwo[1]);
                                    if (ts != null) {
                                        typesellTwo[pos] = new TypeSellBeforeTwo(
                                            ts.getId(), ts.getName(),
                                            new Integer(
                                            strSellTwo[2]).intValue());
                                    }
                                }
                            }
                            }

                            if (sellBeforeThreelist != null) {
                                for (int z = 0; z < sellBeforeThreelist.size();
                                       z++) {
                                        String[] strSell = (String[])
                                            sellBeforeThreelist.get(z);
                                        if ((pos = typeIndex(tasklist, strSell[1])) >= 0) {

                                            TypeTask ts = (TypeTask) mapType.get(
                                                strSell[1]);
                                            if (ts !=
                                                null) {
                                                typesellThree[pos] = new TypeSellBeforeThree(ts.getId(), ts.getName(), new Integer(strSell[2]).intValue());
                                            }
                                        }
                                    }
                            }
                            // Fills every slot that had no sale with a default-constructed object.
                            // Readers of these arrays then never meet a null.
                            for(int k=0;k<tasklist.size();k++){
                                if(typesellOne[k]==null){
                                    typesellOne[k]=new TypeSellBeforeOne();
                                }
                                if(typesellTwo[k]==null){
                                    typesellTwo[k]=new TypeSellBeforeTwo();
                                }
                                if(typesellThree[k]==null){
                                    typesellThree[k]=new TypeSellBeforeThree();
                                }
                            }

                            visionConf.setTypesellOne(typesellOne);
                            visionConf.setTypesellTwo(typesellTwo);
                            visionConf.setTypesellThree(typesellThree);
                        }
                        // The lookup cannot miss here. mapType comes from the same month and kind
                        // as the task rows and has no seller filter.
                        TypeTask t = (TypeTask) mapType.get(strTask[1]);
                        // Stores the type with the seller's task count, parsed from the summed
                        // text like the sales above.
                        typetask[j] = new TypeTask(t.getId(), t.getName(),
                                                   new Integer(
                            strTask[2]).intValue());

                       }
                    visionConf.setTlist(typetask);
                    // Only sellers that passed both the warning and province filters are added, in
                    // sorted seller order.
                    arraylist.add(visionConf);
                }
            }
            return arraylist;
        }
        return arraylist;
    }

    /**
     * 将Date 转化成String
     *
     * @param date
     *            Date
     * @return String
     */
    public static String toDateString(Date date) {
        // A null date gives an empty string rather than an exception.
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so one is added. Example: month index 2 (March) becomes 3,
        // is padded to "03", and the result is the four-digit year followed by "03".
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr;
        int year = calendar.get(Calendar.YEAR);
        String yearStr;
        // Single-digit months get a leading zero, so the result is always yyyymm, six characters
        // for four-digit years.
        if (month < 10) {
            monthStr = new StringBuffer().append("0").append(month).toString();
        } else {
            monthStr = new StringBuffer().append("").append(month).toString();
        }
        yearStr = new StringBuffer().append("").append(year).toString();
        return new StringBuffer().append(yearStr).append(monthStr).toString();
    }

    /**
     * 将字符串转换为SQL字符常量
     *
     * @param value String
     * @return String
     */
    private static String toSqlLiteral(String value) {
        // A null value becomes the bare SQL word null, with no quotes. In an equality comparison
        // that matches no row.
        if (value == null) {
            return "null";
        }
        // Wraps the value in single quotes and doubles any quote inside it. Example: a'b becomes
        // 'a''b'. The pattern and replacement contain no regex or group characters, so replaceAll
        // acts literally here.
        return new StringBuffer().append("'").append(value.replaceAll("'", "''")).append("'").toString();
    }

    /** position in the seller's task list of the task of this terminal type, -1 if none */
    private static int typeIndex(List tasklist, String terminalTypeId) {
        // Linear search over column 1 of the task rows. It returns the first matching position, or
        // -1 when the seller has no task row for that type.
        for (int i = 0; i < tasklist.size(); i++) {
            if (((String[]) tasklist.get(i))[1].equals(terminalTypeId)) {
                return i;
            }
        }
        return -1;
    }

    public String[] getDateString() {
        // Returns the field itself, so a caller that changes the array also changes the months
        // this instance queries and prints.
        return dateString;
    }

    /**
     * double类型转换为String类型
     *
     * @param bili double
     * @return String
     */
    public String doubleToString(double bili) {
        // Works on the text form of the double and cuts it one character after the point. Example:
        // 1.3333 gives "1.3", and 2.99 gives "2.9", which is truncated rather than rounded.
        String ss = Double.toString(bili);
        return ss.substring(0, ss.indexOf(".") + 2);
    }

    /**
     * @param os
     * @param user
     * @功能:导出零售店信息的方法
     * @return 返回功能执行情况描述的ReturnInfo实例
     */
    public ReturnInfo exportRetailToFile(OutputStream os, User user,
                                         TaskearlywarningFormBean taskwForm) {
        // Filled with success or failure details below; the method reports errors through it
        // rather than by throwing.
        ReturnInfo retInfo = new ReturnInfo();
        WritableWorkbook wwb = null;
        int row = 0; //起始列索引
        int intTotal = 2; //当前数据行索引
        int pos;
        try {
            // JXL builds the sheet in memory. Nothing reaches the stream until write() at the end.
            wwb = Workbook.createWorkbook(os); //建立Excel文件
            WritableSheet ws = wwb.createSheet("促销员任务量_1",
                                               0);

            //添加表头
            ws.addCell(new Label(row,
                                 0, "省份"));
            // JXL's Label takes column, row and text, so these header cells fill row 0 from left
            // to right.
            ws.addCell(new Label(row + 1, 0, "城市"));
            ws.addCell(new Label(row + 2, 0, "零售店名称"));
            ws.addCell(new Label(row + 3, 0, "促销员姓名"));
            ws.addCell(new Label(row + 4, 0, "促销员编号"));
            ws.addCell(new Label(row + 5, 0, "任务量"));
            ws.addCell(new Label(row + 6, 0, "平均销量"));
            ws.addCell(new Label(row + 7, 0, "占比"));
            // The task-breakdown block starts at column 8. Three month blocks of the same width
            // follow it, one per previous month.
            ws.addCell(new Label(row + 8, 0, "任务量分解"));

            {
                      String strsb="";
                      List typeIds = new ArrayList();
                      // The same query as getAllTerminalInfo. Its row order fixes the column order
                      // of the types in every block, and typeIds records that order for the data
                      // rows.
                      String sqll = new StringBuffer().append("select distinct tt.id, tt.name from retail_month_task rmt, terminal_type tt where rmt.sell_month=").append(currentdate)
                                  .append(" and rmt.terminal_type_id = tt.id ").
                                  append("and tt.kind_id = ").append(toSqlLiteral(taskwForm.getTerminal_kind_id())).toString();
                      List list = SqlQuery.findList(sqll);
                      int i_type_task=0;
                      for(Iterator iter = list.iterator();iter.hasNext();){
                          String item[] = (String[]) iter.next();
                          // Writes the type names in row 1 under the task-breakdown block.
                          // i_type_task ends as the block width n.
                          ws.addCell(new Label(row + 8+i_type_task, 1, item[1]));
                          typeIds.add(item[0]);
                          strsb=new StringBuffer().append(strsb).append(item[1]).append(",").toString();
                          i_type_task++;
                      }
                      // Splits the comma-joined names back into an array, in the same order as
                      // typeIds.
                      String typename[]=strsb.split(",");

                          // Writes the month number, the last two characters of the yyyymm text,
                          // in row 0 at the start of the first month block.
                          ws.addCell(new Label(row + 8+i_type_task, 0,
                                               new StringBuffer().append(dateString[0].substring(4, 6)).append("月份销量").toString()));

                          // Repeats the type names in row 1 under this month block, in the same
                          // order.
                          for(int temp=0;temp<typename.length;temp++){
                               ws.addCell(new Label(row + 8+i_type_task+temp, 1, typename[temp]));
                          }
                      ws.addCell(new Label(row + 8+2*i_type_task, 0,
                                               new StringBuffer().append(dateString[1].substring(4, 6)).append("月份销量").toString()));
                      for(int temp=0;temp<typename.length;temp++){
                          ws.addCell(new Label(row + 8+2*i_type_task+temp, 1, typename[temp]));
                      }
                      ws.addCell(new Label(row + 8+3*i_type_task, 0,
                                               new StringBuffer().append(dateString[2].substring(4, 6)).append("月份销量").toString()));
                      for(int temp=0;temp<typename.length;temp++){
                          ws.addCell(new Label(row  + 8+3*i_type_task+temp, 1, typename[temp]));
                      }

              // mergeCells takes first column, first row, last column, last row. These calls join
              // rows 0 and 1 of each fixed column into one header cell.
              ws.mergeCells(0, 0, 0, 1);
              ws.mergeCells(1, 0, 1, 1);
              ws.mergeCells(2, 0, 2, 1);
              ws.mergeCells(3, 0, 3, 1);
              ws.mergeCells(4, 0, 4, 1);
              ws.mergeCells(5, 0, 5, 1);
              ws.mergeCells(6, 0, 6, 1);
              ws.mergeCells(7, 0, 7, 1);
              // Each block header spans its n type columns in row 0. Example: n = 3 spans columns
              // 8–10 for the task breakdown, then 11–13, 14–16 and 17–19 for the three months.
              ws.mergeCells(8, 0, 7 + i_type_task, 0);
              ws.mergeCells(8 + i_type_task, 0, 7 + 2 * i_type_task, 0);
              ws.mergeCells(8 + 2 * i_type_task, 0, 7 + 3 * i_type_task, 0);
              ws.mergeCells(8 + 3 * i_type_task, 0, 7 + 4 * i_type_task, 0);

              // The same warning pipeline as getSellMonthDetailConf, so the sheet lists the same
              // sellers in the same order.
              HashMap mSellerInfo = getTerminalTasksum(getBeforeThreeSellSum(taskwForm));

              if (mSellerInfo.size() != 0) {
                  HashMap mapTask = getTerminalTypeTask(taskwForm);

                  // 每个终端类型(查询回来的所有营业厅的终端类型集合)的终端量
                  HashMap mapType = getAllTerminalInfo(taskwForm);

                  // 营业厅每月销售量
                  HashMap mSellBeforeOne = getEachMonthSell(dateString[0], taskwForm);

                  HashMap mSellBeforeTwo = getEachMonthSell(dateString[1], taskwForm);

                  HashMap mSellBeforeThree = getEachMonthSell(dateString[2], taskwForm);
                  // 营业厅对应的月任务量
                  TypeTask[] typetask;
                  // 获取每个营业厅所有的终端任务量集合

                  SellerInfo[] sellerInfo = new SellerInfo[mapTask.size()];
                  TypeSellBeforeOne[] typesellOne;
                  TypeSellBeforeTwo[] typesellTwo;
                  TypeSellBeforeThree[] typesellThree;

                  // 获得HashMap中mapTask中的key值到一个数组中
                  Object[] keyList =mapTask.keySet().toArray();
                  // 按每家营业厅排列 mSellerInfo中的key
                  Arrays.sort(keyList);

                  // Keys come from mapTask in sorted text order. Sellers missing from the warning
                  // map write no row.
                  for (int i = 0; i < keyList.length; i++) {
                      TaskearlywarningBean tewBean = (TaskearlywarningBean)mSellerInfo.get(keyList[i]);

                      if (tewBean != null) {
                          ArrayList tasklist = (ArrayList)mapTask.get(keyList[i]);
                          ArrayList sellBeforeOnelist = (ArrayList)mSellBeforeOne.get(keyList[i]);
                          ArrayList sellBeforeTwolist = (ArrayList)mSellBeforeTwo.get(keyList[i]);
                          ArrayList sellBeforeThreelist = (ArrayList)mSellBeforeThree.get(keyList[i]);

                          sellerInfo[i] = new SellerInfo();

                          typetask = new TypeTask[tasklist.size()];
                          typesellOne = new TypeSellBeforeOne[tasklist.size()];
                          typesellTwo = new TypeSellBeforeTwo[tasklist.size()];
                          typesellThree = new TypeSellBeforeThree[tasklist.size()];

                          for (int j = 0; j <tasklist.size(); j++) {
                              String[] strTask = (String[]) tasklist.get(j);
                              TypeTask ts=null;
                              if (j == 0) {
                                  // intTotal is the current data row. Data starts at row 2, below
                                  // the two header rows.
                                  ws.addCell(new Label(row, intTotal, tewBean.getProv_name()));//省份
                                  ws.addCell(new Label(row + 1, intTotal, tewBean.getCity_name())); //城市
                                  ws.addCell(new Label(row + 2, intTotal,tewBean.getRetail_name())); //零售店名
                                  ws.addCell(new Label(row + 3, intTotal,tewBean.getSeller_name())); //促销员姓名
                                  ws.addCell(new Label(row + 4, intTotal,strTask[0])); //促销员编号
                                  ws.addCell(new Label(row + 5, intTotal,Double.toString(tewBean.getTotal_terminal_task())));//任务量
                                  ws.addCell(new Label(row + 6, intTotal,tewBean.getAverage_terminal_sum())); //平均销量
                                  ws.addCell(new Label(row + 7, intTotal,tewBean.getBili())); //占比
                                  // The sales are aligned to task-list slots with typeIndex, as in
                                  // getSellMonthDetailConf.
                                  if(sellBeforeOnelist!=null){
                                  for(int x=0;x<sellBeforeOnelist.size();x++){
                                       String[] strSellOne=(String[])sellBeforeOnelist.get(x);

                                     if((pos = typeIndex(tasklist, strSellOne[1])) >= 0){
                                                TypeTask t=(TypeTask)mapType.get(strSellOne[1]);
                                                if(t!=null){

                                                    typesellOne[pos] = new TypeSellBeforeOne(t.getId(),t.getName(), new Integer(strSellOne[2]).intValue());
                                                }
                                          }
                                  }
                                  }
                                  if(sellBeforeTwolist!=null){
                                  for(int y=0;y<sellBeforeTwolist.size();y++){
                                       String[] strSellTwo=(String[])sellBeforeTwolist.get(y);
                                       if((pos = typeIndex(tasklist, strSellTwo[1])) >= 0){
                                                TypeTask t=(TypeTask)mapType.get(strSellTwo[1]);
                                                if(t!=null){

                                                    typesellTwo[pos] = new TypeSellBeforeTwo(t.getId(),t.getName(),new Integer(strSellTwo[2]).intValue());
                                                }
                                            }
                                }
                                  }
                                if(sellBeforeThreelist!=null){
                                  for(int z=0;z<sellBeforeThreelist.size();z++){
                                       String[] strSell=(String[])sellBeforeThreelist.get(z);
                                       if((pos = typeIndex(tasklist, strSell[1])) >= 0){

                                               ts=(TypeTask)mapType.get(strSell[1]);
                                                if(ts!=null){
                                                    typesellThree[pos] = new TypeSellBeforeThree(ts.getId(),ts.getName(), new Integer(strSell[2]).intValue());
                                                }
                                        }
                                  }
                              }
                                  for(int k=0;k<tasklist.size();k++){
                                      //每月销量
                                      if(typesellOne[k]==null){
                                          typesellOne[k]=new TypeSellBeforeOne();
                                      }
                                      if(typesellTwo[k]==null){
                                          typesellTwo[k]=new TypeSellBeforeTwo();
                                      }
                                      if(typesellThree[k]==null){
                                          typesellThree[k]=new TypeSellBeforeThree();
                                  }
                  }
                  for(int zz=0;zz<tasklist.size();zz++){

                   // The cell column is 8 + n × month + the type's position in typeIds. Example:
                   // with n = 3 and a type at position 1, the first month's sale lands in column 8
                   // + 3 + 1 = 12.
                   ws.addCell(new Label(row + 8+i_type_task+typeIds.indexOf(((String[]) tasklist.get(zz))[1]), intTotal,Integer.toString(typesellOne[zz].getSell_count())));
               }
               for(int zz=0;zz<tasklist.size();zz++){

                   ws.addCell(new Label(row + 8+2*i_type_task+typeIds.indexOf(((String[]) tasklist.get(zz))[1]), intTotal,Integer.toString(typesellTwo[zz].getSell_count())));
               }
                 for(int zz=0;zz<tasklist.size();zz++){

                   ws.addCell(new Label(row + 8+3*i_type_task+typeIds.indexOf(((String[]) tasklist.get(zz))[1]), intTotal,Integer.toString(typesellThree[zz].getSell_count())));
               }
            }

                              //保存任务量
                              TypeTask t = (TypeTask)mapType.get(strTask[1]);
                              typetask[j] = new TypeTask(t.getId(), t.getName(),new Integer(strTask[2]).intValue());
                   }
                  // Writes each task count under its type in the task-breakdown block. Types the
                  // seller has no task row for leave their cells empty.
                  for(int xx=0;xx<tasklist.size();xx++){

                   ws.addCell(new Label(row + 8+typeIds.indexOf(typetask[xx].getId()), intTotal,Integer.toString(typetask[xx].getTask_count())));
               }

                // Moves to the next row only after a seller was written, so the rows stay
                // contiguous.
                intTotal++;
              }
          }
          }

              }
            // Only after write succeeds is success recorded. An exception at any earlier point
            // skips straight to the failure branch.
            wwb.write();
            retInfo.setCode("zq_0005");
            retInfo.setFlag(true);
            retInfo.setInfo("导出零售店成功！");
        } catch (Exception e) {
            // Any exception while building or writing the sheet marks the result as failed and
            // logs it. The method then returns normally.
            retInfo.setCode("zq_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("导出零售店失败！");
            FileLog.errorLog(e);
        } finally {
            try {
                // The workbook is closed even after a failure. A failing close also turns an
                // earlier success into failure.
                if (wwb != null) {
                    wwb.close();
                    wwb = null;
                }
            } catch (Exception e) {
                retInfo.setCode("zq_0004");
                retInfo.setFlag(false);
                retInfo.setInfo("导出零售店失败！");
                FileLog.errorLog(e);
            }
        }
        return retInfo;
    }

    /**
     * @param terminal_type_id
     * @功能:根据查询条件查询seller_month_detail表中的过去3个月的销售总量(没有销售记录的seller_no不算在内)
     * @return HashMap
     */
    public HashMap getBefThreeTypeSellSum(String terminal_type_id) {
        // Like getBeforeThreeSellSum, but for a single terminal type, which is quoted through
        // toSqlLiteral. Sellers with no nonzero sales in the three months are absent from the
        // result.
        String sql =
            new StringBuffer().append(
            " select smd.seller_no, sum(terminal_sum) from seller_month_detail smd, month_task_seller rmt where smd.seller_no=rmt.seller_no and smd.terminal_sum<>0 and smd.sell_date in (").
            append(beforeThree).append(") ").
            append("and rmt.sell_month=").append(currentdate).
            append("and smd.terminal_type_id= ").append(toSqlLiteral(terminal_type_id)).
            append(" group by smd.seller_no ").toString();
        List list = SqlQuery.findList(sql);
        HashMap map = new HashMap();
        // With no rows, the empty map is returned at once.
        if (list.size() == 0) {
            return map;
        } else {
            Iterator itTerminalsum = list.iterator();
            String[] strArray;
            TaskearlywarningBean tewBean;
            double three_terminal_sum;

            while (itTerminalsum.hasNext()) {
                strArray = (String[]) itTerminalsum.next();
                tewBean = new TaskearlywarningBean();
                three_terminal_sum = Double.parseDouble(strArray[1]);
                tewBean.setSeller_no(strArray[0]);
                tewBean.setThree_terminal_sum(three_terminal_sum);
                map.put(strArray[0],
                        tewBean);
            }
            return map;
        }

    }

    /**
     *
     * 根据查询条件查询retail_month_task表封装月任务量信息
     *
     * @param mapTerminalsum
     * @param taskwForm
     * @return HashMap
     */
    public HashMap getTypeTask(HashMap mapTerminalsum,
                               TaskearlywarningFormBean taskwForm) {
        // The optional filters come from the form. Note that the form's seller_name value is the
        // one compared with s.seller_no below.
        String terminal_type_id = taskwForm.getType_id();
        String retail_no = taskwForm.getRetail_no();
        String seller_no = taskwForm.getSeller_name();

        String sql =
            new StringBuffer().append(
            " select r.retail_name, rmt.seller_no, s.seller_name, sum(terminal_sum),r.prov_code, r.city_code  from retail_month_task rmt, retail r, seller s  where sell_month=").
            append(currentdate).
            append(" and rmt.retail_no = r.retail_no ").
            append("and s.seller_no = rmt.seller_no ").toString();
        // Only null skips the type filter. An empty type id still adds a filter.
        if (null != terminal_type_id) {
            sql =
                new StringBuffer().append(sql).append(
                "and rmt.terminal_type_id= ").append(toSqlLiteral(terminal_type_id)).
                toString();
        }
        // An empty or null retail number adds no filter, and the same holds for the seller value
        // below.
        if (null != retail_no && !retail_no.equals("")) {
            sql =
                new StringBuffer().append(sql).append(" and  r.retail_no=").
                append(toSqlLiteral(retail_no)).toString();
        }
        if (null != seller_no && !seller_no.equals("")) {
            sql =
                new StringBuffer().append(sql).append(" and s.seller_no=").
                append(toSqlLiteral(seller_no)).toString();
        }

        // Appended last so that the GROUP BY and HAVING follow every optional filter.
        sql =
            new StringBuffer().append(sql).append(
            " and s.seller_type=0 and s.status=0 ").
            append(
            "group by rmt.seller_no, r.retail_name,s.seller_name, r.prov_code, r.city_code having sum(terminal_sum) >0").
            toString();
        List list = SqlQuery.findList(sql);
        HashMap map = new HashMap();
        // No task rows give an empty map, and the sales input is then not read.
        if (list.size() == 0) {
            return map;
        } else {
            Iterator itTerminalTasksum = list.iterator();
            String[] strArray;
            TaskearlywarningBean tewBean;
            double total_terminal_task;
            double three_terminal_sum;
            Hashtable provinceConf = ProvinceManagerBo.getCityHash();
            Hashtable cityConf = CityConfBo.getCityHash();
            while (itTerminalTasksum.hasNext()) {
                strArray = (String[]) itTerminalTasksum.next();
                // Same threshold and field filling as getTerminalTasksum, but over the task of the
                // one type. The input beans are again updated in place.
                tewBean = (TaskearlywarningBean) mapTerminalsum.get(strArray[1]);
                if (tewBean != null) {
                    three_terminal_sum = tewBean.getThree_terminal_sum(); //三个月总销量
                    total_terminal_task = Double.parseDouble(strArray[3]); //折算月总任务量
                    // Example: a task of 4 gives a threshold of 15; three-month sales of 14 are
                    // skipped and 16 are kept.
                    if (total_terminal_task * 3 / 0.8 > three_terminal_sum) {
                        continue;
                    } else {
                        if (three_terminal_sum == 0 || total_terminal_task == 0) {
                            tewBean.setBili("0");
                        } else {
                            tewBean.setBili(doubleToString(three_terminal_sum /
                                total_terminal_task / 3));
                        }
                    }
                    tewBean.setRetail_name(strArray[0]);
                    tewBean.setSeller_no(strArray[1]);
                    tewBean.setSeller_name(strArray[2]);
                    tewBean.setTotal_terminal_task(total_terminal_task);
                    tewBean.setAverage_terminal_sum(doubleToString(three_terminal_sum /
                        3));
                    tewBean.setProv_name( (String) provinceConf.get(strArray[4]));
                    tewBean.setCity_name( (String) cityConf.get(strArray[5]));
                    map.put(strArray[1],
                            tewBean);
                }
            }
            return map;
        }
    }

    /**
     * 查询某月某终端类型的各促销员销量
     *
     * @param strdate
     * @param terminal_type_id
     * @return List
     */
    public List getEachMonthTypeSell(String strdate, String terminal_type_id) {
        // For one month and one terminal type, each row is [seller_no, summed sales]. It covers
        // sellers in this month's month_task_seller.
        String sql =
            new StringBuffer().append(
            " select smd.seller_no, sum(terminal_sum)  from seller_month_detail smd, month_task_seller rmt  where smd.seller_no=rmt.seller_no and smd.sell_date =").
            append(strdate)
            .append(" and rmt.sell_month=").append(currentdate).append(
            "and smd.terminal_type_id= ").append(toSqlLiteral(terminal_type_id)).
            append(" group by smd.seller_no ").toString();
        List list = SqlQuery.findList(sql);
        return list;
    }

    /**
     * @param s
     * @功能:保存taskearlywarning的BeanList
     * @return Vector
     */
    public Vector getSellMonthDetailConf2(String[] s, TaskearlywarningFormBean taskwForm) {

        Vector vector = new Vector();

        // The same two-step warning pipeline as the per-kind flow, but limited to the form's type
        // and optional outlet and seller filters.
        HashMap mapSellerInfo = getTypeTask(getBefThreeTypeSellSum(taskwForm.
            getType_id()), taskwForm);
        if (mapSellerInfo.size() != 0) {
            Object[] keyList = mapSellerInfo.keySet().toArray();
            // Seller numbers sort as text, which gives the order of the returned vector.
            Arrays.sort(keyList);
            ArrayList lSellBefOne = (ArrayList) getEachMonthTypeSell(
                dateString[0], taskwForm.getType_id());

            ArrayList lSellBefTwo = (ArrayList) getEachMonthTypeSell(
                dateString[1], taskwForm.getType_id());

            ArrayList lSellBefThree = (ArrayList) getEachMonthTypeSell(
                dateString[2], taskwForm.getType_id());
            for (int i = 0; i < keyList.length; i++) {
                TaskearlywarningBean tewBean = (TaskearlywarningBean)
                    mapSellerInfo.get(keyList[i]);
                String[] strSell;
                // Linear scan for this seller's row in the month's list. It stops at the first
                // match, and a seller without a row leaves the field unset.
                for(int xx=0;xx<lSellBefOne.size();xx++){
                    strSell = (String[]) lSellBefOne.get(xx);

                    if (strSell[0].equals(tewBean.getSeller_no())) {
                        tewBean.setSellOne(strSell[1]);
                        break;
                    }

                }
                // When both the second and third month have no sales rows, sellTwo is set to "0"
                // and sellThree is left unset.
                if (lSellBefTwo.size() != 0 || lSellBefThree.size() != 0) {

                        for(int yy=0;yy<lSellBefTwo.size();yy++){
                        strSell = (String[]) lSellBefTwo.get(yy);
                        if (strSell[0].equals(tewBean.getSeller_no())) {
                            tewBean.setSellTwo(strSell[1]);
                            break;
                        }

                    }
                    for(int zz=0;zz<lSellBefThree.size();zz++){
                        strSell = (String[]) lSellBefThree.get(zz);
                        if (strSell[0].equals(tewBean.getSeller_no())) {
                            tewBean.setSellThree(strSell[1]);
                            break;
                        }

                    }


                } else {
                    tewBean.setSellTwo("0");
                }
                // Adds the same bean objects held by the task map.
                vector.addElement(tewBean);
            }
        }

        return vector;
    }

    /**
     * @功能:导出营业厅信息的方法
     * @param os
     * @param user
     * @param taskwForm
     * @return 返回功能执行情况描述的ReturnInfo实例
     */
    public ReturnInfo exportToFile(OutputStream os, User user,TaskearlywarningFormBean taskwForm) {
        ReturnInfo retInfo = new ReturnInfo();
        WritableWorkbook wwb = null;
        int row = 0; // 起始列索引
        // Data starts at row 1, below the single header row.
        int intTotal = 1; // 当前数据行索引
        try {
            wwb = Workbook.createWorkbook(os); // 建立Excel文件
            WritableSheet ws = wwb.createSheet("促销员任务量_1",0);
            // 添加表头
            ws.addCell(new Label(row, 0, "省份"));
            ws.addCell(new Label(row + 1, 0, "城市"));
            ws.addCell(new Label(row + 2, 0, "零售店名称"));
            ws.addCell(new Label(row + 3, 0, "促销员姓名"));
            ws.addCell(new Label(row + 4, 0, "促销员编号"));
            ws.addCell(new Label(row + 5, 0, "任务量"));
            ws.addCell(new Label(row + 6, 0, "平均销量"));
            ws.addCell(new Label(row + 7, 0, "占比"));
            // Takes the month number from each yyyymm value, newest first, for the three sales
            // headers.
            String[] month=new String[3];
            for(int i=0;i<3;i++){
                month[i]= dateString[i].substring(4,6);
            }
            ws.addCell(new Label(row + 8, 0,
                                 new StringBuffer().append(month[0]).append("月份销量").toString()));

            ws.addCell(new Label(row + 9, 0,
                                 new StringBuffer().append(month[1]).append("月份销量").toString()));

            ws.addCell(new Label(row + 10, 0,
                                 new StringBuffer().append(month[2]).append("月份销量").toString()));
            // The same selection as getSellMonthDetailConf2, so both list the same sellers in the
            // same order.
            HashMap mapSellerInfo = getTypeTask(getBefThreeTypeSellSum(taskwForm.
                getType_id()), taskwForm);
            if (mapSellerInfo.size() != 0) {
                    Object[] keyList = mapSellerInfo.keySet().toArray();
                    Arrays.sort(keyList);
                    ArrayList lSellBefOne = (ArrayList) getEachMonthTypeSell(
                        dateString[0], taskwForm.getType_id());

                    ArrayList lSellBefTwo = (ArrayList) getEachMonthTypeSell(
                        dateString[1], taskwForm.getType_id());

                    ArrayList lSellBefThree = (ArrayList) getEachMonthTypeSell(
                        dateString[2], taskwForm.getType_id());
                // One sheet row per warned seller in sorted key order. The fixed columns come
                // straight from the bean.
                for (int row2 = 0; row2 < keyList.length; row2++) {

                    TaskearlywarningBean tewBean = (TaskearlywarningBean) mapSellerInfo.get(keyList[row2]);
                    ws.addCell(new Label(row, intTotal, tewBean.getProv_name())); //省份
                    ws.addCell(new Label(row+1, intTotal, tewBean.getCity_name())); //城市
                    ws.addCell(new Label(row+2, intTotal, tewBean.getRetail_name())); //零售店名称
                    ws.addCell(new Label(row+3, intTotal, tewBean.getSeller_name())); //促销员姓名
                    ws.addCell(new Label(row+4, intTotal, tewBean.getSeller_no())); //促销员编号
                    ws.addCell(new Label(row+5, intTotal,Double.toString(tewBean.getTotal_terminal_task()))); //任务量
                    ws.addCell(new Label(row+6, intTotal, tewBean.getAverage_terminal_sum()));//平均销量
                    ws.addCell(new Label(row+7, intTotal, tewBean.getBili()));//占比
                    // Columns 8, 9 and 10 hold the sales of the three months. A seller with no
                    // sales row for a month leaves that cell blank.
                    if(lSellBefOne.size()!=0){
                    for(int x=0;x<lSellBefOne.size();x++){
                        String[] strSell = (String[]) lSellBefOne.get(x);

                        if (strSell[0].equals(tewBean.getSeller_no())) {
                            ws.addCell(new Label(row+8, intTotal, strSell[1]));
                            break;
                        }

                    }
                }
                if ( lSellBefTwo.size()!=0) {

                        for(int y=0;y<lSellBefTwo.size();y++){
                        String[] strSell = (String[]) lSellBefTwo.get(y);
                        if (strSell[0].equals(tewBean.getSeller_no())) {
                            ws.addCell(new Label(row+9, intTotal, strSell[1]));
                            break;
                        }

                    }
                    }
                    if ( lSellBefThree.size()!=0) {
                       for(int z=0;z<lSellBefThree.size();z++){
                        String[] strSell = (String[]) lSellBefThree.get(z);
                        if (strSell[0].equals(tewBean.getSeller_no())) {
                            ws.addCell(new Label(row+10, intTotal, strSell[1]));
                            break;
                        }

                    }
                    }
                    // Every seller takes a row, even with no monthly sales, so intTotal rises once
                    // per key.
                    intTotal++;
                }
                }
                // Success is recorded only after write; failures follow the same catch and close
                // handling as exportRetailToFile.
                wwb.write();
                retInfo.setCode("zq_0005");
                retInfo.setFlag(true);
                retInfo.setInfo("导出零售店成功！");
            } catch (Exception e) {
                retInfo.setCode("zq_0004");
                retInfo.setFlag(false);
                retInfo.setInfo("导出零售店失败！");
                FileLog.errorLog(e);
            } finally {
                try {
                    if (wwb != null) {
                        wwb.close();
                        wwb = null;
                    }
                } catch (Exception e) {
                    retInfo.setCode("zq_0004");
                    retInfo.setFlag(false);
                    retInfo.setInfo("导出零售店失败！");
                    FileLog.errorLog(e);
                }
            }
            return retInfo;
        }
}
