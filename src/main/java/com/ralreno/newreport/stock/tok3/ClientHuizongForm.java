/*
 * One summary-client row: the fields of ClientForm plus an int summary type, which is 0 until set.
 */
package com.ralreno.newreport.stock.tok3;

import com.ralreno.client.ClientForm;

/**
 * 汇总客户（CPRATER_CLIENT_HUIZONG）行：客户信息加汇总类型
 */
public class ClientHuizongForm extends ClientForm {
	private int huizong_type;

	public int getHuizong_type() {
		return huizong_type;
	}
	public void setHuizong_type(int huizong_type) {
		this.huizong_type = huizong_type;
	}
}
