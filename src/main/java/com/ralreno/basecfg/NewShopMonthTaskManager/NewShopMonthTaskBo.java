/*
 * Imports a month's per-store, per-seller task quantities for each terminal model from an Excel
 * sheet into RETAIL_MONTH_TASK, and reads them back as a pivoted grid. importFile parses the first
 * sheet through getData, then input checks each row against the seller_vs_retail relation and the
 * store map from getRetailProv, and resolves header cells to model ids through getTerminal_type.
 * All writes share one connection and are committed or rolled back together. getMonthTask reads
 * its filters from the form field, so the form must be set through the constructor or setForm
 * before calling it; the other methods load province and terminal-type lookups.
 */
package com.ralreno.basecfg.NewShopMonthTaskManager;

import com.ralreno.basecfg.provincemanager.ProvinceBean;
import com.ralreno.common.util.ReturnInfo;

import java.io.InputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import ralreno.www.frame.jdbc.SqlDelete;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.util.DataSourceUtils;

public class NewShopMonthTaskBo{
	
	/**
	 * Read only by getMonthTask; importFile and input take their form as a parameter instead.
	 */
	private NewShopMonthTaskFormBean form;
	public NewShopMonthTaskBo(NewShopMonthTaskFormBean form){
		this.form = form;		
	}
    public NewShopMonthTaskBo(){}
    
    public NewShopMonthTaskFormBean getForm() {
		return form;
	}
	public void setForm(NewShopMonthTaskFormBean form) throws Exception {
		this.form = form;
	}

