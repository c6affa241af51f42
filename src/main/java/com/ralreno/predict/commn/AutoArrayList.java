/*
 * ArrayList that pads itself on get, so an indexed property can be written at any position.
 */
package com.ralreno.predict.commn;

import java.util.ArrayList;

/**
 * 自动增长的ArrayList：get(i)越界时用给定类的无参构造补齐，
 * 供Struts填充 list[3].item[0].data[5].num 这类下标属性。
 */
public class AutoArrayList extends ArrayList {
	private static final long serialVersionUID = 1L;

	private Class itemClass;

	public AutoArrayList(Class itemClass) {
		this.itemClass = itemClass;
	}

	public Object get(int index) {
		try {
			// Example: with size 2, get(4) adds new items at 2, 3 and 4, then returns index 4; the
			// item class needs an accessible no-arg constructor.
			while (index >= size()) {
				add(itemClass.newInstance());
			}
		} catch (Exception e) {
			throw new IllegalStateException("不能创建 " + itemClass.getName() + ": " + e);
		}
		return super.get(index);
	}
}
