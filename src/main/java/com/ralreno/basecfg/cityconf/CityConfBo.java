/*
 * Reads and writes the city table, which pairs local city codes with K3 city codes, by building
 * SQL text and running it through SqlQuery, SqlInsert and SqlUpdate. Each result row comes back as
 * a String[] whose columns follow the select order. Before each insert, update or delete an audit
 * entry is written with SystemDBLog.dbLog, and dbLogResult marks it "1" if the change fails.
 * Listing pages through an Oracle rownum wrapper, using the PageController held by the form.
 */
package com.ralreno.basecfg.cityconf;

import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;

/**
 * @desc 配置地市与k3地市的匹配关系
 */

public class CityConfBo {
	
	/**
	 * 查询地市对应信息
	 * @param datarights 操作员数据权限
	 * @return Vector 地市对应列表数据
	 */
	public Vector getCityConf(String[] datarights,CityConfFormBean cityForm) {
		Vector vectorCityConf = new Vector();

		// The form's querySql wins over whereSql when it is longer than one character. The same
		// filter goes into both the count query and the page query, so the totals match the rows
		// listed.
		PageController pageController = cityForm.getPageController();
		String strQuerySql = "select city_CODE,CITY_NAME,PROV_CODE,k3_city_code from city ";
		String wheresql = cityForm.getWhereSql();
		if (cityForm.getQuerySql() != null && cityForm.getQuerySql().length() > 1) {
			strQuerySql = strQuerySql + " where "+ cityForm.getQuerySql();
			pageController.setQuerySqlTemp(cityForm.getQuerySql());
		}
		else if(wheresql != null && wheresql.length() > 0){
			strQuerySql = strQuerySql + " where "+ wheresql;
			pageController.setQuerySqlTemp(wheresql);
		}
		strQuerySql = strQuerySql + " order by flag, PROV_CODE ";
		String queryTotalSql = "select count(*) from city ";
		if (cityForm.getQuerySql() != null && cityForm.getQuerySql().length() > 1) {
			queryTotalSql = queryTotalSql + " where "+ cityForm.getQuerySql();
		}
		else if(wheresql != null && wheresql.length() > 0){
			queryTotalSql = queryTotalSql + " where "+ wheresql;
		}
		FileLog.debugLog("city.queryTotalSql="+queryTotalSql);
		List listTotal = SqlQuery.findList(queryTotalSql);
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			FileLog.debugLog("total record:" + strTotalArr[0]);
			// The count is read from column 0 of the first row. update() must run before
			// getQuerySqlByPage so that the start and end rows reflect the new total.
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}

		FileLog.debugLog("currentpage=" + pageController.getCurrentPage());

