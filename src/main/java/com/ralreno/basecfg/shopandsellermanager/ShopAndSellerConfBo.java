/*
 * Maintains the links between sellers and retail stores kept in seller_vs_retail, with paged
 * lookups, create, update and delete paths, an Excel export and helpers for the store-selection
 * page. Lookups go through SqlQuery.findList without a connection, while writes run through one
 * Connection so they can be committed or rolled back together. The write paths share one rule:
 * linking a store to a seller sets that store's relations for sellers of SELLER_TYPE 2 to status
 * 0, and when a store has no other active link those relations go back to status 1. save, update
 * and delete commit or roll back themselves, but saveRelation leaves the transaction to its
 * caller. Status '1' shows as valid (有效) and anything else as invalid (无效).
 */
package com.ralreno.basecfg.shopandsellermanager;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.provincemanager.ProvinceManagerBo;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.report.SellOperateBo;
import com.ralreno.system.User;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

public class ShopAndSellerConfBo 
{
	/**
	 * Doubles every single quote so a value can sit inside a '...' SQL literal, for example a'b
	 * becomes a''b. A null input stays null, and StringBuffer.append then writes the text null
	 * into the statement.
	 */
	private static String escapeSql(String s)
	{
		return s == null ? null : s.replaceAll("'", "''");
	}

	public ShopAndSellerConfBo()
	{
		
	}

