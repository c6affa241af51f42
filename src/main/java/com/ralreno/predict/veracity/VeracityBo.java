/*
 * Builds weekly forecast accuracy figures for one department from subcm_predict_veracity. It
 * returns them either as view beans for the page or as an Excel sheet written with JXL. Every
 * query takes its filters from the form bean given at construction: department, begin and end
 * week, sell type, and an optional model name. getSellinData and exportRetailToFile follow the
 * same path: list the weeks in range, index the accuracy rows by type id plus week, then give each
 * model from getAllTerminalType one cell per week, left blank where no row matches. Values go into
 * the SQL text after escapeSql doubles their single quotes.
 */
package com.ralreno.predict.veracity;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.system.User;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlQuery;

/**
 * 
class: VeracityBo 
 * @description: 周预测准确度Bo
 */

public class VeracityBo {
    /**
     * This form is the source of every query filter, and getSellinData writes its header row into
     * it.
     */
    private VeracityFormBean form;


    public VeracityBo(VeracityFormBean form) {

        this.form = form;
    }

    /**
     * @return the form
     */
    public VeracityFormBean getForm() {
        return form;
    }

    /**
     * @param form the form to set
     */
    public void setForm(VeracityFormBean form) throws Exception{
        this.form = form;
    }
    
    /**
     * Returns [type id, name] rows for models with a positive value in the chosen accuracy column
     * within the week range. These rows decide which models appear in the table and export. Sell
     * type "1" selects the sell-in column and any other value the sell-out column. An empty
     * terminal name means no model filter.
     */
    public List getAllTerminalType(){
    	String selltype = form.getSelltype();
    	String sql = "select distinct spv.terminal_type_id,tt.name from subcm_predict_veracity spv,terminal_type tt ";
    	if(selltype.equals("1")){
    		sql += "where spv.predict_sellin_veracity >0 ";
    	}else{
    		sql += "where spv.predict_sellout_veracity >0 ";
    	}
    	sql += "and spv.terminal_type_id=tt.id and spv.dept_no= '"+escapeSql(form.getDept_no())+"' "
		   + "and spv.week >= '"+escapeSql(form.getBeginweek())+"' "
		   + "and spv.week <='"+escapeSql(form.getEndweek())+"' " ;
    	if(!form.getTerminal_name().equals("")){
    		sql +="and tt.name = '"+escapeSql(form.getTerminal_name())+"' ";
    	}
    	sql +="order by spv.terminal_type_id ";
    	
    	List list = SqlQuery.findList(sql);
    	return list;
    }
    
    /**
     * 按机型分组的周预测准确度记录
     */
    public HashMap getTypeVeracity(String dept_no){
    	// Groups the rows by terminal_type_id (info[3]) into lists that keep the query order. This
    	// method always reads the sell-in column, whatever the sell type is. An empty or null
    	// result gives an empty map.
    	String sql = "select spv.dept_no, d.dept_name,spv.week,spv.terminal_type_id,tt.name,spv.predict_sellin_veracity  from subcm_predict_veracity spv,deptmanage d,terminal_type tt where spv.dept_no=d.fdeptno and spv.terminal_type_id=tt.id and spv.dept_no= '"+escapeSql(dept_no)+"' "
		   + "and spv.week >= '"+escapeSql(form.getBeginweek())+"' "
		   + "and spv.week <='"+escapeSql(form.getEndweek())+"' "
		   + "order by spv.terminal_type_id ";
    	List list = SqlQuery.findList(sql);
    	HashMap mapOneweek = new HashMap();
    	if(list != null && list.size() > 0){
    		for(int i=0;i<list.size();i++){
    			String[] info = (String[])list.get(i);
    			String key = info[3];
    			ArrayList data = (ArrayList)mapOneweek.get(key);
    			if(data == null){
    				data = new ArrayList();
    			}
    			data.add(info);
    			mapOneweek.put(key, data);
    		}
    		return mapOneweek;
    	}
    	return mapOneweek;
    }
    