		String strQuery = getQuerySqlByPage(strQuerySql, pageController);
		List listCityConf = SqlQuery.findList(strQuery);
		FileLog.debugLog("List.sieze()=" + listCityConf.size());
		Hashtable provinceConf = ProvinceManagerBo.getCityHash(datarights);
		Iterator itr = listCityConf.iterator();
		while (itr.hasNext()) {
			// Rows come from the paging wrapper, so column 0 is rnm and the city columns start at
			// 1.
			String[] strArray = (String[]) itr.next();
			CityConfBean cityBean = new CityConfBean();
			
			// 第0列为分页行号rnm
			cityBean.setLong_code(strArray[1]);//区号
			cityBean.setCity_name(strArray[2]);//地市名称
			// The province code is replaced by the value provinceConf holds for it, which is null
			// when the code is not in the map.
			cityBean.setProvince_code((String)provinceConf.get(strArray[3]));//省名称
			cityBean.setK3_city_code(strArray[4]);//k3地市编码

			vectorCityConf.addElement(cityBean);
		}
		return vectorCityConf;
	}
	
	/**
	 * 通过条件查询地市对应
	 * @param strQuery 查询条件
	 * @return Vector 地市与k3地市对应数据
	 */
	public Vector getCityConfBywhere(String[] datarights,String strQuery,CityConfFormBean cityForm) {
		Vector vectorCityConf = new Vector();
		cityForm.getPageController();
		getK3CityHash();

		String strQuerySql = "select city_CODE,CITY_NAME,PROV_CODE,k3_city_code from city ";
		if (strQuery != null && strQuery.length() > 1) {
			strQuerySql = strQuerySql + " where "+ strQuery;
		}
		strQuerySql = strQuerySql + " order by PROV_CODE ";

		List listCityConf = SqlQuery.findList(strQuerySql);
		FileLog.debugLog("List.sieze()=" + listCityConf.size());
		ProvinceManagerBo.getCityHash(datarights);
		Iterator itr = listCityConf.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			CityConfBean cityBean = new CityConfBean();
			
			// No paging wrapper is used here, so columns start at 0. The code fills both long_code
			// and city_code, so an update form keeps the old code in city_code for its WHERE
			// clause.
			cityBean.setLong_code(strArray[0]);//区号			
			cityBean.setCity_code(strArray[0]);//区号
			cityBean.setCity_name(strArray[1]);//地市名称
			cityBean.setProvince_code(strArray[2]);//省编码
			cityBean.setK3_city_code(strArray[3]);//k3地市编码
			// The K3 name is set to the K3 code itself.
			cityBean.setK3_city_name(strArray[3]);			
			vectorCityConf.addElement(cityBean);
		}
		return vectorCityConf;
	}
	
	private static Object get(String string) {
		return null;
	}

	/**
	 * Uses a literal replace, not a regex, to double single quotes; null passes through.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 保存地市对应信息
	 * @param cityForm 地市对应表单
	 * @return ReturnInfo 是否保存成功
	 */
	public ReturnInfo save(CityConfFormBean cityForm,User user) {
		 ReturnInfo res = new ReturnInfo();
		String strQuerySql = null;
		String strInsertSql = null;

		String serialNO = null;
		try {
			// Both the code as entered and the code without its first character count as
			// duplicates. For example, "0571" checks '0571' and '571'. The insert stores the
			// shorter form. An empty code makes substring(1) throw, which ends in the failure
			// branch.
			strQuerySql = "select * from  city where city_CODE in( '"
					+ escapeSql(cityForm.getLong_code())+"','"+escapeSql(cityForm.getLong_code().substring(1))+"')";
			List listTotal = SqlQuery.findList(strQuerySql);
			FileLog.debugLog("list.sieze()=" + listTotal.size());
			String[] strMatchArr=null;
			// A match is logged with result "1", and save returns a false flag without inserting.
			if (listTotal.size() > 0) {
				//存在
				 res.setFlag(false);
				 res.setInfo("该区号对应的城市已经存在！");
				if (listTotal.size() > 0) {
					strMatchArr = (String[]) listTotal.get(0);
				}
			
	
					if (strMatchArr != null && strMatchArr.length != 0) {
						serialNO=SystemDBLog.dbLog(user.getLoginNo(),"city_code="+cityForm.getLong_code(), "该区号对应的城市已经存在！","1");
						  res.setFlag(false);
						  res.setInfo("该区号对应的城市已经存在！");					 
						return res;
					
					}			
			
			}
			
		// The audit entry is written with "0" before the insert. A false insert result or an
		// exception then marks it "1".
		serialNO=SystemDBLog.dbLog(user.getLoginNo(),"city_code="+cityForm.getLong_code(), "增加地市代码信息","0");	
			strInsertSql = "insert into city (CITY_CODE,CITY_NAME,PROV_CODE,k3_city_code) values ('";
			strInsertSql = strInsertSql + escapeSql(cityForm.getLong_code().substring(1))
					+ "','" + escapeSql(StringUtil.iso2Gbk(cityForm.getCity_name()))
					+ "','" + escapeSql(cityForm.getProvince_code()) 
					+ "','" + escapeSql(cityForm.getK3_city_code())
					+ "')";
			if (SqlInsert.insert(strInsertSql)) {
				res.setFlag(true);
				res.setInfo("保存记录成功！");
			} else {
				SystemDBLog.dbLogResult(serialNO, "1");
				  res.setFlag(false);
				  res.setInfo("保存省对应网关信息失败！");
			
				}
		} catch (Exception e) {
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			  res.setFlag(false);
			  res.setInfo("保存省对应网关信息失败！");					
			}
		return res;
	}
	
	/**
	 * 更新地市对应信息
	 * @param strUpdate　更新内容及条件
	 * @return ReturnInfo　是否更新成功
	 */
	public ReturnInfo update(String strUpdate,CityConfFormBean cityForm,User user) {
		 ReturnInfo ret = new ReturnInfo();
		String serialNO=null;
		String strUpdateSql = "update city set ";
		if (strUpdate != null) {
			strUpdateSql = strUpdateSql + strUpdate;
		}
		try {serialNO=SystemDBLog.dbLog(user.getLoginNo(),"city_code="+cityForm.getLong_code(), "更新地市代码配置信息","0");
			// Any count of zero or more counts as success, so an update that matches no rows still
			// reports success.
			if(SqlUpdate.update(strUpdateSql)>=0){
				  ret.setFlag(true);
				  ret.setInfo("更新地市代码配置信息成功");
			}else{
				SystemDBLog.dbLogResult(serialNO, "1");
				  ret.setFlag(false);
				  ret.setInfo("更新地市代码配置信息失败！");					
				}
		} catch (Exception e) {
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			  ret.setFlag(false);
			  ret.setInfo("更新地市代码配置信息失败！");						
		}
		return ret;
	}
	
	 /**
	 * 删除地市对应信息
	 * @param strUpdate 删除条件
	 * @return ReturnInfo 是否删除成功
	 */
	public ReturnInfo delete(String strUpdate,User user,CityConfFormBean cityForm) {
		 ReturnInfo ret = new ReturnInfo();
	String serialNO=null;
		String strUpdateSql = "delete from city where ";
		if (strUpdate != null) {
			strUpdateSql = strUpdateSql + strUpdate;
		}
		String strTemp = "";
		// The audit text lists the raw checked codes, for example " 删除(0101,0102)". An empty array
		// throws here, outside the try, so this method does not catch it.
		for(int i=0; i<cityForm.getMutilChecked().length; i++){
			strTemp = strTemp + cityForm.getMutilChecked()[i] + ",";
		}
		strTemp =  " 删除(" + strTemp.substring(0, strTemp.length()-1) + ")";
		try {serialNO=SystemDBLog.dbLog(user.getLoginNo(),""+strTemp, "删除地市代码配置信息","0");			
			// The statement is re-read from ISO-8859-1 bytes as GBK before it runs. An encoding
			// exception is caught below as a failure.
			if(SqlUpdate.update(new String(strUpdateSql.getBytes("ISO-8859-1"),"GBK"))>=0){
				  ret.setFlag(true);
				  ret.setInfo("删除地市代码配置信息成功");
			}else{
				SystemDBLog.dbLogResult(serialNO, "1");
				  ret.setFlag(false);
				  ret.setInfo("删除地市代码配置信息失败！");					
				}
		} catch (Exception e) {
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			  ret.setFlag(false);
			  ret.setInfo("删除地市代码配置信息失败！");						
		}
		return ret;
	}

	/**
	 *  获取本地地市编码与地市名称的Hashtable
	 * @return Hashtable　本地地市编码与地市名称的Hashtable
	 */
	public static Hashtable getCityHash(String[] datarights) {
		Hashtable hashModule = new Hashtable();
		String strQuerySql = "";
		String code = "";
		// An empty rights array gives an empty map and null means no filter. For ["11","12"] the
		// loop builds "','11','12", and substring(3) leaves "11','12", so the query uses prov_code
		// in ('11','12').
		if(datarights != null && datarights.length == 0){
			return hashModule;
		}
		if(datarights != null ){
		for(int i= 0;i<datarights.length;i++){
			code += "','" + datarights[i];
		}
		strQuerySql = " select CITY_CODE,CITY_NAME from city  where prov_code in ('"+code.substring(3,code.length())+"') ";
		}
		else{
			strQuerySql = "select CITY_CODE,CITY_NAME from city ";
		}
		
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			// A repeated CITY_CODE overwrites the earlier name.
			hashModule.put(strArray[0], strArray[1]);
		}
		return hashModule;
	}
	

	public static Hashtable getCityHash() {
		Hashtable hashModule = new Hashtable();
		String strQuerySql = "";


		// Rows whose code begins with 'x' are left out; there is no rights filter.
		strQuerySql = "select CITY_CODE,CITY_NAME from city where city_code not like 'x%' ";
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			hashModule.put(strArray[0], strArray[1]);
		}
		return hashModule;
	}
	
	/**
	 *  获取本地地市编码和地市名称的　Vector
	 * @return Vector　本地地市编码和地市名称的 Vector
	 */
	public static Vector getCityVector(String[] datarights) {
		Vector City = new Vector();
		String code = "";
		String strQuerySql = "";
		// Follows the same rights rule as getCityHash(String[]). The code goes into long_code of
		// each bean.
		if(datarights != null && datarights.length == 0){
			return City;
		}
		if(datarights != null ){
			for(int i= 0;i<datarights.length;i++){
				code += "','" + datarights[i];
			}
			strQuerySql = " select CITY_CODE,CITY_NAME from city  where prov_code in ('"+code.substring(3,code.length())+"') ";
		}
	else{
		strQuerySql = "select CITY_CODE,CITY_NAME from city ";
	}
		
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			CityConfBean cityBean = new CityConfBean();
			String[] strArray = (String[]) itr.next();
			cityBean.setLong_code(strArray[0]);
			cityBean.setCity_name(strArray[1]);
			City.add(cityBean);
		}
		return City;
	}	

	/**
	 * 获取操作员权限内的省级编码
	 * @return Vector 省级编码
	 */
	public Vector getProvinceConf(String[] datarights) {

		return ProvinceManagerBo.getProvinceList(datarights);

	}

	/**
	 * 分页，在查询语句筛选的数据中，选取用于显示当前页的部分记录
	 * @param strQuery 查询地市对应信息的条件　PageController 分页操作
	 * @return String 查询地市对应信息的条件语句
	 */
	public String getQuerySqlByPage(String strQuery, PageController page) {
	    String querySql = null;
		// The inner query keeps rows up to the end row and the outer one drops rows up to the
		// start row. With start 20 and end 30 it returns rows 21 to 30, each led by rnm.
		querySql = "select * from  ( select rownum rnm, a.* from ( "
				+ strQuery + ") a where rownum <= "
				+ page.getPageEndRow() + ") where rnm > "
				+ page.getPageStartRow();
		return querySql;

	}
	
	/**
	 * 获取k3地市列表
	 * @return ArrayList K3CityBean列表
	 */
	public static ArrayList getK3CityList(String att)
	{
		ArrayList data = new ArrayList();
		String sql = "select distinct citycode,city from CPRATER_CLIENT where 1=1 ";
		
		// A null or empty attribute returns every distinct code and name pair.
		if(att!=null&&att.length()>0){
			sql+=" and ATTRIBUTE = '"+att+"'";			
		}
		
		List list = SqlQuery.findList(sql);
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				String info[]=(String[])list.get(i);
				K3CityBean bean = new K3CityBean();
				bean.setId(info[0]);
				bean.setName(info[1]);
				data.add(bean);
			}
		}		
		return data;
		
	}
	
	/**
	 * 获取k3地市编码与地市名称的对应
	 * @return HashMap k3地市编码与地市名称
	 */
	public static HashMap getK3CityHash()
	{
		HashMap map = new HashMap();
		String sql = "select distinct citycode , city  from CPRATER_CLIENT";
		List list = SqlQuery.findList(sql);
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				String info[]=(String[])list.get(i);
				// DISTINCT applies to the pair, so a code listed with two names keeps the one read
				// last.
				map.put(info[0],info[1]);
			}
		}		
		return map;
	}
	
	public static void main(String[] args) {
	}
}
