/*
 * Extends GoodsConfBean with one string flag, so a permission row exposes every inherited model
 * property alongside it.
 */
package com.ralreno.system.terminalright;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;

/**
 * 操作员的机型权限行：机型信息（同 GoodsConfBean）加上是否有权限（haveRight 1 有 / 0 无）
 */
public class TermRightBean extends GoodsConfBean {
	private String haveRight = "0";

	public String getHaveRight() {
		return haveRight;
	}
	public void setHaveRight(String haveRight) {
		this.haveRight = haveRight;
	}
}