	// doubles single quotes so a value can sit inside a SQL string literal
	private static String escapeSql(String value){
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * The returned list holds the messages produced by input for rejected rows and unknown model
	 * headers; an empty list means every row was accepted.
	 */
	public ArrayList importFile(InputStream is,NewShopMonthTaskFormBean theform)throws Exception{
		ReturnInfo retInfo = new ReturnInfo();
		Workbook rwb = null;
		rwb = Workbook.getWorkbook(is);
		
		retInfo.setFlag(true);
		
		ArrayList info = getData(rwb,theform);
		ArrayList listEr = input(info,theform);
		rwb.close();
		return listEr;
	}

	/**
	 * Row 0 is always kept as the header; a later row is dropped when column 0 (store number) or
	 * column 2 (seller number) is blank. Every kept row becomes a String[] of trimmed cell
	 * contents with one entry per sheet column, so a 6-column sheet yields arrays of length 6.
	 * jxl's getCell takes the column first, then the row.
	 */
	public ArrayList getData(Workbook rwb,NewShopMonthTaskFormBean theform)throws Exception{
		ArrayList info = new ArrayList();
		
		Sheet rs = rwb.getSheet(0);
		rwb.getSheets();	
		int rows = rs.getRows();
		int cols = rs.getColumns();
		
		for(int i=0;i<rows;i++){
			if(i > 0 && (rs.getCell(0, i).getContents().trim().length()==0 || rs.getCell(2, i).getContents().trim().length()==0)){
				continue;
			}
			String[]itemp = new String[cols];
			for(int j =0;j<cols;j++){
				Cell ctemp = rs.getCell(j,i);
				String value = ctemp.getContents().trim();
		        System.out.println(value);
				itemp[j]=value;			
			}		
			info.add(itemp);
		}
		return info;
		
	}
	/**
	 * Row 0 is the header, and columns from index 4 onward name terminal models. Example: header
	 * [no, name, seller, sname, "A1", "B2"] and row [R1, x, S1, y, "5", "0"] with both models
	 * known: the R1/S1 task for A1 is deleted and 5 is inserted, while the B2 task is deleted and
	 * nothing is inserted. So a 0 or blank cell clears an existing task rather than storing zero.
	 */
	public ArrayList input (ArrayList list,NewShopMonthTaskFormBean theform)throws Exception{
		   Connection conn = null;	 
	       HashMap provMap = getRetailProv(theform);//省市和零售店的对应
	       HashMap terminalMap = getTerminal_type();//机型
	       TreeSet set = new TreeSet();
	       ArrayList listEr = new ArrayList();
	       try {
	    	   conn = DataSourceUtils.getConnection();
	    	   conn.setAutoCommit(false); 
	    	   // Year and month are joined with no separator; getMonthTask builds sell_month the
	    	   // same way, so both sides must keep this format.
	    	   String date = theform.getYear()+theform.getMonth();
	    	   String[] index = (String[])list.get(0);
	    	   for(int i = 1;i < list.size();i++){
	    		   String[] info = (String[])list.get(i);	    		   
	    		   // A seller/store relation counts as valid when its status is 1, or when its
	    		   // status is 0 and it was created in the database's current calendar month.
	    		   String selSql = "select seller_no,retail_no from seller_vs_retail where seller_no='"+ escapeSql(info[2]) + "' and retail_no='" + escapeSql(info[0]) +"' and (status=1 or (status=0 and to_char(create_time,'yyyymm')=to_char(sysdate,'yyyymm')) )";
	    		   String delSql = "delete from RETAIL_MONTH_TASK where seller_no=? and retail_no=? and sell_month = ? and terminal_type_id =?";
	    		   String inSql = "insert into RETAIL_MONTH_TASK(ID,RETAIL_NO,SELLER_NO,TERMINAL_TYPE_ID,TERMINAL_SUM,SELL_MONTH,CREATE_TIME) values(SEQ_RETAIL_MONTH_TASK_ID.NEXTVAL,?,?,?,?,?,sysdate)";

	    		   // Rows with a blank seller or store number are skipped without adding any
	    		   // message.
	    		   if(info[2].trim().length()==0||info[0].trim().length()==0)
	    			   continue;
	    		   List type = SqlQuery.findList(selSql);
	    		   // provMap holds only active stores in the form's province, narrowed to its city
	    		   // unless the city is "00" or empty, so stores outside that area are never
	    		   // written.
	    		   if(type!=null && type.size()>0 && provMap.get(info[0]) != null){
	    			   for(int t = 4;t < info.length ;t++){
	    				   // Headers are matched case-insensitively, because getTerminal_type keys
	    				   // its map by the upper-cased model name.
	    				   if(terminalMap.get(index[t].toUpperCase()) != null){
		    		           SqlDelete.delete(conn,delSql,new SqlParameter[]
			                   {
			                       new SqlParameter("seller_no", java.sql.Types.VARCHAR, info[2]),
			                       new SqlParameter("retail_no", java.sql.Types.VARCHAR, info[0]),
			                       new SqlParameter("sell_month", java.sql.Types.VARCHAR, date),
			                       new SqlParameter("terminal_type_id", java.sql.Types.VARCHAR,terminalMap.get(index[t].toUpperCase()))
			                			} );
									
		    		           // The delete runs before this check, so an existing task is removed
		    		           // even when nothing replaces it.
		    		           if(null == info[t] || info[t].equals("") || info[t].equals("0")) 
		    		        	   continue;
		    		                 
	                            
		       				       SqlInsert.insert(conn,inSql, new SqlParameter[] 
								   {
									    new SqlParameter("RETAIL_NO", java.sql.Types.VARCHAR,info[0]),
										new SqlParameter("SELLER_NO", java.sql.Types.VARCHAR,info[2]),
										new SqlParameter("terminal_type_id", java.sql.Types.VARCHAR,terminalMap.get(index[t].toUpperCase())), 
										new SqlParameter("TERMINAL_SUM", java.sql.Types.VARCHAR,info[t]),
										new SqlParameter("SELL_MONTH", java.sql.Types.VARCHAR,date)
	                            }); 
		
		    		         }
			    			 else
			    			 {
		    		        	 // The TreeSet reports each unknown header once, in sorted order,
		    		        	 // however many rows repeat it. A blank header cell produces no
		    		        	 // message.
		    		        	 if(index[t] != null && !index[t].equals("")){
	    		                     set.add(index[t]+",该机型不存在!");	    		        	 
		    		        	 }
			    			 }
			    	    	    
	    			   }
	    		   }
	    		   
	    		  // Both messages can be added for the same row. Each is prefixed with the row's
	    		  // first four cells joined by '-'.
	    		  if(provMap.get(info[0]) == null)
	    		      listEr.add(info[0]+"-"+info[1]+"-"+info[2]+"-"+info[3]+","+"该省市不存在此零售店");
	    		  if(type==null || type.size()<=0)
	    			  listEr.add(info[0]+"-"+info[1]+"-"+info[2]+"-"+info[3]+","+"零售店促销员关系无效");
	    	   }
	    	   Iterator itr2 = set.iterator();
	    	   while(itr2.hasNext()){
	    		    listEr.add(itr2.next());
	    	   }
				// The commit happens only after every row has been processed; any exception rolls
				// back all deletes and inserts from this import.
				conn.commit();
	        }catch (Exception e) {
	        	conn.rollback();
	            throw e;
	        }finally{
	       	    provMap.clear();
	       	    terminalMap.clear();
	       	    terminalMap=null;
	       	    provMap = null;
	           try {

	               DataSourceUtils.closeConnection(conn);

	            } catch (Exception e1) {
	                    throw e1;
	            }
	        }
	        return listEr;
	}
	
	/**
	 * Builds one ProvinceBean per province row, in the order the query returns them.
	 */
	public ArrayList getProv_info(){
		ArrayList arraylist = new ArrayList();	
        
        String sql = "select prov_code,prov_name from province ";
    	List list = SqlQuery.findList(sql);
    	Iterator iter = list.iterator();
    	while(iter.hasNext()){
    		String[] info = (String[]) iter.next();
    		ProvinceBean bean = new ProvinceBean();
    		bean.setProvince_code(info[0]);
    		bean.setProvince_name(info[1]);
    		arraylist.add(bean);
    	}
    	return arraylist;
	}
	
	/**
	 * Returns an empty string when no province matches; if several rows match, the last one wins.
	 */
	public String getProv_name(String province_code)throws Exception{
		String prov_name = "";
		String sql = "select prov_name from province where prov_code = '" + escapeSql(province_code) +"'";		
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			String[] info = (String[]) iter.next();
			prov_name = info[0];			
		}
		return prov_name;
	}

	
	/**
	 * Returns a header row followed by one row per store/seller pair. Each row has four identity
	 * columns, one count per model and a final total column. The union adds, for each pair, a row
	 * carrying the sum label as its model name and the summed count, so the total lands in the
	 * last column through the same matching as the model columns.
	 */
	public ArrayList getMonthTask(){
		ArrayList arraylist = new ArrayList();	
		ArrayList list2 = new ArrayList();
		HashMap map = new HashMap();    //用来存放临时数据
		String date = escapeSql(form.getYear()+form.getMonth());
		String sql = "";
		String sum_name = "合计"; 
		if(form.getCity_code().equals("00") || form.getCity_code().equalsIgnoreCase("")){
			sql = "select a.retail_no, b.retail_name, a.seller_no, c.seller_name,d.name,a.TERMINAL_SUM from retail_month_task a, terminal_type d,retail b, seller c where a.retail_no = b.retail_no and a.seller_no = c.seller_no and  a.terminal_type_id = d.id and b.prov_code = '" + escapeSql(form.getProvince_code()) + "' and a.sell_month = '" + date + "' and a.terminal_sum <>0 " +
			      " union all " +
			      " select a.retail_no, b.retail_name, a.seller_no, c.seller_name,'"+sum_name+"',sum(a.TERMINAL_SUM) " +
			      " from retail_month_task a, retail b, seller c " +
			      " where a.retail_no = b.retail_no " +
			      " and a.seller_no = c.seller_no " +
			      " and b.prov_code = '" + escapeSql(form.getProvince_code()) + "' and a.sell_month = '" + date + "' and a.terminal_sum <>0 " +
			      " group by a.retail_no, b.retail_name, a.seller_no, c.seller_name " + 
			      " order by retail_name,seller_name";
		} else {
			sql = "select a.retail_no, b.retail_name, a.seller_no, c.seller_name,d.name,a.TERMINAL_SUM from retail_month_task a, terminal_type d,retail b, seller c where a.retail_no = b.retail_no and a.seller_no = c.seller_no and  a.terminal_type_id = d.id and b.city_code like '" + escapeSql(form.getCity_code()) + "' and b.prov_code = '" + escapeSql(form.getProvince_code()) + "' and a.sell_month = '" + date + "' and a.terminal_sum <>0" +
			      " union all " +
			      " select a.retail_no, b.retail_name, a.seller_no, c.seller_name,'"+sum_name+"',sum(a.TERMINAL_SUM) " +
			      " from retail_month_task a, retail b, seller c " +
			      " where a.retail_no = b.retail_no " +
			      " and a.seller_no = c.seller_no " +
			      " and b.city_code like '" + escapeSql(form.getCity_code()) + "' and b.prov_code = '" + escapeSql(form.getProvince_code()) + "' and a.sell_month = '" + date + "' and a.terminal_sum <>0 " +
			      " group by a.retail_no, b.retail_name, a.seller_no, c.seller_name " + 
			      " order by retail_name,seller_name";
		}
 
		
		List list = SqlQuery.findList(sql);
		Iterator itr = list.iterator();
		// The distinct model names present this month, plus the sum label, decide which model
		// columns appear.
		Set set = new TreeSet();		
		while(itr.hasNext()){
			String[] type = (String[])itr.next();
			set.add(type[4]);
		}
		String[]temp = null;
		Iterator itr2 = set.iterator(); 
		arraylist.add("零售店编号");
		arraylist.add("零售店名称");
		arraylist.add("促销员编号");
		arraylist.add("促销员名称");
		String terminal = "";
		while(itr2.hasNext()){			
			String aa = (String)itr2.next();							
			terminal = terminal +",'"+aa+"'";		  		
		}	
		// No task rows for this filter: the header falls back to every terminal type with kind_id
		// 6 and qingku_flag other than 2.
		if(terminal.length()==0){			
		    sql = "select name from terminal_type t where qingku_flag<>2 and kind_id=6";
		}else{
			// The loop builds ",'A','B'", and dropping the leading comma gives the IN list
			// 'A','B'.
			terminal = terminal.substring(1);			
			sql = "select name from terminal_type where name in(" + terminal +") order by id ";
		}
		
		List termianlName = SqlQuery.findList(sql);		
		Iterator ter = termianlName.iterator();
		while(ter.hasNext()){
			String[] term = (String[])ter.next();		
			arraylist.add(term[0]);
		}
		arraylist.add(sum_name);
		temp = (String[])arraylist.toArray(new String[arraylist.size()]);	
		// The header row is stored under the key formed by its first and third labels. That key is
		// removed again below so the header can be placed first.
		map.put(temp[0]+temp[2],temp);
		
		// Rows sharing store number plus seller number are merged into one array. For example,
		// query rows (R1,S1,"A",3) and (R1,S1,sum,3) both fill key "R1S1": 3 goes under column A
		// and 3 under the total column, and every other model column stays "0".
		Iterator itr3 = list.iterator();
		while(itr3.hasNext()){
			String[] type2 = (String[])itr3.next();
			int index = temp.length;
			String[] temp2 = new String[index];			
			temp2[0] = type2[0];
			temp2[1] = type2[1];
			temp2[2] = type2[2];
			temp2[3] = type2[3];
			// 初始化所有的数字为0
            for(int i =4;i<index;i++){
                // A value goes only into the column whose header equals its model name; every
                // other column starts at "0".
                if(temp[i].equals(type2[4])){
                	temp2[i] = type2[5];
                } else {
                	temp2[i] = "0";
                }
           }
            
			if(map.get(temp2[0]+temp2[2]) == null){
			  map.put(temp2[0]+temp2[2],temp2);
			}else{
			  // An existing row for the pair is updated in place. Only the matching column
			  // changes, so earlier values for other models stay.
			  temp2 = (String[])map.get(temp2[0]+temp2[2]);	
              for(int i =4;i<index;i++){
                  if(temp[i].equals(type2[4])){
                  	temp2[i] = type2[5];
                  }
               }
			}
		}
		// The header goes first. The data rows follow, sorted by the concatenated
		// store-plus-seller key string, not by the SQL's name ordering.
		list2.add((String[])map.get("零售店编号促销员编号"));
		map.remove("零售店编号促销员编号");
        List mapKeys = new ArrayList(map.keySet()); 
        Collections.sort(mapKeys);           
        for(int i=0;i<mapKeys.size();i++){
        	list2.add(map.get(mapKeys.get(i)));
        }
    	return list2;
	}

	
	
