/*
 * Builds a lookup from terminal type name to its id, skipping rows whose qingku_flag is 2.
 */
package com.ralreno.pypo.service;

import java.util.HashMap;
import java.util.List;

import ralreno.www.frame.jdbc.SqlQuery;

public class TerminalBO {
	
    /**
     * 
     * 查询终端型号HashMap(返回:型号名称,主键id)
     * @return
     */
    public static HashMap getTerminlNameMap(){
        String sql="select t.name,t.id from terminal_type t where t.qingku_flag<>2";
        List terminalTypeList = SqlQuery.findList(sql);   	
        
        HashMap hm = new HashMap();
        
        // Each row is a String array of {name, id}. If two rows share a name, the later row's id
        // replaces the earlier one in the map.
        for(int i=0;i<terminalTypeList.size();i++){
        	String[]temp =(String[]) terminalTypeList.get(i);
        	hm.put(temp[0], temp[1]);
        }
        
        return hm;	
    }
	
	public static void main(String[] args) {
	}

}
