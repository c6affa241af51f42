/*
 * Mutable record for one lookup-log row: the handset and card that were queried, the city and the
 * number the query came from, how many times it was asked, and when. Each column is a plain field
 * with a getter and a setter, with no validation or defaults beyond Java's own. The class neither
 * reads nor writes the table itself.
 */
package com.ralreno.pypo.service;

import java.sql.Date;

/**
 * 防伪查询日志, 对应表 fw_log
 */
public class FwLog
{
    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String imei;
    private String zqCardNo;    /*真情卡号*/
    private String zqCardPwd;   /*真情卡密码*/
    private String cityCode;
    private String mobileNo;    /*查询手机号码*/
    private int queryCount;     /*查询次数*/
    /**
     * A java.sql.Date rather than java.util.Date, matching a JDBC date column; null until set.
     */
    private Date createTime;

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

    public String getCityCode()
    {
        return cityCode;
    }

    public void setCityCode(String cityCode)
    {
        this.cityCode = cityCode;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public int getQueryCount()
    {
        return queryCount;
    }

    public void setQueryCount(int queryCount)
    {
        this.queryCount = queryCount;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }
}
