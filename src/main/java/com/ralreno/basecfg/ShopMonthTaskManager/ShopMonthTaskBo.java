/*
 * Loads and saves monthly terminal sales targets for retail/seller pairs, kept in the
 * retail_month_task table, along with lookups of provinces and active terminal types. The form
 * bean supplies province, city, year and month. getRetailAndSellerList() reads the saved targets
 * for that month. When none exist, it falls back to every active pair in the area with blank
 * targets. Each pair carries one Terminal per terminal type taken from getTerminalInfo, overlaid
 * with any saved counts. Update inserts or updates each target, while Input inserts only when no
 * target exists yet; both read the edited pairs from form.getList().
 */
package com.ralreno.basecfg.ShopMonthTaskManager;

import com.ralreno.basecfg.provincemanager.ProvinceBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

public class ShopMonthTaskBo {
	/**
	 * Supplies the filter values the queries read and the records Update and Input write;
	 * getRetailAndSellerList(String,String) also writes listtype back into it.
	 */
	private ShopMonthTaskFormBean form;
	public ShopMonthTaskBo(ShopMonthTaskFormBean form)
	{
		this.form=form;
	}

	public ShopMonthTaskFormBean getForm()
	{
		return form;
	}

	public void setForm(ShopMonthTaskFormBean form) throws Exception
	{
		this.form = form;
	}

	/** 获取省份信息
	 * @return
	 */
	public ArrayList getProv_info()
	{
		
		ArrayList arraylist = new ArrayList();
		String sql="select prov_code,prov_name from province ";
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		while(iter.hasNext()) {
			// Each row is a String array in select-column order, so index 0 is prov_code and index
			// 1 is prov_name.
			String[] info = (String[])iter.next();
			ProvinceBean bean = new ProvinceBean();
			bean.setProvince_code(info[0]);
			bean.setProvince_name(info[1]);
			arraylist.add(bean);
		}
		
		return arraylist;
	}
	/** 获取省份名称
	 * @param province_code
	 * @return
	 * @throws Exception
	 */
	public String getProv_name(String province_code) throws Exception
	{
		// Stays empty when no province matches; if several rows match, the loop keeps the last
		// one.
		String prov_name="";
		String sql = new StringBuffer().append("select prov_name from province where prov_code = '").append(escapeLiteral(province_code)).append("'").toString();
		List list = SqlQuery.findList(sql);
		Iterator iter = list.iterator();
		
		while(iter.hasNext()) {
			String[] item = (String[])iter.next();
			prov_name = item[0];
		}
		
		return prov_name;
	
	}
	/** 获取指定省份、城市的retail和seller信息
	 * @param province_code
	 * @param city_code
	 * @return
	 * @throws Exception
	 */
	public ArrayList getRetailAndSellerList(String province_code,String city_code) throws Exception
	{
		ArrayList arraylist = new ArrayList();
		
		//得到retail no, retail name, seller no, seller name
		
		String sql = "";
		// city_code is compared with LIKE, so the argument may carry SQL wildcards. Only retails
		// not in state 2 with a retail_type_id other than '0', sellers with status 0 and links
		// with status 1 are returned, ordered by area and service principal.
		sql = new StringBuffer().append("select a.retail_no,c.retail_name,a.seller_no,b.seller_name ,c.retail_no,b.seller_no from seller_vs_retail a, seller b, retail c where a.retail_no in (select retail_no from retail where retail_state<>2 and prov_code='")
		.append(escapeLiteral(province_code)).append("' and city_code like '").append(escapeLiteral(city_code))
		.append("') and a.seller_no = b.seller_no and a.retail_no=c.retail_no and b.status=0 and c.retail_state<>2 and c.retail_type_id<>'0'").append(" and a.status = 1 ")
		.append("order by c.prov_code,c.city_code,c.service_principal,a.retail_no,a.seller_no ").toString();
		
		List list = SqlQuery.findList(sql);
		RetailAndSeller[] retailAndSellerList = new RetailAndSeller[list.size()];
		
		Iterator iter = list.iterator();
		int i=0;
		
		while(iter.hasNext()) {
			String[] item = (String[])iter.next();
			retailAndSellerList[i] = new RetailAndSeller();
			retailAndSellerList[i].setRetail_no(item[0]);
			retailAndSellerList[i].setRetail_name(item[1]);
			retailAndSellerList[i].setSeller_no(item[2]);
			retailAndSellerList[i].setSeller_name(item[3]);
			
			// getTerminalInfo runs a fresh query for every pair, so each pair gets its own
			// Terminal objects, one per active type, with no sell count set.
			Collection tmp = getTerminalInfo().values();
			Terminal[] t = new Terminal[tmp.size()];
			Object[] o = tmp.toArray();
			
			// Copies the map values into a typed array, keeping the map's id order.
			for(int j=0; j<o.length; j++)
			{
				t[j] = (Terminal)o[j];
			}
			
			retailAndSellerList[i].setTlist(t);
			arraylist.add(retailAndSellerList[i]);
			i++;
		}

		// Marks the list as a blank template; the saved-data branch of the no-argument overload
		// does not set this.
		form.setListtype(1); //set type
		return arraylist;
	}
	
