/*
 * Lazily builds one shared JdbcTemplate on the first call by loading applicationContext-jdbc.xml
 * from the file system and taking its jdbcTemplate bean. Later calls return the cached instance.
 */
package com.ralreno.newreport.db;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

public class DBmanager {
	private static JdbcTemplate jdbcTemplate;
	public static JdbcTemplate  getJdbcTemplate(){
		if (jdbcTemplate==null) {
			BeanFactory factory = new FileSystemXmlApplicationContext("applicationContext-jdbc.xml");
			jdbcTemplate=(JdbcTemplate)factory.getBean("jdbcTemplate");
			return jdbcTemplate;
		}else{
			
			return jdbcTemplate;}
		
		
	}
}
