/*
 * Static lookups of a seller's sales amount as an int, one for the current month by seller number
 * and one for the month of a given date.
 */
package com.ralreno.report;

import java.util.Date;

/**
 * 
 * <p>Title: 促销员销售量查询</p>
 * 
 */
public class SellerQuery {


    public static int getSellerCurrMonthAmount(String sellerNo) {
        int amount=0;
        return amount;
    }
    
    public static int getSellerMonthAmount(String SellerNo,Date date) {
        int amount=0;
        return amount;
    }
    public static void main(String[] args) {
    }
}
