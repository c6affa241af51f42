/*
 * Holds one seller record as loose values: identity, names, province and city, id card, phone,
 * hire and dismiss dates, a retail number, and three int codes for sex, type and status. Fields
 * are package-private, so classes in the same package can read them directly. Each accessor copies
 * its value without conversion or checks. Any caller decides what the codes and date formats mean.
 */
package com.ralreno.baseno;

public class SellerNoBean {

    String seller_no;
    String seller_name;
    String prov_name;
    String city_name;
    String id_card;
    /**
     * The int fields here and below default to 0 when no setter has run, so an unset code cannot
     * be told apart from a stored 0.
     */
    int seller_sex;
    String phone_no;
    int seller_type;
    int status;
    /**
     * Dates are kept as strings and never parsed, so whatever format the caller supplies is passed
     * back unchanged; an empty or null date stays as given.
     */
    String hire_date;
    String dismiss_date;
    /**
     * Kept as a string code, not a number, so leading zeros in a retail number survive a round
     * trip.
     */
    String retail_no;

    public String getSeller_no() {
        return this.seller_no;
    }

    public void setSeller_no(String seller_no) {
        this.seller_no = seller_no;
    }

    public String getSeller_name() {
        return this.seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getProv_name() {
        return this.prov_name;
    }

    public void setProv_name(String prov_name) {
        this.prov_name = prov_name;
    }

    public String getCity_name() {
        return this.city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getId_card() {
        return this.id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public int getSeller_sex() {
        return this.seller_sex;
    }

    public void setSeller_sex(int seller_sex) {
        this.seller_sex = seller_sex;
    }

    public String getPhone_no() {
        return this.phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public int getSeller_type() {
        return this.seller_type;
    }

    public void setSeller_type(int seller_type) {
        this.seller_type = seller_type;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRetail_no() {
        return this.retail_no;
    }

    public void setRetail_no(String retail_no) {
        this.retail_no = retail_no;
    }

    public String getHire_date() {
        return this.hire_date;
    }

    public void setHire_date(String hire_date) {
        this.hire_date = hire_date;
    }

    public String getDismiss_date() {
        return this.dismiss_date;
    }

    public void setDismiss_date(String dismiss_date) {
        this.dismiss_date = dismiss_date;
    }

}
