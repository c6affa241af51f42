/*
 * Manages cards (zq_card), card batches (zq_card_issue) and per-device logistics records
 * (zq_card_logistics) in a database. addZhenQingKa generates a batch of unique card numbers and
 * passwords, and exportZQToFile writes one batch to an Excel workbook. importZQKWuLiu reads an
 * uploaded sheet and validates it through checkFileInfo. For logistics type "2" it voids old
 * records via updateTwoWuLiu, then creates one card per row through getZqCardIssue and
 * createZhenQingKa, all on one transaction. The static IMEI set is loaded once in the constructor
 * and grows after each committed import, and checkFileInfo and updateTwoWuLiu read it. The
 * remaining static helpers turn terminal-type, city and batch queries into maps, beans or padded
 * strings.
 */
package com.ralreno.zhenqingka;

import com.ralreno.basecfg.cityconf.CityConfBo;
import com.ralreno.basecfg.colorconf.ColorConfBO;
import com.ralreno.basecfg.goodsmanager.GoodsConfBean;
import com.ralreno.common.util.FileLog;
import com.ralreno.common.util.PageController;
import com.ralreno.common.util.ReturnInfo;
import com.ralreno.common.util.SystemDBLog;
import com.ralreno.pk.bean.ErrorInfo;
import com.ralreno.system.User;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import ralreno.www.frame.jdbc.SqlInsert;
import ralreno.www.frame.jdbc.SqlQuery;
import ralreno.www.frame.jdbc.SqlUpdate;
import ralreno.www.frame.util.DataSourceUtils;

/**
  * 实现对真情卡的管理
  */
public class ZhenQingKaBO {
	//存储IMEI号码，避免重复插入
	private static HashSet hashWuliuImei = null;
	/**
	 * Set to "true" while importZQKWuLiu runs and back to "false" in its finally block; other code
	 * can read it through getImpFlag.
	 */
	private static String impFlag ="false"; 
	//生成真情卡密码用的随机数源
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	/**
	 * Created eagerly when the class loads, so the constructor's IMEI load runs once before
	 * getInstance can return anything.
	 */
	private static ZhenQingKaBO zhenqingka=new ZhenQingKaBO();
	//单例模式 提供一个客观的方法
	public static ZhenQingKaBO getInstance(){
		return zhenqingka;
	}	
	/**
	 * Fills hashWuliuImei with every IMEI already in zq_card_logistics. Errors are only logged, so
	 * the set can end up partly filled, and all resources are closed in reverse order of opening.
	 */
	private ZhenQingKaBO()
	{
		FileLog.systemLog("call new ZhenQingKaBO=====================================");
		int intRowCount = 0;
		int i = 0;
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;	
		try
		{			
			conn = DataSourceUtils.getConnection();
			stmt=conn.createStatement();
			// The set is created before the query runs, so a failing query still leaves an empty,
			// non-null set.
			hashWuliuImei = new HashSet();
			rs = stmt.executeQuery("select imei from zq_card_logistics");
			while(rs.next()){hashWuliuImei.add(rs.getString(1));i++;}
			FileLog.systemLog("load all wuliu total:"+i);
			i = 0;
		}catch(Exception e)
		{
			FileLog.errorLog(e);
		}finally
		{
			try
			{
				if(rs!=null)
				{
					rs.close();
					rs=null;
				}
				if(stmt!=null)
				{
					stmt.close();
					stmt=null;
				}
				if(conn!=null)
				{
					conn.close();
					conn=null;
				}
			}catch(Exception e)
			{
				FileLog.errorLog(e);
			}
		}		
	}
	
