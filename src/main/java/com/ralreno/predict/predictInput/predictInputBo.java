/*
 * Builds and saves the weekly sell-in, sell-out and stock grid for one department, working through
 * the predictInputFormBean it holds. getCurData reads real and predicted rows in one query, files
 * them by model name and row type, and lays them into per-model rows whose columns line up with a
 * title row of week labels it also stores on the form. Input later walks the same grid back and
 * writes each filled predicted cell as a new database row. It takes column positions from that
 * stored title row, so getCurData must have filled the form's title list first. The static helpers
 * load lookup maps and the models a login may see.
 */
package com.ralreno.predict.predictInput;

import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.predict.commn.WeekManagerBean;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.struts.util.LabelValueBean;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class predictInputBo {
	private predictInputFormBean form;
	
	public predictInputBo(predictInputFormBean form){
		this.form=form;
	}
	
	public predictInputFormBean getForm() {
		return form;
	}

	public void setForm(predictInputFormBean form) throws Exception{
		this.form = form;
	}
	
  /**
   * Returns one Predict per model, each with SellIn, SellOut and CurStore items holding realWeek +
   * predictWeek cells. The first realWeek columns hold real data, and the rest hold predictions
   * for the form's week.
   */
  public List getCurData(String dept_name) throws Exception {
		List arraylist = new ArrayList();
    		
		String curWeekData=WeekManagerBean.getCurWeekData();
		int curWeek=WeekManagerBean.getCurWeek();
		int realWeek=WeekManagerBean.getRealWeek();
		int predictWeek=WeekManagerBean.getPredictWeek();
		String dept_no=form.getDept_no();
		// The first branch gives real rows with flag 0 for the realWeek weeks up to the current
		// one. The second gives stored predictions, stock 0 and flag 1, for the next predictWeek
		// weeks. Both take the same column order, so one row layout serves both.
		String sql="select t.dept_no,d.dept_name,t.week,t.terminal_type_id,m.name,nvl(t.sellin,0),nvl(t.sellout,0),nvl(t.cur_store,0),0 flag " +
				" from subcm_real_data t,deptmanage d,terminal_type m " +
				" where t.dept_no=d.fdeptno " +
				" and t.terminal_type_id=m.id " +
				" and t.dept_no='"+quoteLiteral(dept_no)+"' " +
				" and t.week between '"+WeekManagerBean.getWeek(curWeekData,1-realWeek)+"' and '"+WeekManagerBean.getWeek(curWeekData,0)+"' "+
				" union all "+
				" select p.dept_no,d.dept_name,p.predict_week,p.terminal_type_id,m.name,nvl(p.predict_sellin,0),nvl(p.predict_sellout,0),0,1 " +
				" from subcm_predict_data p,deptmanage d,terminal_type m " +
				" where p.dept_no=d.fdeptno " +
				" and p.terminal_type_id=m.id " +
				" and p.dept_no='"+quoteLiteral(dept_no)+"' " +
				" and p.week='"+quoteLiteral(form.getWeek())+"' " +
				" and p.predict_week between '"+WeekManagerBean.getWeek(curWeekData,1)+"' and '"+WeekManagerBean.getWeek(curWeekData,predictWeek)+"' "+
				" order by terminal_type_id,week";
		List result=SqlQuery.findList(sql);
		HashMap hm_result = new HashMap();
		HashMap hm_weekIndex = new HashMap();
		// Maps each week string to its column. For realWeek 4 and predictWeek 3, w runs from -3 to
		// 3, giving columns 0 to 6, and the current week lands in column 3.
		for(int w=1-realWeek;w<=predictWeek;w++){
			hm_weekIndex.put(String.valueOf(WeekManagerBean.getWeek(curWeekData,w)),Integer.valueOf(w+realWeek-1));
		}
		String[] info;
		for (Iterator iter = result.iterator(); iter.hasNext();) {
			info=(String[]) iter.next();
			// Rows are filed by model name (m.name), not id, because the grid below looks them up
			// by the model label.
			String key=info[4];
			Integer wi=(Integer)hm_weekIndex.get(info[2]);
			// A week outside the window map falls back to characters 4 and 5 of the week string
			// read as a number. If these give 15, with curWeek 16 and realWeek 4, the index is 15
			// - 13 = 2.
			int weekIndex=wi!=null?wi.intValue():Integer.parseInt(info[2].substring(4,6))-(curWeek-realWeek+1);
			RealData rd_sellin=new RealData();
			rd_sellin.setWeek(weekIndex);
			rd_sellin.setNum(Integer.parseInt(info[5]));
			RealData rd_sellout=new RealData();
			rd_sellout.setWeek(weekIndex);
			rd_sellout.setNum(Integer.parseInt(info[6]));
			RealData rd_store=new RealData();
			rd_store.setWeek(weekIndex);
			rd_store.setNum(Integer.parseInt(info[7]));
			// Keys are the model name plus a suffix: 0 for sell-in, 1 for sell-out and 2 for
			// stock, the same j that the grid loop uses below.
			if(hm_result.get(key+"0")==null){
				List data=new ArrayList();
				data.add(rd_sellin);
				hm_result.put(key+"0",data);
			}else{
				List data=(List)hm_result.get(key+"0");
				data.add(rd_sellin);
			}
			if(hm_result.get(key+"1")==null){
				List data=new ArrayList();
				data.add(rd_sellout);
				hm_result.put(key+"1",data);
			}else{
				List data=(List)hm_result.get(key+"1");
				data.add(rd_sellout);
			}
			if(hm_result.get(key+"2")==null){
				List data=new ArrayList();
				data.add(rd_store);
				hm_result.put(key+"2",data);
			}else{
				List data=(List)hm_result.get(key+"2");
				data.add(rd_store);
			}
		}
		
		List alTitle=new ArrayList();
		String sqlWeek="";
		List l_week;
		NumberBean nb;
		// Runs one week_add query per column. Each label's position matches the cell index that
		// Input later reads back as predict_week.
		for(int i=-realWeek+1;i<=predictWeek;i++){
			sqlWeek="select week_add("+i+") from dual ";
			l_week=SqlQuery.findList(sqlWeek);
			nb=new NumberBean();
			nb.setNum(((String[])l_week.get(0))[0]);
			nb.setFlag("1");
			alTitle.add(nb);
		}
		
		Predict title=new Predict();
		title.setDept("分公司");
		title.setTerminal_name("机型");
		Item title_ls=new Item();
		title_ls.setItem("项目");
		title_ls.setData(alTitle);
		List ls_Item=new ArrayList();
		ls_Item.add(title_ls);
		title.setItem(ls_Item);
		List titleList=new ArrayList();
		titleList.add(title);
		form.setTitlelist(titleList);
		
		Vector v_terminal=new Vector();
		// A blank model name means all configured models. Otherwise only the posted one is used,
		// with its label recoded to GBK so it matches the names from the query.
		if(form.getTerminal_name().trim().length()==0){
			v_terminal=(Vector)form.getTerminalConf().clone();
		}else{
			v_terminal.add(new LabelValueBean(com.ralreno.common.util.StringUtil.iso2Gbk(form.getTerminal_name()),form.getTerminal_name())); // the model name as posted (GBK page)
		}
		form.setTotalNum(v_terminal.size());
		
		Predict data;
		List ls_data;
		Item ls_dataItem;
		List newdata;
		for(int i=0;i<v_terminal.size();i++){
			data=new Predict();
			data.setDept(dept_name);
			data.setTerminal_name(((LabelValueBean)v_terminal.get(i)).getLabel());
			ls_data=new ArrayList();
			for(int j=0;j<3;j++){
				ls_dataItem=new Item();
				switch (j){
				case 0:
					ls_dataItem.setItem("SellIn");
					break;
				case 1:
					ls_dataItem.setItem("SellOut");
					break;
				case 2:
					ls_dataItem.setItem("CurStore");
					break;
				}
				
				newdata=new ArrayList();
				for(int iStep=0;iStep<alTitle.size();iStep++){
					nb=new NumberBean();
					nb.setNum("");
					// Real-week columns and the whole CurStore row get flag 0, which Input skips.
					// Only SellIn and SellOut cells in prediction weeks get flag 1 and can be
					// saved.
					if(iStep<realWeek){
						nb.setFlag("0");//real
					}else{
						if(j==2){
							nb.setFlag("0");//real
						}else{
							nb.setFlag("1");//predict
						}
					}
					newdata.add(nb);
				}
				if(hm_result.get(data.getTerminal_name()+j)!=null){
					List realData=(List)hm_result.get(data.getTerminal_name()+j);
					for(int step=0;step<realData.size();step++){
						RealData rd=(RealData)realData.get(step);
						int week=rd.getWeek();
						// The week index picks the cell to fill. Columns with no database row keep
						// an empty number.
						nb=(NumberBean)newdata.get(week);
						nb.setNum(String.valueOf(rd.getNum()));
						newdata.set(week,nb);
					}
				}
				ls_dataItem.setData(newdata);
				ls_data.add(ls_dataItem);
			}
			data.setItem(ls_data);
			arraylist.add(data);
		}
		return arraylist;
	}
	
	public HashMap getTerminalInfo() throws Exception{
		HashMap tmap=new HashMap();
		String sql="select id,name from terminal_type ";

		List list=SqlQuery.findList(sql);
		int i=0;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			String[] item = (String[]) iter.next();
			tmap.put(item[1],item[0]);
			i++;
		}
		
		return tmap;
	}
	
	public HashMap getDeptInfo() throws Exception{
		HashMap tmap=new HashMap();
		String sql="select t.dept_no,t.dept_name from deptmanage t,province p " +
				" where t.prov_code=p.prov_code " +
				" order by p.prov_code ";

		List list=SqlQuery.findList(sql);
		int i=0;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			String[] item = (String[]) iter.next();
			tmap.put(item[1],item[0]);
			i++;
		}
		
		return tmap;
	}
	
	/**
	 * Saves every filled prediction cell in one transaction and returns 0 on success. Any failure
	 * rolls back all rows and is thrown again, so the -1 start value is never returned.
	 */
	public int Input(String loginno) throws Exception {
		int result=-1;
		
		List list=form.getList();
		//获得数据库连接
	    Connection conn=null;
	    HashMap terminalInfo=getTerminalInfo();
	    
	    // Old rows are not removed. They get status 0, and the insert below adds the current row
	    // with status 1.
	    String sqlUpdate="update subcm_predict_data t set t.status=0 " +
	    		" where t.week=? and t.dept_no=? and t.terminal_type_id=? and t.predict_week=? ";
	    String sqlInsert="insert into subcm_predict_data(id,login_no,week,dept_no,terminal_type_id,predict_week,predict_sellin,predict_sellout,create_time,status) " +
	    		" values(seq_subcm_predict_data.nextval,?,?,?,?,?,?,?,sysdate,1) ";
	    String terminal_type_id="";
	    List l_sellin=null;
	    List l_sellout=null;
	    List titleList=null;
	    String sellin="";
	    String sellout="";
	    int n_sellin=0;
	    int n_sellout=0;
	    titleList=((Item)((Predict)form.getTitlelist().get(0)).getItem().get(0)).getData();
	    try {
			conn=DataSourceUtils.getConnection();
			conn.setAutoCommit(false);
			
			for(int i=0;i<list.size();i++){
				Predict root=(Predict)list.get(i);
				
				// Looks up the model id by its recoded name. The result must be numeric, because
				// Integer.valueOf parses it for both statements.
				terminal_type_id=(String)terminalInfo.get(com.ralreno.common.util.StringUtil.iso2Gbk(root.getTerminal_name())); // the model name as posted (GBK page)
				
				List rootList=root.getItem();
				for(int j=0;j<rootList.size();j++){
					Item rli=(Item)rootList.get(j);
					
					// Matches item names ignoring case, so "Sellout" here finds the "SellOut" item
					// that getCurData builds.
					if(rli.getItem().equalsIgnoreCase("SellIn")){
						l_sellin=rli.getData();
					}else if(rli.getItem().equalsIgnoreCase("Sellout")){
						l_sellout=rli.getData();
					}
				}
				
				for(int index=0;index<l_sellin.size();index++){
					String flag=((NumberBean)l_sellin.get(index)).getFlag();
					if(flag.trim().equalsIgnoreCase("0")){
						//	0为实际数据
					}else{
						sellin=((NumberBean)l_sellin.get(index)).getNum().trim();
						sellout=((NumberBean)l_sellout.get(index)).getNum().trim();
						// A cell that is blank or not a number counts as 0. The pair is written
						// only if at least one value is not zero, so a 0/0 entry leaves existing
						// predictions in place.
						if(sellin.length()!=0||sellout.length()!=0){
							try{
								n_sellin=Integer.parseInt(sellin);
							}catch(Exception e){
								n_sellin=0;
							}
							try{
								n_sellout=Integer.parseInt(sellout);
							}catch(Exception e){
								n_sellout=0;
							}
							if(n_sellin!=0||n_sellout!=0){
								//修改原有的数据
								SqlUpdate.update(conn,
				            			sqlUpdate,new SqlParameter[]{
				           					new SqlParameter("week", java.sql.Types.VARCHAR,form.getWeek()),
				           					new SqlParameter("dept_no", java.sql.Types.VARCHAR,form.getDept_no()),
				           					new SqlParameter("terminal_type_id", java.sql.Types.INTEGER,Integer.valueOf(terminal_type_id)),
				           					new SqlParameter("predict_week", java.sql.Types.VARCHAR,((NumberBean)titleList.get(index)).getNum())});
								//插入新的数据
			            		SqlInsert.insert(conn,
			            			sqlInsert,new SqlParameter[]{
											new SqlParameter("login_no",java.sql.Types.VARCHAR,loginno),
											new SqlParameter("week",java.sql.Types.VARCHAR,form.getWeek()),
											new SqlParameter("dept_no",java.sql.Types.VARCHAR,form.getDept_no()),
											new SqlParameter("terminal_type_id",java.sql.Types.INTEGER,Integer.valueOf(terminal_type_id)),
											new SqlParameter("predict_week",java.sql.Types.VARCHAR,((NumberBean)titleList.get(index)).getNum()),
											new SqlParameter("predict_sellin",java.sql.Types.FLOAT,Float.valueOf(String.valueOf(n_sellin))),
											new SqlParameter("predict_sellout",java.sql.Types.FLOAT,Float.valueOf(String.valueOf(n_sellout)))});
							}
						}
					}
				}
			}
				
			conn.commit();
			result=0;
		} catch (Exception e) {
			 conn.rollback();
			 throw e;
		}finally{
				DataSourceUtils.closeConnection(conn);
		}
	  
	  return result;
	}
	
	/**
	 * 得到机型信息Bean
	 * @param loginNo 操作员工号
	 * **/
	public static Vector getGoodsByVector(String loginNo){
		 // Only terminal types with kind_id 6 and qingku_flag 1 are loaded, ordered by id
		 // descending, and each row becomes a GoodsConfBean.
		 Vector vectorWorkData = new Vector();
         String strQuerySql="select tt.id,tt.name,tt.status,tt.remark " +
	         		" from terminal_type tt,terminal_right tr " +
	         		" where tt.id = tr.terminal " +
	         		" and tt.kind_id=6 " +
	         		" and tt.qingku_flag=1 " +
	         		" and tr.login_no = '"+quoteLiteral(loginNo)+"'"+
	         		" order by tt.id desc";
         List listWork=SqlQuery.findList(strQuerySql);
         Iterator itr=listWork.iterator();
         GoodsConfBean goodsBean;
         String[] strArray;
         while(itr.hasNext()){
        	strArray=(String[])itr.next();
         	goodsBean=new GoodsConfBean();
         	goodsBean.setId(strArray[0]);
         	goodsBean.setName(strArray[1]);
         	goodsBean.setStatus(strArray[2]);
         	goodsBean.setRemark(strArray[3]);
         	vectorWorkData.add(goodsBean);
         }
		return vectorWorkData;
	}
	
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal. A null value
	 * becomes the text "null".
	 */
	private static String quoteLiteral(String value){
		return String.valueOf(value).replaceAll("'", "''");
	}
}