	/**  获取表单所选省份、城市和月份的retail和seller信息，includes month
	 * @return
	 * @throws Exception
	 */
	public ArrayList getRetailAndSellerList() throws Exception
	{
		ArrayList arraylist = new ArrayList();
		// Year and month are joined with no separator, so the form must give them exactly as they
		// are stored in sell_month.
		String date = new StringBuffer().append(form.getYear()).append(form.getMonth()).toString(); 
		
		//得到retail no, retail name, seller no, seller name
		
		String sql = "";
		// retail_month_task holds one row per terminal type; the group by collapses these into one
		// row per pair.
		sql = new StringBuffer().append("select a.retail_no, b.retail_name, a.seller_no, c.seller_name,b.prov_code,b.city_code,b.service_principal from retail_month_task a, retail b, seller c where a.retail_no = b.retail_no and a.seller_no = c.seller_no and b.city_code like '").append(escapeLiteral(form.getCity_code()))
		.append("' and b.prov_code = '").append(escapeLiteral(form.getProvince_code())).append("' and a.sell_month = '").append(escapeLiteral(date)).append("' group by a.retail_no, b.retail_name, a.seller_no, c.seller_name,b.prov_code,b.city_code,b.service_principal").append(" order by  b.prov_code,b.city_code,b.service_principal,a.retail_no,a.seller_no ").toString();
		
		List list = SqlQuery.findList(sql);
		
		// With no saved targets for this month, this returns the area's active pairs with blank
		// terminals instead, which also sets listtype.
		if(list.isEmpty()) {
			return getRetailAndSellerList(form.getProvince_code(), form.getCity_code());
		} else {
		
			RetailAndSeller[] retailAndSellerList = new RetailAndSeller[list.size()];
			
			Iterator iter = list.iterator();
			int i=0;
			
			while(iter.hasNext()) {
				String[] item = (String[])iter.next();
				retailAndSellerList[i] = new RetailAndSeller();
				retailAndSellerList[i].setRetail_no(item[0]);
				retailAndSellerList[i].setRetail_name(item[1]);
				retailAndSellerList[i].setSeller_no(item[2]);
				retailAndSellerList[i].setSeller_name(item[3]);
				
				// Starts from all active terminal types, so types with no saved row still appear,
				// without a count.
				HashMap m = getTerminalInfo();
				sql = new StringBuffer().append("select a.terminal_type_id, b.name, b.remark, a.terminal_sum from retail_month_task a, terminal_type b where a.retail_no = '").append(escapeLiteral(item[0])).append("'").append(" and a.seller_no = '").append(escapeLiteral(item[2])).append("'").append(" and a.sell_month = '").append(escapeLiteral(date)).append("' and a.terminal_type_id = b.id ").toString();
				
				List tmplist = SqlQuery.findList(sql);
				
				Terminal[] tmptlist = new Terminal[tmplist.size()];
				
				Iterator tmpiter = tmplist.iterator();
				int j=0;
				
				while(tmpiter.hasNext()) {
					String[] item1 = (String[])tmpiter.next();
					tmptlist[j] = new Terminal();
					tmptlist[j].setId(item1[0]);
					tmptlist[j].setName(item1[1]);
					tmptlist[j].setRemake(item1[2]);
					// A null or non-numeric terminal_sum makes this constructor throw
					// NumberFormatException, which aborts the whole load.
					tmptlist[j].setSell_count(new Integer(item1[3]));
					
					// Replaces the blank entry with the saved one. In the LinkedHashMap this keeps
					// the type's position, while a saved type that is no longer active is appended
					// at the end.
					m.put(item1[0], tmptlist[j]);
					j++;
				}
				
				Collection tmp = m.values();
				Terminal[] t = new Terminal[tmp.size()];
				Object[] o = tmp.toArray();
				
				for(int j1=0; j1<o.length; j1++)
				{
					t[j1] = (Terminal)o[j1];
				}
				
				retailAndSellerList[i].setTlist(t);
				arraylist.add(retailAndSellerList[i]);
				i++;
			}
		}

		return arraylist;
	}
	/** 获取终端信息
	 * @return
	 * @throws Exception
	 */
	public HashMap getTerminalInfo() throws Exception
	{
		// The LinkedHashMap keeps the id order from the query, which decides the order of the
		// Terminal arrays the callers build from its values.
		HashMap tmap = new java.util.LinkedHashMap();
		String sql = "select id,name,remark from terminal_type where status = 1 order by id";
		
		List list = SqlQuery.findList(sql);
		Terminal[] terminalList = new Terminal[list.size()];
		
		Iterator iter = list.iterator();
		int i=0;
		
		while(iter.hasNext()) {
			String[] item = (String[])iter.next();
			terminalList[i] = new Terminal();
			terminalList[i].setId(item[0]);
			terminalList[i].setName(item[1]);
			terminalList[i].setRemake(item[2]);
			// Keyed by the id string, so a repeated id would replace the earlier entry.
			tmap.put(item[0], terminalList[i]);
			i++;
		}	
		
		return tmap;
	}
	/** 更新操作
	 * @return
	 * @throws Exception
	 */
	public int Update() throws Exception
	{
		// Walks every pair and every terminal in the submitted list. It inserts a row when none
		// exists for that pair, type and month, and otherwise updates terminal_sum.
		RecordList rlist = form.getList(); 
		Collection clist = rlist.getRasList();
		RetailAndSeller[] tlist = new RetailAndSeller[clist.size()];
		
		Object[] o = clist.toArray();
		
		for(int i=0; i<o.length; i++)
		{
			tlist[i] = (RetailAndSeller)o[i];
			
			for(int j=0; j<tlist[i].getTlist().length; j++)
			{
				// Only whether a row exists matters; sysdate is selected just to yield one row per
				// match.
				String sql = new StringBuffer().append("select sysdate from retail_month_task a where a.retail_no = '").append(escapeLiteral(tlist[i].getRetail_no())).append("'").append(" and a.seller_no = '").append(escapeLiteral(tlist[i].getSeller_no())).append("'").append(" and a.terminal_type_id = '").append(escapeLiteral(tlist[i].getTlist()[j].getId())).append("'").append(" and a.sell_month = '").append(escapeLiteral(form.getYear())).append(escapeLiteral(form.getMonth())).append("'").toString();
				
				List list = SqlQuery.findList(sql);
				if(list.isEmpty()) {
					sql = new StringBuffer().append("insert into retail_month_task (id, retail_no, seller_no, terminal_type_id, terminal_sum, sell_month, create_time) values (seq_retail_month_task_id.nextval, '").append(escapeLiteral(tlist[i].getRetail_no())).append("', '").append(escapeLiteral(tlist[i].getSeller_no())).append("', '").append(escapeLiteral(tlist[i].getTlist()[j].getId())).append("', ").append(tlist[i].getTlist()[j].getSell_count()).append(", '").append(escapeLiteral(form.getYear())).append(escapeLiteral(form.getMonth())).append("', sysdate)").toString();
					boolean isSucceed = SqlInsert.insert(sql);
					if (!isSucceed) {
						// Returns at the first failed write; this method does not undo rows
						// written in earlier iterations.
						return -2;
					}
				} else {
					try { 
						sql = new StringBuffer().append("update retail_month_task a set a.terminal_sum = ").append(tlist[i].getTlist()[j].getSell_count()).append(" where a.retail_no = '").append(escapeLiteral(tlist[i].getRetail_no())).append("'").append(" and a.seller_no = '").append(escapeLiteral(tlist[i].getSeller_no())).append("'").append(" and a.terminal_type_id = '").append(escapeLiteral(tlist[i].getTlist()[j].getId())).append("'").append(" and a.sell_month = '").append(escapeLiteral(form.getYear())).append(escapeLiteral(form.getMonth())).append("'").toString();
						int rows = SqlUpdate.update(sql);
						// Only a negative count is treated as failure, so zero matched rows still
						// counts as success.
						if (rows < 0) {
							return -2;
						}
					} catch(Exception e) {
						e.printStackTrace();
						return -2;
					}
				}
			}
		}	
		
		return 0;
	}
	