	/**
	 * 添加真情卡，输入一批物品型号，指定生成数量，生成数量 * 10000，按批次创建生成，存储
	 * @param kaForm
	 * @param user
	 * @return
	 */
	public synchronized ReturnInfo addZhenQingKa(ZhenQingKaFormBean kaForm,User user) 
	{		
		// Runs synchronized on the singleton, so two batch generations never interleave. Card and
		// password uniqueness is checked both against the database and against the sets built
		// during this call.
		ReturnInfo retInfo = new ReturnInfo();
		// The terminal type field holds two parts separated by six slashes. Index 0 supplies the
		// two-letter card prefix and index 1 the numeric terminal id; for example "XY1//////12"
		// gives prefix "XY" and id 12.
		String[] strArrayTypeId = kaForm.getTerminal_type_id().split("//////");
		String strQuerySql = null;
		String serialNO = null;
		String strInsertSql = null;
		String strIssueId = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				
		HashSet hashCardNo = new HashSet();
		HashSet hashCardPwd = new HashSet();		
		List list = null;		
		// The form gives the count in units of ten thousand; a card_total of 3 produces 30000
		// cards.
		int totalCard = kaForm.getCard_total() * 10000;		
		Connection conn = null;
		PreparedStatement pStmt = null;
		StringBuffer stbCardNo = null;
		StringBuffer stbCardPwd = null;
		char letter1 = ' ';
		char letter2 = ' ';
		char letter3 = ' ';
		char letter4 = ' ';
		int intCardNo = 0;
		int intRowCount = 0;
		long longCardPwd = 0;
		try
		{
			conn = DataSourceUtils.getConnection();
			// The batch id comes from a sequence through a separate query. It is then used both as
			// the zq_card_issue key and as ISSUE_ID on every card.
			strQuerySql = "select seq_zci_id.nextval from dual";
			list = SqlQuery.findList(strQuerySql);
			strIssueId = ((String[])list.get(0))[0];
			int intIssueId = Integer.parseInt(strIssueId);
			int intTerminalId = Integer.parseInt(strArrayTypeId[1]);
			strInsertSql = new StringBuffer("insert into zq_card_issue (id,TERMINAL_TYPE_ID,create_time) values (").
								append(strIssueId).append(",").append(intTerminalId).append(",sysdate)").toString();
			// The operation is logged only when the issue row is inserted. Otherwise serialNO
			// stays null and is passed as null to dbLogResult if a later step fails.
			if(SqlInsert.insert(conn, strInsertSql))
			{				
				serialNO = SystemDBLog.dbLog(user.getLoginNo(),new StringBuffer("issue=").append(strIssueId).toString(), "创建一批真情卡", "0");
			}
			
			if(conn==null)
			{
				retInfo.setCode("zq_0001");
				retInfo.setFlag(false);
				retInfo.setInfo("不能获取数据库连接");
			}
			strInsertSql = "insert into zq_card (CARD_NO,CARD_PWD,ISSUE_ID,TERMINAL_TYPE_ID,CREATE_TIME) values (?,?,?,?,sysdate)";
			// One prepared statement is reused for every card; each card only binds new values and
			// is added to the batch.
			pStmt = conn.prepareStatement(strInsertSql);	
			for(int i = 0;i < totalCard;i++)
			{
				//生成卡号，保证在目前生成的卡号集合里面没有相同的卡号
				stbCardNo = null;
				// Retries until a candidate is absent from zq_card and from hashCardNo. The set
				// covers cards of this batch that are still queued and not yet visible to the
				// count query.
				do
				{
					stbCardNo = new StringBuffer("");
					letter1 = (char)pickRandom(65,90);
					letter2 = (char)pickRandom(65,90);
					letter3 = (char)pickRandom(65,90);
					letter4 = (char)pickRandom(65,90);					
					// With the 26 letter codes 65..90 (A..Z) and serials 1..9999, a prefix "XY",
					// the letters Q, W, E, R and serial 37 give "XYQWER0037".
					intCardNo = pickRandom(1, 9999);
					//型号前２位 + ４位随机字母 + ４位序列号
					stbCardNo.append(strArrayTypeId[0].substring(0,2));
					stbCardNo.append(letter1).append(letter2).append(letter3).append(letter4);
					stbCardNo.append(getStringFromInt(intCardNo, 4));
					strQuerySql = new StringBuffer("select count(*) from zq_card where card_no = '").append(stbCardNo).append("'").toString();
					list = SqlQuery.findList(conn, strQuerySql);
					if(list!=null && Integer.parseInt(((String[])list.get(0))[0])<=0)
					{
						if(!hashCardNo.contains(stbCardNo.toString())) 
						{
							hashCardNo.add(stbCardNo.toString());
							break;
						}
					}
					FileLog.systemLog("重复卡号:"+stbCardNo);
					stbCardNo = null;
				}while(true);
				//生成卡密，长度为１１位，保证在目前生成的卡密集合里面不重复，在数据库里面也不重复
				stbCardPwd = null;
				while(true)
				{					
					stbCardPwd = new StringBuffer("");
					// Draws from 1..99999999999 and pads to 11 digits, so 42 becomes
					// "00000000042". Uniqueness is checked the same two ways as the card number.
					longCardPwd = pickRandom(1, 99999999999L);					
					stbCardPwd.append(getStringFromLong(longCardPwd,11));					
					strQuerySql = new StringBuffer("select count(*) from zq_card where CARD_PWD = '").append(stbCardPwd).append("'").toString();
					list = SqlQuery.findList(conn, strQuerySql);
					if(list!=null && Integer.parseInt(((String[])list.get(0))[0])<=0)
					{
						if(!hashCardPwd.contains(stbCardPwd.toString())) 
						{
							hashCardPwd.add(stbCardPwd.toString());
							break;
						}
					}
					FileLog.systemLog("重复卡密:"+stbCardPwd);
					stbCardPwd = null;
				}
				//插入数据库				
				pStmt.setString(1, stbCardNo.toString());
				pStmt.setString(2, stbCardPwd.toString());
				pStmt.setInt(3, intIssueId);
				pStmt.setInt(4, intTerminalId);
				pStmt.addBatch();
				
				// The remainder test is true at i = 0, 1000, 2000 and so on, so the first flush
				// sends one row and later flushes send 1000.
				if(i%1000 == 0)
				{
					pStmt.executeBatch();
					FileLog.debugLog("以完成："+i);
					FileLog.debugLog("process："+i);
				}				
			}			
			// Sends whatever the last in-loop flush left queued, for example cards 29001..29999
			// out of 30000.
			pStmt.executeBatch();
			FileLog.debugLog("生成总数："+totalCard);
			retInfo.setCode("zq_0002");
			retInfo.setFlag(true);
			retInfo.setInfo(new StringBuffer("生成一批真情卡(").append(totalCard).append("张)成功!物品型号").
					append(strArrayTypeId[0]).append(",日期").append(sdf.format(new Date())).toString());
		}catch(Exception e)
		{
			// Any failure, including a parse error on the type id or sequence value, ends here;
			// rows already sent by executeBatch are not removed by this method.
			SystemDBLog.dbLogResult(serialNO, "1");
			retInfo.setCode("zq_0003");
			retInfo.setFlag(false);
			retInfo.setInfo("生成一批真情卡失败！");
			FileLog.errorLog(e);
		}finally
		{			
			hashCardNo = null;
			hashCardPwd = null;
			try 
			{
				if(pStmt!=null)
				{
					pStmt.clearBatch();
					pStmt.close();
					pStmt = null;
				}
				if(conn!=null)
				{
					conn.close();
					conn = null;
				}
			}catch(Exception e)
			{
				FileLog.errorLog(e);
			}
		}
		return retInfo;
	}
	
	
	/**
	 * 导出真情卡数据到Excel
	 * @param os
	 * @param issueId
	 * @param user
	 * @return 导出结果
	 */
	public static ReturnInfo exportZQToFile(OutputStream os,String issueId,User user)
	{		
		// Counts the batch's cards, then pages through them in windows of about 500 and writes
		// card number, password and terminal type id. Rows past 50000 go to a second sheet, and
		// the workbook is written to the caller's stream.
		ReturnInfo retInfo = new ReturnInfo();
		WritableWorkbook wwb = null;		
		String strQuerySql = null;
		List listZqCard = null;
		Iterator itr = null;
		int intRowCount = 0;
		int intTotal = 1;
		Label label1 = null;//卡号
		Label label2 = null;
		Label label3 = null;
		try 
		{
			// A non-numeric or null issueId makes parsing throw, which is reported as the zq_0004
			// failure before anything is written.
			long lngIssueId = Long.parseLong(issueId.trim());
			//查询真情卡数目，根据行数来创建文件
			strQuerySql = new StringBuffer("select count(*) from zq_card where ISSUE_ID = ").append(lngIssueId).toString();;
			intRowCount = Integer.parseInt(((String[])SqlQuery.findList(strQuerySql).get(0))[0]);	
			//每个工作表最多存50000条数据，超过则写入第二个工作表
			int row = intRowCount /499 + 1;
			//创建文件
			wwb = Workbook.createWorkbook(os);  
			// Row 0 of each sheet holds the header, so data rows start at 1.
			WritableSheet ws = wwb.createSheet("真情卡_1",0);
			//创建写入表头，从第二排开始写
			label1 = new Label(0,0,"真情卡号");
			label2 = new Label(1,0,"真情卡密码");
			label3 = new Label(2,0,"物品型号ID");
			ws.addCell(label1);
			ws.addCell(label2);
			ws.addCell(label3);
			WritableSheet ws1 = null;
			// The second sheet exists only when the count exceeds 50000; otherwise ws1 stays null.
			if(intRowCount>50000)
			{
				ws1 = wwb.createSheet("真情卡_2",1);
				ws1.addCell(new Label(0,0,"真情卡号"));
				ws1.addCell(new Label(1,0,"真情卡密码"));
				ws1.addCell(new Label(2,0,"物品型号ID"));
			}			
			// The loop runs count / 499 + 1 times, which covers every card; trailing windows
			// beyond the last card just return no rows.
			for(int i=0;i<row;i++)
			{
				// Window i keeps rownum values from 500*i up to 500*(i+1)-1. Window 0 therefore
				// yields rownums 1..499 (rownum starts at 1), window 1 yields 500..999, and so on
				// with no gaps or overlaps.
				strQuerySql = new StringBuffer("SELECT * FROM ").
						append("(SELECT ROWNUM rum ,t.* FROM ").
						append("(SELECT CARD_NO,CARD_PWD,TERMINAL_TYPE_ID FROM zq_card where ISSUE_ID = ").
						append(lngIssueId).append(" ").
						append(") t ").
						append("WHERE ROWNUM < ").
						append(500 * (i + 1)).
						append(") t2  WHERE rum >=").
						append(500 * i).toString();															
				listZqCard = SqlQuery.findList(strQuerySql);				
				itr = listZqCard.iterator();
				while(itr.hasNext())
				{
					// Column 0 of each result row is the rownum, so the card fields are read from
					// indexes 1 to 3.
					String[] strArray = (String[])itr.next();
					// intTotal starts at 1, just below the header. Card 50001 goes to row 1 of the
					// second sheet because of the 50000 offset.
					if(intTotal>50000)
					{
						//超过50000条写入第二个工作表
						ws1.addCell(new Label(0,intTotal-50000,strArray[1]));
						ws1.addCell(new Label(1,intTotal-50000,strArray[2]));
						ws1.addCell(new Label(2,intTotal-50000,strArray[3]));
					}else
					{
						ws.addCell(new Label(0,intTotal,strArray[1]));
						ws.addCell(new Label(1,intTotal,strArray[2]));
						ws.addCell(new Label(2,intTotal,strArray[3]));
					}
					intTotal++;
				}
			}
			// The workbook is only flushed to the stream here, after all cells are added; the
			// finally block then closes it.
			wwb.write();	
			retInfo.setCode("zq_0005");
			retInfo.setFlag(true);
			retInfo.setInfo("导出真情卡成功！");
		}catch(Exception e)
		{			
			retInfo.setCode("zq_0004");
			retInfo.setFlag(false);
			retInfo.setInfo("导出真情卡失败！");
			FileLog.errorLog(e);
		}finally
		{
			try 
			{
				if(wwb!=null)
				{
					wwb.close();
					wwb = null;
				}
			}catch(Exception e)
			{
				// A failure while closing overrides an earlier success code in the returned
				// result.
				retInfo.setCode("zq_0004");
				retInfo.setFlag(false);
				retInfo.setInfo("导出真情卡失败！");
				FileLog.errorLog(e);
			}			
		}		
		return retInfo;
	}		
	