    /**
     *构建周预测准确度表头及数据
     */
    public List getSellinData(String dept_name) throws Exception {
    	List arraylist = new ArrayList();
    	// The header bean carries the serial and branch labels plus one Item whose data lists the
    	// week labels in query order.
    	VeracityBean title = new VeracityBean();
    	title.setNo("序号");
    	title.setDept("分公司");
    	List itemls = new ArrayList();
    	Veracity week ;
    	
    	String sqlWeek = "select weekdata from week where weekdata >='"+ escapeSql(form.getBeginweek()) 
    				+ "' and weekdata <='"+ escapeSql(form.getEndweek()) + "'";
    	List weeklist = SqlQuery.findList(sqlWeek);
    	Iterator it = weeklist.iterator();
    	while(it.hasNext()){
    		String[] info = (String[])it.next();
    		week = new Veracity();
    		week.setVeracity(info[0]);
    		itemls.add(week);
    	}
    	Item type_week = new Item();
    	type_week.setData(itemls);
    	type_week.setTerminal_name("机型");
    	List atitle = new ArrayList();
    	atitle.add(type_week);
    	title.setItem(atitle);
    	List titleList = new ArrayList();
    	titleList.add(title);
        // The title list is set on the form even when no data rows follow.
        form.setTitlelist(titleList);
        
        
        
        String dept_no = form.getDept_no();
    	String selltype = form.getSelltype();
    	String sql = "select spv.dept_no, d.dept_name,spv.week,spv.terminal_type_id,tt.name,";
    	if(selltype.equals("1")){
    		sql +=" spv.predict_sellin_veracity  ";
    	}else{
    		sql +=" spv.predict_sellout_veracity  ";
    	}
    	sql += "from subcm_predict_veracity spv,deptmanage d,terminal_type tt where spv.dept_no=d.fdeptno and spv.terminal_type_id=tt.id and spv.dept_no= '"+escapeSql(dept_no)+"' "
		   + "and spv.week >= '"+escapeSql(form.getBeginweek())+"' "
		   + "and spv.week <='"+escapeSql(form.getEndweek())+"' " ;
    	if(!form.getTerminal_name().equals("")){
    		sql +="and tt.name = '"+escapeSql(form.getTerminal_name())+"' ";
    	}
    	sql +="order by spv.terminal_type_id ";
    	List sqlls = SqlQuery.findList(sql);
		// With no accuracy rows, the caller gets an empty list and no data bean.
		if(sqlls.size() == 0)
			return new ArrayList();
    	HashMap map = new HashMap();
    	Iterator iter = sqlls.iterator();
    	while(iter.hasNext()){
    		String[] info = (String[])iter.next();
    		// The key is the type id joined directly to the week, e.g. type "15" and week "201203"
    		// give "15201203". Only the first value stored under a key is read later.
    		String key = info[3];
    		Veracity ver = new Veracity();
			ver.setVeracity(info[5]);
			if(map.get(key+info[2]) == null){
				List verls = new ArrayList();
				
				verls.add(ver);
				map.put(key+info[2], verls);
			}else{
				List verls = (List)map.get(key+info[2]);
				verls.add(ver);
			}
    	}
    	VeracityBean data = new VeracityBean();
    	data.setNo("1");
    	data.setDept(dept_name);
    	List list = new ArrayList();
    	// Models come from getAllTerminalType, so a model with no positive value gets no row even
    	// if it has entries in map.
    	List typels = getAllTerminalType();
    	Iterator typeit = typels.iterator();
    	while(typeit.hasNext()){
    		String[] info = (String[])typeit.next();
    		Item item = new Item();
    		item.setTerminal_name(info[1]);
    		List verls = new ArrayList();
    		// The week list is queried again for each model, so every model gets as many cells as
    		// the header has weeks.
    		String strsql = "select weekdata from week where weekdata >='"+ escapeSql(form.getBeginweek()) 
					+ "' and weekdata <='"+ escapeSql(form.getEndweek()) + "'";
    		Iterator it2 = SqlQuery.findList(strsql).iterator();
    		int no = 0;
    		while(it2.hasNext()){
    			String[] ver = (String[])it2.next();
    			Veracity v = new Veracity();
    			v.setVeracity("");
    			// Each week position first holds a blank placeholder, which is replaced by the
    			// stored Veracity when type id plus week has data.
    			verls.add(no,v);
    			if(map.get(info[0]+ver[0])!=null){
    				List realData = (List)map.get(info[0]+ver[0]);
    				Veracity rd = (Veracity)realData.get(0);
    				verls.set(no, rd);
    			}
    			no++;
    		}
    		item.setData(verls);
    		list.add(item);
    	}
    	data.setItem(list);
    	arraylist.add(data);
        return arraylist;
    }
	
