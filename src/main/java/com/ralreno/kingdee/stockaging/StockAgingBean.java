/*
 * Holds one report row as display-ready strings: searchStockAging fills it from a stored-procedure
 * row, and saveExcel reads it back column by column. Rows come in pairs. The first has
 * whole-number figures and a percentage rate, and the second has two-decimal figures and an empty
 * rate.
 */
package com.ralreno.kingdee.stockaging;

public class StockAgingBean {
	private String terminal_name;//型号名称
	private String total;		//总数
	private String insolvent; //资金积压
	/**
	 * Column 3 over column 6 as a whole percent, "0%" when column 6 is zero, or empty on the
	 * second row of a pair.
	 */
	private String rate;          //积压库存比例 
	private String intransit;    //在途
	private String on_hand;  //现存
	private String less_30;		 //入库时间30天以内
	private String less_60; 		 //入库时间31~60天
	private String less_90; 		 //入库时间61~90天
	/**
	 * Filled from result column 10 and shown under the 91~120 header; less_150, less_180 and
	 * over_180 take columns 11, 12 and 13.
	 */
	private String less_120;	
	private String less_150;
	private String less_180;	
	private String over_180; 
	
	
	
	
	
	
	public String getInsolvent() {
		return insolvent;
	}
	public void setInsolvent(String insolvent) {
		this.insolvent = insolvent;
	}
	public String getIntransit() {
		return intransit;
	}
	public void setIntransit(String intransit) {
		this.intransit = intransit;
	}
	public String getLess_120() {
		return less_120;
	}
	public void setLess_120(String less_120) {
		this.less_120 = less_120;
	}
	public String getLess_150() {
		return less_150;
	}
	public void setLess_150(String less_150) {
		this.less_150 = less_150;
	}
	public String getLess_180() {
		return less_180;
	}
	public void setLess_180(String less_180) {
		this.less_180 = less_180;
	}
	public String getLess_30() {
		return less_30;
	}
	public void setLess_30(String less_30) {
		this.less_30 = less_30;
	}
	public String getLess_60() {
		return less_60;
	}
	public void setLess_60(String less_60) {
		this.less_60 = less_60;
	}
	public String getLess_90() {
		return less_90;
	}
	public void setLess_90(String less_90) {
		this.less_90 = less_90;
	}
	public String getOn_hand() {
		return on_hand;
	}
	public void setOn_hand(String on_hand) {
		this.on_hand = on_hand;
	}
	public String getOver_180() {
		return over_180;
	}
	public void setOver_180(String over_180) {
		this.over_180 = over_180;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getTerminal_name() {
		return terminal_name;
	}
	public void setTerminal_name(String terminal_name) {
		this.terminal_name = terminal_name;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
	

}
