/*
 * Reads and maintains rows of the province table and their links in kingdee_province. Reads go
 * through SqlQuery.findList, which returns each row as a String[] in select order. Writes in save
 * and update share one JDBC connection with manual commit. getProvinceConf first counts the
 * matching rows to update the form's PageController. It then loads the rows and fills each bean's
 * external code from the map built by getKind_Prov. Each write records a SystemDBLog entry first,
 * and its serial number is used to mark the entry failed if the work throws.
 */
package com.ralreno.basecfg.provincemanager;

import com.ralreno.basecfg.cityconf.K3CityBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.system.User;

import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * 描述：省份数据维护
 * 
 */
@SuppressWarnings("unchecked")
public class ProvinceManagerBo {

	//获取省份代码与名称
	public static Hashtable getCityHash(String[] datarights) {

		// Keyed by PROV_CODE, so if a code repeats, the name from the last row read wins.
		Hashtable hashModule = new Hashtable();

		String code = "";//权限
		String strQuerySql = "";

		//查询有权限的省份
		if (null != datarights) {
			// An empty rights array means no province is allowed, so the empty table is returned
			// without a query. A null array means no restriction and loads all provinces.
			if (datarights.length == 0) {
				return hashModule;
			}
			// Builds a leading-comma list: {"11","12"} gives ",11,12", and substring(1) later
			// drops the first comma to give "11,12". Values go into the SQL text as written,
			// without quotes.
			for (int i = 0; i < datarights.length; i++) {
				code += "," + datarights[i];
			}
			strQuerySql = " select PROV_CODE,PROV_NAME from province " +
					" where prov_code in (" + code.substring(1, code.length()) + ") " +
							" order by PROV_CODE ";
		} else {
			strQuerySql = " select PROV_CODE,PROV_NAME from province order by PROV_CODE ";
		}

		//执行SQL,查询省份
		List listModule = SqlQuery.findList(strQuerySql);
		// Each row has PROV_CODE at index 0 and PROV_NAME at index 1, matching the select order.
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			hashModule.put(strArray[0], strArray[1]);
		}
		return hashModule;
	}
	
	
	//获取全部省份代码与名称
	public static Hashtable getCityHash() {

		Hashtable hashModule = new Hashtable();

		String strQuerySql = "";
		strQuerySql = " select PROV_CODE,PROV_NAME from province order by PROV_CODE ";
		//执行SQL,查询省份
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			hashModule.put(strArray[0], strArray[1]);
		}
		return hashModule;
	}


	/**
	 * Null or empty rights both give an empty Vector here, unlike getCityHash, where null loads
	 * every province.
	 */
	public static Vector getProvinceList(String[] datarights) {

		String code = "";//权限
		String strQuerySql = "";
		Vector province = new Vector();

		if( null != datarights && datarights.length !=0){

			for (int i = 0; i < datarights.length; i++) {
				// Each code becomes a quoted literal with its quotes doubled by escapeSql:
				// {"11","12"} gives ",'11','12'" before the leading comma is dropped.
				code += ",'" + escapeSql(datarights[i]) + "'";
			}


			strQuerySql = " select PROV_CODE,PROV_NAME from province " +
					" where prov_code in (" + code.substring(1, code.length()) + ") " +
							" order by PROV_CODE ";
			FileLog.debugLog("getProvinceList(datarights)" + strQuerySql);
			List listModule = SqlQuery.findList(strQuerySql);
			Iterator itr = listModule.iterator();
			while (itr.hasNext()) {
				ProvinceBean provinceBean = new ProvinceBean();
				String[] strArray = (String[]) itr.next();
				provinceBean.setProvince_code(strArray[0]);
				provinceBean.setProvince_name(strArray[1]);
				
				province.add(provinceBean);
			}

			return province;

		}else{
			return province;
		}

	}


	/**
	 * No ORDER BY, so the Vector follows whatever order the database returns.
	 */
	public static Vector getProvinceList() {


		Vector province = new Vector();

		//查询全部省份

		String strQuerySql = " select PROV_CODE,PROV_NAME from province ";


		//执行SQL,查询省份
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			ProvinceBean provinceBean = new ProvinceBean();
			String[] strArray = (String[]) itr.next();
			provinceBean.setProvince_code(strArray[0]);
			provinceBean.setProvince_name(strArray[1]);
			
			province.add(provinceBean);
		}

		return province;


	}


	/**
	 * strQuery is a raw WHERE condition applied to both the count and the row query, so the total
	 * matches the listed rows.
	 */
	public Vector getProvinceConf(String strQuery,ProvinceManagerFormBean provincemForm) {
		Vector vectorPorvinceConf = new Vector();
		HashMap map= getKind_Prov();
		PageController pageController = provincemForm.getPageController();
		String queryTotalSql = "select count(*) from province ";
		if (null != strQuery && strQuery.length() != 0) {
			queryTotalSql += " where " + strQuery;
		}

		List listTotal = SqlQuery.findList(queryTotalSql);
		// The total is set only when the count query returns a row; parseInt throws if that value
		// is not numeric.
		if (listTotal.size() > 0) {
			String[] strTotalArr = (String[]) listTotal.get(0);
			
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}

		String strQuerySql = "select prov_code,prov_name from province ";
		
		if (null != strQuery && strQuery.length() != 0) {
			strQuerySql += " where " + strQuery;
		}
		strQuerySql += " order by prov_code"; 
		
		List listModule = SqlQuery.findList(strQuerySql);
		Iterator itr = listModule.iterator();
		while (itr.hasNext()) {
			String[] strArray = (String[]) itr.next();
			ProvinceBean provinceBean = new ProvinceBean();
			provinceBean.setProvince_code(strArray[0]);
			// The code is also copied into province_no, which update uses as the key of the row to
			// change, so the code itself can be edited.
			provinceBean.setProvince_no(strArray[0]);
			provinceBean.setProvince_name(strArray[1]);
			// Provinces with no linked kingdee_province row get an empty string rather than null.
			provinceBean.setKingdee_prov_code(map.get(strArray[0])==null?"":(String)map.get(strArray[0]));
			provinceBean.setSamsung_prov_name(map.get(strArray[0])==null?"":(String)map.get(strArray[0]));
			vectorPorvinceConf.addElement(provinceBean);
		}

		return vectorPorvinceConf;
		
	}
	/**
	 * Maps prov_code to KINGDEE_PROV_CODE for rows whose prov_code is non-empty; when several rows
	 * share a prov_code, the last one read wins. Both return paths give the same map, which is
	 * empty when nothing matches.
	 */
	public static HashMap getKind_Prov(){
		HashMap map = new HashMap();
		String sql="select prov_code,KINGDEE_PROV_CODE  from kingdee_province where length(prov_code)>0";
		List list =SqlQuery.findList(sql);
		if(list!=null &&list.size()>0){
			for(int i=0;i<list.size();i++){
				String[] info= (String[])list.get(i);
				map.put(info[0], info[1]);
			}
			return map;
		}
		return map;
	}
	/**
	 * 增加省份代码
	 * 
	 * @param provinceconfForm
	 * @param user
	 * @return 返回是否成功
	 * @throws Exception
	 */
	public ReturnInfo save(ProvinceManagerFormBean provinceconfForm, User user)
			throws Exception {
		ReturnInfo res = new ReturnInfo();
		/**
		 * 查询语句
		 */
		String strQuerySql = null;

		/**
		 * 插入语句
		 */
		String strInsertSql = null;
		

		String serialNO = null;
		/**
		 * 连接
		 */
		Connection conn = null;

		try {
			conn = DataSourceUtils.getConnection();
			// With auto-commit off, the insert and the kingdee_province update commit or roll back
			// together.
			conn.setAutoCommit(false);
			strQuerySql = "select * from  province" + " where prov_code = '"
					+ escapeSql(provinceconfForm.getProvince_code()) + "'";
			List listTotal = SqlQuery.findList(strQuerySql);
			FileLog.debugLog("list.sieze()=" + listTotal.size());
			String strMatchArr[] = null;
			// When the code already exists, a log entry with status "1" is written and the method
			// returns before inserting. The return sits inside the try, so the finally still
			// closes the connection.
			if (listTotal.size() > 0) {
				res.setFlag(false);
				res.setInfo("该终端类型已经存在！");
				if (listTotal.size() > 0) {
					strMatchArr = (String[]) listTotal.get(0);
				}
				
				if (strMatchArr == null || strMatchArr.length == 0) {}else{

				serialNO=SystemDBLog.dbLog(user.getLoginNo(), "prov_code="+provinceconfForm.getProvince_code(), "添加省份代码", "1");
				res.setFlag(false);
				res.setInfo("该省份代码已经存在！");
				
				return res;
				}
			}
			
// Logged with status "0" before any write; the catch block uses serialNO to mark this entry
// failed.
serialNO=SystemDBLog.dbLog(user.getLoginNo(), "prov_code="+provinceconfForm.getProvince_code(), "保存省份代码！", "0");

strInsertSql = " insert into province (prov_code,prov_name)"
	+ " values (?,?) ";

String upSql="update  kingdee_province set PROV_CODE=? where KINGDEE_PROV_CODE=?";

			// The name is passed through StringUtil.iso2Gbk before it is stored.
			SqlInsert.insert(conn, strInsertSql,
					new SqlParameter[] {
							new SqlParameter("prov_code", Types.VARCHAR,
									provinceconfForm.getProvince_code()),
							new SqlParameter("prov_name", Types.VARCHAR,
									StringUtil.iso2Gbk(provinceconfForm
											.getProvince_name()))
							});
			
			
				// Points every kingdee_province row whose KINGDEE_PROV_CODE equals the form's
				// external code at the new province code. Parameters bind by position, so their
				// order must match the placeholders.
				SqlUpdate.update(conn, upSql, new SqlParameter[]{
				new SqlParameter("PROV_CODE",
						Types.VARCHAR,provinceconfForm
						.getProvince_code()),
				new SqlParameter("SAMSUNG_PROV_NAME",
								Types.VARCHAR,provinceconfForm
								.getKingdee_prov_code())});
			

			conn.commit();
			res.setFlag(true);
			res.setInfo("增加省份成功！");
		} catch (Exception e) {
			res.setFlag(false);
			res.setInfo("增加省份失败！");
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			// Rollback undoes both writes, and the exception is rethrown, so callers get no
			// ReturnInfo on this path.
			conn.rollback();
			throw e;
		} finally {
			try {
				DataSourceUtils.closeConnection(conn);
			} catch (Exception e) {
				throw e;
			}
		}

		return res;

	}

	/**
	 * 省份代码更新
	 * 
	 * @param provinceconfForm
	 * @param user
	 * @return 返回是否成功
	 * @throws Exception
	 */
	public ReturnInfo update(ProvinceManagerFormBean provinceconfForm, User user)
			throws Exception {
		ReturnInfo ret = new ReturnInfo();
		String serialNO = null;

		String strTemp = "";
		Connection conn = null;
		// The WHERE key is the original code from province_no: province_no "11" with province_code
		// "12" rewrites row 11 to code 12.
		String strUpdateSql = "update province set prov_code=?,prov_name=?"
				+ " where prov_code =?";
		String upSql="update  kingdee_province set PROV_CODE=? where KINGDEE_PROV_CODE=?";
		String upSql2="update kingdee_province set prov_code = null where prov_code=?";
		try {
			conn = DataSourceUtils.getConnection();
			conn.setAutoCommit(false);

			strTemp = "prov_code="+ provinceconfForm.getProvince_code();

			serialNO = SystemDBLog.dbLog(user.getLoginNo(), strTemp, "更新省份信息", "0");

			SqlUpdate.update(conn, strUpdateSql, new SqlParameter[] {
					new SqlParameter("prov_code", Types.VARCHAR,
							provinceconfForm.getProvince_code()),
					new SqlParameter("prov_name", Types.VARCHAR,
									StringUtil.iso2Gbk(provinceconfForm
									.getProvince_name())),
					new SqlParameter("prov_code", Types.VARCHAR,
							provinceconfForm.getProvince_no()) });
			// Clears every link to the new code before relinking, so afterwards only rows with the
			// chosen external code point to this province. It must run before upSql, or it would
			// wipe the link just set.
			SqlUpdate.update(conn, upSql2, new SqlParameter[]{
					new SqlParameter("PROV_CODE",
							Types.VARCHAR,provinceconfForm
							.getProvince_code())
					});
			SqlUpdate.update(conn, upSql, new SqlParameter[]{
					new SqlParameter("PROV_CODE",
							Types.VARCHAR,provinceconfForm
							.getProvince_code()),
					new SqlParameter("KINGDEE_PROV_CODE",
									Types.VARCHAR,provinceconfForm
									.getKingdee_prov_code())
					});
			// All three statements become visible together here; any failure before this rolls
			// back all of them.
			conn.commit();
			ret.setFlag(true);
			ret.setInfo("新省份代码成功！");
		} catch (Exception e) {
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("更新省份代码失败！！");
			conn.rollback();
			throw e;
		} finally {
			try {
				DataSourceUtils.closeConnection(conn);
			} catch (Exception e) {
				throw e;
			}
		}
		return ret;
	}



	/**
	 * 描述：删除省份代码
	 * 
	 * @param strUpdate
	 * @param user
	 * @return
	 */
	public ReturnInfo delete(String strUpdate, User user) {
		ReturnInfo ret = new ReturnInfo();
		String serialNO = null;

		// strUpdate is appended verbatim as the WHERE condition, so the caller must supply a
		// complete condition.
		String strUpdateSql = "delete from  province where ";

		if (null != strUpdate) {
			strUpdateSql += strUpdate;
		}

		FileLog.systemLog("-------++++++province_conf.delete() = "+ strUpdateSql);

		try {
			serialNO = SystemDBLog.dbLog(user.getLoginNo(), "" + strUpdateSql,
					"删除省份代码", "0");

			// Runs without the shared connection or a rollback. Any non-negative count counts as
			// success, so a condition that matches no rows still reports success.
			if (SqlUpdate.update(strUpdateSql) >= 0) {
				ret.setFlag(true);
				ret.setInfo("删除省份代码成功");

			} else {
				SystemDBLog.dbLogResult(serialNO, "1");
				ret.setFlag(false);
				ret.setInfo("删除省份代码失败！");
			}
		} catch (Exception e) {
			// Errors are caught and reported through the ReturnInfo rather than rethrown, unlike
			// save and update.
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("删除省份代码失败！");
		}

		return ret;
	}
	/**
	 * Makes one K3CityBean per distinct pair, following the select column order: id gets
	 * SAMSUNG_PROV_NAME and name gets KINGDEE_PROV_CODE.
	 */
	public static ArrayList getKingProv(){
		ArrayList data= new ArrayList();
		String sql="select distinct SAMSUNG_PROV_NAME,KINGDEE_PROV_CODE from kingdee_province where 1=1 ";
		List list = SqlQuery.findList(sql);
		if(list!=null &&list.size()>0){
			for(int i=0;i<list.size();i++){
				String[] info = (String[]) list.get(i);
				K3CityBean bean = new K3CityBean();
				bean.setId(info[0]);
				bean.setName(info[1]);
				data.add(bean);
			}
			return data;
		}
		return data;
		
		
	}
	
	
	public static void main(String[] args) {}

	//转义单引号，用于拼入SQL字符串常量
	private static String escapeSql(String value) {
		// Doubles single quotes so a value can sit inside '...' in SQL text; for example, a'b
		// becomes a''b. Null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

}
