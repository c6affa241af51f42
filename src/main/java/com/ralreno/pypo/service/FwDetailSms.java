/*
 * Reads and writes records of the fw_detail_sms table and maps each result row, a String array in
 * select-column order, onto an instance of this class. The paged finder and the Excel export use
 * the same filter: an inclusive start and end day compared as yyyy-mm-dd text, plus an exact
 * terminal type and province code. Every form value passes through sqlText before it is
 * concatenated into the SQL. Both join in province and terminal type names. For rows with a
 * nonzero award id they fill the redemption flag and award name from AwardEncash, and otherwise
 * use "(空)". The insert method and the unfiltered finder touch the base columns only.
 */
package com.ralreno.pypo.service;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.basecfg.goodsmanager.GoodsConfBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.pypo.sms.FwDetailQueryForm;
import com.ralreno.zhenqingka.ZhenQingKaBO;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlFunction;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * Each instance holds one fw_detail_sms row plus the display fields that the joined finders fill:
 * province name, terminal type name, send time text, award name and redemption flag.
 */
public class FwDetailSms
{
    private int id;
    private String provCode;  /*客户省份code*/
    private int terminalTypeId; /*用户使用物品 型号*/
    private String mobileNo;
    private String imei;
    private String zqCardNo;
    private String zqCardPwd;
    /**
     * 0 means no award: the finders map a NULL AWARD_ID to 0, and only a nonzero value triggers
     * the AwardEncash lookup.
     */
    private int awardId;
    /**
     * None of the shown finders set this field; they store CREATE_TIME as text in strSendTime
     * instead.
     */
    private Date createTime;
    private String strSendTime;
    private String provName;
    private String awardName;
    /**
     * Holds the first element of AwardEncash.findEncashInfo's result, or the placeholder "(空)"
     * when the row has no award or the lookup returns null.
     */
    private String encash;
    private String terminalTypeName;

    public static void main(String[] args)
    {
        
    }

    //转义单引号，防止值跳出SQL字符串
    private static String sqlText(Object value)
    {
        // Doubling each single quote keeps a value inside its quoted SQL literal, so O'Neil
        // becomes O''Neil. A null input stays null, which StringBuffer.append writes as the four
        // letters null.
        return value == null ? null : String.valueOf(value).replace("'", "''");
    }

