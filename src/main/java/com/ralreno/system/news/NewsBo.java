package com.ralreno.system.news;

import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 登录页显示的公告。
 */
public class NewsBo {

	/**
	 * @return List of String[]{title, content, create_time}，最新的在前
	 */
	public static List getNews() {
		return SqlQuery.findList("select title, content, create_time from news where status = 1 order by create_time desc");
	}
}
