/*
 * Holds one award_vs_zq_card row linking a card number to an award id, plus its query flag and
 * creation time, all kept as strings.
 */
package com.ralreno.award.bean;

/**
 * 真情卡中奖记录（award_vs_zq_card）
 */
public class ZqAwardBean {
	private String id;
	private String award_id;
	private String zq_card_no;
	/**
	 * query_flag is passed through as stored; nothing in this class interprets it.
	 */
	private String query_flag;
	private String create_time;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAward_id() {
		return award_id;
	}
	public void setAward_id(String award_id) {
		this.award_id = award_id;
	}
	public String getZq_card_no() {
		return zq_card_no;
	}
	public void setZq_card_no(String zq_card_no) {
		this.zq_card_no = zq_card_no;
	}
	public String getQuery_flag() {
		return query_flag;
	}
	public void setQuery_flag(String query_flag) {
		this.query_flag = query_flag;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
