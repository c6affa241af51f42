/*
 * Manages shop records in the retail table for configuration screens: a paged listing, lookup by
 * number, create or change, raw updates and deletes, a shop-type tree rendered as JavaScript, and
 * an Excel export. Most methods build SQL text, run it through SqlQuery, SqlInsert or SqlUpdate,
 * and turn the returned String[] rows into beans, maps or sheet cells. Province, city, channel and
 * client codes are translated through lookup tables from the other configuration objects. Only
 * saveRetailInfo opens its own Connection, running a stored procedure and a seller-default insert
 * in one transaction. Each write opens a SystemDBLog entry with result '0' before it runs.
 */
package com.ralreno.basecfg.retailmanager;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.basecfg.qudao.QuDaoCfgBo;
import com.ralreno.basecfg.shopoperatemanager.ShopOperateConfBo;
import com.ralreno.basecfg.shopstylemanager.ShopStyleConfBean;
import com.ralreno.basecfg.shopstylemanager.ShopStyleConfBo;
import com.ralreno.basecfg.shoptypemanager.ShopTypeConfBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.StringUtil;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.kingdee.ClientInfoBo;
import com.ralreno.report.SellOperateBo;
import com.ralreno.system.User;
import com.ralreno.zhenqingka.ZhenQingKaBO;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.OutputParameter;
import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.jdbc.StoredProcedure;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * Declares no fields, so neither the instance nor the static methods keep state between calls.
 */
public class  RetailConfBo{
    
