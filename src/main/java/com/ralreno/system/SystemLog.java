/*
 * Holds one row of the system_log table and pages through that table. The static query method
 * builds a WHERE clause from optional login, date and result filters. It first counts the matching
 * rows, then fetches one page ordered by newest operate time first. Each fetched row is mapped
 * into a SystemLog. The PageController passed in supplies the page row bounds and receives the
 * total row count. The label-value list supplies the result filter choices, and its "-1" entry
 * matches the query's "no result filter" value.
 */
package com.ralreno.system;

import com.ralreno.common.util.PageController;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlFunction;
import ralreno.www.frame.jdbc.SqlQuery;

public class SystemLog {

    public static void main(String [] args){
    }
    
    /** 操作结果列表标签-值列表 */
    public static final List OPERATE_RESULT_LABEL_VALUE_BEANS = new LinkedList();
    static {
        // The "-1" value is the sentinel that query treats as "do not filter on result_flag"; "0"
        // and "1" are compared directly with the column.
        OPERATE_RESULT_LABEL_VALUE_BEANS.add(new LabelValueBean("全部", "-1"));
        OPERATE_RESULT_LABEL_VALUE_BEANS.add(new LabelValueBean("成功", "0"));
        OPERATE_RESULT_LABEL_VALUE_BEANS.add(new LabelValueBean("失败", "1"));
    }

	private int id;
	private String loginNo;
    /** 操作主键数据 */
    private String operatePkData;

    /** 操作描述 */
    private String operateDesc;

    /** 操作结果标志(0：成功) */
    private int resultFlag;

	private String operateTime;
    
    private final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final static Logger logger = Logger.getLogger(SystemLog.class);

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	public String getLoginNo() {
		return loginNo;
	}

	public void setLoginNo(String loginNo) {
		this.loginNo = loginNo;
	}

	public String getOperateDesc() {
		return operateDesc;
	}

	public void setOperateDesc(String operateDesc) {
		this.operateDesc = operateDesc;
	}


	public String getOperatePkData() {
		return operatePkData;
	}

	public void setOperatePkData(String operatePkData) {
		this.operatePkData = operatePkData;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public int getResultFlag() {
		return resultFlag;
	}

	public void setResultFlag(int resultFlag) {
		this.resultFlag = resultFlag;
	}


    public static List query(PageController pageController,String loginNo,String startTime,String endTime,int resultFlag){
        
       List list =null;
       List dbList = null;

       String sql =null;
       int paramCount=0;
       // The clause starts with "and 1=1 " so that substring(4) later strips the leading "and "
       // and always leaves a valid condition. With no filters it becomes "1=1 "; with a login it
       // becomes "1=1 and login_No='x' ".
       String paramStr ="and 1=1 ";
       if(loginNo!=null&&!loginNo.equals("")){
            paramCount++;
            paramStr += "and login_No='"+escapeSql(loginNo)+"' ";
       }
       if(startTime!=null&&!startTime.equals("")){
            paramCount++;
            // The date value is expected in yyyy-mm-dd form, because a time of day is appended
            // before Oracle's to_date parses it.
            paramStr += "and OPERATE_TIME>=to_date('"+escapeSql(startTime)+" 00:00:00','yyyy-mm-dd hh24:mi:ss') ";
       }
       if(endTime!=null&&!endTime.equals("")){
            paramCount++;
            paramStr += "and OPERATE_TIME<=to_date('"+escapeSql(endTime)+" 23:55:55','yyyy-mm-dd hh24:mi:ss') ";
       }
       if(resultFlag!=-1){
            paramCount++;
            paramStr+= "and result_Flag='"+resultFlag+"' ";
       }
	   
       // The controller is flipped here before its page bounds are read, and flipped again below
       // once the total row count is set.
       pageController.flip();

       int count = 0;

       sql = new StringBuffer().append("select count(*) as count from system_log where ").append(paramStr.substring(4)).toString();
       

       // The count comes back as a BigDecimal, so it is narrowed to an int for the page
       // controller.
       BigDecimal tempBD = (BigDecimal)SqlFunction.find(sql);
       count = tempBD.intValue();
       
       int pageStartRow = pageController.getPageStartRow();
       int pageEndRow = pageController.getPageEndRow();
       // row_number numbers the filtered rows by operate_time, newest first. The outer query keeps
       // the inclusive rn range, so a start row of 11 and an end row of 20 returns ten rows.
       sql = new StringBuffer().append("select * from " +
       		"(select id, login_no, operate_pk_data, operate_desc, result_flag, operate_time ,row_number() over(order by operate_TIME desc) rn " +
       		"from system_log where ").append(paramStr.substring(4))
               .append(" ) where rn >= ").append(pageStartRow).append(" and rn <=").append(pageEndRow).toString();
       
       dbList = SqlQuery.findList(sql);
       // When the page query yields null, the method returns null and the controller's total row
       // count is left as it was.
       if(dbList == null){
           return list;
       }
       list = new LinkedList();
       for(Iterator it = dbList.iterator();it.hasNext();){
           SystemLog log = new SystemLog();
           // Each row is a String array in the inner select's column order. The id and result_flag
           // columns must hold integer text, or parseInt throws.
           String[] arr = (String[])it.next();
           log.id = Integer.parseInt(arr[0]);
           log.loginNo = arr[1];
           log.operatePkData = arr[2];
           log.operateDesc = arr[3];
           log.resultFlag = Integer.parseInt(arr[4]);
           log.operateTime = arr[5];
           list.add(log);
       }
       pageController.setTotalRows(count);
	   pageController.flip();
       
       return list;
       
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubling each single quote keeps a value inside its SQL literal, so O'Neil becomes
        // O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

}