	/**
	 *
	 * @return ShopOperateConf 所有零售店的集合
	 * strQuery 查询条件
	 * shopForm 零售店促销员维护表单对象 
	 */
	public Vector getShopOperateConf(String strQuery, ShopAndSellerConfFormBean shopForm)
	{
		Vector vectorgoodsConf = new Vector();
		// The page controller comes from the form, so the total row count and the query condition
		// set here stay on the form for later page requests.
		PageController pageController = shopForm.getPageController();

		String queryTotalSql = new StringBuffer().append(" select count(*)")
											 .append(" from seller_vs_retail a, ")
		                                     .append(" seller b,retail c ")
		                                     .append(" where a.seller_no = b.seller_no ")
		                                     .append(" and a.retail_no = c.retail_no ")
		                                     .append(" and b.seller_type <> '2' ")
		                                     .append(" and c.retail_type_id <> '0' ").toString();

		// strQuery is appended unchanged after " and ", so it must be a complete SQL condition
		// over the aliases a, b and c. An empty or null strQuery leaves the base filter alone.
		if (strQuery != null && strQuery.length() != 0 )
		{
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(strQuery).toString();
			pageController.setQuerySqlTemp(strQuery);
		}
		
		// The count runs first so that setTotalRows and update() have adjusted the page controller
		// before getQuerySqlByPage builds the paged statement.
		List listTotal = SqlQuery.findList(queryTotalSql);

		// If the count returns no row, the controller keeps its previous totals.
		if (listTotal.size() > 0)
		{
			String[] strTotalArr = (String[]) listTotal.get(0);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		
		String strQuerySql = 	new StringBuffer()
									 .append("select a.id,a.seller_no,a.retail_no,a.status, ")
									 .append(" to_char(a.create_time,'yyyy-mm-dd hh24:mi:ss'),b.seller_name,c.retail_name,c.PROV_CODE,c.CITY_CODE,b.prop")
									 .append(" from seller_vs_retail a, ")
									 .append(" seller b,retail c ")
									 .append(" where a.seller_no = b.seller_no ")
									 .append(" and a.retail_no = c.retail_no ")
									 .append(" and b.seller_type <> '2' ")
		                             .append(" and c.retail_type_id <> '0' ")
		                             .toString();
		
		if (strQuery != null && strQuery.length() != 0 )
		{
			strQuerySql = new StringBuffer().append(strQuerySql).append(" and ").append(strQuery).toString();
		}
		strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.id ").toString();
		
		// The order by a.id gives each page a stable order. Without it, rows could repeat or be
		// skipped between pages.
		List listModule = SqlQuery.findList(pageController.getQuerySqlByPage(strQuerySql));
		
		for(Iterator itr = listModule.iterator(); itr.hasNext();)
		{
			// Row indexes are one past the select-list positions: index 4 is a.status, 6 is
			// seller_name, 7 is retail_name and 10 is b.prop.
			String[] strArray = (String[])itr.next();

			String s3 = "";
			
			if (strArray[4].equals("0"))
			{
				s3 = "无效";
			}	
			else
			{
				s3 = "有效";
			}
			
			ShopAndSellerConfBean shopBean = new ShopAndSellerConfBean();

			shopBean.setId(strArray[1]);
			shopBean.setSeller_no(strArray[2]);
			shopBean.setRetail_no(strArray[3]);
			shopBean.setOld_seller_no(strArray[2]);
			shopBean.setOld_retail_no(strArray[3]);
			shopBean.setRetail_no_bak(strArray[3]);
			// Gives the display form name(number), for example a seller 1001 named Li becomes
			// Li(1001).
			shopBean.setSeller_no_name(new StringBuffer().append(strArray[6]).append("(").append(strArray[2]).append(")").toString());
			shopBean.setStatus(strArray[4]);
			shopBean.setStatusName(s3);
			shopBean.setCreate_time(strArray[5]);
			shopBean.setSeller_name(strArray[6]);
			shopBean.setRetail_name(strArray[7]);
			shopBean.setProvince_code(strArray[8]);
			shopBean.setCity_code_bak(strArray[9]);
			shopBean.setSeller_prop(strArray[10]);
			
			vectorgoodsConf.addElement(shopBean);
		}
		
		return vectorgoodsConf;
	}
	
	/**
	 *
	 * @return ShopOperateConf 某个曾销商特定所有零售店的集合
	 * strQuery 查询条件
	 * shopForm 零售店促销员维护表单对象 
	 */
	public Vector getShopOperateConf2(String strQuery, ShopAndSellerConfFormBean shopForm)
	{
		Vector vectorgoodsConf = new Vector();
		PageController pageController = shopForm.getPageController();

		// Same base filter as getShopOperateConf, plus b.status<>'2', which also drops sellers in
		// status 2 from both the count and the list.
		String queryTotalSql = new StringBuffer().append(" select count(*)")
											 .append(" from seller_vs_retail a, ")
		                                     .append(" seller b,retail c ")
		                                     .append(" where a.seller_no = b.seller_no ")
		                                     .append(" and a.retail_no = c.retail_no ")
		                                     .append(" and b.seller_type <> '2' ")
		                                     .append(" and c.retail_type_id <> '0' and b.status<>'2'").toString();

		if (strQuery != null && strQuery.length() != 0 )
		{
			queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(strQuery).toString();
			pageController.setQuerySqlTemp(strQuery);
		}
		
		List listTotal = SqlQuery.findList(queryTotalSql);

		if (listTotal.size() > 0)
		{
			String[] strTotalArr = (String[]) listTotal.get(0);
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();
		}
		
		// The list is narrowed to the seller number on the form, while the count above is not, so
		// the total can be larger than the rows this seller really has.
		String strQuerySql = 	new StringBuffer()
									 .append("select a.id,a.seller_no,a.retail_no,c.retail_name ,a.status")
									 .append(" from seller_vs_retail a,")
									 .append(" seller b,retail c ")
									 .append(" where a.seller_no = b.seller_no ")
									 .append(" and a.retail_no = c.retail_no ")
									 .append(" and b.seller_type <> '2' ")
		                             .append(" and c.retail_type_id <> '0' and b.status<>'2'")
		                             .append(" and b.seller_no='")
		                             .append(escapeSql(shopForm.getSeller_no()))
		                             .append("'")
		                             .toString();
		
		if (strQuery != null && strQuery.length() != 0 )
		{
			strQuerySql = new StringBuffer().append(strQuerySql).append(" and ").append(strQuery).toString();
		}
		strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.id ").toString();
		
		List listModule = SqlQuery.findList(pageController.getQuerySqlByPage(strQuerySql));
		
		for(Iterator itr = listModule.iterator(); itr.hasNext();)
		{
			String[] strArray = (String[])itr.next();

			String s5 = "";
			
			// Indexes are one past the select list here as well, so index 5 is a.status and index
			// 4 is retail_name.
			if (strArray[5].equals("0"))
			{
				s5 = "无效";
			}	
			else
			{
				s5 = "有效";
			}
			
			ShopAndSellerConfBean shopBean = new ShopAndSellerConfBean();

			shopBean.setId(strArray[1]);
			shopBean.setSeller_no(strArray[2]);
			shopBean.setRetail_no(strArray[3]);
			shopBean.setRetail_name(strArray[4]);
			shopBean.setStatus(strArray[5]);
			shopBean.setStatusName(s5);
			
			vectorgoodsConf.addElement(shopBean);
		}
		
		return vectorgoodsConf;
	}	
	
	
	/**
	 * Creates a seller-to-store link on its own connection. It checks three things in order (the
	 * seller exists, the seller has no active assignment, the pair does not exist yet) and only
	 * then writes anything.
	 */
	public ReturnInfo save(ShopAndSellerConfFormBean shopForm,User user)
	{
		ReturnInfo res = new ReturnInfo();
		String strQuerySql = null;
		String strInsertSql = null;
		List listTotal = null;
		String serialNO = null;
		String sellerNo = null;
		String retailNo = null;
		String sellerType = null;
		String sellerVsRetailStatus = null;

		// Any return inside the try still goes through finally, which turns auto-commit back on
		// and closes this connection.
		Connection conn =  DataSourceUtils.getConnection();
		
		if (conn == null)
		{
			res.setCode("");
			res.setFlag(false);
			res.setInfo("不能获取数据库连接！");
			return res;	
		}
		
		try
		{						
			//事务开始
			conn.setAutoCommit(false);
			strQuerySql = new StringBuffer().append(" select SELLER_NO,SELLER_TYPE from ")
										 .append(" seller where seller_no = '").append(escapeSql(shopForm.getSeller_no())).append("' ")
										 .append(" and status <> '2' ").toString();
			
			listTotal = SqlQuery.findList(strQuerySql);

			FileLog.debugLog(new StringBuffer().append("list.sieze()=").append(listTotal.size()).toString());

			// A missing seller, or one in status 2, stops the save before any write, so there is
			// nothing to roll back.
			if (listTotal.size() <= 0 || listTotal.get(0) == null || ((String[])listTotal.get(0)).length <= 0)
			{
				serialNO = SystemDBLog.dbLog(user.getLoginNo(),new StringBuffer().append("seller_no=").append(shopForm.getSeller_no()).toString(),"该促销员不存在！","1");
				res.setFlag(false);
				res.setInfo("该促销员不存在，请先添加此促销员编号！");
				return res;
			}
			else
			{
				sellerNo = ((String[])listTotal.get(0))[0];
				sellerType = ((String[])listTotal.get(0))[1];
			}

			//判断促销员是否已经分配零售店	
			strQuerySql = new StringBuffer().append(" select * from  seller_vs_retail a,seller b ")
					.append("  where a.seller_no = '").append(escapeSql(shopForm.getSeller_no())).append("' ")
					.append(" and a.status = '1' ")
					.append(" and a.seller_no = b.seller_no ")
					.append(" and b.seller_type = 0 and seller_attribute !='6'")

                    .append(" and b.prov_code not in ('471','100','210')")
					.toString();
				
			// This query looks for an active link of the seller when the seller is of type 0, its
			// seller_attribute is not '6' and its province is not one of the three listed codes.
			// Any row it finds blocks a second store assignment.
			listTotal = SqlQuery.findList(strQuerySql);
	
			FileLog.debugLog(new StringBuffer().append("list.sieze()=").append(listTotal.size()).toString());
	
			String[] strMatchArr = null;
	
			// Every row from findList is expected to be a String[], so a non-empty list always
			// reaches the return below.
			if (listTotal.size() > 0)
			{
				res.setFlag(false);
				res.setInfo("该促销员已经分配零售店！");
				
				if (listTotal.size() > 0)
				{
					strMatchArr = (String[]) listTotal.get(0);
				}
	
				if (strMatchArr != null && strMatchArr.length != 0)
				{
					serialNO = SystemDBLog.dbLog(user.getLoginNo(),new StringBuffer().append("seller_no=").append(shopForm.getSeller_no()).toString(),"该促销员已经分配零售店！","1");
					res.setFlag(false);
					res.setInfo("该促销员已经分配零售店！");
					return res;
				}			
			}	
				
			// The pair check ignores status, so an inactive link for the same seller and store
			// also blocks the insert. The user is asked to change the existing row instead.
			strQuerySql = new StringBuffer().append(" select * from  seller_vs_retail a,seller b ")
											 .append(" where a.seller_no = '").append(escapeSql(shopForm.getSeller_no())).append("' ")
											 .append(" and a.seller_no = b.seller_no ")
											 .append(" and a.retail_no = '").append(escapeSql(shopForm.getRetail_no())).append("'").toString(); //该促销员零售店对应关系已经存在（包括无效）
		
			listTotal = SqlQuery.findList(strQuerySql);
	
			FileLog.debugLog(new StringBuffer().append("list.sieze()=").append(listTotal.size()).toString());
	
			strMatchArr  = null;
	
			if (listTotal.size() > 0)
			{
				res.setFlag(false);
				res.setInfo("该促销员零售店对应关系已经存在！请修改状态或是修改零售店对应关系！");
				
				if (listTotal.size() > 0)
				{
					strMatchArr  = (String[]) listTotal.get(0);
				}
	
				if (strMatchArr != null && strMatchArr.length != 0)
				{
					serialNO = SystemDBLog.dbLog(user.getLoginNo(),new StringBuffer().append("seller_no=").append(shopForm.getSeller_no()).toString(),"该促销员零售店对应关系已经存在！请修改状态或是修改零售店对应关系！","1");
					res.setFlag(false);
					res.setInfo("该促销员零售店对应关系已经存在！请修改状态或是修改零售店对应关系！");
					return res;
				}			
			}	
				
			   // Writes the store onto the seller row itself, so seller.retail_no and the new link
			   // point at the same store.
			   String strUpdateSql = new StringBuffer().append(" update seller set retail_no = '").append(escapeSql(shopForm.getRetail_no())).append("' ")
															.append(" where seller_no = '").append(escapeSql(shopForm.getSeller_no())).append("' ").toString();
				
				int intUpdate = SqlUpdate.update(conn,strUpdateSql);				
				// A count of zero still passes this check, so a seller row that was not updated
				// does not stop the insert.
				if (intUpdate >= 0)
				{
			   // Turns off the links of type-2 sellers at the new store. Those are the sellers
			   // whose relations are switched back on later when the store loses its last other
			   // link.
			   strUpdateSql = new StringBuffer().append(" update seller_vs_retail set status = 0 where seller_no ")
			   									.append("in (select SELLER_NO from seller where SELLER_TYPE = 2 and SELLER_NO in (select SELLER_NO from seller_vs_retail ")
			   									.append("where RETAIL_NO = '").append(escapeSql(shopForm.getRetail_no())).append("'))").toString();
			   															
				intUpdate = SqlUpdate.update(conn,strUpdateSql);
				
					// The log call returns a serial number that later failure paths pass to
					// dbLogResult to mark the logged operation as failed.
					serialNO = SystemDBLog.dbLog(user.getLoginNo(),new StringBuffer().append("id=").append(shopForm.getId()).toString(),"增加零售店促销员对应关系","0");
					strInsertSql = new StringBuffer().append(" insert into seller_vs_retail ")
							 .append(" (id,seller_no,retail_no,status,create_time) values ")
							 .append(" ( SEQ_SR_ID.nextval,'").append(escapeSql(shopForm.getSeller_no())).append("'")
							 .append(",'").append(escapeSql(shopForm.getRetail_no())).append("','1',sysdate)")
							 .toString();
							// The commit happens only after SellOperateBo.setSellerDefault has run
							// on the same connection, so its writes and the insert succeed or fail
							// together.
							boolean ures = SqlInsert.insert(conn,strInsertSql);
							
							if (ures)
							{
								res.setFlag(true);
								res.setInfo("保存零售店促销员对应关系成功！");
								SellOperateBo.setSellerDefault(new Date(),shopForm.getSeller_no(),shopForm.getRetail_no(),conn);
								conn.commit();
							}
							else
							{
							 conn.rollback();
							 SystemDBLog.dbLogResult(serialNO, "1");
							 res.setFlag(false);
							 res.setInfo("保存零售店促销员对应关系失败！");
					}
				}
				else
			   {
								// Reached when SqlUpdate.update reports a negative count for the
								// seller update.
								conn.rollback();
								SystemDBLog.dbLogResult(serialNO, "1");
					    res.setFlag(false);
						res.setInfo("无此促销员编号，请先添加编号！");
			   }

		}
		catch (Exception e)
		{
			// rollback may itself fail on a broken connection. That failure is only logged so the
			// original error can still be recorded.
			try
			{
				conn.rollback();
			}
			catch (Exception ex)
			{
				FileLog.errorLog(ex);
			}
	
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			res.setFlag(false);
			res.setInfo("保存零售店促销员对应关系失败！");
		}
		finally
		{
			if (conn != null)
			{
				try
				{
					conn.setAutoCommit(true);
					conn.close();
					conn = null;
				}
				catch (Exception e)
				{
					FileLog.errorLog(e);
				}
			}
		}
	 
		return res;
	}
	
	//使用调用方传入的Connection，不在此提交事务
	public ReturnInfo saveRelation(Connection conn,String seller_no,ShopAndSellerConfFormBean shopForm,User user)throws UnsupportedEncodingException,SQLException,Exception
	{
		// The caller owns conn and its transaction. Nothing here commits, rolls back or closes it,
		// so a failed result means the caller must roll back the seller update and deactivation
		// already done.
		ReturnInfo res = new ReturnInfo();
		
		String strInsertSql = null;
		
		String serialNO = null;
	
			serialNO = SystemDBLog.dbLog(user.getLoginNo(),new StringBuffer().append("id=").append(shopForm.getId()).toString(),"增加零售店促销员对应关系","0");
		    String strUpdateSql = new StringBuffer().append(" update seller set retail_no = '").append(escapeSql(shopForm.getRetail_no())).append("' ")
		    									.append(" where seller_no = '").append(escapeSql(seller_no)).append("' ").toString();
		    
		    int intUpdate = SqlUpdate.update(conn,strUpdateSql);
		    
		    if (intUpdate >= 0)
		    {
		    //update seller_vs_retail
		   strUpdateSql = new StringBuffer().append(" update seller_vs_retail set status = 0 where seller_no ")
		   									.append("in (select SELLER_NO from seller where SELLER_TYPE = 2 and SELLER_NO in (select SELLER_NO from seller_vs_retail ")
		   									.append("where RETAIL_NO = '").append(escapeSql(shopForm.getRetail_no())).append("'))").toString();
		   
		   // The update count is overwritten and not checked, so zero deactivated rows is normal
		   // when the store has no type-2 sellers.
		   intUpdate = SqlUpdate.update(conn,strUpdateSql);
		   
		   //insert seller_vs_retail
			strInsertSql = new StringBuffer().append(" insert into seller_vs_retail ")
		  											 .append(" (id,seller_no,retail_no,status,create_time) values ")
		  											 .append(" ( SEQ_SR_ID.nextval,'").append(escapeSql(seller_no)).append("'")
		  											 .append(",'").append(escapeSql(shopForm.getRetail_no())).append("','1',sysdate)")
		  											 .toString();
					
					// On insert failure the log entry is marked failed and the method returns
					// early, so setSellerDefault does not run.
					if (!SqlInsert.insert(conn,strInsertSql))
					{
						SystemDBLog.dbLogResult(serialNO, "1");
						res.setFlag(false);
						res.setInfo("保存零售店促销员对应关系失败！");
						return res;
					}
							
							res.setFlag(true);
							res.setInfo("保存零售店促销员对应关系成功！");
							SellOperateBo.setSellerDefault(new Date(),seller_no,shopForm.getRetail_no(),conn);
		    }
	
	 return res;
	}
	
	/**
	 * Although conn comes from the caller, this method commits or rolls back and always closes it
	 * in finally, so the caller must not use it afterwards.
	 */
	public ReturnInfo update(Connection conn,String strUpdate,ShopAndSellerConfFormBean shopForm,User user)
	{
		ReturnInfo ret = new ReturnInfo();
		String serialNO = null;
		String strUpdateSql = "";
		String strQuerySql = "";
		List listTotal = null;
		int intUpOldFlag = 1;
		int intUpNewFlag = 1;
		int intUpdate = 1;
		
		 if (conn == null)
		 {
				ret.setCode("");
				ret.setFlag(false);
				ret.setInfo("不能获取数据库连接！");
				return ret;	
		 }
		
		 try
		 {
			 // The form must carry retail_no, old_retail_no and status. A null retail_no or status
			 // throws here, and the catch then rolls back.
			 conn.setAutoCommit(false);
		 	 //log;
			 serialNO= SystemDBLog.dbLog(user.getLoginNo(),new StringBuffer().append("").append(shopForm.getId()).toString(),"更新零售店促销员对应关系","0");
			
			 // Runs when the store changed or the link is being set invalid. In both cases the old
			 // store may be losing its last active seller.
			 if (!shopForm.getRetail_no().equalsIgnoreCase(shopForm.getOld_retail_no()) || shopForm.getStatus().equals("0"))//先把原来的零售店使用状态置为有效（可以使用状态）
			 {
			 	 strQuerySql = new StringBuffer().append("select * from seller_vs_retail where status = 1 and retail_no = '").append(escapeSql(shopForm.getOld_retail_no())).append("'")
                                .append(" and seller_no != '").append(escapeSql(shopForm.getOld_seller_no())).append("'").toString(); //检测原来的零售店是否还有其他有效的对应关系
												
				 listTotal = SqlQuery.findList(strQuerySql);
				 
				 // If no other seller still holds an active link to the old store, that store's
				 // type-2 seller relations are switched back to status 1.
				 if (listTotal.size() <= 0 || listTotal.get(0) == null || ((String[])listTotal.get(0)).length <= 0)
				 {
					  strUpdateSql = new StringBuffer().append(" update seller_vs_retail set update_time=sysdate,status = 1 where seller_no ")
											   		           .append("in (select SELLER_NO from seller where SELLER_TYPE = 2 and SELLER_NO in (select SELLER_NO from seller_vs_retail ")
											               	   .append("where RETAIL_NO = '").append(escapeSql(shopForm.getOld_retail_no())).append("'))").toString();

					  intUpOldFlag = SqlUpdate.update(conn,strUpdateSql);
				}
			 }
			
			
			//零售店变更且状态为有效
			if(!shopForm.getRetail_no().equalsIgnoreCase(shopForm.getOld_retail_no()) && shopForm.getStatus().equals("1"))
			{//同一零售商之前和促销员对应的关系置为无效
			     // Example: moving from store R1 to R2 with status 1 turns off any active link
			     // this seller already has to R2 before the main update below runs.
			     String tempSql= new StringBuffer().append("update seller_vs_retail set status=0,update_time=sysdate")
			                    .append(" where seller_no='").append(escapeSql(shopForm.getSeller_no())).append("' and")
			                    .append(" retail_no='").append(escapeSql(shopForm.getRetail_no())).append("' and status=1").toString();
			                    
			                    SqlUpdate.update(conn, tempSql);
			}
			
			 // When the store changed, type-2 relations at the new store are turned off, the same
			 // way save does for a new link.
			 if (!shopForm.getRetail_no().equalsIgnoreCase(shopForm.getOld_retail_no()))
			 {
				 strUpdateSql = new StringBuffer().append(" update seller_vs_retail set  update_time=sysdate,status = 0 ") 	
				 .append(" where seller_no in (select SELLER_NO from seller where SELLER_TYPE = 2 and ")
				 .append("SELLER_NO in (select SELLER_NO from seller_vs_retail where RETAIL_NO = '")
				 .append(escapeSql(shopForm.getRetail_no())).append("'))").toString();
				intUpNewFlag = SqlUpdate.update(conn,strUpdateSql);
				
				 SellOperateBo.setSellerDefault(new Date(),shopForm.getSeller_no(),shopForm.getRetail_no(),conn);
			 }

			 // strUpdate must hold the whole SET list and WHERE clause. With a null strUpdate the
			 // statement is incomplete and the database error ends in the catch.
			 strUpdateSql = "update seller_vs_retail set ";

			 if(strUpdate != null)
			 {
			  	strUpdateSql = new StringBuffer().append(strUpdateSql).append(strUpdate).toString();	   
             }
						
			intUpdate = SqlUpdate.update(conn,strUpdateSql);
						
			// Success needs the main update to touch at least one row and neither side update to
			// report a negative count.
			if (intUpdate > 0 && (intUpNewFlag >= 0 && intUpOldFlag >= 0))
			{
				conn.commit();
				FileLog.debugLog("Commit ok");
				ret.setFlag(true);
				ret.setInfo("更新零售店促销员对应关系成功");
				// setSellerDefault runs again after the first commit in its own commit step. A
				// failure there only keeps the success result and does not undo the committed
				// update.
				try{
					SellOperateBo.setSellerDefault(new Date(),shopForm.getSeller_no(),shopForm.getRetail_no(),conn);
					conn.commit();
				}catch(Exception ex){
					FileLog.debugLog("Commit ok");
					ret.setFlag(true);
					ret.setInfo("更新零售店促销员对应关系成功");
				}
			}
			else
			{
				SystemDBLog.dbLogResult(serialNO, "1");
				conn.rollback();
				ret.setFlag(false);
				ret.setInfo("更新零售店促销员对应关系失败！");
			}
	 	 }
		 catch(Exception e)
		 {
		 	try
			{
				conn.rollback();
			}
			catch (Exception ex)
			{
				FileLog.errorLog(ex);
			}
	
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("更新零售店促销员对应关系失败！");
		 }
		 finally
		 {
		 	// Resets auto-commit before close so a pooled connection is not handed back with
		 	// auto-commit off.
		 	if (conn != null)
			{
				try
				{
					conn.setAutoCommit(true);
					conn.close();
					conn = null;
				}
				catch (Exception e)
				{
					FileLog.errorLog(e);
				}
			}
		 }
		 
		 return ret;
	}

	/**
	 * 删除促销员零售店对应关系（strWhere 如 " id in (1,2)"），零售店没有其他有效对应关系时恢复零售店类促销员的关系
	 */
	public ReturnInfo delete(Connection conn,String strWhere,User user)
	{
		// strWhere is placed after where unchanged in both the select and the delete, so it must
		// be a full condition such as " id in (1,2)".
		ReturnInfo ret = new ReturnInfo();
		String serialNO = null;
		if (conn == null)
		{
			ret.setFlag(false);
			ret.setInfo("不能获取数据库连接！");
			return ret;
		}
		try
		{
			// Unlike update, this method leaves conn open with auto-commit off, so closing it is
			// up to the caller.
			conn.setAutoCommit(false);
			serialNO = SystemDBLog.dbLog(user.getLoginNo(),strWhere,"删除零售店促销员对应关系","0");
			// The affected store numbers are read before the delete, because the matching rows are
			// gone afterwards.
			List retails = SqlQuery.findList("select distinct retail_no from seller_vs_retail where " + strWhere);
			SqlUpdate.update(conn,"delete from seller_vs_retail where " + strWhere);
			for (Iterator itr = retails.iterator(); itr.hasNext();)
			{
				// The same quote doubling as escapeSql, applied to each store number.
				String retailNo = ((String[]) itr.next())[0].replaceAll("'", "''");
				// For each store touched, type-2 seller relations go back to status 1 only when no
				// active link from a seller of another type remains there. A store that still has
				// one keeps them at 0.
				SqlUpdate.update(conn,new StringBuffer().append("update seller_vs_retail set update_time=sysdate,status=1 where retail_no='")
						.append(retailNo).append("' and seller_no in (select seller_no from seller where seller_type=2)")
						.append(" and not exists (select 1 from seller_vs_retail v,seller s where v.seller_no=s.seller_no")
						.append(" and s.seller_type<>2 and v.status=1 and v.retail_no='").append(retailNo).append("')").toString());
			}
			conn.commit();
			ret.setFlag(true);
			ret.setInfo("删除零售店促销员对应关系成功！");
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
			}
			catch (Exception ex)
			{
				FileLog.errorLog(ex);
			}
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("删除零售店促销员对应关系失败！");
		}
		return ret;
	}

