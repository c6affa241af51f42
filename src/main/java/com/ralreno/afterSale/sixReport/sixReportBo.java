/*
 * Builds JSON for a region tree and a report-type list. fillTreeNode runs one SQL query over a
 * union of three levels: areas at depth 0, provinces at 1 and cities at 2. Each node id is a code
 * plus a one-digit level suffix. It returns the children of a given node as tree-node beans.
 * getJSON_reportType splits a colon-separated name list into id/name objects.
 */
package com.ralreno.afterSale.sixReport;

import java.util.ArrayList;
import java.util.Iterator;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import ralreno.www.frame.jdbc.SqlQuery;

public class sixReportBo {
	/**
	 * Nodes whose depth+1 reaches 2, the city level, are marked as leaves.
	 */
	private static final int MaxTreeDepth = 2; //树形最大深度
	private static final String ZB_REPORT = "全国销量汇总表:各省销量汇总表:促销员销量汇总表:GES销量汇总表:客户销量汇总表:零售店销量汇总表";
	/**
	 * These two names are the last two entries of ZB_REPORT.
	 */
	private static final String SUB_REPORT = "客户销量汇总表:零售店销量汇总表";
	/**
	 * Drops the last character of node_id, the level suffix, to get the parent code, then asks for
	 * rows at depth+1. For example, node "3201" at depth "1" queries parent_code '320' at depth 2
	 * and returns leaf city nodes. An empty node_id or a non-numeric depth throws before any query
	 * runs.
	 */
	public JSONArray fillTreeNode(String node_id, String depth) {
		
		JSONArray json = null;
		// 单引号转义，防止SQL注入
		String sql = "select parent_code,node_id,node_txt from  ( select distinct '1' parent_code,t.samsung_area_code||'0' node_id,t.samsung_area_name node_txt,0 depth from kingdee_province t union all select p.samsung_area_code parent_code,p.prov_code||'1' ,p.samsung_prov_name node_txt,1 from kingdee_province  p union all select decode(c.prov_code, '898', '200',c.prov_code),c.city_code||'2',c.city_name,2 from city c where c.city_code not like 'x%' and c.city_code<>'0' ) t1 where t1.parent_code='"
				+ node_id.substring(0, node_id.length()-1).replace("'", "''") + "' and depth="+(Integer.valueOf(depth)+1);
		ArrayList al = (ArrayList) SqlQuery.findList(sql);	
		
		Iterator it = al.iterator();
		ArrayList nodeArray = new ArrayList();
		while (it.hasNext()) {
			TreeNodeBean node = new TreeNodeBean();
			String li[] = (String[]) it.next();
			node.setId(li[1]);
			node.setText(li[2]);
			boolean isLeaf = (Integer.valueOf(depth)+1>=MaxTreeDepth);
			node.setLeaf(isLeaf);
			node.setSingleClickExpand(true);
			if (isLeaf) {
				node.setCls("file");

			} else {
				node.setCls("folder");
			}
			nodeArray.add(node);
		}
		json = JSONArray.fromObject(nodeArray);

		return json;
	}
	/* 获取报表类型 */
	public static JSONArray getJSON_reportType(int type){
		JSONArray js = new JSONArray();
		String [] rpt_total;
		if (type == 1){
			rpt_total = ZB_REPORT.split(":");
		}else{
			rpt_total = SUB_REPORT.split(":");
		}
		for(int i=0;i< rpt_total.length;i++){
			JSONObject jo = new JSONObject();
			// For any type other than 1 the ids start at 3, so the two sub-report entries get "3"
			// and "4".
			if (type != 1) jo.put("id", String.valueOf(i+3));
			else jo.put("id", String.valueOf(i));
			jo.put("name", rpt_total[i]);
			js.add(jo);
		}
		return js;
	}
}