    /**
     * Fills one page of filtered records and records the total match count on the controller.
     * pageController.flip() runs once before the page bounds are read and again after
     * setTotalRows, so the query uses bounds taken before the new total is stored.
     */
    public static List findList(PageController pageController, FwDetailQueryForm theForm)
    {
        String sql = null;
        List sqlList = null;
        pageController.flip();
        int count = 0;
        // The dates are compared as yyyy-mm-dd strings, so the form's start and end values must
        // use that same format for text order to match day order. Both ends are inclusive.
        sql = new StringBuffer()
            .append("select count(*) as count from fw_detail_sms a where to_char(a.create_time, 'yyyy-mm-dd') >= '")
            .append(sqlText(theForm.getStrStartTime()))
            .append("' and to_char(a.create_time,'yyyy-mm-dd') <= '")
            .append(sqlText(theForm.getStrEndTime()))
            .append("' and TERMINAL_TYPE_ID='")
            .append(sqlText(theForm.getTerminalTypeId()))
            .append("' and prov_code='")
            .append(sqlText(theForm.getProvCode()))
            .append("'")
            .toString();
        BigDecimal bd = (BigDecimal)SqlFunction.find(sql);
        count = bd.intValue();
        int pageSize = pageController.getPageSize();
        int currentPage = pageController.getCurrentPage();
        int pageStartRow = pageController.getPageStartRow(); 
        int pageEndRow = pageController.getPageEndRow();    
        // row_number numbers the filtered, joined rows from 1 in CREATE_TIME order, and the outer
        // filter keeps rn from pageStartRow to pageEndRow inclusive. For example, bounds 11 and 20
        // return the eleventh through twentieth oldest records.
        sql = new StringBuffer()
            .append("select ID,prov_code,terminal_type_id,MOBILE_NO,IMEI,ZQ_CARD_NO,ZQ_CARD_PWD,AWARD_ID,CREATE_TIME,prov_name,name from (select a.*,b.prov_name,c.name,row_number() over(order by CREATE_TIME asc) rn from fw_detail_sms a, province b, terminal_type c where a.prov_code=b.prov_code and a.terminal_type_id=c.id and to_char(a.create_time, 'yyyy-mm-dd') >= '")
            .append(sqlText(theForm.getStrStartTime()))
            .append("' and to_char(a.create_time,'yyyy-mm-dd') <= '")
            .append(sqlText(theForm.getStrEndTime()))
            .append("' and a.TERMINAL_TYPE_ID='")
            .append(sqlText(theForm.getTerminalTypeId()))
            .append("' and a.prov_code='")
            .append(sqlText(theForm.getProvCode()))
            .append("') ")
            .append("where rn >= ")
            .append(pageStartRow)
            .append(" and rn <=")
            .append(pageEndRow)
            .toString();
        sqlList = SqlQuery.findList(sql);
        int size = sqlList.size();
        List list = new ArrayList();
        Iterator itr = sqlList.iterator();
        for (int i = 0; i < size; i++)
        {
            // Indexes follow the select list: 0 ID, 1 prov_code, 2 terminal_type_id, 3 to 7 the
            // stored SMS columns, 8 CREATE_TIME, 9 prov_name, 10 terminal type name.
            // Integer.parseInt throws NumberFormatException if ID or terminal_type_id is null or
            // non-numeric, while a null AWARD_ID becomes 0.
            String[] arr = (String[])sqlList.get(i);
            FwDetailSms fdSms = new FwDetailSms();
            fdSms.setId(Integer.parseInt(arr[0]));
            fdSms.setProvCode(arr[1]);
            fdSms.setTerminalTypeId(Integer.parseInt(arr[2]));
            fdSms.setMobileNo(arr[3]);
            fdSms.setImei(arr[4]);
            fdSms.setZqCardNo(arr[5]);
            fdSms.setZqCardPwd(arr[6]);
            fdSms.setAwardId(arr[7]==null?0:Integer.parseInt(arr[7]));
            fdSms.setStrSendTime(arr[8]);  //create_time
            fdSms.setProvName(arr[9]);//地区名称
            fdSms.setTerminalTypeName(arr[10]); //物品名称
            // Only rows with an award are looked up, by card number. tempArr[0] becomes the
            // redemption flag and tempArr[1] the award name. A null lookup result or a zero award
            // leaves "(空)" in both fields.
            if (fdSms.awardId != 0)
            {
                String[] tempArr = AwardEncash.findEncashInfo(fdSms.getZqCardNo());
                if (tempArr != null)
                {
                    fdSms.encash = tempArr[0];
                    fdSms.awardName = tempArr[1];
                }
                else
                {
                    fdSms.encash = "(空)";
                    fdSms.awardName = "(空)";
                }
            }
            else
            {
                fdSms.encash = "(空)";
                fdSms.awardName = "(空)";
            }
            list.add(fdSms);
        }
        // The total stored here is the count from the first query, which reads fw_detail_sms
        // without the province and terminal type joins.
        pageController.setTotalRows(count);
        pageController.flip();
        return list;
    }
    
