/*
 * Static entry points keyed by a seller or retail number, a date and a terminal type. Each method
 * has two overloads, one taking an explicit int amount and one without it.
 */
package com.ralreno.report;

import java.util.Date;

public class SellAmount {

    public static void addSellerAmount(String sellerNO, Date date,String terminalType, int amount) {
        
    }
    public static void addSellerAmount(String sellerNO, Date date,
			String terminalType) {
		
	}
	
	public static void addRetailAmount(String retailNO, Date date, String terminalType,int amount) {
		
	}
	public static void addRetailAmount(String retailNO, Date date,
			String terminalType) {
		
	}
	
	public static void addRrovAmount(String retailNO, Date date, String terminalType,
			int amount) {
		
	}
	
	public static void addRrovAmount(String retailNO, Date date, String terminalType) {
		
	}
	
	public static void main(String[] args) {
		
	}
}