	/**
	 *　产生一个随机整数，在min 和 max之间
	 * @param min
	 * @param max
	 * @return
	 */
	public static int pickRandom(int min, int max)
	{		
		// Scales Math.random() onto max-min+1 integer slots; for 65..90 that is 26 slots.
		// Truncation keeps the result between min and max because Math.random() is below 1.
		return (int)(Math.random() * (max - min + 1) + min);
	}
	/**
	 *　产生一个随机整数，在min 和 max之间
	 * @param min
	 * @param max
	 * @return
	 */
	public static long pickRandom(long min, long max)
	{		
		// Same scaling as the int version but uses the shared SecureRandom; for 1..99999999999 the
		// cast truncates into that range.
		return (long)(SECURE_RANDOM.nextDouble() * (max - min + 1) + min);
	}
	
	/**
	 * 导入真情卡物流信息，检查，成功后存入数据库
	 * @param kaForm
	 * @param user
	 * @return 所有的错误信息收集，返回到页面
	 */
	public synchronized Vector importZQKWuLiu(ZhenQingKaFormBean kaForm,User user) 
	{
		// Synchronized on the singleton, so imports never overlap each other or addZhenQingKa. It
		// returns a Vector holding either ErrorInfo rows from validation or a single ReturnInfo
		// with the outcome.
		ReturnInfo retInfo = new ReturnInfo();		
		Vector vectorRet = new Vector();
		Vector vectorUpdateWuLiu = null;
		Connection conn = null;
		//用来检查数据中的重复项
		HashSet hashTemp = new HashSet();
		String[][] strWuLiuArray = null;//物流数据
		String serialNO = null;
		StringBuffer stbBuffer = null;
		int updateFlag = 0;
		int rows=0;//excel 的行数
		int cols=0;//excel 的列数
		String zqCard;//真情卡号
		Cell ctemp;
		String value;//单元格内容
		boolean insertFlag = false;
		InputStream is = null;
		Workbook rwb = null;
		// Every return inside the try block still runs the finally block that resets the flag.
		impFlag = "true";
		try 
		{			
			//解析Excel文件，获取列数据
			serialNO = SystemDBLog.dbLog(user.getLoginNo(),new StringBuffer("导入物流数据，文件名:").
								append(kaForm.getInfile().getFileName()).toString(), "导入物流数据", "0");			
			is = kaForm.getInfile().getInputStream();
			rwb=Workbook.getWorkbook(is);   
		    Sheet rs = rwb.getSheet(0);
		    rows=rs.getRows();   
		    cols=rs.getColumns();  
		    // Accepts only 6 or 7 columns. Index 0 is the IMEI, 1 the card number, 2 the terminal
		    // type, 3 the city code, 4 the dealer name and 5 the color id.
		    if(cols <6 || cols >7)
		    {
		    	retInfo.setCode("zq_0006");
				retInfo.setFlag(false);
				retInfo.setInfo(new StringBuffer("导入物流文件内容缺少或太多列！目前列数是:").append(cols).toString());
				vectorRet.add(retInfo);					
				return vectorRet;
		    }
		    // Every sheet row, including row 0, is read as data.
		    strWuLiuArray = new String[rows][cols+1];		    
		    for(int i = 0;i < rows;i++)
		    {		    	
		    	for(int j = 0;j < cols;j++)
		    	{
		    		// jxl takes column then row, so this reads column j of row i.
		    		ctemp=rs.getCell(j, i);
		    		value = ctemp.getContents().trim();
		    		strWuLiuArray[i][j] = value;
		    		//检查数据中的IMEI是否重复
		    		if(j==0)
		    		{			    			
    					// Stops at the first repeated IMEI within the file and reports only that
    					// row, counted from 1.
    					if(hashTemp.contains(value))
    					{
    						ErrorInfo error = new ErrorInfo();
							error.setRowid(i+1);
							error.setRemark("文件内容有重复！");
							vectorRet.add(error); 
							return vectorRet;
    					}
    					hashTemp.add(value);
		    		}
		    	}
		    }	
		    hashTemp.clear();
		    hashTemp = null;
		    // The validation result replaces vectorRet, so any ErrorInfo found means nothing
		    // reaches the database.
		    vectorRet = checkFileInfo(strWuLiuArray,kaForm);
		    if(vectorRet!=null&&vectorRet.size()>0)
		    {
		    	return vectorRet;
		    }
			conn = DataSourceUtils.getConnection();
			if(conn==null)
			{
				retInfo.setCode("0001");
				retInfo.setFlag(false);
				retInfo.setInfo("不能获取数据库连接");
				vectorRet.add(retInfo);
				return vectorRet;
			}
			// Auto-commit is switched off so the voiding updates, the issue row, every card and
			// every logistics row commit or roll back together.
			conn.setAutoCommit(false);
			//退换机物流，先将原有物流记录置为无效
			if(kaForm.getLogistics_type().equals("2"))
			{
				// For returned or exchanged devices, the old logistics rows for the same IMEI or
				// card number are set to card_status 0 before the new rows are inserted.
				vectorUpdateWuLiu = updateTwoWuLiu(strWuLiuArray,kaForm);	
				if(vectorUpdateWuLiu!=null&&vectorUpdateWuLiu.size()>0)
				{
					Iterator itr = vectorUpdateWuLiu.iterator();
					while(itr.hasNext())
					{
						updateFlag = SqlUpdate.update(conn, (String)itr.next());
						// Stops at the first negative result. An empty update list leaves
						// updateFlag at 0 and continues.
						if(updateFlag < 0) break;						
					}
					if(updateFlag < 0)
					{			
						SystemDBLog.dbLogResult(serialNO, "1");	
						conn.rollback();		
						retInfo.setCode("zq_0007");
						retInfo.setFlag(false);
						retInfo.setInfo("导入物流数据失败！");
						vectorRet.add(retInfo);
						return vectorRet;
					}
				}				
			}
			//1,先生成真情卡信息 zq_card_issue
			int zqCardIssue = getZqCardIssue(conn);
			//2,调用真情卡生成器，为每条数据生成真情卡号,
			for(int i = 0;i < rows;i++)
			{				
				// Each row gets one new card under a single issue created for the whole import.
				// The terminal type cell is split the same way as in createZhenQingKa, so its
				// first part must be numeric.
				zqCard = createZhenQingKa(kaForm,strWuLiuArray[i][2],zqCardIssue,conn);	
				stbBuffer = new StringBuffer("insert into zq_card_logistics (IMEI,ZQ_CARD_NO,ASSIGN_CITY_CODE,DEALER_NAME,CONSIGNMENT_DATE,LOGISTICS_TYPE,SELL_STATUS,QUERY_FLAG,CARD_STATUS,CREATE_TIME,TERMINAL_TYPE_ID,COLOR_ID,login_no) values (upper('");
				// The IMEI is stored upper-cased, the dealer name and consignment date go through
				// escapeSql, and the sell status, query flag and card status are fixed at 1, 0 and
				// 1.
				stbBuffer.append(strWuLiuArray[i][0]).append("'),").
						append("'").append(zqCard).append("'").
						append(",'").append(strWuLiuArray[i][3]).append("'").
						append(",'").append(escapeSql(strWuLiuArray[i][4])).append("'").
						append(",'").append(escapeSql(kaForm.getConsignment_date())).append("'").
						append(",").append(Integer.parseInt(kaForm.getLogistics_type())).
						append(",1,0,1,sysdate,").
						append(Integer.parseInt(strWuLiuArray[i][2].split("//////")[0])).append(",").
						append(strWuLiuArray[i][5]).append(",").
						append("'").append(user.getLoginNo()).append("'").		//register_no	登陆的ID	
						append(")");
				// On the first failed insert the loop stops and the whole transaction is rolled
				// back below.
				insertFlag = SqlInsert.insert(conn, stbBuffer.toString());
				if(!insertFlag)
				{
					break;
				}								
			}
			if(!insertFlag)
			{
				SystemDBLog.dbLogResult(serialNO, "1");
				conn.rollback();					
				retInfo.setCode("zq_0007");
				retInfo.setFlag(false);
				retInfo.setInfo("导入物流数据失败！");
				vectorRet.add(retInfo);
			}else
			{
				conn.commit();
				retInfo.setCode("zq_0008");
				retInfo.setFlag(true);
				retInfo.setInfo("导入物流数据成功！");
				vectorRet.add(retInfo);
				//将所有imei存入hash
				for(int i = 0,length = strWuLiuArray.length;i<length;i++)
				{
					// Only after commit are the IMEIs added to the shared set, so later type "1"
					// imports reject them as existing.
					hashWuliuImei.add(strWuLiuArray[i][0]);
				}
			}
		}catch(Exception e)
		{		
			SystemDBLog.dbLogResult(serialNO, "1");
			// conn may still be null when parsing or validation fails; the empty catch absorbs
			// that as well as rollback errors.
			try {conn.rollback();}catch(Exception e1){}
			retInfo.setCode("zq_0007");
			retInfo.setFlag(false);
			retInfo.setInfo("导入物流数据失败！");
			vectorRet.add(retInfo);
			FileLog.errorLog(e);
		}finally
		{
			try 
			{
				if(rwb!=null)
				{
					rwb.close();
					rwb = null;
				}
				if(is!=null)
				{
					is.close();
					is = null;
				}
				if(conn!=null)
				{
					// Restores auto-commit before closing so the connection does not carry the
					// manual-commit setting onward.
					conn.setAutoCommit(true);
					conn.close();
					conn = null;
				}
			}catch(Exception e)
			{
				retInfo.setCode("zq_0007");
				retInfo.setFlag(false);
				retInfo.setInfo("导入物流数据失败！");
				vectorRet.add(retInfo);
				FileLog.errorLog(e);
				return vectorRet;
			}			
			impFlag = "false";
		}	
		return vectorRet;
	}
	
