/*
 * Holds one terminal card record for display: card number and IMEI, assignment and consignment
 * details, sale and logistics state, retailer and seller names, customer province and mobile,
 * award data and a search time. Every field is a String, including statuses, flags and times.
 * Nothing is converted or validated, so callers must format and interpret each value themselves.
 * Fields are package-private, so same-package classes can read them without the accessors.
 */
package com.ralreno.baseno;

public class ZqCardNoBean {
    String zq_card_no;
    String imei;
    String assign_city_name;
    String consignment_date;
    String terminal_type_name;
    /**
     * sell_status and card_status are free strings with no fixed set of values enforced here;
     * whatever the loader stores is shown as is.
     */
    String sell_status;
    String card_status;
    String logistics_type;
    /**
     * query_flag is only stored and returned; nothing in this class reads it to change behaviour.
     */
    String query_flag;
    String retail_name;
    String seller_name;
    String prov_name;
    String sell_time;
    /**
     * custer_prov is kept apart from prov_name, so a record can carry two different province
     * values side by side.
     */
    String custer_prov;
    String mobile;
    String award_name;
    /**
     * Because the getter is getIsEncash and returns a String rather than a boolean, JavaBeans
     * introspection exposes this as a property named isEncash, not encash; page expressions must
     * use that name.
     */
    String isEncash;
    /**
     * search_time, like sell_time and consignment_date, is text, so comparing or sorting it works
     * only as string order.
     */
    String search_time;

    /**
     * Accessors follow a different order from the field list, but each pair still reads and writes
     * only its own field.
     */
    public String getProv_name() {
        return this.prov_name;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public String getZq_card_no() {
        return this.zq_card_no;
    }

    public void setZq_card_no(String zq_card_no) {
        this.zq_card_no = zq_card_no;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAssign_city_name() {
        return this.assign_city_name;
    }

    public void setAssign_city_name(String assign_city_name) {
        this.assign_city_name = assign_city_name;
    }

    public String getConsignment_date() {
        return this.consignment_date;
    }

    public void setConsignment_date(String consignment_date) {
        this.consignment_date = consignment_date;
    }

    public String getTerminal_type_name() {
        return this.terminal_type_name;
    }

    public void setTerminal_type_name(String terminal_type_name) {
        this.terminal_type_name = terminal_type_name;
    }

    public String getSell_status() {
        return this.sell_status;
    }

    public void setSell_status(String sell_status) {
        this.sell_status = sell_status;
    }

    public String getCard_status() {
        return this.card_status;
    }

    public void setCard_status(String card_status) {
        this.card_status = card_status;
    }

    public String getQuery_flag() {
        return this.query_flag;
    }

    public void setQuery_flag(String query_flag) {
        this.query_flag = query_flag;
    }

    public String getRetail_name() {
        return this.retail_name;
    }

    public void setRetail_name(String retail_name) {
        this.retail_name = retail_name;
    }

    public String getSeller_name() {
        return this.seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getCuster_prov() {
        return this.custer_prov;
    }

    public void setCuster_prov(String custer_prov) {
        this.custer_prov = custer_prov;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAward_name() {
        return this.award_name;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public String getIsEncash() {
        return this.isEncash;
    }

    public void setIsEncash(String isEncash) {
        this.isEncash = isEncash;
    }

    public String getSearch_time() {
        return this.search_time;
    }

    public void setSearch_time(String search_time) {
        this.search_time = search_time;
    }

    public String getLogistics_type() {
        return this.logistics_type;
    }

    public void setLogistics_type(String logistics_type) {
        this.logistics_type = logistics_type;
    }

    public String getSell_time() {
        return this.sell_time;
    }

    public void setSell_time(String sell_time) {
        this.sell_time = sell_time;
    }
}
