/*
 * Loads lookup tables keyed by retail number from the database through SqlQuery and caches them in
 * static HashMaps that are filled on first use. The String getters return one cached value, or a
 * blank or "未知" fallback. The ExeclColMap getters copy a whole cache into a new ExeclColMap with
 * column type "string" and an empty default. The type map and the 直供 map are filled by the same
 * query, so either getter loads both. reSetData drops every cache, so the next call reloads it
 * from the database.
 */
package com.ralreno.newreport.reatil;

import com.ralreno.common.util.FileLog;
import com.ralreno.newreport.util.execl.ExeclColMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ralreno.www.frame.jdbc.SqlQuery;

public class Retail {
	/**
	 * Maps a retail number to one concatenated string of that retail's sellers, built by
	 * getRetailSellerMap.
	 */
	private  static HashMap retailSellermap=null;
	
	/**
	 * Maps a retail number to its type name, but only for type names containing 直供.
	 */
	private  static HashMap retailZhigongMap=null;
	
	/**
	 * Maps a retail number to its type name, with 直供 types replaced by 直供客户; it is filled together
	 * with retailZhigongMap.
	 */
	private  static HashMap retailTypeMap=null;
	
	private  static HashMap retailStateMap=null;
	
	/**
	 * Maps an id to a name from qudao_cfg; unlike the other caches, it is refilled on every
	 * getReatilQudaoDictMap call.
	 */
	private  static HashMap retailQuDaoMap=null;
	
	private  static HashMap retailClientMap=null;
	