	/**
	 * 由于在同一连接中生成真情卡信息同时又要记录zq_card_issue，所以获取一个issue ，
	 * @param conn
	 * @return
	 */
	private int getZqCardIssue(Connection conn) throws SQLException
	{

		String strInsertSql = null;
		String strIssueId = null;
		// The sequence value is fetched through a separate query. The issue row, with terminal
		// type 0, is inserted on the caller's connection, so it commits or rolls back with the
		// import.
		strIssueId = ((String[])SqlQuery.findList("select seq_zci_id.nextval from dual").get(0))[0];
		int intIssueId = Integer.parseInt(strIssueId);			
		strInsertSql = new StringBuffer("insert into zq_card_issue (id,TERMINAL_TYPE_ID,create_time) values (")
							.append(strIssueId).append(", 0 ,sysdate)").toString();
		// Throwing here sends importZQKWuLiu into its failure path and rollback.
		if(!SqlInsert.insert(conn, strInsertSql))
		{
			throw new SQLException("插入真情卡批次失败");
		}
		return intIssueId;
	}
	
	//得到所有机型的IMEI前6位编码，
	public static HashMap getIMEI_type(){
		// Maps terminal type id to its IMEI six-digit prefixes, joined with ':' when a type has
		// several; rows (5,"111111") and (5,"222222") give 5 -> "111111:222222". Types with
		// qingku_flag 2 are excluded, and an empty result gives an empty map.
		HashMap map = new HashMap();
		String sql = "select t.terminal_type_id,t.imei_fir6 from imei_type t,terminal_type m where t.terminal_type_id=m.id and m.qingku_flag<>2";
		List list = SqlQuery.findList(sql);
		if(list!=null&&list.size()>0){
			for(int i=0; i<list.size();i++){
				String[] info = (String[])list.get(i);
				String value="";
				if(map.get(info[0])!=null){
					value=map.get(info[0])+":"+info[1];
				}else{
					value=info[1];
				}
				map.put(info[0], value);
			}
			return map;
		}
		return map;
	}
	//得到所有类型为手机的机型ID
	public static HashMap getSanxTerminalType(){
		// Only terminal types with kind_id 6 are included; if an id repeats, its first name is
		// kept.
		HashMap map = new HashMap();
		String sql = "select id,name from terminal_type  where  qingku_flag<>2 and kind_id=6";
		List list = SqlQuery.findList(sql);
		if(list!=null&&list.size()>0){
			for(int i=0; i<list.size();i++){
				String[] info = (String[])list.get(i);
				if(map.get(info[0])==null){
					map.put(info[0], info[1]);
				}
			}
			return map;
		}
		return map;
	}
	//得到所有正常的机型ID
	public static HashMap getTerminalType(){
		// The complement of getSanxTerminalType: types with kind_id other than 6, still excluding
		// qingku_flag 2.
		HashMap map = new HashMap();
		String sql = "select id,name from terminal_type  where  qingku_flag<>2 and kind_id<>6";
		List list = SqlQuery.findList(sql);
		if(list!=null&&list.size()>0){
			for(int i=0; i<list.size();i++){
				String[] info = (String[])list.get(i);
				if(map.get(info[0])==null){
					map.put(info[0], info[1]);
				}
			}
			return map;
		}
		return map;
	}
	/**
	 * 检查导入的文件的格式和字段是否合法。数据为二维数组
	  * @param data
	  * @param kaForm
	  * @return 错误信息
	 */
	public Vector checkFileInfo(String[][] data,ZhenQingKaFormBean kaForm)
	{
		// Checks every row and collects every problem rather than stopping, so one row can yield
		// several ErrorInfo entries, each with a row number counted from 1.
		Vector vectorRet = new Vector();
		int length = data.length;		
		Hashtable hashCity = CityConfBo.getCityHash();//所有地市
		Hashtable hashColor = ColorConfBO.getColorConfByHash(" status = 1");
		HashMap imeimap = ZhenQingKaBO.getIMEI_type();
		HashMap typemap = ZhenQingKaBO.getSanxTerminalType();
		Pattern pattern;
		Matcher matcher;	 
		HashSet hashImeiTemp = new HashSet();
		for(int i = 0;i < length;i++)
		{			
			//IMEI,不能为空，
			if(data[i][0].equals(""))
			{
				ErrorInfo error = new ErrorInfo();
				error.setRowid(i+1);
				error.setRemark("IMIE号不能为空");
				vectorRet.add(error);
			}		
			pattern = Pattern.compile("^[0-9]{15}$");  
			// All whitespace is removed before matching, so this test needs exactly 15 digits; a
			// separate check below reports plain spaces.
			matcher = pattern.matcher(data[i][0].replaceAll("\\s*",""));
			if (!matcher.matches()) 
			{  
				ErrorInfo error = new ErrorInfo();
				error.setRowid(i+1);
				error.setRemark("IMIE号应为14或15位，并且均是数字");
				vectorRet.add(error);
			}  
			String stemp=data[i][0].replaceAll(" ","");
			if(stemp.length()<data[i][0].length()){
				ErrorInfo error = new ErrorInfo();
				error.setRowid(i+1);
				error.setRemark("IMEI号中不可以有空格");
				vectorRet.add(error);
			}
			//物品型号
			if(data[i][2].equals(""))
			{
				ErrorInfo error = new ErrorInfo();
				error.setRowid(i+1);
				error.setRemark("物品型号不能为空");
				vectorRet.add(error);
			}
			//指定销售地区
			if(data[i][3].equals(""))
			{
				ErrorInfo error = new ErrorInfo();
				error.setRowid(i+1);
				error.setRemark("指定销售地区不能为空");
				vectorRet.add(error);
			}
			// An empty city also fails this lookup, so such a row gets both the empty and the
			// not-found error.
			if(hashCity.get(data[i][3])==null)
			{
				ErrorInfo error = new ErrorInfo();
				error.setRowid(i+1);
				error.setRemark("指定销售地区不在系统中");
				vectorRet.add(error);
			}				
			//颜色,要存入数据库color_id，所以验证
			if(hashColor.get(data[i][5])==null)
			{
				ErrorInfo error = new ErrorInfo();
				error.setRowid(i+1);
				error.setRemark("指定颜色信息不在系统中");
				vectorRet.add(error);
			}
			//经销商名称
			if(!data[i][3].equals("")&& data[i][4].equals(""))
			{
				ErrorInfo error = new ErrorInfo();
				error.setRowid(i+1);
				error.setRemark("经销商名称不能为空");
				vectorRet.add(error);
			}
			// The prefix test applies only to types in the kind_id 6 map that have known prefixes.
			// An IMEI shorter than six characters makes substring throw, and importZQKWuLiu
			// reports that as its generic failure.
			if(typemap.get(data[i][2])!=null&&(String)imeimap.get(data[i][2])!=null){
				if((((String)imeimap.get(data[i][2])).indexOf(data[i][0].substring(0, 6))==-1)){
					ErrorInfo error = new ErrorInfo();
					error.setRowid(i+1);
					error.setRemark("IMEI号与机型不对应");
					vectorRet.add(error);					
				}
				
			}
			//判断IMEI重复
			if(kaForm.getLogistics_type().equals("1"))
			{
				// For logistics type "1", an IMEI already in the shared set is rejected.
				if(hashWuliuImei.contains(data[i][0]))
				{
					ErrorInfo error = new ErrorInfo();
					error.setRowid(i+1);
					error.setRemark("IMEI号已经存在");
					hashImeiTemp.add(data[i][0]);
					vectorRet.add(error);
				}
			}			
			
			if(kaForm.getLogistics_type().equals("2"))
			{
				// For logistics type "2", the row fails if an active card (card_status 1) with
				// sell_status other than 1 matches either the IMEI or the card number.
				List list = SqlQuery.findList(new StringBuffer("select imei,zq_card_no from zq_card_logistics where card_status = 1 and sell_status <> 1 and (imei='").
														append(escapeSql(data[i][0])).
														append("' or zq_card_no='").
														append(escapeSql(data[i][1])).
														append("') ").toString());
				if(list!=null&&list.size()>0)
				{
					if(((String[])list.get(0))[0]!=null)
					{
						ErrorInfo error = new ErrorInfo();
						error.setRowid(i+1);
						error.setRemark("真情卡已经销售，但是还没有进行退换机操作！");
						vectorRet.add(error);
					}
				}				
			}
			
		}
		// The lookup maps are built for this call only and cleared before returning.
		if(hashCity!=null)
		{
			hashCity.clear();
			hashCity = null;
		}
		if(hashColor!=null)
		{
			hashColor.clear();
			hashColor = null;
		}
		if(imeimap!=null){
			imeimap.clear();
			imeimap = null;
		}
		if(typemap!=null){
			typemap.clear();
			typemap = null;
		}
		return vectorRet;
	}

