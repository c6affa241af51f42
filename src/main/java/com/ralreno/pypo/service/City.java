/*
 * Static helpers over the city table. Two lookups, city code to province code and city name to
 * city code, each return the first column of the first matching row, or null when no row matches.
 * A formatter normalises city codes.
 */
package com.ralreno.pypo.service;

import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

public class City {

	public static String getProvCode(String cityCode){
		
		String sql = "select prov_code from city where city_code='"+escape(cityCode)+"'";
		List list = SqlQuery.findList(sql);
		if(list==null ||list.size()<1)
			return null;
		String[] messages = (String[])list.get(0);
		return messages[0];
	}

	/**
	 * 根据地市名称查询地市编码
	 */
	public static String getCityCodeByName(String cityName){
		String sql = "select city_code from city where city_name='"+escape(cityName)+"'";
		List list = SqlQuery.findList(sql);
		if(list==null ||list.size()<1)
			return null;
		String[] messages = (String[])list.get(0);
		return messages[0];
	}
	
	/**
	 * 规范城市编码：第一位若是0则去掉，长度小于2则在后面补0
	 */
	public static String regular(String cityCode){
		if(cityCode==null)
			return null;
		// Only one leading zero is removed, so 010 becomes 10 and 005 becomes 05.
		if(cityCode.startsWith("0"))
			cityCode = cityCode.replaceFirst("0", "");
		// A single remaining character gets one trailing zero, so 05 becomes 5 and then 50.
		if(cityCode.length()<2)
			cityCode += "0";
		return cityCode;
	}
	
	/* 转义SQL字符串字面量中的单引号 */
	private static String escape(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public static void main(String[] args) {

	}
}