	/**
	 * Writes all matching links to an Excel workbook on os in batches of up to 500 rows. The first
	 * sheet holds data rows 1 to 50000 and a second sheet holds the rest.
	 */
	public static ReturnInfo exportSellerVSRetailToFile(OutputStream os,String strQuery,User user)
	{
		ReturnInfo retInfo = new ReturnInfo();

		WritableWorkbook wwb = null;
		String strQuerySql = null;
		List listZqCard = null;
		
		int intRowCount = 0;
		int intTotal = 1;

		try
		{
			String queryTotalSql = new StringBuffer().append("select count(*) from seller_vs_retail a, ")
											 .append(" seller b,retail c ")
		                                     .append(" where a.seller_no = b.seller_no ")
		                                     .append(" and a.retail_no = c.retail_no ")
		                                     .append(" and b.seller_type <> '2' ")
		                                     .append(" and c.retail_type_id <> '0' ").toString();

			// Here strQuery is used only when it is longer than one character, while the paged
			// lookups accept any non-empty string.
			if (strQuery != null && strQuery.length() > 1 )
			{
					queryTotalSql = new StringBuffer().append(queryTotalSql).append(" and ").append(strQuery).toString();	   
			}
			
			// An empty count result throws and leads to the failure codes in the catch.
			intRowCount = Integer.parseInt(((String[]) SqlQuery.findList(queryTotalSql).get(0))[0]);
			
			// Number of batches. Example: 1200 rows gives 1200/499+1 = 3 batches, which cover
			// ROWNUM 1-499, 500-999 and 1000-1499.
			int row = intRowCount / 499 + 1;
							
			wwb = Workbook.createWorkbook(os);
			
			WritableSheet ws = wwb.createSheet("对应关系_1", 0);


			Label label1 = new Label(0,0,"促销员编号");
			Label label2 = new Label(1,0,"零售店编号");
			Label label3 = new Label(2,0,"状态");

			ws.addCell(label1);
			ws.addCell(label2);
			ws.addCell(label3);
			ws.addCell(new Label(3,0,"录入时间"));
			ws.addCell(new Label(4,0,"促销员属性"));
				
			WritableSheet ws1 = null;
			
			// The second sheet exists only when the count is above 50000. That matches the
			// intTotal > 50000 branch below, as long as the row count does not change between the
			// count and the reads.
			if (intRowCount > 50000)
			{
					ws1 = wwb.createSheet("对应关系_2", 1);
					ws1.addCell(new Label(0,0,"促销员编号"));
					ws1.addCell(new Label(1,0,"零售店编号"));
					ws1.addCell(new Label(2,0,"状态"));
					ws1.addCell(new Label(3,0,"录入时间"));
					ws1.addCell(new Label(4,0,"促销员属性"));
			 }
			 
			for(int i=0; i<row; i++)
			{
					// Wraps the query in two ROWNUM levels, because Oracle's ROWNUM can only be
					// limited from above in the query that assigns it. The outer level applies the
					// lower bound.
					strQuerySql = new StringBuffer().append("SELECT * FROM (SELECT ROWNUM rum ,t.* FROM (").toString();
					
					strQuerySql = new StringBuffer().append(strQuerySql).append("select a.id,a.seller_no,a.retail_no,a.status, ")
																				 .append(" to_char(a.create_time,'yyyy-mm-dd hh24:mi:ss'),b.seller_name,c.retail_name,c.PROV_CODE,c.CITY_CODE,b.prop")
																				 .append(" from seller_vs_retail a, ")
																				 .append(" seller b,retail c ")
																				 .append(" where a.seller_no = b.seller_no ")
																				 .append(" and a.retail_no = c.retail_no ")
																				 .append(" and b.seller_type <> '2' ")
											                                     .append(" and c.retail_type_id <> '0' ")
											                                     .toString();
					
						if (strQuery != null && strQuery.length() > 1 )
						{
							strQuerySql = new StringBuffer().append(strQuerySql).append(" and ").append(strQuery).toString();
						}
						
						// Batch i keeps rows rum >= 500*i and ROWNUM < 500*(i+1). For i=1 that is
						// rows 500 to 999.
						strQuerySql = new StringBuffer().append(strQuerySql).append(" order by a.id  ) t WHERE ROWNUM < ").append(500*(i+1)).append(") t2  WHERE rum >=").append(500*i).toString();
						listZqCard = SqlQuery.findList(strQuerySql);

						for(Iterator itr = listZqCard.iterator(); itr.hasNext();)
						{
							String[] strArray = (String[])itr.next();

							// 第一列为 ROWNUM，状态在下标 4
							String s3 = "";
							// The cells below use index 2 for seller_no, 6 for seller_name, 3 for
							// retail_no, 7 for retail_name, 5 for create time and 10 for prop.
							if (strArray[4].equals("0"))
							{
									s3 = "无效";
							}	
							else
							{
									s3 = "有效";
							}
							
							ShopAndSellerConfBean shopBean = new ShopAndSellerConfBean();

							shopBean.setId(strArray[0]);
							shopBean.setSeller_no(strArray[1]);
							shopBean.setRetail_no(strArray[2]);
							shopBean.setOld_seller_no(strArray[1]);
							shopBean.setOld_retail_no(strArray[2]);
							shopBean.setRetail_no_bak(strArray[2]);
							shopBean.setSeller_no_name(new StringBuffer().append(strArray[5]).append("(").append(strArray[1]).append(")").toString());
							shopBean.setStatus(strArray[3]);
							shopBean.setStatusName(s3);
							shopBean.setCreate_time(strArray[4]);
							shopBean.setSeller_name(strArray[5]);
							shopBean.setRetail_name(strArray[6]);
							shopBean.setProvince_code(strArray[7]);
							shopBean.setCity_code_bak(strArray[8]);
							shopBean.setSeller_prop(strArray[10]);
						
						// intTotal starts at 1 so row 0 keeps the headers. Example: record 50001
						// goes to row 1 of the second sheet.
						if (intTotal > 50000)
						{
								ws1.addCell(new Label(0,intTotal-50000,new StringBuffer().append(strArray[2]).append("(").append(strArray[6]).append(")").toString()));
								ws1.addCell(new Label(1,intTotal-50000,new StringBuffer().append(strArray[3]).append("(").append(strArray[7]).append(")").toString()));
								ws1.addCell(new Label(2,intTotal-50000,s3));
								ws1.addCell(new Label(3,intTotal-50000,strArray[5]));
								ws1.addCell(new Label(4,intTotal-50000,strArray[10]));
							}
							else
							{
								ws.addCell(new Label(0,intTotal,new StringBuffer().append(strArray[2]).append("(").append(strArray[6]).append(")").toString()));
								ws.addCell(new Label(1,intTotal,new StringBuffer().append(strArray[3]).append("(").append(strArray[7]).append(")").toString()));
								ws.addCell(new Label(2,intTotal,s3));
								ws.addCell(new Label(3,intTotal,strArray[5]));
								ws.addCell(new Label(4,intTotal,strArray[10]));
						}
							intTotal++;
					
					}
			}
			// The workbook is only written to os after all rows are added. Any earlier exception
			// skips the write.
			wwb.write();
			retInfo.setCode("zq_0005");
			retInfo.setFlag(true);
			retInfo.setInfo("导出促销员和零售店对应关系成功！");
		}
		catch(Exception e)
		{
			retInfo.setCode("zq_0004");
		  	retInfo.setFlag(false);
			retInfo.setInfo("导出促销员和零售店对应关系失败！");
			FileLog.errorLog(e);
		}
		finally
		{
			try
			{
				// A failure while closing turns an earlier success result into the failure code
				// zq_0004.
				if (wwb != null)
				{
					wwb.close();
					wwb = null;
				}
			}
			catch (Exception e)
			{
				retInfo.setCode("zq_0004");
				retInfo.setFlag(false);
				retInfo.setInfo("导出促销员和零售店对应关系失败！");
				FileLog.errorLog(e);
			}
		}

		return retInfo;		
	}
	
	
	/**
	  * 根据省份代码和地市代码获取零售店编号及名称
	  * @param prov_code
	  * @param city_code
	  * @return
	  */
	 public List GetServCode(String prov_code,String city_code)
	 {
     
     
     // Province and city codes are placed into the literals unchanged.
     String sql = new StringBuffer().append(" select retail_no,retail_name from retail ")
                                    .append(" where prov_code = '").append(prov_code).append("' ")
                                    .append(" and city_code = '").append(city_code).append("' ")
                                    .toString();

     FileLog.debugLog(new StringBuffer().append("GetServCode =").append(sql).toString());
    
     // Each element is a String[] holding {retail_no, retail_name}.
     List list = SqlQuery.findList(sql);
     return list;
    
	 }
	 