	/**
	 * 生成退换机物流信息的更新语句
	  * @param data
	  * @param kaForm
	  * @return 更新语句
	 */
	public Vector updateTwoWuLiu(String[][] data,ZhenQingKaFormBean kaForm)
	{
		// Returns one update per row whose IMEI is already in the shared set. Each update voids
		// every zq_card_logistics row matching that card number or that IMEI, and rows with
		// unknown IMEIs produce no statement.
		Vector vectorRet = new Vector();
		int length = data.length;
		String strUpdateSql = "update zq_card_logistics set card_status = 0 where ";	
		boolean flag = false;
		for(int i = 0;i < length;i++)
		{
			flag = false;
			strUpdateSql = "update zq_card_logistics set card_status = 0 where ";
			// The decision uses only the in-memory set, so an IMEI committed by another process
			// since startup is not matched.
			if(hashWuliuImei.contains(data[i][0]))
			{						
				flag = true;
				strUpdateSql = new StringBuffer(strUpdateSql).append(" ZQ_CARD_NO = '").
						append(escapeSql(data[i][1])).append("' ").append(" or IMEI = '").append(escapeSql(data[i][0])).append("'").toString();
			}
			if(flag)
			{
				vectorRet.add(strUpdateSql);
			}		
		}		
		return vectorRet;
	}	
	
