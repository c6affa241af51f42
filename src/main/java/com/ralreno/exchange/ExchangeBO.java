/*
 * Runs a two-stage handset exchange through stored procedures and turns each procedure outcome
 * into a ReturnInfo carrying a code, a success flag and a message. addExchange1 calls
 * PROC_ADDExchange1 with the returned and new IMEI and the province code. On its two accepted
 * outcomes it copies card numbers and terminal type ids into the caller's ExchangeBean. Each
 * addExchange2 overload calls PROC_ADDExchange2 on one connection with auto-commit off, rolls back
 * on a rejected outcome, updates seller amounts through SellOperateBo on the normal outcome, and
 * otherwise commits. One overload takes card numbers and type ids from the form, the other from an
 * ExchangeBean of the kind addExchange1 fills.
 */
package com.ralreno.exchange;

import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.common.util.UtilDataTime;
import com.ralreno.report.SellOperateBo;
import com.ralreno.system.User;

import java.sql.Connection;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import ralreno.www.frame.jdbc.OutputParameter;
import ralreno.www.frame.jdbc.SqlParameter;
import ralreno.www.frame.jdbc.StoredProcedure;
import ralreno.www.frame.util.DataSourceUtils;

/**
 * Holds no fields, so every call works only on its arguments and on the connection it opens
 * itself.
 */
public class ExchangeBO{

    
    public ExchangeBO(){

    }

