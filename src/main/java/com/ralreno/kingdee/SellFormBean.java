/*
 * Plain data holder for one sales record that keeps every value, including quantities and dates,
 * as a String. Getters and setters only store and return the field, with no parsing or checks, so
 * callers convert numbers themselves.
 */
package com.ralreno.kingdee;

public class SellFormBean   {
    
    
    /**
     * The f-prefixed fields start as empty strings, so their getters return "" rather than null
     * until a setter is called.
     */
    private java.lang.String fId = "";
    private java.lang.String fCusNumber = "";
    private java.lang.String fDate = "";
    private java.lang.String fMaterNumber = "";
    private java.lang.String fQty = "";
    private java.lang.String fFlag = "";
    private java.lang.String fRead = "";
    
    
    private java.lang.String terminal_type_id = "";
    
    /**
     * These four fields start as "0" instead of empty, so reading them before they are set still
     * yields a parseable number.
     */
    private java.lang.String flag ="0";
    
    private java.lang.String nowWeek="0";
    
    private java.lang.String xs_qty="0";
    
    private java.lang.String ph_qty="0";

    public java.lang.String getNowWeek() {
        return nowWeek;
    }
    public void setNowWeek(java.lang.String nowWeek) {
        this.nowWeek = nowWeek;
    }
    public java.lang.String getFlag() {
        return flag;
    }
    public void setFlag(java.lang.String flag) {
        this.flag = flag;
    }
    public java.lang.String getFCusNumber() {
        return fCusNumber;
    }
    /**
     * The parameter drops the f prefix, so the field is assigned without this; the other f setters
     * follow the same pattern.
     */
    public void setFCusNumber(java.lang.String cusNumber) {
        fCusNumber = cusNumber;
    }
    public java.lang.String getFDate() {
        return fDate;
    }
    public void setFDate(java.lang.String date) {
        fDate = date;
    }
    public java.lang.String getFFlag() {
        return fFlag;
    }
    public void setFFlag(java.lang.String flag) {
        fFlag = flag;
    }
    public java.lang.String getFId() {
        return fId;
    }
    public void setFId(java.lang.String id) {
        fId = id;
    }
    public java.lang.String getFMaterNumber() {
        return fMaterNumber;
    }
    public void setFMaterNumber(java.lang.String materNumber) {
        fMaterNumber = materNumber;
    }
    public java.lang.String getFQty() {
        return fQty;
    }
    public void setFQty(java.lang.String qty) {
        fQty = qty;
    }
    public java.lang.String getFRead() {
        return fRead;
    }
    public void setFRead(java.lang.String read) {
        fRead = read;
    }
    public java.lang.String getTerminal_type_id() {
        return terminal_type_id;
    }
    public void setTerminal_type_id(java.lang.String terminal_type_id) {
        this.terminal_type_id = terminal_type_id;
    }

    /**
     * The accessors for ph_qty and xs_qty keep the underscore from the field names in their method
     * names.
     */
    public java.lang.String getPh_qty() {
        return ph_qty;
    }

    public void setPh_qty(java.lang.String ph_qty) {
        this.ph_qty = ph_qty;
    }

    public java.lang.String getXs_qty() {
        return xs_qty;
    }

    public void setXs_qty(java.lang.String xs_qty) {
        this.xs_qty = xs_qty;
    }
    
}
