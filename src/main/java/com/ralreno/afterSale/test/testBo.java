/*
 * Returns the children of one node in a four-level tree of areas, provinces, cities and active
 * retail stores (retail_state = 1) as a JSON array of tree-node beans. Each node id is a code plus
 * a level-digit suffix.
 */
package com.ralreno.afterSale.test;

import java.util.ArrayList;
import java.util.Iterator;

import net.sf.json.JSONArray;

import ralreno.www.frame.jdbc.SqlQuery;

public class testBo {
	private static final int MaxTreeDepth = 3; //树形最大深度
	public JSONArray fillTreeNode(String node_id, String depth) {
		
		JSONArray json = null;
		// 单引号转义、深度只允许数字，防止SQL注入
		String sqlDepth = (depth != null && depth.matches("-?\\d+")) ? depth : "null";
		// Here depth is the level of the wanted children, not of the parent. Node "3202" with
		// depth "3" returns the stores of city '320'.
		String sql = "select parent_code,node_id,node_txt from  ( select distinct '1' parent_code,t.samsung_area_code||'0' node_id,t.samsung_area_name node_txt,0 depth from kingdee_province t union all select p.samsung_area_code parent_code,p.prov_code||'1' ,p.samsung_prov_name node_txt,1 from kingdee_province  p union all select decode(c.prov_code, '898', '200',c.prov_code),c.city_code||'2',c.city_name,2 from city c where c.city_code not like 'x%' and c.city_code<>'0' union all select r.city_code, r.retail_no || '3', r.retail_name, 3   from retail r where r.retail_state = 1  ) t1 where t1.parent_code='"
				+ node_id.substring(0, node_id.length()-1).replace("'", "''") + "' and depth="+sqlDepth;
		ArrayList al = (ArrayList) SqlQuery.findList(sql);
		Iterator it = al.iterator();
		ArrayList nodeArray = new ArrayList();
		while (it.hasNext()) {
			TreeNodeBean node = new TreeNodeBean();
			String li[] = (String[]) it.next();
			node.setId(li[1]);
			node.setText(li[2]);
			// Only the store level, depth 3, is a leaf.
			boolean isLeaf = (Integer.valueOf(depth)>=MaxTreeDepth);
			node.setLeaf(isLeaf);
			node.setChecked(false);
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
}