	/**
	 * 分页获取物流信息
	 * @return 信息收集到vector
	 */
	public Vector getWuLiuByPage(ZhenQingKaFormBean kaForm) 
	{
		// Builds the logistics listing from a form-supplied condition, sets the page controller's
		// total from a count query, and maps one page of rows into beans.
		Vector vectorRet = new Vector();
		PageController pageController = kaForm.getPageController();
		String strQuerySql = "select IMEI,ZQ_CARD_NO,TERMINAL_TYPE_ID,ASSIGN_CITY_CODE,DEALER_NAME,CONSIGNMENT_DATE,LOGISTICS_TYPE,SELL_STATUS,login_name from zq_card_logistics,operator_rec where zq_card_logistics.login_no=operator_rec.login_no ";	
		String wheresql = kaForm.getWhereSql();
		// A querySql longer than one character takes precedence over wheresql, and the chosen
		// condition is recorded on the page controller.
		if(kaForm.getQuerySql()!=null&&kaForm.getQuerySql().length()>1)
		{
			strQuerySql = new StringBuffer(strQuerySql).append(" and ").append(kaForm.getQuerySql()).toString();
			pageController.setQuerySqlTemp(kaForm.getQuerySql());
			
		}else if(wheresql!=null && wheresql.length()>0)  //增加wheresql的条件
		{
			strQuerySql = new StringBuffer(strQuerySql).append(" and  ").append(wheresql).toString();
			pageController.setQuerySqlTemp(wheresql);
			
		}
		
		//物流查询的分页，首先计算行数
		String queryTotalSql = "select count(*) from zq_card_logistics,operator_rec where zq_card_logistics.login_no=operator_rec.login_no ";
		
		// The same precedence is repeated so the count covers exactly the rows the listing query
		// returns.
		if(kaForm.getQuerySql()!=null&&kaForm.getQuerySql().length()>1)		
		{		
			queryTotalSql = new StringBuffer(queryTotalSql).append(" and  ").append(kaForm.getQuerySql()).toString();
			
		}else if(wheresql!=null && wheresql.length()>0)
		{
			queryTotalSql = new StringBuffer(queryTotalSql).append(" and  ").append(wheresql).toString();
			
		}
		
		
		List listTotal = SqlQuery.findList(queryTotalSql);
		// The total is stored and update() is called before getQuerySqlByPage builds the paged
		// SQL.
		if(listTotal.size()>0)
		{
			String[] strTotalArr = (String[])listTotal.get(0);
			FileLog.debugLog(new StringBuffer("total record:").append(strTotalArr[0]).toString());
			pageController.setTotalRows(Integer.parseInt(strTotalArr[0]));
			pageController.update();			
		}
		FileLog.debugLog(new StringBuffer("currentpage=").append(pageController.getCurrentPage()).toString());
		// The paged query comes from the page controller; the row mapping below reads from index
		// 1, leaving column 0 aside.
		String strQuery = pageController.getQuerySqlByPage(strQuerySql);
		List listWuliu = SqlQuery.findList(strQuery);
		FileLog.debugLog(new StringBuffer("List.sieze()=").append(listWuliu.size()).toString());
		String[] strArray = null;		
		ZhenQingKaBean kaBean;		
		Hashtable provinceConf =getCityProvinceName("");
		Hashtable terminaHash=getGoodsByHash("");
		Iterator itr = listWuliu.iterator();
		while(itr.hasNext())
		{
			strArray = (String[])itr.next();
			kaBean = new ZhenQingKaBean();
			// Terminal name and province come from maps keyed by terminal type id and city code; a
			// key that is not found leaves the field null.
			kaBean.setImei(strArray[1]);
			kaBean.setZq_card_no(strArray[2]);
			kaBean.setTerminal_type_name((String)terminaHash.get(strArray[3]));
			kaBean.setPrivince_name((String)provinceConf.get(strArray[4]));
			kaBean.setDealer_name(strArray[5]);
			kaBean.setConsignment_date(strArray[6]);
			kaBean.setLogistics_type(strArray[7]);
			kaBean.setSell_status(strArray[8]);
			kaBean.setLogin_name(strArray[9]);
			
			vectorRet.add(kaBean);
		}
		
		return vectorRet;
	}	
	
