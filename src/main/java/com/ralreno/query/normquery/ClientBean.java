/*
 * Value holder for one customer: code, name and attribute, each a string set to empty at start so
 * an unfilled bean yields blank text rather than null.
 */
package com.ralreno.query.normquery;

/**
 * K3客户(CPRATER_CLIENT)：编码、名称、客户属性。
 */
public class ClientBean {

	private String client_id = "";
	private String name = "";
	private String attribute = "";

	public ClientBean() {
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
}