    /**
     * Checks the returned and new IMEI through PROC_ADDExchange1 and maps its o_err_code to a
     * ReturnInfo. Outcomes 3 and 4 are the only ones returned with flag true, and the only ones
     * that write into exchangeBean. No connection is opened here and nothing is committed or
     * rolled back.
     */
    public ReturnInfo addExchange1(ExchangeFormBean theForm ,ExchangeBean exchangeBean)
    {
        ReturnInfo reInfo = new ReturnInfo();
        List list = null;
        String sql = null;
        String o_err_code = null;
        String o_err_msg = null;
        String o_old_zq_card_no = null;
        String o_old_terminal_type_id = null;
        String o_new_zq_card_no = null;
        String o_new_terminal_type_id = null;
        String o_new_assign_city_code = null;
        
        //老机IMEI号码校验存储过程
        Map map = StoredProcedure.getProcedureOutMap("PROC_ADDExchange1"
        		,new SqlParameter[]{new SqlParameter("i_old_imei", Types.VARCHAR, theForm.getBack_imei())
        		,new SqlParameter("i_new_imei", Types.VARCHAR, theForm.getOut_imei())
        		,new SqlParameter("i_prov_code", Types.VARCHAR, theForm.getProv_code())
        		,new OutputParameter("o_err_code", Types.VARCHAR)
        		,new OutputParameter("o_err_msg", Types.VARCHAR)
        		,new OutputParameter("o_old_zq_card_no", Types.VARCHAR)
        		,new OutputParameter("o_old_terminal_type_id", Types.VARCHAR)
        		,new OutputParameter("o_new_zq_card_no", Types.VARCHAR)
        		,new OutputParameter("o_new_terminal_type_id", Types.VARCHAR) 
        		,new OutputParameter("o_new_assign_city_code", Types.VARCHAR)
        });
        
        // A null map counts as a failed call and is answered with exchange_0001 before any output
        // is read.
        if(map==null)
        {
            reInfo.setCode("exchange_0001");
            reInfo.setFlag(false);
            reInfo.setInfo("换机操作存储过程1出错");
            return reInfo;
        }
        // Every output is cast to String; the assign city code is used only by outcome 4.
        o_err_code = (String)map.get("o_err_code");
        o_err_msg = (String)map.get("o_err_msg");
        o_old_zq_card_no = (String)map.get("o_old_zq_card_no");
        o_old_terminal_type_id = (String)map.get("o_old_terminal_type_id");
        o_new_zq_card_no = (String)map.get("o_new_zq_card_no");
        o_new_terminal_type_id = (String)map.get("o_new_terminal_type_id");
        o_new_assign_city_code = (String)map.get("o_new_assign_city_code");
        System.out.println("o_err_code:"+o_err_code);
        System.out.println("o_err_msg:"+o_err_msg);
        System.out.println("o_old_zq_card_no:"+o_old_zq_card_no);
        System.out.println("o_old_terminal_type_id:"+o_old_terminal_type_id);
        System.out.println("o_new_zq_card_no:"+o_new_zq_card_no);
        System.out.println("o_new_terminal_type_id:"+o_new_terminal_type_id);
        
        // o_err_code is dereferenced without a null check and nothing in this method catches
        // exceptions, so the procedure must always set it. Codes are compared as text, so "3"
        // matches but " 3" would fall to the final else.
        if(o_err_code.equals("1"))
        {
            //返机IMEI号码被注销
            reInfo.setCode("exchange_0002");
            reInfo.setFlag(false);
            reInfo.setInfo(o_err_msg);
            return reInfo;
        }
        else if(o_err_code.equals("2"))
        {
            //拟返机IMEI号码已注销
            reInfo.setCode("exchange_0003");
            reInfo.setFlag(false);
            reInfo.setInfo(o_err_msg);
            return reInfo;
        }
        else if(o_err_code.equals("5"))
        {
            //新贴IMEI中间表不存在
            reInfo.setCode("exchange_0006");
            reInfo.setFlag(false);
            reInfo.setInfo(o_err_msg);
            return reInfo;
        }
        else if(o_err_code.equals("3"))
        {
            //新机、返机自动清零
            exchangeBean.setOut_terminal_type_id(Integer.parseInt(o_new_terminal_type_id));
            // Both terminal type ids arrive as text and are parsed to int, so "12" is stored as
            // 12. A null or non-numeric id throws NumberFormatException out of this method.
            exchangeBean.setBack_terminal_type_id(Integer.parseInt(o_old_terminal_type_id));
            exchangeBean.setOut_zq_card_no(o_new_zq_card_no);
            exchangeBean.setBack_zq_card_no(o_old_zq_card_no);
            
            // Outcome 3 copies only the two card numbers and two type ids. The city code and the
            // form fields stay as the bean already had them.
            reInfo.setCode("exchange_0004");
            reInfo.setFlag(true);
            reInfo.setInfo(o_err_msg);
            return reInfo;
        }
        else if(o_err_code.equals("4"))
        {
            //新机、返机正常，开始录入台帐
            exchangeBean.setOut_terminal_type_id(Integer.parseInt(o_new_terminal_type_id));
            exchangeBean.setBack_terminal_type_id(Integer.parseInt(o_old_terminal_type_id));
            exchangeBean.setOut_zq_card_no(o_new_zq_card_no);
            exchangeBean.setBack_zq_card_no(o_old_zq_card_no);
            // Outcome 4 also copies the assign city code and the form's IMEIs, exchange time,
            // exchange type and province, so the bean carries a full record of the exchange.
            exchangeBean.setAssign_city_code(o_new_assign_city_code);
            exchangeBean.setBack_imei(theForm.getBack_imei());
            exchangeBean.setExchange_time(theForm.getExchange_time());
            exchangeBean.setExchange_type(theForm.getExchange_type());
            exchangeBean.setProv_code(theForm.getProv_code());
            exchangeBean.setOut_imei(theForm.getOut_imei());
            reInfo.setCode("exchange_0005");
            reInfo.setFlag(true);
            reInfo.setInfo(o_err_msg);
            return reInfo;
        }
        else if(o_err_code.equals("12"))
        {
            // Codes 12, 21 and 22 map to handback_ codes rather than exchange_ codes, but still
            // pass the procedure's own message through.
            reInfo.setCode("handback_0010");
            reInfo.setFlag(false);
            reInfo.setInfo(o_err_msg);
            return reInfo;
        }
        else if(o_err_code.equals("21"))
        {
            reInfo.setCode("handback_0021");
            reInfo.setFlag(false);
            reInfo.setInfo(o_err_msg);
            return reInfo;
        }
        else if(o_err_code.equals("22"))
        {
            reInfo.setCode("handback_0022");
            reInfo.setFlag(false);
            reInfo.setInfo(o_err_msg);
            return reInfo;
        }else{
        	// Any unlisted code reuses exchange_0006, the same code as outcome 5, but with a fixed
        	// message instead of o_err_msg. The two cases differ only in their text.
        	reInfo.setCode("exchange_0006");
            reInfo.setFlag(false);
            reInfo.setInfo("换机操作存储过程1出错");
            return reInfo;
        }
    }