    /**
     * Writes every matching record into an Excel workbook on os and reports the outcome through
     * ReturnInfo instead of throwing. Rows are fetched 500 at a time in CREATE_TIME order and
     * written under a header row, with a new sheet every 50000 rows.
     */
    public static ReturnInfo export(OutputStream os, FwDetailQueryForm theForm)
    {
        ReturnInfo retInfo = new ReturnInfo();
        int intTotalRows = 0;
        List listZqCard = null;
        Iterator itr = null;
        WritableWorkbook wwb = null; 
        WritableSheet ws = null; 
        Label label = null;
        int intRowCount = 0;
        int intTotal = 1;
        //每50000条建一个新的sheet;
        int intTotalOneSheet = 50000;
        boolean nextFlag = false;
        String strQuerySql = null;
        HashSet hashSet = new HashSet();
        //查询的页数，跨sheet累计
        int i = 0;
        try
        {
            ZhenQingKaBO.getGoodsByHash("");
            strQuerySql = new StringBuffer()
            .append("select count(*) as count from fw_detail_sms a where to_char(a.create_time, 'yyyy-mm-dd') >= '")
            .append(sqlText(theForm.getStrStartTime()))
            .append("' and to_char(a.create_time,'yyyy-mm-dd') <= '")
            .append(sqlText(theForm.getStrEndTime()))
            .append("' and TERMINAL_TYPE_ID='")
            .append(sqlText(theForm.getTerminalTypeId()))
            .append("' and prov_code='")
            .append(sqlText(theForm.getProvCode()))
            .append("'")
            .toString();
            listZqCard = SqlQuery.findList(strQuerySql);
            // The count query returns a single row whose first column holds the count as text.
            String[] arr = (String[])listZqCard.get(0);
            //结果集的条数
            intRowCount = Integer.parseInt(arr[0]);
            //计算查询次数
            int row = (intRowCount/499)+1;
            wwb = Workbook.createWorkbook(os);
            //每个sheet放 intTotalOneSheet条，计算sheet的个数
            int totalWs = (intRowCount/(intTotalOneSheet-1))+1;
            //循环sheet;
            for (int sheetIndex = 0;sheetIndex < totalWs;sheetIndex++)
            {
                ws = wwb.createSheet("清单_"+sheetIndex, sheetIndex);
                //添加字头;
                label = new Label(0, 0, "序号");
                Label label2 = new Label(1, 0, "省份");
                Label label3 = new Label(2, 0, "奖项名称");
                Label label4 = new Label(3, 0, "消费者手机号");
                Label label5 = new Label(4, 0, "发送时间");
                Label label6 = new Label(5, 0, "IMEI号");
                Label label7 = new Label(6, 0, "真情卡号");
                Label label8 = new Label(7, 0, "物品型号");
                Label label9 = new Label(8, 0, "是否兑奖");
                ws.addCell(label);
                ws.addCell(label2);
                ws.addCell(label3);
                ws.addCell(label4);
                ws.addCell(label5);
                ws.addCell(label6);
                ws.addCell(label7);
                ws.addCell(label8);
                ws.addCell(label9);
                for(;i<row;i++)
                {
                    int intWeiZhi = 1;
                    // The window rn > 500*i and rn <= 500*(i+1) is half-open, so batch 0 covers
                    // rows 1 to 500 and batch 1 covers rows 501 to 1000, with no overlap or gap.
                    strQuerySql = new StringBuffer()
                    .append("select ID,prov_code,terminal_type_id,MOBILE_NO,IMEI,ZQ_CARD_NO,ZQ_CARD_PWD,AWARD_ID,CREATE_TIME,prov_name,name from (select a.*,b.prov_name,c.name,row_number() over(order by CREATE_TIME asc) rn from fw_detail_sms a, province b, terminal_type c where a.prov_code=b.prov_code and a.terminal_type_id=c.id and to_char(a.create_time, 'yyyy-mm-dd') >= '")
                    .append(sqlText(theForm.getStrStartTime()))
                    .append("' and to_char(a.create_time,'yyyy-mm-dd') <= '")
                    .append(sqlText(theForm.getStrEndTime()))
                    .append("' and a.TERMINAL_TYPE_ID='")
                    .append(sqlText(theForm.getTerminalTypeId()))
                    .append("' and a.prov_code='")
                    .append(sqlText(theForm.getProvCode()))
                    .append("') ")                        
                    .append("where rn > ")
                    .append(500*i)
                    .append(" and rn <=")
                    .append(500*(i+1))
                    .toString();
                    listZqCard = SqlQuery.findList(strQuerySql);
                    for(itr = listZqCard.iterator();itr.hasNext();intTotal++)
                    {
                        // intTotal is the 1-based running row number across all sheets.
                        // Subtracting 50000 for each earlier sheet gives the row inside this sheet
                        // and leaves row 0 for the header, so record 50001 lands on row 1 of sheet
                        // 1.
                        intWeiZhi = intTotal - intTotalOneSheet*sheetIndex ;
                        String[] arr1 = (String[])itr.next();
                        FwDetailSms fdSms = new FwDetailSms();
                        fdSms.setId(Integer.parseInt(arr1[0]));
                        fdSms.setProvCode(arr1[1]);
                        fdSms.setTerminalTypeId(Integer.parseInt(arr1[2]));
                        fdSms.setMobileNo(arr1[3]);
                        fdSms.setImei(arr1[4]);
                        fdSms.setZqCardNo(arr1[5]);
                        fdSms.setZqCardPwd(arr1[6]);
                        fdSms.setAwardId(arr1[7]==null?0:Integer.parseInt(arr1[7]));
                        fdSms.setStrSendTime(arr1[8]);  //create_time
                        fdSms.setProvName(arr1[9]);//地区名称
                        fdSms.setTerminalTypeName(arr1[10]); //物品名称
                        if (fdSms.awardId != 0)
                        {
                            String[] tempArr = AwardEncash.findEncashInfo(fdSms.getZqCardNo());
                            if (tempArr != null)
                            {
                                fdSms.encash = tempArr[0];
                                fdSms.awardName = tempArr[1];
                            }
                            else
                            {
                                fdSms.encash = "(空)";
                                fdSms.awardName = "(空)";
                            }
                        }
                        else
                        {
                            fdSms.encash = "(空)";
                            fdSms.awardName = "(空)";
                        }
                        //写到xls中去;
                        ws.addCell(new Label(0, intWeiZhi, String.valueOf(fdSms.id)));
                        ws.addCell(new Label(1, intWeiZhi, fdSms.provName));
                        ws.addCell(new Label(2, intWeiZhi, fdSms.awardName));
                        ws.addCell(new Label(3, intWeiZhi, fdSms.mobileNo));
                        ws.addCell(new Label(4, intWeiZhi, fdSms.strSendTime));
                        ws.addCell(new Label(5, intWeiZhi, fdSms.imei));
                        ws.addCell(new Label(6, intWeiZhi, fdSms.zqCardNo));
                        ws.addCell(new Label(7, intWeiZhi, fdSms.terminalTypeName));
                        ws.addCell(new Label(8, intWeiZhi, fdSms.encash));
                    }
                    //达到一个sheet条数，新生成一个sheet;
                    if ((intTotal-1)%intTotalOneSheet == 0)
                    {
                        i++;
                        FileLog.debugLog("=========inTotal="+intTotal);
                        break;
                    }
                }
            }
            //将整个excel写到输出流中;
            wwb.write();
            retInfo.setCode("zq_0005");
            retInfo.setFlag(true);
            retInfo.setInfo("导出销售记录成功！");
        }
        catch(Exception e)
        {
            // Any exception from the SQL calls, number parsing or jxl cell writing ends up here,
            // and the method reports failure code zq_0004.
            retInfo.setCode("zq_0004");
            retInfo.setFlag(false);
            retInfo.setInfo("导出销售记录失败！");
            FileLog.errorLog(e);
        }
        finally
        {
            // A failure while closing overrides an earlier success with the same failure code and
            // message.
            try
            {
                if (wwb != null)
                {
                    wwb.close();
                    wwb = null;
                }
            }
            catch(Exception e)
            {
                retInfo.setCode("zq_0004");
                retInfo.setFlag(false);
                retInfo.setInfo("导出销售记录失败！");
                FileLog.errorLog(e);
            }
        }
        return retInfo;
    }
    