	/**
	 * Maps each upper-cased name of a status-1 terminal type to its id. If two names collide after
	 * upper-casing, the later row overwrites the earlier. An empty map is returned when none
	 * exist.
	 */
	public static HashMap getTerminal_type(){//获取机型id和name的对应关系 map
		HashMap map = new HashMap();	    
		String sql = "select id ,upper(name) from terminal_type where status = 1";
    	List list = SqlQuery.findList(sql);
    	if(list!=null && list.size()>0){
    		for(int i = 0 ;i<list.size() ;i++){
    			String[] info = (String[])list.get(i);
    			map.put(info[1], info[0]);
    		}
    		return map;
    	}
    	return map;
    }
	/**
	 * Maps each active store number to its province code followed by its city code. A city of "00"
	 * or empty covers the whole province. input only tests whether a key is present.
	 */
	public static HashMap getRetailProv(NewShopMonthTaskFormBean theform){	//获取 省市和零售店的对应关系map    
    	HashMap map = new HashMap();
    	String prov = theform.getProvince_code();
    	String city = theform.getCity_code();
    	String sql = "";
    	if(city.equals("00") || city.length()==0){
    		sql = "select distinct retail_no ,prov_code,city_code from retail where retail_state = 1 and prov_code='"+escapeSql(prov) + "'";
    	}else{
    		sql = "select distinct retail_no ,prov_code,city_code from retail where retail_state = 1 and prov_code='"+escapeSql(prov) + "'"+  " and city_code='"+escapeSql(city) + "'";    	   
    	}
    	List list = SqlQuery.findList(sql);
    	if(list!=null && list.size()>0){
    		for(int i = 0 ;i<list.size() ;i++){
    			String[] info = (String[])list.get(i);
    			map.put(info[0], info[1]+info[2]);
    		}
    		return map;
    	}
    	return map;
    	
    }
	
