/*
 * Holds one row of exchange query results as plain strings, passed along through matching getter
 * and setter pairs. No accessor checks or converts its value, so each field stays null until it is
 * assigned, and a null that is set is kept as is. The fields terminal_name, imei, zq_card_no and
 * mobile_no have package access, so code in the same package can read or write them directly
 * without going through the accessors.
 */
package com.ralreno.exchangequery;

/**
 * 描述信：查询信息的bean
 */

public class ExchangQqueryBean {
    private String prov_name;
    private String serialNo;
    private String type;
    private String time;
    /**
     * Package access, unlike the private fields around it: same-package code may assign this
     * without the setter, and getTerminal_name returns whatever was last assigned either way.
     */
    String terminal_name;
    String imei;
    String zq_card_no;
    /**
     * Set independently of type: neither setter updates the other, so the two can disagree if a
     * caller fills only one of them.
     */
    private String typeName;
    String mobile_no;
    /**
     * The out_ and back_ fields below come in pairs (imei, ICC card, terminal). Each half of a
     * pair is set on its own, and nothing checks that both halves are filled.
     */
    private String out_imei;//出货串码(查询详情用)
    private String back_imei;//入货串码
    private String out_zq_card;//出货ICC卡
    private String back_zq_card;//入货ICC卡
    private String out_terminal;//源品牌
    private String back_terminal;//目标品牌
    private String retail;//分销商
    private String seller;//经销商
    
    public String getZq_card_no() {
        return zq_card_no;
    }

    public void setZq_card_no(String zq_card_no) {
        this.zq_card_no = zq_card_no;
    }

    public String getTerminal_name() {
        return terminal_name;
    }

    public void setTerminal_name(String terminal_name) {
        this.terminal_name = terminal_name;
    }
    
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
 
    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }
    
    public String getProv_name() {
        return prov_name;
    }
    public String getSerialNo() {
        return serialNo;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOut_imei() {
        return out_imei;
    }

    public void setOut_imei(String out_imei) {
        this.out_imei = out_imei;
    }

    public String getBack_imei() {
        return back_imei;
    }

    public void setBack_imei(String back_imei) {
        this.back_imei = back_imei;
    }

    public String getOut_zq_card() {
        return out_zq_card;
    }

    public void setOut_zq_card(String out_zq_card) {
        this.out_zq_card = out_zq_card;
    }

    public String getBack_zq_card() {
        return back_zq_card;
    }

    public void setBack_zq_card(String back_zq_card) {
        this.back_zq_card = back_zq_card;
    }

    public String getBack_terminal() {
        return back_terminal;
    }

    public void setBack_terminal(String back_terminal) {
        this.back_terminal = back_terminal;
    }

    public String getOut_terminal() {
        return out_terminal;
    }

    public void setOut_terminal(String out_terminal) {
        this.out_terminal = out_terminal;
    }

    public String getRetail() {
        return retail;
    }

    public void setRetail(String retail) {
        this.retail = retail;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
