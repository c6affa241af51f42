/*
 * Defines shared result codes for the service and builds transaction IDs from a channel ID,
 * today's date and a counter. The counter is static state shared by every caller, and the
 * synchronized method serializes access to it through the class lock.
 */
package com.ralreno.vboss.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VBOSS{

  /**
   * 应用程序日志输出
   */
  public final static String SUMMARY_LOGGER_NAME = "vboss.summary";

  /**
   * Zero means success; the 4000-range codes mark specific errors with credentials, service codes,
   * order relations and numbers.
   */
  public final static int VBOSS_SUCCESS = 0;
  public final static int VBOSS_ERROR_UNKNOW = 1;  //未知错误
  
  public final static int VBOSS_ERROR_USERNAME = 4000;  //渠道用户名不存在
  public final static int VBOSS_ERROR_PASSWORD = 4001;  //渠道密码错误
    
  public final static int VBOSS_ERROR_SERVICE_CODE_INEXISTENCE = 4010;  //8位的订购服务代码不存在

  public final static int VBOSS_ERROR_SERVICE_CODE_INCORRECT = 4011;  //8位的订购服务代码不正确

  public final static int VBOSS_ERROR_ORDERRELATION_INCORRECT = 4012;  //订购关系不存在

  public final static int VBOSS_ERROR_TEMPORDERRELATION_INCORRECT = 4013;  //临时订购关系不存在

  public final static int VBOSS_ERROR_DEST_BLACKLIST = 4111;  //黑名单号码（由VBOSS拒绝）

  public final static int VBOSS_ERROR_SRC_INVALID = 4020;  //订购号码不存在或已失效、不正确(合法接入号码来自渠道时)

  public final static int VBOSS_ERROR_DEST_INVALID = 4021;  //业务号码不存在或已失效、不正确(合法接入号码来自渠道时)
  	
  /**
   * Only createTransactionID reads or changes this counter. It is not persisted, so it starts
   * again at zero in each JVM.
   */
  private static int SEQ_TRANSACTION_ID = 0;

  /**
   * 本方法根据输入的渠道ID加上系统当前日期信息（8位）加8位SEQ计数器
   * 来生成交易ID
   * @param tpid String
   */
  public static synchronized String createTransactionID(String tpid)
  {
    //  获取系统当前日期信息
    Calendar cal = Calendar.getInstance();
    Date date = cal.getTime();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    String strDate = sdf.format(date);
    // 读取当前的SEQ_TRANSACTION_ID
    if (SEQ_TRANSACTION_ID > 99999999)
    {
      // The reset runs before the increment, so numbering resumes at 1.
      SEQ_TRANSACTION_ID = 0;
    }
    SEQ_TRANSACTION_ID++;

    String strSeq = String.valueOf(SEQ_TRANSACTION_ID);
    int curLen = strSeq.length();
    if(curLen < 8)
    {
      // Left-pads with zeros to eight characters, so 42 becomes "00000042". Longer values are left
      // unchanged.
      for(int i=0; i<8-curLen; i++)
      {
        strSeq = "0" + strSeq;
      }
    }

    // For tpid "T1" and counter 42 the result is "T1", then the yyyyMMdd date, then "00000042".
    return tpid + strDate + strSeq;
  }
 
}
