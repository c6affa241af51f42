/*
 * Struts form for the award statistics filters. The three date setters trim the value and keep
 * only the text before the first space, so " 2000-05-11 08:30 " is stored as "2000-05-11". A
 * province code of "0" is stored as "all". reset nulls every field, and validate reports no
 * errors.
 */
package com.ralreno.report;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AwardStatFormBean extends ActionForm {
    private String beginTime;

    private String awardId;

    private String putoutFlag;

    private String putoutTime;

    private String endTime;

    private String provCode;

    private String terminalType;

    /**
     * Returning null means Struts finds no validation errors and always proceeds to the action.
     */
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        return null;
    }

    /**
     * Struts calls reset before populating the form, so a filter absent from the request stays
     * null instead of keeping an earlier value.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        awardId = null;
        beginTime = null;
        endTime = null;
        provCode = null;
        putoutFlag = null;
        putoutTime = null;
        terminalType = null;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        // A null argument throws NullPointerException; "" yields "" because split returns a single
        // empty element.
        String[] temp = beginTime.trim().split(" ");
        this.beginTime = temp[0];
    }

    public String getProvCode() {
        return provCode;
    }

    public void setProvCode(String provCode) {
        // Only "0" is rewritten to "all"; null and other codes are stored unchanged.
        if (provCode != null && provCode.equals("0")) {
            provCode = "all";
        }
        this.provCode = provCode;
    }

    public String getPutoutFlag() {
        return putoutFlag;
    }

    public void setPutoutFlag(String putoutFlag) {
        this.putoutFlag = putoutFlag;
    }

    public String getPutoutTime() {
        return putoutTime;
    }

    public void setPutoutTime(String putoutTime) {
        // Same trimming rule as setBeginTime: "2000-05-11 12:00" becomes "2000-05-11".
        String[] temp = putoutTime.trim().split(" ");
        this.putoutTime = temp[0];
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        // Same trimming rule as setBeginTime, with the same NullPointerException on null input.
        String[] temp = endTime.trim().split(" ");
        this.endTime = temp[0];
    }
    
    public static void main(String[] arg){
        // Runs the setters' trim-and-split on " 2000-05-11 " and prints "2000-05-11".
        String s = " 2000-05-11 ";
        String[] temp = s.trim().split(" ");
        System.out.println(temp[0]);
    }
}