    /**
     * Writes one sheet. Row 0 holds serial, company and model, then one column per week from
     * column 3 on. Each model gets its own row from row 1, and only row 1 carries serial "1" and
     * the department name. Returns code zq_0005 with flag true on success, or zq_0004 with flag
     * false on any exception.
     */
    public ReturnInfo exportRetailToFile(OutputStream os,User user ,String dept_name) {

		ReturnInfo retInfo = new ReturnInfo();
		WritableWorkbook wwb = null;
		// intTotal is the sheet row being written; it starts just below the header and rises by
		// one per model.
		int intTotal = 1;

		try {
			wwb = Workbook.createWorkbook(os);
			WritableSheet ws = wwb.createSheet("预测准确度查询_" + "1", 0);

			ws.addCell(new Label(0, 0, "序号"));
			ws.addCell(new Label(1, 0, "公司"));
			ws.addCell(new Label(2, 0, "机型"));
			String sqlWeek = "select weekdata from week where weekdata >='"+ escapeSql(form.getBeginweek()) 
				+ "' and weekdata <='"+ escapeSql(form.getEndweek()) + "'";
			List weekls = SqlQuery.findList(sqlWeek);
			for(int i=0;i<weekls.size();i++){
				String[] info = (String[])weekls.get(i);
				// Week i goes to column i+3, so the first week lands in column 3, right after the
				// model column.
				ws.addCell(new Label(i+3, 0, info[0]));
			}
			
			String dept_no = form.getDept_no();
	    	String selltype = form.getSelltype();
	    	String sql = "select spv.dept_no, d.dept_name,spv.week,spv.terminal_type_id,tt.name,";
	    	if(selltype.equals("1")){
	    		sql +=" spv.predict_sellin_veracity  ";
	    	}else{
	    		sql +=" spv.predict_sellout_veracity  ";
	    	}
	    	sql += "from subcm_predict_veracity spv,deptmanage d,terminal_type tt where spv.dept_no=d.fdeptno and spv.terminal_type_id=tt.id and spv.dept_no= '"+escapeSql(dept_no)+"' "
			   + "and spv.week >= '"+escapeSql(form.getBeginweek())+"' "
			   + "and spv.week <='"+escapeSql(form.getEndweek())+"' " ;
	    	if(!form.getTerminal_name().equals("")){
	    		sql +="and tt.name = '"+escapeSql(form.getTerminal_name())+"' ";
	    	}
	    	sql +="order by spv.terminal_type_id ";
			List sqlls = SqlQuery.findList(sql);
			// With no data, a sheet holding only the header row is written and reported as a
			// success; the finally block still closes it.
			if(sqlls.size() == 0){
				wwb.write();
				retInfo.setCode("zq_0005");
				retInfo.setFlag(true);
				retInfo.setInfo("导出预测准确度成功！");
				return retInfo;
			}
	    	HashMap map = new HashMap();
	    	Iterator iter = sqlls.iterator();
	    	while(iter.hasNext()){
	    		String[] info = (String[])iter.next();
				String key = info[3];
				Veracity ver = new Veracity();
				ver.setVeracity(info[5]);
				if(map.get(key+info[2]) == null){
					List verls = new ArrayList();
					
					verls.add(ver);
					map.put(key+info[2], verls);
				}else{
					List verls = (List)map.get(key+info[2]);
					verls.add(ver);
				}
	    	}
	    	
			ws.addCell(new Label(0, intTotal, "1"));
			ws.addCell(new Label(1, intTotal, dept_name));
	    	List typels = getAllTerminalType();
	    	Iterator typeit = typels.iterator();
	    	while(typeit.hasNext()){
	    		String[] info = (String[])typeit.next();
	    		ws.addCell(new Label(2, intTotal, info[1]));
	    		 
	    		String strsql = "select weekdata from week where weekdata >='"+ escapeSql(form.getBeginweek()) 
						+ "' and weekdata <='"+ escapeSql(form.getEndweek()) + "'";
	    		Iterator it2 = SqlQuery.findList(strsql).iterator();
	    		int no = 0;
	    		while(it2.hasNext()){
	    			String[] ver = (String[])it2.next();
	    			// A blank cell is written first, and a later addCell at the same coordinates
	    			// replaces it when data exists.
	    			ws.addCell(new Label(3+no, intTotal, ""));
	    			if(map.get(info[0]+ver[0])!=null){
	    				List realData = (List)map.get(info[0]+ver[0]);
	    				Veracity rd = (Veracity)realData.get(0);
	    				ws.addCell(new Label(3+no, intTotal, rd.getVeracity()));
	    			}
	    			no++;
	    		}
	    		intTotal++;
	    	}

	    	// The sheet content reaches the stream through write(); the finally block only closes
	    	// the workbook.
	    	wwb.write();  
	    	retInfo.setCode("zq_0005");
			retInfo.setFlag(true);
			retInfo.setInfo("导出预测准确度成功！");
		} catch (Exception e) {
			retInfo.setCode("zq_0004");
			retInfo.setFlag(false);
			retInfo.setInfo("导出预测准确度失败！");
			FileLog.errorLog(e);
			return retInfo;
		} finally {
			try {
				if (wwb != null) {
					wwb.close();
					wwb = null;
				}
			} catch (Exception e) {
				retInfo.setCode("zq_0004");
				retInfo.setFlag(false);
				retInfo.setInfo("导出预测准确度失败！");
				FileLog.errorLog(e);
				return retInfo;
			}
		}

		return retInfo;

	}
    
	
    /**
     * Maps each department name to its number, in province-code order. When two departments share
     * a name, the later row overwrites the earlier one.
     */
    public HashMap getDeptInfo() throws Exception{
    	HashMap tmap = new HashMap() ;
    	String sql = "select t.dept_no,t.dept_name from deptmanage t,province p " +
			"where t.prov_code=p.prov_code " +
			"order by p.prov_code ";	
    	List list = SqlQuery.findList(sql) ;
    	Iterator iter = list.iterator() ;
    	int i = 0 ;
    	while(iter.hasNext()){
    		String[] item = (String[])iter.next() ;
    		tmap.put(item[1],item[0]) ;
    		i++;
    	}
		return tmap;
    }
    