	public static Map getRetailSellerListMap(){
		if(retailSellermap==null){
			getRetailSellerMap();
		}
		return retailSellermap;
	}
	/**
	 * Copies every cached seller entry into a new ExeclColMap and logs each key and value at debug
	 * level.
	 */
	public static ExeclColMap getRetailSellerExeclColMap(){
		ExeclColMap execlColMap = new ExeclColMap();
		if(retailSellermap==null){
			getRetailSellerMap();
		}
		Iterator it=retailSellermap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry=(Map.Entry)it.next();
			Object key=entry.getKey();
			Object value=entry.getValue();
			FileLog.debugLog("++++++++"+key);
			FileLog.debugLog("++++++++"+value);
			execlColMap.put(key,value);
		}
		execlColMap.setColType("string");
		execlColMap.setDefualtValue("");
		return execlColMap;
	}
	public static ExeclColMap getRetailZhiGongExeclColMap(){
		ExeclColMap execlColMap = new ExeclColMap();
		if(retailZhigongMap==null){
			getZhigong();
		}
		Iterator it=retailZhigongMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry=(Map.Entry)it.next();
			Object key=entry.getKey();
			Object value=entry.getValue();
			
			execlColMap.put(key,value);
		}
		execlColMap.setColType("string");
		execlColMap.setDefualtValue("");
		return execlColMap;
	}
	
	
	public static ExeclColMap getRetailTypeExeclColMap(){
		ExeclColMap execlColMap = new ExeclColMap();
		if(retailTypeMap==null){
			// getZhigong also fills retailTypeMap, which is why it is the loader used here.
			getZhigong();
		}
		Iterator it=retailTypeMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry=(Map.Entry)it.next();
			Object key=entry.getKey();
			Object value=entry.getValue();
			
			execlColMap.put(key,value);
		}
		execlColMap.setColType("string");
		execlColMap.setDefualtValue("");
		return execlColMap;
	}
	
	
	public static ExeclColMap getRetailStateExeclColMap(){
		ExeclColMap execlColMap = new ExeclColMap();
		if(retailStateMap==null){
			getRetailStatuMap();
		}
		Iterator it=retailStateMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry=(Map.Entry)it.next();
			Object key=entry.getKey();
			Object value=entry.getValue(); 
			execlColMap.put(key,value);
		}
		execlColMap.setColType("string");
		execlColMap.setDefualtValue("");
		return execlColMap;
	}
	public static ExeclColMap getRetailClientNameExeclColMap(){
		ExeclColMap execlColMap = new ExeclColMap();
		if(retailClientMap==null){
			getRetailClientMap();
		}
		Iterator it=retailClientMap.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry entry=(Map.Entry)it.next();
			Object key=entry.getKey();
			Object value=entry.getValue(); 
			execlColMap.put(key,value);
		}
		execlColMap.setColType("string");
		execlColMap.setDefualtValue("");
		return execlColMap;
	}
	/**
	 * Returns an empty string, not null, for a retail number that has no qualifying seller link.
	 */
	public static String getRetailSeller(String retailNo){
		if(retailSellermap==null){
			getRetailSellerMap();
		}
		String sellerList=(String)retailSellermap.get(retailNo);
		if(sellerList==null){
			sellerList="";
		}
		return sellerList;
	}
	public static String getReatilZhiGong(String retailNo){
		if(retailZhigongMap==null){
			getZhigong();
		}
		String zhigong=(String)retailZhigongMap.get(retailNo);
		if(zhigong==null){
			zhigong="";
		}
		return zhigong;
	}
	public static String getReatilType(String retailNo){
		if(retailTypeMap==null){
			getZhigong();
		}
		String retailType=(String)retailTypeMap.get(retailNo);
		if(retailType==null){
			retailType="";
		}
		return retailType;
	}
	/**
	 * Retail numbers missing from the table, or with a state other than 0, 1 or 2, fall back to
	 * 未知.
	 */
	public static String getRetailState(String retailNo){
		if(retailStateMap==null){
			getRetailStatuMap();
		}
		String retailState=(String)retailStateMap.get(retailNo);
		if(retailState==null){
			retailState="未知";
		}
		return retailState;
	}
	public static String getRetailClientName(String retailNo){
		if(retailClientMap==null){
			getRetailClientMap();
		}
		String retailClientName=(String)retailClientMap.get(retailNo);
		if(retailClientName==null){
			retailClientName="";
		}
		return retailClientName;
	}
	/**
	 * Runs the query on every call, not only when the map is null, and adds the rows to the
	 * existing map. A repeated id overwrites its name, and ids no longer in the table stay cached
	 * until reSetData.
	 */
	public static Map getReatilQudaoDictMap(){
	
		if(retailQuDaoMap==null){
			retailQuDaoMap=new HashMap();
		}
		String sql = "select id,name from qudao_cfg";
		Collection list =SqlQuery.findList(sql);
		
		Iterator it = list.iterator();
		while(it.hasNext()){

			String[] item = (String[]) it.next();
			retailQuDaoMap.put(item[0],item[1]);
		}

		
		return retailQuDaoMap;
	}
	/**
	 * Keeps only rows where the retail state is 1, seller status is 0, link status is 1 and seller
	 * type is 0, and the retail has a type. The group by collapses duplicate seller and retail
	 * pairs produced by the type join.
	 */
	private static void getRetailSellerMap(){
		
		retailSellermap = new HashMap();
		String sql = " select v.seller_no,v.retail_no, s.seller_name  from " +
				"SELLER_VS_RETAIL v,seller s, retail r,retail_vs_retail_type rv " +
				" where v.seller_no=s.seller_no and v.retail_no=r.retail_no and " +
				"r.retail_no=rv.retail_no and r.retail_state=1 and s.status=0 and v.status=1 and s.seller_type=0 ";
		sql +=" group by v.seller_no,v.retail_no, s.seller_name";
		Collection list =SqlQuery.findList(sql);
		Iterator it = list.iterator();
		String temp="";
		while(it.hasNext()){
			String[] item = (String[]) it.next();
			// A further seller for the same retail is appended to the existing text. For rows
			// (S1,R1,nameA) and then (S2,R1,nameB), the value becomes "nameA(S1)   nameB(S2)  ":
			// three spaces follow the first entry and two follow each later one.
			if(retailSellermap.containsKey(item[1])){
				
				temp =((String)retailSellermap.get(item[1]))+item[2]+"("+item[0]+")  ";
				FileLog.debugLog("----------多个促销员"+temp);
				retailSellermap.put(item[1],temp);
			}else{
				retailSellermap.put(item[1],item[2]+"("+item[0]+")   ");
			}
		}

		
		if(list!=null){
			list.clear();
			list=null;
		}
		
	}
	/**
	 * Reads each retail's type name. A name containing 直供, such as "直供X", is stored unchanged in
	 * retailZhigongMap and replaced by 直供客户 in retailTypeMap. Any other name goes into
	 * retailTypeMap only.
	 */
	private static void getZhigong(){
		
		if(retailZhigongMap==null){
			retailZhigongMap=new HashMap();
		}
		if(retailTypeMap==null){
			retailTypeMap=new HashMap();
		}
		String mapAttributeSql="select a.RETAIL_NO,b.name  from retail_vs_retail_type a,retail_type b " +
		" where a.retail_type_id = b.id";
		List attributeSqlList = SqlQuery.findList(mapAttributeSql);
		Iterator attributeSqlIt = attributeSqlList.iterator();
		String strArrayAtt[]=null;
		while(attributeSqlIt.hasNext()){
			strArrayAtt = (String[]) attributeSqlIt.next();
			if(strArrayAtt[1].indexOf("直供")>=0){
				retailZhigongMap.put(strArrayAtt[0], strArrayAtt[1]);
				// Overwriting the row array must come after the retailZhigongMap put, because that
				// put needs the original name.
				strArrayAtt[1]="直供客户";
			}
			retailTypeMap.put(strArrayAtt[0], strArrayAtt[1]);
		}
	
	}
	/**
	 * Public and unconditional, so calling it again rereads the table into the existing map,
	 * overwriting labels but keeping retail numbers the query no longer returns.
	 */
	public  static void getRetailStatuMap(){
		
		if(retailStateMap==null){
			retailStateMap=new HashMap();
		}
		String mapAttributeSql=" select r.retail_no,r.retail_state from retail r";
		List attributeSqlList = SqlQuery.findList(mapAttributeSql);
		Iterator attributeSqlIt = attributeSqlList.iterator();
		String strArrayAtt[]=null;
		while(attributeSqlIt.hasNext()){
			strArrayAtt = (String[]) attributeSqlIt.next();
			// State 1 maps to 激活, 0 to 创建 and 2 to 停用; any other value leaves the retail number
			// out of the map.
			if("1".equals(strArrayAtt[1])){
				retailStateMap.put(strArrayAtt[0], "激活");
			}
			if("0".equals(strArrayAtt[1])){
				retailStateMap.put(strArrayAtt[0], "创建");
			}
			if("2".equals(strArrayAtt[1])){
				retailStateMap.put(strArrayAtt[0], "停用");
			}
			
		}
	
	}
	/**
	 * Queries only while the cache is null, so later calls return the same map until reSetData.
	 * The join leaves out retails whose client_id matches no CPRATER_CLIENT code.
	 */
	public static Map getRetailClientMap(){
		
		
		if(retailClientMap==null){
			retailClientMap=new HashMap();
			String mapAttributeSql="select r.retail_no,cc.name from CPRATER_CLIENT cc,retail r where r.client_id=cc.code";
			List attributeSqlList = SqlQuery.findList(mapAttributeSql);
			Iterator attributeSqlIt = attributeSqlList.iterator();
			String strArrayAtt[]=null;
			while(attributeSqlIt.hasNext()){
				strArrayAtt = (String[]) attributeSqlIt.next();
				retailClientMap.put(strArrayAtt[0], strArrayAtt[1]);
			}
		
		}
		return retailClientMap;
	}
	/**
	 * Nulls every cache so each getter reloads on its next call; a QuDaoDictSimpleImpl built
	 * earlier keeps the map it was given.
	 */
	public static void reSetData(){
	   retailSellermap=null;
	   retailZhigongMap=null;
	   retailTypeMap=null;
	   retailStateMap=null;
	   retailQuDaoMap=null;
	   retailClientMap=null;
	}
}