    /**
     * Adds one row whose ID comes from seq_fw_log_id and whose CREATE_TIME is the database's
     * sysdate. The flag is set to true only when the update reports at least one affected row;
     * otherwise info is returned as constructed.
     */
    public static ReturnInfo insert(String provCode, int terminalTypeId, String mobileNo, String imei, String zqCardNo, String zqCardPwd, int awardId)
    {
        ReturnInfo info = new ReturnInfo();
        String strAwardId;
        // -1 means no award. It is written as an empty string literal, which Oracle stores as
        // NULL, and the finders read that NULL back as award id 0.
        if (awardId == -1)
            strAwardId = "";
        else
            strAwardId = String.valueOf(awardId);
        // The numeric terminal type id and award id are quoted like text too, so the database's
        // implicit conversion turns them into numbers.
        String sql = new StringBuffer()
            .append("insert into fw_detail_sms (ID,prov_code,terminal_type_id,mobile_no,imei,zq_card_no,zq_card_pwd,award_Id,CREATE_TIME) ")
            .append(" values (seq_fw_log_id.nextval, '")
            .append(sqlText(provCode))
            .append("','")
            .append(terminalTypeId)
            .append("','")
            .append(sqlText(mobileNo))
            .append("','")
            .append(sqlText(imei))
            .append("','")
            .append(sqlText(zqCardNo))
            .append("','")
            .append(sqlText(zqCardPwd))
            .append("','")
            .append(strAwardId)
            .append("',sysdate)")
            .toString();
        int res = SqlUpdate.update(sql);
        if (res < 1)
            return info;
        info.setFlag(true);
        return info;
    }
    
