/*
 * Holds a logistics query for a card by one fixed IMEI; testImei builds the string and runs
 * nothing.
 */
package com.ralreno.test;

public class TestQueryIMEI {

	public TestQueryIMEI() {
	}
	public void testImei(){
		
		String sql = "select zl.imei,zl.zq_card_no,zl.assign_city_code,zl.consignment_date,zl.create_time from  zq_card_logistics zl  where zl.imei='350951087217956' ";
		
		
	}

}
