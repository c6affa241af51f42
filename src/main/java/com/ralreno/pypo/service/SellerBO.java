/*
 * Looks up sellers and their links to retail numbers. find copies one seller row into a
 * caller-supplied Seller and reports success, or the code sell_1001, through ReturnInfo. The two
 * list methods return name/number rows for sellers linked to a retail number. Each method builds
 * SQL text from values escaped by escapeSql and runs it through SqlQuery.findList.
 */
package com.ralreno.pypo.service;

import com.ralreno.common.util.ReturnInfo;

import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 营业厅业务类
 */
public class SellerBO{

	public static void main(String[] args) {
	}

	/**
	 * Doubles single quotes, so a'b becomes a''b and the value stays one SQL literal.
	 */
	private static String escapeSql(String value){
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * 查询营业厅信息
	 * @param sellerNo 营业厅代码
	 * @param seller 营业厅信息
	 * @return
	 */
	public static ReturnInfo find(String sellerNo, Seller seller){
		ReturnInfo info = new ReturnInfo();

		//查询语句
		StringBuffer sb = new StringBuffer();
		sb.append("select seller_no,seller_name,prov_code,CITY_CODE,seller_type,STATUS, retail_no from seller where seller_no='").append(escapeSql(sellerNo)).append("'");
		String sql = sb.toString();

		//取得查询结果
		List list = SqlQuery.findList(sql);

		//判断是否有结果
		if(list == null || list.size()<1){
			//没有结果，返回false
			info.setFlag(false);
			info.setCode("sell_1001");
			return info;
		}
		// A null seller turns the call into an existence check, and info is returned without
		// setFlag.
		if(null == seller){
			return info;
		}

		// Only the first row is copied; parseInt throws if seller_type or STATUS is not numeric.
		String[] arr = (String[])list.get(0);
		seller.setSellerNo(arr[0]);
		seller.setSellerName(arr[1]);
		seller.setProvCode(arr[2]);
		seller.setCityCode(arr[3]);
		seller.setSellerType(Integer.parseInt(arr[4]));
		seller.setStatus(Integer.parseInt(arr[5]));
		seller.setRetailNo(arr[6]);
		
		info.setFlag(true);
		return info;
	}
	/**
	 * 获得当前机构的下游管理机构或营业厅列表
	 * @param retailNo 
	 * @return
	 */
	public static List getSellerListByRetailNo(String retailNo){
		//查询语句
		StringBuffer sb = new StringBuffer();
		// Joins through seller_vs_retail and keeps sellers with status '0' whose link has status
		// '1'; each row is [SELLER_NAME, SELLER_NO].
		sb.append("select a.SELLER_NAME,a.SELLER_NO from seller a, seller_vs_retail b where b.retail_no ='").append(escapeSql(retailNo)).append("' and a.seller_no = b.seller_no and a.status='").append(0).append("' and b.status='1'");
		String sql = sb.toString();

		//取得查询结果
		List dbList = SqlQuery.findList(sql);
		return dbList;
	}
	/**
	 * 获得当前机构的下游机构或渠道列表
	 * @param retailNo 
	 * @return
	 */
	public static List getSellerListByRetailNo2(String retailNo){
		//查询语句
		StringBuffer sb = new StringBuffer();
		// Same query as getSellerListByRetailNo, narrowed to seller_type 0.
		sb.append("select a.SELLER_NAME,a.SELLER_NO from seller a, seller_vs_retail b where b.retail_no ='").append(escapeSql(retailNo)).append("' and a.seller_no = b.seller_no and a.status='").append(0).append("' and b.status='1'  and a.seller_type = 0 ");
		String sql = sb.toString();

		//取得查询结果
		List dbList = SqlQuery.findList(sql);
		return dbList;
	}
}