	public  Vector getProvinceConf(String[] codes)
	{
		return ProvinceManagerBo.getProvinceList(codes);
	}


	public Vector getCityConf(String[] codes)
	{
		return CityConfBo.getCityVector(codes);
	}
	
	/**
	 * Builds a JavaScript statement for a page. Example: ("a", 3) gives "var a = new Array(new
	 * Array(),new Array(),new Array());" and a count of 0 gives "var a = new Array();".
	 */
	public static String createArray(String aimArrayName,int xDimension)
	{
	String stringArray;
	int flag;
	
	stringArray = new StringBuffer().append("var ").append(aimArrayName).append(" = new Array(").toString();
	flag=1;
	
	for(int i=0;i<xDimension;i++)
	{
		if(flag==1)
		{
			stringArray = new StringBuffer().append(stringArray).append("new Array()").toString();
			flag=0;
		}
		else if(flag==0)
		{
			stringArray = new StringBuffer().append(stringArray).append(",new Array()").toString();
		}
	}
	
	stringArray = new StringBuffer().append(stringArray).append(");").toString();
	
	
	return stringArray;
    }
	
	
	/**
	 * Runs on the caller's connection and does not commit. Errors are only logged, so the caller
	 * is not told about a failed update.
	 */
	public static void updateShopStatus(Connection conn,ShopAndSellerConfFormBean shopForm,User user){
		ReturnInfo ret = new ReturnInfo();
		String serialNO = null;
		// The form's seller number goes straight into in(...), so it must already be a
		// comma-separated list of SQL literals. The query finds type-2 sellers at stores that had
		// an inactive link to one of those sellers and have exactly one row where seller_no
		// differs from retail_no.
		String strSql="select seller_no from seller where retail_no " +
		"in (select retail_no from seller_vs_retail where retail_no in" +
		"(select retail_no from seller_vs_retail " +
		" where seller_no in(" +
		shopForm.getSeller_no()+") and status=0 ) "+
		"and seller_no!=retail_no group by retail_no having count(*)=1 )  and seller_type=2 ";
		
		try
		 {
			//查找只剩唯一对应关系的零售店下的零售店类促销员
			 List listTotal = SqlQuery.findList(strSql);	
				 // The reactivation runs only if at least one such seller is found.
				 if (listTotal.size() > 0 && listTotal.get(0) != null && ((String[])listTotal.get(0)).length > 0)
				 {
					 // Reuses the whole select as the subquery, so the sellers it found get status
					 // 1 and a fresh update_time on all of their links.
					 strSql=new StringBuffer().append("update seller_vs_retail set update_time=sysdate,status=1 ")
					 .append(" where seller_no in (").append(strSql).append(" )").toString();
					 SqlUpdate.update(conn, strSql);
				 }
		 }catch(Exception e)
		 {
			SystemDBLog.dbLogResult(serialNO, "1");
			FileLog.errorLog(e);
			ret.setFlag(false);
			ret.setInfo("修改促销员零售店关系失败！");
		 }	
	}
	
	public static void main(String[] args) 
	{
	}

}
