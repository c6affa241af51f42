/*
 * Checks whether a table or index exists. Each check queries the tab view or all_indexes with an
 * upper-cased name and treats any returned row as existence.
 */
package com.ralreno.newreport.db;

import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

/***
 * 操作表结构的工具类
 * 
 * 
 */
public class TableTool {

	public TableTool() {
	}

	/***
	 * 判断某表是否存在
	 * 
	 * @param tableName 表名，查询前转为大写
	 */
	public static boolean isExist(String tableName) {
		// The name is upper-cased before the comparison, so "seller" is looked up as 'SELLER'.
		String sql=new StringBuffer().append("select * from tab where tname ='")
		.append(getUpper(tableName)).append("'").toString();
		List list=SqlQuery.findList(sql);
		// A null list and an empty list both mean the object is absent.
		if (list==null||list.size()==0) {
			return false;
		}else{
			return true;
		}
	}
	
	
	/***
	 * 判断某索引是否存在
	 * 
	 * @param indexName 索引名，查询前转为大写
	 */
	public static boolean isExistIndex(String indexName) {
		String sql=new StringBuffer().append(
				"select index_name,tablespace_name,initial_extent,next_extent   from all_indexes where index_name = '")
		.append(getUpper(indexName)).append("'").toString();
		List list=SqlQuery.findList(sql);
		if (list==null||list.size()==0) {
			return false;
		}else{
			return true;
		}
	}	
	
	
	/***
	 * 将st中所有小写英文字母转化成大写
	 */
	private static String getUpper(String st){
		
		// Only ASCII a-z are changed; every other character, including non-Latin letters, passes
		// through as is.
		char[] strs=st.toCharArray();
		for (int i = 0; i < strs.length; i++) {
			strs[i]=reverse(strs[i]);
		}
		return new String(strs);
	}
	
	
	/***
	 * 小写转大写
	 */
	private static char reverse(char c){
		if (c>='a'&&c<='z') {
			// Subtracting 32 maps an ASCII lower-case letter to its capital, e.g. 'a' (97) becomes
			// 'A' (65).
			return (char)((int)c-32);
		}else{
			
			return c;
		}
	}
	
}