	/** 插入操作
	 * @return
	 * @throws Exception
	 */
	public int Input() throws Exception
	{
		// Returns 0 on success, -1 if any target already exists for the month, and -2 on the first
		// failed insert.
		RecordList rlist = form.getList(); 
		Collection clist = rlist.getRasList();
		RetailAndSeller[] tlist = new RetailAndSeller[clist.size()];
		
		Object[] o = clist.toArray();
		
		//已经存在数据，无法插入
		for(int i=0; i<o.length; i++)
		{
			tlist[i] = (RetailAndSeller)o[i];
			
			for(int j=0; j<tlist[i].getTlist().length; j++)
			{
				String sql = new StringBuffer().append("select sysdate from retail_month_task a where a.retail_no = '").append(escapeLiteral(tlist[i].getRetail_no())).append("'").append(" and a.seller_no = '").append(escapeLiteral(tlist[i].getSeller_no())).append("'").append(" and a.terminal_type_id = '").append(escapeLiteral(tlist[i].getTlist()[j].getId())).append("'").append(" and a.sell_month = '").append(escapeLiteral(form.getYear())).append(escapeLiteral(form.getMonth())).append("'").toString();
				
				List list = SqlQuery.findList(sql);
				// Every pair and type is checked before anything is inserted, so a single existing
				// row blocks the whole batch.
				if(!list.isEmpty()) {
					return -1;
				}
			}
		}
		
		// The second pass performs the inserts; the id comes from the sequence and create_time
		// from the database clock.
		for(int i=0; i<o.length; i++)
		{
			tlist[i] = (RetailAndSeller)o[i];
			
			for(int j=0; j<tlist[i].getTlist().length; j++)
			{
				String sql = new StringBuffer().append("insert into retail_month_task (id, retail_no, seller_no, terminal_type_id, terminal_sum, sell_month, create_time) values (seq_retail_month_task_id.nextval, '").append(escapeLiteral(tlist[i].getRetail_no())).append("', '").append(escapeLiteral(tlist[i].getSeller_no())).append("', '").append(escapeLiteral(tlist[i].getTlist()[j].getId())).append("', ").append(tlist[i].getTlist()[j].getSell_count()).append(", '").append(escapeLiteral(form.getYear())).append(escapeLiteral(form.getMonth())).append("', sysdate)").toString();
				boolean isSucceed = SqlInsert.insert(sql);
				if (!isSucceed) {
					return -2;
				}
			}
		}
		
		return 0;
	}

	/**
	 * Doubles single quotes, so a value like a'b becomes a''b inside a quoted SQL literal. null
	 * stays null, which StringBuffer.append writes as the text null.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replaceAll("'", "''");
	}
}