    /**
     * @param codes
     * @param retailForm
     * @return
     */
    public Vector getRetailConf(String[] codes, RetailConfFormBean retailForm){
	    // Builds one page of shops for a listing screen. A filtered select is wrapped by
	    // getQuerySqlByPage, and a separate count feeds the form's PageController. Each row then
	    // becomes a RetailConfBean, with codes translated through lookup tables.
	    Vector vectorCityConf = new Vector();
	    List listCityConf = null;
	    String strQuerySql =" select retail_no,retail_name,prov_code,city_code,"+
	    									" retail_addr,phone_no,service_principal,juridical_person,"+
	    									" operate_mode_id,yt_mode_id,retail_type_id,retail_state,"+
	    									" to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),baolei_no,RETAIL_QD_ID,"+
	    									"client_id,is_sanxing from retail ";
		// The PageController belongs to the form and is changed in place: it receives the filter
		// text here and the total row count below, so the caller sees the updated object.
		PageController pageController = retailForm.getPageController();
		String wheresql = retailForm.getWhereSql();
		//获得满足查询条件的记录总数
		if(retailForm.getQuerySql()!= null&&retailForm.getQuerySql().length()>1){
			strQuerySql = strQuerySql + " where " + retailForm.getQuerySql();
			pageController.setQuerySqlTemp(retailForm.getQuerySql());
		}else{
			if(wheresql!=null&&wheresql.length()>0){
			      strQuerySql =  strQuerySql + " where " + wheresql ;
			      pageController.setQuerySqlTemp(wheresql);
			}

		}
		// The type '0' exclusion is joined with ' and' when a where clause was already added,
		// otherwise with ' where'. For example, the filter prov_code='11' gives "... where
		// prov_code='11' and retail_type_id <> '0' order by ...".
		strQuerySql = strQuerySql+(strQuerySql.indexOf(" where ")>0?" and":" where")+" retail_type_id <> '0' order by retail_no,prov_code,city_code ";
		// The count query repeats the same filter choice and exclusion, so the total matches the
		// rows the paged query can return. It carries no order by.
		String queryTotalSql = "select count(*) from retail ";
		if(retailForm.getQuerySql()!= null&&retailForm.getQuerySql().length()>1){
			queryTotalSql = queryTotalSql + " where " + retailForm.getQuerySql();
		}else{
			if(wheresql!=null&&wheresql.length()>0){
		      queryTotalSql =  queryTotalSql + " where " + wheresql ;
			}
		}
		queryTotalSql = queryTotalSql+(queryTotalSql.indexOf(" where ")>0?" and":" where")+" retail_type_id <> '0' ";
		List listTotal = SqlQuery.findList(queryTotalSql);
		// The total is set only when the count query returned a row, and update() is called on the
		// controller right after the new total is set.
		if(listTotal.size()>0){
			String[] strTotalArr = (String[])listTotal.get(0);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		FileLog.debugLog("currentpage="+pageController.getCurrentPage());
		  // The wrapper adds rnm as column 0, so retail_no sits at index 1. Every selected column
		  // is one place to the right of its position in the select list, up to is_sanxing at 17.
		  String strQuery = getQuerySqlByPage(strQuerySql,pageController);
		  listCityConf = SqlQuery.findList(strQuery);
	    // The lookup tables are fetched once per call and reused for every row. A missing province
	    // or city code leaves null in the bean, while a missing channel or client code leaves an
	    // empty string.
	    Hashtable provinceConf =ProvinceManagerBo.getCityHash();
	    Hashtable cityConf =CityConfBo.getCityHash();
	    HashMap qdConf = QuDaoCfgBo.getQuQaoTypeMap();
	    HashMap clientConf = ClientInfoBo.getClientHash();
	    for(Iterator itr = listCityConf.iterator();itr.hasNext();){
	    	String[] strArray  = (String[])itr.next();
	    	RetailConfBean retailBean = new RetailConfBean();
	    	// Column 12 is retail_state and is overwritten in place with a label: '0' gives 创建,
	    	// '1' gives 激活, and every other value gives 停用. equals is called on the value itself,
	    	// so the column must not be null.
	    	if(strArray[12].equals("0")){
				strArray[12] = "创建";
	    	}else if(strArray[12].equals("1")){
				strArray[12] = "激活";
	    	}else{
				strArray[12] = "停用";
	    	}
	    	retailBean.setRetail_no(strArray[1]);
	        retailBean.setRetail_name(strArray[2]);
	        retailBean.setProvince_code((String)provinceConf.get(strArray[3]));
	        retailBean.setCity_name((String)cityConf.get(strArray[4]));
	        retailBean.setRetail_addr(strArray[5]);
	        retailBean.setPhone_no(strArray[6]);
	        retailBean.setService_principal(strArray[7]);
	        retailBean.setJuridical_person(strArray[8]);
	        // The type column is not copied. The bean gets the comma-joined names of the shop's
	        // active types from RetailTypeVSRetail, which runs one extra query per row.
	        retailBean.setRetail_type_id(RetailTypeVSRetail(strArray[1]));
	        retailBean.setRetail_state(strArray[12]);
	        retailBean.setCreateTime(strArray[13]);
	        retailBean.setBaolei_no(strArray[14]);
	        retailBean.setQudao_id(qdConf.get(strArray[15])!=null?(String)qdConf.get(strArray[15]):"");
	        // Client entries are 'first|second' strings split on the bar, and the literal text
	        // 'null' in either part becomes an empty string. A mapped entry needs a bar, so that
	        // temp[1] exists.
	        String client = clientConf.get(strArray[16])!=null?(String)clientConf.get(strArray[16]):"";
	        if(client.length()>0){
	        	String[] temp = client.split("\\|");
	        	retailBean.setClient_id(temp[0].equals("null")?"":temp[0]);//电信客户
	        	retailBean.setClient_att(temp[1].equals("null")?"":temp[1]);//客户属性
	        }
	        System.out.println(strArray[16]);
	        System.out.println(strArray.length);
	        // is_sanxing '0' shows as 是 (yes) and '1' as 否 (no). Null or any other value shows as
	        // 未定义 (undefined).
	        if(strArray[17]!=null&&strArray[17].equals("0")){
	        	retailBean.setIs_sanxing("是");
	        }else if(strArray[17]!=null&&strArray[17].equals("1")){
	        	retailBean.setIs_sanxing("否");
	        }else{
	        	retailBean.setIs_sanxing("未定义");
	        }
	        vectorCityConf.addElement(retailBean);
	    }
	    return vectorCityConf;
  }
    /**
	 * @param retailForm
	 * @return
	 */
	public ReturnInfo save(RetailConfFormBean retailForm,User user){
		// Adds a shop with a plain insert after two duplicate checks. It returns a ReturnInfo
		// whose flag and message report the outcome; the duplicate, insert-failure and exception
		// paths all end with flag false.
		ReturnInfo res = new ReturnInfo();
		List list = null;
	    String strQuerySql = null;
	    String strInsertSql = null;
	    String serialNO = null;
	    String retail_no = null;
		try{
			//判断零售店是否已经存在
			strQuerySql = " select * from  retail where retail_name = '"+sqlStr(retailForm.getRetail_name())+"' "+
			                      " and prov_code = '"+sqlStr(retailForm.getProv_code())+"' "+
			                      " and city_code = '"+sqlStr(retailForm.getCity_code())+"' ";
			list = SqlQuery.findList(strQuerySql);
			FileLog.debugLog("list.sieze()="+list.size());
			String strMatchArr[] = null;
			// An existing row with the same name, province code and city code stops the save. An
			// audit entry with result '1' is written, and the method returns with flag false.
			if(list.size()>0){
				res.setFlag(false);
			    res.setInfo("该零售店已经存在！");
			    if(list.size()>0)
			    	strMatchArr = (String[])list.get(0);
			    if((strMatchArr == null) || (strMatchArr.length==0)){}
			    else{
					serialNO = SystemDBLog.dbLog(user.getLoginNo(),"retail_name="+retailForm.getRetail_name(),"该零售店已经存在！","1");
					res.setFlag(false);
					res.setInfo("该零售店已经存在！");
					return res;
				}
			}
			// The second check needs the baolei_no to be unused by every shop, whatever its name
			// or location.
			strQuerySql = " select * from  retail where baolei_no = '"+sqlStr(retailForm.getBaolei_no())+"' ";
			list = SqlQuery.findList(strQuerySql);
			FileLog.debugLog("list.sieze()="+list.size());
			strMatchArr = null;
			if(list.size()>0){
				res.setFlag(false);
			    res.setInfo("该堡垒店的编号已经存在！");
			    if(list.size()>0)
			    	strMatchArr = (String[])list.get(0);
			    if((strMatchArr == null) || (strMatchArr.length==0)){}
			    else{
					serialNO = SystemDBLog.dbLog(user.getLoginNo(),"retail_name="+retailForm.getRetail_name(),"该堡垒店的编号已经存在！","1");
					res.setFlag(false);
					res.setInfo("该堡垒店的编号已经存在！");
					return res;
				}
			}
			// The audit entry is opened with result '0' before the number is built. Its serial is
			// marked '1' only if the insert returns false or something in the try throws.
			serialNO = SystemDBLog.dbLog(user.getLoginNo(),"retail_name="+retailForm.getRetail_name(),"增加零售店信息","0");
			// The number is the first two characters of the province code, then the city code,
			// then a random value in 0..99998 with no padding. For example, province '110000',
			// city '0101' and a draw of 42 give '11010142'. A province code shorter than two
			// characters throws, and the catch turns that into a failed result.
			retail_no = new StringBuffer().append(retailForm.getProvince_code().substring(0,2)).append(retailForm.getCity_code()).append(String.valueOf(pickRandom(0,99998))).toString();
			String strTemp = "";
			// Each checked entry loses its first character before joining, so ['x01','x03']
			// becomes '01,03', and that text is stored as retail_type_id. With no checked entries,
			// the trailing-comma trim calls substring(0,-1), which throws into the catch.
			for(int i = 0; i < retailForm.getMutilChecked().length; i++) {
				strTemp = strTemp + retailForm.getMutilChecked()[i].substring(1) + ",";
			}
			strTemp = strTemp.substring(0,strTemp.length()-1);
			//执行add操作
		    strInsertSql =
	    	" insert into retail (retail_no,retail_name,prov_code,city_code,"+
	        " retail_addr,phone_no,service_principal,juridical_person,"+
	        " operate_mode_id,yt_mode_id,retail_type_id,retail_state,create_time "+
	        " ) values ('"+sqlStr(retail_no)+"','"+sqlStr(retailForm.getRetail_name())+"', "+
	        " '"+sqlStr(retailForm.getProvince_code())+"','"+sqlStr(retailForm.getCity_code())+"', "+
	        " '"+sqlStr(retailForm.getRetail_addr())+"','"+sqlStr(retailForm.getPhone_no())+"', "+
	        " '"+sqlStr(retailForm.getService_principal())+"', "+
	        " '"+sqlStr(retailForm.getJuridical_person())+"','"+sqlStr(retailForm.getOperate_mode_id())+"', "+
	        " '"+sqlStr(retailForm.getYt_mode_id())+"','"+sqlStr(strTemp)+"', "+
	        " '"+sqlStr(retailForm.getRetail_state())+"',sysdate )";
			// Every text value was quoted through sqlStr. create_time comes from the database
			// clock via sysdate rather than from the application.
			boolean isSuccess = SqlInsert.insert(strInsertSql);

			if(isSuccess){
				res.setFlag(true);
			    res.setInfo("保存记录成功！");
			    return res;
			}
			SystemDBLog.dbLogResult(serialNO,"1");
		    res.setFlag(false);
		    res.setInfo("保存零售店信息失败！");
		}catch(Exception e){
			SystemDBLog.dbLogResult(serialNO,"1");
			FileLog.errorLog(e);
		    res.setFlag(false);
		    res.setInfo("保存零售店信息失败！");
		}
		return res;
	}
	/**
	 * 保存零售店信息
	 * @param action
	 * @param retailForm
	 * @param user
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Map saveRetailInfo(String action,RetailConfFormBean retailForm,User user){
		// Creates or changes a shop through proc_SaveRetailInfo inside one manual transaction. It
		// returns the procedure's output map only when o_err_code is 0, and null on an error code,
		// a null map, an exception or a missing connection. The action string goes to the
		// procedure unchanged; only 'create' makes a new number here.
		List list = null;
	    String strQuerySql = null;
	    String retail_no = null;
	    String serialNO = null;
		Connection conn = null;
		Map map = null;
		// For 'create', a candidate number is prov_code plus city_code plus the five-width string
		// that ZhenQingKaBO.getStringFromInt makes from a random value in 1..99998. Any other
		// action keeps the number already in the form.
		if(action.equals("create")){
			retail_no =new StringBuffer().append(retailForm.getProv_code()).append(retailForm.getCity_code()).append(ZhenQingKaBO.getStringFromInt(pickRandom(1,99998),5)).toString();
			strQuerySql = " select * from  retail where retail_no = '"+retail_no+"' ";
			list = SqlQuery.findList(strQuerySql);
			// The loop redraws while a retail row already holds the candidate. A null result or an
			// empty first row also ends it, and either counts as a free number.
			while((list != null)&&list.size()>0&&((String[])list.get(0)).length>0){
				FileLog.debugLog("零售店编号:"+retail_no+"已经存在");
				retail_no =new StringBuffer().append(retailForm.getProv_code()).append(retailForm.getCity_code()).append(ZhenQingKaBO.getStringFromInt(pickRandom(1,99998),5)).toString();
				strQuerySql = " select * from  retail where retail_no = '"+retail_no+"' ";
				list = SqlQuery.findList(strQuerySql);
			}
		}else{
			retail_no = retailForm.getRetail_no();
		}

		// The audit entry is written before the connection is fetched. It is marked '1' only in
		// the catch block, so an error code or a null map leaves it at '0'.
		serialNO = SystemDBLog.dbLog(user.getLoginNo(),""+retail_no,"增加或修改零售店信息","0");
		String retailType = "";
		// Checked entries are joined with '^' exactly as given, so ['01','03'] gives '01^03'; this
		// differs from save, which strips a character and uses commas. This runs before the try,
		// so a null or empty array throws to the caller.
		for(int i = 0; i < retailForm.getMutilChecked().length; i++) {
			retailType = retailType + retailForm.getMutilChecked()[i]+"^";
			FileLog.debugLog("retailType="+retailType);
		}
		retailType = retailType.substring(0,retailType.length()-1);
		//数据处理
		System.out.println(retailType);
		// With no connection, the method returns null before any database write and leaves the
		// audit entry unchanged.
		conn = DataSourceUtils.getConnection();
		if(conn==null){
			System.out.println("不能获取数据库连接");
			FileLog.errorLog("不能获取数据库连接！");
			return null;
		}
		try {
			// Auto-commit is switched off so that the procedure and the seller-default insert
			// commit or roll back together. The finally block switches it back on before closing.
			conn.setAutoCommit(false);
			// The form's number is overwritten with the one actually used, which after a create is
			// the newly generated value.
			retailForm.setRetail_no(retail_no);
			// substring(0,2) throws for a province code shorter than two characters, and the catch
			// then turns that into a null result.
			FileLog.debugLog("prov_code :"+retailForm.getProv_code().substring(0, 2));
			// Name, address and the two person fields are converted with iso2Gbk before sending;
			// codes, phones and ids go as received. The form's begin_time is sent as i_stop_time.
			map = StoredProcedure.getProcedureOutMap(conn,
                  "proc_SaveRetailInfo",
                  new SqlParameter[] {
                  new SqlParameter("i_action", Types.VARCHAR, action),
                  new SqlParameter("i_retail_no", Types.VARCHAR, retail_no),
                  new SqlParameter("i_retail_name", Types.VARCHAR, StringUtil.iso2Gbk(retailForm.getRetail_name())),
                  new SqlParameter("i_prov_code", Types.VARCHAR, retailForm.getProv_code()),
                  new SqlParameter("i_city_code", Types.VARCHAR, retailForm.getCity_code()),
                  new SqlParameter("i_retail_addr", Types.VARCHAR, StringUtil.iso2Gbk(retailForm.getRetail_addr())),
                  new SqlParameter("i_phone_no", Types.VARCHAR, retailForm.getPhone_no()),
                  new SqlParameter("i_service_principal", Types.VARCHAR, StringUtil.iso2Gbk(retailForm.getService_principal())),
                  new SqlParameter("i_juridical_person", Types.VARCHAR, StringUtil.iso2Gbk(retailForm.getJuridical_person())),
                  new SqlParameter("i_operate_mode_id", Types.VARCHAR, retailForm.getOperate_mode_id()),
                  new SqlParameter("i_yt_mode_id", Types.VARCHAR, retailForm.getYt_mode_id()),
                  new SqlParameter("i_retail_state", Types.VARCHAR, retailForm.getRetail_state()),
                  new SqlParameter("i_retail_type_id", Types.VARCHAR, retailType),
                  new SqlParameter("i_baolei_no", Types.VARCHAR, retailForm.getBaolei_no()),
                  new SqlParameter("i_qd_id", Types.VARCHAR, retailForm.getQudao_id()),
                  new SqlParameter("i_client_id", Types.VARCHAR, retailForm.getClient_id()),
                  new SqlParameter("i_retail_phone", Types.VARCHAR, retailForm.getRetail_phone()),
                  new SqlParameter("i_stop_time", Types.VARCHAR, retailForm.getBegin_time()),
                  new SqlParameter("i_is_sanxing", Types.VARCHAR, retailForm.getIs_sanxing()),
                  new OutputParameter("o_err_code", Types.INTEGER),
                  new OutputParameter("o_err_msg", Types.VARCHAR)
                });
                //定义province对象
                Hashtable provinceConf =ProvinceManagerBo.getCityHash();
                // Whatever the procedure returned, the form's province and city names are filled
                // from the lookup tables, and its four text fields are replaced by their converted
                // forms.
                Hashtable cityConf =CityConfBo.getCityHash();
                retailForm.setCity_name((String)cityConf.get(retailForm.getCity_code()));
                retailForm.setProv_name((String)provinceConf.get(retailForm.getProv_code()));
                retailForm.setRetail_name(StringUtil.iso2Gbk(retailForm.getRetail_name()));
            	retailForm.setRetail_addr(StringUtil.iso2Gbk(retailForm.getRetail_addr()));
            	retailForm.setService_principal(StringUtil.iso2Gbk(retailForm.getService_principal()));
            	retailForm.setJuridical_person(StringUtil.iso2Gbk(retailForm.getJuridical_person()));
                // Success is o_err_code '0'. Only then is the seller default row written on the
                // same connection and everything committed. Any other code rolls back and returns
                // null, and a null map rolls back and falls through to the final return of null.
                if(map != null) {
                	String  err_code = map.get("o_err_code").toString();
                	FileLog.debugLog("o_err_code="+err_code);
                	FileLog.debugLog("o_err_msg="+map.get("o_err_msg"));
	                if (err_code.equals("0")) {
	                	//赛道记录插入
	                	SellOperateBo.setSellerDefault(new Date(),retail_no,retail_no,conn);
	                  	conn.commit();
	                  	return map;
	                }else{
	                    System.out.println("........"+err_code);
	                    System.out.println(map.get("o_err_msg"));
	                    conn.rollback();
	                    return null;
	                }
            }else{
            	conn.rollback();
            }
		}catch (Exception e) {
			e.printStackTrace();
            // A failed rollback is only logged. The original exception is still logged, the audit
            // entry is marked '1', and the result becomes null.
            try {
              conn.rollback();
            }
            catch (Exception e1) {
              FileLog.errorLog(e1);
            }
            SystemDBLog.dbLogResult(serialNO,"1");
            FileLog.errorLog(e);
            map = null;
		}finally{
			// The finally block runs on every exit from the try, including the early returns after
			// commit or rollback, so the connection obtained above is closed each time.
			try{
				if (conn != null) {
					conn.setAutoCommit(true);
					conn.close();
					conn = null;
				} 
			}catch (Exception e1) {
				FileLog.errorLog(e1);
			}
		}
		return map;
	}

   /**
    * @param strUpdate
    * @return
    */
   public ReturnInfo update(String strUpdate,RetailConfFormBean retailForm,User user){
	    // Runs 'update retail set ' followed by strUpdate verbatim, so the caller supplies both
	    // the assignments and any where clause; retailForm only labels the audit entry. Any
	    // non-negative count, including zero rows, is reported as success.
	    ReturnInfo ret = new ReturnInfo();
	    String serialNO = null;
	    String strUpdateSql = "update retail set ";
	    if(strUpdate != null) {
	      strUpdateSql = strUpdateSql + strUpdate ;
	    }
	    try{
	    	serialNO = SystemDBLog.dbLog(user.getLoginNo(),"retail_no="+retailForm.getRetail_no(),"更新零售店信息","0");
	    	if(SqlUpdate.update(strUpdateSql)>=0){
	    		ret.setFlag(true);
	    		ret.setInfo("更新零售店信息成功");
	    	}else{
	    		SystemDBLog.dbLogResult(serialNO,"1"); 
	    		ret.setFlag(false);
	    		ret.setInfo("更新零售店信息失败！");
	    	}
	    }catch(Exception e){
	        SystemDBLog.dbLogResult(serialNO,"1"); 
	    	FileLog.errorLog(e);
	    	ret.setFlag(false);
	    	ret.setInfo("更新零售店信息失败！");
	    }
	    return ret ;
   }
   /**
	 * @param strUpdate
	 * @return
	 */
	public ReturnInfo delete(String strUpdate,User user){
		// strUpdate is appended verbatim after 'delete from retail where ', so it must be a
		// complete condition. The whole statement is stored in the audit entry, and zero rows
		// deleted still counts as success.
		ReturnInfo ret = new ReturnInfo();
		String serialNO = null;
	    String strUpdateSql = " delete from retail where  ";
	    if(strUpdate != null) {
	      strUpdateSql = strUpdateSql + strUpdate ;
	    }
	    try{
	    	serialNO = SystemDBLog.dbLog(user.getLoginNo(),""+strUpdateSql,"删除零售店信息","0");
	    	if(SqlUpdate.update(strUpdateSql)>=0){
	    		ret.setFlag(true);
	    		ret.setInfo("删除零售店信息成功");
	    	}else{
	    	  SystemDBLog.dbLogResult(serialNO,"1");
	    	  ret.setFlag(false);
	    	  ret.setInfo("删除零售店信息失败！");
	    	}
	    }catch(Exception e){
	    	SystemDBLog.dbLogResult(serialNO,"1");
	    	FileLog.errorLog(e);
	    	ret.setFlag(false);
	    	ret.setInfo("删除零售店信息失败！");
	    }
	    return ret;
	}
	/**
	 * This method and the three that follow delegate to the other configuration objects, passing
	 * the code filter through unchanged.
	 */
	public Vector getProvinceConf(String[] codes){
	    return ProvinceManagerBo.getProvinceList(codes);
	}
	public Vector getCityConf(String[] codes){
		return CityConfBo.getCityVector(codes);
	}
	public Vector getOperateModeConf(String[] codes){
		return ShopOperateConfBo.getOperateModeVector(codes);
	}
	public Vector getYtConf(String[] codes){
		return ShopTypeConfBo.getYtVector(codes);
	}
	/**
	 * Wraps a query for Oracle ROWNUM paging. The inner level keeps rows up to the end row
	 * inclusive and numbers them as rnm, and the outer level keeps rnm above the start row. With
	 * start 20 and end 40, rows 21 through 40 come back, each led by its rnm column.
	 */
	public String getQuerySqlByPage(String strQuery,PageController page){
		String querySql = null;
		querySql =new StringBuffer().append("select * from  ( select rownum rnm, a.* from ( ").append(strQuery).append(
				") a where rownum <= ").append(page.getPageEndRow()).append(") where rnm > ").append(page.getPageStartRow()).toString();
		return querySql;
	}
	
	/**
	 * Returns a uniform integer in [min, max] with both ends included. For 0..99998, the product
	 * spans [0, 99999) and the cast truncates it to 0..99998.
	 */
	public int pickRandom(int min,int max){
	    return ((int)(Math.random()*(max-min+1)+min));
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, so a'b becomes
	 * a''b. Null stays null, and string concatenation then writes it as the text null.
	 */
	private static String sqlStr(String value){
		return value == null ? null : value.replace("'", "''");
	}
    /**
     * Emits JavaScript lines that build a WebFXTreeItem tree of shop types, with a checkbox on
     * each enabled node and a tick on types already linked to the shop. Only the first checked
     * entry is read, and it is used as a retail number to load the existing links.
     */
    public String getShopStyleTree(String[] codes,RetailConfFormBean retailForm){
    	StringBuffer stbRet = new StringBuffer("");
	    StringBuffer stbTemp = null;
	    int intCodeLength = 0;
	    int intRightlevel = 0;
	    String strCheckBox = null;
	    Hashtable hashShopType = new Hashtable();
	    Iterator  itr = null;
	    String strQuerySql = null;
	    int i=0;
	    //初始化零售店类型eg:01,03
	    if((retailForm.getMutilChecked() != null)&&(retailForm.getMutilChecked().length>0)){
	        // Existing links are keyed by '0' plus the type id, matching the key built for each
	        // node below.
	        strQuerySql ="select RETAIL_NO ,RETAIL_TYPE_ID from retail_vs_retail_type where RETAIL_NO = '"+sqlStr(retailForm.getMutilChecked()[0])+"'";
		 	List listWork = SqlQuery.findList(strQuerySql);   
		 	String strArray[] ;
		 	itr = listWork.iterator(); 	
		 	while(itr.hasNext()){
			 	strArray = (String[])itr.next();
			 	hashShopType.put(new StringBuffer().append("0").append(strArray[1]).toString(),strArray[0]);
		 	}
	    }
	    // Types arrive sorted by NOTE_ID, so each parent line is emitted before the lines of its
	    // children.
	    ArrayList vectorShopStyle = getShopStyle();
	    itr = vectorShopStyle.iterator();
	    while (itr.hasNext()) {
			ShopStyleConfBean shopStyleBean = ((ShopStyleConfBean) (itr.next()));
			stbTemp = new StringBuffer("var treenode");
			//set the right max level
		    intCodeLength = (shopStyleBean.getRemark()).length();
		    intRightlevel = intCodeLength / 2;
		    strCheckBox = "";
				  //如果节点可用，设置张开或可用
		    if(Integer.parseInt(shopStyleBean.getStatus())==1){
		    	if(hashShopType != null && hashShopType.get(new StringBuffer().append("0").append(shopStyleBean.getId()).toString()) != null){
		    		strCheckBox ="<input type=\\'checkbox\\' checked onClick=\\'javascript:checkAllSon("+i+",\""+shopStyleBean.getId()+"\")\\'" +
		    				" name=\\'mutilChecked\\'  value=\\'"+shopStyleBean.getId()+"\\'>";
		    	}else{
		    		strCheckBox ="<input type=\\'checkbox\\' onClick=\\'javascript:checkAllSon("+i+",\""+shopStyleBean.getId()+"\")\\'" +
		    				" name=\\'mutilChecked\\'  value=\\'"+shopStyleBean.getId()+"\\'>";
		    	}
		    }
	      //set the node
	    	stbTemp.append(intRightlevel).append("= new WebFXTreeItem('").append(strCheckBox).append(shopStyleBean.getName()).
	    			append("')\ntreenode").append(intRightlevel-1).append(".add(treenode").append(intRightlevel).append(")\n");
	    	stbRet.append(stbTemp);
	      // i counts every node, enabled or not, and is passed to checkAllSon as that node's
	      // position.
	      i++;
	    }
	    return stbRet.toString();
	}
    /**
     * Reads all shop types ordered by NOTE_ID. NOTE_ID is stored in the bean's remark and
     * MAX_NOTE_ID in its status, which getShopStyleTree relies on.
     */
    public ArrayList getShopStyle(){
    	 ArrayList data = new ArrayList();
    	 String sql = "select NOTE_ID,ID,NAME,MAX_NOTE_ID from retail_type  order by NOTE_ID";
    	 List list = SqlQuery.findList(sql);
    	 if(list!= null&&list.size()>0){
    		 String info[] = null;
    		 for(int i=0;i<list.size();i++){
    			  info = (String[])list.get(i);
    			  ShopStyleConfBean bean = new ShopStyleConfBean();
	        	  bean.setId(info[1]);
	        	  bean.setName(info[2]);
	        	  bean.setRemark(info[0]);
	        	  bean.setStatus(info[3]);
	        	  data.add(bean);
        	}
         }

	  return data;
  }
    /**
     * 显示零售店Hash
     * @param provCodes
     * @return
     */
    public static Hashtable getRetailHash(String[] provCodes){
	    // Maps retail_no to retail_name for shops in the given province codes, or for all shops
	    // when provCodes is null. Type '0' is excluded either way, and a later duplicate key
	    // overwrites an earlier one.
	    Hashtable hashModule = new Hashtable();
	    List listModule = null;
	    String strQuerySql = "";
	    String code = "";

	    if(provCodes != null){
	      // Builds ",'a','b'" and drops the leading comma with substring(1). An empty array leaves
	      // an empty string, and substring(1,0) then throws.
	      for(int i = 0; i < provCodes.length; i++) {
	    	  code = code + ",'" + sqlStr(provCodes[i]) + "'";
	      }
	      strQuerySql =
	          " select retail_no,retail_name from retail "+
	          " where prov_code in ("+code.substring(1,code.length())+") "+
	          " and retail_type_id <> '0' ";
	    }else{
	    	strQuerySql = " select retail_no,retail_name from retail "+
            " where retail_type_id <> '0' ";
	    }
	    listModule = SqlQuery.findList(strQuerySql);
	    for(Iterator itr = listModule.iterator();itr.hasNext();){
	    	String[] strArray = (String[])itr.next();
	    	hashModule.put(strArray[0], strArray[1]);
	    }
	    return hashModule;
	 }
    /**
     * 显示零售店Hash
     * @return
     */
    public static Hashtable getRetailHash(){
	    // Gives the same result as the province overload called with null.
	    Hashtable hashModule = new Hashtable();
	    List listModule = null;
	    String strQuerySql = "";
	    strQuerySql =" select retail_no,retail_name from retail "+" where retail_type_id <> '0' ";

	    listModule = SqlQuery.findList(strQuerySql);
	    for(Iterator itr = listModule.iterator();itr.hasNext();){
	    	String[] strArray = (String[])itr.next();
	    	hashModule.put(strArray[0], strArray[1]);
	    }
	    return hashModule;
	 }
    /**
     * 根据零售店编号
     * @param retailNo
     * @return
     */
    public Vector getRetailConf(String[] codes, String retailNo){
	    // Loads one shop by number without paging, so columns start at index 0 with retail_no and
	    // run to is_sanxing at 17. Codes are kept raw, except that the type and client names are
	    // also looked up.
	    Vector vectorCityConf = new Vector();
	    List listCityConf = null;
	    String strQuerySql = " select retail_no,retail_name,prov_code,city_code,"+
	    	  " retail_addr,phone_no,service_principal,juridical_person,"+
	      	  " operate_mode_id,yt_mode_id,retail_type_id,retail_state,"+
	        	  " to_char(create_time,'yyyymmdd hh24:mi:ss'),baolei_no,retail_qd_id,"+
	        	  " client_id,retail_phone,is_sanxing from retail "+
	      	  " where retail_no = '"+sqlStr(retailNo)+"' ";
	    strQuerySql =  strQuerySql+"and retail_type_id <> '0' order by retail_no,prov_code,city_code ";
		listCityConf = SqlQuery.findList(strQuerySql);
	    Hashtable typeConf = ShopStyleConfBo.getRetailTypeIdHash();
	    HashMap clientConf = ClientInfoBo.getClientHash();
	    for(Iterator itr = listCityConf.iterator();itr.hasNext();){
	    	String[] strArray  = (String[])itr.next();
	    	RetailConfBean retailBean = new RetailConfBean();
	    	retailBean.setRetail_no(strArray[0]);
	        retailBean.setRetail_name(strArray[1]);
	        // The province and city fields, names included, receive the raw codes here rather than
	        // looked-up names.
	        retailBean.setProvince_code(strArray[2]);
	        retailBean.setProv_code(strArray[2]);
	        retailBean.setCity_code(strArray[3]);
	        retailBean.setCity_name(strArray[3]);
	        retailBean.setRetail_addr(strArray[4]);
	        retailBean.setPhone_no(strArray[5]);
	        retailBean.setService_principal(strArray[6]);
	        retailBean.setJuridical_person(strArray[7]);
	        retailBean.setRetail_type_name((String)typeConf.get(strArray[10]));
	        
	        retailBean.setRetail_type_id(strArray[10]);
	        retailBean.setRetail_state(strArray[11]);
	        retailBean.setCreateTime(strArray[12]);
	        retailBean.setBaolei_no(strArray[13]);
	        retailBean.setQudao_id(strArray[14]);
	        retailBean.setClient_id(strArray[15]);
	        
	        // The client name is the first part of the 'first|second' entry, then '|', then the
	        // client id, so entry 'X|Y' for client 7 gives 'X|7'. A first part of 'null' gives an
	        // empty name, and an unmapped client leaves the name unset.
	        String client = clientConf.get(strArray[15])!=null?(String)clientConf.get(strArray[15]):"";
	        if(client.length()>0){
	        	String[] temp = client.split("\\|");
	        	retailBean.setClient_name(temp[0].equals("null")?"":new StringBuffer().append(temp[0]).append("|").append(strArray[15]).toString());
	        }
	        retailBean.setRetail_phone(strArray[16]);
	        retailBean.setIs_sanxing(strArray[17]);
	        vectorCityConf.addElement(retailBean);
	    }
	    return vectorCityConf;
   }   
  /**
 * 根据零售店显示名称
 * @param retailNo
 * @return
 */
public static String RetailTypeVSRetail(String retailNo){
   	// Returns the names of the shop's status-1 type links joined with commas, so two links give
   	// 'A,B'. With no links it returns an empty string.
   	String type = "";
   	String retailtypeSql = "select b.name from retail_vs_retail_type a,retail_type b where a.retail_no ='"+retailNo+"' and a.status=1 and a.retail_type_id = b.id";
    String retail_type_list="";
    FileLog.debugLog(retailtypeSql);
    List retailtypeList = SqlQuery.findList(retailtypeSql);
    if(retailtypeList.size()>0){
    	Iterator retailtypeiter = retailtypeList.iterator();
    	while(retailtypeiter.hasNext()){
    		String[] retailtypeitem = (String[])retailtypeiter.next();
    		retail_type_list =retail_type_list+retailtypeitem[0]+",";
    	}
    	type = retail_type_list.substring(0,retail_type_list.length()-1);
    	return type;
    }
    return type;
 }   
	public  static void main(String[] sss){
	}
/**
 * Returns raw rows of [RETAIL_NAME, RETAIL_NO] for one city, sorted by name and excluding type
 * '0'.
 */
public static  List getRetailListByCityCode(String cityCode){
	String sql = new StringBuffer().append("select RETAIL_NAME,RETAIL_NO from retail where city_code='").append(cityCode).append("' and retail_type_id <> '0' order by RETAIL_NAME").toString();
	List dbList = SqlQuery.findList(sql);
	return dbList;
}
    /**
  	 * 查询零售店类型列表
  	 * @param strQuery 查询条件
  	 * @return
  	 */
	public static Vector getShopStyleVector(String strQuery){
		// strQuery is appended verbatim as the where condition. Null or empty lists every type,
		// and the result is always ordered by note_id.
		Vector ss = new Vector();
		String strQuerySql = " select id,name from retail_type";
		if(strQuery != null&&strQuery.length()>0) {
			strQuerySql = 
				strQuerySql + " where " + strQuery;
		}
		strQuerySql = strQuerySql + " order by note_id";
		List listModule = SqlQuery.findList(strQuerySql);
		for(Iterator itr = listModule.iterator();itr.hasNext();){
			ShopStyleConfBean ssBean = new ShopStyleConfBean();
	    	String[] strArray = (String[])itr.next();
	    	ssBean.setId(strArray[0]);
	    	ssBean.setName(strArray[1]);
	    	ss.add(ssBean);
	    }
		return ss;		
	}
    /**
  	 * 导出零售店记录
  	 * @param os
  	 * @param strQuery
  	 * @param user
  	 * @return
  	 */
  	public static ReturnInfo exportRetailToFile(OutputStream os,String strQuery,User user){
  		// Writes the matching shops to an Excel workbook on os, reading them in ROWNUM batches and
  		// putting rows past 50000 on a second sheet. The flag, code and message report the
  		// outcome, and an error while closing also marks it failed.
  		ReturnInfo retInfo = new ReturnInfo();
  		WritableWorkbook wwb = null;
  	    WritableSheet ws = null;
  	    WritableSheet ws1 = null;
  	    //定义查询Sql
  	    String strQuerySql = null;
  	    List listZqCard = null;
  	    //定义记录导出的顺序
  	    Iterator itr = null;
  	    int intRowCount = 0;
  	    int intTotal = 1;
  	    try {
			// strQuery is used only when it is longer than one character. The count decides both
			// the number of batches and whether the second sheet is created.
			String queryTotalSql = "select count(*) from retail ";
			if(strQuery!= null&&strQuery.length()>1){
				queryTotalSql = queryTotalSql + " where " + strQuery;
			}
			queryTotalSql = queryTotalSql+(queryTotalSql.indexOf(" where ")>0?" and":" where")+" retail_type_id <> '0' ";
			List listTotal = SqlQuery.findList(queryTotalSql);
			intRowCount = Integer.parseInt(((String[])listTotal.get(0))[0]);
			//按每页500条分批查询
			int row = intRowCount/499+1;

			// Row 0 of each sheet holds the sixteen column headers, and data starts at row 1.
			wwb = Workbook.createWorkbook(os);
		    ws = wwb.createSheet("零售店_1",0);
		    Label label1 = new Label(0,0,"零售店编号");
		    Label label2 = new Label(1,0,"零售店名称");
		    Label label3 = new Label(2,0,"所属省");
			ws.addCell(label1);
			ws.addCell(label2);
			ws.addCell(label3);
			ws.addCell(new Label(3,0,"所属地市"));
			ws.addCell(new Label(4,0,"是否有三星促销员"));
			ws.addCell(new Label(5,0,"零售店地址"));
			ws.addCell(new Label(6,0,"责任营销代表电话"));
			ws.addCell(new Label(7,0,"责任营销代表"));
			ws.addCell(new Label(8,0,"店面负责人"));
			ws.addCell(new Label(9,0,"渠道类型"));
			ws.addCell(new Label(10,0,"零售店类型"));
			ws.addCell(new Label(11,0,"堡垒店编号"));
			ws.addCell(new Label(12,0,"零售店状态"));
			ws.addCell(new Label(13,0,"客户名称"));
			ws.addCell(new Label(14,0,"客户属性"));
			ws.addCell(new Label(15,0,"录入时间"));
			// The second sheet is created only when the count exceeds 50000, matching the intTotal
			// > 50000 branch below.
			if(intRowCount>50000){
    			ws1 = wwb.createSheet("零售店_2",1);
    			ws1.addCell(new Label(0,0,"零售店编号"));
        		ws1.addCell(new Label(1,0,"零售店名称"));
        		ws1.addCell(new Label(2,0,"所属省"));
        		ws1.addCell(new Label(3,0,"所属地市"));
    			ws1.addCell(new Label(4,0,"是否有三星促销员"));
    			ws1.addCell(new Label(5,0,"零售店地址"));
    			ws1.addCell(new Label(6,0,"责任营销代表电话"));
    			ws1.addCell(new Label(7,0,"责任营销代表"));
    			ws1.addCell(new Label(8,0,"店面负责人"));
    			ws1.addCell(new Label(9,0,"渠道类型"));
    			ws1.addCell(new Label(10,0,"零售店类型"));
    			ws1.addCell(new Label(11,0,"堡垒店编号"));
    			ws1.addCell(new Label(12,0,"零售店状态"));
    			ws1.addCell(new Label(13,0,"客户名称"));
    			ws1.addCell(new Label(14,0,"客户属性"));
    			ws1.addCell(new Label(15,0,"录入时间"));
    		}
			//定义city对象
		    Hashtable provinceConf =ProvinceManagerBo.getCityHash();
		    Hashtable cityConf =CityConfBo.getCityHash();
		    HashMap qdConf = QuDaoCfgBo.getQuQaoTypeMap();
		    HashMap clientConf = ClientInfoBo.getClientHash();
		    // There are count/499 + 1 batches, and batch i keeps rum from 500*i up to 500*(i+1)-1.
		    // So 1200 rows give 3 batches: 1..499, 500..999 and 1000..1200.
		    for(int i=0;i<row;i++){
		  	  //执行查询，并且查询该数据库的所有信息
			    strQuerySql = "" +
			    	"SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (" +
			    	"select retail_no,retail_name,prov_code,city_code," +
			    	"  retail_addr,phone_no,service_principal,juridical_person," +
			    	"  retail_type_id,retail_state," +
			    	"  to_char(create_time,'yyyy-mm-dd hh24:mi:ss'),baolei_no,RETAIL_QD_ID,client_id,is_sanxing from retail " +
			    	(strQuery!= null&&strQuery.length()>1?"  where "+strQuery+"  and":"  where")+
			    	" retail_type_id <> '0' order by retail_no,prov_code,city_code ) t " +
			    	"WHERE ROWNUM < "+500*(i+1)+") t2 " +
			    	" WHERE rum >=" + 500*i ;
		  	  // This select has no operate or yt mode, so its indexes differ from the listing: rum
		  	  // is at 0, retail_state at 10, create_time at 11, baolei_no at 12, channel at 13,
		  	  // client at 14 and is_sanxing at 15.
		  	  listZqCard = SqlQuery.findList(strQuerySql);
		  	  itr = listZqCard.iterator();
		  	  String isSanxing = "未定义";
		  	  while(itr.hasNext()){
				    String[] strArray  = (String[])itr.next();
				    // These are the same state labels as in the listing, for '0', '1' and every
				    // other value.
				    if(strArray[10].equals("0")){
						strArray[10] = "创建";
				    }else if(strArray[10].equals("1")){
						strArray[10] = "激活";
				    }else{
						strArray[10] = "停用";
				    }
				  // The label is reset for each row. '0' and '1' set the yes and no labels;
				  // anything else keeps 未定义.
				  isSanxing = "未定义";
				  if(strArray[15]!=null&&strArray[15].equals("0")){
		        	isSanxing = "是";
				  }if(strArray[15]!=null&&strArray[15].equals("1")){
		        	isSanxing = "否";
				  }
		    	  System.out.println(isSanxing);
		    	  // intTotal is the running record number across all batches, starting at 1 below
		    	  // the header. Records 1..50000 go to the first sheet at that row, and record
		    	  // 50001 lands on row 1 of the second sheet.
		    	  if(intTotal>50000){
		    		  ws1.addCell(new Label(0,intTotal-50000,strArray[1]));
		    		  ws1.addCell(new Label(1,intTotal-50000,strArray[2]));
		    		  ws1.addCell(new Label(2,intTotal-50000,(String)provinceConf.get(strArray[3])));
		    		  ws1.addCell(new Label(3,intTotal-50000,(String)cityConf.get(strArray[4])));
					  ws1.addCell(new Label(4,intTotal-50000,isSanxing));
					  ws1.addCell(new Label(5,intTotal-50000,strArray[5]));
					  ws1.addCell(new Label(6,intTotal-50000,strArray[6]));
					  ws1.addCell(new Label(7,intTotal-50000,strArray[7]));
					  ws1.addCell(new Label(8,intTotal-50000,strArray[8]));
					  // The type column calls RetailTypeVSRetail, one query per exported row.
					  // Client columns 13 and 14 stay blank when the client has no mapping.
					  ws1.addCell(new Label(9,intTotal-50000,(String)qdConf.get(strArray[13])));
					  ws1.addCell(new Label(10,intTotal-50000,RetailTypeVSRetail(strArray[1])));
					  ws1.addCell(new Label(11,intTotal-50000,strArray[12]));
					  ws1.addCell(new Label(12,intTotal-50000,strArray[10]));
					  String client = clientConf.get(strArray[14])!=null?(String)clientConf.get(strArray[14]):"";
					   if(client.length()>0){
						   String[] temp = client.split("\\|");
						   ws1.addCell(new Label(13, intTotal-50000, temp[0].equals("null")?"":temp[0]));//电信客户
						   ws1.addCell(new Label(14, intTotal-50000, temp[1].equals("null")?"":temp[1]));
					   }
					  ws1.addCell(new Label(15,intTotal-50000,strArray[11]));
		    	  }else{
					  // This branch mirrors the second-sheet branch, using the unshifted record
					  // number as the row.
					  ws.addCell(new Label(0,intTotal,strArray[1]));
					  ws.addCell(new Label(1,intTotal,strArray[2]));
					  ws.addCell(new Label(2,intTotal,(String)provinceConf.get(strArray[3])));
					  ws.addCell(new Label(3,intTotal,(String)cityConf.get(strArray[4])));
					  ws.addCell(new Label(4,intTotal,isSanxing));
					  ws.addCell(new Label(5,intTotal,strArray[5]));
					  ws.addCell(new Label(6,intTotal,strArray[6]));
					  ws.addCell(new Label(7,intTotal,strArray[7]));
					  ws.addCell(new Label(8,intTotal,strArray[8]));
					  ws.addCell(new Label(9,intTotal,(String)qdConf.get(strArray[13])));
					  ws.addCell(new Label(10,intTotal,RetailTypeVSRetail(strArray[1])));
					  ws.addCell(new Label(11,intTotal,strArray[12]));
					  ws.addCell(new Label(12,intTotal,strArray[10]));
					  String client = clientConf.get(strArray[14])!=null?(String)clientConf.get(strArray[14]):"";
					   if(client.length()>0){
						   String[] temp = client.split("\\|");
						   ws.addCell(new Label(13, intTotal, temp[0].equals("null")?"":temp[0]));//电信客户
						   ws.addCell(new Label(14, intTotal, temp[1].equals("null")?"":temp[1]));
					   }
					  ws.addCell(new Label(15,intTotal,strArray[11]));
		    	  }
				  intTotal++;
	    	   }
		    }
			// The workbook is written only after every batch has been added. close() in the
			// finally block runs even after a failure.
			wwb.write();
			retInfo.setCode("zq_0005");
			retInfo.setFlag(true);
			retInfo.setInfo("导出零售店成功！");
  	    }catch(Exception e){
			retInfo.setCode("zq_0004");
			retInfo.setFlag(false);
			retInfo.setInfo("导出零售店失败！");
  		  	FileLog.errorLog(e);
  	    }finally{
  	    	try{
  	    		if(wwb!=null){
  		     		wwb.close();
  		     		wwb = null;
  		     	}
  	    	}catch(Exception e){
  	    		retInfo.setCode("zq_0004");
  				retInfo.setFlag(false);
  				retInfo.setInfo("导出零售店失败！");
  				FileLog.errorLog(e);
  	    	}
  	    }
    	return retInfo;
    }
    /**
     * 判断零售店是否停机
     * @param id
     * @return
     */
    public boolean isStopState(String id){
    	// Returns false when a shop with this number has a state other than 2. It returns true
    	// otherwise, including when the number matches no shop.
    	boolean flag = true;
    	String sql = new StringBuffer().append("select * from retail where retail_no = '").append(sqlStr(id)).append("' and retail_state <> 2 ").toString();
		List listTotal = SqlQuery.findList(sql);
		if(listTotal!= null&&listTotal.size()>0){
			flag = false;
		}
    	return flag;
    }
}
