/*
 * Holds the fully qualified names of the Spring data-source sheet formatter and column formatter
 * classes as string constants.
 */
package com.ralreno.newreport.stock;

public class StockConstant {

	//execl 格式化sheet页定义，spring项目，数据库连接定义为数据源的类
	public static final String CLASS_SQLSHEET_SPRING_DB = "com.ralreno.newreport.stock.FormatExeclListImplSprintDataSource";
	
	//execl 格式化 col列定义，spring项目，数据库连接定义为数据源的类
	public static final String CLASS_SQLCOL_SPRING_DB = "com.ralreno.newreport.stock.FormatExeclColSpringDB";
	
}
