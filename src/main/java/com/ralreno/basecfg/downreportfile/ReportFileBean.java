/*
 * Holds one report file record as plain string properties: an id, province code, file name, report
 * type, insertion time, send flag and send time. Every field starts as an empty string, so each
 * getter returns "" rather than null until a setter stores another value. The setters keep
 * whatever they are given without any checks.
 */
package com.ralreno.basecfg.downreportfile;

public class ReportFileBean {
	private String id = "";
	private String prov_code = "";
	private String file_name = "";
	private String report_type = "";
	private String insert_time = "";
	private String send_flag = "";
	private String send_time = "";

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInsert_time() {
		return insert_time;
	}

	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}

	public String getProv_code() {
		return prov_code;
	}

	public void setProv_code(String prov_code) {
		this.prov_code = prov_code;
	}

	public String getReport_type() {
		return report_type;
	}

	public void setReport_type(String report_type) {
		this.report_type = report_type;
	}

	public String getSend_flag() {
		return send_flag;
	}

	public void setSend_flag(String send_flag) {
		this.send_flag = send_flag;
	}

	public String getSend_time() {
		return send_time;
	}

	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}

	public static void main(String[] args) {

	}

}
