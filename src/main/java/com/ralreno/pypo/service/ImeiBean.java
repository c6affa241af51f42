/*
 * Holds one zq_card_logistics row as ImeiBO fills it, with the sell, query and card status codes
 * kept as named int constants.
 */
package com.ralreno.pypo.service;

public class ImeiBean {
    private String imei;         //Imei号
    private String zqCardNo;     //中奇码
    private String dealerName;    //经销商名称
    private String assignCityCode;//分配城市代码
    private int sellStatus;     //售出状态  [0:已销售  1:未销售  2:废标]
    private int queryFlag;        //查询标志  [0:未被查询过 1:被查询过]
    private int cardStatus;        //中奇卡状态 [0:无效中奇卡 1:有效中奇卡]
    private int terminalTypeId;   //终端类型ID 
    /**
     * Set only by the lookups that join terminal_type; findByZqCardNo leaves it unchanged.
     */
    private int kindId;
    public final static int TERMINAL_3C_KIND_ID = 8;

    public final static int TERMINAL_B108B_ID=62;      //B108B 的TERMINAL_TYPE_ID

    /**
     * Sold is 0, so an int field that was never set reads as sold rather than not sold.
     */
    public final static int SELL_STATUS_SOLD = 0; //终端已销售
    public final static int SELL_STATUS_NOT_SOLD = 1; //终端未销售
    public final static int SELL_STATUS_CH_SOLD = 2; //终端废标

    /**
     * 0 is also the int default, so a new bean reads as never queried until a lookup fills it.
     */
    public final static int QUERY_FLAG_NO = 0; //未被查询过
    public final static int QUERY_FLAG_YES = 1; //被查询过

    /**
     * ImeiBO puts this value into every lookup's where clause, so a bean it has filled carries
     * cardStatus 1.
     */
    public final static int CARD_STATUS_VALID = 1; //有效的卡
    public final static int CARD_STATUS_INVALID = 0; //不是有效的卡

    /**
     * @return Returns the terminalTypeId.
     */
    public int getTerminalTypeId() {
        return terminalTypeId;
    }

    /**
     * @param terminalTypeId The terminalTypeId to set.
     */
    public void setTerminalTypeId(int terminalTypeId) {
        this.terminalTypeId = terminalTypeId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getAssignCityCode() {
        return assignCityCode;
    }

    public void setAssignCityCode(String assignCityCode) {
        this.assignCityCode = assignCityCode;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public int getQueryFlag() {
        return queryFlag;
    }

    public void setQueryFlag(int queryFlag) {
        this.queryFlag = queryFlag;
    }

    public int getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(int sellStatus) {
        this.sellStatus = sellStatus;
    }

    public String getZqCardNo() {
        return zqCardNo;
    }

    public void setZqCardNo(String zqCardNo) {
        this.zqCardNo = zqCardNo;
    }

    public ImeiBean() {
        super();
    }

    public static void main(String[] args) {

    }
    public int getKindId() {
        return kindId;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

}
