/*
 * Holds one award_message row as strings, including the joined award and terminal type names, with
 * one getter and setter per column; every field starts null.
 */
package com.ralreno.award.bean;

/**
 * 奖项按机型的回复信息（award_message）
 */
public class AwardMessageManageBean {
	private String id;
	private String award_id;
	private String award_name;
	private String terminal_type_id;
	private String terminal_type_name;
	private String return_msg;
	/**
	 * create_time is kept as a string, so its format is whatever the code filling the bean
	 * supplies.
	 */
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
	public String getAward_name() {
		return award_name;
	}
	public void setAward_name(String award_name) {
		this.award_name = award_name;
	}
	public String getTerminal_type_id() {
		return terminal_type_id;
	}
	public void setTerminal_type_id(String terminal_type_id) {
		this.terminal_type_id = terminal_type_id;
	}
	public String getTerminal_type_name() {
		return terminal_type_name;
	}
	public void setTerminal_type_name(String terminal_type_name) {
		this.terminal_type_name = terminal_type_name;
	}
	public String getReturn_msg() {
		return return_msg;
	}
	public void setReturn_msg(String return_msg) {
		this.return_msg = return_msg;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