	public static void main(String[] args){
	}


	/**
	 * Keys each status-1 terminal type with qingku_flag 1 by its id string. The array is filled
	 * only to build the map values.
	 */
	public HashMap getTerminalInfo() throws Exception {
        HashMap tmap = new HashMap();
       	String sql = "select id,name,remark from terminal_type where status = 1 and qingku_flag=1 order by id";
    	List list = SqlQuery.findList(sql);
        Terminal[] terminalList = new Terminal[list.size()];
        Iterator iter = list.iterator();
        int i = 0;
        while (iter.hasNext()) {
        	String[] item = (String[])iter.next();
        	terminalList[i] = new Terminal();
        	terminalList[i].setId(item[0]);
        	terminalList[i].setName(item[1]);
        	terminalList[i].setRemake(item[2]);
        	tmap.put(item[0],terminalList[i]);
        	i++;
        }
        return tmap;
    }
	
	/**
	 * Same query as getTerminalInfo, returned as an array in id order instead of a map.
	 */
	public Terminal[] getTerminal() throws Exception {
       	String sql = "select id,name,remark from terminal_type where status = 1 and qingku_flag=1 order by id";
    	List list = SqlQuery.findList(sql);
        Terminal[] terminalList = new Terminal[list.size()];
        Iterator iter = list.iterator();
        int i = 0;
        while (iter.hasNext()) {
        	String[] item = (String[])iter.next();
        	terminalList[i] = new Terminal();
        	terminalList[i].setId(item[0]);
        	terminalList[i].setName(item[1]);
        	terminalList[i].setRemake(item[2]);
        	i++;
        }
        return terminalList;
    }
	
	
	/**
	 * Unlike getTerminalInfo, includes every terminal type regardless of status or qingku_flag.
	 */
	public HashMap getAllTerminalInfo() throws Exception {
        HashMap tmap = new HashMap();
       	String sql = "select id,name,remark from terminal_type  order by id";
    	List list = SqlQuery.findList(sql);
        Terminal[] terminalList = new Terminal[list.size()];
        Iterator iter = list.iterator();
        int i = 0;
        while (iter.hasNext()) {
        	String[] item = (String[])iter.next();
        	terminalList[i] = new Terminal();
        	terminalList[i].setId(item[0]);
        	terminalList[i].setName(item[1]);
        	terminalList[i].setRemake(item[2]);
        	tmap.put(item[0],terminalList[i]);
        	i++;
        }
        return tmap;
    }

  	
}