    /**
     * Runs the second stage with card numbers, terminal type ids and the assign city code all
     * taken from the form, sends i_ch_status "1", and passes 1 as the last numeric argument of the
     * seller update.
     */
    public ReturnInfo addExchange2(ExchangeFormBean theForm,User user)
    {
        ReturnInfo reInfo = new ReturnInfo();
        List list = null;
        String sql = null;
        String serialNO=null;
        String o_err_code = null;
        String o_err_msg = null;
        int o_old_sell_status = 0;
        String o_retail_no = null;
        String o_seller_no = null;
        // The connection is taken before the try, so the finally block can close it on every
        // return, including the early ones.
        Connection conn = DataSourceUtils.getConnection();
        try{
            // With auto-commit off, the procedure call and the seller update share one
            // transaction. That transaction ends only at the commit or at one of the rollbacks
            // below.
            conn.setAutoCommit(false);
            
            Map map = StoredProcedure.getProcedureOutMap(conn,"PROC_ADDExchange2"
        			,new SqlParameter[]{new SqlParameter("i_old_imei", Types.VARCHAR, theForm.getBack_imei())
        			,new SqlParameter("i_new_imei", Types.VARCHAR, theForm.getOut_imei())
        			,new SqlParameter("i_prov_code", Types.VARCHAR, theForm.getProv_code())
        			,new SqlParameter("i_ex_type", Types.VARCHAR, String.valueOf(theForm.getExchange_type()))
        			,new SqlParameter("i_old_zq_card_no", Types.VARCHAR, theForm.getBack_zq_card_no())
        			,new SqlParameter("i_old_terminal_tpe_id", Types.VARCHAR, theForm.getBack_terminal_type_id())
        			,new SqlParameter("i_new_zq_card_no", Types.VARCHAR, theForm.getOut_zq_card_no())
        			,new SqlParameter("i_new_terminal_tpe_id", Types.VARCHAR, theForm.getOut_terminal_type_id())
        			,new SqlParameter("i_ch_status", Types.VARCHAR, "1")
        			,new SqlParameter("i_login", Types.VARCHAR, user.getLoginNo())
        			,new SqlParameter("i_new_assign_city_code", Types.VARCHAR, theForm.getAssign_city_code())
        			,new OutputParameter("o_err_code", Types.VARCHAR)
        			,new OutputParameter("o_err_msg", Types.VARCHAR)
        			,new OutputParameter("o_old_sell_status", Types.INTEGER)
        			,new OutputParameter("o_seller_no", Types.VARCHAR)
        			,new OutputParameter("o_retail_no", Types.VARCHAR)
        	});
            
            // The operation log entry is written after the procedure returns, with result "0". Its
            // serial number is later used to mark rejected outcomes with "1".
            serialNO = SystemDBLog.dbLog(user.getLoginNo(),"call PROC_ADDExchange2","换机操作","0");
                       
            // A null map rolls back, marks the log entry and returns exchange_0001.
            if(map==null)
            {
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
                reInfo.setCode("exchange_0001");
                reInfo.setFlag(false);
                reInfo.setInfo("换机操作存储过程2出错");
                return reInfo;
            }
            
            o_err_code = (String)map.get("o_err_code");
            o_err_msg = (String)map.get("o_err_msg");
            o_seller_no = (String)map.get("o_seller_no");
            o_retail_no = (String)map.get("o_retail_no");
            System.out.println("o_err_code:"+o_err_code);
            System.out.println("o_err_msg:"+o_err_msg);
            System.out.println("o_seller_no:"+o_seller_no);
            System.out.println("o_retail_no:"+o_retail_no);            
            // Codes 1 and 6 return o_err_msg whole. Codes 2, 3, 4, 7 and 8 return only the text
            // before its first "&".
            if(o_err_code.equals("1"))
            {
                //返机IMEI号码被注销
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
                reInfo.setCode("exchange_0002");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg);
                return reInfo;
            }
            else if(o_err_code.equals("6"))
            {
                //现销老机IMEI号码已被使用
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
                reInfo.setCode("exchange_0003");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg);
                return reInfo;
            }
            else if(o_err_code.equals("2"))
            {
                //现销老机串号库存不足，不能换机操作
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
               
                reInfo.setCode("exchange_0004");
                reInfo.setFlag(false);
                // For example, "abc&def" gives "abc". A message without "&" makes indexOf return
                // -1, and substring then throws StringIndexOutOfBoundsException; the catch turns
                // that into exchange_0007 after a second rollback.
                reInfo.setInfo(o_err_msg.substring(0,o_err_msg.indexOf("&")));
                return reInfo;
            }
            else if(o_err_code.equals("3"))
            {
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
                
                reInfo.setCode("exchange_0005");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg.substring(0,o_err_msg.indexOf("&")));
                return reInfo;
            }
            else if(o_err_code.equals("4"))
            {
                //终端返还出库不存在，不能入库
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
              
                reInfo.setCode("exchange_0006");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg.substring(0,o_err_msg.indexOf("&")));
                return reInfo;
            }
            else if(o_err_code.equals("7"))
            {
                //返机地市公司补贴不存在，不能发放补贴
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
               
                // In this overload code 7 maps to exchange_0010 and code 8 to exchange_0009; the
                // bean-based overload maps them the other way round.
                reInfo.setCode("exchange_0010");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg.substring(0,o_err_msg.indexOf("&")));
                return reInfo;
            }
            else if(o_err_code.equals("8"))
            {
                //换机操作，发放返机网点补贴不存在，不能发放补贴
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
               
                reInfo.setCode("exchange_0009");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg.substring(0,o_err_msg.indexOf("&")));
                return reInfo;
            }
            else if(o_err_code.equals("5"))
            {   
                //正常
                o_old_sell_status = Integer.parseInt(map.get("o_old_sell_status").toString());
                System.out.println("o_old_sell_status:"+o_old_sell_status);
                // The sell status is parsed from the output's string form, so a null output throws
                // and ends in the catch. Only statuses 2 and 0 update seller amounts; any other
                // status goes on to commit with no update.
                if(o_old_sell_status==2)
                {
                    // Status 2 passes 1 as the first of the two trailing numbers and status 0
                    // passes 0. The fixed trailing 1 is what sets this overload apart from the
                    // bean-based one, which passes 0. The open connection is handed to the update
                    // as well.
                    SellOperateBo.updateSellerAmount(o_seller_no,o_retail_no,UtilDataTime.nowDate(),theForm.getBack_terminal_type_id(),theForm.getOut_terminal_type_id(),1,1,conn);
                }
                else if(o_old_sell_status==0)
                {
                	FileLog.debugLog("########"+theForm.getBack_terminal_type_id());
                	SellOperateBo.updateSellerAmount(o_seller_no,o_retail_no,UtilDataTime.nowDate(),
                			theForm.getBack_terminal_type_id(),theForm.getOut_terminal_type_id(),0,1,conn);
                }                
            }          
            
            // Reached by outcome 5 and by any code not tested above, so an unrecognised code also
            // commits and reports exchange_0008.
            conn.commit();
            
            reInfo.setCode("exchange_0008");
            reInfo.setFlag(true);
            reInfo.setInfo("换机操作成功"); 
            return reInfo;
        }
        catch(Exception e)
        {
            // Catches any exception, including one thrown by the commit or by the message
            // trimming, then rolls back and returns exchange_0007. This overload records no log
            // result here.
            DataSourceUtils.rollback(conn);
            FileLog.errorLog(e);
            
            reInfo.setCode("exchange_0007");
            reInfo.setFlag(false);
            reInfo.setInfo("销量相关操作有错或是系统错误");
            return reInfo;
        }finally{
        	// Runs after every return, so the connection is closed whether the call committed,
        	// rolled back or threw.
        	DataSourceUtils.closeConnection(conn);
        }
    }
    
    /**
     * Runs the second stage with the card numbers and terminal type ids taken from exchangebean,
     * sends i_ch_status "0" and an empty assign city code, and passes 0 as the last numeric
     * argument of the seller update. The int type ids are sent as text through String.valueOf, so
     * 12 becomes "12".
     */
    public ReturnInfo addExchange2(ExchangeFormBean theForm,ExchangeBean exchangebean,User user)
    {	
    	
        ReturnInfo reInfo = new ReturnInfo();
        List list = null;
        String sql = null;
        String serialNO=null;
        String o_err_code = null;
        String o_err_msg = null;
        int o_old_sell_status = 0;
        String o_retail_no = null;
        String o_seller_no = null;
        // The connection is opened outside the try so the finally block below always closes it.
        Connection conn = DataSourceUtils.getConnection();
        try{
            // Auto-commit is turned off so the procedure's work is kept only by the commit and
            // discarded by any rollback below.
            conn.setAutoCommit(false);
            
            Map map = StoredProcedure.getProcedureOutMap(conn,"PROC_ADDExchange2",
            		new SqlParameter[]{new SqlParameter("i_old_imei", Types.VARCHAR, theForm.getBack_imei())
            		,new SqlParameter("i_new_imei", Types.VARCHAR, theForm.getOut_imei())
            		,new SqlParameter("i_prov_code", Types.VARCHAR, theForm.getProv_code())
            		,new SqlParameter("i_ex_type", Types.VARCHAR, String.valueOf(theForm.getExchange_type()))
            		,new SqlParameter("i_old_zq_card_no", Types.VARCHAR, exchangebean.getBack_zq_card_no())
            		,new SqlParameter("i_old_terminal_tpe_id", Types.VARCHAR, String.valueOf(exchangebean.getBack_terminal_type_id()))
            		,new SqlParameter("i_new_zq_card_no", Types.VARCHAR, exchangebean.getOut_zq_card_no())
            		,new SqlParameter("i_new_terminal_tpe_id", Types.VARCHAR, String.valueOf(exchangebean.getOut_terminal_type_id()))
            		,new SqlParameter("i_ch_status", Types.VARCHAR, "0")
            		,new SqlParameter("i_login", Types.VARCHAR, user.getLoginNo())
            		,new SqlParameter("i_new_assign_city_code", Types.VARCHAR, "")
            		,new OutputParameter("o_err_code", Types.VARCHAR)
            		,new OutputParameter("o_err_msg", Types.VARCHAR)
            		,new OutputParameter("o_old_sell_status", Types.INTEGER)
            		,new OutputParameter("o_seller_no", Types.VARCHAR)
            		,new OutputParameter("o_retail_no", Types.VARCHAR)
            });
            
            // The log entry is written only after the procedure has returned. Each rejected
            // outcome below marks it with "1".
            serialNO = SystemDBLog.dbLog(user.getLoginNo(),"call PROC_ADDExchange2","换机操作","0");
                       
            // A null map is answered exactly as in the form-based overload: rollback, log result
            // "1", exchange_0001.
            if(map==null)
            {
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
                reInfo.setCode("exchange_0001");
                reInfo.setFlag(false);
                reInfo.setInfo("换机操作存储过程2出错");
                return reInfo;
            }
            
            o_err_code = (String)map.get("o_err_code");
            o_err_msg = (String)map.get("o_err_msg");
            o_seller_no = (String)map.get("o_seller_no");
            o_retail_no = (String)map.get("o_retail_no");
            System.out.println("o_err_code:"+o_err_code);
            System.out.println("o_err_msg:"+o_err_msg);
            System.out.println("o_seller_no:"+o_seller_no);
            System.out.println("o_retail_no:"+o_retail_no);            
            // Codes 1 and 6 pass the whole message. The remaining rejected codes keep only the
            // part before the first "&", which throws into the catch when no "&" is present.
            if(o_err_code.equals("1"))
            {
                //返机IMEI号码被注销
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
                reInfo.setCode("exchange_0002");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg);
                return reInfo;
            }
            else if(o_err_code.equals("6"))
            {
                //现销老机IMEI号码已被使用
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
                reInfo.setCode("exchange_0003");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg);
                return reInfo;
            }
            else if(o_err_code.equals("2"))
            {
                //现销老机串号库存不足，不能换机操作
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
               
                reInfo.setCode("exchange_0004");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg.substring(0,o_err_msg.indexOf("&")));
                return reInfo;
            }
            else if(o_err_code.equals("3"))
            {
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
                
                reInfo.setCode("exchange_0005");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg.substring(0,o_err_msg.indexOf("&")));
                return reInfo;
            }
            else if(o_err_code.equals("4"))
            {
                //终端返还出库不存在，不能入库
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
              
                reInfo.setCode("exchange_0006");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg.substring(0,o_err_msg.indexOf("&")));
                return reInfo;
            }
            else if(o_err_code.equals("7"))
            {
                //返机地市公司补贴不存在，不能发放补贴
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
               
                // Here code 7 maps to exchange_0009 and code 8 to exchange_0010, the reverse of
                // the form-based overload.
                reInfo.setCode("exchange_0009");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg.substring(0,o_err_msg.indexOf("&")));
                return reInfo;
            }
            else if(o_err_code.equals("8"))
            {
                //换机操作，发放返机网点补贴不存在，不能发放补贴
                DataSourceUtils.rollback(conn);
                SystemDBLog.dbLogResult(serialNO,"1");
               
                reInfo.setCode("exchange_0010");
                reInfo.setFlag(false);
                reInfo.setInfo(o_err_msg.substring(0,o_err_msg.indexOf("&")));
                return reInfo;
            }
            else if(o_err_code.equals("5"))
            {   
                //正常
                o_old_sell_status = Integer.parseInt(map.get("o_old_sell_status").toString());
                FileLog.debugLog("o_old_sell_status:"+o_old_sell_status);
                // As in the form-based overload, only statuses 2 and 0 touch seller amounts. Any
                // other status reaches the commit unchanged.
                if(o_old_sell_status==2)
                {
                    // Both type ids are passed as text through String.valueOf. The trailing pair
                    // is 1,0 for status 2 and 0,0 for status 0, and it is given the same open
                    // connection.
                    SellOperateBo.updateSellerAmount(o_seller_no,o_retail_no,UtilDataTime.nowDate(),String.valueOf(exchangebean.getBack_terminal_type_id()),String.valueOf(exchangebean.getOut_terminal_type_id()),1,0,conn);
                }
                else if(o_old_sell_status==0)
                {
                	SellOperateBo.updateSellerAmount(o_seller_no,o_retail_no,UtilDataTime.nowDate(),String.valueOf(exchangebean.getBack_terminal_type_id()),String.valueOf(exchangebean.getOut_terminal_type_id()),0,0,conn);
                }                
            }          
            
            // Outcome 5 and any unrecognised code both commit here and return exchange_0008.
            conn.commit();
            
            reInfo.setCode("exchange_0008");
            reInfo.setFlag(true);
            reInfo.setInfo("换机操作成功"); 
            return reInfo;
        }
        catch(Exception e)
        {
            // Unlike the form-based overload, the catch also marks the log entry with "1". If the
            // exception happens before dbLog assigns serialNO, that call receives null.
            DataSourceUtils.rollback(conn);
            SystemDBLog.dbLogResult(serialNO,"1");
            FileLog.errorLog(e);
            
            reInfo.setCode("exchange_0007");
            reInfo.setFlag(false);
            reInfo.setInfo("销量相关操作有错或是系统错误");
            return reInfo;
        }finally{
        	// Closes the connection on every path, after the commit, a rollback or the catch.
        	DataSourceUtils.closeConnection(conn);
        }
    }

}