	/**
	 * 由整数返回指定位数的字符串，不足位数前面补0，例如123456到８位变成 00123456
	 * @param intFrom　需要转换的整数
	 * @param length　需要变成的长度
	 * @return 指定长度的字符串
	 */
	public static String getStringFromInt(int intFrom,int length)
	{
		// Left-pads with zeros up to length; 37 with length 4 gives "0037". A value already longer
		// than length is returned unchanged.
		StringBuffer stbRet = new StringBuffer("");
		String strTemp = Integer.toString(intFrom);
		int strLength = strTemp.length();
		for(int i=strLength;i < length;i++)
		{
			stbRet.append("0");
		}
		stbRet.append(strTemp);
		return stbRet.toString();
	}
	
	/**
	 * 由长整数返回指定位数的字符串，不足位数前面补0
	 * @param longFrom
	 * @param length
	 * @return
	 */
	public static String getStringFromLong(long longFrom,int length)
	{
		// Same padding as getStringFromInt for long values; 42 with length 11 gives "00000000042".
		StringBuffer stbRet = new StringBuffer("");
		String strTemp = Long.toString(longFrom);
		int strLength = strTemp.length();
		for(int i=strLength;i < length;i++)
		{
			stbRet.append("0");
		}
		stbRet.append(strTemp);
		return stbRet.toString();
	}
	
	/**
	 * 返回生成批次
	 * @param strQuery
	 * @return
	 */
	public static Vector getZQKIssueVector(String strQuery)
	{
		// Issues appear only when their TERMINAL_TYPE_ID matches a terminal_type row. The optional
		// condition is joined with "and", and the list is sorted by issue id ascending.
		Vector vectorWorkData = new Vector();
		String strQuerySql = "select zq.id,zq.TERMINAL_TYPE_ID,term.name,to_char(zq.CREATE_TIME,'yyyy-mm-dd hh24:mi:ss') from zq_card_issue zq,terminal_type term where zq.TERMINAL_TYPE_ID = term.id  ";
		if(strQuery!=null&&strQuery.length()>=1)
		{
			strQuerySql = new StringBuffer(strQuerySql).append(" and ").append(strQuery).toString();
		}		
		strQuerySql = new StringBuffer(strQuerySql).append(" order by zq.id asc ").toString();
		List listWork = SqlQuery.findList(strQuerySql);		
		Iterator itr = listWork.iterator();		
		String[] strArray = null;
		ZhenQingKaBean zqBean = null;
		while(itr.hasNext())
		{
			strArray = (String[])itr.next();
			zqBean = new ZhenQingKaBean();
			zqBean.setId(strArray[0]);
			zqBean.setTerminal_type_id(strArray[1]);
			zqBean.setTerminal_type_name(strArray[2]);
			zqBean.setCreate_time(strArray[3]);
			vectorWorkData.add(zqBean);
		}		
		return vectorWorkData;
	}
	
	public static Vector getGoodsByVector(String strQuery)
	{
		// An optional condition becomes the WHERE clause; each row becomes a GoodsConfBean with
		// id, name, status and remark.
		Vector vectorWorkData = new Vector();
		String strQuerySql = "select id,name,status,remark from terminal_type ";
		if(strQuery!=null&&strQuery.length()>=1)
		{
			strQuerySql = new StringBuffer(strQuerySql).append(" where ").append(strQuery).toString();
		}
		List listWork = SqlQuery.findList(strQuerySql);		
		Iterator itr = listWork.iterator();
		String[] strArray = null;
		GoodsConfBean goodsBean = null;
		while(itr.hasNext())
		{
			strArray = (String[])itr.next();
			goodsBean = new GoodsConfBean();
			goodsBean.setId(strArray[0]);
			goodsBean.setName(strArray[1]);
			goodsBean.setStatus(strArray[2]);
			goodsBean.setRemark(strArray[3]);
			vectorWorkData.add(goodsBean);
		}		
		return vectorWorkData;
	}

