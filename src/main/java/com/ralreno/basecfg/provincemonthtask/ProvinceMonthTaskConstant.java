/*
 * Defines the three monthly task-quantity type codes (1, 2, 3) and a display name for each, paired
 * by the ALL, SELL and GES suffixes.
 */
package com.ralreno.basecfg.provincemonthtask;

public class ProvinceMonthTaskConstant {
	
	//任务量类型
	public static int PROV_TERMINAL_ALL_SUM_TYPE=1;
	public static int PROV_TERMINAL_SELL_SUM_TYPE=2;
	public static int PROV_TERMINAL_GES_SUM_TYPE=3;
	
	public static String PROV_MONTH_TASK_ALL_SUM_TYPE_NAME="终端任务量";
	public static String PROV_MONTH_TASK_SELL_SUM_TYPE_NAME="促销员任务量";
	public static String PROV_MONTH_TASK_GES_SUM_TYPE_NAME="GES任务量";
	
	
}
