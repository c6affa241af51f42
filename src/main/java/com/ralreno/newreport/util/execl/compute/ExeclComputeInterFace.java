package com.ralreno.newreport.util.execl.compute;

/**
 * <pre>
 * 功能描述:
 * Execl按计算类型,分类处理父类
 * </pre>
 */
public interface ExeclComputeInterFace {
	public double getValue();
	
	
	
}