	public static String getGoodsByString(String strQuery)
	{
		// Returns the name from the first matching row, or an empty string when nothing matches.
		String goods="";
		String strQuerySql = "select id,name,status,remark from terminal_type ";
		if(strQuery!=null&&strQuery.length()>=1)
		{
			strQuerySql = new StringBuffer(strQuerySql).append(" where ").append(strQuery).toString();
		}
		List listWork = SqlQuery.findList(strQuerySql);		
		Iterator itr = listWork.iterator();
		String[] strArray = null;
		if(itr.hasNext())
		{
			strArray = (String[])itr.next();
			goods=strArray[1];
		}		
		return goods;
	}
	public static Hashtable getGoodsByHash(String strQuery)
	{
		// Maps terminal type id to name; with duplicate ids the last row wins because put
		// overwrites.
		Hashtable hashGoods = new Hashtable();
		String strQuerySql = "select id,name,status,remark from terminal_type ";
		if(strQuery!=null&&strQuery.length()>=1)
		{
			strQuerySql = new StringBuffer(strQuerySql).append(" where ").append(strQuery).toString();
		}
		List listWork = SqlQuery.findList(strQuerySql);		
		Iterator itr = listWork.iterator();
		String[] strArray = null;
		GoodsConfBean goodsBean = null;
		while(itr.hasNext())
		{
			strArray = (String[])itr.next();
			goodsBean = new GoodsConfBean();
			hashGoods.put(strArray[0], strArray[1]);
		}		
		return hashGoods;
	}
	
	public static Hashtable getCityProvinceName(String strQuery)
	{
		// Maps city code to province name through the city-to-province join; an optional condition
		// is joined with "and".
		Hashtable hashCity = new Hashtable();
		String strQuerySql = "select CITY_CODE,PROV_NAME from city,province where  city.prov_code = province.prov_code";		
		if(strQuery!=null&&strQuery.length()>=1)
		{
			strQuerySql = new StringBuffer(strQuerySql).append(" and  ").append(strQuery).toString();
		}
		List listWork = SqlQuery.findList(strQuerySql);		
		Iterator itr = listWork.iterator();
		String[] strArray = null;		
		while(itr.hasNext())
		{
			strArray = (String[])itr.next();			
			hashCity.put(strArray[0], strArray[1]);
		}		
		return hashCity;
	}	
	public static String getImpFlag() {
		return impFlag;
	}
	public static void setImpFlag(String impFlag) {
		ZhenQingKaBO.impFlag = impFlag;
	}
	/**
	 * 返回真情卡号
	 * @return
	 */
	public synchronized String createZhenQingKa(ZhenQingKaFormBean kaForm,String terminal_type,int intIssueId,Connection conn) throws SQLException
	{
		// Creates one card on the caller's connection and returns its number. The card prefix
		// comes from the terminal type's name rather than from the input string, and uniqueness is
		// checked only against zq_card as seen through that connection.
		String strArrayTypeId[] = terminal_type.split("//////");
		String strQuerySql = null;		
		String strInsertSql = null;	
		HashSet hashCardNo = new HashSet();
		HashSet hashCardPwd = new HashSet();		
		List list = null;		
		int intTerminalId = Integer.parseInt(strArrayTypeId[0]);
		StringBuffer stbCardNo = null;
		StringBuffer stbCardPwd = null;		
		// The id is the numeric first part of terminal_type. If no terminal_type row matches, the
		// name is empty and the substring call below throws.
		String terminalName=getGoodsByString(new StringBuffer(" id= ").append(intTerminalId).toString());
		char letter1 = ' ';
		char letter2 = ' ';
		char letter3 = ' ';
		char letter4 = ' ';
		int intCardNo = 0;
		long longCardPwd = 0;
			//生成卡号，保证在数据库里面没有相同的卡号
			do
			{
				stbCardNo = new StringBuffer("");
				letter1 = (char)pickRandom(65,90);
				letter2 = (char)pickRandom(65,90);
				letter3 = (char)pickRandom(65,90);
				letter4 = (char)pickRandom(65,90);					
				intCardNo = pickRandom(1, 9999);
				//型号名称前２位 + ４位随机字母 + ４位序列号
				stbCardNo.append(terminalName.substring(0,2));
				stbCardNo.append(letter1).append(letter2).append(letter3).append(letter4);
				stbCardNo.append(getStringFromInt(intCardNo, 4));
				strQuerySql = new StringBuffer("select count(*) from zq_card where card_no = '").append(stbCardNo).append("'").toString();					
				list = SqlQuery.findList(conn, strQuerySql);
				// Counting on the caller's connection lets the query see cards inserted earlier in
				// the same uncommitted import.
				if(list!=null&&Integer.parseInt(((String[])list.get(0))[0])<=0)
				{
					if(!hashCardNo.contains(stbCardNo.toString())) 
					{
						break;
					}
				}
				FileLog.systemLog("重复卡号:"+stbCardNo);
				stbCardNo = null;
			}while(true);
			//生成卡密，长度为１１位，保证在数据库里面不重复
			stbCardPwd = null;
			while(true)
			{					
				stbCardPwd = new StringBuffer("");
				longCardPwd = pickRandom(1, 99999999999L);					
				stbCardPwd.append(getStringFromLong(longCardPwd,11));					
				strQuerySql = new StringBuffer("select count(*) from zq_card where CARD_PWD = '").append(stbCardPwd).append("'").toString();
				list = SqlQuery.findList(conn, strQuerySql);
				if(list!=null&&Integer.parseInt(((String[])list.get(0))[0])<=0)
				{
					if(!hashCardPwd.contains(stbCardPwd.toString())) 
					{
						break;
					}
				}
				FileLog.systemLog("重复卡密:"+stbCardPwd);
				stbCardPwd = null;
			}
			//插入数据库
			strInsertSql = new StringBuffer("insert into zq_card (CARD_NO,CARD_PWD,ISSUE_ID,TERMINAL_TYPE_ID,CREATE_TIME) values ('").
							append(stbCardNo).append("','").			
							append(stbCardPwd).append("',").
							append(intIssueId).append(",").
							append(intTerminalId).append(",sysdate)").toString();
			// A failed insert throws, which ends the import loop through its catch block and rolls
			// back the transaction.
			if(!SqlInsert.insert(conn, strInsertSql))
			{
				throw new SQLException("插入真情卡失败");
			}
		return stbCardNo.toString();
	}

	//SQL字符串中的单引号转义
	private static String escapeSql(String value)
	{
		// Doubles each single quote so the value stays inside a quoted SQL literal; for example
		// O'Neil becomes O''Neil, and null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

}