    /**
     * Loads every fw_detail_sms row without filter, paging or joins, so the province name,
     * terminal type name, send time text and award display fields stay unset. Returns null rather
     * than an empty list when the query yields null or no rows.
     */
    public static List findList()
    {
        ReturnInfo info = new ReturnInfo();
        String sql = "select ID,prov_code,terminal_type_id,MOBILE_NO,IMEI,ZQ_CARD_NO,ZQ_CARD_PWD,AWARD_ID,CREATE_TIME from fw_detail_sms";
        List dbList = SqlQuery.findList(sql);
        if (dbList == null || dbList.size() < 1)
            return null;
        List list = new LinkedList();
        Iterator it = dbList.iterator();
        while (it.hasNext())
        {
            String[] arr = (String[])it.next();
            FwDetailSms fdSms = new FwDetailSms();
            fdSms.setId(Integer.parseInt(arr[0]));
            fdSms.setProvCode(arr[1]);
            fdSms.setTerminalTypeId(Integer.parseInt(arr[2]));
            fdSms.setMobileNo(arr[3]);
            fdSms.setImei(arr[4]);
            fdSms.setZqCardNo(arr[5]);
            fdSms.setZqCardPwd(arr[6]);
            fdSms.setAwardId(arr[7]==null?0:Integer.parseInt(arr[7]));
            list.add(fdSms);
        }
        return list;
    }

    /**
     * Turns the goods configuration list into LabelValueBean options in the same order, with each
     * item's name as the label and its id as the value.
     */
    public static List getTerminalTypeValueBeans()
    {
        Vector v = GoodsConfBo.getGoodsList();
        List list = new LinkedList();
        for (int i = 0; i < v.size(); i++)
        {
            GoodsConfBean gcBean = (GoodsConfBean)v.get(i);
            list.add(new LabelValueBean(gcBean.getName(), gcBean.getId()));
        }
        return list;
    }

    public String getAwardName()
    {
        return awardName;
    }
    
    public void setAwardName(String awardName)
    {
        this.awardName = awardName;
    }
    
    public String getEncash()
    {
        return encash;
    }
    
    public void setEncash(String encash)
    {
        this.encash = encash;
    }
    
    public void setProvName(String provName)
    {
        this.provName = provName;
    }
    
    public void setTerminalTypeName(String terminalTypeName)
    {
        this.terminalTypeName = terminalTypeName;
    }
    
    public String getStrSendTime()
    {
        return strSendTime;
    }
    
    public void setStrSendTime(String strSendTime)
    {
        this.strSendTime = strSendTime;
    }
    
    public String getProvName()
    {
        return provName;
    }
    
    public String getTerminalTypeName()
    {
        return terminalTypeName;
    }
    
    public int getAwardId()
    {
        return awardId;
    }
    
    public void setAwardId(int award_id)
    {
        this.awardId = award_id;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public String getProvCode()
    {
        return provCode;
    }

    public void setProvCode(String provCode)
    {
        this.provCode = provCode;
    }

    public int getTerminalTypeId()
    {
        return terminalTypeId;
    }

    public void setTerminalTypeId(int terminalTypeId)
    {
        this.terminalTypeId = terminalTypeId;
    }

    public String getZqCardNo()
    {
        return zqCardNo;
    }

    public void setZqCardNo(String zqCardNo)
    {
        this.zqCardNo = zqCardNo;
    }

    public String getZqCardPwd()
    {
        return zqCardPwd;
    }

    public void setZqCardPwd(String zqCardPwd)
    {
        this.zqCardPwd = zqCardPwd;
    }
}