    /**
     * Doubles every single quote, e.g. O'Neil becomes O''Neil, so the value stays inside its
     * quoted SQL literal. A null input returns null, which string concatenation turns into the
     * text "null".
     */
    private static String escapeSql(String value) {
    	if (value == null) {
    		return null;
    	}
    	StringBuffer sb = new StringBuffer(value.length());
    	for (int i = 0; i < value.length(); i++) {
    		char c = value.charAt(i);
    		if (c == '\'') {
    			sb.append('\'');
    		}
    		sb.append(c);
    	}
    	return sb.toString();
    }
    
    /**
     * Returns every terminal type of kind 6, highest id first, as GoodsConfBean objects carrying
     * id, name, status and remark. The Action uses them as the model choices.
     */
    public static Vector getGoodsByVector(String loginNo){
    	List listWork = null;
		Vector vectorWorkData  = new Vector();
		GoodsConfBean goodsBean = null;
		String strQuerySql = "";

		strQuerySql ="select tt.id,tt.name,tt.status,tt.remark" ;
	
		strQuerySql += " from terminal_type tt  where tt.kind_id=6  order by tt.id desc";

		listWork = SqlQuery.findList(strQuerySql);
		for ( Iterator itr = listWork.iterator(); itr.hasNext(); ) 
		{
			String[] strArray = (String[]) itr.next();

			goodsBean = new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}
		return vectorWorkData;		
	
    }


}
