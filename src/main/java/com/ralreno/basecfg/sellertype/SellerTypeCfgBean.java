/*
 * Holds one seller type's id and name as strings, both empty by default.
 */
package com.ralreno.basecfg.sellertype;

/**
 * 促销员类型/属性（SELLER_TYPE）
 */
public class SellerTypeCfgBean {
	private String id = "";
	private String name = "";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
